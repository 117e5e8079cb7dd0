package com.uzmap.pkg.uzkit;

import com.uzmap.pkg.uzcore.AppRuntime;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Opens the resources that pages name: "file:///android_asset/..." from the app's assets,
 * "file://..." and plain paths from the file system.
 */
public final class ResourceStreams {

    public static final String ASSET_PREFIX = "file:///android_asset/";
    public static final String FILE_PREFIX = "file://";

    private ResourceStreams() {
    }

    public static InputStream open(String url) throws IOException {
        if (url == null) {
            throw new IOException("no resource named");
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        if (path.startsWith(ASSET_PREFIX)) {
            return AppRuntime.get().getContext().getAssets().open(path.substring(ASSET_PREFIX.length()));
        }
        if (path.startsWith(FILE_PREFIX)) {
            path = path.substring(FILE_PREFIX.length());
        }
        return new FileInputStream(path);
    }
}
