/*
 * Job entry point that starts KKService whenever the job runs, is stopped, or its task is removed;
 * a failure to start the service is logged rather than thrown.
 */
package com.zallavo.sdk;

import android.annotation.TargetApi;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;

import com.zallavo.libs.utils.Logger;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class KKJobSchedule extends JobService {
    @Override
    public boolean onStartJob(JobParameters jobParameters) {
        startKKService();
        // Returning false tells JobScheduler the work finished synchronously, since starting the
        // service is all this job does.
        return false;
    }

    private void startKKService() {
        try {
            Logger.debug("KKJobSchedule startKKService()");
            startService(new Intent(KKJobSchedule.this, KKService.class));
        } catch (Exception e) {
            Logger.errorWithStack("start service error", e);
        }
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        startKKService();
        // Returning false here asks JobScheduler not to reschedule this run.
        return false;
    }


    @Override
    public void onTaskRemoved(Intent rootIntent) {
        startKKService();
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    };


}
