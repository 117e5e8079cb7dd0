/*
 * Lazily fills two shared static fields with the platform default SSLContext and host name
 * verifier for the conference server connection. init() must run before either field is read,
 * because both stay null until then.
 */
package com.raldetra.manger;

import java.security.NoSuchAlgorithmException;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/**
 * The TLS set-up of the connection to the WebRTC conference server: the platform's trust store and
 * host name check.
 */
class ConferenceSecurity {
    static SSLContext sslContext;
    static HostnameVerifier hostnameVerifier;

    static synchronized void init() {
        // Together with synchronized, this early return ensures repeated or concurrent calls set
        // the fields only once.
        if (sslContext != null) {
            return;
        }
        try {
            sslContext = SSLContext.getDefault();
        } catch (NoSuchAlgorithmException e) {
            // Rethrown unchecked so callers of init() need not handle it; sslContext stays null,
            // so a later call tries again.
            throw new IllegalStateException(e);
        }
        hostnameVerifier = HttpsURLConnection.getDefaultHostnameVerifier();
    }
}
