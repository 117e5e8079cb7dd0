/*
 * Creates the ChatMessageController for a chat screen and attaches a scroll listener to its
 * ListView. The helper owns the message list and passes that same list to the controller, so both
 * work on one collection. The scroll listener turns ListView callbacks into two hooks. The update
 * hook runs after each stop and on every scroll until the list first has items. The idle hook runs
 * only when the top visible row is not the first item.
 */
package com.zallavo.im.ui.chat;

import android.widget.AbsListView;
import android.widget.ListView;

import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.ui.ChatUiView;
import com.zallavo.sdk.api.EConvType;

import java.util.ArrayList;
import java.util.List;

public class ChatMessageListHelper {
    private List<BaseMessageItem> messageList = new ArrayList<>();
    protected ChatMessageController controller;
    private ListView listView;
    private ChatUiView activity;
    private EConvType chatType;
    private long chatId;


    public ChatMessageListHelper(ChatUiView activity, ListView listView, EConvType chatType,
                                 long chatId) {

        this.activity = activity;
        this.listView = listView;
        this.chatType = chatType;
        this.chatId = chatId;
        init();
    }


    private ChatMessageController createController(ChatUiView activity, ListView listView,
            List<BaseMessageItem> messageList, EConvType chatType, long chatId) {
        return new ChatMessageController(activity, listView, messageList, chatType, chatId);
    }

    private void onScrollUpdate() {
    }

    private void onScrollIdle() {

    }

    private void init() {
        controller = createController(activity, listView, messageList, chatType, chatId);
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Stays true until an onScroll call sees a non-empty list, so early scroll callbacks
            // that arrive before any messages are loaded keep triggering the update hook.
            private boolean initialScroll = true;
            private int lastFirstVisibleItem;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {//状态停止滚动
                    // Skipped when the first visible position is 0, meaning the list is scrolled
                    // to its top.
                    if (lastFirstVisibleItem != 0) {
                        onScrollIdle();
                    }
                    onScrollUpdate();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                lastFirstVisibleItem = firstVisibleItem;
                if (initialScroll) {
                    onScrollUpdate();
                    if (!messageList.isEmpty()) {
                        initialScroll = false;
                    }
                }
            }
        });

    }


}
