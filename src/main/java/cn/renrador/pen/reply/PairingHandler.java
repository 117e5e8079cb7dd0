/*
 * Processes the 0x84 pairing reply: it stores the firmware code, version and BCD bytes in the
 * service and records the pairing. It then syncs the pen clock once, marks the device connected
 * and, for C7 devices, sends 0xC9. Other replies move on.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.model.RobotDevice;
import cn.renrador.pen.model.RobotDeviceType;
import cn.renrador.pen.service.core.PenService;
import cn.renrador.pen.utils.PairedRecoder;

import java.util.Calendar;

/**
 * 成功配对的返回
 *
 */

public class PairingHandler extends BaseHandler<byte[]> {
    public PairingHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0x84) {
            handlePaired(data);
        } else if (null != next) {
            next.onReceive(data);
        }
    }

    private void handlePaired(byte[] data) {
        // A late reply after the pen was dropped has no device to fill in.
        RobotDevice robotDevice = service.getRobotDevice();
        if (null == robotDevice) {
            return;
        }

        service.setFirmwareCode(data[3] & 0xFF);

        // The version is stored as data[4] then data[3]. The BCD bytes are stored reversed,
        // data[8] down to data[5], so the reply needs at least nine bytes.
        byte[] firmwareVer = new byte[]{data[4], data[3]};
        service.setFirmwareVersion(firmwareVer);

        byte[] bcd = new byte[]{data[8], data[7], data[6], data[5]};
        service.setBcd(bcd);

        // The device has been checked for null above before it is read here.
        PairedRecoder.save(robotDevice.getAddress(),
                robotDevice.getName(), robotDevice.getDeviceVersion(), robotDevice.getBleFirmwareVerStr());

        // 同步时间
        if ( null == robotDevice||!robotDevice.isSyncDateTime()) {
            // This runs only while the device is not marked as synced. The flag is set to the
            // boolean returned by sendDateTime, which reflects whether the time command was sent.
            robotDevice.setSyncDateTime( sendDateTime());
        }

        // Status 6 with the address is notified only when the connect flag is 0, and the flag is
        // set to 1 right after, so repeated replies do not notify again.
        if (service.getRobotDevice().isConnect() == 0) {
            service.notifyStatus(6, service.getRobotDevice().getAddress());
            service.getRobotDevice().setConnect(1);
        }
        if (service.getRobotDevice().getDeviceVersion() == RobotDeviceType.C7.getValue()) {
            service.sendCommand( (byte) 0xC9, new byte[0]);
        }

    }
    /**
     * Builds five bytes from the default calendar: year minus 2000, month plus 1 (Calendar counts
     * January as 0), day, hour 0..23 and minute. Returns what sendCommand reports for 0x87.
     */
    boolean sendDateTime() {
        Calendar calendar = Calendar.getInstance();
        byte[] datatime = new byte[]{(byte) (calendar.get(Calendar.YEAR) - 2000), (byte) (calendar.get(Calendar.MONTH) + 1), (byte) (calendar.get(Calendar.DAY_OF_MONTH)), (byte) calendar.get(Calendar.HOUR_OF_DAY), (byte) calendar.get(Calendar.MINUTE)};
        return service.sendCommand((byte) 0x87, datatime);

    }
}
