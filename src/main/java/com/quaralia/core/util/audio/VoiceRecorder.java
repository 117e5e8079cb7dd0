/*
 * Singleton that records microphone audio to an AMR-NB file in a configurable directory.
 * startRecording builds a fresh MediaRecorder and posts a delayed message that stops recording
 * after maxDuration seconds. stopRecording keeps the file only if the recording lasted at least
 * minDuration seconds, and deletes it otherwise. cancelRecording deletes it in every case.
 * getFilePath rebuilds the path from savePath and either fileName or the start time, so these must
 * not change between start and stop.
 */
package com.quaralia.core.util.audio;

import android.annotation.SuppressLint;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.quaralia.core.util.common.CacheUtil;
import com.quaralia.core.util.common.ConfigManager;
import com.quaralia.core.util.io.FileUtil2;

import java.io.File;
import java.io.IOException;

/**
 * 功用类 实现单例模式 仅支持单线程的录音管理
 */
public class VoiceRecorder
{

    private MediaRecorder recorder = null;
    private static VoiceRecorder instance;

    /**
     * 默认保存路径为临时目录
     */
    private VoiceRecorder()
    {
        // This is the default directory; getFilePath creates it and appends a trailing slash when
        // needed.
        savePath = CacheUtil.getTempPath();
    }

    /**
     * 单例模式 获取实例,需要线程安全
     *
     * @return 录音实例
     */
    public static synchronized VoiceRecorder getInstance()
    {
        if (instance == null)
        {
            synchronized (ConfigManager.class)
            {
                if (instance == null)
                {
                    instance = new VoiceRecorder();
                }
            }
        }
        return instance;
    }

    // 音频源 麦克风
    public final int audioSource = MediaRecorder.AudioSource.MIC;
    /**
     * 最大录音时间 300s
     */
    private int maxDuration = 5 * 60;
    /**
     * 录音路径
     */
    private String savePath;
    // 开始录音时间
    private long startTime;

    /**
     * 文件名称 未设定时以开始录音的毫秒时间命名
     */
    private String fileName;

    /**
     * 最小的录音时间
     */
    private int minDuration = 1;
    /**
     * Whole seconds of the last kept recording, or 0 when the last stop discarded the file; the
     * not-recording branch of stopRecording reads it.
     */
    private int duration;
    public final int idleState = 0;
    private boolean recording = false;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            // The message that startRecording posts after maxDuration seconds arrives here; the
            // int result of stopRecording is dropped.
            super.handleMessage(msg);
            // 达到最大录音时长，自动停止
            stopRecording();
        }
    };

    /**
     * 设定最大录音时长 单位 s
     *
     * @param maxDuration 录音最大时长
     */
    public void setMaxDuration(int maxDuration)
    {
        this.maxDuration = maxDuration;
    }

    /**
     * 设定录音保存地址
     *
     * @param savePath 文件路径
     */
    public void setSavePath(String savePath)
    {
        this.savePath = savePath;
    }

    /**
     * 设定文件名称
     *
     * @param fileName 文件名
     */
    public void setFileName(String fileName)
    {
        this.fileName = fileName;
    }

    /**
     * 设定最小的录音时间 单位 s
     *
     * @param minDuration 最小录音时长
     */
    public void setMinDuration(int minDuration)
    {
        this.minDuration = minDuration;
    }

    /**
     * 开始录音
     */
    public void startRecording()
    {
        // startTime is set before getFilePath runs below, so an unnamed recording is named by its
        // start time in milliseconds, for example 123456789.amr.
        recording = true;
        startTime = System.currentTimeMillis();
        // A leftover recorder from an earlier start is released before a new one is built.
        if (recorder != null)
        {
            recorder.reset();
            recorder.release();
        }
        // MediaRecorder needs the source set before the output format, the format before the
        // encoder, and prepare last.
        recorder = new MediaRecorder();
        // 音频源 麦克风
        recorder.setAudioSource(audioSource);
        // 文件输出格式
        recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
        // AudioEncoder.AMR_NB音频模式 比特率12.2Kbps，音质低
        recorder.setAudioSamplingRate(8000);
        // 音频通道数 单声道
        recorder.setAudioChannels(1);
        // 设定文件路径
        recorder.setOutputFile(getFilePath());
        // .amr格式
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
        try
        {
            recorder.prepare();
        }
        catch (IOException e)
        {
            e.printStackTrace();
            // The state is rolled back on prepare failure, so isRecording reports false and
            // stopRecording treats this as no recording.
            recording = false;
            recorder.release();
            recorder = null;
            return;
        }
        recorder.start();
        // The delay is in milliseconds: maxDuration 300 gives 300000 ms. Message what 0 is the one
        // that stop and cancel remove.
        handler.sendEmptyMessageDelayed(0, maxDuration * 1000);
    }

    /**
     * 停止录音
     *
     * @return 是否录音成功 当前录音成功当且仅当当前正在录音 且 录音时间不小于最小值
     */
    public int stopRecording()
    {
        if (handler != null)
        {
            // Removing the pending auto-stop keeps a manual stop from being followed by a second
            // stop.
            handler.removeMessages(0);
        }
        boolean temp;
        // The path comes from the current fileName or startTime and is the file deleted below when
        // the recording is too short.
        String filePath = getFilePath();
        long stopTime = System.currentTimeMillis();
        if (recording)
        {
            // With minDuration 1, a stop 800 ms after start fails the 1000 ms test and deletes the
            // file. A stop after 2500 ms keeps it and sets duration to 2 whole seconds.
            if (stopTime - startTime >= minDuration * 1000 && startTime != 0 && recorder != null)
            {
                recorder.stop();
                duration = (int) ((stopTime - startTime) / 1000);
                temp = true;
            }
            else
            {
                FileUtil2.deleteFile(new File(filePath));
                duration = 0;
                temp = false;
            }
        }
        else
        {
            // Not recording: the last stop already kept or deleted its file, so report that result.
            temp = duration > 0;
        }
        // The recorder is torn down in every branch so that the next startRecording begins fresh.
        recording = false;
        if (recorder != null)
        {
            recorder.reset();
            recorder.release();
            recorder = null;
        }
        return temp ? 1 : 0;
    }

    /**
     * 取消录音
     */
    public void cancelRecording()
    {
        if (handler != null)
        {
            handler.removeMessages(0);
        }
        recording = false;
        // With the name cleared, getFilePath falls back to startTime, so the start-time-named file
        // is deleted. Later recordings are also named by start time until setFileName is called
        // again.
        fileName = "";
        FileUtil2.deleteFile(new File(getFilePath()));
        if (recorder != null)
        {
            recorder.stop();
            recorder.reset();
            recorder.release();
            recorder = null;
        }
    }

    /**
     * 获取最大录音时长
     *
     * @return 录音最大时长
     */
    public int getMaxDuration()
    {
        return maxDuration;
    }

    /**
     * 获取保存路径
     *
     * @return 保存路径
     */
    public String getSavePath()
    {
        return savePath;
    }

    /**
     * 获取录音文件名
     *
     * @return 录音文件名
     */
    public String getFileName()
    {
        return fileName;
    }

    /**
     * 获取录音文件的最小时长
     *
     * @return 时长 s
     */
    public int getMinDuration()
    {
        return minDuration;
    }

    /**
     * 获取录音文件时长
     *
     * @return 录音时长
     */
    public int getDuration()
    {
        return duration;
    }

    /**
     * 判断是否正在录音
     *
     * @return 录音状态
     */
    public boolean isRecording()
    {
        return recording;
    }

    /**
     * 获取录音的文件地址
     *
     * @return 文件地址
     */
    public String getFilePath()
    {
        FileUtil2.createDirs(savePath);
        // A null or empty fileName falls back to the start time. The .amr suffix and trailing
        // slash are added only when missing, and the slash is also stored in savePath. Example:
        // /tmp and note give /tmp/note.amr.
        String fileName = TextUtils.isEmpty(this.fileName) ? String.valueOf(startTime) : this.fileName;
        if (!fileName.endsWith(".amr"))
        {
            fileName += ".amr";
        }
        if (!savePath.endsWith("/"))
        {
            savePath += "/";
        }
        return savePath + fileName;
    }

}
