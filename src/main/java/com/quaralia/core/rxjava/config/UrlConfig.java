/*
 * Names the keys the app stores settings under, and reads or writes the platform page addresses as
 * FrameDataStore's encrypted values. The singleton holds no state of its own; the static getters
 * just pass each page key through it.
 */
package com.quaralia.core.rxjava.config;

import com.quaralia.core.storage.FrameDataStore;

/**
 * 应用用到的配置键和平台页面地址。页面地址是平台下发的配置（同其他平台参数，存于 FrameDataStore），
 * 未配置时为空串
 */
public class UrlConfig {

    /** 消息页样式：“0” 为经典样式 */
    public static final String STYLE_CLASSIC = "key_StyleClassic";
    /** 首页隐藏的卡片、显示的卡片及其顺序（id|id|...） */
    public static final String HIDDEN_CARDS_KEY = "key_HiddenCards";
    public static final String DISPLAY_CARDS_KEY = "key_DisplayCards";
    /** 登录后待打开的页面：地址、打开它的 Activity 类名、类型（custom 为网页） */
    public static final String PAGE_URL_KEY = "key_PendingPageUrl";
    public static final String ENTER_MODE_KEY = "key_PendingEnterMode";
    public static final String URL_TYPE_KEY = "key_PendingUrlType";
    /** 打开页面时 Intent 中地址的键 */
    public static final String URL_KEY = "url";
    /** 调试面板开关 */
    public static final String DEBUG_PANEL_KEY = "key_DebugPanel";
    /** 用户信息中的密码策略字段 */
    public static final String PASSWORD_POLICY_KEY = "passwordpolicy";

    /**
     * The getters below read these keys, so putUrl has to be given the same strings for a saved
     * address to be found.
     */
    public static final String BUSINESS_CARD_URL = "business-card-url";
    public static final String FEEDBACK_URL = "feedback-url";
    public static final String EQUIPMENT_GUIDE_URL = "equipment-guide-url";
    public static final String UPDATE_PAGE_URL = "update-page-url";

    private static UrlConfig instance;

    /**
     * Created lazily under a lock, so all threads share one instance.
     */
    public static synchronized UrlConfig getInstance() {
        if (instance == null) {
            instance = new UrlConfig();
        }
        return instance;
    }

    /**
     * 保存一个平台地址
     */
    public void putUrl(String key, String url) {
        // A null url is saved as an empty string rather than passed on to FrameDataStore.
        FrameDataStore.putEncryptedValue(key, url == null ? "" : url);
    }

    public String getUrl(String key) {
        return FrameDataStore.getEncryptedValue(key);
    }

    /**
     * Each getter returns whatever FrameDataStore holds for its key at call time; nothing is
     * cached here.
     */
    public static String getBusinessCardUrl() {
        return getInstance().getUrl(BUSINESS_CARD_URL);
    }

    public static String getFeedbackUrl() {
        return getInstance().getUrl(FEEDBACK_URL);
    }

    public static String getEquipmentGuideUrl() {
        return getInstance().getUrl(EQUIPMENT_GUIDE_URL);
    }

    public static String getUpdatePageUrl() {
        return getInstance().getUrl(UPDATE_PAGE_URL);
    }
}
