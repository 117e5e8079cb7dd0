/*
 * Fills CollectActivity's list and refresh-layout fields with the views that have the ids
 * list_collect and refresh_layout, looked up in the given view, which defaults to the window's
 * decor view. findRequiredViewAsType reports the named field when a view is missing or has the
 * wrong type. unbind clears both fields again.
 */
package com.zallavo.im.ui.setting.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;

public class CollectActivity_ViewBinding implements Unbinder {
    private CollectActivity target;

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectActivity_ViewBinding(CollectActivity target, View source) {
        this.target = target;

        target.listCollect = Utils.findRequiredViewAsType(source, R.id.list_collect, "field 'listCollect'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectActivity target = this.target;
        // unbind can run once per binding; target is cleared below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listCollect = null;
        target.refreshLayout = null;
    }
}
