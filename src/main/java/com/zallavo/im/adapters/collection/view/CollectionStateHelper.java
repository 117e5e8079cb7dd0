/*
 * Drives the play button, seek bar and duration label of a collected voice message through the
 * single shared MediaUtil player. bindAudioView shows the clamped duration and installs the
 * listeners, and a click then pauses, resumes or starts playback. Starting first checks that the
 * audio file is fully present and requests a download otherwise. syncPlayState reads the player's
 * current file and state to set the seek bar and the play view's selected flag, and it runs after
 * each pause, resume, start and stop. Because the player is shared, a row reflects playback only
 * while the player's file path equals this message's local path.
 */
package com.zallavo.im.adapters.collection.view;

import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.zallavo.R;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.text.StringUtils;
import com.zallavo.sdk.api.EMsgContentType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKAudioElement;
import com.zallavo.view.util.MediaUtil;

import java.io.File;

public class CollectionStateHelper {
    public static void bindAudioView(final SeekBar seekBar, final TextView durationText,
                                     final View playView, final IMMessage msg) {
        final KKAudioElement audioElement = (KKAudioElement) msg.getFirstElement();
        // The element duration is in milliseconds; it is capped at 90 seconds, converted to whole
        // seconds and raised to at least 1. For example, 2500 becomes 2, 400 becomes 1 and 120000
        // becomes 90.
        int duration = (int) audioElement.getDuration();
        duration = duration > 90000 ? 90000 : duration;
        duration = duration / 1000;
        if (duration < 1) {
            duration = 1;
        }
        durationText.setText(duration + "\"");
        final int max = duration;
        // The bar starts on a 0 to 100 scale; syncPlayState later switches it to the player's
        // millisecond scale while playing or paused.
        seekBar.setMax(100);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            int lastProgress;

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags on the active audio seek the player. The raw progress value is passed to seekTo.
                if (fromUser && TextUtils.equals(MediaUtil.getInstance().getFilePath(), audioElement.getLocalPath())) {
                    lastProgress = progress;
                    MediaUtil.getInstance().seekTo(progress);
                }

                int total = seekBar.getMax();
                // Scales the progress to seconds of the displayed duration, and a zero result
                // shows the full duration instead. With max 30 and total 100, progress 50 shows 15
                // and progress 0 shows 30.
                int d = progress * max / total;
                if (d == 0) {
                    d = max;
                }
                durationText.setText(d + "\"");
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                MediaUtil mediaUtil = MediaUtil.getInstance();
                final String filePath = audioElement.getLocalPath();
                // 当前正在播放，则暂停
                if (mediaUtil.isPlayingSource(filePath, String.valueOf(msg.getClientMsgId()))) {
                    mediaUtil.pause();
                    syncPlayState(seekBar, v, msg);
                    return;
                    // 暂停状态，并且路径匹配
                } else if (mediaUtil.isPause() && TextUtils.equals(mediaUtil.getFilePath(), filePath)) {
                    // 接着播
                    mediaUtil.playWithTag(filePath, String.valueOf(msg.getClientMsgId()));
                    syncPlayState(seekBar, v, msg);
                    return;
                }
                // Every other case starts from the bar's current fraction; for example, progress
                // 25 of 100 gives 0.25.
                float pos = (float) seekBar.getProgress() / seekBar.getMax();
                Logger.logDebug("play audio", " 进度百分比= " + pos);
                // 其他情况
                startPlayback(seekBar, v, msg, pos);
            }
        });
    }

    /**
     * Stops the shared player and then clears it, which affects whichever message was playing.
     */
    public static void stopAudio(){
        MediaUtil mediaUtil = MediaUtil.getInstance();
        mediaUtil.stop();
        mediaUtil.clear();
    }

    /**
     * 同步播放状态
     */
    private static void syncPlayState(final SeekBar seekBar, final View playView,
                                      IMMessage msg) {
        final KKAudioElement audioElement = (KKAudioElement) msg.getFirstElement();

        MediaUtil mediaUtil = MediaUtil.getInstance();
        // Another file or none is loaded, so this row shows as idle.
        if (mediaUtil.getFilePath() == null || !mediaUtil.getFilePath().equals(audioElement.getLocalPath())) {
            seekBar.setProgress(0);
            playView.setSelected(false);
            return;
        }
        if (mediaUtil.isPlaying()) {
            // Replaces the player's progress listener; updates for other paths are ignored, and
            // the bar switches to the player's duration and position in milliseconds.
            mediaUtil.setProgressListener(new MediaUtil.ProgressListener() {
                @Override
                public void onProgress(MediaPlayer player, String path) {
                    if (TextUtils.equals(path, audioElement.getLocalPath())) {
                        int total = player.getDuration();
                        int progress = player.getCurrentPosition();
                        seekBar.setMax(total);
                        seekBar.setProgress(progress);
                    }
                }
            });
            playView.setSelected(true);
        } else if (mediaUtil.isPause()) {
            // While paused, the bar keeps the player's position, so a later resume matches what is
            // shown.
            seekBar.setMax((int) mediaUtil.getDuration());
            seekBar.setProgress(mediaUtil.getCurrentPosition());
            playView.setSelected(false);
        } else {
            seekBar.setProgress(0);
            playView.setSelected(false);
        }

    }

    /**
     * 开始播放
     *
     * @param position 以progress进度开始播放
     */
    private static void startPlayback(final SeekBar seekBar, final View playView, final IMMessage msg, final float position) {
        final KKAudioElement audioElement = (KKAudioElement) msg.getFirstElement();
        try {
            String path = audioElement.getLocalPath();
            File file = new File(path);
            // This branch runs when the file is absent or shorter than the expected size.
            // Returning here skips the final sync.
            if (!file.exists() || file.length() < audioElement.getSize()) {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                Toast.makeText(playView.getContext(), playView.getContext().getString(R.string.file_not_exist_and_loading), Toast
                        .LENGTH_SHORT).show();
                downloadAudio(msg);
                return;
            }
            MediaUtil mediaUtil = MediaUtil.getInstance();
            // Playback starts at the given fraction, tagged with the client id that the click
            // handler compares in isPlayingSource. The stop listener resyncs this row whenever
            // playback ends.
            mediaUtil.play(path, String.valueOf(msg.getClientMsgId()), position);
            MediaUtil.getInstance().setStopListener(new MediaUtil.PlaybackStopListener() {
                @Override
                public void onPlaybackStopped(boolean manual) {
                    syncPlayState(seekBar, playView, msg);
                }
            });
        } catch (Exception e) {
            // Any failure while checking or starting playback falls back to requesting a download.
            downloadAudio(msg);
            e.printStackTrace();
        }
        syncPlayState(seekBar, playView, msg);
    }

    private static void downloadAudio(IMMessage msg) {
        KKAudioElement audioElement = (KKAudioElement) msg.getFirstElement();
        // The message type is used as an index into EMsgContentType.values(), so it must be a
        // valid index.
        KKClient.getService(MsgService.class).downloadAttachments(msg.getConvType(),
                msg.getChatTargetId(),
                msg.getClientMsgId(),
                EMsgContentType.values()[msg.getMsg().getmMsgType()],
                msg.getMsg().getmMsg(),
                audioElement.getMediaId(),
                0,
                true);
    }
}
