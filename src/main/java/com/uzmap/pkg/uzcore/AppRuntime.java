/*
 * Holds one process-wide application Context: the first init call sets it, later init calls are
 * ignored, and get returns null until init has run.
 */
package com.uzmap.pkg.uzcore;

import android.content.Context;

/**
 * The engine's hold on the application: set up by EntranceActivity when the engine starts.
 */
public final class AppRuntime {

    private static AppRuntime instance;

    private final Context context;

    private AppRuntime(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // The application context is kept, not the caller's, so no activity stays referenced
            // by this holder.
            instance = new AppRuntime(context.getApplicationContext());
        }
    }

    public static synchronized AppRuntime get() {
        return instance;
    }

    public Context getContext() {
        return context;
    }
}
