/*
 * Extracts zip archives with zip4j entry by entry, reading entry names as GBK and setting the
 * password only when the archive is encrypted. Callbacks are posted through the inherited Handler,
 * so they run on that Handler's thread rather than the extracting one. They arrive in order:
 * onStart, one onProgress per entry, then onFinish.
 */
package com.quaralia.core.util.archive;

import android.text.TextUtils;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

public class ZipArchiver extends BaseArchiver {
    
    @Override
    public void compress(File[] sourceFiles, String targetCompressPath) {

    }

    @Override
    public void extract(final String zipPath, final String destDir, String password, final ProgressCallback callback) {
        // Empty paths or a missing file return at once with no callback at all, not even onFinish.
        if (TextUtils.isEmpty(zipPath) || TextUtils.isEmpty(destDir)) {

            return;
        }
        File zipFile = new File(zipPath);
        if (!zipFile.exists()) {

            return;
        }
        try {
            ZipFile zip = new ZipFile(zipPath);
            // 使用GBK编码
            zip.setFileNameCharset("GBK");
            // 验证zip文件
            if (!zip.isValidZipFile()) {
                throw new ZipException("文件不合法!");
            }
            File destDirectory = new File(destDir);
            if (destDirectory.isDirectory() && !destDirectory.exists()) {
                destDirectory.mkdir();
            }
            // 设置密码
            if (zip.isEncrypted()) {
                zip.setPassword(password.toCharArray());
            }
            if (callback != null) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onStart();
                    }
                });
            }
            // Progress counts entries, not bytes: with 5 entries the callback sees 1/5, then 2/5,
            // up to 5/5.
            final int totalSize = zip.getFileHeaders().size();
            for (int i = 0; i < zip.getFileHeaders().size(); i++) {
                zip.extractFile((FileHeader) zip.getFileHeaders().get(i), destDir);
                if (callback != null) {
                    // The count is copied into a final local so each posted Runnable reports its
                    // own iteration's count.
                    final int finalI = i;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onProgress(finalI+1,totalSize);
                        }
                    });
                }
            }
        } catch (ZipException e) {
            e.printStackTrace();
        }
        // This is also reached after a ZipException, so onFinish follows a failed or partial
        // extraction as well as a complete one.
        if (callback != null) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    callback.onFinish();
                }
            });
        }
    }
}
