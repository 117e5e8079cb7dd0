/*
 * Fills CollectionDetailActivity's list field with the RecyclerView whose id is
 * list_collection_detail, looked up in the given view, which defaults to the window's decor view.
 * A missing view or a wrong type is reported with the field's name. unbind clears the field and
 * throws if the binding was already cleared.
 */
package com.zallavo.im.ui.setting.collect;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;

public class CollectionDetailActivity_ViewBinding implements Unbinder {
    private CollectionDetailActivity target;

    @UiThread
    public CollectionDetailActivity_ViewBinding(CollectionDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public CollectionDetailActivity_ViewBinding(CollectionDetailActivity target, View source) {
        this.target = target;

        target.listCollectionDetail = Utils.findRequiredViewAsType(source, R.id.list_collection_detail, "field 'listCollectionDetail'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CollectionDetailActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listCollectionDetail = null;
    }
}
