/*
 * Renders one action button in a message attachment list. It tints a rounded outline, the label
 * and the loading spinner from the action's colour, and disables the button while the action is
 * loading. It also spaces the buttons so the first and last in the group get wider outer margins.
 * convert drives everything: buildStateDrawable assembles per-state outlines from
 * buildStrokeDrawable, and textColorFor wraps the label colours through buildColorStateList.
 */
package com.zallavo.im.adapters.attachment.provider;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.ActionItem2;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

public class ActionProvider extends BaseAttachmentProvider {

    public ActionProvider(AttachmentAdapter context) {
        super(context);
    }

    @Override
    public void convert(HandsomeViewHolder helper, AttachmentItem item, int position) {
        super.convert(helper, item, position);
        ActionItem2 actionItem = (ActionItem2) item;
        KKActionAttachmentElement.Action action = actionItem.getAction();

        RelativeLayout rlRoot = (RelativeLayout) helper.getView(R.id.rlRoot);

        int strokeColor = ContextCompat.getColor(mContext, R.color.colorPrimary);
        // Colour from the action data, with colorPrimary passed as the fallback argument; the
        // helpers below still check it with ColorUtil.isValidColor and substitute theme colours.
        int actionColor = ColorUtil.parseColor(action.getColor(), strokeColor);

        StateListDrawable stateListDrawable = buildStateDrawable(actionColor, actionItem.getIndex() != 0);
        helper.getView(R.id.rlRoot).setBackground(stateListDrawable);

        helper.setText(R.id.attachment_action_text, action.getText())
                .setGone(R.id.progressBar, action.isLoading());

        ColorStateList colorStateList = textColorFor(actionColor, actionItem.getIndex());
        TextView tvAction = helper.getView(R.id.attachment_action_text);
        tvAction.setTextColor(colorStateList);

        // Disabling both views moves them to the disabled entries of their state lists: the
        // pressColor outline and the textColorSecondary label.
        rlRoot.setEnabled(!action.isLoading());
        tvAction.setEnabled(!action.isLoading());

        if (action.isLoading()) {
            // getDefaultColor returns the colour tied to the empty state set, which is the enabled
            // label colour, so the spinner matches the text.
            int color = colorStateList.getDefaultColor();
            ((ProgressBar) helper.getView(R.id.progressBar)).getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.MULTIPLY);
        }

        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) rlRoot.getLayoutParams();
        // Margins are reset to 5dp on every bind because holders are reused; without the reset, a
        // row that was once first or last would keep its 20dp margin.
        marginLayoutParams.topMargin = DensityUtils.dp2px(5);
        marginLayoutParams.bottomMargin = DensityUtils.dp2px(5);

        // Example with getSize() 3: index 0 gets top 20dp and bottom 5dp, index 1 keeps 5dp on
        // both sides, and index 2 gets top 5dp and bottom 20dp. A lone button (size 1) gets 20dp
        // on both sides.
        if (actionItem.getIndex() == 0) {
            marginLayoutParams.topMargin = DensityUtils.dp2px(20);
        }

        if (actionItem.getIndex() == actionItem.getSize() - 1) {
            marginLayoutParams.bottomMargin = DensityUtils.dp2px(20);
        }

        rlRoot.setLayoutParams(marginLayoutParams);
    }

    private ColorStateList textColorFor(int backgroundColor, int position) {
        int strokeColor;
        if (!ColorUtil.isValidColor(backgroundColor)) {
            strokeColor = ContextCompat.getColor(mContext, R.color.textColorPrimary);
        } else {
            strokeColor = backgroundColor;
        }
        return buildColorStateList(strokeColor, ContextCompat.getColor(mContext, R.color.textColorSecondary));
    }

    private ColorStateList buildColorStateList(int enabled, int disabled) {
        // ColorStateList uses the first state set that matches, so the disabled entry must come
        // before the empty set, which matches any state.
        int[] colors = new int[]{disabled, enabled};
        int[][] states = new int[2][];
        states[0] = new int[]{-android.R.attr.state_enabled};
        states[1] = new int[]{};
        return new ColorStateList(states, colors);
    }

    public GradientDrawable buildStrokeDrawable(int state, int actionColor, boolean showStroke) {
        if (!ColorUtil.isValidColor(actionColor)) {
            actionColor = ContextCompat.getColor(mContext, R.color.colorPrimary);
        }
        int pressColor = ColorUtil.getPressedColor(actionColor);
        GradientDrawable ss = new GradientDrawable();
        ss.setShape(GradientDrawable.RECTANGLE);
        // The stroke is 1px wide. It uses pressColor for the disabled and pressed drawables and
        // actionColor only for the enabled default.
        ss.setStroke(1, state == -android.R.attr.state_enabled ? pressColor : state == android.R.attr.state_enabled ? actionColor : pressColor);
        ss.setCornerRadius(DensityUtils.dp2px(30));
        return ss;
    }

    public StateListDrawable buildStateDrawable(int actionColor, boolean showStroke) {
        StateListDrawable background = new StateListDrawable();
        // StateListDrawable also takes the first match, so the order is pressed-and-enabled, then
        // disabled, then the empty catch-all.
        background.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, buildStrokeDrawable(android.R.attr.state_pressed, actionColor, showStroke));
        background.addState(new int[]{-android.R.attr.state_enabled}, buildStrokeDrawable(-android.R.attr.state_enabled, actionColor, showStroke));
        background.addState(new int[]{}, buildStrokeDrawable(android.R.attr.state_enabled, actionColor, showStroke));
        return background;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_attachment_action;
    }

    @Override
    public int getViewType() {
        // View type 3; each provider in this package returns a distinct number.
        return 3;
    }
}
