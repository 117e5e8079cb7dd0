package com.drabefen.nativeapi.engine;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the native meeting engine, the JNI library behind com.drabefen.nativeapi.interfaces
 * (the meeting server's session protocol, audio and video capture, coding and playback, rendering,
 * screen and whiteboard sharing). That library cannot be had. This stand-in answers every call as the
 * engine answers when no meeting server can be reached: no session is ever opened, media and render
 * calls are taken and do nothing, and device tests that need the audio engine report failure.
 */
public final class NativeMeetingEngine {

    /** A call the engine took. */
    public static final int OK = 0;
    /** A call the engine could not carry out. */
    public static final int FAILED = -1;

    private static final AtomicLong handles = new AtomicLong(1000);
    private static volatile boolean initialized;

    private NativeMeetingEngine() {
    }

    /** Loads the engine with its configuration text and data folder. */
    public static int init(String libPath, String configXml, String dataPath, int platform) {
        initialized = true;
        return OK;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * Opens a session to a server (meeting, entrance, terminal or convert server). No server can be
     * reached, so no session opens.
     */
    public static boolean openSession(String serverAddress, long port) {
        return false;
    }

    /** Closes whatever session the caller holds; there is none, so nothing happens. */
    public static void closeSession() {
    }

    /** A new handle for a render, a whiteboard or a transfer the caller starts (from 1001 up). */
    public static long newHandle() {
        return handles.incrementAndGet();
    }

    /**
     * Takes a call that needs a session or a media device (room requests, capture, samples,
     * receiving, rendering, view moves) and does nothing with it.
     */
    public static int call(String name, Object... args) {
        return OK;
    }

    /** The echo-delay test needs the audio engine, which is not here. */
    public static int startEchoDetect(String filePath) {
        return FAILED;
    }

    /** Installs the native crash handler; with no native code loaded there is nothing to catch. */
    public static int installCrashHandler(String dumpDir) {
        return OK;
    }
}
