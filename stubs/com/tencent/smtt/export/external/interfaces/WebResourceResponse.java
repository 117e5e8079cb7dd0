// Replacement for the X5 web view's (com.tencent.smtt) WebResourceResponse: a response that the app serves to the page;
// the web view hands it on as an android.webkit.WebResourceResponse.
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;
import java.util.Map;

public class WebResourceResponse {
    private final String mimeType;
    private final String encoding;
    private final int statusCode;
    private final String reasonPhrase;
    private final Map<String, String> responseHeaders;
    private final InputStream data;

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        this(mimeType, encoding, 0, null, null, data);
    }

    public WebResourceResponse(String mimeType, String encoding, int statusCode, String reasonPhrase,
                               Map<String, String> responseHeaders, InputStream data) {
        this.mimeType = mimeType;
        this.encoding = encoding;
        this.statusCode = statusCode;
        this.reasonPhrase = reasonPhrase;
        this.responseHeaders = responseHeaders;
        this.data = data;
    }

    public String getMimeType() {
        return mimeType;
    }

    public String getEncoding() {
        return encoding;
    }

    public int getStatusCode() {
        return statusCode == 0 ? 200 : statusCode;
    }

    public String getReasonPhrase() {
        return statusCode == 0 ? "OK" : reasonPhrase;
    }

    public Map<String, String> getResponseHeaders() {
        return responseHeaders;
    }

    public InputStream getData() {
        return data;
    }

    /** The platform's form of this response. */
    public android.webkit.WebResourceResponse toPlatform() {
        if (statusCode == 0) {
            return new android.webkit.WebResourceResponse(mimeType, encoding, data);
        }
        // The platform refuses an empty reason phrase (HTTP/2 responses carry none).
        String reason = reasonPhrase == null || reasonPhrase.isEmpty() ? String.valueOf(statusCode) : reasonPhrase;
        return new android.webkit.WebResourceResponse(mimeType, encoding, statusCode, reason, responseHeaders, data);
    }
}
