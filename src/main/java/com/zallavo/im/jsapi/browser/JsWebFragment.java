/*
 * Hosts a bridge-enabled X5 web view inside a fragment and serves as the view side of the JS web
 * contract, so the bridge and presenter can drive titles, menus, dialogs, error screens and
 * navigation. The setters for url, type, timeout, cache and sign check must run before
 * onCreateView, which builds the web view once, exposes the JS API and starts loading. Page events
 * come back through the contract callbacks, which toggle the refresh spinner and the error view.
 * Title and menu changes go to the optional MainWebView host. Every dialog opened is recorded so
 * finish can dismiss the ones still showing before the host window closes.
 */
package com.zallavo.im.jsapi.browser;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.device.notification.OnPromptDialogListener;
import com.zallavo.im.jsapi.jsbridge.WJBridgeWebView;
import com.zallavo.im.jsapi.tool.OfflineAppManger;
import com.zallavo.im.presenter.jsapi.JsWebContentPresenterImp;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.im.ui.share.SharedUtils;
import com.zallavo.im.util.BitmapUtils;
import com.zallavo.im.util.DialogUtils;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.NetStatusMonitor;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.url.UrlUtils;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.util.ViewUtils;
import com.zallavo.view.webview.WebErrView;
import com.tencent.smtt.export.external.interfaces.IX5WebViewBase;
import com.tencent.smtt.sdk.DownloadListener;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class JsWebFragment extends BaseFragment implements JsWebContract.JsWebView {
    /**
     * FILE_PATH is never assigned, so it holds 0. Together with URL_PATH (1) and STRING_PATH (2)
     * it selects how doX5WebViewConstruction treats url.
     */
    public static int FILE_PATH;
    public static int URL_PATH = 1;
    public static int STRING_PATH = 2;
    private View inflate;
    private Activity activity;
    private SwipeRefreshLayout refreshLayout;
    private WebErrView webErrView;
    /**
     * Each dialog opened for the page is added here and never removed; finish walks the list and
     * dismisses those still showing.
     */
    private List<AppCompatDialog> dialogList = new ArrayList<>();
    private int uiFlag;
    /**
     * Defaults to URL_PATH, so url is loaded as a network address unless setType changes it before
     * the view is built.
     */
    private int type = 1;
    private String url;
    private boolean needTimeOut;
    private WJBridgeWebView webView;
    private JsWebContentPresenterImp presenter;
    private JsMenuUtil jsMenuUtil;
    private String title;
    private boolean shareHide = false;
    private String titleText;
    private String navBgColor;
    private String navShareHide;
    private String appLogoUrl;
    private boolean needCheckSign = true;//是否需要校验签名
    private boolean needCache = false;//标记是否需要开启缓存
    /**
     * Random per-instance id returned by getJsWebId, which tells this page apart from other web
     * fragments.
     */
    private String jsWebId = UUID.randomUUID().toString();//用于标记Web
    private boolean isFromOfflineApp;//是否来自离线应用
    private String currentOfflineAppid;//当前离线应用的AppId
    /**
     * Set by reloadUrl and cleared by doUpdateVisitedHistory, so history is wiped exactly once
     * after the reloaded page is recorded.
     */
    public boolean reloadUrl = false; // 是否重新刷新URL

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    public String getUrl() {
        return url;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host decides whether the fragment takes part in the options menu, so setMainWebView
        // must be called before onCreate; with no host, no menu is added.
        setHasOptionsMenu(mainWebView != null && mainWebView.setHasOptionsMenu());
    }

    public void setUiFlag(int uiFlag) {
        this.uiFlag = uiFlag;
    }

    public void setType(int type) {
        this.type = type;
    }

    private JsWebContract.MainWebView mainWebView;

    public void setMainWebView(JsWebContract.MainWebView mainWebView) {
        this.mainWebView = mainWebView;
    }

    @Override
    public void onTitleBackClick() {
        onBackPressed();
    }

    //返回
    @Override
    public boolean onBackPressed() {
        // Returning false means the web history is exhausted and the caller may close the screen;
        // the download listener relies on this.
        if (webView.canGoBack()) {
            webView.goBack();
            return true;
        } else {
            return false;
        }
    }

    public void setUrl(String url) {
        // When the query carries the offline-app marker, the marker and iconUrl are stripped from
        // the stored url and kept as the app id and logo for sharing. Any other url clears the
        // offline flag, so state never leaks from an earlier url.
        Map<String, String> urlParamMap = UrlUtils.parseQueryParams(url);
        isFromOfflineApp = false;
        if (urlParamMap.containsKey(JsWebContract.FROM_OFFLINE_APP)) {
            url = UrlUtils.stripParam(url, JsWebContract.FROM_OFFLINE_APP);
            url = UrlUtils.stripParam(url, "iconUrl");
            isFromOfflineApp = true;
            this.currentOfflineAppid = urlParamMap.get(JsWebContract.FROM_OFFLINE_APP);
            this.appLogoUrl = urlParamMap.get("iconUrl");
        }
        this.url = url;
    }


    public void setTimeOut(boolean needTimeOut) {
        this.needTimeOut = needTimeOut;
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs on every onCreateView, before the inflate check, so the host's left title area is
        // reset even when the cached view is reused.
        setTitleLeft(null, "");
        // The hierarchy and web view are built only once; later calls return the same inflate, so
        // the loaded page survives the fragment's view being recreated.
        if (null == inflate) {
            inflate = LayoutInflater.from(activity).inflate(R.layout.fragment_web_viewer, null);
            webErrView = (WebErrView) inflate.findViewById(R.id.web_err_view);
            refreshLayout = (SwipeRefreshLayout) inflate.findViewById(R.id.refresh_layout);
            FrameLayout content = (FrameLayout) inflate.findViewById(R.id.content);

            webView = new WJBridgeWebView(getActivity());
            // Inserted at index 0 of the content frame, so it is drawn beneath any children
            // already declared in that frame.
            content.addView(webView, 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // The pull gesture is disabled; the layout serves only as a loading spinner that
            // onPageStarted and onPageFinished toggle.
            refreshLayout.setEnabled(false);

            presenter = new JsWebContentPresenterImp(this);

            doX5WebViewConstruction(type); // 整体封装了X5WebView 的构建
            webView.setOnLongClickListener(new View.OnLongClickListener() {

                // 长按图片时保存当前窗口截图
                @Override
                public boolean onLongClick(View view) {
                    IX5WebViewBase.HitTestResult hitTestResult = webView.getX5HitTestResult();
                    if (hitTestResult == null) {
                        return false;
                    }
                    // For an image hit, a screenshot of the whole window's decor view is saved,
                    // not the image itself. Any non-null hit result returns true, which consumes
                    // the long press even when nothing is saved.
                    if (hitTestResult.getType() == 5) { // 图片类型
                        Bitmap drawingCache = getActivity().getWindow().getDecorView().getDrawingCache(); //获取当前窗口截图
                        boolean downLoadBing = BitmapUtils.isValid(drawingCache);
                        if (downLoadBing) {
                            //保存图片，提示保存路径
                            BitmapUtils.saveBitmap(getActivity(), drawingCache);
                        }
                    }
                    return true;
                }
            });
        }
        return inflate;
    }

    // 构建X5WebView
    private void doX5WebViewConstruction(int type) {
        // A null url becomes "", and setUrl also resets the offline-app state.
        if (null == url) {
            setUrl("");
        }
        webErrView.setVisibility(View.GONE); // 隐藏ErrView
        webErrView.setOnActionListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The error view's action reloads only when a network is available; otherwise the
                // tap does nothing.
                if (NetStatusMonitor.getInstance().isNetworkAvailable()) {
                    webView.reload();
                }
            }
        });

        // 构建Web 的初始化 , 暴露JS API
        webViewInit();

        // 加载 URL
        if (type == URL_PATH) {
            // URL_PATH goes through loadUrl, which adds the host's cookie header and applies the
            // cache setting.
            loadUrl(url);
        } else if (type == FILE_PATH) {
            String url = Uri.fromFile(new File(this.url)).toString();
            loadUrl(url);
        } else {
            // Any other type, STRING_PATH included, treats url as raw HTML markup with no base
            // URL. This bypasses loadUrl, so neither the cookie header nor the cache setting
            // applies.
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
        // The web view receives this fragment only after loading has been started.
        webView.setJsWebView(this);
        Logger.i("JS_WEB_ACTIVITY: load_url ---->" + url);
    }

    @Override
    public void onPageStarted(String title) {
        // The spinner is switched on through post, so it runs on a later UI message;
        // onPageFinished switches it off directly.
        refreshLayout.post(new Runnable() {
            @Override
            public void run() {
                refreshLayout.setRefreshing(true);
            }
        });
        if (mainWebView != null) {
            mainWebView.initTitle(title);
        }
    }


    @Override
    public void onPageFinished() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void onPageFailed() {
        // isAdded guards getString, which needs the fragment attached to an activity.
        if (isAdded()) {
            webErrView.setErrMessage(getString(R.string.page_not_find));
            webErrView.setErrImageResource(R.drawable.icon_loading);
            webErrView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageTimeOut() {
        // The timeout message appears only when no error is already visible, so an earlier
        // failure, 404 or network message is not overwritten.
        if (isAdded() && webErrView.getVisibility() != View.VISIBLE) {
            webErrView.setErrMessage(getString(R.string.page_request_time_out));
            webErrView.setErrImageResource(R.drawable.icon_loading);
            webErrView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onNetErr() {
        if (isAdded()) {
            // The network message and icon replace whatever the error view shows, even when it is
            // already visible.
            webErrView.setErrMessage(getString(R.string.network_disable));
            webErrView.setErrImageResource(R.drawable.icon_network_err);
            boolean visiable = webErrView.getVisibility() == View.VISIBLE;
            if (!visiable) {
                webErrView.setVisibility(View.VISIBLE);
            }
        }
    }


    public void setNeedCache(boolean needCache) {
        this.needCache = needCache;
    }

    @Override
    public void onPage404() {
        if (isAdded()) {
            webErrView.setErrMessage(getString(R.string.page_404));
            webErrView.setErrImageResource(R.drawable.icon_network_err);
            webErrView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    public void hideErrView() {
        if (webErrView.getVisibility() == View.VISIBLE) {
            webErrView.setVisibility(View.GONE);
        }
    }

    @Override
    public void reloadUrl(String url) {
        // setUrl may strip the offline parameters, so the stored this.url is loaded rather than
        // the argument. The flag makes the next history update clear the back stack, so going back
        // does not return to the previous page.
        setUrl(url);
        reloadUrl = true;
        loadUrl(this.url);
    }

    // 加载URL，带上该域名下的Cookie
    private void loadUrl(String url) {
        Map<String, String> headers = new HashMap<>();
        // The cookie is looked up by host only, through KKCookieUtil, and the header is added only
        // when it is non-empty.
        String cookie = KKCookieUtil.getCookie(url);
        if (!TextUtils.isEmpty(cookie)) {
            headers.put("Cookie", cookie);
        }
        // The cache mode is changed only when caching is off; when needCache is true, the
        // settings' current mode is left as it is.
        if (!needCache) {
            webView.getSettings().setCacheMode(-1);
        }
        webView.setNeedKKCache(needCache);
        webView.loadUrl(url, headers);
        Logger.logFormat("loadUrl with url:%s", url);
    }

    @Override
    public void doUpdateVisitedHistory() {
        // One-shot: the flag set by reloadUrl is consumed by the first history update after the
        // reload.
        if (reloadUrl) {
            reloadUrl = false;
            webView.clearHistory();
        }
    }

    //初始化整个Web 的JS API
    protected void webViewInit() {
        if (webView != null) {
            // A new wrapper is created on each call, bound to the uid of the signed-in user at
            // that moment.
            JsBridgeWrapper jsBridgeWrapper = new JsBridgeWrapper(KKClient.getService(AuthService.class).getUid());
            jsBridgeWrapper.init(this, webView);
            jsBridgeWrapper.setToken("access_token=.*(&/?)");
            webView.setDownloadListener(new DownloadListener() {
                @Override
                public void onDownloadStart(String url, String s, String s1, String s2, long l) {

                    // Downloads go to whatever app handles ACTION_VIEW for the url. If none
                    // exists, this is logged and the page stays as it is; otherwise the web view
                    // steps back one history entry, or finishes the activity when there is none.
                    Uri uri = Uri.parse(url);
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        Logger.logFormat("no activity to open download url:%s", url);
                        return;
                    }
                    boolean b = onBackPressed();
                    if (!b) {
                        getActivity().finish();
                    }
                }
            });
            // The page timeout is registered only when setTimeOut(true) was called before the view
            // was built.
            if (needTimeOut) {
                jsBridgeWrapper.registerPageTimeOut();
            }
        }

    }

    @Override
    public void showAlertDialog(String title, String message, String okText, DialogFactory2.DialogClickListener listener) {
        // An empty ok text falls back to the localized ok string. The dialog has a single button
        // and is added to dialogList.
        if (TextUtils.isEmpty(okText)) {
            okText = getString(R.string.ok);
        }
        AppCompatDialog dialog = DialogFactory2.createConfirmDialog(activity, title, message, okText, null, listener, null, false);
        dialogList.add(dialog);
        dialog.show();
    }

    @Override
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void showPromptDialog(String title, String msg, String firstButtonText, String secondButtonText, final OnPromptDialogListener fristOnClickListener, final OnPromptDialogListener secondOnClickListener) {
        View inflate = View.inflate(activity, R.layout.dialog_prompt_view, null);
        TextView tvMsg = (TextView) inflate.findViewById(R.id.tv_msg);
        final EditText edContent = (EditText) inflate.findViewById(R.id.ed_content);
        tvMsg.setText(msg);
        // Each button hands the current text of the edit field to its own listener; a null
        // listener is skipped.
        AppCompatDialog dialog = DialogFactory2.createCustomViewDialog(activity, title, inflate, firstButtonText, secondButtonText, new DialogFactory2.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                if (fristOnClickListener != null) {
                    fristOnClickListener.onEditContent(edContent.getText().toString());
                }
            }
        }, new DialogFactory2.DialogClickListener() {
            @Override
            public void onClick(DialogInterface dialog) {
                if (secondOnClickListener != null) {
                    secondOnClickListener.onEditContent(edContent.getText().toString());
                }
            }
        }, false);
        dialogList.add(dialog);
        dialog.show();
    }

    @Override
    public void showConfirmDialog(String title, String msg, String firstButtonText, String secondButtonText, DialogFactory2.DialogClickListener fristOnClickListener, DialogFactory2.DialogClickListener secondOnClickListener) {
        AppCompatDialog dialog = DialogFactory2.createConfirmDialog(activity, title, msg, firstButtonText, secondButtonText, fristOnClickListener, secondOnClickListener, false);
        dialogList.add(dialog);
        dialog.show();
    }

    @Override
    public void showActionSheetDialog(String title, List<String> content, DialogInterface.OnClickListener listener) {
        AppCompatDialog dialog = DialogFactory2.createListDialog(activity, content, title, listener);
        dialogList.add(dialog);
        dialog.show();
    }

    @Override
    public void showProgressDialog(String title) {
        // An empty or null title falls back to the localized loading text.
        showLoadingDialog(TextUtils.isEmpty(title) ? getResources().getString(R.string.loading_text) : title, true, true);
    }


    @Override
    public void closeProgressDialog() {
        hideLoadingDialog();
    }

    @Override
    public void showModalDialog(String title, String icon, String content, String firstButtonText, String secondButtonText, DialogFactory2.DialogClickListener fristOnClickListener, DialogFactory2.DialogClickListener secondOnClickListener) {
        final View inflate = View.inflate(activity, R.layout.dialog_modal_view, null);
        AvatarImageView imageView = (AvatarImageView) inflate.findViewById(R.id.img_modal);
        imageView.setImageURI(icon);

        TextView tvModalMessage = (TextView) inflate.findViewById(R.id.tv_modal_message);
        tvModalMessage.setText(content);

        AppCompatDialog dialog = DialogFactory2.createCustomViewDialog(activity, title, inflate, firstButtonText, secondButtonText, fristOnClickListener, secondOnClickListener, false);
        dialogList.add(dialog);
        dialog.show();
    }

    @Override
    public void setTitleText(String currentTitle, boolean titleBottomLineHidden) {
        // Once setTitleText(String) has set a fixed title, titles supplied by the page are
        // ignored, and the bottom-line visibility is left unchanged too.
        if (TextUtils.isEmpty(titleText)) {
            setTitleText(currentTitle, 0, titleBottomLineHidden);
        }
    }

    @Override
    public void setTitleBgColor(int color) {
        if (mainWebView != null) {
            mainWebView.setBackgroundColor(color);
        }
    }

    @Override
    public void setTitleText(String currentTitle, int textColor, boolean titleBottomLineHidden) {
        if (mainWebView != null) {
            // The title is stored only when a host exists; onShareAction uses it as the share
            // title.
            title = currentTitle;
            mainWebView.setTitleText(title);
            // A color of 0 keeps the host's current title color.
            if (textColor != 0) {
                mainWebView.setTitleTextColor(textColor);
            }
            mainWebView.hiddenTitleLine(titleBottomLineHidden);

        }
    }

    @Override

    public void setTitleIcon(boolean hideBackBtn, int iconResId) {

    }



    @Override
    public void setTitleLeft(View.OnClickListener listener, String text) {
        if (mainWebView != null) {
            mainWebView.setTitleLeft(listener, text);
        }
    }

    public void onShareAction() {
        // Offline apps are shared through the configured app share url with appId,
        // navShareHide=true, the page's relative path inside the offline package if one exists,
        // and the page's query or fragment. Other pages share the current url directly.
        String url = webView.getUrl();
        if (isFromOfflineApp) {
            String appShareUrl = KKClient.getService(AuthService.class).getConfigure().getAppShareUrl();
            Map<String, String> shareParams = new HashMap<>();
            shareParams.put("appId", currentOfflineAppid);
            shareParams.put("navShareHide", "true");

            String relativePath = OfflineAppManger.getRelativePath(url);
            if (!TextUtils.isEmpty(relativePath)) {
                shareParams.put("ccwork_relative_path", relativePath);
            }
            String params = "";

            String[] strings1 = url.split("\\?");
            if (strings1.length > 1) {
                params = strings1[1];
            } else {
                String[] strings = url.split("#");
                if (strings.length > 1) {
                    params = "#" + strings[1];
                }
            }
            shareParams.put("ccwork_params", params);
            String shareUrl = UrlUtils.appendEncodedParams(appShareUrl, shareParams);
            SharedUtils.shareMessage(getActivity(), title, getString(R.string.kk_share_offline), appLogoUrl, shareUrl, false);
            Logger.logFormat("shared url is:%s, relativePath is : %s", shareUrl, relativePath);
        } else {
            SharedUtils.shareMessage(getActivity(), title, getString(R.string.kk_share_link_to), "", url, true);
        }
    }

    @Override
    public void setTitleRight(JsWebContract.OnMenuItemClickListener onMenuItemClickListener, JsWebContract.TitleMenu titleMenuClickListener, boolean hasMenuItems) {
        // The right menus are replaced by a one-item list only when hasMenuItems is true;
        // otherwise the existing menus stay.
        if (mainWebView != null && hasMenuItems) {
            List<JsWebContract.TitleMenu> menuList = new ArrayList<>();
            menuList.add(titleMenuClickListener);
            mainWebView.setRightMenus(menuList);
        }
    }

    @Override
    public void setTitleRightList(JsWebContract.OnMenuItemClickListener onMenuItemClickListener, List<JsWebContract.TitleMenu> titleMenuList) {
        if (mainWebView != null) {
            mainWebView.setRightMenus(titleMenuList);
        }
    }

    @Override
    public void openNewWeb(String url) {
        // The new web screen opens with an empty title.
        JsWebActivity.launch(activity, "", url);
    }

    @Override
    public void finish() {
        // Dialogs are dismissed and the window closed only when a host is set; without one, finish
        // does nothing.
        if (mainWebView != null) {
            for (AppCompatDialog dialog : dialogList) {
                if (dialog.isShowing()) {
                    DialogUtils.dismissDialog(dialog);
                }
            }
            mainWebView.closeWindow();
        }
    }

    @Override
    public Context getContext() {
        // Returns the activity captured in onAttach rather than the fragment's own context lookup.
        return activity;
    }

    @Override
    public String getTitle() {
        return webView.getTitle();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (null != webView) {
            // The web view is detached from its parent before destroy, and the field is nulled, so
            // the later null checks see it as gone.
            ViewParent parent = webView.getParent();
            if (null != parent) {
                ((ViewGroup) parent).removeView(webView);
            }
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public boolean checkIsVisible() {
        return ViewUtils.isViewVisible(inflate);
    }

    @Override
    public boolean needCheckSign() {
        return needCheckSign;
    }

    public void setNeedCheckSign(boolean needCheckSign) {
        this.needCheckSign = needCheckSign;
    }

    @Override
    public String getJsWebId() {
        return jsWebId;
    }

    @Override
    public void setCanSlidr(boolean state) {
        if (mainWebView != null) {
            mainWebView.setCanSlidr(state);
        }
    }


    /**
     * Carries an activity result's code and data on the RxBus.
     */
    public static class FragmentResult {

        int resultCode;
        Intent data;

        public FragmentResult(int resultCode, Intent data) {
            this.resultCode = resultCode;
            this.data = data;
        }

        public int getResultCode() {
            return resultCode;
        }

        public Intent getData() {
            return data;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        FragmentResult fragmentResult = new FragmentResult(resultCode, data);
        // Results are posted on RxBus keyed by the request code as a string, so request 42 is
        // delivered under "42" to whoever subscribed with that key.
        RxBus.getInstance().post(String.valueOf(requestCode), fragmentResult);
    }
}
