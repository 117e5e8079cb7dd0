package com.zallavo.im.ui.search.enums;

/**
 * 搜索分类枚举
 */
public enum SearchCategoriesEnum {
    //全部
    ALL,
    //用户
    USER_INFO,
    //群組
    GROUP_LIST,
    //记录（单聊或群聊、全部）
    RECORD_ALL,
    /**
     * Record search limited to single chats.
     */
    RECORD_SINGLE,
    RECORD_GROUP,
    //相关记录（单聊或群聊）
    RELATED_RECORD_GROUP,
    RELATED_RECORD_SINGLE,
    //按日期查找
    BY_DATE,
    //按群成员查找
    BY_MEMBER,
    //外部联系人
    EXT_CONTACT,

    /**
     * Group member.
     */
    GROUP_MEMBER,
    //内部联系人
    CORP_USER,
    //日程
    SCHEDULE,

}
