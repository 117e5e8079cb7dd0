/*
 * Shows a full-screen, non-cancelable calling dialog with either one callee name and an outgoing
 * tip or a group name, and it can also ring and vibrate. Callers chain the setters and then call
 * buildToShow, which fills the labels, starts a sixty-second no-answer timer and shows the dialog.
 * show then starts the looping ring and vibration. dismiss is the single teardown point: it
 * releases the player and cancels the timer and vibration, then posts an event 100 ms later, in
 * step with the event posted after showing.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import org.greenrobot.eventbus.EventBus;

public class PhoneCallDialog extends FullScreenWithStatusBarDialog {


    private MediaPlayer mediaPlayer;
    private boolean isManyCall;
    private String callName;

    TextView tvAudioCallName;
    TextView tvAudioOutTip;
    TextView tvMeetingGroupAllName;
    TextView ibCallAudioClose;
    private boolean isNeedRing;
    private HangUpCallBack hangUpCallBack;
    private Boolean openVibrator = false;
    private Vibrator vibrator;
    /**
     * Runs for 60 000 ms in 1 000 ms ticks. The ticks do nothing; on expiry it toasts that the
     * call was not answered and dismisses, and that teardown also stops the ring and vibration.
     */
    CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            ToastUtils.shortToast(R.string.user_no_accept_phone);
            dismiss();
        }
    };
    CallUserInfo callUserInfo;

    /**
     * Orientation comes from the context. Views must be bound before the init hooks run, because
     * initListener attaches to ibCallAudioClose.
     */
    public PhoneCallDialog(Context context) {
        super(context, DisplayUtil.isPortrait(context));
        setContentView(R.layout.fsmeeting_dialog_call_phone);
        findView();

        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        tvAudioCallName = findViewById(R.id.tv_audio_call_name);
        tvAudioOutTip = findViewById(R.id.tv_audio_out_tip);
        tvMeetingGroupAllName = findViewById(R.id.tv_meeting_group_all_name);
        ibCallAudioClose = findViewById(R.id.ib_call_audio_close);
    }

    @Override
    protected void initViews() {

    }


    @Override
    protected void initValues() {
        // Back presses cannot close the dialog, so it ends only through the close button or timer
        // expiry.
        setCancelable(false);
    }

    /**
     * Releases any earlier player first so that a repeated show does not leave one playing. The
     * completion listener restarts playback, so the ring loops until dismiss releases the player.
     */
    private void startRingPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        mediaPlayer = MediaPlayer.create(context, R.raw.ring);
        mediaPlayer.start();
        mediaPlayer.setOnCompletionListener(mp -> {
            mediaPlayer.start();
        });
    }

    @Override
    protected void initListener() {
        // The close button hangs up and dismisses only when a HangUpCallBack has been set; without
        // one, clicks do nothing.
        ibCallAudioClose.setOnClickListener(v -> {
            if (hangUpCallBack != null) {
                hangUpCallBack.hangUp();
                dismiss();
            }
        });
    }

    /**
     * All three labels are hidden first, then only those for the current mode are shown. For
     * example, isManyCall true shows just the group label with callName, while false shows the
     * name label and the outgoing tip.
     */
    public PhoneCallDialog buildToShow() {
        tvAudioOutTip.setVisibility(View.GONE);
        tvMeetingGroupAllName.setVisibility(View.GONE);
        tvAudioCallName.setVisibility(View.GONE);

        if (isManyCall) {
            tvMeetingGroupAllName.setVisibility(View.VISIBLE);
            tvMeetingGroupAllName.setText(callName);
        } else {
            tvAudioCallName.setVisibility(View.VISIBLE);
            tvAudioOutTip.setVisibility(View.VISIBLE);
            tvAudioCallName.setText(callName);
        }
        // mediaPlayer is null before the first show and after every dismiss, so ringing normally
        // starts from show rather than here.
        if (isNeedRing && mediaPlayer != null) {
            mediaPlayer.start();
        }
        countDownTimer.start();
        show();
        // Posts a BaseDto carrying 117 on the main thread 100 ms after the dialog is shown.
        new Handler(Looper.getMainLooper()).postDelayed(() -> EventBus.getDefault().post(new BaseDto(117)), 100);
        return this;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // The reference is cleared after release, so a later show or dismiss never touches a
        // released player.
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        countDownTimer.cancel();
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
        new Handler(Looper.getMainLooper()).postDelayed(() -> EventBus.getDefault().post(new BaseDto(118)), 100);
    }

    public PhoneCallDialog isManyCall(boolean manyCalls) {
        isManyCall = manyCalls;
        return this;
    }

    public PhoneCallDialog setCallUserInfo(CallUserInfo callUserInfo) {
        this.callUserInfo = callUserInfo;
        return this;
    }

    public PhoneCallDialog setOpenVibrator(Boolean openVibrator) {
        this.openVibrator = openVibrator;
        return this;
    }

    public PhoneCallDialog setCallName(String callName) {
        this.callName = callName;
        return this;
    }

    public PhoneCallDialog setNeedRing(boolean needRing) {
        isNeedRing = needRing;
        return this;
    }

    @Override
    public void show() {
        super.show();
        if (isNeedRing) {
            startRingPlay();
        }
        if (openVibrator) {
            vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator.hasVibrator()) {
                // Any running pattern is cancelled so that two patterns never overlap. Under
                // Vibrator's pattern rules the first element is an initial delay, so the effect is
                // 800 ms off and 200 ms on, repeated until dismiss cancels it.
                vibrator.cancel();
                // 开始震动，按数组节奏从下标0开始循环
                vibrator.vibrate(new long[]{800, 200, 800, 200, 800, 200}, 0);
            }

        }
    }

    public PhoneCallDialog setCallback(HangUpCallBack hangUpCallBack) {
        this.hangUpCallBack = hangUpCallBack;
        return this;
    }

    /**
     * Implemented by the caller to end the call on the other side when the user presses close.
     */
    public interface HangUpCallBack {
        void hangUp();
    }
}
