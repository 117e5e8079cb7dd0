/*
 * Immutable summary of the handshake reply: the status line plus the header fields.
 */
package com.uzmap.pkg.uzsocket.handshake;

import java.util.Collections;
import java.util.Map;

/**
 * The server's answer to the opening handshake.
 */
public class HandshakeResponse {

    private final int status;
    private final String message;
    private final Map<String, String> fields;

    public HandshakeResponse(int status, String message, Map<String, String> fields) {
        this.status = status;
        this.message = message;
        // An unmodifiable view: callers cannot change the fields, but later changes to the passed
        // map would still show.
        this.fields = Collections.unmodifiableMap(fields);
    }

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Exact-key lookup; returns null when the server sent no such field.
     */
    public String get(String name) {
        return fields.get(name);
    }
}
