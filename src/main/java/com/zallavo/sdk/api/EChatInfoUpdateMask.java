/*
 * Six constants from ALL to COUNT; COUNT's ordinal 5 equals the number of constants declared
 * before it.
 */
package com.zallavo.sdk.api;

public enum EChatInfoUpdateMask {
    ECHATINFOUPDATEMASKALL,              ///< 全部
    ECHATINFOUPDATEMASKDRAFT,            ///< 草稿
    ECHATINFOUPDATEMASKISSTICKY,         ///< 置顶
    ECHATINFOUPDATEMASKMUTENOTIFY,       ///< 静音
    ECHATINFOUPDATEMASKSTICKYTIME,       ///< 置顶时间
    ECHATINFOUPDATEMASKCOUNT,            ///< 计数
}
