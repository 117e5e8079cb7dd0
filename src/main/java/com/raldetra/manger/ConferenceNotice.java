/*
 * Turns a conference's state into a chat tips message that is saved only locally and, while the
 * app is in the background, a status-bar notification. updateNotice first filters with canNotify
 * and then uses a shared NoticeBuilder. prepare resets the builder and fills it from the
 * conference. buildMessage picks a tips key from the self status, the conference status and the
 * local status. buildNotification picks the notification text. prepare must run and return true
 * before either build method, because both read fields it sets. showNotice uses a fresh builder
 * and skips the message step.
 */
package com.raldetra.manger;

import android.content.Intent;
import android.text.TextUtils;

import com.raldetra.R;
import com.raldetra.common.ConferenceConst.ConferenceState;
import com.raldetra.common.ConferenceConst.ErrorCode;
import com.raldetra.model.KKConferenceInfo;
import com.raldetra.model.Participant2;
import com.zallavo.config.ServerClock;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.ProcessUtils;
import com.zallavo.netbase.UserSession;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.api.EDevType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.MsgUtils;
import com.zallavo.sdk.wrapper.msg.MsgNoticeManager;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.NoticeInfo;
import com.zallavo.sdk.wrapper.msg.model.element.KKTipsElement;
import com.zallavo.sdk.wrapper.msg.model.element.TipsUser;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import java.util.ArrayList;

public class ConferenceNotice {
    private static final String TAG = "ConferenceNoticeManager";
    /**
     * The same id is used when showing the notification and when cancelling it in cancelNotice.
     */
    private static int NOTICE_ID = 8888;
    /**
     * The shared builder used by updateNotice is overwritten by each prepare call, so it only ever
     * holds the most recent conference.
     */
    private static NoticeBuilder noticeBuilder = new NoticeBuilder();
    public static class NoticeBuilder {
        boolean isSelfCreator;
        EConvType chatType;
        long targetId;
        TipsUser selfUser;
        TipsUser creatorUser;
        ArrayList<TipsUser> receiver = new ArrayList<>();
        String notify = "";
        KKConferenceInfo conferenceInfo;
        Participant2 selfMember;
        long creator;
        boolean silent = true;

        /**
         * Resets every field to its default so values from the previous conference cannot carry
         * into the next build.
         */
        private void clear() {
            receiver.clear();
            chatType = null;
            targetId = 0;
            selfUser = null;
            creatorUser = null;
            receiver.clear();
            notify = "";
            isSelfCreator = false;
            conferenceInfo = null;
            selfMember = null;
            creator = 0;
            silent = true;
        }

        /**
         * 返回 false 则表明不用提示
         */
        public boolean prepare(KKConferenceInfo conferenceInfo, boolean silent) {
            // clear runs first so that an early false return leaves reset values rather than the
            // previous conference's. After a false return the build methods would read null
            // fields, for example selfMember.
            clear();
            this.conferenceInfo = conferenceInfo;
            this.selfMember = conferenceInfo.self();
            this.creator = conferenceInfo.getCreator();
            this.silent = silent;

            if (selfMember == null || creator == 0) {
                return false;
            }

            this.conferenceInfo = conferenceInfo;
            isSelfCreator = creator == selfMember.getUid();
            // The message target is the group id for a group conference and the other
            // participant's uid for a single chat.
            chatType = conferenceInfo.isGroup() ? EConvType.ECONV_TYPE_GROUP : EConvType.ECONV_TYPE_SINGLE;
            if (chatType == EConvType.ECONV_TYPE_GROUP) {
                targetId = conferenceInfo.getGroup_id();
            } else {
                Participant2 memberInfo = conferenceInfo.getSingleChatUser();
                if (memberInfo == null) {
                    return false;
                }
                targetId = memberInfo.getUid();

            }
            selfUser = new TipsUser(UserSession.getSelfName(),UserSession.getSelfUid());

            UserService userService = KKClient.getService(UserService.class);
            // The creator's nickname comes only from cached user info; if that is not cached, the
            // tips carry an empty nickname.
            KKUserInfo creatorUser1 = userService.getCachedUserInfo(creator);
            String creatorNick = "";
            if (creatorUser1 != null) {
                creatorNick = creatorUser1.getmSName();
            }
            creatorUser = new TipsUser(creatorNick,creator);
            // notify is server time minus start time, stored as a decimal string. For example, a
            // start of 1000 and a server time of 61000 give "60000". A start time of 0 or less
            // gives "0".
            if (conferenceInfo.getStart_time() > 0) {
                notify = "" + (ServerClock.getServerTime() - conferenceInfo.getStart_time());
            } else {
                notify = "" + 0;
            }
            // Only the local user is added as a receiver.
            receiver.add(selfUser);
            return true;
        }

        /**
         * Three switches run in order: self status, then conference status, then local status.
         * Each later branch that builds a message replaces the earlier result, so local status has
         * the final say. For example, self status 4 gives "missMeeting", but a conference status
         * of 3 then turns the result into "pickOffMeeting". The result is null when nothing
         * matches.
         */
        public IMMessage buildMessage() {
            IMMessage message = null;
            int deviceType = selfMember.getDev_type();


            // A device type of zero or below passes, as does the Android ordinal; any other
            // positive type returns null before the switches.
            if (deviceType > 0 && selfMember.getDev_type() != EDevType.EDEVTYPEANDROID.ordinal()) {
                return message;
            }

            switch (selfMember.getStatus()) {
                //电话被其他人取消掉的情况
                case 4://未接来电
                    message = ConferenceNotice.buildTipsMessage(chatType, targetId, "missMeeting", creatorUser, receiver, notify);
                    break;
                case 5://电话被拒绝
                    // The refusal tip is built only for a participant who is not the creator, and
                    // only when the update is not silent.
                    if (!isSelfCreator) {
                        if (!silent) {
                            message = ConferenceNotice.buildTipsMessage(chatType, targetId, "refusedMeeting", creatorUser, receiver, notify);
                        }
                    }
                    break;
                case 6:
                    //电话被其他设备接听了
                    if (!silent) {
                        message = ConferenceNotice.buildTipsMessage(chatType, targetId, "pickOffMeeting", creatorUser, receiver, notify);
                    }
                    break;
            }


            switch (conferenceInfo.getStatus()) {
                //不在线以及没有配置
                case ErrorCode.ERROR_CONFIG:
                case 5:// 拒绝
                    if (isSelfCreator) {
                        message = ConferenceNotice.buildTipsMessage(chatType, targetId, "notDialing", creatorUser, receiver, notify);
                    }
                    break;
                case 1:// 主动取消通话
                    if (!silent) {
                        // "cancelMeeting" at status 1 needs three things: a non-silent update, the
                        // local user being the creator, and isAllUserConnecting returning true.
                        if (isSelfCreator && conferenceInfo.isAllUserConnecting()) {
                            message = ConferenceNotice.buildTipsMessage(chatType, targetId, "cancelMeeting", creatorUser, receiver, notify);
                        }
                    }
                    break;
                case 2:
                case 3://主动挂机
                    message = ConferenceNotice.buildTipsMessage(chatType, targetId, "pickOffMeeting", creatorUser, receiver, notify);
                    break;
                case 4:
                    //不是发起人
                    if (!isSelfCreator) {
                        message = ConferenceNotice.buildTipsMessage(chatType, targetId, "cancelMeeting", creatorUser, receiver, notify);
                    }
                    break;
            }

            switch (conferenceInfo.getLocalStatus()) {
                case 1://自己取消通话
                case 2:
                    if (isSelfCreator) {
                        message = ConferenceNotice.buildTipsMessage(chatType, targetId, "cancelMeeting", creatorUser, receiver, notify);
                    }
                    break;
                // Local status 106 always yields "pickOffMeeting", whatever the earlier switches
                // chose.
                case 106:
                    message = ConferenceNotice.buildTipsMessage(chatType, targetId, "pickOffMeeting", creatorUser, receiver, notify);
                    break;
            }

            return message;
        }

        /**
         * A notification is produced only when all three hold: silent is true, the local user is
         * not the creator, and the app is in the background. The text comes from the self status,
         * either 1 while the conference has not ended or 4. A local status of STATE_TWENTY_ONE
         * then overrides it with the timeout text. With no text, null is returned.
         */
        public NoticeInfo buildNotification() {
            if (!silent) {
                return null;
            }
            if (isSelfCreator) {
                return null;
            }
            if (!ProcessUtils.isInBackground(AppContext.context)) {
                return null;
            }
            String content = null;
            switch (selfMember.getStatus()) {
                case 1:
                    //不是发起人,并且会议没有结束
                    if (!isSelfCreator && !conferenceInfo.isEnd()) {
                        content = AppContext.context.getString(R.string.kk_conference_invte_notification_bar_text);
                    }
                    break;
                case 4://电话被其他人取消掉的情况
                    content = AppContext.context.getString(R.string.kk_conference_invte_notification_bar_text);
                    break;
            }
            //本地超时
            if (conferenceInfo.getLocalStatus() == ConferenceState.STATE_TWENTY_ONE) {
                content = AppContext.context.getString(R.string.kk_time_out_missed_call_notification_bar_text);
            }
            if (TextUtils.isEmpty(content)) {
                return null;
            }
            // The tips element uses an empty key here and serves only to format the chosen string
            // with the creator, receiver and elapsed-time values.
            KKTipsElement tipsElement = MsgUtils.buildTipsElement(5, "", creatorUser, receiver, notify);
            String palin = tipsElement.getTipsContent().formatTips(content);
            NoticeInfo info = new NoticeInfo();
            // Opens the app's own launcher entry. NEW_TASK is required when starting an activity
            // from outside an activity context, and RESET_TASK_IF_NEEDED brings back an existing
            // task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setPackage(AppContext.context.getPackageName());
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                    | Intent.FLAG_ACTIVITY_NEW_TASK);
            info.setNoticeTypeId(NOTICE_ID);
            info.setIntent(intent);
            info.setTitle(AppContext.context.getString(R.string.conference_title));
            info.setTicker(palin);
            info.setUserAutoIdFlag(false);
            info.setContentText(palin);
            return info;
        }
    }


    /**
     * A message whose chat target id is 0 or negative is dropped without sending.
     */
    public static void sendMessage2(IMMessage message) {
        if (message.getChatTargetId() > 0) {
            KKClient.getService(MsgService.class).sendMessage(message);
        }
    }

    /**
     * The message type 11 and tips element type 5 are fixed numbers. The element is added after
     * initMessage has set the conversation type and target.
     */
    public static IMMessage buildTipsMessage(EConvType chatType, long target, String orgKey, TipsUser originator,
                                             ArrayList<TipsUser> receiver, String notity) {
        KKTipsElement element = MsgUtils.buildTipsElement(5, orgKey, originator, receiver, notity);
        IMMessage message2 = new IMMessage();
        message2.setOnlySaveLocal(true);//仅保存本地
        message2.getMsg().setmMsgType((short) 11);
        IMMessageFactory.initMessage(message2, chatType, target);
        message2.addElement(element);
        return message2;
    }


    /**
     * The order of steps matters. canNotify and prepare gate all the work, and the tips message is
     * sent first. For silent updates, cancelNotice runs before buildNotification, so a
     * notification is removed once the user is in the meeting or the meeting has ended, before any
     * new one is shown.
     */
    public static void updateNotice(KKConferenceInfo conferenceInfo, boolean silent) {
        if (!canNotify(conferenceInfo)) {
            return;
        }

        if (!noticeBuilder.prepare(conferenceInfo, silent)) {
            return;
        }
        //发送消息咨询
        IMMessage imMessage = noticeBuilder.buildMessage();
        if (imMessage != null) {
            sendMessage2(imMessage);
        }

        if (silent) {
            cancelNotice(conferenceInfo);
        }
        //发送通知栏提醒
        NoticeInfo noticeInfo = noticeBuilder.buildNotification();
        if (noticeInfo != null) {
            MsgNoticeManager.show(noticeInfo);
        }
    }

    /**
     * Cancels only when the local user is in the meeting or the conference has ended; otherwise an
     * existing notification stays.
     */
    public static void cancelNotice(KKConferenceInfo conferenceInfo) {
        if (conferenceInfo.isSelfInMeeting() || conferenceInfo.isEnd()) {
            MsgNoticeManager.getNotificationManager().cancel(NOTICE_ID);
        }
    }

    /**
     * Uses its own builder with silent set to true, so the shared builder's state is untouched and
     * no chat message is built.
     */
    public static void showNotice(KKConferenceInfo conferenceInfo) {
        NoticeBuilder noticeBuilder = new NoticeBuilder();
        if (!noticeBuilder.prepare(conferenceInfo, true)) {
            return;
        }
        cancelNotice(conferenceInfo);
        //发送通知栏提醒
        NoticeInfo noticeInfo = noticeBuilder.buildNotification();
        if (noticeInfo != null) {
            MsgNoticeManager.show(noticeInfo);
        }
    }


    // 是否需要提示
    public static boolean canNotify(KKConferenceInfo conferenceInfo) {

        // Checks three levels in turn and returns true at the first match. These are a self status
        // of 1, 4, 5 or 6; then a conference status of ERROR_CONFIG, 2, 3, 4 or 5; then a local
        // status of 1, 2 or 105. No self participant, or no match at any level, gives false. For
        // example, self status 2, conference status 1 and local status 105 give true through the
        // local status.
        Participant2 self = conferenceInfo.self();
        if (self == null) {
            return false;
        }
        switch (self.getStatus()) {
            case 1:
            case 4://错过电话
            case 5://拒绝电话
            case 6:
                break;
            default:
                int status = conferenceInfo.getStatus();
                switch (status) {
                    case ErrorCode.ERROR_CONFIG:
                    case 2:
                    case 3:
                    case 4: // 取消通话
                    case 5:
                        break;
                    default:
                        int localStatus = conferenceInfo.getLocalStatus();
                        switch (localStatus) {
                            case ConferenceState.STATE_ONE:
                            case ConferenceState.STATE_TWO:
                            case ConferenceState.STATE_105:
                                break;
                            default:
                                return false;
                        }
                        break;
                }
        }
        return true;
    }
}
