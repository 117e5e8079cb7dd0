/*
 * Checks whether the user may post and, if not, shows a dialog giving the remaining ban length.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.zallavo.R;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.misc.MiscApi;

public class PostBanChecker {
    public static boolean checkCanPost(Context context) {
        MiscApi miscApi = KKClient.getService(MiscApi.class);
        long banTime = miscApi.bannedToPostTime();
        // A positive value means posting is blocked. It is divided by 60 and rounded up, so 61
        // becomes 2 and 120 stays 2.
        if (banTime > 0) {
            int minutes = (int) Math.ceil(banTime / 60.0);
            String ban_prompt = AppContext.context.getString(R.string.kk_ban_prompt_message);
            String ban_prompt_message = String.format(ban_prompt, minutes + "");
            // The OK button has no handler of its own; AlertDialog dismisses itself when a button
            // is pressed.
            new AlertDialog.Builder(context)
                    .setMessage(ban_prompt_message)
                    .setCancelable(true)
                    .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    })
                    .show();
            return false;
        } else {
            return true;
        }
    }
}
