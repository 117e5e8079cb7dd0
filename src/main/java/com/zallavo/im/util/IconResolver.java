/*
 * Translates an icon name into the ID of the string resource used for that icon, falling back to
 * icon_more for any name not listed.
 */
package com.zallavo.im.util;

import android.support.annotation.StringRes;

import com.zallavo.R;

public class IconResolver {

    @StringRes
    public static int getIconResId(String name) {
        // icon_more is the fallback for unknown names, and several listed names, such as "return",
        // "personal", "addfriend" and "trash", map to it explicitly as well.
        @StringRes int defaultResId = R.string.icon_more;
        // A switch on a String calls hashCode, so a null name throws NullPointerException;
        // matching is exact and case-sensitive, so "Add" gets icon_more.
        switch (name) {
            case "return": defaultResId = R.string.icon_more; break;
            case "personal": defaultResId = R.string.icon_more; break;
            case "create": defaultResId = R.string.icon_create; break;
            case "add": defaultResId = R.string.icon_bt_add; break;
            case "addfriend": defaultResId = R.string.icon_more; break;
            case "scan": defaultResId = R.string.icon_bt_scan; break;
            case "search": defaultResId = R.string.icon_bt_search; break;
            case "group": defaultResId = R.string.icon_bt_group; break;
            case "trash": defaultResId = R.string.icon_more; break;
            case "more": defaultResId = R.string.icon_more; break;
            case "setting": defaultResId = R.string.icon_setting; break;
            case "org": defaultResId = R.string.icon_org; break;
            case "pulldown": defaultResId = R.string.icon_pulldown; break;
            case "calendar": defaultResId = R.string.icon_calendar; break;
            case "affirm": defaultResId = R.string.icon_affirm; break;
            case "schedule": defaultResId = R.string.icon_schedule; break;
            case "edit": defaultResId = R.string.icon_edit; break;
            case "photo": defaultResId = R.string.icon_photo; break;
            case "file": defaultResId = R.string.icon_file; break;
            case "robot": defaultResId = R.string.icon_nav_robot; break;
            case "collect": defaultResId = R.string.icon_nav_collect; break;
            case "quote": defaultResId = R.string.icon_nav_quote; break;
            case "remind": defaultResId = R.string.icon_nav_remind; break;
            case "meeting": defaultResId = R.string.icon_nav_meeting; break;
            case "inform": defaultResId = R.string.icon_nav_inform; break;
            // "checkBox", "alarmClock" and "soundOff" keep their camel case, so callers must pass
            // them spelled exactly that way.
            case "checkBox": defaultResId = R.string.icon_nav_checkbox; break;
            case "order": defaultResId = R.string.icon_nav_order; break;
            case "paste": defaultResId = R.string.icon_nav_paste; break;
            case "copy": defaultResId = R.string.icon_nav_copy; break;
            case "convert": defaultResId = R.string.icon_nav_convert; break;
            case "alarmClock": defaultResId = R.string.icon_nav_alarmclock; break;
            case "earphone": defaultResId = R.string.icon_nav_earphone; break;
            case "repeal": defaultResId = R.string.icon_nav_repeal; break;
            case "forward": defaultResId = R.string.icon_forward; break;
            case "reply": defaultResId = R.string.icon_reply; break;
            case "soundOff": defaultResId = R.string.icon_nav_soundoff; break;
            case "filter": defaultResId = R.string.icon_filter; break;
            case "play": defaultResId = R.string.icon_nav_play; break;
            case "time": defaultResId = R.string.icon_time; break;
            case "namecard": defaultResId = R.string.icon_namecard; break;
            case "send": defaultResId = R.string.icon_send; break;
            case "plane": defaultResId = R.string.icon_nav_plane; break;
            case "folder": defaultResId = R.string.icon_folder; break;
            case "cloud": defaultResId = R.string.icon_nav_cloud; break;
            // Each case ends with break; without it a name would fall through and take the next
            // case's icon.
            case "ok": defaultResId = R.string.icon_ok; break;
        }
        return defaultResId;
    }
}
