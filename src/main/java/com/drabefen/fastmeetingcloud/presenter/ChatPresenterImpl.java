package com.drabefen.fastmeetingcloud.presenter;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.EventDto.ChatEvent;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.IChatFragmentContract;
import com.drabefen.fastmeetingcloud.model.DetailMsg;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.log.Logger;
import com.drabefen.manager.handler.BaseUiHandler;
import com.drabefen.manager.util.EmojiFilter;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.ChatModel;
import com.drabefen.manager.model.UserModel;
import com.drabefen.nativeapi.adaptor.ChatMsgInfo;
import com.wbtech.ums.UmsAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import org.greenrobot.eventbus.EventBus;

/**
 * Batches incoming chat messages into cacheMsgs and flushes them to the UI at most once every 500
 * ms. While the view is hidden it counts unread messages, and while the list is scrolling it holds
 * new messages back.
 */
public class ChatPresenterImpl implements IChatFragmentContract.IChatPresenter, ChatModel.OnChatMsgListener {

    private static final String TAG = "ChatPresenterImpl";

    private static final int DELAY_NOTIFY_CHAT_MSG = 500;

    private IChatFragmentContract.IChatView chatView;

    private ChatModel chatModel;

    private UserModel userModel;

    /**
     * Guarded by synchronized(this) wherever it is changed. It holds every message shown, in
     * arrival order.
     */
    private final List<DetailMsg> msgList = new LinkedList<>();

    private List<DetailMsg> cacheMsgs = new LinkedList<>();

    /**
     * Starts true, so the first message is flushed at once. It is false while a flush is already
     * posted, so later messages only join the cache.
     */
    private AtomicBoolean isRunnableCalled = new AtomicBoolean(true);

    private AtomicLong lastRunnableCalledTime = new AtomicLong(0);

    private boolean scrolling;

    private long userId = ChatModel.ALL_USER_ID;

    private String inputMsg = "";

    private BaseUiHandler uiHandler;

    private boolean backCalled = false;

    private int unreadMsgCount = 0;

    private int newMsgToShowCount = 0;

    private MeetingUser2 user;

    private Activity activity;

    public ChatPresenterImpl(IChatFragmentContract.IChatView chatView, Activity activity) {
        this.chatView = chatView;
        chatView.setPresenter(this);
        uiHandler = new BaseUiHandler(null);
        this.activity = activity;
    }

    @Override
    public void start() {
        uiHandler.setActivityRef(chatView.getWeakReferenceActivity());
        userModel = UserModel.getInstance();
        chatModel = ChatModel.getInstance();
        chatModel.setOnChatMstListener(this);
        initCacheChatMsg();
        setInputLayoutState();
    }

    @Override
    public void onStop() {
        chatModel.setOnChatMstListener(null);
        activity = null;
    }

    @Override
    public void onChatPermissionChanged() {
        uiHandler.submit(new BaseUiHandler.UiTask() {
            @Override
            public void runOnUiThread() {
                setInputLayoutState();
            }
        });
    }

    @Override
    public void onChatMessage(ChatMsgInfo chatMsgInfo) {
        DetailMsg detailMsg = createDetailMsg(chatMsgInfo);
        // Callbacks may arrive off the UI thread. The lock guards the swap of cacheMsgs in the
        // flush task.
        synchronized (this) {
            cacheMsgs.add(detailMsg);
        }

        if (isRunnableCalled.get()) {
            long now = System.currentTimeMillis();
            // The get and set are separate steps, so two threads could each post a flush. A second
            // flush would just find an empty cache.
            isRunnableCalled.set(false);
            long timeFromLastDelivery = now - lastRunnableCalledTime.get();
            if (timeFromLastDelivery > DELAY_NOTIFY_CHAT_MSG) {
                postChatMsgToUi(0);
            } else {
                // Delay example: if the last flush was 200 ms ago, the next one waits 500 - 200 =
                // 300 ms.
                postChatMsgToUi(DELAY_NOTIFY_CHAT_MSG - timeFromLastDelivery);
            }
        }
    }

    private void postChatMsgToUi(long delay) {
        uiHandler.submitDelayed(new BaseUiHandler.UiTask() {
            @Override
            public void runOnUiThread() {
                isRunnableCalled.set(true);
                lastRunnableCalledTime.set(System.currentTimeMillis());
                List<DetailMsg> showMsgs;
                synchronized (ChatPresenterImpl.this) {
                    // The list is swapped for a fresh one under the lock, so messages added later
                    // go to the next batch and not to this one.
                    showMsgs = cacheMsgs;
                    msgList.addAll(showMsgs);
                    cacheMsgs = new LinkedList<>();
                }

                if (!chatView.isActive()) {
                    // 没有显示聊天信息
                    unreadMsgCount += showMsgs.size();
                    notifyUnreadMsgChanged(102);
                    return;
                }

                if (!scrolling) {
                    chatView.showMsgToList(false, null, showMsgs);
                } else {
                    newMsgToShowCount += showMsgs.size();
                }
            }
        }, delay);
    }

    @Override
    public void onSendMsg(long target, String msg) {
        MeetingUser2 user = UserModel.getInstance().getLocalUser2();
        if (target == ChatModel.ALL_USER_ID) {
            if (user.isPresenter()) {
                UmsAgent.onEvent(HstApplication.getContext(), "chat_presenter_send");
            } else if (user.isHost()) {
                UmsAgent.onEvent(HstApplication.getContext(), "chat_host_send");
            } else if (user.isAttendee()) {
                UmsAgent.onEvent(HstApplication.getContext(), "chat_attendee_send");
            }
        } else {
            UmsAgent.onEvent(HstApplication.getContext(), "chat_private_send");
        }
        if (!NetworkUtils.isNetworkAvailable()) {
            chatView.showNetworkDisableToast();
            return;
        }

        String temp;
        // 群聊不需要
        if (target != ChatModel.ALL_USER_ID) {
            // Removes the "@nickname" mention from a private message. If the mention is absent,
            // indexOf returns -1 and is passed on unchanged.
            temp = EmojiFilter.removeSubstring(msg, msg.indexOf("@" + this.user.getNickName()), this.user.getNickName().length());
        } else {
            temp = msg;
        }

        ChatMsgInfo chatMsgInfo = chatModel.sendMsg(target, temp);
        DetailMsg msgInfo = createDetailMsg(chatMsgInfo);
        synchronized (this) {
            msgList.add(msgInfo);
        }

        chatView.showMsgToList(true, msgInfo, null);

        chatView.setInputText("");
    }

    @Override
    public List<DetailMsg> getChatMsgs() {
        // Returns a copy, so callers never iterate the shared list while it is being changed.
        return new ArrayList<>(msgList);
    }

    @Override
    public void onMsgListScroll(boolean scroll) {
        // Held-back messages are pushed only when scrolling stops, that is, on a change from true
        // to false.
        if (!scroll && scrolling && newMsgToShowCount != 0) {
            pushNewMsgsToList(newMsgToShowCount);
            newMsgToShowCount = 0;
        }

        scrolling = scroll;
    }

    @Override
    public void onInputMsg(CharSequence msg) {
        if (userModel.getLocalUser2().hasChatPermission()) {
            String input = msg.toString();
            if (!EmojiFilter.isEmpty(msg.toString())) {
                // Private mode with nothing but the mention left counts as empty, so the send
                // button stays disabled.
                if (userId != 0L && EmojiFilter.removeSubstring(input, input.indexOf("@"), this.user.getNickName().length()).length() == 0) {
                    chatView.setSendMsgButtonState(false);
                } else {
                    chatView.setSendMsgButtonState(true);
                }
            } else {
                chatView.setSendMsgButtonState(false);
            }
            // Opens the user picker only when a character was just typed and it is '@'. Deleting
            // back to an '@' does not trigger it.
            if (msg.length() > 0 && userModel.getLocalUser2().canPrivateChat() && (msg.length() > this.inputMsg.length()) && (msg.charAt(msg.length() - 1) == '@') && userId == 0L) {
                // 选择了群聊,且群聊时可以私聊,增加弹框
                chatView.showTotalUserDialog();
            }
            inputMsg = msg.toString();
            if (userId != 0L && null != user) {
                // Deleting the target's nickname from the input cancels private mode and returns
                // to group chat.
                if (!inputMsg.contains(user.getNickName())) {
                    userId = 0L;
                    user = null;
                }
            }
        }
    }

    @Override
    public void saveUserId(MeetingUser2 user) {
        this.user = user;
        this.userId = user.getUserId();
        // The nickname is appended to the text as it was before the '@' picker opened.
        chatView.setInputText(inputMsg + user.getNickName());
    }

    @Override
    public void onBack() {
        if (!backCalled) {
            chatView.hideSoftInput();
            EventBus.getDefault().post(new BaseDto(215));
            backCalled = true;
        }
    }

    @Override
    public void onChatViewVisible() {
        UmsAgent.onEvent(HstApplication.getContext(), "chat_load");
        backCalled = false;
        resetUnreadMsgAndSetListToBottom();
    }

    @Override
    public void onResume() {
        if (chatView.isActive()) {
            resetUnreadMsgAndSetListToBottom();
        }
    }

    @Override
    public long getUserId() {
        return userId;
    }

    private void resetUnreadMsgAndSetListToBottom() {
        resetUnreadMsgCountAndPushToList();
        chatView.setMsgListToBottom();
    }

    private void resetUnreadMsgCountAndPushToList() {
        if (unreadMsgCount != 0) {
            pushNewMsgsToList(unreadMsgCount);
            unreadMsgCount = 0;
            notifyUnreadMsgChanged(102);
        }
    }

    private void setInputLayoutState() {
        boolean hasPermission = userModel.getLocalUser2().hasChatPermission();
        Logger.info(TAG, "local user chat permission = " + hasPermission);
        chatView.setInputTextViewState(hasPermission);
        if (hasPermission && !EmojiFilter.isEmpty(chatView.getInputText())) {
            chatView.setSendMsgButtonState(true);
        } else {
            chatView.setSendMsgButtonState(false);
        }
    }

    private void pushNewMsgsToList(int count) {
        List<DetailMsg> newMsgs;
        synchronized (this) {
            int size = msgList.size();
            // Takes the last count entries as a view backed by msgList, not a copy. If count
            // exceeds the list size, the start index is negative.
            newMsgs = msgList.subList(size - count, size);
        }
        chatView.showMsgToList(false, null, newMsgs);
    }

    private void initCacheChatMsg() {
        List<ChatMsgInfo> messages = chatModel.getCacheChatMsgs();
        synchronized (this) {
            for (ChatMsgInfo cacheChatMsg : messages) {
                DetailMsg msgInfo = createDetailMsg(cacheChatMsg);
                msgList.add(msgInfo);
            }
        }
    }

    @NonNull
    private DetailMsg createDetailMsg(ChatMsgInfo chatMsgInfo) {
        int msgType = getMsgType(chatMsgInfo);
        String displayName = chatMsgInfo.srcRealUser.displayName;
        // An empty display name falls back to the nickname, then to the numeric id. Only the title
        // uses this fallback, while DetailMsg gets the raw display name.
        if (displayName == null || displayName.isEmpty()) {
            displayName = getNickName(chatMsgInfo);
        }
        SpannableStringBuilder msgTitle = createMsgTitle(chatMsgInfo, displayName);

        return new DetailMsg(chatMsgInfo, chatMsgInfo.srcRealUser.displayName, msgTitle, msgType);
    }

    private String getNickName(ChatMsgInfo info) {
        MeetingUser2 user2 = userModel.getUserById(info.srcUserId);
        return user2 == null ? String.valueOf(info.srcUserId) : user2.getNickName();
    }

    private int getMsgType(ChatMsgInfo chatMsgInfo) {
        return chatModel.isFromLocalUser(chatMsgInfo) ? 1 : 0;
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    private SpannableStringBuilder createMsgTitle(ChatMsgInfo chatMsgInfo, String displayName) {
        SpannableStringBuilder content = new SpannableStringBuilder();

        // Once onStop has cleared activity, titles come back empty, because the highlight color
        // needs the activity's resources.
        if (activity == null) {
            return content;
        }

        // 消息是否是自己发送的
        if (chatModel.isFromLocalUser(chatMsgInfo)) {
            // 是群聊还是私聊
            if (chatModel.isGroupMsg(chatMsgInfo)) {
                // Every title is stamped with the time it is built, not the time the message was
                // sent. Cached messages get the load time.
                return content.append(new SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                        .format(new Date())
                        + HstApplication.getContext().getString(R.string.chat_rescve_all));
            }
            // 私聊部分
            content.append(new SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    .format(new Date()) + " ");
            content.append(HstApplication.getContext().getString(R.string.chat_rescve_yu));
            ForegroundColorSpan textColor;
            textColor = new ForegroundColorSpan(activity.getResources()
                    .getColor(R.color.textcolor_3290f6));
            content.append(chatMsgInfo.dstRealUser.displayName, textColor,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            content.append(HstApplication.getContext().getString(R.string.chat_rescve_shuo));

            return content;
        }

        // 是群聊还是私聊
        if (chatModel.isGroupMsg(chatMsgInfo)) {
            return content.append(displayName + " " +new SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                    .format(new Date()));
        }


        content.append(displayName + HstApplication.getContext().getString(R.string.chat_sendto));
        ForegroundColorSpan textColor = new ForegroundColorSpan(
                activity.getResources().getColor(R.color.textcolor_3290f6));

        content.append(HstApplication.getContext().getString(R.string.chat_sendto_you), textColor,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        content.append(HstApplication.getContext().getString(R.string.chat_sendto_said)
                + new SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                .format(new Date()));

        return content;
    }

    private void notifyUnreadMsgChanged(int eventCode) {
        ChatEvent chatEvent = new ChatEvent(eventCode, unreadMsgCount);
        EventBus.getDefault().post(chatEvent);
    }
}
