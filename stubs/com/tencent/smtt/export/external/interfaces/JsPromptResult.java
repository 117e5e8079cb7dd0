// Replacement for the X5 web view's (com.tencent.smtt) JsPromptResult: answers a page's prompt(); hands on to android.webkit.
package com.tencent.smtt.export.external.interfaces;

public interface JsPromptResult extends JsResult {
    void confirm(String result);
}
