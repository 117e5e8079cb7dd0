// Replacement for the X5 web view's (com.tencent.smtt) WebResourceError; hands on to android.webkit.WebResourceError.
package com.tencent.smtt.export.external.interfaces;

public abstract class WebResourceError {
    public abstract int getErrorCode();

    public abstract CharSequence getDescription();
}
