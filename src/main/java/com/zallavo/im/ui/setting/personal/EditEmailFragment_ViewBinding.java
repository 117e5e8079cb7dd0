/*
 * Connects EditEmailFragment to its layout by finding the input field and the helper text view and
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

public class EditEmailFragment_ViewBinding implements Unbinder {
    private EditEmailFragment target;

    @UiThread
    public EditEmailFragment_ViewBinding(EditEmailFragment target, View source) {
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent or the view is not of the
        // given class.
        target.cetInput = Utils.findRequiredViewAsType(source, R.id.cet_input, "field 'cetInput'", ClearEditText.class);
        target.editBelowText = Utils.findRequiredViewAsType(source, R.id.edit_below_text, "field 'editBelowText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EditEmailFragment target = this.target;
        // The first unbind clears target, so a repeat call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.cetInput = null;
        target.editBelowText = null;
    }
}
