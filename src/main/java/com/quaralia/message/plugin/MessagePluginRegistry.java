/*
 * Maps two action names to their handlers, one for server requests and one for local database
 * reads.
 */
package com.quaralia.message.plugin;

import com.quaralia.plugin.PluginProvider;

public class MessagePluginRegistry extends PluginProvider {
	
	@Override
	protected void registerActions() {
		addAction("serverOperation", new ServerMessageOperation());//和服务器交互
		addAction("localOperation", new LocalMessageOperation());//本地数据库交互
	}
}
