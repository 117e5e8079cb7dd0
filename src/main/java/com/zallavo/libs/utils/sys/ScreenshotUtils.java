/*
 * Draws the activity window's decor view into a bitmap of its current size, optionally paints a
 * dialog's window on top at its offset on screen, then writes the bitmap as a JPEG and frees it. A
 * view that hasn't been laid out yet, or a path that can't be written, both end in the empty
 * result.
 */
package com.zallavo.libs.utils.sys;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.app.AlertDialog;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Saves what the screen shows as a JPEG file. Each call returns the file's path, or "" when
 * nothing could be saved.
 */
public class ScreenshotUtils {

    public static String saveScreenShot(Activity activity, String path) {
        View decor = activity.getWindow().getDecorView();
        // Before the window has been laid out its size is 0, and render returns null.
        Bitmap bitmap = render(decor, decor.getWidth(), decor.getHeight());
        return bitmap == null ? "" : save(bitmap, path);
    }

    /** The activity with the dialog drawn over it where it stands on screen. */
    public static String saveDialogScreenshot(Activity activity, AlertDialog dialog, String path) {
        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = render(decor, decor.getWidth(), decor.getHeight());
        if (bitmap == null) {
            return "";
        }
        if (dialog != null && dialog.getWindow() != null) {
            View dialogView = dialog.getWindow().getDecorView();
            int[] decorPos = new int[2];
            int[] dialogPos = new int[2];
            decor.getLocationOnScreen(decorPos);
            dialogView.getLocationOnScreen(dialogPos);
            Canvas canvas = new Canvas(bitmap);
            // This moves the canvas by the dialog's offset from the activity window. With the
            // dialog at (90, 700) and the decor at (0, 63), the dialog is drawn at (90, 637), and
            // anything outside the bitmap is clipped.
            canvas.translate(dialogPos[0] - decorPos[0], dialogPos[1] - decorPos[1]);
            dialogView.draw(canvas);
        }
        return save(bitmap, path);
    }

    private static Bitmap render(View view, int width, int height) {
        // Bitmap.createBitmap throws for a zero or negative size, so that case returns null
        // instead.
        if (width <= 0 || height <= 0) {
            return null;
        }
        // ARGB_8888 uses four bytes per pixel, so a 1080×1920 window takes about 8.3 MB.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static String save(Bitmap bitmap, String path) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            // The result of mkdirs isn't checked; if the directory is missing, opening the stream
            // fails and the method returns "".
            file.getParentFile().mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // JPEG quality 80 out of 100.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            } finally {
                // The stream is closed even when compress throws.
                out.close();
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        } finally {
            // This runs on every path, so the bitmap is recycled and unusable once save returns.
            bitmap.recycle();
        }
    }
}
