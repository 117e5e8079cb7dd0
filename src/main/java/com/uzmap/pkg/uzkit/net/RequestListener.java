/*
 * Callback pair for a request: onStatus may fire many times while the request runs, and onResult
 * delivers the final outcome.
 */
package com.uzmap.pkg.uzkit.net;

import org.json.JSONObject;

/**
 * Receives the progress and the outcome of a request.
 */
public interface RequestListener {

    /**
     * Progress of a running request (status 0) or its last report (any other status).
     */
    void onStatus(int statusCode, JSONObject dataJson);

    void onResult(RequestException result);
}
