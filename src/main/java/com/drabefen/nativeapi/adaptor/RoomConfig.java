/*
 * Sets what a room allows, with one byte switch per feature, and its media limits as longs: video
 * size, bitrates, frame rate, and counts named for audio and video broadcast and for receiving by
 * attender and chair. Every field starts at zero.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class RoomConfig implements Serializable {
    /**
     * Byte codes 0 and 1 for a two-step state.
     */
    public final static byte STATE_NONE = 0;
    public final static byte STATE_DONE = 1;

    public byte enableChat;
    public byte enableAudio;
    public byte enableVideo;
    public byte enableAVMix;
    public byte enablePhoneInvite;
    public byte enableMultiVideo; //是否有多路视频
    public byte enableWB;
    public byte enableApp;
    public byte enableWEB;
    public byte enableMedia;
    public byte enableFile;
    public byte enableVote;
    public byte enableDualDisp; //双屏对比开关

    public long videoHeight;
    public long videoWidth;
    public long mediaBitrate;
    public long audioBrdCount;
    public long videoBrdCount;
    public long videoRcvCountAttender;
    public long videoRcvCountChair;
    public long videoBitrate;
    public long videoFrameRate;
    public byte wndMode;
}
