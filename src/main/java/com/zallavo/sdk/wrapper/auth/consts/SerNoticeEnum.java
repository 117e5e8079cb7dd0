/*
 * Server notice kinds; the number beside each constant matches its ordinal.
 */
package com.zallavo.sdk.wrapper.auth.consts;

public enum SerNoticeEnum {
    eEmpty,                // 0 空类型
    eNoticeSrvMaintain,    // 1 IM服务维护
    eNoticeBeKicked,       // 2 被踢下线
}
