/*
 * Takes frames of type 0x81 or 0x85 and reads a length from byte 2. It copies that many bytes,
 * starting at byte 3, to onPayload for 0x81 and to onExtendedPayload for 0x85. Other types go on
 * to the next handler.
 */
package cn.renrador.pen.frame;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;

/**
 * 获取payload帧
 */
public class PayloadHandler extends BaseHandler<byte[]> {
    public PayloadHandler(PenService penService) {
        super(penService);
    }

    @Override
    public void handle(byte[] frame) {
        if (frame[1] == (byte) 0x81) {

            // The mask reads the length as unsigned, from 0 to 255, so 0x90 means 144 rather than
            // -112.
            int length = frame[2] & 0xff;
            // A 10-byte frame holds 7 bytes after the length. A declared length of 7 copies bytes
            // 3 to 9, while 8 drops the frame without forwarding it. Bytes after the declared
            // length are ignored.
            if (length > frame.length - 3) {
                return;
            }
            byte[] data = new byte[length];
            System.arraycopy(frame, 3, data, 0, length);
            service.onPayload(data);
        } else if(frame[1] == (byte)0x85){

            int length = frame[2] & 0xff;
            if (length > frame.length - 3) {
                return;
            }
            byte[] data = new byte[length];
            System.arraycopy(frame, 3, data, 0, length);
            service.onExtendedPayload(data);

        } else {
            if (next != null) {
                next.handle(frame);
            }
        }
    }
}
