/*
 * Plays local voice files through one MediaPlayer and routes the sound to either the loudspeaker
 * or the earpiece through AudioManager. play() applies the stored PlayMode, registers a proximity
 * sensor listener and starts playback, or resumes instead when the same path is paused; a Handler
 * then polls progress every 500 ms while playing. The sensor callback, the headset callbacks and
 * setPlayModeWithTag all change the route, and they share playMode, lastPlayMode and isPause.
 * Listeners hear about stops, progress and route changes, and clear() detaches them along with the
 * sensor.
 */
package com.zallavo.view.util;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.Log;

import com.zallavo.libs.utils.PreferenceUtils;
import com.zallavo.libs.utils.AppContext;

import java.io.IOException;

public class MediaUtil {
    private static final String TAG = "MediaUtil";
    /**
     * Shared instance built by the first getInstance() call with the saved mode; create and
     * createAudio return separate objects that are not stored here.
     */
    private static MediaUtil instance;
    private MediaPlayer mediaPlayer;
    /**
     * playMode is the route the caller wants. lastPlayMode is the route last applied, and
     * onProximityChanged compares the two to decide whether to reapply.
     */
    private PlayMode playMode = PlayMode.SpeakerOn;
    private PlayMode lastPlayMode = playMode;
    private AudioManager mAudioManager;
    // 上次播放的语音路径
    private String filePath;
    private String sourceTag; // 调用play时传入的tag
    // 播放完成监听
    private PlaybackStopListener stopListener;
    // 播放进度回调
    private ProgressListener progressListener;
    // 传感器
    private ProximitySensorListener sensorListener;
    private SensorManager sensorManager;
    /**
     * True from pause() until the next play, resume, stop, clear or completion; while it is set,
     * isPlaying() reports false.
     */
    private boolean isPause;

    public static final String AUTO_MODE = "auto"; // 自动状态
    public static final String PLAY_STOP_AUTO = "play_stop_auto"; // 播放结束或是停止播放
    public static final String PLAY_PAUSE_AUTO = "play_pause_auto"; // 播放暂停
    public static final String PLAY_BY_PLAY_MODE = "playByPlayMode";
    private static final String PLAY_MODE_KEY = "MediaPlayMode";
    // 距离传感器判定远离的最大阈值
    private static final float PROXIMITY_THRESHOLD = 5.0F;
    /**
     * 监听器
     */
    private PlayModeListener playModeListener;// 播放模式改变监听(扬声器/话筒间切换)

    private MediaType mediaType = MediaType.audio;

    /**
     * For the conference type no MediaPlayer is created, so mediaPlayer stays null. The mode is
     * only stored here and is not applied until play or a mode switch.
     */
    private MediaUtil(PlayMode playMode, MediaType mediaType) {
        this.mediaType = mediaType;
        initAudioServices();
        if (mediaType == MediaType.audio) {
            mediaPlayer = new MediaPlayer();
        }
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(completionListener);
        }
        setPlayMode(playMode);
    }

    private MediaUtil(PlayMode playMode) {
        this(playMode, MediaType.audio);
    }

    /**
     * The stored value is the enum ordinal, so SpeakerOff is 0 and SpeakerOn is 1. Reordering
     * PlayMode would change what saved values mean, and a missing key falls back to SpeakerOn.
     */
    public static PlayMode getSavedPlayMode() {
        int mode = PreferenceUtils.getGlobal(PLAY_MODE_KEY, PlayMode.SpeakerOn.ordinal());
        return PlayMode.values()[mode];
    }

    public static void savePlayMode(PlayMode playMode) {
        PreferenceUtils.saveGlobal(PLAY_MODE_KEY, playMode.ordinal());
    }

    /**
     * Also syncs lastPlayMode, so a later away proximity event sees no difference and does not
     * reapply the route.
     */
    public void setPlayMode(PlayMode playMode) {
        this.playMode = playMode;
        lastPlayMode = this.playMode;
    }
    private void applyPlayMode(PlayMode mode) {
        if (mode == PlayMode.SpeakerOff) {
            switchToEarpiece();  // 听筒播放
        } else {
            switchToSpeaker();   // 扬声器播放
        }
    }
    /**
     * Leaves lastPlayMode untouched, so on the next away sensor event playMode differs from it and
     * the new route is applied then.
     */
    public void setPlayModeSilently(PlayMode playMode) {
        this.playMode = playMode;
    }
    private void initAudioServices() {
        mAudioManager = (AudioManager) AppContext.context.getSystemService(Context.AUDIO_SERVICE);
        sensorManager = (SensorManager) AppContext.context.getSystemService(Context.SENSOR_SERVICE);
    }

    /**
     * Registers at most once, because play() calls this every time and the non-null listener
     * guards repeats. unregisterSensor nulls the listener so a later play registers again.
     */
    private void registerSensor() {
        if (sensorListener == null) {
            sensorListener = new ProximitySensorListener();
            Sensor sensor = sensorManager
                    .getDefaultSensor(Sensor.TYPE_PROXIMITY);
            sensorManager.registerListener(sensorListener, sensor,
                    SensorManager.SENSOR_DELAY_UI);
        }
    }

    /**
     * 注销距离传感器
     */
    private void unregisterSensor() {
        if (sensorListener != null) {
            sensorManager.unregisterListener(sensorListener);
            sensorListener = null;
        }
    }

    /******************************** 单例实现 ******************************/

    public static MediaUtil getInstance() {
        if (instance == null) {
            instance = new MediaUtil(getSavedPlayMode());
        }
        return instance;
    }

    public static MediaUtil createAudio(PlayMode playMode) {
        return new MediaUtil(playMode, MediaType.audio);
    }

    public static MediaUtil create(PlayMode playMode, MediaType mediaType) {
        return new MediaUtil(playMode, mediaType);
    }

    /************************ 播放事情具体实现区域 **************************/

    /**
     * 获得当前使用的MediaPlayer 本播放器限制使用些播放器进行声音的播放
     *
     * @return
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public PlayMode getPlayMode() {
        return playMode;
    }

    /**
     * 设置播放结束回调
     *
     * @param stopListener
     */
    public void setStopListener(PlaybackStopListener stopListener) {
        this.stopListener = stopListener;
        mediaPlayer.setOnCompletionListener(completionListener);
    }

    /**
     * 设置播放进度回调
     *
     * @param listener
     */
    public void setProgressListener(ProgressListener listener) {
        this.progressListener = listener;
    }
    /**
     * 播放路径的音乐文件
     *
     * @param filePath
     */
    public void play(String filePath, String tag, double progress) {
        try {
            // The route is applied before playback starts, so the sound comes out of the chosen
            // output from the beginning.
            applyPlayMode(this.playMode);
            // 注册sensor服务监控手机接近与远离事件
            registerSensor();

            // The same path while paused continues from the current position. A different path, or
            // the same path when not paused, is reloaded from the start.
            if (TextUtils.equals(this.filePath, filePath) && isPause()) {
                resume();
            } else {
                if (isPlaying() || isPause()) {
                stop();
            }
            mediaPlayer.reset();
            mediaPlayer.setDataSource(filePath);
            // prepare() is synchronous, so the duration is known on the next line. progress is a
            // fraction: 0.25 of an 8000 ms file seeks to 2000 ms.
            mediaPlayer.prepare();

            if (progress > 0d) {
                    int position = (int) (mediaPlayer.getDuration() * progress);
                    mediaPlayer.seekTo(position);
                }
            // 记录本次播放的tag
            sourceTag = tag;
            mediaPlayer.start();
                // 文件路径记录
            this.filePath = filePath;
            // 设置播放进度更新监听
            scheduleProgress();
            }

            // 通知播放模式改变
            if (playModeListener != null) {
                // Runs after either branch, start or resume, with AUTO_MODE as the tag.
                playModeListener.onPlayModeChangedWithTag(this.playMode, MediaUtil.AUTO_MODE, isPlaying());
            }

            isPause = false;
        } catch (IOException e) {
            // Only I/O failures from setDataSource or prepare are caught; the new path and tag are
            // not recorded in that case.
            Log.e(TAG, "play error:" + e);
        }
    }

    /**
     * Polls progress: each message reports once and reposts itself 500 ms later. The chain ends on
     * its own as soon as isPlaying() turns false, so pause and stop need not cancel it. The
     * no-argument Handler is bound to the looper of the thread that builds this object, and
     * message code 0 is shared with the two methods below.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (!isPlaying()) { // 播放停止
                return;
            }
            if (progressListener != null) {
                progressListener.onProgress(mediaPlayer, filePath);
            }
            mHandler.sendEmptyMessageDelayed(0, 500); // 500ms更新一次界面
        }
    };

    public void cancelProgressUpdates() {
        mHandler.removeMessages(0);
    }

    /**
     * Starts the polling chain only when something is actually playing.
     */
    public void scheduleProgress() {
        if (isPlaying())
            mHandler.sendEmptyMessage(0);
    }

    public void playWithTag(String path, String tag) {
        play(path, tag, 0);
    }

    /**
     * Does not reapply the route or notify the mode listener; on the resume path, play() does
     * both.
     */
    public void resume() {
        mediaPlayer.start();
        isPause = false;
        scheduleProgress();
    }


    public void seekTo(int msec) {
        mediaPlayer.seekTo(msec);
    }

    /**
     * 判断正在播放的音频是否为此路径
     *
     * @param filePath
     * @return
     */
    public boolean isPlayingSource(String filePath, String tag) {
        // Path and tag must both match what the last successful play recorded, and stop() clears
        // them once sound is running.
        if (!isSameSource(filePath, tag)) {
            return false;
        }

        return mediaPlayer.isPlaying();
    }

    public boolean isPlaying() {
        // The pause flag takes priority over the player's own state, and a null player counts as
        // not playing.
        if (isPause) {
            return false;
        } else {
            return mediaPlayer != null && mediaPlayer.isPlaying();
        }
    }

    public String getFilePath() {
        return filePath;
    }

    public void stop() {
        // 播放器停止
        isPause = false;
        if (mediaPlayer != null && isPlaying()) {
            filePath = null;
            mediaPlayer.stop();
            sourceTag = null;
        }
        // The stop listener hears false here even when nothing was playing; natural completion
        // reports true instead.
        if (stopListener != null) {
            stopListener.onPlaybackStopped(false);
        }
    }

    public boolean isPause() {
        return isPause;
    }

    public int getCurrentPosition() {
        return mediaPlayer.getCurrentPosition();
    }

    public void pause() {
        isPause = true;
        mediaPlayer.pause();
        // 通知播放模式改变
        if (playModeListener != null) {
            playModeListener.onPlayModeChangedWithTag(playMode, PLAY_PAUSE_AUTO, isPlaying());
        }
    }

    /**
     * Opens a throwaway player only to read the length in milliseconds and leaves the shared
     * player alone. It returns -1 when MediaPlayer.create yields null and releases the player in
     * every other case.
     */
    public long getDurationOf(String path, Context ctx) {
        MediaPlayer player = MediaPlayer.create(ctx.getApplicationContext(), Uri.parse(path));
        if (player == null) {
            return -1;
        }
        try {
            return player.getDuration();
        } finally {
            player.release();
        }
    }

    public long getDuration() {
        return mediaPlayer.getDuration();
    }

    /**
     * Detaches listeners and the sensor but keeps the MediaPlayer and the current route. The
     * completion listener is removed too, so setStopListener must be called to attach it again.
     */
    public void clear() {
        isPause = false;
        // 播放器清空
        if (mediaPlayer != null) {
            mediaPlayer.setOnCompletionListener(null);
        }
        stopListener = null;
        progressListener = null;
        // 注销传感器
        unregisterSensor();
        sensorListener = null;
        playModeListener = null;
    }

    private MediaPlayer.OnCompletionListener completionListener = new
            MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Speakerphone is forced on first, so switchToSpeaker only resets the audio mode.
            // After each finished file the route is back on the loudspeaker, while playMode keeps
            // its value.
            mAudioManager.setSpeakerphoneOn(true);
            isPause = false;
            switchToSpeaker();
            // 如果停止监听回调不为空则通知播放停止回调
            if (stopListener != null) {
                stopListener.onPlaybackStopped(true);
            }
            // 通知播放模式改变
            if (playModeListener != null) {
                playModeListener.onPlayModeChangedWithTag(playMode, PLAY_STOP_AUTO, isPlaying());
            }
        }
    };

    /**
     * Returns true when the mode or the speakerphone state had to change, and false when the mode
     * was already MODE_NORMAL with speakerphone on. Callers use this to notify only on a real
     * switch.
     */
    public boolean switchToSpeaker() {
        boolean keepInSpeaker = false;
        if (mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
            keepInSpeaker = true;
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
        if (!mAudioManager.isSpeakerphoneOn()) {
            keepInSpeaker = true;
            mAudioManager.setSpeakerphoneOn(true);
        }
        return keepInSpeaker;
    }

    /**
     * Uses communication mode from API 11 and in-call mode before it. The conference type skips
     * the mode change and only turns the speakerphone off. As in switchToSpeaker, true means
     * something changed.
     */
    public boolean switchToEarpiece() {
        boolean keepEarpiece = false;
        if (mediaType == MediaType.audio) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                if (mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                    keepEarpiece = true;
                    mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                }
            } else {
                if (mAudioManager.getMode() != AudioManager.MODE_IN_CALL) {
                    keepEarpiece = true;
                    mAudioManager.setMode(AudioManager.MODE_IN_CALL);
                }
            }
        }
        if (mAudioManager.isSpeakerphoneOn()) {
            keepEarpiece = true;
            mAudioManager.setSpeakerphoneOn(false);
        }
        return keepEarpiece;
    }

    public void setPlayModeWithTag(PlayMode playMode, String tag) {
        // 播放模式改变时保存到本地
        if(this.playMode!=playMode){
            savePlayMode(playMode);
        }
        this.playMode = playMode;
        if (playMode == PlayMode.SpeakerOff) {
            applyEarpiece(tag);
        } else {
            applySpeakerOn(tag);
        }
    }

    // 扬声器播放
    private void applySpeakerOn(String tag) {
        // lastPlayMode and the listener are updated only on a real switch; if the route was
        // already on the loudspeaker, nothing is reported.
        boolean changed = switchToSpeaker();
        if (changed) {
            lastPlayMode = PlayMode.SpeakerOn;
        }
        if (changed && playModeListener != null) {
            playModeListener.onPlayModeChangedWithTag(PlayMode.SpeakerOn, tag, isPlaying());
        }
        if (changed && mediaPlayer != null && isPlaying()) {
            refreshPlayback(mAudioManager.getMode());
        }
    }

    // 听筒播放
    private void applyEarpiece(String tag) {
        boolean changed = switchToEarpiece();
        if (changed) {
            lastPlayMode = PlayMode.SpeakerOff;
        }
        if (changed && playModeListener != null) {
            playModeListener.onPlayModeChangedWithTag(PlayMode.SpeakerOff, tag, isPlaying());
        }
        if (changed && mediaPlayer != null && mediaPlayer.isPlaying()) {
            refreshPlayback(mAudioManager.getMode());
        }
    }

    private void refreshPlayback(int mode) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.isPlaying();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPlayModeListener(PlayModeListener playModeListener) {
        this.playModeListener = playModeListener;
    }

    class ProximitySensorListener implements SensorEventListener {
        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {
        }

        /**
         * Near and far are split at the smaller of 5 and the sensor's maximum range. With maxRange
         * 8, a reading of 8 is away and 0 is near; with maxRange 1, a reading of 1 already counts
         * as away.
         */
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {
            if (sensorEvent.sensor.getType() != Sensor.TYPE_PROXIMITY) {
                return;
            }
            float distance = sensorEvent.values[0];
            float maxRange = sensorEvent.sensor.getMaximumRange();
            boolean away = distance >= (maxRange > PROXIMITY_THRESHOLD ? PROXIMITY_THRESHOLD : maxRange);
            // 是否远离
            onProximityChanged(away);
        }
    }

    /**
     * 播放结束回调
     *
     */
    public interface PlaybackStopListener {
        /**
         * @param finish true播放完成 false调用stop方法停止
         */
        void onPlaybackStopped(boolean finish);
    }

    public interface ProgressListener {
        void onProgress(MediaPlayer mp, String uri);
    }

    /**
     * 播放默认可使用的两种扬声器
     */
    public enum PlayMode {
        SpeakerOff, SpeakerOn
    }

    public enum MediaType {
        audio, conference
    }

    public interface PlayModeListener {
        /*
         * 通过传感器改变播放模式
         * 播放模式 是否正在播放 是否远离传感器
         * */
        void onPlayModeChangedBySensor(PlayMode playMode, boolean playing, boolean touch);

        /*
         * 手动改变播放模式
         * */
        void onPlayModeChangedWithTag(PlayMode playMode, String tag, boolean playing);
    }
    /**
     * Away without a wired headset restores playMode when lastPlayMode differs from it; near, or
     * with a headset, forces the earpiece while playMode stays SpeakerOn. Example: with playMode
     * SpeakerOn and the phone held to the ear, lastPlayMode becomes SpeakerOff and sound goes to
     * the earpiece. Moving away then finds SpeakerOn != SpeakerOff and switches back to the
     * loudspeaker. The listener is told after either branch.
     */
    public void onProximityChanged(Boolean isBackground) {
        // 是否没读到耳机插入
        if (!mAudioManager.isWiredHeadsetOn() && isBackground) {
            // 如果状态发生了改变
            if (playMode != lastPlayMode) {
                if (playMode == PlayMode.SpeakerOff) {
                    applyEarpiece("auto");
                } else {
                    applySpeakerOn("auto");
                }
            }
        } else {
            if (playMode == PlayMode.SpeakerOn) {
                lastPlayMode = PlayMode.SpeakerOff;
                applyEarpiece("auto");
            }
        }
        if (playModeListener != null) {
            playModeListener.onPlayModeChangedBySensor(playMode, isPlaying(), isBackground);
        }
    }

    public boolean isWiredHeadsetOn() {
        return mAudioManager.isWiredHeadsetOn();
    }

    /**
     * 拔出耳机后切换为扬声器模式
     */
    public void onHeadsetUnplugged() {
        // Sets playMode directly, leaving lastPlayMode and the mode listener untouched. It forces
        // MODE_NORMAL with speakerphone on whatever the current state.
        playMode = PlayMode.SpeakerOn;
        mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(true);
    }

    /**
     * 插入耳机后关闭扬声器
     */
    public void onHeadsetPlugged() {
        // Only the speakerphone is turned off; the audio mode stays as it is.
        playMode = PlayMode.SpeakerOff;
        mAudioManager.setSpeakerphoneOn(false);
    }

    /**
     * 判断播放文件是否为同一文件
     *
     * @param path
     * @param tag
     * @return
     */
    public boolean isSameSource(String path, String tag) {
        // Both comparisons are null-safe, so two nulls match. After stop() clears the fields, a
        // null path with a null tag counts as the same source.
        return TextUtils.equals(path, filePath) &&
                TextUtils.equals(tag, sourceTag);
    }

    /**
     * Unlike switchToEarpiece, this applies the call mode unconditionally and for any media type,
     * and it neither reports nor records a change.
     */
    public void setEarpieceCallMode() {
        mAudioManager.setSpeakerphoneOn(false);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } else {
            mAudioManager.setMode(AudioManager.MODE_IN_CALL);
        }
    }
    private void acquireWakeLock() {
        PowerManager pm = (PowerManager) AppContext.context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        if (mWakeLock == null) {
            mWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        }
        mWakeLock.acquire();
    }

    /**
     * 释放wakeLock锁
     */
    private void releaseWakeLock() {
        PowerManager pm = (PowerManager) AppContext.context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock mWakeLock = pm.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, TAG);
        if (mWakeLock != null) {
            mWakeLock.setReferenceCounted(false);
            mWakeLock.release();
        }
    }
    class HeadsetPlugReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only ACTION_HEADSET_PLUG is handled. State 1 means plugged and 0 unplugged; a
            // missing extra reads as 0, and other values are ignored.
            switch (action) {
                case Intent.ACTION_HEADSET_PLUG: {
                    int state = intent.getIntExtra("state", 0);
                    if (state == 1) { // 耳机插入
                        onHeadsetPlugged();
                    } else if (state == 0) { // 耳机拔出
                        onHeadsetUnplugged();
                    }
                    break;
                }
            }
        }
    }
    /**
     * 按当前播放模式切换到扬声器或听筒
     */
    public void switchPlaybackRoute() {
        // Applies the current playMode without touching lastPlayMode or notifying any listener.
        boolean onSpeaker = getPlayMode() == PlayMode.SpeakerOn;
        if (onSpeaker) {
            switchToSpeaker();
        } else {
            switchToEarpiece();
        }
    }

    private void classMediaPlayer(){
    }

}
