/*
 * Turns a content, file or document Uri into a filesystem path, and checks whether a path names an
 * existing image file. getPathFromUri picks a route: document URIs (API 19+) go by authority to a
 * storage, downloads or media helper; other content URIs read the media DATA column through
 * queryDataColumn; file URIs use their own path. Any route that cannot resolve the Uri yields
 * null, which is returned as is.
 */
package com.drabefen.manager.util;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

import java.io.File;

public class ImageFileUtils {

    private static final String TAG = "MediaUtils";

    @SuppressLint("NewApi")
    public static String getPathFromUri(Context context, Uri uri){
        if(uri == null){
            return null;
        }

        String filePath = null;

        // DocumentsContract exists from API 19 (KitKat); below that, every Uri takes the scheme
        // branch.
        boolean above19 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
        if (above19 && DocumentsContract.isDocumentUri(context, uri)) {
            // DocumentProvider
            if (isExternalStorageDocument(uri)) {
                // ExternalStorageProvider
                filePath = getPrimaryStoragePath(uri);
            } else if (isDownloadsDocument(uri)) {
                // DownloadsProvider
                filePath = getDownloadsPath(context, uri);
            } else if (isMediaDocument(uri)) {
                // MediaProvider
                filePath = getMediaDocumentPath(context, uri);
            }
        } else {
            String scheme = uri.getScheme();
            if (scheme.equalsIgnoreCase(ContentResolver.SCHEME_CONTENT)) {
                // MediaStore (and general)
                if(isGooglePhotosUri(uri)){
                    // For this authority, the last path segment is taken as the path.
                    filePath = uri.getLastPathSegment();
                } else {
                    // Queries without a selection, so the first row with a non-empty DATA value
                    // wins.
                    filePath = queryDataColumn(context, uri,
                            new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATA);
                }
            } else if (scheme.equalsIgnoreCase(ContentResolver.SCHEME_FILE)) {
                // File
                filePath = uri.getPath();
            }
        }

        return filePath;
    }

    /**
     * False for an empty path, a file that does not exist or an empty name; otherwise only the
     * file name, not its directory, decides the answer through BitmapUtils2.isImageFile.
     */
    public static boolean isSupportedImageFile(String mediaFilePath){
        boolean isMediaFile = false;

        boolean isFileEmpty = TextUtils.isEmpty(mediaFilePath);
        if(isFileEmpty){
            return isMediaFile;
        }

        File mediaFile = new File(mediaFilePath);
        if(!mediaFile.exists()){
            return isMediaFile;
        }

        String fileName = mediaFile.getName();
        isFileEmpty = TextUtils.isEmpty(fileName);
        if(isFileEmpty){
            return isMediaFile;
        }

        isMediaFile = BitmapUtils2.isImageFile(fileName);

        return isMediaFile;
    }

    /**
     * Expects a document id of the form volume:relative-path and resolves only the primary volume:
     * primary:DCIM/a.jpg becomes the external storage directory plus /DCIM/a.jpg, and any other
     * volume gives null.
     */
    @SuppressLint("NewApi")
    private static String getPrimaryStoragePath(Uri uri){
        String docId = DocumentsContract.getDocumentId(uri);
        String[] split = docId.split(":");
        if ("primary".equalsIgnoreCase(split[0])) {
            return Environment.getExternalStorageDirectory() + "/" + split[1];
        }
        return null;
    }

    @SuppressLint("NewApi")
    private static String getDownloadsPath(Context context, Uri uri){
        String docId = DocumentsContract.getDocumentId(uri);
        long id;
        try {
            id = Long.parseLong(docId);
        } catch (NumberFormatException e) {
            return null;
        }
        final Uri contentUri = ContentUris.withAppendedId(
                Uri.parse("content://downloads/public_downloads"), id);
        return queryDataColumn(context, contentUri, new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATA);
    }

    /**
     * The id's prefix picks the media table and its suffix is the row id: image:42 queries the
     * external images table with _id=? bound to 42. A prefix other than image, video or audio
     * returns null.
     */
    @SuppressLint("NewApi")
    private static String getMediaDocumentPath(Context context, Uri uri){
        String docId = DocumentsContract.getDocumentId(uri);
        String[] split = docId.split(":");
        final String type = split[0];

        Uri contentUri = null;
        String whereClause = null;
        String column = null;

        if (type.equals("image")) {
            contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
            column = MediaStore.Images.Media.DATA;
            whereClause = MediaStore.Images.Media._ID + "=?";
        } else if (type.equals("video")) {
            contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
            column = MediaStore.Video.Media.DATA;
            whereClause = MediaStore.Video.Media._ID + "=?";
        } else if (type.equals("audio")) {
            contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            column = MediaStore.Audio.Media.DATA;
            whereClause = MediaStore.Audio.Media._ID + "=?";
        }

        if (contentUri == null) {
            return null;
        }

        return queryDataColumn(context, contentUri, new String[]{column}, whereClause, new String[]{split[1]}, column);
    }

    /**
     * Returns the first non-empty value of columnName across rows. If every row is empty it
     * returns the last row's value, and with no cursor or no rows it returns null. The cursor is
     * closed on each of these exits, and getColumnIndexOrThrow throws if the projection lacks the
     * column.
     */
    private static String queryDataColumn(Context context, Uri uri, String[] projection,
                                          String selection, String[] selectionArgs, String columnName){
        Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            String path;
            do {
                path = cursor.getString(cursor.getColumnIndexOrThrow(columnName));
                if(!TextUtils.isEmpty(path)){
                    cursor.close();
                    return path;
                }
            } while (cursor.moveToNext());

            cursor.close();
            return path;
        }

        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Each authority check is an exact, case-sensitive string comparison.
     */
    private static boolean isExternalStorageDocument(Uri uri) {
        return uri.getAuthority().equals("com.android.externalstorage.documents");
    }

    private static boolean isDownloadsDocument(Uri uri) {
        return uri.getAuthority().equals("com.android.providers.downloads.documents");
    }

    private static boolean isMediaDocument(Uri uri) {
        return uri.getAuthority().equals("com.android.providers.media.documents");
    }

    private static boolean isGooglePhotosUri(Uri uri) {
        return uri.getAuthority().equals("com.google.android.apps.photos.content");
    }
}
