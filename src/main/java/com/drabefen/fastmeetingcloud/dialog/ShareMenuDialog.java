/*
 * Bottom menu for choosing what to share: a new whiteboard, a document, a picture, a camera photo
 * or, on tablets, the screen. Each tap closes the menu and refuses every option when the
 * whiteboard manager is full. Otherwise it checks that option's preconditions (memory, storage,
 * network, host role and video setting) and logs an analytics event. It then opens a whiteboard
 * directly or posts a coded BaseDto on the default EventBus for another component to handle.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.share.WhiteBoardManager;
import com.drabefen.manager.share.WhiteBoardModel;
import com.drabefen.manager.util.AppForegroundUtil;
import com.drabefen.manager.util.LowMemoryUtils;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.util.StorageDirs;
import com.wbtech.ums.UmsAgent;

import org.greenrobot.eventbus.EventBus;

/**
 * 显示共享文件的类型选择
 */
public class ShareMenuDialog extends BottomMenuDialog implements View.OnClickListener {

    TextView takePhotoTextView;
    TextView pictureTextView;
    TextView docTextView;
    TextView newWhiteBoardTextView;
    TextView sendVncTextView;

    public ShareMenuDialog(Context context) {
        super(context);
        // Views are found here, but listeners are wired in onCreate, which runs on the first show.
        setContentView(R.layout.fsmeeting_dialog_share_menu);
        findView();
    }

    private void findView() {
        newWhiteBoardTextView = (TextView) findViewById(R.id.new_white_board_textview);
        docTextView = (TextView) findViewById(R.id.doc_textview);
        pictureTextView = (TextView) findViewById(R.id.picture_textview);
        takePhotoTextView = (TextView) findViewById(R.id.take_photo_textview);
        sendVncTextView = (TextView) findViewById(R.id.send_vnc_textview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        initValues();
        initListener();
    }

    @Override
    protected void initViews() {
        // The screen-share entry is hidden on non-tablet screens, so its click branch is reachable
        // only on tablets.
        if(!AppForegroundUtil.isTabletScreen()){
            // 非平板不显示发送屏幕
            sendVncTextView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initValues() {

    }

    @Override
    protected void initListener() {
        newWhiteBoardTextView.setOnClickListener(this);
        docTextView.setOnClickListener(this);
        pictureTextView.setOnClickListener(this);
        takePhotoTextView.setOnClickListener(this);
        sendVncTextView.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        UmsAgent.onEvent(context, "share_menu_load");
    }

    @Override
    public void onClick(View v) {
        // Dismissing before any check closes the menu even when the option is then refused with a
        // toast.
        dismiss();
        // This full-whiteboard check applies to all five options, screen sharing included.
        if (WhiteBoardManager.isFull()) {
            EventBus.getDefault().post(new BaseDto(210));
            ToastUtils.shortToast(R.string.white_board_number_tips);
            return;
        }

        if (v.getId() == R.id.new_white_board_textview) {
            UmsAgent.onEvent(context, "share_menu_whiteboard");
            // 新建白板
            WhiteBoardModel.getInstance().openWb();
        } else if (v.getId() == R.id.doc_textview) {
            UmsAgent.onEvent(context, "share_menu_doc");
            // 选择文档
            EventBus.getDefault().post(new BaseDto(203));
        } else if (v.getId() == R.id.picture_textview) {
            // Low memory blocks opening the album; the analytics event is logged only after this
            // check passes.
            if (LowMemoryUtils.isLowMemory(context)) {
                ToastUtils.shortToast(context, context.getString(R.string.is_low_memory_can_not_start_album));
                return;
            }
            UmsAgent.onEvent(context, "share_menu_pic");
            // 选择图片
            EventBus.getDefault().post(new BaseDto(204));
        } else if (v.getId() == R.id.take_photo_textview) {
            // A photo needs mounted external storage and then enough memory, checked in that
            // order.
            if (!StorageDirs.isExternalStorageMounted()) {
                ToastUtils.shortToast(context, R.string.no_sd_card);
                return;
            }

            if (LowMemoryUtils.isLowMemory(context)) {
                ToastUtils.shortToast(context, getContext().getString(R.string.is_low_memory_can_not_start_camera));
                return;
            }

            // 拍照
            UmsAgent.onEvent(context, "share_menu_takephoto");
            EventBus.getDefault().post(new BaseDto(212));
        } else if (v.getId() == R.id.send_vnc_textview) {
            if (!NetworkUtils.isConnected()) {
                ToastUtils.shortToast(R.string.nonet_title);
                return;
            }

            // 共享屏幕
            UmsAgent.onEvent(context, "share_menu_screen");
            // Only the data host can start screen sharing; for other users this branch logs the
            // event and does nothing more.
            if (UserModel.getInstance().getLocalUser2().isDataHost()) {
                // With video receiving off, the user gets the go-to-settings prompt instead of
                // sharing.
                if (!ReceiveDataRules.isReceiveVideoEnable()) {
                    ReceiveDataRules.showGotoSettingDialog(context);
                    return;
                }

                EventBus.getDefault().post(new BaseDto(109, "share_menu_screen_success"));
            }
        }
    }
}
