/*
 * Drives the offline note transfer from 0xA5 replies, using the unsigned status in data[3].
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 离线笔记传输的回复：继续获取下一条笔记或结束传输；
 */

public class OfflineNoteHandler extends BaseHandler<byte[]> {
    public OfflineNoteHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xA5) {
            handleNoteCount(data[3]);
        } else if (null != next) {
            next.onReceive(data);
        }
    }

    private void handleNoteCount(byte data) {
        int state = data & 0xFF;
        // Status 0 is answered with 0xA5 plus 0x03, and status 1 with 0xA5 plus 0x02. Every other
        // status counts one note as finished.
        if (state == 0) {
            service.sendByteCommand((byte) 0xA5, (byte) 0x03);
        }else if (state == 1) {
            service.sendByteCommand((byte)0xA5, (byte) 0x02);
        } else {
            int offLineNumber = service.getRobotDevice().getOfflineNoteNum();
            // With 3 notes stored, the count drops to 2 and 0xA2 requests the next note. With 1
            // stored, it drops to 0, 0xA1 is sent and the syncing flag is cleared, so
            // ConnectionHandler can start a new sync later.
            int newNum = offLineNumber - 1;
            service.updateOfflineNoteNum(newNum);
            service.onOfflineNoteDone();

            if (newNum > 0) {
                service.sendCommand((byte) 0xA2, new byte[0]);
            } else {
                service.sendCommand((byte) 0xA1, new byte[0]);
                service.setSyncingOffline(false);
            }
        }
    }
}
