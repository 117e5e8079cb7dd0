/*
 * Method names, kept as strings, that reflection looks up on WebView and on its provider factory;
 * the private constructor stops instantiation.
 */
package com.uzmap.pkg.uzcore.reflect;

/**
 * Names of the platform WebView methods that the engine calls by reflection.
 */
public final class WebViewMethods {

    /** Static WebView method that returns the WebView provider factory. */
    public static final String providerGetter = "getFactory";

    /** Provider method that turns web content debugging on or off. */
    public static final String debugSetter = "setWebContentsDebuggingEnabled";

    private WebViewMethods() {
    }
}
