/*
 * Connects ChatImageListFragment's loadstatus and list fields to the views with matching ids under
 * a root view, and clears them on unbind. The fragment creates a binding each time it returns its
 * view and unbinds it in onDestroyView.
 */
package com.zallavo.im.ui.chatfile;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;
import com.zallavo.view.LoadStatusView;

public class ChatImageListFragment_ViewBinding implements Unbinder {
    private ChatImageListFragment target;

    @UiThread
    public ChatImageListFragment_ViewBinding(ChatImageListFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or the view has a different
        // type.
        target.loadstatus = Utils.findRequiredViewAsType(source, R.id.loadstatus, "field 'loadstatus'", LoadStatusView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChatImageListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes a second unbind throw instead of silently repeating.
        this.target = null;

        target.loadstatus = null;
        target.list = null;
    }
}
