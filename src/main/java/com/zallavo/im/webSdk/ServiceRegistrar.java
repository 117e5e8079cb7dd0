/*
 * Registers the app's extension services with the shared ExtMultiManager as one straight sequence
 * of calls, each passing a singleton obtained through getInstance or getIns. Most services are
 * always registered, while three depend on AppConfig2 switches read when init runs: strong call,
 * authentication visibility and video conferencing. A switch that is off means that service is
 * never handed to ExtMultiManager by this method.
 */
package com.zallavo.im.webSdk;

import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.manager.AdvertisingManager;
import com.zallavo.im.manager.ChatPluginManager;
import com.zallavo.im.manager.ExtContactManager;
import com.zallavo.im.manager.IMPluginManager;
import com.zallavo.im.manager.SafetyDataManager;
import com.zallavo.im.manager.SessionAppManager;
import com.zallavo.im.manager.WorkPortalManager;
import com.zallavo.im.ui.verify.UserVerifyService;
import com.zallavo.im.webSdk.conference.ConferenceConfigManager;
import com.zallavo.im.webSdk.file.FileConfigManager;
import com.zallavo.im.webSdk.workcircle.WorkCircleConfigManager;
import com.zallavo.sdk.wrapper.outExt.ExtMultiManager;

public class ServiceRegistrar {
    public static void init() {
        ExtMultiManager.getInstance().registerService(DataInitManager.getInstance());
        ExtMultiManager.getInstance().registerService(FileConfigManager.getInstance());
        ExtMultiManager.getInstance().registerService(SessionAppManager.getInstance());
        ExtMultiManager.getInstance().registerService(ChatPluginManager.getInstance());
        // ForceCallManager joins the list only when strong calling is enabled in AppConfig2.
        if (AppConfig2.isStrongCallEnabled()) {
            ExtMultiManager.getInstance().registerService(ForceCallManager.getInstance());
        }
        ExtMultiManager.getInstance().registerService(WorkCircleConfigManager.getInstance());
        ExtMultiManager.getInstance().registerService(SafetyDataManager.getInstance());
        // isHidden is asked about the "authentication" key with a second argument of true, and
        // user verification is registered only when that call answers false.
        if (!AppConfig2.isHidden("authentication", true)) {
            ExtMultiManager.getInstance().registerService(UserVerifyService.getIns());
        }
        ExtMultiManager.getInstance().registerService(AdvertisingManager.getInstance());
        ExtMultiManager.getInstance().registerService(IMPluginManager.getIns());
        ExtMultiManager.getInstance().registerService(WorkPortalManager.getInstance());
        // The conference bridge is registered only when video conferencing is enabled, so its
        // lifecycle forwarding depends on this switch.
        if (AppConfig2.isVideoConferenceEnabled()) {
            ExtMultiManager.getInstance().registerService(ConferenceConfigManager.getInstance());
        }
        ExtMultiManager.getInstance().registerService(ExtContactManager.getInstance());
    }
}
