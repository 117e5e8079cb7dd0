/*
 * Holds the OSD settings for the date-time and user-name overlays.
 */
package com.drabefen.nativeapi.adaptor;

import java.io.Serializable;

public class VideoOSDParam implements Serializable {
	public OsdSetting dateTime;
	public OsdSetting userName;
}
