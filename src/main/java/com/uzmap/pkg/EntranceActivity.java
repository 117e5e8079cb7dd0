/*
 * Shows a web page in one UZWebView. onCreate sets up AppRuntime and then the view, and both
 * onCreate and onNewIntent go through load. load picks the intent's data URL or, failing that,
 * START_URL. The view is destroyed along with the activity.
 */
package com.uzmap.pkg;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.uzmap.pkg.uzcore.AppRuntime;
import com.uzmap.pkg.uzcore.UZWebView;

/**
 * The web-app engine's screen: one UZWebView showing the page named by the intent's data, or the
 * widget's start page. Started again (single top) it loads the new intent's page.
 */
public class EntranceActivity extends Activity {

    /** The start page of the widget packed in the app's assets. */
    public static final String START_URL = "file:///android_asset/widget/index.html";

    private UZWebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppRuntime.init(this);
        webView = new UZWebView(this);
        setContentView(webView);
        load(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this intent rather than the first one.
        setIntent(intent);
        load(intent);
    }

    private void load(Intent intent) {
        String url = intent != null ? intent.getDataString() : null;
        // No intent, or an intent without data, falls back to the packed start page.
        webView.loadUrl(url != null ? url : START_URL);
    }

    @Override
    protected void onDestroy() {
        // The view is destroyed before super.onDestroy runs.
        webView.destroy();
        super.onDestroy();
    }
}
