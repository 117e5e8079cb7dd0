/*
 * Contract for one contact row kind: its type key, its layout, and how it fills a holder from a
 * ContactItem.
 */
package com.zallavo.im.adapters.contact;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

public interface ItemRenderer {

    void render(ItemViewTagRHolder helper, ContactItem item,BaseQuickAdapter adapter);

    int getRendererType();

    int getLayoutId();

}
