/*
 * Plays one short audio asset through a SoundPool, either once or looping. The constructor creates
 * the pool and opens the asset. The first play or playLoop call loads the sample and starts it
 * from the load-complete listener. Later calls replay the cached sound id directly. stop halts the
 * stream and releases the pool, which ends this object's use.
 */
package com.quaralia.core.util.audio;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioManager;
import android.media.SoundPool;

/**
 * SoundPlayer [SoundPool播放本地资源音频文件]
 */
public class SoundPlayer
{

    /**
     * Created before the asset is opened, so it is set even when opening the asset throws; in that
     * case only assetFd stays null.
     */
    private SoundPool soundPool = null;

    /**
     * Zero until the first load; play and playLoop take zero to mean the sample has not been
     * loaded yet.
     */
    private int soundId;

    AssetFileDescriptor assetFd = null;

    /**
     * 构造函数 指定context、音频文件的路径
     *
     * @param path
     */
    public SoundPlayer(Context context, String path)
    {
        try
        {
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 0);
            assetFd = context.getAssets().openFd(path);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 构造函数 默认新消息的mp3本地音频文件
     */
    public SoundPlayer(Context context)
    {
        this(context, "audio/NewMsg.mp3");
    }

    /**
     * 播放一次
     */
    public void play()
    {
        try
        {
            if (soundId == 0)
            {
                if (assetFd != null)
                {
                    // SoundPool loads asynchronously, so the sample cannot be played on this line;
                    // playback starts in the listener once loading finishes.
                    soundId = soundPool.load(assetFd, 1);
                    soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
                    {
                        @Override
                        public void onLoadComplete(SoundPool pool, int arg1, int arg2)
                        {
                            // Arguments are left and right volume 1, priority 0, loop 0 (play
                            // once) and rate 1.
                            soundPool.play(soundId, 1, 1, 0, 0, 1);
                        }
                    });
                }
            }
            else
            {
                soundPool.play(soundId, 1, 1, 0, 0, 1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 循环播放
     */
    public void playLoop()
    {
        try
        {
            if (soundId == 0)
            {
                soundId = soundPool.load(assetFd, 1);
                soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener()
                {
                    @Override
                    public void onLoadComplete(SoundPool pool, int arg1, int arg2)
                    {
                        // Loop -1 repeats the sound until the stream is stopped.
                        soundPool.play(soundId, 1, 1, 0, -1, 1);
                    }
                });
            }
            else
            {
                soundPool.play(soundId, 1, 1, 0, -1, 1);
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * 停止
     */
    public void stop()
    {
        try
        {
            soundPool.stop(soundId);
            // After release the pool cannot load or play, so play and playLoop do nothing useful
            // on this object afterwards.
            soundPool.release();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
