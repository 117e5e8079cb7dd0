/*
 * Shows short and long toasts at the bottom of the screen using a custom layout and one shared
 * Toast. A short toast that arrives within two seconds of the previous show cancels that toast and
 * is posted to the main looper with a delay. The shared timestamp firstshowTime drives this check,
 * and showCustomToast sets it after each show.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;

/**
 * <p>
 * 对原生的Toast进行一定包装封装，使它具备（在底部以自定义样式显示，且间隔时间短的Toast 延后显示）
 * <p>
 */
public class ToastUtils {

    /**
     * 当前使用的Toast
     */
    private static Toast toast;
    /**
     * Time of the most recent real show, written only by showCustomToast. It starts at zero, so
     * the first short toast always shows at once.
     */
    private static long firstshowTime;
    private static long secondShowTime;
    private static Handler handler;
    /**
     * 短时间显示Toast
     */
    public static void shortToast(Context context, String msg) {
        // This is stamped before the empty check, so an empty message still updates secondShowTime
        // but changes nothing else.
        secondShowTime = System.currentTimeMillis();
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        // Example: a previous show 500 ms ago gives 500 < 2000, so the old toast is cancelled and
        // the new one appears after a further 500 ms.
        if (secondShowTime - firstshowTime < 2000) {
            if(handler == null) {
                handler = new Handler(Looper.getMainLooper());
            }
            toast.cancel();
            // A fresh Toast replaces the cancelled one. The delayed showCustomToast only creates a
            // Toast when the field is null, so it sets up this instance instead.
            toast = new Toast(context);
            handler.postDelayed(() -> showCustomToast(HstApplication.getContext()
                    , msg, Toast.LENGTH_SHORT), secondShowTime - firstshowTime);

        } else {
            showCustomToast(HstApplication.getContext(), msg, Toast.LENGTH_SHORT);
        }
    }

    /**
     * The string is resolved from the application context, and the passed context is ignored.
     */
    public static void shortToast(Context context, int resId) {
        String str = HstApplication.getContext().getString(resId);
        shortToast(HstApplication.getContext(), str);
    }

    public static void shortToast(String msg) {
        shortToast(HstApplication.getContext(), msg);
    }

    public static void shortToast(int resId) {
        shortToast(HstApplication.getContext(), resId);
    }

    /**
     * 长时间显示Toast
     */
    public static void longToast(Context context, String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }
        showCustomToast(HstApplication.getContext(), msg, Toast.LENGTH_LONG);
    }

    public static void longToast(Context context, int resId) {
        String str = HstApplication.getContext().getString(resId);
        longToast(HstApplication.getContext(), str);
    }

    public static void longToast(String msg) {
        longToast(HstApplication.getContext(), msg);
    }

    public static void longToast(int resId) {
        longToast(HstApplication.getContext(), resId);
    }

    /**
     * 以自定义样式和指定时长显示Toast
     */
    private static void showCustomToast(Context context, String message, int duration) {
        // The view is inflated from the context passed in, which every caller in this class
        // supplies as the application context.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.fsmeeting_toast_style_layout, null);
        TextView text = view.findViewById(R.id.toast_message);
        text.setText(message);
        if (toast == null) {
            toast = new Toast(context);
        }
        // Bottom-aligned and lifted 200 pixels from the edge, for both short and long toasts.
        toast.setGravity(Gravity.BOTTOM, 0, 200);
        toast.setDuration(duration);
        toast.setView(view);
        toast.show();
        // Recorded after show() so that the next shortToast measures its gap from this moment.
        firstshowTime = System.currentTimeMillis();
    }
}
