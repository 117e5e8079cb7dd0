/*
 * Builds a zip of the app's diagnostic logs for upload. createLogArchive asks UserFileService for
 * a cache log path, then on the io scheduler gathers crash, app and cache log paths with
 * collectLogFiles. writeZip packs them into a file under the tempupload folder of
 * StoragePaths.imRootDir. The zip name combines the user's name and uid from UserService with a
 * timestamp. Null paths and names already written are skipped, so the archive holds each file name
 * at most once.
 */
package com.zallavo.util;

import android.support.annotation.NonNull;

import com.zallavo.config.StoragePaths;
import com.zallavo.libs.utils.file.FileUtils;
import com.zallavo.libs.utils.IoUtils;
import com.zallavo.libs.utils.LogWriter;
import com.zallavo.sdk.wrapper.KKClient;
import com.zallavo.sdk.wrapper.file.UserFileService;
import com.zallavo.sdk.wrapper.uinfo.UserService;
import com.zallavo.sdk.wrapper.uinfo.model.KKUserInfo;

import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okio.Okio;

public class LogFileExporter {
    /**
     * 收集log，生成压缩包
     * @return 压缩包的file对象
     */
    @NonNull
    public static Observable<File> createLogArchive(final int limit){
        // The work runs when the returned Observable is subscribed; limit is passed to both
        // sortFilesByModifiedLimit calls in collectLogFiles.
        return KKClient.getService(UserFileService.class).getLogPath()
                .observeOn(Schedulers.io())
                .map(new Function<String, File>() {
                    @Override
                    public File apply(String cacheLogPath) throws Exception {
                        File file = null;
                        try {
                            KKUserInfo userInfo = KKClient.getService(UserService.class).getSelfUserInfo();
                            String[] filePaths = collectLogFiles(cacheLogPath, limit);
                            // Clears an existing tempupload entry before the new zip path is made
                            // under it.
                            if (new File(StoragePaths.imRootDir + "tempupload").exists()) {
                                new File(StoragePaths.imRootDir + "tempupload").delete();
                            }
                            // Formatted in the device's default locale down to the second, so zips
                            // made in different seconds get different names.
                            String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.getDefault()).format(new Date());
                            String zipFileName = "Android-" + userInfo.getmSName() + "-" + userInfo.getmUlUid() + "-" + time + ".zip";
                            String zipFullPath = StoragePaths.imRootDir + "tempupload/" + zipFileName;
                            file = new File(zipFullPath);

                            // mkdirs recreates the tempupload folder; writeZip then opens the same
                            // path through FileOutputStream, which truncates it.
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                            writeZip(filePaths, file.getName(), file.getAbsolutePath());
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        return file;
                    }
                });
    }

    @NonNull
    private static String[] collectLogFiles(String cachePath, int limit) {
        List<File> crashList;
        // crash log
        String crashFilePath = CrashHandler.getCrashFilePath();
        crashList = new ArrayList<>();
        // Crash files are found by listing the folder that holds the crash file and keeping the
        // names that contain "crash".
        File parentFile = new File(crashFilePath).getParentFile();
        if(parentFile!=null&&parentFile.listFiles()!=null) {
            for (File cFile : parentFile.listFiles()) {
                if (cFile.getName().contains("crash")) crashList.add(cFile);
            }
        }
        // app log
        File[] internalLogfiles = LogWriter.listLogFiles();
        File[] logFiles = FileUtils.sortFilesByModifiedLimit(limit, internalLogfiles);

        // cache log
        File[] apkCacheFiles = new File[0];
        if (cachePath != null) {
            File apkCacheDir = new File(cachePath);
            if (apkCacheDir.exists()) {
                apkCacheFiles = FileUtils.sortFilesByModifiedLimit(limit, apkCacheDir.listFiles());
            }
        }

        // Paths are laid out crash logs first, then app logs, then cache logs. With 2 crash, 3 app
        // and 1 cache file, the app logs fill indices 2 to 4 and the cache file takes index 5. A
        // null file leaves a null slot, which writeZip skips.
        String[] filePaths = new String[logFiles.length + crashList.size() + apkCacheFiles.length];
        for (int i = 0; i < crashList.size(); i++) {
            File file = crashList.get(i);
            if (file != null) filePaths[i] = file.getAbsolutePath();

        }
        for (int i = 0; i < logFiles.length; i++) {
            File file = logFiles[i];
            if (file != null) filePaths[crashList.size() + i] = file.getAbsolutePath();

        }
        for (int i = 0; i < apkCacheFiles.length; i++) {
            File file = apkCacheFiles[i];
            if (file != null) filePaths[crashList.size() + i + logFiles.length] = file.getAbsolutePath();

        }
        return filePaths;
    }

    /**
     * Entries use bare file names; a file listed twice (the crash log lies in the app log's folder too)
     * is written once, as ZipOutputStream rejects a repeated name with ZipException.
     */
    private static void writeZip(String[] files, String zipFile, String finalPath) throws IOException {

        BufferedInputStream origin;
        BufferedOutputStream dest = new BufferedOutputStream(new FileOutputStream(
                finalPath));
        Okio.sink(new File(finalPath));
        ZipOutputStream out = new ZipOutputStream(dest);
        byte data[] = new byte[8 * 1024];
        Set<String> written = new HashSet<>();

        for (int i = 0; i < files.length; i++) {

            if (files[i] == null)
                continue;
            File f = new File(files[i]);
            if (!f.isFile() || !written.add(f.getName()))
                continue;
            FileInputStream fi = new FileInputStream(f);
            origin = new BufferedInputStream(fi);

            ZipEntry entry = new ZipEntry(f.getName());
            out.putNextEntry(entry);
            int count;
            long readed = 0;
            long totalSize = f.length();

            while ((count = origin.read(data)) > 0) {
                // Stops once the bytes written reach the length taken before reading, so a file
                // that grows while it is zipped is cut at the first buffer boundary at or past its
                // earlier size.
                if (readed >= totalSize)
                    break;
                readed += count;
                out.write(data, 0, count);
            }
            out.closeEntry();

            // Each input stream is closed right after its entry, so only one log file is open at a
            // time.
            IoUtils.closeQuietly(origin);
        }

        out.closeEntry();
        IoUtils.closeQuietly(out);
    }
}
