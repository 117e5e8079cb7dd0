/*
 * Describes where a part's bytes come from: a file name, a byte count and a way to open the bytes
 * as a stream.
 */
package com.android.internal.http.multipart;

import java.io.IOException;
import java.io.InputStream;

/**
 * A named source of bytes that has a known length.
 */
public interface PartSource {
    /**
     * Each call may open a new stream, and the caller is responsible for closing it.
     */
    InputStream createInputStream() throws IOException;

    String getFileName();

    long getLength();
}
