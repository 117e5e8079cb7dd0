/*
 * Builds one page of module icons: a centred RelativeLayout holding a RecyclerView laid out as a
 * grid with the given column count. It is a ViewPagerAdapter.PageItem, so it can serve as a pager
 * page through getRootView. The adapter is created only by initAdapter, so getAdapter returns null
 * before that call.
 */
package com.quaralia.app.widget.modulecard;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;

import com.quaralia.app.bean.ModuleBean;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners;
import com.quaralia.ui.widget.viewpager.ViewPagerAdapter;

import java.util.List;

public class ModuleCardPagerView implements ViewPagerAdapter.PageItem {

    private Context context;
    private RelativeLayout rootView;
    private RecyclerView rv;
    private ModuleCardAdapter adapter;

    public ModuleCardPagerView(Context context, int spanCount) {
        this.context = context;
        rootView = new RelativeLayout(context);
        rootView.setGravity(Gravity.CENTER);
        rv = new RecyclerView(context);
        // Overscroll glow and nested scrolling are turned off so the grid does not scroll within
        // whatever contains it.
        rv.setOverScrollMode(View.OVER_SCROLL_NEVER);
        rv.setHasFixedSize(true);
        rv.setNestedScrollingEnabled(false);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(context, spanCount);
        rv.setLayoutManager(layoutManager);
        // With wrap-content height the grid is as tall as its rows, and the root's gravity centres
        // it.
        rv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
        rootView.addView(rv);
    }

    public void initAdapter(List<ModuleBean> list, RecyclerItemListeners.ItemClickListener listener) {
        // The list is passed on, not copied, and the listener receives item clicks from the new
        // adapter.
        adapter = new ModuleCardAdapter(context, list);
        adapter.setItemclickListener(listener);
        rv.setAdapter(adapter);
    }

    public ModuleCardAdapter getAdapter() {
        return adapter;
    }

    public RecyclerView getRecycleView() {
        return rv;
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    /**
     * Replaces the centred gravity set in the constructor.
     */
    public void setRootViewGravity(int gravity) {
        rootView.setGravity(gravity);
    }

}
