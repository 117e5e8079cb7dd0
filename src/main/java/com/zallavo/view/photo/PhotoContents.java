/*
 * An adapter-driven grid. setAdapter registers fillCells as the adapter's observer and runs it
 * once. fillCells makes one ImageView for each item, reusing the child at each index when the
 * adapter returns it, binds it, and trims any extra children. onMeasure sizes the cells from the
 * given width, maxWidth and the single-picture caps. onLayout places each cell in a grid of
 * columns() columns. getContentViewsDrawableRects returns the cells' screen rectangles in position
 * order.
 */
package com.zallavo.view.photo;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zallavo.view.photo.adapter.BaseGridAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The pictures of a post: one picture alone at its own size (within maxSingleWidth and
 * maxSingleHeight), four in two rows of two, any other count in rows of three.
 */
public class PhotoContents extends ViewGroup {

    public interface OnItemClickListener {
        void onItemClick(ImageView cell, int position);
    }

    private BaseGridAdapter adapter;
    private OnItemClickListener itemClickListener;
    private int maxWidth;
    private int maxSingleWidth;
    private int maxSingleHeight;
    private final int spacing;

    public PhotoContents(Context context) {
        this(context, null);
    }

    public PhotoContents(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 4dp gap between cells and between rows; at density 3.0 that is 12px.
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
    }

    public void setAdapter(BaseGridAdapter adapter) {
        this.adapter = adapter;
        adapter.setDataObserver(new Runnable() {
            @Override
            public void run() {
                fillCells();
            }
        });
        fillCells();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        requestLayout();
    }

    public void setMaxSingleWidth(int maxSingleWidth) {
        this.maxSingleWidth = maxSingleWidth;
        requestLayout();
    }

    public void setMaxSingleHeight(int maxSingleHeight) {
        this.maxSingleHeight = maxSingleHeight;
        requestLayout();
    }

    /** Where each picture is on the screen, in cell order. */
    public List<Rect> getContentViewsDrawableRects() {
        List<Rect> rects = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            Rect rect = new Rect();
            getChildAt(i).getGlobalVisibleRect(rect);
            rects.add(rect);
        }
        return rects;
    }

    private void fillCells() {
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            // The child at index i is offered to the adapter for reuse; if the adapter returns it,
            // the view stays where it is.
            ImageView cached = i < getChildCount() ? (ImageView) getChildAt(i) : null;
            final ImageView cell = adapter.onCreateView(cached, this, i);
            if (cell != cached) {
                if (cached != null) {
                    // A different view replaces the cached one at the same index, so a child's
                    // index always equals its adapter position.
                    removeViewAt(i);
                }
                // addViewInLayout does not request a layout for each cell; a single requestLayout
                // follows after the loop.
                addViewInLayout(cell, i, cellParams(), true);
            }
            final int position = i;
            // The listener is set on every fill, so the captured position matches the current
            // index; clicks are ignored while the grid is disabled.
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null && isEnabled()) {
                        itemClickListener.onItemClick(cell, position);
                    }
                }
            });
            adapter.onBindView(i, cell);
        }
        if (getChildCount() > count) {
            // When there are fewer items than before, the surplus children from index count onward
            // are removed.
            removeViewsInLayout(count, getChildCount() - count);
        }
        requestLayout();
        invalidate();
    }

    /**
     * A new cell's size until the next measure sizes it: a third of the width known so far (the
     * adapter binds the cell at the size its layout params give).
     */
    private LayoutParams cellParams() {
        // Before the first measure, maxWidth stands in for the width. Example: maxWidth 900 and
        // spacing 12 give (900-24)/3 = 292. With no width known, default params are used.
        int cell = ((getMeasuredWidth() > 0 ? getMeasuredWidth() : maxWidth) - 2 * spacing) / 3;
        return cell > 0 ? new LayoutParams(cell, cell) : generateDefaultLayoutParams();
    }

    private int columns() {
        // Four pictures use two columns so they form a 2×2 square instead of a row of three plus
        // one.
        return getChildCount() == 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // maxWidth caps the width and also stands in when the parent gives a size of 0.
        if (maxWidth > 0 && (width == 0 || width > maxWidth)) {
            width = maxWidth;
        }
        int count = getChildCount();
        if (count == 0) {
            setMeasuredDimension(0, 0);
            return;
        }
        // This path needs both caps set; otherwise a single picture is measured as an ordinary
        // grid cell.
        if (count == 1 && maxSingleWidth > 0 && maxSingleHeight > 0) {
            int w = Math.min(maxSingleWidth, width);
            measureCell(getChildAt(0), w, maxSingleHeight);
            setMeasuredDimension(w, maxSingleHeight);
            return;
        }
        // The cell side is always a third of the width, even with two columns, so four pictures
        // fill about two-thirds of the width.
        int cell = (width - 2 * spacing) / 3;
        for (int i = 0; i < count; i++) {
            measureCell(getChildAt(i), cell, cell);
        }
        // Ceiling division: 5 pictures in 3 columns give 2 rows, and 4 pictures in 2 columns give
        // 2 rows.
        int rows = (count + columns() - 1) / columns();
        // Only the columns actually used count. Example: 2 pictures with cell 292 and spacing 12
        // give 2*304-12 = 596 wide and 292 tall.
        int usedWidth = Math.min(count, columns()) * (cell + spacing) - spacing;
        setMeasuredDimension(usedWidth, rows * (cell + spacing) - spacing);
    }

    private void measureCell(View child, int w, int h) {
        LayoutParams lp = child.getLayoutParams();
        // Writing the size into the params keeps them in step with the measured size, replacing
        // the guess from cellParams.
        lp.width = w;
        lp.height = h;
        child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int columns = columns();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // The column and row come from the index, and the offsets come from each child's
            // measured size plus the spacing.
            int left = (i % columns) * (child.getMeasuredWidth() + spacing);
            int top = (i / columns) * (child.getMeasuredHeight() + spacing);
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
        }
    }
}
