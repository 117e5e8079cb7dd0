/*
 * Returns the opening of a script that makes sure window.api exists and starts a quoted
 * api.appName assignment, left open for the name.
 */
package com.uzmap.pkg.uzcore.cache.script;

/**
 * Opens the script that names the app in the page's api object; JsBridgeScript puts the app name
 * and then SuffixScript after it.
 */
public final class PrefixScript {

    private PrefixScript() {
    }

    public static String get() {
        return "window.api=window.api||{};api.appName=\"";
    }
}
