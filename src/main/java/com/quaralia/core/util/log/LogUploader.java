/*
 * Uploads one log file to a configured URL as a multipart form POST, with the file sent under the
 * form field "file". The Logan SendLogRunnable base calls sendLog with the file. setUrl must be
 * called first, because while the URL is null every upload silently does nothing.
 */
package com.quaralia.core.util.log;

import com.dianping.logan.SendLogRunnable;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 把一天的日志文件以 multipart 表单（字段 file）上传到指定地址
 */
public class LogUploader extends SendLogRunnable {

    private final OkHttpClient client = new OkHttpClient();
    private String url;

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public void sendLog(File logFile) {
        // A missing URL, a null file, or a path that is not a regular file all return without
        // sending anything and without reporting a failure.
        if (url == null || logFile == null || !logFile.isFile()) {
            return;
        }
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", logFile.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), logFile))
                .build();
        Request request = new Request.Builder().url(url).post(body).build();
        Response response = null;
        try {
            response = client.newCall(request).execute();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // The response is closed whatever its status, so the connection is released. The HTTP
            // status is never inspected, and an IOException is only printed.
            if (response != null) {
                response.close();
            }
        }
    }
}
