/*
 * Settings page for the incoming-call feature. It has a switch whose state is stored as "1" or "0"
 * under an encrypted key, and a row that runs an organization sync and shows the last sync time.
 * On Android 6.0 and later, turning the switch on needs the overlay-drawing permission. If that
 * permission is missing, the user is sent to system settings and the result returns through
 * onActivityResult with request code 0. isOpen mirrors the stored value so the switch listener can
 * ignore changes that already match it. Tapping the switch row requires a shown sync time and the
 * phone permissions before it flips the switch.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.quaralia.app.R;
import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.storage.AppConfigKeys;
import com.quaralia.core.storage.FrameDataStore;
import com.quaralia.core.util.common.DateUtil;
import com.quaralia.core.util.permission.PermissionUtil;
import com.quaralia.plugin.router.PluginManager;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.widget.SwitchButton;
import com.quaralia.ui.widget.dialog.DialogUtil;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ComingCallSettingActivity extends FrmBaseActivity implements ActivityControl {
    private boolean isOpen;//默认false
    @BindView(R.id.tb)
    SwitchButton tbOpenFile;
    @BindView(R.id.tv_syn_time)
    TextView tvSynTime;
    /**
     * Formatted time of the last sync; it stays null until a stored time is read.
     */
    private String lastSynTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_comingcallset_activity);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.coming_call_title));
        // Only the exact string "1" counts as on; an absent key or any other value means off.
        isOpen = TextUtils.equals("1", FrameDataStore.getEncryptedValue(AppConfigKeys.getComingCallSettingKey()));
        // The switch is set before its listener is attached, so this initial state is not written
        // back to the store.
        tbOpenFile.setChecked(isOpen);
        tbOpenFile.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton button, boolean isChecked) {
                // Returns early when the new state already equals isOpen, for example when code
                // resets the switch to the stored state.
                if (isChecked == isOpen) {
                    return;
                }
                if (isChecked) {//开启前检查悬浮窗权限
                    // Without the permission, isOpen and the store stay off while the switch shows
                    // on; onActivityResult later either saves "1" or unchecks the switch.
                    if (!checkOverlayPermission()) {
                        return;
                    } else {
                        isOpen = true;
                        //通用属性存值
                        FrameDataStore.putEncryptedValue(AppConfigKeys.getComingCallSettingKey(), "1");
                    }
                } else {
                    isOpen = false;
                    //通用属性存值
                    FrameDataStore.putEncryptedValue(AppConfigKeys.getComingCallSettingKey(), "0");
                }
            }
        });
        String synTime = FrameDataStore.getEncryptedValue("key_lastSynTime");
        if(!TextUtils.isEmpty(synTime)){
            // Parses and re-formats with the same pattern, so the label shows the stored time
            // normalised to DATE_TIME_PATTERN.
            lastSynTime=DateUtil.format(DateUtil.parseDate(synTime, DateUtil.DATE_TIME_PATTERN), DateUtil.DATE_TIME_PATTERN);
            tvSynTime.setText(lastSynTime);
        }
    }

    @OnClick(R.id.tb_btn)
    public void clickSwtich() {
        // An empty sync-time label means no sync has been shown, and the switch stays locked until
        // one is.
        if (TextUtils.isEmpty(tvSynTime.getText().toString())) {
            toast(getString(R.string.coming_call_no_syn));
        } else {
            if (!PermissionUtil.hasPermissions(pageControl.getContext(), PermissionUtil.PHONE_PERMISSIONS)) {
                // Requests the phone permissions and returns without toggling; the user must tap
                // again once they are granted.
                PermissionUtil.requestPermissions(pageControl.getContext(), PermissionUtil.PHONE_PERMISSIONS,
                        PermissionUtil.PHONE_REQUEST_CODE);
                return;
            }
            tbOpenFile.setChecked(!tbOpenFile.isChecked());
        }
    }

    @OnClick(R.id.rl_syn_org)
    public void synOrg() {
        // Asks for confirmation first; only the positive button starts the sync.
        DialogUtil.showConfirmDialog(pageControl.getContext(), pageControl.getContext().getString(R.string.prompt),
                pageControl.getContext().getString(R.string.org_syn_now), true, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        showLoading(getString(R.string.org_issyning));

                        Map<String, String> params = new HashMap<>();
                        params.put("method", "synOrganization");
                        params.put("issynall", "1");
                        // The sync request is routed by provider name through the plugin router,
                        // with the method and flags passed as string parameters.
                        PluginManager.getInstance().route(pageControl.getContext(), "contact.provider.serverOperation", params, new ResponseCallback<JsonObject>() {
                            @Override
                            public void onResponse(JsonObject response) {
                                hideLoading();
                                toast(getString(R.string.org_syn_success));
                                // The new time is read back from the store rather than from the
                                // response, so the sync must have written key_lastSynTime before
                                // replying.
                                String synTime = FrameDataStore.getEncryptedValue("key_lastSynTime");
                                lastSynTime=DateUtil.format(DateUtil.parseDate(synTime, DateUtil.DATE_TIME_PATTERN), DateUtil.DATE_TIME_PATTERN);
                                tvSynTime.setText(lastSynTime);
                            }

                            @Override
                            public void onFailure(int errorCode, @Nullable String errorMsg, @Nullable JsonObject data) {
                                hideLoading();
                                // Shows the server's message when one is given, otherwise the
                                // generic failure text.
                                toast(TextUtils.isEmpty(errorMsg) ? getString(R.string.org_syn_fail) : errorMsg);
                            }
                        });
                    }
                }, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 0 is the one checkOverlayPermission uses when it opens the overlay settings
        // screen.
        if (requestCode == 0) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (Settings.canDrawOverlays(this)) {
                    isOpen = true;
                    FrameDataStore.putEncryptedValue(AppConfigKeys.getComingCallSettingKey(), "1");
                } else {
                    // isOpen is still false here, so unchecking makes the listener return early
                    // and nothing is written.
                    tbOpenFile.setChecked(false);
                }
            }
        }
    }

    public boolean checkOverlayPermission() {
        // Before Android 6.0 there is no runtime overlay check, so the method reports true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(this)) {
                toast(getString(R.string.coming_call_permission));
                Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
                startActivityForResult(intent, 0);
                return false;
            } else {
                return true;
            }
        } else {
            return true;
        }
    }

    public static void go(Context context) {
        Intent i = new Intent(context, ComingCallSettingActivity.class);
        context.startActivity(i);
    }
}
