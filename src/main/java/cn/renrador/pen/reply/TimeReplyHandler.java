/*
 * For frames of type 0xca, reads an int from the frame through the inherited penUtils helper and
 * passes it to the service's onTimeReply. Other frames go on to the next handler.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

public class TimeReplyHandler extends BaseHandler<byte[]> {
    public TimeReplyHandler(PenService penService) {
        super(penService);
    }

    @Override
    public void handle(byte[] buff) {
        if (buff[1] == (byte)0xca) {
            int time = penUtils.readValue(buff);
            service.onTimeReply(time);
        }else {
            if (next != null) {
                next.handle(buff);
            }
        }
    }
}
