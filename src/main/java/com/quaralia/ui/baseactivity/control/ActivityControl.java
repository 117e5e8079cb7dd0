/*
 * A presenter drives its page only through these calls, and getPageControl reaches the title bar,
 * status page and loading dialog.
 */
package com.quaralia.ui.baseactivity.control;

import android.app.Activity;
import android.content.Context;

/**
 * MVP 中的 View：由继承 FrmBaseActivity / FrmBaseFragment 的页面实现（除 initView 外均已由基类提供）
 */
public interface ActivityControl {

    /**
     * 初始化界面
     */
    void initView();

    Context getContext();

    Activity getActivity();

    PageControl getPageControl();

    void toast(String msg);

    void showLoading();

    void hideLoading();
}
