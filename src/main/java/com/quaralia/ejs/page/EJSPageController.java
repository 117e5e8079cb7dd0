/*
 * Drives one hybrid web page. The constructor wires a WebView to client handlers and registers the
 * JavaScript API classes with JSBridge. loadPage then reads the bean's URL and either loads a web
 * or file URL directly, or opens an epth5 mini-program package, downloading and unpacking it into
 * the H5 cache when its config.json is absent. Host lifecycle calls, activity results, permission
 * results, segment clicks and downloads arrive through the implemented callbacks and become
 * JSEventBridge events, mostly only when the page registered that event. Once set, epth5Bean is
 * reused by later loads and by package opening.
 */
package com.quaralia.ejs.page;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.quaralia.core.application.AppContext;
import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.JsonUtil;
import com.quaralia.core.util.common.LogUtil;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.core.util.permission.PermissionUtil;
import com.quaralia.core.util.audio.PhotoCapture;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.ejs.R;
import com.quaralia.ejs.api.AudioApi;
import com.quaralia.ejs.api.AuthApi;
import com.quaralia.ejs.api.CardApi;
import com.quaralia.ejs.api.DeviceApi;
import com.quaralia.ejs.api.EventApi;
import com.quaralia.ejs.api.IOApi;
import com.quaralia.ejs.api.MiniH5Api;
import com.quaralia.ejs.api.NavigatorApi;
import com.quaralia.ejs.api.PageApi;
import com.quaralia.ejs.api.RuntimeApi;
import com.quaralia.ejs.api.StorageApi;
import com.quaralia.ejs.api.StreamApi;
import com.quaralia.ejs.api.UIApi;
import com.quaralia.ejs.api.UtilApi;
import com.quaralia.ejs.bean.EJSBean;
import com.quaralia.ejs.epth5.Epth5DownloadListener;
import com.quaralia.ejs.epth5.Epth5Bean;
import com.quaralia.ejs.epth5.Epth5Downloader;
import com.quaralia.ejs.epth5.Epth5Manager;
import com.quaralia.ejs.jsbridge.JSBridge;
import com.quaralia.ejs.jsbridge.JSBridgeAuth;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.ejs.view.EJSWebLoader;
import com.quaralia.ejs.view.webview.ActivityResultHandler;
import com.quaralia.ejs.view.webview.EJSWebView;
import com.quaralia.ejs.view.webview.PermissionResultListener;
import com.quaralia.ejs.view.webview.WebViewListener;
import com.quaralia.ui.component.scan.ScanCaptureActivity;
import com.quaralia.ui.widget.popup.ActionSheetDialog;
import com.quaralia.ui.widget.epth5.NavRightListener;
import com.quaralia.ui.widget.epth5.EPTH5NavRightView;
import com.quaralia.ui.widget.segbar.ActionBarSeg;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.smtt.sdk.DownloadListener;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * EJSPage控制操作类
 * <p/>
 * 使用说明:
 * <p>
 * 传入EJSPageView和EJSBean,初始化WebView并设置WebViewClient，WebChromeClient,注册Api;
 * <p>
 * 通过loadPage()加载当前页面
 */
public class EJSPageController implements ActivityResultHandler, PermissionResultListener, ActionBarSeg.ItemSelectListener, DownloadListener {
    public WebView webView;
    public EJSBean bean;
    public Epth5Bean epth5Bean;
    public JSEventBridge jsEventBridge;

    private JSBridgeAuth jsBridgeAuth;
    private PhotoCapture photoSelector;
    public ActionSheetDialog menuDialog;
    private WebViewListener webViewHelper;
    /**
     * Request codes matched in handleActivityResult and onRequestPermissionsResult. They are
     * static and not final, so a change made through any controller applies to all of them.
     */
    public static int chooseFileRequestCode = 0x1013;
    public static int permissionRequestCode = 0x1014;
    /**
     * Permission code recorded by setPendingPermission and checked again in
     * onRequestPermissionsResult; it stays -1 until something sets it.
     */
    public int pendingPermission = -1;
    /**
     * Loaded into a WebView by releaseWebView so the view drops its current page.
     */
    public static String blankPageUrl = "about:blank";
    private EJSPageView pageView;
    public static final String RESULT_DATA_KEY = "resultData";
    public static final String GROUP_DATA_KEY = "groupData";
    public static final String ROOM_DATA_KEY = "roomData";
    public static final String OU_DATA_KEY = "ouData";
    /**
     * Result codes sent to the page by onRequestPermissionsResult, which tests for them in the
     * order granted, rationale, denied.
     */
    public static final String PERMISSION_GRANTED = "0";
    public static final String PERMISSION_RATIONALE = "1";
    public static final String PERMISSION_DENIED = "2";

    /**
     * Handed to JSEventBridge in the constructor; putCallbackData, removeCallbackData and
     * hasCallbackData all act on this same map.
     */
    private HashMap<String, String> callbackMap = new HashMap<>();

    public boolean isPageReady = false;

    public static int choosePicRequestCode = 0x1012;
    @Deprecated
    public static int oldRequestCode = 0x1010;

    /**
     * Builds the bridge and helpers, installs the WebView clients, registers the API classes, and
     * makes the status page's reload button call loadPage. Nothing is loaded here; loading starts
     * only when loadPage is called.
     */
    public EJSPageController(EJSPageView pageView, EJSBean bean, EJSWebView webView) {
        this.pageView = pageView;
        this.bean = bean;
        this.webView = webView;
        this.jsEventBridge = new JSEventBridge(webView, callbackMap);
        this.photoSelector = new PhotoCapture();
        this.jsBridgeAuth = new JSBridgeAuth();

        // Creates webViewHelper, which goBack, onDestroy and handleActivityResult use later.
        initWebView();
        registerJsApis();
        pageView.getNavBar().getStatusPage().setReloadListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage();
            }
        });
    }

    /**
     * Maps each API's RegisterName to its class through the static JSBridge.register, fourteen
     * entries in all, so the registrations are not scoped to this controller.
     */
    private void registerJsApis() {
        JSBridge.register(AuthApi.RegisterName, AuthApi.class);
        JSBridge.register(DeviceApi.RegisterName, DeviceApi.class);
        JSBridge.register(EventApi.RegisterName, EventApi.class);
        JSBridge.register(NavigatorApi.RegisterName, NavigatorApi.class);
        JSBridge.register(PageApi.RegisterName, PageApi.class);
        JSBridge.register(RuntimeApi.RegisterName, RuntimeApi.class);
        JSBridge.register(StreamApi.RegisterName, StreamApi.class);
        JSBridge.register(UIApi.RegisterName, UIApi.class);
        JSBridge.register(UtilApi.RegisterName, UtilApi.class);
        JSBridge.register(StorageApi.RegisterName, StorageApi.class);
        JSBridge.register(AudioApi.RegisterName, AudioApi.class);
        JSBridge.register(IOApi.RegisterName, IOApi.class);
        JSBridge.register(CardApi.RegisterName, CardApi.class);
        JSBridge.register(MiniH5Api.RegisterName, MiniH5Api.class);
    }

    /**
     * WebClientHandler receives both the page-loading and the chrome callbacks through the two
     * wrapper clients, while downloads come back to this controller's onDownloadStart.
     */
    private void initWebView() {
        webViewHelper = new WebClientHandler(pageView);
        webView.setWebViewClient(new com.quaralia.ejs.view.webview.EJSWebViewClient(webViewHelper));
        webView.setWebChromeClient(new com.quaralia.ejs.view.webview.EJSChromeClient(webViewHelper));
        webView.setDownloadListener(this);
    }

    public void loadPage() {
        // A missing bean or URL falls to the final else, which shows a data-error toast and closes
        // the activity.
        if (bean != null && bean.pageUrl != null) {
            // Taken when the top activity is an EJSWebLoader opened on an epth5 URL and the page
            // view carries an epth5 bean with an appid. The page then belongs to an already opened
            // mini program, so it gets the mini-program menu and reuses that bean.
            if (AppContext.getAppInstance().getTopActivity() instanceof EJSWebLoader && ((EJSWebLoader) AppContext.getAppInstance().getTopActivity()).bean != null && ((EJSWebLoader) AppContext.getAppInstance().getTopActivity()).bean.pageUrl.toLowerCase().startsWith("epth5") && pageView.getEpth5Bean() != null && !TextUtils.isEmpty(pageView.getEpth5Bean().appid)) {
                addNavRightMenu();
                if (epth5Bean == null) {
                    epth5Bean = pageView.getEpth5Bean();
                }
                // A getNetworkType result of -1 is treated as offline. http and https URLs then
                // show status page 0 instead of loading, while other schemes still load.
                if (DeviceUtils.getNetworkType(webView.getContext()) == -1 && (bean.pageUrl.startsWith("http://") || bean.pageUrl.startsWith("https://"))) {
                    pageView.getNavBar().getStatusPage().showStatus(0);
                } else {
                    // Unlike the web branch below, this URL has its placeholders replaced but is
                    // not passed through StringUtils.encode.
                    webView.loadUrl(replaceUrlPlaceholders(bean.pageUrl));
                }
            } else if (bean.pageUrl.startsWith("http://") || bean.pageUrl.startsWith("https://") || bean.pageUrl.startsWith("file://")) {
                //小程序（miniH5.navigateTo 打开的网页地址）同样入栈，navigateBack 据此关闭
                if (epth5Bean == null && pageView.getEpth5Bean() != null) {
                    // Only the first adoption of the page view's bean pushes its id onto
                    // Epth5Manager. The field is set here, so a reload of the same page skips this
                    // and does not push the id twice.
                    epth5Bean = pageView.getEpth5Bean();
                    Epth5Manager.getInstance().pushPage(epth5Bean.epth5Id);
                }
                if (DeviceUtils.getNetworkType(webView.getContext()) == -1 && (bean.pageUrl.startsWith("http://") || bean.pageUrl.startsWith("https://"))) {
                    // 网络错误回调
                    pageView.getNavBar().getStatusPage().showStatus(0);
                } else {
                    // Placeholders are substituted before encoding, so the inserted user values
                    // are encoded too.
                    webView.loadUrl(StringUtils.encode(replaceUrlPlaceholders(bean.pageUrl)));
                }
                return;
            } else if (bean.pageUrl.trim().toLowerCase().startsWith("epth5://") || bean.pageUrl.trim().toLowerCase().startsWith("\uFEFFepth5://")) {
                //标题栏右侧
                pageView.getNavBar().getNbBar().hideLeftIcon();
                addNavRightMenu();

                //当前页面地址
                if (bean.pageUrl.trim().toLowerCase().startsWith("\uFEFFepth5://")) {
                    bean.pageUrl = bean.pageUrl.substring(1);
                }

                //epth5信息
                if (epth5Bean == null || TextUtils.isEmpty(epth5Bean.appid)) {
                    // Parsing is skipped when a bean with an appid already exists, for example on
                    // a reload after the first successful parse.
                    epth5Bean = parseEpth5Url(bean.pageUrl.trim());
                }

                if (epth5Bean != null) {
                    //小程序存放路径
                    File localPath = new File(CacheUtil.getH5CachePath() + File.separator + epth5Bean.appid + File.separator);
                    // A config.json under <H5 cache>/<appid>/<fileName> marks the package as
                    // already unpacked, so it opens without a download. For appid a1 and fileName
                    // pkg the check is <H5 cache>/a1/pkg/config.json.
                    if (new File(localPath, epth5Bean.fileName + File.separator + "config.json").exists()) {
                        openEpth5Package(localPath, epth5Bean);
                    } else {
                        //创建本地目录
                        localPath.mkdirs();
                        // Downloads into the app directory. The listener shows a splash with logo
                        // and name when the download starts, opens the package once decompression
                        // finishes, and shows the empty view on failure; the progress callbacks
                        // only log.
                        Epth5Downloader.download(epth5Bean.downloadURL, epth5Bean.fileName, localPath.getPath(), new Epth5DownloadListener() {
                            @Override
                            public void onDecompressStart() {
                                LogUtil.debug("onStartDecompress: ");
                            }

                            @Override
                            public void onDownloadStart() {
                                LogUtil.debug("onStartNet: ");
                                pageView.getEmptyView().setVisibility(View.GONE);
                                View view = pageView.getErrorView();
                                view.setVisibility(View.VISIBLE);
                                // With no icon URL the bundled logo is used. Otherwise the bundled
                                // logo shows while the image loads and stays on failure or
                                // cancellation; it is replaced only when the image arrives.
                                if (TextUtils.isEmpty(epth5Bean.icon)) {
                                    RoundedImageView riv = view.findViewById(R.id.riv_logo);
                                    riv.setImageResource(R.mipmap.img_logo);
                                } else {
                                    ImageLoader.getInstance().displayImage(epth5Bean.icon, (RoundedImageView) view.findViewById(R.id.riv_logo), new SimpleImageLoadingListener() {
                                        @Override
                                        public void onLoadingStarted(String imageUri, View view) {
                                            super.onLoadingStarted(imageUri, view);
                                            RoundedImageView riv = (RoundedImageView) view;
                                            riv.setImageResource(R.mipmap.img_logo);
                                        }

                                        @Override
                                        public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                                            super.onLoadingFailed(imageUri, view, failReason);
                                            RoundedImageView riv = (RoundedImageView) view;
                                            riv.setImageResource(R.mipmap.img_logo);
                                        }

                                        @Override
                                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                                            super.onLoadingComplete(imageUri, view, loadedImage);
                                            RoundedImageView riv = (RoundedImageView) view;
                                            riv.setImageBitmap(loadedImage);
                                        }

                                        @Override
                                        public void onLoadingCancelled(String imageUri, View view) {
                                            super.onLoadingCancelled(imageUri, view);
                                            RoundedImageView riv = (RoundedImageView) view;
                                            riv.setImageResource(R.mipmap.img_logo);
                                        }
                                    });
                                }

                                if (TextUtils.isEmpty(epth5Bean.name)) {
                                    view.findViewById(R.id.iv_title).setVisibility(View.VISIBLE);
                                } else {
                                    view.findViewById(R.id.iv_title).setVisibility(View.GONE);
                                    view.findViewById(R.id.tv_title).setVisibility(View.VISIBLE);
                                    ((TextView) view.findViewById(R.id.tv_title)).setText(epth5Bean.name);
                                }
                            }

                            @Override
                            public void onDecompressFinish() {
                                LogUtil.debug("onEndSuccess: ");
                                // The splash is hidden before the package is opened, because
                                // openEpth5Package may show the empty view instead of loading.
                                pageView.getErrorView().setVisibility(View.GONE);
                                openEpth5Package(localPath, epth5Bean);
                            }

                            @Override
                            public void onDownloadFailed(String msg) {
                                LogUtil.debug("onEndFail: ");
                                pageView.getErrorView().setVisibility(View.GONE);
                                pageView.getEmptyView().setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onDownloadProgress(long currentBytes, long totalBytes) {
                                LogUtil.debug("onNetProgress: ");
                            }

                            @Override
                            public void onDecompressProgress(int currentSize, int totalSize) {
                                LogUtil.debug("onDeCompress: ");
                            }
                        });
                    }
                } else {
                    // parseEpth5Url returned null, meaning invalid JSON, an empty version or
                    // downloadURL, or a name that resolves outside the cache. The nav bar is
                    // hidden and an error page is shown.
                    pageView.getNavBar().getNbBar().hide();
                    showErrorHtml("星桥小程序地址有误，请仔细排查");
                }
            } else {
                // Any other scheme is shown as an error page whose heading is the HTML-escaped URL
                // itself.
                showErrorHtml(bean.pageUrl);
            }
        } else {
            pageView.getNavBar().toast(pageView.getNavBar().getContext().getString(R.string.status_data_error));
            pageView.getNavBar().getActivity().finish();
        }
    }

    /**
     * 返回上一级页面
     *
     */
    @Deprecated
    public void goBackLegacy(boolean isReload) {
        goBack(isReload);
    }

    /**
     * 返回上一级页面
     *
     * @param isReload 是否刷新
     */
    public void goBack(boolean isReload) {
        // Walks the helper's visited-URL list. With [A, B, C] and isReload false, B is loaded and
        // C removed, leaving [A, B]; with isReload true, C is reloaded and the list is kept. One
        // entry plus back closes the activity; an empty list reloads through loadPage or closes
        // the activity.
        List<String> urlList = webViewHelper.getVisitedUrls();
        if (urlList.isEmpty()) {
            if (isReload) {
                loadPage();
            } else {
                pageView.getNavBar().getActivity().finish();
            }
        } else {
            if (isReload) {
                webView.loadUrl(StringUtils.encode(urlList.get(urlList.size() - 1)));
            } else {
                if (urlList.size() == 1) {
                    pageView.getNavBar().getActivity().finish();
                } else {
                    String url = urlList.get(urlList.size() - 2);
                    // The last entry is removed before the previous one loads, so the loaded URL
                    // becomes the new last entry.
                    urlList.remove(urlList.size() - 1);
                    webView.loadUrl(StringUtils.encode(url));
                }
            }
        }
    }

    public JSBridgeAuth getJsBridgeAuth() {
        return jsBridgeAuth;
    }

    /**
     * 设置当前等待操作的权限请求码
     *
     * @param permissionCode 权限请求码
     */
    public void setPendingPermission(int permissionCode) {
        pendingPermission = permissionCode;
    }

    /**
     * When data reads as an integer in 0..65535 and key is OnPageResult, the entry is keyed by
     * data itself; for example ("OnPageResult", "5") stores "5" -> "5". Any other key, or data
     * outside that range (including the -1 default), is stored under key and replaces an earlier
     * value for that key.
     */
    public void putCallbackData(String key, String data) {
        int requestCode = StringUtils.toIntOrDefault(data, -1);
        if (requestCode < 65536 && requestCode >= 0) {
            if ("OnPageResult".equals(key)) {
                callbackMap.put(data, data);   //OnPageResult以数字作为key
            } else {
                callbackMap.put(key, data);
            }
        } else {
            callbackMap.put(key, data);
        }
    }

    public void removeCallbackData(String key) {
        callbackMap.remove(key);
    }

    public boolean hasCallbackData(String key) {
        return callbackMap.containsKey(key);
    }

    public void setPhotoSelector(PhotoCapture photoSelector) {
        this.photoSelector = photoSelector;
    }

    public PhotoCapture getPhotoSelector() {
        return photoSelector;
    }

    public void onResume() {
        // The page's OnPageResume event fires before the WebView resumes; onPause follows the same
        // order, firing OnPagePause before pausing the WebView.
        if (jsEventBridge.isRegistered("OnPageResume")) {
            jsEventBridge.onPageResume();
        }

        webView.onResume();
    }

    public void onPause() {
        if (jsEventBridge.isRegistered("OnPagePause")) {
            jsEventBridge.onPagePause();
        }

        webView.onPause();
    }

    /**
     * 销毁相关资源
     */
    public void onDestroy() {
        // Stops the shake listener, unregisters and drops the auth helper, releases the WebViews,
        // then destroys the file chooser. Afterwards jsBridgeAuth and webViewHelper are null, so
        // loadPage, goBack and result handling are not usable after destroy.
        com.quaralia.core.util.shake.ShakeManager.getInstance().stop();

        jsBridgeAuth.unRegister();
        jsBridgeAuth = null;

        if (webView != null) {
            releaseWebView(webView);
            webView = null;
        }

        // Releases whatever WebView the page view currently reports, in addition to the one this
        // controller was built with.
        if (webViewHelper.getEJSPageView().getWebView() != null) {
            releaseWebView(webViewHelper.getEJSPageView().getWebView());
        }

        if (webViewHelper != null) {
            webViewHelper.getWebFileChooser().onDestroy();
            webViewHelper = null;
        }
    }

    /**
     * Only RESULT_OK builds an event. Codes are tested in the order scan, picker (233 or 666),
     * camera compression, file choice, and then any other code except 8193 to 8195 becomes
     * OnPageResult. A branch whose event is not registered falls through, so an unhandled scan
     * result is sent as OnPageResult instead. Every result then reaches the web file chooser.
     */
    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            final Map jsEventResult = new HashMap();
            jsEventResult.put("resultCode", resultCode);

            if (requestCode == ScanCaptureActivity.REQUEST_CODE && jsEventBridge.isRegistered("OnScanCode")) {
                //相机扫描或图片扫描
                String result = data.getStringExtra(ScanCaptureActivity.SCAN_RESULT);
                jsEventResult.put(RESULT_DATA_KEY, result == null ? "" : result);
                jsEventBridge.onScanCode(jsEventResult);
            } else if ((requestCode == 233 || requestCode == 666) && jsEventBridge.isRegistered("OnChoosePic")) {
                //选取图片或者拍照
                ArrayList<String> result = null;
                if (data != null) {
                    result = data.getStringArrayListExtra("SELECTED_PHOTOS");
                }
                jsEventResult.put(RESULT_DATA_KEY, result == null ? "" : result);
                jsEventBridge.onChoosePic(jsEventResult);
            } else if (requestCode == choosePicRequestCode && jsEventBridge.isRegistered("OnChoosePic")) {
                //选取相册
                if (photoSelector != null) {
                    // Compression reports back through a listener, so OnChoosePic fires later with
                    // the url it provides. With no photoSelector, nothing is sent.
                    photoSelector.compressCameraImage(new PhotoCapture.OnCompressListener() {
                        @Override
                        public void onCompressed(String url) {
                            jsEventResult.put(RESULT_DATA_KEY, url);
                            jsEventBridge.onChoosePic(jsEventResult);
                        }
                    });
                }
            } else if (requestCode == chooseFileRequestCode && jsEventBridge.isRegistered("OnChooseFile")) {
                //选取文件
                String result = "";
                if (data == null) {
                    result = "";
                } else {
                    result = data.hasExtra(RESULT_DATA_KEY) ? data.getStringExtra(RESULT_DATA_KEY) : FileUtil2.getFilePathFromIntent(pageView.getNavBar().getContext(), data);
                }
                List<String> fileNames = new ArrayList<>();
                // A bracketed string is split into a list. ["a","b"] is cut to a","b and then
                // split on "," into [a, b]; "[]" has length 2 and yields an empty list.
                if (result.startsWith("[") && result.endsWith("]")) {
                    if (result.length() >= 4) {
                        fileNames.addAll(Arrays.asList(result.substring(2, result.length() - 2).split("\",\"")));
                    }
                    jsEventResult.put(RESULT_DATA_KEY, fileNames);
                } else {
                    jsEventResult.put(RESULT_DATA_KEY, result);
                }
                jsEventBridge.onChooseFile(jsEventResult);
            } else if (requestCode != 8193 && requestCode != 8194 && requestCode != 8195) {
                // Every extra is copied into the event, and JSON-looking strings are parsed.
                // Extras that are not strings come back from getStringExtra as null and are passed
                // on as null.
                if (data != null && data.getExtras() != null) {
                    for (String key : data.getExtras().keySet()) {
                        jsEventResult.put(key, parseJsonOrString(data.getStringExtra(key)));
                    }
                }
                // requestCode goes with the event and has the same number that putCallbackData
                // uses as a key for OnPageResult entries.
                jsEventBridge.onPageResult(requestCode, jsEventResult);
            }

        }

        // Runs for every request and result code, after any JS event has been fired.
        webViewHelper.getWebFileChooser().handleActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // grantResults is not read; the result comes from checking pendingPermission again.
        // Granted gives "0", a case needing a rationale gives "1", and anything else gives "2". An
        // IllegalArgumentException from PermissionUtil is printed and no event is sent.
        if (requestCode == permissionRequestCode) {
            try {
                Map<String, Object> jsEventResult = new HashMap<>();
                if (PermissionUtil.hasPermissions(pageView.getNavBar().getContext(), pendingPermission)) {
                    jsEventResult.put(RESULT_DATA_KEY, PERMISSION_GRANTED);
                } else if (PermissionUtil.shouldShowRationale(pageView.getNavBar().getActivity(), pendingPermission)) {
                    jsEventResult.put(RESULT_DATA_KEY, PERMISSION_RATIONALE);
                } else {
                    jsEventResult.put(RESULT_DATA_KEY, PERMISSION_DENIED);
                }
                jsEventBridge.onPermissionResult(jsEventResult);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The selected segment's position is sent to the page under the key index.
     */
    @Override
    public void onItemSelected(int position) {
        Map<String, Object> jsEventData = new HashMap<>();
        jsEventData.put("index", position);
        jsEventBridge.onNbSegClick(jsEventData);
    }

    /**
     * Downloads are not handled in the app: the URL goes to the system as an ACTION_VIEW intent,
     * and the other parameters are not used.
     */
    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        pageView.getNavBar().getActivity().startActivity(intent);
    }

    private String replaceUrlPlaceholders(String url) {
        if (ConfigManager.getInstance().getUserInfo() != null && !jsBridgeAuth.isAuthEnable()) {
            url = url.replace("{userguid}", ConfigManager.getInstance().getUserInfo().optString("userguid"))
                    .replace("{username}", ConfigManager.getInstance().getUserInfo().optString("displayname"))
                    .replace("{loginid}", ConfigManager.getInstance().getUserInfo().optString("loginid"))
                    .replace("{ouname}", ConfigManager.getInstance().getUserInfo().optString("ouname"))
                    .replace("{ouguid}", ConfigManager.getInstance().getUserInfo().optString("ouguid"))
                    .replace("{headurl}", ConfigManager.getInstance().getUserPhotoUrl());
        }

        return url;
    }

    /**
     * Returns null for null, a JSONObject for text starting with {, and a JSONArray for text
     * starting with [. Other text is returned unchanged. Malformed JSON is printed and the
     * original string kept, so {bad stays a string.
     */
    private Object parseJsonOrString(String value) {
        Object result = value;
        if(value == null){
            return result;
        }
        try {
            if (value.startsWith("{")) {
                result = new JSONObject(value);
            } else if (value.startsWith("[")) {
                result = new JSONArray(value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    private synchronized Epth5Bean parseEpth5Url(String url) {
        String appid = url.substring(url.indexOf("epth5://") + 8, url.indexOf("?"));
        String param = url.substring(url.indexOf("?") + 1);
        String version;
        String downloadURL;
        String name;
        String icon;
        String des;
        try {
            JSONObject o = new JSONObject(param);
            version = o.optString("epth5_version");
            downloadURL = o.optString("epth5_downloadURL");
            name = o.optString("epth5_name");
            icon = o.optString("epth5_icon");
            des = o.optString("epth5_des");
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // 校验参数
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(downloadURL)) {
            return null;
        }
        String fileName = downloadURL.substring(downloadURL.lastIndexOf("/") + 1, downloadURL.lastIndexOf("."));
        File epth5Dir = new File(CacheUtil.getH5CachePath());
        // appid is checked against the cache directory, and fileName against the appid directory
        // under it, so a value such as ../other is rejected at either level.
        if (!isInsideDir(epth5Dir, appid) || !isInsideDir(new File(epth5Dir, appid), fileName)) {
            return null;
        }
        Epth5Bean epth5Bean = new Epth5Bean();
        epth5Bean.appid = appid;
        epth5Bean.version = version;
        epth5Bean.downloadURL = downloadURL;
        epth5Bean.fileName = fileName;
        epth5Bean.name = name;
        epth5Bean.icon = icon;
        epth5Bean.des = des;

        //设置epth5唯一标识
        if (pageView.getEpth5Bean() != null) {
            // The id is taken from the page view's bean when it has one; otherwise a random
            // integer from 0 to 99999 is used.
            if (!TextUtils.isEmpty(pageView.getEpth5Bean().epth5Id)) {
                epth5Bean.epth5Id = pageView.getEpth5Bean().epth5Id;
            } else {
                epth5Bean.epth5Id = String.valueOf((int) (Math.random() * 100000));
            }
        } else {
            epth5Bean.epth5Id = String.valueOf((int) (Math.random() * 100000));
        }

        //设置需要跳转的页面url,需要传递的参数数据
        if (pageView.getEpth5Bean() != null) {
            epth5Bean.path = pageView.getEpth5Bean().path;
            if (!TextUtils.isEmpty(pageView.getEpth5Bean().extraData)) {
                // The first character of the page view's extraData is dropped; openIndexUrl later
                // appends the rest after ? or &.
                epth5Bean.extraData = pageView.getEpth5Bean().extraData.substring(1);
            }
        }

        // Registers the id with Epth5Manager, the same manager that finishEpth5Activities pops
        // pages from.
        Epth5Manager.getInstance().pushPage(epth5Bean.epth5Id);

        return epth5Bean;
    }


    /**
     * Canonical paths resolve .. and symbolic links, so dir/a/../../x fails the check. The added
     * separator stops a sibling such as cache2 from matching the base cache, and "." resolves to
     * dir itself and is rejected. An IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, String name) {
        try {
            String base = dir.getCanonicalPath();
            String target = new File(dir, name).getCanonicalPath();
            return target.startsWith(base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * The message is HTML-escaped before it is placed in a heading, and no base URL is given.
     */
    private void showErrorHtml(String errorMsg) {
        webView.loadDataWithBaseURL(null, "<html><body><h2>" + TextUtils.htmlEncode(errorMsg) + "</h2></body></html>", "text/html", "utf-8", null);
    }

    /**
     * Reads <localPath>/<fileName>/config.json, taking fileName from the epth5Bean field while
     * passing the parameter bean on. It hands indexURL, minEJSVersion and version, with the
     * package directory, to openIndexUrl. An empty or missing file shows the empty view.
     */
    private synchronized void openEpth5Package(File localPath, Epth5Bean localEpth5Bean) {
        //读取配置表
        File file = new File(localPath.getPath() + File.separator + epth5Bean.fileName + File.separator + "config.json");
        if (file.exists()) {
            String config = FileUtil2.readFile(file);
            if (TextUtils.isEmpty(config)) {
                pageView.getEmptyView().setVisibility(View.VISIBLE);
            } else {
                JsonObject jo = new JsonParser().parse(config).getAsJsonObject();
                String indexURL = JsonUtil.getStringOrNull(jo, "indexURL");
                JsonUtil.getStringOrNull(jo, "appId");
                String minEJSVersion = JsonUtil.getStringOrNull(jo, "minEJSVersion");
                String version = JsonUtil.getStringOrNull(jo, "version");
                openIndexUrl(file.getParentFile(), localEpth5Bean, indexURL, minEJSVersion, version);
            }
        } else {
            pageView.getEmptyView().setVisibility(View.VISIBLE);
        }
    }

    private void openIndexUrl(File localPath, Epth5Bean localEpth5Bean, String indexURL, String minEJSVersion, String version) {
        if (TextUtils.isEmpty(indexURL) || TextUtils.isEmpty(minEJSVersion) || TextUtils.isEmpty(version)) {
            pageView.getEmptyView().setVisibility(View.VISIBLE);
            return;
        }
        // minEJSVersion is compared as a plain string against 3.4.1.a. So 3.4.0 or 3.4.1 loads the
        // page, while 3.5 shows the version error page.
        if (minEJSVersion.compareTo("3.4.1.a") <= 0) {
            File file = new File(localPath.getPath() + "/" + indexURL);
            // With package directory D and indexURL index.html: no path and no extraData gives
            // D/index.html, and extraData x=1 alone gives D/index.html?x=1. Path p.html?a=1 gives
            // D/p.html?a=1&x=1, and path p.html gives D/p.html?x=1.
            String url;
            if (TextUtils.isEmpty(localEpth5Bean.path) && TextUtils.isEmpty(localEpth5Bean.extraData)) {
                //都为空
                url = file.getPath();
            } else if (TextUtils.isEmpty(localEpth5Bean.path) && !TextUtils.isEmpty(localEpth5Bean.extraData)) {
                //path为空，extradata存在
                url = file.getPath() + "?" + localEpth5Bean.extraData;
            } else {
                //path存在，extradata有可能存在
                if (localEpth5Bean.path.contains("?")) {
                    //path参数
                    url = localPath.getPath() + "/" + localEpth5Bean.path + "&" + localEpth5Bean.extraData;
                } else {
                    url = localPath.getPath() + "/" + localEpth5Bean.path + "?" + localEpth5Bean.extraData;
                }
            }
            if (webView != null) {
                //加载
                webView.loadUrl("file:///" + url);
                localEpth5Bean.version.compareTo(version);
            }
        } else {
            showErrorHtml("ejs版本过低，ejs最低支持：" + minEJSVersion);
        }
    }


    /**
     * Closes the popped activities from last to first and skips any that are already finishing; an
     * empty list does nothing.
     */
    public void finishEpth5Activities() {
        List<Activity> activityList = Epth5Manager.getInstance().popPages();
        if (!activityList.isEmpty()) {
            for (int i = activityList.size() - 1; i >= 0; i--) {
                if (!activityList.get(i).isFinishing()) {
                    activityList.get(i).finish();
                }
            }
        }
    }

    /**
     * Puts the mini-program more and close control on the right of the nav bar. Close, and Exit in
     * the more menu, hand control to the page when it registered OnClickMiniH5Close; otherwise
     * they close all mini-program activities.
     */
    private void addNavRightMenu() {
        pageView.getNavBar().getNbBar().setCustomRight(new EPTH5NavRightView(AppContext.getAppInstance().getTopActivity(), false, new NavRightListener() {
            @Override
            public void onMoreClick() {
                // The action sheet is built on the first click and then reused, so it stays tied
                // to the activity that was on top at that first click.
                if (menuDialog == null) {
                    menuDialog = new ActionSheetDialog(AppContext.getAppInstance().getTopActivity());
                    menuDialog.addItems(new String[]{"关于", "退出"});
                    menuDialog.setItemClickListener(new ActionSheetDialog.OnItemClickListener2() {
                        @Override
                        public void onItemClick(int which, View view) {
                            if (which == 0) {
                                //关于
                                pageView.getNavBar().toast("关于");
                            } else if (which == 1) {
                                //退出
                                if (jsEventBridge.isRegistered("OnClickMiniH5Close")) {
                                    jsEventBridge.onClickMiniH5Close();
                                } else {
                                    finishEpth5Activities();
                                }
                            }
                        }
                    });
                }
                menuDialog.show();
            }

            @Override
            public void onCloseClick() {
                if (jsEventBridge.isRegistered("OnClickMiniH5Close")) {
                    jsEventBridge.onClickMiniH5Close();
                } else {
                    finishEpth5Activities();
                }
            }
        }));
    }

    /**
     * Detaches the view from its parent and turns JavaScript off before about:blank is loaded,
     * then clears history, cache, drawing cache and child views.
     */
    private void releaseWebView(WebView view) {
        ViewParent parent = view.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(view);
        }
        view.getSettings().setJavaScriptEnabled(false);

        view.clearHistory();
        view.clearView();
        view.clearCache(true);
        view.loadUrl(blankPageUrl);
        view.removeAllViews();
        view.destroyDrawingCache();
    }
}
