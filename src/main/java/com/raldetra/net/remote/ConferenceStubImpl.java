/*
 * Binder-side conference service that runs the SDK's conference calls and publishes their answers
 * on the MPBus. Building it registers an IConferenceCallBack with the KKSdkCore facade. Each
 * request method hands the caller's transId to GetConferenceService(). The matching result
 * callback later posts a ResultStrHolder carrying that id under the "video_conference" key. The
 * Weiyi callbacks are not tied to a request here; they post their holders under EventNames keys,
 * with one literal key. Requests and callbacks share no fields, only the SDK facade and the bus.
 */
package com.raldetra.net.remote;

import android.os.RemoteException;

import com.raldetra.IConferenceService;
import com.raldetra.common.ConferenceConst;
import com.raldetra.model.ConferenceHelper;
import com.raldetra.model.UserStatuUpdateInfo;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.api.IConferenceCallBack;
import com.zallavo.sdk.interprocess.EventNames;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCancelNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiCreateResHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiInviteNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiInviteResHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiMyInvitationHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiNoResponseNoticeHolder;
import com.zallavo.sdk.wrapper.conference.model.holder.KWeiyiRefuseNoticeHolder;
import com.zallavo.sdk.wrapper.http.ResultStrHolder;
import com.zallavo.sdk.wrapper.msg.model.KKIdUser;

import java.util.ArrayList;
import java.util.List;

public class ConferenceStubImpl extends IConferenceService.Stub {

    /**
     * The registration happens in the constructor; the anonymous callback holds no state and only
     * turns SDK callbacks into bus posts.
     */
    public ConferenceStubImpl() {
        KKSdkCore.getApiFacade().SetConferenceCallBack(new IConferenceCallBack() {

            /**
             * 拉取token 回调
             * @param trans_id 事务ID
             * @param result 结果
             * @param error_code 错误码
             * @param error_msg 错误信息
             */
            @Override
            public void OnConferenceGetToken(String trans_id, boolean result, int error_code, String error_msg) {
                // trans_id is the id passed to the matching request method, and
                // RemoteConferenceClient filters the "video_conference" stream by getTransId()
                // against it. Here the code argument is named error_code, elsewhere status_code,
                // but each goes into the same holder slot.
                postResult(new ResultStrHolder(trans_id, result, error_msg, error_code));
            }

            /**
             * 创建会议结果
             * @param trans_id 事务ID
             * @param result 结果
             * @param status_code 状态码
             * @param error_msg 错误信息
             */
            @Override
            public void OnConferenceCreate(String trans_id, boolean result, int status_code, String error_msg) {
                // Create results take the same shape and key as token results, so subscribers tell
                // them apart by transaction id, not by event name.
                postResult(new ResultStrHolder(trans_id, result, error_msg, status_code));

            }

            /**
             * 邀请某人加入到会议
             * @param trans_id 事务ID
             * @param result 结果
             * @param status_code 状态码
             * @param error_msg 错误信息
             */
            @Override
            public void OnConferenceInvite(String trans_id, boolean result, int status_code, String error_msg) {
                postResult(new ResultStrHolder(trans_id, result, error_msg, status_code));
            }

            /**
             * 拉取会议 自己的会议
             * @param trans_id 事务ID
             * @param result 结果
             * @param status_code 状态码
             * @param error_msg 错误信息
             */
            @Override
            public void OnConferenceGetMyConference(String trans_id, boolean result, int status_code, String error_msg) {
                postResult(new ResultStrHolder(trans_id, result, error_msg, status_code));
            }

            /**
             * 告诉 信令 服自己当前的状态
             * @param trans_id 事务ID
             * @param result 结果
             * @param status_code 状态码
             * @param error_msg 错误信息
             */
            @Override
            public void OnConferenceAction(String trans_id, boolean result, int status_code, String error_msg) {
                postResult(new ResultStrHolder(trans_id, result, error_msg, status_code));
            }

            /**
             * 视频会议 心跳
             * @param trans_id 事务ID
             * @param result 结果
             * @param status_code 状态码
             * @param error_msg 错误信息
             */
            @Override
            public void OnConferencePing(String trans_id, boolean result, int status_code, String error_msg) {
                postResult(new ResultStrHolder(trans_id, result, error_msg, status_code));
            }

            // The Weiyi answers and notices go to the client side over MPBus, like the results above.
            @Override
            public void OnWeiyiCreate(String transId, boolean success, int waiyi_rest_code, String msg, String extra, int status, String channel, ArrayList<Long> users) {
                // Only transId, success, the code, channel and users reach the holder; msg, extra
                // and status are not passed, and null, 0 and null fill the other slots.
                MPBus.get().post(EventNames.ON_WEIYI_CREATE, new KWeiyiCreateResHolder(transId, success, waiyi_rest_code, channel, null, 0, null, users));
            }

            @Override
            public void OnWeiyiHangUpNotice(String extra) {
                // The hang-up notice reuses the cancel holder type, so only the event key
                // separates it from OnWeiyiCancelNotice.
                MPBus.get().post(EventNames.ON_WEIYI_HANG_UP_NOTICE, new KWeiyiCancelNoticeHolder(extra));
            }

            @Override
            public void OnWeiyiInvite(String transId, boolean success, int waiyi_rest_code, String msg, ArrayList<Long> users) {
                // msg is not forwarded; the holder gets null in its place.
                MPBus.get().post(EventNames.ON_WEIYI_INVITE, new KWeiyiInviteResHolder(transId, success, waiyi_rest_code, null, users));
            }

            @Override
            public void OnWeiyiRefuseNotice(String channel, long user) {
                // Posted under a literal string instead of an EventNames constant, so subscribers
                // must listen on exactly "on_weiyi_refuse_notice".
                MPBus.get().post("on_weiyi_refuse_notice", new KWeiyiRefuseNoticeHolder(channel, user));
            }

            @Override
            public void OnWeiyiCancelNotice(String channel) {
                MPBus.get().post(EventNames.ON_WEIYI_CANCEL_NOTICE, new KWeiyiCancelNoticeHolder(channel));
            }

            @Override
            public void OnWeiyiNoResponseNotice(String channel, ArrayList<Long> users) {
                MPBus.get().post(EventNames.ON_WEIYI_NO_RESPONSE_NOTICE, new KWeiyiNoResponseNoticeHolder(channel, users));
            }

            @Override
            public void OnWeiyiMyInvitation(String transId, boolean success, int waiyi_rest_code, String msg, long group, String channel, int status) {
                // Channel and group are forwarded; msg and status are not, and the holder gets
                // null and 0 for its last two slots.
                MPBus.get().post(EventNames.ON_WEIYI_MY_INVITATION, new KWeiyiMyInvitationHolder(transId, success, waiyi_rest_code, channel, group, null, 0));
            }

            /** An invitation: the room, the inviter, and the meeting server's address and port. */
            @Override
            public void OnWeiyiInviteNotice(String channel, long group, String token, int status) {
                // All four notice fields are passed through unchanged.
                MPBus.get().post(EventNames.ON_WEIYI_INVITE_NOTICE, new KWeiyiInviteNoticeHolder(channel, group, token, status));
            }
        });

    }

    /**
     * All six result callbacks post through here under one key, so subscribers match results by
     * transaction id rather than by event name.
     */
    public void postResult(ResultStrHolder resultStrHolder) {
        MPBus.get().post("video_conference", resultStrHolder);
    }

    @Override
    public void getToken(String transId, String room_id, String role, String user) throws RemoteException {
        // The result arrives later through OnConferenceGetToken with the same transId; this call
        // itself returns nothing.
        KKSdkCore.getApiFacade()
                .GetConferenceService()
                .GetToken(transId, room_id, role, user, true, 30000);

    }

    @Override
    public void create(String transId, boolean video, long groupId, boolean force, List<KKIdUser> users) throws RemoteException {
        // The video flag becomes a state code and then a String by concatenating with ""; the
        // KKIdUser list is reduced to user ids by ConferenceHelper.toUidList before the SDK call.
        KKSdkCore.getApiFacade()
                .GetConferenceService()
                .Create(transId, ConferenceConst.booleanToStateCode(video) + "", groupId, ConferenceHelper.toUidList(users), force, true, 30000);
    }

    @Override
    public void invite(String transId, String room_id, List<KKIdUser> users) throws RemoteException {
        KKSdkCore.getApiFacade()
                .GetConferenceService()
                .Invite(transId, room_id, ConferenceHelper.toUidList(users), true, 30000);
    }

    @Override
    public void getMyConference(String transId) throws RemoteException {
        KKSdkCore.getApiFacade()
                .GetConferenceService()
                .GetMyConference(transId, true, 30000);
    }

    @Override
    public void action(String transId, UserStatuUpdateInfo userAction) throws RemoteException {
        // The room id travels as its own argument and the whole info object as key/value pairs;
        // userAction must not be null because getRoom_id is read first.
        KKSdkCore.getApiFacade()
                .GetConferenceService()
                .Action(transId, userAction.getRoom_id(), ConferenceHelper.toKeyValuePairs(userAction), true, 30000);
    }

    @Override
    public void ping(String transId, String room_id) {

        // Ping passes 60000 where the other requests in this class pass 30000.
        KKSdkCore.getApiFacade()
                .GetConferenceService()
                .Ping(transId, room_id, true, 60000);
    }

}
