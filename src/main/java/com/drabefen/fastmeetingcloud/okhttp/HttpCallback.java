/*
 * Receives the outcome of one AnalysisRequest post, on OkHttp's worker thread unless the address
 * failed before anything was sent.
 */
package com.drabefen.fastmeetingcloud.okhttp;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Result of a request to the meeting server or the config center. fail carries the HTTP status
 * (400, 502), or 2000 for another status, 2001 for a network error, 2002 for a TLS handshake
 * failure and 2333 for an unusable address.
 */
public interface HttpCallback {
    void success(Call call, Response response);

    /**
     * The call is null for 2333, since no request was sent.
     */
    void fail(Call call, int code);
}
