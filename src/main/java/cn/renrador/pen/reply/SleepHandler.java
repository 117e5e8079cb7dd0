/*
 * For the 0xD6 reply, calls the same onReset callback that ResetHandler uses for 0xD4. Other
 * replies are passed to the next handler when one is linked.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**休眠
 *
 */

public class SleepHandler extends BaseHandler<byte[]> {
    public SleepHandler(PenService service) {
        super( service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xD6) {
            service.onReset();

        } else if (null != next) {
            next.onReceive(data);
        }

    }

}
