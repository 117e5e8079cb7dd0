/*
 * Shows the private-cloud meeting room list in a ListView whose adapter is backed by the shared
 * list in RoomListManager. A load starts from onResume (when checkGcAndCrashLogin passes and the
 * fragment is not hidden) or when the fragment is unhidden. The first load requests rooms
 * directly; later loads release the loader, cancel the account login, log in again from the cached
 * login and only then request rooms. Results come back through PrivateRoomListLoadListener, which
 * sorts them, merges them into RoomListManager and refreshes the adapter. Failures restore the
 * refresh controls and may show a toast. exit() uses the same release-then-cancel chain, but it
 * finishes the activity instead of reloading.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.adapter.RoomListListViewAdapter;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.domain.RoomListManager;
import com.drabefen.fastmeetingcloud.model.RoomComparator;
import com.drabefen.fastmeetingcloud.model.login.AccountLoginManager;
import com.drabefen.fastmeetingcloud.model.roomlistload.PrivateRoomListLoad;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.ViewUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 私有云列表页
 *
 */
public class PrivateRoomListFragment extends BaseRoomListFragment implements RoomListActivity.ExitRoomListListener {
    private static final String TAG = "PrivateRoomListFragment";

    SwipeRefreshLayout refreshRoomlayout;
    ListView roomListView;
    LinearLayout noMeetingContainer;

    private RoomListListViewAdapter adapter;
    private TextView loadingTextView;
    private PrivateRoomListLoadListener listLoadListener;
    /**
     * Stays true until the first onResume finishes, even if that onResume made no request, so only
     * the first request skips the re-login path.
     */
    private boolean isFirstCreate = true;

    private PrivateRoomListLoad roomListLoad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fsmeeting_fragment_private_room_list, null);
        findView(contentView);
        initViews();
        initData();
        initListeners();
        return contentView;
    }

    private void findView(View view) {
        roomListView = (ListView) view.findViewById(R.id.lv_room_list);
        refreshRoomlayout = (SwipeRefreshLayout) view.findViewById(R.id.srl_room_list);
        noMeetingContainer = (LinearLayout) view.findViewById(R.id.ll_no_meeting);
    }

    private void initViews() {
        refreshRoomlayout.setColorSchemeResources(R.color.toolbarBackgroundColor);

        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.fsmeeting_footer_room_list, null);
        loadingTextView = footerView.findViewById(R.id.tv_loading);
        // The footer layout is added as a non-selectable header, so the positions given to the
        // item click listener count it as position 0.
        roomListView.addHeaderView(footerView, null, false);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        roomListLoad = new PrivateRoomListLoad();
        listLoadListener = new PrivateRoomListLoadListener();
        // The adapter starts on RoomListManager's shared list, and every refresh hands it that
        // list again.
        adapter = new RoomListListViewAdapter(getActivity(),
                RoomListManager.getRoomList());
        adapter.setRoomInfoButtonVisible(true);
        roomListView.setAdapter(adapter);
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        roomListView.setOnItemClickListener(new RoomListItemOnclick());
        // Pull-to-refresh calls requestRoomList directly, so it never goes through the release and
        // re-login chain.
        refreshRoomlayout.setOnRefreshListener(() -> requestRoomList());
    }

    @Override
    public void onResume() {
        Logger.info(TAG, "onResume()");
        super.onResume();
        if (checkGcAndCrashLogin() && !isHidden()) {
            requestPrivateRoomList();
        }
        // Cleared after the first resume, so every later resume or unhide goes through the
        // re-login path.
        isFirstCreate = false;
    }

    @Override
    public void onDestroyView() {
        Logger.info(TAG, "privateRoomListFragment onDestroyView");
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info(TAG, "destrory the private roomlistfragment");
    }

    @Override
    protected boolean isUserLoginNormal() {
        return GlobalData.isPrivateAccountLogin();
    }

    @Override
    public void exit() {
        Logger.info(TAG, "roomList out ,cancelLogin login and roomlist data");
        // The release is asynchronous, but the private login flag is cleared at once; quitting
        // happens only after the loader release and the login cancel have both reported back.
        releaseRoomListObjAndLogin(new SimpleLoginCanceledListener(SimpleLoginCanceledListener.QUIT_ROOM_LIST));
        GlobalData.setPrivateAccountLogin(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            requestPrivateRoomList();
        }
    }

    private void releaseRoomListObjAndLogin(AccountLoginManager.OnLoginCanceledCallback loginCallback) {
        // Cancelling login is chained inside the loader's release callback. When roomListLoad is
        // null neither step runs, and the given callback is never invoked.
        if (roomListLoad != null) {
            roomListLoad.release(() -> {
                Logger.info(TAG, "room list canceled success");
                AccountLoginManager.getInstance().cancelLogin(loginCallback);
            });
        }
    }

    private void quitRoomList() {
        RoomListActivity roomListActivity = (RoomListActivity) getActivity();
        if (ViewUtil.isActivityAlive(roomListActivity)) {
            roomListActivity.finishWithAnimation();
        }
    }

    /**
     * 私有云房间列表的请求：
     * 非第一次请求房间信息，登录过程：释放LoginManager--刷新RoomList,
     * 第一次请求：直接进行房间请求
     */
    private void requestPrivateRoomList() {
        // Swipe refresh stays disabled while a load is running. setFragmentLoadingViewState
        // enables it again on both the success and the failure path.
        refreshRoomlayout.setEnabled(false);
        requestRoomListOrReLoginToRequestRoom();
    }

    private void requestRoomListOrReLoginToRequestRoom() {
        // Any request after the first goes release, then cancelLogin, then
        // SimpleLoginCanceledListener with RELOAD_ROOM_LIST, then reLoginToRequestRoomList, then
        // requestRoomList.
        if (!isFirstCreate) {
            releaseRoomListObjAndLogin(new SimpleLoginCanceledListener(SimpleLoginCanceledListener.RELOAD_ROOM_LIST));
        } else {
            requestRoomList();
        }
    }

    private void reLoginToRequestRoomList() {
        AccountLoginManager.getInstance().loginByLastCache(new AccountLoginManager.OnLoginCallback() {
            @Override
            public void onLoginSuccess() {
                requestRoomList();
            }

            @Override
            public void onLoginFailed(int code) {
                // A failed re-login is handled the same way as a failed room list request.
                handleRefreshRoomListFail();
            }
        });
    }

    private void requestRoomList() {
        if(roomListLoad==null){
            roomListLoad = new PrivateRoomListLoad();
        }
        roomListLoad.requestRoomList(listLoadListener);
    }

    /**
     * 刷新房间列表失败：
     * 登录失败或房间列表请求失败
     */
    private void handleRefreshRoomListFail() {
        // Results that arrive after the activity is gone are dropped. The toast is shown only
        // while the fragment is visible and resumed, so a hidden tab stays silent.
        if (ViewUtil.isActivityAlive(getActivity())) {
            setFragmentLoadingViewState();
            if (isVisible() && isResumed()) {
                ToastUtils.shortToast(R.string.update_room_list_fail);
            }
        }
    }

    private void refreshRoomList(List<MeetingRoomInfo> roomList) {
        if (ViewUtil.isActivityAlive(getActivity())) {
            // New rooms are merged into the shared manager first, and the adapter is then pointed
            // back at the manager's list.
            RoomListManager.addAll(roomList);
            adapter.updateData(RoomListManager.getRoomList());
            adapter.notifyDataSetChanged();
            setFragmentLoadingViewState();
            setNoMeetingContainerVisible();
        }
    }

    private void setFragmentLoadingViewState() {
        loadingTextView.setVisibility(View.GONE);
        refreshRoomlayout.setEnabled(true);
        refreshRoomlayout.setRefreshing(false);
    }

    private void setNoMeetingContainerVisible() {
        // This counts the raw adapter, not the ListView's header-wrapped adapter, so the loading
        // header is not included. INVISIBLE keeps the panel's layout space.
        if (adapter.getCount() == 0)
            noMeetingContainer.setVisibility(View.VISIBLE);
        else
            noMeetingContainer.setVisibility(View.INVISIBLE);
    }

    private class PrivateRoomListLoadListener implements PrivateRoomListLoad.OnRoomListCallback {

        @Override
        public void onRoomList(List<MeetingRoomInfo> list) {
            // The received list is sorted in place with RoomComparator before it is merged.
            Collections.sort(list, new RoomComparator());
            refreshRoomList(list);
        }

        @Override
        public void onRoomListFail(int code) {
            // 该错误码按空房间列表处理
            if (code == -10002) {
                // This takes the success path with no rooms, so the loading views reset and the
                // empty panel is worked out again from the adapter count.
                refreshRoomList(new ArrayList<>());
            } else {
                handleRefreshRoomListFail();
            }
        }
    }

    private class SimpleLoginCanceledListener implements AccountLoginManager.OnLoginCanceledCallback {
        static final int QUIT_ROOM_LIST = 1;
        static final int RELOAD_ROOM_LIST = 2;
        /**
         * QUIT_ROOM_LIST finishes the activity; any other value logs in again and reloads.
         */
        private int type;

        SimpleLoginCanceledListener(int type) {
            this.type = type;
        }

        @Override
        public void onLoginCanceled() {
            if (type == QUIT_ROOM_LIST) {
                quitRoomList();
            } else {
                reLoginToRequestRoomList();
            }
        }
    }
}
