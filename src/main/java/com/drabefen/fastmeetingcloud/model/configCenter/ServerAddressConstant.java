/*
 * Names the server interfaces used by config, analysis, OAuth and account requests. Each value
 * repeats its constant's name exactly. That means callers pass the name string itself, and
 * renaming a constant without changing its string keeps the value the same.
 */
package com.drabefen.fastmeetingcloud.model.configCenter;

/**
 * Holds only static String constants; nothing here builds a URL from them.
 */
public class ServerAddressConstant {

    // 高级设置接口地址
    public static final String CONFIG_QUERY_LOCALFEATURES = "CONFIG_QUERY_LOCALFEATURES";
    // 获取高级设置接口地址点
    public static final String CONFIG_QUERY_NETFEATURES = "CONFIG_QUERY_NETFEATURES";
    // 私有云高级设置接口地址
    public static final String PRIVATE_CONFIG_LOCALFEATURES = "PRIVATE_CONFIG_LOCALFEATURES";
    // 私有云获取高级设置接口地址点
    public static final String PRIVATE_CONFIG_NETFEATURES = "PRIVATE_CONFIG_NETFEATURES";
    // 私有云自动更新检测
    public static final String PRIVATE_CONFIG_CHECKUPDATE = "PRIVATE_CONFIG_CHECKUPDATE";
    // 回音延时测试点
    public static final String ANALYSIS_POST_ECHODELAY = "ANALYSIS_POST_ECHODELAY";
    // 产品硬件，软件测试
    public static final String ANALYSIS_POST_DEVICES = "ANALYSIS_POST_DEVICES";
    // 检测更新
    public static final String ANALYSIS_CHECK_UPDATE = "ANALYSIS_CHECK_UPDATE";
    // 获取OAuth的鉴权
    public static final String OAUTH_GET_TOKEN = "OAUTH_GET_TOKEN";
    // 创建绑定信息的第三方
    public static final String INTERFACE_CREATE_BINDINFO = "INTERFACE_CREATE_BINDINFO";
    // 注册用户
    public static final String INTERFACE_CREATE_USER_V2 = "INTERFACE_CREATE_USER_V2";
    /**
     * Value repeats the constant name, the same as every entry above.
     */
    public static final String INTERFACE_QUERY_REMINDMESSAGE = "INTERFACE_QUERY_REMINDMESSAGE";
    /**
     * Value repeats the constant name, the same as every entry above.
     */
    public static final String INTERFACE_QUERY_MOBILECODE = "INTERFACE_QUERY_MOBILECODE";
    // 获取用户信息
    public static final String INTERFACE_QUERY_USERINFO = "INTERFACE_QUERY_USERINFO";
    // 获取用户管理的所有会议室
    public static final String INTERFACE_QUERY_ALLMANAGERMEEINGROOM = "INTERFACE_QUERY_ALLMANAGERMEEINGROOM";
    // 创建会议室
    public static final String INTERFACE_CREATE_MEETINGROOM = "INTERFACE_CREATE_MEETINGROOM";
    // 编辑会议室信息
    public static final String INTERFACE_EDIT_MEETINGROOM = "INTERFACE_EDIT_MEETINGROOM";
    /** 获取所有会议室 */
    public static final String INTERFACE_QUERY_ALLMEETINGROOM = "INTERFACE_QUERY_ALLMEETINGROOM";
    // 获取会议室信息
    public static final String INTERFACE_QUERY_MEETINGROOMINFO = "INTERFACE_QUERY_MEETINGROOMINFO";
    // 获取会议室信息（新接口）
    public static final String INTERFACE_QUERY_MEETINGROOMINFO_NEW = "INTERFACE_QUERY_MEETINGROOMINFO_NEW";
    // 删除会议室
    public static final String INTERFACE_REMOVE_MEETINGROOM = "INTERFACE_REMOVE_MEETINGROOM";
}
