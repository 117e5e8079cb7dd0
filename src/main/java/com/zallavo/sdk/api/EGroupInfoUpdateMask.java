/*
 * Eleven constants from EGROUPINFOUPDATEMASKALL to EGROUPINFOUPDATEMASKCOUNT; COUNT's ordinal 10
 * equals the number declared before it, so inserting a constant before COUNT raises that ordinal
 * by one.
 */
package com.zallavo.sdk.api;

public enum EGroupInfoUpdateMask {
    EGROUPINFOUPDATEMASKALL,              // 全部
    EGROUPINFOUPDATEMASKGROUPNAME,        // 群名
    EGROUPINFOUPDATEMASKGROUPNICKNAME,    // 群昵称
    EGROUPINFOUPDATEMASKANNOUNCEMENT,     // 群公告
    EGROUPINFOUPDATEMASKMEMBERNUMLIMIT,   // 群人数限制
    EGROUPINFOUPDATEMASKHISTORYSETTING,   // 群消息漫游
    EGROUPINFOUPDATEMASKINVITESETTING,    // 群邀请设置
    EGROUPINFOUPDATEMASKVALIDATESETTING,  // 群验证设置
    EGROUPINFOUPDATEMASKICON,             // 群icon
    EGROUPINFOUPDATEMASKMEMBERCOUNT,      // 员工数
    EGROUPINFOUPDATEMASKCOUNT,            // 计算
}
