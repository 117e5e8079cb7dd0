package com.quaralia.app.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.quaralia.app.R;
import com.quaralia.app.adapter.SearchResultAdapter;
import com.quaralia.app.bean.ModuleBean;
import com.quaralia.app.contract.ModuleContract;
import com.quaralia.app.mine.ContactSearchPresenter;
import com.quaralia.app.presenter.UserSearchPresenter;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.SearchBar;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Searches the platform's users by keyword (UserSearchPresenter, from the contacts tab's search
 * bar); a found user opens their detail.
 */
public class UserSearchActivity extends FrmBaseActivity implements ModuleContract.View2,
        RecyclerItemListeners.ItemClickListener {

    private ModuleContract.Presenter presenter;
    private SearchBar searchBar;
    private final List<Map<String, String>> users = new ArrayList<>();
    private SearchResultAdapter adapter;

    public static void go(Context context, String keyword) {
        Intent intent = new Intent(context, UserSearchActivity.class);
        intent.putExtra(ContactSearchPresenter.TAG, ContactSearchPresenter.TAG_SERVER);
        intent.putExtra("keyword", keyword);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.wpl_user_search_activity);
        setTitle(getString(R.string.app_tab_contact));
        initView();
        presenter = new UserSearchPresenter(pageControl, this);
        presenter.start();
        String keyword = getIntent().getStringExtra("keyword");
        if (!TextUtils.isEmpty(keyword)) {
            searchBar.getKeywordInput().setText(keyword);
            onNbSearch(keyword);
        }
    }

    @Override
    public void initView() {
        searchBar = new SearchBar(pageControl);
        searchBar.show();
        RecyclerView rv = (RecyclerView) findViewById(R.id.rv_list);
        rv.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter(this, users);
        adapter.setItemClickListener(this);
        rv.setAdapter(adapter);
    }

    @Override
    public void onNbSearch(String keyword) {
        presenter.onSearch(keyword);
    }

    @Override
    public void showRecentModules(List<Map<String, String>> list) {
        users.clear();
        users.addAll(list);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        ContactDetailActivity.go(this, users.get(position).get("userguid"));
    }

    /**
     * Modules are listed only by a search of every source (TAG_ALL), which this page doesn't make.
     */
    @Override
    public void showModules(List<ModuleBean> moduleList) {
    }

    @Override
    public void setLoading(boolean loading) {
        if (loading) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    @Override
    public void showMessage(String text) {
        if (!TextUtils.isEmpty(text)) {
            toast(text);
        }
    }

    @Override
    protected void onDestroy() {
        presenter.onDestroy();
        super.onDestroy();
    }
}
