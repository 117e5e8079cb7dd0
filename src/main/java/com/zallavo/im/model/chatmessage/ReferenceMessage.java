/*
 * Displays a reply message that quotes an earlier message above the new text. It builds on the
 * text message type: the quoted original is rendered with emoji spans, and the reply text uses the
 * collapsible text setup. Creation takes the quoted text and server message id from the reply
 * content, and forwarding sends the message itself.
 */
package com.zallavo.im.model.chatmessage;

import android.view.View;

import com.zallavo.im.adapters.chatAdapter.ChatAdapterItem;
import com.zallavo.im.adapters.chatAdapter.ReferenceTextHolder;
import com.zallavo.im.adapters.chatAdapter.TextWithOpHolder;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.IMMessageFactory;
import com.zallavo.sdk.wrapper.msg.model.element.KKReferenceElement;
import com.zallavo.view.chatInput.model.AtUser;
import com.zallavo.view.chatInput.model.MessageContent;
import com.zallavo.view.emoji.EmojiSpanBuilder;

import java.util.List;

public class ReferenceMessage extends TextChatMessage {

    public ReferenceMessage(IMMessage message) {
        super(message);
    }

    /**
     * The new message carries the quoted text and server message id from replyContent, and
     * mentions converted by toKKIdUsers.
     */
    public ReferenceMessage(EConvType convType, String content, long chatTargetId, List<AtUser> atUsers,MessageContent replyContent) {
        message = IMMessageFactory.createReferenceMessage(
                convType,chatTargetId,content, toKKIdUsers(atUsers), replyContent.getText(), replyContent.getSrvMsgId()
        );
    }


    @Override
    public void bindContent(final ChatItemHolder holder, ChatAdapterItem holder_) {
        bindView(holder_, holder);
        ReferenceTextHolder textMessageHolder = (ReferenceTextHolder) holder_;
        int maxWidth = getContentMaxWidth(isSelfSent());
        textMessageHolder.referenceTextView.setMaxWidth(maxWidth);
        textMessageHolder.textView.setMaxWidth(maxWidth);
        KKReferenceElement referenceElement = (KKReferenceElement) getMessage().getFirstElement();
        // The quoted original content is rendered with emoji spans in its own view, above the
        // reply text.
        EmojiSpanBuilder.setEmojiText(holder.getContext(), textMessageHolder.referenceTextView, referenceElement.getOrigContent(), 0);
        setupCollapsible(textMessageHolder.textView,textMessageHolder.opTextView,getContentText(holder.getContext()),holder.getContext());

        // One listener is attached to the root, the reply text and the quote, so a long press on
        // any of them opens the same menu.
        View.OnLongClickListener onLongClickListener = new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                showActionMenu(holder);
                return true;
            }
        };
        textMessageHolder.msgRootLayout.setOnLongClickListener(onLongClickListener);
        textMessageHolder.textView.setOnLongClickListener(onLongClickListener);
        textMessageHolder.referenceTextView.setOnLongClickListener(onLongClickListener);
    }

    @Override
    public IMMessage getForwardMsg() {
        // Forwards the reference message itself, quote included, unlike ForceMessage, which
        // forwards plain text.
        return message;
    }

    @Override
    public void applyMaxWidth(ChatItemHolder holder, TextWithOpHolder textWithOpHolder) {
    }
}
