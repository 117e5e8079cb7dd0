/*
 * Shows a settings panel whose rows open server and call settings screens, a receive-video choice
 * dialog, and subclass-provided device, about and feedback views, logging a UmsAgent event for
 * most taps. Construction inflates the layout, then initData asks the subclass which rows to show,
 * wires click listeners and seeds the dialog from the value XmlUtil returns. updateSettingState
 * rereads ServerManager and XmlUtil to refresh the row texts. The screen-rotate checkbox writes
 * the shared static flags, persists the choice and, when turned on, posts an EventBus event after
 * a short delay.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.CallSettingActivity;
import com.drabefen.fastmeetingcloud.activity.ServerSettingActivity;
import com.drabefen.fastmeetingcloud.dialog.ReceiveDialog;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.PreferenceUtil;
import com.wbtech.ums.UmsAgent;

import org.greenrobot.eventbus.EventBus;

public abstract class SettingLayout extends RelativeLayout implements View.OnClickListener {


    /**
     * Static, so every instance and other classes read the same value; the checkbox listener sets
     * both flags to the same value on every toggle.
     */
    public static boolean screenRotateIsOpen;
    public static boolean lastScreenRotateIsOpen;
    public static final String SCREEN_ROTATE_KEY = "screen_rotate_key";

    public Context context;

    private static final String TAG = "Setting";

    private RelativeLayout rlAbout, rlFeedback;

    private RelativeLayout rlReceiveVideo;
    public RelativeLayout rlSetServer, rlMyDevice, rlMyCallSetting, rlScreenRotate;

    private TextView tvSetServer, tvReceiveVideo;

    private ReceiveDialog receiveVideoTypeDialog;

    /**
     * Starts at 2 but initData overwrites it with the value from XmlUtil before the dialog is
     * first checked.
     */
    private int receiveVideoType = 2;

    private CheckBox screenRotateCheckBox;

    public SettingLayout(Context context) {
        this(context, null);
    }

    /**
     * initView must run before initData, which dereferences the views it finds. The abstract
     * visibility methods are called from here, so subclass overrides run before the subclass's own
     * field initializers.
     */
    public SettingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        initData();
    }

    private void initView() {

        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the inflated children.
        View view = LayoutInflater.from(context).inflate(
                R.layout.fsmeeting_view_setting_layout, this, true);
        rlSetServer = (RelativeLayout) view.findViewById(R.id.rl_set_server);
        rlScreenRotate = (RelativeLayout) view.findViewById(R.id.rl_screen_rotate);
        rlReceiveVideo = (RelativeLayout) view.findViewById(R.id.rl_receive_video);
        rlMyDevice = (RelativeLayout) view.findViewById(R.id.rl_my_device);
        rlMyCallSetting = (RelativeLayout) view.findViewById(R.id.rl_my_call);
        rlAbout = (RelativeLayout) view.findViewById(R.id.rl_about);
        tvSetServer = (TextView) view.findViewById(R.id.tv_set_server);
        tvReceiveVideo = (TextView) view.findViewById(R.id.tv_receive_video);
        rlFeedback = (RelativeLayout) view.findViewById(R.id.rl_feedback);
        screenRotateCheckBox = (CheckBox) view.findViewById(R.id.screen_setting_rotate);
    }

    private void initData() {
        setServerVisibility();
        setRotateVisibility();
        // Set before the change listener is attached, so restoring the saved state does not
        // persist it again, post an event or log analytics.
        screenRotateCheckBox.setChecked(screenRotateIsOpen);
        setMyDeviceVisibility(); //我的设备

        rlSetServer.setOnClickListener(this);
        rlReceiveVideo.setOnClickListener(this);
        rlMyDevice.setOnClickListener(this);
        rlMyCallSetting.setOnClickListener(this);
        rlAbout.setOnClickListener(this);
        rlFeedback.setOnClickListener(this);
        screenRotateCheckBox.setOnCheckedChangeListener(new RotateCheckStateListener());

        //接收视频
        receiveVideoTypeDialog = new ReceiveDialog(context, DisplayUtil.isPortrait(getContext()));
        // The dialog is handed this layout; the radio button is then checked to match the value
        // XmlUtil returns.
        receiveVideoTypeDialog.setLayout(this);
        receiveVideoType = XmlUtil.getReceiveVideo(context);
        receiveVideoTypeDialog.setRadioButtonCheck(receiveVideoType);
        // 如果当前不是FM服务器则隐藏呼叫设置
        if(!ServerManager.getInstance().isCurFMServer()) {
            rlMyCallSetting.setVisibility(View.GONE);
        }
        Logger.info(TAG, "isStartRobotService:" + true);
    }


    /**
     * 刷新设置状态显示
     */
    public void updateSettingState() {
        // Rereads the server and receive-video state each call, so the texts follow whatever
        // ServerManager and XmlUtil currently hold rather than values cached at construction.
        if (ServerManager.getInstance().isUserServerSetting()) {
            tvSetServer.setText(context.getString(R.string.setting_server_opened));
        } else {
            tvSetServer.setText(context.getString(R.string.setting_server_closed));
        }

        //接收视频
        receiveVideoType = XmlUtil.getReceiveVideo(context);
        // Also refreshes the field that showReceiveVideoTypeDialog uses to preselect the radio
        // button.
        displayReceiveVideoType(receiveVideoType);

        if (!ServerManager.getInstance().isCurFMServer()) {
            rlFeedback.setVisibility(GONE);
        } else {
            rlFeedback.setVisibility(GONE);
        }
    }

    protected abstract void setServerVisibility();

    protected abstract void setRotateVisibility();

    protected abstract void setMyDeviceVisibility();

    protected abstract void showMyDeviceView();

    protected abstract void showAboutView();

    protected abstract void showFeedBackView();

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // 设置服务器
        if (i == R.id.rl_set_server) {
            Intent intent = new Intent(context, ServerSettingActivity.class);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);

        }

        // 接收视频
        else if (i == R.id.rl_receive_video) {
            UmsAgent.onEvent(context, "setting_receive");
            showReceiveVideoTypeDialog();

        }

        // 我的设备
        else if (i == R.id.rl_my_device) {
            UmsAgent.onEvent(context, "setting_myDevice");
            showMyDeviceView();
        }

        // 关于
        else if (i == R.id.rl_about) {
            UmsAgent.onEvent(context, "setting_about");
            showAboutView();

        }

        // 问题反馈
        else if (i == R.id.rl_feedback) {
            UmsAgent.onEvent(context, "setting_feedback");
            showFeedBackView();

        }

        // 我的呼叫
        else if (i == R.id.rl_my_call) {
            UmsAgent.onEvent(context, "setting_calling");
            Intent intent = new Intent(context, CallSettingActivity.class);
            context.startActivity(intent);

        }
    }


    /**
     * 显示接收视频类型设置
     */

    private void showReceiveVideoTypeDialog() {
        // Toggles: a tap while the dialog is showing dismisses it; otherwise the radio selection
        // is reset to the last read type before showing.
        if (receiveVideoTypeDialog.isShowing()) {
            receiveVideoTypeDialog.dismiss();
        } else {
            UmsAgent.onEvent(context, "setting_receive_load");
            receiveVideoTypeDialog.setRadioButtonCheck(receiveVideoType);
            receiveVideoTypeDialog.show();
        }
    }

    /**
     * Maps 0, 1 and 2 to the three receive-video labels; any other value leaves the current text
     * unchanged.
     */
    public void displayReceiveVideoType(int state) {
        switch (state) {
            case 0:
                tvReceiveVideo.setText(context.getString(R.string.receive_video_no));
                break;

            case 1:
                tvReceiveVideo.setText(context.getString(R.string.receive_video_wifi));
                break;
            case 2:
                tvReceiveVideo.setText(context.getString(R.string.receive_video_wifi_and_data));
                break;
        }
    }

    /**
     * 接收视频类型改变时回调
     */
    public abstract void receiveVideoTypeChanged(final int type);

    private class RotateCheckStateListener implements CompoundButton.OnCheckedChangeListener {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            // Both statics get the new state and it is stored under SCREEN_ROTATE_KEY, so a later
            // instance's initData restores it into the checkbox.
            screenRotateIsOpen = isChecked;
            lastScreenRotateIsOpen = screenRotateIsOpen;
            PreferenceUtil.putBoolean(context, SCREEN_ROTATE_KEY, isChecked);
            if (screenRotateIsOpen) {
                // Posted through the main-looper Handler 100 ms after the toggle rather than
                // immediately; only the switch to on posts the event.
                new Handler(Looper.getMainLooper()).postDelayed(() -> EventBus.getDefault().post(new BaseDto(113)), 100);
                UmsAgent.onEvent(context, "Setting_Screen_Rotate_Open");
            } else {
                // When turned off, the analytics event records whether the screen is currently in
                // portrait or landscape.
                if (DisplayUtil.isPortrait(context)) {
                    UmsAgent.onEvent(context, "Setting_Screen_Vertical");
                } else {
                    UmsAgent.onEvent(context, "Setting_Screen_Horizontal");
                }
            }
        }
    }

}
