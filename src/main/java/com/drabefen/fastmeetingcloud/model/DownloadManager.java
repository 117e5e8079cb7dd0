/*
 * Downloads one file from a list of fallback URLs and reports progress and one final result
 * through DownloadAPKCallback. The URL string is split on ';', and AsyncDownload tries one URL per
 * task; when a task fails, onPostExecute starts a new task at the next index until one succeeds or
 * the list runs out. The static asyncDownload always holds the newest task, which is what
 * cancelDown stops. A second downloadAPK call replaces that reference without stopping the earlier
 * task.
 */
package com.drabefen.fastmeetingcloud.model;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.drabefen.fastmeetingcloud.callback.DownloadAPKCallback;
import com.drabefen.fastmeetingcloud.model.login.ServerManager;
import com.drabefen.fastmeetingcloud.okhttp.SSLSocketClient;
import com.drabefen.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载文件的管理类
 */
public class DownloadManager {

    private static final String TAG = "DownloadManager";

    /**
     * Replaced on every start and every retry, so cancelDown reaches the attempt in progress.
     */
    private static AsyncDownload asyncDownload;

    private DownloadManager() {
    }

    /**
     * An empty URL or a null callback or file returns without ever calling the callback.
     */
    public static void downloadAPK(String url, File file, DownloadAPKCallback callback) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (callback == null) {
            return;
        }
        if (file == null) {
            return;
        }
        // 有可能是多个url,用;拼接在一起
        String[] urls = url.split(";");
        // 创建异步下载器，并执行
        asyncDownload = new AsyncDownload(urls, file, callback);
        // split drops trailing empty strings, so "a;b;" gives two URLs, but "a;;b" keeps an empty
        // middle entry, which can only fail and move on.
        asyncDownload.execute();
    }

    /**
     * The call is cancelled first so a blocking read fails, then the task; a cancelled AsyncTask
     * gets onCancelled instead of onPostExecute, so no retry or result follows.
     */
    public static void cancelDown(){
        if(asyncDownload == null){
            return;
        }
        //取消下载请求，并且取消任务
        asyncDownload.cancelCall();
        asyncDownload.cancel(true);
    }

    private static class AsyncDownload extends AsyncTask<Void, Long, Boolean> {

        private final String[] urls;
        private final File file;
        private final DownloadAPKCallback callback;
        /**
         * Set by onPostExecute on each retry task so the new task starts at the next URL.
         */
        private int index = 0;//记录当前下载的Url索引，默认为0

        private Call call;

        public AsyncDownload(String[] url, File file, DownloadAPKCallback callback) {
            urls = url;
            this.file = file;
            this.callback = callback;
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Timeouts apply per attempt: 2 seconds to connect and 30 seconds between reads.
            builder.connectTimeout(2, TimeUnit.SECONDS);
            builder.readTimeout(30, TimeUnit.SECONDS);

            // For servers other than the one isCurFMServer reports, the TLS socket factory and
            // hostname verifier come from SSLSocketClient.
            if (!ServerManager.getInstance().isCurFMServer()) {
                builder.sslSocketFactory(SSLSocketClient.getSSLSocketFactory());
                builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
            }

            OkHttpClient okHttpClient = builder.build();

            Response response = null;
            InputStream in = null;
            FileOutputStream out = null;

            try {
                Request.Builder builder1 = new Request.Builder();
                builder1.url(urls[index]);
                call = okHttpClient.newCall(builder1.build());
                response = call.execute();

                // Only status 200 counts; any other code, including other 2xx codes, fails this
                // URL.
                if (response.code() == 200) {
                    in = response.body().byteStream();
                } else {
                    return false;
                }

                byte[] buff = new byte[2048];
                // contentLength is -1 when the server sends no length, so total may be -1. For a
                // 5000-byte body, progress reports (0,5000), (2048,5000), (4096,5000),
                // (5000,5000).
                long cur = 0, total = response.body().contentLength();
                publishProgress(cur, total);

                out = new FileOutputStream(file);
                while (true) {
                    //从网络中读数据
                    int len = in.read(buff);
                    //判断是否读完
                    if (len == -1) {
                        out.flush();
                        break;
                    }
                    // Cancellation is checked after each read, and returning false leaves a
                    // partial file on disk.
                    if (call.isCanceled()) {
                        Logger.info(TAG, "call canceled.");
                        return false;
                    }
                    cur += len;
                    //写到文件中
                    out.write(buff, 0, len);
                    //调用publishProgress会回调onProgressUpdate
                    publishProgress(cur, total);
                }

                return true;
            } catch (Exception e) {
                Logger.info2(TAG, "", e);
                return false;
            } finally {
                if (response != null) {
                    response.body().close();
                }
                // Cancelling in finally frees the call on every path, including success.
                if (call != null) {
                    if (!call.isCanceled()) {
                        call.cancel();
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        Logger.info2(TAG, "", e);
                    }
                }
                if (out != null) {
                    try {
                        out.flush();
                        out.close();
                    } catch (IOException e) {
                        Logger.info2(TAG, "", e);
                    }
                }
            }
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            callback.progress(values[0], values[1]);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                //下载完成
                callback.result(aBoolean, file);
                index = 0;
                return;
            }

            //当前下载失败
            if (urls.length > (index + 1)) {
                //还有url可以下载，尝试用下一个url下载
                index++;
                asyncDownload = new AsyncDownload(urls, file, callback);
                // 新任务从下一个url开始
                asyncDownload.index = index;
                asyncDownload.execute();
            } else {
                //已经没有url可以用了，下载结束
                callback.result(aBoolean, file);
                index = 0;
            }
        }

        /**
         * Cancels only the request; a running doInBackground then stops at its next read or its
         * isCanceled check.
         */
        public void cancelCall() {
            if (call != null) {
                call.cancel();
            }
        }
    }
}
