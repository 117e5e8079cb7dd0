/*
 * Combines int flag masks with bitwise OR and checks whether a long value shares any set bit with
 * a mask.
 */
package com.zallavo.libs.utils;

public class BitUtils {

    /**
     * 将两个key值组合为一个key值
     */
    public static int bitwiseOr(int value1, int value2){
        return value1 | value2;
    }

    /**
     * 判断v中是否包含bit对应的位
     */
    public static boolean testBit(long v, int bit){
        return (v & bit) > 0;
    }
}
