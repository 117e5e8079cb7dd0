/*
 * Shows a back toolbar titled with the settings string above a join-meeting settings layout whose
 * state is reloaded on every resume.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.os.Bundle;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.view.BackToolBar;
import com.drabefen.fastmeetingcloud.view.JoinMeetingSettingLayout;
import com.drabefen.manager.util.DisplayUtil;

public class SettingActivity extends BaseActivity implements BackToolBar.BackListener {

    BackToolBar toolBar;
    JoinMeetingSettingLayout settingLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayUtil.setContentViewWithOrientation(this, R.layout.fsmeeting_activity_setting);
        // findView comes first because initValues and initListeners use the toolbar it looks up.
        findView();
        initViews();
        initValues();
        initListeners();
    }

    private void findView() {
        toolBar = (BackToolBar)findViewById(R.id.setting_toolbar);
        settingLayout = (JoinMeetingSettingLayout)findViewById(R.id.setting_content);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {
        toolBar.setTitleTextView(getString(R.string.setting));
    }

    @Override
    protected void initListeners() {
        toolBar.setBackListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each return to the screen, not only after onCreate, so the layout state is
        // reloaded every time the screen becomes active.
        settingLayout.updateSettingState();
    }

    @Override
    public void onBack() {
        finish();
        overridePendingTransition(R.anim.fsmeeting_activity_translate8, R.anim.fsmeeting_activity_translate7);
    }

    @Override
    public void onBackPressed() {
        // super is skipped so the hardware back key and the toolbar arrow both finish with the
        // same slide animation.
        onBack();
    }
}
