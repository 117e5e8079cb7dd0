/*
 * Shared keys and codes for the app: Intent extra and action names, SharedPreferences keys,
 * request and result codes, and small integer enums for screen state, network type, window mode
 * and call type. The String and primitive fields are compile-time constants, so Java copies their
 * values into every class that reads them; after changing one, rebuild all users. Many groups
 * reuse the same small integers, so a value has meaning only when compared within its own group.
 */
package com.drabefen.fastmeetingcloud.util;

public class Constant {

    //和服务器交互
    //用户id
    public static final String INTENT_USER_ID = "userId";
    /**
     * Several keys here share strings with the third-party launch extras. "userName" equals the
     * middle-tier BUNDLE_USERNAME, and INTENT_EXTRA_ROOMID and INTENT_EXTRA_ROOM_PASSWORD equal
     * BUNDLE_ROOMID and BUNDLE_ROOM_PASSWORD, so a bundle forwarded whole by either launcher can
     * be read with these constants.
     */
    public static final String INTENT_USER_NAME = "userName";
    //房间id
    public static final String INTENT_EXTRA_ROOMID = "roomId";

    public static final String SP_CANCEL_TIP = "remind_tip";
    //房间密码登陆
    public static final String INTENT_EXTRA_ROOM_PASSWORD = "roomPassword";

    /**
     * These keys are spelled the same as their constant names, which keeps them apart from the
     * short lowercase keys above.
     */
    public static final String INTENT_EXTRA_ACCOUNT_LOGING_USERNAME = "INTENT_EXTRA_ACCOUNT_LOGING_USERNAME";
    public static final String INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD = "INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD";

    public static final String INTENT_ACCOUNT_AND_PASSWORD_LOGING = "INTENT_ACCOUNT_AND_PASSWORD_LOGING";
    /**
     * 登录的方式
     */
    public static final String INTENT_EXTRA_LOGIN_TYPE = "INTENT_EXTRA_LOGIN_TYPE";
    //创建会议
    public static final String INTENT_CREATER_ROOM = "INTENT_CREATER_ROOM";
    //编辑会议
    public static final String INTENT_EDIT_ROOM = "INTENT_EDIT_ROOM";

    public static final String INTENT_ACTION_EXC_ACCOUNT = "exc_action_accout";
    public static final String INTENT_EXC_USERNAME = "exc_username";
    public static final String INTENT_EXC_PASSWORD = "exc_password";
    public static final String INTENT_NAME_USER_SELECET = "userSelect";
    public static final String INTENT_NAME_DOC = "fileItem";
    /**
     * The request and reply codes form a pair; 101 stays clear of the platform's RESULT_OK (-1)
     * and RESULT_CANCELED (0).
     */
    public static final int ACTIVITY_REQUEST_PWD = 100;
    public static final int ACTIVITY_RESPONCE_PWD = 101;

    public static final String INTENT_ACTION_JOIN_MEETING = "INTENT_ACTION_JOIN_MEETING";
    public static final String INTENT_ACTION_ROOM_LIST_JOIN_MEETING = "INTENT_ACTION_ROOM_LIST_JOIN_MEETING";
    public static final String INTENT_ACTION_SEARCH_ROOM = "INTENT_ACTION_SEARCH_ROOM";
    public static final String FORM_THE_MEETING = "from_the_meeting";


    /**
     * Room-id counterpart of the exc_ account action above; it carries the id under exc_roomid.
     */
    public static final String INTENT_ACTION_EXC_ROOMID = "exc_action_roomid";
    public static final String INTENT_EXC_ROOMID = "exc_roomid";

    //房间列表
    public static final String INTENT_ACTION_ROOM_LIST = "INTENT_ACTION_ROOM_LIST";
    public static final String INTENT_ACTION_ROOM = "roomAction";
    public static final String INTENT_ACTION_ACCOUNT = "accountAction";

    public static final String INTENT_ACTION_LINK_MODE = "INTENT_ACTION_LINK_MODE";
    public static final String INTENT_LINK_SERVER = "linkServer";
    public static final String INTENT_LINK_ROOMID = "linkRoomId";
    public static final String INTENT_LINK_USERNAME = "linkUserName";
    public static final String INTENT_LINK_TYPE = "linkType";
    public static final String INTENT_LINK_USERPWD = "linkUserPwd";
    public static final String INTENT_LINK_ROOMPWD = "linkRoomPwd";

    public static final String INTENT_INPUTPWD_ACCOUNT = "pwdInAccout";
    public static final String INTENT_INPUTPWD_ROOMID = "pwdInRoomId";

    /**
     * Bundle keys are case-sensitive, so "username" here is a different key from
     * INTENT_USER_NAME's "userName".
     */
    public static final String INTENT_APP_USERNAME = "username";
    public static final String INTENT_APP_PASSWORD = "password";

    public static final String INTENT_LOCAL_USERID = "localUserId";

    public static final String FTP_SERVER = "reports.example";
    public static final String FTP_USERNAME = "<ftp-username>";
    public static final String FTP_PASSWORD = "<ftp-password>";

    public static final String FTP_REPORT_NAME = "Report.xml";

    public static final String FTP_CRASH_DIR = "android/crash";
    public static final String FTP_ANDROID_FEEDBACK_DIR = "android/manual";

    //主界面显示状态
    public static final int STATE_MAIN_VIDEO = 1;
    /**
     * Main-view states run from 1 (STATE_MAIN_VIDEO) to 4; none of them is 0.
     */
    public static final int STATE_MAIN_WHITE = 2;
    public static final int STATE_MAIN_SHARE = 3;
    //自己不接受视频状态
    public static final int STATE_MAIN_UNRECEIVE_VIDEO = 4;


    public static final String RECORD_STATE = "record_state";

    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;

    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;

    public static final int SELECT_DOCMENT_BY_ITEM = 3;

    /**
     * SELECT_VIDEO_RECORD is out of sequence with its neighbours, which run 1 to 5; all SELECT_
     * values are distinct, so a single request code identifies one of them.
     */
    public static final int SELECT_VIDEO_RECORD = 11;

    public static final int SELECT_WB_SMALL = 4;

    //选择白板操作后取消
    public static final int SELECT_WHITE_ITEM_CANCLE = 5;


    public static final String INTENT_CHAT_PUB = "isRoomPubChat";
    public static final String INTENT_CHAT_P2P = "isRoomP2PChat";

    public static final String INTENT_ACTION_TRYOUT_MEETING = "INTENT_ACTION_TRYOUT_MEETING";

    //第三方启动应用
    public static final String INTENT_APP_ACTION = "intent_app_action";

    /**
     * INTENT_APP_ACTION marks an account launch from StartTheMiddleTierActivity, and this one
     * marks a room launch from StartTheMeetingRoomActivity. Each is set on the Intent that starts
     * LoadingActivity.
     */
    public static final String INTENT_APP_ROOM_ACTION = "intent_app_room_action";

    /**
     * Kept as a String because StartTheMeetingRoomActivity passes it directly to setCurServer and
     * StartTheMiddleTierActivity puts it in the bundle as svrPort.
     */
    public static final String DEFAUL_PORT = "1089";

    public static final int VIDEO_DEFAULT = 4;

    public static final String IS_CALL = "is_call";

    public static final String IS_CALL_BUSY = "is_call_busy";

    public static final String USER_NAME = "user_name";

    public static final String ROOM_ID = "room_id";

    public static final String THE_CALL_TYPE = "the_call_type";

    public static final String IS_REBOOT_LOGIN = "is_reboot_login";

    public static final String INTENT_QQ_WX_LOGIN = "INTENT_QQ_WX_LOGIN";

    /**
     * Resource types 1 to 3, which the inline comments name as share, local video source and
     * whiteboard.
     */
    public static final int RESOUCE_TYPE_SHARESCREEN = 1;//共享

    public static final int RESOUCE_TYPE_LOCALVIDEO = 2;//本地视频源

    public static final int RESOUCE_TYPE_WHITEBROAD = 3;//白板

    /**
     * 201 and 202 are custom result codes that stay clear of RESULT_OK (-1) and RESULT_CANCELED
     * (0).
     */
    public static final int RESULT_CODE_SELECTED_USER = 201;//选中用户成功

    public static final int RESULT_CODE_CANCLE_USER = 202;//取消选中用户

    //网络状态
    public static final int NET_NONE = 1;

    /**
     * Network states start at 1 with NET_NONE, not at 0.
     */
    public static final int NET_WIFI = 2;

    public static final int NET_MOBILE = 3;

    public static final int NET_OTHER = 4;

    public static final String BROADCAST_INTENT_ENTER_MEETING = "BROADCAST_INTENT_ENTER_MEETING";
    public static final String BROADCAST_INTENT_USER_DATA_CHANGE = "BROADCAST_INTENT_USER_DATA_CHANGE";

    /**
     * Video window modes 1 to 5: full and exit for all windows, the same two for a single window,
     * then switch.
     */
    public static final int WND_VIDEO_ALL_FULL = 1;

    public static final int WND_VIDEO_ALL_EXIT = 2;

    public static final int WND_VIDEO_SINGLE_FULL = 3;

    public static final int WND_VIDEO_SINGLE_EXIT = 4;

    public static final int WND_VIDEO_SWITCH = 5;

    /**
     * These values overlap other groups: EDIT_ROOM and NORMAL_MEETING are both 2.
     */
    public static final int CREATE_ROOM = 1;

    public static final int EDIT_ROOM = 2;

    public static final int NORMAL_MEETING = 2;

    /**
     * Fixed at true with no setter, so every check on it takes the same branch.
     */
    public static final  boolean isStartRobotService = true;
    //Android 8.0 的 SDK 版本号
    public static final int SDK_ANDROID_8_0 = 26;

    //本地视频设置
    //默认显示最大数量
    public static final int VIDEO_DEFALUT_SCOLLER_COUNT = 3;

    //电话呼叫
    public static final int ID_CALL = 0;
    /**
     * Call codes overlap: ID_CALL and AUDIO_CALL are both 0, and COVERT_CALL equals VIDEO_CALL at
     * 1, so the context decides which meaning applies.
     */
    public static final int AUDIO_CALL = 0;
    public static final int VIDEO_CALL = 1;
    public static final int PHONE_CALL = 2;
    public static final int COVERT_CALL = 1;

    public static byte[] screenNums={1,2,4,6,9,12,16,25,36,49,64};

    //心跳 探测服务器连接
    //心跳服务器基本启动时间
    public static final int HST_CHECK_STEPTIME = 10000;
    //心跳服务器最长启动时间
    public static final int HST_CHECK_ALLTIME = 120000;
    //心跳工具基本启动时间
    public static final int TOOL_CHECK_STEPTIME = 10000;
    //心跳工具最长启动时间
    public static final int TOOL_CHECK_ALLTIME = 60000;

    //视频接收
    public static final int VIDEO_RECEIVE_NULL = 0;
    /**
     * Video receive settings run 0 to 2; apart from the call codes, this is the only group here
     * that starts at 0.
     */
    public static final int VIDEO_RECEIVE_WIFI_ONLY = 1;
    public static final int VIDEO_RECEIVE_WIFI_DATA = 2;

    //隐私协议
    public static final String URL_PRIVACY = "http://www.company.example/Privacy.html";

    //历史记录最大数量
    public static final int MAX_HIS_RECODR = 5;

    //视频播放大小
    public static final int SIZE_WIDTH = 320;
    /**
     * 320 by 240 is a 4:3 size.
     */
    public static final int SIZE_HEIGHT = 240;

    //sp标志
    public static final String SP_COMPANY_ID = "crashCompanyId";
    /**
     * SharedPreferences keys; the crash prefix keeps them distinct from the plain userId and
     * roomId extra names above.
     */
    public static final String SP_USER_ID = "crashUserId";
    public static final String SP_ROOM_ID = "crashRoomId";
    public static final String SP_CALL_SETTING = "callSetting";
}
