/*
 * Tab of a received media share, built with the sharer's user id and nickname as its title;
 * MediaShareModel sets the audio and video ids on it as it starts and stops receiving.
 */
package com.drabefen.manager.share;

import com.drabefen.nativeapi.adaptor.RoomWndState;

/**
 * The tab of a media share; its id is the reserved MEDIA_SHARE_ID. It keeps which audio and video
 * of the sharing user are being received.
 */
public class MediaShareBean extends BaseShareBean {

    public static final long MEDIA_SHARE_ID = 2L;

    private final long userId;
    private byte audioId;
    private byte videoId;

    public MediaShareBean(long userId, String title) {
        this.userId = userId;
        // A fixed id means ShareBeanManager.add replaces any earlier media tab in place, so add
        // keeps at most one of them in the list.
        setId(MEDIA_SHARE_ID);
        setTitle(title);
        setType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
    }

    public long getUserId() {
        return userId;
    }

    /** Id of the received audio, 0 while none is. */
    public byte getAudioId() {
        return audioId;
    }

    /**
     * Package-private, so the ids are changed only by code in the share package, such as
     * MediaShareModel.
     */
    void setAudioId(byte audioId) {
        this.audioId = audioId;
    }

    /** Id of the received video, 0 while none is. */
    public byte getVideoId() {
        return videoId;
    }

    void setVideoId(byte videoId) {
        this.videoId = videoId;
    }

    public boolean isOpeningAudio() {
        return audioId != 0;
    }

    public boolean isOpeningVideo() {
        return videoId != 0;
    }
}
