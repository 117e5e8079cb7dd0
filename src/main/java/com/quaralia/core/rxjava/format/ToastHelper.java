/*
 * Shows short toasts through one shared Toast instance, created on first use and afterwards reused
 * by changing its text.
 */
package com.quaralia.core.rxjava.format;

import android.widget.Toast;

import com.quaralia.core.application.AppContext;

/**
 * Toast帮助类
 */
public class ToastHelper {
    private static Toast toast = null;

    public static void showToast(String msg) {
        if (toast == null) {
            // Built from the application context on the first call only; later calls just replace
            // the text and show it again.
            toast = Toast.makeText(AppContext.getAppInstance().getApplicationContext(), msg, Toast.LENGTH_SHORT);
        } else {
            toast.setText(msg);
        }
        toast.show();
    }
}
