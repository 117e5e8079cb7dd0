/*
 * Wires the ccim plug-in into the host: on creation it registers one provider whose three action
 * names map to handler objects, then sets up the IM UI layer with the host Application.
 */
package com.quaralia.ccim.plugin;

import android.app.Application;

import com.quaralia.plugin.PluginProvider;
import com.quaralia.plugin.application.ApplicationPlugin;
import com.quaralia.plugin.router.PluginManager;
import com.zallavo.im.UIManager;

/**
 * The join to the IM module: registers the "ccim" provider (serverOperation: KkImPlugin,
 * localOperation: CcimMsgPlugin, openNewPage: ImPlugin) and sets up the IM module's UI process
 * (UIManager.init). AppApplication calls initNoticePushManage by name in its other processes, where
 * UIManager sets up only the push.
 */
public class ApplicationLogic extends ApplicationPlugin {

    private String pluginName = "ccim";

    @Override
    public void onCreate() {
        super.onCreate();
        // Registered before UIManager.init, so the three actions are in place even if that call
        // fails.
        PluginManager.getInstance().registerPlugin(pluginName, "provider", new CcimProvider());
        UIManager.init(getApplication());
    }

    /**
     * Runs the same UIManager.init without registering the provider, for callers that have an
     * Application but no plug-in instance.
     */
    public static void initNoticePushManage(Application application) {
        UIManager.init(application);
    }

    static class CcimProvider extends PluginProvider {
        @Override
        protected void registerActions() {
            addAction("serverOperation", new KkImPlugin());
            addAction("localOperation", new CcimMsgPlugin());
            addAction("openNewPage", new ImPlugin());
        }
    }
}
