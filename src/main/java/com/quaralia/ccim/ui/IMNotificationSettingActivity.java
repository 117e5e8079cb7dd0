/*
 * Shows the three IM notification switches and turns a tap on a row into a write of the opposite
 * value to the shared settings. The switches never change on a tap: showSettings is the only place
 * they are set, and it runs once at start and again on every change event. The screen therefore
 * shows what the settings store holds.
 */
package com.quaralia.ccim.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.quaralia.ccim.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.widget.SwitchButton;
import com.zallavo.config.AppSettingApi;
import com.zallavo.config.AppSettingManager;
import com.zallavo.sdk.interprocess.bradge.MPBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

/**
 * IM message notifications: on or off, with sound, with vibration (the IM module's stored
 * settings). Sound and vibration only apply while notifications are on.
 */
public class IMNotificationSettingActivity extends FrmBaseActivity implements View.OnClickListener {

    private SwitchButton sbNotify;
    private SwitchButton sbSound;
    private SwitchButton sbVibrate;
    private AppSettingApi settings;
    private Disposable changes;

    public static void go(Context context) {
        Intent intent = new Intent(context, IMNotificationSettingActivity.class);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a non-Activity context,
        // or startActivity throws.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.ccim_notification_setting_activity);
        setTitle(getString(R.string.set_notification));
        settings = AppSettingManager.getInstance();
        sbNotify = (SwitchButton) findViewById(R.id.sb_notify);
        sbSound = (SwitchButton) findViewById(R.id.sb_sound);
        sbVibrate = (SwitchButton) findViewById(R.id.sb_vibrate);
        findViewById(R.id.rl_notify).setOnClickListener(this);
        findViewById(R.id.rl_sound).setOnClickListener(this);
        findViewById(R.id.rl_vibrate).setOnClickListener(this);
        showSettings();
        // a change is saved in the IM service's process and comes back as its change event
        changes = MPBus.get().toObservable(AppSettingApi.CHANGE_EVENT, Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(data -> showSettings());
    }

    @Override
    protected void onDestroy() {
        // changes is set in onCreate; disposing it stops showSettings from running on a destroyed
        // screen.
        changes.dispose();
        super.onDestroy();
    }

    private void showSettings() {
        boolean notify = settings.isAcceptNotify();
        sbNotify.setChecked(notify);
        sbSound.setChecked(settings.isPlaySound());
        sbVibrate.setChecked(settings.isVibration());
        // The sound and vibration rows are hidden, not cleared, while notifications are off, so
        // their stored values are kept.
        findViewById(R.id.ll_notify_detail).setVisibility(notify ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rl_notify) {
            // The value written is the opposite of what the switch shows, not of the stored
            // setting. Two taps before the change event arrives both write the same value, e.g.
            // false, then false.
            settings.setAcceptNotify(!sbNotify.isChecked());
        } else if (id == R.id.rl_sound) {
            settings.setPlaySound(!sbSound.isChecked());
        } else if (id == R.id.rl_vibrate) {
            settings.setVibration(!sbVibrate.isChecked());
        }
    }
}
