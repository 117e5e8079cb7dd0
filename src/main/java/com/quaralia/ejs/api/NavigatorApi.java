/*
 * Bridge handlers registered under "navigator" that let page script control the native title bar
 * and search bar. Each handler receives the hosting page view, the web view, the parsed JSON
 * params and a callback tied to the caller's port. Most handlers act on the nav bar and report
 * success at once. hookBackBtn instead keeps the port so that the call can be answered later.
 */
package com.quaralia.ejs.api;

import android.app.Activity;

import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.tencent.smtt.sdk.WebView;

import org.json.JSONObject;

/**
 * 标题栏：显示、隐藏、标题、搜索栏、接管返回键
 */
public class NavigatorApi implements IBridgeImpl {
    public static String RegisterName = "navigator";

    public static void hide(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        pageView.getNavBar().getNbBar().hide();
        callback.applySuccess();
    }

    public static void show(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        pageView.getNavBar().getNbBar().show();
        callback.applySuccess();
    }

    /**
     * Search-bar calls succeed even when the page has no title bar; in that case nothing changes
     * on screen.
     */
    public static void hideSearchBar(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        if (pageView.getTitleBar() != null) {
            pageView.getTitleBar().hide();
        }
        callback.applySuccess();
    }

    public static void showSearchBar(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        if (pageView.getTitleBar() != null) {
            pageView.getTitleBar().show();
        }
        callback.applySuccess();
    }

    /**
     * 返回键交由网页处理：点击返回时回调本次调用的端口（OnClickNbBack），不再右滑关闭页面
     */
    public static void hookBackBtn(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        // Only the port is kept here, under the key OnClickNbBack, and no result is sent yet.
        pageView.getPresenter().putCallbackData("OnClickNbBack", callback.getPort());
        Activity activity = pageView.getNavBar().getActivity();
        // Swipe-back is turned off only when the host is a FrmBaseActivity. Other hosts keep their
        // gesture.
        if (activity instanceof FrmBaseActivity) {
            ((FrmBaseActivity) activity).pageControl.setSwipeBackEnable(false);
        }
    }

    public static void setTitle(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        // A missing title key sets an empty title rather than failing.
        pageView.getNavBar().setTitle(params.optString("title"));
        callback.applySuccess();
    }
}
