/*
 * Holder for file card rows that shows transfer progress in a sector progress view. It registers
 * itself with the shared progress manager under its local path and ignores progress reports for
 * any other path.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.text.TextUtils;
import android.view.View;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.file.FileProgress;
import com.zallavo.im.ui.cacheView.file.FileProgressManager;
import com.zallavo.im.ui.cacheView.file.ProgressListener;
import com.zallavo.view.progress.TransparentSectorProgressView;

public class FileMessageHolder extends CardViewHolder implements ProgressListener {
    public final TransparentSectorProgressView progressView;
    /**
     * Path that progress reports must match; TextUtils.equals also treats two nulls as equal.
     */
    public String localPath;

    public FileMessageHolder(View itemView) {
        super(itemView);
        progressView = (TransparentSectorProgressView) itemView.findViewById(R.id.progress);

    }

    @Override
    public void onProgress(FileProgress progress, String url) {
        if (TextUtils.equals(localPath, url)) {
            progressView.setPercent(progress.getPercent());
        }
    }

    @Override
    public String getViewKey() {
        return getKey();
    }


    /**
     * Registers under the current localPath, so set the path first.
     */
    public void registerProgressListener() {
        FileProgressManager.getInstance().registerView(localPath, this);
    }
}
