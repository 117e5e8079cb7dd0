/*
 * Puts the testing overlay on screen. showFloatWindow also opens the log viewer page in a new task
 * with a search-style title bar.
 */
package com.quaralia.testtool;

import android.content.Context;
import android.content.Intent;

import com.quaralia.testtool.floatview.FloatWindow;
import com.quaralia.testtool.view.EpointTestLogActivity;
import com.quaralia.ui.baseactivity.control.PageControl;

/**
 * 测试工具入口：显示悬浮窗（并打开日志查看页）
 */
public class TestToolLauncher {

    /**
     * 显示悬浮窗并打开日志查看页
     */
    public static void showFloatWindow(Context context) {
        FloatWindow.show(context);
        Intent intent = new Intent(context, EpointTestLogActivity.class);
        // Needed because the given Context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("pageStyle", PageControl.STYLE_SEARCH);
        context.startActivity(intent);
    }

    /**
     * 只显示悬浮窗
     */
    public static void showFloatWindowOnly(Context context) {
        FloatWindow.show(context);
    }
}
