/*
 * Dismisses dialogs, popups and dialog fragments without letting a failed dismiss crash the
 * caller; failures are only logged.
 */
package com.zallavo.im.util;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.widget.PopupWindow;

import com.zallavo.libs.utils.Logger;

public class DialogUtils {

    public static void dismissDialog(DialogInterface dialog) {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                // Dismiss can throw when the window is already gone, hence the catch.
                Logger.e("dismiss dialog failure");
            }
        }

    }

    public static void dismissPopup(PopupWindow popupWindow) {
        // isShowing guards against dismissing a popup that is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    public static void dismissFragment(DialogFragment dialog) {
        // There is no null check here; a null fragment throws NullPointerException, which the
        // catch logs.
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Logger.e("dismiss dialog failure");
        }
    }

    public static void dismissSupportFragment(android.support.v4.app.DialogFragment dialog) {
        try {
            dialog.dismiss();
        } catch (Exception e) {
            Logger.e("dismiss dialog failure");
        }
    }

}
