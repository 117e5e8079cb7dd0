/*
 * Declares a plain-text multipart part with its default constants. Every constructor passes nulls
 * to PartBase and then throws, and every override throws too, so no instance can be made or used
 * and only the three public constants carry values.
 */
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A plain-text part, with default charset US-ASCII, type text/plain and 8bit encoding.
 */
public class StringPart extends PartBase {
    public static final String DEFAULT_CHARSET = "US-ASCII";
    public static final String DEFAULT_CONTENT_TYPE = "text/plain";
    public static final String DEFAULT_TRANSFER_ENCODING = "8bit";

    public StringPart(String name, String value, String charset) {
        // PartBase has no no-argument constructor, so one of its constructors must be called
        // first, here with nulls.
        super(null, null, null, null);
        // Every member throws at runtime; only the signatures can be used, and the real behavior
        // comes from the platform implementation.
        throw new RuntimeException("Stub!");
    }

    public StringPart(String name, String value) {
        super(null, null, null, null);
        throw new RuntimeException("Stub!");
    }

    @Override
    protected void sendData(OutputStream out) throws IOException {
        throw new RuntimeException("Stub!");
    }

    @Override
    protected long lengthOfData() {
        throw new RuntimeException("Stub!");
    }

    @Override
    public void setCharSet(String charSet) {
        throw new RuntimeException("Stub!");
    }
}
