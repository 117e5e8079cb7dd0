/*
 * Feeds a ViewPager from a list of PageItem objects, each supplying its page's root view.
 * instantiateItem adds that view to the container and returns the view itself as the page key, so
 * isViewFromObject compares by identity, and destroyItem removes the view got by asking the item
 * again; getRootView must therefore return the same view on every call.
 */
package com.quaralia.ui.widget.viewpager;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
    private List<PageItem> pages;

    public ViewPagerAdapter(List<PageItem> list) {
        pages = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
        return pages != null ? pages.size() : 0;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View ret = null;
        if (pages.get(position) != null) {
            ret = pages.get(position).getRootView();
        } else if (pages.get(position) instanceof View) {
            ret = (View) pages.get(position);
        }
        container.addView(ret, 0);
        return ret;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (pages.get(position) != null) {
            container.removeView(pages.get(position).getRootView());
        } else if (pages.get(position) instanceof View) {
            container.removeView((View) pages.get(position));
        }
    }

    public List<PageItem> getPages() {
        return pages;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    public interface PageItem {
        View getRootView();
    }
}
