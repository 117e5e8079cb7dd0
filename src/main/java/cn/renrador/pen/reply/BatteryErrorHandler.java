/*
 * Reports an error to the service for replies whose second byte is 0x83. Any other reply goes to
 * the next handler in the chain, and is dropped when none is linked.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;
import cn.renrador.pen.utils.ByteUtils;

public class BatteryErrorHandler extends BaseHandler<byte[]> {
    public BatteryErrorHandler(PenService service) {
        super(service);
    }

    ByteUtils byteUtils = new ByteUtils();

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0x83) {
            // When bytes 2 and 3, read unsigned, are 1 and 4, the fixed low-battery message is
            // reported instead of the generic description built from the reply.
            if (1 == byteUtils.toUnsigned(data[2]) && byteUtils.toUnsigned(data[3]) == 4) {
                service.reportError("电量低于40%，不能升级新固件");

            } else {
                service.reportError(byteUtils.describeError(data));
            }
        } else if (null != next) {
            next.onReceive(data);
        }

    }
}
