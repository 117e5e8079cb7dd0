/*
 * Keeps at most one overlay window per process in the static floatView, and a non-null value means
 * it is shown. show builds a two-button strip and adds it to the WindowManager; the log button
 * opens the log viewer and the close button runs closeTestTool. closeTestTool switches off the
 * request-logging and open flags, saves the closed state, removes the strip through dismiss and
 * then tells callBack.
 */
package com.quaralia.testtool.floatview;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.testtool.R;
import com.quaralia.testtool.plugin.TestToolHandler;
import com.quaralia.testtool.view.EpointTestLogActivity;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.JsonObject;

/**
 * 测试工具的悬浮窗：点“日志”打开日志查看页，点“关闭”关闭测试工具并移除悬浮窗
 */
public class FloatWindow {

    /**
     * 关闭测试工具时的回调（由 setCloseCallBack 设置）
     */
    public static ResponseCallback<JsonObject> callBack;

    private static View floatView;

    public static boolean isShowing() {
        return floatView != null;
    }

    public static void show(Context context) {
        // Repeated calls do nothing, so a second strip is never stacked on the first.
        if (floatView != null) {
            return;
        }
        // The view and click handlers use the application context, so the long-lived static view
        // keeps no Activity alive.
        final Context appContext = context.getApplicationContext();
        LinearLayout layout = new LinearLayout(appContext);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.setBackgroundColor(0xCC333333);
        TextView logButton = createButton(appContext, R.string.testtool_float_log);
        logButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(appContext, EpointTestLogActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("pageStyle", PageControl.STYLE_SEARCH);
                appContext.startActivity(intent);
            }
        });
        TextView closeButton = createButton(appContext, R.string.testtool_float_close);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTestTool(appContext);
            }
        });
        layout.addView(logButton);
        layout.addView(closeButton);

        // From Android 8.0 only TYPE_APPLICATION_OVERLAY is allowed for overlays, and TYPE_PHONE
        // is used below that. On 6.0 and up the app must hold the permission that
        // FloatPermissionUtil checks, or addView fails. FLAG_NOT_FOCUSABLE lets key input reach
        // the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        windowManager(appContext).addView(layout, params);
        floatView = layout;
    }

    public static void dismiss(Context context) {
        if (floatView != null) {
            windowManager(context.getApplicationContext()).removeView(floatView);
            // Cleared after removal so that a later show builds a new strip.
            floatView = null;
        }
    }

    /**
     * 关闭测试工具：停止记录请求日志、保存关闭状态、移除悬浮窗，并回调 {"isOpen":0}
     */
    public static void closeTestTool(Context context) {
        // State is switched off and saved before the callback runs, so the receiver already sees
        // the tool closed. callBack is not cleared, so it is told again on a later close.
        SimpleRequest.NEED_LOG = false;
        TestToolHandler.isOpen = false;
        SharedPreferences preferences = context.getSharedPreferences(TestToolHandler.PREF_NAME, Context.MODE_PRIVATE);
        preferences.edit().putBoolean(TestToolHandler.PREF_STATUS_KEY, false).apply();
        dismiss(context);
        if (callBack != null) {
            JsonObject result = new JsonObject();
            result.addProperty("isOpen", 0);
            callBack.onResponse(result);
        }
    }

    private static TextView createButton(Context context, int text) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        // 12 dp in pixels, truncated: density 2.0 gives 24 and density 2.75 gives 33.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }
}
