/*
 * Plays rings, notification tones, short clips and vibrations from static state shared by every
 * caller, choosing sound or vibration from the device ringer mode and NotifySettings flags. init
 * must run first, since most methods reach system services through the stored context. Separate
 * MediaPlayer slots hold the work ring, the incoming-call ring, a general one-off sound and the
 * notification tone. A SoundPool with a per-resource cache plays short clips. Routing helpers
 * switch between speakerphone and earpiece or communication mode before call sounds start.
 */
package com.zallavo.util;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.RingtoneManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;

import com.zallavo.commonData.NotifySettings;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.R;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

@SuppressLint("NewApi")
public class RingTypes {

    /**
     * Set only by init; methods that use it throw a NullPointerException if init has not run.
     */
    private static Context context;
    /**
     * Codes compared in playMessageSound; any other value, TYPE_DEFAULT included, falls through to
     * the system notification tone.
     */
    public static int TYPE_CURRENT_MSG = 1;
    public static int TYPE_DEFAULT = 2;
    public static int TYPE_AT_MSG = 3;


    private static SoundPool soundPool;
    private static Vibrator vibrator;
    /**
     * Maps a raw resource id to its SoundPool sample id, so each clip is loaded into the pool
     * once.
     */
    private static Map<Integer, Integer> soundIdCache = new HashMap<Integer, Integer>();
    /**
     * Vibrator pattern of alternating off and on times in ms: wait 300, buzz 1000, wait 500, buzz
     * 1200; a repeat index of 0 loops it from the start and -1 plays it once.
     */
    private static long[] vibratePattern = {300, 1000, 500, 1200};

    private static long shortVibrateMs = 300;
    /**
     * Set at class load, so a notification tone within minPlayInterval (3000 ms) of loading the
     * class is suppressed.
     */
    private static long lastRingTime = System.currentTimeMillis();
    private static long minPlayInterval = 3000;

    private static MediaPlayer mediaPlayer;

    private static MediaPlayer notificationPlayer;

    private static MediaPlayer workRingPlayer;

    private static MediaPlayer incallRingPlayer;

    public static int currentSoundType = TYPE_DEFAULT;

    public static void init(Context context) {
        RingTypes.context = context;
        // One simultaneous stream on the music stream; playShortSound builds a two-stream pool
        // only if this one was never created.
        soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 5);
        vibrator = (Vibrator) RingTypes.context.getSystemService(Service.VIBRATOR_SERVICE);
        workRingPlayer = MediaPlayer.create(context, R.raw.work_ring);
    }

    public static SoundPool getSoundPool() {
        return soundPool;
    }


    /**
     * In vibrate mode it buzzes only when vibration is enabled. In normal mode it starts the ring,
     * unless it is already playing, and always vibrates, whatever the vibration setting. Silent
     * mode does nothing.
     */
    public static void playWorkRing(boolean loop){
        if (workRingPlayer == null){
            workRingPlayer = MediaPlayer.create(context, R.raw.work_ring);
        }

        if (vibrator == null)
            vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ring = audioManager.getRingerMode();
        Logger.logDebug("SoundPoolUtil", " ringerMode " + audioManager.getRingerMode());
        Logger.logDebug("SoundPoolUtil", " Mode " + audioManager.getMode());
        switch (ring) {
            case AudioManager.RINGER_MODE_VIBRATE:
            {
                if (!NotifySettings.vibrationEnabled) {
                    return;
                }
                vibrator.vibrate(vibratePattern, loop ? 0 : -1);
            }
            break;
            case AudioManager.RINGER_MODE_NORMAL:{
                if (workRingPlayer != null) {
                    workRingPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    workRingPlayer.setLooping(loop);
                    if (!workRingPlayer.isPlaying()) {
                        workRingPlayer.start();
                    }
                }
                vibrator.vibrate(vibratePattern, loop ? 0 : -1);
            }
            break;
            default:
                break;
        }
    }


    public static void vibrateFor(long millSeconds) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(millSeconds);
    }

    public static void cancelVibrate() {
        if (vibrator != null) {
            if (vibrator.hasVibrator()) {
                vibrator.cancel();
            }
        }
    }

    /**
     * Synchronized with stopIncallRing so a start and a stop cannot interleave on the shared
     * player.
     */
    public static synchronized void playCallRing(boolean isSpeaker ,boolean repeat,boolean shouldVibrate) {

        if (incallRingPlayer == null) {
            incallRingPlayer = MediaPlayer.create(context, R.raw.incall_ring);
        }else{
            // A reused player is first paused, rewound to 0 and its vibration cancelled, so a new
            // ring starts from the beginning.
            stopIncallRing(false);
        }

        if (vibrator == null)
            vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);

        // Audio mode is switched before the ringer mode is read, so routing changes even when
        // silent mode then plays nothing.
        setCallAudioMode(isSpeaker);

        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ring = audioManager.getRingerMode();
        Logger.logDebug("SoundPoolUtil", " ringerMode " + audioManager.getRingerMode());
        Logger.logDebug("SoundPoolUtil", " Mode " + audioManager.getMode());
        switch (ring) {
            case AudioManager.RINGER_MODE_VIBRATE:
                // Unlike playWorkRing, vibration here follows the caller's shouldVibrate flag
                // rather than NotifySettings.
                if (!shouldVibrate) {
                    return;
                }
                vibrator.vibrate(vibratePattern, repeat ? 0 : -1);
                break;
            case AudioManager.RINGER_MODE_NORMAL: {
                try {
                    if (incallRingPlayer != null) {
                        incallRingPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                        incallRingPlayer.setLooping(repeat);
                        if (!incallRingPlayer.isPlaying()) {
                            incallRingPlayer.start();
                        }
                    }
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
                if (shouldVibrate) {
                    vibrator.vibrate(vibratePattern, repeat ? 0 : -1);
                }
            }
            break;
            default:
                break;
        }
    }



    public static boolean isIncallRing(){
        return (incallRingPlayer!=null && incallRingPlayer.isPlaying());
    }

    /**
     * Pause plus seekTo(0) is used instead of stop, because a stopped MediaPlayer must be prepared
     * again before start; with release true the player is freed and nulled, so the next
     * playCallRing recreates it.
     */
    public static synchronized void stopIncallRing(boolean release){
        try{
            if (incallRingPlayer != null){
                if (incallRingPlayer.isPlaying()) {
                    incallRingPlayer.pause();
                    incallRingPlayer.seekTo(0);
                }
                if (release) {
                    incallRingPlayer.release();
                    incallRingPlayer = null;
                }
            }
        }catch(IllegalStateException e){
            e.printStackTrace();
        }
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
    }

    /**
     * Only rewinds and pauses; this player is never released here, so it can restart at once.
     */
    public static void stopWorkRing(){
        if (workRingPlayer != null){
            if (workRingPlayer.isPlaying()) {
                workRingPlayer.seekTo(0);
                workRingPlayer.pause();
            }
        }
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }
    }

    public static void vibrate(boolean loop) {
        if (vibrator == null) {
            vibrator = (Vibrator) context.getSystemService(Service.VIBRATOR_SERVICE);
        }
        vibrator.vibrate(vibratePattern, loop ? 0 : -1);
    }

    /**
     * Only one general sound exists at a time: the previous player is released before a new
     * prepared one is created from the resource and started. It stays referenced after completion
     * until the next playSound or stopSound call.
     */
    public static void playSound(boolean loop,boolean isSpeaker,int res,OnCompletionListener listener) {

        Logger.logError("SoundPoolUtil", "playSound loop:" + loop + " res:" + context.getResources().getResourceName(res) + " MediaPlayer:" + mediaPlayer
        );

        if (mediaPlayer != null) {
            mediaPlayer.release();
        }

        setCallAudioMode(isSpeaker);
        mediaPlayer = MediaPlayer.create(context, res);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
        mediaPlayer.setOnCompletionListener(listener);
        mediaPlayer.seekTo(0);
        mediaPlayer.setLooping(loop);
        mediaPlayer.start();
    }

    /**
     * Returns false when no player exists or when isPlaying throws on a player in an unusable
     * state.
     */
    public static boolean isPlaying() {
        if (mediaPlayer == null)
            return false;
        boolean isPlaying = false;
        try {
            isPlaying = mediaPlayer.isPlaying();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isPlaying;
    }

    /**
     * Switches to communication mode, sets the speaker route and sets the voice-call stream volume
     * with flags 0, so no volume panel appears.
     */
    public static void enableVoiceCallAudio(boolean useSpeaker) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        audioManager.setSpeakerphoneOn(useSpeaker);
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, audioManager
                .getStreamMaxVolume(AudioManager.STREAM_MUSIC), 0);
    }

    public static void adjustVolume(int ADJUST_LOWER) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The argument is passed unchanged as the adjustment direction; FLAG_SHOW_UI shows the
        // system volume panel.
        audioManager.adjustStreamVolume(AudioManager.STREAM_VOICE_CALL, ADJUST_LOWER,
                AudioManager.FLAG_SHOW_UI);
    }

    public static void setEarpieceOn() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(false);
    }

    public static void setSpeakerOn() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        audioManager.setSpeakerphoneOn(true);
    }

    public static void stopSound(boolean release) {
        Logger.logError("SoundPoolUtil", "stopSound");
        try {
            if (mediaPlayer != null) {
                if (mediaPlayer.isPlaying()) {
                    mediaPlayer.stop();
                }
                if (release) {
                    mediaPlayer.release();
                }
                // The reference is cleared even when release is false, so a later isPlaying or
                // stopSound sees no player.
                mediaPlayer = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With a wired headset the speaker is turned off, otherwise it is turned on; the mode then
     * always returns to MODE_NORMAL.
     */
    public static void resetAudioRoute() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        boolean isWiredHeadsetOn = audioManager.isWiredHeadsetOn();
        if (isWiredHeadsetOn) {
            setEarpieceOn();
        } else {
            setSpeakerOn();
        }
        audioManager.setMode(AudioManager.MODE_NORMAL);
    }

    /**
     * There are three paths. With no pool, one is built and the clip plays once it finishes
     * loading. An uncached clip gets a listener that plays whichever sample finishes loading, and
     * then it loads. A cached clip plays at once. The listener set in the second path stays
     * registered, so later loads also play on completion.
     */
    public static void playShortSound(final int resoruceId) {
        if (soundPool == null) {
            soundPool = new SoundPool(2, AudioManager.STREAM_MUSIC, 5);

            final Integer soundId = loadSoundId(resoruceId);
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    float volume = getVolumeRatio();
                    // Arguments are left and right volume from getVolumeRatio, priority 0, loop 0
                    // (play once) and rate 1.0.
                    soundPool.play(soundId, volume, volume, 0, 0, 1);
                }
            });
        } else if (!soundIdCache.containsKey(resoruceId)) {
            soundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    float volume = getVolumeRatio();
                    soundPool.play(sampleId, volume, volume, 0, 0, 1);
                }
            });
            loadSoundId(resoruceId);
        } else {
            final Integer soundId = loadSoundId(resoruceId);
            float volume = getVolumeRatio();
            soundPool.play(soundId, volume, volume, 0, 0, 1);
        }

    }

    private static Integer loadSoundId(final int resoruceId) {
        Integer soundId = soundIdCache.get(resoruceId);
        if (soundId == null) {
            soundId = soundPool.load(context, resoruceId, 0);
            soundIdCache.put(resoruceId, soundId);
        }
        return soundId;
    }

    /**
     * When notifications are disabled, no message type produces sound or vibration.
     */
    public static void playMessageSound(int msgType){
        if (!NotifySettings.notiEnabled) {
            return;
        }
        if (msgType == TYPE_CURRENT_MSG) {
            playByRingerMode(R.raw.type_currmsg);
        } else if (msgType == TYPE_AT_MSG){
            playByRingerMode(R.raw.at_msg);
        } else {
            playNotification();
        }
    }

    public static void playCurrentSound(){
        playMessageSound(currentSoundType);
    }

    public static void setCurrentSoundType(int currentSoundType) {
        RingTypes.currentSoundType = currentSoundType;
    }

    /**
     * In vibrate mode it gives one 300 ms buzz if vibration is enabled. In normal mode, with sound
     * enabled, the tone is skipped while it is playing or when it started under 3000 ms ago. For
     * example, a start at 10000 and a call at 12500 give a delta of 2500, so that call is silent,
     * while a call at 13000 plays. Those early returns also skip the vibration below.
     */
    public static void playNotification() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ring = audioManager.getRingerMode();
        Logger.logDebug("SoundPoolUtil", " ringerMode " + audioManager.getRingerMode());
        Logger.logDebug("SoundPoolUtil", " Mode " + audioManager.getMode());
        switch (ring) {
            case AudioManager.RINGER_MODE_VIBRATE:
                if (!NotifySettings.vibrationEnabled) {
                    return;
                }
                vibrator.vibrate(shortVibrateMs);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                try {
                    if (NotifySettings.soundEnabled) {
                        if (notificationPlayer == null) {
                            notificationPlayer = RingTypes.createDefaultRingtonePlayer();
                        }

                        Logger.logDebug("soundPool", "当前音量" + RingTypes.getVolumeRatio());
                        if (notificationPlayer.isPlaying()) {
                            return;
                        }
                        long delta = System.currentTimeMillis() - lastRingTime;
                        if (delta < minPlayInterval) {
                            return;
                        }
                        lastRingTime = System.currentTimeMillis();
                        notificationPlayer.start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    if (notificationPlayer != null) {
                        notificationPlayer.release();
                        notificationPlayer = null;
                    }
                }
                if (!NotifySettings.vibrationEnabled) {
                    return;
                }
                vibrator.vibrate(shortVibrateMs);
                break;
            default:
                break;
        }
    }

    /**
     * In normal mode, vibration is checked before the sound setting, so the device still buzzes
     * when sound is disabled.
     */
    public static void playByRingerMode(int viocerResId) {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ring = audioManager.getRingerMode();
        switch (ring) {
            case AudioManager.RINGER_MODE_VIBRATE:
                if (!NotifySettings.vibrationEnabled) {
                    return;
                }
                vibrator.vibrate(shortVibrateMs);
                break;
            case AudioManager.RINGER_MODE_NORMAL:
                if (NotifySettings.vibrationEnabled) {
                    vibrator.vibrate(shortVibrateMs);
                }
                if (!NotifySettings.soundEnabled) {
                    return;
                }
                playShortSound(viocerResId);
                break;
            default:
                break;
        }
    }

    public static void releaseSoundPool() {
        if ((soundPool != null)) {
            soundPool.release();
        }
    }

    private static int getRingVolume() {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.getStreamVolume(AudioManager.STREAM_RING);
    }

    /**
     * Current over maximum music-stream volume, in the range 0 to 1: 9 of 15 gives 0.6, which is
     * used directly as SoundPool volume; the log call's return value is ignored.
     */
    public static float getVolumeRatio() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int current = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        float ratio = ((float) current) / ((float) max);
        logVolumes();
        return ratio;
    }

    /**
     * Logs current and maximum volume for five streams and returns the current music-stream
     * volume.
     */
    private static int logVolumes() {
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        int ring = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        Logger.logDebug("soundPool VIOCE_CALL", "max : " + audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL) + " current :" + audioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL));
        Logger.logDebug("soundPool SYSTEM", "max : " + audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) + " current : " + audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM));
        Logger.logDebug("soundPool RING", "max : " + audioManager.getStreamMaxVolume(AudioManager.STREAM_RING) + " current : " + audioManager.getStreamVolume(AudioManager.STREAM_RING));
        Logger.logDebug("soundPool MUSIC", "max : " + audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) + " current : " + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
        Logger.logDebug("soundPool ALARM", "max : " + audioManager.getStreamMaxVolume(AudioManager.STREAM_ALARM) + " current : " + audioManager.getStreamVolume(AudioManager.STREAM_ALARM));
        return ring;
    }

    public static void playUploadVoice() {
        playShortSound(R.raw.after_upload_voice);
    }

    /**
     * Returns the default notification sound, not the phone ringtone.
     */
    public static Uri getDefaultRingtoneUri() {
        return RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
    }

    /**
     * The player is prepared only when the notification stream volume is non-zero; otherwise an
     * unprepared player is returned, and starting it throws IllegalStateException.
     */
    private static MediaPlayer createDefaultRingtonePlayer() throws Exception,
            IOException {

        Uri ringtoneUri = getDefaultRingtoneUri();
        MediaPlayer mediaPlayer = new MediaPlayer();
        mediaPlayer.setDataSource(context, ringtoneUri);

        final AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);

        // Do not play alarms if stream volume is 0
        // (typically because ringer mode is silent).
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();

        }
        return mediaPlayer;
    }

    public static MediaPlayer createResourcePlayer(int rawId) throws Exception,
            IOException {

        MediaPlayer mediaPlayer = new MediaPlayer();
        String rawUrl = "android.resource://" + context.getPackageName()
                + "/" + rawId;
        Uri ringtonUri = Uri.parse(rawUrl);
        mediaPlayer.setDataSource(context, ringtonUri);

        final AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Do not play alarms if stream volume is 0
        // (typically because ringer mode is silent).
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();

        }
        return mediaPlayer;
    }

    public static MediaPlayer createUriPlayer(String uriString) throws Exception,
            IOException {

        MediaPlayer mediaPlayer = new MediaPlayer();

        Uri ringtoneUri = Uri.parse(uriString);
        mediaPlayer.setDataSource(context, ringtoneUri);

        final AudioManager audioManager = (AudioManager) context
                .getSystemService(Context.AUDIO_SERVICE);
        // Do not play alarms if stream volume is 0
        // (typically because ringer mode is silent).
        if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setLooping(false);
            mediaPlayer.prepare();

        }
        return mediaPlayer;
    }

    /**
     * The player releases itself on completion, so the returned reference must not be used after
     * playback ends. Any failure while creating or starting it returns null.
     */
    public static MediaPlayer playUri(String uri) {
        try {
            MediaPlayer mediaPlayer = createUriPlayer(uri);

            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {

                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });

            mediaPlayer.start();
            return mediaPlayer;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns -1 for null or blank names; for an unknown name getIdentifier returns 0, so callers
     * face two different not-found values.
     */
    public static int getRawResourceId(String nameString) {
        if (nameString == null || "".equals(nameString.trim())) {
            return -1;
        }
        Resources res = context.getResources();
        return res.getIdentifier(nameString, "raw", context.getPackageName());
    }

    /**
     * Returns true only when the audio mode itself had to change, not when only the speaker state
     * changed.
     */
    public static boolean setCallAudioMode(boolean useSpeaker) {
        boolean modeUpdated;
        if (useSpeaker) {
            modeUpdated = RingTypes.setSpeakerphoneMode();
        } else {
            modeUpdated = RingTypes.setInCallMode();
        }
        return modeUpdated;
    }

    /**
     * Unlike the other helpers this needs an instance, though it reads only the static context.
     */
    public boolean isWiredHeadsetOn() {
        AudioManager mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        return mAudioManager.isWiredHeadsetOn();
    }

    @SuppressWarnings("deprecation")
    public static boolean setSpeakerphoneMode() {
        boolean modeUpdated = false;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
            audioManager.setMode(AudioManager.MODE_NORMAL);
            modeUpdated = true;
        }
        if (!audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(true);
        }
        return modeUpdated;
    }

    public static boolean setInCallMode() {
        boolean modeUpdated = false;
        AudioManager audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Devices at HONEYCOMB or later use MODE_IN_COMMUNICATION; older ones use MODE_IN_CALL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            if (audioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
                audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
                modeUpdated = true;
            }
        } else {
            if (audioManager.getMode() != AudioManager.MODE_IN_CALL) {
                audioManager.setMode(AudioManager.MODE_IN_CALL);
                modeUpdated = true;
            }
        }
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        return modeUpdated;
    }

}
