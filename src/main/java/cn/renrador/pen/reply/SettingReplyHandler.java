/*
 * For frames of type 0xc8, reads an int from the frame through the inherited penUtils helper and
 * passes it to the service's onSettingReply. Other frames go on to the next handler.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

public class SettingReplyHandler extends BaseHandler<byte[]> {
    public SettingReplyHandler(PenService penService) {
        super(penService);
    }

    @Override
    public void handle(byte[] buff) {
        if (buff[1] == (byte)0xc8) {
            int pid = penUtils.readValue(buff);
            service.onSettingReply(pid);
        }else {
            if (next != null) {
                next.handle(buff);
            }
        }
    }
}
