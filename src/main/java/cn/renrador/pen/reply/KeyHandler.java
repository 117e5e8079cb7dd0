/*
 * Passes byte 3 of the 0xB4 reply, as a signed byte, to the service's key callback. Other replies
 * go to the next handler when there is one.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

public class KeyHandler extends  BaseHandler<byte[]> {
    public KeyHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xB4) {
            service.onKey(data[3]);
        } else if (null != next) {
            next.onReceive(data);
        }
    }
}
