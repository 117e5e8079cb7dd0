/*
 * Converts an int to four big-endian bytes and back; bytesToInt reads only the first four bytes.
 */
package com.zallavo.libs.utils;

/**
 * Packs four bytes into an int and back, most significant byte first.
 */
public class ByteUtils {

    public static byte[] intToBytes(int value) {
        return new byte[]{(byte) (value >>> 24), (byte) (value >>> 16), (byte) (value >>> 8), (byte) value};
    }

    public static int bytesToInt(byte[] bytes) {
        // Masking with 0xff stops sign extension: the bytes 0, 0, 1, -1 give 511, not -1.
        return (bytes[0] & 0xff) << 24 | (bytes[1] & 0xff) << 16 | (bytes[2] & 0xff) << 8 | (bytes[3] & 0xff);
    }
}
