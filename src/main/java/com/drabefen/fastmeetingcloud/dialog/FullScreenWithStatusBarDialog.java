package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

/**
 * Base of the dialogs that cover the whole screen like a page. In portrait the status bar stays
 * visible above the page; otherwise the page takes the full screen.
 */
public abstract class FullScreenWithStatusBarDialog extends BaseDialog {

    public FullScreenWithStatusBarDialog(Context context, boolean showStatusBar) {
        this(context, showStatusBar ? R.style.dialog_screen_with_status_bar_color_accent_white_style
                : R.style.fsmeeting_full_screen_dialog);
    }

    public FullScreenWithStatusBarDialog(Context context, int themeResId) {
        super(context, themeResId);
        Window window = getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
