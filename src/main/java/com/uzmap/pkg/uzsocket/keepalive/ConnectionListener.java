package com.uzmap.pkg.uzsocket.keepalive;

/**
 * Keep-alive events of a connection, from HeartbeatHandler on the main thread.
 */
public interface ConnectionListener {

    /** Time to send a heartbeat. */
    void onHeartbeat();

    /** No answer came to the heartbeat in time. */
    void onHeartbeatTimeout();
}
