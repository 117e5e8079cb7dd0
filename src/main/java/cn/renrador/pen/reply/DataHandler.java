/*
 * Hands the whole 0xA2 reply, header bytes included, to the service's offline-data callback.
 * Replies with any other second byte are forwarded to the next handler when linked.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 传输离线笔迹获取的数据
 *
 */

public class DataHandler extends BaseHandler<byte[]> {
    public DataHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xA2) {

            service.onOfflineData(data);
        } else if (null != next) {
            next.onReceive(data);
        }
    }


}
