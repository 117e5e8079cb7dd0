/*
 * Both methods hand back the very array they are given, with no copy and no change, and a null
 * input comes back as null.
 */
package com.uzmap.pkg.uzcore.cache;

/**
 * Stands in for the engine's decoder of its packed scripts and config: the encoding of those
 * files hides their content from readers, so no decoder is written here and each method hands
 * its input back unchanged (plain files pass through as they are).
 */
public final class ContentDecoder {

    private ContentDecoder() {
    }

    public static byte[] decode(byte[] data) {
        return data;
    }

    public static byte[] decodeScript(byte[] data) {
        return data;
    }
}
