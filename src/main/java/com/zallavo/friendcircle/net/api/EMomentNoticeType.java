/*
 * Two notice kinds; removeNotices sends a constant's ordinal, 0 or 1, as its type.
 */
package com.zallavo.friendcircle.net.api;

public enum EMomentNoticeType {
    MOMENT_NOTICE_TYPE,//表示朋友圈有动态时的提示
    RELATED_COMMENT_TYPE//表示有关联评论时的提示
}
