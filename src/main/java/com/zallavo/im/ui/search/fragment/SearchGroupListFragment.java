/*
 * Searches the user's groups on the inherited flow, with its own hint text, search type 8 and item
 * type 4.
 */
package com.zallavo.im.ui.search.fragment;

import com.zallavo.R;

/**
 * 搜索群组
 */
public class SearchGroupListFragment extends SearchMoreFragment {
    @Override
    protected String getSearchTitle() {
        return getString(R.string.search_my_group);
    }

    @Override
    protected int getSearchType() {
        return 8;
    }

    @Override
    protected int getItemType() {
        return 4;
    }
}
