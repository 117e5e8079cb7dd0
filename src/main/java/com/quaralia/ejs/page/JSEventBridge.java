/*
 * Each onX method maps a native event to a fixed event name and passes its data to fire. fire
 * looks up the port the page registered under that name and replies through a new Callback with
 * the data as the result. The callbackMap reference is kept as given, so registrations added to it
 * later are seen. Events with no registration are dropped without notice.
 */
package com.quaralia.ejs.page;

import com.quaralia.ejs.jsbridge.Callback;
import com.tencent.smtt.sdk.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * 原生事件通知网页：网页经 event.registerEvent 把事件名与回调端口登记在 callbackMap 中，
 * 事件发生时按端口回调（未登记的事件不通知）
 */
public class JSEventBridge {

    private final WebView webView;
    private final Map<String, String> callbackMap;

    public JSEventBridge(WebView webView, Map<String, String> callbackMap) {
        this.webView = webView;
        this.callbackMap = callbackMap;
    }

    /**
     * True only when the page has registered this name; checking sends nothing.
     */
    public boolean isRegistered(String key) {
        return callbackMap.containsKey(key);
    }

    private void fire(String key, Map<String, ?> data) {
        String port = callbackMap.get(key);
        if (port != null) {
            // Null data becomes an empty map, so the page always receives an object, which
            // Callback builds from the Map.
            new Callback(port, webView).applySuccess(data == null ? new HashMap<String, Object>() : data);
        }
    }

    /**
     * Builds the payload for the indexed nav bar events; for example, index 2 gives {"index":2}.
     */
    private static Map<String, Object> index(int index) {
        Map<String, Object> data = new HashMap<>();
        data.put("index", index);
        return data;
    }

    public void onPageResume() {
        fire("OnPageResume", null);
    }

    public void onPagePause() {
        fire("OnPagePause", null);
    }

    public void onScanCode(Map<String, ?> data) {
        fire("OnScanCode", data);
    }

    public void onChoosePic(Map<String, ?> data) {
        fire("OnChoosePic", data);
    }

    public void onChooseFile(Map<String, ?> data) {
        fire("OnChooseFile", data);
    }

    /**
     * 页面返回结果：按打开页面时登记的请求码回调
     */
    public void onPageResult(int requestCode, Map<String, ?> data) {
        // The request code itself is the event name. For example, 101 looks up key "101", so the
        // page must have registered that string when it opened the page.
        fire(String.valueOf(requestCode), data);
    }

    /**
     * 小程序返回结果给打开它的页面
     */
    public void onPageResult(Map<String, ?> data) {
        fire("OnPageResultMiniH5Close", data);
    }

    public void onPermissionResult(Map<String, ?> data) {
        fire("OnRequestPermissions", data);
    }

    public void onNbSegClick(Map<String, ?> data) {
        fire("OnNbSegClick", data);
    }

    public void onClickMiniH5Close() {
        fire("OnClickMiniH5Close", null);
    }

    public void onClickBack() {
        fire("OnClickBack", null);
    }

    public void onNetChanged(Map<String, ?> data) {
        fire("OnNetChanged", data);
    }

    public void onSwipeRefresh() {
        fire("OnSwipeRefresh", null);
    }

    public void onClickCardNbRight(int index) {
        fire("OnClickCardNbRight", index(index));
    }

    public void onClickNbRight(int index) {
        fire("OnClickNbRight", index(index));
    }

    public void onClickNbLeft() {
        fire("OnClickNbLeft", null);
    }

    public void onClickNbTitle(int index) {
        fire("OnClickNbTitle", index(index));
    }

    public void onClickNbBack() {
        fire("OnClickNbBack", null);
    }

    public void onSearch(Map<String, ?> data) {
        fire("OnSearch", data);
    }
}
