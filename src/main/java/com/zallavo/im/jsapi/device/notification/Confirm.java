/*
 * Shows a one- or two-button confirmation dialog from the title, message and buttonLabels in the
 * JSON data, and returns the chosen button index as a string to the JavaScript callback. handler
 * fills in default labels when none are given. It then picks showConfirmDialog for two or more
 * labels, or showAlertDialog for exactly one. Both dialog builders attach a cancel listener that
 * reports "-1", and each button listener reports its own index with code 0.
 */
package com.zallavo.im.jsapi.device.notification;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AppCompatDialog;
import android.text.TextUtils;

import com.zallavo.im.jsapi.AbsBridgeHandler;
import com.zallavo.im.jsapi.JsBridgeWrapper;
import com.zallavo.im.jsapi.jsbridge.WJCallbacks;
import com.zallavo.libs.utils.CollectionUtils;
import com.zallavo.view.dialog.DialogFactory2;

import java.util.List;

public class Confirm extends AbsBridgeHandler {
    public Confirm(JsBridgeWrapper jsBridgeWrapper) {
        super(jsBridgeWrapper);
    }

    @Override
    public void handler(String data, final WJCallbacks function) {
        super.handler(data, function);
        ConfirmDao confirmDao = jsBridgeWrapper.parseJsonString(data, ConfirmDao.class);
        jsBridgeWrapper.getActivity();
        // With no labels the defaults are ok and cancel, so the two-button path is taken; e.g.
        // empty data yields buttons reporting "0" and "1".
        if (CollectionUtils.isEmpty(confirmDao.buttonLabels)) {
            confirmDao.buttonLabels = NotificationDataUtils.getDefaultButtonLabels();
        }
        // Labels after the second are ignored.
        if (confirmDao.buttonLabels.size() > 1) {
            showConfirmDialog(confirmDao.title, confirmDao.message, confirmDao
                            .buttonLabels.get(0), confirmDao.buttonLabels.get(1),
                    new DialogFactory2.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            doCallBack(function, new ConfirmResult(String.valueOf(0)), 0);
                        }
                    }, new DialogFactory2.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            doCallBack(function, new ConfirmResult(String.valueOf(1)), 0);
                        }
                    });
        } else if (confirmDao.buttonLabels.size() > 0) {
            showAlertDialog(confirmDao.title, confirmDao.message, confirmDao
                            .buttonLabels.get(0),
                    new DialogFactory2.DialogClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog) {
                            doCallBack(function, new ConfirmResult(String.valueOf(0)), 0);
                        }
                    });
        }


    }

    /**
     * The two labels and the two listeners are passed to createConfirmDialog in the order
     * received. handler supplies listeners reporting "0" then "1", alongside labels 0 then 1.
     */
    public void showConfirmDialog(String title, String content, String confirm, String cancel, DialogFactory2.DialogClickListener
            cancelListener, DialogFactory2.DialogClickListener confirmListener) {
        AppCompatDialog dialog = DialogFactory2.createConfirmDialog(jsBridgeWrapper.getActivity().getContext(), title, content, confirm, cancel,
                cancelListener, confirmListener, true);
        // Cancelling reports "-1", which no button listener uses.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                doCallBack(cb, new ConfirmResult(String.valueOf(-1)), 0);
            }
        });
        dialog.show();
    }

    public void showAlertDialog(String title, String message, String buttonName, DialogFactory2.DialogClickListener okClick) {
        Context context = jsBridgeWrapper.getActivity().getContext();
        DialogFactory2.DialogClickListener okClick2 = null;
        // An empty label falls back to the localized ok string; handler passes labels straight
        // from the list, and these may themselves be empty strings.
        if (TextUtils.isEmpty(buttonName))
            buttonName = context.getString(com.zallavo.R.string.ok);
        AppCompatDialog dialog = DialogFactory2.createConfirmDialog(
                context, title, message, buttonName, null,
                okClick,
                okClick2, true);

        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                doCallBack(cb, new ConfirmResult(String.valueOf(-1)), 0);
            }
        });
        dialog.show();
    }

    private class ConfirmDao {
        String title;
        String message;
        List<String> buttonLabels;
    }

    /**
     * buttonIndex is a string, so the page receives "0", "1" or "-1" rather than numbers.
     */
    private class ConfirmResult {
        String buttonIndex;

        public ConfirmResult(String buttonIndex) {
            this.buttonIndex = buttonIndex;
        }
    }

}
