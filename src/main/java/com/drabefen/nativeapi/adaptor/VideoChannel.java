/*
 * Holds one video channel's state. It reuses AudioChannel's byte codes for its state and for
 * whether video is present and received, and all three start at 0.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class VideoChannel implements Serializable {
    /**
     * Operation codes 1 to 3; operation starts at 0, which is none of them.
     */
    public final static int OPS_ADD_DEVICE = 1;
    public final static int OPS_MOD_DEVICE = 2;
    public final static int OPS_RM_DEVICE = 3;
    public String name;
    public int operation;

    public int capDevIndex = 0;
    public byte id = 0;
    public byte state = AudioChannel.AUDIO_STATE_NONE;
    public byte hasVideo = AudioChannel.AUDIO_NONE;
    public byte recvVideo = AudioChannel.AUDIO_NONE;
}
