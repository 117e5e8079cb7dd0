/*
 * Singleton that holds the dump folder and the callback method for the engine's native crash
 * handler. initHelper stores both under the object lock, then installs the handler and returns the
 * engine's result. The synchronized getters let other threads read the pair as last stored.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.engine.NativeMeetingEngine;

import java.lang.reflect.Method;

/**
 * Catches crashes in the engine's native code: dumps go to a folder, and the given static method
 * (boolean succeeded, String dumpFilePath) is called after each dump.
 */
public class NativeCrashHelper {

    private static final NativeCrashHelper instance = new NativeCrashHelper();

    private String dumpDir;
    /**
     * A reflected Method, stored as given; its signature is not checked here.
     */
    private Method callback;

    private NativeCrashHelper() {
    }

    public static NativeCrashHelper getInstance() {
        return instance;
    }

    /** @return 0 when the handler is installed */
    public synchronized int initHelper(String dumpDir, Method callback) {
        this.dumpDir = dumpDir;
        this.callback = callback;
        return NativeMeetingEngine.installCrashHandler(dumpDir);
    }

    public synchronized String getDumpDir() {
        return dumpDir;
    }

    public synchronized Method getCallback() {
        return callback;
    }
}
