/*
 * Generic RecyclerView adapter base that holds the data list, a list of selected items and two
 * listener slots; subclasses supply view holders, binding and view types built from the TYPE
 * constants. updateData and addDataToLast change the list and notify the RecyclerView.
 * isSelectedUser checks membership in the selection list by equals.
 */
package com.drabefen.fastmeetingcloud.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView通用适配器
 *
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /** 头布局类型*/
    public static final int TYPE_HEAD = 0;
    /** 身体布局类型*/
    public static final int TYPE_BODY = 1;
    /** 尾布局类型*/
    public static final int TYPE_FOOT = 2;
    /** 三列网格布局*/
    public static final int TYPE_GRID_THREE = 3;

    protected Context context;
    /**
     * 数据列表
     */
    protected List<T> dataList;

    protected Boolean needSelectState = false;



    /** 被选中的用户对象*/
    protected List<T> selectedInfoList;
    /** 条目点击监听*/
    protected OnItemClickListener onItemClickListener;
    protected OnSelectUserCountChangeListener onSelectUserCountChangeListener;


    /**
     * 构造方法
     *
     * @param context
     * @param list
     */
    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.context = context;
        // The list is kept as passed rather than copied, so it must be non-null, the methods below
        // change the caller's list, and the caller's own edits go unnotified.
        this.dataList = list;
        this.selectedInfoList = new ArrayList<>();
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * 获取被选中的用户对象集合
     * @return List 被选中的用户集合
     */
    public List<T> getSelectedInfoList(){
        // Returns the live selection list, so edits by the caller change what isSelectedUser
        // reports.
        return selectedInfoList;
    }

    /**
     * 清除被选中的用户集合，恢复初始化
     */
    public void cleanSelectedInfoList(){
        selectedInfoList.clear();
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 设置选择用户数量改变的监听
     * @param onSelectUserCountChangeListener 改变监听器
     */
    public void setOnSelectUserCountChangeListener(OnSelectUserCountChangeListener onSelectUserCountChangeListener){
        this.onSelectUserCountChangeListener = onSelectUserCountChangeListener;
    }

    /**
     * 设置是否需要选中状态,ture 代表选中，false表示不选中
     * @param state
     */
    public void needSelect(Boolean state){
        needSelectState = state;
    }

    public interface OnItemClickListener{
        void onClick(View view, int position);
    }

    public interface OnSelectUserCountChangeListener{
        void onCountChange(int count);
    }

    /**
     * 更新列表数据
     * @param selectList
     */
    public void updateData(List<T> selectList) {
        // selectList must be a different object from dataList: clear runs first and would
        // otherwise leave the list empty.
        dataList.clear();
        dataList.addAll(selectList);
        notifyDataSetChanged();
    }

    /**
     * 添加列表数据
     * @param addList
     */
    public void addDataToLast(List<T> addList) {
        // start is the old size, so the inserted range begins at the first new index; for example,
        // 5 items plus 3 added notifies positions 5 to 7.
        int start = dataList.size();
        dataList.addAll(addList);
        notifyItemRangeInserted(start, addList.size());
    }

    /**
     * 判断数据是否是被选中的用户
     * @param userInfo
     * @return true 表示当前数据是被选中数据
     */
    public boolean isSelectedUser(T userInfo) {
        if(selectedInfoList.size() <= 0) return false;
        // indexOf compares with equals, so an equal but distinct object counts as selected.
        return selectedInfoList.indexOf(userInfo) >= 0;
    }


}
