/*
 * Binds a blank spacer row whose height comes from the SpaceItem's count, reapplied on every bind.
 */
package com.zallavo.im.adapters.attachment.provider;

import android.view.ViewGroup;
import android.widget.Space;

import com.zallavo.R;
import com.zallavo.im.adapters.attachment.AttachmentAdapter;
import com.zallavo.im.adapters.attachment.AttachmentItem;
import com.zallavo.im.adapters.attachment.SpaceItem;
import com.zallavo.im.ui.cacheView.HandsomeViewHolder;

public class SpaceProvider extends BaseAttachmentProvider {
    public SpaceProvider(AttachmentAdapter context) {
        super(context);
    }

    @Override
    public int getViewType() {
        return 7;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.kk_layout_space;
    }


    @Override
    public void convert(HandsomeViewHolder helper, AttachmentItem item, int position) {
        super.convert(helper, item, position);
        Space spaceView = (Space) helper.getView(R.id.space);
        SpaceItem spaceItem = (SpaceItem) item;
        // The count is used directly as a pixel height, with no dp conversion.
        int height = spaceItem.getCount();
        ViewGroup.LayoutParams layoutParams = spaceView.getLayoutParams();
        // If the view has no layout params yet, new ones with wrap-content width are created; the
        // height is then assigned either way before being applied.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
        }
        layoutParams.height = height;
        spaceView.setLayoutParams(layoutParams);
    }
}
