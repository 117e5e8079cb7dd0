/*
 * Gates a chat action: with no network it shows a status toast and returns false without asking
 * PostBanChecker; otherwise the ban check's answer is the result.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;

import com.zallavo.R;
import com.zallavo.libs.utils.ConnectUtil;
import com.zallavo.view.dialog.DialogFactory2;

/**
 * Checks run before a chat action that needs the server: the network must be up and the user must
 * not be banned from posting. Tells the user why when it fails.
 */
public class ChatChecker {

    public static boolean check(Context context) {
        if (!ConnectUtil.isNetworkAvailable(context)) {
            DialogFactory2.showStatusToast(context, context.getString(R.string.network_err), false);
            return false;
        }
        return PostBanChecker.checkCanPost(context);
    }
}
