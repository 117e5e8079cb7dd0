/*
 * Shows and clears system notifications through objects cached in static fields.
 * getNotificationManager fills the context, NotificationHelper and NotificationManager on its
 * first call. show calls it first, so mContext and noticeHelper are ready before they are used.
 * Each notice first cancels any shown notice with the same type id. It then gets a PendingIntent
 * whose request code comes from an incrementing counter.
 */
package com.zallavo.sdk.wrapper.msg;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.NotificationHelper;
import com.zallavo.sdk.wrapper.msg.model.NoticeInfo;

public class MsgNoticeManager {
    private static Context mContext;
    private static NotificationManager notificationManager;
    public static int noticeBaseId = 1;
    private static NotificationHelper noticeHelper;
    public static NotificationManager getNotificationManager() {
        // Setup depends only on notificationManager being null, so all three cached fields are set
        // together on the first call.
        if (notificationManager == null) {
            mContext = AppContext.context;
            noticeHelper = new NotificationHelper(mContext);
            notificationManager = (NotificationManager) mContext
                    .getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    private static int count;
    public static void show(NoticeInfo noticeInfo) {
        Logger.logDebug("KKMsgNoticeManager", " notice = " + noticeInfo.toString());
        // Cancelling first means a new notice of the same type replaces the old one instead of
        // updating it.
        getNotificationManager().cancel(noticeInfo.resolveNoticeTypeId());
        int pendingIntentFlags = pendingIntentFlags();
        PendingIntent pendingIntent = PendingIntent.getActivity(
                mContext, ++count,
                noticeInfo.getIntent(),
                pendingIntentFlags);
        noticeHelper.show(noticeInfo.resolveNoticeTypeId(), noticeInfo.getTitle(),noticeInfo.getContentText(),noticeInfo.getTicker(),pendingIntent);
    }

    public static void cancelAll() {
        try {
            getNotificationManager().cancelAll();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
    private static int pendingIntentFlags() {
        int pendingIntentFlags ;
        Logger.logDebug("NoticeManager"," 当前系统名称=" + Build.MANUFACTURER);
        // The manufacturer is only logged; the same flags are returned on every device.
        pendingIntentFlags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_CANCEL_CURRENT;
        return pendingIntentFlags;
    }

    public static int getCount() {
        return count;
    }

    public static void resetCount() {
        count = 0;
    }
}
