/*
 * Serves a list of fragments to a ViewPager by index through FragmentPagerAdapter. getFragments
 * returns that same list, and every page title is empty.
 */
package com.quaralia.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class MainContactPagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public MainContactPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        fragments = list;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return "";
    }
}
