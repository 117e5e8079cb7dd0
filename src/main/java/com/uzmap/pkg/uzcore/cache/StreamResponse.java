/*
 * Builds a WebView resource response from a MIME type and stream, using ResourceDefaults'
 * encoding.
 */
package com.uzmap.pkg.uzcore.cache;

import android.webkit.WebResourceResponse;

import java.io.InputStream;

public class StreamResponse extends WebResourceResponse {

    public StreamResponse(String mime, InputStream in) {
        super(mime, ResourceDefaults.encoding, in);
    }

}
