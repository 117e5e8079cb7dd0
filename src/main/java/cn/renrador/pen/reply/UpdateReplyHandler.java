/*
 * Handles frames of type 0xb5 by finishing an update on the connected device. It takes the product
 * id from the device's hardware version and checks it against nine device types; only a match sets
 * the device status to 4. For every 0xb5 frame it then resets the device's update value to 0 and
 * calls finishUpdate. Other frames go on to the next handler.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.model.RobotDeviceType;
import cn.renrador.pen.service.core.PenService;

public class UpdateReplyHandler extends BaseHandler<byte[]> {
    public UpdateReplyHandler(PenService penService) {
        super(penService);
    }

    @Override
    public void handle(byte[] buff) {
        if (buff[1] == (byte) 0xb5) {
            // The service must have a connected device here, since its hardware version and its
            // update field are both used.
            int product_id = penUtils.getProductId(service.getConnectedDevice().getHardwareVer());
            // The status change is limited to the listed types; any other product still reaches
            // the reset and finishUpdate below.
            if (product_id == RobotDeviceType.T8A.getValue() ||
                    product_id == RobotDeviceType.T8B.getValue() ||
                    product_id == RobotDeviceType.T8C.getValue() ||
                    product_id == RobotDeviceType.T9A.getValue() ||
                    product_id == RobotDeviceType.T9W_B_KZ.getValue() ||
                    product_id == RobotDeviceType.T9W_WX.getValue() ||
                    product_id == RobotDeviceType.T9E.getValue() ||
                    product_id == RobotDeviceType.X8.getValue() ||
                    product_id == RobotDeviceType.X8E_A5.getValue()
            ) {
                service.setDeviceStatus((byte) 4);
            }
            // This runs before finishUpdate, so the device's update value is already 0 when the
            // service finishes the update.
            service.getConnectedDevice().setUpdate(0);
            service.finishUpdate();
        } else {
            if (next != null) {
                next.handle(buff);
            }
        }
    }
}
