/*
 * Opens this app's page in the system settings, where its permissions are, and falls back to the
 * general settings page when no activity handles the first.
 */
package com.drabefen.fastmeetingcloud.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the system page where the user grants this app its permissions.
 */
public class PermissionsPageUtils {
    private final Activity activity;

    public PermissionsPageUtils(Activity activity) {
        this.activity = activity;
    }

    public void jumpPermissionPage() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // The package URI names this app, so the details page opens on it rather than on a list of
        // apps.
        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // An ActivityNotFoundException from this second start reaches the caller.
            activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
        }
    }
}
