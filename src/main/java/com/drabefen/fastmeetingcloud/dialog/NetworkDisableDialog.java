/*
 * Reuses StandardDialog to show a no-network message with an exit button and a check-network
 * button. One button handler opens the system Settings screen and then posts a BaseDto of type
 * 213. The other closes the dialog and posts the same event.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.log.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 无网络后弹出的对话框
 */

public class NetworkDisableDialog extends StandardDialog {
    private static final String TAG = "NetworkDisDialog";

    public NetworkDisableDialog(Context context) {
        super(context, DialogLayout.WRAP_HEIGHT);
    }

    @Override
    protected void initViews() {
        super.initViews();
        setMsgText(R.string.nonet_title);
        setOkButtonText(R.string.exit);
        setCancelButtonText(R.string.nonet_check);
    }

    @Override
    protected void initListener() {
        super.initListener();
        setButtonClickListener(new IButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                try {
                    Intent intent = new Intent(Settings.ACTION_SETTINGS);
                    // The Activity is started from the application context, not an Activity, so
                    // FLAG_ACTIVITY_NEW_TASK is needed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    HstApplication.getContext().startActivity(intent);
                    // This post sits after startActivity inside the try, so if opening Settings
                    // throws, no event is posted.
                    EventBus.getDefault().post(new BaseDto(213));
                } catch (Exception e) {
                    // A failure is only logged; the dialog still closes on the next line.
                    Logger.info2(TAG, "", e);
                }
                dismiss();
            }

            @Override
            public void onRightButtonClick(View view) {
                // Closes first, then posts the same type-213 event as the settings path.
                dismiss();
                EventBus.getDefault().post(new BaseDto(213));
            }
        });
    }
}
