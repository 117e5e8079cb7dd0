/*
 * Binds and releases the three views of ChoosePersonFragment. The constructor looks up each id in
 * the given root view and requires it to exist with the stated type; unbind clears the fields
 * again.
 */
package com.quaralia.app.widget.chooseperson.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.app.R;

public class ChoosePersonFragment_ViewBinding implements Unbinder {
    private ChoosePersonFragment target;

    @UiThread
    public ChoosePersonFragment_ViewBinding(ChoosePersonFragment target, View source) {
        this.target = target;

        target.orientationRv = Utils.findRequiredViewAsType(source, R.id.rv_parentou, "field 'orientationRv'", RecyclerView.class);
        target.verticalRv = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'verticalRv'", RecyclerView.class);
        target.flStatus = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'flStatus'", FrameLayout.class);
    }

    /**
     * Can succeed only once per binding: a second call throws because the target reference has
     * already been cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChoosePersonFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.orientationRv = null;
        target.verticalRv = null;
        target.flStatus = null;
    }
}
