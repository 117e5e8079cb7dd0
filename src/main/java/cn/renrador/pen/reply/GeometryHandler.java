/*
 * Copies page geometry fields from the 0x8E reply into the device record and sets the service's
 * paper size. Other replies are forwarded.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 查看纸张的规格的后续操作：
 *
 */

public class GeometryHandler extends BaseHandler<byte[]> {
    public GeometryHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0x8E) {
            applyGeometry(data);
        } else {
            next.onReceive(data);
        }
    }

    /**
     * Reads up to data[10], so the reply needs at least eleven bytes, and the device must be
     * non-null. The paper size gets the originalX value first, then the originalY value.
     */
    public void applyGeometry(byte[] data) {
        service.getRobotDevice().setOfflineRatio(penUtils.toUnsigned(data[3]));
        service.getRobotDevice().setOriginalY(penUtils.toInt16(data[5], data[4]));
        service.getRobotDevice().setOriginalX(penUtils.toInt16(data[7], data[6]));
        service.getRobotDevice().setLpi(penUtils.toInt16(data[9], data[8]));
        service.getRobotDevice().setPageDigit(penUtils.toUnsigned(data[10]));
        service.setPaperSize(penUtils.toInt16(data[7], data[6]), penUtils.toInt16(data[5], data[4]));
    }
}
