/*
 * Bridges calls from web pages to static Java methods. register reflects over an implementation
 * class and stores its qualifying methods under an API group name in the shared exposedMethods
 * map. callJava splits a bridge URL with parseUrl and builds a Callback bound to the URL's port
 * and the page's web view. It then hands the group, method name and JSON parameter text to
 * callAndroidAPI, which looks up the method and invokes it. A failure at any stage is sent back
 * through the Callback's applyFail and also returned as a string.
 */
package com.quaralia.ejs.jsbridge;

import android.net.Uri;
import android.text.TextUtils;

import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.reflect.ReflectUtil;
import com.quaralia.ejs.api.CardApi;
import com.quaralia.ejs.api.DeviceApi;
import com.quaralia.ejs.api.EventApi;
import com.quaralia.ejs.api.IOApi;
import com.quaralia.ejs.api.MiniH5Api;
import com.quaralia.ejs.api.NavigatorApi;
import com.quaralia.ejs.api.PageApi;
import com.quaralia.ejs.api.RuntimeApi;
import com.quaralia.ejs.api.UIApi;
import com.quaralia.ejs.api.UtilApi;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.ejs.view.webview.EJSWebView;
import com.tencent.smtt.sdk.WebView;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * js桥接类
 */
public class JSBridge {

    /**
     * Maps an API group name to that group's methods, keyed by method name; register fills it and
     * callJava reads it.
     */
    public static Map<String, HashMap<String, Method>> exposedMethods = new HashMap<String, HashMap<String, Method>>();
    /**
     * Read once by reflection when the class loads, then compared against 7.3.0 on every parseUrl
     * call.
     */
    public static String coreVersion = ReflectUtil.getField("com.quaralia.core.BuildConfig", "VERSION_NAME").toString();
    /**
     * Every bridge URL must begin with this text; startsWith is case-sensitive, so a differently
     * cased prefix fails the scheme check.
     */
    public static final String EJS_SCHEME = "EpointJSBridge";

    //能够在js直接调用的接口都注册在这
    public static Map<String, String> publicExposedApi = new HashMap<String, String>() {
        {

            //device
            this.put("device.setOrientation", DeviceApi.RegisterName);
            this.put("device.setZoomControl", DeviceApi.RegisterName);
            this.put("device.getDeviceId", DeviceApi.RegisterName);
            this.put("device.getMacAddress", DeviceApi.RegisterName);
            this.put("device.getScreenInfo", DeviceApi.RegisterName);
            this.put("device.getVendorInfo", DeviceApi.RegisterName);
            this.put("device.closeInputKeyboard", DeviceApi.RegisterName);
            this.put("device.isTablet", DeviceApi.RegisterName);
            this.put("device.sendTo", DeviceApi.RegisterName);
            this.put("device.getNetWorkInfo", DeviceApi.RegisterName);
            this.put("device.beep", DeviceApi.RegisterName);
            this.put("device.vibrate", DeviceApi.RegisterName);
            this.put("device.shakeEnable", DeviceApi.RegisterName);
            this.put("device.shakeDisable", DeviceApi.RegisterName);
            this.put("device.checkPermissions", DeviceApi.RegisterName);

            //event
            this.put("event.registerEvent", EventApi.RegisterName);
            this.put("event.unRegisterEvent", EventApi.RegisterName);
            this.put("event.isRegisterEvent", EventApi.RegisterName);
            this.put("event.config", EventApi.RegisterName);

            //io
            this.put("io.openFile", IOApi.RegisterName);
            this.put("io.getFileSize", IOApi.RegisterName);

            //navigator
            this.put("navigator.hide", NavigatorApi.RegisterName);
            this.put("navigator.show", NavigatorApi.RegisterName);
            this.put("navigator.hideSearchBar", NavigatorApi.RegisterName);
            this.put("navigator.showSearchBar", NavigatorApi.RegisterName);
            this.put("navigator.hookBackBtn", NavigatorApi.RegisterName);
            this.put("navigator.setTitle", NavigatorApi.RegisterName);

            //page
            this.put("page.open", PageApi.RegisterName);
            this.put("page.close", PageApi.RegisterName);
            this.put("page.reload", PageApi.RegisterName);
            this.put("page.showError", PageApi.RegisterName);

            //runtime
            this.put("runtime.getAppVersion", RuntimeApi.RegisterName);
            this.put("runtime.getEjsVersion", RuntimeApi.RegisterName);
            this.put("runtime.getPluginVersion", RuntimeApi.RegisterName);
            this.put("runtime.clearCache", RuntimeApi.RegisterName);
            this.put("runtime.clipboard", RuntimeApi.RegisterName);
            this.put("runtime.openUrl", RuntimeApi.RegisterName);

            //ui
            this.put("ui.toast",UIApi.RegisterName);
            this.put("ui.closeWaiting",UIApi.RegisterName);
            this.put("ui.showWaiting",UIApi.RegisterName);
            this.put("ui.pullToRefreshEnable",UIApi.RegisterName);
            this.put("ui.pullToRefreshStop",UIApi.RegisterName);
            this.put("ui.pullToRefreshDisable",UIApi.RegisterName);
            this.put("ui.confirm",UIApi.RegisterName);
            this.put("ui.prompt",UIApi.RegisterName);
            this.put("ui.select",UIApi.RegisterName);
            this.put("ui.pickDate",UIApi.RegisterName);
            this.put("ui.pickMonth",UIApi.RegisterName);
            this.put("ui.pickTime",UIApi.RegisterName);
            this.put("ui.pickDateTime",UIApi.RegisterName);
            this.put("ui.actionSheet",UIApi.RegisterName);
            this.put("ui.popWindow",UIApi.RegisterName);
            this.put("ui.showDebugDialog",UIApi.RegisterName);

            //util
            this.put("util.scan",UtilApi.RegisterName);
            this.put("util.createQRCode",UtilApi.RegisterName);
            this.put("util.recognizeQRCode",UtilApi.RegisterName);
            this.put("util.playVideo",UtilApi.RegisterName);
            this.put("util.prevImage",UtilApi.RegisterName);

            //miniH5
            this.put("miniH5.navigateTo",MiniH5Api.RegisterName);
            this.put("miniH5.navigateBack",MiniH5Api.RegisterName);
            this.put("miniH5.onNavigateBack",MiniH5Api.RegisterName);

        }
    };

    /**
     * 注册接口方法
     */
    public static void register(String RegisterName, Class<? extends IBridgeImpl> clazz) {
        try {
            // A second register call with a name already present is ignored, even if it passes a
            // different class.
            if (!exposedMethods.containsKey(RegisterName)) {
                exposedMethods.put(RegisterName, getAllMethod(clazz));
            }
        } catch (Exception e) {
            // A reflection error leaves the name unregistered, so isRegister stays false for it.
            e.printStackTrace();
        }
    }

    /**
     * 接口是否已注册
     *
     * @param RegisterName 'event','device'等
     * @return true注册
     */
    public static boolean isRegister(String RegisterName) {
        // True once register has stored a method map for this name, even if that map came out
        // empty.
        return JSBridge.exposedMethods.containsKey(RegisterName);
    }

    /**
     * 获取注册类中的所有接口方法（需为public static，且参数为(任意类型, WebView, JSONObject, Callback)）
     */
    static HashMap<String, Method> getAllMethod(Class injectClass) throws Exception {
        HashMap<String, Method> mMethodsMap = new HashMap<String, Method>();
        Method[] methods = injectClass.getDeclaredMethods(); //获取所有方法
        for (Method method : methods) {
            //只保留公共的静态方法
            if (method.getModifiers() != (Modifier.PUBLIC | Modifier.STATIC)) {
                // The modifier set must be exactly public and static, so a method that is also
                // final or synchronized is skipped.
                continue;
            }
            String name = method.getName();
            if (name == null) {
                continue;
            }
            Class<?>[] parameters = method.getParameterTypes();
            // Exactly four parameters are needed: the first may be any type, the second one of the
            // three WebView classes, and then JSONObject and Callback.
            if ((parameters == null) || (parameters.length != 4)) {
                continue;
            }
            //传入参数类型为[EJSPageView, WebView, JSONObject, Callback]
            if ((parameters[1] == WebView.class) || (parameters[1] == android.webkit.WebView.class) || (parameters[1] == EJSWebView.class)) {
                if (parameters[2] == JSONObject.class && parameters[3] == Callback.class) {
                    // Methods are keyed by name alone, so when two qualifying methods share a
                    // name, the one met later replaces the other.
                    mMethodsMap.put(name, method);
                }
            }
        }
        return mMethodsMap;
    }

    /**
     * 视图内ejs调用Android处理
     *
     * @param ejsPageView ejs显示容器
     * @param url         格式EpointJSBridge://api:port/method?parameters
     * @return json处理结果的字符串
     */
    @Deprecated
    public static String callJava(EJSPageView ejsPageView, String url, boolean isNewRequest) {
        // The message is only returned; no Callback is built because there is no web view to
        // answer through.
        if (ejsPageView == null || ejsPageView.getWebView() == null) {
            return "EJSContainert is null";
        }

        //url为空的时候也需要解析错误返回错误信息
        String[] result = parseUrl(url);
        // Both result shapes carry the port first, so the Callback can always be built and the
        // failure answered on it.
        String port = result[0];
        final Callback request = new Callback(port, ejsPageView.getWebView());

        // A failed parse returns two elements, the port and a message, instead of four.
        if (result.length < 4) {
            String message = result[1];
            request.applyFail(message);
            return message;
        }

        String apiName = result[1];
        String methodName = result[2];
        String parameters = result[3];
        // The result is null whenever the method was found, even if it then failed; such failures
        // reach the page only through the Callback.
        return callAndroidAPI(exposedMethods, ejsPageView, apiName, methodName, parameters, request);
    }

    /**
     * 解析url
     *
     * @param url 格式EpointJSBridge://api:port/method?parameters
     * @return 返回数组，第一个是port、失败：解析的时出现异常信息，表示解析失败,
     * 成功：返回[port、action、method、parameters] 成功解析，包含4个元素
     */
    public static String[] parseUrl(String url) {
        // The while loop runs at most once and acts as a breakable block: each failed check sets
        // message and breaks while success is still false.
        boolean success = false;
        String message = null;

        // The port defaults to 3000, so any failure before the port is read still has a port to
        // answer on.
        String actionName = null, methodName = null, port = "3000", parameters = null;

        while (!success) {
            //核心版本检查
            if (StringUtils.compareVersion(coreVersion, "7.3.0") < 0) {
                message = "请升级核心框架core组件至7.3.0或以上";
                break;
            }
            if (url.contains("#")) {
                message = "url不能包涵特殊字符'#'";
                break;
            }
            if (!url.startsWith(EJS_SCHEME)) {
                message = "scheme错误";
                break;
            }

            if (TextUtils.isEmpty(url)) {
                message = "url不能为空";
                break;
            }

            //解析
            Uri mUri = Uri.parse(url);
            if (mUri == null) {
                message = "url解析失败";
                break;
            }

            actionName = mUri.getHost();
            if (TextUtils.isEmpty(actionName)) {
                message = "API_Nam为空";
                break;
            }

            port = mUri.getPort() + "";
            // A URL without a port gives -1 from getPort, which counts as a failure, and the port
            // is reset to 3000 for the reply.
            if (TextUtils.isEmpty(port) || "-1".equals(port)) {
                port = "3000";
                message = "port为空";
                break;
            }

            methodName = mUri.getPath();
            if (TextUtils.isEmpty(methodName)) {
                message = "方法名为空";
                break;
            }

            // Every slash is removed, so /toast gives toast and /a/b gives ab; a bare / becomes
            // empty and fails the second check.
            methodName = methodName.replace("/", "");
            if (TextUtils.isEmpty(methodName)) {
                message = "方法名为空";
                break;
            }

            parameters = mUri.getQuery();
            // A missing query means no parameters, which becomes an empty JSON object.
            if (TextUtils.isEmpty(parameters)) {
                parameters = "{}";
            }
            success = true;
        }

        if (success) {
            return new String[]{port, actionName, methodName, parameters};
        } else {
            return new String[]{port, message};
        }
    }

    /**
     * 调用已注册的Android接口方法
     *
     * @return 未找到方法时返回错误信息，否则为null
     */
    public static String callAndroidAPI(Map<String, HashMap<String, Method>> exposedMethods, EJSPageView ejsPageView, String actionName, String methodName, String parameters, Callback request) {
        // Example: group ui with method toast reads exposedMethods.get(ui).get(toast); a missing
        // group or method is reported as ui.toast followed by the not-found text.
        HashMap<String, Method> methodsMap = exposedMethods.get(actionName);
        //处理未找到的方法
        if (methodsMap == null || methodsMap.size() == 0 || !methodsMap.containsKey(methodName)) {
            String message = actionName + "." + methodName + "未找到";
            request.applyFail(message);
            return message;
        }

        Method method = methodsMap.get(methodName);
        if (method != null) {
            try {
                // Parameter text that is not valid JSON throws here and is reported through
                // applyFail, the same as a failure inside the method.
                JSONObject jsonObject = new JSONObject(parameters);
                // The receiver is null because only static methods are registered. For the card
                // group, when the page has a toolbar, the toolbar is passed as the first argument
                // instead of the page view.
                if (CardApi.RegisterName.equals(actionName) && ejsPageView.getToolbar() != null) {
                    //卡片方法由于需要Toolbar
                    method.invoke(null, ejsPageView.getToolbar(), ejsPageView.getWebView(), jsonObject, request);
                } else {
                    method.invoke(null, ejsPageView, ejsPageView.getWebView(), jsonObject, request);
                }
            } catch (Exception e2) {
                // The exception is printed and its string form sent to the page; callAndroidAPI
                // still returns null.
                e2.printStackTrace();
                request.applyFail(e2.toString());
            }
        }
        return null;
    }

}
