package com.zallavo.im.ui.search.fragment;

import android.os.Bundle;

import com.zallavo.R;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

/**
 * 搜索某群成员的消息记录
 */

public class SearchByMemberFragment extends SearchMoreFragment {
    private long memberUid, gid;
    private KKUserInfo memberInfo;

    @Override
    protected void init() {
        // keyWord is set before super.init because readArguments runs there and search compares
        // against it. memberInfo is read after super.init because memberUid is set there.
        keyWord = "";
        setTitle(R.string.search_by_user);
        super.init();
        UserService service = KKClient.getService(UserService.class);
        memberInfo = service.getCachedUserInfo(memberUid);
        allowEmptyKeyword = true;
    }


    @Override
    public void search(String key) {
        if (presenter == null) {
            return;
        }
        // The searching view is shown even for an empty key, since member records load without a
        // keyword.
        showSearchingView();
        super.search(key);
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        memberUid = bundle.getLong("memberUid");
        gid = bundle.getLong("id");
    }

    @Override
    protected void searchByKeyword(String keyword) {
        // The keyword is ignored. This always loads the first page of 20 records of the member in
        // group gid.
        presenter.searchMessagesFromStart(gid, memberUid, 0, 20);
    }

    @Override
    protected void loadPage(int page, int pageSize) {
        presenter.searchMessagesFromStart(gid, memberUid, page, pageSize);
    }

    @Override
    protected String getLabelByType(SearchResultEntity entity) {
        // The label uses the member's name from the user cache.
        return getString(R.string.kk_user_history, memberInfo.getmSName());
    }

    @Override
    protected int getSearchType() {
        return 64;
    }

    @Override
    protected int getItemType() {
        return 3;
    }
}
