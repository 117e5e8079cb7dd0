package com.zallavo.netbase;

/**
 * Build settings of the HTTP layer.
 */
public final class BuildConfig {
    /**
     * Whether the core is asked to encrypt its HTTP traffic (passed on at login).
     */
    public static final boolean httpEncrypt = false;
}
