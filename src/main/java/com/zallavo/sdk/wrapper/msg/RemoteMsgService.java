/*
 * Bridges the SDK core's message and conversation services to callers of the MsgRemote binder
 * interface. Requests go out through msgService and convService, with int conversation types used
 * as indexes into EConvType. Most results return through the MsgCallback and ConvCallback
 * registered in init, which wrap them in mask-tagged message or conversation holders and post them
 * on MPBus channels. Conversation holders also reach ConvHolderConsumer as clones through
 * convObsever, and that consumer keeps the ConversationCache up to date. Transparent function
 * messages travel on functionCallBackRelay, where rxSendTransMsg matches replies by transaction
 * id.
 */
package com.zallavo.sdk.wrapper.msg;

import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.KKSdkCore;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.ResultConnection;
import com.zallavo.sdk.api.Attachment;
import com.zallavo.sdk.api.AttachmentToSend;
import com.zallavo.sdk.api.ChatInfo;
import com.zallavo.sdk.api.ConvDto;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.api.EGetStatusType;
import com.zallavo.sdk.api.EMsgContentType;
import com.zallavo.sdk.api.EMsgLoadDirection;
import com.zallavo.sdk.api.IConvCallBack;
import com.zallavo.sdk.api.IConvService;
import com.zallavo.sdk.api.IMsgCallBack;
import com.zallavo.sdk.api.IMsgService;
import com.zallavo.sdk.api.KookMsgDbDto;
import com.zallavo.sdk.api.MsgReadInfo;
import com.zallavo.sdk.api.MsgReadNum;
import com.zallavo.sdk.api.MsgReadStatus;
import com.zallavo.sdk.api.TransparentMsg;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.auth.RemoteAuthService;
import com.zallavo.sdk.wrapper.function.FunctionInfoHolder;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.function.event.AudioRemarkBuilder;
import com.zallavo.sdk.wrapper.function.event.ConvEvent;
import com.zallavo.sdk.wrapper.function.event.ConvEventParser;
import com.zallavo.sdk.wrapper.misc.RemoteMiscService;
import com.zallavo.sdk.wrapper.misc.ReportInfoHelper;
import com.zallavo.sdk.wrapper.misc.model.KKReportInfo;
import com.zallavo.sdk.wrapper.msg.model.ExtDataKeyValue;
import com.zallavo.sdk.wrapper.msg.model.ForwardInfo;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.KKChatInfo;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;
import com.zallavo.sdk.wrapper.msg.model.KKMapMsgExtData;
import com.zallavo.sdk.wrapper.msg.model.KKMsgActionExtData;
import com.zallavo.sdk.wrapper.msg.model.KKMsgAudioExtData;
import com.zallavo.sdk.wrapper.msg.model.KKMsgExtData;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.sdk.wrapper.msg.model.element.KKElement;
import com.zallavo.sdk.wrapper.uinfo.RemoteUserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserDetailInfo;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.webSdk.group.GroupService2;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;

/**
 * Description: 本地的消息服务
 */
public class RemoteMsgService extends MsgRemote.Stub implements TransMsgListener, TransMsgSender {

    public static final String TAG = "RemoteMsgService";
    /**
     * Receives holders only for online single modifications, final sync batches and online bulk
     * modifications. PublishRelay delivers each item only to subscribers present at that moment
     * and does not replay it.
     */
    PublishRelay<KKMessageHolder> newMsgObserver = PublishRelay.create();
    /**
     * Carries both incoming function infos, marked as new, and send results, marked as callbacks.
     * rxSendTransMsg filters this shared stream by transaction id.
     */
    PublishRelay<FunctionInfoHolder> functionCallBackRelay = PublishRelay.create();
    /**
     * Fed only by notifyConvChanger. init subscribes convHolderActionCall to it, so every holder
     * emitted here updates cacheMgr on the emitting thread before accept returns.
     */
    PublishRelay<KKConversationHolder> convObsever = PublishRelay.create();
    /**
     * Written only by ConvHolderConsumer. It is read for the unread total and to find the last
     * message markers when unread is cleared.
     */
    ConversationCache cacheMgr = new ConversationCache();
    ConvHolderConsumer convHolderActionCall = new ConvHolderConsumer();
    ResultConnection resultConnection = new ResultConnection();
    /**
     * Both service references are fetched once in init and used by every request and callback in
     * this class.
     */
    private IMsgService msgService;
    private IConvService convService;


    /**
     * The constructor runs init, so core services and callbacks are wired before the binder serves
     * any call.
     */
    public RemoteMsgService() {
        Logger.d(TAG, "RemoteMsgService");
        init();
    }

    /**
     * Asks the core to preload each conversation's messages, sizing each request by that
     * conversation's unread count. It runs after a full conversation list has replaced the cache.
     */
    private void preLoadAllMsg(List<KKConversation> conversations) {

        if (conversations == null || conversations.isEmpty()) {
            return;
        }

        for (KKConversation conversation : conversations) {
            convService.PreloadMsgs(conversation.getmTargetUid(), conversation.getConvType(), conversation.getUnReadCount());
        }
    }

    /**
     * The services are fetched before the callbacks are registered, because callback methods such
     * as OnSendMsg and OnSyncMsgs call back into msgService. The last step connects the
     * conversation relay to the cache consumer.
     */
    private void init() {

        msgService = KKSdkCore.getApiFacade().GetMsgService();
        convService = KKSdkCore.getApiFacade().GetConvService();
        Logger.d(TAG, "RemoteMsgService init");
        KKSdkCore.getApiFacade().SetMsgCallBack(new MsgCallback());
        KKSdkCore.getApiFacade().SetConvCallBack(new ConvCallback());

        // Registers this object with MsgManager twice: as the sender of transparent messages, and
        // as the listener whose onTransMsg receives them.
        MsgManager.getInstance().bindSender(this);


        MsgManager.getInstance().addListener(this);

        convObsever.subscribe(convHolderActionCall);
    }

    /**
     * Reads the cached total, so it reflects only the conversation holders that have passed
     * through convObsever so far.
     */
    public int getTotalUnreadNum() {
        return cacheMgr.getTotalUnreadCount();
    }

    /**
     * Acts only on function infos with protocol 1004 whose parsed event is an AudioRemarkBuilder.
     * For those it looks up the local message by server id, writes the remark through
     * updateMessage and posts a mask 1 state change. Every other function info is passed over.
     */
    @Override
    public void onTransMsg(FunctionInfoHolder functionInfoHolder) {

        for (FunctionInfo functionInfo : functionInfoHolder.getFunctionInfos()) {

            if (functionInfo.getProtocol() == 1004) {
                long fromUid = KKService.getInstance().getService(RemoteAuthService.class).getUid();
                KKService.getInstance().getService(RemoteAuthService.class).getCid();
                // The parser receives the current user's uid as the sender id for the event it
                // builds.
                ConvEvent functionMsg = ConvEventParser.parseEvent(functionInfo.getContent(), fromUid);

                if (functionMsg instanceof AudioRemarkBuilder) {
                    AudioRemarkBuilder audioRemarkBuilder = (AudioRemarkBuilder) functionMsg;

                    // A missing local message skips this function info, and later function infos in
                    // the same holder are still processed.
                    KookMsgDbDto dto = msgService.SyncGetMsgBySrvId(audioRemarkBuilder.getConvType(), audioRemarkBuilder.getTargetId(), audioRemarkBuilder.getSrvMsgId(), 0);

                    if (dto == null) {
                        continue;
                    }


                    KKMsgAudioExtData kkMsgAudioExtData = new KKMsgAudioExtData();
                    kkMsgAudioExtData.setAudioRemark(audioRemarkBuilder.getRemark());


                    // Builds a sparse message that holds only the addressing fields and the
                    // remark. That is enough for updateMessage to locate the stored message and
                    // for subscribers to patch it in place.
                    IMMessage imMessage = IMMessage.builder()
                            .convType(audioRemarkBuilder.getConvType())
                            .chatTargetId(audioRemarkBuilder.getTargetId())
                            .extData(kkMsgAudioExtData)
                            .srvMsgId(audioRemarkBuilder.getSrvMsgId())
                            .build();


                    // A random transaction id is generated here, and nothing in this method waits
                    // for a reply under it.
                    updateMessage(UUID.randomUUID().toString(), imMessage);


                    KKMessageHolder messageHolder = KKMessageHolder.obtain();
                    messageHolder.addMessage(imMessage);
                    messageHolder.setTargetId(imMessage.getChatTargetId());
                    messageHolder.setConvType(imMessage.getConvType());
                    messageStateChange(messageHolder);

                }

            }
        }


    }


    /**
     * Completes a sensitive-word report after a send result arrives. The JSON read back under the
     * "sensitive" ext key, the key msgSensitiveFilter puts in outgoing ext data, is parsed, given
     * the server message id and handed to RemoteMiscService. Empty JSON, an unparseable report or
     * a report without extra info stops silently.
     */
    private void reportMsg(String reportJson, long srvMsgId) {
        if (TextUtils.isEmpty(reportJson)) {
            return;
        }
        KKReportInfo kkReportInfo = KKReportInfo.fromJson(reportJson);
        if (kkReportInfo == null) {
            return;
        }
        KKReportInfo.ExtraInfo extraInfo = kkReportInfo.getExtra_info();
        if (extraInfo == null) {
            return;
        }
        // The server message id exists only once the send has completed, so it is filled in here
        // rather than when the report was built.
        extraInfo.setMsg_id(srvMsgId);
        KKService.getInstance().getService(RemoteMiscService.class).reportSensitive(UUID.randomUUID().toString(), kkReportInfo);

    }


    /**
     * Shared result path for both paged loads. It converts the DTOs, enriches them through
     * addMsgExtData and posts one mask 2 holder on chat_msg. Both callers pass the negation of the
     * core's bIsOver as the end flag, and plain loads pass -1 for app id, biz type and biz status.
     * Any exception is printed and no holder is posted, so nothing answers that transaction.
     */
    public void onLoadMsgCall(String transId, EConvType eConvType, long targetid, ArrayList<KookMsgDbDto> kookMsgDbDtos, boolean bIsOver, long lAppId, int msgBizType, int msgBizStatus, int retError) {


        try {
            Logger.d(TAG, " onLoadMsgCall  " + eConvType.toString() + " isOver=" + bIsOver);
            List<IMMessage> imMessages = null;

            // A null or empty list leaves imMessages null; the holder is still posted with the
            // transaction id and error code.
            if (kookMsgDbDtos != null && kookMsgDbDtos.size() != 0) {
                imMessages = MsgUtils.getIMMessages(kookMsgDbDtos, eConvType);
                addMsgExtData(imMessages);
            }


            KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();
            kkMessageHolder.setMask(2);
            kkMessageHolder.addMessages(imMessages);
            kkMessageHolder.setTransId(transId);
            kkMessageHolder.setTargetId(targetid);
            kkMessageHolder.setEndFlag(bIsOver);
            kkMessageHolder.setSubAppid(lAppId);
            kkMessageHolder.setMsgStatus(msgBizStatus);
            kkMessageHolder.setMsgType(msgBizType);
            kkMessageHolder.setConvType(eConvType);

            //错误码
            kkMessageHolder.setErrCode(retError);

            postMsg(kkMessageHolder);


        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Fills in data the DTO conversion lacks, by message type. Type 5 gets its audio remark and
     * attachment status, type 12 its noticeReaded flag, and other messages with attachments a
     * stored local path when the current file is missing. Type 13 is checked separately: a message
     * of that type still marked as sending is sent again. Null or empty input does nothing.
     */
    private void addMsgExtData(List<IMMessage> imMessages) {
        if (imMessages == null || imMessages.isEmpty()) return;

        for (IMMessage imMessage : imMessages) {

            if (imMessage.getMsg().getmMsgType() == 5) {
                // Each type 5 message costs two core lookups, one for this ext value and one for
                // its attachments.
                String audioRemarkKey = msgService.GetMsgExtData(imMessage.getConvType(), imMessage.getChatTargetId(),
                        imMessage.getSrvMsgId(), "audio_remark_key");
                KKMsgAudioExtData audioExtData = new KKMsgAudioExtData();
                audioExtData.setAudioRemark(audioRemarkKey);
                imMessage.setExtData(audioExtData);

                KKFileLocalStatuInfo kkFileLocalStatuInfo = getFileLocalStatuInfo(imMessage.getConvType(), imMessage.getChatTargetId(), imMessage.getClientMsgId());
                // The first element is cast to KKAttachment, so type 5 messages must carry an
                // attachment as their first element.
                KKAttachment kkAttachment = (KKAttachment) imMessage.getFirstElement();

                if (kkFileLocalStatuInfo != null) {
                    imMessage.getMsg().setAttachFileStatus(kkFileLocalStatuInfo);
                    kkAttachment.setLocalPath(kkFileLocalStatuInfo.getSLocalPath());
                }

            } else if (imMessage.getMsg().getmMsgType() == 12) {
                String noticeReaded = msgService.GetMsgExtData(imMessage.getConvType(), imMessage.getChatTargetId(),
                        imMessage.getSrvMsgId(), "noticeReaded");
                KKMsgActionExtData kkMsgActionExtData = new KKMsgActionExtData();
                // Boolean.valueOf returns true only for the string true in any letter case. Null
                // or any other value, such as 1, gives false.
                kkMsgActionExtData.setNoticeReaded(Boolean.valueOf(noticeReaded));
                imMessage.setExtData(kkMsgActionExtData);
            } else if (imMessage.hasAttachment()) {
                KKFileLocalStatuInfo kkFileLocalStatuInfo = getFileLocalStatuInfo(imMessage.getConvType(), imMessage.getChatTargetId(), imMessage.getClientMsgId());
                KKAttachment kkAttachment = (KKAttachment) imMessage.getFirstElement();
                // The stored status is applied only when it has a non-empty path and no file
                // exists at the message's current local path. For example, a current file that
                // exists keeps its path even if the stored path differs.
                if (kkFileLocalStatuInfo != null && !TextUtils.isEmpty(kkFileLocalStatuInfo.getSLocalPath())) {
                    File file = new File(kkAttachment.getLocalPath());
                    if (!file.exists()) {
                        imMessage.getMsg().setAttachFileStatus(kkFileLocalStatuInfo);
                        kkAttachment.setLocalPath(kkFileLocalStatuInfo.getSLocalPath());
                    }

                }
            }
            // This check sits outside the else-if chain above, so it runs for every message.
            // notifyUI is false, and both callers post a holder that already contains the message.
            if (imMessage.getMsg().getmMsgType() == 13) {
                if (imMessage.isSending()) {
                    sendMessage(imMessage, false);
                }

            }
        }
    }

    /**
     * Collects the target ids of single-chat conversations only; group and system conversations
     * are skipped. An empty input gives an empty list.
     */
    private List<Long> getUserIds(List<KKConversation> conversations) {
        List<Long> userIds = new ArrayList<>();
        for (KKConversation conversation : conversations) {
            if (conversation.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
                userIds.add(conversation.getmTargetUid());
            }
        }
        return userIds;
    }


    /**
     * 发送消息状态变更
     */
    private void messageStateChange(KKMessageHolder kkMessageHolder) {
        // Every state-change post goes through here with mask 1. Elsewhere this class posts mask 0
        // for newly created, saved, forwarded or synced messages, and mask 2 for load results.
        kkMessageHolder.setMask(1);
        postMsg(kkMessageHolder);
    }


    /**
     * 按消息类型分页获取聊天记录
     *
     * @param convType  会话类型 单聊/群聊
     * @param targetUid 群聊或用户id
     * @param msgType   消息类型 文本/图片/音频/视频/其他
     * @param msgId     参照消息服务端id
     * @param isFore    true 时向前加载，否则向后加载
     * @return 返回分页内消息列表
     */
    @Override
    public List<IMMessage> loadChatMsgByMsgType(int convType, long targetUid, int msgType, long msgId, int sub_appid,
                                                boolean isFore, int direct_after, int fetchNum) {

        // isFore selects EBEFORE, otherwise EAFTER. Unlike loadMsgs, msgId is passed unadjusted
        // and the result returns synchronously. convType and msgType index EConvType and
        // EMsgContentType, so a value outside either enum's range throws
        // ArrayIndexOutOfBoundsException.
        EMsgLoadDirection direct = EMsgLoadDirection.EAFTER;

        if (isFore) {
            direct = EMsgLoadDirection.EBEFORE;
        }
        ArrayList<KookMsgDbDto> kookMsgDbDtos = msgService.GetConvMsgListByType(EConvType.values()[convType],
                targetUid, EMsgContentType.values()[msgType], msgId, sub_appid,
                direct, direct_after, fetchNum);

        return MsgUtils.getIMMessages(kookMsgDbDtos, EConvType.values()[convType]);
    }


    /**
     * 加载更多的消息
     */
    @Override
    public void loadChatMessage(String sTransid, int conversationType, long targetId, long msgId, int uClientOrder, boolean before, boolean bIncludeCurrent, int num) {
        Logger.d(TAG, "loadChatMessage  sTransId = [" + sTransid + "], conversationType = [" + conversationType + "], targetId = [" + targetId + "], msgId = [" + msgId + "], uClientOrder = [" + uClientOrder + "], before = [" + before + "], bIncludeCurrent = [" + bIncludeCurrent + "], num = [" + num + "]");
        // The result arrives later through OnLoadMsgs and onLoadMsgCall, posted under the same
        // transaction id.
        EConvType eConvType = EConvType.values()[conversationType];
        loadMsgs(eConvType, sTransid, targetId, msgId, uClientOrder, before, bIncludeCurrent, num);
    }

    /**
     * 带应用参数毕业的中转消息拉取
     */
    @Override
    public void loadMessageWithAtt(String sTransid, int conversationType, long lChannelId, long lAppId, long msgId, int msgBizType, int msgBizStaus, int uClientOrder, boolean before, boolean bIncludeCurrent, int num) throws RemoteException {

        // Worked example: before true, bIncludeCurrent false and msgId 50 send 49 on the attribute
        // path. On the fallback path 50 is passed on and loadMsgs turns it into 49, so the id is
        // lowered exactly once either way.
        long rawMsgId = msgId;
        EMsgLoadDirection direct = EMsgLoadDirection.EAFTER;
        if (before) {
            direct = EMsgLoadDirection.EBEFORE;
            if (!bIncludeCurrent && msgId != -1) {
                msgId--;
            }
        } else if (msgId != -1 && bIncludeCurrent) {
            msgId--;
        }

        EConvType type = EConvType.values()[conversationType];
        // Only system conversations with a positive app id or biz type use the attribute-aware
        // load. Every other case falls back to loadChatMessage, which applies the boundary
        // adjustment itself, so it is given the unadjusted msgId.
        if (type == EConvType.ECONV_TYPE_SYSTEM && (lAppId > 0 || msgBizType > 0)) {
            Logger.d(TAG, "loadMessageWithAtt with: sTransid = [" + sTransid + "], conversationType = [" + conversationType + "], lChannelId = [" + lChannelId + "], lAppId = [" + lAppId + "], msgId = [" + msgId + "], msgBizType = [" + msgBizType + "], msgBizStatus = [" + msgBizStaus + "], uClientOrder = [" + uClientOrder + "], before = [" + before + "], bIncludeCurrent = [" + bIncludeCurrent + "], num = [" + num + "]");
            // Results arrive in OnLoadMsgsWithAtt, which copies app id, biz type and biz status
            // into the posted holder.
            msgService.LoadMsgsWithAtt(sTransid, type, lChannelId, lAppId, msgId, msgBizType, msgBizStaus, direct, num);
        } else {
            loadChatMessage(sTransid, conversationType, lChannelId, rawMsgId, uClientOrder, before, bIncludeCurrent, num);
        }
    }


    /**
     * Maps the before and include flags onto a direction and a reference id. The id is lowered by
     * one in two cases: loading before without the current message, or loading after with it. For
     * example, before false, include true and id 100 send 99 with EAFTER. An id of -1 is never
     * adjusted.
     */
    private void loadMsgs(EConvType conversationType, String sTransId, long targetId, long ulSrvMsgId, int uClientOrder, boolean before, boolean bIncludeCurrent, int num) {

        EMsgLoadDirection direct = EMsgLoadDirection.EAFTER;
        if (before) {
            direct = EMsgLoadDirection.EBEFORE;
            if (!bIncludeCurrent && ulSrvMsgId != -1) {
                ulSrvMsgId--;
            }
        } else if (ulSrvMsgId != -1 && bIncludeCurrent) {
            ulSrvMsgId--;
        }

        msgService.LoadMsgs(sTransId, conversationType, targetId, ulSrvMsgId, uClientOrder, direct, num);


    }

    /**
     * 同步查找连续的消息
     *
     * @param convtype       会话类型
     * @param targetid       目标id
     * @param before         是否前方消息
     * @param bIncludeCurrnt 是否包含本条消息
     */
    @Override
    public List<IMMessage> syncGetContinousMsgs(int convtype, long targetid, long startid, int uClientOrder, boolean before, int num, boolean bIncludeCurrnt) {

        // Only the direction is derived here. bIncludeCurrnt goes to the core unchanged, with none
        // of the id adjustment loadMsgs applies.
        EMsgLoadDirection direct = EMsgLoadDirection.EAFTER;
        if (before) {
            direct = EMsgLoadDirection.EBEFORE;
        }
        ArrayList<KookMsgDbDto> kookMsgDbDtos = msgService.SyncGetContinousMsgs(EConvType.values()[convtype], targetid,
                startid, uClientOrder, direct, num, bIncludeCurrnt);

        return MsgUtils.getIMMessages(kookMsgDbDtos, EConvType.values()[convtype]);
    }


    /**
     * A history sync uses sync type 2 and a server id of 0.
     */
    private void syncHistoryMsgs(EConvType convType, String sTransId, long targetId, long msgId, int uClientOrderNum) {
        syncMsgs(convType, sTransId, (short) 2, targetId, msgId, 0, uClientOrderNum);
    }


    private void syncMsgs(EConvType convType, String sTransId, short eSyncType, long targetId, long msgId, long ulSrvMsgId, int uClientOrderNum) {

        // The server id is negated before it reaches the core: the 0 from syncHistoryMsgs stays 0,
        // and 42 would arrive as -42. Results come back through OnSyncMsgs.
        msgService.SyncMsgs(sTransId, convType, eSyncType, targetId, msgId, -ulSrvMsgId, uClientOrderNum);

    }


    /**
     * Wraps one incoming function info as a new-function holder, copies its online flag and emits
     * it to every current relay subscriber.
     */
    public void notifyNewFunction(FunctionInfo functionInfo) {
        FunctionInfoHolder functionInfoHolder = new FunctionInfoHolder();
        functionInfoHolder.setNewFuntion();
        functionInfoHolder.setFunctionInfo(functionInfo);
        functionInfoHolder.setOnline(functionInfo.isbOnLine());

        functionCallBackRelay.accept(functionInfoHolder);
    }

    public void notifyNewFunctionList(List<FunctionInfo> functionInfoList, boolean isOnline) {
        // A null or empty list emits nothing, so subscribers never receive an empty batch.
        if (functionInfoList == null || functionInfoList.isEmpty()) {
            return;
        }
        FunctionInfoHolder functionInfoHolder = new FunctionInfoHolder();
        functionInfoHolder.setNewFuntion();
        functionInfoHolder.setFunctionInfos(functionInfoList);
        functionInfoHolder.setOnline(isOnline);

        functionCallBackRelay.accept(functionInfoHolder);
    }


    /**
     * The sender uid is taken from the auth service and stamped on the function info at every
     * send.
     */
    @Override
    public void sendTransMsg(FunctionInfo functionInfo, boolean isRetry) {
        long fromId = KKService.getInstance().getService(RemoteAuthService.class).getUid();
        functionInfo.setFromUid(fromId);
        try {
            msgService.SendTransparentMsg(functionInfo.getTransId(), functionInfo.toJson().toString(), functionInfo.getReceiver());
        } catch (JSONException e) {
            // A serialization failure never reaches the core. It is reported at once as a callback
            // holder with error code -1, under the function info's own transaction id.
            e.printStackTrace();
            functionInfo.setErrCode(-1);

            FunctionInfoHolder functionInfoHolder = new FunctionInfoHolder();
            functionInfoHolder.setCallBack();
            functionInfoHolder.setFunctionInfo(functionInfo);
            functionCallBackRelay.accept(functionInfoHolder);
        }

    }

    /**
     * A transId of 0 is replaced with the current time in milliseconds, and that id is the one the
     * returned stream filters on. The send starts before the caller can subscribe, and
     * PublishRelay does not replay, so only holders emitted after subscription are seen. OnSendMsg
     * reports the core result with the client id as transaction id.
     */
    @Override
    public Observable<FunctionInfoHolder> rxSendTransMsg(final FunctionInfo functionInfo, boolean isRetry) {

        if (functionInfo.getTransId() == 0) {
            functionInfo.setTransId(System.currentTimeMillis());
        }

        final long transId = functionInfo.getTransId();

        sendTransMsg(functionInfo, isRetry);


        return functionCallBackRelay

                .filter(new Predicate<FunctionInfoHolder>() {
                    @Override
                    public boolean test(FunctionInfoHolder functionInfoHolder) throws Exception {
                        // Both new-function and callback holders pass the filter if their
                        // transaction id matches; the holder kind is not checked.
                        return functionInfoHolder.getFunctionInfo().getTransId() == transId;
                    }
                });


    }

    @Override
    public Observable<FunctionInfoHolder> funcionsObserver() {
        return functionCallBackRelay;
    }


    /**
     * Sends each message in list order and posts a UI holder for each one.
     */
    @Override
    public void sendMessage(List<IMMessage> imMsgs) throws RemoteException {
        for (IMMessage imMsg : imMsgs) {
            sendMessage(imMsg, true);
        }
    }

    /**
     * A positive client id marks a message the core already knows. It is resent with state mask 1
     * inside a mask 1 holder. Otherwise the core creates a client id, the sender uid and cid are
     * stamped on the message, and the holder keeps mask 0. The holder is posted only when notifyUI
     * is true.
     */
    public void sendMessage(IMMessage iMMessage, boolean notifyUI) {
        KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();
        kkMessageHolder.setMask(0);

        if (iMMessage.getClientMsgId() > 0) {
            iMMessage.setUpdateStateMask(1);
            kkMessageHolder.setMask(1);
        } else {
            //创建客户端消息id
            EConvType eConvType = iMMessage.getConvType();
            iMMessage.updateClientMsgId(msgService.CreateMsgDto(eConvType, iMMessage.getChatTargetId()));

            long uid = KKService.getInstance().getService(RemoteAuthService.class).getUid();
            long cid = KKService.getInstance().getService(RemoteAuthService.class).getCid();

            try {
                iMMessage.setFromUid(uid);
                iMMessage.getMsg().setmFromCid(cid);
                iMMessage.getMsg().setSelfUid(uid);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        kkMessageHolder.addMessage(iMMessage);
        kkMessageHolder.setConvType(iMMessage.getConvType());
        kkMessageHolder.setTargetId(iMMessage.getChatTargetId());


        // The attachment list is computed once and reused by whichever save or send call follows.
        ArrayList<AttachmentToSend> attachmentArrayList = iMMessage.getMsg().toAttachments();

        Logger.e(TAG, "sendMessage=" + iMMessage.toString() + " AttachmentToSend=" + Arrays.toString(attachmentArrayList.toArray()));


        // Local-only messages are saved with sending status 3, the same status OnSendMsg sets on
        // failure. They are never passed to SendMsg or SendMsg2.
        if (iMMessage.isOnlySaveLocal()) {

            iMMessage.getMsg().setmSendingStatus((short) 3);
            msgService.SaveLocalMsg(iMMessage.getMsg().toKookMsgDbDto(), iMMessage.getConvType(), attachmentArrayList);

        } else {
            iMMessage.setSendingStatus(true);
            // The filter runs before the ext data is read because a hit replaces the ext data with
            // a KKMapMsgExtData. That switches the send to SendMsg2, which carries the sensitive
            // report as string pairs.
            msgSensitiveFilter(iMMessage);
            KKMsgExtData extData = iMMessage.getExtData();
            if (extData != null && extData instanceof KKMapMsgExtData) {
                KKMapMsgExtData kkMapMsgExtData = (KKMapMsgExtData) extData;
                msgService.SendMsg2(iMMessage.getMsg().toKookMsgDbDto(), iMMessage.getConvType(),
                        attachmentArrayList, 0, ReportInfoHelper.toStringPairs(kkMapMsgExtData.getKayValues()), iMMessage.sendRetry());
            } else {
                msgService.SendMsg(iMMessage.getMsg().toKookMsgDbDto(), iMMessage.getConvType(),
                        attachmentArrayList, 0, iMMessage.sendRetry());
            }

        }

        if (notifyUI) {
            postMsg(kkMessageHolder);
        }

    }

    /**
     * 发送前检查敏感词，命中时替换内容并附上上报信息
     */
    private void msgSensitiveFilter(IMMessage message) {
        // Index 0 of the returned word list becomes the replacement content and the remaining
        // entries become the reported words, so a list of one or fewer entries means no hit. For
        // example, three entries replace the element content with entry 0 and report the other
        // two. A hit overwrites any ext data the message already had.
        if (!message.needCheckSensitive()) {
            return;
        }
        KKElement kkElement = message.getFirstElement();
        KKUserDetailInfo kkUserInfo = KKService.getInstance().getService(RemoteUserService.class).getSelfDetailInfo();
        if (kkUserInfo == null) {
            //未获取到用户信息
            return;
        }
        List<String> words = KKService.getInstance().getService(RemoteMiscService.class).acTreeWithFallback(kkElement.getSummary());
        if (words.size() <= 1) {
            return;
        }

        KKReportInfo kkReportInfo = new KKReportInfo();
        kkReportInfo.setSensitive_list(ReportInfoHelper.skipFirst(words));
        KKReportInfo.ExtraInfo extraInfo = new KKReportInfo.ExtraInfo();
        // The original JSON is taken before setContent below, so the report keeps the message as
        // the sender wrote it.
        extraInfo.setMsg_origin_content(message.toJson());
        extraInfo.setReceiver_id(message.getChatTargetId());
        kkReportInfo.setExtra_info(extraInfo);
        kkElement.setContent(words.get(0));


        // Business type 0 marks a single chat and 1 a group. The receiver name is added only when
        // it is found locally, and other conversation types get neither field.
        if (message.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
            kkReportInfo.setBusiness_type(0);
            KKUserInfo userTinfo = KKService.getInstance().getService(RemoteUserService.class).getLocalUserInfo(message.getChatTargetId());
            if (userTinfo != null) {
                extraInfo.setReceiver_name(userTinfo.getmSName());
            }
        } else if (message.getConvType() == EConvType.ECONV_TYPE_GROUP) {
            kkReportInfo.setBusiness_type(1);
            KKGroupInfo groupInfo = KKService.getInstance().getService(GroupService2.class).getCacheGroupInfo(message.getChatTargetId());
            if (groupInfo != null) {
                extraInfo.setReceiver_name(groupInfo.getmName());
            }
        }

        KKMapMsgExtData kkMapMsgExtData = new KKMapMsgExtData();
        kkMapMsgExtData.put("sensitive", kkReportInfo.toJson());

        message.setExtData(kkMapMsgExtData);

    }


    /**
     * Saves each message in list order; a message that already has a client id is skipped
     * silently.
     */
    @Override
    public void saveMessage(List<IMMessage> imMsgs) throws RemoteException {
        for (IMMessage imMsg : imMsgs) {
            saveMessage(imMsg);
        }
    }


    private void saveMessage(IMMessage iMMessage) {
        if (iMMessage.getClientMsgId() > 0) {
            //保存到本地的消息，无法再次保存，需要发送
            return;
        }

        //创建客户端消息id
        EConvType eConvType = iMMessage.getConvType();
        // Uses the same id creation and sender stamping as a first send in sendMessage. The
        // message is then only stored locally with status 3, and a mask 0 holder is posted.
        iMMessage.updateClientMsgId(msgService.CreateMsgDto(eConvType, iMMessage.getChatTargetId()));

        long uid = KKService.getInstance().getService(RemoteAuthService.class).getUid();
        long cid = KKService.getInstance().getService(RemoteAuthService.class).getCid();

        try {
            iMMessage.setFromUid(uid);
            iMMessage.getMsg().setmFromCid(cid);
            iMMessage.getMsg().setSelfUid(uid);
        } catch (Exception e) {
            e.printStackTrace();
        }


        KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();
        kkMessageHolder.setMask(0);

        kkMessageHolder.addMessage(iMMessage);
        kkMessageHolder.setConvType(iMMessage.getConvType());
        kkMessageHolder.setTargetId(iMMessage.getChatTargetId());


        // The status is set before the DTO is built below, so the stored copy carries it.
        iMMessage.getMsg().setmSendingStatus((short) 3);
        ArrayList<AttachmentToSend> attachmentArrayList = iMMessage.getMsg().toAttachments();
        Logger.e(TAG, "saveMessage=" + iMMessage.toString() + " AttachmentToSend=" + Arrays.toString(attachmentArrayList.toArray()));
        Logger.e(TAG, "saveMessage targetId=" + iMMessage.getChatTargetId() + " ConvTyp=" + iMMessage.getConvType());
        KKSdkCore.getApiFacade().GetMsgService().SaveLocalMsg(iMMessage.getMsg().toKookMsgDbDto(), iMMessage.getConvType(), attachmentArrayList);

        postMsg(kkMessageHolder);

    }


    /**
     * Queries every conversation and feeds a mask 0 holder only to the cache relay, not the UI
     * bus; the cache is cleared, refilled and preloaded. The caller gets a separately converted
     * list.
     */
    @Override
    public List<KKConversation> getAllConversation() throws RemoteException {
        ArrayList<ConvDto> convDtos = convService.QueryAllConversations();

        KKConversationHolder kkConversationHolder = KKConversationHolder.obtain();
        kkConversationHolder.addConversations(MsgUtils.getKKConversations(convDtos));
        kkConversationHolder.setMask(0);

        notifyConvChanger(kkConversationHolder, false);

        return MsgUtils.getKKConversations(convDtos);
    }

    /**
     * Looks up by target id alone and returns null when the core has no record.
     */
    @Override
    public KKChatInfo queryChatInfoFromDB(long lTargetId) {
        ChatInfo chatinfo = convService.QueryChatInfoFromDB(lTargetId);

        if (chatinfo == null) {
            return null;
        }

        return new KKChatInfo(chatinfo);
    }


    /**
     * Answers on chat_info in both cases. A database hit posts a type 1 holder at once with error
     * code 0. A miss asks the core, and its reply arrives in OnGetChatInfo as a type 1 holder
     * under the same transaction id.
     */
    @Override
    public void getChatInfo(String transId, long targetUid) {
        KKChatInfo chatInfo = queryChatInfoFromDB(targetUid);

        if (chatInfo == null) {
            convService.GetChatInfo(transId, targetUid);
        } else {
            KKChatInfoHolder kkChatInfoHolder = KKChatInfoHolder.obtain();
            kkChatInfoHolder.setType(1);
            kkChatInfoHolder.setChatInfo(chatInfo);
            kkChatInfoHolder.setErrCode(0);
            kkChatInfoHolder.setsTransId(transId);

            MPBus.get().post("chat_info", kkChatInfoHolder);
        }

    }

    /**
     * The result reaches OnDeleteConversation, which only logs it.
     */
    @Override
    public void deleteConversation(int conversationType, long uid) throws RemoteException {

        convService.DeleteConversation(uid, EConvType.values()[conversationType]);
    }

    @Override
    public void deleteAllConversation() throws RemoteException {
        convService.DeleteAllConversations();

    }

    @Override
    public void addConversation(KKConversation conversation) throws RemoteException {
        convService.InsertConversation(conversation.toConvDto());
    }


    /**
     * Looks up by server id, passing 0 as the last argument, and builds the message with the
     * current user's uid and cid. Returns null when no local message matches.
     */
    @Override
    public IMMessage getMessageBySrvMsgId(long msgId, long uid, int convType) {


        KookMsgDbDto kookMsgDbDto = msgService.SyncGetMsgBySrvId(EConvType.values()[convType], uid, msgId, 0);

        if (kookMsgDbDto == null) {
            return null;
        }

        long fromId = KKService.getInstance().getService(RemoteAuthService.class).getUid();
        long cid = KKService.getInstance().getService(RemoteAuthService.class).getCid();
        return new IMMessage(kookMsgDbDto, fromId, cid);
    }


    /**
     * Applies up to three independent updates under one transaction id: recall, JSON modify and
     * per-key ext data writes. They are checked in that order, any combination can run in one
     * call, and none runs when no flag is set. Results arrive in OnRecallMsg and OnModifyMsg.
     */
    @Override
    public void updateMessage(String transId, IMMessage iMMessage) {
        if (iMMessage.isRecall()) {
            msgService.RecallMsg(transId, iMMessage.getConvType(), iMMessage.getChatTargetId(),
                    iMMessage.getSrvMsgId(), iMMessage.getMsg().getmMsg());
        }

        if (iMMessage.isUpdateJson()) {
            msgService.ModifyMsg(transId, iMMessage.getConvType(), iMMessage.getSrvMsgId(), iMMessage.getChatTargetId(),
                    iMMessage.toJson(), iMMessage.getMsg().toAttachments(), 0);
        }

        if (iMMessage.isUpdateMsgExtData()) {
            // Each key-value pair is written by its own call, addressed by server id.
            for (ExtDataKeyValue extDataKeyValue : iMMessage.getExtData().getKayValues()) {
                msgService.SetMsgExtData(iMMessage.getConvType(), iMMessage.getChatTargetId(),
                        iMMessage.getSrvMsgId(), extDataKeyValue.getKey(), extDataKeyValue.getValue());
            }
        }

    }

    /**
     * Synchronous update addressed by client id and the message's update state mask. Returns the
     * core's success flag unchanged.
     */
    @Override
    public boolean updateLocalMessage(IMMessage iMMessage) {
        boolean retFlag = msgService.SyncUpdateMsg(iMMessage.getConvType(), iMMessage.getChatTargetId(),
                iMMessage.getClientMsgId(), iMMessage.getUpdateStateMask(), iMMessage.getMsg().toKookMsgDbDto());
        return retFlag;
    }

    @Override
    public void forwardMsg(String transId, List<ForwardInfo> infos) {
        // Each forwarded message gets its own transaction id: the caller's id plus a 1-based
        // index, for example abc_1 and abc_2 for two infos. OnForwordMsg reports under these ids.
        int mutile_index = 1;
        for (ForwardInfo info : infos) {
            msgService.ForwordMsg(transId + "_" + mutile_index, info.getType(), info.getlTargetId(), info.getUlSrvMsgId(), info.getuClientOrder(),
                    info.getDestConvType(), info.getlDestTargetId(), info.getMsgJson(), true, info.getEMsgType());

            mutile_index++;
        }
    }

    @Override
    public void asySetMsgReadStatus(int destConvType, long targetId, List<KKMsgReadInfo> msgs) {

        EConvType convType = EConvType.values()[destConvType];
        // The random transaction id is not returned, so callers see the outcome only through the
        // read-flag holders OnSetMsgStatus posts.
        String transId = UUID.randomUUID().toString();

        ArrayList<MsgReadInfo> infos = new ArrayList<>();

        for (KKMsgReadInfo info : msgs) {
            infos.add(new MsgReadInfo(info.getUlUid(), info.getUlSrvMsgId(), info.getUSrvMsgOrder()));
        }
        msgService.SetMsgStatus(transId, convType, targetId, infos);

    }


    @Override
    public void asyGetMsgReadStatus(int destConvType, long targetId, long[] srvmsgIds) {

        EConvType convType = EConvType.values()[destConvType];
        String transId = UUID.randomUUID().toString();

        ArrayList<MsgReadNum> msgReadNums = new ArrayList<>();
        for (long srvmsgId : srvmsgIds) {
            // Each server id is sent with a read count of 0. The counts come back in
            // OnGetMsgStatus under GET_READ_USER_NUM.
            MsgReadNum msgReadNum = new MsgReadNum(srvmsgId, 0);
            msgReadNums.add(msgReadNum);
        }
        msgService.GetMsgStatus(transId, convType, targetId, EGetStatusType.GET_READ_USER_NUM, msgReadNums);

    }

    /**
     * Requests the reader list for one message. OnGetMsgStatus answers with a KKMsgReadHolder on
     * chat_msg_readstatu under the caller's transaction id.
     */
    @Override
    public void getGroupSingleMsgUserListReadStatus(String transId, int destConvType, long targetId, long msgSrvmsgId) {

        EConvType convType = EConvType.values()[destConvType];


        ArrayList<MsgReadNum> msgReadNums = new ArrayList<>();

        MsgReadNum msgReadNum = new MsgReadNum(msgSrvmsgId, 0);
        msgReadNums.add(msgReadNum);

        msgService.GetMsgStatus(transId, convType, targetId, EGetStatusType.GET_READ_USER_LIST, msgReadNums);


    }

    public void modifyMsg(String transId, IMMessage iMMessage, int clientMsgId) {
    }

    /**
     * The lookup uses uid only; convType is applied only when the chat info is converted to a
     * conversation.
     */
    @Override
    public KKConversation queryConvFromDB(int convType, long uid) {
        ChatInfo chatInfo = convService.QueryChatInfoFromDB(uid);
        if (chatInfo == null) {
            return null;
        }
        return MsgUtils.getConversation(chatInfo, EConvType.values()[convType]);
    }

    @Override
    public IMMessage getMessageByClientMsgId(long msgId, long uid, int convType) {


        return null;
    }

    /**
     * Walks the 32 bits of the update mask, with i equal to 1 shifted left j times. Bits 20, 21
     * and 24 trigger their own sticky, draft and notify calls. Any other set bit triggers one full
     * masked update that carries the whole mask. Example: mask (1<<20)|(1<<3) calls
     * UpdateIsSticky, then UpdateConversationWithMask with both bits set.
     */
    @Override
    public void updateConversation(String transId, KKConversation kkConversation) {
        Logger.d(TAG, kkConversation.toString());
        boolean isUpdateAll = false;
        int i = 1;
        // 逐位检查更新掩码：置顶、草稿、消息提醒单独更新，其余位整体更新
        for (int j = 0; j < 32; j++) {

            if ((kkConversation.getUpdateMask() & i) > 0) {
                switch (j) {
                    case 20:
                        //置顶
                        convService.UpdateIsSticky(transId, kkConversation.getmTargetUid(), kkConversation.isStick());
                        break;
                    case 21:
                        //更新草稿
                        convService.UpdateDraft(transId, kkConversation.getmTargetUid(), kkConversation.getmDraft());
                        break;
                    case 24:
                        //消息提醒（设置群消息免打扰）
                        convService.UpdateEnableNotify(transId, kkConversation.getmTargetUid(), kkConversation.isMsgNotice());
                        break;
                    default:
                        isUpdateAll = true;
                }
            }

            i = i << 1;
        }

        if (isUpdateAll) {
            convService.UpdateConversationWithMask(kkConversation.toConvDto(), kkConversation.getUpdateMask());
        }


        // isNeedUIHolder is false, so this mask 1 holder reaches only the cache relay and is not
        // posted to the UI bus.
        KKConversationHolder kkConversationHolder = KKConversationHolder.obtain();
        kkConversationHolder.setTransId(transId);
        kkConversationHolder.setMask(1);
        kkConversationHolder.addConversation(kkConversation);

        notifyConvChanger(kkConversationHolder, false);


        // Clearing unread reissues the update with a conversation built from the cached copy,
        // whose last client order and last server id become the unread markers. If the
        // conversation is not cached, nothing more happens.
        if (kkConversation.isClearUnRead()) {
            KKConversation kkConversationCache = cacheMgr.findById(kkConversation.getId());
            if (kkConversationCache != null) {
                KKConversation kkConversationNew = KKConversation.builder().
                        withTargetUid(kkConversationCache.getmTargetUid()).
                        withConvType(kkConversationCache.getConvType()).
                        withUnreadClientOrder(kkConversationCache.getmLastClientOrder()).
                        withUnreadSvrMsgId(kkConversationCache.getmLastMsgSvrId()).build();
                updateConversation(UUID.randomUUID().toString(), kkConversationNew);
            }
        }

    }

    @Override
    public void clearConversation(int convType, long uTargetid) {
        convService.ClearConversation(uTargetid, EConvType.values()[convType]);
    }

    /**
     * The result arrives in OnSyncConversations.
     */
    @Override
    public void syncConversations() {
        Logger.e(TAG, "  开始同步会话列表 ");
        convService.SyncConversations();
    }

    /**
     * Returns the core's result code unchanged.
     */
    @Override
    public int deleteMsg(int convtpye, long targetId, long srvMsgId, int clientMsgId, boolean isDeleAttch) {
        return msgService.DeleteMsg(EConvType.values()[convtpye], targetId, srvMsgId, clientMsgId, isDeleAttch);
    }

    @Override
    public int clearConvMsgs(int convType, long targetId) {
        return msgService.ClearConvMsgs(EConvType.values()[convType], targetId);
    }


    @Override
    public KKFileLocalStatuInfo getFileLocalStatuInfo(int conversationType, long uTargetId, long clientMsgId) {
        return getFileLocalStatuInfo(EConvType.values()[conversationType], uTargetId, clientMsgId);
    }

    /**
     * When a message has several attachments, only the last one in the list is reported. Null
     * means the message has none.
     */
    private KKFileLocalStatuInfo getFileLocalStatuInfo(EConvType convType, long uTargetId, long clientMsgId) {
        ArrayList<Attachment> attachmentArrayList = msgService.GetMsgAttachments(convType,
                uTargetId, clientMsgId);
        if (attachmentArrayList == null || attachmentArrayList.size() <= 0) {
            return null;
        }
        return new KKFileLocalStatuInfo(attachmentArrayList.get(attachmentArrayList.size() - 1));
    }


    /**
     * Stores a one-element attachment list built from fileInfo.
     */
    @Override
    public void saveFileLocalStatuInfo(int conversationType, long uTargetId, long clientMsgId, KKFileLocalStatuInfo fileInfo) {
        ArrayList<Attachment> attachmentArrayList = new ArrayList<>();
        attachmentArrayList.add(fileInfo.toAttachment());
        msgService.SaveMsgAttachments(EConvType.values()[conversationType], uTargetId, clientMsgId, attachmentArrayList);
    }

    /**
     * The result arrives in OnMsgAttachmentDownload as a mask 1 state change.
     */
    @Override
    public void downloadMsgAttachments(String transId, int conversationType, long uTargetId, long clientMsgId, String url,
                                       int size, int imgInfoGroup, long fileSize, boolean isDownLoad) {

        msgService.DownloadMsgAttachments(transId, EConvType.values()[conversationType], uTargetId, clientMsgId, url, size, imgInfoGroup, fileSize, isDownLoad);
    }

    @Override
    public void downloadAttachments(String transId, int convType, long uTargetId, long clientMsgId, int type, String url, String localPath, int imgInfoGroup, long fileSize, boolean isDown) {
        msgService.DownloadAttachments(transId, EConvType.values()[convType], uTargetId, clientMsgId, EMsgContentType.values()[type], url, localPath, imgInfoGroup, fileSize, isDown);
    }


    public Observable<KKMessageHolder> observerNewMsg() {
        return newMsgObserver;
    }

    public Observable<KKConversationHolder> obseverConv() {
        return convObsever;
    }


    /**
     * Every message holder goes to the UI bus on the chat_msg channel, whatever its mask.
     */
    public void postMsg(Object object) {
        MPBus.get().post("chat_msg", object);

    }

    public void notifyConvChanger(KKConversationHolder holder) {
        notifyConvChanger(holder, true);
    }

    /**
     * The cache relay gets holder.clone(), and the UI bus gets the original holder only when
     * isNeedUIHolder is true. The one-argument overload always includes the bus.
     */
    public void notifyConvChanger(KKConversationHolder holder, boolean isNeedUIHolder) {
        convObsever.accept(holder.clone());
        if (isNeedUIHolder) {
            postConv(holder);
        }

    }

    public void postConv(Object object) {
        MPBus.get().post("conversation_event", object);
    }

    /**
     * Turns the core's conversation callbacks into conversation holders. It uses mask 0 for a full
     * list, 2 for a single update, 3 for the sync outcome and 4 for chat info updates;
     * ConvHolderConsumer does not act on mask 4.
     */
    class ConvCallback extends IConvCallBack {

        /**
         * On success a mask 0 holder replaces the cache and goes to the UI. In every case a
         * second, mask 3 holder follows with error code 0 or -1, and the consumer sets the cache's
         * synced flag from it.
         */
        @Override
        public void OnSyncConversations(ArrayList<ConvDto> conversations, int retError, boolean bok) {
            Logger.e(TAG, "OnSyncConversations = " + conversations.size() + " success=" + bok + " conversations = " + conversations.toString());
            if (bok) {
                KKConversationHolder kkConversationHolder = KKConversationHolder.obtain();
                kkConversationHolder.setMask(0);
                kkConversationHolder.addConversations(MsgUtils.getKKConversations(conversations));
                Logger.e(TAG, "OnSyncConversations notifyConvChanger " + Arrays.toString(kkConversationHolder.getConversationList().toArray()));
                notifyConvChanger(kkConversationHolder);
            }

            KKConversationHolder kkConversationHolder = KKConversationHolder.obtain();
            kkConversationHolder.setMask(3);
            kkConversationHolder.setErrCode(bok ? 0 : -1);
            notifyConvChanger(kkConversationHolder);
        }

        @Override
        public void OnDeleteConversation(long targetId, EConvType eConvType, boolean b, boolean bok) {
            Logger.d(TAG, "OnDeleteConversation targetId=" + targetId + " EconvType=" + eConvType + " result=" + bok);
        }

        /**
         * Skips updates for target id 0 and DTOs that MsgUtils.checkConvDto rejects. Otherwise it
         * posts a mask 2 holder, which the consumer merges into the cache with its flag set to
         * true.
         */
        @Override
        public void OnUpdateConversation(ConvDto convDto, int mask) {
            Logger.d(TAG, " mask=" + mask + " " + convDto.toString());
            if (convDto.getTargetUid() == 0) {
                return;
            }

            if (MsgUtils.checkConvDto(convDto) == false) {
                return;
            }

            KKConversation kkConversation = KKConversation.obtain();
            kkConversation.initFromConvDto(convDto);
            kkConversation.setUpdateMask(mask);


            KKConversationHolder kkConversationHolder = KKConversationHolder.obtain();
            kkConversationHolder.setMask(2);
            kkConversationHolder.addConversation(kkConversation);

            notifyConvChanger(kkConversationHolder);
        }

        /**
         * An opened conversation database triggers a full reload, which replaces the cache without
         * a UI post.
         */
        @Override
        public void OnConversationDBOpen() {

            try {
                getAllConversation();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        /**
         * Posts two results for one update: a mask 4 conversation holder and a type 2 chat_info
         * holder. Both carry the transaction id and error code.
         */
        @Override
        public void OnUpdateChatInfo(String transId, boolean bok, ChatInfo chatInfo, int mask, int eErrRet, String openMask) {
            KKConversation kkConversation = KKConversation.obtain();
            KKChatInfo kkChatInfo = new KKChatInfo(chatInfo, mask);

            kkConversation.initFromChatInfo(kkChatInfo);

            KKConversationHolder kkConversationHolder = KKConversationHolder.obtain();
            kkConversationHolder.setTransId(transId);
            kkConversationHolder.setMask(4);
            kkConversationHolder.setErrCode(eErrRet);
            kkConversationHolder.addConversation(kkConversation);
            notifyConvChanger(kkConversationHolder);

            KKChatInfoHolder kkChatInfoHolder = KKChatInfoHolder.obtain();
            kkChatInfoHolder.setType(2);
            KKChatInfo retKKCharInfo = new KKChatInfo();
            retKKCharInfo.initFromChatInfo(chatInfo, mask);
            kkChatInfoHolder.setChatInfo(retKKCharInfo);
            kkChatInfoHolder.setErrCode(eErrRet);
            kkChatInfoHolder.setsTransId(transId);
            MPBus.get().post("chat_info", kkChatInfoHolder);
        }

        /**
         * Answers a database miss from getChatInfo with a type 1 holder, the same type that method
         * posts on a hit.
         */
        @Override
        public void OnGetChatInfo(String transId, boolean bok, ChatInfo chatInfo, int ErrRet, String desc) {


            KKChatInfoHolder kkChatInfoHolder = KKChatInfoHolder.obtain();
            kkChatInfoHolder.setType(1);
            KKChatInfo kkChatInfo = new KKChatInfo();
            kkChatInfo.initFromChatInfo(chatInfo);
            kkChatInfoHolder.setChatInfo(kkChatInfo);
            kkChatInfoHolder.setErrCode(ErrRet);
            kkChatInfoHolder.setsTransId(transId);
            MPBus.get().post("chat_info", kkChatInfoHolder);
        }


        @Override
        public void OnStartSync() {

        }

        @Override
        public void OnFinishSync() {

        }
    }

    /**
     * Turns the core's message callbacks into chat_msg holders, read-status holders, new-message
     * relay items or function infos.
     */
    class MsgCallback extends IMsgCallBack {

        @Override
        public void OnSendMsg(EConvType convType, long targetId, long clientId, long msgSeq, long srvMsgId, int timestamp, int totalUserNum, int errRet) {

            // A send result for system conversation target 1 goes to functionCallBackRelay as a
            // callback holder, with the client id as transaction id so rxSendTransMsg can match
            // it. All other send results become message state changes.
            if (convType == EConvType.ECONV_TYPE_SYSTEM && targetId == 1) {
                FunctionInfo functionInfo = new FunctionInfo();
                functionInfo.setTransId(clientId);
                functionInfo.setErrCode(errRet);

                FunctionInfoHolder functionInfoHolder = new FunctionInfoHolder();
                functionInfoHolder.setCallBack();
                functionInfoHolder.setFunctionInfo(functionInfo);
                functionCallBackRelay.accept(functionInfoHolder);
            } else {
                // The read user count starts at 1. Sending status becomes 2 on success and 3 on
                // any error.
                IMMessage.Builder builder = IMMessage.builder();
                builder.chatTargetId(targetId).convType(convType).clientMsgId(clientId)
                        .srvMsgId(srvMsgId).totalUserNum(totalUserNum)
                        .readUserNum(1);

                KKFileLocalStatuInfo kkFileLocalStatuInfo = getFileLocalStatuInfo(convType, targetId, clientId);
                if (kkFileLocalStatuInfo != null)
                    builder.attachFileStatus(kkFileLocalStatuInfo);
                // A timestamp of 0 or less leaves the builder's send time untouched.
                if (timestamp > 0) {
                    builder.sendTime(timestamp);
                }
                if (errRet == 0) {
                    builder.sendingStatus((short) 2);
                } else {
                    builder.sendingStatus((short) 3);
                }
                KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();
                kkMessageHolder.addMessage(builder.build());
                kkMessageHolder.setTargetId(targetId);
                kkMessageHolder.setConvType(convType);
                messageStateChange(kkMessageHolder);

                // Runs for success and failure alike; reportMsg does nothing when no sensitive
                // report was stored.
                String sensitiveJsonStr = msgService.GetMsgExtData(convType, targetId, srvMsgId, "sensitive");
                reportMsg(sensitiveJsonStr, srvMsgId);
            }

        }

        /**
         * Posts a mask 1 holder even on error; in that case it carries no message, only the error
         * code. Online modifications are also filled with chat info and pushed to newMsgObserver,
         * and that holder still has mask 1 because messageStateChange set it first.
         */
        @Override
        public void OnModifyMsg(String transId, EConvType convType, long targetId, long srvMsgId, int errRet, KookMsgDbDto kookMsgDbDto, boolean isOnline) {

            KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();

            kkMessageHolder.setTargetId(targetId);
            kkMessageHolder.setErrCode(errRet);
            kkMessageHolder.setTransId(transId);
            kkMessageHolder.setConvType(convType);
            kkMessageHolder.setbOnline(isOnline);
            kkMessageHolder.setMask(1);


            if (errRet == 0) {
                IMMessage imMessage = IMMessage.builder().json(kookMsgDbDto.getMsg())
                        .bizAtts(kookMsgDbDto).chatTargetId(targetId)
                        .convType(convType).srvMsgId(kookMsgDbDto.getSrvMsgId())
                        .srvMsgStatus(kookMsgDbDto.getSrvMsgStatus()).build();
                long cuId = KKService.getInstance().getService(RemoteAuthService.class).getUid();
                imMessage.getMsg().setSelfUid(cuId);
                kkMessageHolder.addMessage(imMessage);
            }

            messageStateChange(kkMessageHolder);


            if (isOnline) {
                KKChatInfo chatInfo = queryChatInfoFromDB(targetId);
                if (chatInfo != null) {
                    MsgUtils.fillChatInfo(kkMessageHolder.getMessageList(), chatInfo);
                }
                newMsgObserver.accept(kkMessageHolder);
            }

        }

        @Override
        public void OnRecallMsg(String transId, EConvType convType, long targetId, long srvMsgId, int errRet) {
            KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();

            kkMessageHolder.setTargetId(targetId);
            kkMessageHolder.setErrCode(errRet);
            kkMessageHolder.setTransId(transId);
            kkMessageHolder.setConvType(convType);
            kkMessageHolder.setMask(1);


            // A successful recall posts a message with server status 3 and state mask 8, addressed
            // only by server id.
            if (errRet == 0) {
                IMMessage imMessage = IMMessage.obtain();
                imMessage.setUpdateStateMask(8);
                imMessage.getMsg().setmSrvMsgStatus(3);
                imMessage.getMsg().setmSrvMsgId(srvMsgId);
                kkMessageHolder.addMessage(imMessage);

            }
            messageStateChange(kkMessageHolder);
        }

        /**
         * bOk becomes the holder's error code and the end flag is set to !bIsOver. App id and biz
         * fields are -1 for plain loads.
         */
        @Override
        public void OnLoadMsgs(String sTransId, EConvType eConvType, long targetId, long lSrvmsgid, int uClientOrder, EMsgLoadDirection eDirect, boolean isFore, int uFetchLimit, ArrayList<KookMsgDbDto> kookMsgDbDto, boolean bIsOver, int bOk) {
            onLoadMsgCall(sTransId, eConvType, targetId, kookMsgDbDto, !bIsOver, -1, -1, -1, bOk);
        }


        @Override
        public void OnLoadMsgsWithAtt(String sTransId, EConvType eConvType, long lTargetId, long lAppId, long lSrvMsgId, int eMsgBizType, int eMsgBizStatus, EMsgLoadDirection eDirect, boolean isFore, int uFetchLimit, ArrayList<KookMsgDbDto> kookMsgDbDto, boolean bIsOver, int bOk) {
            // Passes the attribute fields through so the posted holder carries them.
            onLoadMsgCall(sTransId, eConvType, lTargetId, kookMsgDbDto, !bIsOver, lAppId, eMsgBizType, eMsgBizStatus, bOk);
        }


        /**
         * 连续消息处理
         */
        @Override
        public void OnSyncMsgs(String sTransId, EConvType eConvType, long lTargetId, short eSyncType, ArrayList<KookMsgDbDto> msgs, int retError) {

            Log.d(TAG, "OnSyncMsgs() called with: sTransId = [" + sTransId + "], eConvType = [" + eConvType + "], lTargetId = [" + lTargetId + "], eSyncType = [" + eSyncType + "], msgs = [" + msgs + "], ErrRet = [" + retError + "]");

            // Sync type 1 is treated as the final batch of new messages. Any other type posts a
            // mask 2 holder, even an empty one, and stops. An empty final batch is dropped;
            // otherwise it is filled with chat info, sent to newMsgObserver and posted with mask
            // 0.
            boolean isOver = false;

            if (eSyncType == 1) {
                isOver = true;
            }
            List<IMMessage> imMessages = null;

            if (msgs != null && msgs.size() != 0) {
                imMessages = MsgUtils.getIMMessages(msgs, eConvType);
                addMsgExtData(imMessages);
                // Sorted by IMMessage's natural order after enrichment, so every holder built here
                // carries its messages in that order.
                Collections.sort(imMessages);
            }

            KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();

            kkMessageHolder.addMessages(imMessages);
            kkMessageHolder.setTransId(sTransId);
            kkMessageHolder.setConvType(eConvType);
            kkMessageHolder.setTargetId(lTargetId);

            if (isOver == false) {
                kkMessageHolder.setMask(2);
                postMsg(kkMessageHolder);
                return;

            }


            if (imMessages == null || imMessages.isEmpty()) {

                return;
            }

            KKChatInfo chatInfo = queryChatInfoFromDB(lTargetId);
            if (chatInfo != null) {
                MsgUtils.fillChatInfo(imMessages, chatInfo);
            }

            kkMessageHolder.setMask(0);

            newMsgObserver.accept(kkMessageHolder);

            postMsg(kkMessageHolder);

        }


        /**
         * Failures and null lists are ignored. Each confirmed message is posted as a read-flag
         * change with state mask 32, addressed by server id.
         */
        @Override
        public void OnSetMsgStatus(String transId, EConvType eConvtype, long targetId, ArrayList<MsgReadInfo> lsReadStatus, int errRet) {

            if (lsReadStatus == null || errRet != 0) {
                return;
            }

            KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();
            for (MsgReadInfo msgReadInfo : lsReadStatus) {

                IMMessage imMessage = IMMessage.obtain();
                IMMessageFactory.initMessage(imMessage, eConvtype, targetId);
                imMessage.getMsg().setmSrvMsgId(msgReadInfo.getUlSrvMsgId());
                imMessage.getMsg().setmReadFlag(true);
                imMessage.setUpdateStateMask(32);

                kkMessageHolder.addMessage(imMessage);
            }
            kkMessageHolder.setConvType(eConvtype);
            kkMessageHolder.setTransId(transId);
            kkMessageHolder.setTargetId(targetId);

            messageStateChange(kkMessageHolder);


        }


        /**
         * 读取消息状态的回调
         */
        @Override
        public void OnGetMsgStatus(String transId, EConvType eConvType, long lTargetId, EGetStatusType eGetType, ArrayList<MsgReadStatus> lsMsgReadStatus, ArrayList<MsgReadNum> lsMsgReadNum, int errRet) {

            // GET_READ_USER_NUM answers become read-count changes with state mask 4, and are
            // dropped on error or empty input. GET_READ_USER_LIST answers become a KKMsgReadHolder
            // posted on chat_msg_readstatu even on error, carrying the error code.
            if (eGetType == EGetStatusType.GET_READ_USER_NUM) {
                if (errRet != 0 || lsMsgReadNum == null || lsMsgReadNum.isEmpty()) {
                    return;
                }

                KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();

                for (MsgReadNum msgReadNum : lsMsgReadNum) {

                    IMMessage imMessage = IMMessage.obtain();
                    IMMessageFactory.initMessage(imMessage, eConvType, lTargetId);
                    imMessage.getMsg().setmSrvMsgId(msgReadNum.getUlSrvMsgId());
                    imMessage.getMsg().setmReadUserNum(msgReadNum.getUReadUserNum());
                    imMessage.setUpdateStateMask(4);

                    kkMessageHolder.addMessage(imMessage);
                }

                kkMessageHolder.setConvType(eConvType);
                kkMessageHolder.setTransId(transId);
                kkMessageHolder.setTargetId(lTargetId);

                messageStateChange(kkMessageHolder);

            } else if (eGetType == EGetStatusType.GET_READ_USER_LIST) {

                KKMsgReadHolder kkMsgReadHolder = new KKMsgReadHolder();
                kkMsgReadHolder.setErrCode(errRet);
                kkMsgReadHolder.setTargetId(lTargetId);
                kkMsgReadHolder.setTransId(transId);
                kkMsgReadHolder.setType(eConvType);

                if (errRet == 0 && lsMsgReadStatus != null && lsMsgReadStatus.size() > 0) {
                    // Only the first status entry is used. User ids of 0 or less are skipped;
                    // readers are recorded with the flag true and all members with false.
                    MsgReadStatus msgReadStatus = lsMsgReadStatus.get(0);

                    List<Long> readUid = msgReadStatus.getLsReadUsersId();
                    for (Long uid : readUid) {
                        if (uid <= 0) {
                            continue;
                        }
                        kkMsgReadHolder.addMsgReadInfo(new KKMsgReadInfo(uid, msgReadStatus.getUlSrvMsgId(), 0, true));
                    }

                    List<Long> allUid = msgReadStatus.getLsAllUsersId();
                    for (Long uid : allUid) {
                        if (uid <= 0) {
                            continue;
                        }
                        kkMsgReadHolder.addAllUsersId(new KKMsgReadInfo(uid, msgReadStatus.getUlSrvMsgId(), 0, false));
                    }
                }

                MPBus.get().post("chat_msg_readstatu", kkMsgReadHolder);
            }
        }

        /**
         * Pushed read-count changes use state mask 1<<20, which is 1048576, instead of the 4 used
         * for requested counts.
         */
        @Override
        public void OnMsgStatusChange(EConvType eConvType, long lTargetId, ArrayList<MsgReadNum> lsMsgReadNum) {

            if (lsMsgReadNum == null || lsMsgReadNum.isEmpty() || lsMsgReadNum == null || lsMsgReadNum.isEmpty()) {
                return;
            }

            KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();

            for (MsgReadNum msgReadNum : lsMsgReadNum) {

                IMMessage imMessage = IMMessage.obtain();
                IMMessageFactory.initMessage(imMessage, eConvType, lTargetId);
                imMessage.getMsg().setmSrvMsgId(msgReadNum.getUlSrvMsgId());
                imMessage.getMsg().setmReadUserNum(msgReadNum.getUReadUserNum());
                //1<<20 标示变更消息的已读人数
                imMessage.setUpdateStateMask((1 << 20));

                kkMessageHolder.addMessage(imMessage);
            }

            kkMessageHolder.setConvType(eConvType);
            kkMessageHolder.setTargetId(lTargetId);

            messageStateChange(kkMessageHolder);
        }

        /**
         * Posts the forwarded copy as a new message with mask 0, then a state change built like
         * OnSendMsg's, where bOk 0 gives sending status 2 and anything else gives 3. The send time
         * is taken from the DTO without the positive check OnSendMsg applies.
         */
        @Override
        public void OnForwordMsg(String transId, EConvType eFromConvType, long lFromTargetId, long ulFromSrvMsgID, int uFromCLientOrder, EConvType eToConvType, KookMsgDbDto kookMsgDbDto, int bOk) {

            KKMessageHolder holder = KKMessageHolder.obtain();
            ArrayList<KookMsgDbDto> kookMsgDbDtos = new ArrayList<KookMsgDbDto>();
            kookMsgDbDtos.add(kookMsgDbDto);

            holder.addMessages(MsgUtils.getIMMessages(kookMsgDbDtos, eToConvType));
            holder.setTransId(transId);
            holder.setConvType(eToConvType);

            if (holder.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
                holder.setTargetId(kookMsgDbDto.getTargetId());
            } else {
                holder.setTargetId(kookMsgDbDto.getTargetId());
            }


            holder.setMask(0);
            postMsg(holder);

            IMMessage.Builder builder = IMMessage.builder();
            builder.chatTargetId(kookMsgDbDto.getTargetId()).convType(eToConvType)
                    .clientMsgId(kookMsgDbDto.getClientMsgId())
                    .srvMsgId(kookMsgDbDto.getSrvMsgId()).totalUserNum(kookMsgDbDto.getTotalUserNum())
                    .readUserNum(1);
            KKFileLocalStatuInfo kkFileLocalStatuInfo = getFileLocalStatuInfo(eToConvType, kookMsgDbDto.getTargetId(), kookMsgDbDto.getClientMsgId());
            if (kkFileLocalStatuInfo != null)
                builder.attachFileStatus(kkFileLocalStatuInfo);
            builder.sendTime(kookMsgDbDto.getSendTime());
            if (bOk == 0) {
                builder.sendingStatus((short) 2);
            } else {
                builder.sendingStatus((short) 3);
            }
            KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();
            kkMessageHolder.addMessage(builder.build());
            kkMessageHolder.setTargetId(kookMsgDbDto.getTargetId());
            kkMessageHolder.setConvType(eToConvType);
            messageStateChange(kkMessageHolder);
        }


        @Override
        public void OnMsgAttachmentDownload(String transId, EConvType eConvType, long targetId, long msgClientId, String saveKey, int attachType,
                                            int imggroup, String localPath, int retError) {


            KKMessageHolder messageHolder = KKMessageHolder.obtain();
            messageHolder.setTargetId(targetId);
            messageHolder.setErrCode(retError);
            messageHolder.setTransId(transId);
            messageHolder.setConvType(eConvType);
            messageHolder.setMask(1);

            // Attachment status is 2 on success, 5 for error 10001013 and 3 for any other error;
            // for example, retError 7 gives 3. The update is addressed by client id only.
            int status = retError == 0 ? 2 : retError == 10001013 ? 5 : 3;


            KKFileLocalStatuInfo kkFileLocalStatuInfo = new KKFileLocalStatuInfo();
            kkFileLocalStatuInfo.setmNStatus((byte) status);
            kkFileLocalStatuInfo.setmSLocalPath(localPath);
            kkFileLocalStatuInfo.setmSFileId(saveKey);
            kkFileLocalStatuInfo.setType(attachType);
            messageHolder.addMessage(IMMessage.builder().clientMsgId(msgClientId).attachFileStatus(kkFileLocalStatuInfo).build());


            messageStateChange(messageHolder);
        }


        /**
         * 透传接受数据
         */
        @Override
        public void OnTransparentMsg(int type, String content, boolean isOnline) {
            // Each transparent message becomes a single new-function holder carrying its own
            // online flag.
            notifyNewFunction(new FunctionInfo(type, content, isOnline));
        }

        /**
         * 透传数据
         */
        @Override
        public void OnTransparentNotice(int eType, String sContent) {
            FunctionInfo functionInfo = new FunctionInfo();
            functionInfo.setOnLine(true);
            // Forwarded only when fromJson reports success, with the online flag set to true.
            if (functionInfo.fromJson(sContent)) {
                notifyNewFunction(functionInfo);
            }
        }


        /**
         * 消息体变更
         */
        @Override
        public void OnMsgsModified(ArrayList<KookMsgDbDto> kookMsgDbDtos, boolean bOnline) {

            // Builds one mask 1 holder for the whole batch and flags it as a multi-message change.
            // Only online batches are filled with chat info and sent to newMsgObserver.
            KKMessageHolder messageHolder = KKMessageHolder.obtain();
            messageHolder.setbOnline(bOnline);
            messageHolder.setMask(1);
            messageHolder.setMultiMsgChange(true);

            // Caches chat info per target within this batch, misses included as null, so three
            // messages from one target cost one database query.
            HashMap<Long, KKChatInfo> map = new HashMap<>();
            Logger.debugFormat("OnMsgsModified msg Size:%s, onLine:%s", kookMsgDbDtos.size(), bOnline);
            for (KookMsgDbDto dbdto : kookMsgDbDtos) {
                long targetUid = dbdto.getTargetId();
                IMMessage imMessage = IMMessage.builder().json(dbdto.getMsg())
                        .chatTargetId(targetUid).convType(EConvType.values()[dbdto.getConvType()])
                        .srvMsgId(dbdto.getSrvMsgId()).srvMsgStatus(dbdto.getSrvMsgStatus()).build();
                long cuId = KKService.getInstance().getService(RemoteAuthService.class).getUid();
                imMessage.getMsg().setSelfUid(cuId);
                messageHolder.addMessage(imMessage);

                if (bOnline) {
                    KKChatInfo chatInfo;

                    if (map.containsKey(targetUid)) {
                        chatInfo = map.get(targetUid);
                    } else {
                        chatInfo = queryChatInfoFromDB(targetUid);
                        map.put(targetUid, chatInfo);
                    }
                    if (chatInfo != null) {
                        MsgUtils.fillChatInfo(imMessage, chatInfo);
                    }
                }
            }
            messageStateChange(messageHolder);
            if (bOnline) {
                newMsgObserver.accept(messageHolder);
            }

        }

        @Override
        public void OnTransparentMsgs(ArrayList<TransparentMsg> transparentMsgs, boolean bOnline) {

            Logger.debugFormat("OnTransparentMsgs msg Size:%s, isOnline:%s", transparentMsgs.size(), bOnline);
            List<FunctionInfo> infoList = new ArrayList<>();
            for (TransparentMsg transparentMsg : transparentMsgs) {
                FunctionInfo functionInfo = new FunctionInfo();
                // Unlike OnTransparentNotice, the fromJson result is ignored, so every entry is
                // added to the batch.
                functionInfo.fromJson(transparentMsg.getSVal());
                functionInfo.setOnLine(bOnline);

                infoList.add(functionInfo);

            }
            notifyNewFunctionList(infoList, bOnline);

        }

        @Override
        public void OnGetRecentMsg(String transId, EConvType eConvType, long lTargetId, ArrayList<KookMsgDbDto> kookMsgDbDtos, int retError) {


        }


    }

    /**
     * Raw Consumer attached to convObsever. Each item is cast to KKConversationHolder, so any
     * other type emitted there throws ClassCastException in this subscriber.
     */
    public class ConvHolderConsumer implements Consumer {
        @Override
        public void accept(Object o) throws Exception {

            handleConvHolder((KKConversationHolder) o);

        }

        /**
         * Masks 1 and 2 merge into the cache, passing true only for mask 2. Mask 0 clears, refills
         * and preloads. Mask 3 records sync success. Any other mask, such as the 4 from chat info
         * updates, leaves the cache alone.
         */
        public void handleConvHolder(KKConversationHolder convHolder) {
            if (convHolder.getMask() == 1 || convHolder.getMask() == 2) {
                cacheMgr.updateAll(convHolder.getConversationList(), convHolder.getMask() == 2);
            } else if (convHolder.getMask() == 0) {
                cacheMgr.clear();
                cacheMgr.putAll(convHolder.getConversationList());
                // Preloading follows the refill, so each conversation in a full list has its
                // unread messages requested.
                preLoadAllMsg(convHolder.getConversationList());
            } else if (convHolder.getMask() == 3) {
                cacheMgr.setSynced(convHolder.isSucess());
            }

        }
    }

}
