/*
 * Static helpers that validate the typed IP and port and check whether an app's folder under the
 * app root already holds files.
 */
package com.uzmap.pkg.a.debug;

import android.text.TextUtils;

import com.uzmap.pkg.uzapp.AppInfo;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

public class DebugUtils {

    public static boolean isIpAddress(String value) {
        if (isEmpty(value)) {
            return false;
        }

        // Matches four dot-separated parts, each 0 to 255 written without leading zeros or a lone
        // *, so a part of 01 or 256 fails.
        Pattern pattern = Pattern.compile("^((\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])\\.){3}(\\d|[1-9]\\d|1\\d\\d|2[0-4]\\d|25[0-5]|[*])$");

        return pattern.matcher(value).matches();
    }

    public static boolean isDigits(String value) {
        if (isEmpty(value)) {
            return false;
        }

        // Only a digits check with no port range limit, so 99999 passes.
        return TextUtils.isDigitsOnly(value);
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean hasContent(String name) {
        // The name is appended to the root path as it is, with no separator added.
        String path = getFilePath(name);
        File root = new File(path);

        // Paths that resolve outside the app root, for example through .. segments, count as
        // having no content.
        if (!isUnderAppRoot(root)) {
            return false;
        }

        String[] files = root.list();
        // True only for an existing directory with at least one entry; list returns null for a
        // plain file, so a file counts as no content.
        return root.exists() && files != null && files.length != 0;
    }

    public static String getFilePath(String name) {
        return AppInfo.getInstance().getAppRootPath() + name;
    }

    private static boolean isUnderAppRoot(File file) {
        try {
            String rootPath = AppInfo.getInstance().getAppRootPath();
            String base = new File(rootPath == null ? "" : rootPath).getCanonicalPath();
            String target = file.getCanonicalPath();

            if (target.equals(base)) {
                return true;
            }

            // When the configured root ends in a separator, the prefix keeps one, so a sibling
            // folder whose name merely starts with the root's name does not match.
            boolean separated = rootPath != null && (rootPath.endsWith("/") || rootPath.endsWith(File.separator));
            String prefix = separated && !base.endsWith(File.separator) ? base + File.separator : base;
            return target.startsWith(prefix);
        } catch (IOException e) {
            // A path that cannot be resolved counts as outside the root.
            return false;
        }
    }

    public static void logException(Throwable e) {
    }

    public static void logInfo(String info) {
    }

    public static void logDebug(String message) {
    }

}
