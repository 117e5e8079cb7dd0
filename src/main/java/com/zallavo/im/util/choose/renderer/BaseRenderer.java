package com.zallavo.im.util.choose.renderer;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;

import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.im.ui.cacheView.ItemViewTagRHolder;
import com.zallavo.im.util.choose.model.ChooseItem;

import java.io.Serializable;

/**
 * One renderer per list row kind; getRendererType is the view type, so every subclass needs a
 * distinct value.
 */
public abstract class BaseRenderer implements Serializable {
    @LayoutRes
    public abstract int getRendererResId();

    public abstract void drawRendererItem(RecyclerView.Adapter adapter, ItemViewTagRHolder holder, ChooseItem item, boolean isMulti);

    public abstract int getRendererType();

    // True when this is the last item or the next item has a different view type
    public boolean checkItemIsFinal(BaseViewHolder holder, RecyclerView.Adapter adapter) {
        // May be NO_POSITION (-1) while the row is being laid out or removed.
        int currentPosition = holder.getAdapterPosition();
        int endPosition = adapter.getItemCount();
        boolean hideLongLine = true;
        // Example: 5 items, position 4 has no next row in the adapter, so it is treated as
        // final.
        if(currentPosition != RecyclerView.NO_POSITION && currentPosition + 1 < endPosition) {
            int viewType = adapter.getItemViewType(currentPosition);
            int nextViewType = adapter.getItemViewType(endPosition >= (currentPosition + 1) ? (currentPosition + 1) : endPosition);
            if(viewType == nextViewType) {
                hideLongLine = false;
            }
        }
        return hideLongLine;
    }
}
