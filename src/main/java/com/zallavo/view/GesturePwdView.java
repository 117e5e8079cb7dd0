/*
 * Takes a pattern on a 3×3 grid of dots. onLayout builds the nine hit circles once from the view's
 * size. While idle, down and move events select any dot under the finger and add its id once to
 * selectedDotIds, in touch order. On lift the list goes to OnGestureFinishListener. A false result
 * shows the pattern in error colours and clears it after 500 ms. A true result keeps the pattern
 * and blocks input until reset(). onDraw picks colours from idle and gestureSucceeded.
 */
package com.zallavo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;

/**
 * 九宫图
 *
 */
public class GesturePwdView extends View {
    /**
     * Dot ids in the order they were touched, with no repeats. drawPath joins them in this order.
     */
    private List<Integer> selectedDotIds = new ArrayList<>();
    /**
     * Rebuilt from selectedDotIds on every draw.
     */
    private Path linePath = new Path();
    private Paint dotPaint, dotFillPaint, linePaint;
    private Dot[] dots;
    /**
     * The last finger position. The value 0,0 also marks that no gesture is in progress.
     */
    private int touchX, touchY;
    /**
     * True while touches are accepted, and false from lift until the pattern is cleared.
     */
    private boolean idle = true;
    private final int normalColor = getResources().getColor(R.color.lineGray);
    private final int errorColor = getResources().getColor(R.color.kkColorError);
    private final int errorFillColor = Color.parseColor("#FFFFEAE6");
    private final int primaryColor = getResources().getColor(R.color.colorPrimary);
    private final int selectedFillColor = Color.parseColor("#FFD7ECFE");
    private OnGestureFinishListener gestureFinishListener;
    private Timer timer;
    /**
     * The result of the last listener call. It keeps its old value when no listener is set.
     */
    private boolean gestureSucceeded;

    public int mode = GestureMode.INITIAL;
    public StringBuffer patternBuffer = new StringBuffer();

    public interface GestureMode {
        int INITIAL = 1001;
        int MODE_2 = 1002;
        int MODE_3 = 1003;
        int MODE_4 = 1004;
        int MODE_5 = 1005;
        int MODE_6 = 1006;
        int MODE_7 = 1007;
        int MODE_8 = 1008;
    }

    public GesturePwdView(Context context) {
        this(context, null);
    }

    public GesturePwdView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GesturePwdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void init() {
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setStrokeWidth(1f);

        dotFillPaint = new Paint();
        dotFillPaint.setAntiAlias(true);
        dotFillPaint.setStyle(Paint.Style.FILL);

        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(10f);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height is forced to 85% of the width, rounded, with the width's measure mode. A
        // width of 1000 gives a height of 850.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * 0.85 + 0.5), mode);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Columns sit at 1.5, 3.5 and 5.5 times xSpace, and rows at 1, 3 and 5 times ySpace. Ids
        // run row by row, so 0 is top-left and 8 is bottom-right. Example: 700×595 gives xSpace
        // 100 and ySpace 99, x centres 150.5, 350.5 and 550.5, y centres 99.5, 297.5 and 495.5,
        // and radius 60. The dots are built only once, at the first layout with a positive size.
        int xSpace = getWidth() / 7;
        int ySpace = getHeight() / 6;
        if (dots == null && xSpace > 0 && ySpace > 0) {
            dots = new Dot[9];
            for (int i = 0; i < 3; i++) {
                for (int j = 0; j < 3; j++) {
                    GesturePwdView.Dot dot = new GesturePwdView.Dot();
                    int id = 3 * i + j;
                    dot.setDotId(id);
                    dot.setCenterX((2 * j + 1.5f) * xSpace + 0.5f);
                    dot.setCenterY((2 * i + 1) * ySpace + 0.5f);
                    dot.setRadius(xSpace * 0.6f);
                    dots[id] = dot;
                }
            }
        }
    }

    /**
     * Needs the dots from onLayout. It is the way back to idle after a gesture the listener
     * accepted.
     */
    public void reset() {
        touchX = 0;
        touchY = 0;
        for (int i = 0; i < 9; i++) {
            dots[i].setSelected(false);
        }
        selectedDotIds.clear();
        linePath.reset();
        idle = true;
        invalidate();
    }

    public void setOnGestureFinishListener(OnGestureFinishListener listener) {
        this.gestureFinishListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While not idle, events are still consumed and redrawn but change nothing.
        if (idle) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                case MotionEvent.ACTION_MOVE:
                    // A zero position marks the first event of a new gesture, so the previous
                    // highlight and path are wiped.
                    if (touchX == 0 && touchY == 0) {
                        for (Dot dot : dots) {
                            dot.setSelected(false);
                        }
                        linePath.reset();
                        invalidate();
                    }
                    touchX = (int) event.getX();
                    touchY = (int) event.getY();
                    // With a radius of 0.6 spacing units and centres 2 units apart, one point can
                    // hit at most one dot. Dots the finger crosses between two sampled events are
                    // never added.
                    for (int i = 0; i < dots.length; i++) {
                        if (dots[i].hitTest((int) event.getX(), (int) event.getY())) {
                            dots[i].setSelected(true);
                            if (!selectedDotIds.contains(dots[i].getDotId())) {
                                selectedDotIds.add(dots[i].getDotId());
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (gestureFinishListener != null) {
                        // The listener gets the live list, which this view clears later.
                        gestureSucceeded = gestureFinishListener.onGestureFinish(selectedDotIds);
                    }
                    touchX = 0;
                    touchY = 0;
                    // Setting idle to false blocks input. The error styling in onDraw depends on
                    // this flag together with a false result.
                    idle = false;
                    if (!gestureSucceeded) {
                        // On failure the error pattern stays visible for 500 ms and is then
                        // cleared, which re-enables input. On success the pattern stays until
                        // reset().
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                for (int i = 0; i < 9; i++) {
                                    dots[i].setSelected(false);
                                }
                                selectedDotIds.clear();
                                linePath.reset();
                                idle = true;
                                invalidate();
                            }
                        }, 500);
                    }
                    break;
                // A cancelled gesture is cleared at once, with no call to the listener.
                case MotionEvent.ACTION_CANCEL:
                    reset();
                    break;
            }
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Assumes onLayout has already built the dots.
        int dotCount = dots.length;
        for (int i = 0; i < dotCount; i++) {
            // Error colours are shown only while input is blocked after a rejected pattern.
            if (!idle && !gestureSucceeded) {
                if (dots[i].isSelected()) {
                    drawDot(dots[i], canvas, errorColor, 5);
                    drawDotFill(dots[i], canvas, errorColor, errorFillColor);
                } else {
                    drawDot(dots[i], canvas, normalColor, 1);
                }
            } else {
                if (dots[i].isSelected()) {
                    drawDot(dots[i], canvas, primaryColor, 5);
                    drawDotFill(dots[i], canvas, primaryColor, selectedFillColor);
                } else {
                    drawDot(dots[i], canvas, normalColor, 1);
                }
            }
        }
        if (!idle && !gestureSucceeded) {
            drawPath(canvas, errorColor);
        } else {
            drawPath(canvas, primaryColor);
        }
    }

    /**
     * A white disk hides the lines under the dot, and then an outline is drawn: 5 px for selected
     * dots, 1 px otherwise.
     */
    private void drawDot(Dot dot, Canvas canvas, int color, int strokeWidth) {
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStrokeWidth(0f);
        canvas.drawCircle(dot.getCenterX(), dot.getCenterY(), dot.getRadius(), dotPaint);

        dotPaint.setColor(color);
        dotPaint.setStrokeWidth(strokeWidth);
        dotPaint.setStyle(Paint.Style.STROKE);
        canvas.drawCircle(dot.getCenterX(), dot.getCenterY(), dot.getRadius(), dotPaint);
    }

    private void drawPath(Canvas canvas, int color) {
        linePath.reset();
        if (selectedDotIds.size() > 0) {
            int selectedDotsLength = selectedDotIds.size();
            for (int i = 0; i < selectedDotsLength; i++) {
                int dotId = selectedDotIds.get(i);
                float centerX = dots[dotId].getCenterX();
                float centerY = dots[dotId].getCenterY();
                if (i == 0) {
                    linePath.moveTo(centerX, centerY);
                } else {
                    linePath.lineTo(centerX, centerY);
                }
            }
            // While the finger is down, the path runs on to the finger. After lift, the final
            // segment ends on the last dot, so no tail is drawn.
            if (idle) {
                linePath.lineTo(touchX, touchY);
            } else {
                linePath.lineTo(dots[selectedDotIds.get(selectedDotIds.size() - 1)].getCenterX(), dots[selectedDotIds.get(selectedDotIds.size() - 1)].getCenterY());
            }
            linePaint.setColor(color);
            canvas.drawPath(linePath, linePaint);
        }
    }

    private void drawDotFill(Dot dot, Canvas canvas, int dotColor, int fillColor) {
        dotFillPaint.setColor(fillColor);
        // A halo at two thirds of the radius, with a solid centre at a quarter of the radius.
        canvas.drawCircle(dot.getCenterX(), dot.getCenterY(), dot.getRadius() / 1.5f, dotFillPaint);
        dotFillPaint.setColor(dotColor);
        canvas.drawCircle(dot.getCenterX(), dot.getCenterY(), dot.getRadius() / 4f, dotFillPaint);
    }

    class Dot {
        private Integer dotId;
        private float centerX;
        private float centerY;
        private float radius;
        private boolean selected;

        public float getCenterX() {
            return centerX;
        }

        public void setCenterX(float centerX) {
            this.centerX = centerX;
        }

        public float getCenterY() {
            return centerY;
        }

        public void setCenterY(float centerY) {
            this.centerY = centerY;
        }

        public void setCenterYInt(int centerY) {
            this.centerY = centerY;
        }

        public float getRadius() {
            return radius;
        }

        public void setRadius(float radius) {
            this.radius = radius;
        }

        public Integer getDotId() {
            return dotId;
        }

        public void setDotId(Integer dotId) {
            this.dotId = dotId;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        /**
         * Strict Euclidean distance, so a point exactly on the edge does not count as a hit.
         */
        public boolean hitTest(int x, int y) {
            return Math.sqrt((x - this.centerX) * (x - this.centerX) + (y - this.centerY) * (y - this.centerY)) < this.radius;
        }
    }

    /**
     * Return true to keep the pattern shown in the primary colour and input blocked until reset().
     * Return false to show it in error colours and clear it after 500 ms.
     */
    public interface OnGestureFinishListener {
        /**
         * @param selectedDotIds 联道id
         * @return 手势是否有效
         */
        boolean onGestureFinish(@org.jetbrains.annotations.NotNull List<Integer> selectedDotIds);
    }
}
