/*
 * Carries one change to a conference room, built by chaining setters. Each setter stores its value
 * and adds its own flag to the inherited mask, and the matching has...Update query tests that
 * flag. A consumer such as KKConferenceInfo.conferenceUpdate can therefore apply only the parts
 * that were set. The flags are distinct powers of two (1, 2, 4, 8, 16), so several can be
 * combined, and UPDATE_NONE is zero.
 */
package com.raldetra.model;

import com.raldetra.common.RequestError;
import com.zallavo.libs.utils.bitmask.MaskHolder;

import java.util.List;

/**
 * 会议更新信息
 */
public class ConferenceUpdate extends MaskHolder {

    public final static int UPDATE_NONE = 0;
    public final static int UPDATE_INFO = 1;
    public final static int UPDATE_STATUS_INFO = 1 << 1;
    public final static int UPDATE_USERS = 1 << 2;
    public final static int UPDATE_PAYLOAD = 1 << 3;
    public final static int UPDATE_EXTRA = 1 << 4;

    private String room_id;
    private UserStatuUpdateInfo statusInfo;
    private KKConferenceInfo conferenceInfo;
    private RequestError payload;
    private List<Participant2> users;

    public KKConferenceInfo getConferenceInfo() {
        return conferenceInfo;
    }

    public UserStatuUpdateInfo getStatusInfo() {
        return statusInfo;
    }

    public List<Participant2> getUsers() {
        return users;
    }

    public RequestError getPayload() {
        return payload;
    }

    public boolean hasStatusUpdate() {
        return hasValidMask(UPDATE_STATUS_INFO);
    }

    public boolean hasInfoUpdate() {
        return hasValidMask(UPDATE_INFO);
    }

    public boolean hasUsersUpdate() {
        return hasValidMask(UPDATE_USERS);
    }

    public boolean hasPayloadUpdate() {
        return hasValidMask(UPDATE_PAYLOAD);
    }

    public boolean hasExtraUpdate() {
        return hasValidMask(UPDATE_EXTRA);
    }



    public ConferenceUpdate(String room_id) {
        this.room_id = room_id;
    }



    /**
     * Passing null still adds the flag, so hasStatusUpdate reports true while getStatusInfo
     * returns null. Consumers must check the value as well as the flag, as conferenceUpdate does.
     */
    public ConferenceUpdate setStatusInfo(UserStatuUpdateInfo statusInfo) {
        this.statusInfo = statusInfo;
        addMask(UPDATE_STATUS_INFO);
        return this;
    }

    public ConferenceUpdate setConferenceInfo(KKConferenceInfo conferenceInfo) {
        this.conferenceInfo = conferenceInfo;
        addMask(UPDATE_INFO);
        return this;
    }

    public ConferenceUpdate setUsers(List<Participant2> users) {
        this.users = users;
        addMask(UPDATE_USERS);
        return this;
    }

    public ConferenceUpdate setPayload(RequestError payload) {
        this.payload = payload;
        addMask(UPDATE_PAYLOAD);
        return this;
    }

    /**
     * Only flags a change and carries no value of its own, so hasExtraUpdate is the sole trace it
     * leaves.
     */
    public ConferenceUpdate markExtra() {
        addMask(UPDATE_EXTRA);
        return this;
    }

    public static ConferenceUpdate create(String room_id){
        return new ConferenceUpdate(room_id);
    }
}
