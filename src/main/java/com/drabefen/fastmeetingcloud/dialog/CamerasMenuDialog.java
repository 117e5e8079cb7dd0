/*
 * Bottom menu that lets the local user pick the front or back camera or stop their video, and
 * shows the current camera state each time it opens. The constructor inflates the layout, binds
 * the views, hides the back-camera row when no back camera exists, creates one state listener and
 * wires the three click handlers. On show(), the close row's visibility, the item layout and the
 * icon highlights are recomputed from the local user and CameraManager, and then the listener is
 * registered. dismiss() removes the listener again. Every click dismisses the menu before the
 * chosen camera action runs. While the menu is open, the listener re-lays the items on event 64
 * and closes the menu when the current user's video becomes ready and active as main speaker.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.manager.model.CameraManager;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserHelper;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.util.DensityUtils;
import com.wbtech.ums.UmsAgent;

/**
 * 设置摄像头的菜单对话框.
 */
public class CamerasMenuDialog extends BottomMenuDialog implements View.OnClickListener {

    private Resources res;

    TextView frontTextView;

    TextView backTextView;

    LinearLayout backCameraContainer;

    TextView closeTextView;

    LinearLayout closeCameraContainer;

    private MainAndVideoListener listener;

    /**
     * The order matters: setContentView must run before findView so that findViewById can resolve
     * the views. The init steps that follow run once per dialog instance, so back-camera
     * visibility is fixed when the dialog is constructed.
     */
    public CamerasMenuDialog(Context context) {
        super(context);
        res = context.getResources();
        setContentView(R.layout.fsmeeting_dialog_cameras_menu);
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        frontTextView = (TextView) findViewById(R.id.front_camera_textview);
        backTextView = (TextView) findViewById(R.id.back_camera_textview);
        backCameraContainer = (LinearLayout) findViewById(R.id.back_camera_linearlayout);
        closeTextView = (TextView) findViewById(R.id.close_camera_textview);
        closeCameraContainer = (LinearLayout) findViewById(R.id.close_camera_linearlayout);
    }

    @Override
    protected void initViews() {
        // 设置后置摄像头是否可见
        int visible = CameraManager.getInstance().hasBackCamera() ? View.VISIBLE : View.GONE;
        backCameraContainer.setVisibility(visible);
    }

    @Override
    protected void initValues() {
        // One listener instance is kept so that dismiss() removes exactly the object that show()
        // added.
        listener = new MainAndVideoListener();
    }

    @Override
    protected void initListener() {
        frontTextView.setOnClickListener(this);
        backTextView.setOnClickListener(this);
        closeTextView.setOnClickListener(this);
    }

    @Override
    public void show() {
        // The analytics event is logged and the icons and layout are refreshed before
        // super.show(), so the menu appears already in the current state.
        UmsAgent.onEvent(context, "cam_menu_load");
        dealCameraTextViewState();
        super.show();
        // The listener is added on each show and removed on each dismiss.
        UserModel.getInstance().addUserStateListener(listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        UserModel.getInstance().removeUserStateListener(listener);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
    }

    @Override
    public void onClick(View v) {
        // The menu closes first whatever item was tapped. The icon changes below are made on a
        // hidden dialog, and the next show() recomputes them anyway.
        dismiss();
        int id = v.getId();
        if (id == R.id.front_camera_textview) {
            dealFrontCamera();

        } else if (id == R.id.back_camera_textview) {
            dealBackCamera();

        } else if (id == R.id.close_camera_textview) {
            dealCloseCamera();

        }
    }

    private void dealFrontCamera() {
        UmsAgent.onEvent(context, "cam_menu_fore");
        setFrontTextViewState(true);
        // This selects the front camera; it does not turn the camera on.
        CameraManager.getInstance().setUseFrontCamera(true);
    }

    private void dealBackCamera() {
        UmsAgent.onEvent(context, "cam_menu_back");
        setBackTextViewState(true);
        CameraManager.getInstance().setUseFrontCamera(false);
    }

    private void dealCloseCamera() {
        UmsAgent.onEvent(context, "cam_menu_close");
        // Both icons are cleared before the camera is stopped.
        setFrontTextViewState(false);
        setBackTextViewState(false);

        // 关闭摄像头
        MeetingUser2 localUser = UserModel.getInstance().getLocalUser2();
        // With a local camera, the camera is disabled. Otherwise, with an open channel, the user's
        // video entry is removed through VideoModel and the choice resets to the front camera. If
        // neither holds, only the icons change.
        if (localUser.isLocalCamera()) {
            CameraManager.getInstance().setCameraEnabled(false);

        } else if (localUser.isChannelOpen()) {
            VideoModel.getInstance().removeVideo(localUser.getUserId(), (byte) 0);
            CameraManager.getInstance().setUseFrontCamera(true);
        }
    }

    /**
     * The icon highlight follows isFrontCameraUsed(): when the front camera is in
     * use the front icon is selected, and the other way round. With no local camera and no open
     * channel, both icons stay unselected.
     */
    private void dealCameraTextViewState() {
        // This runs first so that the close row and the item margins match the user state before
        // the icons are set.
        updateItemViewLayout();
        // 初始化界面时，先设置摄像头关闭的状态
        MeetingUser2 localUser = UserModel.getInstance().getLocalUser2();
        // Example: local camera on and isFrontCameraUsed() true gives front selected and back
        // unselected. With isFrontCameraUsed() false the selection is reversed.
        if (localUser.isLocalCamera() || localUser.isChannelOpen()) {
            if (CameraManager.getInstance().isFrontCameraUsed()) {
                setFrontTextViewState(true);
                setBackTextViewState(false);

            } else {
                setFrontTextViewState(false);
                setBackTextViewState(true);
            }

        } else {
            setFrontTextViewState(false);
            setBackTextViewState(false);
        }
    }

    private void updateItemViewLayout() {
        // Layout params are rewritten only when the close row actually toggles. If the computed
        // visibility equals the current one, including the XML value on first show, the margins
        // are left unchanged.
        int preVisibility = closeCameraContainer.getVisibility();
        int curVisibility = setCloseViewVisible();
        if (preVisibility != curVisibility) {
            // Close row shown: both items are centred with zero margins. Close row gone: front is
            // pushed to the end with a 35dp right margin and back to the start with a 35dp left
            // margin, so the two are 70dp apart.
            if (curVisibility == View.VISIBLE) {
                setViewLayoutParams(frontTextView, Gravity.CENTER_HORIZONTAL, new int[]{0, 0, 0, 0});
                setViewLayoutParams(backTextView, Gravity.CENTER_HORIZONTAL, new int[]{0, 0, 0, 0});

            } else {
                int margin = DensityUtils.dipToPx(context, 35.0F);
                setViewLayoutParams(frontTextView, Gravity.END, new int[]{0, 0, margin, 0});
                setViewLayoutParams(backTextView, Gravity.START, new int[]{margin, 0, 0, 0});
            }
        }
    }

    private void setViewLayoutParams(View view, int gravity, int[] margin) {
        // The cast requires the view's parent to be a LinearLayout. The margin array is read as
        // left, top, right, bottom. Calling setLayoutParams again makes the changed params take
        // effect.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.gravity = gravity;
        layoutParams.setMargins(margin[0], margin[1], margin[2], margin[3]);
        view.setLayoutParams(layoutParams);
    }

    private int setCloseViewVisible() {
        // This applies the visibility as a side effect and also returns it, so the caller can
        // compare it with the previous value.
        int visible = shouldShowCloseVideoView() ? View.VISIBLE : View.GONE;
        closeCameraContainer.setVisibility(visible);
        return visible;
    }

    private boolean shouldShowCloseVideoView() {
        MeetingUser2 localUser = UserModel.getInstance().getLocalUser2();
        // Example: in a meeting with a local camera gives true. A channel open without a local
        // camera gives true. Not in a meeting while using the local camera gives false.
        return (localUser.isInMeeting() && localUser.isLocalCamera()) ||
               (localUser.isChannelOpen() && !localUser.isLocalCamera());
    }

    private int getTextColorBySelect(boolean bStatus) {
        int color;
        if (bStatus) {
            color = res.getColor(R.color.pop_tv_select_color);

        } else {
            color = res.getColor(R.color.textColorGray_666666);
        }
        return color;
    }

    private void setFrontTextViewState(boolean bStatus) {
        setTextViewTopDrawable(frontTextView, R.drawable.menu_video_frontcamera_sel,
                R.drawable.fsmeeting_front_camera_state, bStatus);
    }

    private void setTextViewTopDrawable(TextView textView, int selectDrawableId, int drawableId,
                                        boolean bStatus) {
        Drawable drawable;
        if (bStatus) {
            // A true status picks the selected drawable; false picks the normal one.
            drawable = res.getDrawable(selectDrawableId);

        } else {
            drawable = res.getDrawable(drawableId);
        }
        // 这一步必须要做,否则不会显示.
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable, null, null);
    }

    private void setBackTextViewState(boolean bStatus) {
        setTextViewTopDrawable(backTextView, R.drawable.menu_video_rearcamera_sel,
                R.drawable.fsmeeting_back_camera_state, bStatus);
    }

    private class MainAndVideoListener extends UserHelper.UserStateUpdateListener {

        private MainAndVideoListener() {
            // The listener is built with 96 and ThreadMode.MAIN. Callbacks therefore arrive on the
            // main thread, which the view changes below need.
            super(96, ThreadMode.MAIN);
        }

        @Override
        public void onUserStateUpdate(int eventType, MeetingUser2 currentUser, MeetingUser2[] changedUser) {
            // Event type 64 triggers a relayout. Any other event goes to the video check.
            if (eventType == 64) {
                onUserMainSpeakerChanged(currentUser);

            } else {
                onUserVideoChanged(currentUser);
            }
        }

        private void onUserMainSpeakerChanged(MeetingUser2 currentUser) {
            updateItemViewLayout();
        }

        private void onUserVideoChanged(MeetingUser2 currentUser) {
            // The menu dismisses itself only if it is still showing, which avoids a second dismiss
            // and a second listener removal.
            if (currentUser.isVideoReady() && currentUser.isMainSpeaker() &&
                    currentUser.isVideoActive() && isShowing()) {
                dismiss();
            }
        }
    }
}
