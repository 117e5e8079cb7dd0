/*
 * Compares two references for equality without dereferencing a null first argument.
 */
package com.zallavo.libs;

/**
 * Null-safe object comparison.
 */
public class ObjectUtils {

    /**
     * Two nulls are equal; otherwise a.equals(b).
     */
    public static boolean equals(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }
}
