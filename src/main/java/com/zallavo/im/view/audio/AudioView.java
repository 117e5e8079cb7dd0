/*
 * Displays a voice message as a play/pause icon, a seek bar and a duration label, or a disabled
 * notice when the message's attached file has an error status. setAudioMessage drives the flow. It
 * switches between the action and disabled layouts, computes the capped duration in seconds,
 * formats the label, installs a seek bar listener tied to that message, and syncs the bar and icon
 * with the MediaUtil singleton player. Styling comes from XML attributes that readAttributes must
 * read before init applies them.
 */
package com.zallavo.im.view.audio;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.libs.utils.rx.DisposingObserver;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;
import com.zallavo.sdk.wrapper.msg.model.element.KKAudioElement;
import com.zallavo.view.util.MediaUtil;

import io.reactivex.disposables.Disposable;

public class AudioView extends LinearLayout {

    private SeekBar seekBar;
    private TextView durationText;
    private ImageView playPauseIcon;

    private LinearLayout actionLayout;
    private LinearLayout disableLayout;
    private TextView disableMessage;
    AudioPlayListener playListener;

    private int durationColor;
    private Drawable icon;
    private Drawable seekBarDrawable;
    private Drawable thumbDrawable;

    /**
     * Duration in whole seconds from getDurationSeconds, kept between 1 and 90 once a playable
     * message is set; it is 0 until then.
     */
    private int durTime = 0;
    Disposable disposable;

    private float max;
    DisposingObserver<KKMessageHolder> messageHolder;
    private Object tag;


    public interface AudioPlayListener {
        void onPlayStart();

        void onPlayComplete(boolean hasError);
    }

    public AudioView(@NonNull Context context) {
        super(context);
        init(context);
    }

    /**
     * readAttributes runs before init because init applies the icon, colour and drawables it
     * reads; the one-argument constructor skips it, leaving durationColor at 0 and the drawables
     * null.
     */
    public AudioView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        init(context);
    }

    public AudioView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        init(context);
    }

    public void setOnAudioPlayListener(AudioPlayListener playListener) {
        this.playListener = playListener;
    }

    public void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioView);
        icon = typedArray.getDrawable(R.styleable.AudioView_av_icon);
        // Falls back to the app's hint text colour when the attribute is absent.
        durationColor = typedArray.getColor(R.styleable.AudioView_av_durColor, context.getResources().getColor(R.color.default_hint_text_color));
        seekBarDrawable = typedArray.getDrawable(R.styleable.AudioView_av_seekBarColor);
        thumbDrawable = typedArray.getDrawable(R.styleable.AudioView_av_seekThumb);

        typedArray.recycle();
    }

    public void init(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_audio, this);
        seekBar = (SeekBar) view.findViewById(R.id.seekBar_audio);
        playPauseIcon = (ImageView) view.findViewById(R.id.iv_playorpause);
        durationText = (TextView) view.findViewById(R.id.tv_dur);
        actionLayout = (LinearLayout) view.findViewById(R.id.layout_action);
        disableLayout = (LinearLayout) view.findViewById(R.id.layout_disable);
        disableMessage = (TextView) view.findViewById(R.id.dis_message);

        if (icon != null) {
            playPauseIcon.setImageDrawable(icon);
        }

        durationText.setTextColor(durationColor);
        if (seekBarDrawable != null) {
            seekBar.setProgressDrawable(seekBarDrawable);
        }

        if (thumbDrawable != null) {
            seekBar.setThumb(thumbDrawable);
            seekBar.setThumbOffset(0);
        }

        // Starts in the playable layout until a message reports a file error.
        setEnable();
    }

    public void setAudioMessage(IMMessage message) {
        boolean isError = hasFileError(message);
        updateDisableState(message);
        // On a file error the duration, seek bar and play state are left untouched, since only the
        // disabled notice is visible.
        if (isError) return;
        durTime = getDurationSeconds((KKAudioElement) message.getFirstElement());
        durationText.setText(formatDuration(durTime, durTime));
        initSeekBar(durTime, message);
        updatePlayState(message);
    }

    public int getDurTime() {
        return durTime;
    }

    /**
     * Matches this message against the player by local path and client message id. If the player
     * is playing it, the bar follows live progress. If the player is paused on it, the bar
     * restores the saved position. In every other case the bar resets to 0 and the icon shows the
     * stopped state.
     */
    public void updatePlayState(IMMessage message) {
        if (!(message.getFirstElement() instanceof KKAudioElement)) return;
        final KKAudioElement audioElement = (KKAudioElement) message.getFirstElement();
        String audioPath = audioElement.getLocalPath();
        MediaUtil mediaUtil = MediaUtil.getInstance();
        if (mediaUtil.isSameSource(audioPath, String.valueOf(message.getClientMsgId()))) {
            if (mediaUtil.isPlayingSource(audioPath, String.valueOf(message.getClientMsgId()))) {
                // The callback checks the path because the player reports progress for whatever it
                // plays; here the bar switches to milliseconds, with max set to the player's total
                // duration.
                mediaUtil.setProgressListener(new MediaUtil.ProgressListener() {
                    @Override
                    public void onProgress(MediaPlayer mp, String audioPath) {
                        if (TextUtils.equals(audioPath, audioElement.getLocalPath())) {
                            int total = mp.getDuration();
                            int current = mp.getCurrentPosition();
                            seekBar.setMax(total);
                            seekBar.setProgress(current);
                        }
                    }
                });
                playPauseIcon.setSelected(true);
            } else if (mediaUtil.isPause()) {
                seekBar.setMax((int) mediaUtil.getDuration());
                seekBar.setProgress(mediaUtil.getCurrentPosition());
                playPauseIcon.setSelected(false);
            } else {
                seekBar.setProgress(0);
                playPauseIcon.setSelected(false);
            }
        } else {
            seekBar.setProgress(0);
            playPauseIcon.setSelected(false);
        }
    }

    private void initSeekBar(final int durTime, final IMMessage message) {
        // Starts on a 0–100 scale; updatePlayState may replace it with the player's millisecond
        // duration, and the label math works on either scale because it uses the ratio to getMax.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int lastProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.e("initSeekBar", "onProgressChanged: " + hashCode());
                final KKAudioElement audioElement = (KKAudioElement) message.getFirstElement();
                if (fromUser) {
                    lastProgress = progress;
                    MediaUtil mediaUtil = MediaUtil.getInstance();
                    // Seeks only when the player holds this message's audio, passing the raw bar
                    // progress as the position.
                    if (mediaUtil.isSameSource(audioElement.getLocalPath(), String.valueOf(message.getClientMsgId()))) {
                        MediaUtil.getInstance().seekTo(progress);
                    }
                }
                int totalPosition = seekBar.getMax();
                // Maps the bar position to seconds: with max 100 and durTime 30, progress 50 gives
                // 15. Any result of 0, including small progress values truncated by integer
                // division, shows the full duration instead, so a reset bar reads as the total
                // length.
                int currentPosition = progress * durTime / totalPosition;
                currentPosition = (currentPosition == 0) ? durTime : currentPosition;
                durationText.setText(formatDuration(currentPosition, durTime));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    // Duration in whole seconds, capped at 90 seconds and at least 1
    private int getDurationSeconds(KKAudioElement element) {
        long element1 = element.getDuration();

        if (element1 > 90000L) {
            element1 = 90000;
        }
        // Integer division truncates: 2999 ms gives 2 and 400 ms gives 0, which the check below
        // lifts to 1.
        int duration = (int) (element1 / 1000);
        if (duration < 1) {
            duration = 1;
        }
        return duration;
    }

    /**
     * The format is picked by totalDuration, so every label for one message has the same shape.
     * Total 75 with duration 75 gives 1'15". Total 30 with duration 5 gives 05". Total 7 with
     * duration 5 gives 5".
     */
    private String formatDuration(int duration, int totalDuration) {
        String text;
        if (totalDuration >= 60) {
            String minutes = String.format("%d", duration / 60);
            String seconds = String.format("%02d", duration % 60);
            text = minutes + "\'" + seconds + "\"";
        } else if (totalDuration >= 10) {
            text = String.format("%02d", duration % 60) + "\"";
        } else {
            text = String.format("%d", duration % 60) + "\"";
        }
        return text;
    }

    public void disposeSubscription() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    public void setDisable() {
        // Fills the placeholder of the file_net_delete string with the audio label.
        String def = String.format(getContext().getString(R.string.file_net_delete), getContext().getString(R.string.audio));
        setDisable(def);
    }

    public void setDisable(String message) {
        actionLayout.setVisibility(View.GONE);
        disableLayout.setVisibility(View.VISIBLE);
        // The label's width is set to the measured single-line width of this message, so the text
        // view is sized to exactly this string.
        int messageWidth = (int) disableMessage.getPaint().measureText(message);
        disableMessage.setText(message);
        ViewGroup.LayoutParams lp = disableMessage.getLayoutParams();
        lp.width = messageWidth;
        disableMessage.setLayoutParams(lp);
    }

    public boolean hasFileError(IMMessage message) {
        boolean hasError = false;
        // Reports an error only when the attach-file status exists and its code equals 5; a null
        // status counts as no error.
        KKFileLocalStatuInfo statuInfo = message.getMsg().getAttachFileStatus();
        if (statuInfo != null) {
            hasError = statuInfo.getmNStatus() == 5;
        }
        return hasError;
    }

    private void updateDisableState(IMMessage message) {
        if (hasFileError(message)) {
            setDisable();
        } else {
            setEnable();
        }
    }

    public void setEnable() {
        actionLayout.setVisibility(View.VISIBLE);
        disableLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        Log.e("AudioView", "onDetachedFromWindow: ");
        // Releases the subscription before the view leaves the window.
        disposeSubscription();
        super.onDetachedFromWindow();
    }

    /**
     * Progress and max use whichever scale the bar currently has: 0–100 after initSeekBar, or
     * milliseconds after updatePlayState takes them from the player.
     */
    public int getProgress() {
        return seekBar.getProgress();
    }

    public int getMax() {
        return seekBar.getMax();
    }

    public void setDisTextColor(int disTextColor) {
        disableMessage.setTextColor(disTextColor);
    }
}
