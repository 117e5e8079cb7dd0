/*
 * A search page that shows saved search records for a type passed in the launch intent, and
 * switches to a result list once a search runs. The static getIntent builds the extras that
 * initData reads. onCreate sets a page-style extra before the base class is created, then wires
 * the views and loads the records. Picking a record fills the search bar's input, and clearing the
 * bar hides the results and brings the records back.
 */
package com.quaralia.ui.component.search;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.FrmBaseActivity;
import com.quaralia.ui.baseactivity.control.SearchBarController;

/**
 * @类名 通用搜索页
 */
public class CommonSearchActivity extends FrmBaseActivity implements SearchRecordView.SearchRecordListener {
    public static final String SEARCH_TYPE = "searchType";
    public static final String SEARCH_SHOW_SPEECH = "showSpeech";

    public String keyword;
    public SearchRecordView searchRecordView;
    public RecyclerView rvResult;
    public View footer;

    /**
     * 初始化布局
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extra is written before super.onCreate so the base activity can read it while it
        // builds the page.
        getIntent().putExtra("pageStyle", 2);
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    /**
     * 初始化界面元素
     */
    public void initView() {
        setLayout(R.layout.frm_common_search_activity);
        searchRecordView = findViewById(R.id.srv);
        searchRecordView.setSearchRecordListener(this);
        rvResult = findViewById(R.id.rv_result);
        footer = findViewById(R.id.footer);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // searchType is null when the intent lacks the extra; loadRecords then does nothing and
        // the record view stays as built.
        String searchType = getIntent().getStringExtra(SEARCH_TYPE);
        if (searchRecordView != null) {
            searchRecordView.setSearchType(searchType);
            searchRecordView.loadRecords();
        }
        //显示语音即启用了语音搜索
        if (TextUtils.equals("1", getIntent().getStringExtra(SEARCH_SHOW_SPEECH))) {
            // The voice button exists only on a SearchBarController bar, so other bar types never
            // start voice search. The click is posted 200 ms later rather than made now, and
            // callOnClick needs API 15, hence the version check inside.
            if (pageControl.getNbBar() instanceof SearchBarController) {
                ((SearchBarController) pageControl.getNbBar()).voiceButton.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //启动语音搜索
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1) {
                            ((SearchBarController) pageControl.getNbBar()).voiceButton.callOnClick();
                        }
                    }
                }, 200);
            }
        }
    }

    /**
     * 搜索事件
     *
     * @param keyword 关键字
     */
    @Override
    public void onNbSearch(String keyword) {
        super.onNbSearch(keyword);
        // The result list replaces the record list until onNbSearchClear reverses it.
        this.keyword = keyword;
        rvResult.setVisibility(View.VISIBLE);
        searchRecordView.setVisibility(View.GONE);
    }

    /**
     * 选择搜索记录
     *
     * @param record 搜索记录
     */
    @Override
    public void onSearchRecord(String record) {
        this.keyword = record;
        if (pageControl.getNbBar() instanceof SearchBarController) {
            SearchBarController searchBarController = (SearchBarController) pageControl.getNbBar();
            // Called before the input text is set, so it is already in effect when setText changes
            // the text.
            searchBarController.skipNextSearch();
            searchBarController.keywordInput.setText(record);
            // The cursor is put after the last character of the filled-in record.
            searchBarController.keywordInput.setSelection(record.length());
        }
    }

    /**
     * 清除搜索框
     */
    @Override
    public void onNbSearchClear() {
        super.onNbSearchClear();
        this.keyword = "";
        rvResult.setVisibility(View.GONE);
        // showRecords rebuilds from the in-memory list, not the store, and hides the view if that
        // list is empty.
        searchRecordView.showRecords();
        pageControl.getInputControl().hideSoftInput();
    }

    public static Intent getIntent(String searchType, boolean showSpeech) {
        Intent intent = new Intent();
        intent.putExtra(SEARCH_TYPE, searchType);
        // The flag is stored as the string "1" or "0" because initData compares it with "1".
        intent.putExtra(SEARCH_SHOW_SPEECH, showSpeech ? "1" : "0");
        return intent;
    }
}
