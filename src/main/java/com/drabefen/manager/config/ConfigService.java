/*
 * Persists the shared ConfigEntity in a SharedPreferences file and restores it.
 * getConfigEntityInstance lazily creates one process-wide instance, and loadConfig fills that same
 * instance in place and returns it. saveConfig writes every field back with an asynchronous apply.
 * The file name comes from getName, so an empty or null xmlName selects "preferences", and other
 * names keep separate settings. The camera ID is stored under its own key in the same file and is
 * neither loaded nor saved with the entity.
 */
package com.drabefen.manager.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.Serializable;

/**
 * 设置文件存储类
 */
public class ConfigService implements Serializable {

    private static final String DEFAULT_XML_NAME = "preferences";

    /**
     * Shared across the process; loadConfig mutates it in place, so every holder of the returned
     * reference sees reloaded values.
     */
    private static ConfigEntity configEntity;
    
    /**
     * synchronized so two threads cannot each create an instance on first use; the fields
     * themselves are read and written without locking.
     */
    public synchronized static ConfigEntity getConfigEntityInstance() {
        if (configEntity == null) {
            configEntity = new ConfigEntity();
        }
        return configEntity;
    }

    /**
     * 从preference中读取配置信息
     * 
     * @param xmlName 区分平台配置
     */
    public static ConfigEntity loadConfig(String xmlName, Context context) {
        // Loads into the singleton rather than a fresh object, so a field without a stored key
        // takes the default given below, not ConfigEntity's initializer.
        ConfigEntity config = getConfigEntityInstance();

        SharedPreferences preferences = context.getSharedPreferences(getName(xmlName), Context.MODE_PRIVATE);

        config.name = preferences.getString("name", "");
        config.password = preferences.getString("password", "");
        config.roomID = preferences.getLong("roomID", 0);
        config.strRoomNodeID = preferences.getString("strRoomNodeID", "");
        // These two flags are stored as "1"/"0" strings, not booleans: an absent key reads as
        // true, and any stored string other than "1" reads as false.
        config.isSaveNameAndPw = preferences.getString("isSaveNameAndPw", "1").equals("1");
        config.isSaveDefaultServer = preferences.getString("isSaveDefaultServer", "1").equals("1");
        config.serverIp = preferences.getString("serverIp", "");
        config.serverIpHistory =preferences.getString("serverIpHistory", "");
        config.serverLoginMode = preferences.getBoolean("serverLoginMode", false);
        config.meetingId = preferences.getString("meetingId", "");
        config.nickname = preferences.getString("nickname", "");
        config.roomName = preferences.getString("roomName", "");
        config.showOfflineUser = preferences.getBoolean("showOfflineUser", false);
        config.audioNCodec = preferences.getString("audioNCodec", "");
        config.codec = preferences.getInt("codec", 0);
        // First-run video defaults: "640*480", videoModel 2, 15 frames per second and a
        // videoBitrate of 719000.
        config.videoSize = preferences.getString("videoSize", "640*480");
        config.serverVideoSize = preferences.getString("serverVideoSize", "");
        config.videoModel = preferences.getInt("videoModel", 2);
        config.videoFrameRate = preferences.getInt("videoFrameRate", 15);
        config.videoBitrate = preferences.getInt("videoBitrate", 719000);
        config.isStartByParam = preferences.getBoolean("isStartByParam", false);
        // An absent key reads as true here, unlike the other boolean flags.
        config.isNormalExit = preferences.getBoolean("isNormalExit", true);
        config.isLoginByRoomID = preferences.getBoolean("isLoginByRoomID", false);
        config.isConfigValid = preferences.getBoolean("isConfigValid", false);
        config.showSysTime = preferences.getBoolean("showSysTime", false);
        config.denoise = preferences.getBoolean("denoise", false);
        config.upsideDown = preferences.getBoolean("upsideDown",false);
        config.encoderMode = preferences.getInt("encoderMode", 2);
        return config;
    }

    /**
     * 保存配置信息到Preference
     * 
     * @param xmlName 区分平台配置
     */
    public static void saveConfig(String xmlName, Context context) {

        // Values come from getConfigEntityInstance, so calling this before loadConfig stores
        // ConfigEntity's initializers.
        SharedPreferences.Editor editor = context.getSharedPreferences(getName(xmlName), Context.MODE_PRIVATE).edit();

        editor.putString("name", getConfigEntityInstance().name);
        editor.putString("password", getConfigEntityInstance().password);
        editor.putLong("roomID", getConfigEntityInstance().roomID);
        editor.putString("strRoomNodeID", getConfigEntityInstance().strRoomNodeID);
        editor.putString("isSaveNameAndPw", getConfigEntityInstance().isSaveNameAndPw ? "1" : "0");
        editor.putString("isSaveDefaultServer", getConfigEntityInstance().isSaveDefaultServer ? "1" : "0");
        editor.putString("serverIp", getConfigEntityInstance().serverIp);
        editor.putString("serverIpHistory", getConfigEntityInstance().serverIpHistory);
        editor.putBoolean("serverLoginMode", getConfigEntityInstance().serverLoginMode);
        editor.putString("meetingId", getConfigEntityInstance().meetingId);
        editor.putString("nickname", getConfigEntityInstance().nickname);
        editor.putString("strRoomNodeID", getConfigEntityInstance().strRoomNodeID);
        editor.putString("roomName", getConfigEntityInstance().roomName);
        editor.putBoolean("showOfflineUser", getConfigEntityInstance().showOfflineUser);
        editor.putString("audioNCodec", getConfigEntityInstance().audioNCodec);
        editor.putInt("codec", getConfigEntityInstance().codec);
        editor.putString("videoSize", getConfigEntityInstance().videoSize);
        editor.putString("serverVideoSize", getConfigEntityInstance().serverVideoSize);
        editor.putInt("videoModel", getConfigEntityInstance().videoModel);
        editor.putInt("videoFrameRate", getConfigEntityInstance().videoFrameRate);
        editor.putInt("videoBitrate", getConfigEntityInstance().videoBitrate);
        editor.putBoolean("isStartByParam", getConfigEntityInstance().isStartByParam);
        editor.putBoolean("isNormalExit", getConfigEntityInstance().isNormalExit);
        editor.putBoolean("isLoginByRoomID", getConfigEntityInstance().isLoginByRoomID);
        editor.putBoolean("isConfigValid", getConfigEntityInstance().isConfigValid);
        editor.putBoolean("showSysTime", getConfigEntityInstance().showSysTime);
        editor.putBoolean("denoise", getConfigEntityInstance().denoise);
        editor.putBoolean("upsideDown",getConfigEntityInstance().upsideDown);
        editor.putInt("encoderMode", getConfigEntityInstance().encoderMode);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a loadConfig right after sees the new values; no success result is returned.
        editor.apply();
    }

    private static String getName(String xmlName) {
        // A null or empty xmlName maps to "preferences"; for example getName("") gives
        // "preferences" and getName("tv") gives "tv".
        return TextUtils.isEmpty(xmlName) ? DEFAULT_XML_NAME : xmlName;
    }

    /**
     * 获取保存的摄像头的ID
     *
     * @param xmlName xml名字
     * @param context 上下文
     * @return 摄像头的ID
     */
    public static int getSavedCameraId(String xmlName, Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(getName(xmlName), Context.MODE_PRIVATE);
        // Returns 1 when no camera ID has been saved.
        return sharedPreferences.getInt("cameraID", 1);
    }

    /**
     * 保存摄像头的ID
     */
    public static void saveCameraID(String xmlName, Context context, int cameraId) {
        // Written to the same file as the entity, under a key that saveConfig never writes, so
        // saving the entity keeps the camera ID.
        SharedPreferences sharedPreferences = context.getSharedPreferences(getName(xmlName), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putInt("cameraID", cameraId);
        editor.apply();
    }
}
