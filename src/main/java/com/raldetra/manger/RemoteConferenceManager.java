/*
 * Reacts to transmitted conference events while the app is in the background. onInit registers the
 * remote conference service and subscribes this singleton to message events. onTransMsg keeps only
 * messages with the conference protocol and the online flag set, and returns early unless the app
 * is in the background, before parsing the JSON content. On a start event it either sends a
 * status-6 update for the local user and room, if a phone call is active, or starts the call ring;
 * either way it then shows the notice. On an end event it stops the ring once the conference has
 * ended or the user has joined.
 */
package com.raldetra.manger;

import com.raldetra.common.ConferenceConst;
import com.raldetra.common.ConferenceConst.ConferenceState;
import com.raldetra.model.KKConferenceInfo;
import com.raldetra.model.UserStatuUpdateInfo;
import com.raldetra.net.remote.RemoteConferenceImpl;
import com.zallavo.hermes.ServiceLocator;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.DeviceUtils;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.ProcessUtils;
import com.zallavo.netbase.UserSession;
import com.zallavo.sdk.wrapper.function.FunctionInfoHolder;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.msg.MsgManager;
import com.zallavo.sdk.wrapper.msg.TransMsgListener;
import com.zallavo.sdk.wrapper.outExt.InitCallback;

import java.util.UUID;

public class RemoteConferenceManager implements TransMsgListener, InitCallback {


    /**
     * An eagerly created singleton; events only reach onTransMsg after onInit has added it as a
     * listener.
     */
    private static RemoteConferenceManager instance = new RemoteConferenceManager();

    public static RemoteConferenceManager getInstance() {
        return instance;
    }

    @Override
    public void onInit() {
        Logger.e("RemoteConferenceManager"," 注册IConference服务");
        ServiceLocator.register(RemoteConferenceImpl.class);
        MsgManager.getInstance().addListener(this);
    }

    @Override
    public void onTransMsg(FunctionInfoHolder holder) {
        FunctionInfo functionInfo = holder.getFunctionInfo();
        if (functionInfo.getProtocol() != ConferenceConst.PROTOCOL_CONFERENCE) {
            return;
        }
        if (!functionInfo.isbOnLine()) {
            return;
        }
        // In the foreground this returns before any parsing, so no ring or notice is produced
        // here.
        if (!ProcessUtils.isInBackground(AppContext.context)) {
            return;
        }

        // Any parse or handling error is caught and ignored, so a malformed payload has no effect.
        try {
            ConferenceManager.ConferenceEventWrapper conferenceEventWrapper = GsonHolder.GSON.fromJson(functionInfo.getContent(), ConferenceManager.ConferenceEventWrapper.class);
            KKConferenceInfo meetingInfo = conferenceEventWrapper.datas;
            if (meetingInfo == null) {
                return;
            }
            if (conferenceEventWrapper.event == ConferenceConst.EVENT_START) {
                if (DeviceUtils.isInCall(AppContext.context)) {
                    //说明正在打电话,通知服务器
                    meetingInfo.setLocalStatus(ConferenceState.STATE_TWENTY_ONE);

                    // Each action gets a fresh random UUID as its request id.
                    RemoteConferenceImpl.getInstance().action(UUID.randomUUID().toString(), UserStatuUpdateInfo.newInstance(UserSession.getSelfUid(),meetingInfo.getRoom_id()).setStatus(6));
                } else {
                    ConferenceRing.playCallRing(true, true);
                }
                ConferenceNotice.showNotice(meetingInfo);
            } else if (conferenceEventWrapper.event == ConferenceConst.EVENT_END) {
                // isIncallRing runs synchronously here; if it throws, the outer catch absorbs the
                // exception and the ring is left as it is.
                if (meetingInfo.isEnd() || meetingInfo.isSelfInMeeting()) {
                    //结束或者当前是接通状态
                    if (ConferenceRing.isIncallRing()) {
                        ConferenceRing.stopRing();
                    }
                }

            }
        } catch (Exception e) {
        }
    }
}
