/*
 * Lists a cluster as head rows and member rows in one multi-type list. Each entity reports its own
 * type constant, and the constructor maps those constants to layouts. bindItem switches on the
 * type to cast the item and fill its row. The adapter starts with null data, so rows must be
 * supplied later through the base adapter.
 */
package com.zallavo.im.adapters.contact;

import android.view.View;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseMultiItemQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.view.avatar.AvatarImageView;
import com.zallavo.view.textview.IconTextView;
import com.facebook.common.util.UriUtil;

public class ClusterAdapter extends BaseMultiItemQuickAdapter{
    /** The rows are bound through ItemViewTagRHolder, so the library makes its holders of that class. */
    @Override
    protected cc.com.caltetix.library.adapter.base.BaseViewHolder createBaseViewHolder(android.view.View view) {
        return new com.zallavo.im.ui.cacheView.ItemViewTagRHolder(view);
    }


    /**
     * These type keys are shared by the constructor's layout registration, bindItem's switch and
     * each entity's getItemType, so all three must stay in step.
     */
    private static final int TYPE_MEMBER = 11113;
    private static final int TYPE_HEAD = 11114;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Items must implement MultiItemEntity. Holders are ItemViewTagRHolder because
        // createBaseViewHolder makes them that class.
        bindItem((ItemViewTagRHolder) helper, (MultiItemEntity) item);
    }

    public ClusterAdapter() {
        super(null);
        addItemType(TYPE_HEAD, R.layout.item_cluster_head);
        addItemType(TYPE_MEMBER, R.layout.item_cluster_member);
    }

    protected void bindItem(ItemViewTagRHolder holder, MultiItemEntity item) {
        // Any type other than these two constants binds nothing.
        switch (item.getItemType()) {
            case TYPE_MEMBER:
                bindMemberEntity(holder, (ClusterMemberEntity) item);
                break;
            case TYPE_HEAD:
                bindHeadEntity(holder, (ClusterHeadEntity) item);
                break;
        }
    }

    private void bindHeadEntity(ItemViewTagRHolder holder, ClusterHeadEntity item) {
        AvatarImageView icon = holder.getView(R.id.cluster_icon);
        // The head icon is always the same bundled drawable; only the name and number come from
        // the entity.
        icon.setImageURI(UriUtil.getUriForResourceId(R.drawable.icon_shard_org));
        holder.setText(R.id.cluster_name, item.getName());
        holder.setText(R.id.cluster_pnum, item.getNumber());
    }

    private void bindMemberEntity(ItemViewTagRHolder holder, ClusterMemberEntity item) {
        // showBadge stays false until setShowBadge is called.
        holder.setGone(R.id.tv_badge, item.isShowBadge());
        TextView itemName = holder.getView(R.id.item_name);
        itemName.setText(item.getName());
        // Caps the name at 60 percent of the screen width, truncated to int; for example, 648 px
        // on a 1080 px screen.
        itemName.setMaxWidth((int) (DensityUtils.getScreenWidth(itemName.getContext()) * 0.6));
        holder.setText(R.id.item_name, item.getName());
        holder.setText(R.id.item_number, item.getNumber());
        // The icon is given its glyph and then hidden on every member row.
        IconTextView disImage = holder.getView(R.id.iv_disable);
        disImage.setIcon(disImage.getContext().getString(R.string.icon_nav_disnet));
        disImage.setVisibility(View.GONE);
    }


    public static class ClusterHeadEntity implements MultiItemEntity {
        private String name;
        private String number;


        public ClusterHeadEntity(String name, String number) {
            this.name = name;
            this.number = number;
        }


        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        @Override
        public int getItemType() {
            return TYPE_HEAD;
        }
    }

    /**
     * Member row data. The id is carried with the item but is not bound into the row.
     */
    public static class ClusterMemberEntity implements MultiItemEntity {
        private boolean showBadge;
        private String name;
        private String number;
        private long id;

        public ClusterMemberEntity(long id, String name, String number) {
            this.id = id;
            this.name = name;
            this.number = number;
        }

        public boolean isShowBadge() {
            return showBadge;
        }

        public String getName() {
            return name;
        }

        public String getNumber() {
            return number;
        }

        public void setShowBadge(boolean showBadge) {
            this.showBadge = showBadge;
        }

        public long getId() {
            return id;
        }


        @Override
        public int getItemType() {
            return TYPE_MEMBER;
        }
    }
}
