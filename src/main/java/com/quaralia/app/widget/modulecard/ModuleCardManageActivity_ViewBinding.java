package com.quaralia.app.widget.modulecard;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaralia.app.R;

/**
 * ButterKnife binding for the manage screen. It fills the activity's two RecyclerView fields from
 * a source view and routes clicks on the restore view to recover() through a debouncing listener.
 * unbind clears the fields and the listener, and a second call to unbind throws.
 */
public class ModuleCardManageActivity_ViewBinding implements Unbinder {
    private ModuleCardManageActivity target;

    private View viewTvRecover;

    @UiThread
    public ModuleCardManageActivity_ViewBinding(ModuleCardManageActivity target) {
        // With no source given, the window's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModuleCardManageActivity_ViewBinding(final ModuleCardManageActivity target, View source) {
        this.target = target;

        View view;
        // Throws if a view is missing or has the wrong type. The quoted name appears in that
        // message.
        target.rvFav = Utils.findRequiredViewAsType(source, R.id.rv_fav, "field 'rvFav'", RecyclerView.class);
        target.rvOther = Utils.findRequiredViewAsType(source, R.id.rv_other, "field 'rvOther'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.tv_recover, "method 'recover'");
        viewTvRecover = view;
        // The debouncing listener drops rapid repeat clicks, so recover is not run twice for a
        // double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.recover();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ModuleCardManageActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.rvFav = null;
        target.rvOther = null;

        // Clearing the listener releases the reference it holds to the activity.
        viewTvRecover.setOnClickListener(null);
        viewTvRecover = null;
    }
}
