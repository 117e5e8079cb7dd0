/*
 * On the 0xD7 reply, acts only when data[2] is at least 3 and data[4] read unsigned is 0x80, 0x81
 * or 0x82. It then stores the pair data[4], data[3] as the device's version and passes the whole
 * reply to the service. In every other case nothing happens. Other replies are forwarded.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 检查版本号：
 *
 */

public class VersionHandler extends BaseHandler<byte[]> {
    public VersionHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xD7) {
            checkVersion(data);
        } else if (null != next) {
            next.onReceive(data);
        }

    }

    public void checkVersion(byte[] data) {
        if ((data[2] & 0xFF) >= 3) {
            byte[] ver = new byte[]{data[4], data[3]};

            if (penUtils.toUnsigned(data[4]) == 0x80 || penUtils.toUnsigned(data[4]) == 0x81 || penUtils.toUnsigned(data[4]) == 0x82) {
                service.getRobotDevice().setJediVer(ver);
                service.onJediVersion(data);
            }
        }
    }

}
