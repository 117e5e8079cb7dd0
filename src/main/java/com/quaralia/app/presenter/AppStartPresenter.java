/*
 * Runs the startup screen. start() first requires the core library version to be at least 7.3.0.
 * It then clears cached files, requests the app configuration and starts a timer on a Handler. The
 * config callbacks, the Handler and checkUpdate share errorMessage and isExitScheduled. A failed
 * config request stores its message and retries through message 2 every 2 seconds. Message 0 at 3
 * seconds checks the APK hash and the state checks in handleLoginStatus. If none of those takes
 * over, message 1 twenty seconds later shows the stored error or the default exit text. onDestroy
 * drops the Handler, the view and pageControl, which is why most callbacks test them for null.
 */
package com.quaralia.app.presenter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.quaralia.app.R;
import com.quaralia.app.api.QxkzRequests;
import com.quaralia.app.contract.StartupContract;
import com.quaralia.app.mine.AccountManager;
import com.quaralia.app.mine.AppConfigPresenter;
import com.quaralia.core.application.AppContext;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.rxjava.subscriber.ApiSubscriber;
import com.quaralia.core.rxjava.support.RxTransformers;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StringUtils;
import com.quaralia.core.util.reflect.ResManager;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;

public class AppStartPresenter implements StartupContract.Presenter {
    private StartupContract.Model model;
    private StartupContract.View2 view;
    private PageControl pageControl;


    /**
     * Set to true once startup has given up, either on a hash mismatch after the config loads or
     * at the message 1 timeout. From then on a failed config request no longer queues a retry.
     */
    private boolean isExitScheduled = false; //判断是否已经在定时任务中处理完成退出操作，false表示没有
    /**
     * Holds the latest failure text: a config request failure, the core version message or the
     * hash warning. Message 1 shows it when it is non-empty and falls back to the default exit
     * string otherwise.
     */
    private String errorMessage;


    public AppStartPresenter(PageControl pageControl, StartupContract.View2 view) {
        this.pageControl = pageControl;
        this.view = view;
        // Every config, app info, cache and state request below goes through this model, which is
        // built on the same pageControl.
        this.model = new AppConfigPresenter(pageControl);
    }


    @Override
    public void start() {
        // When the core version is too old, isFirstLaunch has already shown its message. Nothing
        // here runs, so no request is sent and no timer starts.
        if (isFirstLaunch()) {
            if (pageControl != null) {
                // The cache is cleared before the config request is sent, and the 3 second timer
                // counts from just after that request is sent.
                model.clearCacheFiles(pageControl.getContext());
                loadConfig();
                handler.sendEmptyMessageDelayed(0, 3000);
            }
        }
    }

    @Override
    public void onDestroy() {
        if (handler != null) {
            // Removing every callback and message with a null token drops any pending message 0, 1
            // or 2, so no timer step runs against a destroyed page.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        if (view != null) {
            view = null;
        }
        if (pageControl != null) {
            pageControl = null;
        }
    }

    /**
     * 在0时，检测哈希值,3秒之后检测登录 20秒之后提示重试退出
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Example: the hash matches and the model asks for the guide. handleLoginStatus then
            // shows loading, clears the queue and returns false, so the test is false and no
            // message 1 is sent. If the hash fails, the || skips handleLoginStatus and message 1
            // is queued 20 seconds later.
            if (msg.what == 0) {
                if (!checkHash() || handleLoginStatus()) {
                    handler.sendEmptyMessageDelayed(1, 20000);
                }
            } else if (msg.what == 1) {
                // Same test again at about 23 seconds. If it still finds nothing to show, the page
                // gives up and shows the exit text, unless the view or page is already gone.
                if (!checkHash() || handleLoginStatus()) {
                    isExitScheduled = true;

                    if (view == null || pageControl == null) {
                        return;
                    }
                    view.showSuccessMessage(TextUtils.isEmpty(errorMessage) ?
                            pageControl.getContext().getString(R.string.init_exit) : errorMessage);
                }
            } else if (msg.what == 2) {
                // Only the config failure callback posts message 2. Each new failure posts it
                // again, so the request repeats every 2 seconds until it succeeds, isExitScheduled
                // is set or the activity is finishing.
                loadConfig();
            }
        }
    };


    private void loadConfig() {
        model.requestConfig(pageControl.getContext(), new ResponseCallback() {
            @Override
            public void onResponse(Object object) {
                // After a successful config load the hash is checked first. On a mismatch the
                // timer messages are removed and the warning that checkHash stored is shown at
                // once. checkUpdate still runs in both cases.
                if (!checkHash()) {
                    isExitScheduled = true;
                    if (view != null && pageControl != null) {
                        handler.removeCallbacksAndMessages(null);
                        view.showSuccessMessage(errorMessage);
                    }
                }
                checkUpdate();
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject data) {
                AppStartPresenter.this.errorMessage = errorMessage;
                // The message is stored before the early return, so a later message 1 can still
                // show it.
                if (pageControl == null || pageControl.getActivity().isFinishing() || isExitScheduled) {
                    return;
                }
                handler.sendEmptyMessageDelayed(2, 2 * 1000);
            }
        });
    }

    /**
     * 检测应用版本，有提示信息时弹窗
     * */
    private void checkUpdate() {
        model.requestAppInfo(new ResponseCallback() {
            @Override
            public void onResponse(@Nullable Object object) {
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject data) {
                // An update notice comes through onFailure with errorCode 0 and a non-empty
                // message. Any other failure, and one after the page is destroyed, is ignored.
                if (errorCode == 0 && !TextUtils.isEmpty(errorMessage) && pageControl != null) {
                    handler.removeCallbacksAndMessages(null); // 弹窗时，防止弹窗的时候退出
                    // A resource id of 0 is taken to mean the string does not exist, and the label
                    // is then left empty.
                    int resId = ResManager.getStringInt("mobile_version_support");
                    String mobileSupport = resId == 0 ? "" : AppContext.getAppInstance().getString(resId);
                    DialogUtil.showImageDialog(pageControl.getContext(), R.mipmap.img_update_pic,
                            "mobile version:" + mobileSupport, errorMessage, true, "确定", null, new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface dialog) {
                                    // Dismissing the notice sends message 0 with no delay. This
                                    // restarts the hash and state checks that were cancelled when
                                    // the dialog opened.
                                    handler.sendEmptyMessage(0);
                                }
                            });
                }
            }
        });
    }


    /**
     * 根据状态通知视图并停止计时，已处理时返回 false
     */
    private boolean handleLoginStatus() {
        // The checks run in order, and the first that applies is the only one to act. It clears
        // every queued message so no exit step follows, and the method returns false. It returns
        // true when none applies, including when the view is already null.
        if (model.shouldShowGuide() && view != null) {
            view.showLoading();
            handler.removeCallbacksAndMessages(null);
            return false;
        }
        if (!TextUtils.isEmpty(model.getVersionName()) && view != null) {
            view.showWarning(model.getVersionName());
            handler.removeCallbacksAndMessages(null);
            return false;
        }
        // A non-empty business REST URL in ConfigManager sends the page to the retry view.
        if (!TextUtils.isEmpty(ConfigManager.getInstance().getBusinessRestUrl()) && view != null) {
            view.showRetry();
            handler.removeCallbacksAndMessages(null);
            return false;
        }
        return true;
    }


    /**
     * 检测core组件版本是否不低于7.3.0，否则提示升级
     */
    @Override
    public boolean isFirstLaunch() {
        // The version is compared numerically, one dot-separated part at a time.
        if (StringUtils.compareVersion(com.quaralia.core.BuildConfig.VERSION_NAME, "7.3.0") < 0) {
            // Returning false stops start() before any request or timer. For example, a core
            // version of 7.2.9 compares below 7.3.0 and lands here, while a comparison result of
            // zero passes.
            errorMessage = "请升级core组件版本至7.3.0或以上";
            if (view != null) {
                view.showSuccessMessage(errorMessage);
            }
            return false;
        }
        return true;
    }

    /**
     * 哈希值检测
     *
     * @return 是否正确
     */
    private boolean checkHash() {
        // The hash check runs only when the app_checkhash_enable resource is "1". With any other
        // value checkHash always passes.
        String enable = pageControl.getActivity().getString(R.string.app_checkhash_enable);
        if ("1".equals(enable) && "release".equals("release")) {
            // 校验 Apk 哈希值
            String apkHash = FrameDataStore.getEncryptedValue("app-apk-hash");
            String preHash = computeApkHash(pageControl.getActivity());
            if (apkHash.contains(preHash)) {
                return true;
            }
            // The warning text is kept in errorMessage, and both the config callback and message 1
            // show it.
            errorMessage = pageControl.getActivity().getString(R.string.warn_hash_wrong);
            return false;
        } else {
            return true;
        }
    }


    private String computeApkHash(Context context) {
        String apkPath = getApkPath(context);
        // If the APK path cannot be found, the hash is the empty string.
        if (TextUtils.isEmpty(apkPath)) {
            return "";
        }
        FileInputStream fis = null;
        try {
            MessageDigest msgDigest;
            msgDigest = MessageDigest.getInstance("SHA-1");
            byte[] bytes = new byte[1024];
            int byteCount;
            fis = new FileInputStream(new File(apkPath));

            // The file is read in 1 KB chunks until read returns 0 or -1, and each chunk's actual
            // length goes into the digest.
            while ((byteCount = fis.read(bytes)) > 0) {
                msgDigest.update(bytes, 0, byteCount);
            }
            // Signum 1 makes the 20 byte digest a positive number. toString(16) drops leading
            // zeros, so a digest starting with byte 0x0a gives a string starting with "a", which
            // can be shorter than 40 characters.
            BigInteger bi = new BigInteger(1, msgDigest.digest());
            return bi.toString(16);
        } catch (Exception e) {
            // Any failure, such as a missing algorithm or a read error, falls through to the empty
            // result after the stream is closed.
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";
    }

    private String getApkPath(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // publicSourceDir is the path of the installed APK file, and that file is the one
            // hashed.
            return packageInfo.applicationInfo.publicSourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    @Override
    public void enterHome() {
        // Both the login flag and a saved encrypted password are needed. If either is missing, the
        // page shows retry without making any network call.
        if (!ConfigManager.getInstance().isLogin() || TextUtils.isEmpty(FrameDataStore.getEncryptedValue("userpwd"))) {
            // 未登录或本地未保存密码
            if (view != null) {
                view.showRetry();
            }
            return;
        }
        AccountManager accountManager = new AccountManager();
        String loginId = ConfigManager.getInstance().getUserInfo().optString("loginid");
        String password = FrameDataStore.getEncryptedValue("userpwd");
        // Logs in again with the saved login id and password. Success moves on to checkVersion,
        // and failure shows retry.
        accountManager.requestLoginWithParams(pageControl.getContext(), loginId, password, null, new ResponseCallback<JsonObject>() {
            @Override
            public void onResponse(JsonObject jsonObject) {
                checkVersion();
            }

            @Override
            public void onFailure(int errorCode, @Nullable String errorMessage, @Nullable JsonObject data) {
                if (view != null) {
                    view.showRetry();
                }
            }
        });
    }

    @Override
    public void checkVersion() {
        // On success, up to three flags from the response are copied into the encrypted store,
        // each only if it is present. One of them is renamed on the way: "isshoutxl" is stored as
        // "showContact". Both success and error hide the loading view.
        QxkzRequests.postQxkz().compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
            @Override
            protected void onError(int errorCode, String errorMessage, JsonObject data) {
                if (view != null) {
                    view.hideLoading();
                }
            }

            @Override
            protected void onSuccess(JsonObject data) {
                if (data != null) {
                    if (data.has("isshouqj")) {
                        FrameDataStore.putEncryptedValue("ejs_isshouqj", data.get("isshouqj").getAsString());
                    }
                    if (data.has("isshoutxl")) {
                        FrameDataStore.putEncryptedValue("showContact", data.get("isshoutxl").getAsString());
                    }
                    if (data.has("istengxhy")) {
                        FrameDataStore.putEncryptedValue("ejs_istengxhy", data.get("istengxhy").getAsString());
                    }
                }
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }
}
