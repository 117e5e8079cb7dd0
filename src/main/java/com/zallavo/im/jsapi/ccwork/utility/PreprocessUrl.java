/*
 * Bridge handler that takes a macro string from the page's JSON, asks MiscApi to turn it into a
 * url, and returns that url through the callback with code 0. Bad JSON, a missing macro or a
 * failed lookup reply with code 1 and null.
 */
package com.zallavo.im.jsapi.ccwork.utility;

import android.text.TextUtils;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.misc.MiscApi;

import io.reactivex.functions.Consumer;

import org.json.JSONException;
import org.json.JSONObject;

public class PreprocessUrl extends AbsBridgeHandler {
    private static final String MACRO = "macro";
    public PreprocessUrl(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }
    @Override
    public void handler(String data, WJCallbacks callBacks) {
        super.handler(data, callBacks);
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString returns an empty string when the key is absent, so a missing macro falls
            // to the failure branch below.
            final String macro  = jsonObject.optString(MACRO);
            if(!TextUtils.isEmpty(macro)){
                KKClient.getService(MiscApi.class).preprocessUrl(macro).subscribe(new Consumer<String>() {
                    @Override public void accept(String url) {
                        doCallBack(callBacks, url, 0);
                    }
                }, new Consumer<Throwable>() {
                    @Override public void accept(Throwable throwable) {
                        doCallBack(callBacks, null, 1);
                    }
                });
            }else{
                doCallBack(callBacks,null,1);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            doCallBack(callBacks,null,1);
        }
    }
}
