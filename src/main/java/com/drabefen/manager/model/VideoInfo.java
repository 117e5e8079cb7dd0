/*
 * Describes one video view: the owner's user id, a media id, a position, flags for local user,
 * full screen and receiving, and a reference to the user object. Equality and hashing use only
 * userId and mediaId, so views differing in position or screen state compare equal. copy and
 * copyTo duplicate the fields into a new or reused object.
 */
package com.drabefen.manager.model;

public class VideoInfo {

    /**
     * userId and mediaId together identify the view in equals and hashCode.
     */
    protected long userId;
    protected byte mediaId;
    protected int position;
    private MeetingUser2 videoUser;
    protected boolean isLocalUser;
    protected boolean fullScreen;
    protected boolean isReceiveVideo;

    /**
     * @param videoUser 此视频对应的用户
     */
    public void setVideoUser(MeetingUser2 videoUser) {
        this.videoUser = videoUser;
    }

    /** The user of this video, as getVideoUser. */
    public MeetingUser2 getOwner() {
        return videoUser;
    }

    public MeetingUser2 getVideoUser() {
        return videoUser;
    }

    /**
     * 统一方法复制对象
     */
    public VideoInfo copy(){
        return copyTo(null);
    }

    /**
     * Reuses the given object when non-null, otherwise allocates one; the user reference is shared
     * rather than duplicated, and the target is returned.
     */
    public VideoInfo copyTo(VideoInfo newObj){
        if(newObj == null){
            newObj = new VideoInfo();
        }

        newObj.userId = userId;
        newObj.mediaId = mediaId;
        newObj.position = position;
        newObj.isLocalUser = isLocalUser;
        newObj.fullScreen = fullScreen;
        newObj.isReceiveVideo = isReceiveVideo;

        newObj.videoUser = videoUser;

        return newObj;
    }

    @Override
    public int hashCode() {
        // Sums the two key fields, e.g. userId 7 and mediaId 2 give 9; equal objects hash alike
        // because equals compares the same two fields.
        return (int) (userId + mediaId);
    }

    @Override
    public boolean equals(Object obj) {
        if(obj instanceof VideoInfo){
            VideoInfo compare = (VideoInfo) obj;
            if(mediaId == compare.mediaId
                && userId == compare.userId){
                return true;
            }
        }
        return false;
    }

    @Override
    public String toString() {
        return "VideoInfo{" +
                "videoUser=" + (videoUser != null ? videoUser.getNickName() : "null") +
                ", userId=" + userId +
                ", mediaId=" + mediaId +
                ", position=" + position +
                ", isLocalUser=" + isLocalUser +
                ", isFullScreen=" + fullScreen +
                ", isReceiveVideo=" + isReceiveVideo +
                '}';
    }

    public long getUserId() {
        return userId;
    }

    public byte getMediaId() {
        return mediaId;
    }

    public int getPosition() {
        return position;
    }

    public boolean isLocalUser() {
        return isLocalUser;
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    /**通过此方法判断窗口状态，来执行不同关闭逻辑*/
    public boolean canReceiveVideo(){
        // Without a user object only the stored flag decides.
        if(videoUser == null){
            return isReceiveVideo;
        }

        // 本地用户视频已打开但状态未完成时，视为可接收
        if(videoUser.isLocalUser() && videoUser.isVideoOpen() && !videoUser.hasVideoStateDone()){
            return true;
        }

        return isReceiveVideo;
    }
}
