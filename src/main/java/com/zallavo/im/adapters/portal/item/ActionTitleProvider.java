/*
 * Binds and handles taps on a list row that shows a LinkItem's title and an optional notice dot.
 * convert fills the row from the item, and a tap opens the item's app id and URL through
 * WorkPortalNavigator with the portal taken from the listener passed at construction. Long presses
 * are not handled.
 */
package com.zallavo.im.adapters.portal.item;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.zallavo.R;
import com.zallavo.im.adapters.multiitem.ActionListener;
import com.zallavo.im.model.workportal.item.BaseItem;
import com.zallavo.im.model.workportal.item.LinkItem;
import com.zallavo.im.ui.workportal.util.TextSizeType;
import com.zallavo.im.ui.workportal.util.TextSizeUtils;
import com.zallavo.im.ui.workportal.util.WorkPortalNavigator;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.view.TextViewFit;

public class ActionTitleProvider extends BaseItemProvider {
    /**
     * Supplies the portal for navigation. When it is null, taps do nothing.
     */
    ActionListener adapter;
    /**
     * Title color used when the item's own color can't be parsed. It is set once in the
     * constructor from a fixed hex value, with black as the fallback.
     */
    int defaultColor;

    @Override
    public void convert(BaseViewHolder helper, Object data, int position) {
        // Items routed to this provider must be LinkItem; any other type throws ClassCastException
        // at this cast.
        LinkItem item = (LinkItem) data;
        bindTitle(helper, item, position);
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        LinkItem item = (LinkItem) data;
        // item's static type is LinkItem, so this calls the overload below instead of recursing
        // into this method.
        onClick(helper, item, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        LinkItem item = (LinkItem) data;
        return handleLongClick(helper, item, position);
    }

    public <T extends BaseItem> ActionTitleProvider(ActionListener<T> adapter) {
        this.adapter = adapter;
        defaultColor = ColorUtil.parseColorOrDefault("#32373C", Color.BLACK);
    }

    public void bindTitle(BaseViewHolder holder, LinkItem item, int position) {
        TextViewFit tvTitle = holder.getView(R.id.tv_title);
        ImageView noticeImage = holder.getView(R.id.iv_notice);
        tvTitle.setText(item.getTitle());
        tvTitle.setTextColor(ColorUtil.parseColorOrDefault(item.getColor(), defaultColor));
        // The size is in sp, so it scales with the system font setting. The value comes from
        // TextSizeUtils, given the item's size setting and the medium type.
        tvTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, TextSizeUtils.getFontSize(item.getTextSize(), TextSizeType.medium));
        tvTitle.setVisibility(View.VISIBLE);
        // Both branches set visibility, so a reused holder never keeps the notice icon state of a
        // previous item.
        if (TextUtils.isEmpty(item.getNotice())) {
            noticeImage.setVisibility(View.GONE);
        } else {
            noticeImage.setVisibility(View.VISIBLE);
            // A notice of "0" shows the blue dot; any other non-empty value shows the grey dot.
            noticeImage.setImageResource(TextUtils.equals("0", item.getNotice()) ? R.drawable.circular_blue_bg : R.drawable.circular_grey_bg);
        }
    }

    public void onClick(BaseViewHolder holder, LinkItem linkItem, int position) {
        long appId = linkItem.getAppId();
        String content = linkItem.getUrl();
        if (adapter != null) {
            WorkPortalNavigator.open(adapter.getPortal(), appId, content, "");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_action_title;
    }

    public boolean handleLongClick(BaseViewHolder holder, LinkItem item, int position) {
        // Returns false, reporting the long press as not handled.
        return false;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
