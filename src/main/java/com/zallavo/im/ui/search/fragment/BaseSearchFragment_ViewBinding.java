/*
 * Binds the RecyclerView with id rv_search_result from the inflated root into
 * BaseSearchFragment.rvSearchResult, failing when the view is missing or of another type, and
 * clears the field on unbind.
 */
package com.zallavo.im.ui.search.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;

public class BaseSearchFragment_ViewBinding implements Unbinder {
    private BaseSearchFragment target;

    @UiThread
    public BaseSearchFragment_ViewBinding(BaseSearchFragment target, View source) {
        this.target = target;

        target.rvSearchResult = Utils.findRequiredViewAsType(source, R.id.rv_search_result, "field 'rvSearchResult'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BaseSearchFragment target = this.target;
        // A second unbind throws, because the first one clears the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSearchResult = null;
    }
}
