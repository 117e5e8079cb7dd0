package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.LoadingActivity;
import com.drabefen.fastmeetingcloud.activity.MeetingActivity;
import com.drabefen.fastmeetingcloud.base.BaseDialog;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.sdk.HstLoginManager;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.view.PreviewVideoView;
import com.drabefen.manager.util.PreferenceUtil;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.model.CallModel;
import com.drabefen.onlinecall.model.OnlineMemberStore;
import com.drabefen.onlinecall.websocket.CallResponseListener;
import com.drabefen.onlinecall.websocket.ReconnectListener;
import com.drabefen.onlinecall.websocket.WebSocketManager;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Full-screen outgoing call screen. It places the call through CallModel, rings, and listens on
 * the shared WebSocketManager for replies until someone answers, everyone refuses or is busy, or
 * 60 s pass.
 */
public class CallOutDialog extends BaseDialog implements View.OnClickListener, CallModel.CreateCallCallback, CallResponseListener, ReconnectListener {
    LinearLayout videoShowLinearLayout;

    TextView callNameTextView;

    TextView callTipTextView;

    TextView groupCallNameTextView;

    TextView callOutCloseTextView;

    TextView callOutToAduioTextView;

    RelativeLayout videoCallRelativeLayout;

    private PreviewVideoView previewVideoView;

    private MediaPlayer mediaPlayer;

    // 0: audio call, 1: video call, 2: meeting call
    private int callWay;

    private long currentFromUserId;

    TextView audioCallNameTextView;

    TextView audiocallOutCloseTextView;

    TextView audioOutTipTextView;

    RelativeLayout audioCallLinearLayout;

    TextView audioGroupNameTextView;

    TextView meetingGroupNameTextView;

    private List<Contact2> onlineUserInfos;

    private String userName;

    private List<Contact2> roomUserInfoList;

    private boolean isCallOne;

    /**
     * Counts the callees who refused or were busy. The dialog closes once this reaches the number
     * of callees.
     */
    private int refusedCount = 0;

    private int groupId = 0;

    private long dwRoomID;

    private String inviteCode="";

    /**
     * This is a 60 s no-answer timeout. Ticks are ignored, and finishing shows a toast and closes
     * the dialog.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            ToastUtils.shortToast(R.string.main_call_user_all_no_response);
            dismiss();
        }
    };

    private Activity activity;

    public CallOutDialog(Activity context, String myName) {
        super(context, R.style.dialog_call_style);
        this.activity=context;
        this.userName = myName;
        setContentView(R.layout.fsmeeting_dialog_call_out);
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        videoShowLinearLayout = (LinearLayout) findViewById(R.id.ll_video_show);
        callNameTextView = (TextView) findViewById(R.id.tv_call_name);
        callTipTextView = (TextView) findViewById(R.id.tv_call_tip);
        groupCallNameTextView = (TextView) findViewById(R.id.tv_group_all_name);
        callOutCloseTextView = (TextView) findViewById(R.id.ib_call_out_close);
        callOutToAduioTextView = (TextView) findViewById(R.id.ib_call_out_to_audio);
        videoCallRelativeLayout = (RelativeLayout) findViewById(R.id.rl_video_call);

        audioCallNameTextView = (TextView) findViewById(R.id.tv_audio_call_name);
        audiocallOutCloseTextView = (TextView) findViewById(R.id.ib_call_audio_close);
        audioOutTipTextView = (TextView) findViewById(R.id.tv_audio_out_tip);

        audioCallLinearLayout = (RelativeLayout) findViewById(R.id.ll_audio_show);
        audioGroupNameTextView = (TextView) findViewById(R.id.tv_audio_group_all_name);
        meetingGroupNameTextView = (TextView) findViewById(R.id.tv_meeting_group_all_name);
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initValues() {
        callNameTextView.setText(this.userName);
        audioCallNameTextView.setText(this.userName);
        onlineUserInfos = new ArrayList<>();
    }

    @Override
    protected void initListener() {
        callOutCloseTextView.setOnClickListener(this);
        callOutToAduioTextView.setOnClickListener(this);
        audiocallOutCloseTextView.setOnClickListener(this);
    }

    /**
     * The list is kept as is for the group-name check in show, and a copy is used for everything
     * else.
     */
    public void setCallParam(int way, List<Contact2> userInfos, boolean isCallOne,int groupId) {
        this.callWay = way;
        this.isCallOne = isCallOne;
        this.roomUserInfoList = userInfos;
        this.groupId = groupId;
        this.onlineUserInfos.clear();
        this.onlineUserInfos.addAll(userInfos);
    }

    public void setInviteCode(String inviteCode){
        this.inviteCode = inviteCode;
    }

    /**
     * Builds the callee names joined by a full-width comma; for three names A, B and C that gives
     * "A，B，C". An empty list gives "".
     */
    private String getGroupAllName() {
        StringBuffer groupAllName = new StringBuffer();
        for (int i = 0; i < onlineUserInfos.size(); i++) {
            groupAllName.append(onlineUserInfos.get(i).getDisplayName());
            if (i != onlineUserInfos.size() - 1) {
                groupAllName.append("，");
            }
        }
        return groupAllName.toString();
    }

    public void setCallName(String myName) {
        this.userName = myName;
        callNameTextView.setText(myName);
        audioCallNameTextView.setText(myName);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Ending the call always sends cancelCall before dismiss, so the callees stop ringing.
        if (viewId == R.id.ib_call_audio_close || viewId == R.id.ib_call_out_close) {
            if(isCallOne){
                UmsAgent.onEvent(HstApplication.getContext(), "contact_ending");
            }else{
                UmsAgent.onEvent(HstApplication.getContext(), "contact_group_call_myending");
            }
            cancelCall();
            dismiss();
        } else if (viewId == R.id.ib_call_out_to_audio) {
            // Switching to audio mid-call sets callWay to 0 so later replies are treated as audio.
            // It passes isSelf=true, which sends a call-change for the call already made instead
            // of creating a new call.
            this.callWay = 0;
            dealAudioView(true);
        }
    }

    public void cancelCall(){
        CallModel.getInstance().notifyUsers(onlineUserInfos, 0);
    }

    /**
     * Releases any camera preview first, so switching from video doesn't keep the camera open,
     * then shows the layout for the current call type.
     */
    private void dealAudioView(Boolean isSelf) {


        if(previewVideoView!=null){
            previewVideoView.releaseVideoView();
            previewVideoView = null;
            videoShowLinearLayout.removeAllViews();
        }

        audioOutTipTextView.setVisibility(View.VISIBLE);

        if (callWay == 2) {
            dealMeetingCallView();
        } else {
            meetingGroupNameTextView.setVisibility(View.GONE);
            if (isCallOne) {
                dealOneAudioCallView(isSelf);
                UmsAgent.onEvent(HstApplication.getContext(), "contact_voice");
            } else {
                UmsAgent.onEvent(HstApplication.getContext(), "contact_group_voice");
                dealAudioCallView(isSelf);
            }
        }

    }

    private void dealMeetingCallView() {
        videoCallRelativeLayout.setVisibility(View.GONE);
        meetingGroupNameTextView.setVisibility(View.GONE);
        audioCallLinearLayout.setVisibility(View.VISIBLE);

        // A single callee is shown by name with the user icon, and several callees by the joined
        // names. The icon is still set on audioCallNameTextView, which is hidden in that case.
        if(onlineUserInfos.size()==1){
            audioOutTipTextView.setVisibility(View.VISIBLE);
            audioCallNameTextView.setVisibility(View.VISIBLE);
            audioCallNameTextView.setText(onlineUserInfos.get(0).getDisplayName());
            setTextViewState(this.context.getResources().getDrawable(R.drawable.call_user),audioCallNameTextView);
        }else{
            audioOutTipTextView.setVisibility(View.GONE);
            audioCallNameTextView.setVisibility(View.GONE);
            meetingGroupNameTextView.setVisibility(View.VISIBLE);
            meetingGroupNameTextView.setText(getGroupAllName());
            setTextViewState(this.context.getResources().getDrawable(R.drawable.call_many_user),audioCallNameTextView);
        }

        CallModel.getInstance().createCall(0,1,inviteCode, onlineUserInfos,userName,0,this);

    }

    private void dealOneAudioCallView(Boolean isSelf) {

        videoCallRelativeLayout.setVisibility(View.GONE);
        audioCallLinearLayout.setVisibility(View.VISIBLE);

        audioGroupNameTextView.setVisibility(View.GONE);
        if(isSelf){
            // This relies on a current user existing; getCurrentUser() is dereferenced without a
            // check.
            CallModel.getInstance().sendRoomCommand(OnlineMemberStore.getInstance().getCurrentUser().getUserId(),0, 0, onlineUserInfos);
        }else{
            CallModel.getInstance().createRoom(0, 0, onlineUserInfos, userName,0,this);
        }
    }

    private void dealAudioCallView(Boolean isSelf) {
        audioGroupNameTextView.setVisibility(View.VISIBLE);
        meetingGroupNameTextView.setText(getGroupAllName());
        audioCallLinearLayout.setVisibility(View.VISIBLE);
        audioGroupNameTextView.setText(getGroupAllName());
        setTextViewState(this.context.getResources().getDrawable(R.drawable.call_group_user),audioCallNameTextView);
        videoCallRelativeLayout.setVisibility(View.GONE);
        if(isSelf){
            CallModel.getInstance().sendRoomCommand(OnlineMemberStore.getInstance().getCurrentUser().getUserId(),0,0, onlineUserInfos);
            UmsAgent.onEvent(HstApplication.getContext(), "contact_call_mychange");
        }else{
            CallModel.getInstance().createRoom(0, 0, onlineUserInfos, userName,groupId,this);
        }
    }

    private void dealOneVideoCallView() {
        videoCallRelativeLayout.setVisibility(View.VISIBLE);
        audioCallLinearLayout.setVisibility(View.GONE);
        groupCallNameTextView.setVisibility(View.GONE);
        CallModel.getInstance().createRoom(1, 0,onlineUserInfos, userName,0,this);
        UmsAgent.onEvent(HstApplication.getContext(), "contact_video");
    }

    private void dealVideoCallView() {
        audioCallLinearLayout.setVisibility(View.GONE);
        videoCallRelativeLayout.setVisibility(View.VISIBLE);
        callOutCloseTextView.setVisibility(View.VISIBLE);
        groupCallNameTextView.setVisibility(View.VISIBLE);
        CallModel.getInstance().createRoom(1, 0,onlineUserInfos, userName,groupId,this);
        UmsAgent.onEvent(HstApplication.getContext(), "contact_group_video");
    }

    private void dealVideoView() {
        dealPreVideoView();
        callNameTextView.setTextColor(getContext().getResources().getColor(R.color.white));
        callTipTextView.setTextColor(getContext().getResources().getColor(R.color.white));
        groupCallNameTextView.setTextColor(getContext().getResources().getColor(R.color.white));
        callNameTextView.setShadowLayer(6f, 5f, 5f, getContext().getResources().getColor(R.color.shadow_color));
        callTipTextView.setShadowLayer(6f, 5f, 5f, getContext().getResources().getColor(R.color.shadow_color));
        groupCallNameTextView.setShadowLayer(6f, 5f, 5f, getContext().getResources().getColor(R.color.shadow_color));
        callOutToAduioTextView.setVisibility(View.VISIBLE);
        if (isCallOne) {
            dealOneVideoCallView();
        } else {
            dealVideoCallView();

        }
        // The preview starts only after dealPreVideoView has created it, which dealVideoView
        // always does first.
        previewVideoView.startVideo();
    }

    private void dealPreVideoView() {
        previewVideoView = new PreviewVideoView(activity);
        previewVideoView.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        videoShowLinearLayout.addView(previewVideoView);
        previewVideoView.showVideoViewOnTop(false);
    }

    private void startRingPlay() {
        mediaPlayer = MediaPlayer.create(this.context, R.raw.ring);
        mediaPlayer.start();
        // Replaying on completion loops the ring until stopRingPlay stops and releases it.
        mediaPlayer.setOnCompletionListener(mp -> mediaPlayer.start());
    }

    private void stopRingPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * super.show() runs first, then the dialog is made non-cancelable so Back can't drop the call
     * without cancelCall. This dialog becomes the only call and reconnect listener on the shared
     * socket manager.
     */
    @Override
    public void show() {
        super.show();
        this.setCancelable(false);

        WebSocketManager.getInstance().setCallResponseListener(CallOutDialog.this);
        WebSocketManager.getInstance().setReconnectListener(CallOutDialog.this);

        // The refusal counters are reset because the dialog is reused for every call.
        refusedCount = 0;
        currentFromUserId = 0L;
        // This flag marks the user as busy while dialling and is cleared in dismiss.
        PreferenceUtil.putBoolean(this.getContext(), "is_call_busy", true);
        if(!isCallOne){
            // roomUserInfoList must already be set by setCallParam before a group call is shown.
            if(roomUserInfoList.size()>1){
                groupCallNameTextView.setVisibility(View.VISIBLE);
                groupCallNameTextView.setText(getGroupAllName());
            }
        }

        WindowManager.LayoutParams wl = getWindow().getAttributes();

        wl.gravity = Gravity.CENTER;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.MATCH_PARENT;

        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(wl);

        if (callWay == 1) {
            dealVideoView();
        } else {
            dealAudioView(false);
        }
        // The ring is skipped when the meeting screen is in front.
        if(!HstLoginManager.getInstance().isSpecifiedActivity(MeetingActivity.class))
            startRingPlay();
        countDownTimer.start();
    }

    /**
     * Every exit path goes through here. It detaches the socket listeners, stops the timer and the
     * ring, clears the busy flag and releases the camera, so a closed dialog never reacts to late
     * replies.
     */
    @Override
    public void dismiss() {
        WebSocketManager.getInstance().setCallResponseListener(null);
        WebSocketManager.getInstance().setReconnectListener(null);
        countDownTimer.cancel();
        stopRingPlay();

        PreferenceUtil.putBoolean(getContext(), "is_call_busy", false);
        if(previewVideoView!=null){
            previewVideoView.releaseVideoView();
            previewVideoView = null;
            videoShowLinearLayout.removeAllViews();
        }

        super.dismiss();
    }

    @Override
    public void onCreatRoomFailed() {
        ToastUtils.shortToast(activity.getString(R.string.call_fail));
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    @Override
    public void onCreatCallSuccess(String userTag, long roomId) {
        this.dwRoomID = roomId;
    }

    @Override
    public void onCreatCallFailed(int reason) {
        ToastUtils.shortToast(activity.getString(R.string.call_fail));
        if (this.isShowing()) {
            this.dismiss();
        }
    }

    /**
     * A reply from the same user as the previous one isn't counted twice. Only consecutive repeats
     * are filtered, so a user who alternates with others can be counted more than once.
     */
    @Override
    public void onCallRefused(JSONObject param) {
        long fromUserId = param.optLong("FromUserId");
        if(currentFromUserId!=fromUserId){
            currentFromUserId = fromUserId;
            for(int i = 0;i<onlineUserInfos.size();i++){
                if(onlineUserInfos.get(i).getUserId()==fromUserId){
                    refusedCount++;
                }
            }
        }

        // A one-to-one call ends on the single refusal with a message for its call type. A group
        // call ends only when every callee has refused.
        if(isCallOne && refusedCount==1){
            if (callWay == 1) {
                ToastUtils.shortToast(R.string.main_call_user_refused_video);
            } else {
                ToastUtils.shortToast(R.string.main_call_user_refused_audio);
            }
            dismiss();
        }else if(refusedCount>=onlineUserInfos.size()){
            ToastUtils.shortToast(this.context.getString(R.string.main_call_user_refused_call));
            dismiss();
        }
    }

    @Override
    public void onCallAccepted(JSONObject param) {
        
        // Meeting calls (callWay 2) only close on accept. Audio and video calls open the loading
        // screen to join dwRoomID, which is still 0 if onCreatCallSuccess hasn't arrived.
        if(callWay!=2){
            Intent intent = new Intent(activity, LoadingActivity.class);
            intent.putExtra("roomId", dwRoomID);
            intent.putExtra("nickname", OnlineMemberStore.getInstance().getCurrentUser().getDisplayName());
            intent.setAction("INTENT_ACTION_JOIN_MEETING");

            activity.startActivityForResult(intent,1);

            activity.overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
        }
        dismiss();
    }

    @Override
    public void onCallNumberNonexistent(JSONObject param) {
        ToastUtils.shortToast(R.string.main_call_user_empty);
        dismiss();
    }

    /**
     * Busy replies share refusedCount with refusals, so a mix of busy and refused callees still
     * ends the call once the total reaches the number of callees. The busy message is used in that
     * case.
     */
    @Override
    public void onReceiverBusy(JSONObject param) {
        long fromUserId = param.optLong("FromUserId");
        if(currentFromUserId!=fromUserId){
            currentFromUserId = fromUserId;
            for(int i = 0;i<onlineUserInfos.size();i++){
                if(onlineUserInfos.get(i).getUserId()==fromUserId){
                    refusedCount++;
                }
            }
        }

        if(refusedCount>=onlineUserInfos.size()){
            ToastUtils.shortToast(this.context.getString(R.string.main_call_user_busy));
            dismiss();
        }
    }

    /**
     * A socket reconnect drops the call. The toast is shown only if the dialog was visible, but
     * the dialog is dismissed either way.
     */
    @Override
    public void onSocketReconnect() {
        if (isShowing()) {
            ToastUtils.shortToast(R.string.login_conn_online_error);
        }
        dismiss();
    }

    private void setTextViewState(Drawable drawable_top,TextView textView) {
        drawable_top.setBounds(0, 0, drawable_top.getMinimumWidth(), drawable_top.getMinimumHeight());
        textView.setCompoundDrawables(null, drawable_top, null, null);
    }

}
