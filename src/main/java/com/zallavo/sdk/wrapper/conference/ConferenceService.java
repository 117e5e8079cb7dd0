package com.zallavo.sdk.wrapper.conference;

import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCancelNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiNoResponseNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiRefuseNoticeHolder;

import io.reactivex.Observable;

/**
 * Weiyi meeting calls seen from the screens (through KKClient.getService).
 */
public interface ConferenceService {

    /**
     * An invited user refused the call.
     */
    Observable<KWeiyiRefuseNoticeHolder> observeWeiyiRefuseNotice();

    /**
     * Invited users did not answer.
     */
    Observable<KWeiyiNoResponseNoticeHolder> observeWeiyiNoResponseNotice();

    /**
     * The other side hung up; the holder names the room.
     */
    Observable<KWeiyiCancelNoticeHolder> observeWeiyiHangUpNotice();

    /**
     * This user's id on the meeting server, 0 when the service process cannot be reached.
     */
    long WeiyiGetThirdId();
}
