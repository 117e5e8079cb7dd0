/*
 * Chat-record search page on the inherited search flow, with the record search hint as title,
 * search type 16, item type 5 and page size -1.
 */
package com.zallavo.im.ui.search.fragment;

import com.zallavo.R;
import com.zallavo.im.ui.search.node.SearchResultEntity;

/**
 * 历史聊天记录
 */

public class SearchAllMessageFragment extends SearchMoreFragment {

    @Override
    protected String getSearchTitle() {
        return getString(R.string.search_record_hint);
    }

    @Override
    protected String getItemTitle(SearchResultEntity entity) {
        if (entity.getItemType() == 5) {
            // Record sections get a label built from the item's total and the current keyword;
            // other types keep the base titles.
            return getString(R.string.relate_record_label, entity.getTotal(), keyWord);
        }
        return super.getItemTitle(entity);
    }

    @Override
    protected int getSearchType() {
        return 16;
    }

    @Override
    protected int getPageSize() {
        return -1;
    }

    @Override
    protected int getItemType() {
        return 5;
    }
}
