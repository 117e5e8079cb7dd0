/*
 * Read-only view of one request field; subclasses supply the four values.
 */
package com.uzmap.pkg.uzkit.net;

/**
 * One described field of a request: its name, value, content type and hint (e.g. a file name).
 */
public abstract class Descriptor {

    public abstract String getName();

    public abstract String getValue();

    public abstract String getType();

    public abstract String getHint();
}
