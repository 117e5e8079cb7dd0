/*
 * Supplies the layout item_corp_info under the renderer type given to the constructor. Its render
 * method does nothing for any item, so the row shows only what the layout itself contains.
 */
package com.zallavo.im.ui.common.renderers;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

public class CorpInfoRenderer implements ItemRenderer {
    int type;

    public CorpInfoRenderer(int type) {
        this.type = type;
    }

    @Override
    public int getRendererType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_corp_info;
    }

    @Override
    public void render(ItemViewTagRHolder helper, ContactItem contactItem, BaseQuickAdapter mAdapter) {
    }
}
