/*
 * Answers a bridge call with the device's default locale string and sends it to doCallBack with
 * code 0, wrapped as the lang field of a Lang object.
 */
package com.zallavo.im.jsapi.device.local;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;

import java.util.Locale;

public class GetLang extends AbsBridgeHandler {

    public GetLang(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
        // Locale.toString joins language and country, e.g. "en_US".
        String lang = Locale.getDefault().toString();
        Lang getlang = new Lang();
        getlang.lang = lang;
        doCallBack(function, getlang, 0);
    }

    class Lang {
        String lang;
    }
}
