/*
 * Renders a CheckableItem as a labelled switch row under the fixed renderer type 100. The Switch's
 * checked state is set from isChecked. Items of other types are skipped.
 */
package com.zallavo.im.ui.common.renderers;

import android.widget.Switch;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.listitem.CheckableItem;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

public class PrivacySettingRenderer implements ItemRenderer {
    public static final int PRIVACY_SETTING_TYPE = 100;

    @Override
    public int getLayoutId() {
        return R.layout.item_privacy_setting;
    }

    @Override
    public void render(ItemViewTagRHolder helper, ContactItem contactItem, BaseQuickAdapter adapter) {
        if (contactItem instanceof CheckableItem) {
            helper.setText(R.id.tv_label, contactItem.getName());
            Switch switchBtn = (Switch) helper.getView(R.id.switch_btn);
            // setChecked runs on every bind, so a reused row never keeps the previous item's
            // switch state. If the state changes, it also notifies any checked-change listener
            // already attached to this Switch.
            switchBtn.setChecked(((CheckableItem) contactItem).isChecked());
        }
    }

    @Override
    public int getRendererType() {
        return PRIVACY_SETTING_TYPE;
    }
}
