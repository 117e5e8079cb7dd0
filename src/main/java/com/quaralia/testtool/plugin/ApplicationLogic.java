/*
 * Registers an OperationPlugin under the name "testtool" and the type "provider" with the shared
 * PluginManager when the application plugin is created.
 */
package com.quaralia.testtool.plugin;

import com.quaralia.plugin.application.ApplicationPlugin;
import com.quaralia.plugin.router.PluginManager;

public class ApplicationLogic extends ApplicationPlugin
{
    private String pluginName = "testtool";

    @Override
    public void onCreate()
    {
        super.onCreate();
        PluginManager.getInstance().registerPlugin(pluginName, "provider", new OperationPlugin());
    }
}
