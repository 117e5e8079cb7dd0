/*
 * Shows the account-security switches and maps each row's tap to a presenter call. The presenter
 * reports stored states through showNotifySwitch for the gesture lock, showFilterSwitch for the
 * fingerprint lock and showSearchSwitch for the face row. Results of the screens the presenter
 * starts come back only when RESULT_OK, and are passed to it with their request code. The
 * reset-gesture row is visible only while the gesture switch is on.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaralia.app.R;
import com.quaralia.app.contract.SwitchSettingContract;
import com.quaralia.app.presenter.LockSettingPresenter;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.SwitchButton;

/**
 * Account security: change the password, the gesture lock (on, off, draw again) and the
 * fingerprint lock, through LockSettingPresenter. A switch shows the stored state; a tap starts
 * the lock screen that changes it, and the result comes back in onActivityResult.
 */
public class SecuritySettingActivity extends FrmBaseActivity implements SwitchSettingContract.View2, View.OnClickListener {

    private SwitchSettingContract.Presenter presenter;
    private SwitchButton sbGesture;
    private SwitchButton sbFinger;
    private SwitchButton sbFace;
    private View rlResetGesture;

    public static void go(Context context) {
        context.startActivity(new Intent(context, SecuritySettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_security_setting_activity);
        setTitle(getString(R.string.set_account_save));
        initView();
        // Built after initView, because its start can call the show methods, which need the
        // switches.
        presenter = new LockSettingPresenter(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        sbGesture = (SwitchButton) findViewById(R.id.sb_gesture);
        sbFinger = (SwitchButton) findViewById(R.id.sb_finger);
        sbFace = (SwitchButton) findViewById(R.id.sb_face);
        rlResetGesture = findViewById(R.id.rl_reset_gesture);
        findViewById(R.id.rl_change_pwd).setOnClickListener(this);
        findViewById(R.id.rl_gesture).setOnClickListener(this);
        findViewById(R.id.rl_finger).setOnClickListener(this);
        rlResetGesture.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_change_pwd) {
            presenter.loadSettings();
        } else if (id == R.id.rl_gesture) {
            // Passes the gesture switch's current state, not the wanted one. In this class that
            // switch is set only by showNotifySwitch.
            presenter.onFilterToggle(sbGesture.isChecked());
        } else if (id == R.id.rl_finger) {
            presenter.saveSettings();
        } else if (id == R.id.rl_reset_gesture) {
            presenter.resetSettings();
        }
    }

    @Override
    public void showNotifySwitch(boolean isChecked) {
        sbGesture.setChecked(isChecked);
        // GONE rather than INVISIBLE, so the reset row takes no space while the gesture lock is
        // off.
        rlResetGesture.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showFilterSwitch(boolean isChecked) {
        sbFinger.setChecked(isChecked);
    }

    @Override
    public void showSearchSwitch(boolean isChecked) {
        // The face row is made visible here, so it appears only once the presenter reports a face
        // state.
        findViewById(R.id.rl_face).setVisibility(View.VISIBLE);
        sbFace.setChecked(isChecked);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled screens are ignored; data is passed on as received and may be null.
        if (resultCode == RESULT_OK) {
            presenter.onActivityResult(requestCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
