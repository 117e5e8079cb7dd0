/*
 * Connects EditCustomFragment to its layout by finding the text field and the counter view and
 * storing them in the fragment; unbind nulls both fields.
 */
package com.zallavo.im.ui.setting.personal;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;
import com.zallavo.view.ClearEditText;

public class EditCustomFragment_ViewBinding implements Unbinder {
    private EditCustomFragment target;

    @UiThread
    public EditCustomFragment_ViewBinding(EditCustomFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent or the view is not of the
        // given class.
        target.cetSignture = Utils.findRequiredViewAsType(source, R.id.cet_signture, "field 'cetSignture'", ClearEditText.class);
        target.tvSignEditSize = Utils.findRequiredViewAsType(source, R.id.tv_sign_edit_size, "field 'tvSignEditSize'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditCustomFragment target = this.target;
        // The first unbind clears target, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cetSignture = null;
        target.tvSignEditSize = null;
    }
}
