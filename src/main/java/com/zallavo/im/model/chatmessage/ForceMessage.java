/*
 * Displays a "force" text message, whose read state counts acceptances, not reads. Display reuses
 * the plain text path with link handling and a long-press menu. Read status, the receipt list,
 * deletion, quoting and forwarding all come from the KKForceElement's total, accept count,
 * validity, call id and content. The receipt list is offered only in group chats and only while
 * some recipients have not accepted.
 */
package com.zallavo.im.model.chatmessage;

import android.content.Context;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.adapters.chatAdapter.TextMessageHolder;
import com.zallavo.im.adapters.chatAdapter.TextWithOpHolder;
import com.zallavo.im.ui.chat.CallAcceptUserListActivity;
import com.zallavo.im.util.TextViewUtils;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.element.KKForceElement;

public class ForceMessage extends TextChatMessage {
    public ForceMessage(IMMessage message) {
        this.message = message;
    }

    @Override
    public void bindContent(final ChatItemHolder holder, ChatAdapterItem holder_) {
        bindView(holder_, holder);
        TextMessageHolder textMessageHolder = (TextMessageHolder) holder_;
        textMessageHolder.textView.setMaxWidth(getContentMaxWidth(isSelfSent()));
        TextViewUtils.setLinkText(textMessageHolder.textView, getContentText(holder.getContext()),holder.getContext());
        textMessageHolder.msgRootLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showActionMenu(holder);
                // Returns false, so the long press is not marked as consumed; the other message
                // types here return true.
                return false;
            }
        });
    }

    @Override
    public void applyMaxWidth(ChatItemHolder holder, TextWithOpHolder textWithOpHolder) {
        //do nothing
    }

    @Override
    public String getReadStatusText(Context context) {
        // Single chats show received or unreceived. Groups show all unreceived, all received or a
        // count from getUnreceivedCount.
        if (message.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
            if (isAllRead()) {
                return context.getString(R.string.chat_msg_received);
            } else {
                return context.getString(R.string.chat_msg_unreceived);
            }
        }

        if (isAllUnread()) {
            return context.getString(R.string.chat_msg_all_unreceived);
        } else if (isAllRead()) {
            return context.getString(R.string.chat_msg_all_received);
        } else {
            return String.format(context.getString(R.string.chat_msg_unreceived_num), getUnreceivedCount());
        }
    }

    public int getUnreceivedCount() {
        KKForceElement element = ((KKForceElement) message.getFirstElement());
        // Counts recipients who have not accepted: a total of 5 with 3 accepts gives 2.
        return element.getTotal() - element.getAccept();
    }

    @Override
    public boolean isAllRead() {
        KKForceElement element = ((KKForceElement) message.getFirstElement());
        // Uses >=, so an accept count above the total still counts as all read, and a total of 0
        // is all read at once.
        return element.getAccept() >= element.getTotal();
    }

    @Override
    protected boolean isQuotable() {
        IMMessage message = this.message;
        // Only received force messages can be quoted. Sent ones always return false before the
        // base rules run.
        if (!message.isReceive()) {
            return false;
        }
        return super.isQuotable();
    }

    @Override
    public boolean canDelete() {
        // Deletion is blocked while the force element is valid; otherwise the base rules decide.
        if (getForceElement().isValid())
            return false;
        return super.canDelete();
    }

    protected KKForceElement getForceElement() {
        return ((KKForceElement) message.getFirstElement());
    }

    @Override
    protected void openReadList(ChatItemHolder holder) {
        //单聊不可查看回执列表
        if (message.getConvType() == EConvType.ECONV_TYPE_SINGLE) {
            return;
        }
        // Nothing opens in single chats or when everyone has accepted; otherwise the acceptor list
        // opens for the element's call id.
        if (isAllRead())
            return;
        CallAcceptUserListActivity.start(holder.getContext(),getForceElement().getCallId());
    }

    @Override
    public String getSummary(Context context) {
        return "[" + context.getResources().getString(R.string.chat_label_force) + "]" + super.getSummary(context);
    }

    @Override
    public boolean isCollectable() {
        // Only messages that sent or arrived successfully can be collected.
        return message.isSuccess();
    }

    @Override
    public IMMessage getForwardMsg() {
        // Forwarding sends a plain text message with the force content to the same target, so the
        // recipient receives ordinary text.
        return IMMessageFactory.createTextMessage(getMessage().getConvType(), getForceElement().getContent(), getMessage().getChatTargetId());
    }

    @Override
    public boolean isAvatarVisible() {
        if (message.getMsg().isSelfSender())
            return false;
        return super.isAvatarVisible();
    }

    @Override
    public boolean isForwardable() {
        return true;
    }
}
