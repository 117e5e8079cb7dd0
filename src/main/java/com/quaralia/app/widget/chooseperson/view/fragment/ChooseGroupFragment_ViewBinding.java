/*
 * Finds the list and status views by id in the given root and stores them in the fragment's
 * fields, throwing if either is missing or of the wrong type. unbind clears both fields and the
 * target.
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

public class ChooseGroupFragment_ViewBinding implements Unbinder {
    private ChooseGroupFragment target;

    @UiThread
    public ChooseGroupFragment_ViewBinding(ChooseGroupFragment target, View source) {
        this.target = target;
        target.chooseGroupRv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'chooseGroupRv'", RecyclerView.class);
        target.flStatus = Utils.findRequiredViewAsType(source, R.id.fl_status, "field 'flStatus'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseGroupFragment target = this.target;
        // target is nulled by the first unbind, so a second call is caught here and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.chooseGroupRv = null;
        target.flStatus = null;
    }
}
