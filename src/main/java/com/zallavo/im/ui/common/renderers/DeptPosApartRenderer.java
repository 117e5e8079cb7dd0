/*
 * Shows a department path and a position on separate lines from a MediaLinkItem. The department
 * text is built by DeptChainHelper from the item's thumb URL and department id, and the position
 * comes from getExtra. Items of other types are skipped.
 */
package com.zallavo.im.ui.common.renderers;

import android.text.TextUtils;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.listitem.MediaLinkItem;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.sdk.wrapper.org.model.DeptChainHelper;

public class DeptPosApartRenderer implements ItemRenderer {
    int type;

    public DeptPosApartRenderer(int type) {
        this.type = type;
    }

    @Override
    public int getRendererType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dept_pos_apart;
    }

    @Override
    public void render(ItemViewTagRHolder helper, ContactItem contactItem, BaseQuickAdapter mAdapter) {
        if (contactItem instanceof MediaLinkItem) {
            MediaLinkItem deptPosItem = (MediaLinkItem) contactItem;
            String sourceUrl = deptPosItem.getThumbUrl();
            // The did value is narrowed to int by the cast before it is passed, and 0 and "/" are
            // the remaining arguments.
            String deptName = DeptChainHelper.joinDeptNamesExcluding(sourceUrl, (int) deptPosItem.getDid(), 0, "/");
            helper.setText(R.id.tv_dname, deptName);
            String posText = deptPosItem.getExtra();
            // layout_pos gets true when the position text is non-empty, and tv_pname is still set
            // when that text is empty.
            helper.setGone(R.id.layout_pos, !TextUtils.isEmpty(posText));
            helper.setText(R.id.tv_pname, posText);
        }
    }
}
