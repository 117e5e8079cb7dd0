/*
 * RecyclerView adapter for chat messages. It follows the same show-time rules as the ListView
 * message adapter. The view type it reports is a layout id from MessageTypeRegistry, which is
 * passed back to the registry when a holder is created.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.zallavo.im.model.chatmessage.BaseMessageItem;
import com.zallavo.im.model.chatmessage.ChatItemHolder;

import java.util.List;

public class MessageListAdapter extends RecyclerView.Adapter {
    private ChatItemHolder host;
    private List<BaseMessageItem> messageList;

    public MessageListAdapter(ChatItemHolder host, List<BaseMessageItem> data) {
        this.host = host;
        this.messageList = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public ChatAdapterItem createHolder(ViewGroup parent, int viewType) {
        // The view type from getItemViewType comes back here unchanged and is used as the layout
        // id.
        int layoutId = viewType;
        return MessageTypeRegistry.createHolderBySide(layoutId, host.getContext());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindMessage((ChatAdapterItem) holder, position);
    }

    /**
     * 绑定数据
     *
     * @param base
     * @param position
     */
    public void bindMessage(ChatAdapterItem base, int position) {
        // The holder's position and isMine are set again on every bind, because holders are reused
        // across messages.
        BaseMessageItem item = messageList.get(position);
        base.position = position;
        base.isMine = item.isSelfSent();
        // Position 0 is compared with nothing. Later messages are compared with the nearest
        // earlier message that is not type 11.
        if (position == 0) { // 第一条消息
            item.updateShowTime(null);
        } else {
            if (item.getMsgType() == 11) { // 类型 11 的消息不展示时间
                item.setShowTime(false);
            } else {
                BaseMessageItem prevMsg = findPreviousMessage(position);
                if (prevMsg != null) {
                    item.updateShowTime(prevMsg.getMessage());
                }
            }
        }
        item.bindContent(host, base);   // 设置内容相关
    }

    // 寻找上一条信息
    private BaseMessageItem findPreviousMessage(int now) {
        // Steps back one index at a time and returns null when it passes the start, for example
        // when every earlier message is type 11.
        if (now < 0) {
            return null;
        }
        while (true) {
            now--;
            if (now < 0) {
                return null;
            }
            BaseMessageItem temp = messageList.get(now);
            if (temp.getMsgType() != 11) { // 跳过类型 11 的消息
                return temp;
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        return MessageTypeRegistry.getLayoutIdForMessage(messageList.get(position));
    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }
}
