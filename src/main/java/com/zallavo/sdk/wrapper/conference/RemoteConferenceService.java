/*
 * Runs in the service process as the ConferenceAidl implementation and bridges it to the core's
 * API facade in both directions. Incoming binder calls go to the core's conference service with
 * their arguments unchanged. The callback registered in the constructor turns the core's results
 * and notices into MPBus posts, which ConferenceServiceImp subscribes to. The six generic
 * conference results share one event name and are told apart only by transId.
 */
package com.zallavo.sdk.wrapper.conference;

import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.api.IConferenceCallBack;
import com.zallavo.sdk.interprocess.EventNames;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCancelNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiNoResponseNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiRefuseNoticeHolder;
import com.zallavo.sdk.wrapper.http.ResultStrHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Service-process side of the conference service. It takes the core's conference callback: request
 * results go out on MPBus as "video_conference" ResultStrHolders, Weiyi notices as their holders.
 */
public class RemoteConferenceService extends ConferenceAidl.Stub {

    public RemoteConferenceService() {
        // Registered during construction, so the callback is in place before any binder call can
        // reach the core through this object.
        KKSdkCore.getApiFacade().SetConferenceCallBack(new IConferenceCallBack() {
            @Override
            public void OnConferenceGetToken(String transId, boolean isSuccess, int resCode, String result) {
                // Token, create, invite, my-conference, action and ping results all take this one
                // path; subscribers match a result to its request by transId.
                postResult(transId, isSuccess, resCode, result);
            }

            @Override
            public void OnConferenceCreate(String transId, boolean isSuccess, int resCode, String result) {
                postResult(transId, isSuccess, resCode, result);
            }

            @Override
            public void OnConferenceInvite(String transId, boolean isSuccess, int resCode, String result) {
                postResult(transId, isSuccess, resCode, result);
            }

            @Override
            public void OnConferenceGetMyConference(String transId, boolean isSuccess, int resCode, String result) {
                postResult(transId, isSuccess, resCode, result);
            }

            @Override
            public void OnConferenceAction(String transId, boolean isSuccess, int resCode, String result) {
                postResult(transId, isSuccess, resCode, result);
            }

            @Override
            public void OnConferencePing(String transId, boolean isSuccess, int resCode, String result) {
                postResult(transId, isSuccess, resCode, result);
            }

            @Override
            public void OnWeiyiCreate(String cmd, boolean isSuccess, int resCode, String result, String title, int userCount, String beNotifiedTokenId, ArrayList<Long> notAvailableUserList) {
            }

            @Override
            public void OnWeiyiInvite(String cmd, boolean isSuccess, int resCode, String result, ArrayList<Long> notAvailableUserList) {
            }

            @Override
            public void OnWeiyiInviteNotice(String meetingId, long inviterUid, String inviterName, int userCount) {
            }

            // A cancel is posted under its own name but with the same holder type as a hang-up,
            // which lets the client merge the two streams.
            @Override
            public void OnWeiyiCancelNotice(String meetingId) {
                MPBus.get().post(EventNames.ON_WEIYI_CANCEL_NOTICE, new KWeiyiCancelNoticeHolder(meetingId));
            }

            @Override
            public void OnWeiyiRefuseNotice(String meetingId, long uid) {
                // The name is a literal that must equal the one ConferenceServiceImp subscribes
                // to; the holder carries the meeting id and the uid that refused.
                MPBus.get().post("on_weiyi_refuse_notice", new KWeiyiRefuseNoticeHolder(meetingId, uid));
            }

            @Override
            public void OnWeiyiHangUpNotice(String meetingId) {
                MPBus.get().post(EventNames.ON_WEIYI_HANG_UP_NOTICE, new KWeiyiCancelNoticeHolder(meetingId));
            }

            @Override
            public void OnWeiyiNoResponseNotice(String meetingId, ArrayList<Long> noResponseUserList) {
                // The holder carries the meeting id together with the list of users who did not
                // answer.
                MPBus.get().post(EventNames.ON_WEIYI_NO_RESPONSE_NOTICE, new KWeiyiNoResponseNoticeHolder(meetingId, noResponseUserList));
            }

            @Override
            public void OnWeiyiMyInvitation(String cmd, boolean isSuccess, int resCode, String result, long inviterUid, String inviterName, int userCount) {
            }
        });
    }

    /**
     * ResultStrHolder takes result before resCode, the reverse of the callback's order, so any
     * change to the constructor must keep this swap.
     */
    private void postResult(String transId, boolean isSuccess, int resCode, String result) {
        MPBus.get().post(EventNames.VIDEO_CONFERENCE, new ResultStrHolder(transId, isSuccess, result, resCode));
    }

    @Override
    public long weiyiGetThirdId() {
        // When called through the Stub this runs on a Binder thread of this process, and the id
        // goes back in the reply parcel.
        return KKSdkCore.getApiFacade().GetConferenceService().WeiyiGetThirdId();
    }

    @Override
    public void weiyiCreate(String appId, String userId, List<Long> uidList, int timeout) {
        // Copies into a new ArrayList because the core takes an ArrayList while the interface
        // supplies a List, and the copy keeps the core off the caller's list when the call stays
        // in-process. Calls through the Stub always bring a non-null list.
        KKSdkCore.getApiFacade().GetConferenceService().WeiyiCreate(appId, userId, new ArrayList<>(uidList), timeout);
    }

    @Override
    public void weiyiAgree(String token, String newToken, long inviterUid) {
        // Returns nothing; the core reports back, if at all, through the callback registered
        // above.
        KKSdkCore.getApiFacade().GetConferenceService().WeiyiAgree(token, newToken, inviterUid);
    }

    @Override
    public void weiyiRefuse(String token, String newToken, long inviterUid) {
        KKSdkCore.getApiFacade().GetConferenceService().WeiyiRefuse(token, newToken, inviterUid);
    }

    @Override
    public void weiyiHangUp(String token, String newToken, long inviterUid) {
        KKSdkCore.getApiFacade().GetConferenceService().WeiyiHangUp(token, newToken, inviterUid);
    }
}
