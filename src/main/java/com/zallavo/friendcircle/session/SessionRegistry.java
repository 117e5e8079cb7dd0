/*
 * Holds the process-wide SessionConfig that initialize installs and that getSession reads through.
 */
package com.zallavo.friendcircle.session;

public class SessionRegistry {
	private static SessionRegistry instance;
	private SessionConfig config;

	public static void initialize(SessionConfig config) {
		instance = new SessionRegistry(config);
	}

	/**
	 * Returns null until initialize has been called. Each initialize call replaces the instance.
	 */
	public static SessionRegistry getInstance() {
		return instance;
	}

	public SessionRegistry(SessionConfig config) {
		this.config = config;
	}

	public SessionInfo getSession() {
		return config.getSession();
	}
}
