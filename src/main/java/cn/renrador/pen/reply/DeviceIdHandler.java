/*
 * For the 0x8C reply, combines data[4] and data[3] with toInt16 and passes the result to the
 * service's device-id callback. Any other reply is forwarded to the next handler when one is
 * linked.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 查看ID
 *
 */

public class DeviceIdHandler extends  BaseHandler<byte[]> {
    public DeviceIdHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0x8C) {
            service.onDeviceId(penUtils.toInt16(data[4], data[3]));
        } else if (null != next) {
            next.onReceive(data);
        }

    }
}
