/*
 * Presenter for a tabbed chooser page. It builds a FileChooseModel from the page control's
 * activity, loads it on start, and passes the grouped files and the current tab index to the view.
 * Tab changes go through setPageIndex, which reports the old index, the new index and the new
 * group's size. Selection changes are reported through the shared FileChooseManager.
 */
package com.quaralia.ui.component.filechoose.presenter;

import com.quaralia.ui.baseactivity.control.PageControl;
import com.quaralia.ui.component.filechoose.contract.PagerCallbacks;
import com.quaralia.ui.component.filechoose.model.FileChooseModel;

import java.util.List;

/**
 * 选择页 Presenter
 */
public class FileChoosePagePresenter {

    private PageControl              control;
    private PagerCallbacks.PagerListener view;
    private FileChooseModel          pageStore;
    private int                      pageIndex = 0; // 当前选中的 Tab 位置

    public FileChoosePagePresenter(PageControl control, PagerCallbacks.PagerListener view) {
        this.control   = control;
        this.view      = view;
        this.pageStore = new FileChooseModel(control.getActivity());
    }

    /**
     * 初始化：加载数据并通知 View
     */
    public void start() {
        pageStore.load();
        view.onPagesLoaded(pageStore.getGroupedFiles(), pageIndex);
    }

    /**
     * 获取当前选中的 Tab 索引
     */
    public int getPageIndex() { return pageIndex; }

    /**
     * 设置当前选中的 Tab 索引
     */
    public void setPageIndex(int index) {
        // Choosing the tab that is already current does nothing, so the view gets no switch event.
        if (pageIndex == index) {
            return;
        }
        // The view is notified before pageIndex changes, so getPageIndex still returns the old tab
        // during onTabSwitched. The group at index is cast to a raw List only to read its size.
        int oldIndex = this.pageIndex;
        // 通知 View 更新 Tab 状态
        view.onTabSwitched(oldIndex, index, ((List) pageStore.getGroupedFiles().get(index)).size());
        this.pageIndex = index;
    }


    public void notifyListener() {
        FileChooseManager.getInstance().notifyListener();
    }

}
