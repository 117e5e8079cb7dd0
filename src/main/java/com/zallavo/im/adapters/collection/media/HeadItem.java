/*
 * A header-only collection entry that shows a user's avatar, name and relative time in its own
 * layout. It carries no message, no content layout and no click handling.
 */
package com.zallavo.im.adapters.collection.media;

import com.zallavo.R;
import com.zallavo.im.adapters.collection.CollectionAdapter;
import com.zallavo.im.adapters.collection.content.ItemListener;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

import java.util.List;

public class HeadItem implements CollectionAdapter.CollectionEntry {
    long itemId;
    DataType dataType;
    private long time;
    private long uid;

    public HeadItem(long id, long uid, DataType dataType, long time) {
        itemId = id;
        this.uid = uid;
        this.time = time;
        this.dataType = dataType;
    }

    @Override
    public void bindView(HandsomeViewHolder helper, CollectionAdapter.CollectionEntry item, ItemListener listener) {
        // The listener is ignored, so this row does not respond to clicks or long presses.
        bindHeader(helper, item);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_collection_detail_head;
    }

    @Override
    public long getId() {
        return itemId;
    }

    @Override
    public DataType getDataType() {
        return dataType;
    }


    private void bindHeader(HandsomeViewHolder helper, CollectionAdapter.CollectionEntry item) {
        bindUser(helper, uid, item.getDataType());
        helper.setText(R.id.tv_time, DateUtils2.formatRelativeDateTime(time));
    }

    private void bindUser(HandsomeViewHolder helper, long uid, DataType dataType) {
        helper.setAvatarId(R.id.avatar_user);
        helper.setNameId(R.id.tv_user_name);
        helper.setData(dataType, uid);
    }

    @Override
    public int getContentLayoutId() {
        // -1 tells CollectionAdapter.onCreateViewHolder not to inflate anything into a content
        // frame.
        return -1;
    }

    @Override
    public List<IMMessage> getMessages() {
        // There are no messages, so callers of getMessages must handle null for this entry.
        return null;
    }

    @Override
    public void release(HandsomeViewHolder helper) {

    }

    @Override
    public int getItemType() {
        // View type 5, distinct from the message entry types.
        return 5;
    }


}
