/*
 * Named single-bit int constants, each 1 shifted left by its index, for combining with | and
 * testing with &, plus a mask over a subset of them.
 */
package com.drabefen.manager.model;

/**
 * 用于记录{@link MeetingUser2}中state状态的标志位
 */
public class UserStateFlags {
    /**
     * Same value as FLAG_BIT_0 but private, so only this class can read it.
     */
    private static final int FLAG_BIT_DEFAULT = 1;

    public static final int FLAG_BIT_0 = (1 << 0);
    public static final int FLAG_BIT_1 = (1 << 1);
    public static final int FLAG_BIT_2 = (1 << 2);
    public static final int FLAG_BIT_3 = (1 << 3);
    public static final int FLAG_BIT_4 = (1 << 4);
    public static final int FLAG_BIT_5 = (1 << 5);
    public static final int FLAG_BIT_6 = (1 << 6);
    public static final int FLAG_BIT_7 = (1 << 7);
    public static final int FLAG_BIT_8 = (1 << 8);
    public static final int FLAG_BIT_9 = (1 << 9);
    public static final int FLAG_BIT_10 = (1 << 10);
    public static final int FLAG_BIT_11 = (1 << 11);
    public static final int FLAG_BIT_12 = (1 << 12);
    public static final int FLAG_BIT_13 = (1 << 13);

    /**
     * FLAG_BIT_0 ~ FLAG_BIT_6、FLAG_BIT_10、FLAG_BIT_13 的组合
     */
    public static final int FLAG_ALL_MASK = 0x247F;

    /**
     * Lies outside FLAG_ALL_MASK; 1 << 30 is the highest bit that keeps an int positive.
     */
    public static final int FLAG_BIT_30 = (1 << 30);
}
