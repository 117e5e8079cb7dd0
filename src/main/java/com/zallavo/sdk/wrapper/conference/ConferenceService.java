package com.zallavo.sdk.wrapper.conference;

import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCancelNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCreateResHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiInviteNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiNoResponseNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiRefuseNoticeHolder;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Weiyi meeting calls seen from the screens (through KKClient.getService).
 */
public interface ConferenceService {

    /**
     * The server's answer to WeiyiCreate: the new meeting's room, or the error.
     */
    Observable<KWeiyiCreateResHolder> observeWeiyiCreate();

    /**
     * Someone invites this user into a meeting.
     */
    Observable<KWeiyiInviteNoticeHolder> observeWeiyiInviteNotice();

    /**
     * An invited user refused the call.
     */
    Observable<KWeiyiRefuseNoticeHolder> observeWeiyiRefuseNotice();

    /**
     * Invited users did not answer.
     */
    Observable<KWeiyiNoResponseNoticeHolder> observeWeiyiNoResponseNotice();

    /**
     * The other side hung up, or the inviter cancelled the invitation; the holder names the room.
     */
    Observable<KWeiyiCancelNoticeHolder> observeWeiyiHangUpNotice();

    /**
     * This user's id on the meeting server, 0 when the service process cannot be reached.
     */
    long WeiyiGetThirdId();

    /**
     * Creates a Weiyi meeting with these users, who have timeout seconds to answer; the answer and
     * the notices come back through the observe methods.
     */
    void WeiyiCreate(ArrayList<Long> uidList, int timeout);

    /** Accepts the invitation to the meeting named by token. */
    void WeiyiAgree(String token, String newToken, long inviterUid);

    /** Refuses the invitation to the meeting named by token. */
    void WeiyiRefuse(String token, String newToken, long inviterUid);

    /** Leaves (or, before anyone answered, cancels) the meeting named by token. */
    void WeiyiHangUp(String token, String newToken, long inviterUid);
}
