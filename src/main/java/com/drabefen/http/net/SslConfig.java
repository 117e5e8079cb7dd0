/*
 * Supplies the parts of a TLS setup that accepts any server. It holds a trust manager whose checks
 * never throw, builds an SSLSocketFactory from that trust manager, and returns a hostname verifier
 * that always says yes. One trust manager instance is shared, while every factory or verifier call
 * builds a new object.
 */
package com.drabefen.http.net;

import java.security.SecureRandom;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

/**
 * TLS settings for private meeting servers, which are installed with their own certificates that
 * no public authority signs: their certificates and host names are accepted as they come.
 * BaseHttpNet uses these only when the server is not the default one.
 */
public final class SslConfig {

    /**
     * Both check methods return without throwing, which is how an X509TrustManager accepts a
     * chain.
     */
    private static final X509TrustManager ACCEPT_SERVER = new X509TrustManager() {
        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) {
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            // Returns an empty array, never null.
            return new X509Certificate[0];
        }
    };

    private SslConfig() {
    }

    public static X509TrustManager getTrustManager() {
        return ACCEPT_SERVER;
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        try {
            // Builds a new SSLContext on every call, so a caller that keeps the returned factory
            // avoids building it again per connection.
            SSLContext context = SSLContext.getInstance("TLS");
            context.init(null, new TrustManager[]{ACCEPT_SERVER}, new SecureRandom());
            return context.getSocketFactory();
        } catch (Exception e) {
            // Any failure of getInstance or init becomes an unchecked IllegalStateException, so
            // callers need no checked-exception handling.
            throw new IllegalStateException("TLS is not available", e);
        }
    }

    public static HostnameVerifier getHostnameVerifier() {
        return new HostnameVerifier() {
            @Override
            public boolean verify(String hostname, SSLSession session) {
                return true;
            }
        };
    }
}
