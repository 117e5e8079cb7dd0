/*
 * Builds one ViewPager page in code: a RelativeLayout holding a FrameLayout and a RecyclerView
 * with a linear layout manager, both handed with the page control to a FileListControl. The list
 * has no adapter until setData runs, so getFileAdapter returns null before then. Each setData call
 * makes a new FileListAdapter2 and puts it on the list, so the old adapter's edit mode and
 * selection are lost.
 */
package com.quaralia.app.adapter;

import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quaralia.ui.baseactivity.control.FileListControl;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners.ItemClickListener;
import com.quaralia.ui.widget.recycler.RecyclerItemListeners.ItemLongClickListener;
import com.quaralia.ui.widget.viewpager.ViewPagerAdapter;

import java.io.File;
import java.util.List;

public class FileListPage implements ViewPagerAdapter.PageItem {
    private RelativeLayout rootView;
    private RecyclerView rv;
    private FileListControl pageControl;
    private FileListAdapter2 fileAdapter;
    private PageControl control;

    @Override
    public View getRootView() {
        return getRootLayout();
    }

    public FileListPage(PageControl control) {
        this.control = control;
        rootView = new RelativeLayout(control.getContext());
        FrameLayout listLayout = new FrameLayout(control.getContext());
        rv = new RecyclerView(control.getContext());
        rv.setLayoutManager(new LinearLayoutManager(control.getContext()));
        pageControl = new FileListControl(control, listLayout, rv);
        // The RecyclerView is added after the frame, so it is drawn above it.
        rootView.addView(listLayout);
        rootView.addView(rv);
    }

    public void setData(Handler handler, List<File> folderList, ItemClickListener clickListener,
            ItemLongClickListener longClickListener) {
        // A fresh adapter each call; the handler passed here receives the adapter's selection
        // messages.
        fileAdapter = new FileListAdapter2(control.getContext(), handler, folderList);
        fileAdapter.setItemclickListener(clickListener);
        fileAdapter.setItemLongclickListener(longClickListener);
        rv.setAdapter(fileAdapter);
    }

    public FileListAdapter2 getFileAdapter() {
        return fileAdapter;
    }

    public FileListControl getPageControl() {
        return pageControl;
    }

    public RelativeLayout getRootLayout() {
        return rootView;
    }

}
