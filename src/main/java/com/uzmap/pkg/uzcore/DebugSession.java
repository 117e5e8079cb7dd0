/*
 * Keeps one process-wide session bound to the activity of the first getInstance call. isConnected
 * asks DebugJob, sendMessage relaunches EntranceActivity with a page url as its data, and the
 * pending info holds a string that one caller sets and another reads.
 */
package com.uzmap.pkg.uzcore;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.uzmap.pkg.EntranceActivity;
import com.uzmap.pkg.a.debug.DebugJob;

/**
 * The WiFi debug session seen from the running app: it shows the pages that the IDE sends and
 * keeps the start info that a sync leaves pending.
 */
public final class DebugSession {

    private static DebugSession instance;

    private final Activity activity;
    /**
     * Starts as an empty string rather than null.
     */
    private String pendingInfo = "";

    private DebugSession(Activity activity) {
        this.activity = activity;
    }

    /**
     * Later calls return the first session and ignore their activity.
     */
    public static synchronized DebugSession getInstance(Activity activity) {
        if (instance == null) {
            instance = new DebugSession(activity);
        }
        return instance;
    }

    public boolean isConnected() {
        return DebugJob.getInstance(activity).isAvailable();
    }

    /**
     * Opens the page url in the engine's screen, which loads it in place when it is on top.
     */
    public void sendMessage(String url) {
        // A null or empty url starts nothing.
        if (url == null || url.length() == 0) {
            return;
        }
        Intent intent = new Intent(activity, EntranceActivity.class);
        intent.setData(Uri.parse(url));
        // SINGLE_TOP reuses an EntranceActivity already on top, which then receives the intent
        // through onNewIntent instead of a new instance being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
    }

    public void setPendingInfo(String info) {
        pendingInfo = info;
    }

    public String getPendingInfo() {
        return pendingInfo;
    }
}
