/*
 * Shows group members as avatar entries plus an add entry, with a layout chosen per item type.
 * SimpleMemberEntity items give their uid to a HandsomeViewHolder along with the avatar view id
 * and the user data type. AddMemberEntity items use the item_group_member_add layout and get no
 * binding in convertAddButton, so they show as inflated.
 */
package com.zallavo.im.adapters.chatAdapter.group;

import android.support.annotation.DrawableRes;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;

import java.util.List;

public class GroupSimpleMemberAdapter extends BaseMultiItemQuickAdapter {
    /** The rows are bound through HandsomeViewHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new com.zallavo.im.ui.cacheView.HandsomeViewHolder(view);
    }



    public GroupSimpleMemberAdapter(List data) {
        super(data);

        // Types 1 and 2 are taken from the entity classes themselves, so each entity's getItemType
        // always matches the layout registered for it.
        addItemType(SimpleMemberEntity.TYPE_MEMBER, R.layout.item_group_simple_member);
        addItemType(AddMemberEntity.TYPE_ADD, R.layout.item_group_member_add);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertItem((HandsomeViewHolder) holder, (MultiItemEntity) item);
    }

    protected void convertItem(HandsomeViewHolder holder, MultiItemEntity item) {
        // The switch has no default, so an item of an unregistered type is left unbound.
        switch (item.getItemType()) {
            case SimpleMemberEntity.TYPE_MEMBER:
                convertSimpleMember(holder, (SimpleMemberEntity) item);
                break;
            case AddMemberEntity.TYPE_ADD:
                convertAddButton(holder, item);
                break;
        }
    }

    private void convertSimpleMember(HandsomeViewHolder holder, SimpleMemberEntity member) {
        holder.setAvatarId(R.id.img_user);
        // uid is private to SimpleMemberEntity but readable here because both are nested in the
        // same outer class.
        holder.setData(DataType.user, member.uid);
    }

    private void convertAddButton(HandsomeViewHolder holder, MultiItemEntity item) {

    }

    public static class SimpleMemberEntity implements MultiItemEntity {

        static final int TYPE_MEMBER = 1;

        private long uid;

        public SimpleMemberEntity(long uid) {
            this.uid = uid;
        }

        @Override
        public int getItemType() {
            return TYPE_MEMBER;
        }
    }

    public static class AddMemberEntity implements MultiItemEntity {

        public static final int TYPE_ADD = 2;
        private int iconRes;

        public AddMemberEntity(@DrawableRes int iconRes) {
            this.iconRes = iconRes;
        }

        @Override
        public int getItemType() {
            return TYPE_ADD;
        }
    }
}
