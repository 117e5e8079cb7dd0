/*
 * Builds intents for the camera and for viewing files. Each chooses between a content Uri from
 * FileProvider, on Android 7 and later, and a raw file Uri, and grants the receiving app access to
 * the content Uri through intent flags.
 */
package com.zallavo.view.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

/**
 * Intents to hand work to other apps.
 */
public class IntentFactory {

    /**
     * Opens the camera to take a picture into the file. From Android 7 the file is shared through
     * the IM module's file provider (authority "<package>.sdk.provider", as the updater uses).
     */
    public static Intent getCaptureIntent(Context context, File file) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        Uri uri;
        // From Android 7 a file Uri handed to another app raises FileUriExposedException, hence
        // the provider there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".sdk.provider", file);
            // Write permission lets the camera store the picture through the content Uri; read
            // permission is granted as well.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        return intent;
    }

    /**
     * Opens the file in an app that shows its type (by extension, e.g. "a.pdf" -> application/pdf;
     * unknown types as any file), shared read-only like getCaptureIntent.
     */
    public static Intent getOpenFileIntent(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".sdk.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        String name = file.getName();
        String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        // NEW_TASK lets the intent be started from a context that is not an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }
}
