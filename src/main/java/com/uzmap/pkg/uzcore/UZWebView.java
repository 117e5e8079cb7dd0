/*
 * A WebView with JavaScript and DOM storage turned on when it is built; evaluateScript lets any
 * thread run a script in it by moving the call to the main thread through UiThread, since WebView
 * calls must be made there.
 */
package com.uzmap.pkg.uzcore;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebView;

/**
 * The engine's page view: the platform WebView with scripts on, which runs the bridge's callback
 * scripts.
 */
public class UZWebView extends WebView {

    @SuppressLint("SetJavaScriptEnabled")
    public UZWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
    }

    /**
     * Runs the script in the page, on the main thread whatever thread calls.
     */
    public void evaluateScript(final String script) {
        UiThread.runOnUi(new Runnable() {
            @Override
            public void run() {
                // The result callback is null, so the value the script returns is dropped.
                evaluateJavascript(script, null);
            }
        });
    }
}
