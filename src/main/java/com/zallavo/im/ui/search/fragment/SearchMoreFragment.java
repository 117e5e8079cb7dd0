/*
 * Adds keyword tracking and offset paging on top of BaseSearchFragment. A new keyword resets the
 * request tags and the running count, then searchByKeyword fetches the first page. onSearchResult
 * merges results for the current keyword and advances curCount, then either keeps load-more open
 * or ends it with a footer. onLoadMoreRequested compares the last result's total with curCount and
 * fetches the next page of 10 through loadPage. There, tags of the form keyword_offset_size stop
 * the same page being requested twice.
 */
package com.zallavo.im.ui.search.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.R;
import com.zallavo.im.ui.search.node.SearchDisplayItem;
import com.zallavo.im.ui.search.node.SearchResultEntity;
import com.zallavo.libs.utils.Logger;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * <p>
 * < 加载更多结果的搜索>
 * </p>
 */
public abstract class SearchMoreFragment extends BaseSearchFragment {


    /**
     * Blank TextView created on first request and reused.
     */
    private View defaultEmptyView;
    /**
     * Last keyword handled by notifyKeywordChange; repeating it returns early. Because it starts
     * null, a null keyWord at init triggers no search.
     */
    private String lastKeyWord = null;
    /**
     * Set when a result shows nothing more to load; cleared for each new keyword.
     */
    private boolean noMore = false;
    /**
     * Results counted so far for the current keyword; used as the next page offset.
     */
    private int curCount = 0;

    @Override
    protected void init() {
        super.init();
        // Starts the search for whatever keyword the base fragment holds, after the base setup has
        // run.
        notifyKeywordChange(keyWord);
    }

    @Override
    public void notifyQueryChange(final String query) {
        super.notifyQueryChange(query);
    }

    /**
     * @param query 关键字
     * @desc 监听搜索关键字变化
     */
    @Override
    public void notifyKeywordChange(final String query) {
        // Calls made before a presenter exists leave lastKeyWord unchanged, so the same keyword
        // can still be searched later.
        if (presenter == null) {
            return;
        }
        if (!TextUtils.equals(query, lastKeyWord)) {
            // A new keyword discards earlier page tags so its paging restarts at offset 0.
            requestTags.clear();
            curCount = 0;
            lastKeyWord = query;
        } else {
            return;
        }

        // An empty query hides the loading indicator here but still goes on to search.
        if (TextUtils.isEmpty(query)) {
            setLoading(false);
        }
        noMore = false;
        setKeyWord(query);

        // Records the first-page tag, e.g. "abc_0_20", so a later loadPage(0, 20) for the same
        // keyword sends nothing.
        final String tag = String.format(Locale.getDefault(), "%s_%d_%d", query, 0, getPageSize());
        if (!requestTags.contains(tag)) {
            requestTags.add(tag);

        }
        searchByKeyword(query);

    }

    /**
     * 搜索关键字
     *
     * @param keyword 关键词
     */
    protected void searchByKeyword(String keyword) {
        presenter.dispatchSearch(getSearchType(), keyword, 0, getPageSize());
    }

    /**
     * 加载某一页
     *
     * @param position 起始位置
     * @param pageSize 每页数量
     */
    protected void loadPage(final int position, final int pageSize) {
        // For keyword abc, offset 20 and size 10 the tag is "abc_20_10"; only the first request
        // per tag reaches the presenter.
        final String tag = String.format(Locale.getDefault(), "%s_%d_%d", keyWord, position, pageSize);
        if (!requestTags.contains(tag)) {
            requestTags.add(tag);
            presenter.dispatchSearch(getSearchType(), keyWord, position, pageSize);
        }
    }

    @Override
    public void onLoadMoreRequested() {/**第一页放到搜索结果中，然后通过判断total决定是否加载更多*/
        Logger.d("SearchMoreFragment", "curCount:" + curCount + "  noMore:" + noMore);
        // Once noMore is set the adapter is only told loading ended; the handler post runs it
        // after the current callback returns.
        if (noMore) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    resultAdapter.loadMoreEnd(true);
                }
            });
        } else {
            // The last display item carries the total. For example, a total of 45 with curCount 20
            // calls loadPage(20, 10), while a total of 20 with curCount 20 ends loading. If that
            // item is not a SearchResultEntity, nothing happens.
            MultiItemEntity itemEntity = displayItems.get(displayItems.size() - 1);
            if (itemEntity instanceof SearchResultEntity) {
                if (((SearchResultEntity) itemEntity).getTotal() > curCount) {
                    loadPage(curCount, 10);

                } else {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            resultAdapter.loadMoreEnd(true);
                        }
                    });

                }
            }
        }
    }

    /**
     * 项目类型
     *
     * @return true 如果是可以加载更多的项目
     */
    @Override
    protected boolean isValidItem(SearchResultEntity item) {
        // Only items of the subclass's own type count as pageable.
        return item.getItemType() == getItemType();
    }

    /**
     * 获取空视图
     */
    @Override
    protected View getEmptyView() {
        if (defaultEmptyView == null) {
            defaultEmptyView = new TextView(getContext());
        }
        return defaultEmptyView;
    }

    @Override
    public void onSearchResult(final String query, final int totalRecord, final List<SearchResultEntity> resultEntityList) {
        // Results arriving while the fragment is finishing or without a context are ignored.
        if (isFinishing() || getContext() == null) {
            return;
        }
        //增加延时展示
        handler.removeCallbacksAndMessages(null);
        // Clearing every pending handler message first means only the latest result hides the
        // loading indicator, 200 ms later; it also drops any posted loadMoreEnd.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setLoading(false);
            }
        }, 200);
        // A result for an older keyword stops here, after the loading indicator has been scheduled
        // off.
        if (!TextUtils.equals(query, keyWord)) {
            return;
        }
        resultAdapter.removeAllFooterView();

        // Keeps earlier pages of the same keyword and drops entries left over from other keywords.
        Iterator<SearchResultEntity> iterator = searchResults.iterator();
        while (iterator.hasNext()) {
            if (!TextUtils.equals(query, iterator.next().getKeyword())) {
                iterator.remove();
            }
        }
        if (resultEntityList != null && resultEntityList.size() > 0) {
            // curCount grows by whatever countByType reports for this page, which becomes the next
            // offset.
            curCount += countByType(totalRecord, resultEntityList);

            Logger.d("SearchMoreFragment", "curCount:" + curCount);
            searchResults.addAll(resultEntityList);

            // The last entity's total decides. If more remain, load-more stays enabled and this
            // load completes. Otherwise load-more ends, noMore is set and the end footer is added.
            if (resultEntityList.get(resultEntityList.size() - 1).getTotal() > curCount) {
                resultAdapter.setOnLoadMoreListener(this);
                resultAdapter.setEnableLoadMore(true);
                resultAdapter.setAutoLoadMoreSize(2);
                resultAdapter.setEnableLoadMore(true);
                resultAdapter.loadMoreComplete();
            } else {
                resultAdapter.loadMoreEnd(true);
                noMore = true;
                View endView = LayoutInflater.from(getContext()).inflate(R.layout.footer_search, null);
                resultAdapter.addFooterView(endView);
            }
        } else {
            // A null or empty page also ends paging and adds the footer.
            noMore = true;
            resultAdapter.loadMoreEnd(true);
            View endView = LayoutInflater.from(getContext()).inflate(R.layout.footer_search, null);
            resultAdapter.addFooterView(endView);
        }
        // Sections are rebuilt from all kept results, not just the new page, and replace the
        // display list.
        List<SearchDisplayItem> tmp = buildSections(searchResults);
        displayItems.clear();
        displayItems.addAll(tmp);
        resultAdapter.setKeyword(query);
        resultAdapter.setNewData(displayItems);
        resultAdapter.expandAll();

    }

    @Override
    protected SearchResultEntity createMoreItem(final int type, final String resultId) {
        return null;
    }

    /**
     * Size of the first page; later pages from onLoadMoreRequested use 10.
     */
    protected int getPageSize() {
        return 20;
    }

    /**
     * Item type that isValidItem treats as pageable.
     */
    protected abstract int getItemType();

    @Override
    protected int getLimit() {
        return -1;
    }

}
