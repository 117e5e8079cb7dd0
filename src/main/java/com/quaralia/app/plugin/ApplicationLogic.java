/*
 * Registers an OpenNewPagePlugin with PluginManager under the name "workplatform" and the key
 * "provider" once the application plugin's base onCreate has run.
 */
package com.quaralia.app.plugin;

import com.quaralia.plugin.router.PluginManager;
import com.quaralia.plugin.application.ApplicationPlugin;

public class ApplicationLogic extends ApplicationPlugin {

    private String pluginName = "workplatform";

    @Override
    public void onCreate() {
        super.onCreate();
        PluginManager.getInstance().registerPlugin(pluginName, "provider", new OpenNewPagePlugin());
    }
}
