/*
 * Callback the host implements to preview a moment's video from its ImageImpl data.
 */
package com.zallavo.friendcircle.manager.listener;

import android.view.View;

import com.zallavo.kkbizbase.model.ImageImpl;

/**
 * 朋友圈视频预览
 */
public interface VideoPreviewListener {
    void onVideoPreview(View v, ImageImpl info);
}
