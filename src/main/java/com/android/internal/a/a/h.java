package com.android.internal.a.a;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A plain-text part, with default charset US-ASCII, type text/plain and 8bit encoding.
 */
public class h extends f {
    public static final String DEFAULT_CHARSET = "US-ASCII";
    public static final String DEFAULT_CONTENT_TYPE = "text/plain";
    public static final String DEFAULT_TRANSFER_ENCODING = "8bit";

    public h(String name, String value, String charset) {
        super((String) null, (String) null, (String) null, (String) null);
        // Every member throws at runtime; only the signatures can be used, and the real behavior
        // comes from the platform implementation.
        throw new RuntimeException("Stub!");
    }

    public h(String name, String value) {
        super((String) null, (String) null, (String) null, (String) null);
        throw new RuntimeException("Stub!");
    }

    @Override
    protected void c(OutputStream out) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    protected long dz() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void aZ(String text) {
        throw new RuntimeException("Stub!");
    }
}
