package com.android.internal.a.a;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Base of a multipart part: its name, content type, charset and transfer encoding. A subclass
 * writes the data (c) and gives its length (dz).
 */
public abstract class f {
    private String name;
    private String contentType;
    private String charSet;
    private String transferEncoding;

    public f(String name, String contentType, String charSet, String transferEncoding) {
        this.name = name;
        this.contentType = contentType;
        this.charSet = charSet;
        this.transferEncoding = transferEncoding;
    }

    protected abstract void c(OutputStream out) throws IOException;

    protected abstract long dz();

    /** Sets the charset. */
    public void aZ(String charSet) {
        this.charSet = charSet;
    }
}
