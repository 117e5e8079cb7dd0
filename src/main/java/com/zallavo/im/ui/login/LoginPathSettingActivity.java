/*
 * Builds one switch and has LoginPresenter load the stored setting into it through setEnabled,
 * then saves each user change through onResult.
 */
package com.zallavo.im.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.zallavo.R;
import com.zallavo.im.presenter.contact.NoticeContract;
import com.zallavo.im.presenter.qrcode2.LoginPresenter;
import com.zallavo.im.ui.BaseActivity;

/**
 * The login settings: whether the server address field is shown on the login screen. Any change
 * hands back RESULT_OK, so the login screen reloads the switch.
 */
public class LoginPathSettingActivity extends BaseActivity implements NoticeContract.NoticeView {

    private Switch showIpConfig;
    private LoginPresenter presenter;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, LoginPathSettingActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        showIpConfig = new Switch(this);
        showIpConfig.setText(R.string.im_login_show_ip_config);
        root.addView(showIpConfig);
        setContentView(root);
        presenter = new LoginPresenter(this);
        // The listener is attached only after this load, so setting the stored state neither saves
        // it again nor sets a result.
        presenter.onLoaded();
        showIpConfig.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                presenter.onResult(isChecked);
                // Set on every change, even when the switch is turned back to its first state.
                setResult(RESULT_OK);
            }
        });
    }

    @Override
    public void setEnabled(boolean enable) {
        // Any call made after the listener exists fires it, which saves the value and sets
        // RESULT_OK again.
        showIpConfig.setChecked(enable);
    }
}
