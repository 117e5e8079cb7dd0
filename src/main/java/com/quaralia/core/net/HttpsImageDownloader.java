/*
 * Supplies image streams to Universal Image Loader by opening one URL connection per request and
 * wrapping its input in a BufferedInputStream and the library's FlushedInputStream. For HTTPS
 * addresses it first installs, for the whole process, an SSLContext whose trust manager passes
 * every certificate check to the platform's default X509 trust manager. It then sets a hostname
 * verifier that passes each check to the default verifier and connects. Timeouts come from the
 * constructor and default to 5 seconds to connect and 20 seconds to read.
 */
package com.quaralia.core.net;

import android.content.Context;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class HttpsImageDownloader extends BaseImageDownloader {
    public static final int DEFAULT_CONNECT_TIMEOUT = 5000;
    public static final int DEFAULT_READ_TIMEOUT = 20000;
    /**
     * Returns whatever HttpsURLConnection's default verifier decides for each host. The default is
     * looked up at every call, not captured when this field is initialised.
     */
    static final HostnameVerifier TRUST_ALL_HOSTNAMES = new HostnameVerifier() {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    };
    public HttpsImageDownloader(Context context) {
        // Uses 5000 ms to connect and 20000 ms to read.
        this(context, DEFAULT_CONNECT_TIMEOUT, DEFAULT_READ_TIMEOUT);
    }

    public HttpsImageDownloader(Context context, int connectTimeout, int readTimeout) {
        super(context,connectTimeout,readTimeout);
    }

    @Override
    protected InputStream getStreamFromNetwork(String imageUri, Object extra) throws IOException {
        HttpURLConnection conn;
        try
        {
            URL url = new URL(imageUri);
            // The scheme is read from the URI string, so only "https" addresses take the TLS
            // branch.
            if (ImageDownloader.Scheme.ofUri(imageUri) == ImageDownloader.Scheme.HTTPS) {
                // This must run before openConnection, because a new HttpsURLConnection takes the
                // default socket factory when it is created.
                trustAllCertificates();
                HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
                httpsConn.setHostnameVerifier(TRUST_ALL_HOSTNAMES);
                httpsConn.connect();
                conn = httpsConn;
            } else {
                conn = (HttpURLConnection) url.openConnection();
            }
            // Both values are the connectTimeout and readTimeout fields kept by
            // BaseImageDownloader from the constructor.
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
        }
        catch ( MalformedURLException e )
        {
            return null;
        }
        // getInputStream opens plain HTTP connections that are not yet connected. For HTTP error
        // statuses it throws instead of returning a stream.
        return new FlushedInputStream(new BufferedInputStream(conn.getInputStream()));
    }
    /**
     * Installs a trust manager that validates SSL certificates against the platform defaults
     */
    private static void trustAllCertificates() {
        // Create a trust manager that delegates certificate chain validation to the platform default
        TrustManager[] trustAllCerts = new TrustManager[] {new X509TrustManager() {
            // Reports no accepted issuers; the chain checks below do not depend on this list.
            public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
            public void checkClientTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                // Each check builds a fresh default trust manager, so the system trust store is
                // consulted per handshake.
                defaultTrustManager().checkClientTrusted(certs, authType);
            }
            public void checkServerTrusted(X509Certificate[] certs, String authType) throws CertificateException {
                defaultTrustManager().checkServerTrusted(certs, authType);
            }
        }};
        try {
            // Install the validating trust manager
            SSLContext sc = SSLContext.getInstance("TLS");
            sc.init(null, trustAllCerts, new SecureRandom());
            // Replaces the default factory for every later HttpsURLConnection in the process, not
            // just this downloader's, and is repeated on every HTTPS download. If setup fails, the
            // stack trace is printed and the previous default stays.
            HttpsURLConnection.setDefaultSSLSocketFactory(sc.getSocketFactory());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Initialising the factory with a null KeyStore selects the system trust store, and the first
     * X509TrustManager it offers is returned. Lookup errors become CertificateException so the
     * check methods above can rethrow them.
     */
    private static X509TrustManager defaultTrustManager() throws CertificateException {
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    return (X509TrustManager) tm;
                }
            }
        } catch (GeneralSecurityException e) {
            throw new CertificateException(e);
        }
        throw new CertificateException("No default X509TrustManager");
    }
}
