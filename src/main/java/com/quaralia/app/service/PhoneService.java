/*
 * Keeps a call window in step with the phone state sent in the service's start intents. Each start
 * stores the "phoneState" extra, and the first start also creates a single-thread scheduler that
 * every 500 ms posts work to the main-thread Handler. That work shows the big window through
 * PhoneWindowManager when none is showing and, once the stored state is idle, removes the window
 * and stops the service. onDestroy shuts the scheduler down and removes any window still showing.
 */
package com.quaralia.app.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.telephony.TelephonyManager;

import com.quaralia.app.widget.PhoneWindowManager;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PhoneService extends Service {

    private ScheduledThreadPoolExecutor scheduler;
    /**
     * Created along with the service, so the posted runnables create and remove the window on the
     * thread that created the service rather than on the scheduler thread.
     */
    private Handler mHandler = new Handler();
    /**
     * Written by onStartCommand and read by the scheduler thread on each tick, so later starts
     * change the running task's behaviour without restarting it.
     */
    private int phoneState = TelephonyManager.CALL_STATE_IDLE;

    @Override
    public void onCreate() {
        super.onCreate();
    }
    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            // A missing extra defaults to 0, which is the value of CALL_STATE_IDLE.
            phoneState = intent.getIntExtra("phoneState",0);
        }
        String info = "";
        if (phoneState == TelephonyManager.CALL_STATE_RINGING&&intent!=null){
            info = intent.getStringExtra("info");
        }
        // Only the first start creates the task, so finalInfo keeps the info text of that start;
        // info sent by later starts never reaches the window.
        if (scheduler == null) {
            scheduler = new ScheduledThreadPoolExecutor(1);
            final String finalInfo = info;

            scheduler.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    if (!PhoneWindowManager.isWindowShowing()){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                PhoneWindowManager.createBigWindow(getApplicationContext(),finalInfo);
                            }
                        });
                    }
                    // Example: a start with state RINGING shows the window; a later start with
                    // state IDLE makes the next tick, at most 500 ms later, remove it and stop the
                    // service.
                    if (phoneState==TelephonyManager.CALL_STATE_IDLE){
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                PhoneWindowManager.removeBigWindow(getApplicationContext());
                                Intent intent = new Intent(getApplicationContext(),
                                        PhoneService.class);
                                getApplicationContext().stopService(intent);
                            }
                        });
                    }
                }
            }, 0, 500, TimeUnit.MILLISECONDS);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (scheduler != null) {
            // Stop the periodic task so it does not outlive the service
            scheduler.shutdown();
            scheduler = null;
        }
        if (PhoneWindowManager.isWindowShowing()){
            PhoneWindowManager.removeBigWindow(getApplicationContext());
        }
    }
}
