/*
 * Chooses the page for a file item and sends read receipts. An item whose getDNL is true opens a
 * web preview, with the close button shown, whose URL comes from SafetyDataManager. Other items
 * hide the close button and show the download page, or its save variant when a transfer id is
 * present. markRead acts only on received messages; an item without a message is ignored.
 */
package com.zallavo.im.presenter.file;

import com.alibaba.android.arouter.utils.TextUtils;
import com.zallavo.im.manager.SafetyDataManager;
import com.zallavo.im.model.chatfile.FileItem;
import com.zallavo.im.presenter.chatfile.download.FileOperationContract;
import com.zallavo.im.model.chatmessage.FileMessage2;
import com.zallavo.sdk.wrapper.msg.model.IMMessage;

public class FileItemHandler implements FileOperationContract.FileItemListener {
    private FileOperationContract.FileOperationView view;

    public FileItemHandler(FileOperationContract.FileOperationView view) {
        this.view = view;
    }

    @Override
    public void onFileStateChanged(FileItem item, int position) {
        if (item.getDNL()) {
            view.setCloseVisible(true);
            String url = SafetyDataManager.getInstance().getFilePreviewUrl(item.getMediaId(), item.getOriginFileName(), item.getFuid(), item.getWaterMark());
            view.openWebPage(url);
        } else {

            view.setCloseVisible(false);
            // An empty or null transfer id picks the plain download page.
            if (TextUtils.isEmpty(item.getTransId())) {
                view.showDownloadPage();
            } else {
                view.showDownloadPageAndSave();
            }
        }
    }

    @Override
    public void markRead(FileItem item) {
        IMMessage message = item.getMessage();
        if (message == null) {
            return;
        }
        if (message.isReceive()) {
            FileMessage2 f2 = new FileMessage2(message);
            f2.sendReadStatus();
        }
    }
}
