/*
 * Plugin entry point that, when the application is created, initialises the shared PushManager2
 * with the application and registers a PushProvider under the name "epointpush".
 */
package com.quaralia.epointpush.plugin;

import com.quaralia.epointpush.PushManager2;
import com.quaralia.plugin.application.ApplicationPlugin;
import com.quaralia.plugin.router.PluginManager;

public class ApplicationLogic extends ApplicationPlugin {

	private String pluginName = "epointpush";

	@Override
	public void onCreate() {
		super.onCreate();
		PushManager2.getInstance().init(mApplication);
		PluginManager.getInstance().registerPlugin(pluginName, "provider",
				new PushProvider());
	}

}
