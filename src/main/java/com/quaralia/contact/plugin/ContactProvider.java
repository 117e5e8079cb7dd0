/*
 * Binds the action names "serverOperation" and "localOperation" to new ContactPlugin and
 * LocalContactOperation instances.
 */
package com.quaralia.contact.plugin;

import com.quaralia.plugin.PluginProvider;

public class ContactProvider extends PluginProvider {
    @Override
    protected void registerActions() {
        addAction("serverOperation",new ContactPlugin());
        addAction("localOperation",new LocalContactOperation());

    }
}
