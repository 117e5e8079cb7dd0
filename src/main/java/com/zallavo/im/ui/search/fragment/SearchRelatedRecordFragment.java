package com.zallavo.im.ui.search.fragment;

import com.zallavo.R;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.sdk.api.EConvType;

/**
 * <p>
 * 用于搜索关联的查找记录，用于搜索包含某个关键字的所有信息
 * </p>
 */
public class SearchRelatedRecordFragment extends SearchMoreFragment {

    private int chatType;
    private long id;


    @Override
    protected void init() {
        // Arguments must be read before super.init(), which immediately searches using chatType
        // and id.
        chatType = getArguments().getInt("chatType", EConvType.ECONV_TYPE_SINGLE.ordinal());
        id = getArguments().getLong("id", -1);
        super.init();
    }


    @Override
    protected void searchByKeyword(String keyword) {
        // The keyword search is scoped to one conversation, covering time 0 up to now and
        // returning the first 20 results.
        if (chatType == EConvType.ECONV_TYPE_SINGLE.ordinal()) {
            presenter.searchMessages(id, 0, System.currentTimeMillis(), keyword, 0, 20);

        } else {
            presenter.searchGroupMessages(id, 0, System.currentTimeMillis(), keyword, 0, 20);
        }
    }


    @Override
    protected void loadPage(int offset, int limit) {
        // Later pages use the chat-scoped search directly, without the base tag check that
        // prevents duplicate requests.
        if (chatType == EConvType.ECONV_TYPE_SINGLE.ordinal()) {
            presenter.searchMessages(id, 0, System.currentTimeMillis(), keyWord, offset, limit);

        } else {
            presenter.searchGroupMessages(id, 0, System.currentTimeMillis(), keyWord, offset, limit);
        }
    }

    @Override
    protected String getHintText() {
        return getString(R.string.search_record_hint);
    }

    @Override
    protected String getItemTitle(SearchResultEntity item) {
        // Type 3 items get a title built from the total match count and the current keyword.
        if (item.getItemType() == 3) {
            return getString(R.string.relate_record_label, item.getTotal(), keyWord);
        } else {
            return super.getItemTitle(item);
        }
    }

    @Override
    protected int getSearchType() {
        // Type 32 is used for single chats and 64 for all other conversation types.
        return chatType == EConvType.ECONV_TYPE_SINGLE.ordinal() ? 32 : 64;
    }

    @Override
    protected int getItemType() {
        return 3;
    }

}
