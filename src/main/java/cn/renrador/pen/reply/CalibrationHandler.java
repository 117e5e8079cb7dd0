/*
 * Recognises the reply whose second byte is 0xB3 and tells the service that calibration has
 * finished. Other replies go to the next handler if one is linked, else they are dropped.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

//校准笔尖
public class CalibrationHandler extends BaseHandler<byte[]> {
    public CalibrationHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xB3) {
            service.onCalibrated();

        } else if (null != next) {
            next.onReceive(data);
        }
    }
}
