/*
 * Base for response implementations: subclasses supply the body stream, and statusCode is a public
 * field that is set directly.
 */
package com.uzmap.pkg.core.net.http.result;

import java.io.IOException;
import java.io.InputStream;

/**
 * The body of an HTTP response with its status code; close releases the body.
 */
public abstract class HttpResult {

    public int statusCode;

    public HttpResult() {
    }

    public abstract InputStream getInputStream() throws IOException;

    /**
     * Does nothing by default; subclasses that hold a stream override it.
     */
    public void close() {
    }
}
