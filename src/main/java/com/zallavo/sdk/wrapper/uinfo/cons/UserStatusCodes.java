package com.zallavo.sdk.wrapper.uinfo.cons;

/**
 * UserStatus 用户在线状态枚举值
 */

public class UserStatusCodes {

    //--离线
    public static final int CODE_0 = 0;
    //--在线
    public static final int CODE_1 = 1;
    //--离开
    public static final int CODE_2 = 2;
    //--忙碌
    public static final int CODE_3 = 3;

}
