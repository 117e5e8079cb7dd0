/*
 * Collects the string keys under which settings are stored and read, plus two helpers that build
 * per-user setting keys from the logged-in user's loginid.
 */
package com.quaralia.core.storage;

import com.quaralia.core.util.common.ConfigManager;

/**
 * 系统常见配置key
 */
public class AppConfigKeys {

    /**
     * Keys with the key_ prefix name values stored locally, such as the user token, login state
     * and platform settings. Stored data is looked up by these exact strings, so changing one
     * orphans the values already saved under it.
     */
    public static final String KEY_USER_TOKEN = "key_userToken";//用户令牌
    public static final String KEY_USER_GET_TOKEN_TIME = "key_userGetTokenTime";//获取令牌时间
    public static final String KEY_USER_INFO = "key_userInfo";//用户信息
    public static final String KEY_USER_PWD = "key_userPwd";//用户密码
    public static final String KEY_IS_LOGIN = "key_isLogin";//是否登陆
    public static final String KEY_IS_FIRST = "key_isFirst";//是否是第一启动App
    public static final String KEY_LAST_SYN_TIME = "key_lastSynTime";//上次同步数据的时间
    public static final String KEY_LAST_SYN_URL = "key_lastSynURL";//上次同步数据的URL
    public static final String KEY_PLATFORM_URL = "key_PlatformURL";//平台地址
    public static final String KEY_APP_KEY = "key_AppKey";//平台appkey
    public static final String KEY_PLATFORM_TYPE = "key_PlatformType";//平台类型
    public static final String KEY_SECURITY_TYPE = "key_SecurityType";//安全认证类型
    public static final String KEY_PLATFORM_VERSION = "key_PlatformVersion";//平台版本

    //基础平台配置属性key
    public static final String APP_NAVIGATIONBAR_COLOR = "app-navigationbar-color"; //应用导航栏颜色
    /**
     * The hyphenated keys name base-platform configuration properties such as service URLs, OAuth
     * client settings and message channel settings.
     */
    public static final String APP_INIT_IMAGE_URL = "app-init-image-url";           //应用初始化图片URL
    public static final String APP_INIT_JUMP_URL = "app-init-jump-url";             //应用初始化图片跳转URL
    public static final String BUSINESS_REST_URL = "business-rest-url";             //业务REST平台接口地址URL
    public static final String OAUTH_REST_URL = "oauth-rest-url";                   //oauth认证接口地址
    public static final String OAUTH_CLIENT_ID = "oauth-client-id";                 //oauth客户端Id
    public static final String OAUTH_CLIENT_SECRET = "oauth-client-secret";         //oauth客户端密码
    public static final String OAUTH_CLIENT_SCOPE = "oauth-client-scope";           //oauth客户端scope
    public static final String MESSAGE_REST_URL = "message-rest-url";               //消息REST平台接口地址
    public static final String MESSAGE_MQTT_URI = "message-mqtt-uri";               //消息MQTT服务器地址
    public static final String MESSAGE_CHANNEL_ID = "message-channel-id";           //消息通道Id
    public static final String ENTER_MENU_PARAMS = "entermenuparams";               //进入业务系统前传给业务系统的初始化参数
    public static final String MAIL_SEND_URL = "mail-send-url";                     //邮件单点登录地址
    public static final String MSG_ACCESS_CONTROL = "msg-access-control";           //消息接入控制
    public static final String PRIMARY_KEY_NAME = "key1";                           //加密秘钥生成要素1
    public static final String SECONDARY_KEY_NAME = "key2";                         //加密秘钥生成要素2
    public static final String SM2_PUBLIC_KEY = "sm2-public-key";                   //SM2秘钥公钥

    /**
     * Reads loginid from the current user info, so each user gets a separate key. For example,
     * loginid u01 gives u01_SET_ComingCall, and optString yields an empty prefix when loginid is
     * absent.
     */
    public static String getComingCallSettingKey() {
        return String.format("%s_SET_ComingCall", ConfigManager.getInstance().getUserInfo().optString("loginid"));
    }

    /**
     * Uses the same per-user scheme with the _SET_Notification suffix, so different users'
     * notification settings do not overwrite each other.
     */
    public static String getNotificationSettingKey() {
        return String.format("%s_SET_Notification", ConfigManager.getInstance().getUserInfo().optString("loginid"));
    }

    /**
     * 设置的主题ID
     */
    public static final String SET_THEME_ID = "SET_ThemeId";
}
