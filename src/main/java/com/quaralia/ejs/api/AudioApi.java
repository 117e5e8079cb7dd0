/*
 * Exposes voice recording and audio playback to page scripts through the bridge. Every method
 * takes the page, its web view, the JSON arguments and a Callback that receives the result.
 * Recording goes to the VoiceRecorder returned by getInstance: startRecord configures and starts
 * it, and stopRecord or cancelRecord later end that same session. Playback runs on a worker thread
 * and shares one static MediaPlayer. startPlay, its completion listener and stopPlay all guard
 * that player with the AudioApi class lock.
 */
package com.quaralia.ejs.api;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.quaralia.core.util.permission.PermissionUtil;
import com.quaralia.core.util.audio.VoiceRecorder;
import com.quaralia.ejs.R;
import com.quaralia.ejs.jsbridge.Callback;
import com.quaralia.ejs.jsbridge.IBridgeImpl;
import com.quaralia.ejs.view.EJSPageView;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AudioApi implements IBridgeImpl {
    public static String RegisterName = "audio";
    /**
     * The one player for all pages. It is null before the first play and after completion, failure
     * or stopPlay have released it. Read or replace it only while holding the AudioApi class lock.
     */
    public static MediaPlayer mediaPlayer;

    public static void startRecord(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        // Without microphone permission, the system request is shown and the call fails at once.
        // The page must call again after the user grants it, because nothing here resumes the
        // recording.
        if (!PermissionUtil.hasPermissions(pageView.getNavBar().getContext(), PermissionUtil.TYPE_AUDIO)) {
            PermissionUtil.requestPermissions(pageView.getNavBar().getContext(), PermissionUtil.TYPE_AUDIO, PermissionUtil.AUDIO_REQUEST_CODE);
            callback.applyFail(pageView.getNavBar().getContext().getString(R.string.toast_no_permission));
            return;
        }

        String folderPath = params.optString("folderPath");
        // Absent keys default to a 120 second maximum and a 1 second minimum. The minimum is read
        // from the lowercase key minduration.
        int maxDuration = params.optInt("maxDuration", 120);
        int minDuration = params.optInt("minduration", 1);
        String fileName = params.optString("fileName");

        VoiceRecorder recordManager = VoiceRecorder.getInstance();
        if (!TextUtils.isEmpty(folderPath)) {
            recordManager.setSavePath(folderPath);
        }
        if (!TextUtils.isEmpty(fileName)) {
            recordManager.setFileName(fileName);
        }
        // Values 0 through 120 pass. The recorder is only given the minimum when it is above 1, so
        // 0 or 1 leave its own setting in place.
        if (minDuration < 0 || minDuration > 120) {
            callback.applyFail("音频录制最短时间在1-120秒之间");
            return;
        }
        if (minDuration > 1) {
            recordManager.setMinDuration(minDuration);
        }
        // The maximum must be strictly greater than the minimum, so minDuration 5 with maxDuration
        // 5 fails. The maximum is only handed to the recorder when it is below 120.
        if (maxDuration <= minDuration || maxDuration < 1) {
            callback.applyFail("音频录制最长时间不能小于最短时间");
            return;
        }
        if (maxDuration < 120) {
            recordManager.setMaxDuration(maxDuration);
        }
        // Success here only means recording started; the file path and length come later from
        // stopRecord.
        recordManager.startRecording();
        callback.applySuccess();
    }

    public static void stopRecord(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        // Only an active recording yields a result; otherwise the call fails with an empty
        // message.
        if (VoiceRecorder.getInstance().isRecording()) {
            VoiceRecorder.getInstance().stopRecording();
            Map<String, Object> data = new HashMap<>();
            // Path and duration are read after stopping, so they describe the finished file.
            data.put("path", VoiceRecorder.getInstance().getFilePath());
            data.put("duration", VoiceRecorder.getInstance().getDuration());
            callback.applySuccess(data);
        } else {
            callback.applyFail("");
        }
    }

    public static void cancelRecord(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        VoiceRecorder.getInstance().cancelRecording();
        callback.applySuccess();
    }

    public static void startPlay(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        // A missing path becomes an empty string, which then fails the existence check on the
        // worker thread.
        final String path = params.optString("path");
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(path);
                if (!file.exists()) {
                    callback.applyFail(view.getContext().getString(R.string.file_not_found));
                } else {
                    // The lock makes creating, replacing and releasing the shared player atomic
                    // with respect to stopPlay and the completion listener.
                    synchronized (AudioApi.class) {
                    try {
                        if (mediaPlayer == null)
                            mediaPlayer = new MediaPlayer();
                        // A player still playing an earlier clip is stopped, released and
                        // replaced, so a new call interrupts the old sound instead of overlapping
                        // it.
                        if (mediaPlayer.isPlaying()) {
                            mediaPlayer.stop();
                            mediaPlayer.release();
                            mediaPlayer = null;
                            mediaPlayer = new MediaPlayer();
                        }
                        mediaPlayer.setDataSource(file.getAbsolutePath());
                        // prepare blocks until the file is ready, which is why this whole sequence
                        // runs off the calling thread.
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mediaPlayer) {
                                synchronized (AudioApi.class) {
                                    // Release only if the finished player is still the current
                                    // one. An older player completing after a replacement must not
                                    // null out the newer one.
                                    if (AudioApi.mediaPlayer == mediaPlayer) {
                                        AudioApi.mediaPlayer.release();
                                        AudioApi.mediaPlayer = null;
                                    }
                                }
                            }
                        });
                        callback.applySuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Dropping the failed player means the next startPlay begins with a fresh
                        // instance.
                        if (mediaPlayer != null) {
                            mediaPlayer.release();
                            mediaPlayer = null;
                        }
                        callback.applyFail(e.toString());
                    }
                    }
                }
            }
        }).start();
    }

    public static void stopPlay(final EJSPageView pageView, final WebView view, JSONObject params, final Callback callback) {
        synchronized (AudioApi.class) {
            // A player that exists but is not playing is left alone, and success is reported
            // either way.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        callback.applySuccess();
    }
}
