/*
 * Keeps the last crash's time, user and room in preferences, and derives log file and folder names
 * from a time in milliseconds. The time is stored as decimal text and read back as a long, with -1
 * meaning none or unreadable. Names are formatted with the US locale and the device's default time
 * zone, so their digits are always ASCII.
 */
package com.drabefen.manager.crash;

import android.content.Context;

import com.drabefen.manager.util.PreferenceUtil;
import com.drabefen.nativeapi.adaptor.RoomUserInfo;
import com.drabefen.nativeapi.interfaces.ConfDataContainer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Time of the last crash, and the names of its log file and of the folders it is uploaded to, all
 * derived from that time.
 */
public final class CrashTimeUtil {

    private static final String KEY_CRASH_TIME = "crashTime";
    /** Read back by the application as the ids of its crash reports. */
    static final String KEY_CRASH_USER_ID = "crashUserId";
    static final String KEY_CRASH_ROOM_ID = "crashRoomId";

    private CrashTimeUtil() {
    }

    public static void saveTime(Context context, long time) {
        // Stored as text; CrashHandler3 writes -1 here after a report is sent.
        PreferenceUtil.putString3(context, KEY_CRASH_TIME, String.valueOf(time));
    }

    /** Time of the last crash in milliseconds, or -1 when none is saved. */
    public static long getCrashTime(Context context) {
        try {
            // A missing key gives "-1", and stored text that is not a number also becomes -1
            // through the catch.
            return Long.parseLong(PreferenceUtil.getString2(context, KEY_CRASH_TIME, "-1"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** Keeps the crashing user's id and room for the next report; null keeps the earlier ones. */
    public static void saveUser(Context context, RoomUserInfo user) {
        if (user == null) {
            return;
        }
        // The room id is read from the current room at the time of this call, so it should be
        // called while the crashing user is still in that room.
        PreferenceUtil.putString3(context, KEY_CRASH_USER_ID, String.valueOf(user.userID));
        PreferenceUtil.putString3(context, KEY_CRASH_ROOM_ID,
                String.valueOf(ConfDataContainer.getInstance().getCurrentRoomInfo().roomID));
    }

    /** Name of the crash log written at time, e.g. "20240131123005.log". */
    public static String formatFileName(long time) {
        return getFileName(time) + ".log";
    }

    /** Name, without extension, of the uploaded log of the crash at time. */
    public static String getFileName(long time) {
        return format("yyyyMMddHHmmss", time);
    }

    public static String getDateFile(long time) {
        return getFileName(time);
    }

    /** Folder of the uploaded logs of the crash's day, e.g. "20240131". */
    public static String getDateDir(long time) {
        return format("yyyyMMdd", time);
    }

    /** Now, in the form of getFileName. */
    public static String getTimeString() {
        return getFileName(System.currentTimeMillis());
    }

    private static String format(String pattern, long time) {
        // Builds a new formatter per call, so callers on different threads never share one;
        // SimpleDateFormat keeps state while formatting.
        return new SimpleDateFormat(pattern, Locale.US).format(new Date(time));
    }
}
