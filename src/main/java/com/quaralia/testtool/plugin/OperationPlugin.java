/*
 * Plugin provider that maps the action "operation" to a TestToolHandler.
 */
package com.quaralia.testtool.plugin;

import com.quaralia.plugin.PluginProvider;

public class OperationPlugin extends PluginProvider
{
    @Override
    protected void registerActions()
    {
        addAction("operation", new TestToolHandler());
    }
}
