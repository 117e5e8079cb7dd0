/*
 * Holds event names as public string constants, grouped by block comments under the component each
 * set belongs to; the class has no methods or state.
 */
package com.zallavo.sdk.interprocess;

public class EventNames {
    /******
     * KKAccountMgr
     */
    // 登录事件广播
    public final static String LOGIN_EVENT = "login_event";
    //消息
    public final static String CHAT_MSG = "chat_msg";
    //会话事件
    public final static String CONVERSATION_EVENT = "conversation_event";
    //聊天消息已读未读状态变化
    public final static String CHAT_MSG_READ_STATUS = "chat_msg_readstatu";
    //chat详情
    public final static String CHAT_INFO = "chat_info";
    //传输文件消息取消
    public final static String TRANS_MSG_EVENT = "trans_msg_event";
    //内存级别
    public final static String LOAD_CACHE_INIT = "load_cache_init";
    //文件相关操作事件
    public final static String FILE_EVENT = "file_event";


    /*****
     * KKRequestMgr
     */
    public final static String REQUEST_RESULT = "request_result";
    /**
     * Most values in this class equal the constant name in lower case, as in this block; some do
     * not, so code that matches on the raw string must use the value, not the name.
     */
    public final static String REQUEST_LIST_RESULT = "request_list_result";
    public final static String ON_DEPT_LIST = "on_dept_list";
    public final static String SEARCH_USER = "search_user";
    public final static String SEARCH_REMINDER = "search_reminder";

    public final static String ON_RESET = "on_reset";

    public final static String LOGINED_UID_SAVE = "logined_uid_save";

    /**
     * camelCase value, one that does not follow the lower-case pattern.
     */
    public final static String CORP_CFG = "corpCFG";

    public final static String LOGIN_C_REP="login_c_rep";
    /*****
     * KKGroupMgr
     */
    public final static String GROUP_GET_INFO = "group_get_info";
    public final static String GROUP_LIST_GET_INFO = "group_list_get_info";
    public final static String GROUP_MEMBER_GET_LIST = "group_member_get_list";
    public final static String DELETE_GROUP_NOTIFY = "delete_group_notify";
    public final static String UPDATE_GROUP_NOTIFY = "update_group_notify";
    public final static String ON_BE_KICKED_NOTICE = "on_be_kicked_notice";
    public final static String ON_AES_KEY_CHANGE = "on_aes_key_change";
    /*****
     * KKMiscHttpMgr
     */

    public final static String MISC_HTTP_RESULT = "misc_http_result";

    /*****
     * KKMsgCloudMgr
     */
    public final static String MISC_CLOUD_CHANGE = "misc_cloud_change";

    /*****
     * KKMsgClusterMgr
     */
    public final static String MISC_CLUSTER_CHANGE = "misc_cluster_change";
    public final static String MISC_REPORT_SENSITIVE = "misc_report_sensitive";

    /*****
     * KKMsgNoticeReadStatusMgr
     */

    public final static String NOTICE_READ_STATUS = "notice_read_status";

    /******
     * KKMsgClusterListMgr
     */
    public final static String MISC_CLUSTER_LIST = "misc_cluster_list";

    /******
     * KKOutContactMgr
     */
    public final static String EXT_CONTACT_CHANGE = "ext_contact_change";
    public final static String EXT_CONTACT_ADD_RESULT = "ext_contact_add_result";
    public final static String EXT_CONTACT_REMOVE_RESULT = "ext_contact_remove_result";


    /*********
     * AccountManager
     */
    public final static String ACCOUNT_DATA_UID = "account_data_uid";
    /**
     * Account data names; together with ACCOUNT_DATA_UID above and ACCOUNT_DATA_CID below, their
     * values share the account_data_ prefix.
     */
    public final static String ACCOUNT_DATA_TOKEN = "account_data_token";
    public final static String ACCOUNT = "account";
    public final static String LOGIN_STATUS = "login_status";
    public final static String LOGOUT_EVENT = "logout_event";//退出

    public final static String ON_ERASE_REQ = "on_erase_req";//清除应用数据的请求
    public final static String ON_ERASE_RESP = "on_erase_resp";//清除应用数据的响应

    public final static String DEPT_GET_USERS = "dept_get_users";//获取部门成员
    public final static String DEPT_GET_INFOS = "dept_get_infos";//获取部门
    public final static String DEPT_GET_TREE = "dept_get_tree";//获取部门树节点

    public final static String DEPT_CHECK_UPDATE = "dept_check_update";//部门成员差量更新

    public final static String DEPT_GET_UPDATE_PROGRESS = "dept_get_update_progress";//差量更新部门成员进度信息





    /**
     * Constants from here on are declared public static final instead of public final static; the
     * two modifier orders mean the same.
     */
    public static final String CORP_GET_INFO = "corp_get_info"; // 更新Corp info的Event
    public static final String REFRESH_TOKEN = "refresh_token";// refresh token的Event
    public static final String OFFLINE_LOGIN = "offline_login"; // 离线登录的Event
    public static final String ACCOUNT_DATA_CID = "account_data_cid";
    public static final String ACCOUNT_DATA_CHANGE = "account_data_change"; // 切换账号成功的Event
    public static final String GET_USERINFOS = "get_userinfos"; //以下是详细的用户信息的Event
    /**
     * camelCase value, another exception to the lower-case pattern.
     */
    public static final String SER_NOTICE = "serNotice";
    public static final String UPDATE_UINFO = "update_uinfo";
    public static final String GET_USER_DETAIL = "get_user_detail";
    public static final String USER_STATUS = "user_status"; // 用户状态改变             userstatus : {0:OFFLINE,1:ONLINE}
    public static final String ON_KICK_OTHER_CLIENT_USER = "on_kick_other_client_user";  // 用户在其他的某个客户端登录，把当前客户端踢下线 , (onKickOtherClientUser), clienttype : {0:pc,1:android,2:ios}
    public static final String ON_GET_USER_CUSTOM_SETTING = "on_get_user_custom_setting"; //定制手机通讯录，帐号都符合时，配置使能
    public static final String ACC_IP = "acc_ip"; //           --accIP --> 连接acc地址ip
    public static final String ACC_PORT = "acc_port"; //       --accPort --> 连接acc地址端口
    public static final String ON_USER_CORPS = "on_user_corps"; // 查询我的所有企业信息
    public static final String VIDEO_CONFERENCE = "video_conference"; // 视频会议
    public static final String ON_WEIYI_CREATE = "on_weiyi_create";  // 创建会议
    public static final String ON_WEIYI_INVITE = "on_weiyi_invite"; // 邀请别人或别人邀请自己
    public static final String ON_WEIYI_INVITE_NOTICE = "on_weiyi_invite_notice"; // 被拉进会议
    public static final String ON_WEIYI_MY_INVITATION = "on_weiyi_my_invitation"; // 自己被邀请 : 收到未处理会议信息
    /**
     * Its value is the same string as ON_WEIYI_INVITE_NOTICE and does not follow its own constant
     * name, so both constants carry one value.
     */
    public static final String ON_WEIYI_INVITE_NOTICE_ALT = "on_weiyi_invite_notice"; // 自己邀请别人进会议, 收到服务器的已经进入了会议信息
    public static final String ON_WEIYI_CANCEL_NOTICE = "on_weiyi_cancel_notice"; // 会议取消
    public static final String ON_WEIYI_NO_RESPONSE_NOTICE = "on_weiyi_no_response_notice"; // 忽略他人邀请
    /**
     * Last of the on_weiyi_ names; every one of them keeps that prefix in its value.
     */
    public static final String ON_WEIYI_HANG_UP_NOTICE = "on_weiyi_hang_up_notice";
}
