/*
 * Carries audio device and processing settings as public fields with working defaults, such as
 * both volumes at 100 and agc, ans and aec at 1. setNullInt overwrites most numbers with a -1
 * marker, and toString prints every field on one line.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class AudioParam implements Serializable {
    public static final int NULL_INT = -1;

    public String lastCapDevName;
    public String lastPlayDevName;
    public int encoderID = 5;
    public int agc = 1;
    public int ans = 1;
    public int aec = 1;
    public int vad = 0;
    public int fec = 0;
    public int audioEngine = 0;

    public int capDevIndex = 0;
    public int playDevIndex = 0;
    public int capInput;

    public boolean capVolumeAutoAdjust = true;

    public boolean autoAdjust = true;

    public int capVolume = 100;
    public int playVolume = 100;

    /**
     * Sets eleven of the twelve int fields to NULL_INT. capInput, both booleans and both device
     * names keep their values, so after a call toString shows capDevIndex=-1 next to whatever
     * capInput held.
     */
    public void setNullInt () {
        encoderID = NULL_INT;
        agc = NULL_INT;
        ans = NULL_INT;
        aec = NULL_INT;
        vad = NULL_INT;
        fec = NULL_INT;
        audioEngine = NULL_INT;
        capDevIndex = NULL_INT;
        playDevIndex = NULL_INT;
        capVolume = NULL_INT;
        playVolume = NULL_INT;
    }

    @Override
    public String toString () {
        // Lists all sixteen fields in an order unlike their declaration. A null device name prints
        // inside the quotes, e.g. lastCapDevName='null'.
        return "AudioParam{"
                + "capDevIndex=" + capDevIndex
                + ", playDevIndex=" + playDevIndex
                + ", capInput=" + capInput
                + ", capVolume=" + capVolume
                + ", playVolume=" + playVolume
                + ", capVolumeAutoAdjust=" + capVolumeAutoAdjust
                + ", encoderID=" + encoderID
                + ", aec=" + aec
                + ", ans=" + ans
                + ", fec=" + fec
                + ", agc=" + agc
                + ", vad=" + vad
                + ", autoAdjust=" + autoAdjust
                + ", audioEngine=" + audioEngine
                + ", lastCapDevName='" + lastCapDevName + '\''
                + ", lastPlayDevName='" + lastPlayDevName + '\''
                + '}';
    }
}
