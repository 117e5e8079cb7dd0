/*
 * A BaseDto that carries the strip's visibility as its int value, read back with getIntValue.
 */
package com.drabefen.fastmeetingcloud.EventDto;

/**
 * The bottom video strip was shown or hidden (type 107, value View.VISIBLE or another visibility).
 */
public class VideoScrollViewEvent extends BaseDto {

    public VideoScrollViewEvent(int type, int visibility) {
        super(type, visibility);
    }
}
