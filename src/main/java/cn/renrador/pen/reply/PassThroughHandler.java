/*
 * Consumes the 0x82 reply here, so it goes no further down the chain. Any other reply is handed to
 * the next handler when one is present.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 笔端直接回复的数据，只接收不做具体操作。
 */

public class PassThroughHandler extends BaseHandler<byte[]> {
    public PassThroughHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0x82) {
            // 不做处理
        } else if (null != next) {
            next.onReceive(data);
        }
    }
}
