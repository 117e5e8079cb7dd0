/*
 * Returns the closing quote and semicolon of the appName assignment.
 */
package com.uzmap.pkg.uzcore.cache.script;

/**
 * Closes the script that PrefixScript opens.
 */
public final class SuffixScript {

    private SuffixScript() {
    }

    public static String get() {
        return "\";";
    }
}
