package com.zallavo.sdk.standin;

import com.zallavo.sdk.api.ConvDto;
import com.zallavo.sdk.api.EConvRemindType;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.KKChatInfoHolder;
import com.zallavo.sdk.wrapper.msg.KKConversationHolder;
import com.zallavo.sdk.wrapper.msg.KKMessageHolder;
import com.zallavo.sdk.wrapper.msg.MsgRemote;
import com.zallavo.sdk.wrapper.msg.model.ForwardInfo;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKChatInfo;
import com.zallavo.sdk.wrapper.msg.model.KKConversation;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;
import com.zallavo.sdk.wrapper.msg.model.KKMsgBizAtt;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.webSdk.group.model.KKGroupInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in of the IM core's message and conversation store and of the IM server's message
 * delivery (the native msg/conv services behind RemoteMsgService): keeps what the client sends,
 * gives it client and server ids and echoes it as the service does, answers message loads from
 * the store and keeps the conversation list (unread count, pin, mute, draft, delete). Attachments
 * are "downloaded" from the file that the message carries. No message comes from another user.
 */
final class StandInMsg extends MsgRemote.Stub {

    static final StandInMsg INSTANCE = new StandInMsg();

    /** A conversation of the store. */
    private static final class Conv {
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

    void clear() {
        messages.clear();
        convs.clear();
        files.clear();
    }

    /** Every stored message, chat by chat (for the IM server's search). */
    synchronized List<IMMessage> stored() {
        List<IMMessage> all = new ArrayList<>();
        for (List<IMMessage> chat : messages.values()) all.addAll(chat);
        return all;
    }

    private static String key(EConvType type, long target) {
        return type.ordinal() + ":" + target;
    }

    private List<IMMessage> chat(EConvType type, long target) {
        String key = key(type, target);
        List<IMMessage> list = messages.get(key);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(key, list);
        }
        return list;
    }

    private Conv conv(EConvType type, long target) {
        String key = key(type, target);
        Conv conv = convs.get(key);
        if (conv == null) {
            conv = new Conv();
            conv.type = type;
            conv.target = target;
            convs.put(key, conv);
        }
        return conv;
    }

    private static String nameOf(EConvType type, long target) {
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
            long uid = ImCoreStandIn.uid();
            int order = 1;
            for (IMMessage stored : chat) order = (int) Math.max(order, stored.getClientMsgId() + 1);
            message.getMsg().setmClientMsgId(order);
            message.getMsg().setmClientOrder(order);
            message.setFromUid(uid);
            message.getMsg().setmFromCid(ImDataSet.CORP_ID);
            message.getMsg().setSelfUid(uid);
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
            message.getMsg().setmSrvMsgId(srvId);
            state.srvMsgId(srvId).totalUserNum(members(type, target)).readUserNum(1);
        }
        ArrayList<IMMessage> answer = new ArrayList<>();
        answer.add(state.build());
        postMessages(1, null, type, target, answer);
        if (!delivered) return;

        Conv conv = conv(type, target);
        conv.lastClientId = message.getClientMsgId();
        conv.lastSrvId = srvId;
        conv.lastOrder = message.getMsg().getmClientOrder();
        conv.time = message.getTimestamp();
        conv.text = message.toJson();
        postConv(conv, 0);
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
        return new ArrayList<>(found.subList(Math.max(0, found.size() - fetchNum), found.size()));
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
        for (Conv conv : convs.values()) all.add(toConversation(conv, 0));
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
            if (conv.target == target) return conv;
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
        convs.clear();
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

    @Override
    public synchronized boolean updateLocalMessage(IMMessage update) {
        IMMessage message = find(chat(update.getConvType(), update.getChatTargetId()), update.getClientMsgId());
        if (message == null) return false;
        message.updateState(update);
        return true;
    }

    /**
     * A forward is a new message of the destination chat: a copy of the forwarded message (its
     * type and elements) with the destination as its chat, a new guid and no ids of its own.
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
            send(message);
        }
    }

    @Override
    public void asySetMsgReadStatus(int destConvType, long targetId, List<KKMsgReadInfo> msgs) {
    }

    @Override
    public void asyGetMsgReadStatus(int destConvType, long targetId, long[] srvmsgIds) {
    }

    @Override
    public void getGroupSingleMsgUserListReadStatus(String transId, int destConvType, long targetId, long msgSrvmsgId) {
    }

    @Override
    public KKFileLocalStatuInfo getFileLocalStatuInfo(int convType, long targetId, long clientMsgId) {
        return files.get(key(EConvType.values()[convType], targetId) + ":" + clientMsgId);
    }

    @Override
    public void saveFileLocalStatuInfo(int convType, long targetId, long clientMsgId, KKFileLocalStatuInfo fileInfo) {
        files.put(key(EConvType.values()[convType], targetId) + ":" + clientMsgId, fileInfo);
    }

    @Override
    public void downloadMsgAttachments(String transId, int convType, long targetId, long clientMsgId, String url, int size, int imgInfoGroup, long fileSize, boolean isDownLoad) {
        IMMessage message = find(chat(EConvType.values()[convType], targetId), clientMsgId);
        String path = message != null && message.getFirstElement() instanceof KKAttachment
                ? ((KKAttachment) message.getFirstElement()).getLocalPath() : null;
        download(transId, convType, targetId, clientMsgId, url, path, null);
    }

    @Override
    public void downloadAttachments(String transId, int convType, long targetId, long clientMsgId, int type, String url, String localPath, int imgInfoGroup, long fileSize, boolean isDown) {
        IMMessage message = find(chat(EConvType.values()[convType], targetId), clientMsgId);
        String path = message != null && message.getFirstElement() instanceof KKAttachment
                ? ((KKAttachment) message.getFirstElement()).getLocalPath() : null;
        download(transId, convType, targetId, clientMsgId, url, path, localPath);
    }

    /**
     * Answers a download from the file the message carries (the sender's copy, which the server
     * would hand out), copied to the asked place; a message without one fails (not found).
     */
    private void download(String transId, int convType, long targetId, long clientMsgId, String fileId, String source, String destination) {
        EConvType type = EConvType.values()[convType];
        int err = 0;
        String saved = source;
        if (source == null || !new File(source).isFile()) {
            err = -6;
            saved = "";
        } else if (destination != null && !destination.isEmpty() && !destination.equals(source)) {
            try {
                copyFile(new File(source), new File(destination));
                saved = destination;
            } catch (IOException e) {
                err = -1;
                saved = "";
            }
        }
        KKFileLocalStatuInfo status = new KKFileLocalStatuInfo();
        status.setmNStatus((byte) (err == 0 ? 2 : 3));
        status.setmSLocalPath(saved);
        status.setmSFileId(fileId);
        if (err == 0) saveFileLocalStatuInfo(convType, targetId, clientMsgId, status);
        KKMessageHolder holder = KKMessageHolder.obtain();
        holder.setTargetId(targetId);
        holder.setErrCode(err);
        holder.setTransId(transId);
        holder.setConvType(type);
        holder.setMask(1);
        holder.addMessage(IMMessage.builder().clientMsgId(clientMsgId).attachFileStatus(status).build());
        ImCoreStandIn.answerLater("chat_msg", holder);
    }

    private static void copyFile(File from, File to) throws IOException {
        File parent = to.getParentFile();
        if (parent != null) parent.mkdirs();
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            for (int read; (read = in.read(buffer)) > 0; ) out.write(buffer, 0, read);
        }
    }
}
