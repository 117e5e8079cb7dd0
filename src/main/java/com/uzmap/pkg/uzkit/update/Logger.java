/*
 * Logging hooks whose methods accept a message and do nothing.
 */
package com.uzmap.pkg.uzkit.update;

public class Logger {
	
	public static final void logInfo(String logs) {
	}
	
	public static final void logError(String logs) {
	}

}
