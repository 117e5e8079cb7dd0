/*
 * Handles WebView chrome events for a JsBridge page. JS prompt calls that carry the bridge scheme
 * go to the WJBridgeProvider. Page title and progress are pushed to the JsWebView, and file
 * choosers and new windows are opened through it and JsWebActivity. Progress values stream through
 * a PublishRelay, and the finished flag makes page-finished handling run once per load.
 * setJsWebView must be called before close, progress or file chooser events arrive, because those
 * paths use the view without a null check.
 */
package com.zallavo.im.jsapi.jsbridge;

import android.content.Intent;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.im.jsapi.browser.JsWebActivity;
import com.zallavo.im.jsapi.browser.JsWebFragment;
import com.zallavo.im.jsapi.jsexpand.JsExpandLoad;
import com.zallavo.im.jsapi.jsexpand.expand.AutoLogin;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.Logger;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

public class WJBridgeWebChromeViewClient extends WebChromeClient {

    private static final String TAG = "WJBridgeWebChromeViewClient";
    private WJBridgeProvider mProvider;
    /**
     * Emits every progress value. Being a PublishRelay, it replays nothing, so a late subscriber
     * only sees progress reported after it subscribes.
     */
    PublishRelay<Integer> publishRelay= PublishRelay.create();
    private JsWebContract.JsWebView jsWebView;
    /**
     * Cleared when a title arrives and set when progress first reaches 100, so onPageFinished runs
     * once per load.
     */
    boolean finished=false;

    public WJBridgeWebChromeViewClient(WJBridgeProvider mProvider) {
        this.mProvider=mProvider;
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String estr, JsPromptResult result) {
        Logger.i("JsWebView onJsPrompt url "+url +" message: "+ message);
        // The bridge's queue signal is handed to the provider as if it were a URL load.
        if(message.startsWith("wvjbscheme://__WVJB_QUEUE_MESSAGE__")) {
            mProvider.shouldOverrideUrlLoading(mProvider.getLoader(), webView, message);
        }else if(message.startsWith("wvjbscheme://return/_fetchQueue/")) {
            String newUrl = message.replace("wvjbscheme://return/_fetchQueue/", "");
            mProvider.flushMessageQueue(newUrl);
        }

        // Every prompt is confirmed and reported as handled, including non-bridge ones, so no
        // prompt dialog is ever shown.
        result.confirm();
        return true;
    }

    @Override
    public void onCloseWindow(WebView webView) {
        super.onCloseWindow(webView);
        jsWebView.finish();
    }

    /**
     * 监听页面加载title
     */
    @Override
    public void onReceivedTitle(WebView webView, String string) {
        Logger.d("JsWebView onReceivedTitle url "+webView.getUrl() + "title: "+string);
        finished=false;
        if(jsWebView!=null)
            jsWebView.setTitleText(string,false);
    }

    /**
     * 监听页面加载进度
     */
    @Override
    public void onProgressChanged(WebView webView, int i) {
        // Publishes webView.getProgress() rather than the parameter i.
        publishRelay.accept(webView.getProgress());
        // Repeated 100 events are ignored until the next title resets finished.
        if(webView.getProgress()==100&&!finished){
            finished=true;
            jsWebView.onPageFinished();
            try{
                Uri loadingUri=Uri.parse(webView.getUrl());
                // Any value of loading_module_name triggers the AutoLogin injection; a parse
                // failure, such as a null URL, is only logged.
                if(loadingUri.getQueryParameterNames().contains("loading_module_name")){
                    JsExpandLoad.loadJs(webView, AutoLogin.createElement());
                }
            }catch (Exception e){
                Logger.errorWithStack("onProgressChanged: ",e );
            }
        }
    }

    /**
     * 设置当前功能所在的页面视图
     */
    public void setJsWebView(JsWebContract.JsWebView view) {
        jsWebView =view;
    }

    public Observable<Integer> getProgressRelay(){
        return publishRelay;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, final ValueCallback<Uri[]> valueCallback, FileChooserParams fileChooserParams) {
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        if (fileChooserParams != null && fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
            String[] acceptTypes = fileChooserParams.getAcceptTypes();
            StringBuilder sb = new StringBuilder();
            for (int j=0; j <acceptTypes.length; j ++ ) {
                if(j != 0) {
                    sb.append(";");
                }
                sb.append(TextUtils.isEmpty(acceptTypes[j]) ? "*/*" : acceptTypes[j]);
            }
            if (acceptTypes.length > 1) {
                i.setType("*/*");
                i.putExtra(Intent.EXTRA_MIME_TYPES, sb.toString().split(";"));
            } else {
                i.setType(sb.toString());
            }
        } else {
            i.setType("*/*");
        }
        i.addCategory(Intent.CATEGORY_OPENABLE);
        // Request code 1000 matches the RxBus topic "1000", where the fragment posts its activity
        // result. take(1) ends the subscription after the first result.
        jsWebView.startActivityForResult(i,1000);
        RxBus.getInstance().toObservable(String.valueOf(1000), JsWebFragment.FragmentResult.class)
                .take(1L).subscribe(new Consumer<JsWebFragment.FragmentResult>() {
            @Override
            public void accept(JsWebFragment.FragmentResult result) throws Exception {
                // Only the single data Uri is forwarded, and null is passed when no data came
                // back.
                if(result.getData()!=null) {
                    Uri[] uris = new Uri[]{result.getData().getData()};
                    valueCallback.onReceiveValue(uris);
                }else {
                    valueCallback.onReceiveValue(null);
                }
            }
        });
        return true;
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {

        // Asks the WebView for the focused link; its href is read from the message bundle under
        // the "url" key.
        Message href = view.getHandler().obtainMessage();
        view.requestFocusNodeHref(href);
        String url= href.getData().getString("url");
        Logger.e("onCreateWindow: "+url);
        // An empty url opens nothing, but true is returned either way.
        if (!TextUtils.isEmpty(url)) {
            JsWebActivity.launch(view.getContext(),url,url);
        }
        return true;
    }
}
