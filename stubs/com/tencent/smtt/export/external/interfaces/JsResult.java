// Replacement for the X5 web view's (com.tencent.smtt) JsResult: answers a page's alert/confirm; hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

public interface JsResult {
    void confirm();

    void cancel();
}
