/*
 * Registers a single SmCryptoHandler under action name "operation" when the provider registers its
 * actions.
 */
package com.quaralia.sm.plugin;

import com.quaralia.plugin.PluginProvider;

/**
 * 国密
 */
public class SmOperationPlugin extends PluginProvider {

    @Override
    protected void registerActions() {
        addAction("operation", new SmCryptoHandler());
    }
}
