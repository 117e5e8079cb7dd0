/*
 * Binds header rows of type TYPE_ACTION_HEAD: a title with configurable size and color, plus a
 * fixed set of icon buttons taken from the item's events. bindHead first hides every button slot,
 * then shows as many events as there are slots, placing them from the last slot backwards. Each
 * shown button opens its target through WorkPortalNavigator using the adapter's portal. Row-level
 * taps do nothing, and long presses are not consumed.
 */
package com.zallavo.im.adapters.portal.item;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;
import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.zallavo.R;
import com.zallavo.im.adapters.multiitem.ActionListener;
import com.zallavo.im.model.workportal.item.BaseItem;
import com.zallavo.im.model.workportal.item.ButtonItem;
import com.zallavo.im.model.workportal.item.LabelItem;
import com.zallavo.im.ui.workportal.util.TextSizeType;
import com.zallavo.im.ui.workportal.util.TextSizeUtils;
import com.zallavo.im.ui.workportal.util.WorkPortalNavigator;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.im.util.IconResolver;
import com.zallavo.view.TextViewFit;
import com.zallavo.view.textview.IconTextView;

import java.util.ArrayList;
import java.util.List;

public class ActionHeadProvider extends BaseItemProvider {
    ActionListener parentAdapter;

    @Override
    public void convert(BaseViewHolder helper, Object item, int position) {
        bindHead(helper, (MultiItemEntity) item, position);
    }

    @Override
    public int getViewType() {
        return ActionListener.TYPE_ACTION_HEAD;
    }

    @Override
    public void onClick(BaseViewHolder helper, Object data, int position) {
        onClick(helper, (MultiItemEntity) data, position);
    }

    @Override
    public boolean onLongClick(BaseViewHolder helper, Object data, int position) {
        return onItemLongClick(helper, (MultiItemEntity) data, position);
    }

    public <T extends BaseItem> ActionHeadProvider(ActionListener<T> parentAdapter) {
        this.parentAdapter = parentAdapter;
    }

    public void bindHead(BaseViewHolder helper, MultiItemEntity item, int position) {
        // Only a LabelItem may carry this view type, or the cast throws.
        LabelItem labelItem = (LabelItem) item;
        TextViewFit titleView = helper.getView(R.id.tv_title);
        LinearLayout layout = helper.getView(R.id.ll_actions);
        titleView.setText(labelItem.getText());
        // The size comes from the item's text size setting via TextSizeUtils with medium passed as
        // the fallback type, and it is applied in sp.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                TextSizeUtils.getFontSize(labelItem.getTextSize(), TextSizeType.medium));
        String textColor = labelItem.getTextColor();
        // parseColorOrDefault gets the item's color with the #32373C value as its fallback, and
        // that value is itself parsed with 0 as its own fallback.
        titleView.setTextColor(ColorUtil.parseColorOrDefault(textColor, ColorUtil.parseColorOrDefault("#32373C", 0)));

        List<ButtonItem> actions = labelItem.getEvents();
        // Hiding runs before the empty check, so a recycled row never keeps buttons from a
        // previous item.
        hideAllActions(layout);
        if (null == actions || actions.size() == 0) {
            return;
        }

        List<ButtonItem> renderActions = new ArrayList<>();
        // The layout's child count caps the buttons: with 3 slots and 5 events, only the first 3
        // events are drawn.
        int maxAction = layout.getChildCount();
        if (actions.size() > maxAction) {
            renderActions.addAll(actions.subList(0, maxAction));
        } else {
            renderActions.addAll(actions);
        }

        // actions fill the slots starting from the last child
        for (int i = 0; i < renderActions.size(); i++) {
            ButtonItem action = renderActions.get(i);
            // With 3 slots and 2 events, event 0 goes to child 2 and event 1 to child 1, while
            // child 0 stays hidden.
            IconTextView actionView = (IconTextView) layout.getChildAt(maxAction - i - 1);
            bindAction(actionView, action);
        }
    }


    private void hideAllActions(LinearLayout layout) {

        for (int i = 0; i < layout.getChildCount(); i++) {
            layout.getChildAt(i).setVisibility(View.GONE);
        }
    }

    private void bindAction(IconTextView view, ButtonItem action) {
        int icon = IconResolver.getIconResId(action.getIcon());
        view.setIcon(view.getContext().getString(icon));
        view.setVisibility(View.VISIBLE);
        // Each button's icon is set to 20sp regardless of the title size.
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the event's app id, url and action against the portal, and does nothing if
                // the provider has no adapter.
                if (parentAdapter != null) {
                    WorkPortalNavigator.open(parentAdapter.getPortal(), action.getAppId(), action.getUrl(),
                            action.getAction());
                }
            }
        });
    }


    @Override
    public int getLayoutRes() {
        return R.layout.item_action_head;
    }

    public void onClick(BaseViewHolder helper, MultiItemEntity item, int position) {

    }

    public boolean onItemLongClick(BaseViewHolder helper, MultiItemEntity item, int position) {
        return false;
    }
}
