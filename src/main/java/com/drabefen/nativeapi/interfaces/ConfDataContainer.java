/*
 * Holds the engine's session data in one synchronized singleton. Login, network and audio settings
 * are loaded lazily from ConfConfig on the first get, then kept as the same objects, so callers
 * that change them change the cache. Only saveLoginParamFromCache and applyAudioParam write back
 * to ConfConfig. The audio mute, play and capture flags record the last value sent to the engine
 * through NativeMeetingEngine.call, and exitMeetingRoom resets the room, the capture flag and the
 * user list together.
 */
package com.drabefen.nativeapi.interfaces;

import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.adaptor.LoginParam;
import com.drabefen.nativeapi.adaptor.NetworkParam;
import com.drabefen.nativeapi.adaptor.RoomInfo;
import com.drabefen.nativeapi.adaptor.VideoParam;
import com.drabefen.nativeapi.engine.NativeMeetingEngine;

/**
 * The engine's working data: the login and network settings in use (read from ConfConfig on first
 * use, written back by saveLoginParamFromCache), the room being entered, and the audio and video
 * settings handed to the engine.
 */
public class ConfDataContainer {

    private static final ConfDataContainer instance = new ConfDataContainer();

    private LoginParam loginParam;
    private NetworkParam networkParam;
    private RoomInfo currentRoomInfo;
    private AudioParam audioParam;
    private VideoParam videoParam;
    private boolean audioMute;
    /**
     * Starts true, so playback counts as on until setAudioPlayState(false) is called.
     */
    private boolean audioPlaying = true;
    private boolean audioCapturing;

    private ConfDataContainer() {
    }

    public static ConfDataContainer getInstance() {
        return instance;
    }

    /** The cached login settings themselves: changes to the object show at once. */
    public synchronized LoginParam getLoginInfoFromCache() {
        if (loginParam == null) {
            // Read only once: later changes to the stored settings are not seen until
            // setLoginInfoToCache replaces the cache.
            loginParam = ConfConfig.getInstance().readLoginParam();
        }
        return loginParam;
    }

    public synchronized void setLoginInfoToCache(LoginParam param) {
        // Null is ignored, so this method can never reset the cache to its unloaded state.
        if (param != null) {
            loginParam = param;
        }
    }

    public synchronized NetworkParam getLoginNetworkParamFromCache() {
        if (networkParam == null) {
            networkParam = ConfConfig.getInstance().readNetworkParam();
        }
        return networkParam;
    }

    public synchronized void setLoginNetworkParamToCache(NetworkParam param) {
        if (param != null) {
            networkParam = param;
        }
    }

    /** Stores the cached login and network settings through ConfConfig. */
    public synchronized void saveLoginParamFromCache() {
        // Goes through the getters, so settings that were never loaded are first read from
        // ConfConfig and then written back unchanged.
        ConfConfig.getInstance().writeLoginParam(getLoginInfoFromCache());
        ConfConfig.getInstance().writeNetworkParam(getLoginNetworkParamFromCache());
    }

    /**
     * Sets the room to enter. A room needs an id above 0; otherwise nothing changes and false is
     * returned.
     */
    public synchronized boolean setCurrentRoomInfo(RoomInfo roomInfo) {
        // Example: a roomID of 0 or -5 is refused, and the previous room stays current.
        if (roomInfo == null || roomInfo.roomID <= 0) {
            return false;
        }
        currentRoomInfo = roomInfo;
        return true;
    }

    /**
     * Not synchronized itself; setCurrentRoomInfo takes the lock.
     */
    public boolean setCurrentRoomInfoByRoomID(long roomId, String roomNodeId) {
        RoomInfo roomInfo = new RoomInfo();
        roomInfo.roomID = roomId;
        roomInfo.roomNodeID = roomNodeId;
        return setCurrentRoomInfo(roomInfo);
    }

    /** Never null: an empty RoomInfo stands for no room. */
    public synchronized RoomInfo getCurrentRoomInfo() {
        if (currentRoomInfo == null) {
            // The empty RoomInfo is stored, so later calls return the same object until a room is
            // set or the meeting is exited.
            currentRoomInfo = new RoomInfo();
        }
        return currentRoomInfo;
    }

    /** Leaves the room: the engine drops its session and the local users are forgotten. */
    public synchronized void exitMeetingRoom() {
        // The flag and the room are cleared under this object's lock, so no synchronized getter
        // here sees a half-left room.
        audioCapturing = false;
        currentRoomInfo = null;
        UserManager.getInstance().clear();
        NativeMeetingEngine.closeSession();
    }

    public synchronized void applyAudioParam(AudioParam param) {
        if (param == null) {
            return;
        }
        audioParam = param;
        // Written to ConfConfig as well as to the cache, so getAudioParam still returns it after a
        // restart.
        ConfConfig.getInstance().writeAudioParam(param);
        NativeMeetingEngine.call("applyAudioParam", param);
    }

    public synchronized AudioParam getAudioParam() {
        if (audioParam == null) {
            audioParam = ConfConfig.getInstance().readAudioParam();
        }
        return audioParam;
    }

    public synchronized void applyVideoParam(VideoParam param) {
        if (param == null) {
            return;
        }
        // Unlike the audio settings, video settings are not written to ConfConfig, so
        // getVideoParam returns null until the first apply.
        videoParam = param;
        NativeMeetingEngine.call("applyVideoParam", param);
    }

    public synchronized VideoParam getVideoParam() {
        return videoParam;
    }

    public synchronized void setAudioMute(boolean mute) {
        audioMute = mute;
        NativeMeetingEngine.call("setAudioMute", mute);
    }

    public synchronized boolean isAudioMute() {
        return audioMute;
    }

    public synchronized void setAudioPlayState(boolean play) {
        audioPlaying = play;
        NativeMeetingEngine.call("setAudioPlayState", play);
    }

    public synchronized boolean isAudioPlaying() {
        return audioPlaying;
    }

    public synchronized void startAudioCapture() {
        // Only exitMeetingRoom sets this back to false.
        audioCapturing = true;
        NativeMeetingEngine.call("startAudioCapture");
    }

    public synchronized boolean isAudioCapturing() {
        return audioCapturing;
    }
}
