package com.quaralia.message.plugin;

import com.quaralia.plugin.PluginProvider;

public class MessagePluginRegistry extends PluginProvider {
	
	@Override
	protected void registerOperations() {
		// Handles calls that talk to the server.
		register("serverOperation", new ServerMessageOperation());//和服务器交互
		// Handles calls that read the local database only.
		register("localOperation", new LocalMessageOperation());//本地数据库交互
	}
}
