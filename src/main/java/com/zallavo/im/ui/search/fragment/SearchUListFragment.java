/*
 * Pages user search results through the dispatch path of SearchMoreFragment, using search type 257
 * and treating item type 2 as pageable.
 */
package com.zallavo.im.ui.search.fragment;

import com.zallavo.R;

public class SearchUListFragment extends SearchMoreFragment {


    @Override
    protected String getSearchTitle() {
        return getString(R.string.search_user_hint);
    }

    @Override
    protected int getSearchType() {
        return 257;
    }

    @Override
    protected int getItemType() {
        return 2;
    }

}
