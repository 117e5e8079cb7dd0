/*
 * Selects local files: Presenter reacts to selection, select-all, multi-select mode, folder, sort,
 * file type and view mode changes, then submit or clear. Model holds files grouped as lists of
 * lists, the selection state and allowed types, and uploads a file list through a callback; View2
 * shows the groups, per-position selection, folder name, progress counts and empty state.
 */
package com.quaralia.app.contract;

import com.quaralia.core.net.ResponseCallback;
import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

import java.io.File;
import java.util.List;

/**
 * 文件选择的MVP契约接口
 * 用于选择本地文件列表
 */
public interface FileSelectContract {

    /**
     * Sort, file type and view mode arrive as plain ints; the values each one accepts are not
     * fixed by this contract.
     */
    interface Presenter extends BasePresenter {
        /** 文件选择 */
        void onFilesSelected(List<File> files);

        /** 切换全选状态 */
        void onToggleSelectAll(boolean selectAll);

        /** 设置多选模式 */
        void onSetMultiMode(boolean isMultiMode);

        /** 切换目录 */
        void onFolderChanged(String folderPath);

        /** 切换排序 */
        void onSortChanged(int sortType);

        /** 切换类型 */
        void onFileTypeChanged(int fileType);

        /** 设置查看模式 */
        void onViewModeChanged(int viewMode);

        /** 提交 */
        void onSubmit();

        /** 清空 */
        void onClearSelection();
    }

    /**
     * showProgressCounts takes current, total and max as separate ints, so the view receives both
     * a count and an upper bound.
     */
    interface View2 extends ActivityControl {
        /** 显示文件群组 */
        void showFileGroups(List<List<File>> fileGroups, int groupSize);

        /** 显示选择状态 */
        void showSelectState(boolean isSelected, int position);

        /** 显示文件夹名称 */
        void showFolderName(String folderName);

        /** 显示进度 */
        void showProgressCounts(int current, int total, int max);

        /** 显示空状态 */
        void showEmptyView();

        /** 隐藏空状态 */
        void hideEmptyView();
    }

    interface Model {
        /** 上传文件 */
        void uploadFiles(List<File> files, ResponseCallback callback);

        /** 获取标题 */
        String getTitle();

        /** 获取文件群组 */
        List<List<File>> getFileGroups();

        /** 清空缓存 */
        void clearCache();

        /** 重置选择 */
        void resetSelection();

        /** 是否有选择 */
        boolean hasSelection();

        /** 是否可以上传 */
        boolean canUpload();

        /** 获取允许的类型 */
        String[] getAllowedTypes();
    }
}
