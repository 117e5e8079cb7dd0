/*
 * Collects the group id and users of a conference call, either through the with-methods or copied
 * from an existing room by from(). It turns them into the user list sent to the service, or into a
 * local room model. getConferenceInfo reads the self uid and cid from UserSession each time it is
 * called, so the model reflects whoever is logged in at that moment.
 */
package com.raldetra;

import com.raldetra.model.KKConferenceInfo;
import com.raldetra.model.Participant2;
import com.zallavo.netbase.UserSession;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;

import java.util.ArrayList;
import java.util.List;

/**
 * Whom a new conference calls (or a running one invites): the group it is held in (0 for a call
 * between two people) and the users.
 */
public class ConferenceCreateRequest {
    private long groupId;
    /**
     * Users are only appended and are never removed or de-duplicated.
     */
    private final List<KKIdUser> users = new ArrayList<>();

    public static ConferenceCreateRequest builder() {
        return new ConferenceCreateRequest();
    }

    /** The request of a room as it is: its group and its participants. */
    public static ConferenceCreateRequest from(KKConferenceInfo info) {
        ConferenceCreateRequest request = new ConferenceCreateRequest();
        // A null info gives group 0 and no users rather than failing.
        if (info != null) {
            request.groupId = info.getGroup_id();
            if (info.getUsers() != null) {
                for (Participant2 user : info.getUsers()) {
                    request.users.add(new KKIdUser(user.getUid(), user.getCid()));
                }
            }
        }
        return request;
    }

    public ConferenceCreateRequest withUsers(List<KKIdUser> users) {
        if (users != null) {
            // Appends to any users already present, such as those copied by from(), so passing the
            // same list twice repeats each user.
            this.users.addAll(users);
        }
        return this;
    }

    public ConferenceCreateRequest withGroupId(long groupId) {
        this.groupId = groupId;
        return this;
    }

    public long getGroupId() {
        return groupId;
    }

    /** A copy of the users, which the requests may change. */
    public List<KKIdUser> getInviteUsers() {
        // Each call returns a new list, so changes made to it do not reach this request.
        return new ArrayList<>(users);
    }

    /**
     * The room as the creator sees it before the server answers: self first as originator, everyone
     * being called by self.
     */
    public KKConferenceInfo getConferenceInfo() {
        long self = UserSession.getSelfUid();
        KKConferenceInfo info = new KKConferenceInfo();
        info.setGroup_id(groupId);
        info.setCreator(self);
        List<Participant2> participants = new ArrayList<>();
        Participant2 creator = Participant2.create(self, UserSession.getSelfCid());
        creator.setType(1);
        creator.setInviter(self);
        participants.add(creator);
        for (KKIdUser user : users) {
            // Self is skipped by uid because it was already added first; other repeats stay. For
            // example, self 7 with users 7, 9, 9 gives participants 7 (type 1), 9, 9.
            if (user.getUid() == self) {
                continue;
            }
            Participant2 participant = Participant2.create(user.getUid(), user.getCid());
            participant.setInviter(self);
            participants.add(participant);
        }
        info.setUsers(participants);
        return info;
    }
}
