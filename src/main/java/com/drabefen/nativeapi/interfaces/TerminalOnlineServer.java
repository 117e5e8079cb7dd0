/*
 * Singleton that keeps a connected flag for the terminal server and reports through the
 * TerminalOnlineServerNotify stored by initServer. connectToTerminalServer opens a session at the
 * address from TerminalOnlineDataContainer and posts either a success or a failure callback.
 * updateTerminalState and operateQueryBind act on the engine only while the flag is set. Connect,
 * disconnect and the requests are synchronized on the instance, so they do not interleave.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.TerminalConnectInfo;
import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * Connection of this device to the terminal server named in TerminalOnlineDataContainer, to
 * report its state and answer binding queries. onSessionCreateFailed tells that the server cannot
 * be reached; without a connection, state updates fail with ERROR_NO_SERVER.
 */
public class TerminalOnlineServer extends ConfState<TerminalOnlineServerNotify> {

    private static final TerminalOnlineServer instance = new TerminalOnlineServer();

    /**
     * Set by each connect attempt and cleared by disConnectToTerminalServer.
     */
    private boolean connected;

    private TerminalOnlineServer() {
    }

    public static TerminalOnlineServer getInstance() {
        return instance;
    }

    public void initServer(TerminalOnlineServerNotify notify) {
        setNotify(notify);
    }

    public synchronized void connectToTerminalServer() {
        TerminalConnectInfo info = TerminalOnlineDataContainer.getInstance().getTerminalConnectInfo();
        // Missing connect info counts as a failed connect, and the engine is not called.
        connected = info != null && NativeMeetingEngine.openSession(info.serverAddress, info.serverPort);
        if (connected) {
            post(new Call<TerminalOnlineServerNotify>() {
                @Override
                public void on(TerminalOnlineServerNotify notify) {
                    // A successful connect is reported with error code 0.
                    notify.onConnectToTerminalServer(0);
                }
            });
        } else {
            post(new Call<TerminalOnlineServerNotify>() {
                @Override
                public void on(TerminalOnlineServerNotify notify) {
                    notify.onSessionCreateFailed();
                }
            });
        }
    }

    public synchronized void disConnectToTerminalServer() {
        connected = false;
        stop();
    }

    public synchronized void updateTerminalState(String state, long roomId, long userId) {
        // The result is computed now, under the lock; only its delivery is posted.
        final int result = connected
                ? NativeMeetingEngine.call("updateTerminalState", state, roomId, userId) : ERROR_NO_SERVER;
        post(new Call<TerminalOnlineServerNotify>() {
            @Override
            public void on(TerminalOnlineServerNotify notify) {
                notify.onUpdateTerminalState(result);
            }
        });
    }

    /** Asks the server for the binding of this device; only a connected server answers. */
    public synchronized void operateQueryBind(boolean state, String deviceName) {
        if (connected) {
            NativeMeetingEngine.call("operateQueryBind", state, deviceName);
        }
    }
}
