/*
 * Reacts to 0xD1 replies by updating the page or, periodically, sending 0xD6. Other replies are
 * forwarded.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 保活：
 */

public class KeepAliveHandler extends BaseHandler<byte[]> {
    public KeepAliveHandler(PenService service) {
        super(service);
    }

    /**
     * The counter persists across replies. Counts 0 to 3 call updatePage(5); at 4 the handler
     * sends 0xD6 and the count resets to 0 and then increments to 1. So the first send is on the
     * fifth reply, and each fourth reply after that.
     */
    int count = 0;

    @Override
    public void onReceive(Object object) {
        handle((byte[]) object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xD1) {
            if (count > 3) {
                service.sendCommand((byte) 0xD6,new byte[]{});
                count = 0;
            } else {
                service.updatePage(5);
            }
            count++;
        } else if (null != next) {
            next.onReceive(data);
        }
    }
}
