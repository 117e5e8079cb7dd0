/*
 * Previews a media file: Model describes it (urls, type, file name, mime type, and whether it is
 * local, encrypted, expired or cached), Presenter loads it and handles play and pause, and View2
 * shows file info, download progress, completion, loading and errors.
 */
package com.quaralia.app.contract;

import com.quaralia.ui.baseactivity.control.ActivityControl;
import com.quaralia.ui.baseactivity.control.BasePresenter;

/**
 * 媒体预览的MVP契约接口
 * 用于预览音频、视频等媒体文件
 */
public interface MediaPreviewContract {

    interface Presenter extends BasePresenter {
        /** 销毁 */
        void onDestroy();

        /** 加载媒体 */
        void loadMedia();

        /** 播放 */
        void onPlayClick();

        /** 暂停播放 */
        void onPauseClick();

        /** 暂停 */
        void pause();

        /** 开始播放 */
        @Override
        void start();
    }

    /**
     * showProgress uses long values for current and total, so sizes beyond the int range fit.
     */
    interface View2 extends ActivityControl {
        /** 显示文件信息 */
        void showFileInfo(String fileName, String fileType);

        /** 显示下载进度 */
        void showProgress(long current, long total, String speed);

        /** 显示下载完成 */
        void showCompleted();

        /** 隐藏加载状态 */
        void hideLoading();

        /** 显示错误 */
        void showError();
    }

    interface Model {
        /** 获取预览URL */
        String getPreviewUrl();

        /** 获取媒体类型 */
        String getType();

        /** 获取媒体URL */
        String getUrl();

        /** 是否为本地文件 */
        boolean isLocal();

        /** 是否加密 */
        boolean isEncrypted();

        /** 是否过期 */
        boolean isExpired();

        /** 获取文件名 */
        String getFileName();

        /** 获取文件类型 */
        String getMimeType();

        /** 是否已缓存 */
        boolean isCached();
    }
}
