/*
 * Client-side message and conversation service that sends each request to a remote MsgRemote
 * binder obtained through service() and turns the remote process's bus events into local streams
 * and a conversation cache. bindMPEvent routes those events: message holders marked 2 answer
 * pending loads through resultConnection, while other message and conversation holders pass on the
 * main thread through MessageHolderAction or ConversationHolderAction into msgCome,
 * conversationCome and cacheMgr. Request/response calls tag the request with a fresh UUID and
 * match replies by it, either by polling a ResponseWaiter or by filtering a relay. onLoadData and
 * onLoginOver fill the cache, and onLogout empties it.
 */
package com.zallavo.sdk.wrapper.msg;

import android.annotation.SuppressLint;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.config.ServerClock;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.GuidMatcher;
import com.zallavo.sdk.KKSdk;
import com.zallavo.sdk.MsgResponse;
import com.zallavo.sdk.ResponseWaiter;
import com.zallavo.sdk.ResultConnection;
import com.zallavo.sdk.api.EConvRemindType;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.api.EMsgContentType;
import com.zallavo.sdk.interprocess.bradge.MPBus;
import com.zallavo.sdk.wrapper.BaseService;
import com.zallavo.sdk.wrapper.FlagHolder;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.function.event.AudioRemarkBuilder;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.msg.model.ForwardInfo;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKChatInfo;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;
import com.zallavo.sdk.wrapper.msg.model.KKMsgAudioExtData;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;
import com.zallavo.sdk.wrapper.msg.model.MessageChecks;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.sdk.wrapper.msg.model.element.TipsUser;
import com.zallavo.sdk.wrapper.ring.RingService;
import com.zallavo.sdk.wrapper.ring.model.RingInfo;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.util.ArrayUtils;
import com.zallavo.util.ErrorConsumer;
import com.zallavo.util.NoOpObserver;
import com.zallavo.util.RingTypes;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Lint's CheckResult warning is suppressed for the whole class; many subscribe calls here drop the
 * returned Disposable.
 */
@SuppressLint("CheckResult")
public class MsgServiceImpl extends BaseService implements MsgService {

    public static final String TAG = "MsgServiceImpl";

    /**
     * MessageHolderAction publishes every message holder that reaches the UI side here, and
     * recallMsg listens here for the holder that carries its transId.
     */
    PublishRelay<KKMessageHolder> msgCome = PublishRelay.create();

    /**
     * Carries only the results of loadChatMsgsWithAttr; each caller filters by its own transId, so
     * concurrent loads share the relay without seeing each other's lists.
     */
    PublishRelay<KKMessageHolder> msgLoadCallBackRelay = PublishRelay.create();

    /**
     * Republishes each conversation holder after ConversationHolderAction has applied it to
     * cacheMgr, so subscribers see a cache that is already updated.
     */
    PublishRelay<KKConversationHolder> conversationCome = PublishRelay.create();

    /**
     * Fed straight from the chat_msg_readstatu bus event; getGroupSingleMsgUserListReadStatus
     * picks its answer out by transId.
     */
    PublishRelay<KKMsgReadHolder> msgReadStatuRelay = PublishRelay.create();
    /**
     * Fed from the chat_info bus event after the filter in bindMPEvent has refreshed any matching
     * cached conversation; getChatInfo matches replies by transId.
     */
    PublishRelay<KKChatInfoHolder> chatInfoRelay = PublishRelay.create();
    /**
     * Hands each holder marked 2 to the ResponseWaiter registered under the same transaction id,
     * which lets loadChatMsgsWithAttr and loadMsgLocation block for their replies.
     */
    ResultConnection resultConnection = new ResultConnection();

    MessageHolderAction kkMessageHolderActionCall = new MessageHolderAction();
    ConversationHolderAction kkConversationHolderActionCall = new ConversationHolderAction();

    /**
     * Local copy of the conversation list; ConversationHolderAction replaces or merges its
     * contents, initLoadAllConversation and onLogout empty it, and some methods change cached
     * conversation objects in place.
     */
    ConversationCache cacheMgr = new ConversationCache();




    /**
     * Wires the four bus events to this service's relays and handlers; each subscription logs its
     * errors through ErrorConsumer under TAG.
     */
    @Override
    protected void bindMPEvent() {
        MPBus.get()
                .toObservable("chat_msg", KKMessageHolder.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        KKMessageHolder holder = (KKMessageHolder) o;
                        // Mask 2 marks a reply to a pending request: the holder is wrapped in a
                        // MsgResponse with its transId and end flag and goes to resultConnection,
                        // not to msgCome.
                        if (holder.getMask() == 2) {//这是直接返回给发送方法的
                            MsgResponse msgResponse = new MsgResponse(holder.getTransId(), 0, holder.isEndFlag(), holder);
                            resultConnection.dispatch(msgResponse);
                        } else {//需要回调给模块的
                            // Every other holder reaches MessageHolderAction on the main thread;
                            // subscribeOn makes the just() emission itself run there.
                            Observable.just(holder)
                                    .subscribeOn(AndroidSchedulers.mainThread())
                                    .subscribe(kkMessageHolderActionCall);
                        }
                    }
                }, new ErrorConsumer(TAG));

        MPBus.get()
                .toObservable("conversation_event", KKConversationHolder.class)
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        KKConversationHolder holder = (KKConversationHolder) o;
                        // Conversation events go through ConversationHolderAction on the main
                        // thread, so the cache change and the conversationCome emission happen
                        // there.
                        Observable.just(holder)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(kkConversationHolderActionCall);
                    }
                }, new ErrorConsumer(TAG));

        // Read-status replies need no processing and are pushed directly into msgReadStatuRelay.
        MPBus.get()
                .toObservable("chat_msg_readstatu", KKMsgReadHolder.class)
                .subscribe(msgReadStatuRelay, new ErrorConsumer(TAG));
        MPBus.get()
                .toObservable("chat_info", KKChatInfoHolder.class)
                .filter(new Predicate<KKChatInfoHolder>() {
                    @Override
                    public boolean test(KKChatInfoHolder kkChatInfoHolder) throws Exception {
                        if (kkChatInfoHolder.getType() == 2 && kkChatInfoHolder.isSuccess()
                                && kkChatInfoHolder.getChatInfo() != null) {
                            // The cached conversation is found by the chat id alone; if none is
                            // cached, the reply is only forwarded.
                            KKConversation conversation = cacheMgr.findByTargetUid(kkChatInfoHolder.getChatInfo().getmChatId());
                            if (conversation != null) {
                                conversation.initFromChatInfo(kkChatInfoHolder.getChatInfo());
                                notifyUpdateConv(conversation);
                            }
                        }
                        return true;
                    }
                })
                .subscribe(chatInfoRelay, new ErrorConsumer(TAG));
    }


    /**
     * 处理会话消息
     */
    private void notifyUpdateConv(KKConversation kkConversation) {
        // Wraps one conversation in a mask 1 holder, which ConversationHolderAction merges into
        // cacheMgr with fromSync false and then republishes; nothing is sent to the remote side.
        KKConversationHolder conversationHolder = KKConversationHolder.obtain();
        conversationHolder.addConversation(kkConversation);
        conversationHolder.setMask(1);
        Observable.just(conversationHolder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(kkConversationHolderActionCall);
    }

    /**
     * 立即更新到消息回调
     */
    private void notifyUpdateMessage(IMMessage message) {
        // Builds a mask 1 holder for a single message, addressed with the message's target and
        // conversation type; MessageHolderAction calls recycleMessages on mask 1 holders after
        // msgCome has seen them.
        KKMessageHolder kkMessageHolder = KKMessageHolder.obtain();
        kkMessageHolder.addMessage(message);
        kkMessageHolder.setMask(1);
        kkMessageHolder.setTargetId(message.getChatTargetId());
        kkMessageHolder.setConvType(message.getConvType());
        notifyUpdateMessage(kkMessageHolder);
    }

    /**
     * Delivery moves to the main thread, and the holder's mask decides what MessageHolderAction
     * does after msgCome.
     */
    private void notifyUpdateMessage(KKMessageHolder kkMessageHolder) {
        Observable.just(kkMessageHolder)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(kkMessageHolderActionCall);
    }


    @Override
    public Observable<List<IMMessage>> getChatMessage(long uChatId, int collectCount, EConvType convType) {
        // Passes -1 as anchor message id and client order with before set to true; msgId -1 makes
        // loadChatMsgsWithAttr always wait for a second reply.
        return loadChatMsgs(convType, uChatId, -1, -1, true, false, collectCount);
    }

    @Override
    public Observable<List<IMMessage>> loadChatMsgs(EConvType convType, long targetId, long openTopSrvMsgId, int openTopClientOrder,
                                                    boolean bFromNew, boolean bIncludeCurrent, int iSyncCont) {

        // Forwards with subAppId -1 and a biz type and status of 0.
        return loadChatMsgsWithAttr(convType, targetId, -1, openTopSrvMsgId, 0, 0, openTopClientOrder,
                bFromNew, bIncludeCurrent, iSyncCont);
    }

    @Override
    public Observable<List<IMMessage>> loadChatMsgsWithAttr(EConvType convType, long targetId, long subAppId,
                                                            long msgId,  int msgBizType, int msgBizStatus, int clientOrder,
                                                            boolean before, boolean includeCurrent, int maxNum) {

        Logger.d(TAG, "loadChatMsg [" + convType + "], targetId = [" + targetId + "], subAppId = [" +
                subAppId + "], msgId = [" + msgId + "], msgBizType = [" + msgBizType + "], msgBizStatus = [" +
                msgBizStatus + "], uClientOrder = [" + clientOrder + "], before = [" + before +
                "], bIncludeCurrent = [" + includeCurrent + "], num = [" + maxNum + "]");
        // One transaction id ties together the remote request, the ResponseWaiter replies and the
        // holders pushed into msgLoadCallBackRelay.
        String transId = UUID.randomUUID().toString();

        // customObser runs the whole load synchronously inside map on the thread service() emits
        // on, and may wait through two pollTimeout calls of MSG_LOAD_TIME_OUT each; its Boolean
        // result is not used.
        Observable<Boolean> customObser = service().map(new Function<MsgRemote, Boolean>() {
            @Override
            public Boolean apply(MsgRemote msgRemote) throws Exception {
                // The waiter is registered before the remote call so that a reply arriving at once
                // can still be matched.
                ResponseWaiter gnWaiter = resultConnection.subscribe(new GuidMatcher(transId));
                // Half of maxNum, rounded down: maxNum 20 gives 10 and 7 gives 3; a first reply
                // smaller than this leads to a wait for a second reply.
                int iPoorNum = maxNum / 2;
                boolean runCall = false;
                // Anchor for the follow-up request, taken from element 0 of the latest non-empty
                // reply.
                long lastSrvMsgId = 0;
                int lastClientOrder = 0;
                int loadCount = 0;
                try {
                    // Enums are passed across the binder as their ordinal(), so reordering
                    // EConvType changes the numbers sent.
                    msgRemote.loadMessageWithAtt(transId, convType.ordinal(), targetId, subAppId, msgId, msgBizType,
                            msgBizStatus, clientOrder, before, includeCurrent, maxNum);
                    // First reply; null means the wait timed out and nothing from it is forwarded.
                    MsgResponse msgResponse = gnWaiter.pollTimeout(MSG_LOAD_TIME_OUT);
                    if (msgResponse != null) {
                        KKMessageHolder holder = (KKMessageHolder) msgResponse.getData();
                        boolean endFlag = msgResponse.isEndFlag();
                        loadCount = holder.getMessageList().size();
                        if (loadCount > 0) {
                            Logger.e(TAG, "loadChatMsgs msgCount=" + loadCount + " 返回本地数据");
                            msgLoadCallBackRelay.accept(holder);
                            runCall = true;
                            // Element 0 of the first reply becomes the follow-up anchor in the
                            // order the list arrived, whereas the second reply is sorted before
                            // its anchor is taken.
                            IMMessage firstMsg = holder.getMessageList().get(0);
                            lastSrvMsgId = firstMsg.getSrvMsgId();
                            lastClientOrder = firstMsg.getMsg().getmClientOrder();
                        }
                    }
                    //续终加载
                    boolean loadMore = (msgId == -1 || loadCount < iPoorNum);
                    if (loadMore) {
                        MsgResponse msg2 = gnWaiter.pollTimeout(MSG_LOAD_TIME_OUT);
                        if (msg2 != null) {
                            KKMessageHolder holder2 = (KKMessageHolder) msg2.getData();
                            // loadCount now counts the second reply, even when it is empty, and
                            // that count drives the follow-up check below.
                            loadCount = holder2.getMessageList().size();
                            if (loadCount > 0) {
                                // The list is sorted in IMMessage's natural order before element 0
                                // is taken as the anchor.
                                Collections.sort(holder2.getMessageList());
                                IMMessage last = holder2.getMessageList().get(0);
                                lastSrvMsgId = last.getSrvMsgId();
                                lastClientOrder = last.getMsg().getmClientOrder();
                            }
                            Logger.e(TAG, "loadChatMsgs msgCount=" + loadCount + " 第二次返回");
                            msgLoadCallBackRelay.accept(holder2);
                            runCall = true;
                        }
                    }
                    // If neither wait forwarded anything, a fresh holder tagged with transId,
                    // target and type is pushed, so the subscriber still receives a list for this
                    // load.
                    if (!runCall) {
                        KKMessageHolder holder = KKMessageHolder.obtain();
                        holder.setTransId(transId);
                        holder.setTargetId(targetId);
                        holder.setConvType(convType);
                        msgLoadCallBackRelay.accept(holder);
                    }


                    // When the last counted reply filled a whole page, another load is requested
                    // from the recorded anchor under the same transId. The waiter is cancelled
                    // right after, so this method does not wait for that request's replies.
                    if (loadCount >= maxNum) {
                        msgRemote.loadMessageWithAtt(transId, convType.ordinal(), targetId, subAppId, lastSrvMsgId, msgBizType,
                                msgBizStatus, lastClientOrder, before, includeCurrent, maxNum);
                    }
                    gnWaiter.cancel();

                } catch (Exception e) {
                    e.printStackTrace();
                    gnWaiter.cancel();
                }

                return true;
            }
        });




        // The load starts from doOnSubscribe, so nothing is requested until the returned
        // observable is subscribed, and each subscription starts another load under the same
        // transId. The stream never completes because a PublishRelay does not, so callers dispose
        // of it when they are done.
        Observable<List<IMMessage>> chatObser = msgLoadCallBackRelay.doOnSubscribe(new Consumer<Disposable>() {
            @Override
            public void accept(Disposable disposable) throws Exception {
                customObser.subscribe(new NoOpObserver());
            }
        }).filter(new Predicate<KKMessageHolder>() {
            @Override
            public boolean test(KKMessageHolder kkMessageHolder) throws Exception {
                // Only holders from this load pass, so one load can emit one or two lists.
                return TextUtils.equals(transId, kkMessageHolder.getTransId());
            }
        }).map(new Function<KKMessageHolder, List<IMMessage>>() {
            @Override
            public List<IMMessage> apply(KKMessageHolder kkMessageHolder) throws Exception {
                return kkMessageHolder.getMessageList();
            }
        });


        return chatObser;
    }

    @Override
    public Observable<List<IMMessage>> loadLocalChatMsgByMsgType(EConvType  convType, long targetId, int nBizMsgType,
                                                                 long       lSrvMsgId, int nBizMsgStatus, boolean bFromNew,
                                                                 int        nTotalLoadCont, int iLoadedNum) {
        // Pages through the local store synchronously inside map and emits the combined list on
        // the main thread.
        return service().map(new Function<MsgRemote, List<IMMessage>>() {
            @Override
            public List<IMMessage> apply(MsgRemote msgRemote) throws Exception {
                List<IMMessage> msg = new ArrayList<>();
                List<IMMessage> messages = null;
                try {
                    // Page size: each call asks for 100 messages at offset loadCount, which starts
                    // at iLoadedNum and grows by 100 per page.
                    int count = 100;
                    int loadCount = iLoadedNum;
                    // The loop runs while total <= nTotalLoadCont. nTotalLoadCont 250 gives pages
                    // at total 0, 100 and 200, which is three requests and up to 300 messages, and
                    // 0 still makes one request. An empty page stops the loop early.
                    for (int total = 0; total <= nTotalLoadCont; total += 100) {
                        messages = msgRemote.loadChatMsgByMsgType(convType.ordinal(), targetId, nBizMsgType, lSrvMsgId, nBizMsgStatus, bFromNew, count, loadCount);
                        if (messages != null && messages.isEmpty()) {
                            break;
                        }
                        msg.addAll(messages);
                        loadCount += count;
                    }
                } catch (RemoteException e) {
                    // A RemoteException ends the paging, and the pages gathered so far are
                    // returned.
                    e.printStackTrace();
                }
                return msg;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<IMMessage>> loadMsgLocation(EConvType eChatType, long uChatId, long msgSrvId,
                                                       int clientOrder, int nDownNum, int nUpNum) {
        // Collects messages around an anchor in two phases, nUpNum first and then nDownNum, each
        // under its own transaction id, and emits the up-phase messages followed by the down-phase
        // messages on the main thread.
        return service().map(new Function<MsgRemote, List<IMMessage>>() {
            @Override
            public List<IMMessage> apply(MsgRemote msgRemote) throws Exception {
                List<IMMessage> msg = new ArrayList<>();
                String transId = UUID.randomUUID().toString();
                ResponseWaiter qjWaiter = resultConnection.subscribe(new GuidMatcher(transId));
                try {
                    if (nUpNum > 0) {
                        // The up phase passes false, true to loadChatMessage and then always polls
                        // for two replies.
                        msgRemote.loadChatMessage(transId, eChatType.ordinal(), uChatId, msgSrvId, clientOrder, false, true, nUpNum);
                        MsgResponse fjmsg = qjWaiter.pollTimeout(MSG_LOAD_TIME_OUT);
                        if (fjmsg != null) {
                            KKMessageHolder fjHolder = (KKMessageHolder) fjmsg.getData();
                            msg.addAll(fjHolder.getMessageList());
                            int msgCount = fjHolder.getMessageList().size();
                        }
                        fjmsg = qjWaiter.pollTimeout(MSG_LOAD_TIME_OUT);
                        if (fjmsg != null) {
                            KKMessageHolder fjHolder = (KKMessageHolder) fjmsg.getData();
                            int msgCount = fjHolder.getMessageList().size();
                            // A second reply holding exactly nUpNum messages replaces the first
                            // reply's messages; otherwise both are kept. With nUpNum 20, a first
                            // reply of 5 and a second of 20 leave 20 messages, while a second of
                            // 12 leaves 17.
                            if (msgCount == nUpNum) {
                                msg.clear();
                            }
                            msg.addAll(fjHolder.getMessageList());
                        }
                        qjWaiter.cancel();
                    }
                    if (nDownNum > 0) {
                        List<IMMessage> XSmsg = new ArrayList<>();
                        // A new transaction id and waiter keep the down-phase replies apart from
                        // any late up-phase reply.
                        transId = UUID.randomUUID().toString();
                        qjWaiter = resultConnection.subscribe(new GuidMatcher(transId));
                        msgRemote.loadChatMessage(transId, eChatType.ordinal(), uChatId, msgSrvId, clientOrder, true, false, nDownNum);
                        MsgResponse fjmsg = qjWaiter.pollTimeout(MSG_LOAD_TIME_OUT);
                        boolean qujian = false;
                        if (fjmsg != null) {
                            KKMessageHolder fjHolder = (KKMessageHolder) fjmsg.getData();
                            XSmsg.addAll(fjHolder.getMessageList());
                            // Only a short first reply, with fewer than nDownNum messages, makes
                            // the down phase wait for a second one; a full first reply is used as
                            // it is.
                            if (fjHolder.getMessageList().size() < nDownNum) {
                                qujian = true;
                            }
                        }
                        if (qujian) {
                            fjmsg = qjWaiter.pollTimeout(MSG_LOAD_TIME_OUT);
                            if (fjmsg != null) {
                                KKMessageHolder fjHolder = (KKMessageHolder) fjmsg.getData();
                                // Same replace-or-append rule as in the up phase, with nDownNum as
                                // the full size.
                                if (fjHolder.getMessageList().size() == nDownNum) {
                                    XSmsg.clear();
                                }
                                XSmsg.addAll(fjHolder.getMessageList());
                            }
                        }
                        msg.addAll(XSmsg);
                    }
                    qjWaiter.cancel();
                } catch (Exception e) {
                    e.printStackTrace();
                    qjWaiter.cancel();
                }
                return msg;
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public Observable<List<KKConversation>> getAllConversation() {
        // Work moves to the io scheduler; once cacheMgr reports loaded, the cached list is
        // returned and no remote call is made.
        return service().observeOn(Schedulers.io()).map(new Function<MsgRemote, List<KKConversation>>() {
            @Override
            public List<KKConversation> apply(MsgRemote msgRemote) throws Exception {
                List<KKConversation> conversations = null;
                try {
                    if (cacheMgr.isLoaded()) {
                        conversations = cacheMgr.getAll();
                    } else {
                        conversations = msgRemote.getAllConversation();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return conversations;
            }
        });
    }


    @Override
    public void deleteAllConversation() {
        // Only the remote store is told; cacheMgr is not changed here.
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    msgRemote.deleteAllConversation();
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    @Override
    public void asyGetSynConveresation() {
        // ConversationHolderAction reacts to mask 3 events, which carry a sync result, by calling
        // this method again after a failed sync until the retry limit is passed.
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    msgRemote.syncConversations();
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Each call asks the interprocess layer for the MsgRemote binder and wraps it with the AIDL
     * Stub; every remote call in this class goes through this observable and runs on the thread it
     * emits on.
     */
    public Observable<MsgRemote> service() {
        return KKSdk.getInstance().getInterprocess()
                .getBinderRx(MsgRemote.class)
                .map(new Function<IBinder, MsgRemote>() {
                    @Override
                    public MsgRemote apply(IBinder binder) throws Exception {
                        return MsgRemote.Stub.asInterface(binder);
                    }
                });
    }

    @Override
    public Observable<KKMessageHolder> msgCome() {
        // Exposes the relay itself; a subscriber receives only holders published after it
        // subscribes.
        return msgCome;
    }

    @Override
    public Observable<KKConversationHolder> conversationCome() {
        return conversationCome;
    }

    @Override
    public boolean clearUnReadCount(EConvType eChatType, long uChatId) {
        // Sends a partial snapshot with an unread count of 0; the cache changes only after the
        // remote update returns, through rxUpdateConversation. The method always returns false.
        MessageChecks.checkConvTarget(eChatType, uChatId);
        KKConversation.KKConversationBuilder builder = new KKConversation.KKConversationBuilder();
        builder.withConvType(eChatType)
                .withTargetUid(uChatId)
                .withUnReadCount(0);
        updateConversation(builder.build());
        return false;
    }

    @Override
    public int getAllConversationUnReadCount() {
        // Reads cacheMgr alone; no remote call is made.
        return cacheMgr.getTotalUnreadCount();
    }

    @Override
    public void addDraft(EConvType eChatType, long uChatId, String sDraft) {
        MessageChecks.checkConvTarget(eChatType, uChatId);
        // convSnapshot is used only when no conversation for this target is cached.
        KKConversation convSnapshot = KKConversation.builder()
                .withConvType(eChatType)
                .withTargetUid(uChatId)
                .withDraft(sDraft)
                .build();

        final KKConversation conversation = getConversation(eChatType, uChatId);
        // A cached conversation gets its draft set in place at once, and a partial update then
        // goes through updateConversation.
        if (conversation != null) {
            conversation.setmDraft(sDraft);
            KKConversation.KKConversationBuilder builder = new KKConversation.KKConversationBuilder();
            builder.withConvType(eChatType)
                    .withTargetUid(uChatId)
                    .withDraft(sDraft);
            updateConversation(builder.build());
        } else {
            // Without a cached conversation, a new one is added remotely, and the snapshot, after
            // addMask(0), is replayed into the cache as a mask 1 update right away, without
            // waiting for the remote call.
            final KKConversation kkConversation = KKConversation.obtain();
            kkConversation.setConvType(eChatType);
            kkConversation.setmTargetUid(uChatId);
            kkConversation.setmDraft(sDraft);
            convSnapshot.addMask(0);
            service().subscribe(new Consumer<MsgRemote>() {
                @Override
                public void accept(MsgRemote msgRemote) throws Exception {
                    try {
                        msgRemote.addConversation(kkConversation);
                    } catch (RemoteException ex) {
                        ex.printStackTrace();
                    }
                }
            });
            notifyUpdateConv(convSnapshot);
        }
    }

    @Override
    public Observable<IMMessage> getMessageByClientMsgId(long msgId, long targetId, EConvType eConvType) {
        return service().map(new Function<MsgRemote, IMMessage>() {
            @Override
            public IMMessage apply(MsgRemote service) throws Exception {
                IMMessage message = null;
                try {
                    message = service.getMessageByClientMsgId(msgId, targetId, eConvType.ordinal());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return message;
            }
        });
    }

    @Override
    public Observable<IMMessage> getMessageBySrvMsgId(long srvMsgId, long uChatId, EConvType eChatType) {
        return service().map(new Function<MsgRemote, IMMessage>() {
            @Override
            public IMMessage apply(MsgRemote service) throws Exception {
                IMMessage message = null;
                try {
                    message = service.getMessageBySrvMsgId(srvMsgId, uChatId, eChatType.ordinal());
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                return message;
            }
        });
    }

    @Override
    public KKConversation getConversation(EConvType eChatType, long uChatId) {
        // Looks only in cacheMgr; callers in this class treat a null result as not cached.
        return cacheMgr.findById(MsgUtils.getConversationId(eChatType, uChatId));
    }

    @Override
    public List<KKConversation> getCacheAllConversation() {
        return cacheMgr.getAll();
    }


    @Override
    public void asySetMsgReadStatus(final EConvType convType, final long targetId, final List<KKMsgReadInfo> msgReadInfo) {
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    msgRemote.asySetMsgReadStatus(convType.ordinal(), targetId, msgReadInfo);
                    // msgReadInfo must hold at least one entry, because the last entry's server id
                    // is read after the remote call.
                    KKMsgReadInfo lastInfo = msgReadInfo.get(msgReadInfo.size() - 1);
                    // Partial snapshot that marks the conversation as played; updateConvIfNeed
                    // sends it only when the cached conversation passes its isLastMsg check for
                    // that server id.
                    KKConversation kkConversation = KKConversation.builder()
                            .withTargetUid(targetId)
                            .withConvType(convType)
                            .withHadPlayed(true)
                            .build();
                    kkConversation.setmLastMsgSvrId(lastInfo.getUlSrvMsgId());
                    updateConvIfNeed(kkConversation);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void asyGetMsgReadStatus(final EConvType convType, final long targetId, final List<Long> ullSrvMsgIDList) {
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    // The ids are converted to a long array for the binder call, and nothing is
                    // awaited here.
                    msgRemote.asyGetMsgReadStatus(convType.ordinal(), targetId, ArrayUtils.toLongArray(ullSrvMsgIDList));
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }

            }
        });
    }

    @Override
    public Observable<KKMsgReadHolder> getGroupSingleMsgUserListReadStatus(EConvType convType, long groupId, long ullSrvMsgID) {
        // The trigger sends the request and emits true; combineLatest emits only once both the
        // trigger and a read-status holder with this transId have arrived. It keeps emitting for
        // later matching holders, since the relay never completes.
        String transId = UUID.randomUUID().toString();
        Observable<Boolean> trigger = service().map(new Function<MsgRemote, Boolean>() {
            @Override
            public Boolean apply(MsgRemote service) throws Exception {
                try {
                    service.getGroupSingleMsgUserListReadStatus(transId, convType.ordinal(), groupId, ullSrvMsgID);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        });
        Observable<KKMsgReadHolder> result = msgReadStatuRelay
                .filter(new Predicate<KKMsgReadHolder>() {
                    @Override
                    public boolean test(KKMsgReadHolder kkMsgReadHolder) throws Exception {
                        return TextUtils.equals(transId, kkMsgReadHolder.getTransId());
                    }
                });
        return Observable.combineLatest(trigger, result, new BiFunction<Boolean, KKMsgReadHolder, KKMsgReadHolder>() {
            @Override
            public KKMsgReadHolder apply(Boolean aBoolean, KKMsgReadHolder kkMsgReadHolder) throws Exception {
                return kkMsgReadHolder;
            }
        });
    }


    @Override
    public void deleteConversation(final EConvType convType, final long targetId) {
        MessageChecks.checkConvTarget(convType, targetId);
        KKConversation conversaion = KKConversation.builder()
                .withConvType(convType)
                .withTargetUid(targetId)
                .markDeleted()
                .build();
        // The cache is told first with a snapshot marked deleted, so the local change happens
        // before the remote delete runs and even if it fails.
        notifyUpdateConv(conversaion);
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    msgRemote.deleteConversation(convType.ordinal(), targetId);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                    Logger.e(TAG, "msgAidl.sendMessage ");
                }
            }
        });
    }

    @Override
    public void conversationStick(EConvType eChatType, long uChatId, boolean bStick) {
        // Pinning stores the current server time as the stick time, and unpinning sends 0.
        long time = ServerClock.getServerTime();
        if (!bStick) {
            time = 0;
        }
        KKConversation.KKConversationBuilder builder = KKConversation.builder();
        builder.withConvType(eChatType)
                .withTargetUid(uChatId)
                .withStickTime(time);
        updateConversation(builder.build());
    }

    @Override
    public void settingConvMuteNotify(EConvType eChatType, long uChatId, boolean active) {
        // active true maps to flag 0 and false to flag 1.
        settingConvMuteNotify(eChatType, uChatId, active ? 0 : 1);
    }

    @Override
    public void settingConvMuteNotify(EConvType eChatType, long uChatId, int flag) {
        KKConversation.KKConversationBuilder builder = KKConversation.builder();
        KKConversation kkConversation = getConversation(eChatType, uChatId);
        if (kkConversation != null) {
            // The cached object changes at once; the remote update and the cache replay follow
            // through rxUpdateConversation.
            kkConversation.setmMsgNotifySetting(flag);
        }
        builder
                .withConvType(eChatType)
                .withTargetUid(uChatId)
                .withMsgNotifySetting(flag);

        rxUpdateConversation(UUID.randomUUID().toString(), builder.build()).subscribe(new NoOpObserver());
    }

    @Override
    public Observable<KKConversation> queryConvFromDB(final EConvType eChatType, final long uChatId) {
        return service().map(new Function<MsgRemote, KKConversation>() {
            @Override
            public KKConversation apply(MsgRemote kkMsgReadHolder) throws Exception {
                KKConversation conversation = null;
                try {
                    conversation = kkMsgReadHolder.queryConvFromDB(eChatType.ordinal(), uChatId);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
                return conversation;
            }
        });
    }

    /**
     * Reads chat info from the remote DB by target id only, then stamps the requested conversation
     * type on it because the query does not take a type.
     */
    private Observable<KKChatInfo> queryChatInfoFromDb(final EConvType convType, final long targetId) {
        return service().map(new Function<MsgRemote, KKChatInfo>() {
            @Override
            public KKChatInfo apply(MsgRemote kkMsgReadHolder) throws Exception {
                KKChatInfo info = null;
                try {
                    info = kkMsgReadHolder.queryChatInfoFromDB(targetId);
                    info.setChatType(convType);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
                return info;
            }
        });
    }

    @Override
    public Observable<KKChatInfoHolder> getChatInfo(final EConvType eChatType, final long uChatId) {
        // Same trigger-plus-filtered-relay pattern as getGroupSingleMsgUserListReadStatus, matched
        // on getsTransId, with results delivered on the main thread.
        final String transId = UUID.randomUUID().toString();
        Observable<Boolean> trigger = service().map(new Function<MsgRemote, Boolean>() {
            @Override
            public Boolean apply(MsgRemote service) throws Exception {
                try {
                    service.getChatInfo(transId, uChatId);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
                return true;
            }
        });
        Observable<KKChatInfoHolder> result = chatInfoRelay
                .filter(new Predicate<KKChatInfoHolder>() {
                    @Override
                    public boolean test(KKChatInfoHolder chatInfoHolder) throws Exception {
                        return TextUtils.equals(transId, chatInfoHolder.getsTransId());
                    }
                });
        return Observable.combineLatest(trigger, result, new BiFunction<Boolean, KKChatInfoHolder, KKChatInfoHolder>() {
            @Override
            public KKChatInfoHolder apply(Boolean aBoolean, KKChatInfoHolder chatInfoHolder) throws Exception {
                return chatInfoHolder;
            }
        }).observeOn(AndroidSchedulers.mainThread());

    }

    @Override
    public Observable<Boolean> isConvStick(EConvType eChatType, long uChatId) {
        // A null chat info counts as not pinned.
        return queryChatInfoFromDb(eChatType, uChatId).map(new Function<KKChatInfo, Boolean>() {
            @Override
            public Boolean apply(KKChatInfo info) throws Exception {
                if (info == null) {
                    return false;
                }
                return info.isSticky();
            }
        }).observeOn(AndroidSchedulers.mainThread());
    }


    @Override
    public void startChat(EConvType eChatType, long uChatId) {
        // Sets the ring to the current-message type for this chat; stopChat puts back the default
        // type.
        KKClient.getService(RingService.class).settingRing(new RingInfo(0, RingTypes.TYPE_CURRENT_MSG, eChatType, uChatId));
    }

    @Override
    public void stopChat() {
        KKClient.getService(RingService.class).settingRing(new RingInfo(0, RingTypes.TYPE_DEFAULT));
    }


    @Override
    public void updateMessage(IMMessage message) {
        // A fresh transaction id is used because no caller here waits for this reply; recallMsg
        // uses the Observable form with its own id.
        updateMessage(UUID.randomUUID().toString(), message);
    }

    /**
     * Unlike updateMessage, this skips checkMessage and cloning and calls a separate remote
     * method, sending the caller's object as it is when service() emits.
     */
    public void updateLocalMessage(final IMMessage message) {
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    msgRemote.updateLocalMessage(message);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void modifyMsg(IMMessage pIMMessage) {
        // The caller's message is cloned so that setting update mask 256 leaves the original
        // untouched.
        IMMessage copy = pIMMessage.clone();
        copy.setUpdateStateMask(256);
        updateMessage(copy);
    }

    @Override
    public void deleteMsg(final EConvType convType, final long targetId, final long srvMsgId, final int clientOrder, final long clientMsgId, final boolean bDeleteRemote) {
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    msgRemote.deleteMsg(convType.ordinal(), targetId, srvMsgId, clientOrder, bDeleteRemote);
                    // After the remote delete, the UI gets a mask 128 message that carries only
                    // the client id, type and target, posted through notifyUpdateMessage.
                    IMMessage msg = IMMessage.obtain();
                    msg.setUpdateStateMask(128);
                    msg.getMsg().setmClientMsgId(clientMsgId);
                    msg.setConvType(convType);
                    msg.setChatTargetId(targetId);
                    notifyUpdateMessage(msg);
                    KKConversation conv = getConversation(convType, targetId);
                    // The newest remaining message is fetched only when the deleted message was
                    // the conversation's last by client id: up to 10 messages from Long.MAX_VALUE,
                    // with element 0 as the new last message. If none remain, the conversation is
                    // left as it is.
                    if (conv != null && conv.getmLastMsgClientId() == clientMsgId) {
                        List<IMMessage> rmsg = msgRemote.syncGetContinousMsgs(convType.ordinal(), targetId, Long.MAX_VALUE, 0, true, 10, true);
                        if (rmsg.size() > 0) {
                            IMMessage last = rmsg.get(0);
                            updateConvLastMsg(convType, targetId, last);
                        }
                    }
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                    Logger.e(TAG, "msgAidl.sendMessage ");
                }
            }
        });
    }

    @Override
    public Observable<Boolean> deleteMsg(final List<IMMessage> deleteMsgList, final boolean bDeleteRemote) {
        if (deleteMsgList == null && deleteMsgList.size() == 0)
            throw new IllegalArgumentException(" deleteMsgList must not null");

        return service().map(new Function<MsgRemote, Boolean>() {
            @Override
            public Boolean apply(MsgRemote msgRemote) throws Exception {
                try {
                    // Messages are deleted and announced one at a time; a RemoteException ends the
                    // loop, leaves later messages untouched, and true is still emitted.
                    for (IMMessage message : deleteMsgList) {
                        EConvType convType = message.getConvType();
                        long targetId = message.getChatTargetId();
                        long srvMsgId = message.getSrvMsgId();
                        int clientOrder = message.getMsg().getmClientOrder();
                        long clientMsgId = message.getClientMsgId();
                        msgRemote.deleteMsg(convType.ordinal(), targetId, srvMsgId, clientOrder, bDeleteRemote);
                        IMMessage msg = IMMessage.obtain();
                        msg.setUpdateStateMask(128);
                        msg.getMsg().setmClientMsgId(clientMsgId);
                        msg.setConvType(convType);
                        msg.setChatTargetId(targetId);
                        notifyUpdateMessage(msg);
                        KKConversation conv = getConversation(convType, targetId);
                        // Here the last-message test is conv.isLastMsg(message) rather than a
                        // comparison of client ids.
                        if (conv != null && conv.isLastMsg(message)) {
                            List<IMMessage> rmsg = msgRemote.syncGetContinousMsgs(convType.ordinal(), targetId, Long.MAX_VALUE, 0, true, 10, true);
                            if (rmsg.size() > 0) {
                                IMMessage last = rmsg.get(0);
                                updateConvLastMsg(convType, targetId, last);
                            }
                        }
                    }
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                    Logger.e(TAG, "msgAidl.sendMessage ");
                }


                return true;
            }
        });
    }


    /**
     * Fetches up to 5 messages from Long.MAX_VALUE and emits element 0; an empty or failed fetch
     * becomes an IllegalArgumentException error, which updateConvMsgByQueryLastMsg only logs.
     */
    private Observable<IMMessage> getConvLastMsg(final EConvType convType, final long targetId) {
        return service().flatMap(new Function<MsgRemote, ObservableSource<IMMessage>>() {
            @Override
            public ObservableSource<IMMessage> apply(MsgRemote msgRemote) throws Exception {
                List<IMMessage> rmsg = null;
                try {
                    rmsg = msgRemote.syncGetContinousMsgs(convType.ordinal(), targetId, Long.MAX_VALUE, 0, true, 5, true);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
                if (rmsg != null && rmsg.size() > 0) {
                    return Observable.just(rmsg.get(0));
                }
                return Observable.error(new IllegalArgumentException("getConvLastMsg fail"));
            }
        });
    }

    @Override
    public void clearConvMsgs(final EConvType convType, final long targetId) {
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    // Messages and the conversation record are cleared remotely before the UI is
                    // told, so a RemoteException from either call stops both notifications.
                    msgRemote.clearConvMsgs(convType.ordinal(), targetId);
                    msgRemote.clearConversation(convType.ordinal(), targetId);
                    KKMessageHolder messageHolder = KKMessageHolder.obtain();
                    // msgCome subscribers see a mask 3 holder with the cleared chat's type and
                    // target; MessageHolderAction does not recycle its messages.
                    messageHolder.setMask(3);
                    messageHolder.setConvType(convType);
                    messageHolder.setTargetId(targetId);
                    notifyUpdateMessage(messageHolder);
                    // The conversation snapshot takes its last-message fields from a freshly
                    // obtained IMMessage, so they hold whatever values a new message carries.
                    IMMessage msg = IMMessage.obtain();
                    KKConversation convSnapshot = KKConversation.builder()
                            .withConvType(convType)
                            .withTargetUid(targetId)
                            .withMsgText(msg.getMsg().getmMsg())
                            .withLastMsgClientId(msg.getClientMsgId())
                            .withLastMsgSvrId(msg.getSrvMsgId())
                            .withHadPlayed(msg.getMsg().ismReadFlag())
                            .build();
                    notifyUpdateConv(convSnapshot);
                } catch (RemoteException e) {
                    e.printStackTrace();
                    Logger.e(TAG, "msgAidl.sendMessage ");
                }
            }
        });
    }


    //更新会话的最后一条消息
    private void updateConvMsgByQueryLastMsg(final EConvType convType, final long targetId) {
        // Errors, including finding no message, are only logged.
        getConvLastMsg(convType, targetId)
                .subscribe(new Consumer<IMMessage>() {
                    @Override
                    public void accept(IMMessage message) throws Exception {
                        updateConvLastMsg(convType, targetId, message);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.logThrowable("updateConvMsgByQueryLastMsg fail", throwable);
                    }
                });
    }


    //更新会话的最后一条消息
    public void updateConvMsgText(EConvType convType, long targetId, String msgText) {
        // Only the message text is set on this snapshot.
        KKConversation convSnapshot = KKConversation.builder()
                .withConvType(convType)
                .withTargetUid(targetId)
                .withMsgText(msgText)
                .build();
        updateConversation(convSnapshot);
    }

    /**
     * Copies the text, both ids and the read flag of lastMsg into a snapshot and sends it through
     * updateConversation.
     */
    public void updateConvLastMsg(EConvType convType, long targetId, IMMessage lastMsg) {
        KKConversation convSnapshot = KKConversation.builder()
                .withConvType(convType)
                .withTargetUid(targetId)
                .withMsgText(lastMsg.getMsg().getmMsg())
                .withLastMsgClientId(lastMsg.getClientMsgId())
                .withLastMsgSvrId(lastMsg.getSrvMsgId())
                .withHadPlayed(lastMsg.getMsg().ismReadFlag())
                .build();
        updateConversation(convSnapshot);
    }

    /**
     * Applies another only if a cached conversation exists and passes isLastMsg(0, id) for
     * another's last server id; otherwise nothing is sent.
     */
    public void updateConvIfNeed(KKConversation another) {
        KKConversation conv = getConversation(another.getConvType(), another.getmTargetUid());
        if (conv != null && conv.isLastMsg(0, another.getmLastMsgSvrId())) {
            updateConversation(another);
        }
    }


    private void updateMessage(final String transId, final IMMessage message) {
        rxUpdateMessage(transId, message).subscribe(new NoOpObserver());
    }

    private Observable<FlagHolder> rxUpdateMessage(final String transId, final IMMessage message) {
        // checkMessage runs when the Observable is built, not on subscription, so an invalid
        // message throws in the caller; the clone fixes the contents that will be sent at that
        // moment.
        MessageChecks.checkMessage(message);
        final IMMessage copy = message.clone();
        return service().map(new Function<MsgRemote, FlagHolder>() {
            @Override
            public FlagHolder apply(MsgRemote msgRemote) throws Exception {
                try {
                    msgRemote.updateMessage(transId, copy);
                    // Emits FlagHolder(true) once the remote call returns and FlagHolder(false) on
                    // RemoteException; no local notification is made here.
                    return new FlagHolder(true);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                    Logger.e(TAG, "msgAidl.sendMessage ");
                    return new FlagHolder(false);
                }
            }
        });
    }

    @Override
    public void updateConversation(final KKConversation conv) {
        // Subscribed at once and the result ignored; callers that need the outcome use
        // rxUpdateConversation.
        rxUpdateConversation(UUID.randomUUID().toString(), conv)
                .subscribe(new NoOpObserver());
    }

    public Observable<FlagHolder> rxUpdateConversation(final String transId, final KKConversation conv) {
        // The check and the first clone happen when the Observable is created, so changes the
        // caller makes later are not sent.
        MessageChecks.checkConversation(conv);
        final KKConversation copy = conv.clone();
        return service().map(new Function<MsgRemote, FlagHolder>() {
            @Override
            public FlagHolder apply(MsgRemote msgRemote) throws Exception {
                try {
                    // The remote side gets its own clone, and copy is replayed into the cache only
                    // when the remote call did not throw.
                    msgRemote.updateConversation(transId, copy.clone());
                    notifyUpdateConv(copy);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                    return new FlagHolder(false);
                }

                return new FlagHolder(true);
            }
        });
    }

    @Override
    public Observable<Boolean>
    recallMsg(final EConvType convType, final long targetId, final long msgSrvId, final long clientMsgId, final String msgContent) {
        String transId = UUID.randomUUID().toString();
        // The recall goes out as a message update with mask 512 that carries the server id, client
        // id and new content under one transId.
        final IMMessage message = IMMessage.obtain();
        message.setConvType(convType);
        message.setChatTargetId(targetId);
        message.getMsg().setmSrvMsgId(msgSrvId);
        message.getMsg().setmClientMsgId(clientMsgId);
        message.getMsg().setmMsg(msgContent);
        message.setUpdateStateMask(512);
        // The remote side's answer is expected on msgCome as a holder with the same transId.
        final Observable<KKMessageHolder> observable = msgCome.filter(new Predicate<KKMessageHolder>() {
            @Override
            public boolean test(KKMessageHolder kkMessageHolder) throws Exception {
                return TextUtils.equals(transId, kkMessageHolder.getTransId());
            }
        });

        // combineLatest emits only after both the update call and a matching answer have arrived.
        // On success the UI gets a message update with msgContent as json, and the conversation
        // text is replaced when the recalled message was the last one. The emitted value is the
        // answer's success flag, and the stream does not complete because msgCome never does.
        Observable<Boolean> act = Observable.combineLatest(rxUpdateMessage(transId, message), observable, new BiFunction<FlagHolder, KKMessageHolder, Boolean>() {
            @Override
            public Boolean apply(FlagHolder excu, KKMessageHolder msgck) throws Exception {
                if (msgck.isUpdateSuccess()) {
                    // The conversation is looked up with the answer's type and target rather than
                    // with the method arguments.
                    KKConversation conversation = getConversation(msgck.getConvType(), msgck.getTargetId());
                    IMMessage notifyMessage = IMMessage.builder()
                            .clientMsgId(clientMsgId)
                            .chatTargetId(targetId)
                            .convType(convType)
                            .json(msgContent)
                            .build();
                    notifyUpdateMessage(notifyMessage);
                    if (conversation != null && conversation.isLastMsg(message)) {
                        updateConvMsgText(convType, targetId, msgContent);
                    }
                }
                return msgck.isUpdateSuccess();
            }
        });
        return act;

    }

    @Override
    public Observable<Boolean> addAudioRemark(IMMessage audioMessage, String remarkContent) {
        // Only message type 5 is accepted; any other type throws before any work starts.
        if (audioMessage.getMsg().getmMsgType() != 5) {
            throw new IllegalArgumentException(" must audio msg");
        }
        final IMMessage copy = audioMessage.clone();
        AudioRemarkBuilder builder = new AudioRemarkBuilder();
        builder.setRemark(remarkContent);
        builder.setSrvMsgId(copy.getSrvMsgId());
        // The remark travels as a FunctionInfo of type 1004 whose payload is the builder's string
        // form, with the message's self uid as both editor and self.
        builder.setEvent(1);
        builder.setConvId(copy.getChatTargetId());
        builder.setConvType(copy.getConvType());
        builder.setEditUid(copy.getMsg().getSelfUid());
        builder.setSelfUid(copy.getMsg().getSelfUid());
        FunctionInfo funcInfo = new FunctionInfo(1004, builder.toString());
        // The message owner's own uid is the only receiver added.
        funcInfo.addReceiver(copy.getMsg().getSelfUid());// 此语音属于自己的,
        // Failed sends are filtered out, so the stream emits only true. On success the clone gets
        // the remark as audio ext data and update mask 1073741824, which is 1 << 30.
        return MsgManager.getInstance().rxFuncSendTransMsg(funcInfo, false)
                .filter(new Predicate<Boolean>() {
                    @Override
                    public boolean test(Boolean isSuc) throws Exception {
                        if (isSuc) {
                            IMMessage notify = copy.clone();
                            KKMsgAudioExtData remarkExtData = new KKMsgAudioExtData();
                            remarkExtData.setAudioRemark(remarkContent);
                            notify.setExtData(remarkExtData);
                            notify.setUpdateStateMask(1073741824);
                            // updateMessage clones notify before notifyUpdateMessage hands it to
                            // the UI path, where mask 1 holders have their messages recycled after
                            // delivery.
                            updateMessage(notify); //update 到 数据库
                            notifyUpdateMessage(notify); //update 到 UI 层
                        }
                        return isSuc;
                    }
                });
    }

    @Override
    public void updateConvRemindType(EConvType eChatType, long uChatId, EConvRemindType remindType) {
        // Only the remind type is set on this snapshot.
        KKConversation convSnapshot = KKConversation.builder()
                .withTargetUid(uChatId)
                .withConvType(eChatType)
                .withRemindType(remindType)
                .build();
        updateConversation(convSnapshot);
    }

    @Override
    public Observable<KKFileLocalStatuInfo> getFileLocalStatuInfo(final EConvType convType, final long uChatId, final long lClientMsgId) {
        return service().flatMap(new Function<MsgRemote, ObservableSource<KKFileLocalStatuInfo>>() {
            @Override
            public ObservableSource<KKFileLocalStatuInfo> apply(MsgRemote msgRemote) throws Exception {
                // A null status becomes an IllegalStateException error, and a RemoteException is
                // not caught, so it also reaches the subscriber as an error.
                KKFileLocalStatuInfo kkFileLocalStatuInfo = msgRemote.getFileLocalStatuInfo(convType.ordinal(), uChatId, lClientMsgId);
                if (kkFileLocalStatuInfo == null) {
                    return Observable.error(new IllegalStateException("KKFileLocalStatuInfo is null"));
                }
                return Observable.just(kkFileLocalStatuInfo);
            }
        });
    }

    @Override
    public Observable<List<IMMessage>> getFileLocalStatuInfo(final List<IMMessage> rMsglist) {
        // Fills status and local path into the caller's messages in place and emits that same
        // list; only messages whose first element is a KKAttachment are queried, with one remote
        // call each.
        return service().map(new Function<MsgRemote, List<IMMessage>>() {
            @Override
            public List<IMMessage> apply(MsgRemote msgRemote) throws Exception {
                try {
                    for (IMMessage msg : rMsglist) {
                        if (msg.getFirstElement() instanceof KKAttachment) {
                            KKFileLocalStatuInfo kkFileLocalStatuInfo = msgRemote.getFileLocalStatuInfo(msg.getConvType().ordinal(),
                                    msg.getChatTargetId(), msg.getClientMsgId());
                            if (kkFileLocalStatuInfo != null) {
                                ((KKAttachment) msg.getFirstElement()).setLocalPath(kkFileLocalStatuInfo.getmSLocalPath());
                                msg.getMsg().setAttachFileStatus(kkFileLocalStatuInfo);
                            }
                        }
                    }
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                    return null;
                }
                return rMsglist;
            }
        });
    }

    @Override
    public void downloadMsgAttachments(final EConvType convType, final long uChatId, final long lClientMsgId, final String sSavePath,
                                       final int threadCount, final int taskType, final boolean overwrite) {
        // Status 1 is pushed to the UI before the download is requested, in an update that carries
        // only the client id and file status, so the UI shows it even if the remote call fails.
        KKFileLocalStatuInfo kkFileLocalStatuInfo = new KKFileLocalStatuInfo();
        kkFileLocalStatuInfo.setmNStatus((byte) 1);
        IMMessage message = IMMessage.builder()
                .clientMsgId(lClientMsgId)
                .attachFileStatus(kkFileLocalStatuInfo)
                .build();
        notifyUpdateMessage(message);
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    // Each download gets a fresh transaction id that nothing here waits on.
                    msgRemote.downloadMsgAttachments(UUID.randomUUID().toString(), convType.ordinal(), uChatId, lClientMsgId, sSavePath, threadCount, taskType, 0, overwrite);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void downloadAttachments(final EConvType convType, final long uChatId, final long lClientMsgId, final EMsgContentType eMsgType, final String uUid,
                                    final String sSavePath, final int threadCount, final boolean overwrite) {
        // Same early status-1 notification as in downloadMsgAttachments, before the remote
        // download call.
        KKFileLocalStatuInfo kkFileLocalStatuInfo = new KKFileLocalStatuInfo();
        kkFileLocalStatuInfo.setmNStatus((byte) 1);
        IMMessage message = IMMessage.builder()
                .clientMsgId(lClientMsgId)
                .attachFileStatus(kkFileLocalStatuInfo)
                .build();
        notifyUpdateMessage(message);
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    msgRemote.downloadAttachments(UUID.randomUUID().toString(), convType.ordinal(), uChatId, lClientMsgId, eMsgType.ordinal(), uUid,
                            sSavePath, threadCount, 0, overwrite);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    @Override
    public void saveFileLocalStatuInfo(final EConvType convType, final long uChatId, final long lClientMsgId,
                                       final KKFileLocalStatuInfo kkFileLocalStatuInfo) {

        // Stores the status remotely only; no UI update is pushed.
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    msgRemote.saveFileLocalStatuInfo(convType.ordinal(), uChatId, lClientMsgId, kkFileLocalStatuInfo);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        });

    }

    @Override
    public void forwardMsg(final List<ForwardInfo> rSMsgForwardList) {
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    // Sent with a fresh transaction id, and nothing here waits for the outcome.
                    msgRemote.forwardMsg(UUID.randomUUID().toString(), rSMsgForwardList);
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                    Logger.e(TAG, "msgAidl.sendMessage ");
                }
            }
        });
    }


    @Override
    public void sendMessage(IMMessage message) {
        // A mutable ArrayList is needed because the list overload removes entries from it with
        // removeAll.
        List<IMMessage> sendIMMessage = new ArrayList<IMMessage>();
        sendIMMessage.add(message);
        sendMessage(sendIMMessage);
    }


    @Override
    public void sendMessage(final List<IMMessage> rSMsgList) {
        // Validation runs on the calling thread before anything is changed.
        MessageChecks.checkMessages(rSMsgList);
        // The caller's messages are stamped in place with the current user's name and avatar,
        // which requires a non-null self user info.
        KKUserInfo selfkkUserInfo = KKClient.getService(UserService.class).getSelfUserInfo();
        final List<IMMessage> senderMsgList = new ArrayList<>();
        for (IMMessage msg : rSMsgList) {
            msg.getMsg().setSender_name(selfkkUserInfo.getmSName());
            msg.getMsg().setSender_mediaId(selfkkUserInfo.getmSAvatar());
        }
        //处理添加好友
        for (IMMessage iMMessage : rSMsgList) {
            if (iMMessage.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
                KKUserInfo kkUserInfo = KKClient.getService(UserService.class).getMemoryCachedUserInfo(iMMessage.getChatTargetId());
                if (iMMessage.isOnlySaveLocal()) {
                    senderMsgList.add(iMMessage);
                    continue;
                }
                //没有流程权利，第一条消息状态设置为3,并添加提示
                if (kkUserInfo != null && kkUserInfo.isExtContact() && kkUserInfo.getmChatFlag() == 1) {
                    IMMessage tipsMessage = iMMessage.clone();
                    tipsMessage.getMsg().clearElement();
                    tipsMessage.getMsg().setmMsgType((short) 11);
                    ArrayList<TipsUser> tipsUserList = new ArrayList<>();
                    tipsUserList.add(new TipsUser(kkUserInfo.getmSName(), kkUserInfo.getmUlUid()));
                    tipsMessage.addElement(MsgUtils.buildTipsElement(4, "extContactMsgError",
                            new TipsUser(iMMessage.getMsg().getSender_name(), iMMessage.getMsg().getSelfUid()), tipsUserList, ""));
                    tipsMessage.getMsg().setGuid(UUID.randomUUID().toString());
                    tipsMessage.getMsg().setmSendingStatus((short) 3);
                    iMMessage.getMsg().setmSendingStatus((short) 3);
                    senderMsgList.add(iMMessage);
                    senderMsgList.add(tipsMessage);
                }
            }
        }
        // Diverted messages are removed from the caller's own list, so after this call rSMsgList
        // holds only the messages being sent.
        rSMsgList.removeAll(senderMsgList);


        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    // Sending and saving are separate remote calls, and a RemoteException from the
                    // send skips the save.
                    if (rSMsgList.size() > 0) {
                        msgRemote.sendMessage(rSMsgList);
                    }
                    if (senderMsgList.size() > 0) {
                        msgRemote.saveMessage(senderMsgList);
                    }
                } catch (RemoteException e) {
                    Logger.e(TAG, "msgAidl.sendMessage " + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onLoadData() {
        // super runs first, and then the conversation cache is rebuilt from the remote store.
        super.onLoadData();
        initLoadAllConversation();
    }

    private void initLoadAllConversation() {
        // The cache is emptied at once, before the remote list arrives, so readers see an empty
        // cache in between.
        cacheMgr.clear();
        service().subscribe(new Consumer<MsgRemote>() {
            @Override
            public void accept(MsgRemote msgRemote) throws Exception {
                try {
                    List<KKConversation> allConversation = msgRemote.getAllConversation();
                    if (allConversation != null) {
                        Logger.e(TAG, "onLoadData getAllConversation size =" + allConversation.size());
                        List<Long> uidList = new ArrayList<Long>();
                        for (KKConversation conversation : allConversation) {
                            if (conversation.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
                                uidList.add(conversation.getmTargetUid());
                            }
                        }
                        // User info for every single-chat target is requested in one batched call,
                        // and its result is not awaited.
                        if (!uidList.isEmpty()) {
                            BaseService.getService(UserService.class).getUserInfoList(UUID.randomUUID().toString(), uidList).subscribe(new NoOpObserver());
                        }


                        // Mask 0 makes ConversationHolderAction replace the cache contents with
                        // this list on the main thread.
                        KKConversationHolder holder = KKConversationHolder.obtain();
                        holder.addConversations(allConversation);
                        holder.setMask(0);

                        Observable.just(holder)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(kkConversationHolderActionCall);
                    } else {
                        // When the remote side returns null, the cache stays empty.
                        Logger.e(TAG, "getAllConversation is null");
                    }
                } catch (RemoteException ex) {
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Counts consecutive failed conversation syncs; it is static, so all instances share it, and
     * only a successful sync resets it to 0.
     */
    public static int conv_update_count = 0;
    /**
     * Highest count at which a failed sync is still retried.
     */
    public static final int MAX_UPDATE_COUNT = 3;


    /**
     * Consumer that publishes message holders to msgCome on the calling thread and then hands them
     * to putPool; mask 1 holders also have their messages recycled.
     */
    public class MessageHolderAction implements Consumer {

        @Override
        public void accept(Object o) throws Exception {
            KKMessageHolder holder = (KKMessageHolder) o;
            handleMessageHolder(holder);
        }

        /**
         * msgCome subscribers run synchronously here, before putPool and recycleMessages, so a
         * subscriber that needs the data later must copy it inside its callback.
         */
        public void handleMessageHolder(KKMessageHolder holder) {
            msgCome.accept(holder);

            holder.putPool();

            // Only mask 1 needs an extra step; mask 0 and the other masks get none.
            int mask = holder.getMask();

            if (mask == 1) {
                holder.recycleMessages();
            } else if (mask == 0) {

            }
        }
    }


    /**
     * Consumer that applies conversation holders to cacheMgr by mask and then republishes and
     * releases them: 1 and 2 merge, with 2 marked as from sync, 0 replaces the whole cache, and 3
     * records a sync result and may retry.
     */
    public class ConversationHolderAction implements Consumer {

        @Override
        public void accept(Object o) throws Exception {
            KKConversationHolder holder = (KKConversationHolder) o;
            handleConversationHolder(holder);
        }

        public void handleConversationHolder(KKConversationHolder holder) {
            if (holder.getMask() == 1 ||
                    holder.getMask() == 2) {
                // fromSync is true only for mask 2.
                boolean fromSync = holder.getMask() == 2 ? true : false;
                cacheMgr.updateAll(holder.getConversationList(), fromSync);
            } else if (holder.getMask() == 0) {
                cacheMgr.clear();
                cacheMgr.putAll(holder.getConversationList());
                Logger.e(TAG, "update all 全量更新 size:=" + holder.getConversationList().size());
            } else if (holder.getMask() == 3) {
                // Example: three failed syncs in a row raise the counter to 3 and each one
                // retries; a fourth raises it to 4, above MAX_UPDATE_COUNT, so no retry is sent.
                conv_update_count++;
                Logger.e(TAG, "sync 同步结果=" + holder.isSucess() + " 更新的次数= " + conv_update_count);
                cacheMgr.setSynced(holder.isSucess());
                if (holder.isSucess()) {
                    conv_update_count = 0;
                } else {
                    if (conv_update_count <= MAX_UPDATE_COUNT) {
                        asyGetSynConveresation();
                    }
                }
            }
            // Every holder is republished after the cache change, whatever its mask, and then
            // released.
            conversationCome.accept(holder);
            holder.putPool();
        }
    }


    @Override
    public void onLoginOver(boolean loginSuccess) {
        super.onLoginOver(loginSuccess);
        // The cache is reloaded only when it is empty.
        if (cacheMgr.size() == 0) {
            initLoadAllConversation();
        }
        // A conversation sync is requested after every login result, whether or not login
        // succeeded.
        asyGetSynConveresation();
    }

    @Override
    public void onLogout() {
        super.onLogout();
        // Clears only the local cache; the remote store is left alone.
        cacheMgr.clear();
    }

    /**
     * Passed to every ResponseWaiter.pollTimeout in this class, and a load phase can wait through
     * two of these.
     */
    private static final int MSG_LOAD_TIME_OUT = 10000;
}
