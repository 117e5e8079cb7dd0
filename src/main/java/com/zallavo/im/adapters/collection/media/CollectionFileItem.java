/*
 * Shows a collected file message as a card: the shared header from CollectionMessageItem, a fixed
 * archive icon and the attachment name.
 */
package com.zallavo.im.adapters.collection.media;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.adapters.collection.content.ItemListener;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKAttachment;
import com.zallavo.view.avatar.AvatarImageView;
import com.facebook.common.util.UriUtil;

public class CollectionFileItem extends CollectionMessageItem {
    IMMessage message;

    public CollectionFileItem(long id, IMMessage message) {
        super(id, message.getMsg().sender_uid, DataType.user, message.getTimestamp());
        this.message = message;
    }

    @Override
    public void bindView(HandsomeViewHolder helper, CollectionAdapter.CollectionEntry entry, ItemListener listener) {
        super.bindView(helper, entry, listener);
        // The message's first element must be a KKAttachment, otherwise this cast fails during
        // binding; the icon is the same drawable for every file, whatever its kind.
        KKAttachment element = (KKAttachment) message.getFirstElement();
        AvatarImageView icon = helper.getView(R.id.other_icon);
        icon.setImageURI(UriUtil.getUriForResourceId(R.drawable.icon_zip));
        helper.setText(R.id.other_name, element.getName());
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.item_card;
    }

    @Override
    public IMMessage getMessage() {
        return message;
    }

    @Override
    public int getItemType() {
        // View type 6; onCreateViewHolder picks layouts by this number, so it must stay distinct
        // from the other entry types.
        return 6;
    }
}
