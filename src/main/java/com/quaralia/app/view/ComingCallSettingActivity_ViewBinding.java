/*
 * Binds ComingCallSettingActivity's switch and sync-time label by id. It routes clicks on the
 * tb_btn and rl_syn_org views to clickSwtich and synOrg through debouncing listeners. The
 * one-argument constructor binds against the window's decor view, so the content view must already
 * be set. unbind may run only once: it nulls the activity's two fields, detaches both listeners
 * and drops the kept views.
 */
package com.quaralia.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaralia.app.R;
import com.quaralia.ui.widget.SwitchButton;

public class ComingCallSettingActivity_ViewBinding implements Unbinder {
    private ComingCallSettingActivity target;

    private View viewTbBtn;
    private View viewRlSynOrg;

    @UiThread
    public ComingCallSettingActivity_ViewBinding(ComingCallSettingActivity target) {
        // Uses the whole window as the search root, so every id below must be present somewhere in
        // the activity's content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ComingCallSettingActivity_ViewBinding(final ComingCallSettingActivity target, View source) {
        this.target = target;

        View view;
        // Each field lookup throws if the id is missing or the view is not of the named class.
        target.tbOpenFile = Utils.findRequiredViewAsType(source, R.id.tb, "field 'tbOpenFile'", SwitchButton.class);
        target.tvSynTime = Utils.findRequiredViewAsType(source, R.id.tv_syn_time, "field 'tvSynTime'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tb_btn, "method 'clickSwtich'");
        this.viewTbBtn = view;
        // The debouncing listener ignores clicks until it re-enables itself on the next
        // main-thread pass, so a quick double tap calls clickSwtich once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.clickSwtich();
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_syn_org, "method 'synOrg'");
        this.viewRlSynOrg = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.synOrg();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ComingCallSettingActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.tbOpenFile = null;
            target.tvSynTime = null;
            // Detaching the listeners stops the views from calling into the activity after unbind.
            this.viewTbBtn.setOnClickListener(null);
            this.viewTbBtn = null;
            this.viewRlSynOrg.setOnClickListener(null);
            this.viewRlSynOrg = null;
        }
    }
}
