/*
 * Opens a page that was stored earlier in encrypted storage under the PAGE_URL_KEY, ENTER_MODE_KEY
 * and URL_TYPE_KEY entries, then clears all three keys. That way a stored page is opened only
 * once. The three branches are exclusive and are checked in order: a "custom" URL type, then a
 * native Activity class name, then a plain http or epth5 URL.
 */
package com.quaralia.app.helper;

import android.content.Intent;
import android.text.TextUtils;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.plugin.router.PluginManager;

import java.util.HashMap;
import java.util.Map;

/**
 * 待处理的页面导航
 */

public class PendingNavigation {
    public static void openPendingPage() {
        String url = FrameDataStore.getEncryptedValue(UrlConfig.PAGE_URL_KEY);
        String cName = FrameDataStore.getEncryptedValue(UrlConfig.ENTER_MODE_KEY);
        // The custom type routes the URL to the H5 provider without checking whether it is empty.
        // It also clears the keys even when the route fails, since it passes no callback.
        if (TextUtils.equals("custom", FrameDataStore.getEncryptedValue(UrlConfig.URL_TYPE_KEY))) {
            Map<String, String> hashMap = new HashMap<>(1);
            hashMap.put("pageurl", url);
            PluginManager.getInstance().route(AppContext.getAppInstance(), "ejs.provider.openNewPage", hashMap, null);
            FrameDataStore.putEncryptedValue(UrlConfig.PAGE_URL_KEY, "");
            FrameDataStore.putEncryptedValue(UrlConfig.ENTER_MODE_KEY, "");
            FrameDataStore.putEncryptedValue(UrlConfig.URL_TYPE_KEY, "");
        } else if (!TextUtils.isEmpty(cName)) {
            try {
                Class<?> sClass = Class.forName(cName);
                if (sClass != null && !TextUtils.isEmpty(url)) {
                    // The Activity is launched from the current top activity and receives the
                    // stored URL under URL_KEY.
                    Intent intent = new Intent(AppContext.getAppInstance().getTopActivity(), sClass);
                    intent.putExtra(UrlConfig.URL_KEY, url);
                    // The keys are cleared before startActivity. If the launch throws, the pending
                    // entry is already gone.
                    FrameDataStore.putEncryptedValue(UrlConfig.PAGE_URL_KEY, "");
                    FrameDataStore.putEncryptedValue(UrlConfig.ENTER_MODE_KEY, "");
                    FrameDataStore.putEncryptedValue(UrlConfig.URL_TYPE_KEY, "");
                    AppContext.getAppInstance().getTopActivity().startActivity(intent);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            // When none of the branches apply, the stored keys stay in place for a later call.
            if (!TextUtils.isEmpty(url) && (url.startsWith("http") || url.startsWith("epth5"))) {
                Map<String, String> hashMap = new HashMap<String, String>(1);
                hashMap.put("pageurl", url);
                PluginManager.getInstance().route(AppContext.getAppInstance(), "ejs.provider.openNewPage", hashMap, null);
                FrameDataStore.putEncryptedValue(UrlConfig.PAGE_URL_KEY, "");
                FrameDataStore.putEncryptedValue(UrlConfig.ENTER_MODE_KEY, "");
                FrameDataStore.putEncryptedValue(UrlConfig.URL_TYPE_KEY, "");
            }
        }
    }
}
