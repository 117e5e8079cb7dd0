/*
 * Shows a group's members as section headers followed by member rows, with a layout chosen per
 * item type. Each item reports TYPE_HEAD or TYPE_MEMBER through getItemType, and convertItem
 * routes it to convertHeader or convertMember. Member rows hand the user id to an
 * ItemViewTagRHolder and pick a long or short divider by comparing their view type with the next
 * row's. MemberSection is an expandable item whose children are GroupMemberItem entries and which
 * sorts by name.
 */
package com.zallavo.im.adapters.chatAdapter.group;

import android.support.v4.content.ContextCompat;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.libs.utils.AppContext;

import java.util.List;

public class GroupMemberAdapter extends BaseMultiItemQuickAdapter {
    /** The rows are bound through ItemViewTagRHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new com.zallavo.im.ui.cacheView.ItemViewTagRHolder(view);
    }


    /**
     * These values are both the types the entity classes return and the keys the constructor maps
     * to layouts, so the two must stay in step.
     */
    public static final int TYPE_HEAD = 1;
    public static final int TYPE_MEMBER = 2;

    public GroupMemberAdapter(List data) {
        super(data);

        // Each type an item can return needs a layout registered here so the adapter knows what to
        // inflate for it.
        addItemType(TYPE_HEAD, R.layout.item_group_member_head);
        addItemType(TYPE_MEMBER, R.layout.item_group_member);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        convertItem((ItemViewTagRHolder) holder, (MultiItemEntity) item);
    }

    /**
     * The switch has no default, so an item of any other type is left unbound.
     */
    protected void convertItem(ItemViewTagRHolder holder, MultiItemEntity item) {
        switch (item.getItemType()) {
            case TYPE_HEAD:
                convertHeader(holder, item);
                break;
            case TYPE_MEMBER:
                convertMember(holder, item);
                break;
        }
    }

    private void convertMember(ItemViewTagRHolder holder, MultiItemEntity item) {
        holder.setBackgroundRes(R.id.item_layout, R.drawable.item_default_bg);
        holder.setAvatarId(R.id.item_icon);
        holder.setNameId(R.id.item_name);
        holder.setTagId(R.id.item_sub);
        GroupMemberItem member = (GroupMemberItem) item;

        // The holder gets only the user id with the user data type; the remark is the one field
        // written straight from the item.
        holder.setData(DataType.user, member.getId());
        holder.setText(R.id.tv_attach, member.getRemark());

        // short divider while the next item has the same view type, long one otherwise
        int position = holder.getAdapterPosition();
        // total comes from getItemCount, so it counts every row the adapter reports.
        int total = getItemCount();
        if (position == total) {
            holder.setGone(R.id.line_long, true);
            holder.setGone(R.id.line_short, false);
        } else {
            int nextPosition = position + 1;
            // The next position is capped at total. Example: with 6 rows, a member at 2 followed
            // by another member at 3 has matching types and gets the short divider, while a member
            // just before a header gets the long one.
            nextPosition = total >= nextPosition ? nextPosition : total;
            if (getItemViewType(nextPosition) == getItemViewType(position)) {
                holder.setGone(R.id.line_long, false);
                holder.setGone(R.id.line_short, true);
            } else {
                holder.setGone(R.id.line_long, true);
                holder.setGone(R.id.line_short, false);
            }
        }
    }

    private void convertHeader(BaseViewHolder holder, MultiItemEntity item) {
        MemberSection contact = (MemberSection) item;
        // The color is looked up through the application-wide context from AppContext.
        holder.setBackgroundColor(R.id.head_layout, ContextCompat.getColor(AppContext.context, R.color.default_bg));

        holder.setText(R.id.item_head_name, contact.getName());
    }

    /**
     * Member row data. Fields other than id and name start at 0 or null until set, so a member
     * whose role was never set is neither owner nor admin, and a row with no remark gets null
     * text.
     */
    public static class GroupMemberItem implements MultiItemEntity {
        long id;
        String name;
        int contactStatus;
        int role;
        String remark;

        public GroupMemberItem(long id, String name) {
            this.id = id;
            this.name = name;
        }

        public int getRole() {
            return role;
        }

        public boolean isOwner() {
            // isOwner is true only for role 104 and isAdmin only for 109; any other value,
            // including the default 0, makes both false.
            return role == 104;
        }

        public boolean isAdmin() {
            return role == 109;
        }

        public void setRole(int role) {
            this.role = role;
        }

        public int getContactStatus() {
            return contactStatus;
        }

        public void setContactStatus(int contactStatus) {
            this.contactStatus = contactStatus;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public int getItemType() {
            return TYPE_MEMBER;
        }
    }

    /**
     * Section header. Its children come from AbstractExpandableItem, typed as GroupMemberItem, and
     * getLevel returns 0. Sorting uses name, not sortKey.
     */
    public static class MemberSection extends AbstractExpandableItem<GroupMemberItem> implements MultiItemEntity, Comparable {

        private long id;
        String sortKey;

        public MemberSection(long id, String name, String sortKey) {
            this.id = id;
            this.name = name;
            this.sortKey = sortKey;
        }

        String name;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getSortKey() {
            return sortKey;
        }

        public void setSortKey(String sortKey) {
            this.sortKey = sortKey;
        }

        public int compareByName(MemberSection o) {
            // Throws NullPointerException if either name is null. compareTo also throws
            // ClassCastException when given anything other than a MemberSection.
            return name.compareTo(o.getName());
        }

        @Override
        public int compareTo(Object o) {
            return compareByName((MemberSection) o);
        }

        @Override
        public int getItemType() {
            return TYPE_HEAD;
        }

        @Override
        public int getLevel() {
            return 0;
        }
    }
}
