/*
 * Supplies a fixed URL-button layout as view type 6; binding adds nothing beyond the base class
 * tagging the row view with its item.
 */
package com.zallavo.im.adapters.attachment.provider;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;

public class UrlButtonProvider extends BaseAttachmentProvider {
    public UrlButtonProvider(AttachmentAdapter context) {
        super(context);
    }

    @Override
    public int getViewType() {
        return 6;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.kk_layout_message_button_url;
    }

    @Override
    public void convert(HandsomeViewHolder helper, AttachmentItem item, int position) {
        super.convert(helper, item, position);
    }
}
