/*
 * Base for protocol drafts. The default processClientRequest returns the request unchanged, and
 * copyDraft must give a fresh instance for each connection.
 */
package com.uzmap.pkg.uzsocket.draft;

import com.uzmap.pkg.uzsocket.handshake.HandshakeRequestBuilder;

/**
 * A version of the WebSocket protocol as the client speaks it: what it adds to its opening
 * handshake. A connection works on its own copy.
 */
public abstract class ProtocolDraft {

    public abstract ProtocolDraft copyDraft();

    public HandshakeRequestBuilder processClientRequest(HandshakeRequestBuilder request) {
        return request;
    }
}
