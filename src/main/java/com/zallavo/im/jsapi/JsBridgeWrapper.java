/*
 * Registers JavaScript bridge handlers and sends replies back to the page. It maps dotted JS
 * method names to handler classes in this package, creates each one reflectively with this wrapper
 * as its constructor argument, and registers it on a bridge web view. init must run first: it
 * registers the "init" and "config" handlers, stores weak references to the web view and its host
 * view, and installs a DefaultHandler. Replies go either to a saved per-call callback, as a JSON
 * object with string errcode, errmsg and data, or, for event methods, to a page-side handler found
 * through the handler class in eventMap. Callback ids come from a process-wide counter and map,
 * and dispose removes this wrapper's ids and cancels its tracked Rx subscriptions.
 */
package com.zallavo.im.jsapi;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zallavo.im.jsapi.jsbridge.SimpleCallbacks;
import com.zallavo.im.jsapi.jsbridge.WJBridgeHandler;
import com.zallavo.im.jsapi.jsbridge.WJBridgeWebView;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsBridgeWrapper{
    private static String TAG="JsBridgeWrapper";
    /**
     * Set only by init; getUrl, registerPageTimeOut and the outbound call methods read it, so they
     * depend on init having run.
     */
    private WeakReference<WJBridgeWebView> weakReferenceWebView;
    private WeakReference<JsWebContract.JsWebView> weakReferenceView;
    /**
     * Static, so callback ids and entries are shared by every wrapper instance in the process;
     * callBackKeys holds the ids that this wrapper saved.
     */
    private static HashMap<Integer,WJCallbacks> CallBackFunctionMap = new HashMap<>();
    /**
     * Last id handed out, shared by all instances; saveCallBackFunction increments it before use,
     * so the first id is 1.
     */
    private static int key = 0;
    private final List<Integer> callBackKeys = new ArrayList<>();
    private String token = "";
    private String agentId = "";

    private String corpId = "";
    private String timeStamp = "";

    /**
     * Filled from the constructor's kkId as a decimal string.
     */
    private String uId = "";

    private Gson gson = GsonHolder.GSON;

        /**
         * Built from methods in the constructor and keyed by JS name; the list form of
         * registerHandler registers only names found here.
         */
        private HashMap<String, MethodDao> methodMap = new HashMap<>();
    /**
     * Filled only for table entries whose event flag is "1"; it maps the handler class created for
     * that name back to the JS name that doCallEvent calls.
     */
    private HashMap<Class,String> eventMap=new HashMap<>();
    /**
     * Holds at most one Disposable per method name; adding under an existing name replaces the
     * stored one without disposing it.
     */
    private HashMap<String, Disposable> DisposableMap = new HashMap<>();
    /**
     * Second argument is the event flag and third the registration-id flag, both stored as "0"/"1"
     * strings. For example, "ccwork.file.onDownload" has event 1, so registering it records its
     * class in eventMap.
     */
    private final MethodDao[] methods = new MethodDao[]{
            new MethodDao("config",0,0),new MethodDao("init",0,0),
            new MethodDao("device.notification.alert",0,0),new MethodDao("device.notification.actionSheet",0,0),new MethodDao("device.notification.toast",0,0),
            new MethodDao("device.notification.confirm",0,0),new MethodDao("device.notification.showPreloader",0,0),
            new MethodDao("device.notification.hidePreloader",0,0),new MethodDao("device.notification.prompt",0,0),new MethodDao("device.notification.modal",0,0),
            new MethodDao("device.notification.datePicker",0,0),new MethodDao("device.notification.Prompt",0,0),new MethodDao("device.geolocation.get",0,0),
            new MethodDao("device.base.getPhoneInfo",0,0),new MethodDao("device.base.getUUID",0,0),new MethodDao("device.base.getWifiStatus",0,0),
            new MethodDao("device.local.getLang",0,0),
            new MethodDao("biz.contact.choose",0,0),new MethodDao("biz.contact.complexPicker",0,0),new MethodDao("biz.contact.getDepartmentInfo",0,0),
            new MethodDao("biz.customContact.choose",0,0),new MethodDao("biz.customContact.multipleChoose",0,0),
            new MethodDao("biz.navigation.close",0,0),new MethodDao("biz.navigation.setIcon",0,0),new MethodDao("biz.navigation.setLeft",0,1),new MethodDao("biz.navigation.setMenu",0,1),
            new MethodDao("biz.navigation.setRight",0,1),new MethodDao("biz.navigation.setTitle",0,0),
            new MethodDao("biz.chat.toConversation",0,0),new MethodDao("biz.chat.pickConversation",0,0),
            new MethodDao("biz.user.getInfo",0,0),new MethodDao("biz.file.preview",0,0),
            new MethodDao("biz.util.openLink",0,0),new MethodDao("biz.util.openNative",0,0),new MethodDao("biz.util.uploadAttachment",0,0),
            new MethodDao("biz.util.getItem",0,0),new MethodDao("biz.util.setItem",0,0),new MethodDao("biz.util.appAwake", 0,0),new MethodDao("biz.util.removeItem", 0,0),new MethodDao("biz.util.imagePreview", 0,0),
            new MethodDao("biz.webview.allowsWebviewBackForwardGestures",0,0),
            new MethodDao("ccwork.user.getInfo",0,0),new MethodDao("ccwork.file.onDownload",1,0),new MethodDao("ccwork.file.downloadFile",0,1),new MethodDao("ccwork.file.getInfo",0,0),
            new MethodDao("ccwork.utility.goUrl",0,0),new MethodDao("ccwork.utility.workbenchLoadSuccess",0,0),
            new MethodDao("ccwork.utility.pageLoadResult",0,0),new MethodDao("ccwork.offlineApp.download",0,1),new MethodDao("ccwork.offlineApp.open",0,0),
            new MethodDao("ccwork.offlineApp.get",0,0),new MethodDao("ccwork.utility.preprocessUrl",0,0),new MethodDao("ccwork.device.getConfig",0,0),
            new MethodDao("ccwork.transport.transportRegister",0,0),new MethodDao("ccwork.transport.transportRespond",1,0),
            new MethodDao("ccwork.transport.send",0,0),new MethodDao("ccwork.transport.respond",1,0),
            new MethodDao("runtime.permission.requestAuthCode", 0,0),new MethodDao("biz.qrCode.scan", 0, 0),
            new MethodDao("biz.file.InkSign", 0, 1)
    };
    public static final String[] classImplementedRuntime= new String[]{
            "runtime.permission.requestAuthCode",
    };
    /**
     * A kkId of 42 gives uId "42". The table is built here, so registration by list works right
     * after construction.
     */
    public JsBridgeWrapper(long kkId){
        uId = String.valueOf(kkId);
        initMethodMap();
    }
    private void initMethodMap() {
        for (MethodDao methodDao : methods){
            methodMap.put(methodDao.key, methodDao);
        }
    }

    public void addDisposable(String method, Disposable disposable) {
        DisposableMap.put(method, disposable);
    }

    /**
     * Unknown names do nothing; a subscription that is already disposed is only dropped from the
     * map.
     */
    public void removeDisposable(String method) {
        Disposable disposable = DisposableMap.remove(method);
        if (null != disposable) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    /**
     * Needs init to have run and the web view to be still reachable.
     */
    public String getUrl() {
        return this.weakReferenceWebView.get().getUrl();
    }
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public void setAgentId(String agentId){
        this.agentId = agentId;
    }

    public String getAgentId(){
        return this.agentId;
    }

    /**
     * Returns the internal table array itself, not a JSON array or a copy.
     */
    public MethodDao[] getAllMethodsInJsonArray(){
        return methods;

    }

    /**
     * The int constructor turns the flags into "0"/"1" strings, which registerHandler compares
     * with "1".
     */
    class MethodDao{
        String key;
        String event;
        String isNeedRegistId;

        public MethodDao(String key, int isEvent, int isNeedRegistId) {
            this(key, String.valueOf(isEvent), String.valueOf(isNeedRegistId));
        }

        public MethodDao(String key, String isEvent, String isNeedRegistId) {
            this.key = key;
            this.event = isEvent;
            this.isNeedRegistId = isNeedRegistId;
        }
    }

    /**
     * Upper-cases the first letter after the last dot to form the class name under this package.
     * For example, "biz.navigation.setLeft" becomes "biz.navigation.SetLeft" and "config" becomes
     * "Config". Null, empty, or a leading or trailing dot gives null.
     */
    public static String getClassNameFromJs(String methodJs){
        if (methodJs == null || methodJs.length() == 0 || '.' == methodJs.charAt(0) || '.' == methodJs.charAt(methodJs.length() - 1))
            return null;

        char[] charArray = methodJs.toCharArray();
        // With no dot, lastIndexOf returns -1, so index 0 is capitalised.
        charArray[methodJs.lastIndexOf('.') + 1] = Character.toUpperCase(charArray[methodJs.lastIndexOf('.') + 1]);

        return new String(charArray);
    }

    /**
     * Handlers are created before the weak references are stored, and each then gets the web view
     * directly. Returns the Config handler, or null when it could not be created.
     */
    public Config init(JsWebContract.JsWebView jsWeb, WJBridgeWebView jsWebView){
        Object jsobj = registerHandler(jsWebView, "init");
        Config config = (Config) registerHandler(jsWebView, "config");
        weakReferenceWebView = new WeakReference<>(jsWebView);
        weakReferenceView = new WeakReference<>(jsWeb);
        jsWebView.setDefaultHandler(new DefaultHandler(this));
        if(null != config){
            config.setBridgeWebView(jsWebView);
        }
        if(jsobj !=null ){
            Init initObj = (Init)jsobj;
            initObj.setBridgeWebView(jsWebView);
        }
        return config;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return this.token;
    }

    /**
     * Null if init has set the reference but the host view has been collected.
     */
    public JsWebContract.JsWebView getActivity(){
        return weakReferenceView.get();
    }

    public Context getContext(){
        return getActivity()!=null?getActivity().getContext():null;
    }

    /**
     * Cancels every tracked subscription still active, then empties the map.
     */
    public void dispose() {
        // Drops from the shared static map only the callbacks that this wrapper saved.
        CallBackFunctionMap.keySet().removeAll(callBackKeys);
        callBackKeys.clear();

        for (Disposable disposable : DisposableMap.values()) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }

        DisposableMap.clear();
    }

    /**
     * Does not consult methodMap, so any name whose class exists in this package with a
     * JsBridgeWrapper constructor is registered. Returns the new handler, or null when the class
     * is missing or its construction fails; errors are only printed.
     */
    public Object registerHandler(WJBridgeWebView webView, String methodJs) {
        Logger.i(TAG, "registerHandler methodJs = " + methodJs);
        Object obj = null;
        String className = getClassNameFromJs(methodJs);
        if (null == className)
            return false;

        try {
            Class clazz = Class.forName(JsBridgeWrapper.class.getPackage().getName() + "." + className);
            obj = clazz.getDeclaredConstructor(JsBridgeWrapper.class).newInstance(this);
            webView.registerHandler(methodJs, (WJBridgeHandler) obj);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return obj;
    }
    /**
     * A name is registered only when it is in methodMap and its class resolves and constructs. For
     * ["init", "foo.bar"], "foo.bar" is skipped, and failed names are left out of the returned
     * list.
     */
    public List<MethodDao> registerHandler(WJBridgeWebView webView, List<String> methodJsArray) {
        Logger.e(TAG, "registerHandler methodJs array = " + methodJsArray);
        List<MethodDao> methodArray = new ArrayList<>();
        for (String methodJs : methodJsArray) {
            String className = getClassNameFromJs(methodJs);
            MethodDao methodDao = methodMap.get(methodJs);
            if (null == className || null == methodDao)
                continue;
            try {
                Object obj;
                Class clazz = Class.forName(JsBridgeWrapper.class.getPackage().getName() + "." + className);
                obj = clazz.getDeclaredConstructor(JsBridgeWrapper.class).newInstance(this);
                webView.registerHandler(methodJs, (WJBridgeHandler) obj);
                if (TextUtils.equals(methodDao.event, "1")){
                //关于Event的所有对象都从eventMap里取用
                    eventMap.put(clazz,methodJs);
                }
                methodArray.add(methodDao);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return methodArray;
    }


    /**
     * Registers the workbenchLoadSuccess handler on the stored web view outside the list flow;
     * init must have run first.
     */
    public void registerPageTimeOut(){
        registerHandler(weakReferenceWebView.get(), "ccwork.utility.workbenchLoadSuccess");
    }

    /**
     * The id also goes into this wrapper's callBackKeys so dispose can drop it. If two wrappers
     * save in turn, they get ids 1 and 2 from the shared counter.
     */
    public int saveCallBackFunction(WJCallbacks callBackFunction){
        key++;
        CallBackFunctionMap.put(key,callBackFunction);
        callBackKeys.add(key);
        return key;
    }

    public static void clearCallBackFunciton(WJCallbacks callBackFunction){
        // Removes from the entry set by callback object, which matches no Map.Entry, so the map
        // entry stays until the wrapper that saved it is disposed.
        CallBackFunctionMap.entrySet().remove(callBackFunction);
    }

    /**
     * Returns null for an unknown or removed id; the reply methods ignore a null callback, so a
     * stale id sends nothing.
     */
    public static WJCallbacks getCallBackFunction(int callBackkey){
        return CallBackFunctionMap.get(callBackkey);
    }

    /**
     * Sends {"errcode":"0","errmsg":"OK","data":{}}.
     */
    public static void doCallBackFunctionSuccessWithoutData(WJCallbacks callBackFunction){
        JsBridgeWrapper.doCallBackFunctionSuccess(callBackFunction, new JSONObject());
    }
    public static void doCallBackFunctionSuccess(WJCallbacks callBackFunction, JSONObject data){
        doCallBackFunction(callBackFunction,data,0,"OK");
    }

    public static void doCallBackFunctionSuccess(int key,JSONObject data){
        doCallBackFunction(getCallBackFunction(key),data,0,"OK");
    }

    //Event方法使用注册的JS方法名进行回调
    public <T> void doCallEvent(Class clazz, T data, int errcode, String errmsg){
        // The class must have been recorded through the list form of registerHandler with event
        // flag "1"; otherwise the name is null and doCallHandler sends nothing.
        doCallHandler(eventMap.get(clazz),data, errcode, errmsg);
    }

    public void doCallEvent(Class clazz, String data){
        // Sends data as given, without the errcode/errmsg envelope.
        callHandler(eventMap.get(clazz),data);
    }
    /**
     * errcode is sent as a string, so 0 becomes "0". If building the JSON throws, the literal
     * "exception!" is sent instead. org.json drops the key when data is null, so the reply then
     * has no "data" field.
     */
    public static void doCallBackFunction(WJCallbacks callBackFunction, JSONObject data, int errcode, String errmsg){
        if( callBackFunction != null ){
            JSONObject dataJSON = new JSONObject();
            String string = "exception!";
            try {
                dataJSON.put("errcode", String.valueOf(errcode));
                dataJSON.put("errmsg", errmsg);
                dataJSON.put("data", data);
                string = dataJSON.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBackFunction.onCallback(string);
            clearCallBackFunciton(callBackFunction);
        }
    }

    /**
     * Same envelope as the JSONObject form, with an array as data.
     */
    public static void doCallBackFunction(WJCallbacks callBackFunction, JSONArray data, int errcode, String errmsg){
        if( callBackFunction != null ){
            JSONObject dataJSON = new JSONObject();
            String string = "exception!";
            try {
                dataJSON.put("errcode", String.valueOf(errcode));
                dataJSON.put("errmsg", errmsg);
                dataJSON.put("data", data);
                string = dataJSON.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            callBackFunction.onCallback(string);
            clearCallBackFunciton(callBackFunction);
        }
    }

    /**
     * An instance method because it serialises through this wrapper's Gson; CallBackDao's field
     * names become the JSON keys.
     */
    public <T> void doCallBackFunction(WJCallbacks callBackFunction, T data, int errcode, String errmsg){
        if( callBackFunction != null ){
            CallBackDao<T> callBackDao = new CallBackDao<>();
            callBackDao.data = data;
            callBackDao.errcode = String.valueOf(errcode);
            callBackDao.errmsg = errmsg;
            String dataJSONString = toJsonString(callBackDao);
            callBackFunction.onCallback(dataJSONString);
            clearCallBackFunciton(callBackFunction);
        }
    }

    /**
     * Sends the fixed {"errcode":"0","errmsg":"OK"} to a page-side handler. A null or empty name,
     * or a collected web view, sends nothing.
     */
    public void doCallHandler(String handlerName) {
        if (handlerName != null && handlerName.length()>0) {
            String string = "exception!";
            WJBridgeWebView webView = weakReferenceWebView.get();
            if (null != webView) {
                JSONObject dataJSON = new JSONObject();
                try {
                    dataJSON.put("errcode", "0");
                    dataJSON.put("errmsg", "OK");
                    string = dataJSON.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                webView.callHandler(handlerName, string, new SimpleCallbacks());
            }
        }
    }

    /**
     * Builds the same envelope as doCallBackFunction through Gson, but pushes it to a named page
     * handler instead of answering a saved callback.
     */
    public <T> void doCallHandler(String handlerName, T data, int errcode, String errmsg) {
        if (handlerName != null && handlerName.length()>0) {
            WJBridgeWebView webView = weakReferenceWebView.get();
            if (null != webView) {
                CallBackDao<T> callBackDao = new CallBackDao<>();
                callBackDao.data = data;
                callBackDao.errcode = String.valueOf(errcode);
                callBackDao.errmsg = errmsg;
                String dataJSONString = toJsonString(callBackDao);
                webView.callHandler(handlerName, dataJSONString, new SimpleCallbacks());
            }
        }
    }
    /**
     * Sends raw data with no envelope, and does nothing once the web view is collected.
     */
    private void callHandler(String handlerName,String data){
        WJBridgeWebView webView = weakReferenceWebView.get();
        if (null != webView) {
            webView.callHandler(handlerName, data, new SimpleCallbacks());
        }
    }

    /**
     * Delegates to the Type overload so both forms go through the same Gson instance.
     */
    public <T> T parseJsonString(String data, Class<T> type){
        return parseJsonString(data, (Type) type);
    }

    /**
     * A Type lets callers parse generic targets such as lists, which a Class cannot express.
     */
    public <T> T parseJsonString(String data, Type type){
        return gson.fromJson(data, type);
    }

    public <T> String toJsonString(T data){
        return gson.toJson(data);
    }

    /**
     * Gson turns these fields into the reply keys data, errcode and errmsg.
     */
    class CallBackDao<T>{
        T data;
        String errcode;
        String errmsg;
    }

}
