/*
 * A black, clickable layer that consumes every touch so nothing beneath it receives one; dismiss
 * notifies its listener once.
 */
package com.uzmap.pkg.uzcore.external.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class TouchBlocker extends FrameLayout {

    private OnDismissListener listener;

    public interface OnDismissListener {
        void onDismiss();
    }

    public TouchBlocker(Context context, Object obj) {
        super(context);
        setBackgroundColor(0xff000000);
        setClickable(true);
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.listener = listener;
    }

    public void dismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
        // Clearing the listener after the call makes a second dismiss do nothing.
        this.listener = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }

}
