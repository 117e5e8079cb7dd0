/*
 * Lets the user choose when video is received: 0 for none, 1 for Wi-Fi only, 2 for Wi-Fi and
 * mobile data, matching the radio buttons. Every change in selection logs an analytics event and
 * updates the SettingLayout display. It also stores the type in ReceiveDataRules and notifies the
 * layout. setLayout must be called before any selection change, because the listener uses
 * settingLayout without a null check.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.fastmeetingcloud.view.SettingLayout;
import com.wbtech.ums.UmsAgent;

public class ReceiveDialog extends FullScreenWithStatusBarDialog implements View.OnClickListener{
    Button btnBack;
    RadioButton rbReceiveVideoWifiAndData;
    RadioButton rbReceiveVideoWifi;
    RadioButton rbReceiveVideoNo;
    RadioGroup rgReceiveVideo;
    /**
     * Starts at 2 and is refreshed from XmlUtil each time the dialog is shown.
     */
    private int receiveVideoType = 2;
    private SettingLayout settingLayout;

    public ReceiveDialog(Context context, boolean isPortrait) {
        super(context, isPortrait);
        setContentView(R.layout.fsmeeting_dialog_receive);

        findView();

        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        btnBack = findViewById(R.id.btn_back);
        rbReceiveVideoWifiAndData = findViewById(R.id.rb_receive_video_wifi_and_data);
        rbReceiveVideoWifi = findViewById(R.id.rb_receive_video_wifi);
        rbReceiveVideoNo = findViewById(R.id.rb_receive_video_no);
        rgReceiveVideo = findViewById(R.id.rg_receive_video);
    }

    @Override
    protected void initViews() {

    }

    public void setLayout(SettingLayout settingLayout) {
        this.settingLayout = settingLayout;
    }

    @Override
    protected void initValues() {
    }


    @Override
    protected void initListener() {
        rgReceiveVideo.setOnCheckedChangeListener(new ReceiveVideoChangeListener());
        btnBack.setOnClickListener(this);
    }

    /**
     * Only the field is reloaded here. The checked button is set separately through
     * setRadioButtonCheck.
     */
    @Override
    public void show() {
        super.show();
        receiveVideoType = XmlUtil.getReceiveVideo(context);
    }

    /**
     * RadioGroup also calls this when a button is checked in code and the selection actually
     * changes, so setRadioButtonCheck triggers the same event, store and notify steps.
     */
    private class ReceiveVideoChangeListener implements RadioGroup.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rb_receive_video_no) {
                receiveVideoType = 0;
                UmsAgent.onEvent(context, "setting_receive_no");
            } else if (checkedId == R.id.rb_receive_video_wifi) {
                UmsAgent.onEvent(context, "setting_receive_wifi");
                receiveVideoType = 1;
            } else if (checkedId == R.id.rb_receive_video_wifi_and_data) {
                UmsAgent.onEvent(context, "setting_receive_wifiandmobile");
                receiveVideoType = 2;
            }

            // The display is updated first, then the type is stored in ReceiveDataRules, then the
            // layout is notified.
            settingLayout.displayReceiveVideoType(receiveVideoType);
            ReceiveDataRules.setReceiveType(receiveVideoType);
            settingLayout.receiveVideoTypeChanged(receiveVideoType);
        }
    }

    /**
     * Values outside 0–2 leave the current selection unchanged.
     */
    public void setRadioButtonCheck(int receiveVideoType) {
        switch (receiveVideoType) {
            case 0:
                rbReceiveVideoNo.setChecked(true);
                break;
            case 1:
                rbReceiveVideoWifi.setChecked(true);
                break;
            case 2:
                rbReceiveVideoWifiAndData.setChecked(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            dismiss();
        }

    }
}
