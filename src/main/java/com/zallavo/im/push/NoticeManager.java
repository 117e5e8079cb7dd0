/*
 * Shows and clears system notifications through static state. getNotificationManager lazily fills
 * the context, NotificationHelper and NotificationManager from AppContext.context, and showNotice
 * relies on that by calling it first. Each notice replaces any earlier one with the same type id.
 * unReadCount is the badge number that PushManager2 writes and that resetBadge reads back.
 */
package com.zallavo.im.push;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;

import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.NotificationHelper;
import com.zallavo.sdk.wrapper.msg.model.NoticeInfo;

public class NoticeManager {
    public static int unReadCount = 0;

    public static int badgeMode = 1;
    private static Context mContext;

    private static NotificationManager notificationManager;
    private static NotificationHelper notifier;
    /**
     * Increments once per notice and serves as the PendingIntent request code, so successive
     * intents get distinct codes until resetCounts sets it back to 0.
     */
    private static int count = 0;


    /**
     * 获取NotificationManager
     */
    public static NotificationManager getNotificationManager() {
        if (notificationManager == null) {
            mContext = AppContext.context;
            notifier = new NotificationHelper(mContext);
            notificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * 发送通知
     */
    public static void showNotice(NoticeInfo noticeInfo) {
        Logger.logDebug("KKMsgNoticeManager", " notice = " + noticeInfo.toString());
        // Besides removing the previous notice of this type, this call initialises mContext and
        // notifier on first use, and the next lines need both.
        getNotificationManager().cancel(noticeInfo.resolveNoticeTypeId());
        int flags = getNoticeFlags();
        PendingIntent pendingIntent = PendingIntent.getActivity(mContext,
                ++count, //一般就直接使用系统自动增长的count作为PendingIntent的requestCode
                noticeInfo.getIntent(),
                flags);
        // 顯示通知到通知沒
        notifier.show(noticeInfo.resolveNoticeTypeId(), noticeInfo.getTitle(), noticeInfo.getContentText(), noticeInfo.getTicker(), pendingIntent);
    }

    /**
     * 取消通知
     */
    public static void cancelAll() {
        try {
            getNotificationManager().cancelAll();
        } catch (Throwable ignored) {
        }
    }

    private static int getNoticeFlags() {
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_CANCEL_CURRENT;
        Logger.logDebug("NoticeManager", " 当前系统名称=" + Build.MANUFACTURER);
        return flags;
    }

    /**
     * Returns unReadCount, not the request-code counter.
     */
    public static int getCount() {
        return unReadCount;
    }

    public static void resetCounts() {
        count = 0;
        unReadCount = 0;
    }

}
