/*
 * Shows a collected link message as a card with the site icon and a label. The link card element
 * is taken from the message once, at construction, and reused by bindView and getLinkCard.
 */
package com.zallavo.im.adapters.collection.media;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.adapters.collection.content.ItemListener;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKLinkCardElement;
import com.zallavo.view.avatar.AvatarImageView;
import com.facebook.common.util.UriUtil;

public class CollectionLinkItem extends CollectionMessageItem {
    IMMessage message;
    private KKLinkCardElement linkCard;

    public CollectionLinkItem(long id, IMMessage message) {
        super(id, message.getMsg().sender_uid, DataType.user, message.getTimestamp());
        this.message = message;
        // The message's first element must be a KKLinkCardElement, or construction fails with a
        // cast error.
        linkCard = (KKLinkCardElement) message.getFirstElement();
    }

    @Override
    public void bindView(HandsomeViewHolder helper, CollectionAdapter.CollectionEntry entry, ItemListener listener) {
        super.bindView(helper, entry, listener);
        AvatarImageView icon = (AvatarImageView)helper.getView(R.id.other_icon);
        // The placeholder is the same link drawable used as the fallback in buildIconUri, so a
        // missing or still-loading remote icon looks the same as a card with no icon URL.
        icon.getHierarchy().setPlaceholderImage(helper.getConvertView().getContext().getResources().getDrawable(R.drawable
                .icon_link));
        icon.setImageURI(buildIconUri(helper.getConvertView().getContext(), linkCard));
        // An empty or null title falls back to the URL, so a missing title never leaves the label
        // blank.
        if(TextUtils.isEmpty(linkCard.getTitle())){
            helper.setText(R.id.other_name,linkCard.getUrl());
        }else{
            helper.setText(R.id.other_name,linkCard.getTitle());
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.item_card;
    }

    /**
     * Returns a resource URI for the link drawable when the card has no icon URL; otherwise it
     * parses the icon URL as given.
     */
    private Uri buildIconUri(Context context, KKLinkCardElement element){
        String url = element.getIconUrl();
        if(TextUtils.isEmpty(url)){
            return UriUtil.getUriForResourceId(R.drawable.icon_link);
        }else{
            return Uri.parse(url);
        }
    }

    @Override
    public IMMessage getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        // View type 3; it shares the item_card content layout with CollectionFileItem but keeps
        // its own type number.
        return 3;
    }

    public KKLinkCardElement getLinkCard(){
        return linkCard;
    }
}
