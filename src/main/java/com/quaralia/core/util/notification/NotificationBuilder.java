/*
 * Builds and posts a notification with a title, text and an optional tap Intent, using chained
 * setters. show(id, mode) stores the id as the PendingIntent request code and then calls build.
 * build makes sure the channel exists, chooses sound and vibration defaults from the mode string,
 * and wraps the Intent. Only the application context is kept, so the builder never holds an
 * Activity.
 */
package com.quaralia.core.util.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * 发出一条通知（标题、正文、点击时打开的 Intent）。
 * show 的提醒方式："0" 静默，"1" 声音，"2" 振动，其他值（含空）声音加振动
 */
public class NotificationBuilder {

    /**
     * On Android O and later every notification from this class goes to this single channel, which
     * is created lazily and named after the application label.
     */
    private static final String CHANNEL_ID = "frm_notification";

    private final Context context;
    private String title;
    private String text;
    private Intent intent;
    /**
     * Only show sets this field, so calling build() directly reuses the id last shown, or 0 if
     * show was never called.
     */
    private int requestCode;

    public NotificationBuilder(Context context) {
        this.context = context.getApplicationContext();
    }

    public NotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationBuilder setText(String text) {
        this.text = text;
        return this;
    }

    public NotificationBuilder setIntent(Intent intent) {
        this.intent = intent;
        return this;
    }

    public Notification build(String remindMode) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // The channel is created only when it does not exist yet, so later builds never re-create
        // it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && manager != null
                && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat)
                .setContentTitle(title)
                .setContentText(text)
                .setAutoCancel(true);
        // Mode example: "1" gives sound only and "2" gives vibration only. "0" sets no defaults at
        // all. null, "" or "3" give sound plus vibration.
        if ("1".equals(remindMode)) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
        } else if ("2".equals(remindMode)) {
            builder.setDefaults(Notification.DEFAULT_VIBRATE);
        } else if (!"0".equals(remindMode)) {
            builder.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE);
        }
        if (intent != null) {
            // FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent that has the
            // same request code, so reposting under one id refreshes its tap target.
            // FLAG_IMMUTABLE only exists from API 23, hence the version check.
            int flags = PendingIntent.FLAG_UPDATE_CURRENT;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                flags |= PendingIntent.FLAG_IMMUTABLE;
            }
            builder.setContentIntent(PendingIntent.getActivity(context, requestCode, intent, flags));
        }
        return builder.build();
    }

    /**
     * 以 id 发出通知，同一 id 的通知会被替换
     */
    public void show(int id, String remindMode) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) {
            // The notification id doubles as the request code, so notifications with different ids
            // keep separate PendingIntents instead of overwriting each other's extras.
            requestCode = id;
            manager.notify(id, build(remindMode));
        }
    }
}
