/*
 * Binds eight views from the contact detail layout into a ContactDetailActivity's fields and
 * routes clicks on the head image and back icon to its click method. Those two clickable views are
 * kept in fields so that unbind can remove their listeners. The one-argument constructor binds
 * against the window's decor view. unbind clears every field and listener and throws if called
 * twice.
 */
package com.quaralia.app.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.quaralia.app.R;
import com.quaralia.ui.widget.DrawableText;
import com.quaralia.ui.widget.FrmFrameLayout;

public class ContactDetailActivity_ViewBinding implements Unbinder {
    /**
     * A null target after unbind marks the bindings as cleared and makes a repeated unbind throw.
     */
    private ContactDetailActivity target;

    private View viewIvHead;

    private View viewIvBack;

    @UiThread
    public ContactDetailActivity_ViewBinding(ContactDetailActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ContactDetailActivity_ViewBinding(final ContactDetailActivity target, View source) {
        this.target = target;

        View view;
        target.llInfocontainer = Utils.findRequiredViewAsType(source, R.id.ll_infocontainer, "field 'llInfocontainer'", LinearLayout.class);
        target.llMenucontainer = Utils.findRequiredViewAsType(source, R.id.ll_menucontainer, "field 'llMenucontainer'", LinearLayout.class);
        // iv_head is both a field and a click source, so it is found once, then cast for the field
        // and given the listener.
        view = Utils.findRequiredView(source, R.id.iv_head, "field 'ivHead' and method 'click'");
        target.ivHead = Utils.castView(view, R.id.iv_head, "field 'ivHead'", ImageView.class);
        viewIvHead = view;
        // Debounced, so a quick double tap does not open the photo pager twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        target.tvHead = Utils.findRequiredViewAsType(source, R.id.tv_head, "field 'tvHead'", TextView.class);
        target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", DrawableText.class);
        target.nbRoot = Utils.findRequiredViewAsType(source, R.id.contact_nbRoot, "field 'nbRoot'", RelativeLayout.class);
        target.llHead = Utils.findRequiredViewAsType(source, R.id.ll_head, "field 'llHead'", LinearLayout.class);
        target.infoWater = Utils.findRequiredViewAsType(source, R.id.infoWater, "field 'infoWater'", FrmFrameLayout.class);
        // iv_back has no field in the activity; only this binding keeps a reference to it, for
        // removing its listener.
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'click'");
        viewIvBack = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ContactDetailActivity target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.llInfocontainer = null;
        target.llMenucontainer = null;
        target.ivHead = null;
        target.tvHead = null;
        target.tvName = null;
        target.nbRoot = null;
        target.llHead = null;
        target.infoWater = null;

        // Removing the listeners drops the captured activity reference from the two views.
        viewIvHead.setOnClickListener(null);
        viewIvHead = null;
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
    }
}
