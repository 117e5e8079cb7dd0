/*
 * Shows a full-screen list of phone contacts; picking one hands it to the linked AddContactsDialog
 * and closes this dialog. On show, if the cached full list is empty, a pool thread reads all
 * contacts and gives them to the sorter. The sorter returns results through rerefreshUserList. Two
 * lists are kept: tempData caches the full sorted list, and data is what the adapter shows, either
 * the full list or search results. Searches go through the same sorter. Clearing the search copies
 * tempData back into data without sorting again.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.LocalMemberAdapter;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.interfaceclass.BaseSoftUtils;
import com.drabefen.fastmeetingcloud.interfaceclass.CallUserInfoSoftImpl;
import com.drabefen.fastmeetingcloud.util.AndroidUiHelper;
import com.drabefen.fastmeetingcloud.util.PhoneInfoUtils;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.ThreadPoolManager;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.nativeapi.adaptor.CallUserInfo;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalContactsDialog extends FullScreenWithStatusBarDialog implements View.OnClickListener,
        ClearCallBack, SearchCallBack, BaseSoftUtils.SoftListListener<CallUserInfo> {

    Button backButton;
    SearchView searchView;
    RecyclerView localMemberView;
    SwipeRefreshLayout contactsListRefreshLayout;

    private LocalMemberAdapter localMemberAdapter;
    /**
     * The full contact list. It is replaced only by results that are not a local filter, and it
     * lets a later show skip reloading.
     */
    private List<CallUserInfo> tempData;
    /**
     * The same list object is given to the adapter, so it must be changed in place with clear and
     * addAll, never reassigned. Otherwise the adapter would keep drawing the old list.
     */
    private List<CallUserInfo> data;
    /**
     * 用户排序
     */
    private BaseSoftUtils<CallUserInfo> onlineUserPresent;
    /**
     * While this is null, tapping a contact does nothing and the dialog stays open.
     */
    private AddContactsDialog addContactsDialog;

    boolean isLoading = false;

    public LocalContactsDialog(Context context) {
        super(context, DisplayUtil.isPortrait(context));
        setContentView(R.layout.fsmeeting_dialog_local_contacts);
        findView();
        // context must be set before initViews, which uses it for the layout manager, divider and
        // sorter.
        this.context = context;
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        backButton = (Button) findViewById(R.id.btn_back);
        searchView = (SearchView) findViewById(R.id.sv_member_search);
        localMemberView = (RecyclerView) findViewById(R.id.lv_local_member);
        contactsListRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.srl_contacts_list);
    }

    @Override
    protected void initViews() {
        localMemberView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(context.getResources().getDrawable(R.drawable.fsmeeting_divider_inset));
        localMemberView.addItemDecoration(decoration);
        localMemberView.setNestedScrollingEnabled(false);
        localMemberView.setFocusable(false);

        contactsListRefreshLayout.setColorSchemeColors(getContext().getResources().getColor(R.color.toolbarBackgroundColor));
    }

    @Override
    protected void initValues() {
        data = new ArrayList<>();
        tempData = new ArrayList<>();
        localMemberAdapter = new LocalMemberAdapter(context, data);
        // The cast requires the constructor's Context to be an Activity; any other Context throws
        // ClassCastException here.
        onlineUserPresent = new CallUserInfoSoftImpl((Activity) context);

        localMemberView.setAdapter(localMemberAdapter);
    }

    @Override
    protected void initListener() {
        // position indexes data, the list on screen, so during a search it picks from the filtered
        // results.
        localMemberAdapter.setOnItemClickListener((view, position) -> {
            if (addContactsDialog != null) {
                addContactsDialog.setCallUserInfoByEdit(data.get(position));
                dismiss();
            }
        });
        backButton.setOnClickListener(this);
        onlineUserPresent.setListListener(this);

        searchView.setOnClearSearch(this);
        searchView.setOnClickSearch(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            dismiss();
        }
    }


    public void setAddContactsDialog(AddContactsDialog addContactsDialog) {
        this.addContactsDialog = addContactsDialog;
    }

    @Override
    public void show() {
        super.show();
        // EventBus rejects registering the same subscriber twice, so show and dismiss must stay
        // paired.
        EventBus.getDefault().register(this);

        // Contacts load only when the cache is empty. If the phone has no contacts, the cache
        // stays empty and every show loads again.
        if ((tempData != null) && (tempData.size() <= 0)) {
            loadContacts();
        } else {
            localMemberAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        searchView.clearInput();
        EventBus.getDefault().unregister(this);
    }

    private Runnable getLocalDataTask = () -> {
        Logger.info("Dialog", "isMainThread:" + (Looper.getMainLooper() == Looper.myLooper()));
        // Reads every contact, then sorts them. The sorter reports the result through the listener
        // set in initListener.
        onlineUserPresent.setSortList(PhoneInfoUtils.getAllContacts(context));
        onlineUserPresent.soft();
    };

    private void loadContacts() {
        isLoading = true;
        contactsListRefreshLayout.setRefreshing(true);
        // The refresh spinner turned on here is turned off in rerefreshUserList when results
        // arrive.
        ThreadPoolManager.getInstance().execute(getLocalDataTask);
    }

    @Override
    public void rerefreshUserList(List<CallUserInfo> callUserInfos, boolean isLocalFilt) {
        // Search results come with isLocalFilt set, so they replace only the shown list and leave
        // the full cache alone.
        if (!isLocalFilt) {
            tempData.clear();
            tempData.addAll(callUserInfos);
        }
        isLoading = false;
        contactsListRefreshLayout.setRefreshing(false);
        data.clear();
        data.addAll(callUserInfos);
        localMemberAdapter.notifyDataSetChanged();
    }

    /**
     * 消息监听，收到监听则数据重新刷新
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(BaseDto dto) {
        // Event type 116 re-publishes the currently shown list without replacing the cached full list.
        if (dto.getType() == 116) {
            // pass a copy, since rerefreshUserList clears data before refilling it
            rerefreshUserList(new ArrayList<>(data), true);
        }
    }

    /**
     * 清除搜索解除关键字后排序
     */
    @Override
    public void clearAciton() {
        // Restores the full list from the cache. This works only once a load has filled tempData.
        data.clear();
        data.addAll(tempData);
        localMemberAdapter.notifyDataSetChanged();

        AndroidUiHelper.hideKeyBoard(context, searchView);
        searchView.clearFocus();
    }

    /**
     * 搜索关键字，排序后刷新
     */
    @Override
    public void searchAciton(String search) {
        // The clear icon shows only while there is a keyword, for example hidden for "" and shown
        // for "a".
        if (search.isEmpty()) {
            searchView.setIvClearVisiable(View.INVISIBLE);
        } else {
            searchView.setIvClearVisiable(View.VISIBLE);
        }
        // The results come back through rerefreshUserList and replace the shown list.
        onlineUserPresent.searchAndSortKeywordUsers(search, 0L, true);
    }
}
