/*
 * Exposes aesEncode as a static entry point that forwards the plain text, key and vector unchanged
 * to SecurityHelper.encryptAes and returns its result.
 */
package com.quaralia.core.util.security;

/**
 * Stand-in for the client-encryption JNI library (its native .so is not part of the tree): the
 * same AES/CBC encryption, done in Java by SecurityHelper.
 */
public class nativejni {

    public static String aesEncode(String plainText, String key, String vector) {
        return SecurityHelper.encryptAes(plainText, key, vector);
    }
}
