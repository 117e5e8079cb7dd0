/*
 * Combines data[4] and data[3] with toInt16 and passes the result to the service's density
 * callback when the second byte is 0x8F. Other replies move on down the chain.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**密度
 *
 */

public class DensityHandler extends BaseHandler<byte[]> {
    public DensityHandler(PenService service) {
        super( service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0x8F) {
            service.onDensity(penUtils.toInt16(data[4], data[3]));
        } else if (null != next) {
            next.onReceive(data);
        }

    }
}
