/*
 * Runs the screen side of an update download: the constructor shows the progress dialog at once,
 * progress moves its bar, and result closes it and hands the file to the installer. Every ending
 * goes through notifyDismiss, which answers the caller's DismissCallback with false for a forced
 * update and true otherwise. setDismissCallback must therefore be called before the download ends,
 * or the answer is dropped.
 */
package com.drabefen.fastmeetingcloud.callback;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.dialog.CheckUpdateProgressDialog;
import com.drabefen.fastmeetingcloud.model.DownloadManager;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.log.Logger;

import java.io.File;

/**
 * Follows the download of a new version: a progress dialog while it runs (back cancels an
 * optional update), then the system installer for the package. Afterwards the caller learns
 * whether the app may go on: not when a forced update could not be installed.
 */
public class DownloadAPKCallback {
    private static final String TAG = "DownloadAPKCallback";

    public interface DismissCallback {
        void canContinueAfterDismiss(boolean canContinue);
    }

    private final Activity activity;
    private final boolean forceUpdate;
    private final CheckUpdateProgressDialog progressDialog;
    private DismissCallback dismissCallback;

    public DownloadAPKCallback(Activity activity, boolean forceUpdate) {
        this.activity = activity;
        this.forceUpdate = forceUpdate;
        progressDialog = new CheckUpdateProgressDialog(activity);
        progressDialog.setProgressStyle(android.app.ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage(activity.getString(R.string.loading));
        // A forced update's dialog cannot be cancelled.
        progressDialog.setCancelable(!forceUpdate);
        // On an optional update, back stops the download and lets the app go on; on a forced
        // update it is ignored.
        progressDialog.setOnBackPressedCallback(() -> {
            if (!forceUpdate) {
                DownloadManager.cancelDown();
                progressDialog.dismiss();
                notifyDismiss(true);
            }
        });
        progressDialog.show();
    }

    public void setDismissCallback(DismissCallback dismissCallback) {
        this.dismissCallback = dismissCallback;
    }

    /**
     * @param current bytes received so far
     * @param total   size of the package, or a value not above 0 when unknown
     */
    public void progress(long current, long total) {
        // With an unknown size the bar is left as it is; for example, 3,000 of 12,000 bytes gives
        // 3,000*100/12,000 = 25.
        if (total > 0) {
            progressDialog.setMax(100);
            // The multiplication is done in long before the cast, so large byte counts do not
            // overflow int.
            progressDialog.setProgress((int) (current * 100 / total));
        }
    }

    public void result(boolean success, File file) {
        progressDialog.dismiss();
        // The installer is only tried when the download worked and produced a file.
        if (success && file != null && install(file)) {
            // Even after the installer has started, a forced update still answers false.
            notifyDismiss(!forceUpdate);
            return;
        }
        // A failed download, a missing file or an installer that would not start all give a
        // network error toast, then the same answer as success.
        ToastUtils.shortToast(R.string.netError);
        notifyDismiss(!forceUpdate);
    }

    private boolean install(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // From Android 7 a file URI cannot be passed to another app, so a FileProvider content URI
        // with read permission is used instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus ".hstfileprovider" and must match a declared
            // FileProvider.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".hstfileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The installer is started in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | IllegalArgumentException e) {
            Logger.error(TAG, "cannot start the installer: " + e.getMessage());
            return false;
        }
    }

    private void notifyDismiss(boolean canContinue) {
        // Without a registered callback the answer is dropped.
        if (dismissCallback != null) {
            dismissCallback.canContinueAfterDismiss(canContinue);
        }
    }
}
