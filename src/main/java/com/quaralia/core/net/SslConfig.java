/*
 * Builds, once and on demand, an SSL socket factory and trust manager backed by the platform's
 * default certificate store, plus a hostname verifier taken from OkHttp.
 */
package com.quaralia.core.net;

import java.security.KeyStore;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.tls.OkHostnameVerifier;

/**
 * HTTPS 参数：系统信任的证书和标准的主机名校验
 */
public class SslConfig {

    public static class SslParams {
        public SSLSocketFactory sslSocketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Cached pair; it stays null after a failed build, so the next call tries again.
     */
    private static SslParams sslParams;

    public static synchronized SslParams getSslParams() {
        if (sslParams == null) {
            try {
                TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore makes the factory use the platform's default trusted
                // certificates.
                factory.init((KeyStore) null);
                X509TrustManager trustManager = null;
                // Takes the first X509TrustManager returned. That same instance goes into the
                // SSLContext and out through getTrustManager, so the socket factory and trust
                // manager always match.
                for (TrustManager manager : factory.getTrustManagers()) {
                    if (manager instanceof X509TrustManager) {
                        trustManager = (X509TrustManager) manager;
                        break;
                    }
                }
                SSLContext context = SSLContext.getInstance("TLS");
                // No key managers, so no client certificate is offered; null randomness selects
                // the default source.
                context.init(null, new TrustManager[]{trustManager}, null);
                SslParams params = new SslParams();
                params.sslSocketFactory = context.getSocketFactory();
                params.trustManager = trustManager;
                sslParams = params;
            } catch (Exception e) {
                // Any setup failure becomes an unchecked exception, thrown to whichever getter
                // asked first.
                throw new IllegalStateException(e);
            }
        }
        return sslParams;
    }

    public static SSLSocketFactory getSSLSocketFactory() {
        return getSslParams().sslSocketFactory;
    }

    public static X509TrustManager getTrustManager() {
        return getSslParams().trustManager;
    }

    public static HostnameVerifier getHostnameVerifier() {
        return OkHostnameVerifier.INSTANCE;
    }
}
