/*
 * Serves as the shared base for the attachment row providers. It keeps the owning
 * AttachmentAdapter, whose message data the subclasses read, tags each bound row view with its
 * item and supplies no-op click handling. Subclasses call super.convert first and may call
 * fitTextWidth to size a label from the message's maximum footer text length.
 */
package com.zallavo.im.adapters.attachment.provider;

import android.support.annotation.IdRes;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.provider.BaseItemProvider;

import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.libs.utils.sys.DensityUtils;
import com.zallavo.libs.utils.text.TextMeasureUtils;

public abstract class BaseAttachmentProvider extends BaseItemProvider<AttachmentItem, HandsomeViewHolder> {

    /**
     * This holds the adapter, not an Android Context; the Context used for resources is mContext,
     * inherited from BaseItemProvider.
     */
    protected AttachmentAdapter context;
    /**
     * Converted from 100dp to pixels once per provider instance.
     */
    private final int maxTextWidth = DensityUtils.dp2px(100);

    public BaseAttachmentProvider(AttachmentAdapter context) {
        this.context = context;
    }

    @Override
    public void convert(HandsomeViewHolder helper, AttachmentItem item, int position) {
        // Makes the item reachable from the row view through getTag.
        helper.itemView.setTag(item);
    }

    @Override
    public void onClick(HandsomeViewHolder helper, AttachmentItem item, int position) {

    }

    // Sizes the text view to fit the configured number of characters, capped at maxTextWidth
    protected void fitTextWidth(HandsomeViewHolder helper, @IdRes int textViewId) {
        TextView view = helper.getView(textViewId);
        StringBuilder dummyText = new StringBuilder();
        // The width is measured on a run of this many '0' characters rather than on the real text,
        // so labels with the same text size and padding share one width. A count of zero or less
        // appends nothing.
        int textCount = context.getMessageData().getMaxFooterTextLength();
        for (int i = 0; i < textCount; i++) {
            dummyText.append("0");
        }
        int extra = view.getPaddingLeft() + view.getPaddingRight();
        int textWith = TextMeasureUtils.measureWidth(dummyText.toString(), view.getTextSize());
        textWith = textWith + extra;

        // Example: six zeros measuring 60px plus 16px padding give 76px, which is kept if it is
        // below maxTextWidth and capped at it otherwise.
        int dest = textWith < maxTextWidth ? textWith : maxTextWidth;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.width = dest;
        view.setLayoutParams(layoutParams);
    }

    @Override
    public boolean onLongClick(HandsomeViewHolder holder, AttachmentItem item, int position) {
        return false;
    }

}
