/*
 * ORs two int flag values and checks a long against an int mask with a positive-result test.
 */
package com.zallavo.util;

public class BitUtil {
    public static int bitOr(int type1, int type2) {
        return type1 | type2;
    }

    public static boolean hasFlag(long longValue, int intValue) {
        return (longValue & intValue)>0;
    }
}
