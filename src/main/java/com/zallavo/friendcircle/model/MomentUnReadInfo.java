/*
 * Plain holder for the moments notice counts and the last actor, with no logic. Fields that are
 * never set stay at 0, or null for the name and avatar.
 */
package com.zallavo.friendcircle.model;

/**
 * The moments notice from the server: notice counts new moments in the feed, unread counts new
 * comments and likes on one's own moments; lastUid, lastName and lastAvatar are who caused the
 * last one.
 */
public class MomentUnReadInfo {
    private int notice;
    private int unread;
    /**
     * lastName and lastAvatar describe the same user as lastUid and should be updated together
     * with it.
     */
    private long lastUid;
    private String lastName;
    private String lastAvatar;

    public int getNotice() {
        return notice;
    }

    public void setNotice(int notice) {
        this.notice = notice;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public long getLastUid() {
        return lastUid;
    }

    public void setLastUid(long lastUid) {
        this.lastUid = lastUid;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getLastAvatar() {
        return lastAvatar;
    }

    public void setLastAvatar(String lastAvatar) {
        this.lastAvatar = lastAvatar;
    }
}
