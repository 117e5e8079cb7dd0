/*
 * Turns module beans, page URLs and scan results into navigation for the page behind the held
 * PageControl. open() tries three routes in a fixed order: the scanner when the bean's menukey
 * matches actionScan, then the H5 entry routed through the plugin provider, then a native Activity
 * built by reflection from androidEnter. Every H5 route goes through postOpenPage, which sends a
 * "pageurl" map to the "ejs.provider.openNewPage" route and toasts any failure message. onDestroy
 * drops the PageControl, and the failure callbacks check for null, so a late callback does not
 * show a toast.
 */
package com.quaralia.app.helper;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.bean.ModuleLoadBean;
import com.quaralia.app.bean.ParamBean;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.component.scan.ScanCaptureActivity;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 页面导航类，提供跳转页面的各种实现
 */

public class PageNavigator {

    /**
     * The menukey value that sends open() to the scanner instead of to any page.
     */
    private final String actionScan = "scan";

    private PageControl pageControl;

    public PageNavigator(PageControl pageControl) {
        this.pageControl = pageControl;
    }

    /**
     * The order is scan, then H5, then native, and each step returns once it has handled the bean.
     * A bean with a non-empty h5Enter therefore never reaches the androidEnter branch. If neither
     * route applies, createIntentForBean returns null and nothing starts.
     */
    public void open(ModuleLoadBean moduleLoadBean) {
        if (moduleLoadBean == null) {
            return;
        }
        if (tryHandleScan(moduleLoadBean.menukey)) {
            return;
        }
        if (openH5(moduleLoadBean)) {
            return;
        }
        Intent intent = createIntentForBean(pageControl.getContext(), moduleLoadBean);
        if (intent != null) {
            pageControl.getContext().startActivity(intent);
        }
    }

    /**
     * Returns false only when h5Enter is empty. Otherwise the bean's params are appended as query
     * arguments, the result goes out as "pageurl", and the bean counts as handled whatever the
     * route's outcome.
     */
    private boolean openH5(ModuleLoadBean moduleLoadBean) {
        if (TextUtils.isEmpty(moduleLoadBean.h5Enter)) {
            return false;
        } else {
            String urlH5 = moduleLoadBean.h5Enter;
            urlH5 = appendParams(urlH5, moduleLoadBean.params);
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("pageurl", urlH5);
            postOpenPage(hashMap);
            return true;
        }
    }

    /**
     * An empty URL is ignored. When isMine is true the map also carries pagestyle "2".
     */
    public void openPage(String pageurl, boolean isMine) {
        if (TextUtils.isEmpty(pageurl)) {
            return;
        }
        Map<String, String> hashMap = new HashMap<>();
        hashMap.put("pageurl", pageurl);
        if (isMine) {
            hashMap.put("pagestyle", "2");
        }
        postOpenPage(hashMap);
    }

    /**
     * The route answers asynchronously. Success is not acted on, and a failure only shows the
     * returned message as a toast.
     */
    private void postOpenPage(Map<String, String> map) {
        PluginManager.getInstance().route(pageControl.getContext(), "ejs.provider.openNewPage", map, new ResponseCallback<JsonObject>() {
            @Override
            public void onFailure(int i, @Nullable String s, @Nullable JsonObject jsonObject) {
                // onDestroy may already have cleared pageControl by the time this callback runs.
                if (pageControl != null) {
                    pageControl.toast(s);
                }
            }

            @Override
            public void onResponse(JsonObject jsonObject) {

            }
        });
    }

    /**
     * 通过ModuleLoadBean创建Intent
     *
     * @param moduleLoadBean 模块数据类
     * @return Intent即将启动的Activity的Intent
     */
    public Intent createIntentForBean(Context context, ModuleLoadBean moduleLoadBean) {
        // Returns null when the bean is null, when androidEnter is empty, or when no class with
        // that name can be loaded.
        if (moduleLoadBean == null) {
            return null;
        }
        if (!TextUtils.isEmpty(moduleLoadBean.androidEnter)) {
            try {
                // Loads the Activity class by its fully qualified name taken from the bean's data.
                Class<Object> targetActClass = (Class<Object>) Class.forName(moduleLoadBean.androidEnter);
                return createIntentForClass(context, targetActClass, moduleLoadBean.params);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;

    }

    /**
     * 创建intent的统一方法
     *
     * @param context     调用者的Context
     * @param targetClass 打开的目标Activity的Class
     * @param paramList   传递的参数列表
     * @return Intent对象
     */
    public Intent createIntentForClass(Context context, Class targetClass, List<ParamBean> paramList) {
        // Returns null when no class is given. Each ParamBean becomes an extra keyed by its name,
        // so a later duplicate name overwrites an earlier one.
        Intent i = null;
        if (targetClass != null) {
            i = new Intent(context, targetClass);
            if (paramList != null) {
                for (ParamBean param : paramList) {
                    i.putExtra(param.name, param.value);
                }
            }
        }
        return i;
    }

    /**
     * Example: url "a.html" with params x=1 and y=2 builds "&x=1&y=2", and the first "&" becomes
     * "?", giving "a.html?x=1&y=2". With "a.html?k=0" the string is appended as is, giving
     * "a.html?k=0&x=1&y=2". An empty list builds "", which leaves the URL unchanged.
     */
    private String appendParams(String url, List<ParamBean> paramList) {
        if (!TextUtils.isEmpty(url) && paramList != null) {
            String paramString = "";
            for (ParamBean param : paramList) {
                paramString += "&" + param.name + "=" + param.value;
            }

            if (url.contains("?")) {
                url += paramString;
            } else {
                paramString = paramString.replaceFirst("&", "?");
                url += paramString;
            }
        }
        return url;
    }

    private boolean tryHandleScan(String key) {
        if (TextUtils.equals(key, actionScan)) {
            scan();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 打开扫码
     */
    public void scan() {
        // A fragment is used in preference to the activity. With neither present, nothing is
        // opened.
        if (pageControl.getFragment() != null) {
            ScanCaptureActivity.go(pageControl.getFragment());
        } else if (pageControl.getActivity() != null) {
            ScanCaptureActivity.go(pageControl.getActivity());
        }
    }

    /**
     * 处理二维码的结果
     *
     * @param qrcoderesult 扫码结果
     */
    public void handleQrCode(String qrcoderesult) {
        if (!TextUtils.isEmpty(qrcoderesult)) {
            // When the IM plugin is enabled, the scan text goes first to the
            // "ccim.provider.openNewPage" route with method goOtherClientLogin. Otherwise it is
            // opened directly as a page URL. Empty results are ignored.
            if (ImPluginManager.getInstance().isCcimEnabled()){
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("method", "goOtherClientLogin");
                hashMap.put("qrcoderesult", qrcoderesult);
                PluginManager.getInstance().route(pageControl.getContext(), "ccim.provider.openNewPage", hashMap, new ResponseCallback<JsonObject>() {
                            @Override
                            public void onFailure(int i, @Nullable String s, @Nullable JsonObject jsonObject) {
                                // If the IM route fails, the scanned text falls back to being
                                // opened as an H5 page.
                                Map<String, String> hashMap = new HashMap<>();
                                hashMap.put("pageurl", qrcoderesult);
                                postOpenPage(hashMap);
                            }

                            @Override
                            public void onResponse(JsonObject jsonObject) {

                            }
                        }
                );
            }else {
                Map<String, String> hashMap = new HashMap<>();
                hashMap.put("pageurl", qrcoderesult);
                postOpenPage(hashMap);
                return;
            }
        }
    }

    /**
     * Call this when the owning page is destroyed. Afterwards the PageControl is no longer held.
     */
    public void onDestroy() {
        if (pageControl != null) {
            pageControl = null;
        }
    }
}
