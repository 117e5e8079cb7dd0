/*
 * Shows a one-button alert with title, message and button label from the JSON data, and reports
 * success to the JavaScript callback when the button is pressed or the dialog is cancelled.
 * handler parses the data and hands off to showAlertDialog only when the web view exists and is
 * visible. Otherwise the call returns without showing anything or calling back.
 */
package com.zallavo.im.jsapi.device.notification;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.im.presenter.jsapi.contract.JsWebContract;
import com.zallavo.view.dialog.DialogFactory2;

public class Alert extends AbsBridgeHandler {
    private String TAG = Alert.class.getSimpleName();

    public Alert(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, final WJCallbacks function) {
        super.handler(data, function);
        AlertDao alertDao = jsBridgeWrapper.parseJsonString(data, AlertDao.class);

        JsWebContract.JsWebView jsWebView = jsBridgeWrapper.getActivity();
        if (jsWebView == null)
            return;
        if (jsWebView.checkIsVisible()) // if not visible, will not show dialog
            showAlertDialog(alertDao.title, alertDao.message, alertDao.buttonName, new DialogFactory2.DialogClickListener() {
                @Override
                public void onClick(DialogInterface dialog) {
                    doCallBackSuccess(function);
                }
            });
    }

    /**
     * @param title
     * @param message
     * @param buttonName
     */
    public void showAlertDialog(String title, String message, String buttonName, DialogFactory2.DialogClickListener okClick) {
        // A missing or empty button name falls back to the localized ok string.
        if (TextUtils.isEmpty(buttonName))
            buttonName = jsBridgeWrapper.getActivity().getContext().getString(com.zallavo.R.string.ok);
        DialogFactory2.DialogClickListener okClick2 = null;
        // Null is passed for the second label and its listener, so only the ok label and okClick
        // are supplied.
        AppCompatDialog dialog = DialogFactory2.createConfirmDialog(jsBridgeWrapper.getContext(), title, message, buttonName, null,
                okClick, okClick2, true);
        // Cancelling reports the same success as the button, so the page cannot tell the two
        // apart.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                doCallBackSuccess(cb);
            }
        });
        dialog.show();
    }

    private class AlertDao {
        String title;
        String message;
        String buttonName;
    }
}
