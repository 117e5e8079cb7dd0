/*
 * Decides whether to offer an app update and starts the update flow when it does. checkUpdate
 * reads the installed version name once, asks the server for its release, and in map passes it to
 * shouldPrompt with the version and time of the last offer from global preferences. When
 * shouldPrompt allows it, map records the offered version in updateStatus and builds and starts an
 * AppUpdater. shouldPrompt relies on isNewer and takes the current time as a parameter rather than
 * reading the clock.
 */
package com.zallavo.im.updater;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.zallavo.im.net.http.api.UpdaterApi;
import com.zallavo.im.net.http.response.UpdaterResponse;
import com.zallavo.util.PreferenceManager;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

/**
 * The IM app's self-update check: asks the update server for the newest release and opens the
 * download screen (DownloadActivity, which checks the APK's MD5 before installing) when the server
 * offers a newer version than the one installed. An optional update is offered at most once a day
 * for the same version; an enforced one every time.
 */
public class UpdaterManager {
    /**
     * One day: 86,400,000 ms.
     */
    static final long PROMPT_INTERVAL_MS = 24 * 60 * 60 * 1000L;

    private static final UpdaterManager instance = new UpdaterManager();

    private String updateStatus = "";

    public static UpdaterManager getInstance() {
        return instance;
    }

    private UpdaterManager() {
    }

    /**
     * The version offered by the last check ("" before any offer); the download screen stores it
     * with the time it was shown.
     */
    public String getUpdateStatus() {
        return updateStatus;
    }

    /**
     * Checks for an update and, when one is due, opens the download screen. Emits whether it did.
     */
    public Observable<Boolean> checkUpdate(final Context context, final String appName) {
        // Read when checkUpdate is called, not when the returned Observable runs.
        final String installed = installedVersion(context);
        return UpdaterApi.checkLiveUpdate(UpdaterApi.UPGRADE_TYPE_ONE)
                .map(new Function<UpdaterResponse, Boolean>() {
                    @Override
                    public Boolean apply(UpdaterResponse response) throws Exception {
                        UpdaterResponse.UpdateInfo info = response.getDatas();
                        long lastShown = PreferenceManager.getGlobal(AppUpdater.PREF_UPDATER_LAST, 0L);
                        String lastVersion = PreferenceManager.getGlobal(AppUpdater.PREF_UPDATER_LAST_VERSION, "");
                        if (!shouldPrompt(info, installed, lastVersion, lastShown, System.currentTimeMillis())) {
                            return false;
                        }
                        // Set before the update screen is built, so getUpdateStatus already
                        // returns the new version while it shows.
                        updateStatus = info.getClientVer();
                        new AppUpdater.UpdaterBuilder(context)
                                .setAppName(appName)
                                .setUrl(info.getDownloadUrl())
                                .setMd5(info.getFileMd5())
                                .setTitle(appName + " " + info.getClientVer())
                                .setContent(info.getDescription())
                                .setDescription(info.getDescription())
                                .setForce(info.getEnforce() == 1)
                                .build()
                                .update();
                        return true;
                    }
                });
    }

    /**
     * Whether the offered release is to be shown: it must be newer than the installed version and
     * have a download address; an enforced one always, an optional one unless the same version was
     * shown less than a day ago.
     */
    static boolean shouldPrompt(UpdaterResponse.UpdateInfo info, String installed, String lastVersion,
                                long lastShown, long now) {
        // Missing info, an empty download URL or a version that is not newer ends the check at
        // once, enforced or not.
        if (info == null || TextUtils.isEmpty(info.getDownloadUrl()) || !isNewer(info.getClientVer(), installed)) {
            return false;
        }
        if (info.getEnforce() == 1) {
            return true;
        }
        // Example: 2.10.0 offered over 2.9.3, optional, with 2.10.0 last shown an hour ago: the
        // versions match and 3,600,000 < 86,400,000, so false; a different lastVersion, or a full
        // day passed, gives true.
        return !TextUtils.equals(info.getClientVer(), lastVersion) || now - lastShown >= PROMPT_INTERVAL_MS;
    }

    /**
     * Compares dotted versions part by part as numbers ("2.10.0" is newer than "2.9.3"); a missing
     * part counts as 0 and a part that is not a number as 0.
     */
    static boolean isNewer(String offered, String installed) {
        if (TextUtils.isEmpty(offered)) {
            return false;
        }
        // split takes a regex, so the dot is escaped; an empty or null installed version gives no
        // parts, so any offered version with a non-zero part counts as newer.
        String[] a = offered.trim().split("\\.");
        String[] b = TextUtils.isEmpty(installed) ? new String[0] : installed.trim().split("\\.");
        // Example: "2.10.0" against "2.9.3" compares 2 with 2, then 10 with 9, and returns true;
        // "2.10" against "2.10.0" pads to equal parts and returns false.
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            long x = i < a.length ? number(a[i]) : 0;
            long y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x > y;
            }
        }
        return false;
    }

    private static long number(String part) {
        try {
            // "3-beta" fails to parse and counts as 0, so "2.3-beta" compares like "2.0".
            return Long.parseLong(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String installedVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An empty name makes isNewer treat any offered version with a non-zero part as newer.
            return "";
        }
    }
}
