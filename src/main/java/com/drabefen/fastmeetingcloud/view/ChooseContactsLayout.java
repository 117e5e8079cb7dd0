/*
 * Provides a contact picker for ChooseContactsDialog: a search box above a selectable RecyclerView
 * list of contacts. Sorting and keyword search are handed to OnlineUserInfoSoftImpl, whose list
 * callback refills the adapter's backing list in place and refreshes it. That helper only exists
 * after setParentDialog, so that call must come before initContactsData, searchAciton or
 * clearAciton, and initCallOutDialog must come before dealCallOutBySelect. Changes in the
 * selection count enable or disable the parent's group and call buttons. createGroup names and
 * creates a group through CallModel, and dealCallOutBySelect opens a call-out dialog; each path
 * finally dismisses the parent dialog.
 */
package com.drabefen.fastmeetingcloud.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.ContactsAdapter;
import com.drabefen.fastmeetingcloud.base.BaseRecyclerAdapter;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.dialog.CallOutDialog;
import com.drabefen.fastmeetingcloud.dialog.ChooseContactsDialog;
import com.drabefen.fastmeetingcloud.dialog.EditTextDialog;
import com.drabefen.fastmeetingcloud.interfaceclass.BaseSoftUtils;
import com.drabefen.fastmeetingcloud.interfaceclass.OnlineUserInfoSoftImpl;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.AndroidUiHelper;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.manager.util.NetworkUtils;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.onlinecall.a.CallInfo2;
import com.drabefen.onlinecall.a.Contact2;
import com.drabefen.onlinecall.model.CallModel;
import com.drabefen.onlinecall.model.OnlineMemberStore;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ChooseContactsLayout extends LinearLayout implements BaseRecyclerAdapter.OnSelectUserCountChangeListener, ClearCallBack, SearchCallBack {

    private ChooseContactsDialog parentDialog;
    private SearchView searchView;
    private RecyclerView chooseContactsView;
    private BaseSoftUtils<Contact2> onlineUserInfoSoft;
    /**
     * Given to the adapter at construction; the list callback clears and refills this same list
     * instead of assigning a new one.
     */
    private List<Contact2> myRoomUserInfos;
    private ContactsAdapter myContactsAdapter;
    private CallOutDialog callOutDialog;
    private Context context;

    public ChooseContactsLayout(Context context) {
        this(context, null);
    }

    /**
     * Order matters: initData needs the RecyclerView found by initView, and initListener needs the
     * SearchView.
     */
    public ChooseContactsLayout(Context context, AttributeSet set) {
        super(context, set);
        this.context = context;
        initView();
        initData();
        initListener();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.fsmeeting_view_contacts_layout, this, true);
        searchView = view.findViewById(R.id.sv_search_view);
        chooseContactsView = view.findViewById(R.id.recyc_choose_contacts);
    }

    private void initData() {
        chooseContactsView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = getResources().getDrawable(R.drawable.fsmeeting_divider_inset);
        itemDecoration.setDrawable(drawable);
        myRoomUserInfos = new ArrayList<>();
        chooseContactsView.addItemDecoration(itemDecoration);
        myContactsAdapter = new ContactsAdapter(context, myRoomUserInfos, false);
        chooseContactsView.setAdapter(myContactsAdapter);
        // Selection is on by default; initContactsData may turn it off.
        myContactsAdapter.needSelect(true);
        myContactsAdapter.setOnSelectUserCountChangeListener(this);
    }

    private void initSoft(Activity activity) {
        onlineUserInfoSoft = new OnlineUserInfoSoftImpl(activity);
        // A null result is ignored, so the list already on screen stays.
        onlineUserInfoSoft.setListListener((mUserInfos, filter) -> {
            if (mUserInfos != null) {
                myRoomUserInfos.clear();
                myRoomUserInfos.addAll(mUserInfos);
                myContactsAdapter.notifyDataSetChanged();
            }
        });
    }

    public void setParentDialog(ChooseContactsDialog parentDialog, Activity activity) {
        this.parentDialog = parentDialog;
        initSoft(activity);
    }

    public void initCallOutDialog(Activity activity) {
        callOutDialog = new CallOutDialog(activity, OnlineMemberStore.getInstance().getCurrentUser().getDisplayName());
    }

    private void initListener() {
        searchView.setOnClickSearch(this);
        searchView.setOnClearSearch(this);
    }

    /**
     * Does nothing at all while the online list is empty, so the old selection and rows stay.
     * Otherwise it clears the selection, and a null list means all online users are sorted.
     */
    public void initContactsData(List<Contact2> roomUserInfoList, Boolean needSeleted) {
        if (OnlineMemberStore.getInstance().getOnlineUserList().size() > 0) {
            myContactsAdapter.cleanSelectedInfoList();
            myContactsAdapter.needSelect(needSeleted);
            if (roomUserInfoList == null) {
                onlineUserInfoSoft.setSortList(OnlineMemberStore.getInstance().getOnlineUserList());
            } else {
                onlineUserInfoSoft.setSortList(roomUserInfoList);
            }
            onlineUserInfoSoft.soft();
        }
    }

    public void hideSearchView(boolean isHide) {
        searchView.setVisibility(isHide ? View.GONE : View.VISIBLE);
    }

    @Override
    public void searchAciton(String word) {
        // Every keyword, empty or not, searches the full online list again.
        if (word.isEmpty()) {
            // Both branches load the same full online list; they differ only in whether the clear
            // icon shows.
            searchView.setIvClearVisiable(View.INVISIBLE);
            onlineUserInfoSoft.setSortList(OnlineMemberStore.getInstance().getOnlineUserList());
        } else {
            searchView.setIvClearVisiable(View.VISIBLE);
            onlineUserInfoSoft.setSortList(OnlineMemberStore.getInstance().getOnlineUserList());
        }
        onlineUserInfoSoft.searchAndSortKeywordUsers(word, 0, true);
    }

    /**
     * With no network only a netError toast shows. A null selection returns silently. With one
     * contact selected a more_by_two toast shows, and with two or more the group name dialog
     * opens.
     */
    public void createGroup() {
        if (NetworkUtils.isNetworkAvailable()) {
            if (myContactsAdapter.getSelectedInfoList() == null) {
                return;
            }

            if (myContactsAdapter.getSelectedInfoList().size() <= 1) {
                ToastUtils.shortToast(R.string.more_by_two);
                return;
            }

            EditTextDialog editTextDialog = new EditTextDialog(getContext());
            editTextDialog.setOnClickListener(new EditTextDialog.IOnClickListener() {
                @Override
                public void leftButtonClick(EditTextDialog dialog) {
                    dialog.dismiss();
                }

                @Override
                public void rightButtonClick(EditTextDialog dialog) {
                    // An empty name keeps the dialog open with a toast. rightCreateGroup reads the
                    // name before the dismiss on the next lines.
                    if (dialog.getContent().isEmpty()) {
                        ToastUtils.shortToast(HstApplication.getContext().getString(R.string.group_empty));
                        return;
                    }
                    rightCreateGroup(dialog);
                    dialog.dismiss();
                }
            });
            editTextDialog.show();
        } else
            ToastUtils.shortToast(R.string.netError);
    }

    private void rightCreateGroup(EditTextDialog dialog) {
        // The parent dialog closes only on success; on failure it stays open after a toast so the
        // user can retry. The callback's other two methods are left empty.
        CallModel.getInstance().createGroup(dialog.getContent(), 0, myContactsAdapter.getSelectedInfoList(), new CallModel.ModelCallback() {
            @Override
            public void onGroupCreatSuccess(String groupID) {
                ToastUtils.shortToast(R.string.main_call_group_creat_success);
                parentDialog.dismiss();
            }

            @Override
            public void onGroupCreatFailed(int code) {
                ToastUtils.shortToast(R.string.main_call_group_creat_failed);
            }

            @Override
            public void onCallHistorySectionsPrepared(ArrayList<CallInfo2> callHistories) {
            }

            @Override
            public void setOnlineUserAdapterData(Map<String, Integer> strIntegerMap, List<String> stringList, Map<String, List<String>> stringListMap, List<Integer> integers, List<Contact2> contact2s) {

            }
        });
    }

    /**
     * A null or empty list is ignored.
     */
    public void initSelectInfoList(List<MeetingUser2> meetingUser2List) {
        if (meetingUser2List != null && meetingUser2List.size() > 0) {
            myContactsAdapter.setUnCancelSelectUserList(meetingUser2List);
        }
    }

    /**
     * Returns when nothing is selected. callOutDialog is used without a null check, so
     * initCallOutDialog must have run.
     */
    public void dealCallOutBySelect(String mediaCode) {
        if (myContactsAdapter.getSelectedInfoList() == null || myContactsAdapter.getSelectedInfoList().size() <= 0) {
            return;
        }
        callOutDialog.setInviteCode(mediaCode);
        callOutDialog.setCallParam(2, myContactsAdapter.getSelectedInfoList(), false, 0);
        // Closing the call-out dialog in any way also closes the picker.
        callOutDialog.setOnDismissListener(dialog -> parentDialog.dismiss());
        callOutDialog.show();
    }

    /**
     * For example, a count of 1 greys out and disables the group button but enables the call
     * button, and 0 disables both.
     */
    @Override
    public void onCountChange(int count) {

        // 群聊按钮可点击  选中2个以上联系人
        if (parentDialog != null) {
            if (count < 2) {
                parentDialog.setCreateViewClickable(R.color.textcolor_cececf, false);
            } else {
                parentDialog.setCreateViewClickable(R.color.textcolor_3290f6, true);
            }

            //点击呼叫 选中的时候可点击
            if (count < 1) {
                parentDialog.setCallViewClickable(R.color.textcolor_cececf, false);
            } else {
                parentDialog.setCallViewClickable(R.color.textcolor_3290f6, true);
            }
        }
    }

    /**
     * Restores the full online list sorted, then drops focus and hides the keyboard.
     */
    @Override
    public void clearAciton() {
        onlineUserInfoSoft.setSortList(OnlineMemberStore.getInstance().getOnlineUserList());
        onlineUserInfoSoft.soft();
        searchView.clearFocus();
        AndroidUiHelper.hideKeyBoard(context, searchView);
    }
}
