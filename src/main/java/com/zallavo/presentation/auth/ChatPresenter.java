/*
 * Presents one conversation, picked by chatType and chatId, on a MessageChatView. start()
 * subscribes to incoming message holders and sensitive-content reports, shows the stored draft and
 * unread count, and registers with ChatNotifier; stop() undoes this and sets view to null. Methods
 * that touch the view or msgService must run between start() and stop(). For system conversations,
 * channelConfig (appid plus AppConfig) chooses the filters passed to attribute-based message
 * loads. When the config changes, reloadRelay ends in-flight loads through takeUntil, and a
 * predicate drops results that were requested under an older config. Most subscriptions go into
 * mDisposable, which stop() disposes.
 */
package com.zallavo.presentation.auth;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jakewharton.rxrelay2.PublishRelay;
import com.zallavo.kkpresentation.R;
import com.zallavo.libs.ObjectUtils;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.Logger;
import com.zallavo.presentation.notifier.MessageNotifier;
import com.zallavo.presentation.notifier.unread.ChatNotifier;
import com.zallavo.presentation.notifier.unread.MenuChangeEvent;
import com.zallavo.presentation.view.MessageChatView;
import com.zallavo.sdk.api.EConvRemindType;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.misc.MiscApi;
import com.zallavo.sdk.wrapper.misc.model.NoticeReadStatus;
import com.zallavo.sdk.wrapper.misc.model.KKReportInfo;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;
import com.zallavo.sdk.wrapper.webapp.AppConfig;
import com.zallavo.sdk.wrapper.webapp.AppInfoService;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.util.ErrorConsumer;
import com.zallavo.util.NoOpObserver;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;

import java.util.List;
import java.util.Observable;
import java.util.Observer;
import java.util.concurrent.TimeUnit;

@SuppressLint("CheckResult")
public class ChatPresenter implements Observer {
    /**
     * Set only in start(), so markRead, saveDraft, fetchMessages and the other msgService calls
     * need start() to have run first.
     */
    private MsgService msgService;
    /**
     * Also added to mDisposable, so stop() disposes it together with the load subscriptions.
     */
    private Disposable msgDisposable;
    /**
     * Each emission ends every fetchMessages pipeline subscribed before it, because each one
     * applies takeUntil(reloadRelay).
     */
    private PublishRelay<Boolean> reloadRelay;

    private static final String TAG = "ChatPresenter";
    private EConvType chatType;
    private long chatId;

    /**
     * Created once in the constructor; once stop() disposes it, any later add disposes the new
     * subscription at once.
     */
    private CompositeDisposable mDisposable;
    private MessageChatView view;

    /**
     * The default instance has appid 0, a null AppConfig, and requestType and requestStatus of -2.
     * fetchMessages reads it only for system conversations.
     */
    private ChannelConfig channelConfig = new ChannelConfig();
    /**
     * Fed by requestAppInfoUpdate and drained by the debounced pipeline built in the constructor.
     */
    private PublishRelay<Long> appInfoRelay;


    /**
     * requestType and requestStatus record the filters of the latest attribute-based request. The
     * starting value -2 differs from the -1 or key that fetchMessages writes, so it marks that no
     * such request has been made yet.
     */
    public static class ChannelConfig {
        private long appid;
        private AppConfig appConfig;
        int requestType = -2;
        int requestStatus = -2;

        public long getAppid() {
            return appid;
        }

        public void setAppid(long appid) {
            this.appid = appid;
        }

        public AppConfig getAppConfig() {
            return appConfig;
        }

        public void setAppConfig(AppConfig appConfig) {
            this.appConfig = appConfig;
        }

        @Override
        public String toString() {
            return "ChannelConfig{" +
                    "appid=" + appid +
                    ", appConfig=" + appConfig +
                    ", requestType=" + requestType +
                    ", requestStatus=" + requestStatus +
                    '}';
        }

        /**
         * Private, so callers get instances through copyChannelConfig and then fill appid and
         * appConfig with the setters.
         */
        private ChannelConfig() {
        }

        private ChannelConfig(long appid, AppConfig appConfig) {
            this.appid = appid;
            this.appConfig = appConfig;
        }
    }


    /**
     * The app-info pipeline is built here and bound to the view lifecycle. Only the last appid
     * emitted before 2 quiet seconds is fetched. For example, requestAppInfoUpdate(5) followed by
     * requestAppInfoUpdate(7) within 2 seconds triggers only updateAppInfo(7).
     */
    public ChatPresenter(MessageChatView chatView, long chatId, EConvType convType) {
        reloadRelay = PublishRelay.create();
        appInfoRelay = PublishRelay.create();

        this.view = chatView;
        this.chatId = chatId;
        this.chatType = convType;

        mDisposable = new CompositeDisposable();


        appInfoRelay.debounce(2, TimeUnit.SECONDS)
                .compose(chatView.bindToLifecycle())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long who) throws Exception {
                        KKClient.getService(AppInfoService.class)
                                .updateAppInfo(who)
                                .compose(view.bindToLifecycle())
                                .subscribe(new Consumer<KKAppInfo>() {
                                    @Override
                                    public void accept(KKAppInfo appInfo) throws Exception {
                                        // view becomes null after stop(), and a fetch still in
                                        // flight may finish after that.
                                        if (view != null) {
                                            view.showAppDetail(appInfo);
                                        }
                                    }
                                }, new ErrorConsumer(""));
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                    }
                });
    }

    /**
     * Call once per screen start, after the constructor; stop() relies on the msgService assigned
     * here.
     */
    public void start() {
        ChatNotifier.getInstance().addObserver(this);
        msgService = KKClient.getService(MsgService.class);

        msgDisposable = msgService.msgCome()
                .compose(view.bindToLifecycle())
                .subscribe(new Consumer<KKMessageHolder>() {
                    @Override
                    public void accept(KKMessageHolder holder) {
                        if (view == null) {
                            return;
                        }
                        // Multi-message-change holders skip the conversation check and reach every
                        // open chat; every other holder must match both the type and the id.
                        if (!holder.isMultiMsgChange()) {
                            if (holder.getConvType() != chatType || chatId != holder.getTargetId()) {
                                return;
                            }
                        }

                        // Mask 0 adds new messages, 1 replaces the list and passes the online
                        // flag, and 3 shows the retry state; any other mask is ignored.
                        switch (holder.getMask()) {
                            case 0:
                                view.showNewMessages(holder.getMessageList());
                                break;
                            case 1:
                                view.showMessageList(holder.getMessageList(), holder.isbOnline());
                                break;
                            case 3:
                                view.showRetry();
                                break;
                        }
                    }
                });
        mDisposable.add(msgDisposable);

        // A conversation that does not exist yet returns null, so no draft or unread count is
        // shown for it.
        KKConversation conversation = msgService.getConversation(chatType, chatId);
        if (conversation != null) {
            view.showSubtitle(conversation.getmDraft());
            view.showUnreadCount(conversation.getUnReadCount());
        }

        // Later values for this display arrive through update() from ChatNotifier events.
        view.showNetworkState(ChatNotifier.getInstance().getUnreadCount("msg"));

        //标志增加在当前页面
        msgService.startChat(chatType, chatId);
        // Only system conversations listen for app info; the request below asks for chatId's info,
        // which then arrives through this subscription.
        if (chatType == EConvType.ECONV_TYPE_SYSTEM) {
            Disposable d = KKClient.getService(AppInfoService.class)
                    .onGetAppInfo()
                    .subscribe(new Consumer<KKAppInfo>() {
                        @Override
                        public void accept(KKAppInfo appInfo) {
                            view.showAppDetail(appInfo);
                        }
                    }, new ErrorConsumer(""));
            mDisposable.add(d);

            // The observer discards the result, and the app detail reaches the view through the
            // onGetAppInfo subscription instead.
            KKClient.getService(AppInfoService.class).updateAppInfo(chatId).subscribe(new NoOpObserver<KKAppInfo>());
        }

        // Reports are debounced by 1 second, so a burst shows at most one hint. The hint appears
        // only for chat reports that carry extra info.
        KKClient.getService(MiscApi.class)
                .reportSensitiveObservable()
                .compose(view.bindToLifecycle())
                .debounce(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<KKReportInfo>() {
                    @Override
                    public void accept(KKReportInfo kkReportInfo) throws Exception {
                        if (!kkReportInfo.isChat()) {
                            return;
                        }

                        if (kkReportInfo.getExtra_info() == null) {
                            return;
                        }

                        view.showHint(AppContext.context.getString(R.string.kk_sensitive_prompt_message));
                    }
                },new ErrorConsumer(""));
    }

    /**
     * Removes the observer and disposes subscriptions before nulling view, so no callback reaches
     * a null view through these routes.
     */
    public void stop() {
        msgService.stopChat();
        ChatNotifier.getInstance().deleteObserver(this);
        if (null != mDisposable && !mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
        view = null;
    }

    /**
     * Does nothing when the conversation is missing. Otherwise it clears the unread count, and it
     * resets the remind type only when the conversation holds an @-me reminder.
     */
    public void markRead() {
        KKConversation conversation = msgService.getConversation(chatType, chatId);
        if (conversation == null) return;
        msgService.clearUnReadCount(chatType, chatId);

        if (conversation.hasRemindAtMe()) {
            msgService.updateConvRemindType(chatType, chatId, EConvRemindType.ECONV_REMIND_TYPE_UNKNOWN);
        }
    }

    /**
     * Returns 0 while the default config is in place.
     */
    public long getChannelAppid() {
        if (channelConfig != null) {
            return channelConfig.getAppid();
        }

        return -1;
    }

    /**
     * A change means the appid differs or the AppConfig differs under ObjectUtils.equals. For
     * example, going from appid 3 to appid 3 with an equal config only refreshes the app info,
     * while going to appid 4 first reloads the messages. The reference is replaced before
     * reloadMsg, so the new load reads the new config.
     */
    public void setChannelConfig(@NonNull ChannelConfig channelConfig) {
        boolean isChange = (this.channelConfig != null
                && (channelConfig.getAppid() != this.channelConfig.appid || !ObjectUtils.equals(this.channelConfig.getAppConfig(), channelConfig.getAppConfig())));
        Logger.log("setCurrentChannelConfig, new:%s, isChange:%s", channelConfig, isChange);
        this.channelConfig = channelConfig;

        if (isChange) {
            reloadMsg();
        }

        view.showAppInfo(channelConfig.getAppid(), channelConfig.getAppConfig());
    }

    /**
     * Copies only requestType and requestStatus, leaving appid at 0 and appConfig null. Because
     * the copy keeps those two fields, a config that is passed back with an unchanged appid and
     * AppConfig still passes the stale-result predicate of loads already in flight.
     */
    public ChannelConfig copyChannelConfig() {
        ChannelConfig config = new ChannelConfig();
        config.requestStatus = channelConfig.requestStatus;
        config.requestType = channelConfig.requestType;
        return config;
    }

    /**
     * The relay emits before the new load subscribes, and PublishRelay does not replay, so only
     * the older loads are cut off. Emitting after loadMessages would end the new load as well.
     */
    private void reloadMsg() {
        Logger.d(TAG, "reloadMsg");

        reloadRelay.accept(true);
        view.showRetry();

        loadMessages(null, 6, "autoRefresh");
    }

    @Nullable
    public AppConfig getAppConfig() {
        if (channelConfig != null) {
            return channelConfig.getAppConfig();
        }
        return null;
    }

    @Override
    public void update(Observable o, Object arg) {
        if (o instanceof MessageNotifier) {
            IMMessage message = (IMMessage) arg;
        } else if (o instanceof ChatNotifier) {
            MenuChangeEvent e = (MenuChangeEvent) arg;
            if (e.getMenuType() == 0) {
                view.showNetworkState(e.getUnReadCount());
            }
        }
    }

    /**
     * A null draft becomes empty. The draft is written only when it differs from the stored one,
     * or when no conversation exists and the text is non-empty. For example, a stored "hi" with
     * new "hi" writes nothing, new "" clears it, and with no conversation "" writes nothing.
     */
    public void saveDraft(String msg) {
        if (msg == null) {
            msg = "";
        }
        KKConversation conversation = msgService.getConversation(chatType, chatId);
        if ((conversation != null && !msg.equals(conversation.getmDraft()))
                || (!TextUtils.isEmpty(msg) && conversation == null)) {
            msgService.addDraft(chatType, chatId, msg);
        }
    }

    /**
     * The ban check comes before the null check. The remaining time is divided by 60 and rounded
     * up, so 61 shows 2 and 120 shows 2.
     */
    public void sendMessage(IMMessage message) {
        long leftTime = KKClient.getService(MiscApi.class)
                .bannedToPostTime();

        if (leftTime > 0) {
            String hint = String.format(AppContext.context.getString(
                    R.string.kk_ban_prompt_message), String.valueOf((int) Math.ceil(leftTime / 60.0)));
            view.showHint(hint);
            return;
        }

        if (message != null) {
            msgService.sendMessage(message);
        }
    }

    /**
     * Same as fetchMessages with the cache enabled.
     */
    public void loadMessages(IMMessage lastMsg, int direction, String searchKey) {
        fetchMessages(lastMsg, direction, true, searchKey);
    }

    /**
     * With no lastMsg, the load starts from srvMsgId -1 and client order 0. For system
     * conversations the filters come from channelConfig: a null AppConfig gives type -1 and status
     * -1; appid of 0 or less puts the key in type; a positive appid puts the key in status unless
     * isStatusAll holds. For example, appid 0 with key 5 gives type 5 and status -1.
     */
    public void fetchMessages(IMMessage lastMsg, int direction, boolean isCache, final String searchKey) {
        long srvMsgId = -1;
        int clientId = 0;
        if (lastMsg != null) {
            srvMsgId = lastMsg.getSrvMsgId();
            clientId = lastMsg.getMsg().getmClientOrder();
        }

        io.reactivex.Observable<List<IMMessage>> observable;
        Predicate<List<IMMessage>> predicate = null;
        if (chatType != EConvType.ECONV_TYPE_SYSTEM
                || channelConfig == null) {
            observable = msgService
                    .loadChatMsgs(chatType, chatId, srvMsgId, clientId, isCache, false, direction);
        } else {
            final long appid = channelConfig.getAppid();
            final AppConfig appConfig = channelConfig.getAppConfig();

            int type = -1;
            int status = -1;

            if (appConfig != null) {
                if (appid <= 0) {
                    type = appConfig.getKey();
                } else {
                    if (!appConfig.isStatusAll()) {
                        status = appConfig.getKey();
                    }
                }
            }

            // These are written before the request, so only the newest request's filters match in
            // the predicate below.
            channelConfig.requestType = type;
            channelConfig.requestStatus = status;

            observable = msgService.loadChatMsgsWithAttr(chatType, chatId,
                    appid, srvMsgId, type, status, clientId, isCache, false, direction);
            Logger.log("ChatPresenter getMessage with appid:%s status:%s type:%s", appid, status, type);

            final int finalStatus = status;
            final int finalType = type;
            // drops results of a request made for an outdated channel config
            predicate = new Predicate<List<IMMessage>>() {
                @Override
                public boolean test(List<IMMessage> messages) throws Exception {
                    Logger.log("ChatPresenter onGetMessage with appid:%s - %s status:%s - %s type:%s - %s",
                            channelConfig.appid, appid, channelConfig.requestStatus, finalStatus,
                            channelConfig.requestType, finalType);
                    return (channelConfig != null
                            && channelConfig.requestStatus == finalStatus
                            && channelConfig.requestType == finalType && channelConfig.appid == appid);
                }
            };
        }

        // The filter runs on the main thread, like the later stages that read and change
        // channelConfig.
        if (predicate != null) {
            observable = observable.observeOn(AndroidSchedulers.mainThread()).filter(predicate);
        }
        // The load ends on a reload or a lifecycle end. Code 1 is shown on subscribe and 0 on each
        // batch. A failure passes null to showSearchResult with the same searchKey.
        Disposable ds = (observable.observeOn(AndroidSchedulers.mainThread()))
                .takeUntil(reloadRelay)
                .compose(view.bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        view.showErrorCode(1);//开始拉取消息
                    }
                })
                .doOnNext(new Consumer<List<IMMessage>>() {
                    @Override
                    public void accept(List<IMMessage> imMessages) {
                        view.showErrorCode(0);
                    }
                })
                .subscribe(new Consumer<List<IMMessage>>() {
                    @Override
                    public void accept(List<IMMessage> messages) {
                        Logger.e(TAG, "loadChatMsgs getMessage msg count=" + messages.size());
                        view.showSearchResult(messages, searchKey);
                    }

                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.showSearchResult(null, searchKey);
                    }
                });

        mDisposable.add(ds);
    }

    /**
     * Not bound to the view lifecycle or to reloadRelay; only stop() disposes it. A failure passes
     * null with the same locationId and count.
     */
    public void locateMessage(final long locationId, final int count, int cleanBefore, int direction) {
        Disposable d = msgService
                .loadMsgLocation(chatType, chatId, locationId, count, cleanBefore, direction)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<IMMessage>>() {
                    @Override
                    public void accept(List<IMMessage> messages) {
                        view.appendMessages(messages, locationId, count);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        view.appendMessages(null, locationId, count);
                    }
                });
        mDisposable.add(d);
    }

    /**
     * Sends the read info for this conversation to msgService; results are not returned here.
     */
    public void syncReadStatus(List<KKMsgReadInfo> list) {
        msgService.asySetMsgReadStatus(chatType, chatId, list);
    }

    /**
     * Passes chatId along with the given convId and notice id; the result is ignored.
     */
    public void setNoticeRead(long convId, String noticeId) {
        KKClient.getService(MiscApi.class).setNoticeReaded(chatId, convId, noticeId)
                .subscribe(new NoOpObserver<NoticeReadStatus>());
    }

    /**
     * Asks msgService for the read status of the given server message ids in this conversation.
     */
    public void fetchReadStatus(List<Long> srvIds) {
        msgService.asyGetMsgReadStatus(chatType, chatId, srvIds);
    }

    /**
     * Debounced by 2 seconds in the constructor's pipeline, so only the last of several quick
     * calls is fetched.
     */
    public void requestAppInfoUpdate(long appid) {
        appInfoRelay.accept(appid);
    }
}
