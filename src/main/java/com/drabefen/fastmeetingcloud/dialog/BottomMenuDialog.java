package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

/**
 * Base of the menus that slide up from the bottom of the screen (call, share, camera, video
 * menus); they close on an outside touch. In portrait a menu spans the screen's width; in
 * landscape it takes the middle half.
 */
public abstract class BottomMenuDialog extends BaseDialog {

    public BottomMenuDialog(Context context) {
        super(context, R.style.fsmeeting_bottom_menu_dialog);
        setCanceledOnTouchOutside(true);
    }

    public void show(boolean isPortrait) {
        updateLayoutByOrientation(isPortrait);
        show();
    }

    public void updateLayoutByOrientation(boolean isPortrait) {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = isPortrait ? WindowManager.LayoutParams.MATCH_PARENT
                : context.getResources().getDisplayMetrics().widthPixels / 2;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setAttributes(params);
    }
}
