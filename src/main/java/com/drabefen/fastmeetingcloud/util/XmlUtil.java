/*
 * Reads and writes named values through PreferenceUtil, one key per setting. Every getter has a
 * default, so a value never saved comes back as an empty string, 2 for video, or false for the
 * guide.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;

import com.drabefen.manager.crash.CrashTimeUtil;
import com.drabefen.manager.util.PreferenceUtil;

/**
 * The meeting module's small saved settings: the logged-in account shown in feedback, how video
 * is received (0 never, 1 on Wi-Fi only, 2 on Wi-Fi and mobile data), and which tips were shown.
 */
public class XmlUtil {
    /**
     * The key strings are what is stored, so renaming one loses the value saved under the old key.
     */
    private static final String KEY_USER_NAME = "xml_user_name";
    private static final String KEY_USER_ID = "xml_user_id";
    private static final String KEY_USER_LEVEL = "xml_user_level";
    private static final String KEY_RECEIVE_VIDEO = "xml_receive_video";
    private static final String KEY_MARK_GUIDE = "xml_mark_guide";
    private static final String KEY_FIRST_SHOW_JOIN_POPUP = "xml_first_show_join_popup";

    /**
     * Video is received on Wi-Fi and mobile data until the user chooses otherwise.
     */
    private static final int DEFAULT_RECEIVE_VIDEO = 2;

    private XmlUtil() {
    }

    /**
     * Name, id and level are each saved alone, so they can disagree when only some of them are
     * written.
     */
    public static void saveUserName(Context context, String userName) {
        PreferenceUtil.putString3(context, KEY_USER_NAME, userName);
    }

    public static String getUsername(Context context) {
        return PreferenceUtil.getString2(context, KEY_USER_NAME, "");
    }

    public static void saveUserId(Context context, String userId) {
        PreferenceUtil.putString3(context, KEY_USER_ID, userId);
    }

    public static String getUserId(Context context) {
        return PreferenceUtil.getString2(context, KEY_USER_ID, "");
    }

    public static void saveUserLevel(Context context, String userLevel) {
        PreferenceUtil.putString3(context, KEY_USER_LEVEL, userLevel);
    }

    public static String getUserLevel(Context context) {
        return PreferenceUtil.getString2(context, KEY_USER_LEVEL, "");
    }

    public static int getReceiveVideo(Context context) {
        // setReceiveVideo stores any int, so this returns whatever was written, not only 0 to 2.
        return PreferenceUtil.getInt2(context, KEY_RECEIVE_VIDEO, DEFAULT_RECEIVE_VIDEO);
    }

    public static void setReceiveVideo(Context context, int receiveType) {
        PreferenceUtil.putInt3(context, KEY_RECEIVE_VIDEO, receiveType);
    }

    public static boolean getMarkGuide(Context context) {
        // False until setMarkGuide(true), so until then the mark guide counts as not yet shown.
        return PreferenceUtil.getBoolean2(context, KEY_MARK_GUIDE, false);
    }

    public static void setMarkGuide(Context context, boolean shown) {
        PreferenceUtil.putBoolean3(context, KEY_MARK_GUIDE, shown);
    }

    public static void setFirstShowJoinPopup(Context context, boolean first) {
        PreferenceUtil.putBoolean3(context, KEY_FIRST_SHOW_JOIN_POPUP, first);
    }

    /**
     * Time of the last crash in milliseconds, or a negative value when there was none.
     */
    public static long getCrashTime(Context context) {
        // Only delegates; the crash time is not kept under any key of this class.
        return CrashTimeUtil.getCrashTime(context);
    }
}
