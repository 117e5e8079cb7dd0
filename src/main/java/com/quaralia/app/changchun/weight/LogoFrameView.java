/*
 * Plays an array of drawable ids in an ImageView as a simple animation. start() resets the index,
 * calls onStart at once and posts nextFrame. nextFrame shows one frame and reposts itself every
 * gapTime ms until the frames run out, then calls onEnd. Detaching removes the pending post, so a
 * view taken off screen never reports onEnd.
 */
package com.quaralia.app.changchun.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Logo shown frame by frame: start() shows each image of setBitmapResoursID in turn, gapTime ms
 * apart, and tells the listener when the first frame shows and after the last one.
 */
public class LogoFrameView extends ImageView {

    public interface OnFrameFinishedListener {
        void onStart();

        void onEnd();
    }

    private int[] frames = new int[0];
    private int gapTime = 50;
    private int index;
    private OnFrameFinishedListener listener;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            // The end is reported one gap after the last frame shows. With 3 frames at 50 ms, the
            // frames show at about 0, 50 and 100 ms and onEnd comes at about 150. With no frames,
            // onEnd follows the first post directly.
            if (index < frames.length) {
                setImageResource(frames[index++]);
                postDelayed(this, gapTime);
            } else if (listener != null) {
                listener.onEnd();
            }
        }
    };

    public LogoFrameView(Context context) {
        super(context);
    }

    public LogoFrameView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmapResoursID(int[] ids) {
        frames = ids == null ? new int[0] : ids;
    }

    public void setGapTime(int gapTime) {
        this.gapTime = gapTime;
    }

    public void setOnFrameFinisedListener(OnFrameFinishedListener listener) {
        this.listener = listener;
    }

    public void start() {
        // Clears a run already in progress, so a restart doesn't leave two chains of posts
        // advancing the same index.
        removeCallbacks(nextFrame);
        index = 0;
        if (listener != null) {
            listener.onStart();
        }
        post(nextFrame);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(nextFrame);
        super.onDetachedFromWindow();
    }
}
