/*
 * Wraps an OkHttp RequestBody, or a file body typed multipart/form-data, and forwards content type
 * and length to it. During writeTo it routes the bytes through a counting sink. writeTo wraps the
 * outer sink in that counter, buffers it, writes the wrapped body into it and flushes. The counter
 * lives in a sink created per writeTo call, so every write pass starts from zero.
 */
package com.quaralia.core.net;

import android.os.RecoverySystem;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

public class ProgressRequestBody extends RequestBody {
    private RequestBody requestBody;
    private RecoverySystem.ProgressListener progressListener;
    /**
     * Reassigned on each writeTo, so it only refers to the latest write pass.
     */
    private BufferedSink bufferedSink;
    public ProgressRequestBody(File file, RecoverySystem.ProgressListener progressListener){
        // The media type is always multipart/form-data here, whatever the file holds.
        requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),file);
        this.progressListener = progressListener;
    }
    public ProgressRequestBody(RequestBody requestBody, RecoverySystem.ProgressListener progressListener){
        this.requestBody = requestBody;
        this.progressListener = progressListener;
    }
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        //包装完成的BufferedSink
        bufferedSink = Okio.buffer(sink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        //必须调用flush，否则部分数据最后可能会丢失
        bufferedSink.flush();
    }
    /**
     * Bytes are passed downstream before they are counted. The total length is fetched lazily from
     * the wrapped body on the first write and then cached. A length of 0 is not cached and is
     * fetched again on every write.
     */
    private Sink sink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            long contentLength = 0L;
            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                if (contentLength == 0) {
                    //获得contentLength的值，后续不再调用
                    contentLength = contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
            }
        };
    }
}
