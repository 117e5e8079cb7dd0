/*
 * Static helpers: an empty check that treats null as empty, and random ids drawn from a
 * 62-character alphabet with one shared SecureRandom.
 */
package com.uzmap.pkg.common.util;

import java.security.SecureRandom;

/**
 * String helpers shared by the engine.
 */
public final class StringUtils {

    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    private static final SecureRandom RANDOM = new SecureRandom();

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * A random id of the given length, made of ASCII letters and digits, so that it can follow a
     * letter in a JavaScript identifier.
     */
    public static String generateId(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // nextInt(62) picks each character uniformly, so an id of length 8 is one of 62^8.
            // Length 0 gives "", and a negative length throws from the StringBuilder constructor.
            sb.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        }
        return sb.toString();
    }
}
