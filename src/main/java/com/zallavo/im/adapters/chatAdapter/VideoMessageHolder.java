/*
 * Holder for video message rows that shows the thumbnail, play icon, duration with its shadow, and
 * a circular bar for transfer progress. Like the image and file holders, it registers with the
 * shared progress manager under localPath and reacts only to reports for that path.
 */
package com.zallavo.im.adapters.chatAdapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zallavo.R;
import com.zallavo.im.ui.cacheView.file.FileProgress;
import com.zallavo.im.ui.cacheView.file.FileProgressManager;
import com.zallavo.im.ui.cacheView.file.ProgressListener;
import com.zallavo.view.ChatImageView;
import com.zallavo.view.progress.CircleProgressBar;

/**
 * Video message holder
 */
public class VideoMessageHolder extends ChatAdapterItem implements ProgressListener {

    public ChatImageView imageView;
    public View playIconView;

    public LinearLayout progressLayout;
    public CircleProgressBar circularProgressBar;
    public ImageView timeShadowView;
    public TextView timeView;

    public VideoMessageHolder(View itemView) {
        super(itemView);
        imageView = (ChatImageView) itemView.findViewById(R.id.imageView);
        progressLayout = (LinearLayout) itemView.findViewById(R.id.ll_progress);
        circularProgressBar = (CircleProgressBar) itemView.findViewById(R.id.cpb_upload);

        playIconView = itemView.findViewById(R.id.iv_play_icon);
        timeView = (TextView) itemView.findViewById(R.id.tv_video_time);
        timeShadowView = (ImageView) itemView.findViewById(R.id.iv_time_shadow);
    }

    /**
     * Must be set before registerProgressListener; reports for any other url are ignored.
     */
    public String localPath;


    @Override
    public void onProgress(FileProgress progress, String url) {
        if (TextUtils.equals(localPath, url)) {
            // Max is set before progress so each report is drawn against its own scale, such as 40
            // of 200 rather than 40 of an earlier max.
            circularProgressBar.setMax(progress.getMax());
            circularProgressBar.setProgress(progress.getProgress());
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
