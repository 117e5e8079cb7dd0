/*
 * Consumes the 0xA4 reply without any action, stopping it here. Other replies are handed to the
 * next handler in the chain when one exists.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

//离线笔记的下一块笔迹
public class RelayHandler extends BaseHandler<byte[]> {
    public RelayHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xA4) {
            // 不做处理
        } else if (null != next) {
            next.onReceive(data);
        }
    }
}
