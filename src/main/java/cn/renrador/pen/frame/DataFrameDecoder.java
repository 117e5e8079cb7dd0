/*
 * Recognizes 12-byte frames whose second byte is 0x80 as point frames. It repacks bytes 4 to 7
 * into a 4-byte array and passes it to the service's onPointData, which ends the chain for that
 * frame. Any other frame is forwarded to the next handler when one is set.
 */
package cn.renrador.pen.frame;

import cn.renrador.pen.handler.BaseHandler;
import cn.renrador.pen.service.core.PenService;
import cn.renrador.pen.utils.ByteUtils;

/**
 * 数据帧解码
 */
public class DataFrameDecoder extends BaseHandler<byte[]> {
    public DataFrameDecoder(PenService penService) {
        super(penService);
    }

    @Override
    public void handle(byte[] frame) {

        if (frame.length == 12) {
            // A 0x80 type byte alone is not enough; a 0x80 frame of any other length goes on down
            // the chain.
            if (frame[1] == (byte)0x80) {

                ByteUtils streamUtils = new ByteUtils();

                // 将第4~7字节重新拼装为4字节数据
                byte[] data = new byte[]{frame[7], (byte) ((frame[6] & 0x3f) & 0xff), (byte) (((frame[6] & 0xff) >>> 6) | frame[5] << 2), (byte) ((((frame[5] & 0xff) >>> 6) | frame[4] << 2) & 0x3f)};

                service.onPointData(data);


                return;
            }
        }

        if (next != null) {
            next.handle(frame);
        }
    }
}
