/*
 * Calls the service's reset callback when the reply's second byte is 0xD4. Other replies are
 * passed to the next handler when one is linked, else dropped.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**复位：
 *
 */

public class ResetHandler extends BaseHandler<byte[]> {
    public ResetHandler(PenService service) {
        super( service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xD4) {
            service.onReset();

        } else if (null != next) {
            next.onReceive(data);
        }

    }

}
