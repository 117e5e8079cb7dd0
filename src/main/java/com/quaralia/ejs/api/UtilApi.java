/*
 * Exposes static bridge handlers that web pages call for utility work: scanning and generating QR
 * codes, decoding QR codes from images, playing video, picking, previewing and taking photos,
 * encrypting and decrypting text, and routing to plugins. Every handler takes the same page view,
 * web view, JSON params and callback. Each reads its options from params with defaults and answers
 * through callback.applySuccess or applyFail. Handlers that launch another screen answer later
 * instead: they first store the callback port in the page presenter under an event key such as
 * OnScanCode, OnChoosePic or OnPageResult, so the result can be routed back. The file handlers at
 * the end only forward to IOApi.
 */
package com.quaralia.ejs.api;

import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.util.audio.PhotoCapture;
import com.quaralia.core.util.audio.QrCodeUtil;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.JsonUtil;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.security.SecurityHelper;
import com.quaralia.core.util.security.SecurityParam;
import com.quaralia.ejs.R;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.page.EJSPageController;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.component.scan.ScanCaptureActivity;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 工具方法实体
 *
 */
public class UtilApi implements IBridgeImpl {
    /**
     * Holds "util"; it is public, static and not final, so any code can reassign it.
     */
    public static String RegisterName = "util";

    /**
     * 打开扫描
     *
     * @param pageView
     * @param view
     * @param params   {"showHistory": "1"}
     * @param callback {"code":0, "message":"", "corePath":"地址"}
     */
    public static void scan(final EJSPageView pageView, final WebView view, final JSONObject params, final Callback callback) {
        // An absent showHistory reads as an empty string and is passed to the scan screen as is.
        String showHistory = params.optString("showHistory");
        Fragment fragment = pageView.getNavBar().getFragment();
        // Without a fragment on the navigation bar no scan is started and no port is stored.
        if (fragment != null) {
            // The port is stored before the activity starts so that the scan result, which arrives
            // later, can be sent to this callback; nothing is answered here.
            pageView.getPresenter().putCallbackData("OnScanCode", callback.getPort());
            ScanCaptureActivity.go(fragment, showHistory);
        }
    }

    /**
     * 生成二维码
     *
     * @param pageView
     * @param view
     * @param params   {"qrCodeStr":"测试二维码","size":200}
     * @param callback {"code":0, "message":"", "img":"data:字符串"}
     */
    public static void createQRCode(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        String qrCodeStr = params.optString("qrCodeStr");
        // Size defaults to 200 pixels and is used for both width and height.
        int size = params.optInt("size", 200);
        // Only 200 to 2000 inclusive is accepted: a size of 150 or 2001 fails at once, while 200
        // and 2000 go on to encode.
        if (size > 2000 || size < 200) {
            callback.applyFail("参数异常");
        } else {
            //生成二维码
            String img;
            Map<String, Object> ret = new HashMap<>();
            try {
                img = QrCodeUtil.encodeToBase64(qrCodeStr, BarcodeFormat.QR_CODE, size, size);
                // Prefixing the base64 text turns it into a data URI that the page can use
                // directly as an image source.
                img = "data:image/jpeg;base64," + img;

                ret.put("img", img);
                callback.applySuccess(ret);
            } catch (WriterException e) {
                e.printStackTrace();
                // An encoding failure is reported to the page rather than thrown.
                callback.applyFail("二维码生成失败");
            }
        }
    }

    /**
     * 图片识别二维码
     *
     * @param pageView
     * @param view
     * @param params   {"imgPath":"图片路径", "imgBase64":"图片base64"}
     * @param callback {"code":0, "message":"", "corePath":"地址"}
     */
    public static void recognizeQRCode(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        String imgPath = params.optString("imgPath");
        String imgBase64 = params.optString("imgBase64");
        String corePath;
        Map<String, Object> ret = new HashMap<>();
        // imgPath wins when both are given; the base64 string is decoded only when the path is
        // empty, and if both are empty the call fails with the generic request-error string.
        if (!TextUtils.isEmpty(imgPath)) {
            corePath = QrCodeUtil.decodeFromPathOrUrl(imgPath);
        } else if (TextUtils.isEmpty(imgBase64)) {
            callback.applyFail(pageView.getNavBar().getContext().getString(R.string.status_request_error));
            return;
        } else {
            corePath = QrCodeUtil.decodeFromBase64(imgBase64);
        }
        // An empty decode result from either source counts as no QR code found.
        if (TextUtils.isEmpty(corePath)) {
            callback.applyFail("二维码识别失败");
        } else {
            ret.put("corePath", corePath);
            callback.applySuccess(ret);
        }
    }

    /**
     * 播放视频
     *
     * @param pageView
     * @param view
     * @param params
     * @param callback
     */
    public static void playVideo(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        String videoUrl = params.optString("videoUrl");

        if (TextUtils.isEmpty(videoUrl)) {
            callback.applyFail(pageView.getNavBar().getContext().getString(R.string.status_request_error));
        } else {
            try {
                videoUrl = URLEncoder.encode(videoUrl, "utf-8");
                // URLEncoder writes spaces as plus signs, so they are rewritten to %20, the form
                // URIs use.
                videoUrl = videoUrl.replaceAll("\\+", "%20");
                videoUrl = videoUrl.replaceAll("%3A", ":");
                videoUrl = videoUrl.replaceAll("%2F", "/");
                videoUrl = videoUrl.replaceAll("%3F", "?");
                videoUrl = videoUrl.replaceAll("%26", "&");
                videoUrl = videoUrl.replaceAll("%3D", "=");
                videoUrl = videoUrl.replaceAll("%23", "#");
                // Restoring percent signs comes last so that input that is already escaped
                // survives. For example %3A in the input encodes to %253A, the steps above leave
                // it alone, and only this step makes it %3A again. Doing this step first would
                // turn it into a colon.
                videoUrl = videoUrl.replaceAll("%25", "%");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Uri videoUri;
            if (videoUrl.startsWith("http") || !new File(videoUrl).exists()) {
                videoUri = Uri.parse(videoUrl);
            } else {
                videoUri = Uri.parse("file://" + videoUrl);
            }
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
            // The video wildcard MIME type lets the system choose any installed player.
            intent.setDataAndType(videoUri, "video/*");
            pageView.getNavBar().getActivity().startActivity(intent);
            // Success means only that the intent was started, not that playback began.
            callback.applySuccess();
        }
    }

    /**
     * 打开全文搜索页面
     *
     * @param pageView
     * @param view
     * @param params
     * @param callback
     */
    public static void goSearch(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        try {
            // This writes className into the caller's own params object before handing it on, so
            // PageApi.openLocal sees it next to the page's fields and any className the page sent
            // is replaced.
            params.putOpt("className", "com.quaralia.app.view.UserSearchActivity");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        PageApi.openLocal(pageView, view, params, callback);
    }

    /**
     * 获取预览地址
     *
     * @param pageView
     * @param view
     * @param params
     * @param callback
     */
    public static void getPreviewUrl(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        Map<String, Object> ret = new HashMap<>();
        // previewUrl is always returned, as an empty string when the user info lacks it; the
        // result key is previewUrl while the source key is previewurl.
        String previewurl = ConfigManager.getInstance().getUserInfo()
                .optString("previewurl");
        ret.put("previewUrl", previewurl);
        String previebnwurl = ConfigManager.getInstance().getUserInfo().optString("previebnwurl");
        String repalceurl = ConfigManager.getInstance().getUserInfo().optString("repalceurl");
        // The two extra keys are added only when non-empty, so the page must treat them as
        // optional.
        if (!TextUtils.isEmpty(previebnwurl)) {
            ret.put("previebnwurl", previebnwurl);
        }
        if (!TextUtils.isEmpty(repalceurl)) {
            ret.put("repalceurl", repalceurl);
        }
        callback.applySuccess(ret);
    }

    /**
     * 图片选择器
     *
     * @param pageView
     * @param view
     * @param params   {"photoCount":6,"showCamera":"0","showGif":"0","previewEnabled":"1","selectedPhotos":["", "", ""]}
     * @param callback '{"code":0, "message":"", "selectedFiles":["", "", ""]}'
     */
    public static void selectImage(final EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        //最多选择图片个数
        int photoCount = params.optInt("photoCount", 9);
        //是否显示拍照键
        boolean showCamera = "1".equals(params.optString("showCamera", "0"));
        //是否显示gif图片
        boolean showGif = "1".equals(params.optString("showGif", "0"));
        //是否开启预览
        boolean previewEnabled = "1".equals(params.optString("previewEnabled", "1"));
        //已选择照片
        ArrayList<String> selectedPhotos = new ArrayList<>(Arrays.asList(JsonUtil.toStringArray(params.optJSONArray("selectedPhotos"), new String[0])));

        // photoCount defaults to 9; zero or a negative count fails before anything is launched.
        if (photoCount < 1) {
            callback.applyFail(pageView.getNavBar().getContext().getString(R.string.status_request_error));
        } else {
            // The OnChoosePic port is registered first so that the picker's result can be routed
            // to this callback when the activity returns.
            pageView.getPresenter().putCallbackData("OnChoosePic", callback.getPort());
            Intent intent = PhotoPicker
                    .builder()
                    .setPhotoCount(photoCount)
                    .setShowCamera(showCamera)
                    .setShowGif(showGif)
                    .setSelected(selectedPhotos)
                    .setPreviewEnabled(previewEnabled)
                    .getIntent(pageView.getNavBar().getActivity());
            // The picker starts from the fragment so that the result comes back through it;
            // without a fragment no picker is shown.
            Fragment fragment = pageView.getNavBar().getFragment();
            if (fragment != null) {
                fragment.startActivityForResult(intent, 233);
            }
        }
    }

    /**
     * 轮播图
     *
     * @param pageView
     * @param view
     * @param params   {"index":0}
     * @param callback {"code":0, "message":""}
     */
    public static void prevImage(final EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        //显示的图片index
        int index = params.optInt("index", 0);
        //图片地址
        ArrayList<String> selectedPhotos = new ArrayList<>(Arrays.asList(JsonUtil.toStringArray(params.optJSONArray("selectedPhotos"), new String[0])));

        // An empty or missing photo list fails even for the default index 0, since 0 is not below
        // a size of 0; an index of 3 with three photos fails too.
        if (index >= selectedPhotos.size()) {
            callback.applyFail(pageView.getNavBar().getContext().getString(R.string.status_request_error));
        } else {
            // The preview shares the OnChoosePic key with the picker and the camera, so a later
            // call to any of them replaces the stored port.
            pageView.getPresenter().putCallbackData("OnChoosePic", callback.getPort());
            // The delete button is hidden, so the preview only displays the given list.
            Intent intent = PhotoPreview.builder().setPhotos(selectedPhotos).setCurrentItem(index).setShowDeleteButton(false).getIntent(pageView.getNavBar().getActivity());
            Fragment fragment = pageView.getNavBar().getFragment();
            if (fragment != null) {
                fragment.startActivityForResult(intent, 666);
            }
        }
    }

    /**
     * 拍照
     *
     * @param pageView
     * @param view
     * @param params   {"width":720, "quality":70, "defaultCamera":"1"}
     * @param callback
     */
    public static void cameraImage(EJSPageView pageView, WebView view, JSONObject params, final Callback callback) {
        final int width = params.optInt("width", 720);
        final int quality = params.optInt("quality", 70);
        // Only "1" picks the front camera; any other value, including the default "0", picks the
        // back camera.
        final int defaultCamera = "1".equals(params.optString("defaultCamera", "0")) ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        pageView.getPresenter().putCallbackData("OnChoosePic", callback.getPort());
        // The PhotoCapture object comes from the presenter and is shared, so quality and width are
        // set on it before each takePhoto and stay set for later calls; the defaults are width 720
        // and quality 70.
        PhotoCapture photoCapture = pageView.getPresenter().getPhotoSelector();
        photoCapture.setQuality(quality);
        photoCapture.setWidth(width);
        photoCapture.takePhoto(pageView, EJSPageController.choosePicRequestCode, defaultCamera);
    }

    /**
     * 安全加密
     *
     * @param pageView
     * @param view
     * @param params   {"text":"123", "type":"13"}
     * @param callback {"text":"kk"}
     */
    public static void encrypt(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        String text = params.optString("text");
        int flag = 0;
        // When type is given, a SecurityParam is built from its integer value and the optional
        // keys array; otherwise the configured SecurityParam is used and flag stays 0.
        String type = params.optString("type");
        String usedefaultkey = params.optString("usedefaultkey", "0");
        SecurityParam securityParam;
        if (!TextUtils.isEmpty(type)) {
            // A non-numeric type becomes 0, but a SecurityParam is still built from the given
            // keys.
            flag = StringUtils.toIntOrDefault(type, 0);
            String[] keys = new String[0];
            if (params.has("keys")) {
                keys = JsonUtil.toStringArray(params.optJSONArray("keys"), keys);
            }
            securityParam = new SecurityParam(flag, keys);
        } else {
            securityParam = ConfigManager.getInstance().getSecurityParam();
        }
        Map<String, Object> ret = new HashMap<>();
        // Only type 2 passes usedefaultkey on, as an integer in which non-numeric text becomes 0;
        // every other case, including no type at all, uses the two-argument call. For example type
        // "2" with usedefaultkey "1" passes 1, while type "13" ignores usedefaultkey.
        if (2 == flag) {
            //借机判断是否使用默认自动生成的密钥
            text = SecurityHelper.encrypt(text, securityParam, StringUtils.toIntOrDefault(usedefaultkey, 0));
        } else {
            text = SecurityHelper.encrypt(text, securityParam);
        }
        ret.put("text", text);
        // Success is always reported; whatever SecurityHelper returns is sent back as text.
        callback.applySuccess(ret);
    }

    /**
     * 安全解密
     *
     * @param pageView
     * @param view
     * @param params   {"text":"123", "type":"13", "keys":["", ""]}
     * @param callback
     */
    public static void decrypt(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        String text = params.optString("text");
        int flag = 0;
        // Parameters are resolved exactly as in encrypt, so the same type, keys and usedefaultkey
        // select the matching configuration.
        String type = params.optString("type");
        String usedefaultkey = params.optString("usedefaultkey", "0");
        SecurityParam securityParam;
        if (!TextUtils.isEmpty(type)) {
            flag = StringUtils.toIntOrDefault(type, 0);
            String[] keys = new String[0];
            if (params.has("keys")) {
                keys = JsonUtil.toStringArray(params.optJSONArray("keys"), keys);
            }
            securityParam = new SecurityParam(flag, keys);
        } else {
            securityParam = ConfigManager.getInstance().getSecurityParam();
        }
        Map<String, Object> ret = new HashMap<>();
        // As in encrypt, only type 2 reads usedefaultkey.
        if (2 == flag) {
            //借机判断是否使用默认自动生成的密钥
            text = SecurityHelper.decrypt(text, securityParam, StringUtils.toIntOrDefault(usedefaultkey, 0));
        } else {
            text = SecurityHelper.decrypt(text, securityParam);
        }
        ret.put("text", text);
        callback.applySuccess(ret);
    }

    /**
     * 安卓调用插件API
     *
     * @param pageView
     * @param view
     * @param params
     * @param callback
     */
    public static void invokePluginApi(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {

        int defInt = 0;
        // The callback port doubles as the request code, so it must parse as an integer from 0 to
        // 65535; a non-numeric port becomes -1 and fails, and so does 70000.
        int requestCode = StringUtils.toIntOrDefault(callback.getPort(), -1);
        if (requestCode < defInt || requestCode >= 65536) {
            callback.applyFail("回调id异常，请确认前端框架版本已升级至7.3.2+");
            return;
        }
        // Registering the request code under OnPageResult lets the plugin's activity result find
        // this callback.
        pageView.getPresenter().putCallbackData("OnPageResult", "" + requestCode);
        Map<String, String> dataMap = new HashMap<>();
        dataMap.put("port", callback.getPort());
        dataMap.put("requestcode", "" + requestCode);
        JSONObject data = params.optJSONObject("dataMap");
        if (data != null) {
            // Each entry of params.dataMap is copied as a string after port and requestcode are
            // set, so a page entry with either name replaces the value set above.
            for (Iterator<String> iter = data.keys(); iter.hasNext(); ) {
                String key = iter.next();
                dataMap.put(key, data.optString(key));
            }
        }
        // PluginManager resolves the plugin at path; on success its Gson response is converted to
        // org.json before it is sent to the page.
        PluginManager.getInstance().route(view.getContext(), params.optString("path"), dataMap, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject response) {
                callback.applySuccess(JsonUtil.toJSONObject(response));
            }

            @Override
            public void onFailure(int code, @Nullable String message, @Nullable JsonObject response) {
                // A failure with no message gets a generic text, so the page always receives a
                // message.
                callback.applyFail(TextUtils.isEmpty(message) ? "API调用异常" : message);
            }
        });
    }

    /*-----------------------------------文件操作相关api，迁移到IOApi中-----------------------------------*/

    /**
     * 预览文件
     *
     * @param pageView
     * @param view
     * @param params
     * @param callback
     */
    @Deprecated
    public static void openFile(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        // Kept for older pages; forwards unchanged to IOApi.
        IOApi.openFile(pageView, view, params, callback);
    }

    /**
     * 选择本地文件
     *
     * @param pageView
     * @param view
     * @param params
     * @param callback
     */
    @Deprecated
    public static void selectFile(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        // Forwards to IOApi.selectFile with the same arguments.
        IOApi.selectFile(pageView, view, params, callback);
    }

    /**
     * 下载文件
     *
     * @param pageView
     * @param view
     * @param params
     * @param callback
     */
    @Deprecated
    public static void downloadFile(EJSPageView pageView, WebView view, JSONObject params, Callback callback) {
        // Forwards to IOApi.downloadFile with the same arguments.
        IOApi.downloadFile(pageView, view, params, callback);
    }
}
