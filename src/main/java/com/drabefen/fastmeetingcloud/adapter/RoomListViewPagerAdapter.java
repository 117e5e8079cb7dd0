/*
 * Serves a fixed list of ready-made views as ViewPager pages, each titled by the entry at the same
 * index in the titles list.
 */
package com.drabefen.fastmeetingcloud.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class RoomListViewPagerAdapter extends PagerAdapter {

    private List<View> views;
    private List<String> titles;


    public RoomListViewPagerAdapter(List<View> views, List<String> titles) {
        this.views = views;
        this.titles = titles;
    }

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    /**
     * The view itself is the page key, which is why isViewFromObject compares by identity and
     * destroyItem can remove it directly.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object itemContainer) {
        container.removeView((View) itemContainer);
    }

    /**
     * titles must have at least as many entries as views, because getCount counts views only.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

}
