/*
 * Shows a collected text message below the shared header. When the message quotes another one, the
 * quoted content is shown above it with a divider, and the message text itself is rendered with
 * clickable links.
 */
package com.zallavo.im.adapters.collection.media;

import android.view.View;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.adapters.collection.content.ItemListener;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.util.TextViewUtils;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKElement;
import com.zallavo.sdk.wrapper.msg.model.element.KKReferenceElement;
import com.zallavo.view.emoji.EmojiSpanBuilder;

public class TextItem extends CollectionMessageItem {
    IMMessage message;

    public TextItem(long id, IMMessage message) {
        super(id, message.getMsg().sender_uid, DataType.user, message.getTimestamp());
        this.message = message;
    }

    @Override
    public void bindView(HandsomeViewHolder helper, CollectionAdapter.CollectionEntry item, final ItemListener itemListener) {
        super.bindView(helper, item, itemListener);
        KKElement ref = message.getFirstElement();
        // Both branches set the visibility of the quote view and its divider because holders are
        // recycled; without the else branch, a plain text row could keep a quote from an earlier
        // message.
        if (ref instanceof KKReferenceElement) {
            KKReferenceElement referenceElement = (KKReferenceElement) ref;
            helper.getView(R.id.tv_reference_text).setVisibility(View.VISIBLE);
            helper.getView(R.id.tv_line).setVisibility(View.VISIBLE);
            EmojiSpanBuilder.setEmojiText(helper.itemView.getContext(), (TextView) helper.getView(R.id.tv_reference_text), referenceElement
                    .getOrigContent(), 0);
        } else {
            helper.getView(R.id.tv_reference_text).setVisibility(View.GONE);
            helper.getView(R.id.tv_line).setVisibility(View.GONE);
        }

        //链接消息
        TextView tvLink = helper.getView(R.id.expand_text_view);
        if (tvLink != null) {
            // Skipped when the inflated layout has no expand_text_view.
            TextViewUtils.setLinkText(tvLink, message.getMsg().getContentText(), helper.itemView.getContext());
        }

    }

    @Override
    public int getContentLayoutId() {
        return R.layout.item_text_complete;
    }

    @Override
    public IMMessage getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        // View type 0, also the type create falls back to for unknown message types.
        return 0;
    }
}
