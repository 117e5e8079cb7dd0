/*
 * Connects EditAddressFragment to its layout. The constructor looks up the zone item and the
 * detail field in the inflated view, stores them in the fragment's fields and routes zone clicks
 * to the fragment's onClick. unbind undoes all of this and may be called only once.
 */
package com.zallavo.im.ui.setting.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zallavo.R;
import com.zallavo.view.BaseItemView;
import com.zallavo.view.ClearEditText;

public class EditAddressFragment_ViewBinding implements Unbinder {
    private EditAddressFragment target;

    private View pivAddressZoneView;

    @UiThread
    public EditAddressFragment_ViewBinding(final EditAddressFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws IllegalStateException naming this description if the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.piv_address_zone, "field 'pivAddressZone' and method 'onClick'");
        target.pivAddressZone = Utils.castView(view, R.id.piv_address_zone, "field 'pivAddressZone'", BaseItemView.class);
        // Kept so that unbind can detach the click listener after the fragment's field is cleared.
        pivAddressZoneView = view;
        // The debouncing listener filters out rapid repeat clicks before calling onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
        target.etDetailAddress = Utils.findRequiredViewAsType(source, R.id.et_detail_address, "field 'etDetailAddress'", ClearEditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditAddressFragment target = this.target;
        // A second unbind fails fast because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pivAddressZone = null;
        target.etDetailAddress = null;

        pivAddressZoneView.setOnClickListener(null);
        pivAddressZoneView = null;
    }
}
