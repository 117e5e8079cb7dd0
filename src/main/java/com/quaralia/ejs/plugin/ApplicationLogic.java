/*
 * When the plugin application is created, it starts the Tencent X5 web engine and then registers
 * an EJSPlugin provider under the "ejs" name.
 */
package com.quaralia.ejs.plugin;

import com.quaralia.core.application.AppContext;
import com.quaralia.plugin.application.ApplicationPlugin;
import com.quaralia.plugin.router.PluginManager;
import com.tencent.smtt.sdk.QbSdk;

public class ApplicationLogic extends ApplicationPlugin {

    private String pluginName = "ejs";

    @Override
    public void onCreate() {
        super.onCreate();
        initX5();
        PluginManager.getInstance().registerPlugin(pluginName, "provider", new EJSPlugin());
    }

    private void initX5() {
        // Allows the X5 core to be downloaded over mobile data, not only Wi-Fi.
        QbSdk.setDownloadWithoutWifi(true);
        // A null callback means nothing is notified when initialisation finishes.
        QbSdk.initX5Environment(AppContext.getAppInstance(), null);
    }

}
