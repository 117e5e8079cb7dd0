/*
 * Bridges the extension-service lifecycle to the conference module. Load, logout and
 * transferred-message callbacks go straight to the ConferenceManager singleton. bindMPEvent
 * subscribes to Weiyi invitation notices from the ConferenceService that KKClient provides, and
 * each notice is switched onto the Android main thread before its room id, inviter, IP and port
 * are passed on to start the invitation screen.
 */
package com.zallavo.im.webSdk.conference;

import com.raldetra.manger.ConferenceManager;
import com.zallavo.im.ui.conference.WeiyiConferenceActivity;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.conference.ConferenceService;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiInviteNoticeHolder;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.outExt.ExtService;
import com.zallavo.util.ErrorConsumer;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * Forwards load, logout and message events to ConferenceManager, and shows the Weiyi meeting
 * invitations; login completion does nothing here.
 */
public class ConferenceConfigManager extends ExtService {

    /**
     * Built when the class loads, so getInstance always returns the same object with no locking.
     */
    private static ConferenceConfigManager instance = new ConferenceConfigManager();

    public static ConferenceConfigManager getInstance() {
        return instance;
    }

    @Override
    public void onLoginOver(boolean isSucc) {
    }

    @Override
    public void onLoadData() {
        ConferenceManager.getInstance().onLoadData();
    }

    @Override
    public void onLogout() {
        ConferenceManager.getInstance().onLogout();
    }

    @Override
    public void onTransMsg(FunctionInfo info) {
        ConferenceManager.getInstance().onTransMsg(info);
    }

    /** An invitation into a Weiyi meeting shows the invitation screen. */
    @Override
    public void bindMPEvent() {
        // The returned subscription is not kept, so the stream is never disposed here; failures go
        // to ErrorConsumer tagged with this class name.
        KKClient.getService(ConferenceService.class).observeWeiyiInviteNotice()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KWeiyiInviteNoticeHolder>() {
                    @Override
                    public void accept(KWeiyiInviteNoticeHolder invitation) {
                        // AppContext.context is used to start the screen because this callback has
                        // no Activity of its own.
                        WeiyiConferenceActivity.startInvitation(AppContext.context, invitation.getRoomId(),
                                invitation.getInviter(), invitation.getIp(), invitation.getPort());
                    }
                }, new ErrorConsumer("ConferenceConfigManager"));
    }
}
