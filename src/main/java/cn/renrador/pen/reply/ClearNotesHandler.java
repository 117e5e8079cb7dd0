/*
 * Handles the 0xA9 reply only while a device is present and holds a positive offline note count.
 * It zeroes that count and notifies status 6 with the device address. Every other reply, including
 * 0xA9 with a zero count, is forwarded to the next handler.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 清除离线数据后的操作
 *
 */

public class ClearNotesHandler extends BaseHandler<byte[]> {
    public ClearNotesHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xA9 && service.getRobotDevice() != null && service.getRobotDevice().getOfflineNoteNum() > 0) {
            clearOfflineNotes(data);
        }  else {
            next.onReceive(data);
        }
    }

    public void clearOfflineNotes(byte[] data) {
        service.getRobotDevice().setOfflineNoteNum(0);
        service.notifyStatus(6,service.getRobotDevice().getAddress());
    }

}
