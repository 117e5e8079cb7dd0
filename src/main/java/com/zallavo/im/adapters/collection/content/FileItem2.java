/*
 * Shows a collected file message as a card with a fixed archive icon and the file's name. The
 * constructor casts the first message's first element to KKFileElement, so the message list must
 * be non-empty and start with a file element; otherwise it throws.
 */
package com.zallavo.im.adapters.collection.content;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter.CollectionEntry;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;
import com.zallavo.sdk.wrapper.msg.model.element.KKFileElement;

import java.util.List;

public class FileItem2 extends CollectionItem {

    public KKFileElement getFileElement() {
        return fileElement;
    }

    private KKFileElement fileElement;

    public FileItem2(long conversationId, long senderUid, DataType dataType, long time, List<IMMessage> messages) {
        super(conversationId, senderUid, dataType, time, messages);

        fileElement = (KKFileElement) getMessages().get(0).getFirstElement();
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.item_card;
    }

    @Override
    public void bindView(HandsomeViewHolder holder, CollectionEntry entry, ItemListener listener) {
        super.bindView(holder, entry, listener);

        // The same zip icon is used whatever the file's type.
        int resourceId = R.drawable.icon_zip;
        holder.setImageResource(R.id.other_icon, resourceId);
        holder.setText(R.id.other_name, fileElement.getName());
    }

    @Override
    public int getItemType() {
        return ITEM_FILE;
    }
}
