/*
 * Reads an input stream to its end into a byte array, 1024 bytes at a time.
 */
package com.zallavo.libs.utils.file;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class StreamUtils {

    public static byte[] readStreamToBytes(InputStream stream) throws Exception{
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buff =  new byte[1024];
        int readCount;
        while ((readCount = stream.read(buff)) != -1){
            bos.write(buff, 0, readCount);
        }
        // Closes the caller's stream, so it cannot be read again afterwards.
        stream.close();
        bos.flush();
        return bos.toByteArray();
    }
}
