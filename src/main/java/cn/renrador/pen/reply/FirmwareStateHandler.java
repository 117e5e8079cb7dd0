/*
 * Handles the 0x8B firmware-state reply with the same two version layouts used for the 0x8A reply.
 * The device type and reply length decide whether bytes 3 to 5 or only bytes 3 and 4 are read. The
 * results go to the service's version, base and code updates. Other replies are passed to the next
 * handler.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.model.RobotDeviceType;
import cn.renrador.pen.service.core.PenService;
import cn.renrador.pen.utils.ByteUtils;

/**
 * 固件状态：
 *
 */

public class FirmwareStateHandler extends BaseHandler<byte[]> {
    public FirmwareStateHandler(PenService service) {
        super( service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0x8B) {
            // T9B_YD2 devices go straight to the range layout, which reads data[5], so their reply
            // needs at least six bytes. The device record must be non-null here, as it is read
            // without a check.
            if (service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9B_YD2.getValue()) {
                applyRange(data);
            } else {
                ByteUtils byteUtils = new ByteUtils();
                if (service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9W_TY.getValue()
                        || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9W_H.getValue()
                        || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9W_A_TY.getValue()
                        || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.Y9W_A_XF.getValue()
                        || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9W_TAL.getValue()
                        || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.X9_TAL.getValue()
                        || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.W9_XF.getValue()
                        || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9W_B.getValue()
                        || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9B_ZXB.getValue()
                        || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9W_YJ.getValue()
                        ) {

                    byte firmwareMajorVer = 0;
                    byte firmwareMinVer = 0;
                    for (int i = 0; i < service.getRobotDevice().getFirmwareVer().length; i++) {
                        if (i == 0)
                            firmwareMajorVer = service.getRobotDevice().getFirmwareVer()[i];
                        else if (i == 1)
                            firmwareMinVer = service.getRobotDevice().getFirmwareVer()[i];
                    }

                    // For the listed device types, a reply longer than five bytes uses the range
                    // layout. Otherwise the default layout runs, so data[5] is read only when it
                    // exists.
                    if (data.length > 5) {
                        applyRange(data);
                    } else {
                        applyDefault(data);
                    }
                } else {
                    // Every device type outside the list uses the default layout regardless of
                    // length, which needs at least five bytes.
                    applyDefault(data);

                }
            }
        } else {
            next.onReceive(data);
        }
    }

    /**
     * The base version comes from data[3] with minor zero, and the version pairs data[3] with the
     * combined data[4] and data[5]. The code is the 24-bit value of bytes 5, 4 and 3 via toInt24.
     */
    public void applyRange(byte[] data) {
        service.updateVersionBase( (data[3] & 0xFF),0 );
        service.updateVersion( (data[3] & 0xFF) , penUtils.combine(data[4],data[5]));
        service.updateVersionCode(penUtils.toInt24(data[5],data[4],data[3]));
    }

    /**
     * The version pairs data[3] with data[4], both unsigned, so each is 0..255. The code combines
     * data[3] and data[4].
     */
    public void applyDefault(byte[] data) {
        service.updateVersion( (data[3] & 0xFF) , (data[4] & 0xFF));
        service.updateVersionBase( data[3] & 0xFF,0);
        service.updateVersionCode(penUtils.combine(data[3], data[4]));
    }
}
