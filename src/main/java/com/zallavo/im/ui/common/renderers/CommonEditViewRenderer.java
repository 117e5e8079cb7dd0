/*
 * Binds an InfoItem to a label/value row. The label comes from getLabel and the value from the
 * item name. The right-hand view's setGone flag is true only when getModifier equals "1". Items of
 * other types are ignored.
 */
package com.zallavo.im.ui.common.renderers;

import android.text.TextUtils;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.listitem.InfoItem;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

public class CommonEditViewRenderer implements ItemRenderer {
    int type;

    public CommonEditViewRenderer(int type) {
        this.type = type;
    }

    @Override
    public int getRendererType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_edit_view;
    }

    @Override
    public void render(ItemViewTagRHolder helper, ContactItem contactItem, BaseQuickAdapter mAdapter) {
        if (contactItem instanceof InfoItem) {
            helper.setText(R.id.tv_label, ((InfoItem) contactItem).getLabel());
            helper.setText(R.id.tv_value, contactItem.getName());
            // TextUtils.equals treats a null modifier as unequal to "1", so null yields false just
            // as "0" does.
            helper.setGone(R.id.iv_right, TextUtils.equals(((InfoItem) contactItem).getModifier(), "1"));
        }
    }
}
