/*
 * Keeps analytics settings read from a Bundle plus a version string, and defines the event id
 * strings used to mark user actions. initUMSData fills the five static fields, and the getters
 * just return them. The getters therefore yield null until initUMSData has run with a non-null
 * bundle and a non-empty version. The event ids are grouped by screen or feature and mostly take a
 * lowercase prefix_action form. A few ids are capitalized instead.
 */
package com.drabefen.fastmeetingcloud.util;

import android.os.Bundle;
import android.text.TextUtils;

import com.drabefen.log.Logger;

/**
 * 标记对应的事件点id
 */

public class UmsUtils {

    /**
     * Read from the bundle key UMS_APPKEY. Like the other four settings, it is static state
     * written only by initUMSData.
     */
    private static String appKey;
    private static String appID;
    private static String channel;
    private static String baseUrl;
    private static String versionName;

    public static String getAppKey() {
        return appKey;
    }

    public static String getVersionName() {
        return versionName;
    }

    public static String getChannel() {
        return channel;
    }

    public static String getAppID(){
        return appID;
    }

    public static String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Both guards must pass or nothing changes: a null bundle or an empty version leaves earlier
     * values in place. A key missing from the bundle sets that field to null, because
     * Bundle.getString returns null for absent keys.
     */
    public static void initUMSData(Bundle bundle, final String version) {
        if (bundle != null && !TextUtils.isEmpty(version)) {
            appKey = bundle.getString("UMS_APPKEY");
            appID = bundle.getString("APP_ID");
            channel = bundle.getString("CHANNEL");
            baseUrl = bundle.getString("BASE_URL");
            versionName = version;
            // Logs all five values on one line under the UmsXml tag, which makes a missing bundle
            // key show up as null.
            Logger.info("UmsXml", "initUMSData() appKey=" + appKey + " appID=" + appID + " channel=" + channel + " baseUrl=" + baseUrl + " vsersionName=" + versionName);
        }
    }

    /*----------- [Common] -----------*/

    /***
     * [Common] 启动APP
     */
    public static final String EVENT_APP_LAUNCH = "app_launch";

    /*--------- [欢迎] ------------*/

    public static final String EVENT_HOME_LOAD = "home_load";

    /**
     * Welcome group, home_ prefix. Each id value in this class appears only once, so no two
     * constants name the same event, and any new constant must keep that true.
     */
    public static final String EVENT_HOME_LOGIN = "home_login";

    /**
     * home_join is distinct from meeting_join in the meeting-list group, even though both end in
     * join.
     */
    public static final String EVENT_HOME_JOIN = "home_join";

    /**
     * The last of the four home_ ids: load, login, join and demo.
     */
    public static final String EVENT_HOME_DEMO = "home_demo";

    /*--------- [登录] ------------*/

    /***
     * [登录] 账号登录
     */
    public static final String EVENT_LOGIN_LOAD = "login_load";

    /****
     * [登录]-QQ登录
     */
    public static final String EVENT_LOGIN_QQ = "login_qq";

    /***
     * [登录]-微信登录
     */
    public static final String EVENT_LOGIN_WECHAT = "login_wechat";

    /***
     * [登录]-忘记密码
     */
    public static final String EVENT_LOGIN_FORGET = "login_forget";

    /***
     * [登录]-注册账号
     */
    public static final String EVENT_LOGIN_REGISTER = "login_register";

    /***
     * [登录]-登录
     */
    public static final String EVENT_LOGIN_LOGIN = "login_login";

    /***
     * [登录]-登录成功
     */
    public static final String EVENT_LOGIN_SUCCESS = "login_ok";

    /*--------- [注册] ------------*/

    public static final String EVENT_REGISTER = "sign_up";

    /**
     * The phone-registration ids use the phone_register_ prefix, unlike EVENT_REGISTER, whose
     * value sign_up carries no register prefix.
     */
    public static final String EVENT_REGISTER_PHONE_LOAD = "phone_register_load";

    public static final String EVENT_REGISTER_PHONE_GETPWD = "phone_register_getpwd";

    /**
     * Like the other two ids in the phone_register_ set, this one differs only in its final
     * segment.
     */
    public static final String EVENT_REGISTER_PHONE_AGREEMENT = "phone_register_agreement";

    /**
     * The three register_ok_ ids differ only in their suffix: start, login and load.
     */
    public static final String EVENT_REGISTER_OK_START = "register_ok_start";

    public static final String EVENT_REGISTER_OK_LOGIN = "register_ok_login";

    /**
     * Its value is register_ok_load, so its suffix order matches register_ok_start and
     * register_ok_login rather than a load-first form.
     */
    public static final String EVENT_REGISTER_OK_LOAD = "register_ok_load";

    /*--------- [设置] ------------*/

    /***
     * [设置] --正常加载
     */
    public static final String EVENT_SEETING_LOAD = "setting_load";

    /***
     * [设置] --接收和拒绝
     */
    public static final String EVENT_SEETING_RECEIVE = "setting_receive";

    /***
     * [设置] --仅在WIFI下接收
     */
    public static final String EVENT_SEETING_RECEIVE_WIFI = "setting_receive_wifi";

    /***
     * [设置] --在WIFI和移动网络下接收
     */
    public static final String EVENT_SEETING_RECEIVE_WIFI_MOBILE = "setting_receive_wifiandmobile";

    /***
     * [设置] --从不接收远投文件
     */
    public static final String EVENT_SEETING_RECEIVE_NO = "setting_receive_no";


    /***
     * [设置] --加载时自动接收
     */
    public static final String EVENT_SEETING_RECEIVE_LOAD = "setting_receive_load";

    /***
     * [设置] --我的设备（绑定手机/更换手机号码)【创建】
     */
    public static final String EVENT_BACK_MORE_MY_DEVICE = "setting_myDevice";

    /***
     * [设置] --意见反馈
     */
    public static final String EVENT_SEETING_FEEDBACK = "setting_feedback";

    /***
     * [设置] -- 通话中
     */
    public static final String EVENT_SEETING_CALLING = "setting_calling";

    /***
     * [设置] --远投调研
     */
    public static final String EVENT_SEETING_TELEINVESTIGATION = "setting_teleinvestigation";

    /***
     * [设置] -- 关于
     */
    public static final String EVENT_SEETING_ABOUT = "setting_about";

    /***
     * [设置] -- 隐私条款
     */
    public static final String EVENT_SEETING_ABOUT_PRIVACY = "setting_about_privacy";


    /***
     * [设置] -- 退出
     */
    public static final String EVENT_SEETING_QUIT = "setting_quit";


    /*--------- [会议 ] ----------*/

    public static final String EVENT_BACK_PARTICIPANT_VIEWING = "attendees_participant_viewing";

    /**
     * [会议列表] --加载
     */
    public static final String EVENT_MEETING_ROOM_LIST_LOAD = "meeting_load";

    /***
     * [会议列表] --加入
     */
    public static final String EVENT_MEETING_ROOM_LIST_JOIN = "meeting_join";

    /***
     * [会议列表] --加入会议成功
     */
    public static final String EVENT_MEETING_ROOM_LIST_JOIN_OK = "meeting_join_ok";

    /***
     * [会议列表] --搜索
     */
    public static final String EVENT_MEETING_ROOM_LIST_SEARCH = "meeting_search";

    /***
     * [会议列表] --搜索结果
     */
    public static final String EVENT_MEETING_ROOM_LIST_SEARCH_OK = "meeting_search_ok";


    /***
     * [会议列表] -- 联系人组入口
     */
    public static final String EVENT_MEETING_ROOM_LIST_CONTACTS = "meeting_contact";

    /***
     * [会议列表] --创建 / 发起
     */
    public static final String EVENT_MEETING_ROOM_LIST_CREATE = "meeting_create";

    /***
     * [会议列表] --正常进会或者创建会议
     */
    public static final String EVENT_MEETING_ROOM_LIST_LAUNCH = "meeting_launch";

    /***
     * [会议列表] --创建会议返回
     */
    public static final String EVENT_MEETING_ROOM_LIST_CREATE_OK = "meeting_create_ok";


    /***
     * [会议列表] --取消创建会议
     */
    public static final String EVENT_MEETING_ROOM_LIST_CREATE_CANCEL = "meeting_create_cancel";

    /**** [全屏] ********/

    //全屏
    public static final String EVENT_FULL_SCREEN = "full_screen";

    /*---------- [旋转屏幕] --------------*/
    public static final String EVENT_SETTING_SCREEN_VERTICAL = "Setting_Screen_Vertical";
    /**
     * Unlike most ids here, the rotation ids begin with capital letters. Java string comparison is
     * case-sensitive, so the exact case must be kept wherever these ids are matched.
     */
    public static final String EVENT_SETTING_SCREEN_HORIZONTAL = "Setting_Screen_Horizontal";
    /**
     * Same capitalized Setting_Screen_ form as its two neighbours, with Rotate_Open as the suffix.
     */
    public static final String EVENT_SETTING_SCREEN_ROTATE_OPEN = "Setting_Screen_Rotate_Open";

    /*-----------[联系人发起/接听] ----------------------*/

    /***
     * [联系人] -语音
     */
    public static final String EVENT_CONTACT_CALL_VOICE = "contact_voice";

    /***
     * [联系人] -视频
     */
    public static final String EVENT_CONTACT_CALL_VIDEO = "contact_video";

    /***
     * [联系人] -接听
     */
    public static final String EVNET_CONTACT_CALL_ANSWER = "contact_call_answer";

    /***
     * [联系人] -取消／拒绝
     */
    public static final String EVENT_CONTACT_CALL_REFUSE = "contact_call_refuse";

    /***
     * [联系人] -主动拨叫的取消
     */
    public static final String EVENT_CONTACT_CALL_MYCHANGE = "contact_call_mychange";

    /***
     * [联系人] -挂断电话
     */
    public static final String EVENT_CONTACT_CALL_ENDING = "contact_ending";


    /*----------- [联系人群组发起/接听] ----------------------*/

    /***
     * [联系人]-进入群组发起
     */
    public static final String EVENT_CONTACT_ENTER_GROUP = "contact_group";

    /***
     * [联系人]-点击搜索
     */
    public static final String EVENT_CONTACT_ENTER_SEARCH = "contact_search";

    /***
     * [联系人] -群组语音
     */
    public static final String EVENT_CONTACT_GROUP_VOICE = "contact_group_voice";

    /***
     * [联系人] -群组语视频
     */
    public static final String EVENT_CONTACT_GROUP_VIDEO = "contact_group_video";

    /***
     * [联系人]-群组取消
     */
    public static final String EVENT_CONTACT_GROUP_DELETE = "contact_group_delete";

    /***
     * [联系人]-群组发起会议
     */
    public static final String EVENT_CONTACT_GROUP_CREATE = "contact_group_create";


    /***
     * [联系人]-群组添加
     */
    public static final String EVENT_CONTACT_GROUP_NEW = "contact_group_new";

    /***
     * [联系人] -主动拨叫的取消
     */
    public static final String EVENT_CONTACT_GROUP_CALL_MYENDING = "contact_group_call_myending";


    /*--------- [电话会议] ------------*/
    /***
     * [电话会议]
     */
    public static final String EVENT_MORE_TELECONFERENCE = "more_teleconference";

    /****
     * [电话会议]-添加
     */
    public static final String EVENT_MORE_TELECONFERENCE_ADD = "more_teleconference_add";

    /***
     * [电话会议]-联系人
     */
    public static final String EVENT_MORE_TELECONFERENCE_CONTACT = "more_teleconference_contact";

    /***
     * [电话会议]-多人通话
     */
    public static final String EVENT_MORE_TELECONFERENCE_MULTICALL = "more_teleconference_multicall";

    /***
     * [电话会议]-单人/多人通话
     */
    public static final String EVENT_MORE_TELECONFERENCE_CALL = "more_teleconference_call";

    /***
     * [电话会议]-保存
     */
    public static final String EVENT_MORE_TELECONFERENCE_SAVE = "more_teleconference_save";

    /***
     * [电话会议]-编辑
     */
    public static final String EVENT_MORE_TELECONFERENCE_ALTER = "more_teleconference_alter";

    /**
     * ----------会议【非电话】*-----------------
     */

    /*--------- [主持人] ------------*/

    /***
     * [主持人] -演讲者列表
     */
    public static final String EVENT_MORE_LOAD = "more_load";
    /***
     * [主持人] --观众列表
     */
    public static final String EVENT_MORE_VISITOR = "more_visitor";

    /***
     * [主持人] --管理
     */
    public static final String EVENT_MORE_PRESENTER = "more_presenter";

    /***
     * [主持人] --会议信息
     */
    public static final String EVENT_MORE_ROOMINFO_HOST = "more_roominfo_host";

    /**
     * more_host has no doc comment of its own. It sits in the host group next to
     * more_roominfo_host.
     */
    public static final String EVENT_MORE_HOST = "more_host";


    /*--------- [演讲者] ------------*/

    /***
     * [演讲者] -退出演讲者
     */
    public static final String EVENT_MORE_PRESENTER_PRESENTER = "more_presenter_presenter";

    /***
     * [演讲者] --参会者列表
     */
    public static final String EVENT_MORE_ATTENDEE = "more_attendee";

    /***
     * [演讲者] --特权变更
     */
    public static final String EVENT_MORE_PRESENTER_HOST = "more_presenter_host";

    /***
     * [演讲者] --邀请演讲者（与参会者列表泳道一致)
     */
    public static final String EVENT_MORE_PRESENTER_ATTENDEE = "more_presenter_attendee";

    /***
     * [演讲者] --会议信息
     */
    public static final String EVENT_MORE_ROOMINFO_PRESENTER = "more_roominfo_presenter";

    /*--------- [参会者] ------------*/

    /***
     * [参会者] --会议信息
     */
    public static final String EVENT_MORE_ROOMINFO_ATTENDEE = "more_roominfo_attendee";


    /*--------- [观众] ------------*/

    /***
     * [观众] --会议信息
     */
    public static final String EVENT_MORE_ROOMINFO_VISITOR = "more_roominfo_visitor";

    /***
     * [订阅] 订阅某个人
     */
    public static final String EVENT_VIDEO_MENU_VIDEO = "attendees_menu_video";


    /**
     * The video-menu ids all start with attendees_menu_, the same prefix as attendees_menu_video
     * above.
     */
    public static final String EVENT_VIDEO_MENU_AUDIO = "attendees_menu_audio";

    public static final String EVENT_VIDEO_MENU_AV = "attendees_menu_av";

    /**
     * attendees_menu_full is separate from the full_screen id of the full-screen group.
     */
    public static final String EVENT_VIDEO_MENU_FULL = "attendees_menu_full";

    /**
     * The constant name is spelled LAOD, but the value is attendees_menu_load. Callers must use
     * the name exactly as written.
     */
    public static final String EVENT_VIDEO_MENU_LAOD = "attendees_menu_load";

    /***
     * [订阅]点击切人
     */
    public static final String EVENT_VIDEO_MENU_SWITCH = "attendees_menu_switch";


    /*[演讲人授权参会]*/

    /***
     * [参会者] --申请成为演讲人
     */
    public static final String EVENT_VIDEO_MENU_ALLOW_PRESENT = "attendees_menu_allowpresent";


    /*******************************************衍生页**************************************************/

    //-------会议列表------------
    public static final String EVENT_ATTENDEES_HOST = "attendees_host";

    /**
     * The four role ids attendees_host, attendees_attendee, attendees_visitor and
     * attendees_presenter differ only in their role suffix, one id per role.
     */
    public static final String EVENT_ATTENDEES_ATTENDEE = "attendees_attendee";

    public static final String EVENT_ATTENDEES_VISITOR = "attendees_visitor";

    /**
     * attendees_presenter is distinct from attendees_participant_viewing, which sits in the
     * meeting group under a BACK name.
     */
    public static final String EVENT_ATTENDEES_PRESENTER = "attendees_presenter";

    //演讲人状态下，点击“演讲人” 头像事件
    public static final String EVENT_ATTENDEES_LIST_CAM = "attendees_list_cam";

    //上台申请、下台操作
    public static final String EVENT_ATTENDEES_LIST_MIC = "attendees_list_mic";

    //会议列表开启事件
    public static final String EVENT_ATTENDEES_LIST_LOAD = "attendees_list_load";

    /**
     * attendees_list_item joins the attendees_list_ ids for cam, mic and load above it.
     */
    public static final String EVENT_ATTENDEES_LIST_ITEM = "attendees_list_item";

    //-------------视屏选择菜单-----
    public static final String EVENT_CAM_HOST = "cam_host";

    /**
     * The camera group has one id each for host, attendee and presenter, with no visitor id, and
     * these come before the cam_menu_ actions.
     */
    public static final String EVENT_CAM_ATTENDEE = "cam_attendee";

    public static final String EVENT_CAM_PRESENTER = "cam_presenter";

    public static final String EVENT_CAM_MENU_LOAD = "cam_menu_load";

    /**
     * cam_menu_fore and cam_menu_back differ only in their last segment, so each of the two is
     * recorded separately.
     */
    public static final String EVENT_CAM_MENU_FORE = "cam_menu_fore";

    public static final String EVENT_CAM_MENU_BACK = "cam_menu_back";

    /**
     * cam_menu_close completes the four cam_menu_ ids: load, fore, back and close.
     */
    public static final String EVENT_CAM_MENU_CLOSE = "cam_menu_close";

    //----------麦克风--------
    public static final String EVENT_MIC_HOST = "mic_host";

    /**
     * The microphone ids have host, presenter and attendee variants but none for visitor, unlike
     * the chat group.
     */
    public static final String EVENT_MIC_PRESENTER = "mic_presenter";

    public static final String EVENT_MIC_ATTENDEE = "mic_attendee";

    //---------共享与白板---------
    public static final String EVENT_SHARE_HOST = "share_host";

    /**
     * The share role ids follow the same host, presenter and attendee set as the microphone group.
     */
    public static final String EVENT_SHARE_PRESENTER = "share_presenter";

    public static final String EVENT_SHARE_ATTENDEE = "share_attendee";

    /**
     * The share_menu_ ids are load, whiteboard, screen, screen_success, pic, doc, takephoto and
     * cancle, each with its own constant.
     */
    public static final String EVENT_SHARE_MENU_LOAD = "share_menu_load";

    public static final String EVENT_SHARE_MENU_WHITEBOARD = "share_menu_whiteboard";

    public static final String EVENT_SHARE_MENU_SCREEN = "share_menu_screen";

    /**
     * Success counterpart of share_menu_screen, formed by adding _success to that value.
     */
    public static final String EVENT_SHARE_MENU_SCREEN_SUCCESS = "share_menu_screen_success";

    public static final String EVENT_SHARE_MENU_PIC = "share_menu_pic";

    public static final String EVENT_SHARE_MENU_DOC = "share_menu_doc";

    /**
     * The constant is named PHONE, but the value is share_menu_takephoto, matching
     * share_tool_takephoto below.
     */
    public static final String EVENT_SHARE_MENU_PHONE = "share_menu_takephoto";

    /**
     * Both the value and the constant name use the spelling cancle. Keep that spelling when
     * matching the id.
     */
    public static final String EVENT_SHARE_MENU_CANCLE = "share_menu_cancle";

    /**
     * Toolbar counterpart of share_menu_screen. The menu and tool ids differ only in that segment,
     * and each has a _success variant.
     */
    public static final String EVENT_SHARE_TOOL_SCREEN = "share_tool_screen";

    public static final String EVENT_SHARE_TOOL_SCREEN_SUCCESS = "share_tool_screen_success";

    public static final String EVENT_SHARE_TOOL_TAKEPHOTO = "share_tool_takephoto";

    /**
     * share_tool_whiteboard pairs with share_menu_whiteboard, just as pic and doc pair across the
     * two sets.
     */
    public static final String EVENT_SHARE_TOOL_WHITEBOARD = "share_tool_whiteboard";

    public static final String EVENT_SHARE_TOOL_PIC = "share_tool_pic";

    public static final String EVENT_SHARE_TOOL_DOC = "share_tool_doc";

    /**
     * share_tool_switch and share_tool_mark have no share_menu_ counterpart.
     */
    public static final String EVENT_SHARE_TOOL_SWITCH = "share_tool_switch";

    public static final String EVENT_SHARE_TOOL_MARK = "share_tool_mark";

    //---------聊天-------------

    public static final String EVENT_CHAT_LOAD = "chat_load";

    /**
     * The chat role ids cover all four roles used in this class: host, presenter, attendee and
     * visitor.
     */
    public static final String EVENT_CHAT_HOST = "chat_host";

    public static final String EVENT_CHAT_PRESENTER = "chat_presenter";

    public static final String EVENT_CHAT_ATTENDEE = "chat_attendee";

    /**
     * chat_visitor has no matching _send id; the send ids exist only for private, host, presenter
     * and attendee.
     */
    public static final String EVENT_CHAT_VISITOR = "chat_visitor";

    /****
     * 	chat_private_send	发送聊天消息[私聊]
     * 	chat_host_send	发送聊天消息[主持人]
     * 	chat_presenter_send	发送聊天消息[演讲人]
     * 	chat_attendee_send	发送聊天消息[观众]
     */

    public static final String EVENT_CHAT_PRIVETE_SEND = "chat_private_send";

    /**
     * The send ids put the role in the middle (chat_host_send), while the constant names put it
     * first, as in EVENT_HOST_CHAT_SEND.
     */
    public static final String EVENT_HOST_CHAT_SEND = "chat_host_send";

    public static final String EVENT_PRESENTER_CHAT_SEND = "chat_presenter_send";

    public static final String EVENT_ATTENDEE_CHAT_SEND = "chat_attendee_send";

    //-----------投屏---------------
    public static final String EVENT_RECEIVE_SHARING_SCREEN = "Receive_sharing_screen";

    /**
     * Both screen-receive ids are capitalized like the rotation ids, so their case must match
     * exactly.
     */
    public static final String EVENT_RECEIVE_CASTING_SCREEN = "Receive_casting_screen";

    //---------- 绑定，反馈------------
    public static final String EVENT_BIND_LOAD = "bind_load";

    /**
     * The plain bind_ ids are load, forget and bind; the bind_choose_ ids cover load, bind and
     * register.
     */
    public static final String EVENT_BIND_FORGET = "bind_forget";

    public static final String EVENT_BIND_BIND = "bind_bind";

    public static final String EVENT_BIND_CHOOSE_LOAD = "bind_choose_load";

    /**
     * bind_choose_bind and bind_choose_register differ only in their final segment.
     */
    public static final String EVENT_BIND_CHOOSE_BIND = "bind_choose_bind";

    public static final String EVENT_BIND_CHOOSE_REGISTER = "bind_choose_register";

    /**
     * Named EVENT_OK_BIND, but its value is bind_ok_load, the only bind_ok_ id in the class.
     */
    public static final String EVENT_OK_BIND = "bind_ok_load";


    /**
     * The feedback ids are feedback_load and feedback_send. The settings group has its own
     * separate setting_feedback id.
     */
    public static final String EVENT_FEEDBACK_LOAD = "feedback_load";

    public static final String EVENT_FEEDBACK_SEND = "feedback_send";


    /** ------------ 退会会议 ------------*/
    public static final String EVENT_QUIT_MEETING = "quit_meeting";

    /** ------------ 手机文档投屏演讲者类 ------------*/
    public static final String EVENT_PHONE_MEETING_PRESENTER = "phone_meeting_presenter";

    /** ------------ 进会签到 ------------*/
    // 进会签到--页面pv
    public static final String EVENT_SIGN_IN_PV = "Sign_in_PV";

    // 进会签到--点击签到次数
    public static final String EVENT_SIGN_IN_BUTTON_CLICK = "Sign_in_Button_click";
}
