/*
 * Integer error codes shared across the SDK, in two bands. The first holds small values for
 * generic and connection outcomes, where 0 is success and failures are mostly negative. The second
 * holds eight-digit codes grouped by their leading digits, such as 10005xxx for group rules and
 * 10009xxx for mail and extension cases. Only constants are declared, and callers compare an
 * errCode against them.
 */
package com.zallavo.sdk.wrapper;

import android.support.annotation.Keep;

@Keep
public class ErrorCodeConst {

    /**
     * Generic outcomes: 0 means success, and -1 down to -7 stand for kinds of failure.
     */
    public final static int COMMON_ERR_SUCCESS = 0;
    public final static int COMMON_ERR_FAIL = -1;
    public final static int COMMON_ERR_TIMEOUT = -2;
    public final static int COMMON_ERR_PACK_TIMEOUT = -3;
    public final static int COMMON_ERR_CANCELED = -4;
    public final static int COMMON_ERR_STARTED = -5;
    public final static int COMMON_ERR_NOT_EXIST = -6;
    public final static int COMMON_ERR_INVALID_PARAM = -7;


    /**
     * Connection and account outcomes continue the negative sequence from -8.
     */
    public final static int eErrConnFailed = -8;
    public final static int eErrDisconnection = -9;
    public final static int eErrInvalidCid = -10;
    public final static int eErrInvalidUid = -11;
    public final static int eErrHttpFailed = -12;
    /**
     * These three codes are positive, unlike their neighbours, so testing errCode < 0 alone would
     * treat them as non-failures.
     */
    public final static int eErrTokenInvalid = 125;
    public final static int eErrGroupUnChange = 99;
    public final static int eErrGroupMemberUnChange = 169;
    public final static int eErrNeedInitPwd = -16; // 需要重设密码
    public final static int eErrPauseHttpTrans = -17; // WiFi通道被禁用
    public final static int eErrNeedResetPwd = -18; // 需要更改密码
    public final static int eErrLocalDiskFull = -19; // 存储空间不足


    /**
     * Eight-digit codes begin here; their order in the class does not follow their numeric values.
     */
    public static final int eErrWebInternal = 10000002;
    /** 不完整邮箱地址 */
    public static final int eErrorEmptyEmail = 10000026;
    /** 验证码错误或已过期 */
    public static final int eErrorVerifyCode = 10000006;
    /** 新设备登入 */
    public static final int eErrorNewDevice = 10000023;
    /** 验证码失效 */
    public static final int eErrorVerifyCodeTimeOut = 10000024;

    /**
     * 邮箱KEY失效
     */
    public static final int eErrorInvalidKey = 10009201;
    /**
     * 邮箱发信失败
     */
    public static final int eErrorEmailSendFail = 10009202;
    /**
     * 邮箱发信过于频繁
     */
    public static final int eErrorEmailSendFrequent = 10009203;
    /**
     * 邮箱发信超过限制
     */
    public static final int eErrorEmailSendOutLimit = 10009204;

    /** 不完整邮箱地址 */
    public static final int eErrorEmptyEnterpriseEmail = 10003035;

    /**
     * Falls in the same 10000xxx range as the login and verification codes around it.
     */
    public static final int eErrorTokenExpired = 10000017;

    /**
     * 登录相关error
     */
    public static final int eErrorLoginAccountNotExist = 10000015;
    /**
     * Belongs to the same login group as the account-not-exist code just above.
     */
    public static final int eErrorLoginErrorPwdErr = 10000016;
    public static final int eErrorLoginErrorAccountDisabled = 10000021;

    /**
     * The three password codes are consecutive, 10002009 to 10002011, so a range check can match
     * all three.
     */
    public static final int eErrorPwdRecur = 10002009;
    public static final int eErrorPwdFirstRecur = 10002010;
    public static final int eErrorPwdSecondRecur = 10002011;

   //群相关
    /**
     * 非群成员
     */
    public static final int eErrGroup = 10005001;
    /**
     * 非群主
     */
    public static final int eErrGroupHost = 10005002;
    /**
     * 非管理员
     */
    public static final int eErrGroupManage = 10005003;
    /**
     * 非群成员不能邀请入群
     */
    public static final int eErrGroupMember = 10005004;
    /**
     * 群主不能主动退群
     */
    public static final int eErrGroupHostLeave = 10005005;
    /**
     * 群成员数量超出限制
     */
    public static final int eErrGroupMemberCount = 10005006;
    /**
     * 群管理员数量超出限制
     */
    public static final int eErrGroupManageCount = 10005007;
    /**
     * 禁止陌生人加入该群聊
     */
    public static final int eErrGroupVerify = 10005008;
    /**
     * 群成员邀请入群需要审核
     */
    public static final int eErrNeedManageVerify = 10005009;
    /**
     * newTopic名字过长
     */
    public static final int eErrGroupNameIsLarge = 10005010;
    /**
     * newTopic通知过长
     */
    public static final int eErrGroupNoticeIsLarge = 10005011;
    /**
     * 已经在群成员中
     */
    public static final int eErrAlreadyInGroup = 10005012;

    /**
     * license过期
     */
    public static final int eErrorLicenseExpired = 10008005;


    /**
     * 应用中心，添加失败
     */
    public final static int WEB_ERR_REMINDER_ID_NOT_EXIST = 10003204;
    /**
     * 非法扩展
     */
    public final static int eErrExtDisable = 10009323;
    /**
     * 等待被邀请用户确认
     */
    public final static int eErrorWaitUserAgree = 10009322;
}
