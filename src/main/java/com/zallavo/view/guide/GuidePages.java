/*
 * An immutable list of image resource ids, built only through fromResIds.
 */
package com.zallavo.view.guide;

/**
 * The pictures of a guide, in the order they are shown.
 */
public class GuidePages {
    private final int[] imageResIds;

    private GuidePages(int[] imageResIds) {
        this.imageResIds = imageResIds;
    }

    public static GuidePages fromResIds(int[] imageResIds) {
        // The array is copied, so later edits to the caller's array do not change the pages.
        return new GuidePages(imageResIds.clone());
    }

    public int getCount() {
        return imageResIds.length;
    }

    public int getImageResId(int position) {
        // position must be within 0 to getCount() - 1, or the array access throws.
        return imageResIds[position];
    }
}
