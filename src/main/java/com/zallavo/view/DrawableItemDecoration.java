/*
 * Reserves room after each item in getItemOffsets and paints the drawable into that room in
 * onDraw; both use the same intrinsic size, so the divider lands in the gap the layout left. The
 * orientation is compared only with LinearLayoutManager.VERTICAL, and any other value is drawn as
 * horizontal. A drawable that could not be loaded gives zero offsets and no drawing.
 */
package com.zallavo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Draws a drawable resource after every item of a list, across it for a VERTICAL list and
 * beside it for a HORIZONTAL one (LinearLayoutManager orientations). The drawable's intrinsic
 * height (or width) is the divider's thickness.
 */
public class DrawableItemDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int orientation;
    /**
     * Reused for each child's bounds, so onDraw allocates nothing per child.
     */
    private final Rect bounds = new Rect();

    public DrawableItemDecoration(Context context, int orientation, int drawableRes) {
        this.divider = ContextCompat.getDrawable(context, drawableRes);
        this.orientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (parent.getLayoutManager() == null || divider == null) {
            return;
        }
        int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            // These bounds include the item offsets and margins, so their bottom (or right) edge
            // is the far side of the gap reserved by getItemOffsets.
            parent.getDecoratedBoundsWithMargins(child, bounds);
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Adding the child's translation makes the divider follow an item while it moves:
                // bottom 200 with translationY -30.4 rounds to 170, so the divider is drawn from
                // 170 minus its height to 170.
                int bottom = bounds.bottom + Math.round(child.getTranslationY());
                // Spans the list's width inside its padding, not the child's own width.
                divider.setBounds(parent.getPaddingLeft(), bottom - divider.getIntrinsicHeight(),
                        parent.getWidth() - parent.getPaddingRight(), bottom);
            } else {
                int right = bounds.right + Math.round(child.getTranslationX());
                divider.setBounds(right - divider.getIntrinsicWidth(), parent.getPaddingTop(),
                        right, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            outRect.set(0, 0, 0, 0);
        } else if (orientation == LinearLayoutManager.VERTICAL) {
            // The last item gets the gap too, so a divider is drawn after it as well.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }
}
