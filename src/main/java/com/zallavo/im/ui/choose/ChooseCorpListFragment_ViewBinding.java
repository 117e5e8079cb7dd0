/*
 * Finds the corp page's icon and level bar by id in source and assigns them to the fragment,
 * failing if either is missing or has another type. unbind clears both fields.
 */
package com.zallavo.im.ui.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;
import com.zallavo.view.CorpSelectView;

public class ChooseCorpListFragment_ViewBinding implements Unbinder {
    private ChooseCorpListFragment target;

    @UiThread
    public ChooseCorpListFragment_ViewBinding(ChooseCorpListFragment target, View source) {
        this.target = target;

        target.corpIcon = Utils.findRequiredViewAsType(source, R.id.corp_icon, "field 'corpIcon'", ImageView.class);
        target.selectCorp = Utils.findRequiredViewAsType(source, R.id.select_corp, "field 'selectCorp'", CorpSelectView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseCorpListFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the fragment no longer holds the icon or the level bar.
        target.corpIcon = null;
        target.selectCorp = null;
    }
}
