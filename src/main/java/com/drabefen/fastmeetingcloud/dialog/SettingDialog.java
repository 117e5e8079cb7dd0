/*
 * Full-screen settings screen made of a back toolbar and a MeetingSettingLayout. The toolbar's
 * back action dismisses it, and every show refreshes the settings state so values changed
 * elsewhere appear.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.view.BackToolBar;
import com.drabefen.fastmeetingcloud.view.MeetingSettingLayout;

/**
 * 通用设置界面
 */
public class SettingDialog extends FullScreenWithStatusBarDialog implements BackToolBar.BackListener {

    BackToolBar settingToolbar;
    MeetingSettingLayout settingLayout;

    public SettingDialog(Context context, boolean useDefaultStyle) {
        super(context, useDefaultStyle);
        setContentView(R.layout.fsmeeting_dialog_setting);
        findView();

        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        settingToolbar = (BackToolBar) findViewById(R.id.dialog_setting_toolbar);
        settingLayout = (MeetingSettingLayout) findViewById(R.id.dialog_setting_layout);
    }

    @Override
    protected void initViews() {
        settingToolbar.setTitleTextView(context.getString(R.string.setting));
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {
        settingToolbar.setBackListener(this);
    }

    /**
     * Resizes the toolbar and has the settings layout adjust its child dialogs in the same step.
     */
    public void setToolBarHeight() {
        settingToolbar.setToolBarHeight();
        settingLayout.changeChildDialogLayout();
    }

    @Override
    public void show() {
        super.show();
        // Refreshed after super.show so each opening reflects the current settings rather than
        // those at construction.
        settingLayout.updateSettingState();
    }

    @Override
    public void onBack() {
        dismiss();
    }

}
