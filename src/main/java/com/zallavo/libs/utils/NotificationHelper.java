/*
 * Posts notifications through one high-importance channel, named after the app's label, with the
 * app's icon as the small icon. The constructor sets up the channel, and show builds and posts
 * each notification under the caller's id.
 */
package com.zallavo.libs.utils;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

/**
 * Posts the app's message notifications, on one channel, with the app's icon.
 */
public class NotificationHelper {

    /**
     * Both the channel and every notification from show use this id.
     */
    static final String CHANNEL_ID = "kk_message";

    private final Context context;
    private final NotificationManager manager;

    public NotificationHelper(Context context) {
        this.context = context.getApplicationContext();
        manager = (NotificationManager) this.context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist from Android O on. Creating one again with the same id on a later
        // construction does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = this.context.getApplicationInfo().loadLabel(this.context.getPackageManager());
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, name, NotificationManager.IMPORTANCE_HIGH));
        }
    }

    /** A later call with the same id replaces the notification. */
    public void show(int id, String title, String content, String ticker, PendingIntent intent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon)
                .setContentTitle(title)
                .setContentText(content)
                .setTicker(ticker)
                .setContentIntent(intent)
                .setAutoCancel(true)
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setWhen(System.currentTimeMillis());
        manager.notify(id, builder.build());
    }
}
