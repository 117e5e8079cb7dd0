/*
 * Connects the activity's flContainer field to the view with id fl_container, searched in the
 * window's decor view or in a given root. unbind clears the field, and a second call throws
 * IllegalStateException.
 */
package com.quaralia.app.widget.chooseperson.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.app.R;

public class ChoosePersonActivity_ViewBinding implements Unbinder {
    private ChoosePersonActivity target;

    @UiThread
    public ChoosePersonActivity_ViewBinding(ChoosePersonActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChoosePersonActivity_ViewBinding(ChoosePersonActivity target, View source) {
        this.target = target;

        // ButterKnife throws if the id is absent or the view is not a FrameLayout, so the layout
        // must define it.
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChoosePersonActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.flContainer = null;
    }
}
