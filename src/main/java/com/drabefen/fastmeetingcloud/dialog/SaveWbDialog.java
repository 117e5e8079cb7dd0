/*
 * Asks whether to save the whiteboard, using the wrap-height standard layout. Cancel only
 * dismisses, while confirm dismisses and posts a BaseDto with code 213 on the default EventBus for
 * its subscriber to act on.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;

import org.greenrobot.eventbus.EventBus;

public class SaveWbDialog extends StandardDialog {

    public SaveWbDialog(Context context) {
        super(context, DialogLayout.WRAP_HEIGHT);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setMsgText(R.string.save_wb_or_not);
        setCancelButtonText(R.string.cancel);
        setOkButtonText(R.string.sure);
    }

    @Override
    protected void initListener() {
        super.initListener();
        setButtonClickListener(new IButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                dismiss();
            }

            @Override
            public void onRightButtonClick(View v) {
                // Dismiss runs before the post, so the dialog is closed before subscribers see the
                // event.
                dismiss();
                EventBus.getDefault().post(new BaseDto(213));
            }
        });
    }
}
