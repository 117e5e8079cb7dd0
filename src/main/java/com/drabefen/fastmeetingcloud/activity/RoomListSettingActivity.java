/*
 * Runs the settings screen opened from the room list: it refreshes RoomListSettingLayout on every
 * onStart and offers a back button and an exit button. Exit goes through a confirm dialog.
 * Confirming finishes this activity and posts BaseDto(225) on the default EventBus, and the room
 * list activity handles that by running its exit flow.
 */
package com.drabefen.fastmeetingcloud.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Button;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseActivity;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.view.RoomListSettingLayout;
import com.drabefen.manager.util.ViewUtil;
import com.wbtech.ums.UmsAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 房间列表的设置界面
 *
 */
public class RoomListSettingActivity extends BaseActivity implements View.OnClickListener {

    Button btnBack;

    Button btnExit;

    /** 设置布局 */
    RoomListSettingLayout settingLayout;
    /** 退出会议列表的Dialog */
    private DoubleButtonDialog exitRoomListDialog;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fsmeeting_fragment_setting);
        // findView must run first because initData attaches listeners to the buttons it looks up.
        findView();
        initData();
    }

    private void findView() {
        btnBack = (Button) findViewById(R.id.btn_back);
        btnExit = (Button) findViewById(R.id.btn_exit_login);
        settingLayout = (RoomListSettingLayout) findViewById(R.id.setting_layout);
    }


    private void initData() {
        btnExit.setOnClickListener(this);
        btnBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_exit_login: // 退出
                // 弹出确认退出dialog
                UmsAgent.onEvent(this, "setting_quit");
                showExitRoomListDialog();
                break;

            case R.id.btn_back: // 返回
                // Back closes with the same slide pair that RoomListActivity.finishWithAnimation
                // uses.
                finish();
                overridePendingTransition(R.anim.fsmeeting_activity_translate8,
                        R.anim.fsmeeting_activity_translate7);
                break;

            default:

                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        // Refreshing in onStart rather than onCreate updates the setting items each time this
        // screen becomes visible again, such as after returning from another activity.
        super.onStart();
        // 更新设置项的状态
        settingLayout.updateSettingState();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * 显示确认退出dialog
     */
    public void showExitRoomListDialog() {
        // Keeps a second dialog from stacking on one already showing. The field is never reset to
        // null, so later calls check the last dialog built.
        if (exitRoomListDialog != null && exitRoomListDialog.isShowing()) {
            return;
        }
        // The dialog is built only while the activity is alive, so it is never shown on a
        // finishing one.
        if (ViewUtil.isActivityAlive(this)) {
            exitRoomListDialog = DoubleButtonDialog.initInstance(this)
                    .setTitle(getString(R.string.login_tip))
                    .setContentData(getString(R.string.exitLoginTip)).setLeftButtonColor(
                            getResources().getColor(R.color.textcolor_28282d))
                    .setLeftButtonText(getString(R.string.cancel))
                    .setRightButtonColor(getResources().getColor(R.color.textcolor_f05b5b))
                    .setRightButtonText(getString(R.string.quit_room))
                    .setListener(new DoubleButtonDialog.IOnClickListener() {
                        @Override
                        public void leftButtonClick(Dialog dialog) {
                            // 隐藏退出提示Dialog
                            exitRoomListDialog.dismiss();
                        }

                        @Override
                        public void rightButtonClick(Dialog dialog) {
                            // 隐藏
                            exitRoomListDialog.dismiss();
                            // This screen closes before the event is posted. RoomListActivity,
                            // still registered, receives type 225 and calls exitRoomList(false).
                            RoomListSettingActivity.this.finish();
                            overridePendingTransition(R.anim.fsmeeting_activity_translate8,
                                    R.anim.fsmeeting_activity_translate7);
                            EventBus.getDefault().post(
                                    new BaseDto(225));
                        }
                    });

            // Cancelable lets the back key dismiss the dialog without exiting.
            exitRoomListDialog.setCancelable(true);
            exitRoomListDialog.initShow();
        }
    }
}
