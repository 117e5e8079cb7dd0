/*
 * Passes a 0xD9 reply to the service's clock callback only when the reply is exactly four bytes
 * long. A 0xD9 reply of any other length is ignored, and other commands go to the next handler.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 时钟的回复后的操作
 *
 */

public class ClockHandler extends BaseHandler<byte[]> {
    public ClockHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xD9) {
            if (data.length == 4) {
                service.onClockReply(data);
            }
        } else if (null != next) {
            next.onReceive(data);
        }
    }
}
