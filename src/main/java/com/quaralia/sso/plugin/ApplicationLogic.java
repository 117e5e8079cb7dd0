/*
 * When the application is created, this registers an SsoProvider with the plugin router singleton
 * under the name "sso" and the key "provider". It does nothing else.
 */
package com.quaralia.sso.plugin;

import com.quaralia.plugin.application.ApplicationPlugin;
import com.quaralia.plugin.router.PluginManager;

/**
 * 注册单点登录插件：sso.provider.serverOperation
 */
public class ApplicationLogic extends ApplicationPlugin {

    private String pluginName = "sso";

    @Override
    public void onCreate() {
        super.onCreate();
        PluginManager.getInstance().registerPlugin(pluginName, "provider", new SsoProvider());
    }
}
