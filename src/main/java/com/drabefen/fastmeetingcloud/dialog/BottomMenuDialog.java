package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;

/**
 * Base of the menus that slide up from the bottom of the screen (call, share, camera menus); they
 * close on an outside touch.
 */
public abstract class BottomMenuDialog extends BaseDialog {

    public BottomMenuDialog(Context context) {
        super(context, R.style.fsmeeting_bottom_menu_dialog);
        setCanceledOnTouchOutside(true);
    }
}
