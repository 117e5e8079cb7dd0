/*
 * Holds the charset name of served responses as a shared constant.
 */
package com.uzmap.pkg.uzcore.cache;

/**
 * Defaults of the responses that the engine serves to its pages.
 */
public final class ResourceDefaults {

    public static final String encoding = "utf-8";

    private ResourceDefaults() {
    }
}
