package com.zallavo.sdk.wrapper.msg;

/**
 * Notification settings shared by message notices.
 */
public class MsgNoticeConfig {
    /**
     * Notification id of a notice that does not take an id of its own (see NoticeInfo).
     */
    public static final int DEFAULT_NOTICE_TYPE_ID = 1;
}
