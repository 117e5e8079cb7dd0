package com.zallavo.libs.utils.file;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.provider.MediaStore;
import android.text.format.Formatter;
import android.util.Log;

import com.zallavo.libs.utils.AppContext;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.UUID;

public class FileUtils {
    /**
     * 确保文件存在， 返回一个目标文件
     *
     * @param f
     * @return the file  @throws IOException the io exception
     */
    public static File ensureFile(File f) throws IOException {
        // Returns null when the parent cannot be made or the file cannot be created; a null parent
        // (bare file name) throws.
        if (f.exists()) {
            return f;
        } else {
            File parent = f.getParentFile(); //父目录
            if (!parent.exists()) {
                if (!parent.mkdirs()) {
                    return null;
                }
            }
            if (f.createNewFile()) {
                return f;
            } else {
                return null;
            }
        }
    }

    /**
     * Ensure file file.
     *
     * @param path the path
     * @return the file  @throws IOException the io exception
     */
    public static File ensureFilePath(String path) throws IOException {
        File f = new File(path);
        return ensureFile(f);
    }

    /**
     * 读出File的 二进制 数据
     *
     * @param file
     * @return the byte [ ]  @throws Exception the exception
     */
    public static byte[] readBytes(File file) throws Exception {
        // Returns null for a null or missing file; the stream is not closed if reading throws.
        byte[] temp = null;
        if (file != null && file.exists()) {
            InputStream is = new FileInputStream(file);
            byte[] buf = new byte[1024];
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            for (int readCnt; (readCnt = is.read(buf)) != -1; ) {
                baos.write(buf, 0, readCnt);
            }
            baos.close();
            is.close();
            temp = baos.toByteArray();
        }
        return temp;
    }

    /**
     * 将二进制的数据写入到一个File
     *
     * @param file
     * @param data
     * @return boolean boolean
     * @throws Exception the exception
     */
    public static boolean writeBytes(File file, byte[] data) throws Exception {
        // Overwrites any existing content, since FileOutputStream truncates.
        File f = ensureFile(file);
        if (f != null && f.exists()) {
            FileOutputStream out = new FileOutputStream(f);
            out.write(data);
            out.close();
            return true;
        }
        return false;
    }


    /**
     * 将二进制数据填入到一个文件，Android中private的文件夹
     *
     * @param filename
     * @param data
     * @param context   the context
     * @param operation the operation   @throws Exception the exception
     */
    public static void writePrivateBytes(String filename, byte[] data, Context context, int operation)
            throws Exception {
        // Only the name reaches openFileOutput, so any directory part of filename is ignored
        // there.
        File file = new File(context.getFilesDir(), filename);
        FileUtils.ensureFile(file);
        FileOutputStream out = null;
        out = context.openFileOutput(file.getName(), operation);
        out.write(data);
        out.close();
    }

    /**
     * 读取Private的二进制数据
     *
     * @param filename
     * @param context  the context
     * @return the byte [ ]  @throws Exception the exception
     */
    public static byte[] readPrivateBytes(String filename, Context context) throws Exception {
        File file = new File(context.getFilesDir(), filename);
        if (!file.exists()) return null;
        InputStream is = null;
        is = context.openFileInput(file.getName());
        byte[] buf = new byte[1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        for (int readCnt; (readCnt = is.read(buf)) != -1; ) {
            baos.write(buf, 0, readCnt);
        }
        baos.close();
        is.close();
        return baos.toByteArray();
    }

    /**
     * 以UTF-8的方式 将String写入文件
     *
     * @param filename the filename
     * @param text     the text
     * @return boolean boolean
     */
    private static boolean writeString(String filename, String text) {
        try {
            File file = new File(filename);
            if (!file.exists()) {
                file.createNewFile();
            }

            OutputStream os = new FileOutputStream(file);
            OutputStreamWriter osw = new OutputStreamWriter(os, "utf-8");
            BufferedWriter writer = new BufferedWriter(osw);
            writer.write(text);
            writer.close();
        } catch (Exception ex) {
        }
        return false;
    }


    /**
     * 如果私有目录下的文件名不存在，将缺省String写入文件
     *
     * @param filename
     * @param text      the text
     * @param context   the context
     * @param operation the operation
     */
    private static void writeTextIfAbsent(String filename, String text, Context context,
                                          int operation) {
        File file = new File(context.getFilesDir(), filename);
        if (!file.exists()) {
            OutputStream os = null;
            try {
                file.createNewFile();
                os = new FileOutputStream(file);
                OutputStreamWriter osw = new OutputStreamWriter(os, "utf-8");
                BufferedWriter writer = new BufferedWriter(osw);
                writer.write(text);
                writer.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 递归删除文件
     *
     * @param resource the resource
     */
    public static void deleteRecursively(File resource) {
        if (!resource.exists()) {
            return;
        }

        if (resource.isFile()) {
            resource.delete();
            return;
        }

        // listFiles can return null for an unreadable directory, which would throw here.
        for (File child : resource.listFiles()) {
            deleteRecursively(child);
        }
        resource.delete();

    }

    /**
     * 从from 拷贝到 目标文件  to
     *
     * @param from
     * @param to
     * @return boolean boolean
     */
    public static boolean copyFileTo(File from, File to) {
        try {
            InputStream is = new FileInputStream(from);
            // writeStream creates the parent folders and the target before copying.
            writeStream(is, to.getAbsolutePath());
            is.close();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 从InputStream的 拷贝数据
     *
     * @param is
     * @param to
     * @return boolean boolean
     */
    public static boolean writeStreamTo(InputStream is, File to) {
        return writeStream(is, to.getAbsolutePath());
    }


    /**
     * 拷贝到的位置
     *
     * @param is   the is
     * @param path the path
     * @return boolean boolean
     */
    public static boolean writeStream(InputStream is, String path) {
        try {
            byte buffer[] = new byte[1024];
            ensureFilePath(path);
            FileOutputStream to = new FileOutputStream(path);
            int num;
            while ((num = is.read(buffer)) != -1) {
                to.write(buffer, 0, num);
            }
            to.flush();
            to.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Closes os on success but leaves it open on failure; is is never closed.
     */
    public static boolean copyStream(InputStream is, OutputStream os) {
        try {
            byte buffer[] = new byte[1024];
            int num;
            while ((num = is.read(buffer)) != -1) {
                os.write(buffer, 0, num);
            }
            os.flush();
            os.close();
            return true;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    public static boolean copyFile(String from, String to) {

        File fto = new File(to);
        File ffrom = new File(from);
        if (!ffrom.exists()) {
            return false;
        }
        // An existing target counts as success and is not overwritten.
        if (fto.exists()) {
            return true;
        } else {
            try {
                // A failure to create the target is only logged; the copy still tries and returns
                // false.
                fto = ensureFile(fto);
            } catch (IOException e) {
                e.printStackTrace();
            }
            return copyFileTo(new File(from), fto);
        }
    }

    /**
     * 读取流文件并且输出结果
     * @param stream 待读取的流文件
     * @return 流文件对应的内容
     */
    public static String readStreamToString(InputStream stream){
        // 先把输入流的内容读取出来
        try {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] buff =  new byte[1024];
            int readCount;
            while ((readCount = stream.read(buff)) != -1){
                bos.write(buff, 0, readCount);
            }
            // Decodes with the platform default charset; the stream is left open.
            return bos.toString();
        } catch (IOException e){
            Log.e("ReadStream", "read file failed");
            return "";
        }
    }

    /** Kinds of files the app creates, each in its own folder of the cache. */
    public enum FileType {
        IMG("img");

        final String dirName;

        FileType(String dirName) {
            this.dirName = dirName;
        }
    }

    /** A new empty file with a unique name in the folder of its kind, or null if none can be made. */
    public static File createTempFileWithSuffix(FileType type, String suffix) {
        File base = AppContext.context.getExternalCacheDir();
        if (base == null) {
            base = AppContext.context.getCacheDir();
        }
        try {
            return ensureFile(new File(new File(base, type.dirName), UUID.randomUUID().toString() + suffix));
        } catch (IOException e) {
            return null;
        }
    }

    public static File createFile(FileType type) {
        return createTempFileWithSuffix(type, "");
    }

    /** The name after the last '/'. */
    public static String getFileName(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** The text after the name's last '.', without the dot; "" when the name has none. */
    public static String getFileExtension(String path) {
        String name = getFileName(path);
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1);
    }

    public static String getExtension(String path) {
        return getFileExtension(path);
    }

    /** The path without the name's extension and its dot. */
    public static String removeExtension(String path) {
        int dot = path.lastIndexOf('.');
        return dot > path.lastIndexOf('/') ? path.substring(0, dot) : path;
    }

    /** A size for people to read, such as "1.2 MB". */
    public static String formatFileSize(long size, Context context) {
        return Formatter.formatFileSize(context, size);
    }

    /** The newest files first, at most limit of them; none for a null array. */
    public static File[] sortFilesByModifiedLimit(int limit, File[] files) {
        if (files == null) {
            return new File[0];
        }
        File[] sorted = files.clone();
        Arrays.sort(sorted, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(b.lastModified(), a.lastModified());
            }
        });
        return Arrays.copyOf(sorted, Math.min(limit, sorted.length));
    }

    /** Writes the bitmap as a JPEG and returns the path, or null when it cannot be written. */
    public static String saveBitmapToFile(Bitmap bitmap, String path) {
        try {
            File file = ensureFilePath(path);
            if (file == null) {
                return null;
            }
            OutputStream out = new FileOutputStream(file);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            Log.e("FileUtils", "save bitmap failed", e);
            return null;
        }
    }

    /** Width, height, duration (ms) and rotation (degrees) of a video, as read from its metadata. */
    public static String[] getVideoInfo(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return new String[]{
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT),
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION),
                    retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)};
        } finally {
            try {
                retriever.release();
            } catch (IOException ignored) {
                // declared from API 29 on; nothing is left to free
            }
        }
    }

    /** Adds a saved video to the system's media library so that gallery apps show it. */
    public static void addVideoToGallery(Context context, String path, long dateTaken, int width, int height, int rotation) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.Media.DATA, path);
        values.put(MediaStore.Video.Media.DISPLAY_NAME, getFileName(path));
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4");
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken);
        values.put(MediaStore.Video.Media.WIDTH, width);
        values.put(MediaStore.Video.Media.HEIGHT, height);
        values.put("orientation", rotation);
        context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }
}
