/*
 * A full-screen search dialog that shows a keyword box and a list of matching meeting users; it
 * doesn't search on its own but hands the typed keyword to an ISearchClickListener and shows
 * whatever list the caller later passes to refreshSearchUserList. The constructor inflates the
 * layout, finds the views and then creates the adapter and click handlers, so the views must exist
 * before initViews runs. The soft keyboard is opened shortly after show() and hidden on dismiss,
 * on loss of window focus and when search is tapped.
 */
package com.drabefen.fastmeetingcloud.dialog;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.adapter.UserListAdapter;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.KeyboardUtils;
import com.drabefen.manager.model.MeetingUser2;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户搜索 Dialog
 */
public class UserSearchDialog extends FullScreenWithStatusBarDialog implements View.OnClickListener {

    /**
     * 返回按钮
     */
    ImageView backImageView;

    /**
     * 搜索内容框
     */
    EditText searchKeywordEditText;

    /**
     * 搜索按钮
     */
    ImageView searchImageView;

    /**
     * 用户列表
     */
    ListView userListView;

    /**
     * 搜索结果列表的适配器
     */
    private UserListAdapter searchedAdapter;

    RelativeLayout navToolbar;

    /**
     * Stays null until setSearchClickListener is called; until then, tapping search only hides the
     * keyboard.
     */
    private ISearchClickListener searchClickListener;

    public UserSearchDialog(Context context) {
        super(context, R.style.dialog_screen_with_status_bar_color_accent_white_style);
        setContentView(R.layout.fsmeeting_dialog_user_search);

        // findView must come first because initViews and initListener dereference the view fields
        // it fills.
        findView();
        initViews();
        initValues();
        initListener();
    }

    private void findView() {
        backImageView = findViewById(R.id.back_imageview);
        searchKeywordEditText = findViewById(R.id.search_keyword_edittext);
        searchImageView = findViewById(R.id.right_one_imageview);
        userListView = findViewById(R.id.attend_listview);
        navToolbar = findViewById(R.id.nav_toolbar);
    }


    @Override
    protected void initViews() {
        // Starts with an empty list so the ListView has an adapter before any search results
        // arrive.
        searchedAdapter = new UserListAdapter(getContext(), new ArrayList<>());
        userListView.setAdapter(searchedAdapter);
    }

    @Override
    protected void initValues() {
    }


    @Override
    protected void initListener() {
        searchImageView.setOnClickListener(this);
        backImageView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        int viewId = v.getId();

        if (viewId == R.id.back_imageview) {
            dismiss();

        } else if (viewId == R.id.right_one_imageview) {
            // 隐藏输入法
            KeyboardUtils.hideSoftInput(getContext(), searchImageView);
            if (searchClickListener != null) {
                searchClickListener.onSearchClick(searchKeywordEditText.getText().toString());
            }

        }
    }

    @Override
    public void show() {
        super.show();
        delayShowSoftInputAfterShow();
    }

    @Override
    public void dismiss() {
        // 隐藏输入法
        KeyboardUtils.hideSoftInput(getContext(), searchKeywordEditText);
        super.dismiss();
    }

    /**
     * 根据横屏竖屏，设置导航栏的高度
     * <p>
     * 此方法 应在 setContentView() 方法之后调用
     */
    public void setToolBarHeight() {
        // Both branches only differ in which dimension resource they read; the orientation is
        // checked at call time, so the caller must call this again after a rotation for the height
        // to follow.
        if (DisplayUtil.isPortrait(getContext())) {
            // 竖屏
            ViewGroup.LayoutParams layoutParams = navToolbar.getLayoutParams();
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.toolbarHeight);
            navToolbar.setLayoutParams(layoutParams);
        } else {
            // 横屏
            ViewGroup.LayoutParams layoutParams = navToolbar.getLayoutParams();
            layoutParams.height = (int) getContext().getResources().getDimension(R.dimen.toolbarHeightLand);
            navToolbar.setLayoutParams(layoutParams);
        }
    }

    /**
     * Item clicks go straight to the caller's listener; the position refers to the list most
     * recently passed to refreshSearchUserList.
     */
    public void setSearchUserItemClickListener(AdapterView.OnItemClickListener listener) {
        userListView.setOnItemClickListener(listener);
    }

    public void setSearchClickListener(ISearchClickListener searchClickListener) {
        this.searchClickListener = searchClickListener;
    }

    public void refreshSearchUserList(List<MeetingUser2> userList) {
        // With null, the adapter keeps its current data and is only told to redraw, so passing
        // null never clears the results.
        if (userList != null) {
            // 更新 datas 的同时，会自动notifyDataSetChanged()
            searchedAdapter.updateDataAndNotifyDataChanged(userList);
        } else {
            searchedAdapter.notifyDataSetChanged();
        }
    }

    public void showMatchEmptyToast() {
        ToastUtils.shortToast(R.string.search_user_unfit);
    }

    /**
     * Dialog 显示后 延迟弹出软键盘
     */
    private void delayShowSoftInputAfterShow() {
        // 打开键盘 延迟200ms
        new Handler().postDelayed(() -> KeyboardUtils.showSoftInput(getContext(), searchKeywordEditText), 200);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Covers the case where another window takes focus over the dialog without a dismiss, so
        // the keyboard does not stay open over it.
        if (!hasFocus) {
            // 直接隐藏键盘
            KeyboardUtils.hideSoftInput(getContext(), searchKeywordEditText);
        }
    }

    public interface ISearchClickListener {
        void onSearchClick(String keyword);
    }
}
