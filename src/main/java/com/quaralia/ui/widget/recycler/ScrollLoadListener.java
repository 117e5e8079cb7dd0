/*
 * Attached to a RecyclerView to pause Universal Image Loader during a fling and resume it whenever
 * scrolling is idle or driven by a finger.
 */
package com.quaralia.ui.widget.recycler;

import android.support.v7.widget.RecyclerView;

import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 列表快速滑动时暂停加载图片，停下后恢复
 */
public class ScrollLoadListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Returns early so nothing is paused or resumed before the loader has been set up.
        if (!ImageLoader.getInstance().isInited()) {
            return;
        }
        // Only SETTLING pauses; DRAGGING and IDLE both resume, so images still load while the
        // finger moves the list.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            ImageLoader.getInstance().pause();
        } else {
            ImageLoader.getInstance().resume();
        }
    }
}
