/*
 * Shows a TextItem's name as a message in view_privacy_message. The renderer type is the fixed 111
 * rather than a constructor argument. Items of other types are skipped.
 */
package com.zallavo.im.ui.common.renderers;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.listitem.TextItem;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

public class PrivacyMessageRenderer implements ItemRenderer {
    /**
     * Public, so callers can refer to the same id that getRendererType reports.
     */
    public static final int PRIVACY_MESSAGE_TYPE = 111;

    @Override
    public int getLayoutId() {
        return R.layout.view_privacy_message;
    }

    @Override
    public void render(ItemViewTagRHolder helper, ContactItem contactItem, BaseQuickAdapter adapter) {
        if((contactItem instanceof TextItem)){
            helper.setText(R.id.tv_msg,contactItem.getName());
        }
    }

    @Override
    public int getRendererType() {
        return PRIVACY_MESSAGE_TYPE;
    }
}
