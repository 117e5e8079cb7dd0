/*
 * Process-wide singleton holding platform and session configuration: platform URL, app key,
 * platform and security types, login flag, user info and token, password, business REST URL,
 * free-form extras and a SecurityParam. The constructor fills these from encrypted key-values in
 * FrameDataStore and from string resources found through ResManager. Where the
 * show_change_platform switch is on, a stored override is tried before the resource. Only the
 * login flag, password and user info are written back to the store by their setters; the other
 * setters change memory only. Creation must follow the order in the constructor, because later
 * loads depend on values set by earlier ones.
 */
package com.quaralia.core.util.common;

import android.text.TextUtils;
import android.util.Base64;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.storage.FrameDatabase;
import com.quaralia.core.util.reflect.ResManager;
import com.quaralia.core.util.security.SecurityParam;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigManager {
    /**
     * Resource names looked up through ResManager, not stored keys.
     */
    public static final String PLATFORM_URL_KEY = "platform_url";
    public static final String APP_KEY_NAME = "app_key";
    public static final String JKS_MD5_NAME = "jks_md5";

    private static final String OAUTH_CLIENT_SECRET_KEY = "oauth_client_secret";

    private JSONObject userInfo;
    private JSONObject userToken;
    private String platformUrl, businessRestUrl, platformVersion, platformType, securityType, userPwd;
    private SecurityParam securityParam;
    /**
     * Returned directly by getExtras, so callers may modify it; nothing here persists it.
     */
    private Map<String, String> extras = new HashMap<>(); // 额外的参数
    private boolean debugMode = false;
    private boolean cacheEnabled = true;
    private boolean changePlatformEnabled = false;
    private String appKey;


    private static ConfigManager instance;

    private boolean isLogin;

    /**
     * Synchronized method with an inner double check. The first call runs the constructor, which
     * reads resources through AppContext, so the application instance must already exist.
     */
    public static synchronized ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    private ConfigManager() {
        // Must run first: the URL, app key, platform type and security type loads read
        // changePlatformEnabled to decide whether to consult stored overrides.
        loadPlatformSwitch();
        loadUserToken();
        loadPlatformUrl();
        loadAppKeyId();
        loadPlatformVersion();
        loadAppKey();
        loadPlatformType();
        loadSecurityType();
        loadLoginState();
        loadUserInfo();
        loadUserPwd();
        // Runs last because rebuildSecurityParam reads securityType, which loadSecurityType sets
        // just above.
        reloadConfig();
    }

    public boolean isLogin() {
        return isLogin;
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    public void setDebugMode(boolean debugMode) {
        this.debugMode = debugMode;
    }

    public String getPlatformUrl() {
        return platformUrl;
    }

    public String getPlatformVersion() {
        return platformVersion;
    }

    public void setPlatformVersion(String platformVersion) {
        this.platformVersion = platformVersion;
    }

    public void setBusinessRestUrl(String businessRestUrl) {
        this.businessRestUrl = businessRestUrl;
    }

    public String getBusinessRestUrl() {
        return businessRestUrl;
    }

    public String getUserPwd() {
        return userPwd;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public void putExtra(String key, String value) {
        extras.put(key, value);
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public boolean isCacheEnabled() {
        return cacheEnabled;
    }

    public void setLogin(boolean isLogin) {
        this.isLogin = isLogin;
        // Stored as "1" or "0"; loadLoginState treats only "1" as logged in.
        FrameDataStore.putEncryptedValue("key_isLogin", isLogin ? "1" : "0");
    }

    private void loadUserPwd() {
        userPwd = FrameDataStore.getEncryptedValue("key_userPwd");
    }

    public void setUserPwd(String userPwd) {
        this.userPwd = userPwd;
        FrameDataStore.putEncryptedValue("key_userPwd", userPwd);
    }

    public void setUserInfo(String userInfoStr) {
        // A null value is stored as "". Unparsable JSON is still stored raw, while memory gets an
        // empty object.
        FrameDataStore.putEncryptedValue("key_userInfo", userInfoStr == null ? "" : userInfoStr);
        JSONObject userInfo;
        if (TextUtils.isEmpty(userInfoStr)) {
            userInfo = new JSONObject();
        } else {
            try {
                userInfo = new JSONObject(userInfoStr);
            } catch (JSONException e) {
                e.printStackTrace();
                userInfo = new JSONObject();
            }
        }
        this.userInfo = userInfo;
    }

    public JSONObject getUserInfo() {
        // Created lazily, so callers never receive null even when loadUserInfo failed to parse.
        if (userInfo == null) {
            userInfo = new JSONObject();
        }
        return userInfo;
    }

    public SecurityParam getSecurityParam() {
        return securityParam;
    }

    public void setSecurityParam(SecurityParam securityParam) {
        this.securityParam = securityParam;
    }

    /**
     * Clears the token, token time and login flag from memory, the store and the session cookies.
     * User info and password stay in place.
     */
    public void logout() {
        isLogin = false;
        userToken = null;
        FrameDataStore.removeKeyValue("key_userToken");
        FrameDataStore.removeKeyValue("key_userGetTokenTime");
        FrameDataStore.removeKeyValue("key_isLogin");
        SessionUtil.clearCookie(AppContext.getAppInstance());
    }

    public void resetPrivacy() {
        // The privacy-agreement value is read before the whole key-value table is cleared and then
        // written back, so it alone survives the wipe. businessRestUrl is blanked in memory only;
        // the other fields keep their current values.
        String isAgreePrivacy = FrameDataStore.getEncryptedValue("PrivacyisAgree");
        FrameDatabase.getInstance().clearKeyValues();
        FrameDataStore.putEncryptedValue("PrivacyisAgree", isAgreePrivacy);
        setBusinessRestUrl("");
    }

    public JSONObject getUserToken() {
        // Lazily replaced with an empty object, so a missing or unparsable stored token still
        // yields non-null.
        if (userToken == null) {
            userToken = new JSONObject();
        }
        return userToken;
    }

    public void setUserToken(JSONObject userToken) {
        this.userToken = userToken;
    }

    public String getUserPhotoUrl() {
        return toAbsoluteUrl(getUserInfo().optString("photourl"));
    }

    public String toAbsoluteUrl(String photoUrl) {
        if (TextUtils.isEmpty(photoUrl) || TextUtils.isEmpty(businessRestUrl)
                || photoUrl.startsWith("http://") || photoUrl.startsWith("https://")) {
            return photoUrl;
        }
        String restUrlPrefix = businessRestUrl;
        if (businessRestUrl.contains("/rest/")) {
            restUrlPrefix = businessRestUrl.substring(0, businessRestUrl.indexOf("/rest/") + 1);
        }
        if (!restUrlPrefix.endsWith("/") && !photoUrl.startsWith("/")) {
            restUrlPrefix += "/";
        }

        return restUrlPrefix + photoUrl;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String buildRestUrl(String rest) {
        String url = platformUrl;
        if (!url.startsWith("/")) {
            url += "/";
        }
        return url.substring(0, url.substring(0, url.indexOf("rest/")).length()) + rest;
    }

    public String buildFileUrl(String name) {
        return platformUrl.substring(0, platformUrl.length() - "client/".length())
                + "file/getFile?fileName=" + name + "&outname=";
    }

    public boolean isFeatureEnabled(String key) {
        boolean enable;
        // Keys joined by "|" are OR-ed: "scan|nfc" checks scan_enable and then nfc_enable,
        // stopping at the first enabled one. Each part recurses into the single-key branch.
        if (key.contains("|")) {//key1|key2
            String[] keys = key.split("\\|");
            enable = false;
            for (String subKey : keys) {
                enable = isFeatureEnabled(subKey);
                if (enable) {
                    break;
                }
            }
        } else {
            // Enabled only when the resource exists and equals "1"; a missing resource yields ""
            // and so false.
            enable = "1".equals(getResString(key + "_enable"));
        }
        return enable;
    }

    public Boolean isMsgAccessControl() {
        return TextUtils.equals("1", FrameDataStore.getEncryptedValue("msg-access-control"));
    }

    public String getResString(String key) {
        int id = ResManager.getStringInt(key);
        // ResManager returns 0 for an unknown name, which maps to "" instead of a resource lookup
        // failure.
        return id != 0 ? AppContext.getAppInstance().getString(id) : "";
    }

    public String processValue(String rawValue) {
        return ValueCodec.process(rawValue);
    }

    /**
     * Rereads business-rest-url from the store and rebuilds securityParam from the current
     * securityType.
     */
    public void reloadConfig() {
        loadBusinessRestUrl();
        rebuildSecurityParam();
    }

    private void loadPlatformSwitch() {
        int id = ResManager.getStringInt("show_change_platform");
        if (id != 0) {
            String value = AppContext.getAppInstance().getString(id);
            // The switch is on only when the show_change_platform resource exists and equals "1".
            changePlatformEnabled = TextUtils.equals(value, "1");
        } else {
            changePlatformEnabled = false;
        }
    }

    private void loadPlatformUrl() {
        String url = "";
        // The stored URL is used only when the switch is on and it is non-empty. Otherwise the
        // resource is used, and the URL stays "" when neither exists.
        if (changePlatformEnabled) {
            url = FrameDataStore.getEncryptedValue("key_PlatformURL");
        }
        if (TextUtils.isEmpty(url)) {
            int id = ResManager.getStringInt(PLATFORM_URL_KEY);
            if (id != 0) {
                String value = AppContext.getAppInstance().getString(id);
                url = value;
            }
        }
        this.platformUrl = url;
    }

    private void loadOauthClientSecret() {
        int id = ResManager.getStringInt(OAUTH_CLIENT_SECRET_KEY);
        if (id != 0) {
            String secret = AppContext.getAppInstance().getString(id);
            FrameDataStore.putEncryptedValue("oauth-client-secret", secret);
        }
    }

    private void loadAppKeyId() {
        String value = "";
        if (changePlatformEnabled) {
            value = FrameDataStore.getEncryptedValue("key_AppKey");
        }
        if (TextUtils.isEmpty(value)) {
            int id = ResManager.getStringInt(APP_KEY_NAME);
            if (id != 0) {
                value = AppContext.getAppInstance().getString(id);
            }
        }
        // Resolved the same way as loadAppKey, but stored under "oauth-client-id" instead of kept
        // in a field; an empty result is still written.
        FrameDataStore.putEncryptedValue("oauth-client-id", value);
    }

    public void setPlatformUrl(String url) {
        this.platformUrl = url;
    }

    public String getPlatformType() {
        return platformType;
    }

    public void setPlatformType(String platformType) {
        this.platformType = platformType;
    }

    public String getSecurityType() {
        return securityType;
    }

    public void setSecurityType(String securityType) {
        this.securityType = securityType;
        rebuildSecurityParam();
    }

    private void loadPlatformVersion() {
        // Store only, with no resource fallback, so it may be empty until setPlatformVersion is
        // called.
        this.platformVersion = FrameDataStore.getEncryptedValue("key_PlatformVersion");
    }

    private void loadAppKey() {
        String value = "";
        if (changePlatformEnabled) {
            value = FrameDataStore.getEncryptedValue("key_AppKey");
        }
        if (TextUtils.isEmpty(value)) {
            // Same resource name as APP_KEY_NAME, so appKey and the stored oauth-client-id come
            // from the same source.
            int id = ResManager.getStringInt("app_key");
            if (id != 0) {
                value = AppContext.getAppInstance().getString(id);
            }
        }
        appKey = value;
    }

    private void loadPlatformType() {
        String value = "";
        if (changePlatformEnabled) {
            value = FrameDataStore.getEncryptedValue("key_PlatformType");
        }
        if (TextUtils.isEmpty(value)) {
            int id = ResManager.getStringInt("platform");
            if (id != 0) {
                value = AppContext.getAppInstance().getString(id);
            }
        }
        this.platformType = value;
    }

    private void loadSecurityType() {
        String securityType = "";
        if (changePlatformEnabled) {
            securityType = FrameDataStore.getEncryptedValue("key_SecurityType");
        }
        if (TextUtils.isEmpty(securityType)) {
            int id = ResManager.getStringInt("security_type");
            if (id != 0) {
                securityType = AppContext.getAppInstance().getString(id);
            }
        }

        this.securityType = securityType;
    }

    private void loadBusinessRestUrl() {
        businessRestUrl = FrameDataStore.getEncryptedValue("business-rest-url");
    }

    private void loadLoginState() {
        // A missing or any non-"1" value leaves the app logged out.
        isLogin = "1".equals(FrameDataStore.getEncryptedValue("key_isLogin"));
    }

    private void loadUserInfo() {
        String userInfoStr = FrameDataStore.getEncryptedValue("key_userInfo");
        try {
            userInfo = TextUtils.isEmpty(userInfoStr) ? new JSONObject() : new JSONObject(userInfoStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void loadUserToken() {
        String userTokenStr = FrameDataStore.getEncryptedValue("key_userToken");
        // With no stored token, userToken stays null until getUserToken creates an empty one.
        if (!TextUtils.isEmpty(userTokenStr)) {
            try {
                userToken = new JSONObject(userTokenStr);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    private void rebuildSecurityParam() {
        // Type 1 builds two keys from the stored "key1" and "key2", type 2 a single stored public
        // key, and any other type passes null keys.
        int securityType = StringUtils.toInt(this.securityType);
        String[] keys = null;
        if (securityType == 1) {
            keys = new String[2];
            try {
                String key1Base64 = FrameDataStore.getEncryptedValue("key1");
                String key1 = new String(Base64.decode(key1Base64, Base64.DEFAULT));
                // key1 is Base64-decoded and its characters reversed.
                keys[0] = new StringBuilder(key1).reverse().toString();

                String key2Base64 = FrameDataStore.getEncryptedValue("key2");
                String key2 = new String(Base64.decode(key2Base64, Base64.DEFAULT));
                long key2Long = Long.parseLong(key2);
                // key2 is Base64-decoded, parsed as a long and reduced by 2018. For example, a
                // decoded "5000" becomes "2982".
                keys[1] = key2Long - 2018 + "";
            } catch (Exception e) {
                // Any failure, such as a missing value, bad Base64 or a non-numeric key2, resets
                // both keys to "", even if key1 had already been filled.
                e.printStackTrace();
                keys[0] = "";
                keys[1] = "";
            }
        } else if (securityType == 2) {
            String publicKey = FrameDataStore.getEncryptedValue("sm2-public-key");
            keys = new String[]{publicKey};
        }
        securityParam = new SecurityParam(securityType, keys);
    }

    public String getOauthMobileAuthorize() {
        String val = FrameDataStore.getEncryptedValue("oauth-mobile-authorize");
        // Falls back to "cookie" when nothing is stored.
        if (TextUtils.isEmpty(val)) {
            val = "cookie";
        }
        return val;
    }

    public String getOauthMobileAuthorizeUrl() {
        return FrameDataStore.getEncryptedValue("oauth-mobile-authorize-url");
    }

    public String[] getEjsAuthorizeDomains() {
        String val = FrameDataStore.getEncryptedValue("ejs-authorize-domains");
        // Returns null, not an empty array, when unset; otherwise it returns the entries split on
        // ";".
        if (TextUtils.isEmpty(val)) {
            return null;
        }
        return val.split(";");
    }
}
