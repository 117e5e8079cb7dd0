/*
 * Picks a renderer from the file's extension. Image types become a decoded Bitmap in an ImageView,
 * and everything else is read whole into a TextView inside a ScrollView. Only one preview is shown
 * at a time, because showFile always starts with release, which removes the previous view and
 * recycles the bitmap it kept.
 */
package com.zallavo.im.view.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zallavo.libs.utils.file.FileUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * In-page preview of a downloaded chat file. Images are shown as pictures and plain text files as
 * text; other types are not supported and the page shows its download panel instead. (A document
 * reader engine for office files is not part of this build.)
 */
public class FilePreviewView extends FrameLayout {

    /**
     * Extensions are stored lowercase; both isSupported and showFile lower-case before comparing,
     * so "PNG" matches.
     */
    private static final List<String> IMAGE_TYPES = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");
    private static final List<String> TEXT_TYPES = Arrays.asList("txt", "log", "csv", "json", "xml");

    private Bitmap bitmap;

    public FilePreviewView(Context context) {
        super(context);
    }

    public FilePreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean isSupported(String ext) {
        if (ext == null) return false;
        String type = ext.toLowerCase(Locale.ROOT);
        return IMAGE_TYPES.contains(type) || TEXT_TYPES.contains(type);
    }

    /**
     * Shows the file; an unreadable file throws, so the caller can fall back to its download panel.
     */
    public void showFile(File file) throws IOException {
        release();
        String name = file.getName();
        // Takes the text after the last dot. A name without a dot yields the whole name; for
        // example, "README" becomes "readme" and goes to the text branch.
        String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ROOT);
        if (IMAGE_TYPES.contains(ext)) {
            bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            if (bitmap == null) {
                throw new IOException("cannot decode " + name);
            }
            ImageView imageView = new ImageView(getContext());
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(bitmap);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        } else {
            TextView textView = new TextView(getContext());
            // The whole file is read into memory; the finally closes the stream even when reading
            // throws.
            InputStream in = new FileInputStream(file);
            try {
                textView.setText(FileUtils.readStreamToString(in));
            } finally {
                in.close();
            }
            ScrollView scrollView = new ScrollView(getContext());
            scrollView.addView(textView);
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    public void release() {
        removeAllViews();
        // Views are removed before the bitmap is recycled, so no ImageView is left showing a
        // recycled bitmap.
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }
    }
}
