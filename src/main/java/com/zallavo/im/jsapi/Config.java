/*
 * Handles the page's config bridge call, which decides which JS APIs the page may use. The
 * requested API list is deduplicated. A page that needs a signature check and is not on the
 * whitelist must give a positive agentId and a non-empty list, and the server must accept its
 * signature before the APIs are registered on the web view. Other pages get their APIs registered
 * at once. Either way, the page gets the registered methods back with code 0, and setBridgeWebView
 * must be called first because registration reads that reference.
 */
package com.zallavo.im.jsapi;

import com.zallavo.config.KKVersionConfig;
import com.zallavo.im.jsapi.jsbridge.WJBridgeWebView;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.net.http.api.AuthApi2;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.url.UrlUtils;
import com.zallavo.netbase.http.ExceptionHandle;
import com.zallavo.netbase.http.response.BaseResponse;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * <pre>
 * WEB接口和权限初始化：config
 * 接口解释:
 * agentId：微应用id
 * corpId：公司id
 * timeStamp：生成签名的时间戳
 * nonceStr：生成签名的随机串
 * signature：签名
 * jsApiList：需要使用的JS接口列表
 * 调用成功时返回 成功或失败的接口列表
 * </pre>
 */

public class Config extends AbsEventBridgeHandler {
    private String TAG = "Config";
    /**
     * Path prefixes under the fed server that skip the signature check; an entry ending in "/"
     * matches any page below it.
     */
    private static Set<String> whiteList = new HashSet<String>();

    static {
        /**
         * 接口所属的白名单列表
         */
        whiteList.add("fed/app-web-workbench/transfer"); //授权页面的白名单
        whiteList.add("fed/group-share/");//群授权页面的白名单 url后面带参数，所以不配全
        whiteList.add("fed/mgroup-share/");//多群授权页面的白名单
    }

    public Config(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    /**
     * With fed url F, "F/fed/group-share/abc" matches and "F/fed/other" does not.
     */
    public static boolean checkInWhiteList(String url) {
        for (String item : whiteList) {
            // The listed pages are the fed server's own, built as <fed url>/<path>.
            if (url.startsWith(KKVersionConfig.webUrl.getFedUrl() + "/" + item)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Weak, so this handler does not keep the web view alive; get() returns null once the view is
     * collected.
     */
    private WeakReference<WJBridgeWebView> webViewWeakReference;

    public void setBridgeWebView(WJBridgeWebView bridgeWebView) {
        this.webViewWeakReference = new WeakReference<>(bridgeWebView);
    }

    @Override
    public void handler(String json, WJCallbacks callbacks) {
        super.handler(json, callbacks);

        Logger.logError(TAG, "handler data = " + json);
        if (!checkData())
            return;

        final ConfigDao configDao = jsBridgeWrapper.parseJsonString(json, ConfigDao.class);

        //排重一遍
        if (configDao.jsApiList != null) {
            // Copying through a HashSet removes duplicates but loses the order the page gave.
            Set<String> apiSet = new HashSet<>(configDao.jsApiList);
            configDao.jsApiList.clear();
            configDao.jsApiList.addAll(apiSet);
        }

        //查看是否需要验证权限
        String url = UrlUtils.stripQuery(jsBridgeWrapper.getUrl());
        if (jsBridgeWrapper.getActivity().needCheckSign() && !checkInWhiteList(url)) {

            // Both checks reject with code 1 before any network call.
            if (configDao.agentId <= 0) {
                doCallBackFailed(cb, 1, " agentId <= 0 ");
                return;
            }
            if (configDao.jsApiList == null || configDao.jsApiList.isEmpty()) {
                doCallBackFailed(cb, 1, " jsApiList is empty ");
                return;
            }

            AuthApi2.checkJsApiSign(configDao.agentId,
                    url,
                    configDao.signature,
                    configDao.nonceStr,
                    configDao.timeStamp
            ).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Observer<BaseResponse>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Server errors keep their own code and message; any other error is
                            // reported as -1.
                            if (e instanceof ExceptionHandle.ResponseThrowable) {
                                ExceptionHandle.ResponseThrowable responseThrowable = (ExceptionHandle.ResponseThrowable) e;
                                doCallBackFailed(cb, responseThrowable.code, responseThrowable.message);
                            } else {
                                doCallBackFailed(cb, -1, e.getMessage());
                            }
                        }

                        @Override
                        public void onNext(BaseResponse baseResponse) {

                            // Runs on the main thread because of observeOn, where the web view is
                            // used.
                            List<JsBridgeWrapper.MethodDao> data = jsBridgeWrapper.registerHandler(webViewWeakReference.get(), configDao.jsApiList);
                            ConfigResultDao configResultDao = new ConfigResultDao(data.toArray(new JsBridgeWrapper.MethodDao[]{}));
                            doCallBack(cb, configResultDao, 0);
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
            // Returning here means the direct registration below runs only for pages that skip the
            // check.
            return;
        }

        List<JsBridgeWrapper.MethodDao> data = jsBridgeWrapper.registerHandler(webViewWeakReference.get(), configDao.jsApiList);
        ConfigResultDao configResultDao = new ConfigResultDao(data.toArray(new JsBridgeWrapper.MethodDao[]{}));
        doCallBack(cb, configResultDao, 0);
    }

    @Override
    public void handlerErr(Throwable e, String data, WJCallbacks cb) {
        super.handlerErr(e, data, cb);
        // The page is marked as failed after the base error handling.
        jsBridgeWrapper.getActivity().onPageFailed();
    }

    //接口所需参数
    class ConfigDao {
        /**
         * Filled from the request JSON by field name; agentId must be positive when a signature
         * check applies.
         */
        long agentId;
        long corpId;
        long timeStamp;
        String nonceStr;
        String signature;
        String jsSdkVersion;
        List<String> jsApiList;
    }


    /**
     * Result returned to the page; only clientApiList is set by this constructor.
     */
    class ConfigResultDao {
        public ConfigResultDao(JsBridgeWrapper.MethodDao[] clientApiList) {
            this.clientApiList = clientApiList;
        }

        JsBridgeWrapper.MethodDao[] clientApiList;
        JsBridgeWrapper.MethodDao[] nonExistentLists;
    }
}
