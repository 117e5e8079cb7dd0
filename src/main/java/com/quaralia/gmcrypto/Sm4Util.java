/*
 * Encrypts and decrypts text with SM4 under a key and an offset string, both turned into bytes
 * through HashUtil. encrypt Base64-encodes the UTF-8 text, pads it with zero bytes, XORs it with
 * the hashed offset, then runs the SM4 block function 32 times in place. decrypt undoes these
 * steps in reverse order and strips the zero padding.
 */
package com.quaralia.gmcrypto;

import com.quaralia.core.util.security.HashUtil;

import org.bouncycastle.crypto.engines.SM4Engine;
import org.bouncycastle.crypto.params.KeyParameter;

public class Sm4Util {

    static private String defaultKey = "";

    private static int ROUNDS = 32;

    /**
     * 加密算法
     *
     * @param plainText          明文
     * @param keyHex             密钥
     * @param encodedAesKeyBytes 秘钥偏移使用
     * @return 16进制密文
     * @throws Exception
     */
    public static String encrypt(String plainText, String keyHex, String encodedAesKeyBytes) throws Exception {
        String plainHex = HexUtil.bytesToHex(org.bouncycastle.util.encoders.Base64.encode(plainText.getBytes("utf-8")));

        // 不够16的倍数，向后填0；
        while (plainHex.length() % 16 != 0) {
            // The hex is padded to a multiple of 16 digits, i.e. whole 8-byte groups; Base64 of
            // "ab" is 4 bytes, or 8 hex digits, padded to 16.
            plainHex = plainHex + "0";
        }

        byte[] in = org.bouncycastle.util.encoders.Hex.decode(plainHex);

        byte[] sm4InKey = getKeyBytes(keyHex);

        int in_len = in.length;
        // Input is widened to at least 16 bytes and zero-filled, since SM4 works on 16-byte
        // blocks.
        byte[] inArray = new byte[in_len < 16 ? 16 : in_len];

        SM4Engine sm4 = new SM4Engine();
        // true ：加密，false：解密
        sm4.init(true, new KeyParameter(sm4InKey));

        for (int i = 0; i < inArray.length; i++) {
            if (i < in.length) {
                inArray[i] = in[i];
            } else {
                inArray[i] = 0;
            }
        }

        byte[] encodedKeyBytes;
        if (!encodedAesKeyBytes.equals("")) {
            encodedKeyBytes = org.bouncycastle.util.encoders.Hex.decode(HashUtil.hashHex(encodedAesKeyBytes.getBytes()));
        } else {// 默认的密钥偏移码
            encodedKeyBytes = org.bouncycastle.util.encoders.Hex.decode(HashUtil.hashHex(defaultKey.getBytes()));
        }

        // 与偏移码逐字节异或
        for (int i = 0, length = inArray.length; i < length; i++) {
            // Offset bytes repeat every 16 positions, so the decoded hash must hold at least 16
            // bytes.
            inArray[i] = (byte) (inArray[i] ^ encodedKeyBytes[(i % 16)]);
        }

        // 正式执行SM4算法
        for (int i = 0; i != ROUNDS; i++) {
            sm4.processBlock(inArray, 0, inArray, 0);
        }

        return HexUtil.bytesToHex(inArray);
    }

    /**
     * 解密算法
     *
     * @param cipherText         16进制密文
     * @param keyHex             密钥
     * @param encodedAesKeyBytes 秘钥偏移使用
     * @return 明文
     * @throws Exception
     */
    public static String decrypt(String cipherText, String keyHex, String encodedAesKeyBytes) throws Exception {
        byte[] in = HexUtil.hexToBytes(cipherText);


        byte[] sm4InKey = getKeyBytes(keyHex);

        SM4Engine sm4 = new SM4Engine();
        // true ：加密，false：解密
        sm4.init(false, new KeyParameter(sm4InKey));

        // 正式执行SM4算法
        for (int i = 0; i != ROUNDS; i++) {
            sm4.processBlock(in, 0, in, 0);
        }

        byte[] encodedKeyBytes;
        if (!encodedAesKeyBytes.equals("")) {
            encodedKeyBytes = org.bouncycastle.util.encoders.Hex.decode(HashUtil.hashHex(encodedAesKeyBytes.getBytes()));
        } else {// 默认的密钥偏移码
            encodedKeyBytes = org.bouncycastle.util.encoders.Hex.decode(HashUtil.hashHex(defaultKey.getBytes()));
        }

        // 与偏移码逐字节异或
        for (int i = 0, length = in.length; i < length; i++) {
            in[i] = (byte) (in[i] ^ encodedKeyBytes[(i % 16)]);
        }

        String withO = HexUtil.bytesToHex(in);
        // 去掉加密时补的零字节（按字节去，base64 字符 '0'/'p'/'P' 的十六进制也以 0 结尾）
        while (withO.endsWith("00")) {
            withO = withO.substring(0, withO.length() - 2);
        }

        in = org.bouncycastle.util.encoders.Hex.decode(withO);
        byte[] out = org.bouncycastle.util.encoders.Base64.decode(in);
        return new String(out, "utf-8");
    }

    /**
     * The key text is hashed, not hex-decoded; SM4Engine requires a 16-byte key, so hashHex must
     * yield 32 hex digits.
     */
    private static byte[] getKeyBytes(String keyHex) {
        byte[] sm4InKey;
        if (keyHex.equals("")) {
            sm4InKey = org.bouncycastle.util.encoders.Hex.decode(HashUtil.hashHex("".getBytes()));
        } else {
            sm4InKey = org.bouncycastle.util.encoders.Hex.decode(HashUtil.hashHex(keyHex.getBytes()));
        }
        return sm4InKey;
    }
}
