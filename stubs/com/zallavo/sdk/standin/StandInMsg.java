package com.zallavo.sdk.standin;

import android.text.TextUtils;

import com.zallavo.sdk.api.ConvDto;
import com.zallavo.sdk.api.EConvRemindType;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.file.UserFile;
import com.zallavo.sdk.wrapper.msg.KKChatInfoHolder;
import com.zallavo.sdk.wrapper.msg.KKConversationHolder;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.KKMsgReadHolder;
import com.zallavo.sdk.wrapper.msg.MsgRemote;
import com.zallavo.sdk.wrapper.msg.model.ForwardInfo;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKChatInfo;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;
import com.zallavo.sdk.wrapper.msg.model.KKMsgBizAtt;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.sdk.wrapper.msg.model.element.KKAudioElement;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;
import com.zallavo.webSdk.group.model.KKGroupMember;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the IM core's message and conversation store and of the IM server's message
 * delivery (the native msg/conv services behind RemoteMsgService): keeps each user's side of his
 * conversations, gives what the client sends client and server ids and echoes it as the service
 * does, delivers it to its receivers (the other user, the group's other members: their side, one
 * more unread; to the logged-in user as the core delivers a new message), answers message loads
 * from the store and keeps the conversation list (unread count, pin, mute, draft, delete) and who
 * read which message (read receipts); an IM server app's message reaches a user in the app's
 * system chat. An attachment reaches its receivers not yet downloaded and is
 * downloaded from the IM server's file store ({@link ImServerFiles}); a received voice note is
 * fetched before it is handed over, as the core does. Others' messages come from their devices ({@link ImServerStandIn#sendFromDevice}).
 */
final class StandInMsg extends MsgRemote.Stub {

    static final StandInMsg INSTANCE = new StandInMsg();

    /** A conversation of the store. */
    private static final class Conv {
        long owner;
        EConvType type;
        long target;
        int unread;
        long stickTime;
        boolean notify = true;
        String draft = "";
        String text = "";
        long time;
        long lastClientId;
        long lastSrvId;
        int lastOrder;
    }

    private final Map<String, List<IMMessage>> messages = new ConcurrentHashMap<>();
    private final Map<String, Conv> convs = new ConcurrentHashMap<>();
    private final Map<String, KKFileLocalStatuInfo> files = new ConcurrentHashMap<>();
    /** Who read each message (by server id): its receivers that marked it read. */
    private final Map<Long, Set<Long>> readers = new ConcurrentHashMap<>();

    void clear() {
        messages.clear();
        convs.clear();
        files.clear();
        readers.clear();
    }

    /** Every stored message once (its sender's copy), chat by chat (for the IM server's search). */
    synchronized List<IMMessage> stored() {
        List<IMMessage> all = new ArrayList<>();
        for (Map.Entry<String, List<IMMessage>> chat : messages.entrySet()) {
            long owner = Long.parseLong(chat.getKey().substring(0, chat.getKey().indexOf(':')));
            for (IMMessage message : chat.getValue()) if (message.getFromUid() == owner) all.add(message);
        }
        return all;
    }

    /** A chat of a user's side: the other user (single) or the group. */
    private static String key(long owner, EConvType type, long target) {
        return owner + ":" + type.ordinal() + ":" + target;
    }

    /** A chat of the logged-in user. */
    private static String key(EConvType type, long target) {
        return key(ImCoreStandIn.uid(), type, target);
    }

    private List<IMMessage> chat(EConvType type, long target) {
        return chat(ImCoreStandIn.uid(), type, target);
    }

    private List<IMMessage> chat(long owner, EConvType type, long target) {
        String key = key(owner, type, target);
        List<IMMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        return list;
    }

    private Conv conv(EConvType type, long target) {
        return conv(ImCoreStandIn.uid(), type, target);
    }

    private Conv conv(long owner, EConvType type, long target) {
        String key = key(owner, type, target);
        Conv conv = convs.get(key);
        if (conv == null) {
            conv = new Conv();
            conv.owner = owner;
            conv.type = type;
            conv.target = target;
            convs.put(key, conv);
        }
        return conv;
    }

    private static String nameOf(EConvType type, long target) {
        if (type == EConvType.ECONV_TYPE_SYSTEM) return ImDataSet.appName(target) != null ? ImDataSet.appName(target) : "";
        if (type == EConvType.ECONV_TYPE_GROUP) {
            KKGroupInfo group = StandInGroup.INSTANCE.group(target);
            return group != null ? group.getmName() : "";
        }
        KKUserInfo user = ImCoreStandIn.USERS.get(target);
        return user != null ? user.getmSName() : "";
    }

    private static KKConversation toConversation(Conv conv, int mask) {
        KKConversation conversation = KKConversation.obtain();
        conversation.initFromConvDto(new ConvDto(conv.target, conv.unread, 2, conv.lastClientId, conv.lastSrvId, 0,
                conv.lastSrvId, conv.lastOrder, conv.stickTime, conv.time, conv.type,
                EConvRemindType.ECONV_REMIND_TYPE_UNKNOWN, true, conv.draft, conv.text, "",
                nameOf(conv.type, conv.target), conv.notify, 0, conv.lastOrder));
        conversation.setUpdateMask(mask);
        return conversation;
    }

    /** The conversation as the core's update callback hands it to the client (mask 2). */
    private void postConv(Conv conv, int mask) {
        KKConversationHolder holder = KKConversationHolder.obtain();
        holder.setMask(2);
        holder.addConversation(toConversation(conv, mask));
        ImCoreStandIn.answerLater("conversation_event", holder);
    }

    private static void postMessages(int mask, String transId, EConvType type, long target, List<IMMessage> list) {
        KKMessageHolder holder = KKMessageHolder.obtain();
        holder.setMask(mask);
        holder.setTransId(transId);
        holder.setConvType(type);
        holder.setTargetId(target);
        holder.setEndFlag(true);
        holder.addMessages(list);
        ImCoreStandIn.answerLater("chat_msg", holder);
    }

    @Override
    public void sendMessage(List<IMMessage> imMsgs) {
        for (IMMessage sent : imMsgs) {
            IMMessage message = ImCoreStandIn.copy(sent, IMMessage.CREATOR);
            if (!message.isOnlySaveLocal()) ImServerFiles.attach(message);
            ImCoreStandIn.SENT.add(message);
            send(message);
        }
    }

    private synchronized void send(IMMessage message) {
        EConvType type = message.getConvType();
        long target = message.getChatTargetId();
        List<IMMessage> chat = chat(type, target);
        boolean resend = message.getClientMsgId() > 0;
        if (resend) {
            IMMessage stored = find(chat, message.getClientMsgId());
            if (stored != null) chat.remove(stored);
        } else {
            stamp(message, ImCoreStandIn.uid(), chat);
        }
        chat.add(message);
        if (message.isOnlySaveLocal()) {
            message.getMsg().setmSendingStatus((short) 3);
        } else {
            message.setSendingStatus(true);
        }
        ArrayList<IMMessage> echo = new ArrayList<>();
        echo.add(message);
        postMessages(resend ? 1 : 0, null, type, target, echo);
        if (message.isOnlySaveLocal()) return;

        // the server's answer: delivered when logged in, failed when not
        boolean delivered = ImCoreStandIn.uid() > 0;
        long srvId = delivered ? ImCoreStandIn.SERVER_IDS.incrementAndGet() : 0;
        message.getMsg().setmSendingStatus(delivered ? (short) 2 : (short) 3);
        IMMessage.Builder state = IMMessage.builder().chatTargetId(target).convType(type)
                .clientMsgId(message.getClientMsgId()).sendingStatus(delivered ? (short) 2 : (short) 3);
        if (delivered) {
            sent(message, srvId);
            state.srvMsgId(srvId).totalUserNum(members(type, target)).readUserNum(1);
        }
        ArrayList<IMMessage> answer = new ArrayList<>();
        answer.add(state.build());
        postMessages(1, null, type, target, answer);
        if (!delivered) return;

        Conv conv = conv(type, target);
        last(conv, message);
        postConv(conv, 1);
        deliver(ImCoreStandIn.uid(), message);
    }

    /** A new message of the owner's chat: the next client id and order, and its sender. */
    private static void stamp(IMMessage message, long owner, List<IMMessage> chat) {
        int order = nextOrder(chat);
        message.getMsg().setmClientMsgId(order);
        message.getMsg().setmClientOrder(order);
        message.setFromUid(owner);
        message.getMsg().setmFromCid(ImDataSet.CORP_ID);
        message.getMsg().setSelfUid(owner);
    }

    private static int nextOrder(List<IMMessage> chat) {
        int order = 1;
        for (IMMessage stored : chat) order = (int) Math.max(order, stored.getClientMsgId() + 1);
        return order;
    }

    /** The server took the message: its id, and read by its sender only. */
    private static void sent(IMMessage message, long srvId) {
        message.getMsg().setmSrvMsgId(srvId);
        message.getMsg().setmSendingStatus((short) 2);
        message.getMsg().setmTotalUserNum(members(message.getConvType(), message.getChatTargetId()));
        message.getMsg().setmReadUserNum(1);
    }

    private static void last(Conv conv, IMMessage message) {
        conv.lastClientId = message.getClientMsgId();
        conv.lastSrvId = message.getSrvMsgId();
        conv.lastOrder = message.getMsg().getmClientOrder();
        conv.time = message.getTimestamp();
        conv.text = message.toJson();
    }

    /** The receivers of a user's message: the other user of a single chat, the group's other members. */
    private static List<Long> receivers(long from, EConvType type, long target) {
        List<Long> uids = new ArrayList<>();
        if (type == EConvType.ECONV_TYPE_GROUP) {
            for (KKGroupMember member : StandInGroup.INSTANCE.queryGroupMembers(target)) {
                if (member.getUid() != from) uids.add(member.getUid());
            }
        } else if (type == EConvType.ECONV_TYPE_SINGLE && target != from) {
            uids.add(target);
        }
        return uids;
    }

    /**
     * The server's delivery of a sent message: a copy on each receiver's side (the chat with the
     * sender, or the group), unread, one more unread in his conversation; the logged-in user gets
     * it as the core hands a new message over (a final batch, mask 0) with his conversation.
     */
    private void deliver(long from, IMMessage message) {
        EConvType type = message.getConvType();
        long chatId = type == EConvType.ECONV_TYPE_GROUP ? message.getChatTargetId() : from;
        for (long to : receivers(from, type, message.getChatTargetId())) deliverTo(to, type, chatId, message);
    }

    /** A copy of the message onto one receiver's side of the chat, unread; handed over when he is the logged-in user. */
    private void deliverTo(long to, EConvType type, long chatId, IMMessage message) {
        List<IMMessage> chat = chat(to, type, chatId);
        IMMessage copy = ImCoreStandIn.copy(message, IMMessage.CREATOR);
        int order = nextOrder(chat);
        copy.getMsg().setmClientMsgId(order);
        copy.getMsg().setmClientOrder(order);
        copy.setChatTargetId(chatId);
        copy.getMsg().setSelfUid(to);
        copy.getMsg().setmReadFlag(false);
        copy.setUpdateStateMask(0);
        // an attachment is in the file store, not yet on the receiver's device
        if (copy.getFirstElement() instanceof KKAttachment) copy.getMsg().setAttachFileStatus(new KKFileLocalStatuInfo());
        chat.add(copy);
        Conv conv = conv(to, type, chatId);
        conv.unread++;
        last(conv, copy);
        if (to != ImCoreStandIn.uid()) return;
        fetchVoice(type, chatId, copy);
        arrive(type, chatId, copy, conv);
    }

    /** A message of an IM server app to a user (a force call's card): a server id, and delivered into his chat with the app. */
    synchronized void sendFromApp(long to, IMMessage message) {
        sent(message, ImCoreStandIn.SERVER_IDS.incrementAndGet());
        deliverTo(to, message.getConvType(), message.getChatTargetId(), message);
    }

    /** The logged-in user's core hands a message over as a new one (a final batch, mask 0), with his conversation. */
    private void arrive(EConvType type, long chatId, IMMessage message, Conv conv) {
        ArrayList<IMMessage> arrived = new ArrayList<>();
        arrived.add(ImCoreStandIn.copy(message, IMMessage.CREATOR));
        postMessages(0, null, type, chatId, arrived);
        postConv(conv, 1);
    }

    /**
     * A message that a user sends from another device (his own client is not this one): kept on
     * his side with a server id and delivered; false when he may not send there (not in the group,
     * or no such user).
     */
    synchronized boolean sendFrom(long from, IMMessage message) {
        EConvType type = message.getConvType();
        long target = message.getChatTargetId();
        boolean allowed = type == EConvType.ECONV_TYPE_GROUP ? receivers(0, type, target).contains(from)
                : ImCoreStandIn.USERS.containsKey(target);
        if (!allowed) return false;
        List<IMMessage> chat = chat(from, type, target);
        stamp(message, from, chat);
        sent(message, ImCoreStandIn.SERVER_IDS.incrementAndGet());
        chat.add(message);
        Conv conv = conv(from, type, target);
        last(conv, message);
        deliver(from, message);
        // to himself (his chat with his own PC): no receiver; his client here gets it as a new message
        if (type == EConvType.ECONV_TYPE_SINGLE && target == from && from == ImCoreStandIn.uid()) {
            arrive(type, target, message, conv);
        }
        return true;
    }

    private static int members(EConvType type, long target) {
        return type == EConvType.ECONV_TYPE_GROUP ? StandInGroup.INSTANCE.queryGroupMembers(target).size() : 2;
    }

    private static IMMessage find(List<IMMessage> chat, long clientId) {
        for (IMMessage message : chat) {
            if (message.getClientMsgId() == clientId) return message;
        }
        return null;
    }

    @Override
    public void saveMessage(List<IMMessage> imMsgs) {
        for (IMMessage saved : imMsgs) {
            if (saved.getClientMsgId() > 0) continue;
            IMMessage message = ImCoreStandIn.copy(saved, IMMessage.CREATOR);
            message.setOnlySaveLocal(true);
            send(message);
        }
    }

    /**
     * The stored messages before (or, with "after" set, after) the anchor, nearest first cut at
     * num; then the server's batch, empty: the client waits for both on its calling thread. No
     * anchor (server id 0 or the client's -1, no client order) is the newest.
     */
    private List<IMMessage> load(EConvType type, long target, long srvId, int clientOrder, boolean after, boolean includeCurrent, int num) {
        List<IMMessage> found = new ArrayList<>();
        if (after && srvId <= 0 && clientOrder == 0) return found; // nothing is newer than the newest
        List<IMMessage> chat = chat(type, target);
        synchronized (this) {
            boolean anchored = srvId <= 0 && clientOrder == 0;
            for (IMMessage message : chat) {
                boolean isAnchor = (srvId > 0 && message.getSrvMsgId() == srvId)
                        || (srvId <= 0 && clientOrder != 0 && message.getMsg().getmClientOrder() == clientOrder);
                if (anchored) {
                    found.add(message);
                } else if (isAnchor) {
                    anchored = true;
                    if (after) {
                        if (includeCurrent) found.add(message);
                    } else {
                        if (includeCurrent) found.add(message);
                        break;
                    }
                } else if (!after) {
                    found.add(message);
                }
            }
            if (!anchored) found.clear();
        }
        if (after) {
            return new ArrayList<>(found.subList(0, Math.min(num, found.size())));
        }
        return new ArrayList<>(found.subList(Math.max(0, found.size() - num), found.size()));
    }

    private void answerLoad(String transId, EConvType type, long target, List<IMMessage> found) {
        List<IMMessage> copies = new ArrayList<>();
        for (IMMessage message : found) fetchVoice(type, target, message);
        for (IMMessage message : found) copies.add(ImCoreStandIn.copy(message, IMMessage.CREATOR));
        postMessages(2, transId, type, target, copies);
        postMessages(2, transId, type, target, new ArrayList<IMMessage>());
    }

    @Override
    public void loadChatMessage(String transId, int convType, long targetId, long msgId, int clientOrder, boolean before, boolean includeCurrent, int num) {
        EConvType type = EConvType.values()[convType];
        answerLoad(transId, type, targetId, load(type, targetId, msgId, clientOrder, !before, includeCurrent, num));
    }

    /**
     * The load with business attributes: an app id, type or status of -1 or 0 asks for all
     * messages; otherwise those whose attributes are of the app and carry the asked value.
     */
    @Override
    public void loadMessageWithAtt(String transId, int convType, long channelId, long appId, long msgId, int msgBizType, int msgBizStatus, int clientOrder, boolean before, boolean includeCurrent, int num) {
        EConvType type = EConvType.values()[convType];
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : load(type, channelId, msgId, clientOrder, !before, includeCurrent, Integer.MAX_VALUE)) {
            if (hasAtts(message, appId, msgBizStatus > 0 ? msgBizStatus : msgBizType)) found.add(message);
        }
        answerLoad(transId, type, channelId, before ? found.subList(Math.max(0, found.size() - num), found.size())
                : found.subList(0, Math.min(num, found.size())));
    }

    private static boolean hasAtts(IMMessage message, long appId, int value) {
        if (appId <= 0 && value <= 0) return true;
        if (message.getMsg().getBizAtts() == null) return false;
        for (KKMsgBizAtt att : message.getMsg().getBizAtts()) {
            if ((appId <= 0 || att.getAppId() == appId) && (value <= 0 || String.valueOf(value).equals(att.getValue()))) return true;
        }
        return false;
    }

    @Override
    public List<IMMessage> loadChatMsgByMsgType(int convType, long targetUid, int msgType, long msgId, int subAppid, boolean isFore, int directAfter, int fetchNum) {
        EConvType type = EConvType.values()[convType];
        List<IMMessage> found = new ArrayList<>();
        for (IMMessage message : load(type, targetUid, msgId, 0, !isFore, false, Integer.MAX_VALUE)) {
            if (message.getMsg().getmMsgType() == msgType) found.add(ImCoreStandIn.copy(message, IMMessage.CREATOR));
        }
        // a page of directAfter messages, fetchNum back from the anchor (MsgServiceImpl passes the page size, then the offset)
        int end = Math.max(0, found.size() - fetchNum);
        return new ArrayList<>(found.subList(Math.max(0, end - directAfter), end));
    }

    @Override
    public List<IMMessage> syncGetContinousMsgs(int convType, long targetId, long startId, int clientOrder, boolean before, int num, boolean includeCurrent) {
        EConvType type = EConvType.values()[convType];
        List<IMMessage> copies = new ArrayList<>();
        for (IMMessage message : load(type, targetId, startId, clientOrder, before, includeCurrent, num)) {
            copies.add(ImCoreStandIn.copy(message, IMMessage.CREATOR));
        }
        return copies;
    }

    @Override
    public List<KKConversation> getAllConversation() {
        List<KKConversation> all = new ArrayList<>();
        for (Conv conv : convs.values()) if (conv.owner == ImCoreStandIn.uid()) all.add(toConversation(conv, 0));
        return all;
    }

    @Override
    public void syncConversations() {
        KKConversationHolder list = KKConversationHolder.obtain();
        list.setMask(0);
        list.addConversations(getAllConversation());
        ImCoreStandIn.answerLater("conversation_event", list);
        KKConversationHolder done = KKConversationHolder.obtain();
        done.setMask(3);
        done.setErrCode(0);
        ImCoreStandIn.answerLater("conversation_event", done);
    }

    private KKChatInfo chatInfo(Conv conv) {
        KKChatInfo info = new KKChatInfo();
        info.setmChatId(conv.target);
        info.setChatType(conv.type);
        info.setmStickyTime(conv.stickTime);
        info.setmIsSticky(conv.stickTime > 0 ? 1 : 0);
        info.setmMsgSetting(conv.notify ? 0 : 1);
        info.setmDraft(conv.draft);
        return info;
    }

    private Conv byTarget(long target) {
        for (Conv conv : convs.values()) {
            if (conv.owner == ImCoreStandIn.uid() && conv.target == target) return conv;
        }
        return null;
    }

    @Override
    public KKChatInfo queryChatInfoFromDB(long targetId) {
        Conv conv = byTarget(targetId);
        return conv == null ? null : chatInfo(conv);
    }

    @Override
    public void getChatInfo(String transId, long targetUid) {
        Conv conv = byTarget(targetUid);
        KKChatInfoHolder holder = KKChatInfoHolder.obtain();
        holder.setType(1);
        holder.setsTransId(transId);
        holder.setErrCode(0);
        if (conv == null) {
            conv = new Conv();
            conv.target = targetUid;
            conv.type = EConvType.ECONV_TYPE_SINGLE;
        }
        holder.setChatInfo(chatInfo(conv));
        ImCoreStandIn.answerLater("chat_info", holder);
    }

    @Override
    public KKConversation queryConvFromDB(int convType, long uid) {
        Conv conv = convs.get(key(EConvType.values()[convType], uid));
        return conv == null ? null : toConversation(conv, 0);
    }

    @Override
    public void updateConversation(String transId, KKConversation update) {
        if (update.getConvType() == null || update.getmTargetUid() == 0) return;
        Conv conv = conv(update.getConvType(), update.getmTargetUid());
        int mask = update.getUpdateMask();
        if ((mask & (1 << 20)) != 0) conv.stickTime = update.isStick() ? update.getmStickTime() : 0;
        if ((mask & (1 << 21)) != 0) conv.draft = update.getmDraft() == null ? "" : update.getmDraft();
        if ((mask & (1 << 24)) != 0) conv.notify = update.isMsgNotice();
        if (update.isClearUnRead()) conv.unread = 0;
        postConv(conv, mask);
    }

    @Override
    public void addConversation(KKConversation conversation) {
        Conv conv = conv(conversation.getConvType(), conversation.getmTargetUid());
        conv.time = conversation.getTime();
        postConv(conv, 0);
    }

    @Override
    public void deleteConversation(int convType, long uid) {
        convs.remove(key(EConvType.values()[convType], uid));
    }

    @Override
    public void deleteAllConversation() {
        for (Conv conv : new ArrayList<>(convs.values())) if (conv.owner == ImCoreStandIn.uid()) convs.values().remove(conv);
    }

    @Override
    public void clearConversation(int convType, long targetId) {
        clearConvMsgs(convType, targetId);
    }

    @Override
    public synchronized int clearConvMsgs(int convType, long targetId) {
        EConvType type = EConvType.values()[convType];
        chat(type, targetId).clear();
        Conv conv = convs.get(key(type, targetId));
        if (conv != null) {
            conv.text = "";
            postConv(conv, 0);
        }
        return 0;
    }

    @Override
    public synchronized int deleteMsg(int convType, long targetId, long srvMsgId, int clientMsgId, boolean deleteAttachment) {
        List<IMMessage> chat = chat(EConvType.values()[convType], targetId);
        for (IMMessage message : new ArrayList<>(chat)) {
            if ((srvMsgId != 0 && message.getSrvMsgId() == srvMsgId) || (clientMsgId != 0 && message.getClientMsgId() == clientMsgId)) {
                chat.remove(message);
                return 0;
            }
        }
        return -6;
    }

    @Override
    public IMMessage getMessageBySrvMsgId(long msgId, long uid, int convType) {
        for (IMMessage message : chat(EConvType.values()[convType], uid)) {
            if (message.getSrvMsgId() == msgId) return ImCoreStandIn.copy(message, IMMessage.CREATOR);
        }
        return null;
    }

    @Override
    public IMMessage getMessageByClientMsgId(long msgId, long uid, int convType) {
        IMMessage message = find(chat(EConvType.values()[convType], uid), msgId);
        return message == null ? null : ImCoreStandIn.copy(message, IMMessage.CREATOR);
    }

    @Override
    public synchronized void updateMessage(String transId, IMMessage update) {
        List<IMMessage> chat = chat(update.getConvType(), update.getChatTargetId());
        for (IMMessage message : chat) {
            if (message.getSrvMsgId() == update.getSrvMsgId() && update.getSrvMsgId() != 0) {
                if (update.isRecall()) {
                    message.getMsg().setmSrvMsgStatus(update.getMsg().getmSrvMsgStatus());
                }
                message.updateState(update);
                IMMessage.Builder answer = IMMessage.builder().chatTargetId(message.getChatTargetId())
                        .convType(message.getConvType()).clientMsgId(message.getClientMsgId());
                if (update.isUpdateJson()) answer.json(message.getMsg().getmMsg());
                if (update.isRecall()) answer.srvMsgStatus(message.getMsg().getmSrvMsgStatus());
                ArrayList<IMMessage> list = new ArrayList<>();
                list.add(answer.build());
                postMessages(1, transId, message.getConvType(), message.getChatTargetId(), list);
                return;
            }
        }
    }

    /** A sender's message whose content the server changed: its json again; his client here gets it (json, mask 256). */
    synchronized void changed(IMMessage message) {
        IMMessage update = IMMessage.builder().chatTargetId(message.getChatTargetId()).convType(message.getConvType())
                .clientMsgId(message.getClientMsgId()).json(message.toJson()).build();
        if (message.getFromUid() == ImCoreStandIn.uid()) postMessages(1, null, message.getConvType(), message.getChatTargetId(), Collections.singletonList(update));
    }

    @Override
    public synchronized boolean updateLocalMessage(IMMessage update) {
        IMMessage message = find(chat(update.getConvType(), update.getChatTargetId()), update.getClientMsgId());
        if (message == null) return false;
        message.updateState(update);
        return true;
    }

    /**
     * A forward is a new message of the destination chat: a copy of the forwarded message (its
     * type and elements) with the destination as its chat, a new guid and no ids of its own; a
     * file not uploaded yet (no media id: a new file forwarded) goes to the store as on sending.
     */
    @Override
    public void forwardMsg(String transId, List<ForwardInfo> infos) {
        for (ForwardInfo info : infos) {
            IMMessage message = ImCoreStandIn.copy(info.getForwardMsg(), IMMessage.CREATOR);
            message.getMsg().initData();
            message.getMsg().setGuid(UUID.randomUUID().toString());
            message.setConvType(info.getDestConvType());
            message.setChatTargetId(info.getlDestTargetId());
            message.setOnlySaveLocal(false);
            message.setUpdateStateMask(0);
            if (message.getFirstElement() instanceof KKAttachment && TextUtils.isEmpty(((KKAttachment) message.getFirstElement()).getMediaId())) ImServerFiles.attach(message);
            send(message);
        }
    }

    /**
     * The logged-in user read these messages of the chat (each with its sender): his copies are
     * read (answered as the core does: read flag, mask 32), and each sender's copy counts one more
     * reader (its sender counts as the first).
     */
    @Override
    public synchronized void asySetMsgReadStatus(int destConvType, long targetId, List<KKMsgReadInfo> msgs) {
        EConvType type = EConvType.values()[destConvType];
        long reader = ImCoreStandIn.uid();
        ArrayList<IMMessage> answer = new ArrayList<>();
        for (KKMsgReadInfo info : msgs) {
            IMMessage own = bySrvId(chat(type, targetId), info.getUlSrvMsgId());
            if (own == null || own.getFromUid() == reader) continue;
            own.getMsg().setmReadFlag(true);
            Set<Long> read = readers.get(info.getUlSrvMsgId());
            if (read == null) readers.put(info.getUlSrvMsgId(), read = new LinkedHashSet<>());
            read.add(reader);
            long senderChat = type == EConvType.ECONV_TYPE_GROUP ? targetId : reader;
            IMMessage sent = bySrvId(chat(own.getFromUid(), type, senderChat), info.getUlSrvMsgId());
            if (sent != null) sent.getMsg().setmReadUserNum(1 + read.size());
            answer.add(readState(type, targetId, info.getUlSrvMsgId(), true, 0));
        }
        if (!answer.isEmpty()) postMessages(1, null, type, targetId, answer);
    }

    /** How many read these messages of the logged-in user's chat (read counts, mask 4). */
    @Override
    public synchronized void asyGetMsgReadStatus(int destConvType, long targetId, long[] srvmsgIds) {
        EConvType type = EConvType.values()[destConvType];
        ArrayList<IMMessage> answer = new ArrayList<>();
        for (long srvId : srvmsgIds) {
            IMMessage message = bySrvId(chat(type, targetId), srvId);
            if (message != null) answer.add(readState(type, targetId, srvId, false, message.getMsg().getmReadUserNum()));
        }
        if (!answer.isEmpty()) postMessages(1, null, type, targetId, answer);
    }

    /** Who of a group message's receivers read it, and all its receivers ("chat_msg_readstatu"). */
    @Override
    public synchronized void getGroupSingleMsgUserListReadStatus(String transId, int destConvType, long targetId, long msgSrvmsgId) {
        EConvType type = EConvType.values()[destConvType];
        IMMessage message = bySrvId(chat(type, targetId), msgSrvmsgId);
        KKMsgReadHolder holder = new KKMsgReadHolder();
        holder.setTransId(transId);
        holder.setTargetId(targetId);
        holder.setType(type);
        holder.setErrCode(message == null ? -6 : 0);
        if (message != null) {
            Set<Long> read = readers.get(msgSrvmsgId);
            for (long uid : receivers(message.getFromUid(), type, targetId)) {
                boolean isRead = read != null && read.contains(uid);
                if (isRead) holder.addMsgReadInfo(new KKMsgReadInfo(uid, msgSrvmsgId, 0, true));
                holder.addAllUsersId(new KKMsgReadInfo(uid, msgSrvmsgId, 0, false));
            }
        }
        ImCoreStandIn.answerLater("chat_msg_readstatu", holder);
    }

    private static IMMessage bySrvId(List<IMMessage> chat, long srvId) {
        for (IMMessage message : chat) {
            if (srvId != 0 && message.getSrvMsgId() == srvId) return message;
        }
        return null;
    }

    /** A read change of one message as the core posts it: the read flag, or the read count. */
    private static IMMessage readState(EConvType type, long target, long srvId, boolean readFlag, int readNum) {
        IMMessage state = IMMessage.obtain();
        state.setConvType(type);
        state.setChatTargetId(target);
        state.getMsg().setmSrvMsgId(srvId);
        if (readFlag) {
            state.getMsg().setmReadFlag(true);
            state.setUpdateStateMask(32);
        } else {
            state.getMsg().setmReadUserNum(readNum);
            state.setUpdateStateMask(4);
        }
        return state;
    }

    @Override
    public KKFileLocalStatuInfo getFileLocalStatuInfo(int convType, long targetId, long clientMsgId) {
        return files.get(key(EConvType.values()[convType], targetId) + ":" + clientMsgId);
    }

    @Override
    public void saveFileLocalStatuInfo(int convType, long targetId, long clientMsgId, KKFileLocalStatuInfo fileInfo) {
        files.put(key(EConvType.values()[convType], targetId) + ":" + clientMsgId, fileInfo);
    }

    /**
     * A voice note that the logged-in user received and has not downloaded: his core fetches it
     * from the file store, into his own voice folder (where his client places a received one),
     * before it hands the message over.
     */
    private void fetchVoice(EConvType type, long chatId, IMMessage message) {
        if (!(message.getFirstElement() instanceof KKAudioElement) || message.getFromUid() == ImCoreStandIn.uid()
                || message.getMsg().getmAttachStatus() != 0) return;
        KKAudioElement voice = (KKAudioElement) message.getFirstElement();
        voice.setLocalPath(UserFile.getInstance().getLocalAudioPath(type, chatId, voice.getMd5()));
        download(null, type, chatId, message.getClientMsgId(), null);
    }

    @Override
    public void downloadMsgAttachments(String transId, int convType, long targetId, long clientMsgId, String url, int size, int imgInfoGroup, long fileSize, boolean isDownLoad) {
        download(transId, EConvType.values()[convType], targetId, clientMsgId, null);
    }

    @Override
    public void downloadAttachments(String transId, int convType, long targetId, long clientMsgId, int type, String url, String localPath, int imgInfoGroup, long fileSize, boolean isDown) {
        download(transId, EConvType.values()[convType], targetId, clientMsgId, localPath);
    }

    /**
     * Answers a download of a message's attachment from the IM server's file store (by the
     * attachment's fid), written to the asked place or else to the attachment's own; the message
     * is then downloaded (status 2). A message whose file the store has not fails (not found).
     */
    private synchronized void download(String transId, EConvType type, long targetId, long clientMsgId, String destination) {
        IMMessage message = find(chat(type, targetId), clientMsgId);
        KKAttachment attachment = message != null && message.getFirstElement() instanceof KKAttachment ? (KKAttachment) message.getFirstElement() : null;
        byte[] bytes = attachment == null ? null : ImServerFiles.bytes(attachment.getMediaId());
        int err = 0;
        String saved = destination != null && !destination.isEmpty() ? destination : attachment == null ? null : attachment.getLocalPath();
        if (bytes == null || saved == null || saved.isEmpty()) {
            err = -6;
            saved = "";
        } else {
            try {
                File file = new File(saved);
                if (file.getParentFile() != null) file.getParentFile().mkdirs();
                Files.write(file.toPath(), bytes);
            } catch (IOException e) {
                err = -1;
                saved = "";
            }
        }
        KKFileLocalStatuInfo status = new KKFileLocalStatuInfo();
        status.setmNStatus((byte) (err == 0 ? 2 : 3));
        status.setmSLocalPath(saved);
        status.setmSFileId(attachment == null ? "" : attachment.getMediaId());
        if (err == 0) {
            files.put(key(type, targetId) + ":" + clientMsgId, status);
            message.getMsg().setAttachFileStatus(status);
        }
        KKMessageHolder holder = KKMessageHolder.obtain();
        holder.setTargetId(targetId);
        holder.setErrCode(err);
        holder.setTransId(transId);
        holder.setConvType(type);
        holder.setMask(1);
        holder.addMessage(IMMessage.builder().clientMsgId(clientMsgId).attachFileStatus(status).build());
        ImCoreStandIn.answerLater("chat_msg", holder);
    }
}
