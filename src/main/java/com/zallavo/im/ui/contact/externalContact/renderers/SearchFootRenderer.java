/*
 * Fills the closing row of one company's search hits with a localized "more in" text that carries
 * the company name from the item.
 */
package com.zallavo.im.ui.contact.externalContact.renderers;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

/**
 * The last row of a company's hits when it has more than three: "more in <company>".
 */
public class SearchFootRenderer implements ItemRenderer {
    private final int type;

    public SearchFootRenderer(int type) {
        this.type = type;
    }

    @Override
    public int getRendererType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.contact_item_search_more;
    }

    @Override
    public void render(ItemViewTagRHolder holder, ContactItem item, BaseQuickAdapter adapter) {
        // The item's name is the company name, formatted into contact_search_more_in through the
        // row view's own context, so the renderer needs no activity of its own.
        holder.setText(R.id.tv_search_more, holder.itemView.getContext().getString(R.string.contact_search_more_in, item.getName()));
    }
}
