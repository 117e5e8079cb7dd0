/*
 * Base Activity that hands page building to a PageControl created in onCreate. The pageStyle extra
 * picks the title bar, and then the status bar is made translucent and the screenshot hook runs.
 * Slidr swipe-to-close is attached unless enableSlidClose is overridden to return false.
 * Subclasses must call setLayout only after super.onCreate, since pageControl is null before it.
 * Navigation callbacks are empty except back, which acts like the system back key.
 */
package com.quaralia.ui.baseactivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.quaralia.core.util.common.AppUtils;
import com.quaralia.ui.baseactivity.control.NavigationListener;
import com.quaralia.ui.baseactivity.control.NavigationViews;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.r0adkll.slidr.Slidr;

/**
 * 页面基类：由 PageControl 构建标题栏、内容区和状态页，处理标题栏事件。
 * 启动 Intent 的 "pageStyle"（见 PageControl.STYLE_*）决定标题栏样式，默认为普通标题栏。
 */
public class FrmBaseActivity extends AppCompatActivity implements NavigationListener {

    public PageControl pageControl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pageControl = new PageControl(this, this);
        // A missing extra means STYLE_NORMAL, and a value such as -1 builds the page without a
        // title bar.
        setContentView(pageControl.initPage(getIntent().getIntExtra("pageStyle", PageControl.STYLE_NORMAL)));
        pageControl.applyTranslucentStatusBar();
        setScreenShotEnable();
        if (enableSlidClose()) {
            // The returned interface is kept so that PageControl.setSwipeBackEnable can lock or
            // unlock swiping later.
            pageControl.setSlidrInterface(Slidr.attach(this));
        }
    }

    /**
     * 设置内容布局
     */
    public void setLayout(int layoutId) {
        pageControl.setLayout(layoutId);
    }

    public void setLayout(View view) {
        pageControl.setLayout(view);
    }

    /**
     * 是否允许右滑关闭页面
     */
    protected boolean enableSlidClose() {
        return true;
    }

    /**
     * 截屏策略，需禁止截屏的页面在此加上 FLAG_SECURE
     */
    public void setScreenShotEnable() {
    }

    /**
     * 结束当前任务，从启动页重新打开应用
     */
    public void restartApp() {
        Intent intent = AppUtils.getLauncherIntent(this);
        if (intent != null) {
            // CLEAR_TASK with NEW_TASK drops every Activity in the current task before the
            // launcher page starts. When no launcher intent exists, the page still finishes.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }
        finish();
    }

    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // pageControl is null until onCreate assigns it, so earlier titles reach only the
        // Activity. A null title becomes an empty string.
        if (pageControl != null) {
            pageControl.setTitle(title == null ? "" : title.toString());
        }
    }

    /**
     * 标题栏控件，无标题栏时为null
     */
    public NavigationViews getNbViewHolder() {
        return pageControl.getNbBar() == null ? null : pageControl.getNbBar().getNavViews();
    }

    public Context getContext() {
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public PageControl getPageControl() {
        return pageControl;
    }

    public void toast(String msg) {
        pageControl.toast(msg);
    }

    public void showLoading() {
        pageControl.showLoading();
    }

    public void showLoading(String message) {
        pageControl.showLoading(message);
    }

    public void hideLoading() {
        pageControl.hideLoading();
    }

    @Override
    public void onNbBack() {
        onBackPressed();
    }

    @Override
    public void onNbLeft(View view) {
    }

    @Override
    public void onNbRight(View view, int index) {
    }

    @Override
    public void onNbTitle(View view) {
    }

    @Override
    public void onNbSearch(String keyword) {
    }

    @Override
    public void onNbSearchClear() {
    }

    @Override
    protected void onDestroy() {
        // The dialog is dismissed before destruction so its window is not left attached to a
        // destroyed Activity.
        if (pageControl != null) {
            pageControl.hideLoading();
        }
        super.onDestroy();
    }
}
