/*
 * Two static fields that stay null until a process starter assigns them; a reader that runs
 * earlier sees null.
 */
package com.zallavo.libs.utils;

import android.app.Application;
import android.content.Context;

/**
 * Process-wide application context for the utilities, set once by whoever starts the process
 * (UIManager, KKClient, KKService).
 */
public class AppContext {
    public static Context context;
    public static Application application;
}
