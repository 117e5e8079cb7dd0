/*
 * A TextView that dims to 60% alpha on press and ignores clicks that follow within 500 ms. It
 * wraps the caller's listener behind its own onClick, which disables clicking, schedules
 * re-enabling and then forwards the click.
 */
package com.quaralia.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class NbTextView extends AppCompatTextView implements View.OnClickListener {
    private OnClickListener listener;


    public NbTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // While clicking is disabled the text keeps full opacity, so a locked-out tap gives no
        // pressed feedback.
        if (!isClickable()) {
            setAlpha(1.0f);
        } else {
            int action = event.getActionMasked();

            if (action == MotionEvent.ACTION_DOWN) {
                setAlpha(0.6f);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                setAlpha(1.0f);
            }
        }

        return super.onTouchEvent(event);
    }


    /**
     * 已废弃，直接调用setOnClickListener，点击后会自动屏蔽短时间内的重复点击
     */
    @Deprecated
    public void setSaveClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // The framework is given this view as listener; the caller's l is held in the field and
        // invoked from onClick.
        super.setOnClickListener(this);
        this.listener = l;
    }


    @Override
    public void onClick(View v) {
        // Clicks that arrive before the posted runnable runs are not performed, because the view
        // is not clickable.
        setClickable(false);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                setClickable(true);
            }
        }, 500);

        if (listener != null) {
            listener.onClick(v);
        }
    }
}
