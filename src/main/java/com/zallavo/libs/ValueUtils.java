/*
 * Returns value unless it is null, in which case defaultValue.
 */
package com.zallavo.libs;

/**
 * Null fallbacks for values read from maps and callbacks.
 */
public class ValueUtils {

    public static <T> T orDefault(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }
}
