/*
 * Turns the 0xA0 reply into a value with the shared parser and hands it to the service's count
 * callback. Other replies go to the next handler when one exists.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

public class CountHandler extends BaseHandler<byte[]> {
    public CountHandler(PenService service) {
        super( service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xA0) {
            service.onCount(penUtils.parseValue(data));
        } else if (null != next) {
            next.onReceive(data);
        }
    }

}
