/*
 * Gives the UI process the ConferenceService calls by forwarding commands over the ConferenceAidl
 * binder and turning MPBus events into relays. bindMPEvent subscribes once to each bus event name
 * and feeds the matching PublishRelay. The observe methods hand out those relays, so subscribers
 * see only events that arrive after they subscribe. Every command looks up the binder again
 * through KKSdk's interprocess registry, and failures are printed and swallowed.
 */
package com.zallavo.sdk.wrapper.conference;

import android.os.RemoteException;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.interprocess.EventNames;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.auth.AuthService;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCancelNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiNoResponseNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCreateResHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiInviteNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiRefuseNoticeHolder;
import com.zallavo.util.ErrorConsumer;

import io.reactivex.Observable;

import java.util.ArrayList;

/**
 * Client side of the conference service: notices come from the service process over MPBus.
 */
public class ConferenceServiceImp extends BaseService implements ConferenceService {
    private static final String TAG = "ConferenceServiceImp";

    /**
     * Bus errors go to ErrorConsumer instead of the relay, so subscribers never see onError,
     * though the failed bus subscription ends and stops feeding that relay.
     */
    private final PublishRelay<KWeiyiCreateResHolder> createRelay = PublishRelay.create();
    private final PublishRelay<KWeiyiInviteNoticeHolder> inviteNoticeRelay = PublishRelay.create();
    private final PublishRelay<KWeiyiRefuseNoticeHolder> refuseRelay = PublishRelay.create();
    private final PublishRelay<KWeiyiNoResponseNoticeHolder> noResponseRelay = PublishRelay.create();
    private final PublishRelay<KWeiyiCancelNoticeHolder> hangUpRelay = PublishRelay.create();

    @Override
    protected void bindMPEvent() {
        MPBus.get().toObservable(EventNames.ON_WEIYI_CREATE, KWeiyiCreateResHolder.class)
                .subscribe(createRelay, new ErrorConsumer(TAG));
        MPBus.get().toObservable(EventNames.ON_WEIYI_INVITE_NOTICE, KWeiyiInviteNoticeHolder.class)
                .subscribe(inviteNoticeRelay, new ErrorConsumer(TAG));
        // This event name is a literal both here and in RemoteConferenceService, which posts it;
        // the two strings must stay identical or refuse notices never arrive.
        MPBus.get().toObservable("on_weiyi_refuse_notice", KWeiyiRefuseNoticeHolder.class)
                .subscribe(refuseRelay, new ErrorConsumer(TAG));
        MPBus.get().toObservable(EventNames.ON_WEIYI_NO_RESPONSE_NOTICE, KWeiyiNoResponseNoticeHolder.class)
                .subscribe(noResponseRelay, new ErrorConsumer(TAG));
        // Both bus events carry KWeiyiCancelNoticeHolder, which is what allows mergeWith to
        // combine them into one stream; observers cannot tell a hang-up from a cancel.
        MPBus.get().toObservable(EventNames.ON_WEIYI_HANG_UP_NOTICE, KWeiyiCancelNoticeHolder.class)
                // a cancel before the answer ends the invitation as a hang-up does
                .mergeWith(MPBus.get().toObservable(EventNames.ON_WEIYI_CANCEL_NOTICE, KWeiyiCancelNoticeHolder.class))
                .subscribe(hangUpRelay, new ErrorConsumer(TAG));
    }

    @Override
    public Observable<KWeiyiCreateResHolder> observeWeiyiCreate() {
        return createRelay;
    }

    @Override
    public Observable<KWeiyiInviteNoticeHolder> observeWeiyiInviteNotice() {
        return inviteNoticeRelay;
    }

    @Override
    public Observable<KWeiyiRefuseNoticeHolder> observeWeiyiRefuseNotice() {
        return refuseRelay;
    }

    @Override
    public Observable<KWeiyiNoResponseNoticeHolder> observeWeiyiNoResponseNotice() {
        return noResponseRelay;
    }

    @Override
    public Observable<KWeiyiCancelNoticeHolder> observeWeiyiHangUpNotice() {
        return hangUpRelay;
    }

    @Override
    public long WeiyiGetThirdId() {
        try {
            return ConferenceAidl.Stub.asInterface(KKSdk.getInstance().getInterprocess()
                    .getBinder(ConferenceAidl.class)).weiyiGetThirdId();
        } catch (RemoteException | RuntimeException e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Fetches the binder on each call without caching it; a null binder makes the returned value
     * null, and the callers' catch of RuntimeException absorbs the resulting exception.
     */
    private ConferenceAidl remote() throws RemoteException {
        return ConferenceAidl.Stub.asInterface(KKSdk.getInstance().getInterprocess().getBinder(ConferenceAidl.class));
    }

    /** Sent as the logged-in user; the tree names no Weiyi app id, so it goes empty. */
    @Override
    public void WeiyiCreate(ArrayList<Long> uidList, int timeout) {
        try {
            // The uid is sent as its String.valueOf text; the server's answer comes back later on
            // observeWeiyiCreate, not from this call.
            String userId = String.valueOf(KKClient.getService(AuthService.class).getUid());
            remote().weiyiCreate("", userId, uidList, timeout);
        } catch (RemoteException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void WeiyiAgree(String token, String newToken, long inviterUid) {
        try {
            // Failures are only printed, so the caller gets no signal when the agree never reached
            // the service; the same holds for refuse and hang-up below.
            remote().weiyiAgree(token, newToken, inviterUid);
        } catch (RemoteException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void WeiyiRefuse(String token, String newToken, long inviterUid) {
        try {
            remote().weiyiRefuse(token, newToken, inviterUid);
        } catch (RemoteException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void WeiyiHangUp(String token, String newToken, long inviterUid) {
        try {
            remote().weiyiHangUp(token, newToken, inviterUid);
        } catch (RemoteException | RuntimeException e) {
            e.printStackTrace();
        }
    }
}
