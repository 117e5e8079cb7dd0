/*
 * Adds no handshake fields of its own; copyDraft returns a new StandardDraft with no state to
 * carry over.
 */
package com.uzmap.pkg.uzsocket.draft;

/**
 * RFC 6455 (version 13). SocketClient's transport writes that version's own handshake fields
 * (Upgrade, Connection, Sec-WebSocket-Key, Sec-WebSocket-Version), so a subclass adds only its
 * own fields here.
 */
public class StandardDraft extends ProtocolDraft {

    @Override
    public ProtocolDraft copyDraft() {
        return new StandardDraft();
    }
}
