package com.quaralia.app.host;

import com.facebook.soloader.SoLoader;
import com.quaralia.app.AppApplication;
import com.zallavo.im.ImServiceStandIn;
import com.zallavo.libs.utils.AppContext;

/**
 * The app's Application as the host runs it (robolectric.properties names it): the manifest's
 * AppApplication, with the IM service process played by ImServiceStandIn. The app's start binds that
 * service (through the ccim plug-in's UIManager.init), whose native core is not in the tree.
 */
public class HostApplication extends AppApplication {

    @Override
    public void onCreate() {
        // the host has no native libraries to load (Fresco's, which the IM UI starts)
        SoLoader.setInTestMode();
        ImServiceStandIn.register(this);
        // a device's runtime always has a default handler (it ends the process); the host has none,
        // and the crash handlers that the app chains in hand every crash on to it
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread thread, Throwable ex) {
                }
            });
        }
        super.onCreate();
        // the IM module starts once per test process (UIManager); later tests' Applications stand in
        // for the first one as its Application
        AppContext.context = this;
        AppContext.application = this;
        // the service process comes up with the app: the IM client side is bound before a test goes on
        ImServiceStandIn.awaitBound();
    }
}
