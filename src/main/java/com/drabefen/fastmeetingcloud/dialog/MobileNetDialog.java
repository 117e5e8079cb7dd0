/*
 * Warns that the device is on a mobile network. Continue only closes the dialog. Exit closes it
 * and posts a BaseDto of type 213 on the default EventBus, which other subscribers handle. The "no
 * tip" checkbox state is never read here: the caller attaches its own listener through
 * setNoTipCheckBoxChangedListener. The views are built in the constructor, so that setter works
 * right after construction.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;
import com.drabefen.log.Logger;

import org.greenrobot.eventbus.EventBus;

/**
 * 移动网络对话框
 */

public class MobileNetDialog extends BaseDialog implements View.OnClickListener {

    CheckBox noTipCheckBox;

    TextView continueTextView;
    TextView exitTextView;

    public MobileNetDialog(Context context) {
        super(context);
        setContentView(R.layout.fsmeeting_dialog_mobile_net);
        // findView must run before initListener, which sets click listeners on the text views it
        // fills.
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        noTipCheckBox = (CheckBox) findViewById(R.id.no_tip_radiobutton);
        continueTextView = (TextView) findViewById(R.id.continue_textview);
        exitTextView = (TextView) findViewById(R.id.exit_textview);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {
        continueTextView.setOnClickListener(this);
        exitTextView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.continue_textview:
                dismiss();
                break;
            case R.id.exit_textview:
                dismiss();
                // The dialog is closed before the event is posted, so subscribers react after it
                // is gone.
                EventBus.getDefault().post(new BaseDto(213));
                break;
            default:
                break;
        }
    }

    public void setNoTipCheckBoxChangedListener(CompoundButton.OnCheckedChangeListener listener) {
        // Listener calls come straight from the checkbox; passing null removes any listener set
        // before.
        noTipCheckBox.setOnCheckedChangeListener(listener);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        Logger.info("MobileNetDialog", "DetachedFromWindow called ");
    }
}
