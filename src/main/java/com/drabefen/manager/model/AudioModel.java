/*
 * Keeps the meeting's audio parameters and turns audio toggles into state requests for the
 * conference engine. updateAudioParam merges each server-sent AudioParam with an optional user
 * override, then hands the merged object to the listener and to ConfDataContainer. toggleAudio and
 * the other audio actions pick a state from the user's right and current audio state. They send it
 * through the MeetingRoomConfState given to setMeetingRoomConfState, and until that is set every
 * request is dropped without error. startDelayDetect copies an asset file to disk and starts echo
 * detection on it.
 */
package com.drabefen.manager.model;

import android.content.Context;

import com.drabefen.log.Logger;
import com.drabefen.manager.util.SerializeUtils;
import com.drabefen.nativeapi.adaptor.AudioParam;
import com.drabefen.nativeapi.interfaces.AudioDevice;
import com.drabefen.nativeapi.interfaces.AudioDeviceNotify;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;
import com.drabefen.nativeapi.interfaces.MeetingRoomConfState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AudioModel {
    private static final String TAG = "AudioModel";
    private MeetingRoomConfState meetingRoomConfState;

    private OnAudioParamChangeListener audioParamListener;

    /**
     * Null means server values are taken whole; otherwise a field of -1 means keep the server
     * value for that field.
     */
    private AudioParam overrideParam = null; //用户设置的参数

    /**
     * Starts empty and is only replaced by a non-null param, so it is never null here. With no
     * override it becomes the caller's own object, so a later update with an override writes into
     * that object.
     */
    private AudioParam audioParam = new AudioParam();  //本地缓存的服务器端传过来的参数


    public void setOnAudioParamChangeListener(OnAudioParamChangeListener audioParamListener) {
        this.audioParamListener = audioParamListener;
    }

    public interface OnAudioParamChangeListener {
        void audioParamChange(AudioParam param);
    }

    /**
     * Built lazily on first call; after releaseObj the next call builds a fresh model with no
     * override, listener or conf state.
     */
    public static AudioModel getInstance() {
        if (instance == null) {
            instance = new AudioModel();
        }

        return instance;
    }


    private static AudioModel instance;

    static void releaseObj() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Only stores the override; nothing is applied until the next updateAudioParam call.
     */
    public void setAudioParam(AudioParam param) {
        this.overrideParam = param;
    }

    /**
     * Example: override agc 1 and encoderID -1 with server agc 0 and encoderID 5 gives agc 1 and
     * encoderID 5. A null param returns before any notification.
     */
    public void updateAudioParam(AudioParam param) {
        if (audioParam == null || param == null) {
            return;
        }
        if (overrideParam != null) {
            audioParam.encoderID = overrideParam.encoderID == -1 ? param.encoderID : overrideParam.encoderID; /*编码器*/
            audioParam.agc = overrideParam.agc == -1 ? param.agc : overrideParam.agc;
            audioParam.ans = overrideParam.ans == -1 ? param.ans : overrideParam.ans;
            audioParam.aec = overrideParam.aec == -1 ? param.aec : overrideParam.aec;
            audioParam.vad = overrideParam.vad == -1 ? param.vad : overrideParam.vad;
            audioParam.fec = overrideParam.fec == -1 ? param.fec : overrideParam.fec;

            audioParam.audioEngine = overrideParam.audioEngine == -1 ? param.audioEngine : overrideParam.audioEngine;

            audioParam.capDevIndex = overrideParam.capDevIndex == -1 ? param.capDevIndex : overrideParam.capDevIndex;
            audioParam.playDevIndex = overrideParam.playDevIndex == -1 ? param.playDevIndex : overrideParam.playDevIndex;

            audioParam.capVolume = overrideParam.capVolume == -1 ? param.capVolume : overrideParam.capVolume;
            audioParam.playVolume = overrideParam.playVolume == -1 ? param.playVolume : overrideParam.playVolume;

            audioParam.capVolumeAutoAdjust = param.capVolumeAutoAdjust;
        } else {
            audioParam = param;
        }

        // Listener and engine get the same merged object, listener first.
        if (audioParamListener != null) {
            audioParamListener.audioParamChange(audioParam);
        }

        ConfDataContainer.getInstance().applyAudioParam(audioParam);

    }

    public AudioParam getAudioParam() {
        return audioParam;
    }

    void setMeetingRoomConfState(MeetingRoomConfState meetingRoomConfState) {
        this.meetingRoomConfState = meetingRoomConfState;
    }

    /**
     * Speech of the local user from the toolbar: the same toggle as toggleAudio.
     */
    public boolean changeSpeechState(MeetingUser2 meetingUser) {
        return toggleAudio(meetingUser);
    }

    public boolean toggleAudio(MeetingUser2 meetingUser) {
        if (meetingUser.isLocalUser()) {
            return updateLocalUserAudio(meetingUser);
        } else {
            return updateRemoteUserAudio(meetingUser);
        }
    }

    /**
     * Returns true whenever a request is chosen, even if no conf state is set to send it; a
     * listener (right 1) gets false with a warning.
     */
    private boolean updateLocalUserAudio(MeetingUser2 meetingUser) {
        if (meetingUser.hasSpeakRight()) {
            if (meetingUser.isSpeakerRight()) {
                // An attendee (right 2) with audio off asks to speak by entering the waiting
                // state. From waiting or connected the toggle turns audio off, so a second tap
                // withdraws a request. Other non-listener rights, such as the chair, go through
                // dispatchUserAudio and switch on or off directly.
                if (meetingUser.isAudioOff()) {
                    sendAudioStateWait(meetingUser);
                } else {
                    sendAudioStateOff(meetingUser);
                }
            } else {
                dispatchUserAudio(meetingUser);
            }
            return true;
        } else {
            Logger.warn(TAG, "local user is listener do not have right, user = " + meetingUser.getNickName());
            return false;
        }
    }

    private boolean updateRemoteUserAudio(MeetingUser2 meetingUser) {
        if (!meetingUser.hasSpeakRight()) {
            Logger.warn(TAG, "remote user is listener do not have right, user = " + meetingUser.getNickName());
            return false;
        }
        // Only a local user with the chair right or the main speaker state (dataState 2) may
        // change another user's audio.
        if (!UserModel.getInstance().getLocalUser2().hasOwnerRole()) { // 没权限不操作
            return false;
        }
        dispatchUserAudio(meetingUser);
        return true;
    }

    /**
     * Connected goes off; off or waiting goes on, so one toggle grants an attendee's pending
     * request.
     */
    private void dispatchUserAudio(MeetingUser2 meetingUser) {
        if (meetingUser.isAudioConnected()) {
            sendAudioStateOff(meetingUser);
        } else {
            sendAudioStateOn(meetingUser);
        }
    }

    public void stopLocalAudio() {
        MeetingUser2 localUser = UserModel.getInstance().getLocalUser2();
        if (!localUser.isAudioOff()) {
            sendAudioStateOff(localUser);
        }
    }

    /**
     * Sends waiting whatever the current audio state is, for any non-listener.
     */
    public void waitForBroadcast() {
        MeetingUser2 localUser = UserModel.getInstance().getLocalUser2();
        if (localUser.hasSpeakRight()) {
            Logger.info(TAG, "Broadcast localUser wait");
            sendAudioStateWait(localUser);
        }
    }

    /**
     * The third byte is the requested state: 0 for off, 1 for wait, 2 for on; the second byte is 0
     * in all three senders.
     */
    private void sendAudioStateOff(MeetingUser2 meetingUser) {
        if (meetingRoomConfState != null) {
            meetingRoomConfState.userAudioState(meetingUser.getUserId(), (byte) 0, (byte) 0);
        }
    }

    private void sendAudioStateWait(MeetingUser2 meetingUser) {
        if (meetingRoomConfState != null) {
            meetingRoomConfState.userAudioState(meetingUser.getUserId(), (byte) 0, (byte) 1);
        }
    }

    private void sendAudioStateOn(MeetingUser2 meetingUser) {
        if (meetingRoomConfState != null) {
            meetingRoomConfState.userAudioState(meetingUser.getUserId(), (byte) 0, (byte) 2);
        }
    }

    /**
     * Copies the asset named fileName to mainFolderPath/fileName, overwriting any file there, then
     * passes its absolute path to echo detection. If the folder can't be made, or any step throws,
     * it returns with no callback. Only a -1 from startEchoDetect is reported, as two callbacks
     * with codes 0 then 2.
     */
    public void startDelayDetect(Context context, String mainFolderPath, String fileName,
                                            AudioDeviceNotify audioDeviceNotify) {
        InputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            File main = new File(mainFolderPath);
            if (!main.exists()) {
                boolean isSuccess = main.mkdirs();
                if (!isSuccess) {
                    return;
                }
            }
            File expectTargetFile = new File(main, fileName);
            inputStream = context.getResources().getAssets().open(fileName);
            outputStream = new FileOutputStream(expectTargetFile);
            byte[] buffer = new byte[2048];
            int length;
            while ((length = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, length);
            }
            if (AudioDevice.getInstance().startEchoDetect(expectTargetFile.getAbsolutePath(), audioDeviceNotify) == -1) {
                audioDeviceNotify.handleDelayDetectCallBack(0, 0);
                audioDeviceNotify.handleDelayDetectCallBack(2, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            SerializeUtils.closeQuietly(inputStream);
            SerializeUtils.closeQuietly(outputStream);
        }
    }

}
