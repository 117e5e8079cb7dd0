/*
 * Shows groups and their rooms in an expandable list inside a swipe-to-refresh layout. A
 * GroupListPresenter does the loading and calls back into showGroupAndRoom and stopRefreshing.
 * onActivityCreated sets the layout, binds views, registers for EventBus messages and starts the
 * presenter with the refresh spinner on, and a pull-down asks the presenter for fresh data. Bus
 * events arrive on the main thread and are routed by numeric type to the presenter's search,
 * add-member, remove-member and load-more calls. Child taps are forwarded only while no refresh
 * runs, and the pull gesture is enabled only when the list sits at its very top.
 */
package com.quaralia.app.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.quaralia.app.R;
import com.quaralia.app.adapter.ChatGroupAdapter;
import com.quaralia.app.contract.GroupListContract;
import com.quaralia.app.presenter.GroupListPresenter;
import com.quaralia.core.receiver.MessageEvent;
import com.quaralia.ui.baseactivity.FrmBaseFragment;
import com.quaralia.ui.baseactivity.control.FileListControl;

import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatGroupFragment extends FrmBaseFragment implements SwipeRefreshLayout.OnRefreshListener, AbsListView.OnScrollListener, ExpandableListView.OnChildClickListener, GroupListContract.View2 {


    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.elv)
    ExpandableListView elv;
    @BindView(R.id.fl_status)
    FrameLayout flStatus;

    private ChatGroupAdapter groupAdapter;
    private GroupListContract.Presenter presenter;

    public static ChatGroupFragment newInstance() {
        ChatGroupFragment fragment = new ChatGroupFragment();
        Bundle args = new Bundle();
        args.putInt("pageStyle", -1);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The layout must be set before binding, because ButterKnife looks the annotated views up
        // under pageControl's root view.
        setLayout(R.layout.wpl_chatgroup_fragment);
        ButterKnife.bind(this, pageControl.getRootView());
        // Paired with the unregister in onDestroyView; the handler below calls presenter, which is
        // created a few lines further down.
        EventBus.getDefault().register(this);

        initView();
        // The spinner starts on before the first load; stopRefreshing is the only place in this
        // class that switches it off.
        swipeRefreshLayout.setRefreshing(true);
        // The presenter receives this fragment as its view, which is how its results come back
        // into showGroupAndRoom and stopRefreshing.
        presenter = new GroupListPresenter(pageControl, this);

        presenter.start();
    }

    @Override
    public void initView() {
        pageControl.getStatusPage().hideStatus();
        elv.setOnChildClickListener(this);
        elv.setOnScrollListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        FileListControl fileListControl = new FileListControl(pageControl, flStatus, elv);
        // 暂无群组 shows with the list hidden: it lets a pull-down through to the refresh layout
        fileListControl.getRootView().setClickable(false);
        // From here on, status pages draw into flStatus, replacing the default status page hidden
        // at the top of initView.
        pageControl.setStatusPage(fileListControl);
    }

    @Override
    public void onRefresh() {
        presenter.updateData();
    }

    @Override
    public void showGroupAndRoom(@NonNull List<Map<String, String>> voipNumbersList, List<List<Map<String, String>>> childs) {

        // Only the first result creates the adapter over the given lists. Later calls ignore their
        // arguments and just notify, so the presenter must keep updating the same list objects it
        // passed the first time.
        if (groupAdapter == null) {
            groupAdapter = new ChatGroupAdapter(getContext(), voipNumbersList, childs);
            if (elv != null) {
                elv.setAdapter(groupAdapter);
            }
        } else {
            // Re-attaches the adapter when the list currently holds a different one or none,
            // before notifying it of changes.
            if (elv.getExpandableListAdapter() != groupAdapter) {
                elv.setAdapter(groupAdapter);
            }
            groupAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(MessageEvent messageEvent) {
        // Types 8194 and 8195 need an id in extras; without one, toString throws. The type entry
        // is optional and defaults to the empty string.
        if (8194 == messageEvent.type ||
                8195 == messageEvent.type) {
            String sessionKey = messageEvent.extras.get("id").toString();
            String sessionType = "";
            if (messageEvent.extras.containsKey("type")) {
                sessionType = messageEvent.extras.get("type").toString();
            }
            presenter.onSearch(sessionKey, sessionType);
        } else if (8197 == messageEvent.type ||
                8198 == messageEvent.type) {
            // The instanceof check drops events whose info entry is missing or not a Map. The cast
            // is unchecked, so the map's entries are assumed to be strings.
            if (messageEvent.extras.get("info") instanceof Map) {
                Map<String, String> map = (Map<String, String>) messageEvent.extras.get("info");
                presenter.addMember(map);
            }
        } else if (8196 == messageEvent.type) {

            if (messageEvent.extras.get("info") instanceof Map) {
                Map<String, String> map = (Map<String, String>) messageEvent.extras.get("info");
                presenter.removeMember(map);
            }
        }else if (8448 == messageEvent.type) {


            // A missing action becomes the empty string, so the comparison below is simply false
            // rather than throwing.
            String action = messageEvent.extras.get("action") == null ? "" : messageEvent.extras.get("action").toString();
            // Only this one action string triggers loadMoreData; any other 8448 event is ignored.
            if ("com.qim.im.getAllGroupsDone".equals(action)) {
                presenter.loadMoreData();
            }

        }
    }



    @Override
    public void stopRefreshing() {
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (pageControl != null) {
            pageControl = null;
        }
        // presenter is used without a null check, so onDestroy assumes onActivityCreated has
        // already run.
        presenter.onDestroy();
    }


    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int parent, int child, long l) {
        // Taps during a refresh are dropped. Returning false reports the click as not consumed.
        if (!swipeRefreshLayout.isRefreshing()) {
            presenter.onGroupSelected(parent, child);
        }
        return false;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int i) {

    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        View topView = absListView.getChildAt(firstVisibleItem);

        // Refresh is allowed only when item 0 is first and its view, if any, has a top offset of
        // 0. For example, scrolling two pixels into item 0 gives getTop of -2 and disables the
        // pull.
        if (firstVisibleItem == 0 && (topView == null || topView.getTop() == 0)) {
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }
    }
}
