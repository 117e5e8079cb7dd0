package com.zallavo.im.ui.chat;

import android.content.Context;
import android.widget.ProgressBar;

import com.zallavo.R;

/**
 * Shown by LinkPreviewHelper while a preview request is in flight; created once and then reused.
 */
public class LoadingPopup extends com.zyyoona7.lib.b {

    private ProgressBar progressBar;

    public LoadingPopup(Context context) {
        super(context);
        ih(false);
        ii(true);
        ij(true);
        un(R.layout.pop_state_view);
        aUu();
        progressBar = (ProgressBar) getView(R.id.progressBar);
    }

}
