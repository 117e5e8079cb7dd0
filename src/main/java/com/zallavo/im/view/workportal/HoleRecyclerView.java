/*
 * Vertical list that draws RowDividerDecoration between rows, takes part in nested scrolling, and
 * replaces its items through its adapter.
 */
package com.zallavo.im.view.workportal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import cc.com.caltetix.library.adapter.base.entity.MultiItemEntity;

import com.zallavo.im.adapters.multiitem.ActionListener;
import com.zallavo.libs.utils.Logger;

import java.util.List;

/**
 * 纵向列表，带分割线，支持嵌套滚动
 */
public class HoleRecyclerView extends RecyclerView {
    public HoleRecyclerView(Context context) {
        super(context);
    }

    public HoleRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public HoleRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set up in onFinishInflate, so only XML-inflated instances get the divider, nested
        // scrolling and layout manager. Recycling children on detach returns item views to the
        // pool when the list leaves the window.
        addItemDecoration(new RowDividerDecoration(getContext()));
        setNestedScrollingEnabled(true);
        LinearLayoutManager lm = new LinearLayoutManager(getContext());
        lm.setRecycleChildrenOnDetach(true);
        setLayoutManager(lm);
    }

    public void showDatas(List<MultiItemEntity> datas) {
        // The adapter must already be set and implement ActionListener, or the cast fails; a null
        // list fails at the size call in the log line.
        ActionListener adapter = (ActionListener) getAdapter();
        adapter.setNewData(datas);
        Logger.logDebug("HoleRecyclerView"," showDatas: "+datas.size());

    }

}
