/*
 * Measures and clears app storage: the shared IM root plus the app's internal and external cache
 * and files directories. getCacheSize and clearCacheAsync run a recursive walk inside RxJava
 * Observables that are subscribed on the io scheduler and observed on the Android main thread. A
 * directory containing a .protected file is neither counted nor deleted, and
 * ensureDirWithProtectFile places that marker. Subdirectories named in
 * StoragePaths.getExcludedDirNames are skipped when deleting but still counted in sizes.
 */
package com.zallavo.config;

import android.content.Context;
import android.util.Log;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CacheUtils {
    private static final String PROTECT_FILE_NAME = ".protected";

    public static Observable<String> getCacheSizeText(Context context) {
        // Worked example: a total of 1536 bytes becomes "1.50KB" via formatSize.
        return getCacheSize(context).map(new Function<Long, String>()
        {

            @Override
            public String apply(Long acacheSize) throws Exception {
                return formatSize(acacheSize.longValue());
            }
        });
    }

    /**
     * 确保目录存在并在其中放置保护文件，带保护文件的目录不计算大小也不会被删除
     */
    public static synchronized void ensureDirWithProtectFile(String dir) {
        File rootDirectory = new File(dir);

        // An existing directory is marked only if it is not already marked, and a new one only
        // after mkdirs succeeds. The three protect-file methods share the class lock, so the check
        // and the create do not interleave across threads.
        if (!rootDirectory.exists()) {
            if (rootDirectory.mkdirs()) createProtectFile(rootDirectory);
        } else if (!hasProtectFile(rootDirectory)) {
            createProtectFile(rootDirectory);
        }
    }
    private static synchronized boolean createProtectFile(File rootDirectory) {
        Log.e("", "createProtectFile: start" + rootDirectory);
        File protectFile = new File(rootDirectory, PROTECT_FILE_NAME);
        try {
            Log.e("", "createProtectFile: end" + rootDirectory);
            // createNewFile returns false if the marker already exists, and an IOException also
            // yields false.
            return protectFile.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "createProtectFile: err" + e.getMessage());
        }

        return false;
    }


    private static synchronized boolean hasProtectFile(File rootDirectory) {
        if (rootDirectory == null) return false;
        // list() is null for a non-directory or a failed listing, and either case counts as
        // unprotected.
        String[] homeDirFileNames = rootDirectory.list();
        if (homeDirFileNames != null) {
            List<String> fileNames = new ArrayList<>(Arrays.asList(homeDirFileNames));
            return fileNames.contains(PROTECT_FILE_NAME);
        }
        return false;
    }

    public static Observable<Boolean> clearCacheAsync(final Context context) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                // deleteFile swallows its own exceptions, so a failure under the IM root does not
                // stop the app directories from being cleared.
                CacheUtils.deleteFile(new File(StoragePaths.imRootDir));
                CacheUtils.deleteAllCacheDirs(context);
                e.onNext(true);
                e.onComplete();
            }

        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Long> getCacheSize(final Context context) {
        return Observable.create(new ObservableOnSubscribe<Long>() {
            @Override
            public void subscribe(ObservableEmitter<Long> e) throws Exception {
                // A null root, such as getExternalCacheDir when external storage is unavailable,
                // adds 0 through getFileSize's catch.
                long size = getFileSize(new File(StoragePaths.imRootDir))
                        + getFileSize(context.getCacheDir())
                        + getFileSize(context.getFilesDir())
                        + getFileSize(context.getExternalCacheDir())
                        + getFileSize(context.getExternalFilesDir(null));
                e.onNext(size);
                e.onComplete();
            }
        }).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    //取得文件夹大小
    private static long getFileSize(File f) {
        long size = 0;
        try {
            // A protected directory adds 0 for its whole subtree. For a null or non-directory
            // argument, listFiles gives null, the exception is caught and 0 is returned; each
            // recursive call catches its own errors, so siblings are still summed.
            if(hasProtectFile(f)) return 0;

            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {
                    size = size + getFileSize(flist[i]);
                } else {
                    size = size + flist[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }



    //转换文件大小
    private static String formatSize(double size) {
        int m = 1024;
        // Divides by 1024 per step and uses the first unit whose next step is below 1, rounded
        // half-up to two places: 1048576 bytes gives mb = 1 and gb below 1, so "1.00MB"; 0 bytes
        // gives "0.00KB".
        double kb = size / m;
        double mb = kb / m;
        if (mb < 1) {
            return new BigDecimal(Double.toString(kb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
        }


        double gb = mb / m;
        if (gb < 1) {
            return new BigDecimal(Double.toString(mb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
        }

        double tb = gb / m;
        if (tb < 1) {
            return new BigDecimal(Double.toString(gb)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
        }

        return new BigDecimal(tb).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";

    }


    //删除文件,不含excludedDirs里面的文件
    public static void deleteFile(File f) {
        try {
            if(hasProtectFile(f)) return;

            File flist[] = f.listFiles();
            for (int i = 0; i < flist.length; i++) {
                if (flist[i].isDirectory()) {

                    // Excluded names are checked at every depth below f, but not for f itself.
                    if (!StoragePaths.getExcludedDirNames().contains(flist[i].getName())) {
                        deleteFile(flist[i]);
                    }


                } else {
                    flist[i].delete();
                }
            }

            // Deleting the directory last fails while anything remains in it, so the parents of
            // excluded or protected subdirectories survive.
            f.delete();

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    private static void deleteAllCacheDirs(Context context) {
        deleteFile(context.getCacheDir());
        deleteFile(context.getFilesDir());
        deleteFile(context.getExternalCacheDir());
        deleteFile(context.getExternalFilesDir(null));
    }
}
