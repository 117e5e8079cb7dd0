/*
 * Registers one plugin action, "serverOperation", which is handled by an SsoServerOperation
 * instance.
 */
package com.quaralia.sso.plugin;

import com.quaralia.plugin.PluginProvider;

public class SsoProvider extends PluginProvider {

    @Override
    protected void registerActions() {
        addAction("serverOperation", new SsoServerOperation());
    }
}
