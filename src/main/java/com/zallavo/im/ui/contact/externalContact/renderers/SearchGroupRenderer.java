package com.zallavo.im.ui.contact.externalContact.renderers;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

/**
 * The header of one company's hits in a contact search: the company name.
 */
public class SearchGroupRenderer implements ItemRenderer {
    private final int type;

    public SearchGroupRenderer(int type) {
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
        holder.setText(R.id.tv_group_title, item.getName());
    }
}
