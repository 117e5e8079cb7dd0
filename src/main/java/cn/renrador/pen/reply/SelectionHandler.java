/*
 * For the 0xB1 reply, updates the page with data[3] read unsigned when data[2] is non-zero, or
 * with -1 when data[2] is zero. Other replies are forwarded to the next handler.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

public class SelectionHandler extends BaseHandler<byte[]> {
    public SelectionHandler(PenService service) {
        super( service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xB1) {
            int pageNew = -1;
            if (data[2] != 0) {
                pageNew = data[3] & 0xFF;
            }
            service.updatePage( pageNew );
        } else if (null != next) {
            next.onReceive(data);
        }
    }
}
