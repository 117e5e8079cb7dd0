/*
 * Builds the paths of installed apps under the application's private files folder, reading the
 * context from AppRuntime on every call, so AppRuntime.init must have run before any path is asked
 * for.
 */
package com.uzmap.pkg.uzapp;

import com.uzmap.pkg.uzcore.AppRuntime;

import java.io.File;

/**
 * Where the engine keeps the apps (widgets) it runs: one folder each, named by app id, under the
 * app root in the private files folder.
 */
public final class AppInfo {

    private static AppInfo instance;

    private AppInfo() {
    }

    public static synchronized AppInfo getInstance() {
        if (instance == null) {
            instance = new AppInfo();
        }
        return instance;
    }

    /**
     * Ends with a separator, so a name can be appended.
     */
    public String getAppRootPath() {
        File root = new File(AppRuntime.get().getContext().getFilesDir(), "uzapps");
        return root.getAbsolutePath() + File.separator;
    }

    /**
     * The id is appended as given: app id A1 yields the root, then A1, then a separator.
     */
    public String getProjectDir(String appId) {
        return getAppRootPath() + appId + File.separator;
    }
}
