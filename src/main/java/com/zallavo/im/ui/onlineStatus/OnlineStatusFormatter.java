/*
 * Turns a KKUserStatus into one line of text. An online desktop takes precedence, and otherwise
 * the mobile state is read from the SLOT_ONE byte of the status bytes.
 */
package com.zallavo.im.ui.onlineStatus;

import android.content.Context;

import com.zallavo.R;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;

/**
 * Text for a user's online status: the desktop client first, then the mobile one; empty when the
 * user is online on neither (or the status is not loaded).
 */
public class OnlineStatusFormatter {

    public static String format(Context context, KKUserStatus status) {
        // A null or unloaded status returns "", and callers treat that the same as offline
        // everywhere.
        if (status == null || status.isUnloadStatus()) {
            return "";
        }
        byte[] bytes = status.getStatusBytes();
        if (!status.isDeskTopOffline()) {
            return context.getString(R.string.im_online_status_desktop);
        }
        // Any nonzero byte in this slot counts as mobile online. The byte is read only once the
        // desktop check has failed.
        if (bytes[KKUserStatus.StatusSlots.SLOT_ONE] != 0) {
            return context.getString(R.string.im_online_status_mobile);
        }
        return "";
    }
}
