/*
 * Plain mutable holder for login, server, room and audio/video settings, with public fields and no
 * logic. ConfigService keeps one shared instance, fills it from preferences in loadConfig and
 * writes it back in saveConfig.
 */
package com.drabefen.manager.config;

import java.io.Serializable;

/**
 * Save the info of configuration
 */
public class ConfigEntity implements Serializable {

    /**
     * These initializers hold only until loadConfig runs, which overwrites each persisted field
     * with its own default, so videoSize becomes "640*480" when nothing is stored.
     */
    public boolean isStartByParam = false;

    public boolean isConfigValid;

    public String serverIp = "";

    public String serverIpHistory = "";
    
    public boolean serverLoginMode = false;

    public String name = "";

    public String password = "";

    public String strRoomNodeID = "";

    public boolean isSaveNameAndPw;

    public boolean isSaveDefaultServer;

    public String meetingId;

    public String nickname = "";

    public String roomName = "";

    public boolean showOfflineUser = false;

    public String audioNCodec = "";

    public boolean showSysTime;

    public boolean denoise;

    public boolean upsideDown;

    public int encoderMode;

    public int codec = 0;

    public String videoSize = "";

    public String serverVideoSize = "";

    public int videoModel = 0;

    public int videoFrameRate;

    /**
     * 视频码率
     */
    public int videoBitrate;

    /**
     * 客户端是否是正常退出会议（参数启动）
     */
    public boolean isNormalExit;

    public boolean isLoginByRoomID;
    
    public long roomID;
}
