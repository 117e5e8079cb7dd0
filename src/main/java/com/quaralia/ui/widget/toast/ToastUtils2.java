/*
 * Shows a short or long toast, doing nothing when the message is null or empty or the context is
 * null.
 */
package com.quaralia.ui.widget.toast;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastUtils2 {

    public static void showShortToast(Context context, String msg){
        if (TextUtils.isEmpty(msg) || context == null){
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }
    public static void showLongToast(Context context, String msg){
        if (TextUtils.isEmpty(msg) || context == null){
            return;
        }
        Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
    }
}
