/*
 * Fragment counterpart of FrmBaseActivity. onCreateView builds a PageControl from this fragment
 * and its attached Activity and returns the page it inflates. setLayout, findViewById and the
 * title calls therefore work only after that point. It does not touch the status bar or Slidr,
 * which belong to the hosting Activity.
 */
package com.quaralia.ui.baseactivity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quaralia.ui.baseactivity.control.NavigationListener;
import com.quaralia.ui.baseactivity.control.NavigationViews;
import com.quaralia.ui.baseactivity.control.PageControl;

/**
 * Fragment 基类：页面结构同 FrmBaseActivity。参数 "pageStyle"（见 PageControl.STYLE_*）决定标题栏，
 * 默认为普通标题栏；嵌在已有标题栏的页面中时传 -1
 */
public class FrmBaseFragment extends Fragment implements NavigationListener {

    public PageControl pageControl;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        pageControl = new PageControl(this, this);
        // With no arguments, or no pageStyle key, it falls back to STYLE_NORMAL.
        int pageStyle = getArguments() == null ? PageControl.STYLE_NORMAL
                : getArguments().getInt("pageStyle", PageControl.STYLE_NORMAL);
        return pageControl.initPage(pageStyle);
    }

    public void setLayout(int layoutId) {
        pageControl.setLayout(layoutId);
    }

    public void setLayout(View view) {
        pageControl.setLayout(view);
    }

    public View findViewById(int id) {
        // Searches the whole page PageControl built, including its title bar and status page.
        return pageControl.findViewById(id);
    }

    public NavigationViews getNbViewHolder() {
        return pageControl.getNbBar() == null ? null : pageControl.getNbBar().getNavViews();
    }

    public void setTitle(String title) {
        pageControl.setTitle(title);
    }

    public PageControl getPageControl() {
        return pageControl;
    }

    public void toast(String msg) {
        pageControl.toast(msg);
    }

    public void showLoading() {
        pageControl.showLoading();
    }

    public void hideLoading() {
        pageControl.hideLoading();
    }

    @Override
    public void onNbBack() {
        // getActivity is null once the fragment is detached, and the back tap is then ignored.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }

    @Override
    public void onNbLeft(View view) {
    }

    @Override
    public void onNbRight(View view, int index) {
    }

    @Override
    public void onNbTitle(View view) {
    }

    @Override
    public void onNbSearch(String keyword) {
    }

    @Override
    public void onNbSearchClear() {
    }

    @Override
    public void onDestroyView() {
        // pageControl stays null if onCreateView never ran. The dialog closes with the view so it
        // does not outlive it.
        if (pageControl != null) {
            pageControl.hideLoading();
        }
        super.onDestroyView();
    }
}
