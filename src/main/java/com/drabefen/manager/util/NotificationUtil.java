/*
 * Posts and removes the meeting module's notifications through the system NotificationManager. The
 * auto-cancelling notification from showNotification and the ongoing one from
 * buildOngoingNotification both come from the same private builder. That builder makes sure the
 * channel exists on Android O and later, and sets the app's launch intent as the tap action.
 * showNotification and cancelNotification share one fixed id, so this class shows at most one such
 * notification at a time.
 */
package com.drabefen.manager.util;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Notifications of the meeting module; tapping one brings the app back.
 */
public final class NotificationUtil {

    /**
     * Shared by showNotification and cancelNotification, so each new show replaces the previous
     * notification and cancel removes whichever one is showing.
     */
    private static final int NOTIFICATION_ID = 0x4d45;
    private static final String CHANNEL_ID = "fsmeeting";

    private NotificationUtil() {
    }

    public static void showNotification(Context context, int smallIcon, int largeIcon, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        // Auto-cancel makes the notification go away once the user taps it.
        manager.notify(NOTIFICATION_ID, builder(context, smallIcon, largeIcon, title, text).setAutoCancel(true).build());
    }

    /** A notification that stays while a foreground service (screen sending) runs. */
    public static Notification buildOngoingNotification(Context context, int smallIcon, int largeIcon, String title, String text) {
        // Only built here, not posted; setOngoing keeps the user from swiping it away once it is
        // shown.
        return builder(context, smallIcon, largeIcon, title, text).setOngoing(true).build();
    }

    private static NotificationCompat.Builder builder(Context context, int smallIcon, int largeIcon, String title, String text) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from Android O, and older versions ignore the channel id given to
        // the builder. Creating the channel again on every build is harmless: an existing channel
        // keeps its importance but takes the new title as its name.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, title, NotificationManager.IMPORTANCE_HIGH));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(smallIcon)
                .setLargeIcon(BitmapFactory.decodeResource(context.getResources(), largeIcon))
                .setContentTitle(title)
                .setContentText(text);
        // Null when the package has no launcher activity, and the notification then has no tap
        // action.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(context, 0, launch, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        return builder;
    }

    public static void cancelNotification(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.cancel(NOTIFICATION_ID);
        }
    }
}
