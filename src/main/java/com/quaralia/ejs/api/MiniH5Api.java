/*
 * Bridge handlers for "miniH5" open a mini-program page in a new EJSWebLoader activity, send data
 * back from it, and let a page listen for its close. navigateTo resolves the appId through the
 * encrypted "mini-program" config and getMiniProgramUrl. It bundles path and the flattened
 * extraData into an Epth5Bean. It records the caller's port in Epth5Manager under a random id, and
 * on the presenter under "OnPageResultMiniH5Close". navigateBack posts extraData on EventBus and
 * closes the presenter's epth5 activities. onNavigateBack reuses EventApi.registerEvent under
 * "OnClickMiniH5Close".
 */
package com.quaralia.ejs.api;

import android.content.Intent;
import android.text.TextUtils;

import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.epth5.Epth5Bean;
import com.quaralia.ejs.epth5.Epth5Manager;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.ejs.view.EJSWebLoader;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class MiniH5Api implements IBridgeImpl {

    public static String RegisterName = "miniH5";

    // 打开小程序
    public static void navigateTo(EJSPageView pageView, WebView host, JSONObject body, final Callback callback) {
        String appId = body.optString("appId");
        if (!TextUtils.isEmpty(appId)) {
            String miniProgramConfig = FrameDataStore.getEncryptedValue("mini-program");
            if (!TextUtils.isEmpty(miniProgramConfig)) {
                String url = null;
                // An appId with no entry, or with an entry of another shape, yields null and fails
                // with "无法打开小程序".
                url = getMiniProgramUrl(new JsonParser().parse(miniProgramConfig).getAsJsonObject(), appId);
                if (TextUtils.isEmpty(url)) {
                    callback.applyFail("无法打开小程序");
                    return;
                }
                String path = body.optString("path");
                String extraData = body.optString("extraData");
                // An extraData object is flattened to "&key=value" pairs, so {"a":"1","b":2}
                // becomes "&a=1&b=2". Malformed JSON or a non-primitive value fails the request
                // with the exception text.
                if (!TextUtils.isEmpty(extraData)) {
                    StringBuilder str = new StringBuilder();
                    try {
                        JsonObject jsonObject = new JsonParser().parse(extraData).getAsJsonObject();
                        for (String key : jsonObject.keySet()) {
                            str.append("&").append(key).append("=").append(jsonObject.get(key).getAsString());
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        callback.applyFail(e.toString());
                        return;
                    }
                    extraData = str.toString();
                }

                Intent intent = new Intent(pageView.getNavBar().getActivity(), EJSWebLoader.class);
                EJSBean bean = new EJSBean(url);
                intent.putExtra("bean", bean);
                Epth5Bean epth5Bean = new Epth5Bean();
                epth5Bean.path = path;
                epth5Bean.extraData = extraData;
                // The id is a random integer from 0 to 99999, linking the new page to this
                // caller's port in Epth5Manager.
                epth5Bean.epth5Id = String.valueOf((int) (Math.random() * 100000));
                intent.putExtra("epth5Bean", epth5Bean);
                pageView.getNavBar().getActivity().startActivity(intent);
                Epth5Manager.getInstance().putParam(epth5Bean.epth5Id, callback.getPort());
                pageView.getPresenter().putCallbackData("OnPageResultMiniH5Close", callback.getPort());
            } else {
                callback.applyFail("中间平台未配置小程序");
            }
        } else {
            callback.applyFail("缺少appId");
        }
    }

    // 跳转回小程序
    public static void navigateBack(EJSPageView pageView, WebView host, JSONObject body, final Callback callback) {
        String extraData = body.optString("extraData");
        // navigateBack sends no reply through its callback. Data reaches listeners only through
        // the posted event.
        MessageEvent event = new MessageEvent(12289);
        Map<String, Object> data = new HashMap<>();
        data.put("extraData", extraData);
        event.extras = data;
        EventBus.getDefault().post(event);
        pageView.getPresenter().finishEpth5Activities();
    }

    // 监听返回小程序
    public static void onNavigateBack(EJSPageView pageView, WebView host, JSONObject body, final Callback callback) {
        // Only a page opened as a mini program, which has an Epth5Bean, may listen for the close.
        if (pageView.getEpth5Bean() == null) {
            callback.applyFail("设置失败");
            return;
        }
        try {
            // The body's port and key are overwritten, so registerEvent stores this call's port
            // under the fixed key.
            body.put("port", callback.getPort());
            body.put("key", "OnClickMiniH5Close");
            EventApi.registerEvent(pageView, host, body, callback);
        } catch (JSONException e) {
            e.printStackTrace();
            callback.applyFail(e.toString());
        }
    }

    /**
     * 小程序配置（mini-program）中 appId 的入口地址：配置为 {appId: 地址} 或 {appId: {"url": 地址}}，没有时为 null
     */
    private static String getMiniProgramUrl(JsonObject config, String appId) {
        JsonElement entry = config.get(appId);
        if (entry != null && entry.isJsonPrimitive()) {
            return entry.getAsString();
        }
        // An object entry must hold "url": {"app1": {"url": "u"}} gives "u". A plain string entry
        // is returned as-is.
        if (entry != null && entry.isJsonObject() && entry.getAsJsonObject().has("url")) {
            return entry.getAsJsonObject().get("url").getAsString();
        }
        return null;
    }
}
