/*
 * Drives one page's web view through its load lifecycle by answering web view callbacks. It serves
 * localhost image URLs from the image loader through a pipe, shows and hides a nav bar spinner and
 * a progress bar, and arms a 20-second timer that swaps a stalled page for a blank one with a
 * timeout status. Visited URLs are kept in a list that decides whether the nav bar's close button
 * is shown. When an SSO base URL is configured, login and authorize URLs are intercepted: the
 * token is refreshed through a plugin route, and JSESSIONID and sid cookies are written before
 * loading. onPageStarted starts the timer and spinner, and onPageFinished or a main-page
 * onReceivedError cancels them.
 */
package com.quaralia.ejs.page;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.device.DensityUtil;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.core.util.io.StreamUtils;
import com.quaralia.ejs.R;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.ejs.view.webview.WebFileChooser;
import com.quaralia.ejs.view.webview.WebViewListener;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.component.sim.ToastUtil;
import com.quaralia.ui.baseactivity.control.NavigationViews;
import com.google.gson.JsonObject;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.CookieSyncManager;
import com.tencent.smtt.sdk.WebView;

import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 页面加载监听
 */
public class WebClientHandler implements WebViewListener {
    /**需要拦截请求，并且本地cache的url后缀*/
    private String[] imageExtensions = new String[]{".bmp",".dib",".gif",".jfif",".jpe",".jpeg",".jpg",".png",".tif",".tiff"};
    private EJSPageView pageView;
    private ImageView ivLoading;
    /**
     * Visited URLs in load order; a size above 1 shows the close button in updateExitButton.
     */
    private List<String> history = new ArrayList<>();

    /**
     * <pre>
     * 超时回调处理
     * </pre>
     */
    private Timer timer;
    /**
     * Delay in milliseconds before the timeout task fires, i.e. 20,000.
     */
    private int TIME_OUT = 1000 * 20;//加载20秒

    private WebFileChooser delegate;
    private Context context;

    /**
     * Stored only by setLoadingIndicator and returned by isHistoryEmpty.
     */
    private boolean navigationActive = false;

    /**
     * sso登录认证链接
     */
    private String oauthRestUrl = "";

    /**
     * 认证第一阶段pendUrl
     */
    private String pendingUrl = "";
    /**
     * Cookie strings rebuilt by each syncCookies call, with a Path attribute when an oauth path is
     * configured.
     */
    private String jsessionCookie = "";
    private String sidCookie = "";
    WebClientHandler(EJSPageView pageView) {
        this.pageView = pageView;
        this.delegate = new ActivityResultHandler(pageView);
        this.context = pageView.getNavBar().getContext().getApplicationContext();

        if (ConfigManager.getInstance().isFeatureEnabled("sso")) {
            oauthRestUrl = FrameDataStore.getEncryptedValue("oauth-rest-url");
            //oauth路径结尾为rest时的处理
            if (oauthRestUrl.endsWith("rest/")) {
                oauthRestUrl = oauthRestUrl.replace("rest/", "");
            } else if (oauthRestUrl.endsWith("rest")) {
                oauthRestUrl = oauthRestUrl.replace("rest", "");
            }
        }
        String oauthRestPath = FrameDataStore.getEncryptedValue("oauth-rest-path");
        // Cookies are written for the initial page URL so its first request carries the session;
        // the rewritten URL returned here is discarded.
        if (pageView.getBean() != null && !TextUtils.isEmpty(oauthRestPath)) {
            syncCookies(pageView.getBean().pageUrl);
        }
    }

    @Override
    public EJSPageView getEJSPageView() {
        return this.pageView;
    }

    @Override
    public WebFileChooser getWebFileChooser() {
        return this.delegate;
    }


    @Override
    public boolean shouldInterceptUrl(String url) {
        // Case-insensitive suffix test, so "a.JPG" matches, but "a.jpg?v=1" does not because the
        // query follows the extension.
        for (String extension : imageExtensions) {
            if (url.toLowerCase().endsWith(extension)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webView, String url){
        // Only localhost image URLs are served here; returning null for all others lets the web
        // view fetch them itself.
        if(shouldInterceptUrl(url)&&url.startsWith("http://localhost/")){
            try {
               //去掉本地服务前缀，得到图片的实际路径
               String imagePath=url.replace("http://localhost/","");
                if(imagePath.startsWith("file/")){
                    imagePath=imagePath.replace("file/","file:///");
                }else if(imagePath.startsWith("assets/")){
                    imagePath=imagePath.replace("assets/","assets://");
                }
             // The response is returned at once with the pipe's read end; the loader callback
             // writes to the write end later, and closing it marks end of stream for the reader.
             final    PipedOutputStream outputStream = new PipedOutputStream();
                PipedInputStream inputStream = new PipedInputStream(outputStream);
                ImageLoader.getInstance().loadImage(imagePath, new SimpleImageLoadingListener() {

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                         try{
                            if(loadedImage!=null){
                            // Every image is re-encoded as PNG whatever its source format,
                            // matching the "image/png" type of the response.
                            byte[] imgBuffer= StreamUtils.toPngBytes(loadedImage);
                             outputStream.write(imgBuffer);
                            }
                         }catch (Exception e){
                          e.printStackTrace();
                          }finally {
                             // Closing in finally ensures the reader gets end of stream even when
                             // encoding or writing fails, instead of waiting on the pipe.
                             closePipe(outputStream);
                         }
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        // Failure and cancellation close the pipe too, so the web view gets an
                        // empty body rather than a stream that never ends.
                        closePipe(outputStream);
                    }

                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        closePipe(outputStream);
                    }
                });
                return new WebResourceResponse("image/png", "UTF-8", inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The blank page is loaded to clear a failed or timed-out page, so it must not enter
        // history or restart the timer.
        if (EJSPageController.blankPageUrl.equals(url)) {
            return;
        }

        if (pageView.getNavBar() != null) {
            pageView.getNavBar().getStatusPage().hideStatus();
        }

        // History is updated before the exit button because the button's visibility depends on the
        // history size.
        addHistory(url);
        updateExitButton();
        scheduleTimeout(view);

        toggleLoading(true);
    }

    @Override
    public void onReceivedTitle(String url, String title) {
        try {
            String host = Uri.parse(url).getHost();
            boolean flag = false;
            if (!TextUtils.isEmpty(host)) {
                if (title.startsWith(host)) {
                    flag = true;
                }
            }
            if (url != null && !EJSPageController.blankPageUrl.equals(url) && !TextUtils.equals(url, title) && !flag) {
                if (!TextUtils.isEmpty(title))
                    pageView.getNavBar().setTitle(title);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onPageFinished(WebView webView, String url) {
        if (EJSPageController.blankPageUrl.equals(url)) {
            return;
        }

        if (webView != null) {
            webView.setVisibility(View.VISIBLE);
        }

        cancelTimer();
        toggleLoading(false);
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        // Shows the bar while under 100, except for page URLs beginning with "epth5" in any case.
        if (newProgress < 100 && !pageView.getBean().pageUrl.toLowerCase().startsWith("epth5")) {
            pageView.getProgressBar().setVisibility(View.VISIBLE);
        }

        // Drops queued simulated ticks so that the real progress value drives the next step.
        handler.removeCallbacksAndMessages(null);
        setProgress(newProgress);
    }

    @Override
    public void shouldOverrideUrl(WebView webView, String url) {
        // Text after the four-character scheme is passed on as the number.
        if (url.startsWith("tel:")) {
            String dnasurl = url.substring(4);
            ToastUtil.startWithSimChoice(webView.getContext(), dnasurl);
        } else if (url.startsWith("sms:")) {
            String phone = url.substring(4);
            DeviceUtils.sendSms(webView.getContext(), phone);
        } else if (!"".equals(oauthRestUrl) && url.startsWith(oauthRestUrl + "login/oauth2login")) {
            Map<String, String> params = new HashMap<>();
            params.put("method", "refreshToken");
            params.put("isautologout", "0");
            params.put("isforce", "1");

            PluginManager.getInstance().route(context, "sso.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject data) {
                    if(TextUtils.isEmpty(pendingUrl)){
                        webView.loadUrl(StringUtils.encode(syncCookies(pageView.getBean().pageUrl)));
                    }else{
                        webView.loadUrl(StringUtils.encode(syncCookies(pendingUrl)));
                    }
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject errorAction) {
                    pageView.getNavBar().getStatusPage().showStatus(1);
                }
            });
            return;
        } else if (!"".equals(oauthRestUrl) && url.startsWith(oauthRestUrl + "rest/oauth2/authorize")) {
          //第一阶段oauth2认证就记录下来
            pendingUrl=url;
            url = syncCookies(url);
        }

        // Only http(s) URLs are loaded, so tel, sms and other schemes end here.
        if (url.startsWith("http://") || url.startsWith("https://")) {
            webView.loadUrl(StringUtils.encode(url));
        }
    }

    @Override
    public void onReceivedError(WebView view, String failingUrl, int errorCode, String description) {
        // A missing favicon does not count as a page error.
        if (failingUrl.endsWith("favicon.ico") && errorCode == 404) {
            return;
        }
        pageView.getProgressBar().setProgress(0);

        if (pageView != null && pageView.getNavBar() != null) {
            pageView.getNavBar().hideLoading();
        }

        // Reports the error to the page's script side with the code as the callback id.
        new Callback(String.valueOf(errorCode), pageView.getWebView()).applyNativeError(failingUrl, description);

        // Only a failure of the page's own URL, with or without a trailing slash after decoding,
        // replaces the page; sub-resource errors leave it shown.
        String pageURL = Uri.decode(failingUrl);
        if (pageURL.equals(pageView.getBean().pageUrl) || pageURL.equals(pageView.getBean().pageUrl + "/")) {
            pageView.getNavBar().getStatusPage().showStatus(3);
            toggleLoading(false);
            view.loadUrl(EJSPageController.blankPageUrl);
        }

        cancelTimer();
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Every SSL error cancels the load; no certificate is accepted.
        handler.cancel();
    }

    @Override
    public List<String> getVisitedUrls() {
        return this.history;
    }

    @Override
    public boolean isHistoryEmpty() {
        return this.navigationActive;
    }

    @Override
    public void setLoadingIndicator(boolean hasUrlListener) {
        this.navigationActive = hasUrlListener;
    }

    /**
     * 开启或者关闭加载动画
     *
     * @param start 开启或者关闭
     */
    private void toggleLoading(boolean start) {
        // Without a toolbar or nav bar there is nowhere to place the spinner.
        if (pageView.getToolbar() == null || pageView.getNavBar() == null) {
            return;
        }

        // The spinner is created once and added centred, at 37 by 36 dp, to the nav bar's
        // llContent; later calls only start or stop it.
        if (ivLoading == null) {
            ivLoading = new ImageView(context);
            ivLoading.setImageResource(R.drawable.frm_loading_first);
            ivLoading.setVisibility(View.GONE);

            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(context, 37.0F), DensityUtil.dp2px(context, 36.0F));
            layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
            ((RelativeLayout) pageView.getNavBar().findViewById(R.id.llContent)).addView(ivLoading, layoutParams);
        }

        // The cast requires frm_loading_first to be an animation drawable.
        AnimationDrawable drawable = (AnimationDrawable) ivLoading.getDrawable();
        if (ivLoading == null || drawable == null) {
            return;
        }

        if (start) {
            ivLoading.setVisibility(View.VISIBLE);
            drawable.start();
        } else {
            drawable.stop();
            ivLoading.setVisibility(View.GONE);
        }

    }

    /**
     * 加入历史记录中
     *
     * @param url
     */
    private void addHistory(String url) {
        if (!TextUtils.isEmpty(url) && !EJSPageController.blankPageUrl.equals(url)) {
            // SSO URLs and URLs with a jsessionid path parameter are steps of the login flow, not
            // pages to return to.
            if (!TextUtils.isEmpty(oauthRestUrl) && url.startsWith(oauthRestUrl)) {
                return;
            }

            if (url.contains(";jsessionid=")) {
                return;
            }

            if (!history.isEmpty() && stripPathParams(url).startsWith(history.get(history.size() - 1))) {
                return;
            }

            history.add(url);
        }
    }


    /**
     * 修改退出按钮显示
     */
    private void updateExitButton() {
        if (pageView != null && pageView.getNavBar() != null && pageView.getNavBar().getNbBar() != null) {
            NavigationViews pair = pageView.getNavBar().getNbBar().getNavViews();
            if (pair == null || pair.leftIcon2 == null || pair.leftSubText == null) {
                return;
            }

            // The close button is added only when neither the second left icon nor the left
            // sub-text is already visible; its tag "close" marks its role.
            if (history.size() > 1) {
                if (!pair.leftIcon2.isShown() && !pair.leftSubText.isShown()) {
                    pair.leftIcon2.setTag("close");
                    pair.leftIcon2.setVisibility(View.VISIBLE);
                    pair.leftIcon2.setImageResource(R.mipmap.img_exit_nav_btn);
                }
            } else {
                if (pair.leftIcon2.isShown()) {
                    pair.leftIcon2.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * <pre>
     * 设置进度指示
     * </pre>
     *
     * @param newProgress
     */
    private void setProgress(int newProgress) {
        // With a toolbar the progress bar is not animated.
        if (pageView.getToolbar() != null) {
            return;
        }

        ProgressBar pb = pageView.getProgressBar();
        int progress = pb.getProgress();
        // A value of -1 is a simulated tick from the handler, e.g. 50 goes to 52, 91 to 92, and
        // anything above 95 stops ticking.
        if (newProgress == -1 || newProgress <= progress) {
            if (progress >= 90 && progress <= 95) {
                ++progress;
                pb.setProgress(progress);
            } else if (progress < 90) {
                progress += 2;
                pb.setProgress(progress);
            } else {
                return;
            }
        } else if (newProgress >= 100) {
            pb.setProgress(0);
            pb.setVisibility(View.GONE);
            return;
        } else if (newProgress < 95) {
            progress += 3;
            pb.setProgress(progress);
        }
        // Reschedules a simulated tick 100 ms later, so the bar keeps creeping while the page
        // loads.
        Message msg = handler.obtainMessage();
        msg.arg1 = -1;
        handler.sendMessageDelayed(msg, 100);
    }

    /**
     * Bound to the looper of the thread that creates this handler; each message feeds its arg1 of
     * -1 back into setProgress.
     */
    private Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            setProgress(msg.arg1);
        }
    };


    /**
     * <p>超时未加载完成时显示超时状态</p>
     *
     * @param view
     */
    private void scheduleTimeout(final View view) {
        // Cancelling first leaves at most one pending timeout per load.
        cancelTimer();

        if (timer == null) {
            timer = new Timer();
        }

        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // The timer is torn down on the first run, so the 1 ms period never repeats.
                timer.cancel();
                timer.purge();
                timer = null;
                // The task runs on the timer thread, so view changes are posted to the view's
                // thread.
                view.post(new Runnable() {

                    @Override
                    public void run() {

                        if (pageView.getNavBar() != null) {
                            pageView.getNavBar().hideLoading();
                        }
                        // Passing 100 resets and hides the bar when there is no toolbar.
                        setProgress(100);
                        ((WebView) view).loadUrl(EJSPageController.blankPageUrl);
                        toggleLoading(false);
                        pageView.getNavBar().getStatusPage().showStatus(2);
                    }
                });

            }

        }, this.TIME_OUT, 1);
    }

    /**
     * <p>取消定时任务</p>
     */
    private void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * <p>同步cookie到webview容器</p>
     */
    private String syncCookies(String url) {
        if (!TextUtils.isEmpty(url)) {
            // Before Lollipop the sync manager must exist before the cookie manager is used.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                CookieSyncManager.createInstance(context);
            }
            String jsessionid = ConfigManager.getInstance().getUserToken().optString("jsessionid");
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            String oauthRestPath = FrameDataStore.getEncryptedValue("oauth-rest-path");

            // Without an oauth path both cookies get no Path; otherwise the path is normalised,
            // e.g. "sso/rest" becomes "/sso/rest/".
            if (TextUtils.isEmpty(oauthRestPath)) {
                jsessionCookie = "JSESSIONID=" + jsessionid;
                sidCookie = "sid=" + jsessionid;
            } else {
                if (!oauthRestPath.startsWith("/")) {
                    oauthRestPath = "/" + oauthRestPath;
                }

                if (!oauthRestPath.endsWith("/")) {
                    oauthRestPath += "/";
                }

                jsessionCookie = "JSESSIONID=" + jsessionid + ";Path=" + oauthRestPath;
                sidCookie = "sid=" + jsessionid + ";Path=" + oauthRestPath;
            }

            cookieManager.setCookie(url, jsessionCookie);
            cookieManager.setCookie(url, sidCookie);

            // flush on Lollipop and later, or sync earlier, persists the cookies so the next
            // request sends them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                cookieManager.flush();
            } else {
                CookieSyncManager.createInstance(AppContext.getAppInstance());
                CookieSyncManager.getInstance().sync();
            }

            // Also puts the session into the URL, e.g. ".../authorize?c=x" becomes
            // ".../authorize;jsessionid=J?c=x&sid=J"; every "authorize" in the URL is rewritten.
            if (url.contains("authorize")) {
                url = url.replace("authorize", "authorize;jsessionid=" + jsessionid);
                url += "&sid=" + jsessionid;
            }
        }

        return url;
    }

    /**
     * A failed close is only logged, so callbacks never throw from here.
     */
    private void closePipe(PipedOutputStream outputStream) {
        try {
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private String stripPathParams(String url) {
        int path = 0;
        if (url.contains(";")) {
            int index = url.indexOf(";");
            path = index;
        }

        int query = 0;
        if (url.contains("?")) {
            query = url.indexOf("?");
        }

        // The URL is returned unchanged when either mark is absent, ';' is at index 0, or ';'
        // comes after '?'.
        if (path != 0 && query != 0 && path < query) {
            return url.substring(0, path) + url.substring(query, url.length());
        }

        return url;
    }

}
