/*
 * Confirmation prompt before leaving the meeting, built on StandardDialog's medium layout with a
 * cancel button on the left and a red exit button on the right. Cancel only closes the dialog.
 * Exit closes it and posts a BaseDto with code 213 on the default EventBus for subscribers to act
 * on.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;

import org.greenrobot.eventbus.EventBus;

public class ExitMeetingDialog extends StandardDialog {

    public ExitMeetingDialog(Context context) {
        super(context, StandardDialog.DialogLayout.MIDDLE_134_HEIGHT);
    }

    @Override
    protected void initViews() {
        // super runs first so the base views exist before their text and colours are replaced.
        super.initViews();
        setMsgText(R.string.exitMeetingTip);
        setCancelButtonText(R.string.cancel);
        setCancelButtonTextColor(R.color.textColorBlackLight);

        setOkButtonText(R.string.exit);
        setOkButtonTextColor(R.color.textColorRedLight);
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
                dismiss();
                EventBus.getDefault().post(new BaseDto(213));
            }
        });
    }
}
