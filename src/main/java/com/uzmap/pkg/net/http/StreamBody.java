/*
 * HttpResult whose body is an input stream supplied by the caller.
 */
package com.uzmap.pkg.net.http;

import com.uzmap.pkg.core.net.http.result.HttpResult;

import java.io.IOException;
import java.io.InputStream;

public class StreamBody extends HttpResult {

	private InputStream mInputStream;

	public StreamBody() {
		super();
	}

	public void setStream(InputStream is) {
		mInputStream = is;
	}

	@Override
	public InputStream getInputStream() throws IOException {
		return mInputStream;
	}

	@Override
	public void close() {
		// Does nothing when no stream was set; an IOException while closing is printed, not
		// thrown.
		if (mInputStream != null) {
			try {
				mInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
