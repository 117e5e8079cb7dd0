/*
 * Renders a SectionItem as a title row. The title text is the item name, and the title view's
 * setGone flag is taken straight from isExpanded. Any other item type leaves the row unchanged.
 */
package com.zallavo.im.ui.common.renderers;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.listitem.SectionItem;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

public class HeadViewRenderer implements ItemRenderer {
    int type;

    public HeadViewRenderer(int type) {
        this.type = type;
    }

    @Override
    public int getRendererType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_head_view;
    }

    @Override
    public void render(ItemViewTagRHolder helper, ContactItem contactItem, BaseQuickAdapter mAdapter) {
        if (contactItem instanceof SectionItem) {
            // The expanded state is read on every bind, so rebinding the row after the section's
            // state changes updates the title's flag.
            helper.setGone(R.id.tv_title, ((SectionItem) contactItem).isExpanded());
            helper.setText(R.id.tv_title, contactItem.getName());
        }
    }
}
