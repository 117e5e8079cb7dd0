package com.quaralia.ejs.epth5;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.quaralia.core.net.TokenHolder;
import com.quaralia.core.util.archive.ArchiveManager;
import com.quaralia.core.util.archive.ProgressCallback;
import com.quaralia.core.util.common.LogUtil;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.f;
import com.liulishuo.okdownload.j;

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
        List<String> headers = new ArrayList<>();
        headers.add(TokenHolder.getToken());
        header.put("Authorization", headers);

        f task = new f
                .a_2(url, dirPath, fileName + ".zip")
                .oI(150)
                .fj(true)
                .Y(header)
                .oH(1)
                .aza();
        if (listener != null) {
            listener.onDownloadStart();
        }
        task.e(new com.liulishuo.okdownload.core.e.e() {
            private long totalLength;

            @Override
            public void a(@NonNull f task) {

            }

            @Override
            public void a(@NonNull f task, @NonNull com.liulishuo.okdownload.core.breakpoint.c info, boolean fromBreakpoint, @NonNull com.liulishuo.okdownload.core.e.a.c.b model) {
                totalLength = info.azQ();
            }

            @Override
            public void b(@NonNull f task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void a(@NonNull f task, int blockIndex, long increaseBytes, @NonNull j speedInfo) {

            }

            @Override
            public void a(@NonNull f task, long totalOffset, @NonNull j speedInfo) {
                if (listener != null) {
                    listener.onDownloadProgress(totalOffset, totalLength);
                }
            }

            @Override
            public void a(@NonNull f task, int blockIndex, com.liulishuo.okdownload.core.breakpoint.a_2 info, @NonNull j speedInfo) {

            }

            @Override
            public void a(@NonNull f task, int responseCode, int requestCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void a(@NonNull f task, @NonNull EndCause cause, @Nullable Exception realCause, @NonNull j speedInfo) {
                if (cause == EndCause.COMPLETED) {
                    ArchiveManager.getInstance().extract(task.getFile().getAbsolutePath(), dirPath, null, new ProgressCallback() {
                        @Override
                        public void onStart() {
                            LogUtil.d("onStartDeCompress: ");
                            if (listener != null) {
                                listener.onDecompressStart();
                            }
                        }

                        @Override
                        public void onProgress(int current, int total) {
                            LogUtil.d("onProgressDeCompress: " + current + ",total：" + total);
                            if (listener != null) {
                                listener.onDecompressProgress(current, total);
                            }
                        }

                        @Override
                        public void onFinish() {
                            LogUtil.d("onEndDeCompress: ");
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
                    LogUtil.d("taskEnd: " + cause);
                    if (listener != null) {
                        listener.onDownloadFailed(cause.toString());
                    }
                }
            }
        });
    }
}
