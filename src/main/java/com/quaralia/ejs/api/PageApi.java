/*
 * Bridge handlers registered under "page" for opening, closing and reloading pages and for showing
 * a status page. open and openLocal build an Intent and pass it to startForResult. startForResult
 * uses the caller's port as the request code and records it under OnPageResult, so the opened
 * page's result can be matched to that call. close sets the result that the opener receives. When
 * the Intent cannot be built, the failure is reported through applyFail with the generic
 * request-error string.
 */
package com.quaralia.ejs.api;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.quaralia.core.util.common.StringUtils;
import com.quaralia.ejs.R;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.ejs.view.EJSWebLoader;
import com.tencent.smtt.sdk.WebView;

import java.util.Iterator;

import org.json.JSONObject;

/**
 * 页面：打开网页或原生页面（关闭时的结果回到打开它的调用），关闭并返回结果，刷新，显示错误页
 */
public class PageApi implements IBridgeImpl {
    public static String RegisterName = "page";

    /**
     * 打开网页：{"pageUrl":"", "pageStyle":1, "orientation":1}
     */
    public static void open(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        // optString returns an empty string for a missing key, so absent and empty URLs both fail
        // here.
        String pageUrl = params.optString("pageUrl");
        if (TextUtils.isEmpty(pageUrl)) {
            callback.applyFail(pageView.getNavBar().getContext().getString(R.string.status_request_error));
            return;
        }
        EJSBean bean = new EJSBean(pageUrl);
        // An absent pageStyle or orientation keeps the EJSBean default.
        bean.pageStyle = params.optInt("pageStyle", bean.pageStyle);
        bean.orientation = params.optInt("orientation", bean.orientation);
        Intent intent = new Intent(pageView.getNavBar().getContext(), EJSWebLoader.class);
        intent.putExtra("bean", bean);
        startForResult(pageView, intent, callback);
    }

    /**
     * 打开原生页面：{"className":"完整类名", "data":{键值作为 Intent 参数}}
     */
    public static void openLocal(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        Class<?> activityClass;
        try {
            // An absent className becomes an empty name, which Class.forName cannot find, so it
            // fails the same way as an unknown class.
            activityClass = Class.forName(params.optString("className"));
        } catch (ClassNotFoundException e) {
            callback.applyFail(pageView.getNavBar().getContext().getString(R.string.status_request_error));
            return;
        }
        Intent intent = new Intent(pageView.getNavBar().getContext(), activityClass);
        JSONObject data = params.optJSONObject("data");
        if (data != null) {
            for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Every value is passed as a string extra. Numbers, booleans and nested objects
                // are converted by optString; for example, {"id":5} arrives as the extra id = "5".
                intent.putExtra(key, data.optString(key));
            }
        }
        startForResult(pageView, intent, callback);
    }

    /**
     * 页面关闭时的结果以本次调用的端口为请求码回传（OnPageResult）
     */
    private static void startForResult(EJSPageView pageView, Intent intent, Callback callback) {
        // The port string is parsed as the request code, and an unparsable port gives -1.
        int requestCode = StringUtils.toIntOrDefault(callback.getPort(), -1);
        Fragment fragment = pageView.getNavBar().getFragment();
        // Request codes started from a support Fragment must fit in 16 bits, hence the range
        // 0..65535. Example: port "42" starts the page for result with code 42 and answers later.
        // Port "70000" or "x" just starts the page and reports success at once.
        if (requestCode >= 0 && requestCode < 65536) {
            pageView.getPresenter().putCallbackData("OnPageResult", callback.getPort());
            // When the page lives in a fragment, starting through that fragment delivers the
            // result to the fragment's onActivityResult.
            if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode);
            } else {
                pageView.getNavBar().getActivity().startActivityForResult(intent, requestCode);
            }
        } else {
            pageView.getNavBar().getContext().startActivity(intent);
            callback.applySuccess();
        }
    }

    /**
     * 关闭页面：{"resultData":{返回给上一页面的键值}}
     */
    public static void close(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        Activity activity = pageView.getNavBar().getActivity();
        JSONObject resultData = params.optJSONObject("resultData");
        // Without resultData no result is set, so the opener receives whatever result the Activity
        // already had.
        if (resultData != null) {
            Intent intent = new Intent();
            for (Iterator<String> keys = resultData.keys(); keys.hasNext(); ) {
                String key = keys.next();
                // Values are stringified the same way as in openLocal, so the opener always reads
                // String extras.
                intent.putExtra(key, resultData.optString(key));
            }
            activity.setResult(Activity.RESULT_OK, intent);
        }
        activity.finish();
    }

    public static void reload(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        view.reload();
        callback.applySuccess();
    }

    /**
     * 显示状态页：{"type":1 请求错误, 2 服务错误, 3 加载错误}
     */
    public static void showError(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        // A missing type defaults to 3, the load-error status.
        pageView.getNavBar().getStatusPage().showStatus(params.optInt("type", 3));
        callback.applySuccess();
    }
}
