/*
 * Extends the shared search screen with UserSearchPresenter. The presenter fills the idle state
 * through showModules and the results through showRecentModules. Both draw into the base class's
 * rvResult and swap its layout manager each time. onItemClick tells the two apart by comparing the
 * tapped adapter with moduleAdapter. A keyword in the intent runs one search as soon as the page
 * opens.
 */
package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.quaralia.app.adapter.SearchResultAdapter;
import com.quaralia.app.bean.ModuleBean;
import com.quaralia.app.contract.ModuleContract;
import com.quaralia.app.helper.PageNavigator;
import com.quaralia.app.mine.ContactSearchPresenter;
import com.quaralia.app.presenter.UserSearchPresenter;
import com.quaralia.app.widget.modulecard.ModuleCardAdapter;
import com.quaralia.ui.component.search.CommonSearchActivity;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;

import java.util.List;
import java.util.Map;

/**
 * The common search page that a web page opens (util.goSearch), as UserSearchPresenter's view: before
 * a search the search history and the modules that can be searched (each opens its search page); a
 * search lists the matching people, and tapping one keeps the keyword in the history and opens the
 * person. The contacts tab's search bar opens it on its keyword, searching the platform's users.
 */
public class UserSearchActivity extends CommonSearchActivity implements ModuleContract.View2, RecyclerItemListeners.ItemClickListener {

    private UserSearchPresenter presenter;
    private ModuleCardAdapter moduleAdapter;

    public static void go(Context context, String keyword) {
        Intent intent = new Intent(context, UserSearchActivity.class);
        // Marks the search as TAG_SERVER under ContactSearchPresenter.TAG, next to the keyword.
        intent.putExtra(ContactSearchPresenter.TAG, ContactSearchPresenter.TAG_SERVER);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Started before the initial search, so onSearch reaches a live presenter.
        presenter = new UserSearchPresenter(pageControl, this);
        presenter.start();
        String keyword = getIntent().getStringExtra("keyword");
        // An empty or missing keyword leaves the page on its idle content.
        if (!TextUtils.isEmpty(keyword)) {
            onSearchRecord(keyword);
            onNbSearch(keyword);
        }
    }

    @Override
    public void onNbSearch(String keyword) {
        super.onNbSearch(keyword);
        presenter.onSearch(keyword);
    }

    @Override
    public void onNbSearchClear() {
        super.onNbSearchClear();
        // Clearing the search hides any status page. If modules were shown before, it shows them
        // again from the old adapter's data without asking the presenter.
        pageControl.getStatusPage().hideStatus();
        if (moduleAdapter != null) {
            showModules(moduleAdapter.getDataList());
        }
    }

    @Override
    public void showModules(List<ModuleBean> moduleList) {
        // A new adapter each time, so moduleAdapter always holds the most recent module list. The
        // list is shown as a four-column grid.
        moduleAdapter = new ModuleCardAdapter(this, moduleList);
        moduleAdapter.setItemclickListener(this);
        rvResult.setLayoutManager(new GridLayoutManager(this, 4));
        rvResult.setAdapter(moduleAdapter);
        // An empty module list hides the list altogether.
        rvResult.setVisibility(moduleList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showRecentModules(List<Map<String, String>> list) {
        SearchResultAdapter adapter = new SearchResultAdapter(this, list);
        adapter.setItemClickListener(this);
        rvResult.setLayoutManager(new LinearLayoutManager(this));
        rvResult.setAdapter(adapter);
        rvResult.setVisibility(View.VISIBLE);
    }

    @Override
    public void setLoading(boolean b) {
        // Toggles the base class's footer as the loading indicator.
        footer.setVisibility(b ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMessage(String text) {
        // Null or empty text shows no toast.
        if (!TextUtils.isEmpty(text)) {
            toast(text);
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        // An identity test: any other adapter is the results adapter, which is cast below.
        if (adapter == moduleAdapter) {
            new PageNavigator(pageControl).open(moduleAdapter.getDataList().get(position).loadBean);
        } else {
            // The base class's current keyword goes into the history only when a result is opened,
            // not on every search.
            searchRecordView.addRecord(keyword);
            // Opens the person's detail by the row's "userguid" value.
            ContactDetailActivity.go(this, ((SearchResultAdapter) adapter).getDataItem(position).get("userguid"));
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
