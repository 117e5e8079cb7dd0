/*
 * Performs AES-CBC with PKCS7 padding at two levels. encrypt and decrypt take a password, derive a
 * 256-bit key with PBKDF2WithHmacSHA1 over 100 iterations, and exchange hex text, while
 * encryptBytes and decryptBytes take a ready key and IV. The 32-byte salt and the 16-byte IV are
 * created once with SecureRandom and stored as files named "salt" and "iv" in the app's files
 * directory. Later calls reuse them, so a password always maps to the same key, and ciphertext
 * decrypts only while those files remain. Every failure surfaces as a RuntimeException.
 */
package com.quaralia.core.util.security;

import android.content.Context;
import android.text.TextUtils;

import com.quaralia.core.application.AppContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;


/**
 * Class Description: 加解密工具类， 包含AES
 */
public class CryptoUtil {

    public CryptoUtil() {
    }

    private static final int IV_LENGTH = 16;
    private static final int KEY_LENGTH = 32;

    private static final String HEX_DIGITS = "0123456789ABCDEF";

    /**
     * 基于AES的对称加密
     *
     * @param secretKey 密码
     * @param content   明文
     * @return 密文, 十六进制编码
     */
    public static String encrypt(String secretKey, String content) {
        // Null or empty content returns "" before the salt and IV files are read or created.
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        // KEY_LENGTH of 32 bytes becomes 256 bits in the PBEKeySpec.
        SecretKey key = deriveKey(secretKey, KEY_LENGTH);
        // getBytes uses the default charset, and decrypt rebuilds the text with new String(clear)
        // in the same charset, so the two match.
        byte[] clear = content.getBytes();
        // Every call uses the same stored IV, so equal plaintexts under one password produce equal
        // hex output.
        byte[] iv = getIv();

        byte[] encrypted = encryptBytes(clear, iv, key);

        // Each byte becomes two uppercase hex digits. PKCS7 pads to a multiple of 16, so 5
        // plaintext bytes give 16 cipher bytes and 32 hex characters.
        return bytesToHex(encrypted);
    }

    /**
     * 基于AES的对称解密
     *
     * @param secretKey 密码
     * @param content   密文, 十六进制编码
     * @return 明文
     */
    public static String decrypt(String secretKey, String content) {
        if (TextUtils.isEmpty(content)) {
            return "";
        }
        SecretKey key = deriveKey(secretKey, KEY_LENGTH);
        // The hex must come from bytesToHex; a wrong password or altered bytes usually fails the
        // padding check and is thrown by crypt.
        byte[] encrypted = hexToBytes(content);
        byte[] iv = getIv();

        byte[] clear = decryptBytes(encrypted, iv, key);

        return new String(clear);
    }

    public static byte[] encryptBytes(byte[] content, byte[] iv, SecretKey key) {
        return crypt(content, key, iv, true);
    }

    public static byte[] decryptBytes(byte[] content, byte[] iv, SecretKey key) {
        return crypt(content, key, iv, false);
    }

    private static byte[] crypt(byte[] content, SecretKey key, byte[] iv, boolean encrypt) {
        try {
            // If the provider lacks this transformation name, getInstance throws, and that
            // surfaces as the RuntimeException below.
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            // AES-CBC needs a 16-byte IV and a key of 16, 24 or 32 bytes; other sizes make init
            // throw, which is wrapped the same way.
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            return cipher.doFinal(content);
        } catch (final GeneralSecurityException e) {
            throw new RuntimeException(encrypt ? "Couldn't encrypt content" : "Couldn't decrypt content", e);
        }
    }

    private static SecretKey deriveKey(String password, int keyLength) {
        // getSalt runs on every derivation, so the stored salt file is read, or created on first
        // use, each time a key is derived.
        PBEKeySpec pbeKeySpec = new PBEKeySpec(password.toCharArray(), getSalt(), 100, keyLength * 8);
        try {
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            byte[] keyBytes = secretKeyFactory.generateSecret(pbeKeySpec).getEncoded();
            return new SecretKeySpec(keyBytes, "AES");
        } catch (Exception e) {
            throw new RuntimeException("Deal with exceptions properly!", e);
        }
    }

    /**
     * 在context目录下获取/创建salt.
     * runtime exception: 1)设备没有安全随机数发生器, 2)存取salt的文件异常
     */
    private static byte[] getSalt() {
        byte[] salt = new byte[KEY_LENGTH];
        loadOrCreateBytes("salt", salt);
        return salt;
    }

    /**
     * 在context目录下获取/创建IV.
     * runtime exception: 1)设备没有安全随机数发生器, 2)存取iv的文件异常
     */
    private static byte[] getIv() {
        byte[] iv = new byte[IV_LENGTH];
        loadOrCreateBytes("iv", iv);
        return iv;
    }

    /**
     * 在context目录下获取文件，若没有，则生成随机bit并存入
     * runtime exception: 1)设备没有安全随机数发生器, 2)存取文件异常
     *
     * @param filename 文件名
     * @param bytes    文件内容
     */
    private static void loadOrCreateBytes(String filename, byte[] bytes) {
        // The first call for each name creates and stores random bytes, and every later call reads
        // those same bytes back.
        if (hasStoredFile(filename)) {
            readFile(filename, bytes);
        } else {
            new SecureRandom().nextBytes(bytes);
            writeFile(filename, bytes);
        }
    }

    private static boolean hasStoredFile(String filename) {
        File file = new File(AppContext.getAppInstance().getFilesDir(), filename);
        return file.exists();
    }

    private static void readFile(String filename, byte[] bytes) {
        try {
            FileInputStream in = AppContext.getAppInstance().openFileInput(filename);
            // read may return fewer bytes than requested, so the loop continues until the array is
            // full. A stored file shorter than the array, such as a 10-byte iv file, reaches end
            // of stream and throws.
            for (int offset = 0; offset < bytes.length; ) {
                int n = in.read(bytes, offset, bytes.length - offset);
                if (n <= 0) {
                    throw new RuntimeException("Couldn't read from " + filename);
                }
                offset += n;
            }
            in.close();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't read from " + filename, e);
        }
    }

    private static void writeFile(String filename, byte[] bytes) {
        try {
            // MODE_PRIVATE replaces any existing content and keeps the file private to the app.
            FileOutputStream out = AppContext.getAppInstance().openFileOutput(filename, Context.MODE_PRIVATE);
            out.write(bytes);
            out.close();
        } catch (IOException e) {
            throw new RuntimeException("Couldn't write to " + filename, e);
        }
    }

    private static byte[] hexToBytes(String str) {
        // Each pair of hex digits is parsed in base 16, so "7F" gives 127 and "FF" gives 255,
        // stored as byte -1. A trailing odd character is ignored, and non-hex text throws
        // NumberFormatException.
        byte[] result = new byte[str.length() / 2];
        for (int i = 0; i < result.length; i++) {
            int index = i * 2;
            int value = Integer.valueOf(str.substring(index, index + 2), 16);
            result[i] = (byte) value;
        }
        return result;
    }

    private static String bytesToHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }

        StringBuffer buf = new StringBuffer(bytes.length * 2);
        for (byte v : bytes) {
            appendHexByte(buf, v);
        }
        return buf.toString();
    }

    private static void appendHexByte(StringBuffer buf, byte b) {
        // The high nibble is written first. The & 0xf mask drops sign extension, so byte -1 gives
        // 15 for both nibbles, which is "FF".
        buf.append(HEX_DIGITS.charAt((b >> 4) & 0xf)).append(HEX_DIGITS.charAt(b & 0xf));
    }

}
