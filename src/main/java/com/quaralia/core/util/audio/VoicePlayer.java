/*
 * Process-wide singleton that plays one voice file at a time with MediaPlayer and routes it to the
 * loudspeaker or the earpiece. init stores the context and picks the route. play toggles: a
 * repeated path stops playback, while a new path stops the old file and prepares the new one. In
 * the speaker setup, a proximity sensor moves playback to the earpiece when something comes near,
 * with a pause and a resume one second later, and back to the speaker when it moves away. The
 * earpiece switch saves the music volume and raises it to maximum, restoreVolume puts it back, and
 * exit undoes all of this.
 */
package com.quaralia.core.util.audio;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;

import java.io.IOException;

/**
 * 单例音乐播放器，提供默认扬声器播放，以及耳机和扬声器切换播放
 */
public class VoicePlayer implements SensorEventListener
{
    /**
     * 播放监听
     */
    public interface PlayCallback
    {
        /**
         * 播放完毕
         *
         * @param path 带后缀的文件路径地址
         */
        void onPlayFinished(String path);
    }

    /**
     * 音量
     */
    private int savedVolume = -1;
    /**
     * 距离
     */
    private float lastDistance = -1.0f;
    /**
     * 当前播放语音的路径
     */
    private String voicePath;
    /**
     * monitor系统距离传感器
     */
    private SensorManager sensorManager = null;
    /**
     * monitor系统距离传感器
     */
    private Sensor sensor = null;
    /**
     * 重置播放handler
     */
    private Handler handler = new Handler();
    /**
     * 是否是听筒模式，默认不是
     */
    private boolean earpieceMode = false;
    /**
     * 单例对象
     */
    private static VoicePlayer instance;
    /**
     * 上下文，用于监听听筒模式，以及切换模式，一般为activity
     */
    private Context context;
    /**
     * 播放器，可根据状态不同处理
     */
    private ControllableMediaPlayer mediaPlayer;
    /**
     * 音频模式，例如扬声器或者听筒
     */
    private int audioMode;

    /**
     * 获取单例
     */
    public static VoicePlayer getInstance()
    {
        if (instance == null)
        {
            synchronized (VoicePlayer.class)
            {
                if (instance == null)
                {
                    // Created only after a second null check inside the lock, so two threads that
                    // both pass the first check still produce one instance.
                    instance = new VoicePlayer();
                }
            }
        }
        return instance;
    }

    private VoicePlayer()
    {
    }

    /**
     * 初始化设置播放器，是否支持听筒模式
     *
     * @param context      上下文
     * @param earpieceMode 是否支持听筒模式
     */
    public void init(Context context, boolean earpieceMode)
    {
        this.earpieceMode = earpieceMode;
        this.context = context;
        if (earpieceMode)
        {
            enableEarpiece();
        }
        else
        {
            enableSpeaker();
            // The proximity listener is registered only in this branch, so with earpieceMode true
            // sensorManager stays null and unregisterSensor has nothing to remove.
            sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
            sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    /**
     * 初始化设置播放器，默认不适用听筒模式
     *
     * @param context 上下文
     */
    public void init(Context context)
    {
        init(context, false);
    }

    public boolean isEarpieceMode()
    {
        return earpieceMode;
    }

    /**
     * 获取当前播放的文件地址
     *
     * @return 当前播放的文件地址
     */
    public String getVoicePath()
    {
        return voicePath;
    }

    /**
     * 播放音乐，如果地址和原先一样，就停止播放
     *
     * @param path     语音地址
     * @param callback 播放完毕的监听
     */
    public void play(String path, PlayCallback callback)
    {
        try
        {
            // Stopping first halts any current file, whether this call turns playback off or
            // switches to another file.
            stopPlayer();
            // The same path as the one last started means a second tap, so playback is turned off
            // instead of restarted. Example: play(a) then play(a) stops; play(a) then play(b)
            // switches to b.
            if (path.equals(voicePath))
            {
                voicePath = null;
                restoreVolume();
            }
            else
            {
                voicePath = path;
                prepare(callback);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 当有传感器观察到事件的时候被调用
     *
     * @param event 传感器事件
     */
    @Override
    public void onSensorChanged(SensorEvent event)
    {
        // Equal consecutive readings are ignored, so repeated events do not reroute the audio or
        // re-pause the player.
        if (lastDistance == event.values[0])
        {
            return;
        }

        lastDistance = event.values[0];
        // A reading at the sensor's maximum range counts as nothing near, and any smaller reading
        // counts as near. Example: with a range of 5, a reading of 5 selects the speaker, and 0
        // pauses a playing file and selects the earpiece.
        if (lastDistance >= sensor.getMaximumRange())
        {
            enableSpeaker();
        }
        else if (mediaPlayer != null && mediaPlayer.isPlaying())
        {
            mediaPlayer.pause();
            enableEarpiece();
            // Pending resumes are removed first so that only one resume, 1000 ms after the latest
            // pause, stays queued.
            handler.removeCallbacks(resumeRunnable);
            handler.postDelayed(resumeRunnable, 1000);
        }
    }

    /**
     * 退出播放，恢复扬声器并取消感应
     */
    public void exit()
    {
        try
        {
            // Cancelling a queued resume keeps the player from being restarted after exit.
            handler.removeCallbacks(resumeRunnable);
            stopPlayer();
            if (mediaPlayer != null)
            {
                mediaPlayer.release();
                mediaPlayer = null;
            }
            restoreVolume();
            enableSpeaker();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            // These run in finally, so the sensor listener, path and context are dropped even if
            // stopping or restoring throws.
            unregisterSensor();
            voicePath = null;
            // With no context, enableSpeaker returns early; init must be called again before
            // further playback.
            context = null;
        }
    }

    /**
     * 重置播放器，设置文件路径，并对播放准备完毕等监听
     *
     * @param callback 播放完毕的监听
     */
    private void prepare(final PlayCallback callback)
    {
        // The player is reused across plays, but stopPlayer releases and nulls it when it was
        // playing, so a new one is created here after that.
        if (mediaPlayer == null)
        {
            mediaPlayer = new ControllableMediaPlayer();
        }
        try
        {
            // reset returns a reused player to the idle state, which setDataSource requires.
            mediaPlayer.reset();
            mediaPlayer.setDataSource(voicePath);
            mediaPlayer.prepare();
        }
        catch (IOException e)
        {
            e.printStackTrace();
        }
        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener()
        {
            /**
             * 播放器准备完毕时被调用
             *
             * @param mp
             */
            @Override
            public void onPrepared(MediaPlayer mp)
            {
                mp.start();
                // When earpiece mode is wanted but the earpiece route is not yet active, playback
                // is paused, rerouted and resumed one second later through resumeRunnable.
                if (earpieceMode && audioMode != AudioManager.MODE_IN_COMMUNICATION)
                {
                    mp.pause();
                    enableEarpiece();
                    // 移除待执行的runnable消息队列
                    handler.removeCallbacks(resumeRunnable);
                    // 待执行的runnable放入消息队列
                    handler.postDelayed(resumeRunnable, 1000);
                }
            }
        });
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener()
        {
            /**
             * 播放文件完毕监听
             *
             * @param mp
             */
            @Override
            public void onCompletion(MediaPlayer mp)
            {
                // Returning to idle lets the next prepare reuse this player.
                mp.reset();
                restoreVolume();
                if (callback != null)
                {
                    // The callback receives the finished path before voicePath is cleared, so a
                    // later play of the same path starts it again instead of toggling it off.
                    callback.onPlayFinished(voicePath);
                }
                voicePath = null;
            }
        });
    }

    /**
     * 停止并释放正在播放的播放器，添加空判断，防止空指针异常
     */
    private void stopPlayer()
    {
        if (mediaPlayer == null)
        {
            return;
        }
        try
        {
            // Only a playing player is stopped and released; a paused or finished one is kept and
            // reset later in prepare.
            if (mediaPlayer.isPlaying())
            {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 取消感应
     */
    public void unregisterSensor()
    {
        if (sensorManager != null)
        {
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }
    }

    /**
     * 延迟恢复播放
     */
    private Runnable resumeRunnable = new Runnable()
    {
        @Override
        public void run()
        {
            // The null check covers exit or stopPlayer releasing the player during the one-second
            // delay.
            if (mediaPlayer != null)
            {
                mediaPlayer.start();
            }
        }
    };

    /**
     * 启动听筒模式
     */
    private void enableEarpiece()
    {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager == null)
        {
            return;
        }
        mAudioManager.setSpeakerphoneOn(false);//关闭扬声器
        //把声音设定成Earpiece（耳机-听筒）对应的是MODE_IN_COMMUNICATION
        mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Only the first switch saves the volume, so repeated switches before a restore keep the
        // original level and not the maximum. Example: at 7 of 15, 7 is saved and 15 is set; a
        // second call leaves 7 saved.
        if (savedVolume < 0)
        {
            savedVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, maxVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);  //调节音量
        // Recorded so that onPrepared can tell whether the earpiece route is already active.
        audioMode = AudioManager.MODE_IN_COMMUNICATION;
    }

    /**
     * 还原成之前的音量
     */
    private void restoreVolume()
    {
        // A saved volume of 0 is treated like none: nothing is restored and only the marker is
        // reset to -1.
        if (savedVolume <= 0)
        {
            savedVolume = -1;
            return;
        }
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (mAudioManager == null)
        {
            return;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, savedVolume, AudioManager.FLAG_REMOVE_SOUND_AND_VIBRATE);
        savedVolume = -1;
    }

    /**
     * 切换扬声器
     */
    private void enableSpeaker()
    {
        if (context == null)
        {
            return;
        }
        try
        {
            AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
            if (mAudioManager == null)
            {
                return;
            }
            mAudioManager.setSpeakerphoneOn(true);  //打开扬声器
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            audioMode = AudioManager.MODE_NORMAL;
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 当传感器的精度变化的时候在该函数中被调用
     *
     * @param sensor   传感器的型号
     * @param accuracy 精度
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy)
    {

    }

    /**
     * 媒体播放器
     */
    private class ControllableMediaPlayer extends MediaPlayer
    {
        /**
         * Each override here only delegates to MediaPlayer, so the player behaves as a plain
         * MediaPlayer.
         */
        @Override
        public void reset()
        {
            super.reset();
        }

        @Override
        public void start() throws IllegalStateException
        {
            super.start();
        }

        @Override
        public void pause() throws IllegalStateException
        {
            super.pause();
        }

        @Override
        public void stop() throws IllegalStateException
        {
            super.stop();
        }
    }
}
