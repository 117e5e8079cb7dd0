/*
 * Small read-only 3×3 grid that mirrors a pattern. setIndicator marks the cells a pattern passes
 * through, and onDraw paints marked cells as filled circles and the rest as outlines. Only which
 * cells were visited is kept, not their order, so no connecting lines are drawn.
 */
package com.quaralia.ui.component.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * 创建手势时在上方显示第一次画出的图案（3×3 小点，经过的点为实心）
 */
public class LockPatternIndicator extends View {

    private static final int COLOR_NORMAL = 0xFFC8C8C8;
    private static final int COLOR_SELECTED = 0xFF3C80E6;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final boolean[][] selected = new boolean[3][3];

    public LockPatternIndicator(Context context) {
        this(context, null);
    }

    public LockPatternIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultIndicator() {
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                selected[i][j] = false;
            }
        }
        invalidate();
    }

    public void setIndicator(List<LockPatternView.Cell> pattern) {
        // Clearing first keeps cells from an earlier pattern from staying marked.
        setDefaultIndicator();
        for (LockPatternView.Cell cell : pattern) {
            selected[cell.getRow()][cell.getColumn()] = true;
        }
        invalidate();
    }

    public boolean isSelected(int row, int column) {
        return selected[row][column];
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The grid is a square on the shorter side, centred in the view; e.g. a 300×150 view gives
        // 50-pixel cells starting 75 pixels from the left and 0 from the top.
        float size = Math.min(getWidth(), getHeight()) / 3f;
        // Skips drawing before layout, while the view still has zero size.
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size * 3) / 2;
        float top = (getHeight() - size * 3) / 2;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = selected[row][column];
                paint.setColor(on ? COLOR_SELECTED : COLOR_NORMAL);
                paint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
                paint.setStrokeWidth(size * 0.08f);
                canvas.drawCircle(left + size * column + size / 2, top + size * row + size / 2, size * 0.3f, paint);
            }
        }
    }
}
