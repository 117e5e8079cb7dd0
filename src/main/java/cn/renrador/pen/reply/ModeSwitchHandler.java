/*
 * For the 0x86 reply, reports result 98 when data[3] is 1 and 99 when it is 2; any other value is
 * ignored. Replies with other second bytes go to the next handler if one is set.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 模式切换的回复
 *
 */

public class ModeSwitchHandler extends BaseHandler<byte[]> {
    public ModeSwitchHandler(PenService service) {
        super( service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0x86) {
            if (data[3] == 1) {
                service.notifyResult(98);

            } else if (data[3] == 2) {
                service.notifyResult(99);

            }
        } else if (null != next) {
            next.onReceive(data);
        }

    }
}
