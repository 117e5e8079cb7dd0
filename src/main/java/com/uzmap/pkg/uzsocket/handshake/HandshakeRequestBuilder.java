/*
 * Ordered header fields that a draft fills and SocketClient copies into its request.
 */
package com.uzmap.pkg.uzsocket.handshake;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The header fields of a client's opening handshake; a later value replaces an earlier one.
 */
public class HandshakeRequestBuilder {

    private final Map<String, String> fields = new LinkedHashMap<String, String>();

    public void put(String name, String value) {
        fields.put(name, value);
    }

    public Map<String, String> getFields() {
        // Returns the live map, not a copy; changes made through it show up in this builder.
        return fields;
    }
}
