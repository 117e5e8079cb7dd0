/*
 * One process-wide scale value, read by getScale and getFontScale alike and replaced by setScale.
 */
package com.zallavo.view.util;

/**
 * The user's text scale for the IM screens. The "Fit" views multiply their text size by it when
 * they are built; 1 is the normal size.
 */
public class ScaleUtil {

    /**
     * Starts at 1; there is no range check, so any value set is used as given.
     */
    private static float scale = 1f;

    public static float getScale() {
        return scale;
    }

    public static void setScale(float newScale) {
        scale = newScale;
    }

    public static float getFontScale() {
        return scale;
    }
}
