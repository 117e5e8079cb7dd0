/*
 * Wraps an OkHttp response body so that every read from its stream posts a download-progress event
 * on RxBus, keyed by the request url. contentType and contentLength pass straight through to the
 * wrapped body. source() builds one buffered source over a counting ForwardingSource and reuses it
 * afterwards, so the running byte total lives inside that single stream.
 */
package com.zallavo.im.net.http.response;

import com.zallavo.im.net.http.api.FileApi;
import com.zallavo.libs.utils.bus.RxBus;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 获取下载进度
 */
public class ProgressResponseBody extends ResponseBody {

    private FileApi.ProgressListener progressListener;
    private BufferedSource bufferedSource;
    private ResponseBody responseBody;
    private final String url;


    public ProgressResponseBody(String url, ResponseBody responseBody) {
        this.responseBody = responseBody;
        this.url = url;
    }


    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    @Override
    public BufferedSource source() {
        // The stream is cached because a second wrapper would start its bytesRead at zero again
        // and report wrong progress.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }


    private Source source(Source source) {
        return new ForwardingSource(source) {
            long bytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long length = super.read(sink, byteCount);
                // A read of -1 marks end of stream and adds 0, so the total never drops: reads of
                // 8192 and then -1 leave bytesRead at 8192.
                bytesRead += length == -1 ? 0 : length;

                FileApi.DownloadProgress progressEvent = new FileApi.DownloadProgress();
                // byteCount holds the full length and index holds the bytes read so far, so a
                // listener can compute a fraction, e.g. 8192 of 16384 is half.
                progressEvent.byteCount = contentLength();
                progressEvent.index = bytesRead;


                RxBus.getInstance().post(url, progressEvent);
                return length;
            }
        };
    }
}
