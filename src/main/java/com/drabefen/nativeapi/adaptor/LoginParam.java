package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

/**
 * Login settings; the ls-prefixed arrays hold earlier entries and the last-prefixed fields hold
 * the most recent one.
 */
public class LoginParam implements Serializable {
    public String loginAddrLink;

    public String[] lsServerAddr;
    public String lastServerAddr;

    public String[] lsNickName;
    public String lastNickName;

    public String lastUserName;
    public String[] lsUserName;
    public String userPassword;

    public boolean saveUserPassword;

    public boolean autoLogin;

    public boolean setServerAddr;

    public String roomPassword;
    public String lastLoginRoomName;
    public long meetingModel;

    public int userLoginType;
    /** False only while a room was left without a normal exit; a new setting has none to recover. */
    public boolean exitNormalOnMeetingRoom = true;
    public boolean loginWithUnRegister;
    public boolean runFromCmdLine;
    public String runSeq;
    public boolean mainSpeakerWhenException;
    public long loginRoomID;
}
