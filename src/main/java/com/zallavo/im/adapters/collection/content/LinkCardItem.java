/*
 * Shows a collected link message as a card. The card has an icon loaded from the link's icon URL
 * and a label. The first element of the first message is cast to KKLinkCardElement in the
 * constructor, so construction throws for any other element type. bindView sets a link placeholder
 * before loading the URI, so a missing or failing image still shows the link icon.
 */
package com.zallavo.im.adapters.collection.content;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter.CollectionEntry;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKLinkCardElement;
import com.zallavo.view.avatar.AvatarImageView;
import com.facebook.common.util.UriUtil;

import java.util.List;

public class LinkCardItem extends CollectionItem {

    public KKLinkCardElement getLinkElement() {
        return linkElement;
    }

    private KKLinkCardElement linkElement;

    public LinkCardItem(long conversationId, long senderUid, DataType dataType, long time, List<IMMessage> messages) {
        super(conversationId, senderUid, dataType, time, messages);

        linkElement = (KKLinkCardElement) getMessages().get(0).getFirstElement();
    }

    @Override
    public void bindView(HandsomeViewHolder holder, CollectionEntry entry, ItemListener listener) {
        super.bindView(holder, entry, listener);
        AvatarImageView cardView = (AvatarImageView) holder.getView(R.id.other_icon);
        // The placeholder covers the time until the icon URI loads.
        cardView.getHierarchy().setPlaceholderImage(holder.getConvertView().getContext().getResources().getDrawable(R.drawable.icon_link));
        cardView.setImageURI(getIconUri(holder.getConvertView().getContext(), linkElement));
        // An empty title falls back to the raw URL as the card label.
        if (TextUtils.isEmpty(linkElement.getTitle())) {
            holder.setText(R.id.other_name, linkElement.getUrl());
        } else {
            holder.setText(R.id.other_name, linkElement.getTitle());
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.item_card;
    }

    @Override
    public int getItemType() {
        return ITEM_CARD;
    }

    /**
     * An empty icon URL yields a resource URI for the bundled link icon, so setImageURI always
     * gets a non-null URI.
     */
    private Uri getIconUri(Context context, KKLinkCardElement cardMessageBean) {
        String url = cardMessageBean.getIconUrl();
        if (TextUtils.isEmpty(url)) {
            return UriUtil.getUriForResourceId(R.drawable.icon_link);
        } else {
            return Uri.parse(url);
        }
    }

}
