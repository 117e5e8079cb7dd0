/*
 * Shows the phone-meeting contact list and acts as the view half of a presenter contract: the
 * presenter pushes member lists, dialog requests and call state into it, and user actions are
 * forwarded back to the presenter. Two lists are kept: tempData holds the last full, unfiltered
 * list and localUserInfo holds the rows the adapter is currently drawing. Searches run through a
 * sorting helper that has this fragment as its list listener. A selection mode lets several
 * members be picked for one call. Runtime contact-permission results decide whether to continue,
 * show a loading dialog, or send the user to system settings.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.LocalMemberAdapter;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.contract.IPhoneMeetingContract;
import com.drabefen.fastmeetingcloud.dialog.AddContactsDialog;
import com.drabefen.fastmeetingcloud.dialog.ContactInfoDialog;
import com.drabefen.fastmeetingcloud.dialog.DoubleButtonDialog;
import com.drabefen.fastmeetingcloud.dialog.LoadingDialog;
import com.drabefen.fastmeetingcloud.dialog.PhoneCallDialog;
import com.drabefen.fastmeetingcloud.interfaceclass.BaseSoftUtils;
import com.drabefen.fastmeetingcloud.interfaceclass.CallUserInfoSoftImpl;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.AndroidUiHelper;
import com.drabefen.fastmeetingcloud.util.PermissionsPageUtils;
import com.drabefen.fastmeetingcloud.view.PhoneFragmentPopupWindow;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.manager.util.DensityUtils;
import com.drabefen.manager.util.PermissionUtils;
import com.drabefen.nativeapi.adaptor.CallUserInfo;
import com.wbtech.ums.UmsAgent;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 电话会议界面
 *
 */
public class PhoneMeetingFragment extends BaseFragment implements DialogInterface.OnDismissListener, View.OnClickListener, ClearCallBack, SearchCallBack, IPhoneMeetingContract.IPhoneMeetingView, BaseSoftUtils.SoftListListener {

    /**
     * Injected through setPresenter and used in initValues via presenter.start(), so it must be
     * set before onCreateView runs or that call fails with a NullPointerException.
     */
    private IPhoneMeetingContract.IPhoneMeetingPresenter presenter;

    Button backButton, addButton;
    SearchView contactsSearchView;
    TextView syncView, cancelView, manyCallView, titleView;
    ListView searchMemberListView;
    LinearLayout memberDataLayout, searchDataLayout;
    RecyclerView memberListView;
    SwipeRefreshLayout memberInfoRefreshView;

    /**
     * The exact list passed to LocalMemberAdapter, so it is only ever cleared and refilled in
     * place; replacing the reference would leave the adapter drawing a stale list.
     */
    private List<CallUserInfo> localUserInfo;
    private LoadingDialog loadingDialog;
    private LocalMemberAdapter localMemberAdapter;
    private PhoneFragmentPopupWindow phoneFragmentPopupWindow;
    private AddContactsDialog addContactsDialog;
    private PhoneCallDialog phoneCallDialog;
    /**
     * Sorts and filters contacts for search; it is given this fragment as its list listener in
     * initListeners.
     */
    private BaseSoftUtils<CallUserInfo> sortPresenter;
    private ContactInfoDialog contactInfoDialog;

    /**
     * Copy of the last unfiltered member list. Searches read from it, an empty keyword restores
     * it, and the pull-to-refresh gesture re-displays it. It is emptied when the fragment is
     * hidden.
     */
    List<CallUserInfo> tempData;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The four setup steps must run in this order: views are looked up first, initViews
        // configures them, initValues creates the adapter and dialogs, and initListeners then
        // attaches to those objects.
        View root = super.onCreateView(inflater, container, savedInstanceState);
        findView(root);
        initViews(root);
        initValues();
        initListeners();
        return root;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without a parent, so the base class is responsible for adding the returned view
        // to the hierarchy.
        return inflater.inflate(R.layout.fsmeeting_fragment_phone_meeting, null);
    }


    private void findView(View view) {
        backButton = view.findViewById(R.id.btn_back);
        addButton = view.findViewById(R.id.btn_add);
        contactsSearchView = view.findViewById(R.id.sv_contacts_search);
        syncView = view.findViewById(R.id.tv_sync);
        memberListView = view.findViewById(R.id.lv_local_member);
        memberDataLayout = view.findViewById(R.id.ll_member_data);
        searchMemberListView = view.findViewById(R.id.lv_search_member);
        searchDataLayout = view.findViewById(R.id.ll_search_data);
        memberInfoRefreshView = view.findViewById(R.id.srl_member_info);
        cancelView = view.findViewById(R.id.tv_cancel);
        manyCallView = view.findViewById(R.id.tv_many_call);
        titleView = view.findViewById(R.id.tv_title);
    }

    @Override
    protected void initViews(View root) {
        memberListView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration divider = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        divider.setDrawable(getActivity().getResources().getDrawable(R.drawable.fsmeeting_divider_inset));
        memberListView.addItemDecoration(divider);
        // Nested scrolling is turned off and focus is dropped so that the surrounding refresh
        // layout handles the scroll gestures and the list does not take focus away from the search
        // box.
        memberListView.setNestedScrollingEnabled(false);
        memberListView.setFocusable(false);
        memberInfoRefreshView.setColorSchemeColors(getResources().getColor(R.color.toolbarBackgroundColor));
    }

    @Override
    protected void initValues() {
        localUserInfo = new ArrayList<>();
        tempData = new ArrayList<>();
        // Created over localUserInfo itself, so later in-place edits followed by
        // notifyDataSetChanged are enough to redraw it.
        localMemberAdapter = new LocalMemberAdapter(getContext(), localUserInfo);
        phoneFragmentPopupWindow = new PhoneFragmentPopupWindow(getContext(), this);
        sortPresenter = new CallUserInfoSoftImpl(getActivity());
        // Receives the presenter reference as it is at this point; a presenter set later would not
        // reach this dialog.
        contactInfoDialog = new ContactInfoDialog(getActivity(), presenter);
        loadingDialog = new LoadingDialog(getActivity());
        loadingDialog.setCancelable(false);
        presenter.start();
        memberListView.setAdapter(localMemberAdapter);
        // The spinner stays on until the first list arrives, because rerefreshUserList is what
        // switches it off.
        memberInfoRefreshView.setRefreshing(true);
        // 支持 增编
        addContactsDialog = AddContactsDialog.initInstance(getContext()).setPresent(presenter).setEditStatus(false).hideDeleteButton(true);

    }

    @Override
    protected void initListeners() {
        backButton.setOnClickListener(this);
        addButton.setOnClickListener(this);
        sortPresenter.setListListener(this);
        syncView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        manyCallView.setOnClickListener(this);
        contactsSearchView.setOnClickSearch(this);
        contactsSearchView.setOnClearSearch(this);
        // A swipe passes tempData itself. refreshLocalMemberList detects this by reference and
        // treats it as a search refresh, so only the visible rows are rebuilt from the stored
        // copy.
        memberInfoRefreshView.setOnRefreshListener(() -> refreshLocalMemberList(tempData, false));
        contactInfoDialog.setOnDismissListener(this);

        localMemberAdapter.setOnItemClickListener((view, position) -> {
            // The position indexes localUserInfo, which is the adapter's own list, so it matches
            // the row that was tapped whether or not a filter is active.
            contactInfoDialog.setCallUserInfo(localUserInfo.get(position));
            contactInfoDialog.show();
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_back:
                // Leaving the screen is signalled to the rest of the app through EventBus rather
                // than handled here. The search text is cleared so the list is not still filtered
                // when the user comes back.
                EventBus.getDefault().post(new BaseDto(227));
                contactsSearchView.clearInput();
                break;
            case R.id.btn_add:
                // Anchored at the top-end corner, offset 6 dp horizontally and 68 dp vertically;
                // both offsets are converted to pixels for the current screen density.
                phoneFragmentPopupWindow.showAtLocation(addButton, Gravity.TOP | Gravity.END, DensityUtils.dip2px(getContext(), 6.0F), DensityUtils.dip2px(getContext(), 68.0F));

                break;
            case R.id.tv_sync:
                // 更新统计
                UmsAgent.onEvent(HstApplication.getContext(), "more_teleconference_contact");

                askSyncPhoneUser();

                break;
            case R.id.tv_cancel:
                hideManyCallView();
                break;
            case R.id.tv_many_call:
                // 呼叫选中的成员
                presenter.onCall((ArrayList<CallUserInfo>) localMemberAdapter.getSelectedInfoList());
                break;
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The presenter is told about both directions of the change. When the fragment is hidden,
        // the cached list is dropped and selection mode is left. When it is shown again, the
        // spinner runs until a new list arrives.
        presenter.onPhoneMeetingViewVisible(!hidden);

        if (hidden) {
            tempData.clear();
            hideManyCallView();
        } else {
            memberInfoRefreshView.setRefreshing(true);
        }
        // Runs in both directions, so no dialog left open from a previous visit is still showing
        // when the fragment reappears.
        dismissAllDislog();
    }

    /**
     * Each dialog is checked for null because phoneCallDialog and permissDialog are only created
     * on demand.
     */
    private void dismissAllDislog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (permissDialog != null && permissDialog.isShowing()) {
            permissDialog.dismiss();
        }
        if (phoneCallDialog != null && phoneCallDialog.isShowing()) {
            phoneCallDialog.dismiss();
        }

        if (contactInfoDialog != null && contactInfoDialog.isShowing()) {
            contactInfoDialog.dismiss();
        }
        dismissAddContactsDialog();
    }

    @Override
    public void onDestroyView() {
        // Stops the presenter before the base class tears down the views, while they still exist
        // for any last presenter callback.
        presenter.onStop();
        super.onDestroyView();
    }

    @Override
    public void setSearchDataLayoutVisibility(boolean isVisibility) {
        searchDataLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setMemberDataLayoutVisibility(boolean isVisibility) {
        memberDataLayout.setVisibility(isVisibility ? View.VISIBLE : View.GONE);
    }

    @Override
    public void refreshMemberSearchList(List<CallUserInfo> memberSearchList) {

    }

    @Override
    public void setEmptyLayoutEnable(boolean enable) {

    }

    @Override
    public void showEditContactDialog(CallUserInfo callUserInfo) {
        // 更新统计
        UmsAgent.onEvent(HstApplication.getContext(), "more_teleconference_alter");

        // Switches the shared add/edit dialog into edit mode with the delete button visible.
        // showAddContactsDialog turns edit mode off again but leaves the delete-button setting as
        // it was.
        addContactsDialog.setEditStatus(true).setCallUserInfoByEdit(callUserInfo).hideDeleteButton(false).show();
    }

    @Override
    public void showCallOutDialog(ArrayList<CallUserInfo> callUserInfos, String callName, boolean isManyCall) {
        if (isManyCall) {
            UmsAgent.onEvent(HstApplication.getContext(), "more_teleconference_multicall");
        } else {
            UmsAgent.onEvent(HstApplication.getContext(), "more_teleconference_call");
        }
        // A new dialog is built on every call and replaces the previous reference. Its hang-up
        // callback captures the same callUserInfos list that was passed in here.
        phoneCallDialog = new PhoneCallDialog(getContext())
                .setCallName(callName)
                .setNeedRing(false)
                .setOpenVibrator(true)
                .isManyCall(isManyCall)
                .setCallback(() -> presenter.hangUp(callUserInfos)).buildToShow();

    }

    @Override
    public boolean callOutDialogShowing() {
        return phoneCallDialog != null && phoneCallDialog.isShowing();
    }

    @Override
    public void disCallOutDialog() {
        // Does nothing when no call dialog is showing. Otherwise it also clears the search box and
        // leaves selection mode, so the list returns to its normal state after a hang-up.
        if (callOutDialogShowing()) {
            phoneCallDialog.dismiss();
            // 搜索框清空
            contactsSearchView.clearInput();
            // 挂断的时候影藏多人呼叫
            hideManyCallView();
        }
    }

    @Override
    public boolean addContactsDialogShowing() {
        return addContactsDialog != null && addContactsDialog.isShowing();
    }

    @Override
    public void dismissAddContactsDialog() {
        if (addContactsDialog != null && addContactsDialog.isShowing()) {
            addContactsDialog.dismiss();
        }
    }

    @Override
    public void showAddContactsDialog() {
        // 更新统计
        UmsAgent.onEvent(HstApplication.getContext(), "more_teleconference_add");

        // The guard keeps a second show() from being called while the dialog is already visible.
        if (addContactsDialog != null && !addContactsDialog.isShowing()) {
            addContactsDialog.setEditStatus(false).show();
        }
    }


    @Override
    public void refreshLocalMemberList(List<CallUserInfo> memberList, boolean isSearch) {
        // A search result is not drawn here; it is handed to sortPresenter to sort. Any other list
        // goes straight to rerefreshUserList, where the reference check stops tempData from being
        // cleared and then copied from itself, which would leave it empty.
        if (isSearch) {
            sortPresenter.setSortList(memberList);
            sortPresenter.soft();
        } else {
            rerefreshUserList(memberList, memberList == tempData);
        }
    }

    @Override
    public void refreshLocalMemberListByDelete(CallUserInfo userInfo) {
        // 将这些用户从列表中移除
        tempData.remove(userInfo);
        localUserInfo.remove(userInfo);
        sortPresenter.setSortList(tempData);
        localMemberAdapter.notifyDataSetChanged();
    }

    @Override
    public void showNextView(CallUserInfo stickItemEntity) {

    }

    @Override
    public void requestPermission(String permissionGroup, int code) {
        requestPermissions(new String[]{permissionGroup}, code);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Request codes 1000–1003 come from requests made elsewhere through requestPermission.
        // When shouldShowRequestPermissionRationale returns false after a refusal, the system will
        // not ask again, so askForPermission offers a jump to system settings instead.
        switch (requestCode) {
            case 1000://获取读取通讯录权限
                if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_CONTACTS)
                        && addContactsDialog != null && addContactsDialog.isShowing()) {
                    // The phone book is opened only when the permission is now granted and the add
                    // dialog that asked for it is still open.
                    addContactsDialog.showPhoneBook();
                } else {
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                        askForPermission();
                    }
                }
                break;
            case 1001://获取写入通讯录权限
                // The settings prompt appears only when the presenter also reports that
                // write-contacts permission is still missing.
                if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.WRITE_CONTACTS) && !presenter.checkPermissions(Manifest.permission.WRITE_CONTACTS)) {
                    askForPermission();
                }
                break;
            case 1002:
                if (!PermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_CONTACTS)) {//引导用户去开启权限
                    dismissAllDislog();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                        askForPermission();
                    }
                }
                break;
            case 1003:
                if (PermissionUtils.hasPermission(getActivity(), Manifest.permission.READ_CONTACTS)) {// 同意了
                    // Once access is granted, the loading dialog is shown while the contacts load;
                    // rerefreshUserList dismisses it when the list arrives.
                    if (loadingDialog != null && !loadingDialog.isShowing()) {
                        loadingDialog.show();
                    }
                } else {
                    dismissAllDislog();
                    if (!ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_CONTACTS)) {
                        askForPermission();
                    }

                }
                break;

        }
        // Forwarded to the base class after handling, so code there still sees every result.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public WeakReference<Activity> getWeakReferenceActivity() {
        // A new wrapper is made on each call; it holds null if the fragment is not attached to an
        // activity.
        return new WeakReference<Activity>(getActivity());
    }

    @Override
    public void setPresenter(IPhoneMeetingContract.IPhoneMeetingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void clearAciton() {
        // Sync is shown again when the search is cleared. The presenter receives tempData to
        // restore the full list, and the keyboard and focus are then removed from the search box.
        syncView.setVisibility(View.VISIBLE);

        presenter.onClear(tempData);
        AndroidUiHelper.hideKeyBoard(getActivity(), contactsSearchView);
        contactsSearchView.clearFocus();
    }

    @Override
    public void searchAciton(String keyword) {
        // Sync is hidden while searching. An empty keyword restores the saved full list with
        // isSearch true, so tempData is not overwritten. Any other keyword is passed to
        // sortPresenter with 0L and true as it stands.
        syncView.setVisibility(View.GONE);
        if (keyword.length() == 0) {
            rerefreshUserList(tempData, true);
        } else {
            sortPresenter.searchAndSortKeywordUsers(keyword, 0L, true);
        }
    }

    @Override
    public void rerefreshUserList(List maplist, boolean isSearch) {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        if (!isSearch) {
            tempData.clear();
            tempData.addAll(maplist);
        }
        localUserInfo.clear();
        localUserInfo.addAll(maplist);
        localMemberAdapter.notifyDataSetChanged();
        memberInfoRefreshView.setRefreshing(false);
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        // Redraws the rows after the contact info dialog closes, so changes made while it was open
        // appear in the list.
        if (dialog instanceof ContactInfoDialog) {
            localMemberAdapter.notifyDataSetChanged();
        }

    }

    DoubleButtonDialog syncPhoneUserDialog;

    private void askSyncPhoneUser() {
        // Built once and reused on later taps. The confirm button asks the presenter for local
        // members and shows the loading dialog only if read-contacts permission is already held.
        if (syncPhoneUserDialog == null) {
            syncPhoneUserDialog = DoubleButtonDialog.initInstance(getActivity()).setTitle(getString(R.string.login_tip)).setContentData(getString(R.string.sync_phone_doing)).setLeftButtonColor(getResources().getColor(R.color.textcolor_28282d)).setLeftButtonText(getString(R.string.cancel)).
                    setRightButtonText(getString(R.string.ok)).setListener(new DoubleButtonDialog.IOnClickListener() {
                @Override
                public void leftButtonClick(Dialog dialog) {
                    syncPhoneUserDialog.dismiss();
                }

                @Override
                public void rightButtonClick(Dialog dialog) {
                    syncPhoneUserDialog.dismiss();
                    presenter.getLocalMember();
                    if (presenter.checkPermissions(Manifest.permission.READ_CONTACTS)) {
                        loadingDialog.show();
                    }
                }
            });
        }
        syncPhoneUserDialog.initShow();

    }

    DoubleButtonDialog permissDialog;

    private void askForPermission() {
        // Built lazily and reused. The confirm button opens the system permission page and then
        // closes the dialog.
        if (permissDialog == null) {
            permissDialog = DoubleButtonDialog.initInstance(getActivity()).setTitle(getString(R.string.login_tip)).setContentData(getString(R.string.contacts_permission_fail)).setLeftButtonText(getString(R.string.cancel)).setRightButtonText(getString(R.string.to_android_setting)).setListener(new DoubleButtonDialog.IOnClickListener() {
                @Override
                public void leftButtonClick(Dialog dialog) {
                    permissDialog.dismiss();
                }

                @Override
                public void rightButtonClick(Dialog dialog) {
                    new PermissionsPageUtils(getActivity()).jumpPermissionPage();
                    permissDialog.dismiss();

                }
            });
        }
        permissDialog.initShow();
    }

    /**
     * 显示多人呼叫
     */
    public void showManyCallView() {
        // Enters selection mode. The call button starts grey and disabled, the header controls are
        // hidden, the popup that offered this mode is closed, and the adapter starts showing
        // selection state.
        cancelView.setVisibility(View.VISIBLE);
        manyCallView.setVisibility(View.VISIBLE);
        manyCallView.setTextColor(getResources().getColor(R.color.textcolor_adb0b5));
        manyCallView.setEnabled(false);
        // 关闭弹框
        phoneFragmentPopupWindow.dismiss();
        syncView.setVisibility(View.GONE);
        // 左上角的返回按钮
        backButton.setVisibility(View.GONE);
        // 标题
        titleView.setVisibility(View.GONE);
        // 隐藏添加按钮
        addButton.setVisibility(View.GONE);

        localMemberAdapter.needSelect(true);
        localMemberAdapter.setOnSelectUserCountChangeListener(selectedCount -> {
            // Example: with one member ticked the button stays grey and disabled; a second tick
            // makes the count 2, which colours the button and enables it. Dropping back to 1
            // disables it again.
            if (selectedCount >= 2) {
                manyCallView.setTextColor(getResources().getColor(R.color.textcolor_3290f6));
                manyCallView.setEnabled(true);
            } else {
                manyCallView.setTextColor(getResources().getColor(R.color.textcolor_adb0b5));
                manyCallView.setEnabled(false);
            }
        });
        localMemberAdapter.notifyDataSetChanged();
    }

    /**
     * 隐藏多人呼叫
     */
    public void hideManyCallView() {
        // Reverses showManyCallView. It also empties the adapter's selection and the search input,
        // so the next time selection mode is entered it starts with nothing selected over the full
        // list.
        cancelView.setVisibility(View.GONE);
        manyCallView.setVisibility(View.GONE);
        // 左上角的返回按钮
        backButton.setVisibility(View.VISIBLE);
        // 标题
        titleView.setVisibility(View.VISIBLE);
        // 显示添加按钮
        addButton.setVisibility(View.VISIBLE);

        syncView.setVisibility(View.VISIBLE);

        localMemberAdapter.needSelect(false);
        localMemberAdapter.cleanSelectedInfoList();

        contactsSearchView.clearInput();

        localMemberAdapter.notifyDataSetChanged();

    }

    @Override
    public void updateInfoByEdit(CallUserInfo userInfo) {
        // Only an open dialog is updated; a closed one receives the new data on the next item tap
        // instead.
        if (contactInfoDialog != null && contactInfoDialog.isShowing()) {
            contactInfoDialog.setCallUserInfo(userInfo);
        }
    }

    @Override
    public void dismissContactInfoDialog() {
        if (contactInfoDialog != null && contactInfoDialog.isShowing()) {
            contactInfoDialog.dismiss();
        }
    }

}
