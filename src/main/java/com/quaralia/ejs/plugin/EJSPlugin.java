/*
 * A plugin provider whose one action, "openNewPage", is served by an OpenNewPageHandler.
 */
package com.quaralia.ejs.plugin;

import com.quaralia.plugin.PluginProvider;

public class EJSPlugin extends PluginProvider {

    @Override
    protected void registerActions() {
        addAction("openNewPage", new OpenNewPageHandler());
    }
}
