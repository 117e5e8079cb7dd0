/*
 * Measures the popup content without limits and combines its height with the anchor's position on
 * screen.
 */
package com.zallavo.view.util;

import android.view.View;

/**
 * Where to show a popup next to an anchor view, in screen coordinates.
 */
public class PopupOffsetUtil {

    /**
     * Returns {x, y}: x is the anchor's horizontal centre; y is the top edge a popup of the
     * content's measured height needs to sit right above the anchor (above = true) or the
     * anchor's bottom edge (above = false).
     */
    public static int[] computePopupOffset(View anchor, View contentView, boolean above) {
        int[] location = new int[2];
        anchor.getLocationOnScreen(location);
        // UNSPECIFIED in both directions gives the content's natural size; the content must be
        // measured here before getMeasuredHeight is read.
        contentView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int x = location[0] + anchor.getWidth() / 2;
        // E.g. anchor top at 500, anchor height 40, content 120 tall: y is 380 above the anchor or
        // 540 below it.
        int y = above ? location[1] - contentView.getMeasuredHeight() : location[1] + anchor.getHeight();
        return new int[]{x, y};
    }
}
