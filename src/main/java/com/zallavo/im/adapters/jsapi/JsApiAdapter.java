/*
 * Displays a two-level list of header rows and user rows in a RecyclerView, where each item's
 * getItemType picks its layout. The constructor maps TYPE_HEAD and TYPE_USER to their layouts.
 * convert hands each row to bindEntity, which casts the item to HeadItem or UserItem by that type
 * and fills the row. Header rows only show text, while user rows give the holder the avatar and
 * name view ids plus the uid tagged as DataType.user.
 */
package com.zallavo.im.adapters.jsapi;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;

import java.util.List;

public class JsApiAdapter extends BaseMultiItemQuickAdapter {
    /** The rows are bound through HandsomeViewHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new com.zallavo.im.ui.cacheView.HandsomeViewHolder(view);
    }


    /**
     * Type codes returned by the item classes below; they must match the keys passed to
     * addItemType in the constructor, or a row has no layout to inflate.
     */
    public final static int TYPE_HEAD = 0;
    public final static int TYPE_USER = 1;

    public JsApiAdapter(List data) {
        super(data);
        addItemType(TYPE_HEAD, R.layout.item_jsapi_head_item);
        addItemType(TYPE_USER, R.layout.item_jsapi_user_item);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        // Every list entry must implement MultiItemEntity, or this cast throws ClassCastException.
        bindEntity(((HandsomeViewHolder) baseViewHolder), (MultiItemEntity) o);
    }

    /**
     * An item whose type is neither TYPE_USER nor TYPE_HEAD falls through both branches and leaves
     * its row unbound.
     */
    protected void bindEntity(HandsomeViewHolder holder, MultiItemEntity item) {
        if (item.getItemType() == TYPE_USER) {
            UserItem entity = (UserItem) item;
            bindUser(holder, entity);
        } else if (item.getItemType() == TYPE_HEAD) {
            HeadItem entity = (HeadItem) item;
            bindHead(holder, entity);
        }
    }

    private void bindUser(HandsomeViewHolder holder, UserItem entity) {
        holder.setAvatarId(R.id.img_user);
        holder.setNameId(R.id.tv_user_name);
        holder.setData(DataType.user, entity.getUid());
    }

    private void bindHead(HandsomeViewHolder holder, HeadItem entity) {
        holder.setText(R.id.head_item_name, entity.getText());
    }


    public static class HeadItem extends AbstractExpandableItem<UserItem>
            implements MultiItemEntity {
        String text;

        public HeadItem(String text) {
            this.text = text;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        @Override
        public int getItemType() {
            return TYPE_HEAD;
        }

        /**
         * Level 0 puts headers at the top tier of the expandable list, and the generic parameter
         * makes UserItem their child type.
         */
        @Override
        public int getLevel() {
            return 0;
        }
    }

    public static class UserItem implements MultiItemEntity {

        long uid;

        public UserItem(long uid) {
            this.uid = uid;
        }

        public long getUid() {
            return uid;
        }

        public void setUid(long uid) {
            this.uid = uid;
        }

        @Override
        public int getItemType() {
            return TYPE_USER;
        }
    }

}
