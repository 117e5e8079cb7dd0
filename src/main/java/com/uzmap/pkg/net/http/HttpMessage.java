/*
 * Holds a status code, a reason, a mutable header map and an optional cached HttpResult for one
 * HTTP exchange.
 */
package com.uzmap.pkg.net.http;

import com.uzmap.pkg.core.net.http.result.HttpResult;

import java.util.HashMap;
import java.util.Map;

public class HttpMessage {
	
	/**
	 * Created empty in the constructor; getHeaders returns this same map, so changes made through
	 * it show up here.
	 */
	private Map<String, String> headers;
	private int code;
	private String reason;
	private HttpResult cachedResult;
	
	public HttpMessage(int code, String reason) {
		this.headers = new HashMap<String, String>();
		setCode(code);
		setReason(reason);
	}
	
	public void setCachedResult(HttpResult res) {
		cachedResult = res;
	}
	
	public void setHeader(String key, String val) {
		headers.put(key, val);
	}
	
	public Map<String, String> getHeaders() {
		return headers;
	}
	
	public HttpResult getCachedResult() {
		return cachedResult;
	}
	
	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}
	
	
}
