/*
 * Holds what is known about one user in a room: identity and contact strings, right and terminal
 * type, online and sharing state, and the user's video and audio channels. The constants name
 * codes for these byte and int fields.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class RoomUserInfo implements Serializable {
    /**
     * Byte codes for three-step states, yes/no flags and media sharing, each set starting at 0.
     */
    public final static byte STATE_NONE = 0x00;
    public final static byte STATE_WAITING = 0x01;
    public final static byte STATE_DONE = 0x02;
    public final static byte STATE_BOOL_FALSE = 0x00;
    public final static byte STATE_BOOL_TRUE = 0x01;
    public final static byte MEDIA_SHARE_NONE = 0x00;
    public final static byte MEDIA_SHARE_PAUSE = 0x01;
    public final static byte MEDIA_SHARE_DONE = 0x02;
    /**
     * Rights rise from listener at 1 through attender at 2 to chair at 3.
     */
    public final static int USERRIGHT_LISTENER = 1;
    public final static int USERRIGHT_ATTENDER = 2;
    public final static int USERRIGHT_CHAIR = 3;
    public final static int USERSTATE_OFFLINE = 0;
    public final static int USERSTATE_ONLINE = 1;
    /**
     * Terminal codes 1 to 4 equal the values of TerminalType's first four constants.
     */
    public final static int TERMINAL_UNKNOWN = 0;
    public final static int TERMINAL_DESKTOP = 1;
    public final static int ERMINAL_HARD = 2;
    public final static int TERMINAL_MOBILE = 3;
    public final static int TERMINAL_TELEPHONE = 4;
    public final static int VIRTUAL_SHARESCREEN = 16;
    public final static int TERMINAL_D1 = 53;
    public final static int TERMINAL_MOBILE_PHONE = 23;
    public final static int TERMINAL_WEB_CTRL_PROXY = 26;

    public long userID;
    public String strDeptID;
    public String strNodeID;
    public byte userType;
    public byte userRight;
    public byte userLevel;
    public byte userState;
    public String strUserName;
    public String strNickName;
    public VideoChannelManager vclmgr;
    public AudioChannel audioChannel;
    public byte audioShareID;
    public byte videoShareID;
    public String strMobile;
    public String strUserIP;
    public String strEMail;
    public String strTel;
    public long dwUserCornet;
    public byte sex;
    public byte mediaShareState;
    public byte enableChat;
    public byte privateTalkState;
    public long privateTalkDstUserID;
    public int intOnlineState;
    public int terminalType;
    public byte dataState;
    public byte groupState;
    public byte wbMarkState;

    public long buyServer;
    public byte vncAudioId;
    public byte vncState;
    public byte enableWaterMark;
    public byte audioOutMute;
    public byte callRight;
    public int seatList;

    /**
     * Creates the video channel manager and the audio channel up front, so both start non-null
     * while every other field keeps its default.
     */
    public RoomUserInfo() {
        vclmgr = new VideoChannelManager();
        audioChannel = new AudioChannel();
    }

    public boolean isTitle = false;

}
