package com.quaralia.app.host;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.drabefen.meetingserver.MeetingServer;
import com.facebook.soloader.SoLoader;
import com.quaralia.app.AppApplication;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.im.ServiceProcessStandIn;
import com.zallavo.im.ui.call.CallDialogManager;
import com.zallavo.im.util.ActivityStack;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.standin.ImServerStandIn;

import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

/**
 * The app's Application as the host runs it (robolectric.properties names it): the manifest's
 * AppApplication, with KKService (and only KKService) bound to the stand-in of the IM service process
 * and its native core (stubs/, com.zallavo.sdk.standin.ImCoreStandIn, through ImServiceStandIn). The
 * app's start binds that service (through the ccim plug-in's UIManager.init); its core is not in the tree.
 */
public class HostApplication extends AppApplication {

    @Override
    public void onCreate() {
        // the host has no native libraries to load (Fresco's, which the IM UI starts)
        SoLoader.setInTestMode();
        // This is registered before super.onCreate because the app's start binds KKService, and
        // that binding has to find the registration.
        ImServiceStandIn.register(this);
        // the IM server's HTTP interfaces, whose address the IM stand-in's login hands the client
        try {
            ImServerStandIn.start();
        } catch (IOException e) {
            // A server that cannot start makes the Application's creation fail, and with it the
            // test, instead of letting later calls fail against no server.
            throw new IllegalStateException(e);
        }
        // the meeting module's settings (assets/network.xml, config.xml) point at the meeting server on
        // this machine: its replacement runs in the host as in the start
        try {
            MeetingServer.startServer();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // a device's runtime always has a default handler (it ends the process); the host has none,
        // and the crash handlers that the app chains in hand every crash on to it
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            // The handler does nothing, so an uncaught exception on any thread is dropped and the
            // process keeps going. A default handler that is already set is left in place.
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                }
            });
        }
        // a device names the main process after the package; the host leaves the name out of the
        // application info it copies when the manifest holds meta-data (the xiaomi push reads it)
        if (getApplicationInfo().processName == null) {
            getApplicationInfo().processName = getPackageName();
        }
        super.onCreate();
        // the IM module starts once per test process (UIManager); later tests' Applications stand in
        // for the first one as its Application, and the activity stack it registered follows them
        AppContext.context = this;
        AppContext.application = this;
        // Unregistering first keeps the stack registered exactly once: in the first test, the IM
        // module's start has already registered it with this very Application.
        unregisterActivityLifecycleCallbacks(ActivityStack.getInstance());
        registerActivityLifecycleCallbacks(ActivityStack.getInstance());
        // so does the incoming-call dialog, which the IM module set up with its first Application
        if (CallDialogManager.instance != null) {
            // The same unregister-then-register keeps the dialog manager registered once. It stays
            // null until the IM module has set it up, hence the check.
            unregisterActivityLifecycleCallbacks(CallDialogManager.instance);
            registerActivityLifecycleCallbacks(CallDialogManager.instance);
        }
        // Called after super.onCreate, so ARouter is patched once the app's start has run.
        attachRouter();
        // the service process's start sets its new-message notices going (it is stood in for here)
        ServiceProcessStandIn.start(this);
        registerActivityLifecycleCallbacks(new ForegroundTracker());
        // the service process comes up with the app: the IM client side is bound before a test goes on
        ImServiceStandIn.awaitBound();
    }

    /**
     * The IM module starts once per test process and keeps the first test's Application (its chat
     * commands start screens from it): what an earlier test's Application starts, this test's starts.
     */
    @Override
    public void startActivity(Intent intent) {
        // Forwards only when the holder names another, earlier Application. In the first test, or
        // when the holder is null, the normal path is taken.
        if (AppContext.application != null && AppContext.application != this) {
            AppContext.application.startActivity(intent);
        } else {
            super.startActivity(intent);
        }
    }

    /**
     * The system's view of the app's process: in front while one of its screens is started, in the
     * background once the last one stops (the Home key), as ActivityManager reports it.
     */
    private static final class ForegroundTracker implements ActivityLifecycleCallbacks {
        /**
         * Counts this app's screens between onStart and onStop. The next screen starts before the
         * previous one stops, so going from one screen to another gives 1, 2, 1 and never reaches
         * 0.
         */
        private int started;

        @Override public void onActivityStarted(Activity activity) { show(activity, ++started); }
        @Override public void onActivityStopped(Activity activity) { show(activity, --started); }
        @Override public void onActivityCreated(Activity activity, Bundle state) { }
        @Override public void onActivityResumed(Activity activity) { }
        @Override public void onActivityPaused(Activity activity) { }
        @Override public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        @Override public void onActivityDestroyed(Activity activity) { }

        private static void show(Activity activity, int started) {
            // Only entries whose process name equals the package name change: a count above 0
            // gives IMPORTANCE_FOREGROUND and 0 gives IMPORTANCE_CACHED. For example, Home takes
            // the count from 1 to 0 and the entry becomes CACHED.
            ActivityManager manager = (ActivityManager) activity.getSystemService(ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (activity.getPackageName().equals(process.processName)) {
                    process.importance = started > 0 ? ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            : ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
                }
            }
        }
    }

    /**
     * On a device ARouter finds its own routes (the interceptor service) by scanning the app's dex,
     * which the host has not; they are added here, and ARouter, set up once per process, starts
     * screens from this test's Application.
     */
    private void attachRouter() {
        // The generated route group is added before afterInit is invoked below, so those routes
        // are known when it runs.
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        try {
            // Through reflection, _ARouter's static mContext is set to this Application and its
            // afterInit is invoked with no instance. Any missing member ends the start with
            // IllegalStateException.
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            Field context = router.getDeclaredField("mContext");
            context.setAccessible(true);
            context.set(null, this);
            Method afterInit = router.getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("ARouter has changed", e);
        }
    }
}
