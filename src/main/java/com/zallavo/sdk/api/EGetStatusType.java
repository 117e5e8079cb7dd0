/*
 * Two constants: GET_READ_USER_NUM has ordinal 0, GET_READ_USER_LIST ordinal 1.
 */
package com.zallavo.sdk.api;

public enum EGetStatusType {
    GET_READ_USER_NUM,      // 只获取已读未读人数
    GET_READ_USER_LIST,     // 获取已读未读人名单
}
