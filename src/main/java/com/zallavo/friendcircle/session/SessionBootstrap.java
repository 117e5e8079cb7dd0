/*
 * Builds the global SessionRegistry from the given config, then marks initialization as done.
 */
package com.zallavo.friendcircle.session;

public class SessionBootstrap {
	private static volatile boolean sIsInitialized = false;

	public static void initialize(SessionConfig config) {
		SessionRegistry.initialize(config);
		sIsInitialized = true;
	}
}
