/*
 * Lays out a DoubleTextItem as two text cells side by side and splits the row's width between
 * them. The row width is measured once, on the first bind, through a pre-draw listener. It is then
 * cached in a field and reused for every later row. layoutTexts styles each cell, wires its own
 * tap to WorkPortalNavigator, and sizes both cells either by a percentage or by how wide their
 * texts are.
 */
package com.zallavo.im.adapters.portal.item;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.zallavo.R;
import com.zallavo.im.adapters.multiitem.ActionListener;
import com.zallavo.im.model.workportal.item.AlignedTextItem;
import com.zallavo.im.model.workportal.item.BaseItem;
import com.zallavo.im.model.workportal.item.DoubleTextItem;
import com.zallavo.im.ui.workportal.util.AlignmentType;
import com.zallavo.im.ui.workportal.util.TextSizeUtils;
import com.zallavo.im.ui.workportal.util.TextSizeType;
import com.zallavo.im.ui.workportal.util.WorkPortalNavigator;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.libs.utils.Logger;
import com.zallavo.view.TextViewFit;

public class ShortTextActionProvider extends BaseItemProvider {

    private ActionListener listener;
    /**
     * Grey used for cells without a color and for cleared cells. It is parsed once in the
     * constructor.
     */
    private int defaultColor;
    /**
     * Row width in pixels, shared by all rows this provider binds. Zero means it has not been
     * measured yet.
     */
    private int width = 0;

    public <T extends BaseItem> ShortTextActionProvider(ActionListener<T> listener) {
        this.listener = listener;
        defaultColor = ColorUtil.parseColor("#979CA4", Color.WHITE);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_action_short;
    }

    @Override
    public int getViewType() {
        return 2;
    }

    @Override
    public void convert(final BaseViewHolder baseViewHolder, final Object item, int position) {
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

    public void bindItem(BaseViewHolder baseViewHolder, MultiItemEntity item, int position) {
        final LinearLayout layout = baseViewHolder.getView(R.id.aiw_layout);
        final TextViewFit firstView = baseViewHolder.getView(R.id.tv_first);
        final TextViewFit secondView = baseViewHolder.getView(R.id.tv_second);
        // Items of any other type leave the recycled views exactly as they were.
        if (item instanceof DoubleTextItem) {
            DoubleTextItem doubleTextItem = (DoubleTextItem) item;
            final int count = doubleTextItem.getCount();
            final AlignedTextItem first = doubleTextItem.getFirstText();
            final AlignedTextItem second = doubleTextItem.getSecondText();
            Logger.debug("ShortTextActionProvider: " + width);
            // Before the first layout the row has no width. The split is therefore deferred until
            // just before drawing, when layout.getWidth() is known. The listener removes itself,
            // so it runs only once, and returning true lets that frame draw.
            if (width == 0) {
                layout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        layout.getViewTreeObserver().removeOnPreDrawListener(this);
                        width = layout.getWidth();
                        layoutTexts(firstView, secondView, first, second, count, width);
                        return true;
                    }
                });
            }else {
                layoutTexts(firstView, secondView, first, second, count, width);
            }
        }
    }

    /**
     * Splits the usable width between the two cells; a null side is cleared of the recycled view's
     * text, color and click handler.
     */
    private void layoutTexts(final TextViewFit firstView, final TextViewFit secondView, final AlignedTextItem first,
        final AlignedTextItem second, int count, int w) {
        int firstw = 0;
        int secondW = 0;
        if (first != null) {
            // The text's pixel width is measured with the paint as it stands, before the size
            // below is applied. The split further down uses this width.
            firstw = (int)firstView.getPaint().measureText(first.getText());
            firstView.setTextColor(ColorUtil.parseColor(first.getColor(), defaultColor));
            firstView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                TextSizeUtils.getFontSize(first.getTextSize(), TextSizeType.small));
            firstView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        WorkPortalNavigator.open(listener.getPortal(), first.getAppId(), first.getUrl(), "");
                    }
                }
            });
            firstView.setText(first.getText());
            // The first cell defaults to left gravity when the item gives no alignment.
            setAlignment(firstView, first.getAlignment(), Gravity.LEFT);
            firstView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            firstView.setText("");
            firstView.setTextColor(defaultColor);
            firstView.setOnClickListener(null);
        }
        if (second != null) {
            secondW = (int)secondView.getPaint().measureText(second.getText());
            secondView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                TextSizeUtils.getFontSize(second.getTextSize(), TextSizeType.small));
            secondView.setTextColor(ColorUtil.parseColor(second.getColor(), defaultColor));
            secondView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        WorkPortalNavigator.open(listener.getPortal(), second.getAppId(), second.getUrl(), "");
                    }
                }
            });
            secondView.setText(second.getText());
            // The second cell defaults to right gravity, so the two texts sit at opposite edges.
            setAlignment(secondView, second.getAlignment(), Gravity.RIGHT);
            secondView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            secondView.setText("");
            secondView.setTextColor(defaultColor);
            secondView.setOnClickListener(null);
        }

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) firstView.getLayoutParams();
        LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) secondView.getLayoutParams();
        // Usable width is the row width minus all four horizontal margins of the two cells.
        int realW = w - layoutParams.leftMargin - layoutParams.rightMargin - layoutParams2.leftMargin
            - layoutParams2.rightMargin;
        // A nonzero count is the first cell's percentage. For example, realW 600 and count 30 give
        // 180 and 420, and the second cell always takes the remainder.
        if (count != 0) {
            layoutParams.width = count * realW / 100;
            layoutParams2.width = realW - layoutParams.width;
        } else {
            // Without a count, both texts wider than half, or both narrower, get equal halves.
            // Otherwise the shorter text keeps its own width and the other cell gets the rest. For
            // example, realW 600 (mid 300), firstw 120 and secondW 500 give 120 and 480.
            int mid = realW / 2;
            if ((firstw > mid && secondW > mid) || (firstw < mid && secondW < mid)) {
                layoutParams.width = mid;
                layoutParams2.width = mid;
            } else if (firstw < mid) {
                layoutParams.width = firstw;
                layoutParams2.width = realW - firstw;
            } else {
                layoutParams2.width = secondW;
                layoutParams.width = realW - secondW;
            }
        }
        Logger.debug("ShortTextActionProvider convert: " + realW + "..." + layoutParams.width + " ...  "
            + layoutParams2.width);
        // Setting the params again makes the cells lay out with the new widths.
        firstView.setLayoutParams(layoutParams);
        secondView.setLayoutParams(layoutParams2);
    }

    /**
     * Clicks are handled per cell in layoutTexts, so the row-level tap does nothing.
     */
    public void onClick(BaseViewHolder helper, MultiItemEntity data, int position) {

    }

    public boolean handleLongClick(BaseViewHolder helper, MultiItemEntity data, int position) {
        return false;
    }

    private void setAlignment(@NonNull TextView textView, AlignmentType alignmentType, int defaultGravity) {
        // Gravity is reset to the default first, so a recycled view never keeps an earlier
        // alignment when the item's alignment is null or unknown.
        textView.setGravity(defaultGravity);
        if (alignmentType == null) {
            return;
        }

        switch (alignmentType) {

            case alignmentLeft:
                textView.setGravity(Gravity.LEFT);
                break;
            case alignmentCenter:
                textView.setGravity(Gravity.CENTER);
                break;
            case alignmentRight:
                textView.setGravity(Gravity.RIGHT);
                break;
            default:
                textView.setGravity(defaultGravity);
                break;
        }
    }
}
