/*
 * Operations a caller may use on a live socket; SocketClient implements them.
 */
package com.uzmap.pkg.uzsocket.client;

import com.uzmap.pkg.uzsocket.frame.Frame;

/**
 * An open WebSocket connection.
 */
public interface SocketConnection {

    void send(String text);

    /**
     * Returns false when the frame could not be queued.
     */
    boolean sendFrame(Frame frame);

    void close();
}
