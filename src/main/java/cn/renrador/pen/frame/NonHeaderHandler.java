/*
 * Sends frames whose first byte is not 0xaa to the service's onHeaderlessFrame and ends the chain
 * there. Frames that start with 0xaa go on to the next handler when one is set.
 */
package cn.renrador.pen.frame;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 判断是否为无头帧
 */
public class NonHeaderHandler extends BaseHandler<byte[]> {
    public NonHeaderHandler(PenService penService) {
        super(penService);
    }

    @Override
    public void handle(byte[] frame) {

        // The frame must be non-null with at least one byte, because index 0 is read directly.
        if (frame[0] != (byte)0xaa) {
            service.onHeaderlessFrame(frame);
        } else {
            if (next != null) {
                next.handle(frame);
            }
        }
    }
}
