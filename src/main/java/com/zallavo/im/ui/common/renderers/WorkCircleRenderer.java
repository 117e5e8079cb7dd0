/*
 * Renders an ImageGroupItem as a labelled strip of recent images. It hands the item's image list
 * to a RecentImageWidget and the item's name to the label. Items of other types are skipped.
 */
package com.zallavo.im.ui.common.renderers;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.friendcircle.widget.praisewidget.RecentImageWidget;
import com.zallavo.im.adapters.contact.ItemRenderer;
import com.zallavo.im.model.listitem.ImageGroupItem;
import com.zallavo.im.model.contact.ContactItem;
import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;

public class WorkCircleRenderer implements ItemRenderer {
    int type;

    public WorkCircleRenderer(int type) {
        this.type = type;
    }

    @Override
    public int getRendererType() {
        return type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_work_circle;
    }

    @Override
    public void render(ItemViewTagRHolder helper, ContactItem contactItem, BaseQuickAdapter mAdapter) {
        if (contactItem instanceof ImageGroupItem) {
            // The getView result is assigned without a cast, so the holder's getView is generic.
            // The layout must place a RecentImageWidget at work_circle_list, or the assignment
            // throws ClassCastException.
            RecentImageWidget mImageWidget = helper.getView(R.id.work_circle_list);
            mImageWidget.setImageList(((ImageGroupItem) contactItem).getImages());
            helper.setText(R.id.tv_label, contactItem.getName());
        }
    }
}
