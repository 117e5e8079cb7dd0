/*
 * Binds the fragment's RecyclerView and sidebar from the inflated view by id.
 * findRequiredViewAsType throws if either is missing or has the wrong type. unbind() clears both
 * fields and the target, so a second call throws IllegalStateException.
 */
package com.zallavo.im.ui.contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;
import com.zallavo.view.sidebar.EasyRecyclerViewSidebar;

public class ContactListFragment_ViewBinding implements Unbinder {
    private ContactListFragment target;

    @UiThread
    public ContactListFragment_ViewBinding(ContactListFragment target, View source) {
        this.target = target;

        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.sideBar = Utils.findRequiredViewAsType(source, R.id.side_bar, "field 'sideBar'", EasyRecyclerViewSidebar.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        ContactListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.list = null;
        target.sideBar = null;
    }
}
