package com.drabefen.fastmeetingcloud.contract;

import com.drabefen.fastmeetingcloud.base.IBasePresenter;
import com.drabefen.fastmeetingcloud.base.IBaseView;
import com.drabefen.nativeapi.adaptor.FileListItem;

/**
 * The meeting's shared documents list.
 */
public interface IFileListContract {

    interface IFileListView extends IBaseView<IFileListPresenter> {
        void updateAdapter(String currentDirGuid);

        void showToast(String message);
    }

    interface IFileListPresenter extends IBasePresenter {
        void openFile(FileListItem content);

        void exitFileList();
    }
}
