/*
 * Readable content, described by a source for input streams, a length and a name.
 */
package com.uzmap.pkg.uzkit.net;

import java.io.IOException;
import java.io.InputStream;

public interface Resource {

	InputStream openStream() throws IOException;

	long getLength();

	String getName();
}
