/*
 * Turns a text size constant into a font size, using a backup constant when the first is null.
 */
package com.zallavo.im.ui.workportal.util;

public class TextSizeUtils {

    public static float getFontSize(TextSizeType basic, TextSizeType backup) {
        float size;
        if (basic == null) {
            size = sizeOf(backup);
        } else {
            size = sizeOf(basic);
        }
        return size;
    }

    /**
     * Small is 14, medium 15 and big 17; null also gives 14, so getFontSize(null, null) returns
     * 14.
     */
    private static float sizeOf(TextSizeType textSizeType) {
        if (textSizeType == null) {
            return 14;
        }
        switch (textSizeType) {
            case small:
                return 14;
            case medium:
                return 15;
            case big:
                return 17;
            default:
                return 14;
        }
    }
}
