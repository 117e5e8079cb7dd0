/*
 * Each listener instance keeps its own last-click time, so the one-second gap applies per listener
 * and not across listeners.
 */
package com.drabefen.fastmeetingcloud.callback;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that drops clicks coming within a short time of the last handled one.
 */
public abstract class NoRepeatClickListener implements View.OnClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // A lastClickTime of 0 means no click yet, so the first click always passes; for example,
        // clicks at 5,000 and 5,400 ms drop the second.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onNoRepeatClick(v);
    }

    protected abstract void onNoRepeatClick(View v);
}
