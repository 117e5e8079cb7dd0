/*
 * Builds per-user storage keys and absolute URLs for mobile H5 pages; each URL getter joins the
 * root from getBaseUrl, taken from ConfigManager's platform URL, with a relative path constant.
 */
package com.quaralia.app.helper;

import com.quaralia.core.util.common.ConfigManager;

public class UrlConfig {

    /**
     * Prefixing the login id gives each logged-in user a separate key.
     */
    public static String getHiddenCardsKey() {
        return ConfigManager.getInstance().getUserInfo().optString("loginid") + "_hiddedcards";
    }

    public static String getDisplayCardsKey() {
        return ConfigManager.getInstance().getUserInfo().optString("loginid") + "_displaycards";
    }

    public static String PASSWORD_POLICY_KEY = "complexpassword";

    public static String STYLE_CLASSIC = "classic";

    public static String DEBUG_PANEL_KEY = "ejs_isDebugPanel";


    //全文检索URL KEY
    public static String FULL_TEXT_SEARCH_URL_KEY = "ejs_fulltextsearch-url";

    public static final int REQUEST_CODE_DEFAULT = 0x5001;
    public static final int REQUEST_CODE_SCAN = 0x5002;
    public static final int REQUEST_CODE_QR = 0x6001;
    public static String ENTER_MODE_KEY = "androidenter";
    public static String PAGE_URL_KEY = "pageUrl";
    public static String URL_KEY = "url";
    public static String URL_TYPE_KEY = "urltype";

    /**
     * These paths have no leading slash because getBaseUrl returns a root ending in "/".
     */
    public static String BUSINESS_CARD_PATH = "h5/mobileapp/pages/brand/business_card.html?isHidden=1";
    public static String FEEDBACK_PATH = "h5/mobileapp/pages/feedback/feedback_index.html";
    public static String UPDATE_PAGE_PATH = "h5/mobileapp/pages/versionupdate/version_update.html";
    public static String EQUIPMENT_GUIDE_PATH = "h5/mobileapp/pages/equipments/equipments_operation_guide.html";
    public static String SHARE_APP_PATH = "h5/mobileapp/pages/shareAPP/d.html?appguid=";

    public static String getBaseUrl() {
        String url = ConfigManager.getInstance().getPlatformUrl();
        // An address ending in "rest" gains a slash here, so the "rest/" search below still finds
        // it.
        if (!url.startsWith("/")) {
            url = url + "/";
        }
        return url.substring(0, url.substring(0, url.indexOf("rest/")).length());
    }

    public static String getBusinessCardUrl() {
        return getBaseUrl() + BUSINESS_CARD_PATH;
    }

    public static String getUpdatePageUrl() {
        return getBaseUrl() + UPDATE_PAGE_PATH;
    }

    public static String getEquipmentGuideUrl() {
        return getBaseUrl() + EQUIPMENT_GUIDE_PATH;
    }

    public static String getFeedbackUrl() {
        return getBaseUrl() + FEEDBACK_PATH;
    }

    public static String getShareAppUrl() {
        // SHARE_APP_PATH ends with "appguid=", so the app key becomes that parameter's value.
        return getBaseUrl() + SHARE_APP_PATH+ ConfigManager.getInstance().getAppKey();
    }
}
