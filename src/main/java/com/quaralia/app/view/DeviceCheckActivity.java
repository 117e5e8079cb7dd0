/*
 * The activity reads the login id and password from its intent and the user guid from the stored
 * user info, then waits for a complete code. The code is typed in, or filled from a scan result
 * once the camera permission is granted. bindDevice sends the code and, on success, stores the
 * password encrypted. It then starts an IM plugin login when a plugin is available, or finishes
 * directly. Each success path ends the same way: the loading view is hidden, the login is marked,
 * the next page opens, and the activity finishes with a fade.
 */
package com.quaralia.app.view;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quaralia.app.R;
import com.quaralia.app.api.AppRequests;
import com.quaralia.app.changchun.helper.ImPluginManager;
import com.quaralia.app.helper.PageNavigator;
import com.quaralia.app.helper.UrlConfig;
import com.quaralia.app.widget.sendto.SendToActivity;
import com.quaralia.app.widget.sendto.SendToUtil;
import com.quaralia.app.widget.verifycode.VerifyCodeView;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.rxjava.subscriber.ApiSubscriber;
import com.quaralia.core.rxjava.support.RxTransformers;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.permission.PermissionUtil;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.component.scan.ScanCaptureActivity;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.quaralia.ui.widget.toast.ToastUtils2;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Device binding step: the user types or scans a verify code, the code is sent for the current
 * user, and on success the password is kept for the next start's login and the main page opens
 * (or the send page, for a file shared from another app).
 */
public class DeviceCheckActivity extends FrmBaseActivity {
    @BindView(R.id.verifycode)
    VerifyCodeView verifyCodeView;
    /**
     * Created once in onCreate and used both to start the scanner and to open the guide page.
     */
    private PageNavigator openModuleUtil;

    private String loginid;
    private String password;
    private String userguid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_checkdev_activity);
        ButterKnife.bind(this);
        setTitle(getString(R.string.device_hint_code));
        if (openModuleUtil == null) {
            openModuleUtil = new PageNavigator(pageControl);
        }
        init();
    }

    private void init() {
        // loginid and pwd come from go(). They are used for the IM plugin login after binding, and
        // the password is kept once the device is bound.
        loginid = getIntent().getStringExtra("loginid");
        password = getIntent().getStringExtra("pwd");
        // The user guid comes from the stored user info, not from the intent.
        userguid = ConfigManager.getInstance().getUserInfo().optString("userguid");
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                // Only a non-empty code is sent; invalidContent does nothing.
                if (!TextUtils.isEmpty(verifyCodeView.getEditContent())) {
                    bindDevice(verifyCodeView.getEditContent());
                }
            }

            @Override
            public void invalidContent() {
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            String result = data.getStringExtra(ScanCaptureActivity.SCAN_RESULT);
            if (!TextUtils.isEmpty(result)) {
                // Commas are stripped from the scanned text before it fills the code boxes.
                // Example: "12,34,56" becomes "123456".
                result = result.replace(",", "");
                verifyCodeView.setText(this, result);
            }
        }
    }

    @OnClick(R.id.btn_scan)
    public void scan() {
        // Without camera permission the scan is not started here; onRequestPermissionsResult
        // starts it once the permission is granted.
        if (PermissionUtil.hasPermissions(getContext(), PermissionUtil.CAMERA_PERMISSIONS) == false) {
            PermissionUtil.requestPermissions(getContext(), PermissionUtil.CAMERA_PERMISSIONS, PermissionUtil.PHONE_REQUEST_CODE);
        } else {
            openModuleUtil.scan();
        }
    }

    @OnClick(R.id.tv_get_code)
    public void getVerifyCodeHint() {
        // With no guide URL configured, the tap does nothing.
        String url = UrlConfig.getEquipmentGuideUrl();
        if (!TextUtils.isEmpty(url)) {
            openModuleUtil.openPage(url, false);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == PermissionUtil.PHONE_REQUEST_CODE) {
            try {
                // The permission is checked again rather than reading grantResults. When it is
                // denied, both dialog buttons finish the activity, and one opens the app settings
                // first.
                boolean result = PermissionUtil.hasPermissions(getContext(), PermissionUtil.CAMERA_PERMISSIONS);
                if (result) {
                    openModuleUtil.scan();
                } else {
                    DialogUtil.showPermissionDialog(getContext(), getString(R.string.permission_camera), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            PermissionUtil.openAppSettings(getActivity());
                            finish();
                        }
                    }, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            finish();
                        }
                    });
                }

            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    private void bindDevice(String code) {
        // The loading view stays up until the error callback or one of the success paths hides it.
        showLoading();
        AppRequests.addReliableDevice(userguid, code).compose(RxTransformers.defaultTransformer()).subscribe(new ApiSubscriber<JsonObject>() {
            @Override
            protected void onError(int errorCode, String errorMsg, JsonObject jsonObject) {
                hideLoading();
                // The error dialog shows only when there is a message; confirming clears the code
                // so it can be typed again.
                if (!TextUtils.isEmpty(errorMsg)) {
                    DialogUtil.showTwoButtonDialog(pageControl.getContext(), getString(R.string.device_verify_code_error),
                            "",
                            false, getString(R.string.confirm), "",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    verifyCodeView.setText(getActivity(), "");
                                }
                            }, null);
                }
            }

            @Override
            protected void onSuccess(JsonObject object) {
                ToastUtils2.showShortToast(pageControl.getContext(), getString(R.string.device_add_success));
                // The password is stored before the IM login starts, so it is kept even if that
                // login fails.
                FrameDataStore.putEncryptedValue("userpwd", password);
                // A true result means the plugin callback will finish the activity, so this path
                // must not do it too.
                boolean hasImPlugin = loginAfterBind();
                if (!hasImPlugin) {
                    hideLoading();
                    ConfigManager.getInstance().setLogin(true);
                    openMain();
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        });
    }

    /**
     * Returns whether an IM plugin login was started. Both of its callbacks run the same finishing
     * steps, so a failed plugin login still opens the main page.
     */
    private boolean loginAfterBind() {
        String imPlugin = ImPluginManager.getInstance().getAvailableImPlugin();
        if (!TextUtils.isEmpty(imPlugin)) {
            Map<String, String> param = new HashMap<>();
            param.put("method", "login");
            param.put("loginid", loginid);
            param.put("password", password);
            // The plugin is routed to its "provider" target with the method "serverOperation" and
            // a parameter map carrying method "login", the login id and the password.
            PluginManager.getInstance().route(this, imPlugin, "provider", "serverOperation", param, new ResponseCallback<JsonObject>() {
                @Override
                public void onResponse(JsonObject jsonObject) {
                    hideLoading();
                    ConfigManager.getInstance().setLogin(true);
                    openMain();
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

                @Override
                public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject data) {
                    hideLoading();
                    ConfigManager.getInstance().setLogin(true);
                    openMain();
                    finish();
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            });
            return true;
        } else {
            return false;
        }
    }

    /**
     * The main page, or the send page when a file shared from another app waits for the login.
     */
    private void openMain() {
        // While a share from another app is pending, the send page opens instead of the main page.
        if (SendToUtil.getInstance().isSendTo()) {
            SendToActivity.go(getActivity());
        } else {
            MainActivity.go(pageControl.getContext(), true);
        }
    }

    public static void go(Activity activity, String loginid, String pwd) {
        Intent intent = new Intent(activity, DeviceCheckActivity.class);
        intent.putExtra("loginid", loginid);
        // Stored under the key "pwd", which init reads back.
        intent.putExtra("pwd", pwd);

        activity.startActivity(intent);
    }
}
