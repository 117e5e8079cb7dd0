/*
 * Once the application is created and base setup has run, registers a new ContactProvider with the
 * shared PluginManager, keyed by pluginName and "provider".
 */
package com.quaralia.contact.plugin;

import com.quaralia.plugin.router.PluginManager;
import com.quaralia.plugin.application.ApplicationPlugin;

public class ApplicationLogic extends ApplicationPlugin {
    private String pluginName = "contact";
    @Override
    public void onCreate() {
        super.onCreate();
        // 注册插件
        PluginManager.getInstance().registerPlugin(pluginName, "provider", new ContactProvider());
    }
}
