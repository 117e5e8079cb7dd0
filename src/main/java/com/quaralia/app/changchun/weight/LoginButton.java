/*
 * Turns a login button into a spinner while a login runs, and back again. login() records the
 * current width, swaps the word for the ProgressView and runs animatorShrink, whose fraction goes
 * from 1 to 0. reset() stops the spinner, cancels any shrink still running and runs animatorBack
 * from 0 to 1. Both animators share one listener that sets the layout width between the height and
 * the recorded width, so the shrunken button is a square as wide as it is tall.
 */
package com.quaralia.app.changchun.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quaralia.app.R;

/**
 * Login button: login() hides the word and shrinks the button to a spinning circle; reset()
 * stops the spinner and grows it back (getAnimatorBack) to its width with the word showing.
 */
public class LoginButton extends FrameLayout {

    private final TextView textView;
    private final ProgressView progressBar;
    private ValueAnimator animatorBack;
    private ValueAnimator animatorShrink;
    /**
     * Width in pixels taken at the last login(). It is zero until then, and setWidth does nothing
     * while it is zero, so reset() before any login leaves the size alone.
     */
    private int fullWidth;

    public LoginButton(Context context) {
        this(context, null);
    }

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.drawable.app_login_button_bg);
        textView = new TextView(context);
        textView.setText(R.string.app_login_button);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(17);
        addView(textView, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        progressBar = new ProgressView(context);
        progressBar.setVisibility(View.GONE);
        // 28 dp in pixels; at density 2 the spinner is 56 px square.
        int size = (int) (28 * getResources().getDisplayMetrics().density);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        ValueAnimator.AnimatorUpdateListener widthUpdater = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // The width is the height plus that fraction of the gap. With a 600 px width, a
                // 120 px height and fraction 0.5, that is 120 + 480 * 0.5 = 360 px.
                setWidth(getHeight() + (int) ((fullWidth - getHeight()) * (float) animation.getAnimatedValue()));
            }
        };
        animatorBack = ValueAnimator.ofFloat(0f, 1f);
        animatorBack.setDuration(300);
        animatorBack.addUpdateListener(widthUpdater);
        animatorShrink = ValueAnimator.ofFloat(1f, 0f);
        animatorShrink.setDuration(300);
        animatorShrink.addUpdateListener(widthUpdater);
        // Starts disabled and half transparent until a caller enables it.
        setEndable(false);
    }

    private void setWidth(int width) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        // The resize is skipped when the view has no layout params yet, or before any login().
        if (lp != null && fullWidth > 0) {
            lp.width = width;
            setLayoutParams(lp);
        }
    }

    public void setEndable(boolean enable) {
        setEnabled(enable);
        setAlpha(enable ? 1f : 0.5f);
    }

    public void login() {
        // Taken before the shrink starts, so animatorBack knows the width to return to.
        fullWidth = getWidth();
        setClickable(false);
        textView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        progressBar.start();
        animatorShrink.start();
    }

    public void reset() {
        progressBar.stop();
        progressBar.setVisibility(View.GONE);
        // Cancelling first keeps a shrink that is still running from resizing the button against
        // the grow-back when reset() comes mid-shrink.
        animatorShrink.cancel();
        animatorBack.start();
        textView.setVisibility(View.VISIBLE);
        setClickable(true);
    }

    public ProgressView getProgressBar() {
        return progressBar;
    }

    public ValueAnimator getAnimatorBack() {
        return animatorBack;
    }

    /**
     * A white arc turning round while the login runs.
     */
    public static class ProgressView extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF oval = new RectF();
        private ValueAnimator rotation;
        private float angle;

        public ProgressView(Context context) {
            super(context);
            paint.setColor(Color.WHITE);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        }

        public void start() {
            // Any running rotation is cancelled first, so calling start() twice leaves one
            // animator, not two.
            stop();
            rotation = ValueAnimator.ofFloat(0f, 360f);
            rotation.setDuration(1000);
            // One full turn a second, repeating until stop(); the linear interpolator keeps the
            // speed even.
            rotation.setRepeatCount(ValueAnimator.INFINITE);
            rotation.setInterpolator(new LinearInterpolator());
            rotation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    angle = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            rotation.start();
        }

        public void stop() {
            if (rotation != null) {
                rotation.cancel();
                rotation = null;
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // Inset by the stroke width so the stroke stays inside the view: at 56 px with a 6 px
            // stroke, the oval runs from 6 to 50.
            float inset = paint.getStrokeWidth();
            oval.set(inset, inset, getWidth() - inset, getHeight() - inset);
            // Three quarters of a circle whose start follows angle, which makes it turn.
            canvas.drawArc(oval, angle, 270, false, paint);
        }
    }
}
