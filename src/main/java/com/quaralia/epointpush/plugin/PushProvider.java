/*
 * Exposes PushOperation to the plugin router under the action name "operation".
 */
package com.quaralia.epointpush.plugin;

import com.quaralia.plugin.PluginProvider;

public class PushProvider extends PluginProvider {

	@Override
	protected void registerActions() {
		addAction("operation", new PushOperation());
	}

}
