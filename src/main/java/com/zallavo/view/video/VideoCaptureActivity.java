/*
 * A screen with no layout of its own that starts the camera app's video capture, waits for its
 * answer and returns the file to the caller. onCreate decides the output file and starts the
 * capture, and the path is kept in the saved state, so after recreation while the camera is open,
 * onActivityResult still knows the file. On success a first-frame JPEG is written next to the
 * video and both paths go back in the result; anything else cancels.
 */
package com.zallavo.view.video;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records a video with the device's camera app into the given folder (or file) and answers with
 * "path" (the video) and "firstFrame" (a JPEG of its first frame, "" when none could be read).
 */
public class VideoCaptureActivity extends Activity {

    public static final String EXTRA_DEST = "dest";
    public static final String RESULT_PATH = "path";
    public static final String RESULT_FIRST_FRAME = "firstFrame";
    private static final int REQUEST_CAPTURE = 1;
    private static final String KEY_VIDEO = "video";

    /**
     * The file the camera is told to write to; set once in onCreate or restored from saved state.
     */
    private File videoFile;

    public static void launchFromActivity(Activity activity, String destPath, int requestCode) {
        activity.startActivityForResult(new Intent(activity, VideoCaptureActivity.class).putExtra(EXTRA_DEST, destPath), requestCode);
    }

    public static void launchFromFragment(Fragment fragment, String destPath, int requestCode) {
        fragment.startActivityForResult(new Intent(fragment.getContext(), VideoCaptureActivity.class).putExtra(EXTRA_DEST, destPath), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On recreation the capture is already under way, so only the path is restored and the
        // camera is not started again.
        if (savedInstanceState != null) {
            videoFile = new File(savedInstanceState.getString(KEY_VIDEO));
            return;
        }
        String dest = getIntent().getStringExtra(EXTRA_DEST);
        // No destination means the app's cache folder.
        File target = new File(dest == null ? getCacheDir().getPath() : dest);
        // A last name part with a dot is taken as a file name; otherwise it is a folder and a new
        // name is made, e.g. "/sdcard/im" gives "/sdcard/im/VID_<millis>.mp4".
        videoFile = target.getName().contains(".") ? target
                : new File(target, "VID_" + System.currentTimeMillis() + ".mp4");
        // Creates the parent folders so the camera app has somewhere to write; the result of
        // mkdirs is not checked.
        videoFile.getParentFile().mkdirs();
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the same one IntentFactory uses.
            uri = FileProvider.getUriForFile(this, getPackageName() + ".sdk.provider", videoFile);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(videoFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // With no app able to record video, the caller gets RESULT_CANCELED at once.
        if (intent.resolveActivity(getPackageManager()) == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // onCreate reads this key back after recreation to find the output file.
        outState.putString(KEY_VIDEO, videoFile.getPath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A missing or empty file, with length 0, counts as cancelled even when the camera reports
        // OK.
        if (requestCode == REQUEST_CAPTURE && resultCode == RESULT_OK && videoFile.length() > 0) {
            Intent result = new Intent()
                    .putExtra(RESULT_PATH, videoFile.getPath())
                    .putExtra(RESULT_FIRST_FRAME, saveFirstFrame(videoFile));
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    /**
     * Returns the JPEG's path, or "" on any failure, so the result extra is never null.
     */
    private static String saveFirstFrame(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getPath());
            // getFrameAtTime returns null when no frame can be read, which ends in "".
            Bitmap frame = retriever.getFrameAtTime(0);
            if (frame == null) {
                return "";
            }
            // Named after the whole video name, e.g. VID_1.mp4 gives VID_1.mp4.jpg in the same
            // folder; an existing file of that name is overwritten.
            File image = new File(video.getParentFile(), video.getName() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(image)) {
                // JPEG quality 85 out of 100.
                frame.compress(Bitmap.CompressFormat.JPEG, 85, out);
            }
            return image.getPath();
        } catch (IOException | RuntimeException e) {
            return "";
        } finally {
            try {
                // Any exception from release is ignored so it cannot replace the returned path.
                retriever.release();
            } catch (Exception ignored) {
                // nothing to release
            }
        }
    }
}
