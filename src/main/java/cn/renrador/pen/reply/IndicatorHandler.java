/*
 * For the 0xD8 reply, every device type except W7 and X9_TAL triggers the indicator callback.
 * Those two report result 100 when data[3] is 0 and 101 when it is 1. Any other value of data[3]
 * produces nothing. Other replies go down the chain.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.model.RobotDeviceType;
import cn.renrador.pen.service.core.PenService;

/**
 * 回复点亮指示灯的操作
 *
 */

public class IndicatorHandler extends BaseHandler<byte[]> {
    public IndicatorHandler(PenService service) {
        super( service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xD8) {
            if (service.getRobotDevice().getDeviceVersion() != RobotDeviceType.W7.getValue() &&
                    service.getRobotDevice().getDeviceVersion() != RobotDeviceType.X9_TAL.getValue()) {
                service.onIndicatorReply();
            } else {
                if (data[3] == 0x00) {
                    service.notifyResult(100);
                } else if (data[3] == 0x01) {
                    service.notifyResult(101);
                }
            }
        } else if (null != next) {
            next.onReceive(data);
        }
    }
}
