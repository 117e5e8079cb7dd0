/*
 * Logout confirmation shown on StandardDialog's large full-width layout. Tapping the right button
 * switches the dialog into a waiting state: both buttons are hidden, outside touch and the back
 * key are ignored, and the message changes before the base click handling runs.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;

import com.drabefen.fastmeetingcloud.R;

/**
 * 退出登录界面的提示界面.
 *
 */
public class ExitRoomListDialog extends StandardDialog {

    private boolean isCanceling = false;

    public ExitRoomListDialog(Context context) {
        super(context, DialogLayout.LARGE_151_HEIGHT_MATCH_PARENT_WIDTH);
    }

    @Override
    protected void initViews() {
        super.initViews();
        msgTextView.setText(R.string.exitLoginTip);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_button) {
            // The state is set before super.onClick so that onBackPressed is already blocked while
            // the base handles the click.
            isCanceling = true;
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
            setCanceledOnTouchOutside(false);
            msgTextView.setText(R.string.quit_room_list_tips);
        }
        super.onClick(v);
    }

    @Override
    public void onBackPressed() {
        if (!isCanceling) {
            super.onBackPressed();
        }
    }
}
