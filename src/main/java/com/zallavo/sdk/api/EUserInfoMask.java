package com.zallavo.sdk.api;

/**
 * Names single user-info fields, for example to choose which ones to update. NONE selects no field
 * and is first, with ordinal 0. Append new values to keep existing ordinals stable.
 */
public enum EUserInfoMask {
    EUSER_INFO_MASK_NONE,               // 空
    EUSER_INFO_MASK_CID,                // 所属组织cid
    EUSER_INFO_MASK_UID,                // 用户id
    EUSER_INFO_MASK_GENDER,             // 性别
    EUSER_INFO_MASK_STATUS,             // 状态
    EUSER_INFO_MASK_NAME,               // 中文名
    EUSER_INFO_MASK_NAME_OF_SHORT_PY,   // 中文名简拼
    EUSER_INFO_MASK_NAME_OF_FULL_PY,    // 中文名全拼
    EUSER_INFO_MASK_AVATAR,             // 用户头像
    EUSER_INFO_MASK_MOBILE,             // 手机号码
    EUSER_INFO_MASK_BIRTH,              // 生日
    EUSER_INFO_MASK_EN_NAME,            // 英文名
    EUSER_INFO_MASK_EMAIL,              // 邮箱
    EUSER_INFO_MASK_TEL,                // 固话
    EUSER_INFO_MASK_SIGN,               // 个性签名
    EUSER_INFO_MASK_DESP,               // 自我描述
    EUSER_INFO_MASK_NATION,             // 国家
    EUSER_INFO_MASK_PROVINCE,           // 省
    EUSER_INFO_MASK_CITY,               // 市
    EUSER_INFO_MASK_COUNTY,             // 区县
    EUSER_INFO_MASK_ADDR,               // 地址
    EUSER_INFO_MASK_ACCOUNT,            // 账号
}
