/*
 * Shared base for request objects that talk to the meeting server through NativeMeetingEngine
 * sessions. A subclass sets its listener, opens a session either at once (openServerSession) or on
 * the message thread (postInSession), and reports results through post. Each post records the
 * current generation; stop increments it, so callbacks queued earlier find a different number and
 * are dropped. Callbacks read the listener only when they run. The server address and port come
 * from the cached login and network settings, with the client configuration and a fixed port as
 * fallbacks.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.engine.NativeMeetingEngine;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base of the engine's request states. It holds the notify object and delivers notifications on
 * the MeetingCoreMessage thread, in order. Stopping or releasing drops notifications that were not
 * delivered yet.
 */
abstract class ConfState<N> {

    /** Port of the meeting server when none is set. */
    static final long DEFAULT_SERVER_PORT = 1089;

    /** Result code of a request that found no server to answer it. */
    public static final int ERROR_NO_SERVER = 2001;

    interface Call<N> {
        void on(N notify);
    }

    /**
     * Volatile because it is set on the caller's thread and read on the message thread.
     */
    private volatile N notify;
    private final AtomicInteger generation = new AtomicInteger();

    void setNotify(N notify) {
        this.notify = notify;
    }

    N getNotify() {
        return notify;
    }

    /** Delivers call to the notify object later, unless stopped or released before. */
    void post(final Call<N> call) {
        // Captured now and compared when the runnable runs; a stop in between makes the two
        // differ.
        final int posted = generation.get();
        MeetingCoreMessage.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Read at delivery time, so a listener replaced through setNotify before then gets
                // the call instead of the old one, and release (null) drops it.
                N target = notify;
                if (target != null && posted == generation.get()) {
                    call.on(target);
                }
            }
        });
    }

    /**
     * Opens a session to the server of the cached login settings; false when none opens (the
     * server does not answer).
     */
    boolean openServerSession() {
        return NativeMeetingEngine.openSession(serverAddress(), serverPort());
    }

    /**
     * On the message thread, opens a session to the server of the cached login settings and
     * delivers answer, or failed when none opens.
     */
    void postInSession(final Call<N> answer, final Call<N> failed) {
        // Read on the calling thread, so the session uses the settings as they were when the
        // request was made.
        final String address = serverAddress();
        final long port = serverPort();
        post(new Call<N>() {
            @Override
            public void on(N target) {
                (NativeMeetingEngine.openSession(address, port) ? answer : failed).on(target);
            }
        });
    }

    /** The set server address, or else the first default server of the client configuration. */
    static String serverAddress() {
        LoginParam loginParam = ConfDataContainer.getInstance().getLoginInfoFromCache();
        // The saved address is used only when setServerAddr is on and the address is not empty.
        // With no usable default server either, the result is null.
        if (loginParam.setServerAddr && loginParam.lastServerAddr != null && !loginParam.lastServerAddr.isEmpty()) {
            return loginParam.lastServerAddr;
        }
        String[] defaults = ConfConfig.getInstance().readClientConfig().lsDefServer;
        return defaults != null && defaults.length > 0 ? defaults[0] : null;
    }

    static long serverPort() {
        NetworkParam networkParam = ConfDataContainer.getInstance().getLoginNetworkParamFromCache();
        // Example: with setServerPort false, the port is 1089 whatever serverPort holds.
        return networkParam.setServerPort ? networkParam.serverPort : DEFAULT_SERVER_PORT;
    }

    /** Drops notifications not yet delivered and closes the session. */
    void stop() {
        // Incremented before the session closes, so every callback already queued is dropped.
        generation.incrementAndGet();
        NativeMeetingEngine.closeSession();
    }

    public void release() {
        stop();
        notify = null;
    }
}
