/*
 * Lets a chat message item reach the chat screen that hosts it. Through this interface an item can
 * refresh the list, find rows and items by position or id, add items, use the input box and toggle
 * multi-select mode. Items receive it in bindContent and use its context to start activities and
 * show menus.
 */
package com.zallavo.im.model.chatmessage;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zallavo.im.ui.ChatUiView;

import io.reactivex.Observable;

/**
 * 聊天窗口上下文
 */

public interface ChatItemHolder extends ChatUiView {

    void refresh();

    RecyclerView.RecycledViewPool getRecycledViewPool(int viewType);

    View getViewAt(int position);
    BaseMessageItem getItemAt(int position);

    void notifyRangeChanged(int start, int count);

    void addItem(BaseMessageItem item);

    /**
     * Maps a message item id to its adapter position, so callers can call notifyRangeChanged or
     * getViewAt for that row.
     */
    int findPositionById(long itemId);

    MessageFilter getInputHandler();

    void setMultiSelectMode(boolean b);

    boolean isMultiSelectMode();

    /**
     * Emits integer updates about the current multi-select selection.
     */
    Observable<Integer> observeSelection();
}
