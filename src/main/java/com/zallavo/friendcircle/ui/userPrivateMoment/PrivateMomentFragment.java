/*
 * Shows one user's moments in a pull-to-refresh list with paged loading, driven by a presenter
 * that reports back through the MomentView callbacks. When the view is created, it reads the user
 * id, builds the list and asks the presenter for that user's moments. showUserMoments then starts
 * a refresh, which requests the first page; showMoments clears the list and refills it. Reaching
 * the end asks for the page after the last item's sort time, and appendMoments adds the results.
 * The moments list is shared with the adapter and changed in place, and an empty-state view is
 * added or removed as a header to match it.
 */
package com.zallavo.friendcircle.ui.userPrivateMoment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.loadmore.SimpleLoadMoreView;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.presenter.MomentPresenterImpl;
import com.zallavo.friendcircle.presenter.MomentView;
import com.zallavo.friendcircle.model.MomentUpdateInfo;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.publish.PublishMediaHelper;
import com.zallavo.friendcircle.ui.MomentDetailsActivity;
import com.zallavo.friendcircle.widget.commentwidget.CommentWidget;
import com.zallavo.netbase.UserSession;
import com.zallavo.view.kitActivity.KitBaseFragment;
import com.zallavo.view.util.AvatarFileUtils;

import java.util.ArrayList;
import java.util.List;

public class PrivateMomentFragment extends KitBaseFragment implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener, MomentView {

    /**
     * Owned by this fragment and handed to the adapter, which reads it directly; a page size of 20
     * decides whether more can load.
     */
    private List<MomentsInfo> moments = new ArrayList<>();
    private PrivateMomentAdapter adapter;
    private LinearLayoutManager layoutManager;
    protected SwipeRefreshLayout swipeLayout;
    private MomentPresenterImpl presenter;
    private View rootView;
    private ImageView addButton;
    private SimpleLoadMoreView loadMoreView;
    private long momentUid;
    private View emptyView;
    private RecyclerView recyclerView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once, and later calls return the same root, so setup, listener
        // wiring and the first load happen once per fragment instance.
        if (rootView == null) {
            // Must run before the header check below, which compares momentUid with the signed-in
            // user.
            initData();
            rootView = inflater.inflate(R.layout.fragment_private_moment, container, false);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
            swipeLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
            adapter = new PrivateMomentAdapter(moments);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
            loadMoreView = new SimpleLoadMoreView();
            adapter.setLoadMoreView(loadMoreView);
            adapter.setOnLoadMoreListener(this, recyclerView);
            // Only the signed-in user's own list gets the publish header.
            if(momentUid == UserSession.getSelfUid()) {
                addPublishHeader();
            }
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Opens the detail screen for the moment at the clicked position in the shared
                    // list.
                    MomentsInfo info = moments.get(position);
                    MomentDetailsActivity.start(view.getContext(), info);
                }
            });
            swipeLayout.setOnRefreshListener(this);
            presenter = new MomentPresenterImpl(this);
            initScrollListener();
            // The presenter's answer arrives in showUserMoments, which then starts a full refresh.
            loadUserMoments();
        }
        return rootView;
    }

    private void initScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean resumed = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        // Resumes avatar image work once the list comes to rest.
                        AvatarFileUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (!resumed) {
                            AvatarFileUtils.pause();
                            resumed = false;
                        }
                        // While the list settles with loading enabled, a load-more view that
                        // reports status 3 is reset through loadMoreComplete.
                        if (adapter.isLoadMoreEnable() && loadMoreView.getLoadMoreStatus() == 3) {
                            adapter.loadMoreComplete();
                        }
                        break;
                }
            }
        });
    }

    private void addPublishHeader() {
        // The addButton check keeps the header from being added twice.
        if (addButton == null) {
            View headerView = LayoutInflater.from(getContext()).inflate(R.layout.private_moment_add_label_header, null, false);
            addButton = (ImageView) headerView.findViewById(R.id.iv_moment_add);
            TextView tvDate = (TextView) headerView.findViewById(R.id.tv_date);
            tvDate.setText(getResources().getString(R.string.today));
            addButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the publish menu with this fragment as its host.
                    PublishMediaHelper.showMenuFor(getActivity(), PrivateMomentFragment.this, "");
                }
            });
            adapter.addHeaderView(headerView);
        }
    }

    private void updateEmptyView() {
        if (emptyView == null) {
            emptyView = LayoutInflater.from(getContext()).inflate(R.layout.kk_moment_empty, null, false);
        }
        // The tag records whether emptyView is currently attached as a header; a view without a
        // tag starts as false.
        if (emptyView.getTag() == null) {
            emptyView.setTag(false);
        }
        // Adds or removes the header only when the state changes, so repeated calls never add it
        // twice. Example: an empty list with tag false adds it and sets the tag to true, and the
        // next call while still empty does nothing.
        if (moments.isEmpty()) {
            if (!(Boolean) emptyView.getTag()) {
                adapter.addHeaderView(emptyView);
                emptyView.setTag(true);
            }
        } else {
            if ((Boolean) emptyView.getTag()) {
                adapter.removeHeaderView(emptyView);
                emptyView.setTag(false);
            }
        }
    }

    private void initData() {
        // Reads from the host activity's intent and uses -1 when the extra is absent.
        momentUid = getActivity().getIntent().getLongExtra("moment_uid", -1);
    }

    private void loadUserMoments() {
        presenter.loadUserMoments(momentUid);
    }

    private void startRefresh() {
        // Does nothing while a refresh is already showing, so a second call cannot start another
        // first-page load.
        if (swipeLayout.isRefreshing()) {
            return;
        }
        swipeLayout.setRefreshing(true);
        onRefresh();
    }

    private long getLastSortTime() {
        // The last item's tm_sort is the paging cursor, and an empty list sends 0.
        if (moments.isEmpty()) {
            return 0;
        } else {
            return moments.get(moments.size() - 1).getTm_sort();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        presenter.loadMomentsPage(momentUid, getLastSortTime());
    }

    public MomentsInfo findMomentById(String momentId) {
        // A linear search that returns the first moment with a matching id, or null;
        // TextUtils.equals also treats two null ids as equal.
        for (int i = 0; i < moments.size(); i++) {
            MomentsInfo c = moments.get(i);
            if (TextUtils.equals(c.getMomentid(), momentId)) {
                return c;
            }
        }
        return null;
    }

    @Override
    public void onCommentUpdated(MomentUpdateInfo updateInfo) {
        // Added or updated: a known id is updated in place, and an unknown id is inserted at the
        // top only when it was added, so an update for a moment missing from the list is ignored.
        if (updateInfo.isMomentAdded() || updateInfo.isMomentUpdated()) {
            MomentsInfo info = findMomentById(updateInfo.getMomentId());
            if (info == null) {
                if (updateInfo.isMomentAdded()) {
                    moments.add(0, updateInfo.getMomentsInfo());
                }
            } else {
                info.update(updateInfo);
            }
            updateEmptyView();
            adapter.notifyDataSetChanged();
        } else if (updateInfo.isMomentDeleted()) {
            MomentsInfo info = findMomentById(updateInfo.getMomentId());
            if (info != null) {
                moments.remove(info);
                updateEmptyView();
                adapter.notifyDataSetChanged();
            }
        } else {
            // Any other kind of update is applied in place to every entry with the matching id.
            for (int i = 0; i < moments.size(); i++) {
                MomentsInfo c = moments.get(i);
                if (TextUtils.equals(c.getMomentid(), updateInfo.getMomentId())) {
                    c.update(updateInfo);
                }
            }
        }
    }

    @Override
    public void showUserMoments(List<MomentsInfo> momentsInfos) {
        // A null list skips the append but still starts the refresh; fewer than 20 items means
        // there is no further page, so load more is turned off.
        if (momentsInfos != null) {
            if (!momentsInfos.isEmpty()) {
                moments.addAll(momentsInfos);
                adapter.notifyDataSetChanged();
            }
            if (momentsInfos.size() < 20) {
                adapter.setEnableLoadMore(false);
            }
        }
        // Always goes on to a full refresh through onRefresh, which turns load more off and asks
        // for the first page again.
        startRefresh();
    }

    /**
     * Skips moments already present by equals, so overlapping pages do not produce duplicate rows.
     */
    private void appendUniqueMoments(List<MomentsInfo> momentsInfos) {
        for (MomentsInfo info : momentsInfos) {
            if (!moments.contains(info)) {
                moments.add(info);
            }
        }
    }

    @Override
    public void showMoments(List<MomentsInfo> momentsInfos) {
        // Clears the list first so a refresh replaces it instead of adding to it; a null result
        // leaves it empty.
        moments.clear();
        swipeLayout.setRefreshing(false);
        if (momentsInfos != null) {
            if (momentsInfos != null) {
                moments.addAll(momentsInfos);
                adapter.notifyDataSetChanged();
            }
            // A full page of 20 or more allows paging, and fewer turns it off.
            if (momentsInfos != null && momentsInfos.size() >= 20) {
                adapter.setEnableLoadMore(true);
            } else {
                adapter.setEnableLoadMore(false);
            }
        }
        // Adds the empty view for an empty list, and removes it once moments arrive.
        updateEmptyView();
    }

    @Override
    public void onRefreshFailed() {
        // Turns paging back on, since onRefresh switched it off before the request.
        adapter.setEnableLoadMore(true);
        swipeLayout.setRefreshing(false);
    }

    @Override
    public void appendMoments(List<MomentsInfo> momentsInfos) {
        // Turns pull-to-refresh on whatever the page holds, and onLoadMoreFailed does the same.
        swipeLayout.setEnabled(true);
        if (momentsInfos != null) {
            appendUniqueMoments(momentsInfos);
            adapter.notifyDataSetChanged();
            // Example: a page of 7 marks the end and turns load more off, while a page of 20
            // finishes this load and allows the next request.
            if (momentsInfos.size() < 20) {
                adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreComplete();
            }
        }
    }

    @Override
    public void onLoadMoreFailed() {
        swipeLayout.setEnabled(true);
        adapter.loadMoreFail();
    }

    @Override
    public void onRefresh() {
        // Paging stays off while the first page loads, so a load-more request cannot run alongside
        // the refresh.
        adapter.setEnableLoadMore(false);
        presenter.loadMomentsFirst(momentUid);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is passed to PublishMediaHelper, which handles the camera results for
        // publishing.
        PublishMediaHelper.handleCameraResult(getActivity(), requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }

    @Override
    public void onCommentAction(int action, String momentId, CommentWidget commentWidget, View anchor) {

    }
}
