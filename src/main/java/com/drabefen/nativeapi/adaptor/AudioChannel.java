/*
 * Holds one audio channel's state in public fields. The byte constants mark whether audio is
 * present and how far it has got, from none through waiting to done. A new channel starts with
 * both at zero.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class AudioChannel implements Serializable {
    public final static byte AUDIO_NONE = 0x00;
    public final static byte AUDIO_HAS = 0x01;
    public final static byte AUDIO_STATE_NONE = 0x00;
    public final static byte AUDIO_STATE_WAITING = 0x01;
    public final static byte AUDIO_STATE_DONE = 0x02;

    public long sourceID;
    public String name;
    public int operation;

    public int capDevIndex = 0;
    public byte id = 0;
    public byte state = AUDIO_STATE_NONE;
    public byte hasAudio = AUDIO_NONE;
}
