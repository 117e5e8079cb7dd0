package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseDialog;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.model.CallModel;

/**
 * Full-screen incoming call screen: shows the caller, rings and vibrates, and hands the user's
 * choice (refuse, answer by voice or by video, or join the meeting call) to its listener. It
 * closes itself when nobody answers within 60 s, as the caller's side does.
 */
public class CallInDialog extends BaseDialog implements View.OnClickListener {

    public interface CallWayChangeListener {
        void audioAnswer();

        void videoAnswer();

        void refuse();

        void answer();
    }

    TextView callNameTextView;
    TextView callTipTextView;
    TextView refuseTextView;
    TextView audioAnswerTextView;
    TextView videoAnswerTextView;

    private final Contact2 caller;
    private boolean isAudio;
    private CallWayChangeListener wayChangeListener;
    private MediaPlayer mediaPlayer;

    private final CountDownTimer countDownTimer = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            dismiss();
        }
    };

    /**
     * @param isAudio true for a voice or meeting call, false for a video call
     */
    public CallInDialog(Activity activity, Contact2 caller, boolean isAudio) {
        super(activity, R.style.dialog_call_style);
        this.caller = caller;
        this.isAudio = isAudio;
        setContentView(R.layout.fsmeeting_dialog_call_in);
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        callNameTextView = (TextView) findViewById(R.id.tv_call_in_name);
        callTipTextView = (TextView) findViewById(R.id.tv_call_in_tip);
        refuseTextView = (TextView) findViewById(R.id.tv_call_in_refuse);
        audioAnswerTextView = (TextView) findViewById(R.id.tv_call_in_audio_answer);
        videoAnswerTextView = (TextView) findViewById(R.id.tv_call_in_video_answer);
    }

    @Override
    protected void initViews() {
        if (getWindow() != null) {
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        setCancelable(false);
    }

    @Override
    protected void initValues() {
        if (caller != null) {
            callNameTextView.setText(caller.getDisplayName());
        }
        changeToAudio(isAudio);
    }

    @Override
    protected void initListener() {
        refuseTextView.setOnClickListener(this);
        audioAnswerTextView.setOnClickListener(this);
        videoAnswerTextView.setOnClickListener(this);
    }

    public void setCallName(String name) {
        callNameTextView.setText(name);
    }

    public void setWayChangeListener(CallWayChangeListener listener) {
        this.wayChangeListener = listener;
    }

    /**
     * A voice (or meeting) call offers only the plain answer; a video call offers answering by
     * video, or by voice only.
     */
    public void changeToAudio(boolean audio) {
        this.isAudio = audio;
        videoAnswerTextView.setVisibility(audio ? View.GONE : View.VISIBLE);
        callTipTextView.setText(audio ? R.string.call_in_audio_tip : R.string.call_in_video_tip);
    }

    @Override
    public void onClick(View v) {
        if (wayChangeListener == null) {
            dismiss();
            return;
        }
        int id = v.getId();
        if (id == R.id.tv_call_in_refuse) {
            wayChangeListener.refuse();
        } else if (id == R.id.tv_call_in_video_answer) {
            wayChangeListener.videoAnswer();
        } else if (id == R.id.tv_call_in_audio_answer) {
            // A call made from a meeting (type 2) is joined as it is; others are answered by voice.
            if (CallModel.getInstance().callType == 2) {
                wayChangeListener.answer();
            } else {
                wayChangeListener.audioAnswer();
            }
        }
    }

    @Override
    public void show() {
        super.show();
        startRing();
        countDownTimer.start();
    }

    @Override
    public void dismiss() {
        countDownTimer.cancel();
        stopRing();
        super.dismiss();
    }

    private void startRing() {
        mediaPlayer = MediaPlayer.create(context, R.raw.ring);
        if (mediaPlayer != null) {
            mediaPlayer.setLooping(true);
            mediaPlayer.start();
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(new long[]{500, 1000}, 0);
        }
    }

    private void stopRing() {
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.cancel();
        }
    }
}
