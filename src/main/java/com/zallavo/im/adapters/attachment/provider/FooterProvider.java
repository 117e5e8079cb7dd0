/*
 * Binds one footer line of an attachment. The left text takes the footer's colour and a width
 * fixed by fitTextWidth. The right text comes from the footer, or failing that is formatted from
 * its timestamp. The first and last footers of the group get extra vertical padding.
 */
package com.zallavo.im.adapters.attachment.provider;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.FooterItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.libs.utils.DateUtils2;
import com.zallavo.libs.utils.StringUtils;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

public class FooterProvider extends BaseAttachmentProvider {
    public FooterProvider(AttachmentAdapter context) {
        super(context);
    }

    @Override
    public void convert(HandsomeViewHolder helper, AttachmentItem item, int position) {
        super.convert(helper, item, position);
        FooterItem footerItem = (FooterItem) item;
        KKActionAttachmentElement.Footer footer = footerItem.getFooter();

        // Footer colour, with textColorPrimary passed as the fallback argument.
        int color = ColorUtil.parseColor(footer.getColor(), ContextCompat.getColor(mContext, R.color.textColorPrimary));

        String rightStr = footer.getRtext();
        // Fall back to the footer timestamp (seconds) when no right text is given
        if (TextUtils.isEmpty(rightStr) && footer.getTs() > 0) {
            // getTs is in seconds, and multiplying by 1000 gives milliseconds (for example, 90
            // becomes 90000); the formatted date and time are then joined by a space. A ts of 0 or
            // less leaves the right text as given.
            long millisecond = footer.getTs() * 1000;
            rightStr = DateUtils2.formatDate(millisecond) + " " + DateUtils2.formatTime(millisecond);
        }
        helper.setText(R.id.attachment_footer_left_text, StringUtils.emptyToBlank(footer.getText()))
                .setTextColor(R.id.attachment_footer_left_text, color)
                .setText(R.id.attachment_footer_right_text, rightStr);
        fitTextWidth(helper, R.id.attachment_footer_left_text);

        // Padding is recomputed on every bind: the first footer gets 10dp on top, the last gets
        // 10dp at the bottom, and all others get 0. When getSize() is 1, the only footer gets
        // both.
        int paddingTop = 0;
        if (footerItem.getIndex() == 0) {
            paddingTop = DensityUtils.dp2px(10);
        }

        int paddingBottom = 0;
        if (footerItem.getIndex() == footerItem.getSize() - 1) {
            paddingBottom = DensityUtils.dp2px(10);
        }

        LinearLayout footerContainer = (LinearLayout) helper.getView(R.id.llFooter);
        // Only the top and bottom padding change; the left and right padding are carried over from
        // the view.
        footerContainer.setPadding(footerContainer.getPaddingLeft(), paddingTop, footerContainer.getPaddingRight(), paddingBottom);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_footer_view;
    }

    @Override
    public int getViewType() {
        return 5;
    }
}
