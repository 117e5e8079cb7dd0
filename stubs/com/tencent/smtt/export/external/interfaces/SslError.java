// Replacement for the X5 web view's (com.tencent.smtt) SslError; hands on to android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

public interface SslError {
    int SSL_NOTYETVALID = android.net.http.SslError.SSL_NOTYETVALID;
    int SSL_EXPIRED = android.net.http.SslError.SSL_EXPIRED;
    int SSL_IDMISMATCH = android.net.http.SslError.SSL_IDMISMATCH;
    int SSL_UNTRUSTED = android.net.http.SslError.SSL_UNTRUSTED;

    int getPrimaryError();

    String getUrl();
}
