/*
 * Keeps the chat screen's list of message items in step with SDK message updates and drives the
 * ListView that shows them. The list passed in is shared with MessageArrayAdapter, and two maps
 * index the same items by client message id and by server message id, so every insert or removal
 * has to touch the list and both maps together. updateMessages applies state changes, deletions
 * and re-sorting, then notifies the adapter once. reportReadStatus reads the visible range and
 * hands read receipts and read-status queries to MsgService.
 */
package com.zallavo.im.ui.chat;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.zallavo.im.adapters.chatAdapter.MessageArrayAdapter;
import com.zallavo.im.model.chatmessage.BaseChatPresenter;
import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.model.chatmessage.ChatMessageWrapper;
import com.zallavo.im.model.chatmessage.MessageFilter;
import com.zallavo.im.ui.ChatUiView;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.msg.MsgService;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.KKMsgReadInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChatMessageController extends BaseChatPresenter {
    private List<BaseMessageItem> messageList;
    private ChatUiView activity;
    private EConvType chatType;
    private long chatId;
    /**
     * Index by client message id; addMessage uses it to drop duplicates.
     */
    private Map<Long, BaseMessageItem> clientMsgMap = new HashMap<>();
    /**
     * Index by server message id, filled only once a message reports success, so an unsent message
     * is reachable only through clientMsgMap.
     */
    private Map<Long, BaseMessageItem> srvMsgMap = new HashMap<>();
    private MessageArrayAdapter adapter;
    private ListView listView;

    public ChatMessageController(ChatUiView activity, ListView listView, List<BaseMessageItem> messageList,
                                 EConvType chatType, long chatId) {
        super(activity);
        this.listView = listView;
        // Adapter and controller are given the same list reference.
        adapter = new MessageArrayAdapter(this, messageList);
        this.messageList = messageList;
        this.activity = activity;
        this.chatType = chatType;
        this.chatId = chatId;
        listView.setAdapter(adapter);
    }


    /**
     * Scans the whole list and returns the index of the last item whose server id matches, or 0
     * when none does.
     */
    public int findIndexBySrvMsgId(long srvMsgId, int fromIndex) {
        int ret = 0;
        for (int i = 0; i < messageList.size(); i++) {
            BaseMessageItem item = messageList.get(i);
            if (item.getMessage().getSrvMsgId() == srvMsgId) {
                ret = i;
            }
        }
        return ret;
    }

    /**
     * Removes the item from the list and from both indexes; a key that is absent from a map is
     * simply ignored by HashMap.remove.
     */
    private void removeMessage(BaseMessageItem item) {
        messageList.remove(item);
        clientMsgMap.remove(item.getMessage().getClientMsgId());
        srvMsgMap.remove(item.getMessage().getSrvMsgId());
    }

    /**
     * Wraps the message in a new item and appends it unless an item with the same client id is
     * already indexed. Returns the new item, or null for a duplicate. The list is not re-sorted
     * here.
     */
    private BaseMessageItem addMessage(IMMessage message) {
        BaseMessageItem item = ChatMessageWrapper.create(message);
        BaseMessageItem exists = clientMsgMap.get(item.getMessage().getClientMsgId());
        BaseMessageItem add = null;
        if (exists == null) {
            add = item;
            this.messageList.add(item);
            clientMsgMap.put(item.getMessage().getClientMsgId(), item);
            if (item.getMessage().isSuccess()) {
                srvMsgMap.put(item.getMessage().getSrvMsgId(), item);
            }
        }
        return add;
    }

    public BaseMessageItem getMessageByClientId(long clientId) {
        return clientMsgMap.get(clientId);
    }

    public void updateMessages(List<IMMessage> imMessageList) {
        if (imMessageList == null) {
            return;
        }
        boolean notifyDataSet = false;
        for (IMMessage message : imMessageList) {
            BaseMessageItem item = null;
            // A positive client id is the preferred key; a client id of 0 or below falls back to a
            // lookup by server id.
            if (message.getClientMsgId() > 0) {
                item = getMessageByClientId(message.getClientMsgId());
            } else {
                item = getMessageBySrvId(message.getSrvMsgId());
            }
            // Messages that match no current item are ignored and do not trigger a refresh.
            if (item != null) {
                if (message.isDelete()) {
                    removeMessage(item);
                } else {
                    // The update is merged into the existing message in place; once the message
                    // succeeds, its server id is indexed so later server-id lookups find it.
                    item.getMessage().updateState(message);
                    if (item.getMessage().isSuccess() && srvMsgMap.get(message.getSrvMsgId()) == null) {
                        srvMsgMap.put(item.getMessage().getSrvMsgId(), item);
                    }
                    //如果是撤回状态或者是 update json 类型的消息，重新插入并排序
                    if (item.getMessage().getMsg().isRecallStatu() || item.getMessage().isUpdateJson()) {
                        // Removing and re-adding gives the message a fresh item built by
                        // ChatMessageWrapper and appends it at the end. The sort then puts it back
                        // in order, which relies on BaseMessageItem being Comparable.
                        removeMessage(item);
                        IMMessage msg = item.getMessage();
                        addMessage(msg);
                        sortMessages();
                    }
                }
                // Set for deletes and updates alike, so a single notifyDataSetChanged covers the
                // whole batch.
                notifyDataSet = true;
            }
        }
        if (notifyDataSet) {
            adapter.notifyDataSetChanged();
        }
    }

    private void sortMessages() {
        Collections.sort(messageList);
    }

    public BaseMessageItem getMessageBySrvId(long srvId) {
        return srvMsgMap.get(srvId);
    }

    @Override
    public void refresh() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public View getViewAt(int i) {
        // Converts an adapter position to a child index of the ListView, which holds views only
        // for the rows on screen. With first visible position 10, position 12 maps to child 2.
        int visibleIndex = i - listView.getFirstVisiblePosition();
        if (visibleIndex > listView.getChildCount()) {
            return null;
        }
        return listView.getChildAt(visibleIndex);
    }

    @Override
    public BaseMessageItem getItemAt(int i) {
        // Positions past the end return null instead of throwing.
        if (i > messageList.size() - 1) {
            return null;
        }
        return messageList.get(i);
    }

    /**
     * Linear search by client id; returns 0 when nothing matches, which is also the index of the
     * first item.
     */
    @Override
    public int findPositionById(long clientId) {
        for (int i = 0; i < messageList.size(); i++) {
            if (messageList.get(i).getMessage().getClientMsgId() == clientId) {
                return i;
            }
        }
        return 0;
    }

    /** The message list has no input of its own: the same (absent) filter as the base. */
    @Override
    public MessageFilter getInputHandler() {
        return getMessageFilter();
    }

    @Override
    public boolean isMultiSelectMode() {
        return adapter.isSelectMode();
    }

    @Override
    public Observable<Integer> observeSelection() {
        return Observable.just(0);
    }

    @Override
    public void setMultiSelectMode(boolean enabled) {
        adapter.setSelectMode(enabled);
    }

    @Override
    public void notifyRangeChanged(int totalCount, int currentCount) {
    }

    @Override
    public void addItem(BaseMessageItem messageItem) {
    }

    @Override
    public RecyclerView.RecycledViewPool getRecycledViewPool(int viewType) {
        return null;
    }

    public void reportReadStatus() {
        // There is nothing to report for an empty list or for a screen that is closing.
        if (messageList.isEmpty()) {
            return;
        }
        if (activity.isFinishing()) {
            return;
        }
        int start = getFirstVisiblePos();
        int end = getLastVisiblePos();
        // end is clamped to the last list index: with 5 items and a reported last position of 6,
        // end becomes 4.
        if (end > messageList.size() - 1) {
            end = messageList.size() - 1;
        }
        List<KKMsgReadInfo> infos = new ArrayList<>();
        List<Long> resentSrvIds = new ArrayList<>();
        for (int i = start; i <= end; i++) {
            if (i < messageList.size()) {
                BaseMessageItem item = messageList.get(i);
                // Each visible item can add a read receipt (sender uid, server id, server order)
                // and, separately, its server id for a read-status query. One item may do both.
                if (item.needSendReadStatus()) {
                    infos.add(new KKMsgReadInfo(item.getMessage().getFromUid(), item.getMessage().getSrvMsgId(), item.getMessage().getMsg().getmSrvOrder()));
                }
                if (item.isResendable()) {
                    resentSrvIds.add(item.getMessage().getSrvMsgId());
                }
            }
        }

        // Each service call is made only when it has something to send.
        if (infos.size() > 0) {
            setMsgReadStatus(infos);
        }

        if (resentSrvIds.size() > 0) {
            getMsgReadStatus(resentSrvIds);
        }


    }

    private int getFirstVisiblePos() {
        return listView.getFirstVisiblePosition();
    }

    private int getLastVisiblePos() {
        return listView.getLastVisiblePosition();
    }

    public void setMsgReadStatus(List<KKMsgReadInfo> infos) {
        // The service call returns nothing here, so no result comes back to the caller.
        MsgService msgService = KKClient.getService(MsgService.class);
        msgService.asySetMsgReadStatus(chatType, chatId, infos);
    }

    public void getMsgReadStatus(List<Long> msgIds) {
        MsgService msgService = KKClient.getService(MsgService.class);
        msgService.asyGetMsgReadStatus(chatType, chatId, msgIds);
    }

    @Override
    public void finish() {

    }
}
