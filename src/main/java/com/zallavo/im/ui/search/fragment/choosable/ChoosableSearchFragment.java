/*
 * Search results inside a chooser. readArguments turns on check boxes when the arguments ask for
 * multiple choice. A tapped user toggles its check mark and is passed to the hosting activity as a
 * chosen item.
 */
package com.zallavo.im.ui.search.fragment.choosable;

import android.os.Bundle;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.im.ui.choose.ChooseSelectionHost;
import com.zallavo.im.ui.search.fragment.BaseSearchFragment;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.im.ui.search.node.SearchUserNode;
import com.zallavo.im.util.choose.model.ChooseDeptItem;

/**
 * Search inside a chooser: the results of the chooser's scope, where tapping a person picks him
 * (with a check box when several may be picked) instead of opening his profile.
 */
public class ChoosableSearchFragment extends BaseSearchFragment {

    private static final int USER_DATA_TYPE = 3;
    private static final int USER_ITEM_TYPE = 10001;

    /**
     * Default search scope; setSearchType replaces it and getSearchType reports it to the base
     * fragment.
     */
    private int searchType = 281;

    public void setSearchType(int searchType) {
        this.searchType = searchType;
    }

    @Override
    protected int getSearchType() {
        return searchType;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        resultAdapter.setSelectMode(bundle.getBoolean("multiChoice", false));
    }

    @Override
    protected void handleItemClick(SearchResultEntity item, BaseQuickAdapter adapter, int selIndex) {
        // Taps on anything other than a user, or in an activity that is not a ChooseSelectionHost,
        // do nothing.
        if (item instanceof SearchUserNode && getActivity() instanceof ChooseSelectionHost) {
            SearchUserNode user = (SearchUserNode) item;
            item.setSelected(!item.isSelected());
            // Redraws only the tapped row so its check box follows the new state.
            adapter.notifyItemChanged(selIndex);
            ChooseDeptItem chosen = new ChooseDeptItem(user.getName(), user.getUid(), USER_DATA_TYPE, USER_ITEM_TYPE);
            // The host toggles what it is given, so the item comes in the state before this tap.
            chosen.setSelectable(!item.isSelected());
            ((ChooseSelectionHost) getActivity()).onSourceChosen(chosen);
        }
    }
}
