/*
 * Searches users of one company. The company id comes from the "id" argument, and each keyword
 * goes to searchInCorp with the fixed arguments 0 and 0, using search type 8 and item type 2.
 */
package com.zallavo.im.ui.search.fragment;

import android.os.Bundle;

import com.zallavo.R;

/**
 * 搜索公司用户
 */
public class SearchCorpUserFragment extends SearchMoreFragment {
    long cid;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        cid = bundle.getLong("id");
    }

    @Override
    protected String getSearchTitle() {
        return getString(R.string.search_corp_user);
    }

    @Override
    protected void searchByKeyword(String keyword) {
        presenter.searchInCorp(cid, keyword, 0, 0);
    }

    @Override
    protected int getSearchType() {
        return 8;
    }

    @Override
    protected int getItemType() {
        return 2;
    }
}
