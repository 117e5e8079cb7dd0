/*
 * Draws two overlapping translucent sine waves over the lower part of the view and scrolls them
 * sideways. startWave() runs an endless 3-second animator from 0 to 2π whose value becomes phase.
 * On each frame, onDraw draws the back wave a quarter period ahead of the front one. Detaching
 * cancels the animator.
 */
package com.quaralia.app.changchun.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Two moving sine waves filling the bottom of the view; startWave() sets them going.
 */
public class WaveView extends View {

    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint frontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private ValueAnimator animator;
    private float phase;

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both waves use the same colour; the back one is more transparent (alpha 0x55 against
        // 0x99).
        backPaint.setColor(Color.argb(0x55, 0x3d, 0x8b, 0xf2));
        frontPaint.setColor(Color.argb(0x99, 0x3d, 0x8b, 0xf2));
    }

    public void startWave() {
        // A running animator is kept, so repeated calls don't stack animators. After the cancel on
        // detaching, a new one is made.
        if (animator != null && animator.isRunning()) {
            return;
        }
        animator = ValueAnimator.ofFloat(0f, (float) (2 * Math.PI));
        animator.setDuration(3000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (animator != null) {
            animator.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawWave(canvas, backPaint, phase + (float) Math.PI / 2);
        drawWave(canvas, frontPaint, phase);
    }

    private void drawWave(Canvas canvas, Paint paint, float offset) {
        int w = getWidth();
        int h = getHeight();
        // Nothing is drawn until the view has a size, which also keeps a zero w out of the divisor
        // below.
        if (w == 0 || h == 0) {
            return;
        }
        // With h = 200, the wave swings 25 px either side of 100, so its crest is at 75 and its
        // trough at 125.
        float amplitude = h / 8f;
        float base = h / 2f;
        path.reset();
        path.moveTo(0, h);
        // Sampled every 4 px. One full sine period spans the width, so both ends of the curve sit
        // at the same height.
        for (int x = 0; x <= w; x += 4) {
            path.lineTo(x, (float) (base + amplitude * Math.sin(2 * Math.PI * x / w + offset)));
        }
        // Goes down to the bottom-right corner and closes back to the bottom-left start, so the
        // area under the curve is filled.
        path.lineTo(w, h);
        path.close();
        canvas.drawPath(path, paint);
    }
}
