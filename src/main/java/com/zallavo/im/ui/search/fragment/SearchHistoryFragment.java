package com.zallavo.im.ui.search.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.ui.BaseActivity;
import com.zallavo.im.ui.choose.ChooseActivity;
import com.zallavo.im.ui.choose.command.GroupCommand;
import com.zallavo.im.ui.search.SearchActivity;
import com.zallavo.im.ui.search.calendar.CalendarSearchActivity;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.im.ui.search.enums.SearchCategoriesEnum;
import com.zallavo.im.ui.search.ui.SearchCategory;
import com.zallavo.im.ui.search.ui.SearchIndexView;
import com.zallavo.im.util.choose.preset.ChooseOptions2;
import com.zallavo.im.util.choose.model.ChooseItem2;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.view.dialog.DialogFactory2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * <p>
 * 用于搜索基于某人（讨论组或者私聊）的搜索记录
 * </p>
 */
public class SearchHistoryFragment extends SearchMoreFragment {

    private int chatType;
    private long id;
    private SearchIndexView searchIndexView;
    private View historyEmptyView;

    public SearchCategory categories[] = new SearchCategory[]{
            new SearchCategory(SearchCategoriesEnum.BY_MEMBER, R.string.search_by_user, R.drawable.link_man_selector),
            new SearchCategory(SearchCategoriesEnum.BY_DATE, R.string.search_by_date, R.drawable.icon_date_selector)
    };

    @Override
    protected void init() {
        // Arguments are read before super.init() because the base init triggers the first keyword
        // search, which needs chatType and id already set.
        chatType = getArguments().getInt("chatType", EConvType.ECONV_TYPE_SINGLE.ordinal());
        id = getArguments().getLong("id", -1);
        super.init();
    }


    @Override
    protected void searchByKeyword(String keyword) {
        // Single chats and group chats go through separate presenter calls; both cover the time
        // range from 0 up to now and request the first 20 results.
        if (chatType == EConvType.ECONV_TYPE_SINGLE.ordinal()) {
            //私聊
            presenter.searchMessages(id, 0, System.currentTimeMillis(), keyword, 0, 20);
        } else {
            presenter.searchGroupMessages(id, 0, System.currentTimeMillis(), keyword, 0, 20);
        }
    }

    @Override
    protected View getEmptyView() {
        // The index view is built only once and cached, so the listener and the trimmed category
        // list are set up a single time per fragment.
        if (historyEmptyView == null) {
            historyEmptyView = createIndexView();
        }
        return historyEmptyView;
    }

    private View createIndexView() {
        // A single chat has no member list, so the BY_MEMBER entry is dropped; the length check
        // keeps a second call from trimming the array again.
        if (chatType == EConvType.ECONV_TYPE_SINGLE.ordinal() && categories.length == 2) {
            //单聊
            categories = Arrays.copyOfRange(categories, 1, categories.length);
        }
        searchIndexView = new SearchIndexView(getContext());
        searchIndexView.setTypeDates(Arrays.asList(categories));
        //下面在清空按钮上添加了onclick，先把原来的添进去
        presenter.loadSearchHistory(category);
        searchIndexView.setOnSearchIndexViewOnclickListener(new SearchIndexView.SearchIndexListener() {
            @Override
            public void onTypeClick(SearchIndexView.TypeAdapter type, int position) {
                // The category is looked up in the possibly trimmed array, so position must follow
                // the same order that was passed to setTypeDates.
                if (categories[position].category == SearchCategoriesEnum.BY_DATE) {
                    //根据时间搜索
                    CalendarSearchActivity.start(getActivity(), id, chatType);
                } else if (categories[position].category == SearchCategoriesEnum.BY_MEMBER) {
                    //根据群成员搜索
                    GroupCommand chooseCmd = new GroupCommand(id) {
                        @Override
                        public void onChooseResult(SoftReference<BaseActivity> activityRef, ArrayList<ChooseItem2> results) {
                            // Only the first chosen member is used; this assumes the chooser
                            // returns at least one result.
                            long userId = results.get(0).getId();
                            SearchActivity.startMemberSearch(activityRef.get(), SearchHistoryFragment.this.id, userId);
                            // The chooser activity is closed after the member search starts, so
                            // back navigation skips it.
                            activityRef.get().finish();
                        }
                    };
                    ChooseActivity.start(getActivity(), chooseCmd, ChooseOptions2.defaultOptions());
                }
            }

            @Override
            public void onFlowClick(SearchIndexView.FlowAdapter adapter, int position) {
                navigator.setSearchText(adapter.getItem(position));
            }

            @Override
            public void onClearClick(View v) {
                //清除当前会话的搜索历史
                DialogFactory2.createConfirmDialog(getActivity(),
                        "",
                        getString(R.string.search_history_clear_msg),
                        getString(R.string.confirm),
                        getString(R.string.cancel),
                        new DialogFactory2.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                presenter.dropSearchHistory(category);
                                // The history is reloaded after clearing so the flow list shows
                                // the now empty state.
                                presenter.loadSearchHistory(category);
                            }
                        }, null, true).show();

            }
        });
        return searchIndexView;
    }

    @Override
    protected void loadPage(int offset, int limit) {
        if (chatType == EConvType.ECONV_TYPE_SINGLE.ordinal()) {
            // Paging keeps the chat-scoped search rather than the base search, and it skips the
            // tag de-duplication done in the base loadPage.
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
        if (item.getItemType() == 3) {
            return getString(R.string.relate_record_label, item.getTotal(), keyWord);
        } else {
            return super.getItemTitle(item);
        }
    }

    @Override
    protected int getSearchType() {
        // The search type is chosen by conversation kind, 32 for single chats and 64 for other
        // chats, and must match what the presenter expects.
        return chatType == EConvType.ECONV_TYPE_SINGLE.ordinal() ? 32 : 64;
    }


    @Override
    public void showHistoryKeys(List<String> dateList) {
        // History can arrive before the index view is created; in that case it is ignored.
        if (searchIndexView != null) {
            searchIndexView.setFlowDates(dateList);
        }
    }

    @Override
    protected int getItemType() {
        return 3;
    }

}
