/*
 * Draws a round record button with a gray outer disc, a white inner disc and a green progress arc,
 * and turns touches into tap, record-start and record-end events for a GestureListener. Holding a
 * press for 200 ms lets a delayed Handler message fire, which grows the outer ring and reports
 * onRecordStart; lifting earlier counts as a tap. The owner calls setMax once and setProgress
 * repeatedly. The ready flag keeps the end-of-record reset from running twice.
 */
package com.quaralia.ui.component.media;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RecordedButton extends View {

    private float outerRadius;//最外层圆的半径
    private int strokeWidth;//圆环的宽度
    private int progressColor;//进度条颜色
    private int backgroundColor;//整个圆环的背景色
    private RectF arcRect; //进度条矩形区域
    private Paint progressPaint;//描绘圆环的画笔
    private Paint backgroundPaint;//描绘背景的画笔
    private float innerRadius;//内圆的半径
    private GestureListener gestureListener;
    /**
     * Holds the degrees of the progress arc; setProgress sets it and resetProgress clears it.
     */
    private float sweepAngle;

    /**
     * Stays -1 until the first measure; onMeasure sets it once from the measured width, and later
     * size changes are not picked up.
     */
    private int viewSize = -1;//该view的大小, 正圆区域的边长
    /**
     * Resting outer diameter as a fraction of viewSize. While recording, the ring grows by 1 -
     * scaleRatio to fill the view.
     */
    private float scaleRatio = 0.7f;
    /**
     * Used both as the hold time that separates a tap from a recording and as the length of the
     * ring animations, in ms.
     */
    private int pressDuration = 200;
    private float downX, downY;

    private int max;

    /**
     * True from a record start until its reset. resetProgress clears it, so a later ACTION_UP does
     * not report onRecordEnd again.
     */
    private boolean ready = true;

    public RecordedButton(Context context) {
        super(context);
        init();
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RecordedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        strokeWidth = 5;
        backgroundColor = Color.parseColor("#C7C7C7");
        progressColor = Color.parseColor("#42d662");

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setColor(progressColor);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStyle(Paint.Style.STROKE);
    }

    public void setOnGestureListener(GestureListener listener) {
        this.gestureListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // If the finger stays down for 200 ms, the delayed message fires and recording
                // starts.
                myHandler.sendEmptyMessageDelayed(0, pressDuration);
                downX = event.getX();
                downY = event.getY();
            }
            break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                float upX = event.getX();
                float upY = event.getY();
                // A pending message means the press was shorter than pressDuration. The message is
                // cancelled, and a tap is reported only if the finger moved less than strokeWidth
                // (5 px) on each axis.
                if (myHandler.hasMessages(0)) {
                    myHandler.removeMessages(0);
                    if (Math.abs(upX - downX) < strokeWidth
                            && Math.abs(upY - downY) < strokeWidth && gestureListener != null) {
                        gestureListener.onClick();
                    }
                } else if (gestureListener != null && ready) {
                    gestureListener.onRecordEnd();
                    resetProgress();
                }
            }
            break;
        }
        // Returning true keeps the view receiving the rest of the gesture after ACTION_DOWN.
        return true;
    }

    /**
     * Created on the thread that builds the view, so handleMessage and onRecordStart run on the UI
     * thread.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (gestureListener != null) {
                animateRings(0f, 1f - scaleRatio);
                gestureListener.onRecordStart();
                ready = true;
            }
        }
    };

    public void resetProgress() {
        if (ready) {
            ready = false;
            animateRings(1f - scaleRatio, 0f);
            sweepAngle = 0;
            invalidate();
        }
    }

    /**
     * Animates the extra scale from startFloat to endFloat. With viewSize 200, the outer radius
     * goes from 200 * 0.7 / 2 = 70 to 200 * 1.0 / 2 = 100, while the inner radius stays at 200 *
     * 0.7 / 2.5 = 56.
     */
    private void animateRings(float startFloat, float endFloat) {
        ValueAnimator animPress = ValueAnimator.ofFloat(startFloat, endFloat).setDuration(pressDuration);
        animPress.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float percent = (float) animation.getAnimatedValue();
                outerRadius = viewSize * (scaleRatio + percent) / 2.0f;
                innerRadius = viewSize * (scaleRatio - 0) / 2.5f;
                invalidate();
            }
        });
        animPress.start();
    }

    public void setMax(int max) {
        this.max = max;
    }

    /**
     * Progress is divided by max, so max must be positive first. Half of max gives p = 0.5 and a
     * 185 degree arc; every call with p at or above 1 reports onRecordEnd.
     */
    public void setProgress(float progress) {
        float p = progress / max;
        sweepAngle = 370 * p;
        invalidate();
        if (p >= 1f && gestureListener != null) {
            gestureListener.onRecordEnd();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (viewSize == -1) {
            viewSize = getMeasuredWidth();
            outerRadius = (viewSize * scaleRatio) / 2.0f;
            innerRadius = (viewSize * scaleRatio) / 2.5f;
            arcRect = new RectF();
            // Insetting by half the stroke (5 / 2 = 2 in integer math) keeps the arc's stroke
            // inside the view.
            arcRect.left = strokeWidth / 2; // 左上角x
            arcRect.top = strokeWidth / 2; // 左上角y
            arcRect.right = viewSize - strokeWidth / 2;// 右下角x
            arcRect.bottom = viewSize - strokeWidth / 2; // 右下角y
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        backgroundPaint.setColor(backgroundColor);
        canvas.drawCircle(viewSize / 2, viewSize / 2, outerRadius, backgroundPaint);

        backgroundPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(viewSize / 2, viewSize / 2, innerRadius, backgroundPaint);

        // A start angle of 270 is twelve o'clock, and a positive sweep draws clockwise.
        canvas.drawArc(arcRect, 270, sweepAngle, false, progressPaint);
    }

    public interface GestureListener {
        void onRecordStart();

        void onRecordCancel();

        void onRecordEnd();

        void onClick();
    }
}
