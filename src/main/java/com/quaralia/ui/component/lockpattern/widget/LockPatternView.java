/*
 * Touch-driven 3×3 pattern input. onTouchEvent turns finger positions into cells through hitCell
 * and addCell, which keep the ordered pattern list and the selected grid in step, and onDraw
 * paints a line through the cell centres plus each cell's ring and dot. A finished pattern goes to
 * the listener on finger-up and stays on screen until the next touch-down or a clearAfterDelay
 * timeout. Both of those reset it and call onPatternCleared, whereas resetPattern alone clears
 * without a callback.
 */
package com.quaralia.ui.component.lockpattern.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 3×3 手势图案输入：手指经过的点依次连成图案，抬起时交给 OnPatternListener.onPatternDetected；
 * 已画出的图案在下一次按下时（或 clearAfterDelay 到时）清除并通知 onPatternCleared
 */
public class LockPatternView extends View {

    public enum DisplayMode {
        /**
         * ERROR only swaps the colour of the line and the visited cells from COLOR_SELECTED to
         * COLOR_ERROR.
         */
        DEFAULT, ERROR
    }

    public interface OnPatternListener {
        void onPatternDetected(List<Cell> pattern);

        void onPatternCleared();
    }

    /**
     * 图案中的一个点；同一位置只有一个实例
     */
    public static final class Cell {
        /**
         * All nine cells are built once in the static block, so cells can be compared with ==.
         */
        private static final Cell[][] CELLS = new Cell[3][3];

        static {
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    CELLS[i][j] = new Cell(i, j);
                }
            }
        }

        private final int row;
        private final int column;

        private Cell(int row, int column) {
            this.row = row;
            this.column = column;
        }

        public static Cell of(int row, int column) {
            // Row and column must be 0..2, or the array access throws
            // ArrayIndexOutOfBoundsException.
            return CELLS[row][column];
        }

        public int getRow() {
            return row;
        }

        public int getColumn() {
            return column;
        }

        @Override
        public String toString() {
            return "(" + row + "," + column + ")";
        }
    }

    private static final int COLOR_NORMAL = 0xFFC8C8C8;
    private static final int COLOR_SELECTED = 0xFF3C80E6;
    private static final int COLOR_ERROR = 0xFFE64340;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * The list keeps the drawing order and the grid answers membership quickly; addCell and
     * resetPattern always change both together.
     */
    private final List<Cell> pattern = new ArrayList<>();
    private final boolean[][] selected = new boolean[3][3];
    private OnPatternListener listener;
    private DisplayMode displayMode = DisplayMode.DEFAULT;
    private boolean tactileFeedbackEnabled = false;
    /**
     * True from a touch-down until its up or cancel; only then do moves add cells and does onDraw
     * extend the line to the finger.
     */
    private boolean patternInProgress = false;
    private float touchX;
    private float touchY;
    /**
     * One shared instance, so removeCallbacks can cancel a pending clear.
     */
    private final Runnable clearRunnable = new Runnable() {
        @Override
        public void run() {
            clearPatternAndNotify();
        }
    };

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setOnPatternListener(OnPatternListener listener) {
        this.listener = listener;
    }

    public void setTactileFeedbackEnabled(boolean enabled) {
        this.tactileFeedbackEnabled = enabled;
    }

    public void setPattern(DisplayMode mode) {
        // resetPattern sets the mode back to DEFAULT, so ERROR must be set after any reset.
        this.displayMode = mode;
        invalidate();
    }

    public DisplayMode getDisplayMode() {
        return displayMode;
    }

    public List<Cell> getPattern() {
        // Read-only view over the live list, so it keeps changing while the user draws.
        return Collections.unmodifiableList(pattern);
    }

    /**
     * 清除图案（不通知）
     */
    public void resetPattern() {
        // Cancels any pending delayed clear, so an old timer cannot wipe a pattern drawn later.
        removeCallbacks(clearRunnable);
        pattern.clear();
        for (int i = 0; i < 3; i++) {
            for (int j = 0; j < 3; j++) {
                selected[i][j] = false;
            }
        }
        displayMode = DisplayMode.DEFAULT;
        invalidate();
    }

    /**
     * 一段时间后清除图案并通知 onPatternCleared
     */
    public void clearAfterDelay(long delayMillis) {
        // A new call replaces an earlier pending one, so only the latest delay counts.
        removeCallbacks(clearRunnable);
        postDelayed(clearRunnable, delayMillis);
    }

    private void clearPatternAndNotify() {
        resetPattern();
        if (listener != null) {
            listener.onPatternCleared();
        }
    }

    private float cellSize() {
        // Cells are square, a third of the smaller padded side; e.g. 600×900 with no padding gives
        // 200-pixel cells.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int column) {
        float size = cellSize();
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size * 3) / 2;
        return left + size * column + size / 2;
    }

    private float centerY(int row) {
        float size = cellSize();
        // The grid is centred along the longer side; in the 600×900 example rows start (900 - 600)
        // / 2 = 150 pixels down.
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size * 3) / 2;
        return top + size * row + size / 2;
    }

    /**
     * 触点所在的点（在点的圆内才算），没有时为null
     */
    private Cell hitCell(float x, float y) {
        // A touch must fall within 0.35 of a cell size from a centre, e.g. 70 pixels for 200-pixel
        // cells, which leaves gaps where no cell is hit.
        float radius = cellSize() * 0.35f;
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                float dx = x - centerX(column);
                float dy = y - centerY(row);
                if (dx * dx + dy * dy <= radius * radius) {
                    return Cell.of(row, column);
                }
            }
        }
        return null;
    }

    private void addCell(Cell cell) {
        // Null (no hit) and already visited cells are ignored, so each cell appears at most once.
        if (cell == null || selected[cell.getRow()][cell.getColumn()]) {
            return;
        }
        if (!pattern.isEmpty()) {
            // 跨过的中间点一并加入，如 (0,0) 到 (0,2) 经过 (0,1)
            Cell last = pattern.get(pattern.size() - 1);
            int dRow = cell.getRow() - last.getRow();
            int dColumn = cell.getColumn() - last.getColumn();
            // Fills in only when both steps are 0 or ±2: (0,0)→(0,2) adds (0,1) and (0,0)→(2,2)
            // adds (1,1), while (0,0)→(1,2) or (0,0)→(2,1) add nothing, because no cell lies
            // exactly between; a middle cell that was already visited is not added again.
            if (Math.abs(dRow) != 1 && Math.abs(dColumn) != 1) {
                int middleRow = last.getRow() + dRow / 2;
                int middleColumn = last.getColumn() + dColumn / 2;
                if ((dRow % 2 == 0) && (dColumn % 2 == 0) && !selected[middleRow][middleColumn]) {
                    selected[middleRow][middleColumn] = true;
                    pattern.add(Cell.of(middleRow, middleColumn));
                }
            }
        }
        selected[cell.getRow()][cell.getColumn()] = true;
        pattern.add(cell);
        // Feedback fires once per call, for the reached cell, and not for a filled-in middle cell.
        if (tactileFeedbackEnabled) {
            performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        touchX = event.getX();
        touchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pattern left over from the previous gesture is cleared with onPatternCleared
                // before the new one starts.
                if (!pattern.isEmpty()) {
                    clearPatternAndNotify();
                }
                patternInProgress = true;
                // Stops scrolling parents from taking the gesture away while the user draws.
                getParent().requestDisallowInterceptTouchEvent(true);
                // A touch-down between cells adds nothing; the pattern then starts at the first
                // cell reached while moving.
                addCell(hitCell(touchX, touchY));
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (patternInProgress) {
                    // Batched historical points are checked as well, so a fast swipe still picks
                    // up a cell it crossed between two events.
                    for (int i = 0; i < event.getHistorySize(); i++) {
                        addCell(hitCell(event.getHistoricalX(i), event.getHistoricalY(i)));
                    }
                    addCell(hitCell(touchX, touchY));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (patternInProgress) {
                    patternInProgress = false;
                    addCell(hitCell(touchX, touchY));
                    invalidate();
                    // The listener gets a copy, unaffected by later resets; an empty pattern is
                    // not reported.
                    if (!pattern.isEmpty() && listener != null) {
                        listener.onPatternDetected(new ArrayList<>(pattern));
                    }
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // Cancel drops the pattern silently, with neither onPatternDetected nor
                // onPatternCleared.
                patternInProgress = false;
                resetPattern();
                return true;
            default:
                return false;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = cellSize();
        if (size <= 0) {
            return;
        }
        int activeColor = displayMode == DisplayMode.ERROR ? COLOR_ERROR : COLOR_SELECTED;
        if (!pattern.isEmpty()) {
            Path path = new Path();
            for (int i = 0; i < pattern.size(); i++) {
                Cell cell = pattern.get(i);
                if (i == 0) {
                    path.moveTo(centerX(cell.getColumn()), centerY(cell.getRow()));
                } else {
                    path.lineTo(centerX(cell.getColumn()), centerY(cell.getRow()));
                }
            }
            if (patternInProgress) {
                // While drawing, the path ends at the finger so the next segment follows the
                // touch.
                path.lineTo(touchX, touchY);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(size * 0.06f);
            paint.setColor(activeColor);
            canvas.drawPath(path, paint);
        }
        // Every cell gets a ring, and visited cells also get a filled dot one third of the ring's
        // radius.
        for (int row = 0; row < 3; row++) {
            for (int column = 0; column < 3; column++) {
                boolean on = selected[row][column];
                paint.setStyle(Paint.Style.STROKE);
                paint.setStrokeWidth(size * 0.02f);
                paint.setColor(on ? activeColor : COLOR_NORMAL);
                canvas.drawCircle(centerX(column), centerY(row), size * 0.3f, paint);
                if (on) {
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(centerX(column), centerY(row), size * 0.1f, paint);
                }
            }
        }
        paint.setColor(Color.TRANSPARENT);
    }
}
