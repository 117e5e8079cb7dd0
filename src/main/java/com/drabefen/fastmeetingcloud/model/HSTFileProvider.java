/*
 * A FileProvider subclass whose onCreate only delegates to the parent.
 */
package com.drabefen.fastmeetingcloud.model;

import android.support.v4.content.FileProvider;

public class HSTFileProvider extends FileProvider {

    @Override
    public boolean onCreate() {
        return super.onCreate();
    }
}
