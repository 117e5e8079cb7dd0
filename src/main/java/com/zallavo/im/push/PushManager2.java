/*
 * Sets up, in the service process, two subscriptions that wait for KKService's init signal and
 * then follow the new-message and conversation streams on the main thread. For each incoming
 * message it fills in a group or app name, filters by sender, notice settings, mentions and
 * force-call status, and picks a sound. While the app is in the background it also shows a notice
 * through NoticeManager, with a badge number taken from the total unread count. resetBadge and
 * cancelAll clear that notification state.
 */
package com.zallavo.im.push;

import android.content.Context;

import com.zallavo.commonData.NotifySettings;
import com.zallavo.im.config.AppConfig2;
import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.model.chatmessage.ChatMessageWrapper;
import com.zallavo.im.presenter.forcecall.ForceCallUtils;
import com.zallavo.im.webSdk.WebSdkInitializer;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.Logger;
import com.zallavo.libs.utils.ProcessUtils;
import com.zallavo.libs.utils.ProcessUtils;
import com.zallavo.netbase.UserSession;
import com.zallavo.sdk.KKService;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.KKConversationHolder;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.RemoteMsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.NoticeInfo;
import com.zallavo.sdk.wrapper.ring.RingServiceReceiver;
import com.zallavo.sdk.wrapper.ring.model.RingInfo;
import com.zallavo.sdk.wrapper.uinfo.RemoteUserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserStatus;
import com.zallavo.sdk.wrapper.webapp.KKAppInfo;
import com.zallavo.sdk.wrapper.webapp.WebAppServiceImpl;
import com.zallavo.util.RingTypes;
import com.zallavo.webSdk.group.GroupService2;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import me.leolin.shortcutbadger.ShortcutBadger;

/**
 * Wires the service process to new-message and conversation streams and decides which messages ring
 * or show a notice.
 */
public class PushManager2 {
    private static final String TAG = "KKNoticeManager";

    /**
     * Guards against subscribing twice in the same process; it is set before either subscription
     * is made.
     */
    private static boolean initialized = false;

    public PushManager2() {
    }

    public static void init(final Context context) {
        Logger.logInfo(TAG, "init Notice on" + ProcessUtils.getProcessName(context, android.os.Process.myPid()));
        // Listeners are set up only in the service (":core") process, where KKService runs and
        // UIManager calls this, and only once per process. The initialized flag is never reset.
        if ((context.getPackageName() + ":core").equals(ProcessUtils.getProcessName(context, android.os.Process.myPid())) && !initialized) {
            initialized = true;
            WebSdkInitializer.init();

            //监听unread changed
            KKService.getInitSubject().flatMap(new Function<Boolean, ObservableSource<KKMessageHolder>>() {
                @Override
                public ObservableSource<KKMessageHolder> apply(Boolean aBoolean) throws Exception {
                    return KKService.getInstance().getService(RemoteMsgService.class).observerNewMsg();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<KKMessageHolder>() {
                        @Override
                        public void accept(KKMessageHolder holder) throws Exception {
                            // Background state is read once per holder and used for every message
                            // in it.
                            boolean background = ProcessUtils.isInBackground(context);
                            Logger.logDebug(TAG, " backgroud=" + background + "  is_notification=" + NotifySettings.notiEnabled);
                            GroupService2 groupService2 = KKService.getInstance().getService(GroupService2.class);
                            for (IMMessage message : holder.getMessageList()) {
                                // In this switch, return ends the whole callback for the holder,
                                // skipping later messages and the badge refresh at the end, while
                                // continue skips only the current message. Masks other than 0 and
                                // 1 match no case and do nothing per message.
                                switch (holder.getMask()) {
                                    // A mask-1 message that passes all three checks only breaks
                                    // out of the switch; nothing more is done for it here.
                                    case 1:
                                        if (!background) return;
                                        if (!message.isUpdateJson()) return;
                                        if (!ForceCallUtils.isForceCallMessage(message)) return;
                                        break;
                                    case 0:
                                        // Fills the display name from the cached group info for
                                        // group chats, or from the web app info for system chats;
                                        // when a lookup returns null the name is left unchanged.
                                        if (message.getConvType() == EConvType.ECONV_TYPE_GROUP){
                                            KKGroupInfo groupInfo = groupService2.getCacheGroupInfo(message.getChatTargetId());
                                            if (groupInfo != null){
                                                message.getMsg().setTargetName(groupInfo.getmName());
                                            }
                                        }else if (message.getConvType() == EConvType.ECONV_TYPE_SYSTEM){
                                            KKAppInfo kkAppInfo = KKService.getInstance().getService(WebAppServiceImpl.class)
                                                    .queryAppInfo(message.getChatTargetId());
                                            if (kkAppInfo != null)
                                                message.getMsg().setTargetName(kkAppInfo.getmAppName());
                                        }

                                        if (message.getMsg().isSelfSender()) continue;
                                        Logger.logDebug(TAG, " isMsgNotice=" + message.isMsgNotice());

                                        RingInfo ringInfo = KKService.getInstance().getService(RingServiceReceiver.class).getRingInfo();
                                        // Order matters here. A background force-call message
                                        // calls playWorkRing and then still falls through to the
                                        // sound and notice steps. Any other message is kept if it
                                        // mentions the user; otherwise it is kept only if
                                        // notifications are enabled, the message allows notices
                                        // and shouldNotifyDesktop returns true.
                                        if (background && ForceCallUtils.isForceCallMessage(message)) {
                                            RingTypes.playWorkRing(false); //处理强制响铃显示
                                        } else if (!message.getMsg().ismAtMe() && (!NotifySettings.notiEnabled || !message.isMsgNotice() || !shouldNotifyDesktop())) {
                                            continue;
                                        }
                                        // Plays the system notification sound unless the message
                                        // belongs to the conversation that RingServiceReceiver
                                        // reports as current. Example: with current type group and
                                        // target 42, a group message from target 42 gets the
                                        // current-message sound, while one from target 43 or a
                                        // single chat gets the notification sound.
                                        if (ringInfo == null || message.getConvType() != ringInfo.getCurrConvType() || message.getChatTargetId() != ringInfo.getCurrTargetId()) {
                                            //非当前conv才需要播放系统铃声
                                            RingTypes.playNotification();
                                        } else {
                                            RingTypes.playMessageSound(RingTypes.TYPE_CURRENT_MSG);
                                        }
                                        // In the foreground only the sound plays; returning here
                                        // also skips the remaining messages and the badge refresh.
                                        if (!background)
                                            return;
                                        BaseMessageItem baseMessageItem = ChatMessageWrapper.create(message);
                                        // Notices are shown only for single and group chats and
                                        // for system messages from this one target id; other
                                        // system messages only get the sound.
                                        if (message.getConvType() == EConvType.ECONV_TYPE_SINGLE || message.getConvType() == EConvType.ECONV_TYPE_GROUP || (message.getConvType() == EConvType.ECONV_TYPE_SYSTEM && message.getChatTargetId() == 4563402863L)) {
                                            showNoticeWithBadge(baseMessageItem.toNoticeInfo(context));
                                        }
                                        break;
                                }
                            }
                            refreshUnreadBadge();
                        }
                    });

            //监听Conv
            KKService.getInitSubject().flatMap(new Function<Boolean, ObservableSource<KKConversationHolder>>() {
                @Override
                public ObservableSource<KKConversationHolder> apply(Boolean aBoolean) throws Exception {
                    return KKService.getInstance().getService(RemoteMsgService.class).obseverConv();
                }
            }).observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<KKConversationHolder>() {
                        @Override
                        public void accept(KKConversationHolder kkConversationHolder) throws Exception {
                            refreshUnreadBadge();
                        }
                    });
        }
    }


    /**
     * Returns the mobile notify setting only when the user status is known and the desktop is not
     * offline. With no status, or with the desktop offline, it returns true, so notices go to the
     * phone.
     */
    public static boolean shouldNotifyDesktop() {
        KKUserStatus kkUserStatus = KKService.getInstance().getService(RemoteUserService.class).getUserStatusOrFetch(UserSession.getSelfUid());
        if (kkUserStatus != null && !kkUserStatus.isDeskTopOffline()) {
            return NotifySettings.mobileNotifyEnabled;
        }
        return true;
    }


    public static void showNoticeWithBadge(NoticeInfo noticeInfo) {
        // With the lights setting enabled the badge number is forced to 0; otherwise it is the
        // total unread count, so 7 unread gives unReadCount 7 before the notice is shown.
        int totalUnreadNum = KKService.getInstance().getService(RemoteMsgService.class).getTotalUnreadNum();
        if (AppConfig2.isEnableLightsEnabled()) {
            NoticeManager.unReadCount = 0;
        } else {
            NoticeManager.unReadCount = totalUnreadNum;
        }

        NoticeManager.showNotice(noticeInfo);
    }

    public static void showMsgUnReadCont(int count) {
    }

    public static void refreshUnreadBadge() {
        //红点计数
        showMsgUnReadCont(-1);
    }

    public static void resetBadge() {
        // After the reset getCount returns 0, so the launcher badge is set to 0.
        NoticeManager.resetCounts();
        ShortcutBadger.applyCount(AppContext.context, NoticeManager.getCount());
    }

    public static void cancelAll() {
        NoticeManager.cancelAll();
    }
}
