/*
 * Full-screen list for picking the private-chat partner among the meeting's visible users. Each
 * show loads the visible users into the adapter and hands the same list to a BaseUserSoftImpl
 * helper. Results the helper reports through softListListener replace the adapter contents, which
 * is how searches typed in the SearchView reach the list. Clearing the search restores the full
 * visible list. Tapping a row passes that user to the chat presenter's saveUserId and closes the
 * dialog.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.UserListAdapter;
import com.drabefen.fastmeetingcloud.callback.ClearCallBack;
import com.drabefen.fastmeetingcloud.callback.SearchCallBack;
import com.drabefen.fastmeetingcloud.contract.IChatFragmentContract;
import com.drabefen.fastmeetingcloud.interfaceclass.BaseSoftUtils;
import com.drabefen.fastmeetingcloud.interfaceclass.BaseUserSoftImpl;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.AndroidUiHelper;
import com.drabefen.fastmeetingcloud.view.search.SearchView;
import com.drabefen.manager.model.MeetingUser2;
import com.drabefen.manager.model.UserModel;
import com.drabefen.manager.util.DisplayUtil;

import java.util.ArrayList;

/**
 * 显示选择私聊用户列表的弹框
 */
public class SelectChatUserDialog extends FullScreenWithStatusBarDialog implements View.OnClickListener, ClearCallBack, SearchCallBack {

    ImageView backImageview;
    TextView titleTextview;
    LinearLayout toolbarLinearlayout;
    SearchView searchView;
    ListView attenderListview;


    /**
     * Starts empty; its data comes from show, clearAciton and softListListener.
     */
    private UserListAdapter adapter;

    private IChatFragmentContract.IChatPresenter presenter;

    /**
     * Search and sort helper, fed the visible-user list in show; its output arrives through
     * softListListener.
     */
    private BaseSoftUtils<MeetingUser2> searchPresenter;

    private Activity activity;

    public SelectChatUserDialog(Activity activity, boolean useDefaultStyle, IChatFragmentContract.IChatPresenter presenter) {
        super(activity, useDefaultStyle);
        this.presenter = presenter;
        this.activity = activity;
        setContentView(R.layout.fsmeeting_dialog_chat_user);

        // Views are looked up before the init hooks, because each hook dereferences them.
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        backImageview = (ImageView) findViewById(R.id.back_imageview);
        titleTextview = (TextView) findViewById(R.id.title_textview);
        attenderListview = (ListView) findViewById(R.id.attender_listview);
        toolbarLinearlayout = (LinearLayout) findViewById(R.id.toolbar_linearlayout);
        searchView = (SearchView) findViewById(R.id.search_view);
    }

    @Override
    protected void initViews() {
        adapter = new UserListAdapter(getContext(), new ArrayList<>(), true);
        attenderListview.setAdapter(adapter);

        titleTextview.setText(R.string.top_title_attendee);

        // The toolbar height is overridden only when portrait is forced; otherwise the layout's
        // own height stays.
        if (DisplayUtil.isForcePortrait()) {
            setToolBarHeight();
        }
    }

    private void setToolBarHeight() {
        // Chooses the portrait or landscape dimension from the orientation at the moment the
        // dialog is constructed.
        if (DisplayUtil.isPortrait(context)) {
            ViewGroup.LayoutParams layoutParams = toolbarLinearlayout.getLayoutParams();
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.toolbarHeight);
            toolbarLinearlayout.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = toolbarLinearlayout.getLayoutParams();
            layoutParams.height = (int) context.getResources().getDimension(R.dimen.toolbarHeightLand);
            toolbarLinearlayout.setLayoutParams(layoutParams);
        }
    }

    @Override
    protected void initValues() {
        searchPresenter = new BaseUserSoftImpl(activity);
    }

    @Override
    protected void initListener() {
        searchView.setOnClearSearch(this);
        searchView.setOnClickSearch(this);
        backImageview.setOnClickListener(this);
        // The user is read from the adapter by position, so it matches whichever list, full or
        // filtered, is on screen.
        attenderListview.setOnItemClickListener((parent, view, position, id) -> {
            presenter.saveUserId(adapter.getItem(position));
            dismiss();
        });
        // softListListener is set by a field initializer, which has already run when the
        // constructor reaches this call.
        searchPresenter.setListListener(softListListener);
    }

    @Override
    public void show() {
        super.show();
        // The adapter shows the list at once, while the helper receives the same list for sorting.
        adapter.updateDataAndNotifyDataChanged(UserModel.getInstance().getVisibleUsers());
        searchPresenter.setSortList(UserModel.getInstance().getVisibleUsers());
        searchPresenter.soft();
    }

    @Override
    public void clearAciton() {
        // Drops focus and hides the keyboard through the application context, then shows the
        // unfiltered visible users again.
        searchView.clearFocus();
        adapter.updateDataAndNotifyDataChanged(UserModel.getInstance().getVisibleUsers());
        AndroidUiHelper.hideKeyBoard(HstApplication.getContext(),searchView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back_imageview:
                dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * 成员列表发生变化，刷新列表
     */
    private BaseSoftUtils.SoftListListener<MeetingUser2> softListListener =
            (list, isScreenShare) -> adapter.updateDataAndNotifyDataChanged(list);

    @Override
    public void searchAciton(String strKeyword) {
        // Filtering happens in the helper; the adapter changes only when it reports back through
        // softListListener.
        searchPresenter.searchAndSortKeywordUsers(strKeyword, 0L, true);

    }
}
