/*
 * Downloads a zip archive with the bearer token, unpacks it into the same directory and reports
 * each phase to an optional Epth5DownloadListener. The download runs asynchronously through
 * okdownload. Its listener records the total length once info is ready and then forwards byte
 * progress. When the task ends as completed, ArchiveManager extracts the zip, and the archive is
 * deleted once extraction finishes. A cancelled task deletes its file, and any other end reports
 * failure with the cause's string form; every listener call is null-guarded, so the work still
 * runs without a listener.
 */
package com.quaralia.ejs.epth5;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.util.archive.ArchiveManager;
import com.quaralia.core.util.archive.ProgressCallback;
import com.quaralia.core.util.common.LogUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BlockInfo;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.listener.DownloadListener4WithSpeed;
import com.liulishuo.okdownload.core.listener.assist.Listener4SpeedAssistExtend;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Epth5Downloader {

    /**
     * 下载并解压离线页面
     *
     * @param url 下载地址
     * @param fileName 下载后的文件名
     * @param dirPath 下载及解压目录
     * @param listener 下载监听器
     */
    public static void download(String url, final String fileName, final String dirPath, final Epth5DownloadListener listener) {
        //将固定的到服务器中Token放入请求头中
        Map<String, List<String>> header = new HashMap<>();
        // The header map holds a list of values per name, so the single bearer value is wrapped in
        // a one-element list under Authorization.
        List<String> headers = new ArrayList<>();
        headers.add(TokenHolder.bearerToken());
        header.put("Authorization", headers);

        // The archive is saved as fileName plus .zip inside dirPath; for example, fileName page1
        // and dirPath /x give /x/page1.zip. Progress callbacks are spaced at least 150 ms apart
        // and one connection is used. An archive that okdownload already holds as complete is not
        // fetched again.
        DownloadTask task = new DownloadTask
                .Builder(url, dirPath, fileName + ".zip")
                .setMinIntervalMillisCallbackProcess(150)
                .setPassIfAlreadyCompleted(true)
                .setHeaderMapFields(header)
                .setConnectionCount(1)
                .build();
        // Runs on the calling thread before the task is queued, so it always comes before any
        // progress callback.
        if (listener != null) {
            listener.onDownloadStart();
        }
        task.enqueue(new DownloadListener4WithSpeed() {
            // Set in infoReady; any progress reported before infoReady arrives carries a total of
            // 0.
            private long totalLength;

            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void infoReady(@NonNull DownloadTask task, @NonNull BreakpointInfo info, boolean fromBreakpoint, @NonNull Listener4SpeedAssistExtend.Listener4SpeedModel model) {
                totalLength = info.getTotalLength();
            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void progressBlock(@NonNull DownloadTask task, int blockIndex, long currentBlockOffset, @NonNull SpeedCalculator blockSpeed) {

            }

            @Override
            public void progress(@NonNull DownloadTask task, long totalOffset, @NonNull SpeedCalculator taskSpeed) {
                if (listener != null) {
                    // totalOffset counts bytes across the whole task, so for a 2,000-byte archive
                    // the listener sees values rising to 2000 of 2000.
                    listener.onDownloadProgress(totalOffset, totalLength);
                }
            }

            @Override
            public void blockEnd(@NonNull DownloadTask task, int blockIndex, BlockInfo info, @NonNull SpeedCalculator blockSpeed) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull SpeedCalculator taskSpeed) {
                if (cause == EndCause.COMPLETED) {
                    // Extraction writes into dirPath, the directory that holds the zip, so the
                    // unpacked files sit beside the archive until it is removed.
                    ArchiveManager.getInstance().extract(task.getFile().getAbsolutePath(), dirPath, null, new ProgressCallback() {
                        @Override
                        public void onStart() {
                            LogUtil.debug("onStartDeCompress: ");
                            if (listener != null) {
                                listener.onDecompressStart();
                            }
                        }

                        @Override
                        public void onProgress(int current, int total) {
                            LogUtil.debug("onProgressDeCompress: " + current + ",total：" + total);
                            if (listener != null) {
                                listener.onDecompressProgress(current, total);
                            }
                        }

                        @Override
                        public void onFinish() {
                            LogUtil.debug("onEndDeCompress: ");
                            File file = task.getFile();
                            if (listener != null) {
                                listener.onDecompressFinish();
                            }
                            //删除压缩包
                            if (file != null && file.exists()) {
                                file.delete();
                            }
                        }
                    });
                } else if (cause == EndCause.CANCELED) {
                    //删除文件
                    File file = task.getFile();
                    if (file != null && file.exists()) {
                        file.delete();
                    }
                    if (listener != null) {
                        listener.onDownloadFailed(cause.toString());
                    }
                } else {
                    // Any other end cause leaves the downloaded file in place and passes the
                    // listener only the cause's string form, not realCause.
                    LogUtil.debug("taskEnd: " + cause);
                    if (listener != null) {
                        listener.onDownloadFailed(cause.toString());
                    }
                }
            }
        });
    }
}
