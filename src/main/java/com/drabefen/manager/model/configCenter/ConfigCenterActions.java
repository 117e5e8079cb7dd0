/*
 * Holds the action strings that requests to the config center carry. Each constant's value is
 * spelled exactly like its name, so a caller can pass the constant where an action string is
 * expected and match replies against it by plain string equality.
 */
package com.drabefen.manager.model.configCenter;

/**
 * 配置中心接口请求所带的 action 常量
 */
public class ConfigCenterActions {
    /**
     * Posting actions with no description in this class; each value is the literal text of its
     * name.
     */
    public static final String ANALYSIS_POST_DEVICES = "ANALYSIS_POST_DEVICES";
    public static final String ANALYSIS_POST_ECHODELAY = "ANALYSIS_POST_ECHODELAY";

    /**
     * 获取配置中心的 token 的 action
     */
    public static final String OAUTH_GET_TOKEN = "OAUTH_GET_TOKEN";

    /**
     * 获取云端版本更新信息 action
     */
    public static final String ANALYSIS_CHECK_UPDATE = "ANALYSIS_CHECK_UPDATE";

    /**
     * The PRIVATE_CONFIG_ strings sit beside their non-prefixed counterparts (check update, local
     * features, net features) as a separate set of values. This class has no logic, so which of
     * the pair a request sends is decided by its callers.
     */
    public static final String PRIVATE_CONFIG_CHECKUPDATE = "PRIVATE_CONFIG_CHECKUPDATE";

    // 获取本地配置项 action
    public static final String CONFIG_QUERY_LOCALFEATURES = "CONFIG_QUERY_LOCALFEATURES";
    /**
     * Paired with CONFIG_QUERY_LOCALFEATURES above but a different string, so the two never match
     * each other.
     */
    public static final String PRIVATE_CONFIG_LOCALFEATURES = "PRIVATE_CONFIG_LOCALFEATURES";

    // 获取网页 控制项 action
    public static final String CONFIG_QUERY_NETFEATURES = "CONFIG_QUERY_NETFEATURES";
    public static final String PRIVATE_CONFIG_NETFEATURES = "PRIVATE_CONFIG_NETFEATURES";

    // V2_查询房间信息
    public static final String INTERFACE_QUERY_MEETINGROOMINFO_NEW = "INTERFACE_QUERY_MEETINGROOMINFO_NEW";
    /**
     * Room-info query without the _NEW suffix; it is a distinct string from
     * INTERFACE_QUERY_MEETINGROOMINFO_NEW, so the two are not interchangeable when matching.
     */
    public static final String INTERFACE_QUERY_MEETINGROOMINFO = "INTERFACE_QUERY_MEETINGROOMINFO";

    // V2_创建会议绑定信息
    public static final String INTERFACE_CREATE_BINDINFO = "INTERFACE_CREATE_BINDINFO";

    // V2_查询用户信息
    public static final String INTERFACE_QUERY_USERINFO = "INTERFACE_QUERY_USERINFO";

    // V2_编辑用户信息
    public static final String INTERFACE_EDIT_USERINFO = "INTERFACE_EDIT_USERINFO";

    // V2_查询用户等级
    public static final String INTERFACE_QUERY_USERLEVEL = "INTERFACE_QUERY_USERLEVEL";

    // V2_查询用户所有的会议室
    public static final String INTERFACE_QUERY_ALLMANAGERMEEINGROOM =  "INTERFACE_QUERY_ALLMANAGERMEEINGROOM";

    // V2_查询手机验证码
    public static final String INTERFACE_QUERY_MOBILECODE =  "INTERFACE_QUERY_MOBILECODE";

    // V2_创建用户
    public static final String INTERFACE_CREATE_USER_V2 =   "INTERFACE_CREATE_USER_V2";

    // 查询用户下所有的会议室信息
    public static final String    INTERFACE_QUERY_ALLMEETINGROOM =  "INTERFACE_QUERY_ALLMEETINGROOM";

    // 删除会议室
    public static final String INTERFACE_REMOVE_MEETINGROOM =  "INTERFACE_REMOVE_MEETINGROOM";

    // 创建会议室
    public static final String INTERFACE_CREATE_MEETINGROOM =  "INTERFACE_CREATE_MEETINGROOM";

    // 修改会议室
    public static final String INTERFACE_EDIT_MEETINGROOM =  "INTERFACE_EDIT_MEETINGROOM";

    // 查询提醒信息
    public static final String INTERFACE_QUERY_REMINDMESSAGE = "INTERFACE_QUERY_REMINDMESSAGE";

}
