// Replacement for the X5 web view's (com.tencent.smtt) SslErrorHandler; hands on to android.webkit.SslErrorHandler.
package com.tencent.smtt.export.external.interfaces;

public interface SslErrorHandler {
    void proceed();

    void cancel();
}
