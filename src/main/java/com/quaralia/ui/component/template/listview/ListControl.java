package com.quaralia.ui.component.template.listview;

import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

/**
 * 类名 ListView加载逻辑。
 */
public interface ListControl {

    /**
     * 搜索条件
     */
    void setKeyword(String keyword);

    /**
     * 获取搜索条件
     */
    String getKeyword();

    /**
     * 设置页数
     */
    void setPageIndex(int pageIndex);

    /**
     * 获取页码
     */
    int getPageIndex();

    /**
     * 设置每页个数
     */
    void setPageSize(int pageSize);

    /**
     * 获取每页个数
     */
    int getPageSize();

    /**
     * 添加数据到Adapter
     *
     * @param list 数组
     */
    void appendData(List list);

    /**
     * 以给定列表作为数据（与调用方共用同一个列表）
     */
    void setListData(List list);

    /**
     * 获取dataList
     */
    List getDataList();

    /**
     * 发起请求，返回后回调到页面
     */
    void requestList(Call<ResponseBody> call, Type type, boolean requestByUser);
}
