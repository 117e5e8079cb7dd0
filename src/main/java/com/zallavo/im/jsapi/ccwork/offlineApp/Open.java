/*
 * Opens a page of an installed offline app in the web view. handler reads appid, fid, optional
 * homePage and iconUrl, and a ticket URL whose query pairs and fragment are carried over.
 * OfflineAppManger builds the local URL from the app index or the given homePage, plus those
 * parameters. The fragment is appended last. The page then either replaces the current one or
 * opens in a new web view, and status 0 is returned.
 */
package com.zallavo.im.jsapi.ccwork.offlineApp;

import android.net.Uri;
import android.text.TextUtils;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.exception.BaseException;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.jsapi.tool.OfflineAppManger;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class Open extends AbsBridgeHandler {

    private static final String HOME_PAGE = "homePage";
    private static final String SKIP = "skip";
    private static final String ICON_URL = "iconUrl";
    private static final String TICKET = "ticket";
    private static final String APPID = "appid";
    private static final String FID = "fid";

    public Open(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
        try {
            JSONObject json = new JSONObject(data);
            // 获取参数
            // appid
            String appId = json.optString(APPID);
            checkAppId(appId);
            // fid
            String fid = json.optString(FID);
            // homePage 可选
            String newHomePage = json.optString(HOME_PAGE, "");
            // iconUrl 可选
            String iconUrl = json.optString(ICON_URL, "");
            // 获取url
            String finalNewUrl;
            String tag;
            String url = json.optString(TICKET);
            // Example: ticket "index.html?uid=7&name=a%20b#/home" gives tag "#/home" and
            // parameters {uid:"7", name:"a b"}. With "a#b#c" only "#b" is kept, and a ticket
            // without '#' gives an empty tag.
            String[] split = url.split("#");
            if (split.length > 1) {
                tag = "#" + split[1];
            } else {
                tag = "";
            }
            Map<String, String> stringMappingListMap = formatKeyValue(split[0]);
            final long session = KKClient.getService(AuthService.class).getCid();
            String skipconfig = OfflineAppManger.getOfflineConfig(session, appId, fid).optString(SKIP, "");
            // A non-empty skip value from the app's stored config overrides the one in the
            // request.
            String skip = TextUtils.isEmpty(skipconfig) ? json.optString(SKIP) : skipconfig;
            // These two puts replace any ticket parameter with the same key.
            stringMappingListMap.put(JsWebContract.FROM_OFFLINE_APP, appId);
            stringMappingListMap.put(ICON_URL, iconUrl);

            if (TextUtils.isEmpty(newHomePage)) {
                finalNewUrl = OfflineAppManger.openOfflineAppIndex(session, appId, fid, stringMappingListMap);
            } else {
                finalNewUrl = OfflineAppManger.findOfflineAppUri(session, appId, fid, newHomePage, stringMappingListMap);
            }

            finalNewUrl = finalNewUrl + tag;
            Logger.logFormat("open url is:%s", finalNewUrl);
            // Only the exact string "true" reloads the current page; any other value, including a
            // missing one, opens a new web view.
            if (TextUtils.equals(skip, "true")) {
                jsBridgeWrapper.getActivity().reloadUrl(finalNewUrl);
            } else {
                jsBridgeWrapper.getActivity().openNewWeb(finalNewUrl);
            }
            doCallBack(function, null, 0);

        } catch (Exception e) {
            e.printStackTrace();
            // As in Get, only BaseException produces a callback; other failures are logged only.
            if (e instanceof BaseException) {
                doCallBack(function, null, ((BaseException) e).getErrCode());
            }
        }
    }

    private static void checkAppId(String appId) {
        if (appId != null && (appId.equals(".") || appId.equals("..")
                || appId.indexOf('/') >= 0 || appId.indexOf('\\') >= 0)) {
            throw new IllegalArgumentException("invalid appid: " + appId);
        }
    }

    private Map<String, String> formatKeyValue(String url) {
        Map<String, String> result = new HashMap<>();
        // Keys cannot contain '&', '#' or '?', so anything before the '?', such as the path, never
        // forms a pair, and values stop at '&' or '#'. A repeated key keeps its last value.
        Matcher matcher = Pattern.compile("([^&#\\?]+)=([^&#]*)").matcher(url);
        while (matcher.find()) {
            result.put(matcher.group(1), Uri.decode(matcher.group(2)));
        }
        return result;
    }
}
