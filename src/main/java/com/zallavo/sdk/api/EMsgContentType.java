package com.zallavo.sdk.api;

/**
 * Message content kinds. ATTACHMENT and FILE are separate values, so a file message can arrive as
 * either one. Keep the order, since callers may depend on ordinal values.
 */
public enum EMsgContentType {
    MSG_TYPE_UNKNOW,               // 未知类型
    MSG_TYPE_TXT,                  // 文本类型
    MSG_TYPE_SYS_EMOTION,          // 系统表情
    MSG_TYPE_USER_EMOTION,         // 用户自定义表情
    MSG_TYPE_IMAGE,                // 图片类型
    MSG_TYPE_AUDIO,                // 音频类型
    MSG_TYPE_VIDEO,                // 视频类型
    MSG_TYPE_LOCATION,             // 位置类型
    MSG_TYPE_LINKCARD,             // 链接卡片类型
    MSG_TYPE_REDPACKET,            // 红包卡片类型
    MSG_TYPE_NAMECARD,             // 个人名片类型
    MSG_TYPE_TIPS,                 // tips类型消息
    MSG_TYPE_ATTACHMENT,           // 强规则附件类型
    MSG_TYPE_FILE,                 // 文件类型
    MSG_TYPE_REFERENCE,            // 引用类型
}
