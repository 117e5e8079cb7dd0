/*
 * Shows meeting rooms in a two-tab pager: rooms the user can join, fetched from the server, and
 * rooms the user created, whose tab is added only when the user-info response reports level "1" or
 * "2". HTTP callbacks parse JSON and hand results to UIHandler as messages, and the handler
 * updates the adapters, empty placeholders, refresh spinners and loading footers. Both lists live
 * in the static RoomListManager and MyRoomListManager; the isSearch, isLoading and isLoadMyRoom
 * flags and the two page sizes are shared between the scroll listeners, the search callbacks and
 * the handler. onCreateView must run findView, initView, initListener and initData in that order,
 * because each step uses views or adapters set by the step before it.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.CreateMeetingActivity;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.adapter.RoomListCreateItemAdapter;
import com.drabefen.fastmeetingcloud.adapter.RoomListListViewAdapter;
import com.drabefen.fastmeetingcloud.adapter.RoomListViewPagerAdapter;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.OnMenuStateChangeListener;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.ProductExpireDialog;
import com.drabefen.fastmeetingcloud.domain.CurrentUserInfo;
import com.drabefen.fastmeetingcloud.domain.GlobalData;
import com.drabefen.fastmeetingcloud.domain.GsonCommon;
import com.drabefen.fastmeetingcloud.domain.MeetingRoomInfo;
import com.drabefen.fastmeetingcloud.domain.MyRoomListManager;
import com.drabefen.fastmeetingcloud.domain.ProductInfo;
import com.drabefen.fastmeetingcloud.domain.RoomListJson;
import com.drabefen.fastmeetingcloud.domain.RoomListManager;
import com.drabefen.fastmeetingcloud.okhttp.HttpCallback;
import com.drabefen.fastmeetingcloud.okhttp.HttpRequest;
import com.drabefen.fastmeetingcloud.util.AndroidUiHelper;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.XmlUtil;
import com.drabefen.fastmeetingcloud.view.CustomViewPager;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.EmojiFilter;
import com.drabefen.onlinecall.util.MainThreadHelper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Serves as the created-list adapter's row-menu listener (delete, edit, share), the menu-state
 * listener that locks pager swiping, and the search view's search and clear callbacks.
 */
public class RoomListFragment extends BaseRoomListFragment
        implements RoomListCreateItemAdapter.OnRoomItemClickListener, ClearCallBack,
        OnMenuStateChangeListener, SearchCallBack {

    private static final String TAG = "RoomListFragment";

    private ListView lvRoomList;
    private ListView lvMyRoomList;
    RoomListCreateItemAdapter lvMyRoomListAdapter;

    /**
     * The header fields hold only the tv_loading child of each header layout, while the footer
     * fields hold the whole footer layout, because footers are shown and hidden by changing their
     * top padding.
     */
    private View myCreateHeaderView;
    private View myCreateFooterView;
    private View canJoinHeaderView;
    private View canJoinFooterView;
    private TextView tvMyCreateLoading;
    private TextView tvCanJoinLoading;

    private RoomListListViewAdapter lvRoomListAdapter;
    private SwipeRefreshLayout refreshRoomListLayout;
    private SwipeRefreshLayout refreshMyRoomListLayout;

    /**
     * Message codes that the HTTP callbacks send to UIHandler; the literal 2001, sent next to
     * them, produces the network-error toast.
     */
    private static final int HANDLER_MSG_REFRESH_ROOM_LIST = 1;
    private static final int HANDLER_MSG_CURRENT_USER_INFO = 2;
    private static final int HANDLER_MSG_MY_ROOM_LIST = 3;
    private static final int HANDLER_MSG_PRODUCT_EXPRIRES = 4;
    private static final int HANDLER_MSG_REQUEST_ROOM_LIST_FAIL = 5;

    /**
     * Feed the pager adapter. initView puts both tab titles into titles but only the can-join page
     * into views; addMyCreateRoomView appends the second page later.
     */
    private ArrayList<View> views = new ArrayList<>();
    private ArrayList<String> titles = new ArrayList<>();

    SearchView roomSearchView;
    TabLayout tlRoomTitle;
    CustomViewPager vpRoomList;
    private RoomListViewPagerAdapter vpRoomListAdapter;

    /**
     * While isSearch is true, server search results are kept here and shown instead of the shared
     * list, so the full list is still there when the search ends.
     */
    private List<MeetingRoomInfo> searchList = new ArrayList<>();

    /**
     * Created when the fragment is constructed; every callback goes through it, so views are only
     * touched inside handleMessage.
     */
    UIHandler handler = new UIHandler(this);
    private LinearLayout llNoMeeting;
    private LinearLayout llMyRoomNoMeeting;
    private ProductExpireDialog productExpireDialog;
    //请求我的会议室
    private int myCreatePageSize = 30;
    //请求房间列表
    private int canJoinPageSize = 15;
    /**
     * Guards against a second load-more request while one is in flight: set by the scroll
     * listeners and cleared when the matching list message is handled.
     */
    private boolean isLoadMyRoom = false;
    private boolean isLoading = false;
    //是否处于搜索模式
    private boolean isSearch = false;
    /**
     * Inflated once in initView but added to the pager only for users of level "1" or "2";
     * addMyCreateRoomView checks for this exact instance to avoid adding it twice.
     */
    private View myCreateRoomView;

    /**
     * Static and holding the fragment only through a WeakReference, so queued messages do not keep
     * a destroyed fragment alive.
     */
    static class UIHandler extends Handler {

        private WeakReference<RoomListFragment> weakReference;

        public UIHandler(RoomListFragment roomListFragment) {
            weakReference = new WeakReference<RoomListFragment>(roomListFragment);
        }

        @Override
        public void handleMessage(Message msg) {
            RoomListFragment roomListFragment = weakReference.get();
            // Drops the message once the fragment has been collected or detached, because every
            // branch below uses views or getActivity().
            if (roomListFragment == null || roomListFragment.getActivity() == null) {
                return;
            }
            if (msg.what == HANDLER_MSG_REFRESH_ROOM_LIST) {
                //普通可以参加的会议室列表
                RoomListJson roomListsService = (RoomListJson) msg.obj;
                if (roomListFragment.isSearch) {
                    // Search results replace what the list shows; the full list stays for when
                    // the search is cleared.
                    roomListFragment.searchList = roomListsService == null || roomListsService.getRoomList() == null
                            ? new ArrayList<>() : roomListsService.getRoomList();
                    roomListFragment.lvRoomListAdapter.updateData(roomListFragment.searchList);
                } else {
                    if (roomListsService != null) {
                        // The parsed list replaces the shared list; a null parse still
                        // refreshes the adapter and clears the spinner.
                        RoomListManager.addAll(roomListsService.getRoomList());
                    }
                    roomListFragment.lvRoomListAdapter.updateData(RoomListManager.getRoomList());
                }
                roomListFragment.lvRoomListAdapter.notifyDataSetChanged();

                // The placeholder is judged by the shared list's size, so during a search it
                // follows the full list rather than the results.
                roomListFragment.noMeetingRoom(roomListFragment.llNoMeeting);
                roomListFragment.refreshRoomListLayout.setRefreshing(false);
                //上拉加载
                roomListFragment.canJoinHeaderView.setVisibility(View.GONE);
                // A footer is hidden by moving its top padding up by its own height; a footer that
                // has not been laid out yet reports 0, so it is left unchanged.
                if(roomListFragment.canJoinFooterView.getHeight() >0){
                    roomListFragment.canJoinFooterView.setPadding(0, -roomListFragment.canJoinFooterView.getHeight(), 0, 0);
                }
                // Clears the in-flight guard, so the next idle scroll at the bottom can load more.
                roomListFragment.isLoading = false;
            } else if (msg.what == HANDLER_MSG_CURRENT_USER_INFO) {
                // The callback stores the user info in GlobalData before sending this message, so
                // dealCurrentUserInfo reads the fresh value.
                roomListFragment.dealCurrentUserInfo();

            } else if (msg.what == HANDLER_MSG_MY_ROOM_LIST) {
                //我创建的会议室列表
                RoomListJson roomListsService = (RoomListJson) msg.obj;
                if (roomListsService != null) {
                    MyRoomListManager.addAll(roomListsService.getRoomList());
                }
                roomListFragment.lvMyRoomListAdapter.updateData(MyRoomListManager.getRoomList());
                roomListFragment.lvMyRoomListAdapter.notifyDataSetChanged();

                roomListFragment.noMeetingRoom(roomListFragment.llMyRoomNoMeeting);
                roomListFragment.refreshMyRoomListLayout.setRefreshing(false);
                //上拉加载
                roomListFragment.myCreateHeaderView.setVisibility(View.GONE);
                if(roomListFragment.myCreateFooterView.getHeight() >0){
                    roomListFragment.myCreateFooterView.setPadding(0, -roomListFragment.myCreateFooterView.getHeight(), 0, 0);
                }
                // Clears the created-list guard, letting onScrollListener2 load the next larger
                // page.
                roomListFragment.isLoadMyRoom = false;
            } else if (msg.what == HANDLER_MSG_PRODUCT_EXPRIRES) {
                //过期商家消息
                roomListFragment.showProductExpriresDialog();
            }else if(msg.what == HANDLER_MSG_REQUEST_ROOM_LIST_FAIL) {
                // Both list callbacks send this message on failure, so it stops both spinners and
                // hides both headers and footers, whichever tab made the request.
                roomListFragment.refreshRoomListLayout.setRefreshing(false);
                roomListFragment.refreshMyRoomListLayout.setRefreshing(false);
                //上拉加载
                roomListFragment.canJoinHeaderView.setVisibility(View.GONE);
                roomListFragment.myCreateHeaderView.setVisibility(View.GONE);
                if(roomListFragment.canJoinFooterView.getHeight() >0){
                    roomListFragment.canJoinFooterView.setPadding(0, -roomListFragment.canJoinFooterView.getHeight(), 0, 0);
                }
                if(roomListFragment.myCreateFooterView.getHeight() >0){
                    roomListFragment.myCreateFooterView.setPadding(0, -roomListFragment.myCreateFooterView.getHeight(), 0, 0);
                }
                ToastUtils.shortToast(roomListFragment.getActivity().getString(R.string.netError));
            } else if(msg.what == 2001) {
                ToastUtils.shortToast(roomListFragment.getActivity().getString(R.string.netError));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated without a parent; the fragment system attaches the returned view.
        View view = inflater.inflate(R.layout.fsmeeting_fragment_room_list, null);
        // The order matters: initView needs the pager and tabs found here, and initListener needs
        // the lists and adapters built in initView.
        findView(view);
        initView(inflater);
        initListener();
        initData();
        return view;
    }

    private void findView(View v) {
        roomSearchView = (SearchView)v.findViewById(R.id.sv_room_search);
        tlRoomTitle = (TabLayout) v.findViewById(R.id.tl_room_title);
        vpRoomList = (CustomViewPager) v.findViewById(R.id.vp_room_list);
    }

    private void initView(LayoutInflater inflater) {
        // Only the can-join page goes into the pager now; the created page waits for the user-info
        // response.
        View canJoinRoomView = inflater.inflate(R.layout.fsmeeting_room_list_2, null);
        myCreateRoomView = inflater.inflate(R.layout.fsmeeting_room_list_create, null);
        views.add(canJoinRoomView);
        titles.add(getActivity().getString(R.string.canJoin));
        titles.add(getActivity().getString(R.string.myCreate));
        //初始化适配器
        vpRoomListAdapter = new RoomListViewPagerAdapter(views, titles);
        //设置适配器
        vpRoomList.setAdapter(vpRoomListAdapter);
        //设置TabLayout的模式
        tlRoomTitle.setTabGravity(TabLayout.GRAVITY_FILL);
        tlRoomTitle.setTabMode(TabLayout.MODE_FIXED);
        // The tab indicator stays transparent while there is a single tab; addMyCreateRoomView
        // gives it a visible colour.
        tlRoomTitle.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.transparent));

        //关联viewpager与tablayout
        tlRoomTitle.setupWithViewPager(vpRoomList);


        lvRoomList = (ListView) canJoinRoomView.findViewById(R.id.lv_room_list);
        lvMyRoomList = (ListView) myCreateRoomView.findViewById(R.id.lv_my_room_list);
        refreshRoomListLayout = (SwipeRefreshLayout)canJoinRoomView.findViewById(R.id.srl_room_list);
        refreshRoomListLayout.setColorSchemeColors(getResources().getColor(R.color.toolbarBackgroundColor));
        refreshMyRoomListLayout = (SwipeRefreshLayout)myCreateRoomView.findViewById(R.id.srl_room_list);
        refreshMyRoomListLayout.setColorSchemeColors(getResources().getColor(R.color.toolbarBackgroundColor));

        llNoMeeting = (LinearLayout)canJoinRoomView.findViewById(R.id.ll_no_meeting);
        llMyRoomNoMeeting = (LinearLayout)myCreateRoomView.findViewById(R.id.ll_no_meeting);

        // The header reuses the footer layout. It is added as non-selectable, and its loading text
        // stays hidden until a list request shows it.
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.fsmeeting_footer_room_list,null);
        canJoinHeaderView = headerView.findViewById(R.id.tv_loading);
        canJoinHeaderView.setVisibility(View.GONE);
        lvRoomList.addHeaderView(headerView,null,false);

        canJoinFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.fsmeeting_footer_room_list,null);
        tvCanJoinLoading = (TextView)canJoinFooterView.findViewById(R.id.tv_loading);
        lvRoomList.addFooterView(canJoinFooterView,null,false);

        View headerView2 = LayoutInflater.from(getActivity()).inflate(R.layout.fsmeeting_footer_room_list,null);
        myCreateHeaderView =  headerView2.findViewById(R.id.tv_loading);
        myCreateHeaderView.setVisibility(View.GONE);
        lvMyRoomList.addHeaderView(headerView2,null,false);
        myCreateFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.fsmeeting_footer_room_list,null);
        tvMyCreateLoading = (TextView)myCreateFooterView.findViewById(R.id.tv_loading);
        lvMyRoomList.addFooterView(myCreateFooterView,null,false);


        // Both adapters start on the managers' current lists; the handler later swaps in new data
        // with updateData.
        lvRoomListAdapter = new RoomListListViewAdapter(getActivity(), RoomListManager.getRoomList());
        lvRoomList.setAdapter(lvRoomListAdapter);
        lvRoomListAdapter.notifyDataSetChanged();

        lvMyRoomListAdapter = new RoomListCreateItemAdapter(getActivity(), MyRoomListManager.getRoomList());
        lvMyRoomList.setAdapter(lvMyRoomListAdapter);
        lvMyRoomListAdapter.notifyDataSetChanged();
    }

    private void initListener() {

        // Pull-to-refresh leaves search mode first, so the response refills the shared list
        // instead of the search results, then re-requests and hides the footer.
        refreshRoomListLayout.setOnRefreshListener(() -> {
            cleanSearchView();
            requestRoomList();
            canJoinFooterView.setPadding(0, -canJoinFooterView.getHeight(), 0, 0);
        });
        refreshMyRoomListLayout.setOnRefreshListener(() -> {
            cleanSearchView();
            requestMyRoomList();
            myCreateFooterView.setPadding(0, -myCreateFooterView.getHeight(), 0, 0);
        });


        // Each list has its own scroll listener, because each keeps its own at-bottom flag,
        // in-flight guard and page size.
        lvRoomList.setOnScrollListener(onScrollListener);
        lvRoomList.setOnItemClickListener(new RoomListItemOnclick());
        lvMyRoomList.setOnScrollListener(onScrollListener2);
        lvMyRoomList.setOnItemClickListener(new RoomListItemOnclick());

        canJoinFooterView.setOnClickListener(null);
        myCreateFooterView.setOnClickListener(null);


        // The adapter reports row-menu open and close to onStateChange and row-menu buttons to
        // onDeleteClick, onEditeClick and onShareClick.
        lvMyRoomListAdapter.setMenuStateChangeListener(this);
        lvMyRoomListAdapter.setRoomItemClickListener(this);
    }

    private void initData() {
        productExpireDialog = new ProductExpireDialog(getActivity());

        roomSearchView.setOnClickSearch(this);
        roomSearchView.setOnClearSearch(this);
    }

    /**
     * isSearch is reset before any refresh is issued, so the handler treats the response as the
     * full list.
     */
    private void cleanSearchView(){
        isSearch = false;
        roomSearchView.clearInput();
        roomSearchView.clearFocus();
        AndroidUiHelper.hideKeyBoard(getActivity(), roomSearchView);
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info(TAG, "onResume()");

        // Each resume refetches the can-join list and the user info; the created list is requested
        // only once the user-info response passes dealCurrentUserInfo.
        requestRoomList();
        requestCurrentUserInfo();
        checkGcAndCrashLogin();
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            //重新显示时刷新列表
            requestRoomList();
            // A count above one means the created-rooms page has been added, so that list is
            // refreshed too, with its header showing the loading text.
            if(vpRoomListAdapter != null && vpRoomListAdapter.getCount()>1){
                //请求我的会议室
                myCreateHeaderView.setVisibility(View.VISIBLE);
                requestMyRoomList();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        titles.clear();
        views.clear();
    }

    @Override
    protected boolean isUserLoginNormal() {
        // A user counts as logged in exactly when GlobalData holds HTTP login info.
        return GlobalData.getHttpLoginInfo() != null;
    }

    private void requestRoomList() {
            HttpRequest httpRequest = new HttpRequest(getActivity());
            // A null keyword asks for the full list; the page size grows by 15 with each
            // load-more, and searches pass a keyword with size 100 instead.
            httpRequest.getRoomListRequest(roomListCallback,null, canJoinPageSize);
    }

    private void requestCurrentUserInfo() {

            HttpRequest httpRequest = new HttpRequest(getActivity());
            httpRequest.getCurrentUserInfoRequest(getCurrentUserCallback);
    }

    private void expiredProductsRemind() {

            HttpRequest httpRequest = new HttpRequest(getActivity());
            httpRequest.requestExpiredProductRemind(expiredProductsCallback);
    }

    private HttpCallback roomListCallback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) {
            try {
                // The body can be read only once, so it is read into a string and then logged and
                // parsed. Any exception, such as malformed JSON, is reported as a list failure.
                String result = response.body().string();
                Logger.info(TAG, "roomListCallback result=" + result);
                RoomListJson roomListsService = new Gson().fromJson(result,
                        RoomListJson.class);

                // The parsed object, possibly null, goes to the handler as msg.obj; the handler
                // casts it back to RoomListJson.
                Message msg = handler.obtainMessage();
                msg.what = HANDLER_MSG_REFRESH_ROOM_LIST;
                msg.obj = roomListsService;
                handler.sendMessage(msg);
            } catch (Exception e) {
                Logger.error2(TAG, e);
                handler.sendEmptyMessage(HANDLER_MSG_REQUEST_ROOM_LIST_FAIL);
            }
        }

        @Override
        public void fail(Call call, int code) {
            handler.sendEmptyMessage(HANDLER_MSG_REQUEST_ROOM_LIST_FAIL);
        }
    };

    private HttpCallback getCurrentUserCallback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                Logger.info(TAG, result);
                CurrentUserInfo currentUserServer = new Gson().fromJson(result, CurrentUserInfo.class);
                CurrentUserInfo currentUserInfo = currentUserServer.getUserInfo();

                // GlobalData is set before the message is sent. If the payload has no user info,
                // the message is still sent, dealCurrentUserInfo returns early, and the
                // dereference below lands in the catch, which sends 2001.
                GlobalData.setCurrentUserInfo(currentUserInfo);

                handler.sendEmptyMessage(HANDLER_MSG_CURRENT_USER_INFO);

                // The name, id and level are also saved through XmlUtil, so they are kept beyond
                // GlobalData.
                XmlUtil.saveUserName(getActivity(), currentUserInfo.getUserName());
                XmlUtil.saveUserId(getActivity(), currentUserInfo.getUserId());
                XmlUtil.saveUserLevel(getActivity(), currentUserInfo.getUserLevel());

            } catch (Exception e) {
                Logger.error2(TAG, e);
                handler.sendEmptyMessage(2001);
            }
        }

        @Override
        public void fail(Call call, int code) {
            handler.sendEmptyMessage(2001);
        }
    };

    private HttpCallback expiredProductsCallback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                // An empty body ends the callback quietly, with no dialog and no toast.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                ProductInfo productInfo = new Gson().fromJson(result, ProductInfo.class);
                // Gson returns null when the body holds no JSON value, which is reported with the
                // 2001 toast.
                if (productInfo == null) {
                    handler.sendEmptyMessage(2001);
                    return;
                }

                GlobalData.setProductInfo(productInfo);

                // The dialog reads the ProductInfo that was just stored in GlobalData.
                handler.sendEmptyMessage(HANDLER_MSG_PRODUCT_EXPRIRES);
            } catch (IOException e) {
                Logger.error2(TAG, e);
                handler.sendEmptyMessage(2001);
            }
        }

        @Override
        public void fail(Call call, int code) {
            handler.sendEmptyMessage(2001);
        }
    };


    private void requestMyRoomList() {

            HttpRequest httpRequest = new HttpRequest(getActivity());
            // The created list is requested from its start with the current page size, 30 at first
            // and then 15 more for each load-more.
            httpRequest.myRoomListRequest(myRoomListCallback,myCreatePageSize);
    }

    private HttpCallback myRoomListCallback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) {
            try {
                String result = response.body().string();
                RoomListJson roomListsService = new Gson().fromJson(result,
                        RoomListJson.class);

                Message msg = handler.obtainMessage();
                msg.what = HANDLER_MSG_MY_ROOM_LIST;
                msg.obj = roomListsService;
                handler.sendMessage(msg);
            } catch (Exception e) {
                Logger.error2(TAG, e);
                // Failures share the can-join failure code, so the handler resets the refresh
                // state of both tabs.
                handler.sendEmptyMessage(HANDLER_MSG_REQUEST_ROOM_LIST_FAIL);
            }
        }

        @Override
        public void fail(Call call, int code) {
            handler.sendEmptyMessage(HANDLER_MSG_REQUEST_ROOM_LIST_FAIL);
        }
    };

    /**
     * Chooses the list to check by comparing the layout with llNoMeeting; for example, a created
     * list of size 0 makes llMyRoomNoMeeting VISIBLE, and size 3 makes it INVISIBLE, which keeps
     * its space in the layout.
     */
    private void noMeetingRoom(LinearLayout v) {
        int size;
        if (v == llNoMeeting) {
            size = RoomListManager.getRoomList().size();
        } else {
            size = MyRoomListManager.getRoomList().size();
        }

        if (size > 0) {
            v.setVisibility(View.INVISIBLE);
        } else {
            v.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Load-more for the can-join list. Scrolling to the bottom sets enableLoading; on the next
     * idle, outside search and with no load running, the list is fetched again from the start with
     * a page size 15 larger, for example 15, then 30, then 45.
     */
    private AbsListView.OnScrollListener onScrollListener = new AbsListView.OnScrollListener() {

        private boolean enableLoading = false;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            if (!isSearch && scrollState == SCROLL_STATE_IDLE && enableLoading && !isLoading){
                isLoading = true;
                canJoinFooterView.setPadding(0, 0, 0, 0);
                tvCanJoinLoading.setText(getActivity().getString(R.string.loading));
                canJoinPageSize = canJoinPageSize +15;
                requestRoomList();
            }else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                canJoinFooterView.setPadding(0, 0, 0, 0);
                tvCanJoinLoading.setText(getActivity().getString(R.string.loadMore));
            } else if (scrollState == SCROLL_STATE_IDLE) {
                canJoinFooterView.setPadding(0, -canJoinFooterView.getHeight(), 0, 0);
            }
            // The keyboard is hidden on every scroll-state change, so the search input loses it
            // once the list is scrolled.
            AndroidUiHelper.hideKeyBoard(getActivity(), roomSearchView);
        }

        @Override
        public void onScroll(AbsListView absListView, int first, int visibleItemCount, int totalCount) {

            // 当滑到底部的时候设置允许自动加载
            if (first + visibleItemCount == totalCount) {
                enableLoading = true;
            } else {
                enableLoading = false;
            }
        }
    };

    /**
     * Same load-more logic for the created list, using isLoadMyRoom and myCreatePageSize, which
     * starts at 30.
     */
    private AbsListView.OnScrollListener onScrollListener2 = new AbsListView.OnScrollListener() {

        private boolean enableLoading = false;

        @Override
        public void onScrollStateChanged(AbsListView absListView, int scrollState) {

            if (!isSearch && scrollState == SCROLL_STATE_IDLE && enableLoading && !isLoadMyRoom){
                isLoadMyRoom = true;
                myCreateFooterView.setPadding(0, 0, 0, 0);
                tvMyCreateLoading.setText(getActivity().getString(R.string.loading));
                myCreatePageSize = myCreatePageSize +15;
                requestMyRoomList();
            }else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                myCreateFooterView.setPadding(0, 0, 0, 0);
                tvMyCreateLoading.setText(getActivity().getString(R.string.loadMore));
            } else if (scrollState == SCROLL_STATE_IDLE) {
                myCreateFooterView.setPadding(0, -myCreateFooterView.getHeight(), 0, 0);
            }
            AndroidUiHelper.hideKeyBoard(getActivity(), roomSearchView);
        }

        @Override
        public void onScroll(AbsListView absListView, int first, int visibleItemCount, int totalCount) {

            // 当滑到底部的时候设置允许自动加载
            if (first + visibleItemCount == totalCount) {
                enableLoading = true;
            } else {
                enableLoading = false;
            }
        }
    };


    @Override
    public void clearAciton() {

        if(lvMyRoomList.hasFocus()){
            new HttpRequest(getActivity()).myRoomListRequest(myRoomListCallback, myCreatePageSize);
        }else {
            new HttpRequest(getActivity()).getRoomListRequest(roomListCallback,"", canJoinPageSize);
        }
        roomSearchView.clearFocus();
        AndroidUiHelper.hideKeyBoard(getActivity(), roomSearchView);
        isSearch = false;
    }

    @Override
    public void searchAciton(String s) {
        // An empty query only hides the clear icon and leaves isSearch unchanged; a non-empty
        // query turns search mode on.
        if(s.isEmpty()) {
            roomSearchView.setIvClearVisiable(View.INVISIBLE);
        }else {
            roomSearchView.setIvClearVisiable(View.VISIBLE);
            isSearch = true;
        }

        // Tab position 1 is the created-rooms tab, whose rows are filtered locally; any other tab,
        // or a tab layout with no children, searches on the server.
        if (tlRoomTitle.getChildCount()>0){
            //在我创建的列表中搜索时，只在本地查询
            if(tlRoomTitle.getSelectedTabPosition() == 1){
                // Query and room names are both lowercased, so matching ignores case.
                s = s.toLowerCase(Locale.getDefault());
                List<MeetingRoomInfo> roomInfos = MyRoomListManager.getRoomList();
                int size = roomInfos.size();
                List<MeetingRoomInfo> myRoomList = new ArrayList<>(size);
                // A room matches if the query occurs in its emoji-filtered name or in its raw
                // name; for example, "Team" lowercased to "team" matches "Weekly TEAM sync".
                for (int i = 0; i < size; i++) {
                    MeetingRoomInfo info = roomInfos.get(i);
                    String roomName = info.getRoomName();
                    if(TextUtils.isEmpty(roomName)) {
                        roomName = info.getRoomName();
                    }
                    if(EmojiFilter.filter(roomName).toLowerCase(Locale.getDefault()).contains(s)
                            || roomName.toLowerCase(Locale.getDefault()).contains(s)) {
                        myRoomList.add(info);
                    }
                }
                // Only the adapter gets the filtered list; MyRoomListManager keeps the full list
                // for when the search is cleared.
                lvMyRoomListAdapter.updateData(myRoomList);
                lvMyRoomListAdapter.notifyDataSetChanged();
            }else {
                // Server search asks for up to 100 rooms, and the handler puts them in searchList
                // while isSearch is true.
                new HttpRequest(getActivity()).getRoomListRequest(roomListCallback,s,100);
            }
        }else {
            new HttpRequest(getActivity()).getRoomListRequest(roomListCallback, s,100);
        }
    }

    @Override
    public void onDeleteClick(int position) {
        // Deletion happens only after the user confirms; the room name shown comes from the
        // adapter row at that position, which may be a filtered row.
        DoubleButtonDialog.initInstance(getActivity())
                .setTitle(getString(R.string.login_tip))
                .setContentData(String.format(getString(R.string.delete_room), lvMyRoomListAdapter.getItem(position).getRoomName()))
                .setLeftButtonText(getString(R.string.cancel))
                .setLeftButtonColor(getActivity().getResources().getColor(R.color.textcolor_28282d))
                .setRightButtonText(getString(R.string.sure))
                .setRightButtonColor(getActivity().getResources().getColor(R.color.textcolor_f05b5b))
                .setListener(new DoubleButtonDialog.IOnClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog) {

                        // The room is stored in MyRoomListManager before the delete request, so
                        // deleteCallback's removeInfo can drop it from the shared list once the
                        // server confirms.
                        MyRoomListManager.setDeleteTempInfo(lvMyRoomListAdapter.getItem(position));
                        deleteRoom(lvMyRoomListAdapter.getItem(position).getRoomId());
                        dialog.dismiss();
                    }
                })
                .openTimer(false)
                .openVibrator(false)
                .initShow();
    }

    @Override
    public void onEditeClick(int position) {
        startEditRoomActivity(lvMyRoomListAdapter.getItem(position).getRoomId());
    }

    @Override
    public void onShareClick(int position) {
        // Sharing fetches the room's current info from the server first, and doInvite builds the
        // message from that response.
        requestRoomInfo(lvMyRoomListAdapter.getItem(position).getRoomId());
    }

    private void requestRoomInfo(long roomId) {

            new HttpRequest(getActivity()).roomInfoRequest(roomId,roomInfoRequestCallback);
    }

    private HttpCallback roomInfoRequestCallback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) {

            // A missing response, an empty body or any parse error shows the unknown-error toast;
            // a response with no room info does nothing.
            if(response == null){
                ToastUtils.shortToast(getActivity().getString(R.string.uknowError));
                return;
            }

            try {
                String result = response.body().string();
                if(TextUtils.isEmpty(result)){
                    ToastUtils.shortToast(getActivity().getString(R.string.uknowError));
                    return;
                }
                Logger.info(TAG,result);

                GsonCommon gsonCommon = new Gson().fromJson(result,GsonCommon.class);
                MeetingRoomInfo info = gsonCommon.getRoomInfo();
                if(info != null){
                    doInvite(info);
                }
            } catch (Exception e) {
                Logger.error(TAG,"catch exception");
                ToastUtils.shortToast(getActivity().getString(R.string.uknowError));
            }
        }

        @Override
        public void fail(Call call, int code) {
            // The failure code is used directly as the message's what, so it has an effect only
            // when it matches a branch in the handler, such as 2001.
            handler.sendEmptyMessage(code);
        }
    };


    @Override
    public void onStateChange(boolean isOpen) {
        if(vpRoomList!=null){
            if(isOpen) {
                //关闭viewpager手动滚动
                vpRoomList.setScanScroll(false);
            }else{
                //开启viewpager手动滚动
                vpRoomList.setScanScroll(true);
            }
        }

    }
    /**
     * Returns without sharing when there is no room info or its registered-user URL is empty.
     * Verify mode 3 shares the non-registered-user URL, and any other mode shares the registered
     * one; the text goes through a system chooser as text/plain.
     */
    private void doInvite(MeetingRoomInfo info) {
        if (info == null || TextUtils.isEmpty(info.getRegUserAttendURL())) {
            return;
        }
        String url;
        if (info.getVerifyMode() == 3) {
            url = info.getNonRegUserAttendURL();
        } else {
            url = info.getRegUserAttendURL();
        }

        String inviteMsg = getString(R.string.invite_msg) + url;
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, inviteMsg);
        sendIntent.setType("text/plain");
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_to)));
    }

    private void deleteRoom(long roomId){

        new HttpRequest(getActivity()).deleteRoom(roomId, deleteCallback);
    }

    private HttpCallback deleteCallback = new HttpCallback() {

        @Override
        public void success(Call call, Response response) {

            if(response == null){
                ToastUtils.shortToast(getActivity().getString(R.string.uknowError));
                return;
            }
            try {
                String result = response.body().string();

                if(TextUtils.isEmpty(result)){
                    ToastUtils.shortToast(getActivity().getString(R.string.uknowError));
                    return;
                }
                final GsonCommon gsonCommon = new Gson().fromJson(result,GsonCommon.class);
                // The result is handled on the main thread, because it updates the adapter. Code 1
                // removes the room only when the message is "success", code -1 shows the server's
                // message, and any other code shows the generic error.
                MainThreadHelper.post(() -> {

                    switch (gsonCommon.getResCode()) {
                        case 1:
                            if (gsonCommon.getResMessage().equals("success")) {
                                MyRoomListManager.removeInfo();
                                lvMyRoomListAdapter.updateData(MyRoomListManager.getRoomList());
                                lvMyRoomListAdapter.notifyDataSetChanged();
                                ToastUtils.shortToast(getActivity().getString(R.string.delete_success));
                            }
                            break;
                        case -1:
                            ToastUtils.shortToast(gsonCommon.getResMessage());
                            break;
                        default:
                            ToastUtils.shortToast(getActivity().getString(R.string.uknowError));
                            break;
                    }
                });
            } catch (IOException e) {
                Logger.error(TAG,"catch exception");
                ToastUtils.shortToast(getActivity().getString(R.string.uknowError));
            }
        }

        @Override
        public void fail(Call call, int code) {
            handler.sendEmptyMessage(code);
        }
    };


    /**
     * The room id goes in as the "roomId" extra, with action "INTENT_EDIT_ROOM" on the intent;
     * after launching, the enter and exit animations are replaced.
     */
    private void startEditRoomActivity(Long roomId) {
        Intent intent = new Intent(getActivity(), CreateMeetingActivity.class);
        intent.putExtra("roomId", roomId);
        intent.setAction("INTENT_EDIT_ROOM");
        startActivity(intent);
        //切换Activit之间添加动画
        getActivity().overridePendingTransition(R.anim.fsmeeting_activity_translate6, R.anim.fsmeeting_activity_translate5);
    }

    /**
     * Runs after each user-info response. Levels "1" and "2" show the tabs, add the created page,
     * fetch its list, check for expiring products and show the host's create button; any other
     * non-empty level hides the tabs.
     */
    private void dealCurrentUserInfo() {
        CurrentUserInfo currentUserInfo = GlobalData.getCurrentUserInfo();
        if (currentUserInfo == null) {
            return;
        }
        String userLevel = currentUserInfo.getUserLevel();
        if (TextUtils.isEmpty(userLevel)) {
            return;
        }
        if (userLevel.equals("2") || userLevel.equals("1")) {
            //商家或者管理员

            tlRoomTitle.setVisibility(View.VISIBLE);
            addMyCreateRoomView();
            requestMyRoomList();
            expiredProductsRemind();
            changeActivityUi();
        } else {
            tlRoomTitle.setVisibility(View.GONE);
        }
    }

    /**
     * The check for this exact view makes repeated calls, one per resume, do nothing after the
     * first; the first call also gives the tab indicator its visible colour.
     */
    private void addMyCreateRoomView() {
        for(View addedView:views){
            if(addedView == myCreateRoomView) {
                return;
            }
        }
        tlRoomTitle.setSelectedTabIndicatorColor(getActivity().getResources().getColor(R.color.textcolor_3290f6));
        views.add(myCreateRoomView);
        vpRoomListAdapter.notifyDataSetChanged();
    }

    /**
     * The dialog is shown only when GlobalData holds product info whose remind text is not empty.
     */
    private void showProductExpriresDialog() {
        ProductInfo productInfo = GlobalData.getProductInfo();
        if (productInfo == null) {
            return;
        }
        String remindInfo = productInfo.getRemindInfo();
        if (TextUtils.isEmpty(remindInfo)) {
            return;
        }

        productExpireDialog.setContent(remindInfo);
        productExpireDialog.show();
    }

    /**
     * The host activity must be a RoomListActivity; with any other host the cast throws
     * ClassCastException.
     */
    private void changeActivityUi() {

        ((RoomListActivity) getActivity()).getBtnCreateMeeting().setVisibility(View.VISIBLE);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.info(TAG, "onActivityResult() requestCode=" + requestCode + " resultCode=" + resultCode);

        if (requestCode == 1
                && resultCode == 8449) {
            ((RoomListActivity) getActivity()).exitRoomList(false);
        }else if(requestCode == 1
                && resultCode == 2001) {
            ToastUtils.shortToast(getActivity().getString(R.string.netError));
        }
    }

}
