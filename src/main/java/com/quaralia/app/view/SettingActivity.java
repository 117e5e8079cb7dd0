/*
 * Hosts the grouped settings rows. MoreSettingPresenter hands showGroups a list of groups, each a
 * list of row maps, and the view gives them straight back to the presenter to bind into
 * llContainer. The container is emptied first, so a repeated call replaces the rows instead of
 * stacking a second copy below the first.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.quaralia.app.R;
import com.quaralia.app.contract.GroupExpandContract;
import com.quaralia.app.presenter.MoreSettingPresenter;
import com.quaralia.ui.baseactivity.FrmBaseActivity;

import java.util.List;
import java.util.Map;

/**
 * More settings (from "mine"): the rows MoreSettingPresenter builds in groups (notifications,
 * caller ID, IM chat settings, clear cache, log out).
 */
public class SettingActivity extends FrmBaseActivity implements GroupExpandContract.View2 {

    private GroupExpandContract.Presenter presenter;
    private LinearLayout llContainer;

    public static void go(Context context) {
        context.startActivity(new Intent(context, SettingActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_setting_activity);
        setTitle(getString(R.string.set_title));
        initView();
        // Created after initView, so llContainer exists when the presenter first calls showGroups.
        presenter = new MoreSettingPresenter(pageControl, this);
        presenter.start();
    }

    @Override
    public void initView() {
        llContainer = (LinearLayout) findViewById(R.id.ll_container);
    }

    @Override
    public void showGroups(List<List<Map<String, String>>> groups) {
        llContainer.removeAllViews();
        presenter.bindGroups(llContainer, groups);
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
