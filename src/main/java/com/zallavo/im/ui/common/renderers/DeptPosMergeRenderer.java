/*
 * Shows department and position on one line from a MediaLinkItem. It also turns the right-hand
 * image into a grey drag handle whose visibility follows isDrag. Items of other types are skipped.
 */
package com.zallavo.im.ui.common.renderers;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.listitem.MediaLinkItem;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

public class DeptPosMergeRenderer implements ItemRenderer {
    int type;

    public DeptPosMergeRenderer(int type) {
        this.type = type;
    }

    @Override
    public int getRendererType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_dept_pos_merge;
    }

    @Override
    public void render(ItemViewTagRHolder helper, ContactItem contactItem, BaseQuickAdapter mAdapter) {
        if (contactItem instanceof MediaLinkItem) {
            MediaLinkItem deptPosItem = (MediaLinkItem) contactItem;
            String sourceUrl = deptPosItem.getSourceUrl();
            String posText = deptPosItem.getExtra();
            // The position is appended after a slash only when it is non-empty. For example,
            // source "Sales/East" with extra "Lead" shows "Sales/East/Lead", and with an empty
            // extra just "Sales/East". A null source URL becomes "null/Lead" through string
            // concatenation.
            if (!TextUtils.isEmpty(posText)) {
                sourceUrl += "/" + posText;
            }
            helper.setText(R.id.tv_dept_pos, sourceUrl);
            // When isDrag is false, INVISIBLE rather than GONE keeps the handle's space, so the
            // text keeps the same width whether or not the row can be dragged.
            ImageView ivRight = (ImageView) helper.getView(R.id.iv_right);
            ivRight.setImageResource(R.drawable.ic_drag_handle_black_24dp);
            // setImageTintList exists only from API 21, so older devices show the drag icon in its
            // own colours.
            if (Build.VERSION.SDK_INT >= 21) {
                ivRight.setImageTintList(ColorStateList.valueOf(Color.GRAY));
            }
            //isDrag表示此项是否支持拖动
            ivRight.setVisibility(contactItem.isDrag() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
