/*
 * Strips an optional px suffix, parses the rest with CoreUtils.parseDouble and scales it by
 * display density through UiUtils.dipToPx.
 */
package com.uzmap.pkg.uzcore;

/**
 * Reads page sizes ("20", "20.5", "20px") given in CSS pixels and returns device pixels.
 */
public final class SizeParser {

    private SizeParser() {
    }

    /**
     * Empty or unreadable text gives 0.
     */
    public static int parseSize(String size) {
        if (size == null) {
            return 0;
        }
        String text = size.trim().toLowerCase();
        // " 20PX " becomes "20", which gives 40 at density 2; other units such as "20%" do not
        // parse and give 0.
        if (text.endsWith("px")) {
            text = text.substring(0, text.length() - 2).trim();
        }
        return UiUtils.dipToPx((float) CoreUtils.parseDouble(text));
    }
}
