/*
 * Shows a toast with an optional icon after a delay given in the JSON data. The bridge call is
 * acknowledged straight away with an empty JSON object and code 0, before the toast appears and
 * even when there is no web view.
 */
package com.zallavo.im.jsapi.device.notification;

import android.os.Handler;
import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.view.dialog.DialogFactory2;

import org.json.JSONObject;

public class Toast extends AbsBridgeHandler {
    public Toast(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
        this.jsBridgeWrapper = jsBridgeWrapper;
    }

    @Override
    public void handler(String data, WJCallbacks function) {
        super.handler(data, function);
        final ToastDao toastDao = jsBridgeWrapper.parseJsonString(data, ToastDao.class);
        // Duration is reduced to two levels: values above 2 become 1, and anything else, including
        // 2, becomes 0; e.g. 5 gives 1.
        if (toastDao.duration > 2) {
            toastDao.duration = 1;
        } else {
            toastDao.duration = 0;
        }
        final JsWebContract.JsWebView jsWebView = jsBridgeWrapper.getActivity();
        if (jsWebView != null) {
            // delay is in seconds, e.g. 2 posts the toast after 2000 ms. The no-argument Handler
            // uses the calling thread's Looper, so handler must run on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    int iconResId = 0;
                    // Icon "success" and "error" pick drawables; any other value, or none, leaves
                    // 0.
                    if (TextUtils.equals("success", toastDao.icon)) {
                        iconResId = R.drawable.ic_done_white_24dp;
                    } else if (TextUtils.equals("error", toastDao.icon)) {
                        iconResId = R.drawable.ic_error_white_24dp;
                    }
                    DialogFactory2.showIconToastWithDuration(jsWebView.getContext(), toastDao.text,
                            iconResId, toastDao.duration);

                }
            }, (toastDao.delay) * 1000);
        }
        doCallBack(function, new JSONObject(), 0);
    }

    class ToastDao {
        String text;
        String icon;
        int duration = 0;
        long delay = 0;
    }
}
