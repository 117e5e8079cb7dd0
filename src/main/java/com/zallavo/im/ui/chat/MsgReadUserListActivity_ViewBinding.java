/*
 * Butter Knife binding that fills the activity's viewPager and tabLayout fields from its view tree
 * and clears them again on unbind.
 */
package com.zallavo.im.ui.chat;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;

public class MsgReadUserListActivity_ViewBinding implements Unbinder {
    private MsgReadUserListActivity activity;

    @UiThread
    public MsgReadUserListActivity_ViewBinding(MsgReadUserListActivity activity) {
        // When no view is given, the activity's decor view is searched.
        this(activity, activity.getWindow().getDecorView());
    }

    @UiThread
    public MsgReadUserListActivity_ViewBinding(MsgReadUserListActivity activity, View view) {
        this.activity = activity;
        // Throws when the id is missing or the view has another type.
        activity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        activity.tabLayout = Utils.findRequiredViewAsType(view, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgReadUserListActivity activity = this.activity;
        // A second call to unbind throws instead of silently doing nothing.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.activity = null;

        activity.viewPager = null;
        activity.tabLayout = null;
    }
}
