/*
 * hasPermission returns true below Android 6.0 without checking and otherwise asks
 * Settings.canDrawOverlays. requestPermission opens the system overlay-permission screen for this
 * package and does nothing on older versions. It returns no result, so callers must recheck
 * hasPermission when the user comes back.
 */
package com.quaralia.testtool.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * 悬浮窗权限：Android 6.0 起需用户在系统设置中允许“显示在其他应用上层”
 */
public class FloatPermissionUtil {

    public static boolean hasPermission(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    public static void requestPermission(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        }
    }
}
