/*
 * Shows the conference float window when the service is started and hides it when the service is
 * destroyed, so the window stays only while the service runs.
 */
package com.zallavo.im.ui.conference.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** Keeps the small meeting window on screen while the meeting screen is in the background. */
public class FloatWindowService extends Service {

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        ConferenceFloatWindow.show();
        // START_NOT_STICKY: if the system kills the service it is not restarted, so the window
        // does not come back on its own.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        ConferenceFloatWindow.hide();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
