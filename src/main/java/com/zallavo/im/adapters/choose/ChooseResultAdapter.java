/*
 * Lists ChooseItem entries as one header type and three row types that share the
 * item_choose_result layout. convertItem dispatches on the item type. User rows give their id and
 * data type to a HandsomeViewHolder, fade when disabled and register a click on the remove view,
 * while 10004 rows write their name directly. Both kinds of row pick a long or short divider from
 * the next row's view type. ItemViewHolder is a ButterKnife-bound DataView that refreshes the
 * avatar and name when matching user info arrives, and HeaderItem is a ChooseItem that carries no
 * data.
 */
package com.zallavo.im.adapters.choose;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.AbstractExpandableItem;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.AvatarBinder;
import com.zallavo.im.ui.cacheView.DataType;
import com.zallavo.im.ui.cacheView.DataView;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.util.choose.model.ChooseDeptItem;
import com.zallavo.im.util.choose.model.ChooseItem;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;
import com.zallavo.view.avatar.AvatarImageView;

import java.util.List;

public class ChooseResultAdapter extends BaseMultiItemQuickAdapter {
    /** The rows are bound through HandsomeViewHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new com.zallavo.im.ui.cacheView.HandsomeViewHolder(view);
    }



    public ChooseResultAdapter(List data) {
        super(data);

        // Three row types share one layout. 10006 is the value HeaderItem.getItemType returns.
        addItemType(10006, R.layout.item_head);
        addItemType(10001, R.layout.item_choose_result);
        addItemType(10004, R.layout.item_choose_result);
        addItemType(10008, R.layout.item_choose_result);
    }

    @Override
    protected void convert(BaseViewHolder holder, Object item) {
        // Every item must be a ChooseItem. Rows of type 10001, 10004 or 10008 must also be
        // ChooseDeptItem, and 10006 a HeaderItem, or the casts in convertItem throw
        // ClassCastException.
        convertItem((HandsomeViewHolder) holder, (ChooseItem) item);
    }

    protected void convertItem(HandsomeViewHolder holder, ChooseItem item) {
        switch (item.getItemType()) {
            case 10006:
                convertHeader(holder, (HeaderItem) item);
                break;
            case 10004:
                // Type 10004 rows show their own name instead of a loaded user or group.
                convertRemovable(holder, (ChooseDeptItem) item);
                break;
            // Types 10001 and 10008 bind the same way through convertUser.
            case 10001:
                convertUser(holder, (ChooseDeptItem) item);
                break;
            case 10008:
                convertUser(holder, (ChooseDeptItem) item);
                break;
        }
    }

    protected void convertUser(HandsomeViewHolder holder, ChooseDeptItem user) {
        View itemView = holder.getConvertView();

        holder.setAvatarId(R.id.img_user);
        holder.setNameId(R.id.tv_user_name);
        // data type 3 is a user, 5 a group
        DataType dataType = user.getDataType() == 3 ? DataType.user :
                user.getDataType() == 5 ? DataType.group : DataType.unknow;
        // Any data type other than 3 or 5 becomes DataType.unknow and is passed on with the id
        // unchanged.
        holder.setData(dataType, user.getId());
        // Alpha is set in both branches because holders are recycled; without the reset, a faded
        // row reused for an enabled item would stay faded.
        if (user.isDisabled()) {
            itemView.setAlpha(0.5f);
        } else {
            itemView.setAlpha(1f);
        }
        // Registers tv_remove so its taps reach the adapter's child-click callbacks.
        holder.addOnClickListener(R.id.tv_remove);
        applyDividers(holder);
    }

    /**
     * Header rows keep the item_head layout as inflated.
     */
    protected void convertHeader(HandsomeViewHolder holder, HeaderItem item) {

    }

    protected void convertRemovable(HandsomeViewHolder holder, ChooseDeptItem item) {

        // The name comes straight from the item and no setData call is made, so the holder is
        // given no id to load for this row.
        TextView name = holder.getView(R.id.tv_user_name);
        name.setText(item.getName());

        AvatarImageView icon = holder.getView(R.id.img_user);
        holder.addOnClickListener(R.id.tv_remove);
        applyDividers(holder);
    }

    // short divider while the next item has the same view type, long one otherwise
    private void applyDividers(BaseViewHolder holder) {
        int position = holder.getAdapterPosition();
        // total here is the data list size, unlike GroupMemberAdapter, which uses getItemCount.
        // Example: with 4 items, a row at 3 compares against position 4, which is the capped value
        // equal to total.
        int total = getData().size();
        if (total == position) {
            holder.setGone(R.id.item_divider_long, true);
            holder.setGone(R.id.item_divider, false);
        } else {
            int nextPosition = position + 1;
            nextPosition = total >= nextPosition ? nextPosition : total;
            if (getItemViewType(nextPosition) == getItemViewType(position)) {
                holder.setGone(R.id.item_divider_long, false);
                holder.setGone(R.id.item_divider, true);
            } else {
                holder.setGone(R.id.item_divider_long, true);
                holder.setGone(R.id.item_divider, false);
            }
        }
    }

    /**
     * A ButterKnife-bound holder that implements DataView for user data. uId starts at 0 and is
     * the id every match check compares against.
     */
    static class ItemViewHolder extends BaseViewHolder implements DataView {
        @BindView(R.id.img_user)
        AvatarImageView userIcon;
        @BindView(R.id.tv_user_name)
        TextView nameView;

        long uId;

        ItemViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

        @Override
        public boolean accept(Object item, DataType type) {
            // Only user data passes, and only a KKUserInfo whose uid equals uId; any other type or
            // object returns false.
            if (type != DataType.user) {
                return false;
            }

            if (item instanceof KKUserInfo) {
                KKUserInfo user = (KKUserInfo) item;
                return user.getmUlUid() == uId;
            }
            return false;
        }

        @Override
        public DataType getType() {
            return DataType.user;
        }

        @Override
        public long getTargetId() {
            return uId;
        }

        @Override
        public String getKey() {
            // Object.toString gives the class name and identity hash, so each holder instance gets
            // its own key.
            return toString();
        }


        @Override
        public void dataChange(Object dataInfo, DataType type) {
            // The cast assumes a KKUserInfo, so other data throws ClassCastException; the type
            // argument is not checked here.
            KKUserInfo userInfo = (KKUserInfo) dataInfo;
            if (userInfo.getmUlUid() == uId) {
                showUserInfo(userInfo);
            }
        }

        public void showUserInfo(final KKUserInfo mUserInfo) {
            // A null user leaves the avatar and name as they are.
            if (mUserInfo == null) {
                return;
            }

            AvatarBinder.setUserAvatar(userIcon, mUserInfo);
            AvatarBinder.setUserName(nameView, mUserInfo);

        }

        @Override
        public void showDefult(DataType type) {
            // Shows the avatar from the id alone, with empty strings, when no user info is at
            // hand.
            AvatarBinder.setAvatarOrText(userIcon, uId, "", "");
        }
    }

    /**
     * A header entry that meets the ChooseItem contract with neutral values: nothing is selected,
     * disabled, selectable or expandable, ids and counts are 0, names are null, and the setters
     * store nothing.
     */
    public static class HeaderItem extends AbstractExpandableItem implements ChooseItem {

        @Override
        public String getIndexKey() {
            return null;
        }

        @Override
        public long getMemberCount() {
            return 0;
        }

        @Override
        public boolean isSelected() {
            return false;
        }

        @Override
        public boolean isDisabled() {
            return false;
        }

        @Override
        public boolean isSelectable() {
            return false;
        }

        public boolean isExpandable() {
            return false;
        }

        @Override
        public int getIconRes() {
            return 0;
        }

        @Override
        public void setIconRes(int parentId) {

        }

        @Override
        public void setSelected(boolean selected) {

        }

        @Override
        public void setDisabled(boolean disabled) {

        }

        @Override
        public void setSelectable(boolean visible) {

        }

        public void setExpandable(boolean expandable) {

        }

        @Override
        public int getDataType() {
            return 0;
        }

        @Override
        public long getId() {
            return 0;
        }

        @Override
        public int getItemType() {
            return 10006;
        }

        @Override
        public int getLevel() {
            return 0;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public void setMemberCount(long count) {

        }
    }
}
