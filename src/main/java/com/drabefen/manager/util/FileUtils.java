/*
 * File helpers for unpacking a zip from assets, deleting trees, trimming extensions, naming video
 * files under DCIM_DIR and checking free external storage. createVideoPath stores the name it
 * builds in a static field that getLastVideoPath returns. That field holds "" until
 * createVideoPath has run once.
 */
package com.drabefen.manager.util;

import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import com.drabefen.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {

    public static final String DCIM_DIR = AppPaths.externalRootDir + File.separator + "DCIM";

    private static String lastVideoPath = "";

    private FileUtils() {
        // Thrown if the private constructor is reached by reflection; every member is static.
        throw new UnsupportedOperationException("不支持该操作");
    }

    /**
     * 将 assets 中的 zip 文件解压到目标目录，isForce 为 true 时覆盖已存在的文件
     */
    public static void unzipFromAssets(Context context, String zipFilePath, String desDirPath, boolean isForce) {
        File desEntityClass = new File(desDirPath);
        if (!desEntityClass.exists()) {
            desEntityClass.mkdirs();
        }
        InputStream assetsStream = null;
        ZipInputStream inputStream = null;
        FileOutputStream outputStream = null;
        try {
            assetsStream = context.getAssets().open(zipFilePath);
            inputStream = new ZipInputStream(assetsStream);
            ZipEntry entry = inputStream.getNextEntry();
            // One 1 MB buffer is reused for every file entry.
            byte[] buffer = new byte[1024 * 1024];

            while (entry != null) {
                if (entry.isDirectory()) {
                    // Entry names are appended to desDirPath as they are, so a nested name like
                    // "img/a.png" lands in a matching subfolder.
                    File dirClass = new File(desDirPath + File.separator + entry.getName());
                    // mkdirs also creates missing parents, so a nested directory entry needs no
                    // earlier entry for its parent.
                    if (isForce || !dirClass.exists()) {
                        dirClass.mkdirs();
                    }
                }
                else {
                    File fileClass = new File(desDirPath + File.separator + entry.getName());
                    // Without isForce an existing file is kept and its entry skipped. With
                    // isForce, FileOutputStream truncates the file and rewrites it.
                    if (isForce || !fileClass.exists()) {
                        // Parent directories are created first, so a file entry whose directory
                        // comes later or has no entry is still written.
                        fileClass.getParentFile().mkdirs();
                        fileClass.createNewFile();
                        try {
                            outputStream = new FileOutputStream(fileClass);
                            int len;
                            // ZipInputStream.read stops at the end of the current entry, so this
                            // loop copies exactly one file before getNextEntry advances.
                            while ((len = inputStream.read(buffer)) > 0) {
                                outputStream.write(buffer, 0, len);
                            }
                        } catch (IOException e) {
                            // A write failure is only logged, and the loop moves on to the next
                            // entry. Any exception outside this block ends the whole extraction.
                            Logger.error2("FileUtils", e);
                        } finally {
                            if (outputStream != null) {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    Logger.error2("FileUtils", e);
                                }
                            }
                        }
                    }
                }
                entry = inputStream.getNextEntry();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (assetsStream != null) {
                try {
                    assetsStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 删除指定目录下所有的文件
     *
     * @param dir 指定的目录
     * @return 删除结果
     */
    public static boolean deleteDirectory(File dir) {
        // Children are removed depth-first, and the first failure stops the walk with false,
        // leaving the rest in place. A plain file is deleted directly, and a path that does not
        // exist gets false from delete.
        if (dir.exists() && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDirectory(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }

    /**
     * 移除文件后缀名称
     *
     * @param fileName 文件名称包含后缀
     * @return 无后缀名文件
     */
    public static String removeExtension(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return null;
        }
        // The last dot is used, so "a.tar.gz" gives "a.tar", ".hidden" gives an empty string, and
        // a name without a dot gives null.
        int pos = fileName.lastIndexOf(".");
        if (pos < 0) {
            return null;
        }
        return fileName.substring(0, pos);
    }

    public static String getLastVideoPath() {
        return lastVideoPath;
    }

    public static String createVideoPath() {
        // Names have one-second resolution, so two calls in the same second produce the same path.
        SimpleDateFormat format = new SimpleDateFormat("yy-MM-dd-HH-mm-ss");

        lastVideoPath = FileUtils.DCIM_DIR + File.separator + format.format(new Date()) + ".mp4";
        return lastVideoPath;
    }

    /**
     * 判断应用是否有足够的存储空间
     *
     * @return 剩余存储空间大于80M, 则存在足够的存储空间
     */
    public static boolean hasEnoughStorage() {
        long storage = FileUtils.getAvailableStorage();
        // The threshold is 83,886,080 bytes; exactly that much counts as not enough because the
        // test is strictly greater.
        return storage > 80 * 1024 * 1024;
    }

    public static long getAvailableStorage() {
        String storageDir = Environment.getExternalStorageDirectory().getAbsolutePath();
        StatFs statFs = new StatFs(storageDir);
        // API 18 and later multiply available blocks by block size using the long-valued methods.
        // Older versions fall back to File.getFreeSpace on the same directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            long availableBlocks = statFs.getAvailableBlocksLong();
            long size = statFs.getBlockSizeLong();
            return size * availableBlocks;
        }
        else {
            return Environment.getExternalStorageDirectory().getFreeSpace();
        }

    }
}
