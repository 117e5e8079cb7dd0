/*
 * Wires the ll_computer view in a ChatDeviceFragment's layout to the fragment's clickComputer
 * method through a debouncing click listener. It keeps that view so unbind can detach it. unbind
 * may run only once; a second call finds target already null and throws.
 */
package com.quaralia.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaralia.app.R;

public class ChatDeviceFragment_ViewBinding implements Unbinder {
    private ChatDeviceFragment target;

    private View viewLlComputer;

    @UiThread
    public ChatDeviceFragment_ViewBinding(final ChatDeviceFragment fragment, View source) {
        this.target = fragment;

        View view;
        view = Utils.findRequiredView(source, R.id.ll_computer, "method 'clickComputer'");
        this.viewLlComputer = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                fragment.clickComputer();
            }
        });
    }


    @Override
    @CallSuper
    public void unbind() {
        ChatDeviceFragment target = this.target;
        if(target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            // Clearing the listener removes the view's last path back to the fragment, so a late
            // click after unbind cannot reach clickComputer.
            this.viewLlComputer.setOnClickListener(null);
            this.viewLlComputer = null;
        }
    }
}
