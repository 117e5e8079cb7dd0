/*
 * Parses the 0x80 connection reply into offline note count, device state, system state and format
 * flag. Depending on the system state it then starts an offline sync or requests pairing. Other
 * replies are forwarded.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 检查是否为首次连接：
 *
 */

public class ConnectionHandler extends BaseHandler<byte[]> {
    public ConnectionHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0x80) {
            handleConnect( data);
        } else if (null != next) {
            next.onReceive(data);
        }

    }

    private void handleConnect( byte[] data) {
        if (data.length >= 9) {
            // With nine or more bytes, the count is a 16-bit value built by toInt16 from data[8]
            // and data[5]. Shorter replies use data[5] alone, so the count is 0..255.
            int newBlockNum = penUtils.toInt16(data[8], data[5]);
            service.updateOfflineNoteNum(newBlockNum);
        } else {
            int newBlockNum = data[5] & 0xFF;
            service.updateOfflineNoteNum(newBlockNum);
        }

        byte state = data[4];
        service.setDeviceState(state);
        byte sys = data[3];
        service.setSystemState(sys);
        // The syncing flag makes state 10 send 0xA2 only once per sync. Status 4 carries only
        // data[5], even when the count was built from 16 bits.
        if (sys == 10) {
            if (!service.isSyncingOffline()) {
                service.setSyncingOffline(true);
                service.notifyStatus(4, (data[5] & 0xFF) + "");
                service.sendCommand((byte) 0xA2, new byte[0]);
            }
        } else {

            // State 4 with a device sends 0x84, which PairingHandler answers. Status 2 is notified
            // first only while the device is not yet marked connected.
            if (null != service.getRobotDevice() && sys == 4 ) {
                if (service.getRobotDevice().isConnect() == 0) {
                    service.notifyStatus(2, service.getRobotDevice().getAddress());
                }

                service.sendCommand((byte) 0x84, new byte[0]);
            }
        }

        if (data.length >= 8) {
            service.setExtendedFormat(true);
        } else {
            service.setExtendedFormat(false);
        }


    }

}
