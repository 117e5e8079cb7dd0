/*
 * Five conversation kinds, the type of ConvDto's conversationType; ECONV_TYPE_UNKNOWN comes first,
 * ordinal 0.
 */
package com.zallavo.sdk.api;

public enum EConvType {
    ECONV_TYPE_UNKNOWN,               // 未知
    ECONV_TYPE_SINGLE,                // 单聊
    ECONV_TYPE_GROUP,                 // 群
    ECONV_TYPE_SYSTEM,                // 系统消息
    ECONV_TYPE_COLLECTION,            // 消息收藏
}
