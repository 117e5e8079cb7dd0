/*
 * Finds ChooseActivity's views by id, assigns them to its fields and wires two click handlers,
 * then clears them all in unbind. The constructor looks up each view in source, which is the
 * window's decor view by default, and fails if a view is missing or has the wrong type. The two
 * clickable views are kept so that unbind can detach their listeners. unbind may run only once: a
 * second call throws because target is already null.
 */
package com.zallavo.im.ui.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavo.R;

public class ChooseActivity_ViewBinding implements Unbinder {
    private ChooseActivity target;
    /**
     * Kept only so that unbind can remove the click listener; the same holds for chooseSizeView.
     */
    private View chooseResultView;
    private View chooseSizeView;

    @UiThread
    public ChooseActivity_ViewBinding(ChooseActivity target) {
        // Searching the decor view lets the ids sit anywhere in the activity's window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseActivity_ViewBinding(final ChooseActivity target, View source) {
        this.target = target;

        View view;
        target.fragmentContent = Utils.findRequiredViewAsType(source, R.id.fragment_content, "field 'fragmentContent'", FrameLayout.class);
        target.resultBar = Utils.findRequiredViewAsType(source, R.id.result_bar, "field 'resultBar'", RelativeLayout.class);
        target.chooseResultList = Utils.findRequiredViewAsType(source, R.id.choose_result_list, "field 'chooseResultList'", RecyclerView.class);
        target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", FrameLayout.class);
        // This one view is both the tvChooseResult field and the target of showChooseResultList,
        // so it is found once and then cast to the field's type.
        view = Utils.findRequiredView(source, R.id.tv_choose_result, "field 'tvChooseResult' and method 'showChooseResultList'");
        target.tvChooseResult = Utils.castView(view, R.id.tv_choose_result, "field 'tvChooseResult'", TextView.class);
        chooseResultView = view;
        // The debouncing listener ignores a click that follows another one before the main thread
        // has moved on, so a double tap calls the method only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.showChooseResultList();
            }
        });
        view = Utils.findRequiredView(source, R.id.choose_size, "field 'chooseSize' and method 'submitChooseItems'");
        target.chooseSize = Utils.castView(view, R.id.choose_size, "field 'chooseSize'", TextView.class);
        chooseSizeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.submitChooseItems();
            }
        });

    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseActivity target = this.target;
        // A null target marks a binding that was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After unbind the activity no longer holds any of these views.
        target.fragmentContent = null;
        target.resultBar = null;
        target.chooseResultList = null;
        target.searchContent = null;
        target.tvChooseResult = null;
        target.chooseSize = null;

        // Removing the listeners drops their references to target, which the anonymous classes
        // captured.
        chooseResultView.setOnClickListener(null);
        chooseResultView = null;
        chooseSizeView.setOnClickListener(null);
        chooseSizeView = null;
    }
}
