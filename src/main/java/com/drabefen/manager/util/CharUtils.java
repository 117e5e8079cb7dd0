package com.drabefen.manager.util;

import java.util.regex.Pattern;

/**
 * Checks user text against two fixed character classes. isSpecialChar looks only at the first
 * UTF-16 char, so "_a" or a leading emoji counts as special. isLegalName needs every character
 * legal and something besides spaces, so "a b" passes and "  " fails.
 */
public final class CharUtils {

    /** Letters, digits and Chinese characters. */
    private static final Pattern PLAIN_CHAR = Pattern.compile("[A-Za-z0-9\\u4e00-\\u9fa5]");
    /** A name: letters, digits, Chinese characters, spaces, '_', '-', '.' and '@'. */
    private static final Pattern LEGAL_NAME = Pattern.compile("[A-Za-z0-9\\u4e00-\\u9fa5 _\\-.@]+");

    private CharUtils() {
    }

    /** True unless text starts with a letter, a digit or a Chinese character. */
    public static boolean isSpecialChar(String text) {
        return text == null || text.isEmpty() || !PLAIN_CHAR.matcher(text.substring(0, 1)).matches();
    }

    /** A name made only of legal characters that is not blank. */
    public static boolean isLegalName(String name) {
        return name != null && !name.trim().isEmpty() && LEGAL_NAME.matcher(name).matches();
    }
}
