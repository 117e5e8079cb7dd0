/*
 * Binds the fragment's root LinearLayout on top of the base chooser bindings. The constructor lets
 * the base bind first, then looks up ll_root. unbind may run only once: it clears the target,
 * nulls root, and then lets the base unbind its own views.
 */
package com.quaralia.app.widget.sendto;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.internal.Utils;

import com.quaralia.app.R;
import com.quaralia.app.widget.chooseperson.view.fragment.ChooseMainFragment_ViewBinding;

public class SendToMainFragment_ViewBinding extends ChooseMainFragment_ViewBinding
{
    private SendToMainFragment target;

    @UiThread
    public SendToMainFragment_ViewBinding(SendToMainFragment target, View source)
    {
        super(target, source);
        this.target = target;

        // findRequiredViewAsType throws if source has no ll_root view or if that view is not a
        // LinearLayout.
        target.root = Utils.findRequiredViewAsType(source, R.id.ll_root, "field 'root'", LinearLayout.class);
    }

    @Override
    public void unbind()
    {
        SendToMainFragment target = this.target;
        if (target == null)
        {
            // A second unbind fails here because the target reference is cleared on the first
            // call.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.root = null;

        super.unbind();
    }
}
