/*
 * Draws a watermark behind a RecyclerView's items and makes it move with scrolling. On the first
 * draw it adds a scroll listener that keeps a running total of vertical scroll. Each draw then
 * shifts the drawable's bounds up by that total.
 */
package com.zallavo.im.presenter.watermark;

import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;

import com.zallavo.view.drawable.WatermarkDrawable;

/**
 * 列表水印
 */
public class WatermarkDecoration extends RecyclerView.ItemDecoration {

    private WatermarkDrawable watermark;

    private RecyclerView.OnScrollListener scrollListener;
    /**
     * The sum of every dy since the listener was added, so it starts from wherever the list was
     * then.
     */
    private int scrollY;

    public WatermarkDecoration(WatermarkDrawable watermarkDrawable) {
        this.watermark = watermarkDrawable;
    }

    /**
     * Overridden as empty, so nothing is drawn above the items.
     */
    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Only the first call adds a listener; after that scrollListener is set and the call does
        // nothing.
        attachScrollListener(parent);

        // Shifting the top by -scrollY moves the mark with the content; after scrolling down
        // 120px, the top sits at -120.
        watermark.setBounds(0, -scrollY, parent.getMeasuredWidth(), parent.getMeasuredHeight());
        watermark.draw(c);
    }

    private void attachScrollListener(RecyclerView recyclerView) {
        if(scrollListener == null) {
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    // dy is positive when scrolling down, so the total grows and the watermark
                    // moves up.
                    WatermarkDecoration.this.scrollY += dy;
                    setScrollY(WatermarkDecoration.this.scrollY);
                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        }
    }

    public void setScrollY(int scrollY){
        this.scrollY = scrollY;
    }
}
