package com.zallavo.sdk.api;

/**
 * Server-side lifecycle of a message after it has been created.
 */
public enum ESrvMsgStatus {
    EINIT,          // 新消息
    EUPDATED,       // 已更新
    ERECALLED,      // 已撤消
    EDELETED,       // 已删除
}
