/*
 * Binds a CombinedItem row made of up to two short texts from its DoubleTextItem and one long text
 * from its TextItem. Each part is hidden, and its tap cleared, when it is missing. Each shown part
 * gets its own size, color and tap, which opens that part's app id and url through
 * WorkPortalNavigator. Every view is reset on each bind, so recycled rows carry nothing over.
 */
package com.zallavo.im.adapters.portal.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.zallavo.R;
import com.zallavo.im.adapters.multiitem.ActionListener;
import com.zallavo.im.model.workportal.item.AlignedTextItem;
import com.zallavo.im.model.workportal.item.CombinedItem;
import com.zallavo.im.model.workportal.item.DoubleTextItem;
import com.zallavo.im.model.workportal.item.TextItem;
import com.zallavo.im.ui.workportal.util.TextSizeUtils;
import com.zallavo.im.ui.workportal.util.TextSizeType;
import com.zallavo.im.ui.workportal.util.WorkPortalNavigator;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.view.TextViewFit;

public class TimelineActionProvider extends BaseItemProvider {

    /**
     * The constructor marks this listener NonNull, yet each tap handler still checks it for null.
     */
    private ActionListener listener;

    public TimelineActionProvider(@NonNull ActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_action_timeline;
    }

    @Override
    public int getViewType() {
        return 6;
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
        TextViewFit shortFirst = (TextViewFit) helper.getView(R.id.tv_short_first);
        TextViewFit shortSecond = (TextViewFit) helper.getView(R.id.tv_short_second);
        TextViewFit longText = (TextViewFit) helper.getView(R.id.tv_long);
        CombinedItem item = (CombinedItem) data;
        final DoubleTextItem doubleItem = item.getDoubleItem();
        final AlignedTextItem first;
        final AlignedTextItem second;
        // Without a DoubleTextItem, both short cells are treated as missing and hidden below.
        if(doubleItem != null) {
            first = doubleItem.getFirstText();
            second = doubleItem.getSecondText();
        }else {
            first = null;
            second = null;
        }

        final TextItem textItem = item.getTextItem();

        // A short text that is missing or empty is hidden instead of shown blank. Its click is
        // cleared so a recycled view cannot open the previous item's target.
        if (first == null || TextUtils.isEmpty(first.getText())) {
            shortFirst.setVisibility(View.GONE);
            shortFirst.setOnClickListener(null);
        } else {
            shortFirst.setVisibility(View.VISIBLE);
            shortFirst.setText(first.getText());
            shortFirst.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                TextSizeUtils.getFontSize(first.getTextSize(), TextSizeType.small));
            // The fallback grey is parsed with 0 as its own fallback, unlike the white used for
            // the long text.
            shortFirst.setTextColor(ColorUtil.parseColor(first.getColor(), ColorUtil.parseColor("#979CA4",0)));
            shortFirst.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        WorkPortalNavigator
                            .open(listener.getPortal(), doubleItem.getFirstText().getAppId(),
                                doubleItem.getFirstText().getUrl(), "");
                    }
                }
            });
        }
        // This follows the same rule as the first cell: it is hidden and unclickable when the
        // second text is missing or empty.
        if (second == null || TextUtils.isEmpty(second.getText())) {
            shortSecond.setVisibility(View.GONE);
            shortSecond.setOnClickListener(null);
        } else {
            shortSecond.setVisibility(View.VISIBLE);
            shortSecond.setText(second.getText());
            shortSecond.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                TextSizeUtils.getFontSize(second.getTextSize(), TextSizeType.small));
            shortSecond.setTextColor(ColorUtil.parseColor(second.getColor(), ColorUtil.parseColor("#979CA4",0)));
            shortSecond.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        WorkPortalNavigator
                            .open(listener.getPortal(), doubleItem.getSecondText().getAppId(),
                                doubleItem.getSecondText().getUrl(), "");
                    }
                }
            });
        }
        if(textItem != null) {
            longText.setVisibility(View.VISIBLE);
            longText.setText(textItem.getText());
            longText.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                TextSizeUtils.getFontSize(textItem.getTextSize(), TextSizeType.medium));
            longText.setTextColor(ColorUtil.parseColor(textItem.getColor(), Color.WHITE));
            // Rows that are empty or not digit-only mean no limit. The min, max and ellipsize
            // settings are all reset because a recycled view may still carry a fixed line count
            // from setLines. For example, "2" gives exactly two lines ending in an ellipsis.
            if (TextUtils.isEmpty(textItem.getRows()) || !TextUtils.isDigitsOnly(textItem.getRows())) {
                longText.setMaxLines(Integer.MAX_VALUE);
                longText.setMinLines(0);
                longText.setEllipsize(null);
            } else {
                longText.setLines(Integer.valueOf(textItem.getRows()));
                longText.setEllipsize(TextUtils.TruncateAt.END);
            }
            longText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener != null) {
                        WorkPortalNavigator
                            .open(listener.getPortal(), textItem.getAppId(),
                                textItem.getUrl(), "");
                    }
                }
            });
        }else {
            // A missing long text is hidden and its click handler cleared, so a recycled row never
            // shows the previous item's text.
            longText.setVisibility(View.GONE);
            longText.setOnClickListener(null);
        }
    }

    /**
     * Each part has its own click handler, so the row-level tap does nothing.
     */
    public void onClick(BaseViewHolder helper, MultiItemEntity data, int position) {

    }

    /**
     * Long presses are not handled. Returning false leaves them unconsumed.
     */
    public boolean handleLongClick(BaseViewHolder helper, MultiItemEntity data, int position) {
        return false;
    }
}
