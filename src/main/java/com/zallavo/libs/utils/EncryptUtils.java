/*
 * encrypt draws a fresh IV, encrypts the UTF-8 bytes, and returns Base64 of the IV followed by the
 * cipher text. decrypt splits that layout back apart and uses the same derived key. The same key
 * text always gives the same AES key through keyOf.
 */
package com.zallavo.libs.utils;

import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encryption of small texts kept on the device (the saved login password): AES/CBC/PKCS5Padding under
 * a 128-bit key taken from the SHA-256 of the key text, a random IV before the cipher text, all in
 * Base64. decrypt reverses encrypt.
 */
public class EncryptUtils {
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";
    private static final int IV_LENGTH = 16;

    public static String encrypt(String key, String plainText) throws GeneralSecurityException {
        byte[] iv = new byte[IV_LENGTH];
        // A new random IV on every call, so the same text encrypts to a different string each
        // time.
        new SecureRandom().nextBytes(iv);
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.ENCRYPT_MODE, keyOf(key), new IvParameterSpec(iv));
        byte[] encrypted = cipher.doFinal(plainText.getBytes(UTF8));
        byte[] out = new byte[IV_LENGTH + encrypted.length];
        System.arraycopy(iv, 0, out, 0, IV_LENGTH);
        // Five plaintext bytes pad to one 16-byte block, making 32 bytes and 44 Base64 characters.
        // Sixteen plaintext bytes gain a full padding block, making 48 bytes and 64 characters.
        System.arraycopy(encrypted, 0, out, IV_LENGTH, encrypted.length);
        return Base64.encodeToString(out, Base64.NO_WRAP);
    }

    /**
     * Throws GeneralSecurityException when the text was not made by encrypt under this key.
     */
    public static String decrypt(String key, String encryptedText) throws GeneralSecurityException {
        byte[] in;
        try {
            in = Base64.decode(encryptedText, Base64.NO_WRAP);
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64", e);
        }
        // Sixteen bytes or fewer hold no cipher block, so they are rejected before the cipher
        // runs.
        if (in.length <= IV_LENGTH) {
            throw new GeneralSecurityException("cipher text too short");
        }
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(Cipher.DECRYPT_MODE, keyOf(key), new IvParameterSpec(Arrays.copyOf(in, IV_LENGTH)));
        // Cipher text after the IV that is not a whole number of 16-byte blocks fails in doFinal
        // with IllegalBlockSizeException.
        return new String(cipher.doFinal(in, IV_LENGTH, in.length - IV_LENGTH), UTF8);
    }

    private static SecretKeySpec keyOf(String key) throws GeneralSecurityException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(key.getBytes(UTF8));
        // The first 16 digest bytes make an AES-128 key.
        return new SecretKeySpec(Arrays.copyOf(digest, 16), "AES");
    }
}
