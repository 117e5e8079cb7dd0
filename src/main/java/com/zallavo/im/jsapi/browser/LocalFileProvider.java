/*
 * A content provider that serves file reads only: openFile(uri, mode) opens the file at the uri's
 * path on local storage, always read-only whatever mode is asked for. query, insert, update and
 * delete do nothing and return null or 0, getType reports no type, and the remaining open variants
 * defer to the base class.
 */
package com.zallavo.im.jsapi.browser;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.support.annotation.Nullable;

import java.io.File;
import java.io.FileNotFoundException;
import java.net.URI;

public class LocalFileProvider extends ContentProvider {
    // 当调用方通过URI试图打开一个文件时，该方法就会被调用


    @Nullable
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        URI fileUri = URI.create("file://" + uri.getPath());
        return ParcelFileDescriptor.open(new File(fileUri), ParcelFileDescriptor.MODE_READ_ONLY);

    }

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode) throws FileNotFoundException {
        return super.openAssetFile(uri, mode);
    }

    @Nullable
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts) throws FileNotFoundException {
        return super.openTypedAssetFile(uri, mimeTypeFilter, opts);
    }

    @Nullable
    @Override
    public AssetFileDescriptor openAssetFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        return super.openAssetFile(uri, mode, signal);
    }

    @Nullable
    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode, CancellationSignal signal) throws FileNotFoundException {
        // The variant with a CancellationSignal goes to ContentProvider, whose default calls
        // openFile(uri, mode) above, so it gets the same read-only behavior.
        return super.openFile(uri, mode, signal);
    }

    @Nullable
    @Override
    public AssetFileDescriptor openTypedAssetFile(Uri uri, String mimeTypeFilter, Bundle opts, CancellationSignal signal) throws FileNotFoundException {
        return super.openTypedAssetFile(uri, mimeTypeFilter, opts, signal);
    }

    @Override
    public boolean onCreate() {
        // Returns true with no setup, so the provider always reports a successful load.
        return true;
    }

    @Nullable
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Nullable
    @Override
    public String getType(Uri uri) {
        return null;
    }


    @Nullable
    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    // 当调用方试图通过URI删除数持有时，该方法就会被调用
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    // 当调用方试图通过URI更新数据持有时，该方法就会被调用
    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
