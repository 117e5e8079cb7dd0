/*
 * Holds the chooser's settings, built through Builder, whose start passes the finished config to
 * FileChooseLauncher. The constructor copies only the callback, so maxCount keeps
 * DEFAULT_MAX_COUNT.
 */
package com.nornerio;

import android.content.Context;

public class FileChooseConfig {

    public static final int DEFAULT_MAX_COUNT = 9;

    private FileCallback callback;

    private int maxCount = DEFAULT_MAX_COUNT;


    public FileCallback getCallback() {
        return callback;
    }



    public int getMaxCount() {
        return maxCount;
    }

    public FileChooseConfig(Builder builder) {
        this.callback = builder.callback;
    }


    public static Builder builder() {
        return new Builder();
    }

    /**
     * Collects settings before build; each setter returns the builder so calls can be chained.
     */
    public static class Builder {

        private FileCallback callback;

        public Builder() {

        }


        public Builder setCallback(FileCallback callback) {
            this.callback = callback;
            return this;
        }


        public FileChooseConfig build() {

            return new FileChooseConfig(this);
        }

        /**
         * Builds a fresh config on each call and opens the chooser with it.
         */
        public void start(Context context) {
            FileChooseLauncher.startFileChooser(context, build());
        }
    }
}
