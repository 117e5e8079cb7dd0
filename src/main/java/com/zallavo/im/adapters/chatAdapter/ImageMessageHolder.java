/*
 * Holder for image message rows that shows transfer progress as text. Once localPath is set,
 * registerProgressListener hands the holder to the shared progress manager, and onProgress updates
 * the text only for reports whose url equals that path.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.file.FileProgress;
import com.zallavo.im.ui.cacheView.file.FileProgressManager;
import com.zallavo.im.ui.cacheView.file.ProgressListener;
import com.zallavo.view.ChatImageView;

/**
 * Image message holder
 */
public class ImageMessageHolder extends ChatAdapterItem implements ProgressListener {
    public ChatImageView imageView;
    public LinearLayout progressLayout;
    public TextView progressTextView;


    public ImageMessageHolder(View itemView) {
        super(itemView);
        imageView = (ChatImageView) itemView.findViewById(R.id.imageView);
        progressLayout = (LinearLayout) itemView.findViewById(R.id.ll_progress);
        progressTextView = (TextView) itemView.findViewById(R.id.tv_image_progress);
    }

    /**
     * Path that progress reports must match; TextUtils.equals also treats two nulls as equal.
     */
    public String localPath;


    @Override
    public void onProgress(FileProgress progress, String url) {
        if (TextUtils.equals(localPath, url)) {
            progressTextView.setText(progress.getPercentText());
        }
    }

    @Override
    public String getViewKey() {
        return getKey();
    }

    /**
     * Registers under the current localPath, so the path must be assigned before this call.
     */
    public void registerProgressListener() {
        FileProgressManager.getInstance().registerView(localPath, this);
    }

}
