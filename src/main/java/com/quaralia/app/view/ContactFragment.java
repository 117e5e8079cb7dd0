/*
 * Shows the contact tab. onActivityCreated sets the layout, binds the views and registers for
 * EventBus. initView then sets up the search bar, the "my group" link, the status page and pull to
 * refresh, and starts a ContactListPresenter. The presenter calls back with the ou row and the
 * vertical list, or with the filtered list, and with stopRefreshing when a load ends. Tapping an
 * ou entry or a non-person row turns the spinner on and hands the entry to the presenter, and taps
 * are ignored while the spinner shows. EventBus messages trigger reloads, and onDestroy releases
 * the adapters, pageControl and the presenter.
 */
package com.quaralia.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quaralia.app.R;
import com.quaralia.app.adapter.OuAdapter;
import com.quaralia.app.adapter.SearchResultAdapter;
import com.quaralia.app.contract.ContactContract;
import com.quaralia.app.presenter.ContactDetailPresenter;
import com.quaralia.app.presenter.ContactListPresenter;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.ui.baseactivity.FrmBaseFragment;
import com.quaralia.ui.baseactivity.control.FileListControl;
import com.quaralia.ui.baseactivity.control.SearchBar;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;
import com.quaralia.ui.widget.recycler.ScrollLoadListener;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Contact tab with a search bar, my groups, and a horizontal row of parent ou entries above a
 * vertical list, and pull to refresh.
 */
public class ContactFragment extends FrmBaseFragment implements SwipeRefreshLayout.OnRefreshListener, ContactContract.View2, RecyclerItemListeners.ItemClickListener {
    @BindView(R.id.rv_parentou)
    RecyclerView orientationRv;//横向ou列表
    @BindView(R.id.rv_list)
    RecyclerView verticalRv;//纵向人员列表
    /**
     * Not bound by ButterKnife; initView looks it up, and onDestroy nulls it, which is why
     * stopRefreshing checks for null.
     */
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.seq_line)
    View seqLine;
    private ContactContract.Presenter presenter;
    /**
     * The first 4098 event runs a full update; every later one reloads only the ou row.
     */
    private boolean firstLoad = true;

    /**
     * verticalAdapter and filteredAdapter take turns on the same verticalRv; whichever list was
     * shown last is the one attached.
     */
    public SearchResultAdapter verticalAdapter, filteredAdapter;
    public OuAdapter orientationAdapter;

    public static ContactFragment newInstance(int tabId) {
        ContactFragment fragment = new ContactFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("pageStyle", -1);
        // The tab id goes in as "type", beside pageStyle -1.
        bundle.putInt("type", tabId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setLayout(R.layout.wpl_contact_fragment);
        // Views are bound against pageControl's root view, since the layout comes from setLayout
        // rather than from onCreateView.
        ButterKnife.bind(this, pageControl.getRootView());
        // The check avoids registering twice, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    public void initView() {
        new SearchBar(pageControl).show();
        findViewById(R.id.tv_mygroup).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactGroupActivity.go(getContext());
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // The default status page is hidden and replaced by a FileListControl over fl_status and
        // verticalRv.
        pageControl.getStatusPage().hideStatus();
        swipeRefreshLayout.setOnRefreshListener(this);
        verticalRv.addOnScrollListener(new ScrollLoadListener());
        FrameLayout status = (FrameLayout) findViewById(R.id.fl_status);
        FileListControl ml = new FileListControl(pageControl, status, verticalRv);
        pageControl.setStatusPage(ml);

        //加载中
        swipeRefreshLayout.setRefreshing(true);
        // The presenter is created here, so presenter calls elsewhere assume initView has already
        // run.
        initData();
    }

    /**
     * The search bar's keyword: the users found on the platform.
     */
    @Override
    public void onNbSearch(String keyword) {
        UserSearchActivity.go(getContext(), keyword);
    }

    public void initData() {
        presenter = new ContactListPresenter(this.pageControl, this);
        presenter.start();
    }

    //显示横向、纵向列表
    @Override
    public void showContactList(@NonNull List<Map<String, String>> group, @NonNull List<Map<String, String>> list) {
        showParentOuList(group);

        // Only the first call passes the list to a new adapter. Later calls only reattach, notify
        // and scroll to the top, so they show whatever the list object held by the adapter
        // contains now.
        if (null == verticalAdapter) {
            verticalAdapter = createVerticalAdapter(list);
        } else {
            if (verticalRv.getAdapter() != verticalAdapter) {
                verticalRv.setAdapter(verticalAdapter);
            }
            verticalAdapter.notifyDataSetChanged();
            verticalRv.scrollToPosition(0);
        }
    }

    //只要纵向列表
    @Override
    public void showRecentContacts(@NonNull List<Map<String, String>> list) {
        // The filtered view hides the ou row and its divider. A later showParentOuList with a
        // non-empty group shows them again.
        orientationRv.setVisibility(View.GONE);
        seqLine.setVisibility(View.GONE);
        if (null == filteredAdapter) {
            filteredAdapter = createVerticalAdapter(list);
            filteredAdapter.setItemLongClickListener(new RecyclerItemListeners.ItemLongClickListener() {
                @Override
                public void onItemLongClick(RecyclerView.Adapter adapter, View view, int position) {
                    // A long click on a finishing activity is dropped before it reaches the
                    // presenter.
                    if (getActivity().isFinishing()) {
                        return;
                    }
                    presenter.onTabSelected(position);
                }
            });
        } else {
            if (verticalRv.getAdapter() != filteredAdapter) {
                verticalRv.setAdapter(filteredAdapter);
            }
            filteredAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(RecyclerView.Adapter adapter, View view, int position) {
        // Ignoring taps while refreshing keeps a second load from starting before the current one
        // ends.
        if (swipeRefreshLayout.isRefreshing()) {
            return;
        }
        Map<String, String> dataItem;
        // The adapter's identity tells which list was tapped: the horizontal ou row, or one of the
        // two vertical lists.
        if (adapter == orientationAdapter) {
            dataItem = orientationAdapter.getDataItem(position);
            if (null != dataItem) {
                swipeRefreshLayout.setRefreshing(true);
                presenter.onContactClick(dataItem);
            }
        } else {
            dataItem = ((SearchResultAdapter) adapter).getDataItem(position);
            int type = adapter.getItemViewType(position);
            // View type 1 opens the contact's detail page with its userguid. Any other type turns
            // the spinner on and goes to the presenter, the same as an ou entry.
            if (type == 1) {
                ContactDetailActivity.go(getContext(), dataItem.get("userguid"));
            } else {
                if (null != dataItem) {
                    swipeRefreshLayout.setRefreshing(true);
                    presenter.onContactClick(dataItem);
                }
            }
        }
    }

    @Override
    public void stopRefreshing() {
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void showParentOuList(List<Map<String, String>> group) {
        // A null or empty group hides the ou row and its divider.
        if (group != null && group.isEmpty() == false) {
            orientationRv.setVisibility(View.VISIBLE);
            seqLine.setVisibility(View.VISIBLE);
            // The first non-empty group creates the horizontal adapter and layout manager. Later
            // calls only notify, so they rely on the group list the adapter was built with.
            if (null == orientationAdapter) {
                orientationAdapter = new OuAdapter(getContext().getApplicationContext(), group);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
                layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                orientationAdapter.setItemclickListener(this);
                orientationRv.setLayoutManager(layoutManager);
                orientationRv.setAdapter(orientationAdapter);
            } else {
                orientationAdapter.notifyDataSetChanged();
                // Scrolls to the last entry so the deepest ou stays in view. Example: with three
                // entries it scrolls to position 2.
                orientationRv.smoothScrollToPosition(orientationAdapter.getItemCount() - 1);
            }
        } else {
            orientationRv.setVisibility(View.GONE);
            seqLine.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRefresh() {
        // Pull to refresh reloads through the presenter, which ends the spinner through
        // stopRefreshing.
        presenter.updateData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent messageEvent) {
        // Message type 4098 reloads the data: a full update the first time and only the ou row
        // after that. ContactDetailPresenter's event code reloads only the recent contacts.
        if (4098 == messageEvent.type) {
            if (firstLoad) {
                presenter.updateData();
                firstLoad = false;
            } else {
                presenter.loadParentOu();
            }
        } else if (ContactDetailPresenter.eventCode == messageEvent.type) {
            presenter.loadRecentContacts();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistered first, so no EventBus message reaches the presenter while the fragment is
        // torn down.
        EventBus.getDefault().unregister(this);
        if (verticalAdapter != null) {
            verticalAdapter = null;
        }
        if (orientationAdapter != null) {
            orientationAdapter = null;
        }
        if (filteredAdapter != null) {
            filteredAdapter = null;
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout = null;
        }
        if (null != pageControl) {
            pageControl = null;
        }
        // The presenter is released last, after the view references have been nulled.
        presenter.onDestroy();
    }

    private SearchResultAdapter createVerticalAdapter(List<Map<String, String>> dataList) {
        // Each call installs a fresh vertical layout manager and attaches the new adapter at once,
        // so the adapter created last is the one shown.
        SearchResultAdapter adapter = new SearchResultAdapter(getContext().getApplicationContext(), dataList);
        adapter.setItemClickListener(this);
        verticalRv.setLayoutManager(new LinearLayoutManager(getContext()));
        verticalRv.setAdapter(adapter);
        return adapter;
    }
}
