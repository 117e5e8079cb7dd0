package com.android.internal.a.a;

import java.io.IOException;
import java.io.InputStream;

/**
 * A named source of bytes that has a known length.
 */
public interface g {
    /**
     * Each call may open a new stream, and the caller is responsible for closing it.
     */
    InputStream dx() throws IOException;

    String getFileName();

    long getLength();
}
