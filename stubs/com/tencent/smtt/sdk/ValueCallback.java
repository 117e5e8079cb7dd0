// Replacement for the X5 web view's (com.tencent.smtt) ValueCallback: the platform's android.webkit.ValueCallback.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
    @Override
    void onReceiveValue(T value);
}
