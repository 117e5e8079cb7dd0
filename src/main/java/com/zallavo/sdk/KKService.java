/*
 * Background service that brings up the core side of the SDK: onCreate, onBind, onRebind and
 * onStartCommand each call the synchronized init, whose first run sets up logging, the database
 * and native facade, network config, the service locator and the remote presenter, then signals
 * readiness through initSubject. Later init calls return early and, on Android N and above, only
 * re-arm the wake-up job. Wake-ups come from a repeating alarm below Lollipop and from
 * KKJobSchedule jobs otherwise, and each starts this service again. onStartCommand returns
 * START_STICKY so the system may restart the service after it is killed.
 */
package com.zallavo.sdk;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.PendingIntent;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.IBinder;
import android.os.PersistableBundle;
import android.os.Process;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.zallavo.b.GlobalDbManager;
import com.zallavo.config.CacheUtils;
import com.zallavo.config.StoragePaths;
import com.zallavo.hermes.ServiceLocator;
import com.zallavo.im.CService;
import com.zallavo.im.net.http.LegacyNetParams;
import com.zallavo.im.net.http.ServerUrlProvider;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.NetStatusMonitor;
import com.zallavo.libs.utils.bus.RxBus;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.sys.DeviceInfoUtils;
import com.zallavo.netbase.NetConfig;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.sdk.interprocess.BinderPool;
import com.zallavo.sdk.interprocess.RemoteServicePresenter;
import com.zallavo.sdk.interprocess.bradge.BusProvider;
import com.zallavo.sdk.wrapper.auth.RemoteAuthService;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.util.CoreRingServiceImpl;
import com.zallavo.util.CrashHandler;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.io.File;
import java.io.InputStream;

@SuppressLint("CheckResult")
public class KKService extends Service {

    private static final String TAG = "KKService";
    /**
     * Ten minutes in milliseconds (10 * 60 * 1000 = 600000), used as the alarm interval and as the
     * job latency or period.
     */
    private static final int ALARM_INTERVAL_MS = 10 * 60 * 1000;
    private static final int FOREGROUND_NOTIFICATION_ID = 233;
    /**
     * Set inside init once the database is configured. Non-null means init has already run in this
     * process, and later calls only renew the N-and-above job before returning.
     */
    private static volatile KKService self_;
    /**
     * Pid recorded by init; it stays 0 in processes where init never ran, so isServiceProcess is
     * false there.
     */
    private static int processId;
    private RemoteServicePresenter interprocessHub;
    private BinderPool.LocalBinderPool binder;
    /**
     * A behavior relay, so a subscriber that arrives after init still receives the true value.
     */
    private static com.jakewharton.rxrelay2.BehaviorRelay<Boolean> initSubject = com.jakewharton.rxrelay2.BehaviorRelay.<Boolean>create();

    public static KKService getInstance() {
        return self_;
    }


    public RemoteServicePresenter getInterprocessHub() {
        return interprocessHub;
    }

    public <T> T getService(Class<T> tClass) {
        // interprocessHub is created in init, so calling this before init has run throws
        // NullPointerException.
        return interprocessHub.getService(tClass);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        try {
            Logger.logDebug(TAG, "onCreate() called");
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @SuppressLint("HardwareIds")
    public synchronized void init() {
        Logger.logDebug(TAG, " on init() this#" + self_);
        if (self_ != null) {
            // On N and above the job is one-shot, so each later init, such as the one a job run
            // triggers through onStartCommand, schedules the next run.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                try {
                    scheduleJob();
                } catch (Exception e) {
                    Logger.errorWithStack("add Alarm fail", e);
                }
            }
            return;
        }
        // A failure to check the permission or to schedule the wake-up is logged and does not stop
        // init.
        try {
            int permission = ContextCompat.checkSelfPermission(KKService.this, Manifest.permission
                    .WRITE_EXTERNAL_STORAGE);
            Logger.logError(TAG, "checkSelfPermission=" + permission);
            scheduleAlarm();
        } catch (Exception e) {
            Logger.errorWithStack("add Alarm fail", e);
        }
        BusProvider.put("rer", new byte[15 * 1024 * 1024]);
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(getApplicationContext()));
        long start = System.currentTimeMillis();
        AppContext.context = getApplicationContext();
        AppContext.application = getApplication();
        KKInitHelper.init(this);
        // initDataBase configures KKSdkCore and creates the native facade before self_ is set, so
        // a failure there leaves self_ null and the next entry point runs the full init again.
        initDataBase();
        NetStatusMonitor.init(getApplicationContext());
        self_ = this;
        processId = Process.myPid();

        DeviceInfoUtils.init(this);
        if (!GlobalDbManager.getInstance().isOpen()) {
            Logger.debug("KKService init open GlobeDB");
            GlobalDbManager.getInstance().open(getApplicationContext());
        }

        ServiceLocator.init(this);
        ServiceLocator.register(CoreRingServiceImpl.class);
        NetConfig netConfig = NetConfig.builder().setUrlProvider(ServerUrlProvider.getInstance())
                .setNetParams(new LegacyNetParams()).build();
        NetBaseInitializer.initialize(netConfig);
        if (interprocessHub == null) interprocessHub = new RemoteServicePresenter();
        // Needs the presenter created on the line above.
        getService(RemoteAuthService.class).loadCacheAndInit();
        // Signals readiness only after all setup above has finished.
        initSubject.accept(true);

        Logger.debug("KKService init, use time = " + (System.currentTimeMillis() - start));

        RxBus.getInstance().toObservable("bundle too large", String.class)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        Logger.error("bundle too large:" + s);
                    }
                });
    }

    private void scheduleAlarm() {
        // Below Lollipop JobScheduler is unavailable, so a repeating RTC_WAKEUP alarm first fires
        // 10 minutes from now and then every 10 minutes.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent(this, KKService.class);
            intent.putExtra("alarm", "from alarm");
            // FLAG_UPDATE_CURRENT with request code 0 yields the same PendingIntent each time, so
            // cancel removes any earlier alarm before it is set again.
            PendingIntent pendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent
                    .FLAG_UPDATE_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() +
                    ALARM_INTERVAL_MS, ALARM_INTERVAL_MS, pendingIntent);
        } else {
            scheduleJob();
        }

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void scheduleJob() {
        PersistableBundle extras = new PersistableBundle();
        JobInfo build;
        // On N and above a one-shot job with a 10-minute minimum delay is used and persisted
        // across reboots; older versions use a periodic job every 10 minutes.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            build = new JobInfo.Builder(1,
                    new ComponentName(getApplication(), KKJobSchedule.class))
                    .setMinimumLatency(ALARM_INTERVAL_MS)
                    .setPersisted(true)
                    .setExtras(extras)
                    .build();
        } else {
            build = new JobInfo.Builder(1,
                    new ComponentName(getApplication(), KKJobSchedule.class))
                    .setPeriodic(ALARM_INTERVAL_MS)
                    .setExtras(extras).build();
        }

        // Both branches use job id 1, so scheduling replaces any pending job from an earlier call
        // rather than adding a second one.
        JobScheduler systemService = (JobScheduler) getSystemService(Context.JOB_SCHEDULER_SERVICE);
        systemService.schedule(build);
    }

    public static Observable<Boolean> getInitSubject() {
        return initSubject;
    }

    public void initDataBase() {
        Logger.logInfo(TAG, "initDataBase() called");
        // The parent of the "kook" database path is the app's database directory, which becomes
        // the facade's database path.
        File dbDir = getDatabasePath("kook").getParentFile();
        File pyDir = new File(UserFile.RESOURCEDIR, "Py");

        CacheUtils.ensureDirWithProtectFile(UserFile.RESOURCEDIR);
        // The Py resource folder is copied from the bundled assets only when it is missing; a copy
        // failure is printed and setup continues.
        if (!pyDir.exists()) {
            InputStream assets = getClass().getResourceAsStream("/assets/resourceDir/Py");
            try {
                FileUtils.writeStreamTo(assets, pyDir);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.e(TAG, "initDataBase: path---> " + StoragePaths.imRootDir);
        File file = new File(StoragePaths.imRootDir);
        if (!file.exists()) {
            file.mkdirs();
        }

        // The resource directory handed over is the parent of Py, that is UserFile.RESOURCEDIR.
        KKSdkCore.configure(dbDir.getAbsolutePath(), StoragePaths.imRootDir, pyDir
                .getParentFile().getAbsolutePath());

        Logger.logInfo(TAG, "initDataBase over");
    }


    @Override
    public boolean onUnbind(Intent intent) {
        Logger.logDebug(TAG, "onUnbind() called");
        // When every client has unbound, the bus is cleared and the service binds to CService with
        // an empty connection.
        try {
            BusProvider.clear();
            Intent bindIntent = new Intent(this, CService.class);
            bindService(bindIntent, serviceConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            Logger.logDebug(TAG, "onUnbind() crash " + e.getMessage());
        }
        // Returning true makes the system call onRebind, rather than onBind, when a client binds
        // again.
        return true;
    }


    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
        try {
            Logger.logDebug(TAG, "onRebind() called with: intent = [" + intent + "]");
            init();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public IBinder onBind(Intent intent) {
        try {
            Logger.logDebug(TAG, "on connection");
            init();
            // The binder pool is created once and reused; if init throws, it is not created on
            // that call and whatever is held, possibly null, is returned.
            if (binder == null)
                binder = new BinderPool.LocalBinderPool();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return binder;
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        try {
            init();
            Logger.logError(TAG, "start gray Service");
            // Below N the service also starts GrayInnerService and goes to the foreground with an
            // empty notification under the shared id.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                startService(new Intent(this, GrayInnerService.class));
                startForeground(FOREGROUND_NOTIFICATION_ID, new Notification());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return START_STICKY;
    }

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };


    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logDebug(TAG, "onDestroy() called");
    }

    public static boolean isServiceProcess() {
        return Process.myPid() == processId;
    }

    /**
     * Helper started below N: it calls startForeground with the same notification id as KKService
     * and then stops itself right away.
     */
    public static class GrayInnerService extends Service {
        @Override
        public void onCreate() {
            Logger.debug("KKService  InnerService -> onCreate");
            super.onCreate();
        }

        @Override
        public int onStartCommand(Intent intent, int flags, int startId) {
            Logger.debug("KKService  InnerService -> onStartCommand");
            startForeground(FOREGROUND_NOTIFICATION_ID, new Notification());
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override
        public IBinder onBind(Intent intent) {
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override
        public void onDestroy() {
            Logger.info("KKService  InnerService -> onDestroy");
            super.onDestroy();
        }
    }

}
