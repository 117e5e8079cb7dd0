/*
 * A base list page: subclasses supply the adapter, the request and the element type, and this
 * class handles pull-to-refresh, paging when the list is scrolled to the bottom, search, the
 * loading footer and swipe menus. onCreate sets the layout, builds the views and a
 * DefaultListControl with this page as its callback, hooks the listeners, then requests page 1.
 * Requests go through requestData into the control, which calls stopRefreshing and refreshAdapter
 * back. Item clicks, long clicks and menu clicks go to hooks that do nothing here.
 */
package com.quaralia.ui.component.template.listview;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.SearchBar;
import com.quaralia.ui.widget.ListFootLoadView;

import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 类名 ListView封装
 */
public abstract class FrmListActivity extends FrmBaseActivity implements AbsListView.OnScrollListener,
        AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, SwipeMenuCreator, ListViewCallback {
    public SwipeMenuListView listView;
    public SwipeRefreshLayout mSwipeLayout;
    public BaseAdapter adapter;
    public ListControl listViewControl;
    public SearchBar searchBar;
    public ListFootLoadView footLoadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initView, which looks up its views.
        setLayout(R.layout.frm_list_activity);
        initView();
        initEvent();
        // The first load uses the control's starting page index of 1.
        requestData(true);
    }

    public void initView() {
        listView = findViewById(R.id.lv);
        mSwipeLayout = findViewById(R.id.swipeRefreshLayout);
        searchBar = new SearchBar(pageControl);
        footLoadView = new ListFootLoadView(getActivity());
        /**
         * 加载数据控制
         * 第二个参数是供ListControl回调的方法
         */
        listViewControl = new DefaultListControl(pageControl, this);
        /**
         * 获取更新Adapter
         */
        adapter = getAdapter();
        // getAdapter is called after the list view and the control exist, so a subclass can use
        // them; a null adapter throws.
        if (adapter == null) {
            throw new NullPointerException("adapter in not init");
        }
        //有初始数据时显示到界面。
        if (listViewControl.getDataList() != null) {
            //当设置footerView后，必须确保listview重置了Adapter
            listView.addFooterView(footLoadView);
            // The control was just created with an empty list, so this branch runs. Adding a
            // footer before setAdapter makes ListView wrap the adapter so footers can be added
            // later in refreshAdapter.
            listView.setAdapter(adapter);
            listView.removeFooterView(footLoadView);
        }
        listView.setMenuCreator(this);
    }

    public void initEvent() {
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        listView.setOnScrollListener(this);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                onMenuClik(position, menu, index);
                return true;
            }
        });
        mSwipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh clears the keyword to "" (hideSearchBar uses null) and goes back
                // to page 1, so the rows are replaced.
                listViewControl.setKeyword("");
                listViewControl.setPageIndex(1);
                requestData(false);
            }
        });
    }

    @Override
    public void showSearchBar() {
        searchBar.show();
    }

    @Override
    public void hideSearchBar() {
        listViewControl.setKeyword(null);
        searchBar.hide();
    }

    @Override
    public void refreshAdapter() {
        if (adapter == null) {
            return;
        }
        //没有更多数据，去除footerView
        if (listViewControl.getDataList().size() < listViewControl.getPageSize() * listViewControl.getPageIndex()) {
            // With pageSize 20 and pageIndex 2, 35 rows is fewer than 40, so this was the last
            // page and the footer goes; 40 rows keeps the footer.
            if (listView.getFooterViewsCount() > 0) {
                listView.removeFooterView(footLoadView);
            }
        } else {
            if (listView.getFooterViewsCount() < 1) {
                listView.addFooterView(footLoadView);
            }
        }
        // The adapter is set only the first time; after that the existing one is notified.
        if (listView.getAdapter() != null) {
            adapter.notifyDataSetChanged();
        } else {
            listView.setAdapter(adapter);
        }
        //搜索后回到列表顶部
        if (listViewControl.getPageIndex() == 1) {
            listView.setSelection(0);
        }
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        mSwipeLayout.setEnabled(enable);
    }

    @Override
    public void setMenuEnable(boolean enable) {

    }

    @Override
    public void stopRefreshing() {
        mSwipeLayout.setRefreshing(false);
    }

    /**
     * 下拉刷新，上拉刷新方法
     */
    public void requestData(boolean requestByUser) {
        listViewControl.requestList(getCall(), getListModelType(), requestByUser);
    }

    @Override
    public void create(SwipeMenu menu) {
        // setMenuEnable is empty here, so what enabling the menu does is left to subclass
        // overrides.
        setMenuEnable(true);
    }

    @Override
    public void onNbSearch(String keyword) {
        // The keyword is trimmed and the page reset to 1, so appendData replaces the old rows.
        listViewControl.setKeyword(keyword.trim());
        listViewControl.setPageIndex(1);
        requestData(true);
    }

    /**
     * 上拉加载
     */
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page loads only when scrolling stops with the last position visible and the
        // count has reached pageSize × pageIndex. For example, with size 20, index 1 and a count
        // of 20, index 2 is requested.
        if (scrollState == SCROLL_STATE_IDLE) {
            //最后一条item可见
            if (view.getLastVisiblePosition() == view.getCount() - 1) {
                //有下一页
                if (view.getCount() >= listViewControl.getPageSize() * listViewControl.getPageIndex()) {
                    listViewControl.setPageIndex(listViewControl.getPageIndex() + 1);
                    requestData(false);
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        onListItemClick(view, position);
    }

    /**
     * 列表长按事件。。。消费掉
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        onListItemLongClick(view, position);
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    public void onListItemClick(View view, int position) {

    }

    public void onListItemLongClick(View view, int position) {

    }

    public void onMenuClik(int position, SwipeMenu menu, int index) {

    }

    /**
     * 获取ListView适配器，在initView中被调用
     */
    public abstract BaseAdapter getAdapter();


    /**
     * 获取json中list的类型，在requestData中被调用
     */
    public abstract Type getListModelType();


    /**
     * 获取网络请求，在requestData中被调用
     */
    public abstract Call<ResponseBody> getCall();
}
