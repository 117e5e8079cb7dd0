/*
 * Click handler that opens an in-app web page at the configured url, with the click extras
 * appended as encoded query parameters and the entry name as the page title.
 */
package com.zallavo.im.manager.action;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zallavo.loading.LoadingMessageView;
import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.libs.utils.url.UrlUtils;

import java.util.Map;

/**
 * opens the web url with the extras added as params
 */
public class WebLinkAction implements ActionHandler {
    private String webUrl;
    private String title;

    public WebLinkAction(String title, String webUrl) {
        this.webUrl = webUrl;
        this.title = title;
    }

    @Override
    public void handle(LoadingMessageView loadingMessageView, Map<String, String> extras) {
        if (extras != null) {
            // Stamps the click time in epoch milliseconds into the caller's map, which is changed
            // in place; a null map skips the stamp.
            extras.put("click_time", System.currentTimeMillis() + "");
        }
        String weburl = UrlUtils.appendEncodedParams(webUrl, extras);
        ARouter.getInstance().build("/act/web").withString(JsWebActivity.URL, weburl)
                .withString(JsWebActivity.TITLE, title)
                .navigation();
    }
}
