/*
 * Offsets grid items so that spacing is shared evenly across columns. Each item's left and right
 * insets come from its column. Top or bottom space is added by row, and whether the outer edges
 * get space depends on includeEdge.
 */
package com.zallavo.view.decoration;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;  // spanCount 代幾列
    private int spacing;    // 每個item間的間距
    private boolean includeEdge;  //是否要將最外層的間距也包含

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }


    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);//現在view
        // Assumes every item takes one span and rows fill in order, so position 4 in a 3-column
        // grid is column 1.
        int column = position % spanCount;//目前在第幾列
        if (includeEdge) {
            // With spanCount 3 and spacing 20, columns get left 20, 14, 7 and right 6, 13, 20,
            // since multiplication runs before integer division. Each gap between columns is then
            // 6+14 or 13+7, that is 20, as are both outer edges.
            outRect.left = spacing - column * spacing / spanCount;// spacging-0 * spacing /3 = 20-0=20
            outRect.right = (column + 1) * spacing / spanCount;// 1+1   * 20 /3 = 2*20/3 = 13
            if (position < spanCount) { // top edge
                outRect.top = spacing;
            }
            outRect.bottom = spacing; // item bottom
        } else {
            // Without edges the same grid gives left 0, 6, 13 and right 14, 7, 0, so the outer
            // edges are flush and the inner gaps are 14+6 and 7+13.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Only rows after the first get top space, which leaves the first row flush with the
            // list's top.
            if (position >= spanCount) {
                outRect.top = spacing; // item top
            }
        }
    }
}
