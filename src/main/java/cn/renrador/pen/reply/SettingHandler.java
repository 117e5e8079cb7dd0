/*
 * Passes byte 3 of the 0xD2 reply to the service's setting-result callback. Any other reply is
 * forwarded to the next handler in the chain when one is linked.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 设置的回复后的操作：
 *
 */

public class SettingHandler extends BaseHandler<byte[]> {
    public SettingHandler(PenService service) {
        super( service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {
        if (data[1] == (byte) 0xD2) {
            service.onSettingResult(data[3]);
        } else if (null != next) {
            next.onReceive(data);
        }
    }
}
