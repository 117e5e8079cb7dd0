package com.zallavo.im.ui.search.fragment;

import android.os.Bundle;
import android.text.TextUtils;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.R;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.im.ui.search.node.SearchUserNode;

/**
 * 搜索群成员
 */

public class SearchGroupMemberFragment extends SearchMoreFragment {
    long gid;
    String groupMemberTitle;

    @Override
    protected void init() {
        // Initialised before super.init, where readArguments may call search, which compares
        // against keyWord.
        keyWord = "";
        setTitle(R.string.search_by_user);
        super.init();
        allowEmptyKeyword = true;
    }


    @Override
    public void search(String key) {
        if (presenter == null) {
            return;
        }
        // The searching view is shown even for an empty key, since empty-keyword search is allowed
        // here.
        showSearchingView();
        super.search(key);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        gid = bundle.getLong("id");
        // A fixed title replaces the type-based section label.
        groupMemberTitle = "群成员";
    }

    @Override
    protected void searchByKeyword(String keyword) {
        presenter.searchGroupMember(gid, keyword);
    }

    @Override
    protected String getLabelByType(SearchResultEntity entity) {
        if (TextUtils.isEmpty(groupMemberTitle)) {
            return super.getLabelByType(entity);
        }
        return groupMemberTitle;
    }

    @Override
    protected void handleItemClick(SearchResultEntity item, BaseQuickAdapter adapter, int selIndex) {
        // Members (type 2) open their profile without finishing the host activity, unlike the base
        // handler.
        if (item.getItemType() != 2) {
            super.handleItemClick(item, adapter, selIndex);
        } else {
            long id = ((SearchUserNode) item).getUid();
            UserDetailActivity.openProfile(getActivity(), id);
        }
    }

    /**
     * Left empty, so no further pages are loaded.
     */
    @Override
    protected void loadPage(int page, int pageSize) {

    }

    @Override
    protected int getSearchType() {
        return 1;
    }

    @Override
    protected int getItemType() {
        return 2;
    }
}
