/*
 * Uses the same debounce as the plain click listener, but for adapter items; there is one clock
 * per instance, so a click on a different row within the gap is also dropped.
 */
package com.drabefen.fastmeetingcloud.callback;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

/**
 * An item click listener that drops clicks coming within a short time of the last handled one.
 */
public abstract class NoRepeatItemClickListener implements AdapterView.OnItemClickListener {
    private static final long MIN_CLICK_INTERVAL = 1000;
    private long lastClickTime;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // elapsedRealtime is used because it does not jump when the wall clock is changed.
        long now = SystemClock.elapsedRealtime();
        // Dropped clicks do not move lastClickTime, so steady tapping still lets one click through
        // about every second.
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return;
        }
        lastClickTime = now;
        onNoRepeatItemClick(parent, view, position, id);
    }

    public abstract void onNoRepeatItemClick(AdapterView<?> parent, View view, int position, long id);
}
