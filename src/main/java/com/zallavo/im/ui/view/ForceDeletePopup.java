/*
 * Shows the pop_force_delete_data layout as a full-screen popup on a transparent background, and
 * passes taps on that layout to one caller-supplied listener.
 */
package com.zallavo.im.ui.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.zallavo.R;

public class ForceDeletePopup extends PopupWindow {
    View rootView;

    public ForceDeletePopup(Context context) {
        super(context);

        rootView = View.inflate(context, R.layout.pop_force_delete_data, null);

        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));
        this.setOutsideTouchable(false);
        this.setFocusable(false);
        this.setContentView(rootView);
    }

    /**
     * The listener goes on the inflated root, which fills the popup, so a tap anywhere on it
     * arrives here; a later call replaces the earlier listener.
     */
    public void setViewOnClickListener(View.OnClickListener listener) {
        rootView.setOnClickListener(listener);
    }
}
