/*
 * Registers the message provider with the shared plugin manager under the name message, once the
 * application plugin's base setup has run.
 */
package com.quaralia.message.plugin;

import com.quaralia.plugin.application.ApplicationPlugin;
import com.quaralia.plugin.router.PluginManager;

public class ApplicationLogic extends ApplicationPlugin {
	
	private String pluginName = "message";
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		PluginManager.getInstance().registerPlugin(pluginName, "provider", new MessagePluginRegistry());
	}
}
