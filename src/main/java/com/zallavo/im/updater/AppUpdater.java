/*
 * Collects update details through a fluent builder and hands them to DownloadActivity as intent
 * extras. Callers set fields on UpdaterBuilder, call build and then update, which starts the
 * download screen in a new task. DownloadActivity writes the two preference keys each time it is
 * created.
 */
package com.zallavo.im.updater;

import android.content.Context;
import android.content.Intent;

import com.zallavo.libs.utils.Logger;

public class AppUpdater {
    private static final String TAG = "AppUpdater";
    public static final String PREF_UPDATER_LAST = "updater_last";
    public static final String PREF_UPDATER_LAST_VERSION = "updater_last_version";

    /**
     * Holds the builder itself, so changes made to it after build still show up in a later update
     * call.
     */
    private UpdaterBuilder config;

    private AppUpdater(UpdaterBuilder config) {
        this.config = config;
    }

    /**
     * Unset strings go as null extras and unset flags as false; FLAG_ACTIVITY_NEW_TASK lets a
     * non-activity context, such as the application context, start the screen.
     */
    public void update() {
        Logger.logDebug(TAG, "update() called");
        Intent intent = new Intent(config.context, DownloadActivity.class);
        intent.putExtra(DownloadActivity.EXTRA_DOWNLOAD_APP_NAME, config.appName);
        intent.putExtra(DownloadActivity.EXTRA_URL, config.url);
        intent.putExtra(DownloadActivity.EXTRA_TITLE, config.title);
        intent.putExtra(DownloadActivity.EXTRA_MESSAGE, config.content);
        intent.putExtra(DownloadActivity.EXTRA_DOWNLOAD_DESCRIPTION, config.description);
        intent.putExtra(DownloadActivity.EXTRA_FORCE, config.forceUpdate);
        intent.putExtra(DownloadActivity.EXTRA_DOWNLOAD_MD5, config.md5);
        intent.putExtra(DownloadActivity.EXTRA_AUTO_START, config.autoStart);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        config.context.startActivity(intent);
    }

    /**
     * Each setter returns the builder for chaining; only the context is needed up front, and no
     * value is checked.
     */
    public static class UpdaterBuilder {
        private Context context;
        private String appName;
        private String url;
        private String md5;
        private String title;
        private String content;
        private String description;
        private boolean forceUpdate;
        private boolean autoStart;

        public UpdaterBuilder(Context context) {
            this.context = context;
        }

        public UpdaterBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public UpdaterBuilder setAppName(String appName) {
            this.appName = appName;
            return this;
        }

        public UpdaterBuilder setDescription(String description) {
            this.description = description;
            return this;
        }

        public UpdaterBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public UpdaterBuilder setContent(String content) {
            this.content = content;
            return this;
        }

        /**
         * When true, DownloadActivity hides its cancel button and ignores the back key.
         */
        public UpdaterBuilder setForce(boolean forceUpdate) {
            this.forceUpdate = forceUpdate;
            return this;
        }

        public UpdaterBuilder setMd5(String md5) {
            this.md5 = md5;
            return this;
        }

        /**
         * When true, DownloadActivity starts the download, or installs a finished one, on its
         * first resume only.
         */
        public UpdaterBuilder setAutoStart(boolean autoStart) {
            this.autoStart = autoStart;
            return this;
        }

        public AppUpdater build() {
            return new AppUpdater(this);
        }
    }
}
