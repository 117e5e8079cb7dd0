/*
 * Implements the meeting screen's bottom toolbar: the constructor inflates the layout, and once
 * inflation finishes six text buttons are bound and every click goes to a BottomToolModel set
 * through setBottomToolModel. Speech and video clicks pass on only while the network is available.
 * The other way round, callers use the public show/set methods to raise dialogs and toasts,
 * restyle buttons and drive the chat unread badge. The camera, share and video menus are each
 * built once, reused, and reported as showing (true) or dismissed (false) to an optional
 * DialogStateListener. The camera and share menus are laid out again when the orientation changes.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.ApplyMainDialog;
import com.drabefen.fastmeetingcloud.dialog.CamerasMenuDialog;
import com.drabefen.fastmeetingcloud.dialog.SaveWbDialog;
import com.drabefen.fastmeetingcloud.dialog.ShareMenuDialog;
import com.drabefen.fastmeetingcloud.dialog.StandardDialog;
import com.drabefen.fastmeetingcloud.dialog.VideoMenuDialog;
import com.drabefen.fastmeetingcloud.model.BottomToolModel;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.manager.util.NetworkUtils;

public class BottomToolBar extends InterruptibleLinearLayout implements View.OnClickListener {

    /**
     * Highest unread count shown as a number; 150 shows the max_unread_chat_msg string, while 99
     * shows "99".
     */
    private final static int MAX_SHOW_UNREAD_MSG_COUNT = 99;

    private ShareMenuDialog shareMenuDialog;
    private CamerasMenuDialog camerasMenuDialog;
    private VideoMenuDialog videoMenuDialog;
    TextView speechTextView;
    TextView videoTextView;
    RelativeLayout videoContainer;
    TextView shareTextView;
    TextView usersTextView;
    TextView chatTextView;
    TextView moreTextView;
    private Context context;
    private BottomToolModel bottomToolModel;
    /**
     * Last state given to setShareButtonState, kept so isShareButtonSharingState can answer later;
     * it is null until the first call, which reads as not sharing.
     */
    private ViewState.ShareState shareState;
    private BadgeView unreadMsgTextView;
    /**
     * Optional; notifyDialogState does nothing while it is null.
     */
    private DialogStateListener dialogStateListener;

    public BottomToolBar(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.fsmeeting_main_bottom_toolbar, this, true);
    }

    /**
     * Runs after the constructor's inflate has attached the children, so the lookups work here.
     * findView must come first because both the badge and the listeners need the views it fills
     * in.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        findView();
        initViews();
        initListeners();
    }

    private void findView() {
        speechTextView = (TextView) findViewById(R.id.meeting_speech_textview);
        videoTextView = (TextView) findViewById(R.id.meeting_video_textview);
        videoContainer = (RelativeLayout) findViewById(R.id.layout_video);
        shareTextView = (TextView) findViewById(R.id.meeting_share_textview);
        usersTextView = (TextView) findViewById(R.id.meeting_users_textview);
        chatTextView = (TextView) findViewById(R.id.meeting_chat_textview);
        moreTextView = (TextView) findViewById(R.id.meeting_more_textview);
    }

    private void initViews() {
        // The badge is anchored to the chat button and stays hidden until setUnreadMsgViewState
        // shows it.
        unreadMsgTextView = new BadgeView(getContext(), chatTextView);
        unreadMsgTextView.setBadgePosition(6);
        unreadMsgTextView.hide();
    }

    private void initListeners() {
        speechTextView.setOnClickListener(this);
        videoTextView.setOnClickListener(this);
        shareTextView.setOnClickListener(this);
        usersTextView.setOnClickListener(this);
        chatTextView.setOnClickListener(this);
        moreTextView.setOnClickListener(this);
    }

    public void setCameraLayoutVisible(int visibility) {
        videoContainer.setVisibility(visibility);
    }

    public void setDialogStateListener(DialogStateListener listener) {
        dialogStateListener = listener;
    }

    @Override
    public void onClick(View view) {
        // A model must be set before any click arrives. Only speech and video check the network;
        // if it is down the click is dropped without any message.
        switch (view.getId()) {
            case R.id.meeting_speech_textview:
                if (NetworkUtils.isNetworkAvailable())
                    bottomToolModel.dealSpeech();
                break;
            case R.id.meeting_video_textview:
                if (NetworkUtils.isNetworkAvailable())
                    bottomToolModel.dealVideo();
                break;
            case R.id.meeting_share_textview:
                bottomToolModel.dealShare();
                break;
            case R.id.meeting_users_textview:
                bottomToolModel.dealUser();
                break;
            case R.id.meeting_chat_textview:
                bottomToolModel.dealChat();
                break;
            case R.id.meeting_more_textview:
                bottomToolModel.dealMore();
                break;

        }
    }

    public void setBottomToolModel(BottomToolModel bottomToolModel) {
        this.bottomToolModel = bottomToolModel;
    }


    /**
     * Time of the last main speaker toast. showSpeechStateToast compares against it so the two
     * toasts do not show on top of each other.
     */
    private long mainSpeakerToastShowTime = 0;

    public void showNormalMainSpeakerDialog() {
        new ApplyMainDialog(context)
                .setMsgText(R.string.has_main_operate)
                .show();
    }

    public void showShareMainSpeakerDialog() {
        new ApplyMainDialog(context)
                .show();
    }

    /**
     * Both buttons dismiss the dialog and then close all whiteboards: the left one passes false
     * and the right one passes true.
     */
    public void showSaveWbDialog() {
        SaveWbDialog saveWbDialog = new SaveWbDialog(context);
        saveWbDialog.setButtonClickListener(new StandardDialog.IButtonClickListener() {
            @Override
            public void onLeftButtonClick(View view) {
                saveWbDialog.dismiss();
                bottomToolModel.closeAllWB(false);
            }

            @Override
            public void onRightButtonClick(View view) {
                saveWbDialog.dismiss();
                bottomToolModel.closeAllWB(true);
            }
        });
        saveWbDialog.show();
    }

    /**
     * The dialog opens in the current orientation, and the listener hears true at once. The
     * matching false comes later from DialogDismissListener.
     */
    public void showCameraMenu() {
        getCamerasMenuDialog().show(DisplayUtil.isPortrait(context));
        notifyDialogState(true);
    }

    public void showShareMenu() {
        getShareMenuDialog().show(DisplayUtil.isPortrait(context));
        notifyDialogState(true);
    }

    /**
     * The broadcast flag is set again on every call, so a reused dialog takes the latest value.
     */
    public void showVideoMenu(Boolean needBroadCast) {
        getVideoMenuDialog(needBroadCast).show(DisplayUtil.isPortrait(context));
        notifyDialogState(true);
    }


    /**
     * The speech toast is skipped for 500 ms after a main speaker toast. If that toast showed at
     * 1000 ms, a call at 1400 or at 1500 is skipped, and one at 1501 shows.
     */
    public void showSpeechStateToast(ViewState.SpeechState speechState) {
        if (System.currentTimeMillis() - mainSpeakerToastShowTime > 500L) {
            ToastUtils.shortToast(speechState.getToastStrResId());
        }
    }

    public void showListenerNoPermissionToast() {
        ToastUtils.shortToast(R.string.wb_wbnoapplicationforpermissiontoattendSpeaker);
    }

    public void showReceiveVideoDisableToast() {
        ToastUtils.shortToast(R.string.reveive_video_disable_toast);
    }

    public void showMainSpeakerToast(ViewState.MainSpeakerState state) {
        mainSpeakerToastShowTime = System.currentTimeMillis();
        ToastUtils.shortToast(state.getToastResId());
    }

    public void setSpeechButtonState(ViewState.SpeechState state) {
        setTextViewState(state, speechTextView);
    }

    public void setVideoButtonView(ViewState.VideoState state) {
        setTextViewState(state, videoTextView);
    }

    public void setShareButtonState(ViewState.ShareState state) {
        shareState = state;
        setTextViewState(state, shareTextView);
    }

    public boolean isShareButtonSharingState() {
        return shareState != null && shareState.isSharingState();
    }

    /**
     * Sets the text and always shows the badge, so a count of 0 shows "0".
     */
    public void setUnreadMsgViewState(int unReadMsgCount) {
        if (unReadMsgCount > MAX_SHOW_UNREAD_MSG_COUNT) {
            unreadMsgTextView.setText(getResources().getString(R.string.max_unread_chat_msg));
        } else {
            unreadMsgTextView.setText(String.valueOf(unReadMsgCount));
        }
        unreadMsgTextView.show();
    }

    /**
     * The text is updated even while hidden, but setUnreadMsgViewState writes it again before the
     * badge next shows.
     */
    public void hideUnreadMsgView(int unReadMsgCount) {
        unreadMsgTextView.setText(String.valueOf(unReadMsgCount));
        unreadMsgTextView.hide();
    }

    public void showGotoSettingDialog() {
        ReceiveDataRules.showGotoSettingDialog(context);
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only the camera and share menus are relaid; the video menu is left as it was shown.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            updateCameraDialogIfShowing(true);
            updateShareDialogIfShowing(true);
        } else {
            updateCameraDialogIfShowing(false);
            updateShareDialogIfShowing(false);
        }
    }

    /**
     * ViewUtil.isDialogShowing guards against a menu that was never created or is closed.
     */
    private void updateCameraDialogIfShowing(boolean isPortrait) {
        if (ViewUtil.isDialogShowing(camerasMenuDialog)) {
            camerasMenuDialog.updateLayoutByOrientation(isPortrait);
        }
    }

    private void updateShareDialogIfShowing(boolean isPortrait) {
        if (ViewUtil.isDialogShowing(shareMenuDialog)) {
            shareMenuDialog.updateLayoutByOrientation(isPortrait);
        }
    }

    /**
     * Built on first use and reused after that, so the dismiss listener is attached only once.
     */
    private CamerasMenuDialog getCamerasMenuDialog() {
        if (camerasMenuDialog == null) {
            camerasMenuDialog = new CamerasMenuDialog(context);
            camerasMenuDialog.setOnDismissListener(new DialogDismissListener());
        }
        return camerasMenuDialog;
    }

    private VideoMenuDialog getVideoMenuDialog(Boolean needBroadCastVideo) {
        if (videoMenuDialog == null) {
            videoMenuDialog = new VideoMenuDialog(context);
            videoMenuDialog.setOnDismissListener(new DialogDismissListener());
        }
        videoMenuDialog.setNeedBroadCastVideo(needBroadCastVideo);
        return videoMenuDialog;
    }

    private ShareMenuDialog getShareMenuDialog() {
        if (shareMenuDialog == null) {
            shareMenuDialog = new ShareMenuDialog(context);
            shareMenuDialog.setOnDismissListener(new DialogDismissListener());
        }
        return shareMenuDialog;
    }

    /**
     * Reports whether a menu was opened or closed; nothing is sent when no listener is set.
     */
    private void notifyDialogState(boolean isShowing) {
        if (dialogStateListener != null) {
            dialogStateListener.onCameraOrShareDialogStateChanged(isShowing);
        }
    }

    /**
     * Colour and icon both come from the state's resource ids, and the icon is placed above the
     * text.
     */
    private void setTextViewState(ViewState.BasicState state, TextView textView) {
        textView.setTextColor(context.getResources().getColor(state.getStateTextColorId()));
        Drawable drawable = context.getResources().getDrawable(state.getStateDrawableResId());
        // setCompoundDrawables draws using the drawable's existing bounds, so they are set to its
        // minimum size first; without this the icon would not appear.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        // 设置图片所在的方向
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    /**
     * One class serves all three menus, so the listener learns that some menu closed but not which
     * one.
     */
    private class DialogDismissListener implements DialogInterface.OnDismissListener {

        @Override
        public void onDismiss(DialogInterface dialog) {
            notifyDialogState(false);
        }
    }

    public interface DialogStateListener {
        void onCameraOrShareDialogStateChanged(boolean isShowing);
    }
}
