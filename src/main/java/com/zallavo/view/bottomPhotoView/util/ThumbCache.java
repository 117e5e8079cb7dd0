package com.zallavo.view.bottomPhotoView.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;

public class ThumbCache {

    @SuppressLint("UseSparseArrays")
    private static HashMap<Integer, String> pathMap = new HashMap<>();

    /**
     * Returns the cached "file://" path for the key if its file still exists, otherwise the default.
     */
    public static String getPathOrDefault(int videoId, String defaultPath) {
        // Unknown ids fall back to the default without touching the file system.
        if (pathMap == null || !pathMap.containsKey(videoId)) {
            return defaultPath;
        }
        try {
            String path = pathMap.get(videoId);
            if (TextUtils.isEmpty(path)) {
                return defaultPath;
            }
            File f = new File(path.substring("file://".length()));
            if (f.exists()) {
                return path;
            }
            return defaultPath;
        } catch (Exception e) {
            return defaultPath;
        }
    }

    /**
     * The value is stored as given, with no check of its prefix or file.
     */
    public static void putPath(Integer videoId, String path) {
        pathMap.put(videoId, path);
    }

    public static void clear() {
        pathMap.clear();
    }
}
