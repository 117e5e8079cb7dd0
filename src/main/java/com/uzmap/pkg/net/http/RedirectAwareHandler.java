/*
 * HTTP handler that sends 301 and 302 error responses to the "onRedirectResponse" callback instead
 * of the normal error path, and stores a timeout given in seconds as milliseconds.
 */
package com.uzmap.pkg.net.http;

import com.uzmap.pkg.core.net.BaseHttpHandler;
import com.uzmap.pkg.core.net.CallbackDispatcher;
import com.uzmap.pkg.core.net.HttpException;

public class RedirectAwareHandler extends BaseHttpHandler {

	private int timeoutMillis;

	@Override
	public void deliverError(HttpException ex) throws HttpException {
		if (ex != null && ex.response != null) {
			final int code = ex.response.statusCode;
			if (code == 301 || code == 302) {
				CallbackDispatcher.dispatch("onRedirectResponse", ex);
				return;
			}
		}
		super.deliverError(ex);
	}


	public void setTimeoutSeconds(final int timeoutInSeconds) {
		this.timeoutMillis = timeoutInSeconds * 1000;
	}

	@Override
	public int getTimeout() {
		// Zero or a negative value means unset, so the timeout falls back to 30 seconds.
		return timeoutMillis > 0 ? timeoutMillis : 30000;
	}

}
