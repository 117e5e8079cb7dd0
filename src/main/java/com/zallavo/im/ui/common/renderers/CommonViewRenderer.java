/*
 * Binds an InfoItem to a read-only label/value row. The value's colour depends on the action type,
 * and the label and bottom divider are toggled from the item's flags. Items of other types are
 * skipped.
 */
package com.zallavo.im.ui.common.renderers;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.listitem.InfoItem;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

public class CommonViewRenderer implements ItemRenderer {
    int type;

    public CommonViewRenderer(int type) {
        this.type = type;
    }

    @Override
    public int getRendererType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_common_view;
    }

    @Override
    public void render(ItemViewTagRHolder helper, ContactItem contactItem, BaseQuickAdapter mAdapter) {
        if (contactItem instanceof InfoItem) {
            // The label's flag comes from isEditFlag and the bottom_line flag from isShowFlag,
            // while iv_right always gets false.
            helper.setGone(R.id.tv_label, ((InfoItem) contactItem).isEditFlag());
            helper.setText(R.id.tv_label, ((InfoItem) contactItem).getLabel());
            // Any action type other than exactly "Text", including null, gets the theme blue
            // colour, and only "Text" gets the default item text colour. Both colours are resolved
            // through the value view's own Context.
            if (!TextUtils.equals(((InfoItem) contactItem).getActionType(), "Text")) {
                helper.setTextColor(R.id.tv_value, ContextCompat.getColor(helper.getView(R.id.tv_value).getContext(), R.color.app_theme_blue));
            } else {
                helper.setTextColor(R.id.tv_value, ContextCompat.getColor(helper.getView(R.id.tv_value).getContext(), R.color.default_item_text_color));
            }
            helper.setText(R.id.tv_value, contactItem.getName());
            helper.setGone(R.id.iv_right, false);
            helper.setGone(R.id.bottom_line, ((InfoItem) contactItem).isShowFlag());
        }
    }
}
