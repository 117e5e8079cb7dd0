/*
 * Callbacks for showing a file's local status and its load progress holder.
 */
package com.zallavo.presentation.view;

import com.zallavo.sdk.wrapper.file.FileLoadHolder;
import com.zallavo.sdk.wrapper.msg.model.KKFileLocalStatuInfo;

public interface FileStatusView {

    void showFileStatus(KKFileLocalStatuInfo fileLocalStatuInfo);
    void showFileLoad(FileLoadHolder progressHolder);
}
