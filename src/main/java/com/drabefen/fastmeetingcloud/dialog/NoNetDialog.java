/*
 * Shows a no-network prompt with a cancel button and a check-network button. The views are built
 * in onCreate, so they exist only after the first show. Cancel just closes the dialog.
 * Check-network closes it and then opens the system Wi-Fi settings through the stored context.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

/**
 * 无网络对话框
 */

public class NoNetDialog extends BaseDialog implements View.OnClickListener {

    Button btnCancel;
    Button btnCheckNet;

    public NoNetDialog(Context context, int theme) {
        super(context, theme);
        // Kept for startNetSettingActivity, which launches the settings screen from it.
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fsmeeting_dialog_none_net);
        findView();
        initListener();
    }

    private void findView() {
        btnCancel = (Button) findViewById(R.id.btn_cancel);
        btnCheckNet = (Button) findViewById(R.id.btn_check_net);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {
        btnCancel.setOnClickListener(this);
        btnCheckNet.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel:
                dismiss();
                break;
            case R.id.btn_check_net:
                // The dialog is dismissed before the settings screen is started.
                dismiss();
                startNetSettingActivity();
                break;

            default:
                break;
        }
    }

    private void startNetSettingActivity() {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        // No FLAG_ACTIVITY_NEW_TASK is set, so this context needs to be an Activity for
        // startActivity to succeed.
        context.startActivity(intent);
    }
}
