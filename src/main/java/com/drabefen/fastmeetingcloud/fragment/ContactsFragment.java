/*
 * Shows the contacts tab: a sorted list of online users headed by two extra rows, plus a second
 * view listing saved groups. onCreateView wires the views, then, only when ServerManager reports
 * the current FM server, creates an OnlineUserInfoSoftImpl sorter and asks GroupModel for groups.
 * The sorter hands results to rerefreshUserList, which refills onlineUserInfos, the list the
 * ContactsAdapter shows. GroupModel delivers groups to onGroupListCallBack and delete results to
 * onSuccess or onFailure, which all update myGroupInfos. The fragment is GroupModel's callback
 * only while shown, and changeElementByOperate switches between the two views and updates the
 * hosting RoomListActivity's toolbar.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.activity.RoomListActivity;
import com.drabefen.fastmeetingcloud.adapter.ContactsAdapter;
import com.drabefen.fastmeetingcloud.adapter.GroupAdapter;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.dialog.CallMenuDialog;
import com.drabefen.fastmeetingcloud.dialog.ChooseContactsDialog;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.interfaceclass.BaseSoftUtils;
import com.drabefen.fastmeetingcloud.interfaceclass.OnlineUserInfoSoftImpl;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.AndroidUiHelper;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.a.GroupInfo;
import com.drabefen.onlinecall.model.GroupModel;
import com.drabefen.onlinecall.model.OnlineMemberStore;
import com.wbtech.ums.UmsAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * The fragment is its own listener for dialog dismissal, clicks, search and clear actions,
 * sorted-list delivery and group results, so each callback below is reached from one of those
 * sources.
 */
public class ContactsFragment extends Fragment implements DialogInterface.OnDismissListener,
        View.OnClickListener, ClearCallBack, SearchCallBack, BaseSoftUtils.SoftListListener<Contact2>, GroupModel.GroupListCallback{
    SwipeRefreshLayout contactsListRefreshLayout;
    LinearLayout fragmentContactsLayout;
    RecyclerView contactsRecycleView;
    ListView groupsRecycleView;
    LinearLayout emptyContactsLayout;
    /**
     * Stays null unless initCurFMData runs on the current FM server; searchAciton and
     * refershContactsData do nothing while it is null.
     */
    private BaseSoftUtils<Contact2> softPresenter;
    private ContactsAdapter myContactsAdapter;
    private GroupAdapter myGroupAdapter;
    SearchView searchView;
    LinearLayout nestedScrollView;
    LinearLayout emptyGroupLinearLayout;
    Button createGroupButton;
    TextView dividerTextView;

    private ChooseContactsDialog chooseContactsDialog;
    private CallMenuDialog callMenuDialog;

    /**
     * Both lists are handed to their adapters by reference, so they are always refilled in place
     * with clear and addAll; assigning a new list would leave the adapters showing the old one.
     */
    private List<GroupInfo.Group> myGroupInfos;
    private List<Contact2> onlineUserInfos;

    /**
     * Order matters: findView must run before any method that touches views, and initValues must
     * create the lists and the contacts adapter before initCurFMData starts sorting, because sort
     * results are written into them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = loadLayout(inflater);
        findView(view);
        initViews();
        initValues();
        initListeners();
        initCurFMData();
        return view;
    }

    private void findView(View v) {
        emptyContactsLayout = v.findViewById(R.id.empty_layout);

        fragmentContactsLayout = v.findViewById(R.id.fragment_contacts_layout);
        contactsRecycleView = v.findViewById(R.id.recy_contacts);
        groupsRecycleView = v.findViewById(R.id.recy_groups);
        searchView = v.findViewById(R.id.search_view);
        nestedScrollView = v.findViewById(R.id.nsv_scroll_view);
        emptyGroupLinearLayout = v.findViewById(R.id.ll_empty_group);
        createGroupButton = v.findViewById(R.id.btn_create_group);
        dividerTextView = v.findViewById(R.id.tv_divider);
        contactsListRefreshLayout = v.findViewById(R.id.srl_contacts_list);
    }

    /**
     * GroupModel is a singleton holding one callback, so group results are not delivered here
     * while the fragment is hidden; showing it reattaches the callback but does not request the
     * list again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            GroupModel.getInstance().setCallback(null);
        } else {
            GroupModel.getInstance().setCallback(this);
        }
    }

    /**
     * On any other server nothing is loaded, and the sorter and group data are left unset.
     */
    protected void initCurFMData(){
        if (ServerManager.getInstance().isCurFMServer()) {
            softPresenter = new OnlineUserInfoSoftImpl(getActivity());
            softPresenter.setListListener(this);
            initGroupData();
            initContactsData();
        }
    }

    protected void initViews() {
        groupsRecycleView.setVisibility(View.GONE);
        dividerTextView.setVisibility(View.GONE);
        contactsListRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.toolbarBackgroundColor));
    }

    protected void initValues() {
        // The dialog is created once, with the orientation that holds at this moment.
        chooseContactsDialog = new ChooseContactsDialog(this.getActivity(), DisplayUtil.isPortrait(this.getActivity()), false);
        contactsRecycleView.setLayoutManager(new LinearLayoutManager(getActivity(), OrientationHelper.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(),DividerItemDecoration.VERTICAL);
        decoration.setDrawable(getResources().getDrawable(R.drawable.fsmeeting_divider_inset));
        myGroupInfos  = new ArrayList<>();
        onlineUserInfos = new ArrayList<>();
        contactsRecycleView.addItemDecoration(decoration);
        contactsRecycleView.setNestedScrollingEnabled(false);
        contactsRecycleView.setFocusable(false);

        myContactsAdapter = new ContactsAdapter(getActivity(), onlineUserInfos,true);
        contactsRecycleView.setAdapter(myContactsAdapter);
    }

    /**
     * Creates the call menu only once; its dismissal reaches onDismiss, which redraws the contacts
     * list.
     */
    private void initCallMenuDialog() {
        if (callMenuDialog != null) {
            return;
        }
        callMenuDialog = new CallMenuDialog(getActivity());
        callMenuDialog.setOnDismissListener(this);
    }

    protected void initListeners(){
        createGroupButton.setOnClickListener(this);
        searchView.setOnClickSearch(this);
        searchView.setOnClearSearch(this);

        // An analytics event is logged each time the search box gains focus, not on each search.
        searchView.setOnFocusChangeListener((v, hasFocus) -> {
            if (hasFocus) {
                UmsAgent.onEvent(HstApplication.getContext(), "contact_search");
            }
        });

        // Pulling down re-sorts the current online users; the spinner is stopped in
        // rerefreshUserList when the result arrives.
        contactsListRefreshLayout.setOnRefreshListener(() -> refershContactsData());
    }

    private void initGroupData() {
        GroupModel.getInstance().setCallback(this);
        GroupModel.getInstance().requestGroupList();
    }

    /**
     * Puts two rows in front of the sorted users, both with terminal type -1: the current user,
     * then a row labelled as the group entry with user id 0. Runs after each non-search refill, so
     * three sorted users give five rows, with the users at positions 2 to 4.
     */
    private void initHeadData() {
        final Contact2 myDeviceInfo = new Contact2();
        myDeviceInfo.setTerminalType(-1);
        myDeviceInfo.setDisplayName(OnlineMemberStore.getInstance().getCurrentUser().getDisplayName());
        myDeviceInfo.setUserId(OnlineMemberStore.getInstance().getCurrentUser().getUserId());
        final Contact2 groupInfos = new Contact2();
        groupInfos.setTerminalType(-1);
        groupInfos.setDisplayName(getResources().getString(R.string.group));
        groupInfos.setUserId(0L);
        onlineUserInfos.add(0,myDeviceInfo);
        onlineUserInfos.add(1,groupInfos);
    }

    /**
     * Contacts are shown only when there is a current user and at least one online user; otherwise
     * the list and search box are hidden and the empty layout is shown.
     */
    private void initContactsData() {
        if (OnlineMemberStore.getInstance().getCurrentUser()!= null && OnlineMemberStore.getInstance().getOnlineUserList().size() > 0) {
            initCallMenuDialog();
            fragmentContactsLayout.setVisibility(View.VISIBLE);
            searchView.setVisibility(View.VISIBLE);
            refershContactsData();

            // The click listener is set again on every call, replacing the previous one.
            myContactsAdapter.setOnItemClickListener((view, position) -> {
                // view type 1 is a contact; any other row opens the group list
                if (myContactsAdapter.getItemViewType(position) == 1) {
                    // The position indexes onlineUserInfos directly, which is the same list the
                    // adapter draws, header rows included.
                    callMenuDialog.setCallParam(onlineUserInfos.get(position),onlineUserInfos.get(position).getDisplayName());
                    callMenuDialog.show();
                } else {
                    UmsAgent.onEvent(HstApplication.getContext(), "contact_group");
                    changeElementByOperate(false);
                }
            });

        }else{
            fragmentContactsLayout.setVisibility(View.GONE);
            searchView.setVisibility(View.GONE);
            emptyContactsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The search input is cleared first so that the reloaded contacts are the full sorted list and
     * not a filtered one.
     */
    public void refreshData() {
        searchView.clearInput();
        initGroupData();
        initContactsData();
    }

    /**
     * true shows the contacts list and search box and hides the groups list and divider; false
     * does the reverse and sets the activity's back button title to the group label. For example,
     * false with no groups loaded shows the empty-group layout and hides both the create icon and
     * the group container.
     */
    public void changeElementByOperate(Boolean isContacts) {
        int visibility = isContacts ? View.VISIBLE : View.GONE;
        contactsListRefreshLayout.setVisibility(visibility);
        searchView.setVisibility(visibility);
        int secondGroupVisibility = !isContacts ? View.VISIBLE : View.GONE;
        groupsRecycleView.setVisibility(secondGroupVisibility);
        dividerTextView.setVisibility(secondGroupVisibility);

        ((RoomListActivity)getActivity()).setBtnBackVisibility(secondGroupVisibility,
                !isContacts ? getString(R.string.group) : getString(R.string.contacts));
        ((RoomListActivity)getActivity()).setIvCreateGroupVisibility(secondGroupVisibility);
        if (!isContacts && myGroupInfos.size() <= 0) {
            emptyGroupLinearLayout.setVisibility(View.VISIBLE);
            ((RoomListActivity)getActivity()).setIvCreateGroupVisibility(View.GONE);
            nestedScrollView.setVisibility(View.GONE);
        } else {
            emptyGroupLinearLayout.setVisibility(View.GONE);
            nestedScrollView.setVisibility(View.VISIBLE);
        }


    }

    /**
     * Tells the caller whether the groups view is open; it reads only the groups list's
     * visibility.
     */
    public boolean getGroupsViewVisibility() {
        return groupsRecycleView.getVisibility() == View.VISIBLE;
    }

    protected View loadLayout(LayoutInflater inflater) {
        // Inflated without a parent, so the layout root's own layout attributes are not resolved
        // against a container.
        return inflater.inflate(R.layout.fsmeeting_fragment_contacts, null);
    }

    /**
     * Runs when the choose-contacts dialog closes. If groups are already known, the groups view is
     * shown at once, then the list is requested again so onGroupListCallBack can refresh it.
     */
    private void refreshGroupData() {
        if (myGroupInfos.size() > 0) {
            emptyGroupLinearLayout.setVisibility(View.GONE);
            groupsRecycleView.setVisibility(View.VISIBLE);
            dividerTextView.setVisibility(View.VISIBLE);
            ((RoomListActivity)getActivity()).setIvCreateGroupVisibility(View.VISIBLE);
        }
        GroupModel.getInstance().requestGroupList();
    }

    /**
     * Does nothing if the dialog is missing or already showing. With isGroup true the dialog lists
     * the members of the group at positon, with names filled by setGroupMemberNameByAll and the
     * search box hidden. Otherwise it lists all online users. The cast holds only because
     * initCurFMData assigns softPresenter an OnlineUserInfoSoftImpl.
     */
    public void showChooseContactsDialog(String title, Boolean hideCreateView,
                                         Boolean hideCallView, Boolean isGroup, int positon) {
        if (chooseContactsDialog == null) {
            return;
        }
        if (chooseContactsDialog.isShowing()) {
            return;
        }
        chooseContactsDialog.setToolBarTitleText(title);
        chooseContactsDialog.hideToolBarCreateView(hideCreateView);
        chooseContactsDialog.hideToolBarCallView(hideCallView);
        if (isGroup) {
            chooseContactsDialog.setOnlineUserInfos(((OnlineUserInfoSoftImpl)softPresenter).setGroupMemberNameByAll(myGroupInfos.get(positon).getMembers()),
                    !isGroup);
        } else {
            chooseContactsDialog.setOnlineUserInfos(OnlineMemberStore.getInstance().getOnlineUserList(),
                    !isGroup);
        }
        // Every close of this dialog reloads groups, so a group created in it appears in the
        // groups list.
        chooseContactsDialog.setOnDismissListener(dialog -> refreshGroupData());
        chooseContactsDialog.hideSearchView(isGroup);
        chooseContactsDialog.show();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_create_group) {
            // Creating a group needs a network; the dialog opens with the create action shown, the
            // call action hidden, and the full online list.
            if (NetworkUtils.isNetworkAvailable()) {
                UmsAgent.onEvent(HstApplication.getContext(), "contact_group_new");
                showChooseContactsDialog(getString(R.string.choose_contacts), false, true, false, 0);
            } else {
                ToastUtils.shortToast(R.string.RESULT_NET_ERROR);
            }
        }
    }

    @Override
    public void searchAciton(String keyword) {
        // The clear icon shows only while the keyword is non-empty, and it is updated even when no
        // sorter exists.
        if (keyword.isEmpty()) {
            searchView.setIvClearVisiable(View.INVISIBLE);
        } else {
            searchView.setIvClearVisiable(View.VISIBLE);
        }
        if (softPresenter == null) return;
        // The current online list is handed over again before each search, so results reflect
        // users who have joined or left since the last sort.
        softPresenter.setSortList(OnlineMemberStore.getInstance().getOnlineUserList());
        softPresenter.searchAndSortKeywordUsers(keyword, 0L,true);
    }

    @Override
    public void clearAciton() {
        // Clearing restores the full sorted list, then hides the keyboard and drops focus so the
        // search box stops editing.
        refershContactsData();
        AndroidUiHelper.hideKeyBoard(getActivity(), searchView);
        searchView.clearFocus();
    }

    @Override
    public void onGroupListCallBack(List<GroupInfo.Group> groupList) {
       // A null or empty result is ignored, so the groups already shown stay in place.
       if (groupList == null || groupList.size() <= 0) return;
        myGroupInfos.clear();
        myGroupInfos.addAll(groupList);
        // The empty-group layout is swapped for the group container only if it is currently
        // showing.
        if (emptyGroupLinearLayout.getVisibility() == View.VISIBLE) {
            emptyGroupLinearLayout.setVisibility(View.GONE);
            ((RoomListActivity)getActivity()).setIvCreateGroupVisibility(View.VISIBLE);
            nestedScrollView.setVisibility(View.VISIBLE);
        }
        // The adapter is created once; later calls reuse it and only refresh it.
        if (myGroupAdapter == null) {
            myGroupAdapter = new GroupAdapter(getActivity(), myGroupInfos);
            groupsRecycleView.setAdapter(myGroupAdapter);
        }
        // The listener is set again on each result, and its callbacks read myGroupInfos by
        // position when clicked, so they use the latest list.
        myGroupAdapter.setOnGroupClickListener(new GroupAdapter.OnGroupClickLister() {
            @Override
            public void onDeleteClick(View view, int position) {
                showDelectGroupDialog(position);
            }

            @Override
            public void onGroupViewClick(View view, int position) {
                showChooseContactsDialog(myGroupInfos.get(position).getGroupName(),
                        true, true, true, position);
            }

            @Override
            public void onCall(View view, int position) {
                initCallMenuDialog();
                // Group calls take member names from setGroupMemberNameByOnline, whereas viewing a
                // group uses setGroupMemberNameByAll; the group id is narrowed to int.
                callMenuDialog.setGroupCallParam((int)myGroupInfos.get(position).getGroupId(),
                        ((OnlineUserInfoSoftImpl)softPresenter).setGroupMemberNameByOnline(myGroupInfos.get(position).getMembers()),
                        myGroupInfos.get(position).getGroupName());
                callMenuDialog.show();
            }
        });
        myGroupAdapter.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation; only the right button sends the delete. The position goes along with
     * the group id so that onSuccess can remove the same index.
     */
    private void showDelectGroupDialog(int position) {
        DoubleButtonDialog.initInstance(getActivity())
                .setTitle(getString(R.string.login_tip))
                .setContentData(String.format(getString(R.string.group_delect_content),
                        myGroupInfos.get(position).getGroupName()))
                .setLeftButtonText(getString(R.string.cancel))
                .setLeftButtonColor(getActivity().getResources().getColor(R.color.textcolor_28282d))
                .setRightButtonText(getString(R.string.sure))
                .setRightButtonColor(getActivity().getResources().getColor(R.color.textcolor_f05b5b))
                .openVibrator(false)
                .openTimer(false)
                .setListener(new DoubleButtonDialog.IOnClickListener() {
                    @Override
                    public void leftButtonClick(Dialog dialog) {
                        dialog.dismiss();
                    }

                    @Override
                    public void rightButtonClick(Dialog dialog) {
                        UmsAgent.onEvent(HstApplication.getContext(), "contact_group_delete");
                        GroupModel.getInstance().cancelEnshrineGroup(myGroupInfos.get(position).getGroupId(), position);
                        dialog.dismiss();
                    }
                })
                .initShow();
    }

    /**
     * Removes the entry at the index sent with the delete request; when the last group goes, the
     * empty-group layout replaces the group container and the create icon is hidden.
     */
    @Override
    public void onSuccess(int position) {
        myGroupInfos.remove(position);
        myGroupAdapter.notifyDataSetChanged();
        if (myGroupInfos.isEmpty()) {
            emptyGroupLinearLayout.setVisibility(View.VISIBLE);
            ((RoomListActivity)getActivity()).setIvCreateGroupVisibility(View.GONE);
            nestedScrollView.setVisibility(View.GONE);
        }
        ToastUtils.shortToast(getString(R.string.delete_success));
    }

    /**
     * Sorts only when the adapter, list and sorter exist and at least one user is online; soft()
     * returns its result through rerefreshUserList.
     */
    private void refershContactsData() {
        if (myContactsAdapter != null) {
            if (onlineUserInfos != null && softPresenter != null) {
                if (OnlineMemberStore.getInstance().getOnlineUserList().size() > 0) {
                    softPresenter.setSortList(OnlineMemberStore.getInstance().getOnlineUserList());
                    softPresenter.soft();
                }
            }
        }
    }

    @Override
    public void onFailure() {
        ToastUtils.shortToast(getString(R.string.delete_fail));
    }

    public void notifyRecycleView() {
        if (myContactsAdapter != null) {
            myContactsAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Closing the call menu redraws the contacts list.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        notifyRecycleView();
    }

    @Override
    public void onDestroy() {
        // Cleared before destruction so that the GroupModel singleton no longer calls back into
        // this fragment.
        GroupModel.getInstance().setCallback(null);
        super.onDestroy();
    }

    @Override
    public void rerefreshUserList(List<Contact2> sortAtOnce, boolean isSearch) {
        // The refresh spinner is stopped on every result, empty or not.
        contactsListRefreshLayout.setRefreshing(false);
        if (sortAtOnce.size() > 0) {
            contactsListRefreshLayout.setVisibility(View.VISIBLE);
            emptyContactsLayout.setVisibility(View.GONE);
            onlineUserInfos.clear();
            onlineUserInfos.addAll(sortAtOnce);
            // Search results are shown without the two header rows; a normal sort gets them added
            // back by initHeadData.
            if (isSearch) {
                myContactsAdapter.setSearch(true);
            } else {
                myContactsAdapter.setSearch(false);
                initHeadData();
            }
            myContactsAdapter.resetTermPosition(-1, -1);
            myContactsAdapter.notifyDataSetChanged();

        } else {
            // An empty result hides the list and shows the empty layout, leaving onlineUserInfos
            // unchanged.
            contactsListRefreshLayout.setVisibility(View.GONE);
            emptyContactsLayout.setVisibility(View.VISIBLE);
        }
    }
}
