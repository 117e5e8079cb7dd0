/*
 * Maps icon names given as strings to Android resource ids. getChatPlusIcon returns drawables,
 * getBtIcon returns string resources, and getResourceName turns an id back into its entry name. A
 * null or unmatched name returns a fixed default id instead of failing. Every method is static,
 * and no state is kept between calls.
 */
package com.zallavo.im.manager;

import android.content.Context;

import com.zallavo.R;

/**
 * Holds no fields, so callers use the static methods directly.
 */
public class IconMapper {


//移动端icon映射

    public static int getChatPlusIcon(String IconName) {
        // The default is the same drawable as "order", so a null, unknown or wrongly cased name
        // such as "Order" shows the order icon.
        int iconId = R.drawable.kk_chat_plus_order;
        // This check is needed because a switch on a null String throws NullPointerException.
        if (IconName == null) return iconId;
        // Matching is exact and case-sensitive. The names differ from getBtIcon's set: "file"
        // here, "files" there.
        switch (IconName) {
            case "order":
                iconId = R.drawable.kk_chat_plus_order;//订单
                break;
            case "paste":
                iconId = R.drawable.kk_chat_plus_paste;//贴图
                break;
            case "send":
                iconId = R.drawable.kk_chat_plus_send;//传送
                break;
            // The camel-case key "searchForm" must match exactly, even though the drawable name is
            // all lower case.
            case "searchForm":
                iconId = R.drawable.kk_chat_plus_searchform;
                break;
            case "shoot":
                iconId = R.drawable.kk_chat_plus_shoot;
                break;
            case "addForm":
                iconId = R.drawable.kk_chat_plus_addform;
                break;
            case "create":
                iconId = R.drawable.kk_chat_plus_create;
                break;
            case "edit":
                iconId = R.drawable.kk_chat_plus_edit;
                break;
            case "robot":
                iconId = R.drawable.kk_chat_plus_robot;
                break;
            case "file":
                iconId = R.drawable.kk_chat_plus_file;
                break;
            case "search":
                iconId = R.drawable.kk_chat_plus_search;
                break;
            case "picture":
                iconId = R.drawable.kk_chat_plus_picture;
                break;
            case "schedule":
                iconId = R.drawable.kk_chat_plus_schedule;
                break;
            case "camera":
                iconId = R.drawable.kk_chat_plus_camera;
                break;
            case "inform":
                iconId = R.drawable.kk_chat_plus_inform;
                break;
            default:
                break;
        }
        return iconId;
    }


    public static int getBtIcon(String IconName) {
        // Defaults to the add icon, which "add" also returns, so a null or unmatched name cannot
        // be told apart from "add" by the result.
        int iconId = R.string.icon_bt_add;
        if (IconName == null) return iconId;
        // Matching is exact and case-sensitive, so "soundOff" and "alarmClock" need that
        // capitalisation. Several keys differ from their resource names: "trash" gives delete,
        // "return" gives back_ios, "personal" gives my, "scan" gives richscan.
        switch (IconName) {
            case "add":
                iconId = R.string.icon_bt_add;
                break;
            case "trash":
                iconId = R.string.icon_bt_delete;
                break;
            case "return":
                iconId = R.string.icon_bt_back_ios;
                break;
            case "search":
                iconId = R.string.icon_bt_search;
                break;
            case "share":
                iconId = R.string.icon_bt_share;
                break;
            case "group":
                iconId = R.string.icon_bt_group;
                break;
            case "personal":
                iconId = R.string.icon_bt_my;
                break;
            case "scan":
                iconId = R.string.icon_bt_richscan;
                break;
            // "addfriend" maps to the address-list tab icon, not to an add-friend resource.
            case "addfriend":
                iconId = R.string.icon_tab_addresslist;
                break;
            case "more":
                iconId = R.string.icon_more;
                break;

            case "affirm":
                iconId = R.string.icon_biz_nav_affirm;
                break;
            // "adduce" maps to the quote icon, and "filtrate" further down maps to filter.
            case "adduce":
                iconId = R.string.icon_nav_quote;
                break;

            case "collect":
                iconId = R.string.icon_nav_collect;
                break;


            case "earphone":
                iconId = R.string.icon_nav_earphone;
                break;
            case "edit":
                iconId = R.string.icon_biz_nav_edit;
                break;
            case "create":
                iconId = R.string.icon_biz_nav_create;
                break;
            case "filtrate":
                iconId = R.string.icon_biz_nav_filter;
                break;

            case "forward":
                iconId = R.string.icon_biz_nav_forward;
                break;

            case "inform":
                iconId = R.string.icon_nav_inform;
                break;
            case "meeting":
                iconId = R.string.icon_nav_meeting;
                break;
            case "ok":
                iconId = R.string.icon_biz_nav_ok;
                break;
            case "remind":
                iconId = R.string.icon_nav_remind;
                break;
            case "pulldown":
                iconId = R.string.icon_biz_nav_pulldown;
                break;
            case "robot":
                iconId = R.string.icon_nav_robot;
                break;
            case "send":
                iconId = R.string.icon_biz_nav_send;
                break;
            case "setting":
                iconId = R.string.icon_biz_nav_setting;
                break;



            case "checkbox":
                iconId = R.string.icon_nav_checkbox;
                break;
            case "convert":
                iconId = R.string.icon_nav_convert;
                break;
            case "copy":
                iconId = R.string.icon_nav_copy;
                break;
            case "cloud":
                iconId = R.string.icon_nav_cloud;
                break;
            case "soundOff":
                iconId = R.string.icon_nav_soundoff;
                break;
            case "repeal":
                iconId = R.string.icon_nav_repeal;
                break;

            case "paste":
                iconId = R.string.icon_nav_paste;
                break;
            case "alarmClock":
                iconId = R.string.icon_nav_alarmclock;
                break;
            case "plane":
                iconId = R.string.icon_nav_plane;
                break;
            case "order":
                iconId = R.string.icon_nav_order;
                break;
            case "time":
                iconId = R.string.icon_biz_nav_time;
                break;
            case "calendar":
                iconId = R.string.icon_biz_nav_calendar;
                break;
            case "folder":
                iconId = R.string.icon_biz_nav_folder;
                break;
            // Here the key is "files", not the "file" key used by getChatPlusIcon.
            case "files":
                iconId = R.string.icon_biz_nav_file;
                break;
            case "photo":
                iconId = R.string.icon_biz_nav_photo;
                break;
            case "namecard":
                iconId = R.string.icon_biz_nav_namecard;
                break;
            case "org":
                iconId = R.string.icon_biz_nav_org;
                break;
            case "play":
                iconId = R.string.icon_nav_play;
                break;
            case "reply":
                iconId = R.string.icon_biz_nav_reply;
                break;
            case "schedule":
                iconId = R.string.icon_biz_nav_schedule;
                break;
            default:
                break;
        }
        return iconId;
    }

    /**
     * Returns only the entry part of the name, so R.drawable.kk_chat_plus_order gives
     * "kk_chat_plus_order", with no package or type. An id that is not a resource makes
     * getResourceEntryName throw Resources.NotFoundException.
     */
    public static String getResourceName(Context context, int id) {
        return context.getResources().getResourceEntryName(id);
    }
}
