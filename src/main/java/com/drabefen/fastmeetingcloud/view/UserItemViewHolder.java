/*
 * Builds and refreshes one row of a meeting participant list. It inflates a row layout, then draws
 * the user's nickname, a role badge and, unless hidden, main-speaker, microphone and camera icons.
 * Each icon's image and enabled state come from the user's flags and from the local user's manage
 * permission. setUserAndView can be called again with a new user object to redraw the same views.
 * Clicks on the three icons go to the user, audio or video and camera logic, and camera and
 * microphone clicks are dropped while no network is available.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.ApplyMainDialog;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.util.UserAction;
import com.drabefen.manager.model.AudioModel;
import com.drabefen.manager.model.CameraManager;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.util.DensityUtils;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.util.ResourceUtil;
import com.wbtech.ums.UmsAgent;

/**
 * UserItemViewHolder 参会人Item的封装类
 */
public class UserItemViewHolder implements View.OnClickListener {
    private static final String TAG = "UserItemViewHolder";
    TextView userNameTextView;
    ImageView roleImageView;
    ImageView videoImageView;
    ImageView audioImageView;
    ImageView mainImageView;
    private MeetingUser2 user;
    private Context context;
    private View rootView;
    /**
     * When true, setUserAndView never touches the main, microphone or camera icons, so they keep
     * their inflated state, although their click listeners are still attached.
     */
    private boolean isHideVideoAndAudioImg;

    /**
     * The order matters: findView must run before setUserAndView, which writes into the looked-up
     * views. Inflating with attachToRoot false leaves adding getRootView() to a parent to the
     * caller.
     */
    public UserItemViewHolder(Context context, MeetingUser2 user, ViewGroup parent,
                              boolean isHideVideoAndAudioImg) {
        this.context = context;
        this.isHideVideoAndAudioImg = isHideVideoAndAudioImg;
        rootView = LayoutInflater.from(this.context).inflate(R.layout.fsmeeting_item_user, parent, false);
        findView(rootView);
        setUserAndView(user);
        initListeners();
    }

    private void findView(View view) {
        roleImageView = (ImageView) view.findViewById(R.id.iv_role);
        videoImageView = (ImageView) view.findViewById(R.id.iv_video);
        audioImageView = (ImageView) view.findViewById(R.id.iv_audio);
        mainImageView = (ImageView) view.findViewById(R.id.iv_main);
        userNameTextView = (TextView) view.findViewById(R.id.tv_username);
    }

    public View getRootView() {
        return rootView;
    }

    private void initListeners() {
        videoImageView.setOnClickListener(this);
        audioImageView.setOnClickListener(this);
        mainImageView.setOnClickListener(this);
    }

    /**
     * 更新用户与界面的状态
     *
     * @param user 更新后的用户
     */
    public void setUserAndView(MeetingUser2 user) {
        this.user = user;
        setUserNameViewState();
        setRoleViewState();
        if (!isHideVideoAndAudioImg) {
            setMainSpeakViewState();
            setAudioViewState();
            setVideoViewState();
        }
    }

    /**
     * 设置用户昵称
     */
    private void setUserNameViewState() {
        String nickName = user.getNickName();
        // The length is taken before the local-user suffix is appended and marks where the name
        // ends and the suffix begins. For example, "Ann" gives 3; with a space and a two-character
        // mark the full length is 6, so the name color covers [0,3) and the gray 10dp style covers
        // [3,6). For other users both lengths are equal, so the suffix spans cover an empty range.
        int nicknameLength = nickName.length();
        // 是否是本地用户，如果是本地用户，需要显示后缀
        if (user.isLocalUser()) {
            nickName += " " + context.getString(R.string.local_user_mark);
        }
        int nicknameWithMarkLength = nickName.length();
        SpannableString nicknameSpan = new SpannableString(nickName);
        // 获取不同的Color
        int nicknameColor = getUserNameTextColor();
        int markColor = ResourceUtil.getColor(R.color.textColorGray_8);
        // markSize
        int textSize = DensityUtils.dp2px(context, 10.0F);
        // 昵称显示不同的颜色，用户标志显示灰色
        nicknameSpan.setSpan(new ForegroundColorSpan(nicknameColor), 0,
                nicknameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nicknameSpan.setSpan(new ForegroundColorSpan(markColor), nicknameLength,
                nicknameWithMarkLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        nicknameSpan.setSpan(new AbsoluteSizeSpan(textSize), nicknameLength,
                nicknameWithMarkLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        userNameTextView.setText(nicknameSpan);
    }

    /**
     * 获取用户昵称的颜色
     */
    private int getUserNameTextColor() {
        // Speaker is checked first. Hosts and everyone else get the same color, so only speaker
        // status changes the nickname color.
        if (user.isSpeaker()) {
            return ResourceUtil.getColor(R.color.attend_speak_color);
        } else if (user.isHost()) {
            return ResourceUtil.getColor(R.color.textcolor_28282d);
        } else {
            return ResourceUtil.getColor(R.color.textcolor_28282d);
        }
    }

    private void setRoleViewState() {
        int roleDrawableId = getRoleDrawableId();
        // A zero id means no badge. INVISIBLE keeps the icon's space in the row, unlike the GONE
        // used for the main-speaker icon.
        if (roleDrawableId > 0) {
            roleImageView.setImageResource(roleDrawableId);
            roleImageView.setVisibility(View.VISIBLE);
        } else {
            roleImageView.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 获取不同角色对应的角色标志的资源id
     */
    private int getRoleDrawableId() {
        // The order sets precedence: speaker over telephone user over host. For example, a
        // telephone host shows the telephone badge.
        if (user.isSpeaker()) {
            return R.drawable.ul_role_speaker;
        } else if (user.isTelephoneUser()) {
            return R.drawable.ul_role_telphone;
        } else if (user.isHost()) {
            return R.drawable.ul_role_host;
        }
        return 0;
    }

    /**
     * 设置主讲人的状态
     */
    private void setMainSpeakViewState() {
        int visibility = View.VISIBLE;
        if (!user.isMainSpeaker()) {
            // GONE removes the icon's space entirely, while the microphone and camera icons only
            // turn INVISIBLE.
            visibility = View.GONE;
        }

        mainImageView.setVisibility(visibility);
    }

    /**
     * 设置用户麦克风状态
     */
    private void setAudioViewState() {

        if (isAudioViewVisible()) {
            audioImageView.setVisibility(View.VISIBLE);
            // 设置麦克风资源和是否在点击取消
            setAudioViewResAndEnable(isAudioViewEnable());
        } else {
            audioImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 语音是否可以操作
     */
    private boolean isAudioViewEnable() {
        // The local user can always operate their own microphone. For anyone else it is operable
        // only if they are not a telephone user and the local user has manage permission.
        boolean isSelfPermissionEnable = UserModel.getInstance().getLocalUser2().hasManagePermission();
        return user.isLocalUser() || (!user.isTelephoneUser() && isSelfPermissionEnable);
    }

    /**
     * 语音是否可以显示
     */
    private boolean isAudioViewVisible() {
        return user.hasMicrophone() && user.isAudioAvailable();
    }

    /***
     * 设置麦克风的资源和设置麦克风的状态
     *
     * @param bIsEnable 麦克风状态是否可点击
     */
    private void setAudioViewResAndEnable(boolean bIsEnable) {
        if (bIsEnable) {
            setAudioViewEnableRes();
        } else {
            setAudioViewDisableRes();
        }

        // A disabled view does not deliver clicks, so onAudioClick is reached only for rows where
        // isAudioViewEnable was true.
        audioImageView.setEnabled(bIsEnable);
    }

    /**
     * 设置Audio为不可操作时的资源
     */
    private void setAudioViewDisableRes() {
        // Applied is checked before applying. The applying state shows the same image whether the
        // icon is enabled or disabled.
        if (user.isAudioApplied()) {
            // 语音已申请不可用
            audioImageView.setImageResource(R.drawable.ul_microphone_applied_disable);
        } else if (user.isAudioApplying()) {
            // 申请中
            audioImageView.setImageResource(R.drawable.ul_microphone_applying);
        } else {
            // 语音不可用
            audioImageView.setImageResource(R.drawable.ul_microphone_disable);
        }
    }

    /**
     * 设置Audio为可操作时的资源
     */
    private void setAudioViewEnableRes() {
        if (user.isAudioApplied()) {
            // 语音已申请可用
            audioImageView.setImageResource(R.drawable.ul_microphone_applied);
        } else if (user.isAudioApplying()) {
            // 申请中
            audioImageView.setImageResource(R.drawable.ul_microphone_applying);
        } else {
            // 语音可用
            audioImageView.setImageResource(R.drawable.ul_microphone);
        }
    }

    /**
     * 设置用户视频状态
     */
    private void setVideoViewState() {
        if (isVideoViewVisible()) {
            videoImageView.setVisibility(View.VISIBLE);
            // 设置摄像头的资源和是否在点击取消
            setVideoViewResAndEnable(isVideoViewEnable());
        } else {
            videoImageView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 视频是否可见
     *
     * @return 是否显示
     */
    private boolean isVideoViewVisible() {
        // In an audio-only meeting every row hides its camera icon, whatever the user's camera
        // flags are.
        boolean isAudioOnly = MeetingModel.getInstance().isAudioOnly();
        return user.isVideoAvailable() && user.hasCamera() && !isAudioOnly;
    }

    /**
     * 视频是否可点击
     *
     * @return 是否可点击
     */
    private boolean isVideoViewEnable() {
        // 是否可点击
        return user.isLocalUser() || UserModel.getInstance().getLocalUser2().hasManagePermission();
    }

    /**
     * 根据参数选择是否是可点击的资源图片
     *
     * @param isEnable 是否可点击
     */
    private void setVideoViewResAndEnable(boolean isEnable) {
        int resId;
        if (isEnable) {
            // This case can only occur in the enabled branch, because the local user always makes
            // isVideoViewEnable true. The same three-part test in onVideoClick decides that a
            // click stops the local preview.
            if (user.isLocalUser() && !user.isVideoBroadcast() && user.isCameraOpened()) {
                resId = R.drawable.toolbar_localcam_pressed;
            } else if (user.isVideoNotApplied() || (user.isLocalUser() && !ReceiveDataRules.isReceiveVideoEnable())) {
                resId = R.drawable.ul_camera;
            } else {
                resId = R.drawable.ul_camera_applied;
            }
        } else {
            if (user.isVideoNotApplied() || (user.isLocalUser() && !ReceiveDataRules.isReceiveVideoEnable())) {
                resId = R.drawable.ul_camera_disable;
            } else {
                resId = R.drawable.ul_camera_applied_disable;
            }
        }
        videoImageView.setImageResource(resId);
        videoImageView.setEnabled(isEnable);
    }

    @Override
    public void onClick(View v) {
        // One listener serves all three icons, and the view id selects the action. The main icon
        // is handled without a network check.
        int id = v.getId();
        if (id == R.id.iv_main) {
            onMainClick();
        } else if (id == R.id.iv_video) {
            if (NetworkUtils.isNetworkAvailable()) {
                onVideoClick();
            }
        } else if (id == R.id.iv_audio) {
            if (NetworkUtils.isNetworkAvailable()) {
                onAudioClick();
            }
        }

    }

    /**
     * 切换主讲人操作
     */
    private void onMainClick() {
        // The whole user object is passed to the model, which decides the new state. This row is
        // not redrawn here, so a later setUserAndView call must show the result.
        UserModel.getInstance().toggleUserState(user);
    }

    /**
     * 点击摄像头按钮操作
     */
    private void onVideoClick() {
        // 统计--摄像头
        UmsAgent.onEvent(context, "attendees_list_cam");

        // This is the click for the pressed local-camera state drawn in setVideoViewResAndEnable.
        // It removes the user's video at index 0, stops camera capture and resets the icon at once
        // instead of waiting for a refresh.
        if (user.isLocalUser() && !user.isVideoBroadcast() && user.isCameraOpened()) {
            // 移除第一路的流
            VideoModel.getInstance().removeVideo(user.getUserId(), (byte) 0);
            // 停止摄像头采集
            CameraManager.getInstance().setCaptureStopped(true);
            videoImageView.setImageResource(R.drawable.ul_camera);
        } else {
            // For a local attender who is not a speaker, only the message dialog can appear, and
            // only when video is not applied. Otherwise the click does nothing.
            if (isLocalAttenderAndRemoteMainSpeaker()) {
                if (user.isVideoNotApplied()) {
                    // 提示已有主讲人
                    new ApplyMainDialog(context).setMsgText(R.string.has_main_operate).show();
                }
            } else if (!ReceiveDataRules.isReceiveVideoEnable() && user.isLocalUser()) {
                // A local user with video receiving turned off gets the settings dialog instead of
                // a video request.
                ReceiveDataRules.showGotoSettingDialog((context));
            } else {
                UserAction.onVideo(context, user);
            }
        }

    }

    /**
     * 点击麦克风按钮操作
     */
    private void onAudioClick() {
        // 统计--麦克风
        UmsAgent.onEvent(context, "attendees_list_mic");
        // The toggle is handed to the audio model with the row's user. The icon changes only when
        // setUserAndView is called again.
        AudioModel.getInstance().toggleAudio(user);
    }

    /**
     * 是否是本地的参会人且不是主讲人
     *
     * @return true：本地用户、参会人且不是主讲人
     */
    private boolean isLocalAttenderAndRemoteMainSpeaker() {
        // 是否是本地用户
        boolean isUserLocal = user.isLocalUser();
        // 是否是参会人
        boolean isLocalAttender = user.isAttender();
        // 点击是否是非主讲人
        boolean isMainSpeaker = !user.isSpeaker();
        // Returns true only when the user is local, an attender and not a speaker. isMainSpeaker
        // holds the negation of isSpeaker.
        return isUserLocal && isLocalAttender && isMainSpeaker;
    }
}
