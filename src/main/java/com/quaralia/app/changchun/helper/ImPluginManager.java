/*
 * Answers which instant-messaging plugin keys are switched on by querying ConfigManager feature
 * flags anew on every call. Its getters apply different preference orders and fallbacks to the
 * same three keys "qim", "fastmsg" and "ccim". One lazily created instance also caches a chosen
 * plugin name, which the constructor resolves once and which changes again only when
 * resolveImPluginName is called.
 */
package com.quaralia.app.changchun.helper;

import android.text.TextUtils;

import com.quaralia.core.util.common.ConfigManager;

public class ImPluginManager {
    //类型中的字符串，用来保存在插件的类型
    private String imPluginName = null;
    private static ImPluginManager sInstance = null;

    /**
     * Prefers "qim" and otherwise returns "ccim" without checking that flag, so the result is
     * never null or empty.
     */
    public String getDefaultImPlugin() {
        if (ConfigManager.getInstance().isFeatureEnabled("qim")) {
            return "qim";
        }
        return "ccim";
    }

    public boolean isImEnabled() {
        return ConfigManager.getInstance()
                .isFeatureEnabled("qim|fastmsg|ccim");
    }

    public boolean isQimVideoEnabled() {
        return ConfigManager.getInstance().isFeatureEnabled("qimvideo");
    }

    public boolean isFastmsgEnabled() {
        return ConfigManager.getInstance().isFeatureEnabled("fastmsg");
    }

    public boolean isQimEnabled() {
        return ConfigManager.getInstance().isFeatureEnabled("qim");
    }

    public boolean isCcimEnabled() {
        return ConfigManager.getInstance().isFeatureEnabled("ccim");
    }

    public boolean isQimOrCcimEnabled() {
        return ConfigManager.getInstance()
                .isFeatureEnabled("qim|ccim");
    }

    /**
     * Checks "ccim" before "qim", the reverse of getDefaultImPlugin, and returns an empty string
     * rather than null when neither is on; "fastmsg" is not considered here.
     */
    public String getAvailableImPlugin() {
        if (ConfigManager.getInstance().isFeatureEnabled("ccim")) {
            return "ccim";
        }
        if (ConfigManager.getInstance().isFeatureEnabled("qim")) {
            return "qim";
        }
        return "";
    }


    /**
     * Priority is qim, then fastmsg, then ccim, with null when none of the three is enabled.
     */
    public String getFirstAvailableImPlugin() {
        if (ConfigManager.getInstance().isFeatureEnabled("qim")) {
            return "qim";
        }
        if (ConfigManager.getInstance().isFeatureEnabled("fastmsg")) {
            return "fastmsg";
        }
        if (ConfigManager.getInstance().isFeatureEnabled("ccim")) {
            return "ccim";
        }
        return null;
    }

    public ImPluginManager() {
        resolveImPluginName();
    }

    /**
     * Uses the same qim, fastmsg, ccim priority as getFirstAvailableImPlugin; when none is on, the
     * cached name keeps its previous value. Under message access control, a user-info object that
     * has at least one key but an empty "sequenceid" clears the name to null, while an empty
     * user-info object leaves it unchanged.
     */
    public void resolveImPluginName() {
        if (ConfigManager.getInstance().isFeatureEnabled("qim")) {
            imPluginName = "qim";
        } else if (ConfigManager.getInstance().isFeatureEnabled("fastmsg")) {
            imPluginName = "fastmsg";

        } else if (ConfigManager.getInstance().isFeatureEnabled("ccim")) {
            imPluginName = "ccim";
        }

        if (ConfigManager.getInstance().isMsgAccessControl() && !TextUtils.isEmpty(imPluginName)) {
            if (ConfigManager.getInstance().getUserInfo().keys().hasNext()) {
                if (TextUtils.isEmpty(
                        ConfigManager.getInstance().getUserInfo().optString("sequenceid"))) {
                    imPluginName = null;
                }
            }
        }
    }

    /**
     * The first call builds the instance, and the plugin name is resolved from the flags as they
     * stand at that moment.
     */
    public static synchronized ImPluginManager getInstance() {
        if (sInstance == null) {
            synchronized (ImPluginManager.class) {
                if (sInstance == null) {
                    sInstance = new ImPluginManager();
                }
            }
        }
        return sInstance;
    }
}
