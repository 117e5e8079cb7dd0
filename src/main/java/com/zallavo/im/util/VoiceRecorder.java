/*
 * Drives one MediaRecorder from startRecording to stopRecording, with a main-looper Runnable that
 * measures elapsed time from SystemClock.elapsedRealtime and feeds the listener. The recording
 * flag, startTime and the recorder are shared between the ticker and the two public calls.
 * stopRecording is the only place that clears the flag and cancels the ticker, and the ticker
 * itself calls it at the limit. File path, guid and duration stay readable after stopping until
 * the next startRecording replaces them.
 */
package com.zallavo.im.util;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.util.UUID;

/**
 * Records one voice message at a time into "<voice root>/<guid>.amr". While recording it reports
 * the time passed every 200 ms, the time left during the last 10 seconds, and stops by itself at
 * 60 seconds. Recordings under one second count as too short.
 */
public class VoiceRecorder {

    private static final String TAG = "VoiceRecorder";

    /**
     * Limits are in milliseconds and are compared with elapsed time, so the automatic stop comes
     * on the first tick at or past 60000.
     */
    public static final long MAX_DURATION = 60 * 1000L;
    public static final long MIN_DURATION = 1000L;
    public static final long REMAINING_WARNING = 10 * 1000L;
    private static final long TICK = 200L;

    public interface RecordListener {
        void onProgress(long pastTime);

        void onRemainingTime(long remaining);

        /** Recording stopped by itself at the maximum length. */
        void onRecordStopped();
    }

    /**
     * Bound to the main looper, so ticks and every listener callback run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String voiceRootPath;
    private RecordListener recordListener;
    private MediaRecorder recorder;
    private boolean recording;
    private String guid;
    private String filePath;
    private long startTime;
    private long duration;

    /**
     * Reposts itself every TICK while recording; once stopRecording has cleared the flag, a tick
     * that still runs returns at once.
     */
    private final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            if (!recording) {
                return;
            }
            long past = SystemClock.elapsedRealtime() - startTime;
            if (past >= MAX_DURATION) {
                stopRecording();
                if (recordListener != null) {
                    recordListener.onRecordStopped();
                }
                return;
            }
            if (recordListener != null) {
                recordListener.onProgress(past);
                // Warnings start once no more than 10 s are left and repeat on every later tick;
                // for example, past 52400 gives onRemainingTime(7600).
                if (MAX_DURATION - past <= REMAINING_WARNING) {
                    recordListener.onRemainingTime(MAX_DURATION - past);
                }
            }
            handler.postDelayed(this, TICK);
        }
    };

    public void setVoiceRootPath(String voiceRootPath) {
        this.voiceRootPath = voiceRootPath;
    }

    public void setRecordListener(RecordListener recordListener) {
        this.recordListener = recordListener;
    }

    /** Returns false when the microphone could not be started; nothing is recorded then. */
    public boolean startRecording() {
        // A second call while recording keeps the current file and reports success.
        if (recording) {
            return true;
        }
        // A fresh 32-character hex name is made on every attempt, including one that later fails.
        guid = UUID.randomUUID().toString().replace("-", "");
        File dir = voiceRootPath != null ? new File(voiceRootPath) : null;
        if (dir == null || (!dir.exists() && !dir.mkdirs())) {
            Log.w(TAG, "no folder for voice files: " + voiceRootPath);
            return false;
        }
        filePath = new File(dir, guid + ".amr").getAbsolutePath();
        // Reset before starting, so after a failed start isTooShort is true.
        duration = 0;
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(filePath);
            recorder.prepare();
            recorder.start();
        } catch (Exception e) {
            Log.w(TAG, "cannot start recording", e);
            // Releases the half-set-up recorder and deletes any file it may have created.
            releaseRecorder();
            new File(filePath).delete();
            return false;
        }
        // The flag and startTime are set only after start() succeeded, so the first tick measures
        // from the real start.
        recording = true;
        startTime = SystemClock.elapsedRealtime();
        handler.postDelayed(ticker, TICK);
        return true;
    }

    /** Ends the recording and keeps its length; does nothing when not recording. */
    public void stopRecording() {
        if (!recording) {
            return;
        }
        // Cleared before anything else, so a later call returns early and the ticker stops
        // reposting.
        recording = false;
        handler.removeCallbacks(ticker);
        // Capped because the ticker checks only every 200 ms; for example, a stop at 60150 ms is
        // kept as 60000.
        duration = Math.min(SystemClock.elapsedRealtime() - startTime, MAX_DURATION);
        try {
            recorder.stop();
        } catch (RuntimeException e) {
            // stop() throws when nothing was recorded; the file is then unusable
            Log.w(TAG, "stop failed", e);
            duration = 0;
        }
        releaseRecorder();
    }

    private void releaseRecorder() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }

    public boolean isRecording() {
        return recording;
    }

    public boolean isTooShort() {
        // Also true before any recording, since duration starts at 0.
        return duration < MIN_DURATION;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getGuid() {
        return guid;
    }

    /** Length of the last recording, in milliseconds. */
    public long getDuration() {
        return duration;
    }
}
