/*
 * ListView adapter for chat messages. Each message gets its view type and holder through
 * MessageTypeRegistry. getView decides whether the message shows a timestamp, then lets the
 * message bind itself into the holder. Type-11 messages never show a time and are skipped when
 * looking for the previous message.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.model.chatmessage.ChatItemHolder;

import java.util.List;

/**
 * 会话界面的聊天消息列表适配器
 */
public class MessageArrayAdapter extends ArrayAdapter<BaseMessageItem> {
    private ChatItemHolder host;
    private boolean selectMode = false;

    public MessageArrayAdapter(ChatItemHolder host, List<BaseMessageItem> data) {
        super(host.getContext(), 0, data);
        this.host = host;
    }

    @Override
    public int getItemViewType(int position) {
        // ListView needs this value to lie between 0 and getViewTypeCount minus one. It passes
        // back a recycled row only for the same type, which keeps the holder in the tag matching
        // the message's layout.
        return MessageTypeRegistry.getLayoutIdForMessage(getItem(position));
    }

    @Override
    public int getViewTypeCount() {
        return MessageTypeRegistry.getLayoutCount();
    }

    @NonNull
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BaseMessageItem item = getItem(position);
        if (convertView == null) {
            // A new holder sets itself as the view's tag in its constructor, and the getTag call
            // below depends on that.
            ChatAdapterItem itemHolder = MessageTypeRegistry.createHolderForMessage(item, getContext());
            convertView = itemHolder.itemView;
        }
        ChatAdapterItem base = (ChatAdapterItem) convertView.getTag();
        base.position = position;
        base.isMine = item.isSelfSent();
        if (position == 0) { // 第一条消息
            item.updateShowTime(null);
        } else {
            if (item.getMsgType() == 11) { // 类型 11 的消息不展示时间
                item.setShowTime(false);
            } else {
                // Example: with text at 0, type 11 at 1 and text at 2, item 2 is compared with
                // item 0. If only type-11 messages come before it, updateShowTime is not called
                // and the flag keeps its old value.
                BaseMessageItem prevMsg = findPreviousMessage(position);
                if (prevMsg != null) {
                    item.updateShowTime(prevMsg.getMessage());
                }
            }
        }

        item.setPosition(position);
        item.bindContent(host, base);   // 设置内容相关
        return convertView;
    }

    // 寻找上一条信息
    private BaseMessageItem findPreviousMessage(int now) {
        // Walks backward from the index before now and returns null once it passes the start.
        if (now < 0) {
            return null;
        }
        while (true) {
            now--;
            if (now < 0) {
                return null;
            }
            BaseMessageItem temp = getItem(now);
            if (temp.getMsgType() != 11) { // 跳过类型 11 的消息
                return temp;
            }
        }
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }
}
