package com.zallavo.im.webSdk;

import com.raldetra.manger.RemoteConferenceManager;
import com.zallavo.hermes.ServiceLocator;
import com.zallavo.sdk.wrapper.outExt.ExtInitListener;
import com.zallavo.sdk.wrapper.outExt.ExtInitManager;

/**
 * Registers itself and the remote conference manager as init listeners.
 */
public class WebSdkInitializer implements ExtInitListener {
    public static void init() {
        ExtInitManager.getInstance().register(new WebSdkInitializer());
        ExtInitManager.getInstance().register(RemoteConferenceManager.getInstance());
    }

    /**
     * Exposes the ring and notice implementations through ServiceLocator when ExtInitManager fires
     * onInit.
     */
    @Override
    public void onInit() {
        ServiceLocator.register(AppRingImpl.class);
        ServiceLocator.register(KKNoticeService.class);
    }
}
