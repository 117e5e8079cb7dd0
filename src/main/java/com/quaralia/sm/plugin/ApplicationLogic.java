/*
 * Once the plugin is created and the superclass setup has run, registers an SmOperationPlugin with
 * PluginManager under plugin name "sm" and key "provider".
 */
package com.quaralia.sm.plugin;

import com.quaralia.plugin.application.ApplicationPlugin;
import com.quaralia.plugin.router.PluginManager;

public class ApplicationLogic extends ApplicationPlugin {

    private String pluginName = "sm";

    @Override
    public void onCreate() {
        super.onCreate();
        PluginManager.getInstance().registerPlugin(pluginName, "provider", new SmOperationPlugin());
    }
}
