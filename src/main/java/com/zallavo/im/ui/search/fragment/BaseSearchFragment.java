/*
 * Shows keyword search results for the search screen and is the base for the per-category search
 * fragments, which override hooks such as getSearchType, getItemTitle, getLimit and
 * handleItemClick. New keywords arrive in two ways: from the "key" argument, or debounced from the
 * SearchHost while the fragment is resumed. Either way they go through notifyKeywordChange to
 * search, which asks the presenter for results. The presenter answers through onSearchResult,
 * which merges results of different types for the current keyword, groups them with buildSections,
 * sorts them and hands them to the adapter. The adapter's empty view is a category and history
 * index when there is no keyword, and a progress view while searching. setNavigator must be called
 * before the view is created, or init calls finish().
 */
package com.zallavo.im.ui.search.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;
import cc.com.caltetix.library.adapter.base.listener.OnItemClickListener;

import com.zallavo.R;
import com.zallavo.im.ui.BaseFragment;
import com.zallavo.im.ui.chat.ChatActivity;
import com.zallavo.im.ui.common.UserDetailActivity;
import com.zallavo.im.ui.search.SearchActivity;
import com.zallavo.im.ui.search.SearchContract;
import com.zallavo.im.ui.search.SearchHost;
import com.zallavo.im.ui.search.SearchPresenter;
import com.zallavo.im.ui.search.adapter.SearchAdapter;
import com.zallavo.im.ui.search.enums.SearchCategoriesEnum;
import com.zallavo.im.ui.search.node.SearchConversationNode;
import com.zallavo.im.ui.search.node.SearchDisplayItem;
import com.zallavo.im.ui.search.node.SearchGroupNode;
import com.zallavo.im.ui.search.node.SearchMoreNode;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.im.ui.search.node.SearchUserNode;
import com.zallavo.im.ui.search.ui.SearchCategory;
import com.zallavo.im.ui.search.ui.SearchIndexView;
import com.zallavo.libs.utils.AppContext;
import com.zallavo.libs.utils.Logger;
import com.zallavo.sdk.api.EConvType;
import com.zallavo.view.dialog.DialogFactory2;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Implements the load-more listener as a no-op, and SearchContract.View2 so the presenter can
 * report results, errors and search history back here.
 */
public class BaseSearchFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener, SearchContract.View2 {
    @BindView(R.id.rv_search_result)
    RecyclerView rvSearchResult;
    protected SearchCategoriesEnum category;
    protected SearchAdapter resultAdapter;
    protected SearchContract.Presenter presenter;
    protected String keyWord;
    protected View emptyView;
    private View commonEmptyView;
    /**
     * Sections currently given to the adapter; the same list object is cleared and refilled on
     * each result.
     */
    protected List<MultiItemEntity> displayItems = new ArrayList<>();
    /**
     * Raw results for the current keyword, gathered across result types; cleared when the keyword
     * changes and pruned per type by removeStaleResults.
     */
    protected List<SearchResultEntity> searchResults = new ArrayList<>();
    /** Pages already asked for, as "keyword_offset_size". */
    protected Set<String> requestTags = new HashSet<>();
    protected Handler handler = new Handler();
    protected Set<String> selectedKeys = new HashSet<>();
    private boolean firstResume = true;
    private static final String TAG = "BaseSearchFragment";
    private View root;
    protected SearchHost navigator;
    protected LinearLayoutManager layoutManager;
    public SearchIndexView indexView;
    /**
     * Bit set of FLAG_NO_SEARCH and FLAG_NO_EMPTY_SEARCH from the arguments; when a bit applies,
     * doSearch passes the keyword to the navigator instead of searching here.
     */
    protected int backFlags = 0;
    public static final String BACK_FLAGS_KEY = "back_flags";
    public static final String BACK_TAG_KEY = "back_tag";
    public static final String SHOW_OUT_KEY = "show_out";
    public static final int FLAG_NO_SEARCH = 1 << 1;
    public static final int FLAG_NO_EMPTY_SEARCH = 1 << 2;
    protected String searchHint;
    private View searchingView;
    /**
     * Order matters: the index view's category list is built from this array, and onTypeClick
     * looks up the clicked position in it.
     */
    public static final SearchCategory[] CATEGORY_ENTRIES = new SearchCategory[]{
            new SearchCategory(SearchCategoriesEnum.USER_INFO, R.string.search_people, R.drawable.link_man_selector),
            new SearchCategory(SearchCategoriesEnum.GROUP_LIST, R.string.search_group, R.drawable.group_chat_selector),
            new SearchCategory(SearchCategoriesEnum.RECORD_ALL, R.string.search_record, R.drawable.record_selector)
    };
    /**
     * 无关键字时，允许发起搜索
     */
    protected boolean allowEmptyKeyword = false;

    protected static final String CACHE_KEY_FORMAT = "%s_%d_%d";

    @Override
    public void setPresenter(Object presenter) {
        // The object must be a SearchContract.Presenter or the cast throws. The base
        // attachPresenter does not store it in the presenter field.
        attachPresenter((SearchContract.Presenter) presenter);
    }

    public void attachPresenter(SearchContract.Presenter mPresenter) {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root view is kept when the view is re-created, so binding and init run once per
        // fragment instance; firstResume is set so the next resume syncs with the search box.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_search_result, container, false);
            ButterKnife.bind(this, root);
            init();
            firstResume = true;
        } else if (rvSearchResult.getAdapter() == null) {
            rvSearchResult.setAdapter(resultAdapter);
        }
        // onDestroy nulls the presenter; it is recreated here so search() does not return early.
        if (presenter == null) {
            presenter = new SearchPresenter(this);
        }
        return root;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public String getName() {
        // Adds the identity hash so separate instances of the same fragment class get distinct
        // names.
        return super.getName() + "-" + hashCode();
    }

    protected void init() {
        // The adapter and presenter must exist before readArguments, because a non-empty key
        // argument starts a search that shows the searching view and calls the presenter.
        resultAdapter = new SearchAdapter(getContext());
        rvSearchResult.setAdapter(resultAdapter);
        setHasOptionsMenu(true);
        if (presenter == null) {
            presenter = new SearchPresenter(this);
        }
        resultAdapter.setHeaderFooterEmpty(false, false);
        layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSearchResult.setLayoutManager(layoutManager);
        View footer = createFooterView();
        if (footer != null) {
            resultAdapter.addFooterView(footer);
        }
        if (getArguments() != null) {
            readArguments(getArguments());
        }

        rvSearchResult.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int selIndex) {
            }

            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Type 1 is a "more" row and opens the tab for its type. A result row is handled
                // locally, then passed to the navigator, and the keyword is saved to history.
                MultiItemEntity item = (MultiItemEntity) resultAdapter.getData().get(position);
                if (item.getItemType() == 1) {
                    openTypeDetail(((SearchMoreNode) item).getType());
                } else if (item instanceof SearchResultEntity) {
                    handleItemClick((SearchResultEntity) item, adapter, position);
                    navigator.onItemClick((SearchResultEntity) item);
                    presenter.saveSearchHistory(keyWord, category);
                }
            }
        });
        resultAdapter.setEnableLoadMore(false);
        // Forces the index view, replacing any searching view that the key argument's search set
        // just before.
        updateEmptyView(true);
        // Without a navigator, clicks and keywords cannot be forwarded, so the fragment finishes.
        if (navigator == null) {
            finish();
        }

    }

    protected void readArguments(Bundle bundle) {
        // A missing "key" gives the empty string, which starts no search.
        keyWord = bundle.getString("key", "");
        if (!TextUtils.isEmpty(keyWord)) {
            notifyKeywordChange(keyWord);
        }
        backFlags = bundle.getInt(BACK_FLAGS_KEY, 0);
    }

    public void setNavigator(SearchHost navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.stop();
            presenter = null;
        }
    }

    protected void openTypeDetail(int type) {
        //切换到搜索导航
        Bundle bundle = new Bundle();
        // Both flags (value 6) make the opened tab hand later keyword changes, empty ones
        // included, back to the navigator through showKeywordResults instead of searching in
        // place.
        bundle.putInt(BACK_FLAGS_KEY, FLAG_NO_EMPTY_SEARCH | FLAG_NO_SEARCH);
        navigator.onTabSelected(type, bundle);
    }

    protected void updateEmptyView(boolean forceShowEmpty) {
        View empty;
        // && binds tighter than ||, so the index view is used when forced, or when the keyword is
        // empty and empty searches are not allowed. Otherwise a shared "no results" view is
        // created once and reused.
        if (TextUtils.isEmpty(keyWord) && !allowEmptyKeyword || forceShowEmpty) {
            empty = getEmptyView();
        } else {
            if (commonEmptyView == null) {
                commonEmptyView = createCommonEmptyView();
            }
            empty = commonEmptyView;
        }
        if (empty != null) {
            // The adapter's current empty view is treated as a container and emptied, detaching
            // the view it holds before setEmptyView is given the new one.
            View oldEmptyView = resultAdapter.getEmptyView();
            if (oldEmptyView != null) {
                ViewGroup container = (ViewGroup) oldEmptyView;
                if (container.getChildCount() > 0) {
                    container.removeAllViews();
                }
            }
        }
        resultAdapter.setEmptyView(empty);

    }

    private View createCommonEmptyView() {
        return LayoutInflater.from(AppContext.context).inflate(R.layout.search_commom_empty, null);
    }

    protected void handleItemClick(SearchResultEntity item, BaseQuickAdapter adapter, int selIndex) {
        // Type 3 opens the conversation at the matched server message id, type 4 opens the group
        // chat and type 2 opens the user profile. Each of these finishes the host activity; other
        // types do nothing here.
        switch (item.getItemType()) {
            case 3: {
                SearchConversationNode conversationNode = (SearchConversationNode) item;
                long msgId = conversationNode.getSearchResult().getSvrMsgId();
                long targetId = conversationNode.getTargetId();
                EConvType convType = conversationNode.getConvType();
                ChatActivity.startAtMessageWithRange(getActivity(), targetId, convType, "", msgId, 0, 0, 20);
                getActivity().finish();
                break;
            }
            case 4: {
                long groupId = ((SearchGroupNode) item).getGroupId();
                String groupName = item.getName();
                ChatActivity.start(getActivity(), groupId, EConvType.ECONV_TYPE_GROUP, groupName);
                getActivity().finish();
                break;
            }
            case 2: {
                long id = ((SearchUserNode) item).getUid();
                UserDetailActivity.openProfile(getActivity(), id);
                getActivity().finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onFragmentResume() {
        // After the base resume, subscribes to the navigator's keyword stream, disposed on pause.
        // The 300 ms debounce means typing "a", "ab", "abc" quickly yields one doSearch for "abc".
        super.onFragmentResume();
        //接收search搜索
        navigator.keywordChanges()
                .debounce(300, TimeUnit.MILLISECONDS)
                .compose(bindUntilEvent(FragmentEvent.PAUSE))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<CharSequence>() {
                    @Override
                    public void accept(CharSequence charSequence) throws Exception {
                        doSearch(charSequence);
                    }

                    public void doSearch(CharSequence charSequence) {
                        String keyword = charSequence.toString();
                        // Example: with backFlags 6 and keyWord "ab", typing "abc" calls
                        // showKeywordResults("abc") and returns without searching here.
                        // Re-emitting the current keyword falls through.
                        if (!TextUtils.equals(keyWord, keyword) && (backFlags & FLAG_NO_SEARCH) > 0) {
                            navigator.showKeywordResults(keyword);
                            return;
                        }
                        // An empty keyword first makes sure the index view exists; under
                        // FLAG_NO_EMPTY_SEARCH it is then handed to the navigator instead.
                        if (TextUtils.isEmpty(keyword)) {
                            emptyView = getEmptyView();
                            if ((backFlags & FLAG_NO_EMPTY_SEARCH) > 0) {
                                navigator.showKeywordResults(keyword);
                                return;
                            }
                        } else {
                            if (commonEmptyView == null) {
                                commonEmptyView = createCommonEmptyView();
                            }
                        }
                        Logger.logDebug(TAG, "doSearch  -> " + keyword);
                        // Searches only when the keyword actually changed, so a repeat of the same
                        // text does nothing.
                        if (!TextUtils.equals(keyWord, keyword)) {
                            notifyKeywordChange(keyword);
                        }
                    }
                });
        setSearchHint(getSearchTitle());
        // On the first resume only, a search box holding text that differs from the argument
        // keyword triggers a search for that text.
        if (firstResume && !TextUtils.equals(navigator.getInputText(), keyWord)) {
            notifyKeywordChange(navigator.getInputText());
        }
        firstResume = false;
    }

    protected void showSearchingView() {
        //搜索中
        if (searchingView == null) {
            // Inflated once and reused whenever a search is in flight.
            searchingView = LayoutInflater.from(AppContext.context).inflate(R.layout.kk_layout_search_searching, null);
        }
        resultAdapter.setEmptyView(searchingView);
    }

    @Override
    public void onLoadMoreRequested() {
    }


    protected void prepareItem(SearchResultEntity entity) {
    }


    /**
     * 是否允许显示当前类型
     */
    protected boolean isValidItem(SearchResultEntity entity) {
        // Null entries are left out of sections; subclasses may narrow this further.
        return entity != null;
    }

    /**
     * 每组最多显示的条数
     */
    protected int getLimit() {
        // buildSections treats a limit of zero or less as unlimited.
        return 3;
    }

    protected int mapItemType(int itemType) {
        // Lets a subclass give a section a view type different from its items; identity by
        // default.
        return itemType;
    }

    protected void startSearchPage(int type, String keyword, Bundle extras) {
        // Only type 2 maps to the user category; every other type opens the all-results page. The
        // host must be a SearchActivity for the cast.
        SearchCategoriesEnum categoriesEnum = SearchCategoriesEnum.ALL;
        if (type == 2) {
            categoriesEnum = SearchCategoriesEnum.USER_INFO;
        }
        ((SearchActivity) getActivity()).switchFragment(categoriesEnum, keyword, extras, false);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (rvSearchResult != null) {
            // Drops the adapter from the retained RecyclerView; onCreateView attaches it again.
            rvSearchResult.setAdapter(null);
        }
    }

    public void setSearchHint(String hint) {
        searchHint = hint;
        navigator.setSearchHint(searchHint);
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    protected int getSearchType() {
        // Default mode passed to the presenter by search(); subclasses return their own.
        return 281;
    }

    /**
     * Groups consecutive results of one item type into sections, each capped at getLimit() items,
     * keeping input order. Example with limit 3 and types 2,2,2,2,4: the first section takes three
     * type-2 items, plus a "more" node if the third reports a total above 3. The fourth type-2
     * item is skipped because the section is already full, and type 4 starts a new section. A type
     * that reappears after another type gets a second section.
     */
    protected List<SearchDisplayItem> buildSections(List<SearchResultEntity> items) {
        if (items == null) return new ArrayList<>();
        List<SearchDisplayItem> displayItems = new ArrayList<>();
        int lastItemType = -1;
        SearchDisplayItem section = null;
        String msuperTitle = "";
        for (int i = 0; i < items.size(); i++) {
            SearchResultEntity item = items.get(i);
            // prepareItem runs before validation, so a subclass can adjust an item before
            // isValidItem sees it.
            prepareItem(item);
            if (!isValidItem(item)) {
                continue;
            }
            if (lastItemType != item.getItemType() || section == null) {
                msuperTitle = getItemTitle(item);
                int itemType = mapItemType(item.getItemType());
                section = new SearchDisplayItem(itemType, msuperTitle);
                displayItems.add(section);
                lastItemType = item.getItemType();
            }
            int limit = getLimit();
            if (limit <= 0) {
                limit = Integer.MAX_VALUE;
            }
            if (section.getSubItems() != null && section.getSubItems().size() >= limit) {
                continue;
            }
            section.addSubItem(item);
            // A section ends when it is full, at the last input item, or when the next item has
            // another type; only then may a "more" row follow.
            if (section.getSubItems().size() == limit || i == items.size() - 1 ||
                    items.size() > i + 1 && items.get(i + 1).getItemType() != item.getItemType()) {
                // The threshold is the fixed 3, not getLimit(). When createMoreItem returns null,
                // the item is marked as the last one instead.
                if (item.getTotal() > 3) {
                    SearchResultEntity more = createMoreItem(lastItemType, msuperTitle);
                    if (more != null) {
                        section.addSubItem(more);
                    } else {
                        item.setLastOne(true);
                    }
                }
            }
        }
        return displayItems;
    }

    protected SearchResultEntity createMoreItem(int lastItemType, String msuperTitle) {
        SearchMoreNode more = new SearchMoreNode(getString(R.string.more_search_data, msuperTitle));
        // The click handler reads this type back and passes it to openTypeDetail.
        more.setType(lastItemType);
        return more;
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
    }

    protected String getItemTitle(SearchResultEntity entity) {
        String title = "";
        // Types without a case get an empty title.
        switch (entity.getItemType()) {
            case 2:
                title = getString(R.string.contact);
                break;
            case 5:
                title = getString(R.string.chat_record);
                break;
            case 4:
                title = getString(R.string.my_group);
                break;
            default:

                break;
        }
        Logger.logDebug(TAG, "getLabelNameByType title --> " + title);
        return title;
    }


    public void search(String key) {
        // After onDestroy the presenter is null, and searches are dropped.
        if (presenter == null) {
            return;
        }
        int mode = getSearchType();
        // Accumulated results are cleared only when the keyword changes.
        if (!TextUtils.equals(keyWord, key)) {
            searchResults.clear();
        }
        setKeyWord(key);
        // An empty key shows the index or the common empty view, depending on allowEmptyKeyword,
        // rather than the searching view.
        if (!TextUtils.isEmpty(key)) {
            showSearchingView();
        } else {
            updateEmptyView(false);
        }
        presenter.dispatchSearch(mode, key, 0, 4);
    }

    public void setCategory(SearchCategoriesEnum category) {
        this.category = category;
    }

    protected View createFooterView() {
        return null;
    }

    protected boolean isKeywordEmpty() {
        return TextUtils.isEmpty(keyWord);
    }

    protected String getSearchTitle() {
        return getString(R.string.search_all);
    }

    protected View getEmptyView() {
        if (emptyView == null) {
            emptyView = createIndexView();
        }
        return emptyView;
    }

    private View createIndexView() {
        // Needs the presenter, which init creates before its first updateEmptyView. The history
        // arrives later through showHistoryKeys.
        indexView = new SearchIndexView(getContext());
        indexView.setTypeDates(Arrays.asList(CATEGORY_ENTRIES));
        presenter.loadSearchHistory(category);
        indexView.setOnSearchIndexViewOnclickListener(new SearchIndexView.SearchIndexListener() {
            @Override
            public void onTypeClick(SearchIndexView.TypeAdapter adapter, int position) {
                Bundle extras = new Bundle();
                // Flags 0 let the chosen category fragment search keywords itself.
                extras.putInt(BACK_FLAGS_KEY, 0);
                ((SearchActivity) getActivity()).switchFragment(CATEGORY_ENTRIES[position].category, "", extras, true);
            }

            @Override
            public void onFlowClick(SearchIndexView.FlowAdapter adapter, int position) {
                // Putting the history keyword into the search box lets it come back through
                // keywordChanges and the debounce, like typed text.
                navigator.setSearchText(adapter.getItem(position));
            }

            @Override
            public void onClearClick(View view) {
                DialogFactory2.createConfirmDialog(BaseSearchFragment.this.getActivity(), "",
                        getString(R.string.search_history_clear_msg),
                        getString(R.string.confirm),
                        getString(R.string.cancel), new DialogFactory2.DialogClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog) {
                                presenter.dropSearchHistory(category);
                            }
                        }, null, true).show();
            }
        });
        return indexView;
    }

    @Override
    public void onSearchError(String keyword) {
        if (getActivity() != null) {
            // Errors for a keyword that is no longer current are ignored.
            if (TextUtils.equals(keyword, keyWord)) {
                Toast.makeText(getActivity(), R.string.kk_load_fail, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onSearchResult(String keyword, int searchType, List<SearchResultEntity> results) {
        if (isFinishing() || getActivity() == null) {
            return;
        }
        if ((results == null && !TextUtils.isEmpty(keyword))) {
            if (getActivity() != null) {
            }
        }
        // Every result, even for an outdated keyword, cancels pending refreshes and schedules one
        // empty-view update 200 ms later. The searching view gives way only after results stop
        // arriving for that long.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                //延迟展示
                updateEmptyView(false);
            }
        }, 200);
        // Results for an outdated keyword stop here, after the refresh has been scheduled.
        if (!TextUtils.equals(keyword, keyWord)) {
            return;
        }
        // Drops old results of this type and results of other keywords before adding the new ones.
        // A second answer of the same type therefore replaces the first, while answers of other
        // types stay merged.
        removeStaleResults(searchType, keyword);
        if (results != null)
            searchResults.addAll(results);
        List<SearchDisplayItem> displayItems = buildSections(searchResults);
        // Sections are ordered by getOrder, ascending. Collections.sort is stable, so sections
        // with equal order keep the order buildSections produced.
        Collections.sort(displayItems, new Comparator() {
            @Override
            public int compare(Object source, Object sou) {
                SearchDisplayItem item1 = (SearchDisplayItem) source;
                SearchDisplayItem item2 = (SearchDisplayItem) sou;
                return compareSections(item1, item2);
            }

            public int compareSections(SearchDisplayItem arg1, SearchDisplayItem arg2) {
                return arg1.getOrder() - arg2.getOrder();
            }
        });
        // The field list is refilled in place and given to the adapter; expandAll then shows each
        // section's sub-items.
        BaseSearchFragment.this.displayItems.clear();
        BaseSearchFragment.this.displayItems.addAll(displayItems);
        resultAdapter.setKeyword(keyword);
        resultAdapter.setNewData(BaseSearchFragment.this.displayItems);
        resultAdapter.expandAll();
    }

    /**
     * 清除与本次结果同类型的旧记录，以及关键字不一致的旧记录
     */
    private void removeStaleResults(int searchType, String keyword) {
        for (Iterator<SearchResultEntity> itr = searchResults.iterator(); itr.hasNext(); ) {
            SearchResultEntity next = itr.next();
            if (next.getItemType() == searchType || !TextUtils.equals(keyword, next.getKeyword())) {
                itr.remove();
            }
        }
    }

    protected int countByType(int searchType, List<SearchResultEntity> results) {
        // Returns the count reported by the first result of the given type, or 0 when none
        // matches.
        for (SearchResultEntity result : results) {
            if (result.getItemType() == searchType) {
                return result.getCount();
            }
        }
        return 0;
    }

    @Override
    public void showHistoryKeys(List<String> result) {
        // History that arrives before the index view exists is dropped.
        if (indexView != null)
            indexView.setFlowDates(result);
    }

    /** A new keyword from the search box or the arguments; by default a new search. */
    public void notifyKeywordChange(String query) {
        search(query);
    }

    /** The text of the search box changed, before the debounced keyword change. */
    public void notifyQueryChange(String query) {
    }

    protected void setLoading(boolean loading) {
        if (loading) {
            showSearchingView();
        } else {
            updateEmptyView(false);
        }
    }

    protected void setTitle(int resId) {
        if (getActivity() != null) {
            getActivity().setTitle(resId);
        }
    }
}
