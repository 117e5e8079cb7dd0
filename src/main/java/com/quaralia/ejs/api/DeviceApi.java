/*
 * Bridges device features to page scripts. Each method reads its arguments from the JSON params,
 * acts through the page's activity, the web view or a device utility, and reports through the
 * Callback, mostly before returning. sendTo and requestPermissions do their work on a new thread.
 * closeInputKeyboard answers after a 200 ms delay. shakeEnable answers on every shake.
 * requestPermissions leaves its callback port with the page presenter until the permission result
 * arrives.
 */
package com.quaralia.ejs.api;

import android.app.Service;
import android.content.Intent;
import android.graphics.Point;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Base64;
import android.view.WindowManager;

import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.DateUtil;
import com.quaralia.core.util.device.DeviceUtils;
import com.quaralia.core.util.permission.PermissionUtil;
import com.quaralia.core.util.io.FileUtil2;
import com.quaralia.core.util.shake.OnShakeListener;
import com.quaralia.core.util.shake.ShakeManager;
import com.quaralia.ejs.R;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.page.EJSPageController;
import com.quaralia.ejs.view.EJSPageView;
import com.quaralia.ui.component.sim.ToastUtil;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class DeviceApi implements IBridgeImpl {
    public static String RegisterName = "device";

    public static void setOrientation(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        // The default 1 and the accepted range -1 to 14 match the Android screen orientation
        // constants, where 1 is portrait. The value is passed to the activity unchanged.
        int orientation = params.optInt("orientation", 1);
        if (orientation < -1 || orientation > 14) {
            callback.applyFail("orientation值超出范围，请设置-1到14");
            return;
        }
        pageView.getNavBar().getActivity().setRequestedOrientation(orientation);
        callback.applySuccess();
    }

    public static void setZoomControl(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        String is_show = params.optString("isShow");
        // Only the string "1" shows the zoom buttons; any other value, including a missing key,
        // hides them.
        view.getSettings().setDisplayZoomControls("1".equals(is_show));
        callback.applySuccess();
    }

    public static void getDeviceId(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("deviceId", DeviceUtils.getDeviceId(pageView.getNavBar().getActivity()));
        callback.applySuccess(data);
    }

    public static void getMacAddress(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        Map<String, Object> data = new HashMap<>();
        data.put("macAddress", DeviceUtils.getMacAddress());
        callback.applySuccess(data);
    }

    public static void getScreenInfo(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        Point info = DeviceUtils.getScreenSize(pageView.getNavBar().getActivity());
        Map<String, Object> data = new HashMap<>();
        // The size is reported as width*height text, for example 1080*1920.
        data.put("pixel", info.x + "*" + info.y);
        callback.applySuccess(data);
    }

    public static void getVendorInfo(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        Map<String, Object> data = new HashMap<>();
        String uaInfo = Build.MANUFACTURER + " " + Build.MODEL;
        // uaInfo has the form android <manufacturer> <model>. The remaining fields repeat what
        // getScreenInfo, getDeviceId and getNetWorkInfo return.
        data.put("uaInfo", "android " + uaInfo);
        Point info = DeviceUtils.getScreenSize(pageView.getNavBar().getActivity());
        data.put("pixel", info.x + "*" + info.y);
        data.put("deviceId", DeviceUtils.getDeviceId(pageView.getNavBar().getActivity()));
        data.put("netWorkType", DeviceUtils.getNetWorkType(pageView.getNavBar().getActivity()));
        callback.applySuccess(data);
    }

    public static void callPhone(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        String number = params.optString("phoneNum");
        ToastUtil.startWithSimChoice(pageView.getNavBar().getActivity(), number);
        callback.applySuccess();
    }

    public static void sendMsg(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        String number = params.optString("phoneNum");
        String msg = params.optString("message");
        DeviceUtils.sendMessage(pageView.getNavBar().getActivity(), number, msg);
        callback.applySuccess();
    }

    public static void closeInputKeyboard(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        // The keyboard is hidden and success reported 200 ms later, on the thread the web view
        // posts to, not during this call.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                DeviceUtils.hideKeyboard(pageView.getNavBar().getActivity());
                callback.applySuccess();
            }
        }, 200);

    }

    public static void isTablet(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        Map<String, Object> data = new HashMap<>();
        boolean isTable = DeviceUtils.isTablet(pageView.getNavBar().getActivity());
        // The boolean goes back as 1 or 0, the same encoding checkPermissions uses for its flag.
        data.put("isTablet", isTable ? 1 : 0);
        callback.applySuccess(data);
    }

    public static void sendTo(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        final String title = params.optString("title");
        final String url = params.optString("url");
        final String imgBase64 = params.optString("imgBase64");
        params.optString("imgURL");
        final String sdPath = params.optString("sdPath");

        new Thread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_SEND);
                // The title alone is the text, but a non-empty url replaces it with the title, a
                // newline and the url.
                intent.putExtra(Intent.EXTRA_TEXT, title);
                if (!TextUtils.isEmpty(url)) {
                    intent.putExtra(Intent.EXTRA_TEXT, title + "\n" + url);
                }
                intent.setType("text/plain");
                //发送base64文件
                if (!TextUtils.isEmpty(imgBase64)) {
                    try {
                        // The image file is named from the current time in yyyy-MM-ddHH:mm:ss form
                        // plus .jpg, so two shares within one second write the same file.
                        String fileName = CacheUtil.getTempPath() + DateUtil.format(new Date(), "yyyy-MM-ddHH:mm:ss") + ".jpg";
                        saveBase64(imgBase64, fileName);
                        Uri uri = FileUtil2.getFileUri(new File(fileName));
                        intent.putExtra(Intent.EXTRA_STREAM, uri);
                        intent.setType("image/*");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // A file from sdPath replaces any stream set above. The type stays whatever was
                // chosen before: text/plain unless an image was also sent.
                if (!TextUtils.isEmpty(sdPath)) {
                    Uri uri = FileUtil2.getFileUri(new File(sdPath));
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                }
                // The chooser is titled with the send string. Success is reported once it has been
                // asked to open, not when the user picks a target.
                pageView.getNavBar().getContext().startActivity(Intent.createChooser(intent, pageView.getNavBar().getContext().getString(R.string.send)));
                callback.applySuccess();
            }
        }).start();
    }

    public static void getNetWorkInfo(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        Map<String, Object> data = new HashMap<>();
        String netType = DeviceUtils.getNetWorkType(pageView.getNavBar().getActivity());
        data.put("netWorkType", netType);
        callback.applySuccess(data);
    }

    public static void beep(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        try {
            // Allows up to 10 simultaneous streams on the system audio stream, with the default
            // quality value 0.
            SoundPool sp = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
            sp.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    // Playback can only start once loading has finished, so it waits for this
                    // listener. The sample plays once at full volume on both sides, priority 0, no
                    // loop and normal rate.
                    soundPool.play(sampleId, 1, 1, 0, 0, 1);
                }
            });
            // The sound is read from the app's assets, so the file must be packaged under audio/.
            int load = sp.load(view.getContext().getAssets().openFd("audio/NewMsg.mp3"), 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void vibrate(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        // Duration is in milliseconds, 200 when not given.
        long duration = params.optLong("duration", 200);
        Vibrator vibrator = (Vibrator) pageView.getNavBar().getActivity().getSystemService(Service.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(duration);
        }
    }

    public static void shakeEnable(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        // Each call initialises the shake manager with this context and installs a listener that
        // applies the callback on every shake. The page keeps receiving successes until
        // shakeDisable stops the manager.
        ShakeManager.getInstance().init(view.getContext());
        ShakeManager.getInstance().setShakeListener(new OnShakeListener() {
            @Override
            public void onShake() {
                callback.applySuccess();
            }
        });
        ShakeManager.getInstance().start();
    }

    public static void shakeDisable(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        ShakeManager.getInstance().stop();
        callback.applySuccess();
    }

    public static void checkPermissions(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        // optInt gives 0 when permissionsType is absent.
        int permType = params.optInt("permissionsType");
        try {
            Map<String, Object> data = new HashMap<>();
            // An IllegalArgumentException thrown by the check becomes a failure carrying the
            // exception text.
            boolean result = PermissionUtil.hasPermissions(pageView.getNavBar().getContext(), permType);
            data.put("permissionGranted", result ? 1 : 0);
            callback.applySuccess(data);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            callback.applyFail(e.toString());
        }
    }

    public static void requestPermissions(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        final int type = params.optInt("permissionsType");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The type and the callback port are stored on the presenter before the
                    // request is made. That way the permission result, requested with
                    // EJSPageController.permissionRequestCode, can be matched to the callback to
                    // answer. No success is applied here.
                    pageView.getPresenter().setPendingPermission(type);
                    pageView.getPresenter().putCallbackData("OnRequestPermissions", callback.getPort());
                    PermissionUtil.requestPermissions(pageView.getNavBar().getActivity(), type, EJSPageController.permissionRequestCode);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                    callback.applyFail(e.toString());
                }
            }
        }).start();

    }

    public static void goAppSetting(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        PermissionUtil.openAppSettings(pageView.getNavBar().getActivity());
        callback.applySuccess();
    }

    public static void setEnableShot(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        String isEnableShot = params.optString("isEnableShot");
        // Any value other than "1", including a missing key, sets FLAG_SECURE, which blocks
        // screenshots and screen recording of the window. Only "1" clears it.
        if (!TextUtils.equals(isEnableShot, "1")) {
            pageView.getNavBar().getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            pageView.getNavBar().getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
        callback.applySuccess();
    }

    /**
     * 把 base64（可带 data:...;base64, 前缀）解码写入文件
     */
    private static void saveBase64(String base64, String fileName) throws java.io.IOException {
        // Everything after the first comma is kept, so data:image/png;base64,AAAA becomes AAAA.
        // Input with no comma is decoded whole.
        String data = base64.contains(",") ? base64.substring(base64.indexOf(',') + 1) : base64;
        java.io.FileOutputStream out = new java.io.FileOutputStream(fileName);
        try {
            out.write(Base64.decode(data, Base64.DEFAULT));
        } finally {
            // Closing in finally releases the file even when decoding or writing throws.
            out.close();
        }
    }
}
