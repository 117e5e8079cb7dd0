/*
 * Computes MD5 digests and renders them as lowercase hex. hash encodes the text as UTF-8 and
 * passes the bytes to hashHex, which digests them and hands the result to toHexString. Every Java
 * platform is required to support both UTF-8 and MD5, and the checked exceptions are rethrown as
 * IllegalStateException.
 */
package com.quaralia.core.util.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 摘要工具：MD5，结果为小写十六进制字符串
 */
public class HashUtil {

    /**
     * 字符串（UTF-8）的MD5，null按空串处理
     */
    public static String hash(String text) {
        try {
            return hashHex((text == null ? "" : text).getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * 字节数组的MD5
     */
    public static String hashHex(byte[] bytes) {
        try {
            return toHexString(MessageDigest.getInstance("MD5").digest(bytes));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static String toHexString(byte[] bytes) {
        // Each byte becomes two characters, high nibble first, and leading zeros are kept. For
        // example, byte -1 (0xFF) gives "ff" and 10 gives "0a", so a 16-byte MD5 always becomes 32
        // characters.
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(Character.forDigit((b >> 4) & 0xF, 16));
            builder.append(Character.forDigit(b & 0xF, 16));
        }
        return builder.toString();
    }
}
