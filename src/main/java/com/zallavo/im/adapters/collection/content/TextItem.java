/*
 * Shows a collected text message in an expandable text view capped at two lines with emoji spans.
 * When the first element is a KKReferenceElement, the quoted original content is shown above it
 * with a divider line. The expanded state lives on the item, not the view, so it survives
 * rebinding.
 */
package com.zallavo.im.adapters.collection.content;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter.CollectionEntry;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKReferenceElement;
import com.zallavo.view.emoji.EmojiSpanBuilder;
import com.zallavo.view.expandtextview.TextViewExpandableAnimation;

import java.util.List;

public class TextItem extends CollectionItem {

    /**
     * Starts true; the state listener in bindView writes each change back here and the next bind
     * restores it.
     */
    private boolean expanded = true;

    public TextItem(long conversationId, long senderUid, DataType dataType, long time, List<IMMessage> messages) {
        super(conversationId, senderUid, dataType, time, messages);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.item_text;
    }

    @Override
    public void bindView(HandsomeViewHolder holder, CollectionEntry entry, ItemListener listener) {
        super.bindView(holder, entry, listener);
        IMMessage imMessage = getMessages().get(0);
        KKElement kkElement = imMessage.getFirstElement();
        // A quoted message shows the reference text and line; any other message hides both, so a
        // reused holder keeps no quote from an earlier item.
        if (kkElement instanceof KKReferenceElement) {
            KKReferenceElement item = (KKReferenceElement) kkElement;
            holder.getView(R.id.tv_reference_text).setVisibility(View.VISIBLE);
            holder.getView(R.id.tv_line).setVisibility(View.VISIBLE);
            EmojiSpanBuilder.setEmojiText(holder.itemView.getContext(), ((TextView) holder.getView(R.id.tv_reference_text)), item.getOrigContent(), 0);
        } else {
            holder.getView(R.id.tv_reference_text).setVisibility(View.GONE);
            holder.getView(R.id.tv_line).setVisibility(View.GONE);
        }
        TextViewExpandableAnimation textView = (TextViewExpandableAnimation) holder.getView(R.id.expand_text_view);
        textView.setOnStateChangeListener(new TextViewExpandableAnimation.OnStateChangeListener() {
            @Override
            public void onStateChange(boolean expanded) {
                TextItem.this.expanded = expanded;
            }
        });
        textView.getTextView().setAutoLinkMask(0);
        // The saved state is applied before the line limit and ellipsis are set.
        textView.setExpanded(expanded);
        textView.getTextView().setMaxLines(2);
        textView.getTextView().setEllipsize(TextUtils.TruncateAt.END);
        // The text is set last, after the view's auto-link, line and ellipsis settings.
        EmojiSpanBuilder.setEmojiText(holder.itemView.getContext(), textView.getTextView(), imMessage.getMsg().getContentText(), 0);
    }

    @Override
    public int getItemType() {
        return ITEM_TEXT;
    }
}
