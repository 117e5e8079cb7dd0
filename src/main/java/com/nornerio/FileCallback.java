/*
 * Receives the loaded file list together with the view that loaded it.
 */
package com.nornerio;

import com.nornerio.model.FileInfo;

import java.util.List;

public interface FileCallback {
    void onFilesLoaded(FileChooseView mvpView, List<FileInfo> files);
}
