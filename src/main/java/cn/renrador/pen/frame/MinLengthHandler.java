/*
 * Stops null frames and frames shorter than three bytes without forwarding them. Frames of three
 * bytes or more go on to the next handler when one is set.
 */
package cn.renrador.pen.frame;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 数据长度校验
 */
public class MinLengthHandler extends BaseHandler<byte[]> {
    public MinLengthHandler(PenService penService) {
        super(penService);
    }

    @Override
    public void handle(byte[] frame) {

        if (frame == null || frame.length < 3) {

            return;
        }

        if (next != null) {
            next.handle(frame);
        }
    }
}
