/*
 * Fills a group header row of a contact list with the item's name in the group head layout, under
 * a view type given at construction.
 */
package com.zallavo.im.ui.contact.externalContact.renderers;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

/**
 * The header row of a group (GroupItem) in a grouped contact list: the group name.
 */
public class GroupMemberHeadRenderer implements ItemRenderer {
    private final int type;

    public GroupMemberHeadRenderer(int type) {
        this.type = type;
    }

    @Override
    public int getRendererType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_item_group_head;
    }

    @Override
    public void render(ItemViewTagRHolder holder, ContactItem item, BaseQuickAdapter adapter) {
        // Only the title is set; the header gets no avatar and no click handling here.
        holder.setText(R.id.tv_group_title, item.getName());
    }
}
