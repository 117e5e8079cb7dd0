/*
 * Holds a process-wide debug flag in a plain static field, with no lock or volatile on it.
 */
package com.uzmap.pkg.uzcore;

/**
 * Runtime switches of the engine.
 */
public final class RuntimeConfig {

    /**
     * Debug mode of the running app; it keeps web content debugging resettable in release builds.
     */
    public static boolean debug;

    private RuntimeConfig() {
    }
}
