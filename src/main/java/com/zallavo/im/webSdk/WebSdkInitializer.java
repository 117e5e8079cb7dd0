/*
 * Adds two listeners to InitRegistry: a new instance of this class and the RemoteConferenceManager
 * singleton. When the registry fires onInit, this class registers the AppRingImpl and
 * KKNoticeService classes with ServiceLocator.
 */
package com.zallavo.im.webSdk;

import com.raldetra.manger.RemoteConferenceManager;
import com.zallavo.hermes.ServiceLocator;
import com.zallavo.sdk.wrapper.outExt.InitCallback;
import com.zallavo.sdk.wrapper.outExt.InitRegistry;

public class WebSdkInitializer implements InitCallback {
    public static void init() {
        InitRegistry.getInstance().addListener(new WebSdkInitializer());
        InitRegistry.getInstance().addListener(RemoteConferenceManager.getInstance());
    }

    /**
     * Exposes the ring and notice implementations through ServiceLocator when InitRegistry fires
     * onInit.
     */
    @Override
    public void onInit() {
        ServiceLocator.register(AppRingImpl.class);
        ServiceLocator.register(KKNoticeService.class);
    }
}
