/*
 * Binds a single long text row from a SingleTextItem. It applies the item's text, size, color and
 * row count, ending truncated text with an ellipsis. A tap opens the item's app id and url through
 * WorkPortalNavigator, using the stored listener's portal.
 */
package com.zallavo.im.adapters.portal.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.zallavo.R;
import com.zallavo.im.adapters.multiitem.ActionListener;
import com.zallavo.im.model.workportal.item.BaseItem;
import com.zallavo.im.model.workportal.item.SingleTextItem;
import com.zallavo.im.model.workportal.item.TextItem;
import com.zallavo.im.ui.workportal.util.TextSizeUtils;
import com.zallavo.im.ui.workportal.util.TextSizeType;
import com.zallavo.im.ui.workportal.util.WorkPortalNavigator;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.view.TextViewFit;

public class LongTextActionProvider extends BaseItemProvider {

    ActionListener listener;

    public <T extends BaseItem> LongTextActionProvider(ActionListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_action_long;
    }

    @Override
    public int getViewType() {
        return 1;
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, Object item, int position) {
        bindItem(baseViewHolder, (MultiItemEntity) item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, final Object item, final int position) {
        this.onClick(helper, (MultiItemEntity) item, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return this.handleLongClick(helper, (MultiItemEntity) data, position);
    }

    public void bindItem(BaseViewHolder helper, MultiItemEntity data, int position) {
        // The row model wraps its TextItem. Only SingleTextItem data can be bound here, or the
        // cast throws.
        TextItem textItem = ((SingleTextItem) data).getItem();

        TextViewFit tvLong = helper.getView(R.id.tv_long);
        tvLong.setText(textItem.getText());
        tvLong.setTextSize(TypedValue.COMPLEX_UNIT_SP,
            TextSizeUtils.getFontSize(textItem.getTextSize(), TextSizeType.medium));
        // The item's color is used when it parses. Otherwise a fixed dark grey is used, itself
        // parsed with white as its fallback.
        tvLong.setTextColor(ColorUtil.parseColor(textItem.getColor(), ColorUtil.parseColor("#32373C", Color.WHITE)));
        // Rows must be a digit-only string. For example, "3" gives exactly three lines, while "",
        // null or "3a" fall back to a single line.
        if (TextUtils.isEmpty(textItem.getRows())|| !TextUtils.isDigitsOnly(textItem.getRows())) {
            tvLong.setLines(1);
        } else {
            tvLong.setLines(Integer.valueOf(textItem.getRows()));
        }
        // Ellipsize is set on every bind, so text beyond the line count always ends with an
        // ellipsis.
        tvLong.setEllipsize(TextUtils.TruncateAt.END);
    }

    public void onClick(BaseViewHolder helper, MultiItemEntity data, int position) {
        SingleTextItem item = (SingleTextItem) data;
        long appId = item.getItem().getAppId();
        String url = item.getItem().getUrl();

        // The listener is read here without a null check, unlike in the other providers.
        WorkPortalNavigator.open(listener.getPortal(), appId, url, "");
    }

    public boolean handleLongClick(BaseViewHolder helper, MultiItemEntity data, int position) {
        return false;
    }
}
