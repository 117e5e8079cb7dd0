/*
 * Groups an AudioParam with two arrays of device names, one for capture and one for playback.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class RemoteAudioParam implements Serializable {
    public AudioParam clientCapa;
    public String[] lsCapDevice;
    public String[] lsPlayDevice;
}
