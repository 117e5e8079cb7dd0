/*
 * Binds the header row of an attachment by writing the head element's text into the header
 * TextView.
 */
package com.zallavo.im.adapters.attachment.provider;

import android.support.v4.content.ContextCompat;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.HeadItem;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.sdk.wrapper.msg.model.element.KKActionAttachmentElement;

public class HeaderProvider extends BaseAttachmentProvider {

    public HeaderProvider(AttachmentAdapter context) {
        super(context);
    }

    @Override
    public void convert(HandsomeViewHolder helper, AttachmentItem item, int position) {
        super.convert(helper, item, position);
        // Because the item is cast to HeadItem, binding any other item type here throws
        // ClassCastException.
        KKActionAttachmentElement.Head body = ((HeadItem) item).getHead();
        String title = body.getText();

        int color = ColorUtil.parseColor(body.getColor(), ContextCompat.getColor(mContext, R.color.textColorPrimary));
        helper.setText(R.id.tvHeaderText, title);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_message_button_header;
    }

    @Override
    public int getViewType() {
        // View type 1, distinct from the other attachment providers.
        return 1;
    }
}
