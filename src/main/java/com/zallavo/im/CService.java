/*
 * Keeps a started service in the foreground on Android versions below N. onStartCommand starts
 * GrayInnerService and calls startForeground with notification id 210 and an empty Notification,
 * and the inner service calls startForeground with that same id and then stops itself. From N on,
 * onStartCommand only logs and returns START_STICKY. UIManager binds to this service with
 * BIND_AUTO_CREATE on those same older versions and rebinds whenever the connection drops.
 */
package com.zallavo.im;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.zallavo.libs.utils.Logger;

/**
 * Runs as a foreground service on devices below Android N, using an inner service
 * that starts in the foreground with the same notification id and stops itself.
 */
public class CService extends Service {
  private static final String TAG = "CService";
  private static final int NOTIFICATION_ID = 210;

  @Nullable @Override public IBinder onBind(Intent intent) {
    return null;
  }

  @Override public int onStartCommand(Intent intent, int flags, int startId) {
    Logger.e(TAG,"start Service");
    final int SDK_INT = Build.VERSION.SDK_INT;
    if (SDK_INT < Build.VERSION_CODES.N) {
      startService(new Intent(this, GrayInnerService.class));
      startForeground(NOTIFICATION_ID, new Notification());
    }
    return START_STICKY;
  }


  public static class GrayInnerService extends Service {

    @Override
    public void onCreate() {
      Logger.d(TAG + "  InnerService -> onCreate");
      super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
      Logger.d(TAG + "  InnerService -> onStartCommand");
      // Uses the outer class's NOTIFICATION_ID, so both foreground calls share one notification
      // id.
      startForeground(NOTIFICATION_ID, new Notification());
      stopSelf();
      return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
      throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public void onDestroy() {
      Logger.i(TAG + "  InnerService -> onDestroy");
      super.onDestroy();
    }
  }
}
