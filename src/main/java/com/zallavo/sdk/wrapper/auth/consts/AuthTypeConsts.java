package com.zallavo.sdk.wrapper.auth.consts;

/**
 * 授权类型
 */
public class AuthTypeConsts {
    /**
     * 账号密码登录
     */
    public static final int ACCOUNT = 1;
    /**
     * 手机号登录
     */
    public static final int MOBILE = 2 ;
    /**
     * 自动登录
     */
    public static final int AUTH_TYPE_THREE = 3 ;
    /**
     * 通过授权登陆
     */
    public static final int NONE_PASSWORD = 4;
    /**
     * 验证码登陆
     */
    public static final int AUTH_TYPE_SIX = 6 ;

}
