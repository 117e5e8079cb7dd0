/*
 * Serves a fixed, caller-supplied list of fragments to a view pager, one page per list entry, and
 * gives every page a blank title.
 */
package com.quaralia.ui.component.filechoose.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FileChoose2PagerAdapter extends FragmentPagerAdapter {
    private List<Fragment> fragments;

    public FileChoose2PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Every position gets an empty title, so the pages carry no text labels.
        return "";
    }
}
