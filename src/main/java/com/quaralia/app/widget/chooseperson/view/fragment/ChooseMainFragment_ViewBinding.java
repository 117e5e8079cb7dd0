/*
 * Finds the nine entry, list and header views by id in the given root and assigns them to the
 * fragment's fields. Clearing the bindings nulls every field and the target, so the fragment holds
 * no view references afterwards.
 */
package com.quaralia.app.widget.chooseperson.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaralia.app.R;

public class ChooseMainFragment_ViewBinding implements Unbinder {
    private ChooseMainFragment target;

    /**
     * Each lookup throws at construction when the id is missing or the view has the wrong type,
     * with the field name in the message.
     */
    @UiThread
    public ChooseMainFragment_ViewBinding(ChooseMainFragment target, View source) {
        this.target = target;
        target.chooseGroupLl = Utils.findRequiredViewAsType(source, R.id.ll_choose_group, "field 'chooseGroupLl'", LinearLayout.class);
        target.imGroupLl = Utils.findRequiredViewAsType(source, R.id.ll_choose_person_ql, "field 'imGroupLl'", LinearLayout.class);
        target.organizationLl = Utils.findRequiredViewAsType(source, R.id.ll_choose_person_zzjg, "field 'organizationLl'", LinearLayout.class);
        target.myOuLl = Utils.findRequiredViewAsType(source, R.id.ll_choose_person_wdbm, "field 'myOuLl'", LinearLayout.class);
        target.myGroupLl = Utils.findRequiredViewAsType(source, R.id.ll_choose_person_zdyfz, "field 'myGroupLl'", LinearLayout.class);
        target.publicGroupLl = Utils.findRequiredViewAsType(source, R.id.ll_choose_person_ggfz, "field 'publicGroupLl'", LinearLayout.class);
        target.recentlyRv = Utils.findRequiredViewAsType(source, R.id.choose_person_rv, "field 'recentlyRv'", RecyclerView.class);
        target.cyllrLl = Utils.findRequiredViewAsType(source, R.id.choose_person_cylxr_ll, "field 'cyllrLl'", LinearLayout.class);
        target.cyllrTv = Utils.findRequiredViewAsType(source, R.id.choose_person_cylxr_tv, "field 'cyllrTv'", TextView.class);
    }

    /**
     * target is nulled first, so a second unbind finds null and throws IllegalStateException
     * instead of clearing twice.
     */
    @Override
    @CallSuper
    public void unbind() {
        ChooseMainFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.chooseGroupLl = null;
        target.imGroupLl = null;
        target.organizationLl = null;
        target.myOuLl = null;
        target.myGroupLl = null;
        target.publicGroupLl = null;
        target.recentlyRv = null;
        target.cyllrLl = null;
        target.cyllrTv = null;
    }
}
