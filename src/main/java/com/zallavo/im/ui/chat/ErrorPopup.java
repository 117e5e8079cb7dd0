/*
 * Non-focusable error popup built from the pop_state_err_view layout, with a right-fade animation,
 * that closes on outside touches.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;
import android.widget.TextView;

import com.zallavo.R;

public class ErrorPopup extends com.zyyoona7.lib.EasyPopup {
    private TextView errorText;

    public ErrorPopup(Context context) {
        super(context);
        setFocusable(false);
        setOutsideTouchable(true);
        setFocusAndOutsideEnable(true);
        setContentView(R.layout.pop_state_err_view);
        setAnimationStyle(R.style.AnimationPopRightFade);
        // The layout and animation are set before createPopup() builds the window, and the text
        // view is looked up only after that call.
        createPopup();
        errorText = (TextView) getView(R.id.tv_err);

    }


}
