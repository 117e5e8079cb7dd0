/*
 * Contract for launching a native screen class from a context with a title and the caller's
 * parameter text.
 */
package com.zallavo.im.ui.jsapi;

import android.content.Context;

/**
 * Opens a native screen for a web page's "open native" call: the screen class registered under
 * the page's key, its title and the page's parameter text.
 */
public interface JsApiLaunchListener {
    void launcher(Context context, Class c, String title, String param);
}
