/*
 * Holds two int flag constants, 1 and 2, for user flags.
 */
package com.zallavo.sdk.wrapper.uinfo.cons;

public class UserFlagCodes {
    //是否隐藏
    public static final int FLAG_1 = 1;
    //是否为好友
    public static final int FLAG_2 = 2;
}
