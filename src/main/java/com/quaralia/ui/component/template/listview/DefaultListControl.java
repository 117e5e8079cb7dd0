/*
 * Keeps the paging state (page index, page size, keyword) and the collected rows for a list page,
 * runs list requests and reports back through ListViewCallback. requestList sends the given call
 * through SimpleRequest. On success the rows are appended and the page is asked to refresh its
 * adapter; on failure a toast is shown. Refreshing stops in both cases. Callers set the page index
 * before requesting: index 1 replaces the rows and higher indexes append.
 */
package com.quaralia.ui.component.template.listview;

import android.text.TextUtils;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.core.net.SimpleRequest;
import com.quaralia.ui.R;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.google.gson.JsonObject;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 类名 ListView加载逻辑实现。
 */
public class DefaultListControl implements ListControl {
    /**
     * Pages count from 1; appendData treats index 1 as a fresh load.
     */
    private int pageIndex = 1;
    private int pageSize = 20;
    private String keyword;
    private List dataList = new ArrayList();
    private PageControl control;
    private ListViewCallback callback;

    public DefaultListControl(PageControl control, ListViewCallback callback) {
        this.control = control;
        this.callback = callback;
    }

    @Override
    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public int getPageSize() {
        return pageSize;
    }

    @Override
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public String getKeyword() {
        return keyword;
    }

    @Override
    public void appendData(List list) {
        // A null result leaves the rows unchanged, even on page 1. For example, page 1 gives 20
        // rows, then page 2 gives 15 for 35 in all, and a later page 1 clears the list first.
        if (list != null) {
            if (pageIndex == 1) {
                dataList.clear();
            }
            dataList.addAll(list);
        }
    }

    @Override
    public void setListData(List list) {
        // A null list is kept out so dataList stays non-null.
        dataList = list != null ? list : new ArrayList();
    }

    @Override
    public List getDataList() {
        return dataList;
    }

    @Override
    public void requestList(Call<ResponseBody> call, Type type, boolean requestByUser) {
        // With no call, nothing is sent and no callback runs.
        if (call == null) {
            return;
        }
        // The element type is given to SimpleRequest through setListType before call() sends the
        // request.
        new SimpleRequest(control.getContext(), call, new ResponseCallback<List>() {
            /**
             * 返回成功后,设置刷新数据
             */
            @Override
            public void onResponse(List result) {
                callback.stopRefreshing();
                appendData(result);
                callback.refreshAdapter();
            }

            @Override
            public void onFailure(int code, String msg, JsonObject returnData) {
                callback.stopRefreshing();
                // With no message, the data-error text is shown if the server returned a body, and
                // the server-error text if not.
                if (TextUtils.isEmpty(msg)) {
                    control.toast(returnData != null ? control.getActivity().getString(R.string.status_data_error) : control
                            .getActivity().getString(R.string.status_server_error));
                } else {
                    control.toast(msg);
                }
            }
        }).setListType(type).call();
    }
}
