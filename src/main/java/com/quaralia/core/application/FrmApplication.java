/*
 * Acts as the app's Application object. In the main process only, it registers itself as the
 * singleton, sets up the image loader with an HTTPS downloader, and listens to its own activity
 * lifecycle callbacks. Those callbacks keep a list of live activities in creation order. They also
 * count started activities to detect switches between foreground and background, and clear the
 * launch-pending flag once the launcher activity is created. Subclasses override the two empty
 * hooks to react to those switches, while getResources keeps the font scale at the default.
 */
package com.quaralia.core.application;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;
import android.text.TextUtils;

import com.quaralia.core.net.HttpsImageDownloader;
import com.quaralia.core.util.common.AppUtils;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.common.StartupTask;
import com.quaralia.core.util.permission.PermissionUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * 模块中使用的基本Application类
 */
public class FrmApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {

    /**
     * Only onCreate in the main process sets this. Other processes never set it, so getInstance
     * throws there.
     */
    private static FrmApplication instance;
    private List<Activity> activityStack = new ArrayList<>();//应用Activity列表
    public String launchActivityClassName;
    private boolean launchPending = true;//启动是否可见
    private boolean appInForeground = false;
    private int startedActivityCount;
    private long lastStopTime;//上次进入后台时间

    /**
     * Only the first non-null assignment takes effect; later calls are ignored.
     */
    public static synchronized void setInstance(FrmApplication application) {
        if (instance == null) {
            instance = application;
        }
    }

    public static synchronized FrmApplication getInstance() {
        if (instance == null) {
            throw new IllegalStateException("Application未初始化");
        }
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Secondary processes skip all setup below, including the singleton, the image loader and
        // lifecycle tracking.
        if (!isMainProcess()) {
            return;
        }
        // The launcher class name must be known before callbacks are registered, because
        // onActivityCreated compares each new activity against it.
        initLaunchActivityClassName();
        setInstance(this);
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(getApplicationContext()).imageDownloader(new HttpsImageDownloader(this)).build();
        ImageLoader.getInstance().init(config);
        registerActivityLifecycleCallbacks(this);
        // Startup work runs off the main thread, and only if storage permissions are already
        // granted; otherwise it is skipped for this launch.
        if (PermissionUtil.hasPermissions(getApplicationContext(), PermissionUtil.STORAGE_PERMISSIONS)) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    StartupTask.execute();
                }
            }).start();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calling getResources here resets the font scale before the framework passes the new
        // configuration on.
        if (newConfig.fontScale != 1) {
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // 防止系统字体修改大小导致应用界面显示错乱
        if (resources.getConfiguration().fontScale != 1) {
            // setToDefaults puts fontScale back to 1, so the system font size setting does not
            // reach the app's layouts. The check above avoids rewriting the configuration on every
            // call.
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // Activities are appended on creation and removed on destruction, so the last element is
        // the most recently created activity that is still alive.
        activityStack.add(activity);
        boolean isLaunchActivity = TextUtils.equals(activity.getClass().getName(), launchActivityClassName);
        if (isLaunchActivity) {
            setLaunchPending(false);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        //应用回到前台时回调
        if (!appInForeground) {
            appInForeground = true;
            // For example, the first launch passes true; once a stop has set lastStopTime, every
            // later return passes false.
            boolean systemNotified = lastStopTime <= 0;//从未进入过后台时为true
            onForegroundChanged(activity, systemNotified);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Example: A starts (count 1), A opens B, B starts (2), then A stops (1). Only when B also
        // stops does the count reach 0, so moving between activities is never reported as going to
        // the background.
        startedActivityCount--;
        if (startedActivityCount <= 0) {
            appInForeground = false;
            lastStopTime = System.currentTimeMillis();
            onAppEnterBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activityStack.remove(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    public boolean isMainProcess() {
        ActivityManager am = ((ActivityManager) getSystemService(Context.ACTIVITY_SERVICE));
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
            // Returns whether this pid's process name equals the package name. If the service is
            // missing or this pid is not listed, the method treats the process as the main one.
            for (ActivityManager.RunningAppProcessInfo appProcess : processInfoList) {
                if (appProcess.pid == android.os.Process.myPid()) {
                    if (TextUtils.equals(appProcess.processName, getPackageName())) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * 启动是否可见
     */
    public void setLaunchPending(boolean pending) {
        launchPending = pending;
    }

    public boolean isLaunchPending() {
        return launchPending;
    }

    /**
     * 应用是否在前台
     */
    public boolean isAppForeground() {
        return appInForeground;
    }

    public long getLastStopTime() {
        return lastStopTime;
    }

    public void initLaunchActivityClassName() {
        launchActivityClassName = AppUtils.getLauncherActivityClassName(this);
    }

    /**
     * Returns the tracked list itself, so changes made by callers alter the tracking.
     */
    public List<Activity> getActivityStack() {
        return activityStack;
    }

    public Activity getTopActivity() {
        // Returns null when no activity is tracked.
        if (activityStack != null && !activityStack.isEmpty()) {
            return activityStack.get(activityStack.size() - 1);
        }
        return null;
    }

    /**
     * 结束所有Activity,并清除登录数据
     */
    public void finishAllActivities(Context mContext) {
        // A null context also skips the logout.
        if (mContext == null) {
            return;
        }
        ConfigManager.getInstance().logout();
        for (Activity activity : activityStack) {
            if (activity != null && !activity.isFinishing()) {
                activity.finish();
            }
        }
        // Because the list is cleared here, the later removals in onActivityDestroyed find nothing
        // left to remove.
        activityStack.clear();
    }

    /**
     * Empty hook for subclasses. It is called once per switch to the foreground, with the activity
     * whose start caused the switch.
     */
    public void onForegroundChanged(Activity activity, boolean systemNotified) {

    }

    /**
     * 应用进入后台时回调
     */
    public void onAppEnterBackground() {

    }
}
