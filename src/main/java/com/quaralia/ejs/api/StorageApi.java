/*
 * Gives page script a persistent key-value store on top of FrameDataStore's encrypted accessors.
 * Every page key is stored under an "ejs_" prefix, so page entries stay apart from other entries
 * in the store. getItem, setItem and removeItem each run on a new thread and call the callback
 * from it, so two calls have no guaranteed order. getBusinessRestUrl replies synchronously from
 * ConfigManager.
 */
package com.quaralia.ejs.api;

import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.JsonUtil;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.view.EJSPageView;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * StorageAPI
 */
public class StorageApi implements IBridgeImpl {
    
    public static String RegisterName = "storage";
    
    /**
     * 获取业务接口地址
     */
    public static void getBusinessRestUrl(EJSPageView page, WebView view, JSONObject params,
            Callback callback) {
        Map<String, Object> returnParams = new HashMap<String, Object>();
        returnParams.put("business-rest-url", ConfigManager.getInstance().getBusinessRestUrl());
        callback.applySuccess(returnParams);
    }
    
    /**
     * 获取参数
     */
    public static void getItem(EJSPageView page, WebView view, JSONObject params,
            final Callback callback) {
        // "key" must be a JSON array of names; when it is absent or not an array, keys is null.
        final JSONArray keys = params.optJSONArray("key");
        new Thread(new Runnable() {
            
            @Override
            public void run() {
                // The empty array only supplies the element type to toStringArray. Each requested
                // name appears in the reply, so ["token"] reads "ejs_token" and returns {"token":
                // value}.
                String[] keysArray = new String[0];
                keysArray = JsonUtil.toStringArray(keys, keysArray);
                Map<String, Object> returnParams = new HashMap<String, Object>();
                for (String item : keysArray) {
                    returnParams.put(item, FrameDataStore.getEncryptedValue("ejs_" + item));
                }
                callback.applySuccess(returnParams);
            }
        }).start();
    }
    
    /**
     * 设置参数,参数使用key、value的方式进行传递
     */
    public static void setItem(EJSPageView page, WebView view, final JSONObject data, final Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Every top-level key of the whole parameter object is stored. optString turns
                // non-string values into text, so {"a":1} stores "1" under "ejs_a", and nested
                // objects are stored as their JSON text.
                Iterator<String> iterator = data.keys();
                while (iterator.hasNext()) {
                    String item = iterator.next();
                    String value = data.optString(item);
                    FrameDataStore.putEncryptedValue("ejs_" + item, value);
                }
                callback.applySuccess();
            }
        }).start();
    }
    
    /**
     * 移除参数
     */
    public static void removeItem(EJSPageView page, WebView view, JSONObject params,
            final Callback callback) {
        final JSONArray keys = params.optJSONArray("key");
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Each listed name is removed under its "ejs_" prefix, and success is reported
                // without checking whether the entry existed.
                String[] keysArray = JsonUtil.toStringArray(keys, null);
                for (String item : keysArray) {
                    FrameDataStore.removeKeyValue("ejs_" + item);
                }
                callback.applySuccess();
            }
        }).start();
    }
    
}
