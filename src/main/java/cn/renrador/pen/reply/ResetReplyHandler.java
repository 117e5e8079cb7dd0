/*
 * Calls the service's onResetReply for frames whose type byte is 0xc9; the rest of the frame is
 * not read. Other frames go on to the next handler.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

public class ResetReplyHandler extends BaseHandler<byte[]> {
    public ResetReplyHandler(PenService penService) {
        super(penService);
    }

    @Override
    public void handle(byte[] buff) {
        if (buff[1] == (byte) 0xc9) {
            service.onResetReply();
        }else {
            if (next != null) {
                next.handle(buff);
            }
        }
    }
}
