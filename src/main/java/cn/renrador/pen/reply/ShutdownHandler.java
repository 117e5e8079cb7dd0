/*
 * Calls the service's shutdown callback for the 0xD3 reply. Every other reply is handed to the
 * next handler when present, otherwise dropped.
 */
package cn.renrador.pen.reply;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

public class ShutdownHandler extends BaseHandler<byte[]> {
    public ShutdownHandler(PenService service) {
        super(service);
    }

    @Override
    public void onReceive(Object object) {
        handle((byte[])object);
    }

    public void handle(byte[] data) {

        if (data[1] == (byte) 0xD3) {
            service.onShutdown();
        } else if (null != next) {
            next.onReceive(data);
        }
    }

}
