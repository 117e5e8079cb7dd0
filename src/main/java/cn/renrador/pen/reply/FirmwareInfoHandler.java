/*
 * Records firmware version fields in the service on the 0x8A reply, choosing one of two layouts by
 * device type and reply length. The range layout reads bytes 3 to 5 and builds a 24-bit code. The
 * default layout reads bytes 3 and 4 and builds a combined code. Other replies go to the next
 * handler.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.model.RobotDeviceType;
import cn.renrador.pen.service.core.PenService;

/**
 * 固件信息：
 *
 */

public class FirmwareInfoHandler extends BaseHandler<byte[]> {
    public FirmwareInfoHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        byte temp = data[1];
        if (data[1] == (byte) 0x8A) {

            handleFirmware(data);
        } else {
            next.onReceive(data);
        }


    }

    public void handleFirmware(byte[] data) {
        // Device type T9B_YD2 takes the range layout without any length check, so its reply must
        // hold at least six bytes.
        if (service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9B_YD2.getValue()) {
            applyRange(data);
        } else if (service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9W_TY.getValue() ||
                service.getRobotDevice().getDeviceVersion() == RobotDeviceType.Y9W_A_XF.getValue()
                || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9W_H.getValue()
                || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.W9_XF.getValue()
                || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9W_TAL.getValue()
                || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.X9_TAL.getValue()
                || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9W_A_TY.getValue()
                || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9W_B.getValue()
                || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9B_ZXB.getValue()
                || service.getRobotDevice().getDeviceVersion() == RobotDeviceType.T9W_YJ.getValue()
                ) {

            for (int i = 0; i < service.getRobotDevice().getFirmwareVer().length; i++) {
                if (i == 0) {
                    byte firmwareMajorVer = service.getRobotDevice().getFirmwareVer()[i];
                } else if (i == 1) {
                    byte firmwareMinVer = service.getRobotDevice().getFirmwareVer()[i];
                }
            }

            // For the listed types, the range layout is used only when the reply has more than
            // five bytes, so that data[5] exists. A five-byte reply falls back to the default
            // layout.
            if (data.length > 5) {
                applyRange(data);
            } else {
                applyDefault(data);
            }
        } else {
            // Any device type not listed uses the default layout, which reads up to data[4] and so
            // needs at least five bytes.
            applyDefault(data);

        }
    }

    /**
     * The base version is set from data[3] with zero. The version pairs data[3] with data[4] and
     * data[5] combined. The code is a 24-bit value from bytes 5, 4 and 3.
     */
    public void applyRange(byte[] data) {
        service.updateVersionBase( (data[3] & 0xFF),0 );
        service.updateVersion( (data[3] & 0xFF) , penUtils.combine(data[4],data[5]));
        service.updateVersionCode(penUtils.toInt24(data[5],data[4],data[3]));
    }

    /**
     * The minor part is data[4] read unsigned, so 0..255. The version code combines data[3] and
     * data[4] with the shared combine helper.
     */
    public void applyDefault(byte[] data) {
        service.updateVersion( (data[3] & 0xFF) , (data[4] & 0xFF));
        service.updateVersionBase( (data[3] & 0xFF) ,0);
        service.updateVersionCode(penUtils.combine(data[3], data[4]));
    }

}
