/*
 * Draws a centered horizontal row of ImageView dots, one for each page. initDots rebuilds the row
 * and resets the selection to 0. setCurrentSelection moves the selection. Both end in refresh,
 * which re-applies a drawable to every dot. Set the two drawables before calling initDots, because
 * refresh reads them at that moment.
 */
package com.zallavo.view.indicator;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * A row of dots under a pager, one per page; the current page's dot uses the selected drawable.
 */
public class DotIndicator extends LinearLayout {

    private Drawable dotNormal;
    private Drawable dotSelected;
    private int selection;

    public DotIndicator(Context context) {
        this(context, null);
    }

    public DotIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    public void setDotNormal(Drawable dotNormal) {
        this.dotNormal = dotNormal;
    }

    public void setDotSelected(Drawable dotSelected) {
        this.dotSelected = dotSelected;
    }

    /** Shows count dots (none for a single page), the first one selected. */
    public void initDots(Context context, int count) {
        // Removing the old dots first lets initDots be called again whenever the page count
        // changes. Resetting the selection keeps it from pointing past the end of the new row.
        removeAllViews();
        selection = 0;
        if (count <= 1) {
            return;
        }
        // Three density-independent pixels on each side, so neighbouring dots sit 6dp apart; at
        // density 2.0 that is 6px per side.
        int margin = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView dot = new ImageView(context);
            LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            addView(dot, params);
        }
        // Without this the new dots would stay blank until the next setCurrentSelection.
        refresh();
    }

    public void setCurrentSelection(int position) {
        selection = position;
        refresh();
    }

    private void refresh() {
        for (int i = 0; i < getChildCount(); i++) {
            // A position outside 0 to count-1 matches no dot, so every dot gets the normal
            // drawable.
            Drawable drawable = i == selection ? dotSelected : dotNormal;
            // Each dot gets its own copy, so one drawable's state doesn't follow another's.
            ((ImageView) getChildAt(i)).setImageDrawable(drawable == null ? null
                    : drawable.getConstantState() == null ? drawable : drawable.getConstantState().newDrawable());
        }
    }
}
