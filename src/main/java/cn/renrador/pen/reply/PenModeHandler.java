/*
 * For the reply whose second byte is 0x3F, reports result 110, 111 or 112 when data[4] is 0, 1 or
 * 2. Any other reply is not forwarded to a next handler.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 设置书写模式的回复后的操作：
 *
 */

public class PenModeHandler extends BaseHandler<byte[]> {
    public PenModeHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == 0x3F) {
            applyMode(data);
        }
    }

    public void applyMode(byte[] data) {
        // The length check guards the read of data[4]; a reply of four bytes or fewer reports
        // nothing.
        if (data.length > 4) {
        if (data[4] == 0x00) {
            service.notifyResult(110);
        } else if (data[4] == 0x01) {
            service.notifyResult(111);
        } else if (data[4] == 0x02) {
            service.notifyResult(112);
        }
        }
    }
}
