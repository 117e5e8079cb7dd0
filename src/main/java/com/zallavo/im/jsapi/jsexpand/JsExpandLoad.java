/*
 * Loads a JavaScript string into the given WebView as a URL, putting the "javascript:;" prefix in
 * front unless the string already starts with it.
 */
package com.zallavo.im.jsapi.jsexpand;

import android.text.TextUtils;

import com.tencent.smtt.sdk.WebView;

/**
 * @Description: js 扩展加载默认的函数
 */
public class JsExpandLoad {

    static String prefix ="javascript:;";

    public static void loadJs(WebView webView,String jsString){
        if(TextUtils.isEmpty(jsString) || !jsString.startsWith(prefix)){
            jsString = prefix + jsString;
        }
        webView.loadUrl(jsString);
    }

}
