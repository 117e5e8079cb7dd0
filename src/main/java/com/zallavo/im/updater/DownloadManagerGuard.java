/*
 * Checks that the system downloads provider package is enabled before a download starts. When it
 * is disabled, it shows a dialog that can't be cancelled, whose button opens that package's
 * settings page. isDownloadManagerEnabled returns the result either way, so callers just stop when
 * it is false.
 */
package com.zallavo.im.updater;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;

import com.zallavo.R;

/**
 * A guard to check when {@link android.app.DownloadManager} app is disabled.
 */
public final class DownloadManagerGuard {

    private final static String DOWNLOADS_PROVIDER_PACKAGE = "com.android.providers.downloads";

    /**
     * The dialog is built on the given context, which DownloadActivity passes as itself.
     */
    public static boolean isDownloadManagerEnabled(final Context context) {

        final boolean status = checkDownloadManagerEnabled(context);


        if (!status) {
            buildDisabledDialog(context).show();
        }

        return status;
    }

    private static boolean checkDownloadManagerEnabled(Context context) {

        // From API 19, disabled-until-used also counts as disabled; on older versions only the two
        // disabled states do, and the default or enabled states pass on all versions.
        int state = context.getPackageManager().getApplicationEnabledSetting(DOWNLOADS_PROVIDER_PACKAGE);

        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_UNTIL_USED;
        } else {
            return state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED
                    && state != PackageManager.COMPONENT_ENABLED_STATE_DISABLED_USER;
        }
    }

    private static AlertDialog buildDisabledDialog(final Context context) {
        return new AlertDialog.Builder(context)
                .setMessage("下载失败，系统下载管理器被禁用。 请启用后重试")
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        openAppSettings(context);
                    }
                })
                .setCancelable(false)
                .create();
    }

    /**
     * Opens the downloads provider's app details page; if no activity handles that intent, falls
     * back to the general app list.
     */
    private static void openAppSettings(final Context context) {
        try {
            final Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.parse("package:" + DOWNLOADS_PROVIDER_PACKAGE));
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
            context.startActivity(new Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS));
        }
    }
}
