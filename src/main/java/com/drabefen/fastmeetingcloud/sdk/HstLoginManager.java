/*
 * Lets a host app embed the meeting client. initSdk prepares the process much as the standalone
 * application does: logging, the native meeting core, online-call settings, a connectivity
 * receiver, usage reporting and the screen-rotation setting. enterRoom or joinMeeting then save
 * the server, record the launch mode and room data in this singleton, and start LoadingActivity by
 * class name with an action and extras. Screens read the recorded mode, room id and password back
 * through the getters, while lifecycle callbacks registered in initSdk track the current activity
 * for isSpecifiedActivity.
 */
package com.drabefen.fastmeetingcloud.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.receiver.NetworkReceiver;
import com.drabefen.fastmeetingcloud.util.SdkDateUtils;
import com.drabefen.fastmeetingcloud.util.SdkFileUtils;
import com.drabefen.fastmeetingcloud.util.UmsUtils;
import com.drabefen.fastmeetingcloud.view.SettingLayout;
import com.drabefen.log.FileLogger;
import com.drabefen.log.LogcatLogger;
import com.drabefen.log.Logger;
import com.drabefen.manager.application.BaseApplication;
import com.drabefen.manager.config.ConfigEntity;
import com.drabefen.manager.config.ConfigService;
import com.drabefen.manager.config.DevicePlatform;
import com.drabefen.manager.crash.CrashHandler;
import com.drabefen.manager.crash.CrashTimeUtil;
import com.drabefen.manager.util.AppForegroundUtil;
import com.drabefen.manager.util.PreferenceUtil;
import com.drabefen.manager.util.AppConfigReader;
import com.drabefen.manager.util.DeviceUtils;
import com.drabefen.manager.util.PermissionUtils;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.interfaces.ConfConfig;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingCore;
import com.drabefen.nativeapi.interfaces.NativeCrashHelper;
import com.drabefen.onlinecall.model.AppConfig2;
import com.wbtech.ums.UmsAgent;

import java.io.File;
import java.io.FilenameFilter;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public class HstLoginManager {
    private static final String TAG = "HstLoginManager";

    /**
     * 启动模式，表示没有登录
     */
    public static final int MODE_NONE = 0;
    /**
     * 启动模式，表示由账号密码登录
     */
    public static final int MODE_USER_PASSWORD = 1;
    /**
     * 启动模式，表示由房间号登录，即加入会议
     */
    public static final int MODE_JOIN_MEETING = 2;

    // 启动模式：账号密码登录或者加入会议
    private int loginMode;
    // 加入会议的房间号密码
    private String roomPassword;
    // 加入会议的房间号
    private long roomId;
    /**
     * Defaults to 1 and changes only through setLayoutMode; this class never reads it itself.
     */
    private int layoutMode = 1;

    /**
     * Filled only after initSdk registers the callbacks, so until then isSpecifiedActivity returns
     * false.
     */
    private WeakReference<Activity> currentActivity;
    private Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            currentActivity = new WeakReference<>(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // As in the application class, the reference is replaced only when empty, or when a
            // different, still-alive activity starts. A cleared reference is left as it is.
            if (currentActivity == null || currentActivity.get() != null && currentActivity.get() != activity) {
                currentActivity = new WeakReference<>(activity);
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (currentActivity != null) {
                if (currentActivity.get() == activity) {
                    currentActivity = null;
                }
            }
        }
    };

    private HstLoginManager() {
    }

    public static HstLoginManager getInstance() {
        return HstLoginManagerHolder.instance;
    }

    /**
     * The JVM initializes this holder on the first getInstance call, so the single instance is
     * created lazily, and class initialization runs that creation once even across threads.
     */
    static class HstLoginManagerHolder {
        private static HstLoginManager instance = new HstLoginManager();
    }

    public int getLoginMode() {
        return loginMode;
    }

    public String getRoomPassword() {
        return roomPassword;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setLayoutMode(int mode) {
        layoutMode = mode;
    }

    public int getLayoutMode() {
        return layoutMode;
    }

    /**
     * Checks the input, records the mode, saves the server, then launches LoadingActivity with the
     * account-login action. An empty server, port, nickname or account returns before anything is
     * stored.
     */
    public void enterRoom(Context context,
                          String serverIp,
                          String serverPort,
                          String nickname,
                          String account,
                          String roomIdStr) {
        if (TextUtils.isEmpty(serverIp) ||
                TextUtils.isEmpty(serverPort) ||
                TextUtils.isEmpty(nickname) ||
                TextUtils.isEmpty(account)) {
            return;
        }
        // An empty room id means plain login (MODE_NONE). Any room id sets MODE_USER_PASSWORD.
        if (TextUtils.isEmpty(roomIdStr)) {
            // 如果房间号为空，则表明是登录，不是加入会议
            loginMode = MODE_NONE;
        } else {
            loginMode = MODE_USER_PASSWORD;
        }

        // The server is saved before the room id is parsed. A non-numeric room id therefore leaves
        // the new server and mode stored while no screen starts.
        ServerManager.getInstance().saveServerToGlobalAndLocal(serverIp, serverPort);
        String className = "com.drabefen.fastmeetingcloud.activity.LoadingActivity";
        ComponentName comp = new ComponentName(context, className);
        Intent intent = new Intent();
        intent.setAction("INTENT_ACCOUNT_AND_PASSWORD_LOGING");
        try {
            if (!TextUtils.isEmpty(roomIdStr)) {
                // Long.valueOf throws NumberFormatException for text such as "12a" or a number
                // beyond the long range. roomId is kept here as a long but passed to the screen as
                // the original string.
                roomId = Long.valueOf(roomIdStr);
                intent.putExtra("roomId", roomIdStr);
            }
            intent.putExtra("INTENT_EXTRA_ACCOUNT_LOGING_USERNAME", nickname);
            // The nickname goes under the username key and the account goes under the password
            // key.
            intent.putExtra("INTENT_EXTRA_ACCOUNT_LOGING_PASSWORD", account);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        intent.setComponent(comp);
        context.startActivity(intent);
    }

    /**
     * Same flow, but for joining by conference number. The password is not checked and is stored
     * and passed on exactly as given, even when empty or null.
     */
    public void joinMeeting(Context context,
                            String serverIp,
                            String serverPort,
                            String nickname,
                            String conferenceNumber,
                            String conferencePwd) {
        if (TextUtils.isEmpty(serverIp) ||
                TextUtils.isEmpty(serverPort) ||
                TextUtils.isEmpty(nickname) ||
                TextUtils.isEmpty(conferenceNumber)) {
            return;
        }

        loginMode = HstLoginManager.MODE_JOIN_MEETING;
        roomPassword = conferencePwd;
        ServerManager.getInstance().saveServerToGlobalAndLocal(serverIp, serverPort);
        String className = "com.drabefen.fastmeetingcloud.activity.LoadingActivity";
        ComponentName comp = new ComponentName(context, className);
        Intent intent = new Intent();
        intent.setAction("INTENT_ACTION_ROOM_LIST_JOIN_MEETING");
        try {
            // Unlike enterRoom, roomId is sent as a long extra and the roomId field is not
            // updated. A non-numeric number returns after the mode, password and server are
            // already stored.
            intent.putExtra("roomId", Long.valueOf(conferenceNumber));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            return;
        }
        intent.putExtra("meetingPassword", conferencePwd);
        intent.putExtra("nickname", nickname);

        intent.setComponent(comp);
        context.startActivity(intent);
    }

    /**
     * Call before enterRoom or joinMeeting. Each call registers the lifecycle callbacks and a new
     * connectivity receiver again.
     */
    public void initSdk(Context context) {
        BaseApplication.setContext(context);
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(callbacks);

        //注册监听后台
        AppForegroundUtil.registerBackgroundListener((Application) context.getApplicationContext());
        // Set before initLogger and initUMS because both read the platform name, for the log
        // directory and for the reporting platform.
        DevicePlatform.setPlatform(DevicePlatform.Platform.ANDROID);

        // The logger starts before the first Logger.info and before initJni, so every later step
        // can log.
        initLogger(context);
        Logger.info(TAG, "HstApplication is created!!!");
        initJni(context);
        // As the standalone application does: the online-call settings, and the network watch
        // that tells a running meeting about network changes.
        AppConfig2.getInstance().init(context);
        context.getApplicationContext().registerReceiver(new NetworkReceiver(),
                new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initUMS(context);
        // Restores the saved screen-rotation choice into the shared SettingLayout flag, which is
        // false when nothing was saved.
        SettingLayout.screenRotateIsOpen = PreferenceUtil.getBoolean2(context, "screen_rotate_key", false);
    }

    private void initJni(Context context) {
        ConfigEntity config = ConfigService.loadConfig("android_server_config", context);
        String cachePath = context.getFilesDir().getAbsolutePath() + "/";
        // The native library path is derived from the files path by replacing "files" with "lib".
        // For example, "/data/user/0/app/files/" becomes "/data/user/0/app/lib/".
        String libPath = cachePath.replace("files", "lib");
        MeetingCore.getInstance().init(libPath,
                AppConfigReader.readAssetFile(context, "config.xml"),
                cachePath,
                MeetingCore.MeetingCorePlatform.App);

        LoginParam loginParam = ConfConfig.getInstance().readLoginParam();
        // Same server choice as the application: a saved default leaves the login address
        // untouched, otherwise config.serverIp becomes the last server address.
        if (config.isSaveDefaultServer) {
            loginParam.setServerAddr = false;
        } else {
            loginParam.setServerAddr = true;
            loginParam.lastServerAddr = config.serverIp;
        }
        ConfDataContainer.getInstance().setLoginInfoToCache(loginParam);

        NetworkParam networkParam = ConfConfig.getInstance().readNetworkParam();
        // The port override is cleared before the network param is cached.
        networkParam.setServerPort = false;

        ConfDataContainer.getInstance().setLoginNetworkParamToCache(networkParam);
        ConfConfig.getInstance().setDeviceID(DeviceUtils.getDeviceId(context));
    }

    private void initUMS(Context context) {
        try {
            // Reports a fixed version string rather than the package's versionName. Any exception
            // here is only logged, which leaves reporting unconfigured.
            UmsUtils.initUMSData(context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData,
                    "3.19.3.24");
            UmsAgent.setPlatform(DevicePlatform.getPlatformName());
            UmsAgent.setServerUrl(UmsUtils.getBaseUrl());
            UmsAgent.setDebugMode(false);
            UmsAgent.setReportPolicy(context, 1);
            UmsAgent.flush(context);
        } catch (Exception exception) {
            Logger.error(TAG, "catch exception");
        }
    }

    // 初始化日志
    private void initLogger(Context context) {
        FileLogger.FileLogConfig configPair = new FileLogger.FileLogConfig();
        // Builds <cacheDir>/log/<platform name>, which is why the platform must be set first. The
        // result of mkdir is not checked.
        String path = context.getCacheDir() + File.separator + "log" + File.separator + DevicePlatform.getPlatformName();
        File pathFile = new File(path);
        if (!pathFile.exists()) {
            pathFile.mkdir();
        }

        configPair.logDir = path;
        configPair.backupFileName = "applog1.txt";
        configPair.fileName = "applog0.txt";
        // Same limits as the application logger: 1,048,576 bytes per file, with applog0.txt as the
        // current file and applog1.txt as the backup.
        configPair.maxFileSize = 1024 * 1024;      //1M
        configPair.maxQueueBytes = 0;
        try {
            // Failures are printed and swallowed, so initSdk continues even without a working
            // logger.
            Logger.init(1024, new LogcatLogger(2), new FileLogger(2, configPair));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Exact class match only. Returns false before initSdk, after the tracked activity is
     * destroyed, or once it has been collected.
     */
    public boolean isSpecifiedActivity(Class<? extends Activity> cls) {
        if (currentActivity == null) {
            return false;
        }
        Activity activity = currentActivity.get();
        if (activity == null || activity.getClass() != cls) {
            return false;
        }
        return true;
    }

    public void requestPermissions(Activity activity) {
        PermissionUtils.requestPermissions(activity);
    }

    public boolean checkPermissions(Activity activity) {
        return PermissionUtils.checkPermissions(activity);
    }

    private void initCrashHandler(boolean isDebug, Context context) {
        CrashHandler.getInstance().init(context);
    }

    /**
     * Creates a directory named <nativeCrashDir>/<time string>_<Android release> and passes it,
     * with the reflected nativeCrashCallback(boolean, String) method, to the native helper. If the
     * directory cannot be created the method returns early, and any exception is logged.
     */
    private void initNativeCrash() {
        Class c = this.getClass();
        try {
            Method method = c.getDeclaredMethod("nativeCrashCallback", boolean.class, String.class);
            StringBuilder sb = new StringBuilder();
            sb.append(CrashHandler.nativeCrashDir).append(File.separator).append(CrashTimeUtil.getTimeString()).append("_").append(Build.VERSION.RELEASE);
            String dir = sb.toString();
            File file = new File(dir);
            if (!file.exists() && !file.mkdirs()) {
                Logger.error("NativeCrashHelper", "create native crash dir fail, so return");
                return;
            }
            int resultCode = NativeCrashHelper.getInstance().initHelper(dir, method);
            Logger.info("NativeCrashHelper", "initNativeCrash() resultCode=" + resultCode);
        } catch (Exception e) {
            Logger.error3("NativeCrashHelper", "", e);
        }
    }

    /**
     * 自动清理过期处理日志文件
     *
     * @param autoClearDay 过期时间
     */
    private void autoClear(final int autoClearDay) {
        SdkFileUtils.delete(CrashHandler.crashDir + File.separator, new FilenameFilter() {
            @Override
            public boolean accept(File dir, String filename) {
                int count = 0;
                // count ends up non-positive either way: 7 and -7 both give -7, so the same day
                // offset is used whatever the sign of autoClearDay.
                int day = autoClearDay;
                if (day < 0) {
                    count = autoClearDay;
                } else {
                    count = autoClearDay * -1;
                }
                String maxFile = "crash-" + SdkDateUtils.getOtherDay(count);
                String newFile = SdkFileUtils.getFileNameWithoutExtension(filename);
                // A plain string comparison of names without their extension. A file is accepted
                // when its name sorts at or before "crash-" plus that day's date string, so the
                // cutoff follows date order only as far as those date strings sort in that order.
                return maxFile.compareTo(newFile) >= 0;
            }
        });

    }
}
