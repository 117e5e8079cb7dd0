/*
 * Provides one action, "openNewPage", which WorkPlatformAction handles, when the provider
 * registers its actions.
 */
package com.quaralia.app.plugin;

import com.quaralia.plugin.PluginProvider;

public class OpenNewPagePlugin extends PluginProvider {

    @Override
    protected void registerActions() {
        addAction("openNewPage", new WorkPlatformAction());
    }

}
