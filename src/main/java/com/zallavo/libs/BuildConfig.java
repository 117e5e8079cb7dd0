package com.zallavo.libs;

/**
 * Build constants of the libs module. K is the seed from which LogWriter builds the key
 * that masks its log files; the module's own build value is not in the tree, so this build uses
 * its own.
 */
public final class BuildConfig {
    public static final boolean isDebug = false;
    public static final int[] K = {0x4b, 0x4c, 0x4f, 0x47, 0x53, 0x45, 0x45, 0x44};
}
