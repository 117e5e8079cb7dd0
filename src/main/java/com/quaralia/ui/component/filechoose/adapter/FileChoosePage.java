/*
 * Builds one pager page entirely in code: a RelativeLayout holding an empty-state FrameLayout with
 * a vertical RecyclerView drawn above it. Both views are passed to a FileListControl, which
 * getControlHelper exposes. No adapter exists until loadFiles is called, so getAdapter returns
 * null before that. Each loadFiles call replaces the adapter with a new one built over the list it
 * is given.
 */
package com.quaralia.ui.component.filechoose.adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.quaralia.ui.baseactivity.control.FileListControl;
import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.widget.viewpager.ViewPagerAdapter;

import java.io.File;
import java.util.List;

public class FileChoosePage implements ViewPagerAdapter.PageItem {
    private FileListControl controlHelper;
    private RecyclerView recyclerView;
    private FileChooseAdapter adapter;
    private PageControl control;
    private RelativeLayout rootView;

    @Override
    public View getRootView() {
        return getRootLayout();
    }

    public FileChoosePage(PageControl control) {
        this.control = control;
        rootView = new RelativeLayout(control.getContext());
        FrameLayout emptyView = new FrameLayout(control.getContext());
        recyclerView = new RecyclerView(control.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(control.getContext()));
        // Over-scroll effects are turned off for this list.
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);

        controlHelper = new FileListControl(control, emptyView, recyclerView);
        // Children added later draw on top, so the list covers the empty view wherever both are
        // visible.
        rootView.addView(emptyView);
        rootView.addView(recyclerView);
    }

    public void loadFiles(List<File> files, FileChooseAdapter.OnItemCheckListener checkListener) {
        // The adapter keeps the list it is given, not a copy. Later changes to that list show up
        // after the adapter is notified.
        adapter = new FileChooseAdapter(control.getContext(), files);
        recyclerView.setAdapter(adapter);
        adapter.setCheckListener(checkListener);
    }

    public FileChooseAdapter getAdapter() {
        return adapter;
    }

    public FileListControl getControlHelper() {
        return controlHelper;
    }

    public RelativeLayout getRootLayout() {
        return rootView;
    }
}
