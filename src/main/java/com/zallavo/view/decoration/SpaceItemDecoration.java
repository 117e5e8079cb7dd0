/*
 * Gives every item equal left, right and bottom space, and adds top space only above the item at
 * layout position 0, so consecutive items are separated by a single space rather than two.
 */
package com.zallavo.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private int space;
    public SpaceItemDecoration(int space) {
        this.space=space;
    }
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left=space;
        outRect.right=space;
        outRect.bottom=space;
        // 只有第一个item有顶部间距
        if (parent.getChildLayoutPosition(view) == 0)
        {
            outRect.top = space;
        } else
        {
            outRect.top = 0;
        }
    }
}
