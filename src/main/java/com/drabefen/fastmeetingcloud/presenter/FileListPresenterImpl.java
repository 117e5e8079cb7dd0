/*
 * Shows the room's document tree and opens the chosen item. The presenter observes WhiteBoardModel
 * between start and onStop, and event 12 reloads the list from DocManager's root folder. openFile
 * checks the item against DocManager's full list. A missing item gets a toast and an adapter
 * reset, a type-2 item closes the list and is posted for sharing, and anything else is opened as a
 * folder.
 */
package com.drabefen.fastmeetingcloud.presenter;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.contract.IFileListContract;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.manager.share.DocManager;
import com.drabefen.manager.share.WhiteBoardModel;
import com.drabefen.nativeapi.adaptor.FileListItem;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public class FileListPresenterImpl implements IFileListContract.IFileListPresenter, Observer {
    IFileListContract.IFileListView fileListContractView;

    public FileListPresenterImpl(IFileListContract.IFileListView fileListContractView) {
        this.fileListContractView = fileListContractView;
        // start registers the observer before the view receives its presenter.
        this.start();
        fileListContractView.setPresenter(this);
    }

    @Override
    public void start() {
        WhiteBoardModel.getInstance().addObserver(this);
    }

    /** The room's documents came or changed (WhiteBoardModel event 12): the list shows them from their root folder. */
    @Override
    public void update(Observable o, Object arg) {
        // The map value is a Long and is unboxed to compare against 12L.
        if (((Map<String, Long>) arg).get("event") == 12L) {
            fileListContractView.updateAdapter(DocManager.getRootDirGuid());
        }
    }

    @Override
    public void onStop() {
        WhiteBoardModel.getInstance().deleteObserver(this);
    }

    @Override
    public void openFile(FileListItem content) {
        if (content == null) {
            return;
        }
        // An item that is no longer in the room's list gets a toast chosen by fileType, where 0
        // uses the directory text and anything else uses the file text; the adapter is then reset
        // with null.
        if (!DocManager.getTotalFileList().contains(content)) {
            if (content.fileType == 0) {
                ToastUtils.shortToast(HstApplication.getContext(), R.string.wb_directory_not_exit);
            } else {
                ToastUtils.shortToast(HstApplication.getContext(), R.string.wb_file_not_exit);
            }
            fileListContractView.updateAdapter(null);
        } else {
            // Type 2 closes the list first (event 216) and then posts event 101 with the item's
            // guid. Any other type is opened as a folder by its guid.
            if (content.fileType == 2) {
                exitFileList();
                BaseDto disShare = new BaseDto(101);
                disShare.setStringValue(content.guidFile);
                EventBus.getDefault().post(disShare);
            } else {
                fileListContractView.updateAdapter(content.guidFile);
            }
        }
    }

    @Override
    public void exitFileList() {
        BaseDto exitFragment = new BaseDto(216);
        EventBus.getDefault().post(exitFragment);
    }
}
