/*
 * Chrome client that turns the web view's browser-side callbacks into calls on a WebViewListener.
 * File picking goes to the listener's WebFileChooser, while progress and titles go to the listener
 * itself, and script alert and confirm dialogs become native dialogs. Prompt calls carry the
 * JavaScript-to-Java bridge: the message is routed to the page controller's bridge, and its return
 * value is handed back to the script.
 */
package com.quaralia.ejs.view.webview;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;

import com.quaralia.core.util.log.JsLogger;
import com.quaralia.ejs.page.EJSPageController;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public class EJSChromeClient extends WebChromeClient {

    /**
     * Besides handling events, the listener gives access to the page view, from which the dialogs
     * take their Context.
     */
    private WebViewListener presenter;

    public EJSChromeClient(WebViewListener presenter) {
        this.presenter = presenter;
    }

    /**
     * 文件上传
     */
    public void handleFileChooser(ValueCallback mUploadCallbackBelowL, String acceptType) {
        presenter.getWebFileChooser().showFileChooser(mUploadCallbackBelowL, acceptType);
    }

    /**
     * 文件上传
     */
    @Override
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        presenter.getWebFileChooser().showFileChooser(uploadMsg, acceptType, capture);
    }

    /**
     * 文件上传
     */
    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // Returning true tells the web view the app owns filePathCallback, so the chooser must
        // eventually deliver a value to it, null when the user cancels.
        presenter.getWebFileChooser().showFileChooser(webView, filePathCallback, fileChooserParams);
        return true;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        presenter.onProgressChanged(view, newProgress);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissionsCallback geolocationPermissionsCallback) {
        // Copied into final locals so the anonymous listeners below can capture them.
        final String origin = s;
        final GeolocationPermissionsCallback callback = geolocationPermissionsCallback;
        DialogUtil.showTwoButtonDialog(presenter.getEJSPageView().getWebView().getContext(), null, origin + " 请求获取您的位置信息", false, "取消", "确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Refuses with retain set to false, so the choice is not remembered and
                        // the next request from this origin prompts again.
                        callback.invoke(origin, false, false);
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Grants access for this origin, also without retaining the decision.
                        callback.invoke(origin, true, false);
                    }
                }
        );
        super.onGeolocationPermissionsShowPrompt(s, geolocationPermissionsCallback);
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        // The page URL goes along with the title so the listener can match the title to the page
        // that produced it.
        presenter.onReceivedTitle(view.getUrl(), title);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, final JsPromptResult result) {

        // Every bridge call is logged with its page URL before it is dispatched.
        JsLogger.getInstance().logJsCall(url, message);
        if (presenter.getEJSPageView().getPresenter() != null) {
            // The string returned by callJava becomes the return value of the script's prompt
            // call, which is how the bridge answers synchronously.
            result.confirm(presenter.getEJSPageView().getPresenter().getJsBridgeAuth().callJava(presenter.getEJSPageView(), message));
        } else {
            // 没有页面控制器时加载空白页
            presenter.getEJSPageView().getWebView().loadUrl(EJSPageController.blankPageUrl);
            result.confirm();
        }

        // Returning true keeps the web view from showing its own prompt dialog for any message.
        return true;
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, final JsResult jsResult) {
        DialogUtil.showSimpleDialog(webView.getContext(), null, message, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int which) {
                jsResult.confirm();
            }
        });
        // Cancelling right after the dialog is shown lets the script resume without waiting for
        // the tap.
        jsResult.cancel();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, final JsResult jsResult) {
        // The first button cancels, so the script's confirm returns false; the second confirms, so
        // it returns true.
        DialogUtil.showTwoButtonDialog(webView.getContext(), null, message, false, "取消", "确定",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        jsResult.cancel();
                    }
                }, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int i) {
                        jsResult.confirm();
                    }
                }
        );
        return true;
    }
}
