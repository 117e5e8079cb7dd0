/*
 * Shows a fixed-size, read-only 3×3 miniature of a pattern. Dots whose indices appear in the given
 * list are drawn in the primary colour, and the others in grey.
 */
package com.zallavo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.zallavo.libs.utils.sys.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class GestureViewerView extends View {
    private static final int POINT_SIZE = DensityUtils.dp2px(12.0F);
    private static final int POINT_GAP = DensityUtils.dp2px(10.0F);
    private List<Integer> coloredIndices = new ArrayList<>(0);
    private Paint dotPaint;

    public GestureViewerView(Context context) {
        super(context);
    }

    public GestureViewerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Keeps the list reference. While the view is GONE, no redraw is requested, and the list is
     * used at the next draw.
     */
    public void setColored(List<Integer> coloredIndices) {
        this.coloredIndices = coloredIndices;
        if (getVisibility() == View.GONE) return;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dotPaint == null) {
            dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            dotPaint.setColor(getResources().getColor(R.color.lineGray));
        }
        // Example at density 3: a 36 px dot and a 30 px gap put the centres at 18, 84 and 150 on
        // each axis. A null list draws every dot grey.
        int startX = POINT_SIZE / 2;
        int startY = POINT_SIZE / 2;
        for (int i = 0; i < 9; i++) {
            // 每行三个点，换行时回到行首
            if (i % 3 == 0 && i != 0) {
                startX = POINT_SIZE / 2;
                startY += POINT_GAP + POINT_SIZE;
            }
            if (coloredIndices != null) {
                if (coloredIndices.contains(i)) {
                    dotPaint.setColor(getResources().getColor(R.color.colorPrimary));
                } else {
                    dotPaint.setColor(getResources().getColor(R.color.lineGray));
                }
            } else {
                dotPaint.setColor(getResources().getColor(R.color.lineGray));
            }
            canvas.drawCircle(startX, startY, POINT_SIZE / 2, dotPaint);
            startX = startX + POINT_GAP + POINT_SIZE;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Ignores the parent's constraints: three dots plus two gaps in each direction.
        int size = POINT_SIZE * 3 + POINT_GAP * 2;
        this.setMeasuredDimension(size, size);
    }
}
