/*
 * Hashes a string with MD5 and returns the digest as 32 lowercase hex characters, or "" if MD5 is
 * unavailable.
 */
package com.drabefen.manager.util;

import com.drabefen.log.Logger;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {

    /**
     * 进行MD5加密
     */
    public static String md5(String str) {
        // The hashed bytes come from getBytes with the platform default charset, so non-ASCII
        // input can hash differently under different defaults.
        try {
            // 创建一个提供信息摘要算法的对象，初始化为md5算法对象
            MessageDigest md = MessageDigest.getInstance("MD5");

            // 计算后获得字节数组,这就是那128位了
            byte[] bytes  = md.digest(str.getBytes());

            StringBuffer stringBuffer = new StringBuffer();
            for (byte b : bytes) {
                // 获取低八位有效值
                int i = b & 0xff;
                // Pads single-digit values, so byte 0x0a becomes "0a" rather than "a", keeping two
                // characters per byte.
                if (i < 0x10) {
                    stringBuffer.append("0");
                }

                stringBuffer.append(Integer.toHexString(i));
            }

            return stringBuffer.toString();
        } catch (NoSuchAlgorithmException e) {
            Logger.error2("MD5Utils", e);
            e.printStackTrace();
            return "";
        }
    }
}
