/*
 * Serves the fragments held in a list of MainPageBean entries to a ViewPager. Each page takes its
 * fragment and title from its bean, and indexOfFragment finds a fragment's page index.
 */
package com.quaralia.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.quaralia.app.bean.MainPageBean;

import java.util.List;

public class MainPagerAdapter extends FragmentPagerAdapter {
    private List<MainPageBean> pages;

    public MainPagerAdapter(FragmentManager fm, List<MainPageBean> list) {
        super(fm);
        pages = list;
    }

    @Override
    public Fragment getItem(int position) {
        return pages.get(position).fragment;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    public List<MainPageBean> getPages() {
        return pages;
    }

    /**
     * Compares by reference. Returns -1 when pages is null or when no bean holds that exact
     * fragment instance.
     */
    public int indexOfFragment(Fragment fragment) {
        if (pages != null) {
            for (int i = 0; i < pages.size(); i++) {
                if (pages.get(i).fragment == fragment) {
                    return i;
                }
            }
        }
        return -1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return pages.get(position).title;
    }
}
