/*
 * Downloads a URL into a ".tmp" file beside targetFile and, once the whole body has been read,
 * renames it to targetFile. Each attempt takes the temp file's current length as its starting
 * offset and sends it as a Range header. saveResponse then writes either from that offset or from
 * zero, depending on the status code. download runs this asynchronously, downloadSync blocks the
 * caller, and pause cancels whichever call was started most recently.
 */
package com.zallavo.fileservice.download;

import android.os.RecoverySystem;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ProgressDownloader {
    public final static String TEMP_FILE_EXTENSION = ".tmp";
    public static final String TAG = "ProgressDownloader";
    /**
     * tempFile and downloadedLength are refreshed by prepareTempFile before every call is built,
     * so they always describe the temp file as it was at that moment.
     */
    private File tempFile;

    private long downloadedLength;
    /**
     * Kept so that pause can cancel the call currently in flight.
     */
    private Call call;

    private RecoverySystem.ProgressListener progressListener;
    private String url;
    private File targetFile;
    private OkHttpClient client;

    public ProgressDownloader(String url, File targetFile, OkHttpClient client) {
        this.url = url;
        this.targetFile = targetFile;
        this.client = client;
    }

    private void check() {
        if(url == null) {
            throw new IllegalArgumentException(" download url is null ");
        }
        if(targetFile == null) {
            throw new IllegalArgumentException(" destination url is null ");
        }
        if(client == null) {
            throw new IllegalArgumentException(" client url is null ");
        }
    }


    /**
     * With a temp file of 5000 bytes the header reads "bytes=5000-", asking for everything from
     * byte 5000 onward; an offset of 0 asks for the whole file.
     */
    private Call buildCall(long downloadLength) {
        Request request = new Request.Builder()
                .url(url)
                .header("RANGE", "bytes=" + downloadLength + "-") //告诉服务器我们断点的位置
                .build();

        return client.newCall(request);
    }


    /**
     * File.length() returns 0 for a missing file, so a first attempt starts at offset 0; parent
     * directories are created so that RandomAccessFile can open the temp file later.
     */
    private void prepareTempFile() {
        tempFile = new File(targetFile.getAbsoluteFile() + TEMP_FILE_EXTENSION);
        downloadedLength = tempFile.length();
        if(!tempFile.getParentFile().exists()) {
            tempFile.getParentFile().mkdirs();
        }
    }

    /**
     * Builds a new call from the temp file's current length; failures are silently
     * ignored.
     */
    public void download() {
        prepareTempFile();
        call = buildCall(downloadedLength);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Runs on an OkHttp background thread and passes the offset that was captured when
                // the call was built.
                saveResponse(response, downloadedLength);
            }
        });

    }

    /**
     * After cancel, the in-flight read fails, saveResponse returns false through its IOException
     * path, and the temp file stays where it is.
     */
    public void pause() {
        if(call != null) {
            call.cancel();
        }
    }

    /**
     * Blocks the calling thread until the body is saved; any exception is printed and turned into
     * false.
     */
    public boolean downloadSync() {
        try {
            prepareTempFile();
            call = buildCall(downloadedLength);
            return saveResponse(call.execute(), downloadedLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Non-2xx responses are rejected. A 206 means the server honoured the range, so writing
     * continues at totalRead. Any other 2xx, such as a 200, carries the full body and is written
     * from offset 0. For example, totalRead 5000 with a 206 writes from 5000, while a 200 writes
     * from 0.
     */
    private boolean saveResponse(Response response, long totalRead) {

        InputStream is = null;

        // RandomAccessFile随机读取文件
        RandomAccessFile savedFile = null;
        FileChannel channel = null;
        MappedByteBuffer map = null;
        try {
            ResponseBody body = response.body();
            is = body.byteStream();
            if (!response.isSuccessful()) return false;
            long currentOffset = response.code() == 206 ? totalRead : 0;
            savedFile = new RandomAccessFile(tempFile, "rwd");
            //获取该文件的管道
            channel = savedFile.getChannel();
            //映射内存中,将大文件分段
            if (body.contentLength() >= 0) {
                // When the body length is known, a region of exactly that many bytes starting at
                // currentOffset is mapped, and the data is put into it.
                map = channel.map(FileChannel.MapMode.READ_WRITE, //读写
                        currentOffset, body.contentLength());
            } else {
                // When the length is unknown, contentLength returns -1, so the file pointer is
                // moved to the offset and the data is written sequentially instead.
                savedFile.seek(currentOffset);
            }
            byte[] bt = new byte[1024];
            int len = 0;
            while ((len = is.read(bt)) != -1) {
                if (map != null) map.put(bt, 0, len); else savedFile.write(bt, 0, len);
            }

            // The temp file keeps its suffix until the stream has ended, so targetFile's name
            // never points at a partly received body.
            tempFile.renameTo(targetFile);

            return true;

        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if(is != null) is.close();
                if(channel != null) channel.close();
                if(savedFile != null) savedFile.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }
}
