/*
 * Looks up the cookies that the X5 CookieManager holds for a url's host; url must not be null.
 */
package com.zallavo.im.jsapi.browser;

import com.zallavo.libs.utils.Logger;
import com.tencent.smtt.sdk.CookieManager;

public class KKCookieUtil {
    public static String getCookie(String url) {
        String cookie = CookieManager.getInstance().getCookie(getDomain(url));
        Logger.i("url:" + url + " cookie:" + cookie);
        return cookie;
    }

    private static String getDomain(String url) {
        String domain = url.replace("http://", "").replace("https://", "");
        if (domain.contains("/")) {
            domain = domain.substring(0, domain.indexOf('/'));
        }
        return domain;
    }
}
