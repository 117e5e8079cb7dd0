/*
 * Drives a voice-message panel through the statuses prepare, recording, record_done, play and
 * play_pause, with updateViews redrawing the layouts from the current status. Button clicks move
 * between states: VoiceRecorder captures audio, MediaUtil plays it back with a seek bar tracking
 * position, and a screen wake lock is held while recording. setStatus notifies the VoiceListener,
 * while recorder and player callbacks set status directly. A long enough recording reaches the
 * listener as path, guid and duration. The context must be an Activity, and the owning Activity
 * must forward permission results to onRequestPermissionsResult.
 */
package com.zallavo.view.chatInput;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.PowerManager;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zallavo.FontHelper;
import com.zallavo.im.util.VoiceRecorder;
import com.zallavo.libs.utils.PermissionUtils;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.view.R;
import com.zallavo.view.dialog.DialogFactory2;
import com.zallavo.view.util.MediaUtil;

public class VoiceInputDialog2 implements View.OnClickListener {

    public static final String TAG = "VoiceInputDialog";

    /**
     * Request code sent with the record-audio permission request and matched in
     * onRequestPermissionsResult.
     */
    public static final int RECORD_PERMISSION_REQUEST = 1001;

    private View rootView;
    private Context context;

    private ImageView cancelButton;
    private ImageView sendButton;
    private TextView timeText;
    private ImageView playButton;
    private SeekBar seekBar;
    private TextView descText;
    private LinearLayout playProgressLayout;
    private LinearLayout previewLayout;
    private LinearLayout startStopLayout;
    private ImageView startStopButton;
    private ImageView playPauseButton;

    /**
     * Current state; onClick, stop and updateViews read it to choose the next action and the
     * visible layouts.
     */
    private VoiceInputStatus status;
    private MediaUtil mediaUtil;

    private VoiceListener voiceListener;
    private VoiceRecorder recorder = new VoiceRecorder();

    private View remainingTimeLayout;
    private TextView remainingTimeText;

    /**
     * Created with this object, so posted work runs on the looper of the thread that constructed
     * it.
     */
    private Handler mHandler = new Handler();
    private PowerManager powerManager = null;
    private PowerManager.WakeLock wakeLock = null;

    public VoiceInputDialog2(View rootView, final Context context) {
        this.rootView = rootView;
        this.context  = context;

        initRemainingViews();

        cancelButton        = (ImageView) rootView.findViewById(R.id.iv_audio_cancle);
        sendButton          = (ImageView) rootView.findViewById(R.id.iv_audio_send);
        timeText            = (TextView) rootView.findViewById(R.id.tv_audio_time);
        playButton          = (ImageView) rootView.findViewById(R.id.iv_audio_play);
        seekBar             = (SeekBar) rootView.findViewById(R.id.seekBar_audio);
        descText            = (TextView) rootView.findViewById(R.id.tv_audio_desc);
        playProgressLayout  = (LinearLayout)rootView.findViewById(R.id.ll_play_progress);
        previewLayout       = (LinearLayout)rootView.findViewById(R.id.ll_audio_preview);
        startStopLayout     = (LinearLayout)rootView.findViewById(R.id.ll_audio_start_or_stop);
        startStopButton     = (ImageView)rootView.findViewById(R.id.iv_audio_start_or_stop);
        playPauseButton     = (ImageView)rootView.findViewById(R.id.iv_audio_playorpause);

        final LinearLayout recordView = (LinearLayout) rootView.findViewById(R.id.ll_voice_record);
        // Sizes the record panel to the default keyboard height, 240dp in pixels, so it fills the
        // space the keyboard would take.
        recordView.getLayoutParams().height = EmotionInputDetector.getDefaultSoftInputHeight(context);

        // Initial range only; the playback progress callback resets the maximum to the clip's
        // duration.
        seekBar.setMax(100);

        FontHelper.setCustomFont(timeText, context);

        this.initPlayer();
        this.bindListeners();

        // Runs before setVoiceListener can be called, so no status callback is sent for this first
        // state.
        setStatus(VoiceInputStatus.prepare);

        powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen on. It is acquired once recording starts and released in
        // stop(), cancel() or when the recorder stops by itself, only if held.
        wakeLock = this.powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK, "My Lock");
    }

    public void setVoiceListener(VoiceListener listener) {
        voiceListener = listener;
    }

    protected void initRemainingViews() {
        remainingTimeLayout = rootView.findViewById(R.id.ll_audio_remaining_time);
        // Hidden at start; shown once the recorder reports remaining time.
        remainingTimeLayout.setVisibility(View.GONE);
        remainingTimeText = (TextView) rootView.findViewById(R.id.tv_audio_remaining_time);
    }

    public void setVoiceRootPath(String rootPath) {
        recorder.setVoiceRootPath(rootPath);
    }

    private void bindListeners() {
        cancelButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        descText.setOnClickListener(this);
        startStopButton.setOnClickListener(this);
        playPauseButton.setOnClickListener(this);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags seek the player; the progress callback's own setProgress calls
                // arrive with fromUser false, so they do not feed back into the player.
                if (fromUser) {
                    mediaUtil.seekTo(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    private void setupRecorderCallbacks() {
        // Called from every startRecord, replacing the player and recorder listeners with fresh
        // ones each time.
        mediaUtil.setProgressListener(new MediaUtil.ProgressListener() {
            @Override
            public void onProgress(MediaPlayer player, String tag) {
                long curTime = player.getCurrentPosition();
                // Formats milliseconds as minutes:seconds; for example 75300 ms is 75 s and shows
                // 01:15.
                timeText.setText(String.format("%02d", (curTime / 1000) / 60)+":"+String.format("%02d", (curTime / 1000) % 60));
                // Max and progress both use the player's millisecond position, so the thumb sits
                // at position over duration.
                seekBar.setMax(player.getDuration());
                seekBar.setProgress(player.getCurrentPosition());
            }
        });

        mediaUtil.setStopListener(new MediaUtil.PlaybackStopListener() {
            @Override
            public void onPlaybackStopped(boolean fired) {
                if (VoiceInputDialog2.this.remainingTimeLayout.getVisibility() == View.VISIBLE) {
                    VoiceInputDialog2.this.remainingTimeLayout.setVisibility(View.GONE);
                }
                // Sets status directly instead of through setStatus, so the VoiceListener is not
                // told of this change.
                VoiceInputDialog2.this.status = VoiceInputStatus.record_done;
                VoiceInputDialog2.this.updateViews();
            }
        });

        recorder.setRecordListener(new VoiceRecorder.RecordListener() {
            @Override
            public void onProgress(long pastTime) {
                timeText.setText(String.format("%02d", (pastTime / 1000) / 60)+":"+String.format("%02d", (pastTime / 1000) % 60));
            }

            @Override
            public void onRemainingTime(long remaining) {
                if (VoiceInputDialog2.this.remainingTimeLayout.getVisibility() == View.GONE) {
                    VoiceInputDialog2.this.remainingTimeLayout.setVisibility(View.VISIBLE);
                }
                // Shows whole seconds, truncated: 9800 ms remaining displays 9.
                VoiceInputDialog2.this.remainingTimeText.setText(String.valueOf(remaining / 1000));
            }

            @Override
            public void onRecordStopped() {
                // The recorder stopped on its own; the wake lock is released here as well as in
                // stop and cancel.
                VoiceInputDialog2.this.status = VoiceInputStatus.record_done;
                if (wakeLock.isHeld())
                    wakeLock.release();
                VoiceInputDialog2.this.updateViews();
            }
        });
    }

    private void finishRecording() {
        // A too-short recording shows a message and returns to prepare without reaching the
        // listener; otherwise the listener gets file path, guid and duration.
        if (recorder.isTooShort()) {
            DialogFactory2.showMessage((Activity)context, context.getResources().getString(R.string.chat_audio_too_short));
            setStatus(VoiceInputStatus.prepare);
            return;
        }
        if (VoiceInputDialog2.this.voiceListener != null) {
            VoiceInputDialog2.this.voiceListener.onRecordFinished(
                    recorder.getFilePath(),
                    recorder.getGuid(),
                    recorder.getDuration()
            );
        }
    }

    public boolean startRecord() {
        // Callbacks are installed before the permission check so they are ready whenever recording
        // begins, including the retry from onRequestPermissionsResult.
        this.setupRecorderCallbacks();
        // On false the method stops with status unchanged; recording is retried from
        // onRequestPermissionsResult once permission is granted.
        if (!PermissionUtils.requestRecordAudioWithCode((Activity)context,
                RECORD_PERMISSION_REQUEST)) {
            return false;
        }
        // Status becomes recording before the recorder starts, so a failed start is undone by the
        // onRecordStartFailed call posted below.
        this.setStatus(VoiceInputStatus.recording);
        if (this.recorder.startRecording()) {
            // Acquire is posted to mHandler, so it runs later from that handler's queue.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    wakeLock.acquire();
                }
            });
            return true;
        } else {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    onRecordStartFailed();
                }
            });
            return false;
        }
    }

    protected void onRecordStartFailed() {
        this.resetToPrepare();
    }

    protected void onRecordTooShort() {
        String message = context.getResources().getString(R.string.chat_audio_too_short);
        DialogFactory2.showMessage((Activity)context, message);
        this.resetToPrepare();
    }

    protected void sendRecord() {
        // Always returns to prepare after finishRecording, whether or not the recording was
        // delivered.
        this.finishRecording();
        this.resetToPrepare();
    }

    protected void onCancelClicked() {
        this.resetToPrepare();
    }

    protected void resetToPrepare() {
        this.setStatus(VoiceInputStatus.prepare);
    }

    public void stop() {
        // Stops whichever of recorder or player the status points at, then moves to record_done
        // with a listener notification and releases the wake lock if held.
        if (status == VoiceInputStatus.recording) {
            recorder.stopRecording();
        } else if (status == VoiceInputStatus.play) {
            mediaUtil.stop();
        }
        this.setStatus(VoiceInputStatus.record_done);
        if(wakeLock.isHeld())
            wakeLock.release();
    }

    private void initPlayer() {
        // Creates the speaker-mode player only once; later calls keep the existing instance.
        if (mediaUtil == null) {
            mediaUtil = MediaUtil.createAudio(MediaUtil.PlayMode.SpeakerOn);
            mediaUtil.switchToSpeaker();
        }
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // A new random tag on each click, passed to the player with each new playback.
        String tag = StringUtils.randomUuid();

        if (id == R.id.iv_audio_cancle) {
            this.onCancelClicked();

        } else if (id == R.id.iv_audio_send) {
            this.sendRecord();

        } else if (id == R.id.iv_audio_play || id == R.id.iv_audio_start_or_stop) {
            // Both play and start/stop buttons step the same cycle: prepare starts recording,
            // recording stops it, record_done plays from the start.
            if (status == VoiceInputStatus.prepare) {
                this.startRecord();

            } else if (status == VoiceInputStatus.recording) {
                this.stop();

               // Checked after stop has already moved to record_done; a short clip is dropped back
               // to prepare with a message.
               if (recorder.isTooShort()) {
                    this.onRecordTooShort();
                    return;
                }
            } else if (status == VoiceInputStatus.record_done) {
                status = VoiceInputStatus.play;
                mediaUtil.playWithTag(recorder.getFilePath(), tag);
                updateViews();
            }

        } else if (id == R.id.tv_audio_desc) {
            // Tapping the description while playing or paused stops playback and returns to the
            // preview.
            if (status == VoiceInputStatus.play || status == VoiceInputStatus.play_pause) {
                status = VoiceInputStatus.record_done;
                mediaUtil.stop();
                updateViews();
            }
        } else if (id == R.id.iv_audio_playorpause) {
            // Pauses, resumes, or starts fresh from the seek bar's position.
            if (mediaUtil.isPlaying()) {
                mediaUtil.pause();
                status = VoiceInputStatus.play_pause;
            } else if (mediaUtil.isPause()) {
                mediaUtil.resume();
                status = VoiceInputStatus.play;
            } else {
                status = VoiceInputStatus.play;
                // Fraction of the clip to start from: progress 3000 with max 12000 gives 0.25;
                // before any playback the max is 100 and progress 0, giving 0.
                float progess = (float)seekBar.getProgress() / seekBar.getMax();
                mediaUtil.play(recorder.getFilePath(), tag, progess);
            }
            updateViews();
        }
    }

    protected void setStatus(VoiceInputStatus status) {
        // The one path that notifies the VoiceListener, before redrawing.
        this.status = status;
        if (this.voiceListener != null) {
            this.voiceListener.onStatusChanged(status);
        }
        this.updateViews();
    }

    private void updateViews() {
        if (context == null) {
            return;
        }

        // Every layout is reset to hidden first, so each branch only turns on what its state
        // shows.
        playProgressLayout.setVisibility(View.GONE);
        previewLayout.setVisibility(View.GONE);
        startStopLayout.setVisibility(View.GONE);
        descText.setVisibility(View.VISIBLE);

        if (status == VoiceInputStatus.prepare) {
            startStopLayout.setVisibility(View.VISIBLE);
            descText.setText(R.string.audio_click_record);
            descText.setTextColor(context.getResources().getColor(R.color.voice_text_color));
            startStopButton.setBackgroundResource(R.drawable.ic_speak_selector);

        } else if (status == VoiceInputStatus.recording) {
            startStopLayout.setVisibility(View.VISIBLE);

            descText.setText(R.string.audio_click_stop);
            descText.setTextColor(context.getResources().getColor(R.color.voice_text_color));
            startStopButton.setBackgroundResource(R.drawable.input_panel_audio_stop_selector);

        } else if (status == VoiceInputStatus.record_done) {
            if (remainingTimeLayout.getVisibility() == View.VISIBLE) {
                remainingTimeLayout.setVisibility(View.GONE);
            }
            // Only the preview layout is visible in this state; the description text is hidden.
            descText.setVisibility(View.GONE);
            previewLayout.setVisibility(View.VISIBLE);

        } else if (status == VoiceInputStatus.play) {
            playProgressLayout.setVisibility(View.VISIBLE);
            previewLayout.setVisibility(View.GONE);
            descText.setText(R.string.audio_stop_play);
            playPauseButton.setSelected(false);
            descText.setTextColor(context.getResources().getColor(R.color.voice_text_blue_color));
        } else if (status == VoiceInputStatus.play_pause) {
            playPauseButton.setSelected(true);
            playProgressLayout.setVisibility(View.VISIBLE);
            previewLayout.setVisibility(View.GONE);
            descText.setText(R.string.audio_stop_play);
            descText.setTextColor(context.getResources().getColor(R.color.voice_text_blue_color));
        }
    }

    public void cancel() {
        // Stops recording, wake lock and playback without changing status or notifying the
        // listener.
        if (recorder.isRecording()) {
            recorder.stopRecording();
        }
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
        if (mediaUtil.isPlaying()) {
            mediaUtil.stop();
        }
    }

    public void clear() {
        // Unlike cancel, also clears the player and returns to prepare with a listener
        // notification.
        cancel();
        mediaUtil.clear();
        setStatus(VoiceInputStatus.prepare);
    }

    public void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults
    ) {
        switch (requestCode) {
            case RECORD_PERMISSION_REQUEST: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // Recording starts through startRecord, which also updates status, views and
                    // the wake lock.
                    this.startRecord();
                } else {
                    // Denied or cancelled: back to prepare so the panel shows the record button
                    // again.
                    this.setStatus(VoiceInputStatus.prepare);
                    return;
                }
                break;
            }
        }
    }
}
