/*
 * Drives a file list view from a FileBrowser: start loads the first listing, openEntry steps into
 * a directory, goUp steps back, and each change hands the browser's current files to the view. The
 * boolean sent with each listing is true while the browser's path stack is non-empty, except in
 * start, which always sends false. Selection changes are reported through the shared
 * FileChooseManager singleton.
 */
package com.quaralia.ui.component.filechoose.presenter;

import com.quaralia.ui.component.filechoose.contract.ListCallbacks;
import com.quaralia.ui.component.filechoose.model.FileBrowser;

import java.io.File;

/**
 * 列表页 Presenter
 */
public class FileChooseListPresenter {

    private ListCallbacks.ListListener view;
    private FileBrowser           browser;

    public FileChooseListPresenter(ListCallbacks.ListListener view) {
        this.view = view;
        this.browser = new FileBrowser();
    }

    public void start() {
        browser.start();
        // An empty first listing shows the empty view, and no list is delivered.
        if (browser.getFiles().size() <= 0) {
            view.showEmptyView();
        } else {
            view.onFilesLoaded(browser.getFiles(), false);
        }
    }

    public void onRefresh() {
        view.onFilesLoaded(browser.getFiles(), browser.getPathStack().size() > 0);
    }

    /**
     * index is a position in the browser's current list, so an out-of-range index throws from get.
     * Entries that are not directories are ignored, and the view is not updated.
     */
    public void openEntry(int index) {
        File entry = browser.getFiles().get(index);
        if (entry.isDirectory()) {
            String path = entry.getAbsolutePath();
            browser.enter(path);
            view.onFilesLoaded(browser.getFiles(), browser.getPathStack().size() > 0);
        }
    }

    public void goUp() {
        browser.back();
        view.onFilesLoaded(browser.getFiles(), browser.getPathStack().size() > 0);
    }

    public void notifyListener() {
        FileChooseManager.getInstance().notifyListener();
    }
}
