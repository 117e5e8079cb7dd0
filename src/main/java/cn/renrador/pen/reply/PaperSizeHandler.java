/*
 * Reports byte 3 of the 0x88 reply, read unsigned so 0..255, to the service as a result code.
 * Other replies are forwarded to the next handler when one is linked.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;
import cn.renrador.pen.utils.ByteUtils;

/**纸张大小
 *
 */

public class PaperSizeHandler extends BaseHandler<byte[]> {
    public PaperSizeHandler(PenService service) {
        super( service);
    }

    ByteUtils byteUtils = new ByteUtils();

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0x88) {
            service.notifyResult( byteUtils.toUnsigned(data[3]));
        } else if (null != next) {
            next.onReceive(data);
        }
    }
}
