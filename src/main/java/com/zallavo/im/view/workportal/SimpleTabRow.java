/*
 * Shows the items of one ItemGroup as a three-column grid of total and name cells, used as a
 * single row of tabs. init creates one list and hands it to TabAdapter. setDatas refills that same
 * list in place and calls notifyDataSetChanged instead of giving the adapter a new list. Clicks on
 * a cell go to the listener passed to setOnItemChildClickListener.
 */
package com.zallavo.im.view.workportal;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.BaseViewHolder;

import com.zallavo.R;
import com.zallavo.im.model.card2.ItemSpec;
import com.zallavo.im.model.workportal.section.ItemGroup;
import com.zallavo.view.colorful.ColorfulTheme;

import java.util.ArrayList;
import java.util.List;

/**
 * 三列网格列表，用于TabViewPage的tab表示
 */
public class SimpleTabRow extends RecyclerView {
    //数据
    List<ItemSpec> datas;
    //适配器
    TabAdapter adapter;

    ItemGroup tabGroup;
    public SimpleTabRow(Context context) {
        super(context);
        init();
    }

    public SimpleTabRow(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * 初始化数据
     */
    void init(){
        datas = new ArrayList<>();
        setLayoutManager(new GridLayoutManager(getContext(),3));
        adapter = new TabAdapter(datas);
        setAdapter(adapter);
    }

    /**
     * 设置数据源
     * @param item
     */
    void setDatas(ItemGroup item){
        this.tabGroup = item;
        datas.clear();
        // getPortalItems() must not return null, since addAll throws on null; the old items are
        // cleared first, so groups never mix.
        datas.addAll(item.getPortalItems());
        getAdapter().notifyDataSetChanged();
    }

    void setOnItemChildClickListener(BaseQuickAdapter.OnItemClickListener listener){
        // Registers a whole-cell click on the adapter; ExpandTabView passes the same listener to
        // both of its grids.
        adapter.setOnItemClickListener(listener);
    }

    /**
     * 适配器
     */
    class TabAdapter extends BaseQuickAdapter<ItemSpec, BaseViewHolder> {
        public TabAdapter(@Nullable List<ItemSpec> data) {
            super(R.layout.item_tab_view, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ItemSpec item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, ItemSpec item) {
            helper.setText(R.id.tv_total, item.getTotal());
            helper.setText(R.id.tv_title, item.getName());
            TextView tvTag = helper.getView(R.id.tv_title);
            TextView tvNumber = helper.getView(R.id.tv_total);
            // Text colours are read from ColorfulTheme on every bind, so a theme change shows once
            // the cells rebind.
            tvTag.setTextColor(ColorfulTheme.getTitleTextColor(tvTag.getContext()));
            tvNumber.setTextColor(ColorfulTheme.getTitleTextColor(tvNumber.getContext()));

        }
    }
}
