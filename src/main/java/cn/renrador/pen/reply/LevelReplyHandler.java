/*
 * Reports frames of type 0xcb to the service's onLevelReply, passing byte 3 read as unsigned, so
 * the value is 0 to 255. Other frames go on to the next handler.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

public class LevelReplyHandler extends BaseHandler<byte[]> {
    public LevelReplyHandler(PenService penService) {
        super(penService);
    }

    @Override
    public void handle(byte[] frame) {
        if (frame[1] == (byte) 0xcb) {
            // Index 3 is read without a length check, so a 0xcb frame needs at least four bytes.
            service.onLevelReply(frame[3] & 0xff);
        }else {
            if (next != null) {
                next.handle(frame);
            }
        }
    }
}
