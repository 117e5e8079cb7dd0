/*
 * Opens web workbench pages in JsWebActivity by filling one transfer-page URL template with the
 * configured FED base URL and an app id, using the task app id from ChatPluginManager or the
 * notice id kept here.
 */
package com.zallavo.im.webSdk;

import android.content.Context;

import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.im.manager.ChatPluginManager;

public class WebWorkbenchLauncher {
    /**
     * The first %s takes KKVersionConfig.webUrl.getFedUrl() and the second the appId; the template
     * supplies the slash before fed, so the base URL is joined as given.
     */
    private static final String transferUrlFormat = "%s/fed/app-web-workbench/transfer.html?appId=%s";
    public static final String NOTICE_APP_ID = "4563402963";

    public static void openTaskPage(Context context) {
        JsWebActivity.launch(context, "\u4efb\u52a1", String.format(transferUrlFormat, KKVersionConfig.webUrl.getFedUrl(), ChatPluginManager.TASK_APP_ID));
    }

    //公告"4563402963"
    public static void openNoticePage(Context context) {
        JsWebActivity.launch(context, "\u516c\u544a", String.format(transferUrlFormat, KKVersionConfig.webUrl.getFedUrl(), NOTICE_APP_ID));
    }
}
