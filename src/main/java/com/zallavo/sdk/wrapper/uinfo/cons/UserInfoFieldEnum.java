package com.zallavo.sdk.wrapper.uinfo.cons;

/**
 * Reordering these constants changes their ordinal() values.
 */
public enum UserInfoFieldEnum {
    enName,//英文名
    gender,//性别
    email,//邮箱
    workNo,//工号
    mobile,//手机号码
    tel,//工作电话
    avatar,//头像
    sign//签名档
}
