/*
 * Request failure built with code 0 and either a given message or the default "bad request".
 */
package com.uzmap.pkg.uzkit.net;

public class BadRequestException extends RequestException {

	public BadRequestException() {
		super(0);
		setMessage("bad request");
	}

	public BadRequestException(String reason) {
		super(0);
		setMessage(reason);
	}

}
