/*
 * Binds the expand/collapse footer row: the ExpandItem's flag chooses between the collapse-more
 * and expand-detail strings and turns the arrow icon.
 */
package com.zallavo.im.adapters.attachment.provider;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.ExpandItem;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;

/**
 * @desc 点击展开更多
 */
public class FooterMoreProvider extends BaseAttachmentProvider {

    public FooterMoreProvider(AttachmentAdapter context) {
        super(context);
    }

    @Override
    public void convert(HandsomeViewHolder helper, AttachmentItem item, int position) {
        super.convert(helper, item, position);
        ExpandItem expandItem = (ExpandItem) item;
        helper.setText(R.id.tvExpand, expandItem.isExpand() ? R.string.kk_collapse_more : R.string.kk_expand_detail);
        // Rotation is 180 when expanded and 0 otherwise, set on every bind so a reused view never
        // keeps an old angle.
        helper.getView(R.id.itvIcon).setRotation(expandItem.isExpand()?180:0);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.kk_layout_footer_more;
    }

    @Override
    public int getViewType() {
        return 4;
    }
}
