/*
 * Shows a collected group of messages. Only the first two are bound, each as a sender name plus a
 * summary of up to two lines with emoji spans. create only builds this type for two or more
 * messages, so indexes 0 and 1 exist there.
 */
package com.zallavo.im.adapters.collection.content;

import android.text.TextUtils;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter.CollectionEntry;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.view.emoji.EmojiSpanBuilder;

import java.util.List;

public class MultiMessageItem extends CollectionItem {

    public MultiMessageItem(long conversationId, long senderUid, DataType dataType, long time, List<IMMessage> messages) {
        super(conversationId, senderUid, dataType, time, messages);
    }

    @Override
    public void bindView(HandsomeViewHolder holder, CollectionEntry entry, ItemListener listener) {
        super.bindView(holder, entry, listener);

        // The first message goes into the upper slot; its summary comes from getSummary in the
        // base class.
        IMMessage message = getMessages().get(0);
        holder.setText(R.id.tv_first_user, message.getName());
        TextView contentView = (TextView) holder.getView(R.id.tv_first_content);
        EmojiSpanBuilder.setEmojiText(holder.itemView.getContext(), contentView, getSummary(message, contentView.getContext()), 0);
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);

        // The second message fills the lower slot; any messages after index 1 are not shown.
        message = getMessages().get(1);
        holder.setText(R.id.tv_second_user, message.getName());
        contentView = (TextView) holder.getView(R.id.tv_second_content);
        contentView.setAutoLinkMask(0);
        contentView.setMaxLines(2);
        contentView.setEllipsize(TextUtils.TruncateAt.END);
        EmojiSpanBuilder.setEmojiText(holder.itemView.getContext(), contentView, getSummary(message, contentView.getContext()), 0);
    }

    @Override
    public int getContentLayoutId() {
        // This layout provides the two name and content slots used in bindView.
        return R.layout.item_multi;
    }

    @Override
    public int getItemType() {
        return ITEM_MULTI;
    }

    public void clear() {

    }
}
