package com.zallavo.sdk.wrapper.auth.consts;

/**
 * <p/>
 * 授权类型
 */

public enum AuthTypeEnum {
    /**
     * Declaration order sets each constant's ordinal, so reordering changes any value derived from
     * ordinal().
     */
    eAuthTypeUnknown,        // 未知的登录类型
    eAuthTypeAccount,        // 通过密码登录
    eAuthTypeMobile,         // 通过短信验证码登录
    eAuthTypeNonePassword    // 通过帐号,无需密码和短信验证码登录
}
