/*
 * Passes byte 3 of the 0xB2 reply to the service's pen-state callback. Every other reply is
 * forwarded to the next handler when one is linked, else it is dropped.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 笔状态
 *
 */

public class PenStateHandler extends BaseHandler<byte[]> {
    public PenStateHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xB2) {
            service.onPenState(data[3]);
        } else if (null != next) {
            next.onReceive(data);
        }

    }
}
