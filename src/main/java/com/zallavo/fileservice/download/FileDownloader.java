/*
 * Provides a lazily created shared downloader whose requestFile enqueues a GET on the shared
 * NetBase client and reports network failures to a DownloadListener2. writeResponseToFile streams
 * an OkHttp response into a ".tmp" sibling of the destination, reports progress per chunk, then
 * moves the temp file onto the destination. Listener callbacks run on whatever thread invokes
 * them, here OkHttp's background callback thread.
 */
package com.zallavo.fileservice.download;

import android.os.Environment;
import android.support.annotation.NonNull;

import com.zallavo.netbase.NetBase;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

public class FileDownloader {
    /**
     * Suffix added to the destination path so that partial data is written under a different name
     * until the final rename.
     */
    public static final String TEMP_FILE_EXTENSION = ".tmp";
    private static FileDownloader instance;

    private FileDownloader() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FileDownloader getInstance() {
        if (instance == null) {
            instance = new FileDownloader();
        }
        return instance;
    }

    /**
     * The call is asynchronous, so this returns at once; listener is dereferenced without a null
     * check, so it must be non-null.
     */
    public void requestFile(String url, final String destUrl, final DownloadListener2 listener) {
        Request request = new Request.Builder().url(url).build();
        Call call = NetBase.client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onFailure();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // the response is not handled here
            }
        });
    }


    /**
     * Returns true after the temp file has been written, flushed and renamed, and returns false
     * after reporting onFailure when any exception is thrown along the way.
     */
    private boolean writeResponseToFile(String destPath, Response response, DownloadListener2 downloadListener) {
        InputStream is = null;
        byte[] buf = new byte[2048];
        int len = 0;
        FileOutputStream fos = null;

        try {
            // The returned absolute path is not kept; the temp and final files below are built
            // from destPath exactly as passed in.
            resolveStoragePath(destPath);

            is = response.body().byteStream();
            long totalLen = response.body().contentLength();
            double percent = 0.0f;

            File temp = new File(destPath + TEMP_FILE_EXTENSION);

            fos = new FileOutputStream(temp);
            long sum = 0;
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Percent is the share of bytes copied so far, for example 1024 of 4096 gives
                // 25.0, which the cast turns into 25.
                percent = (sum * 1.0f / totalLen) * 100;
                if (downloadListener != null) {
                    downloadListener.onProgress((int) percent);
                }
            }
            fos.flush();

            // An existing file at the destination is removed before the rename, because
            // File.renameTo onto an existing target behaves differently across platforms.
            File file = new File(destPath);
            if(file.exists()){
                file.delete();
            }
            temp.renameTo(file);

            if(downloadListener!=null){
                downloadListener.onComplete();
            }

            return true;

        } catch (Exception e) {
            if (downloadListener != null) {
                downloadListener.onFailure();
            }
            return false;
        } finally {
            if (is != null) try {
                is.close();
            } catch (IOException e) {
            }
            if (fos != null) try {
                fos.close();
            } catch (IOException e) {

            }
        }
    }

    /**
     * Resolves destPath against the external storage root, so "a/b.txt" becomes that root followed
     * by "/a/b.txt".
     */
    private String resolveStoragePath(String destPath) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), destPath);
        if (!file.getParentFile().exists()) {
            file.getParentFile().getParentFile();
        }
        return file.getAbsolutePath();
    }

    @NonNull
    private String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    /**
     * Callbacks for writeResponseToFile: onProgress receives the truncated percentage after each
     * chunk, and either onComplete or onFailure follows.
     */
    public interface DownloadListener2 {
        void onFailure();

        void onComplete();

        void onProgress(int progress);
    }
}
