/*
 * Binds and clears the two view fields of a ChooseResultAdapter.ItemViewHolder under ButterKnife's
 * Unbinder contract. The constructor finds the avatar and name views in the source view and stores
 * them in the holder. unbind nulls both fields and the stored target.
 */
package com.zallavo.im.adapters.choose;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zallavo.R;
import com.zallavo.view.avatar.AvatarImageView;

public class ChooseResultAdapter$ItemViewHolder_ViewBinding implements Unbinder {
    private ChooseResultAdapter.ItemViewHolder target;

    @UiThread
    public ChooseResultAdapter$ItemViewHolder_ViewBinding(ChooseResultAdapter.ItemViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another class; the
        // quoted text names the field in that error.
        target.userIcon = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'userIcon'", AvatarImageView.class);
        target.nameView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'nameView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseResultAdapter.ItemViewHolder target = this.target;
        // Because target is cleared on the first call, a second unbind throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userIcon = null;
        target.nameView = null;
    }
}
