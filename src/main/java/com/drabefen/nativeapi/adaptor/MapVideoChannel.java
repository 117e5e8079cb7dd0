/*
 * Pairs a video channel ID with its VideoChannel object.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class MapVideoChannel implements Serializable {
    public long videoChannelID;
    public VideoChannel videoChannelObj;
}
