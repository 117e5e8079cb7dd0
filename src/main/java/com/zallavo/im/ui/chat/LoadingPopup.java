/*
 * Non-focusable popup built from the pop_state_view layout; it holds a progress bar and closes on
 * outside touches.
 */
package com.zallavo.im.ui.chat;

import android.content.Context;
import android.widget.ProgressBar;

import com.zallavo.R;

public class LoadingPopup extends com.zyyoona7.lib.EasyPopup {

    private ProgressBar progressBar;

    public LoadingPopup(Context context) {
        super(context);
        setFocusable(false);
        setOutsideTouchable(true);
        setFocusAndOutsideEnable(true);
        setContentView(R.layout.pop_state_view);
        createPopup();
        progressBar = (ProgressBar) getView(R.id.progressBar);
    }

}
