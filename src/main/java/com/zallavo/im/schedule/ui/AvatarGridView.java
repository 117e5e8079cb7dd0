/*
 * Horizontal strip of avatars laid out as a single-row grid. The span count is the most columns
 * allowed. setUids shrinks the grid to the list size when there are fewer ids, and drops ids past
 * that limit before handing the list to AvatarAdapter. A SpacingItemDecoration puts a fixed left
 * gap before every cell.
 */
package com.zallavo.im.schedule.ui;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.Iterator;
import java.util.List;

public class AvatarGridView extends RecyclerView {

    private int spanCount;
    /**
     * Left gap per cell in pixels; stays 0 when built from XML.
     */
    private int space;
    private GridLayoutManager layoutManager;
    private AvatarAdapter adapter;

    public AvatarGridView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // From XML the span count is the layout's spanCount attribute, 1 when it is absent.
        spanCount = LayoutManager.getProperties(context, attrs, 0, 0).spanCount;
        init();
    }

    private void init() {
        layoutManager = new GridLayoutManager(getContext(), spanCount);
        setLayoutManager(layoutManager);
        adapter = new AvatarAdapter();
        addItemDecoration(new SpacingItemDecoration(space));
        setAdapter(adapter);
    }

    /**
     * spanCount must be at least 1, because GridLayoutManager rejects smaller values.
     */
    public AvatarGridView(Context context, int spanCount, int space) {
        super(context);
        this.spanCount = spanCount;
        this.space = space;
        init();
    }

    /**
     * Trims the caller's own list, so the caller sees it shortened after the call. Example with
     * spanCount 4: two ids give span 2 and both stay; six ids give span 4, and the fifth and sixth
     * are removed.
     */
    public void setUids(List<Long> uids) {

        // A null or empty list resets the full span count, and null then passes through to
        // setNewData unchanged.
        if (uids == null || uids.isEmpty()) {
            layoutManager.setSpanCount(spanCount);
        } else {
            if (uids.size() < spanCount) {
                layoutManager.setSpanCount(uids.size());
            } else {
                layoutManager.setSpanCount(spanCount);
            }
            // Past spanCount, each element is removed once the iterator has returned it
            int i = 0;
            for (Iterator<Long> iterator = uids.iterator(); iterator.hasNext(); ) {
                iterator.next();
                if (i >= spanCount) {
                    iterator.remove();
                }
                i++;
            }

        }

        adapter.setNewData(uids);
    }

    class SpacingItemDecoration extends ItemDecoration {
        private int space;

        public SpacingItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, State state) {
            // Only the left edge is offset, so the first cell is also indented and the last cell
            // has no trailing gap.
            outRect.left = space;
        }
    }

}
