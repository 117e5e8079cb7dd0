/*
 * Fills ChatGroupFragment's three view fields (refresh layout, expandable list and status frame)
 * by id from the source view, checking each view's class. unbind nulls those fields once and
 * throws if called again. After unbind, any fragment code touching these fields sees null.
 */
package com.quaralia.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.app.R;

public class ChatGroupFragment_ViewBinding implements Unbinder {
    private ChatGroupFragment target;

    @UiThread
    public ChatGroupFragment_ViewBinding(final ChatGroupFragment fragment, View source) {
        this.target = fragment;

        // Each lookup throws if the id is absent or the view has another class, so the layout must
        // contain all three views with these types.
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.elv = Utils.findRequiredViewAsType(source, R.id.elv, "field 'elv'", ExpandableListView.class);
        target.flStatus = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'flStatus'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatGroupFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.swipeRefreshLayout = null;
            target.elv = null;
            target.flStatus = null;
        }
    }
}
