/*
 * Holds int ids for the app's Android resources, grouped into one nested class per kind: strings,
 * view ids, integers, drawables, dimensions, colors, booleans, theme attributes and one array.
 * Nothing here computes or stores state. A caller reads a field such as
 * ResourceIds.StringIds.cancel and passes it to a platform lookup, for example
 * Resources.getString, View.findViewById or Theme.obtainStyledAttributes, and the packaged
 * resource table resolves it. Each field is a compile-time constant, so code that reads it keeps
 * the number it was compiled with until it is rebuilt. Some values are written in hex and some in
 * decimal; both forms give the same kind of int.
 */
package com.zallavo.view;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Outer holder for the nested id classes. It declares no fields or methods of its own. Each nested
 * class is static, so ResourceIds.Color.black is read without an instance, and the same simple
 * name may appear in two nested classes. For example, cancel is both StringIds.cancel and
 * IdResIds.cancel, with different values. Static-importing both would make the bare name
 * ambiguous, so such names should be written with their nested class.
 */
public final class ResourceIds {

    /**
     * String ids, meant for Context.getString, Resources.getString or getText. The hex entries all
     * begin with 0x7f15. The decimal entries further down are in the same range: 2132082688 is
     * 0x7f150000, so setting_item_no_data, 2132083029, is 0x7f150155. What matters at run time is
     * each value, not the order of declaration. Two names holding the same value would load the
     * same text.
     */
    public static final class StringIds {
        /**
         * Lowest string value here, 0x7f150001. The __picker_ entries that follow rise by one per
         * line to __picker_yes at 0x7f15000d. Because these are constant variables, they can also
         * serve as case labels in a switch over a string id.
         */
        @StringRes
        public final static int __picker_all_image = 0x7f150001;

        @StringRes
        public final static int __picker_cancel = 0x7f150002;

        @StringRes
        public final static int __picker_confirm_to_delete = 0x7f150003;

        @StringRes
        public final static int __picker_delete = 0x7f150004;

        @StringRes
        public final static int __picker_deleted_a_photo = 0x7f150005;

        @StringRes
        public final static int __picker_done = 0x7f150006;

        @StringRes
        public final static int __picker_done_with_count = 0x7f150007;

        @StringRes
        public final static int __picker_image_count = 0x7f150008;

        @StringRes
        public final static int __picker_image_index = 0x7f150009;

        @StringRes
        public final static int __picker_over_max_count_tips = 0x7f15000a;

        @StringRes
        public final static int __picker_title = 0x7f15000b;

        @StringRes
        public final static int __picker_undo = 0x7f15000c;

        @StringRes
        public final static int __picker_yes = 0x7f15000d;

        /**
         * Holds 0x7f15000e. The next two values in this run, 0x7f15000f and 0x7f150010, are not
         * used by the abc_ entries. They belong to actionBarExtraOne and actionBarExtraTwo,
         * declared lower in this class.
         */
        @StringRes
        public final static int abc_action_bar_home_description = 0x7f15000e;

        /**
         * Jumps to 0x7f150011 because 0x0f and 0x10 are already taken by actionBarExtraOne and
         * actionBarExtraTwo. A new string must not be given either of those values, or two names
         * would resolve to one text.
         */
        @StringRes
        public final static int abc_action_bar_up_description = 0x7f150011;

        @StringRes
        public final static int abc_action_menu_overflow_description = 0x7f150012;

        @StringRes
        public final static int abc_action_mode_done = 0x7f150013;

        @StringRes
        public final static int abc_activity_chooser_view_see_all = 0x7f150014;

        @StringRes
        public final static int abc_activitychooserview_choose_application = 0x7f150015;

        @StringRes
        public final static int abc_capital_off = 0x7f150016;

        @StringRes
        public final static int abc_capital_on = 0x7f150017;

        @StringRes
        public final static int abc_font_family_body_1_material = 0x7f150018;

        @StringRes
        public final static int abc_font_family_body_2_material = 0x7f150019;

        @StringRes
        public final static int abc_font_family_button_material = 0x7f15001a;

        @StringRes
        public final static int abc_font_family_caption_material = 0x7f15001b;

        @StringRes
        public final static int abc_font_family_display_1_material = 0x7f15001c;

        @StringRes
        public final static int abc_font_family_display_2_material = 0x7f15001d;

        @StringRes
        public final static int abc_font_family_display_3_material = 0x7f15001e;

        @StringRes
        public final static int abc_font_family_display_4_material = 0x7f15001f;

        @StringRes
        public final static int abc_font_family_headline_material = 0x7f150020;

        @StringRes
        public final static int abc_font_family_menu_material = 0x7f150021;

        @StringRes
        public final static int abc_font_family_subhead_material = 0x7f150022;

        @StringRes
        public final static int abc_font_family_title_material = 0x7f150023;

        @StringRes
        public final static int abc_search_hint = 0x7f150024;

        @StringRes
        public final static int abc_searchview_description_clear = 0x7f150025;

        @StringRes
        public final static int abc_searchview_description_query = 0x7f150026;

        @StringRes
        public final static int abc_searchview_description_search = 0x7f150027;

        @StringRes
        public final static int abc_searchview_description_submit = 0x7f150028;

        @StringRes
        public final static int abc_searchview_description_voice = 0x7f150029;

        @StringRes
        public final static int abc_shareactionprovider_share_with = 0x7f15002a;

        @StringRes
        public final static int abc_shareactionprovider_share_with_application = 0x7f15002b;

        @StringRes
        public final static int abc_toolbar_collapse_description = 0x7f15002c;

        /**
         * Value 0x7f15002d, one above abc_toolbar_collapse_description at 0x7f15002c. Entries from
         * here to audio_to_play continue by one per line.
         */
        @StringRes
        public final static int album_name_all = 0x7f15002d;

        @StringRes
        public final static int app_name = 0x7f15002e;

        @StringRes
        public final static int appbar_scrolling_view_behavior = 0x7f15002f;

        @StringRes
        public final static int attachment_tag = 0x7f150030;

        @StringRes
        public final static int audio_click_record = 0x7f150031;

        @StringRes
        public final static int audio_click_stop = 0x7f150032;

        @StringRes
        public final static int audio_remaining_time = 0x7f150033;

        @StringRes
        public final static int audio_stop_play = 0x7f150034;

        /**
         * Value 0x7f150035. The next value, 0x7f150036, belongs to bottom_sheet_behavior, which
         * comes after the extraString and actionBarExtra entries below; those hold values from
         * other parts of the range.
         */
        @StringRes
        public final static int audio_to_play = 0x7f150035;

        /**
         * Value 0x7f150130, written in hex here although its neighbours by value are decimal
         * entries further down. It comes right after notification_channel_name (2132082991, which
         * is 0x7f15012f) and right before ok (2132082993, which is 0x7f150131).
         */
        @StringRes
        public final static int extraStringB = 0x7f150130;

        /**
         * Value 0x7f150169, one above you_may_want_send_pic (2132083048, which is 0x7f150168), the
         * highest decimal string id. extraStringC through extraStringF take 0x169, 0x16a, 0x16b
         * and 0x16c in source order.
         */
        @StringRes
        public final static int extraStringC = 0x7f150169;

        /**
         * Value 0x7f15016a, one above extraStringC.
         */
        @StringRes
        public final static int extraStringD = 0x7f15016a;

        /**
         * Value 0x7f15016b, between extraStringD and extraStringF.
         */
        @StringRes
        public final static int extraStringE = 0x7f15016b;

        /**
         * Value 0x7f15016c, the highest string value in this class. No other hex or decimal entry
         * here comes above it, so a value after it would not collide with any listed name.
         */
        @StringRes
        public final static int extraStringF = 0x7f15016c;

        /**
         * Value 0x7f15000f, which fills the first value skipped between
         * abc_action_bar_home_description (0x0e) and abc_action_bar_up_description (0x11).
         */
        @StringRes
        public final static int actionBarExtraOne = 0x7f15000f;

        /**
         * Value 0x7f150010, the other value skipped before abc_action_bar_up_description. With
         * actionBarExtraOne, it closes the run from 0x7f150001 to 0x7f150035.
         */
        @StringRes
        public final static int actionBarExtraTwo = 0x7f150010;

        /**
         * The run resumes at 0x7f150036, right after audio_to_play at 0x7f150035. From here to
         * loading_text, each hex value is one above the line before it.
         */
        @StringRes
        public final static int bottom_sheet_behavior = 0x7f150036;

        @StringRes
        public final static int brvah_app_name = 0x7f150037;

        @StringRes
        public final static int brvah_load_end = 0x7f150038;

        @StringRes
        public final static int brvah_load_failed = 0x7f150039;

        @StringRes
        public final static int brvah_loading = 0x7f15003a;

        @StringRes
        public final static int busy = 0x7f15003b;

        /**
         * Also declared in IdResIds, as a view id with the value 2131492945. This one is text for
         * getString. Passing it to findViewById would look up an id that no view carries, and
         * findViewById would return null.
         */
        @StringRes
        public final static int button_apply = 0x7f15003c;

        @StringRes
        public final static int button_apply_default = 0x7f15003d;

        @StringRes
        public final static int button_back = 0x7f15003e;

        @StringRes
        public final static int button_ok = 0x7f15003f;

        @StringRes
        public final static int button_original = 0x7f150040;

        @StringRes
        public final static int button_preview = 0x7f150041;

        @StringRes
        public final static int button_sure = 0x7f150042;

        @StringRes
        public final static int button_sure_default = 0x7f150043;

        /**
         * Shares its name with IdResIds.cancel. This one, 0x7f150044, is a string id. The view id
         * with the same name is the decimal 2131492949.
         */
        @StringRes
        public final static int cancel = 0x7f150044;

        @StringRes
        public final static int character_counter_pattern = 0x7f150045;

        @StringRes
        public final static int chat_audio_too_short = 0x7f150046;

        @StringRes
        public final static int chat_del = 0x7f150047;

        @StringRes
        public final static int chat_file_not_exist = 0x7f150048;

        @StringRes
        public final static int chat_file_too_large = 0x7f150049;

        @StringRes
        public final static int chat_image_preview_load_err = 0x7f15004a;

        @StringRes
        public final static int chat_image_preview_ori = 0x7f15004b;

        @StringRes
        public final static int chat_image_preview_send = 0x7f15004c;

        @StringRes
        public final static int chat_press_talk = 0x7f15004d;

        @StringRes
        public final static int chat_release_send = 0x7f15004e;

        @StringRes
        public final static int chat_send = 0x7f15004f;

        @StringRes
        public final static int chat_up_finger = 0x7f150050;

        @StringRes
        public final static int chat_video_too_short = 0x7f150051;

        @StringRes
        public final static int choose = 0x7f150052;

        @StringRes
        public final static int choose_time = 0x7f150053;

        @StringRes
        public final static int cluster_corp_dept = 0x7f150054;

        @StringRes
        public final static int confirm = 0x7f150055;

        @StringRes
        public final static int copy_ok = 0x7f150056;

        @StringRes
        public final static int data_empty2 = 0x7f150057;

        @StringRes
        public final static int date_year = 0x7f150058;

        @StringRes
        public final static int define_roundedimageview = 0x7f150059;

        @StringRes
        public final static int dialog_item_copy = 0x7f15005a;

        @StringRes
        public final static int dialog_item_phone_call = 0x7f15005b;

        @StringRes
        public final static int ding_talk = 0x7f15005c;

        @StringRes
        public final static int empty = 0x7f15005d;

        @StringRes
        public final static int empty_text = 0x7f15005e;

        @StringRes
        public final static int enter_chat = 0x7f15005f;

        @StringRes
        public final static int err_connect_cluster = 0x7f150060;

        @StringRes
        public final static int err_get_group_info = 0x7f150061;

        @StringRes
        public final static int error_file_type = 0x7f150062;

        @StringRes
        public final static int error_no_video_activity = 0x7f150063;

        @StringRes
        public final static int error_over_count = 0x7f150064;

        @StringRes
        public final static int error_over_count_default = 0x7f150065;

        @StringRes
        public final static int error_over_original_count = 0x7f150066;

        @StringRes
        public final static int error_over_original_size = 0x7f150067;

        @StringRes
        public final static int error_over_quality = 0x7f150068;

        @StringRes
        public final static int error_type_conflict = 0x7f150069;

        @StringRes
        public final static int error_under_quality = 0x7f15006a;

        @StringRes
        public final static int expand_hint = 0x7f15006b;

        @StringRes
        public final static int file_net_delete = 0x7f15006c;

        @StringRes
        public final static int format_time_day = 0x7f15006d;

        @StringRes
        public final static int format_time_hour = 0x7f15006e;

        @StringRes
        public final static int format_time_minute = 0x7f15006f;

        @StringRes
        public final static int format_time_month = 0x7f150070;

        @StringRes
        public final static int format_time_sec = 0x7f150071;

        @StringRes
        public final static int format_time_year = 0x7f150072;

        @StringRes
        public final static int friday = 0x7f150073;

        @StringRes
        public final static int gallery_invalid = 0x7f150074;

        @StringRes
        public final static int icon_adds = 0x7f150075;

        @StringRes
        public final static int icon_affirm = 0x7f150076;

        @StringRes
        public final static int icon_app_inform = 0x7f150077;

        @StringRes
        public final static int icon_biz_nav_affirm = 0x7f150078;

        @StringRes
        public final static int icon_biz_nav_calendar = 0x7f150079;

        @StringRes
        public final static int icon_biz_nav_create = 0x7f15007a;

        @StringRes
        public final static int icon_biz_nav_edit = 0x7f15007b;

        @StringRes
        public final static int icon_biz_nav_file = 0x7f15007c;

        @StringRes
        public final static int icon_biz_nav_filter = 0x7f15007d;

        @StringRes
        public final static int icon_biz_nav_folder = 0x7f15007e;

        @StringRes
        public final static int icon_biz_nav_forward = 0x7f15007f;

        @StringRes
        public final static int icon_biz_nav_namecard = 0x7f150080;

        @StringRes
        public final static int icon_biz_nav_ok = 0x7f150081;

        @StringRes
        public final static int icon_biz_nav_org = 0x7f150082;

        @StringRes
        public final static int icon_biz_nav_photo = 0x7f150083;

        @StringRes
        public final static int icon_biz_nav_pulldown = 0x7f150084;

        @StringRes
        public final static int icon_biz_nav_reply = 0x7f150085;

        @StringRes
        public final static int icon_biz_nav_schedule = 0x7f150086;

        @StringRes
        public final static int icon_biz_nav_send = 0x7f150087;

        @StringRes
        public final static int icon_biz_nav_setting = 0x7f150088;

        @StringRes
        public final static int icon_biz_nav_time = 0x7f150089;

        @StringRes
        public final static int icon_bt_add = 0x7f15008a;

        @StringRes
        public final static int icon_bt_back = 0x7f15008b;

        @StringRes
        public final static int icon_bt_back_ios = 0x7f15008c;

        @StringRes
        public final static int icon_bt_choicebox = 0x7f15008d;

        @StringRes
        public final static int icon_bt_close = 0x7f15008e;

        @StringRes
        public final static int icon_bt_delete = 0x7f15008f;

        @StringRes
        public final static int icon_bt_finger = 0x7f150090;

        @StringRes
        public final static int icon_bt_finger_click = 0x7f150091;

        @StringRes
        public final static int icon_bt_group = 0x7f150092;

        @StringRes
        public final static int icon_bt_multiple = 0x7f150093;

        @StringRes
        public final static int icon_bt_my = 0x7f150094;

        @StringRes
        public final static int icon_bt_radio = 0x7f150095;

        @StringRes
        public final static int icon_bt_richscan = 0x7f150096;

        @StringRes
        public final static int icon_bt_scan = 0x7f150097;

        @StringRes
        public final static int icon_bt_search = 0x7f150098;

        @StringRes
        public final static int icon_bt_share = 0x7f150099;

        @StringRes
        public final static int icon_calendar = 0x7f15009a;

        @StringRes
        public final static int icon_com = 0x7f15009b;

        @StringRes
        public final static int icon_create = 0x7f15009c;

        @StringRes
        public final static int icon_delete = 0x7f15009d;

        @StringRes
        public final static int icon_edit = 0x7f15009e;

        @StringRes
        public final static int icon_ellipsis = 0x7f15009f;

        @StringRes
        public final static int icon_email = 0x7f1500a0;

        @StringRes
        public final static int icon_file = 0x7f1500a1;

        @StringRes
        public final static int icon_filter = 0x7f1500a2;

        /**
         * Also declared in Drawable2 as icon_folder with the value 2131296569. The two are
         * separate resources of different kinds, so the nested class chosen decides whether a
         * caller gets text or an image.
         */
        @StringRes
        public final static int icon_folder = 0x7f1500a3;

        @StringRes
        public final static int icon_forward = 0x7f1500a4;

        @StringRes
        public final static int icon_icon_appinform = 0x7f1500a5;

        @StringRes
        public final static int icon_icon_ellipsis = 0x7f1500a6;

        @StringRes
        public final static int icon_icon_screen = 0x7f1500a7;

        @StringRes
        public final static int icon_icon_warning = 0x7f1500a8;

        @StringRes
        public final static int icon_list_next_normal = 0x7f1500a9;

        @StringRes
        public final static int icon_more = 0x7f1500aa;

        @StringRes
        public final static int icon_namecard = 0x7f1500ab;

        @StringRes
        public final static int icon_nav_addpersonal = 0x7f1500ac;

        @StringRes
        public final static int icon_nav_alarmclock = 0x7f1500ad;

        @StringRes
        public final static int icon_nav_black = 0x7f1500ae;

        @StringRes
        public final static int icon_nav_calendarseach = 0x7f1500af;

        @StringRes
        public final static int icon_nav_checkbox = 0x7f1500b0;

        @StringRes
        public final static int icon_nav_cloud = 0x7f1500b1;

        @StringRes
        public final static int icon_nav_collect = 0x7f1500b2;

        @StringRes
        public final static int icon_nav_convert = 0x7f1500b3;

        @StringRes
        public final static int icon_nav_copy = 0x7f1500b4;

        @StringRes
        public final static int icon_nav_disnet = 0x7f1500b5;

        @StringRes
        public final static int icon_nav_earphone = 0x7f1500b6;

        @StringRes
        public final static int icon_nav_earphone_normal = 0x7f1500b7;

        @StringRes
        public final static int icon_nav_groupchat = 0x7f1500b8;

        @StringRes
        public final static int icon_nav_groupsettings = 0x7f1500b9;

        @StringRes
        public final static int icon_nav_inform = 0x7f1500ba;

        @StringRes
        public final static int icon_nav_meeting = 0x7f1500bb;

        @StringRes
        public final static int icon_nav_month = 0x7f1500bc;

        @StringRes
        public final static int icon_nav_notepad = 0x7f1500bd;

        @StringRes
        public final static int icon_nav_order = 0x7f1500be;

        @StringRes
        public final static int icon_nav_paste = 0x7f1500bf;

        @StringRes
        public final static int icon_nav_pastecopy = 0x7f1500c0;

        @StringRes
        public final static int icon_nav_plane = 0x7f1500c1;

        @StringRes
        public final static int icon_nav_play = 0x7f1500c2;

        @StringRes
        public final static int icon_nav_quote = 0x7f1500c3;

        @StringRes
        public final static int icon_nav_radio = 0x7f1500c4;

        @StringRes
        public final static int icon_nav_remind = 0x7f1500c5;

        @StringRes
        public final static int icon_nav_repeal = 0x7f1500c6;

        @StringRes
        public final static int icon_nav_robot = 0x7f1500c7;

        @StringRes
        public final static int icon_nav_service = 0x7f1500c8;

        @StringRes
        public final static int icon_nav_shop = 0x7f1500c9;

        @StringRes
        public final static int icon_nav_soundoff = 0x7f1500ca;

        @StringRes
        public final static int icon_nav_trash = 0x7f1500cb;

        @StringRes
        public final static int icon_ok = 0x7f1500cc;

        @StringRes
        public final static int icon_org = 0x7f1500cd;

        @StringRes
        public final static int icon_path = 0x7f1500ce;

        @StringRes
        public final static int icon_phone = 0x7f1500cf;

        @StringRes
        public final static int icon_photo = 0x7f1500d0;

        @StringRes
        public final static int icon_pulldown = 0x7f1500d1;

        @StringRes
        public final static int icon_reply = 0x7f1500d2;

        @StringRes
        public final static int icon_schedule = 0x7f1500d3;

        @StringRes
        public final static int icon_screen = 0x7f1500d4;

        @StringRes
        public final static int icon_send = 0x7f1500d5;

        @StringRes
        public final static int icon_setting = 0x7f1500d6;

        @StringRes
        public final static int icon_tab_addresslist = 0x7f1500d7;

        @StringRes
        public final static int icon_tel = 0x7f1500d8;

        @StringRes
        public final static int icon_time = 0x7f1500d9;

        @StringRes
        public final static int icon_top = 0x7f1500da;

        @StringRes
        public final static int illegal_date = 0x7f1500db;

        @StringRes
        public final static int in_app_forward = 0x7f1500dc;

        @StringRes
        public final static int input_panel_conference = 0x7f1500dd;

        @StringRes
        public final static int input_panel_file = 0x7f1500de;

        @StringRes
        public final static int input_panel_force = 0x7f1500df;

        @StringRes
        public final static int input_panel_location = 0x7f1500e0;

        @StringRes
        public final static int input_panel_nameCard = 0x7f1500e1;

        @StringRes
        public final static int input_panel_photo = 0x7f1500e2;

        @StringRes
        public final static int input_panel_redPacket = 0x7f1500e3;

        @StringRes
        public final static int input_panel_take = 0x7f1500e4;

        @StringRes
        public final static int input_panel_video = 0x7f1500e5;

        @StringRes
        public final static int input_photo_captureimage = 0x7f1500e6;

        @StringRes
        public final static int input_photo_choose_album = 0x7f1500e7;

        @StringRes
        public final static int input_photo_edit = 0x7f1500e8;

        @StringRes
        public final static int input_photo_empty = 0x7f1500e9;

        @StringRes
        public final static int input_photo_image_folder = 0x7f1500ea;

        @StringRes
        public final static int input_photo_original_image = 0x7f1500eb;

        @StringRes
        public final static int kk_activity_not_find = 0x7f1500ec;

        @StringRes
        public final static int kk_ban_prompt_message = 0x7f1500ed;

        @StringRes
        public final static int kk_carema_hint = 0x7f1500ee;

        @StringRes
        public final static int kk_compress_fail = 0x7f1500ef;

        @StringRes
        public final static int kk_date_year_suffix = 0x7f1500f0;

        @StringRes
        public final static int kk_day_date = 0x7f1500f1;

        @StringRes
        public final static int kk_done = 0x7f1500f2;

        @StringRes
        public final static int kk_expand = 0x7f1500f3;

        @StringRes
        public final static int kk_failure = 0x7f1500f4;

        @StringRes
        public final static int kk_font_big = 0x7f1500f5;

        @StringRes
        public final static int kk_font_normal = 0x7f1500f6;

        @StringRes
        public final static int kk_font_small = 0x7f1500f7;

        @StringRes
        public final static int kk_goto_setting = 0x7f1500f8;

        @StringRes
        public final static int kk_month_date = 0x7f1500f9;

        @StringRes
        public final static int kk_month_day_pattern = 0x7f1500fa;

        @StringRes
        public final static int kk_more = 0x7f1500fb;

        @StringRes
        public final static int kk_outside_contact = 0x7f1500fc;

        @StringRes
        public final static int kk_over_time_video = 0x7f1500fd;

        @StringRes
        public final static int kk_overflow_description = 0x7f1500fe;

        @StringRes
        public final static int kk_permission_apply = 0x7f1500ff;

        @StringRes
        public final static int kk_play_fail = 0x7f150100;

        @StringRes
        public final static int kk_record_permission = 0x7f150101;

        @StringRes
        public final static int kk_record_short_err = 0x7f150102;

        @StringRes
        public final static int kk_remove = 0x7f150103;

        @StringRes
        public final static int kk_save_fail = 0x7f150104;

        @StringRes
        public final static int kk_save_video_ok = 0x7f150105;

        @StringRes
        public final static int kk_secend = 0x7f150106;

        @StringRes
        public final static int kk_sensitive_prompt_message = 0x7f150107;

        @StringRes
        public final static int kk_simple_days = 0x7f150108;

        @StringRes
        public final static int kk_simple_hours = 0x7f150109;

        @StringRes
        public final static int kk_simple_minutes = 0x7f15010a;

        @StringRes
        public final static int kk_simple_seconds = 0x7f15010b;

        @StringRes
        public final static int kk_simple_weeks = 0x7f15010c;

        @StringRes
        public final static int kk_succeed = 0x7f15010d;

        @StringRes
        public final static int kk_time_pattern = 0x7f15010e;

        @StringRes
        public final static int kk_transcode_video = 0x7f15010f;

        @StringRes
        public final static int kk_video_fail = 0x7f150110;

        @StringRes
        public final static int kk_video_file_error = 0x7f150111;

        @StringRes
        public final static int kk_video_select_err = 0x7f150112;

        @StringRes
        public final static int kk_week_pattern = 0x7f150113;

        @StringRes
        public final static int kk_year_month_day_pattern = 0x7f150114;

        @StringRes
        public final static int kk_ymdhm_pattern = 0x7f150115;

        @StringRes
        public final static int kk_ymdhms_date = 0x7f150116;

        @StringRes
        public final static int leave_message = 0x7f150117;

        /**
         * The library_roundedimageview_ strings take 0x7f150118 through 0x7f150120 in source
         * order. As with any entry here, only the numeric value ties each name to its text.
         */
        @StringRes
        public final static int library_roundedimageview_author = 0x7f150118;

        @StringRes
        public final static int library_roundedimageview_authorWebsite = 0x7f150119;

        @StringRes
        public final static int library_roundedimageview_isOpenSource = 0x7f15011a;

        @StringRes
        public final static int library_roundedimageview_libraryDescription = 0x7f15011b;

        @StringRes
        public final static int library_roundedimageview_libraryName = 0x7f15011c;

        @StringRes
        public final static int library_roundedimageview_libraryVersion = 0x7f15011d;

        @StringRes
        public final static int library_roundedimageview_libraryWebsite = 0x7f15011e;

        @StringRes
        public final static int library_roundedimageview_licenseId = 0x7f15011f;

        @StringRes
        public final static int library_roundedimageview_repositoryLink = 0x7f150120;

        @StringRes
        public final static int load_data_err_text = 0x7f150121;

        @StringRes
        public final static int load_net_err_text = 0x7f150122;

        /**
         * Value 0x7f150123, the last hex entry in this run. 0x7f150123 is 2132082979, so the
         * decimal list below starts at 2132082980 with long_press_to_record. The same name also
         * exists as a view id in IdResIds.
         */
        @StringRes
        public final static int loading_text = 0x7f150123;
    
        /**
         * 2132083029 is 0x7f150155. The decimal entries are not in value order: this one is near
         * the top of the block, while long_press_to_record, 0x7f150124, is the lowest. Lookups use
         * only the value, so reordering these lines changes nothing at run time.
         */
        @StringRes public static final int setting_item_no_data = 2132083029;
        /**
         * 2132083033 is 0x7f150159.
         */
        @StringRes public static final int status_bar_notification_info_overflow = 2132083033;
        /**
         * 2132082994 is 0x7f150132. The four path_password_ entries below follow it at 0x133,
         * 0x134, 0x135 and 0x136.
         */
        @StringRes public static final int password_toggle_content_description = 2132082994;
        @StringRes public static final int path_password_eye = 2132082995;
        @StringRes public static final int path_password_eye_mask_strike_through = 2132082996;
        @StringRes public static final int path_password_eye_mask_visible = 2132082997;
        @StringRes public static final int path_password_strike_through = 2132082998;
        /**
         * 2132083038 is 0x7f15015e. It is a different string from time_today, 0x7f15015c. A caller
         * picking between them must name the one it wants; the ids are not related by anything
         * beyond their values.
         */
        @StringRes public static final int today = 2132083038;
        /**
         * 2132083048 is 0x7f150168, the highest decimal string id. extraStringC continues at
         * 0x7f150169.
         */
        @StringRes public static final int you_may_want_send_pic = 2132083048;
        /**
         * 2132082999 is 0x7f150137. The picker_image_ entries, picker_processing and
         * picker_recent_image follow in source order from 0x138 to 0x144.
         */
        @StringRes public static final int photo_grid_capture = 2132082999;
        @StringRes public static final int picker_image_album_empty = 2132083000;
        @StringRes public static final int picker_image_album_loading = 2132083001;
        @StringRes public static final int picker_image_error = 2132083002;
        @StringRes public static final int picker_image_exceed_max_image_select = 2132083003;
        @StringRes public static final int picker_image_folder = 2132083004;
        @StringRes public static final int picker_image_folder_info = 2132083005;
        @StringRes public static final int picker_image_preview = 2132083006;
        @StringRes public static final int picker_image_preview_original = 2132083007;
        @StringRes public static final int picker_image_preview_original_select = 2132083008;
        @StringRes public static final int picker_image_send = 2132083009;
        @StringRes public static final int picker_image_send_select = 2132083010;
        /**
         * 2132083011 is 0x7f150143, one below picker_recent_image.
         */
        @StringRes public static final int picker_processing = 2132083011;
        /**
         * 2132083012 is 0x7f150144. The next value, 0x7f150145, is please_later, declared near the
         * end of this class.
         */
        @StringRes public static final int picker_recent_image = 2132083012;
        /**
         * 2132083035 is 0x7f15015b. The weekday names do not sit in weekday order by value: monday
         * 0x125, tuesday 0x160, wednesday 0x166, thursday 0x15b, friday 0x73, saturday 0x14b,
         * sunday 0x15a. Code that steps from one day to the next must pick each field by name.
         * Adding an offset to one id would land on an unrelated string.
         */
        @StringRes public static final int thursday = 2132083035;
        /**
         * 2132082990 is 0x7f15012e.
         */
        @StringRes public static final int no_time = 2132082990;
        /**
         * 2132082993 is 0x7f150131. The name ok also exists in IdResIds as the view id 2131493150,
         * so the nested class decides which resource is meant.
         */
        @StringRes public static final int ok = 2132082993;
        /**
         * 2132083040 is 0x7f150160.
         */
        @StringRes public static final int tuesday = 2132083040;
        @StringRes public static final int unknow_size = 2132083041;
        @StringRes public static final int user_info_can_not_get = 2132083042;
        @StringRes public static final int user_not_exist = 2132083043;
        @StringRes public static final int waiting_sending = 2132083044;
        @StringRes public static final int we_chat = 2132083045;
        /**
         * 2132083046 is 0x7f150166.
         */
        @StringRes public static final int wednesday = 2132083046;
        /**
         * 2132082980 is 0x7f150124, the lowest decimal string id and exactly one above
         * loading_text. From here to notification_channel_name, the values rise through 0x12f,
         * except that no_time and ok sit on other lines.
         */
        @StringRes public static final int long_press_to_record = 2132082980;
        /**
         * 2132082981 is 0x7f150125.
         */
        @StringRes public static final int monday = 2132082981;
        @StringRes public static final int month_day = 2132082982;
        @StringRes public static final int msg_image_save_to_phone = 2132082983;
        @StringRes public static final int my_computer = 2132082984;
        @StringRes public static final int my_corp_dept = 2132082985;
        @StringRes public static final int name_list_text = 2132082986;
        @StringRes public static final int net_err = 2132082987;
        @StringRes public static final int network_err = 2132082988;
        /**
         * 2132082989 is 0x7f15012d.
         */
        @StringRes public static final int no_camera_authority = 2132082989;
        /**
         * 2132082991 is 0x7f15012f. The next value, 0x7f150130, is extraStringB, written in hex
         * higher up.
         */
        @StringRes public static final int notification_channel_name = 2132082991;
        /**
         * 2132083024 is 0x7f150150. This and the four entries below run to 0x7f150154.
         */
        @StringRes public static final int sdcard_permissions_text = 2132083024;
        @StringRes public static final int search_menu_title = 2132083025;
        @StringRes public static final int select_share_action = 2132083026;
        @StringRes public static final int send_confirm_text = 2132083027;
        @StringRes public static final int separately_send_text = 2132083028;
        /**
         * 2132083022 is 0x7f15014e, although it is declared after entries valued up to 0x154.
         * sdcard_not_enough_head_error takes 0x14f.
         */
        @StringRes public static final int sdcard_not_enough_error = 2132083022;
        @StringRes public static final int sdcard_not_enough_head_error = 2132083023;
        /**
         * 2132083034 is 0x7f15015a.
         */
        @StringRes public static final int sunday = 2132083034;
        /**
         * 2132083014 is 0x7f150146. This and the seven entries below take 0x146 through 0x14d in
         * source order.
         */
        @StringRes public static final int qq = 2132083014;
        @StringRes public static final int range_date = 2132083015;
        @StringRes public static final int reload = 2132083016;
        @StringRes public static final int request_err = 2132083017;
        @StringRes public static final int request_success = 2132083018;
        /**
         * 2132083019 is 0x7f15014b, one of the weekday strings that sit apart from the others by
         * value.
         */
        @StringRes public static final int saturday = 2132083019;
        @StringRes public static final int save_failure = 2132083020;
        @StringRes public static final int save_succeed = 2132083021;
        /**
         * 2132083039 is 0x7f15015f.
         */
        @StringRes public static final int top_hint = 2132083039;
        /**
         * 2132083030 is 0x7f150156. The two entries below follow at 0x157 and 0x158.
         */
        @StringRes public static final int shared_work_circle = 2132083030;
        @StringRes public static final int shrink_hint = 2132083031;
        @StringRes public static final int spread_text = 2132083032;
        /**
         * 2132083036 is 0x7f15015c and time_yesterday is 0x7f15015d. Neither equals today,
         * 0x7f15015e.
         */
        @StringRes public static final int time_today = 2132083036;
        @StringRes public static final int time_yesterday = 2132083037;
        /**
         * 2132083013 is 0x7f150145, which fills the value between picker_recent_image (0x144) and
         * qq (0x146).
         */
        @StringRes public static final int please_later = 2132083013;
        /**
         * 2132083047 is 0x7f150167, just below you_may_want_send_pic at 0x168.
         */
        @StringRes public static final int year_month_day = 2132083047;
    }


    /**
     * View ids, for findViewById and for matching a clicked view with getId(). findViewById
     * returns null when no view in the searched hierarchy carries the id. All values are decimal:
     * 2131492864 is 0x7f0c0000, so ALT, 2131492865, is 0x7f0c0001. Because the fields are
     * constant, they can be used as case labels in a switch over view.getId().
     */
    public static final class IdResIds {

        /**
         * 2131493416 is 0x7f0c0228. The extraViewId entries cover 0x7f0c021f through 0x7f0c022b.
         * Their numbers do not follow their values: extraViewId2 is the lowest, and extraViewId1
         * sits between extraViewId9 and extraViewId10.
         */
        @IdRes public static final int extraViewId10 = 2131493416;
        /**
         * 2131493417 is 0x7f0c0229.
         */
        @IdRes public static final int extraViewId11 = 2131493417;
        @IdRes public static final int extraViewId12 = 2131493418;
        /**
         * 2131493419 is 0x7f0c022b, the highest view id in this class.
         */
        @IdRes public static final int extraViewId13 = 2131493419;
        /**
         * 2131493408 is 0x7f0c0220. From extraViewId3 to extraViewId9, each value is one above the
         * one before.
         */
        @IdRes public static final int extraViewId3 = 2131493408;
        @IdRes public static final int extraViewId4 = 2131493409;
        @IdRes public static final int extraViewId5 = 2131493410;
        @IdRes public static final int extraViewId6 = 2131493411;
        @IdRes public static final int extraViewId7 = 2131493412;
        @IdRes public static final int extraViewId8 = 2131493413;
        /**
         * 2131493414 is 0x7f0c0226. The next value, 0x227, belongs to extraViewId1, not to
         * extraViewId10.
         */
        @IdRes public static final int extraViewId9 = 2131493414;
        /**
         * 2131493415 is 0x7f0c0227, between extraViewId9 (0x226) and extraViewId10 (0x228),
         * although its name has the smallest number.
         */
        @IdRes public static final int extraViewId1 = 2131493415;
        /**
         * 2131493407 is 0x7f0c021f, one above wrap_content (2131493406, which is 0x7f0c021e). It
         * is the lowest extraViewId value.
         */
        @IdRes public static final int extraViewId2 = 2131493407;
        /**
         * 2131492892 is 0x7f0c001c. It sits inside the range held by the ALT to
         * actions_page_indicator entries declared lower down. Those entries fill 0x01 to 0x27
         * around this id, action_menu_presenter (0x1f) and action_mode_close_button (0x22).
         */
        @IdRes public static final int action_divider = 2131492892;
        /**
         * 2131492895 is 0x7f0c001f, between action_menu_divider (0x1e) and action_mode_bar (0x20)
         * from the lower block.
         */
        @IdRes public static final int action_menu_presenter = 2131492895;
        /**
         * 2131492898 is 0x7f0c0022, between action_mode_bar_stub (0x21) and action_text (0x23).
         */
        @IdRes public static final int action_mode_close_button = 2131492898;
        /**
         * 2131492904 is 0x7f0c0028, one above actions_page_indicator (0x27). From here to
         * ktb_title_text, each line is one higher than the line before.
         */
        @IdRes public static final int activity_chooser_view_content = 2131492904;
        @IdRes public static final int add = 2131492905;
        @IdRes public static final int album_cover = 2131492906;
        @IdRes public static final int album_media_count = 2131492907;
        @IdRes public static final int album_name = 2131492908;
        @IdRes public static final int alertTitle = 2131492909;
        @IdRes public static final int all = 2131492910;
        @IdRes public static final int always = 2131492911;
        @IdRes public static final int app_title = 2131492912;
        @IdRes public static final int async = 2131492913;
        @IdRes public static final int audioBottomPanel = 2131492914;
        @IdRes public static final int auto = 2131492915;
        @IdRes public static final int auto_focus = 2131492916;
        @IdRes public static final int avatar = 2131492917;
        @IdRes public static final int back_text = 2131492918;
        @IdRes public static final int barrier = 2131492919;
        @IdRes public static final int base_frame = 2131492920;
        @IdRes public static final int base_title_bar = 2131492921;
        @IdRes public static final int beginning = 2131492922;
        @IdRes public static final int bgaqrcode_camera_preview = 2131492923;
        @IdRes public static final int blocking = 2131492924;
        @IdRes public static final int bottom = 2131492925;
        @IdRes public static final int bottomLine = 2131492926;
        @IdRes public static final int bottom_btn = 2131492927;
        @IdRes public static final int bottom_toolbar = 2131492928;
        @IdRes public static final int bt_emji = 2131492929;
        @IdRes public static final int bt_reload = 2131492930;
        @IdRes public static final int btnEmoticon = 2131492931;
        @IdRes public static final int btnSwitch = 2131492932;
        @IdRes public static final int btn_add = 2131492933;
        @IdRes public static final int btn_cancle = 2131492934;
        @IdRes public static final int btn_confirm = 2131492935;
        @IdRes public static final int btn_keyboard = 2131492936;
        @IdRes public static final int btn_no_time = 2131492937;
        @IdRes public static final int btn_ok = 2131492938;
        @IdRes public static final int btn_photo = 2131492939;
        @IdRes public static final int btn_record = 2131492940;
        @IdRes public static final int btn_send = 2131492941;
        @IdRes public static final int btn_voice = 2131492942;
        @IdRes public static final int button = 2131492943;
        @IdRes public static final int buttonPanel = 2131492944;
        /**
         * Also declared in StringIds, as 0x7f15003c. This value, 2131492945, is only for locating
         * the view. Its label text comes from the string id of the same name.
         */
        @IdRes public static final int button_apply = 2131492945;
        @IdRes public static final int button_back = 2131492946;
        @IdRes public static final int button_preview = 2131492947;
        @IdRes public static final int camera_preview = 2131492948;
        /**
         * 2131492949. The string with the same name is StringIds.cancel, 0x7f150044. Neither value
         * can replace the other.
         */
        @IdRes public static final int cancel = 2131492949;
        @IdRes public static final int cancel_action = 2131492950;
        @IdRes public static final int center = 2131492951;
        @IdRes public static final int centerCrop = 2131492952;
        @IdRes public static final int centerInside = 2131492953;
        @IdRes public static final int center_horizontal = 2131492954;
        @IdRes public static final int center_vertical = 2131492955;
        @IdRes public static final int chains = 2131492956;
        @IdRes public static final int checkBox_original_image = 2131492957;
        @IdRes public static final int check_view = 2131492958;
        @IdRes public static final int checkbox = 2131492959;
        @IdRes public static final int chronometer = 2131492960;
        @IdRes public static final int circle = 2131492961;
        @IdRes public static final int clRoot = 2131492962;
        @IdRes public static final int clamp = 2131492963;
        @IdRes public static final int clearAll = 2131492964;
        @IdRes public static final int clip_horizontal = 2131492965;
        @IdRes public static final int clip_vertical = 2131492966;
        @IdRes public static final int collapseActionView = 2131492967;
        @IdRes public static final int container = 2131492968;
        @IdRes public static final int content = 2131492969;
        @IdRes public static final int contentPanel = 2131492970;
        @IdRes public static final int contentText = 2131492971;
        @IdRes public static final int coordinator = 2131492972;
        @IdRes public static final int custom = 2131492973;
        @IdRes public static final int customPanel = 2131492974;
        @IdRes public static final int custom_dialog_text_view = 2131492975;
        @IdRes public static final int date_picker = 2131492976;
        @IdRes public static final int decode = 2131492977;
        @IdRes public static final int decode_failed = 2131492978;
        @IdRes public static final int decode_succeeded = 2131492979;
        @IdRes public static final int decor_content_parent = 2131492980;
        @IdRes public static final int default_activity_button = 2131492981;
        @IdRes public static final int delete = 2131492982;
        @IdRes public static final int desc_op_tv = 2131492983;
        @IdRes public static final int desc_tv = 2131492984;
        @IdRes public static final int design_bottom_sheet = 2131492985;
        @IdRes public static final int design_menu_item_action_area = 2131492986;
        @IdRes public static final int design_menu_item_action_area_stub = 2131492987;
        @IdRes public static final int design_menu_item_text = 2131492988;
        @IdRes public static final int design_navigation_view = 2131492989;
        @IdRes public static final int dialog_title_text_view = 2131492990;
        @IdRes public static final int dialog_title_view = 2131492991;
        @IdRes public static final int dimensions = 2131492992;
        @IdRes public static final int direct = 2131492993;
        @IdRes public static final int disableHome = 2131492994;
        @IdRes public static final int done = 2131492995;
        @IdRes public static final int easy_alert_dialog_layout = 2131492996;
        @IdRes public static final int easy_dialog_list_view = 2131492997;
        @IdRes public static final int easy_dialog_title_button = 2131492998;
        @IdRes public static final int easy_dialog_title_text_view = 2131492999;
        @IdRes public static final int easy_dialog_title_view = 2131493000;
        @IdRes public static final int ed_comment_content = 2131493001;
        @IdRes public static final int edit_query = 2131493002;
        @IdRes public static final int emoj_tab_view = 2131493003;
        @IdRes public static final int emoj_tab_view_container = 2131493004;
        @IdRes public static final int emojiLayout = 2131493005;
        @IdRes public static final int emojiView = 2131493006;
        @IdRes public static final int emoticonPanel = 2131493007;
        @IdRes public static final int empty_view = 2131493008;
        @IdRes public static final int empty_view_content = 2131493009;
        @IdRes public static final int end = 2131493010;
        @IdRes public static final int end_padder = 2131493011;
        @IdRes public static final int enterAlways = 2131493012;
        @IdRes public static final int enterAlwaysCollapsed = 2131493013;
        @IdRes public static final int et_input = 2131493014;
        @IdRes public static final int et_message = 2131493015;
        @IdRes public static final int exitUntilCollapsed = 2131493016;
        @IdRes public static final int expand_activities_button = 2131493017;
        @IdRes public static final int expand_collapse = 2131493018;
        @IdRes public static final int expandable_text = 2131493019;
        @IdRes public static final int expanded_menu = 2131493020;
        @IdRes public static final int fill = 2131493021;
        @IdRes public static final int fill_horizontal = 2131493022;
        @IdRes public static final int fill_vertical = 2131493023;
        @IdRes public static final int fitBottomStart = 2131493024;
        @IdRes public static final int fitCenter = 2131493025;
        @IdRes public static final int fitEnd = 2131493026;
        @IdRes public static final int fitStart = 2131493027;
        @IdRes public static final int fitXY = 2131493028;
        @IdRes public static final int fixed = 2131493029;
        @IdRes public static final int focusCrop = 2131493030;
        @IdRes public static final int forever = 2131493031;
        @IdRes public static final int frame = 2131493032;
        @IdRes public static final int ghost_view = 2131493033;
        @IdRes public static final int gif = 2131493034;
        @IdRes public static final int gone = 2131493035;
        /**
         * Also declared as an attribute in Attr with the value 2130968818. An attribute id is
         * resolved through a theme or styled attributes, not through findViewById.
         */
        @IdRes public static final int hint = 2131493036;
        @IdRes public static final int holder = 2131493037;
        @IdRes public static final int home = 2131493038;
        @IdRes public static final int homeAsUp = 2131493039;
        /**
         * The name icon is also an Attr field, 2130968828. Only this one identifies a view.
         */
        @IdRes public static final int icon = 2131493040;
        @IdRes public static final int icon_group = 2131493041;
        @IdRes public static final int ifRoom = 2131493042;
        @IdRes public static final int image = 2131493043;
        @IdRes public static final int imageView = 2131493044;
        @IdRes public static final int imageView2 = 2131493045;
        @IdRes public static final int image_icon = 2131493046;
        @IdRes public static final int image_item = 2131493047;
        @IdRes public static final int image_view = 2131493048;
        @IdRes public static final int imgEmoji = 2131493049;
        @IdRes public static final int img_icon = 2131493050;
        @IdRes public static final int img_tips = 2131493051;
        @IdRes public static final int info = 2131493052;
        @IdRes public static final int input = 2131493053;
        @IdRes public static final int input_bottombar_send = 2131493054;
        @IdRes public static final int input_photo_view = 2131493055;
        @IdRes public static final int inside = 2131493056;
        @IdRes public static final int invisible = 2131493057;
        @IdRes public static final int itBack = 2131493058;
        @IdRes public static final int italic = 2131493059;
        @IdRes public static final int item_touch_helper_previous_elevation = 2131493060;
        @IdRes public static final int ivPlayBtn = 2131493061;
        @IdRes public static final int iv_audio_cancle = 2131493062;
        @IdRes public static final int iv_audio_play = 2131493063;
        @IdRes public static final int iv_audio_playorpause = 2131493064;
        @IdRes public static final int iv_audio_send = 2131493065;
        @IdRes public static final int iv_audio_start_or_stop = 2131493066;
        @IdRes public static final int iv_avatar = 2131493067;
        @IdRes public static final int iv_close = 2131493068;
        @IdRes public static final int iv_dir_cover = 2131493069;
        @IdRes public static final int iv_err_icon = 2131493070;
        @IdRes public static final int iv_icon = 2131493071;
        @IdRes public static final int iv_image = 2131493072;
        @IdRes public static final int iv_more_action = 2131493073;
        @IdRes public static final int iv_pager = 2131493074;
        @IdRes public static final int iv_photo = 2131493075;
        @IdRes public static final int iv_play_btn = 2131493076;
        @IdRes public static final int iv_recent_pic = 2131493077;
        @IdRes public static final int iv_search_icon = 2131493078;
        @IdRes public static final int iv_sheet_item = 2131493079;
        @IdRes public static final int jcameraview = 2131493080;
        @IdRes public static final int kk_ll = 2131493081;
        @IdRes public static final int kk_ll_title = 2131493082;
        @IdRes public static final int kk_sub_title = 2131493083;
        @IdRes public static final int ktb_navigation_icon = 2131493084;
        @IdRes public static final int ktb_navigation_text = 2131493085;
        @IdRes public static final int ktb_navigation_view = 2131493086;
        @IdRes public static final int ktb_subtitle_text = 2131493087;
        /**
         * 2131493088 is 0x7f0c00e0. The next value, 0x7f0c00e1, is ktb_title_view, declared after
         * the block of upper-case and action names below.
         */
        @IdRes public static final int ktb_title_text = 2131493088;

        /**
         * 2131492865 is 0x7f0c0001, the lowest view id here. From this line to
         * actions_page_indicator, values rise by one, except where action_divider,
         * action_menu_presenter and action_mode_close_button, declared above, take 0x1c, 0x1f and
         * 0x22.
         */
        @IdRes public static final int ALT = 2131492865;
        @IdRes public static final int BOTTOM = 2131492866;
        @IdRes public static final int BaseQuickAdapter_databinding_support = 2131492867;
        @IdRes public static final int BaseQuickAdapter_dragging_support = 2131492868;
        @IdRes public static final int BaseQuickAdapter_swiping_support = 2131492869;
        @IdRes public static final int BaseQuickAdapter_viewholder_support = 2131492870;
        /**
         * 2131492871 is 0x7f0c0007.
         */
        @IdRes public static final int CENTER = 2131492871;
        @IdRes public static final int CTRL = 2131492872;
        @IdRes public static final int FUNCTION = 2131492873;
        @IdRes public static final int FillInner = 2131492874;
        @IdRes public static final int FillInnerArc = 2131492875;
        @IdRes public static final int LinearLayout = 2131492876;
        @IdRes public static final int META = 2131492877;
        @IdRes public static final int Normal = 2131492878;
        @IdRes public static final int SHIFT = 2131492879;
        @IdRes public static final int SYM = 2131492880;
        /**
         * 2131492881 is 0x7f0c0011.
         */
        @IdRes public static final int TOP = 2131492881;
        /**
         * 2131492882 is 0x7f0c0012.
         */
        @IdRes public static final int action0 = 2131492882;
        @IdRes public static final int action_bar = 2131492883;
        @IdRes public static final int action_bar_activity_content = 2131492884;
        @IdRes public static final int action_bar_container = 2131492885;
        @IdRes public static final int action_bar_root = 2131492886;
        @IdRes public static final int action_bar_spinner = 2131492887;
        @IdRes public static final int action_bar_subtitle = 2131492888;
        @IdRes public static final int action_bar_title = 2131492889;
        @IdRes public static final int action_container = 2131492890;
        /**
         * 2131492891 is 0x7f0c001b. The next value, 0x1c, is action_divider, declared in the block
         * above.
         */
        @IdRes public static final int action_context_bar = 2131492891;
        /**
         * 2131492893 is 0x7f0c001d, just past action_divider at 0x1c.
         */
        @IdRes public static final int action_image = 2131492893;
        @IdRes public static final int action_menu_divider = 2131492894;
        @IdRes public static final int action_mode_bar = 2131492896;
        @IdRes public static final int action_mode_bar_stub = 2131492897;
        /**
         * 2131492899 is 0x7f0c0023, just past action_mode_close_button at 0x22.
         */
        @IdRes public static final int action_text = 2131492899;
        @IdRes public static final int actions = 2131492900;
        @IdRes public static final int actionsLayout = 2131492901;
        @IdRes public static final int actions_page = 2131492902;
        /**
         * 2131492903 is 0x7f0c0027, the top of this lower block. activity_chooser_view_content
         * continues at 0x28.
         */
        @IdRes public static final int actions_page_indicator = 2131492903;

    


        /**
         * 2131493089 is 0x7f0c00e1, one above ktb_title_text. From here to wrap_content, each
         * value rises by one per entry.
         */
        @IdRes
        public static final int ktb_title_view = 2131493089;

        @IdRes
        public static final int largeLabel = 2131493090;

        @IdRes
        public static final int launch_product_query = 2131493091;

        @IdRes
        public static final int layout_scr_bottom = 2131493092;

        @IdRes
        public static final int left = 2131493093;

        @IdRes
        public static final int line1 = 2131493094;

        @IdRes
        public static final int line3 = 2131493095;

        @IdRes
        public static final int line_progress = 2131493096;

        @IdRes
        public static final int linearName = 2131493097;

        @IdRes
        public static final int listMode = 2131493098;

        @IdRes
        public static final int listView = 2131493099;

        @IdRes
        public static final int list_item = 2131493100;

        @IdRes
        public static final int llTop = 2131493101;

        @IdRes
        public static final int llVideoTag = 2131493102;

        @IdRes
        public static final int ll_audio_preview = 2131493103;

        @IdRes
        public static final int ll_audio_record = 2131493104;

        @IdRes
        public static final int ll_audio_remaining_time = 2131493105;

        @IdRes
        public static final int ll_audio_start_or_stop = 2131493106;

        @IdRes
        public static final int ll_bottom = 2131493107;

        @IdRes
        public static final int ll_bottom_pager = 2131493108;

        @IdRes
        public static final int ll_cancel = 2131493109;

        @IdRes
        public static final int ll_input_root = 2131493110;

        @IdRes
        public static final int ll_load_err = 2131493111;

        @IdRes
        public static final int ll_loading = 2131493112;

        @IdRes
        public static final int ll_photo = 2131493113;

        @IdRes
        public static final int ll_play_progress = 2131493114;

        @IdRes
        public static final int ll_player = 2131493115;

        @IdRes
        public static final int ll_progress = 2131493116;

        @IdRes
        public static final int ll_search_people = 2131493117;

        @IdRes
        public static final int ll_sheet_root = 2131493118;

        @IdRes
        public static final int ll_text_expand_animation_parent = 2131493119;

        @IdRes
        public static final int ll_voice_record = 2131493120;

        @IdRes
        public static final int load_more_load_end_view = 2131493121;

        @IdRes
        public static final int load_more_load_fail_view = 2131493122;

        @IdRes
        public static final int load_more_loading_view = 2131493123;

        @IdRes
        public static final int loading_progress = 2131493124;

        /**
         * A view id, 2131493125. The string with the same name is StringIds.loading_text,
         * 0x7f150123, and only that one is valid for getString.
         */
        @IdRes
        public static final int loading_text = 2131493125;

        @IdRes
        public static final int ltr = 2131493126;

        @IdRes
        public static final int mail_view_content_layout = 2131493127;

        @IdRes
        public static final int masked = 2131493128;

        @IdRes
        public static final int media_actions = 2131493129;

        @IdRes
        public static final int media_thumbnail = 2131493130;

        @IdRes
        public static final int menu_badge = 2131493131;

        @IdRes
        public static final int menu_badge_icon = 2131493132;

        @IdRes
        public static final int menu_single_text = 2131493133;

        @IdRes
        public static final int message = 2131493134;

        @IdRes
        public static final int microphone = 2131493135;

        @IdRes
        public static final int middle = 2131493136;

        @IdRes
        public static final int mini = 2131493137;

        @IdRes
        public static final int mirror = 2131493138;

        @IdRes
        public static final int morePanel = 2131493139;

        @IdRes
        public static final int multiply = 2131493140;

        @IdRes
        public static final int name = 2131493141;

        @IdRes
        public static final int navigation_header_container = 2131493142;

        @IdRes
        public static final int never = 2131493143;

        @IdRes
        public static final int none = 2131493144;

        @IdRes
        public static final int normal = 2131493145;

        @IdRes
        public static final int notification_background = 2131493146;

        @IdRes
        public static final int notification_main_column = 2131493147;

        @IdRes
        public static final int notification_main_column_container = 2131493148;

        @IdRes
        public static final int number = 2131493149;

        /**
         * A view id, 2131493150. The text id with the same name is StringIds.ok, 2132082993.
         */
        @IdRes
        public static final int ok = 2131493150;

        @IdRes
        public static final int original = 2131493151;

        @IdRes
        public static final int originalLayout = 2131493152;

        @IdRes
        public static final int packed = 2131493153;

        @IdRes
        public static final int pager = 2131493154;

        @IdRes
        public static final int panel_root = 2131493155;

        @IdRes
        public static final int parallax = 2131493156;

        @IdRes
        public static final int parent = 2131493157;

        @IdRes
        public static final int parentPanel = 2131493158;

        @IdRes
        public static final int parent_matrix = 2131493159;

        @IdRes
        public static final int pb_player = 2131493160;

        @IdRes
        public static final int percent = 2131493161;

        @IdRes
        public static final int personal_right_arrow = 2131493162;

        @IdRes
        public static final int personal_text_left = 2131493163;

        @IdRes
        public static final int personal_text_right = 2131493164;

        @IdRes
        public static final int photoPagerFragment = 2131493165;

        @IdRes
        public static final int photo_list = 2131493166;

        @IdRes
        public static final int picker_album_fragment = 2131493167;

        @IdRes
        public static final int picker_bottombar = 2131493168;

        @IdRes
        public static final int picker_bottombar_preview = 2131493169;

        @IdRes
        public static final int picker_bottombar_select = 2131493170;

        @IdRes
        public static final int picker_hour = 2131493171;

        @IdRes
        public static final int picker_image_folder_listView = 2131493172;

        @IdRes
        public static final int picker_image_folder_loading = 2131493173;

        @IdRes
        public static final int picker_image_folder_loading_empty = 2131493174;

        @IdRes
        public static final int picker_image_folder_loading_tips = 2131493175;

        @IdRes
        public static final int picker_image_preview_operator_bar = 2131493176;

        @IdRes
        public static final int picker_image_preview_photos_select = 2131493177;

        @IdRes
        public static final int picker_image_preview_root = 2131493178;

        @IdRes
        public static final int picker_image_preview_send = 2131493179;

        @IdRes
        public static final int picker_image_preview_viewpager = 2131493180;

        @IdRes
        public static final int picker_images_gridview = 2131493181;

        @IdRes
        public static final int picker_minute = 2131493182;

        @IdRes
        public static final int picker_photo_grid_item_img = 2131493183;

        @IdRes
        public static final int picker_photo_grid_item_select = 2131493184;

        @IdRes
        public static final int picker_photo_grid_item_select_hotpot = 2131493185;

        @IdRes
        public static final int picker_photofolder_cover = 2131493186;

        @IdRes
        public static final int picker_photofolder_info = 2131493187;

        @IdRes
        public static final int picker_photofolder_num = 2131493188;

        @IdRes
        public static final int picker_photos_fragment = 2131493189;

        @IdRes
        public static final int pin = 2131493190;

        @IdRes
        public static final int piv_line_bottom = 2131493191;

        @IdRes
        public static final int piv_line_top = 2131493192;

        @IdRes
        public static final int piv_right_image = 2131493193;

        @IdRes
        public static final int pop_dialog_content_layout = 2131493194;

        @IdRes
        public static final int popup_dialog_item = 2131493195;

        @IdRes
        public static final int popup_dialog_line = 2131493196;

        @IdRes
        public static final int progressBar = 2131493197;

        @IdRes
        public static final int progressBar1 = 2131493198;

        @IdRes
        public static final int progress_circular = 2131493199;

        @IdRes
        public static final int progress_horizontal = 2131493200;

        @IdRes
        public static final int progress_left = 2131493201;

        @IdRes
        public static final int progress_right = 2131493202;

        @IdRes
        public static final int quit = 2131493203;

        @IdRes
        public static final int radio = 2131493204;

        @IdRes
        public static final int recyclerview = 2131493205;

        @IdRes
        public static final int repeat = 2131493206;

        @IdRes
        public static final int restart_preview = 2131493207;

        @IdRes
        public static final int return_scan_result = 2131493208;

        @IdRes
        public static final int right = 2131493209;

        @IdRes
        public static final int rightArrow = 2131493210;

        @IdRes
        public static final int right_icon = 2131493211;

        @IdRes
        public static final int right_side = 2131493212;

        @IdRes
        public static final int rl_choose_time = 2131493213;

        @IdRes
        public static final int rl_expand_text_view_animation_toggle_layout = 2131493214;

        @IdRes
        public static final int rl_image = 2131493215;

        @IdRes
        public static final int rl_root = 2131493216;

        @IdRes
        public static final int rl_video_control = 2131493217;

        @IdRes
        public static final int rl_video_load = 2131493218;

        @IdRes
        public static final int root = 2131493219;

        @IdRes
        public static final int root_layout = 2131493220;

        @IdRes
        public static final int root_linear = 2131493221;

        @IdRes
        public static final int round = 2131493222;

        @IdRes
        public static final int rtl = 2131493223;

        @IdRes
        public static final int rv_photos = 2131493224;

        @IdRes
        public static final int rv_sheet = 2131493225;

        @IdRes
        public static final int save_image_matrix = 2131493226;

        @IdRes
        public static final int save_non_transition_alpha = 2131493227;

        @IdRes
        public static final int save_scale_type = 2131493228;

        @IdRes
        public static final int scrPlugin = 2131493229;

        @IdRes
        public static final int screen = 2131493230;

        @IdRes
        public static final int scroll = 2131493231;

        @IdRes
        public static final int scrollIndicatorDown = 2131493232;

        @IdRes
        public static final int scrollIndicatorUp = 2131493233;

        @IdRes
        public static final int scrollView = 2131493234;

        @IdRes
        public static final int scrollable = 2131493235;

        @IdRes
        public static final int sdvThumb = 2131493236;

        @IdRes
        public static final int sdv_thumb = 2131493237;

        @IdRes
        public static final int search_badge = 2131493238;

        @IdRes
        public static final int search_bar = 2131493239;

        @IdRes
        public static final int search_book_contents_failed = 2131493240;

        @IdRes
        public static final int search_book_contents_succeeded = 2131493241;

        @IdRes
        public static final int search_button = 2131493242;

        @IdRes
        public static final int search_close_btn = 2131493243;

        @IdRes
        public static final int search_edit_frame = 2131493244;

        @IdRes
        public static final int search_go_btn = 2131493245;

        @IdRes
        public static final int search_mag_icon = 2131493246;

        @IdRes
        public static final int search_plate = 2131493247;

        @IdRes
        public static final int search_src_text = 2131493248;

        @IdRes
        public static final int search_voice_btn = 2131493249;

        @IdRes
        public static final int seekBar_audio = 2131493250;

        @IdRes
        public static final int select_dialog_listview = 2131493251;

        @IdRes
        public static final int selected_album = 2131493252;

        @IdRes
        public static final int shadow_alpha = 2131493253;

        @IdRes
        public static final int shadow_gradual = 2131493254;

        @IdRes
        public static final int shortcut = 2131493255;

        @IdRes
        public static final int showCustom = 2131493256;

        @IdRes
        public static final int showHide = 2131493257;

        @IdRes
        public static final int showHome = 2131493258;

        @IdRes
        public static final int showTitle = 2131493259;

        @IdRes
        public static final int siv_line_bottom = 2131493260;

        @IdRes
        public static final int size = 2131493261;

        @IdRes
        public static final int sl_root = 2131493262;

        @IdRes
        public static final int slidable_content = 2131493263;

        @IdRes
        public static final int slidable_panel = 2131493264;

        @IdRes
        public static final int smallLabel = 2131493265;

        @IdRes
        public static final int snackbar_action = 2131493266;

        @IdRes
        public static final int snackbar_text = 2131493267;

        @IdRes
        public static final int snap = 2131493268;

        @IdRes
        public static final int spacer = 2131493269;

        @IdRes
        public static final int split_action_bar = 2131493270;

        @IdRes
        public static final int spread = 2131493271;

        @IdRes
        public static final int spread_inside = 2131493272;

        @IdRes
        public static final int src_atop = 2131493273;

        @IdRes
        public static final int src_in = 2131493274;

        @IdRes
        public static final int src_over = 2131493275;

        @IdRes
        public static final int standard = 2131493276;

        @IdRes
        public static final int start = 2131493277;

        @IdRes
        public static final int status_bar_latest_event_content = 2131493278;

        @IdRes
        public static final int sticker_desc_label = 2131493279;

        @IdRes
        public static final int sticker_thumb_image = 2131493280;

        @IdRes
        public static final int submenuarrow = 2131493281;

        @IdRes
        public static final int submit_area = 2131493282;

        @IdRes
        public static final int switch_picker_image = 2131493283;

        @IdRes
        public static final int switcher_image = 2131493284;

        @IdRes
        public static final int switcher_text = 2131493285;

        /**
         * The name tabMode is also used in Attr as 0x7f040264. Only this decimal value is a view
         * id.
         */
        @IdRes
        public static final int tabMode = 2131493286;

        @IdRes
        public static final int tag_transition_group = 2131493287;

        @IdRes
        public static final int text = 2131493288;

        @IdRes
        public static final int text2 = 2131493289;

        @IdRes
        public static final int textLayout = 2131493290;

        @IdRes
        public static final int textSpacerNoButtons = 2131493291;

        @IdRes
        public static final int textSpacerNoTitle = 2131493292;

        @IdRes
        public static final int textView = 2131493293;

        @IdRes
        public static final int text_input_password_toggle = 2131493294;

        @IdRes
        public static final int text_name = 2131493295;

        @IdRes
        public static final int text_panel = 2131493296;

        @IdRes
        public static final int text_sub = 2131493297;

        @IdRes
        public static final int text_sub_name = 2131493298;

        @IdRes
        public static final int textinput_counter = 2131493299;

        @IdRes
        public static final int textinput_error = 2131493300;

        @IdRes
        public static final int thin = 2131493301;

        @IdRes
        public static final int time = 2131493302;

        @IdRes
        public static final int timePicker = 2131493303;

        @IdRes
        public static final int time_picker = 2131493304;

        /**
         * Attr also has a title field, 0x7f040290. Only the field in this class identifies a view.
         */
        @IdRes
        public static final int title = 2131493305;

        @IdRes
        public static final int titleDividerNoCustom = 2131493306;

        @IdRes
        public static final int title_bar = 2131493307;

        @IdRes
        public static final int title_line = 2131493308;

        @IdRes
        public static final int title_menu_send = 2131493309;

        @IdRes
        public static final int title_right_icon = 2131493310;

        @IdRes
        public static final int title_template = 2131493311;

        @IdRes
        public static final int tiv_image_slide = 2131493312;

        @IdRes
        public static final int tiv_item_text = 2131493313;

        @IdRes
        public static final int tiv_iv_image = 2131493314;

        @IdRes
        public static final int tiv_root = 2131493315;

        @IdRes
        public static final int tiv_title = 2131493316;

        /**
         * Also an attribute name in Attr, 0x7f04029f. The view id and the attribute are separate
         * resources.
         */
        @IdRes
        public static final int tiv_top_line = 2131493317;

        @IdRes
        public static final int toast_image = 2131493318;

        @IdRes
        public static final int toast_text = 2131493319;

        @IdRes
        public static final int toolbar = 2131493320;

        /**
         * Drawable2 also has toolbar_shadow, 2131296761. This one locates a view; the drawable
         * would be given to something like setBackgroundResource.
         */
        @IdRes
        public static final int toolbar_shadow = 2131493321;

        @IdRes
        public static final int top = 2131493322;

        @IdRes
        public static final int topPanel = 2131493323;

        @IdRes
        public static final int top_divider = 2131493324;

        @IdRes
        public static final int top_divider_line = 2131493325;

        @IdRes
        public static final int touch_outside = 2131493326;

        @IdRes
        public static final int transition_current_scene = 2131493327;

        @IdRes
        public static final int transition_layout_save = 2131493328;

        @IdRes
        public static final int transition_position = 2131493329;

        @IdRes
        public static final int transition_scene_layoutid_cache = 2131493330;

        @IdRes
        public static final int transition_transform = 2131493331;

        @IdRes
        public static final int triangle = 2131493332;

        @IdRes
        public static final int tvEmpty = 2131493333;

        @IdRes
        public static final int tvSendVideo = 2131493334;

        @IdRes
        public static final int tvShareTitle = 2131493335;

        @IdRes
        public static final int tvVideoLength = 2131493336;

        @IdRes
        public static final int tv_audio_cancle = 2131493337;

        @IdRes
        public static final int tv_audio_desc = 2131493338;

        @IdRes
        public static final int tv_audio_remaining_time = 2131493339;

        @IdRes
        public static final int tv_audio_send = 2131493340;

        @IdRes
        public static final int tv_audio_time = 2131493341;

        @IdRes
        public static final int tv_badge = 2131493342;

        @IdRes
        public static final int tv_bottom = 2131493343;

        @IdRes
        public static final int tv_bottom_cancle = 2131493344;

        @IdRes
        public static final int tv_cancel = 2131493345;

        @IdRes
        public static final int tv_captureimage = 2131493346;

        @IdRes
        public static final int tv_center = 2131493347;

        @IdRes
        public static final int tv_choose_album = 2131493348;

        @IdRes
        public static final int tv_choose_time = 2131493349;

        @IdRes
        public static final int tv_confirm = 2131493350;

        @IdRes
        public static final int tv_content = 2131493351;

        @IdRes
        public static final int tv_current_time = 2131493352;

        @IdRes
        public static final int tv_dialog_title = 2131493353;

        @IdRes
        public static final int tv_dir_count = 2131493354;

        @IdRes
        public static final int tv_dir_name = 2131493355;

        @IdRes
        public static final int tv_empty_label = 2131493356;

        @IdRes
        public static final int tv_err_label = 2131493357;

        @IdRes
        public static final int tv_err_message = 2131493358;

        @IdRes
        public static final int tv_err_sub = 2131493359;

        @IdRes
        public static final int tv_expand_text_view_animation = 2131493360;

        @IdRes
        public static final int tv_expand_text_view_animation_hint = 2131493361;

        @IdRes
        public static final int tv_image_edit = 2131493362;

        @IdRes
        public static final int tv_image_folder = 2131493363;

        @IdRes
        public static final int tv_label = 2131493364;

        @IdRes
        public static final int tv_larger_msg = 2131493365;

        @IdRes
        public static final int tv_left = 2131493366;

        @IdRes
        public static final int tv_load_label = 2131493367;

        @IdRes
        public static final int tv_max_time = 2131493368;

        @IdRes
        public static final int tv_msg = 2131493369;

        @IdRes
        public static final int tv_name = 2131493370;

        @IdRes
        public static final int tv_play_icon = 2131493371;

        @IdRes
        public static final int tv_prompt = 2131493372;

        @IdRes
        public static final int tv_reference = 2131493373;

        @IdRes
        public static final int tv_right = 2131493374;

        @IdRes
        public static final int tv_search_item_name = 2131493375;

        @IdRes
        public static final int tv_send = 2131493376;

        @IdRes
        public static final int tv_sheet_item = 2131493377;

        @IdRes
        public static final int tv_sure = 2131493378;

        @IdRes
        public static final int tv_time = 2131493379;

        @IdRes
        public static final int tv_tips = 2131493380;

        @IdRes
        public static final int tv_top = 2131493381;

        @IdRes
        public static final int txtLayout = 2131493382;

        @IdRes
        public static final int txtTitle = 2131493383;

        @IdRes
        public static final int uniform = 2131493384;

        @IdRes
        public static final int unread_num = 2131493385;

        @IdRes
        public static final int up = 2131493386;

        @IdRes
        public static final int uriPath = 2131493387;

        @IdRes
        public static final int useLogo = 2131493388;

        @IdRes
        public static final int v_selected = 2131493389;

        @IdRes
        public static final int videoView = 2131493390;

        @IdRes
        public static final int video_duration = 2131493391;

        @IdRes
        public static final int video_play_button = 2131493392;

        @IdRes
        public static final int video_view = 2131493393;

        @IdRes
        public static final int viewLine1 = 2131493394;

        @IdRes
        public static final int viewLine2 = 2131493395;

        @IdRes
        public static final int viewPager = 2131493396;

        @IdRes
        public static final int view_content = 2131493397;

        @IdRes
        public static final int view_offset_helper = 2131493398;

        @IdRes
        public static final int view_tag_1 = 2131493399;

        @IdRes
        public static final int view_tag_2 = 2131493400;

        @IdRes
        public static final int visible = 2131493401;

        @IdRes
        public static final int voice_panel = 2131493402;

        @IdRes
        public static final int vp_photos = 2131493403;

        @IdRes
        public static final int withText = 2131493404;

        @IdRes
        public static final int wrap = 2131493405;

        /**
         * 2131493406 is 0x7f0c021e, the top of the sequential run. The extraViewId block continues
         * at 0x21f.
         */
        @IdRes
        public static final int wrap_content = 2131493406;
    }

    /**
     * Integer ids, read with Resources.getInteger. The twelve names below cover 0x7f0d0001 through
     * 0x7f0d000c once each, but not in value order: 2131558400 is 0x7f0d0000, so
     * app_bar_elevation_anim_duration, 2131558404, is 0x7f0d0004.
     */
    public static final class IntegerResIds {
        /**
         * 2131558404 is 0x7f0d0004.
         */
        @IntegerRes public static final int app_bar_elevation_anim_duration = 2131558404;
        /**
         * 2131558405 is 0x7f0d0005.
         */
        @IntegerRes public static final int bottom_sheet_slide_duration = 2131558405;
        /**
         * 2131558406 is 0x7f0d0006.
         */
        @IntegerRes public static final int cancel_button_image_alpha = 2131558406;
        /**
         * 2131558409 is 0x7f0d0009. It skips 0x07 and 0x08, which belong to ccSchedulePrimaryHue
         * and config_tooltipAnimTime, declared below.
         */
        @IntegerRes public static final int design_snackbar_text_max_lines = 2131558409;
        /**
         * 2131558410 is 0x7f0d000a.
         */
        @IntegerRes public static final int hide_password_duration = 2131558410;
        /**
         * 2131558411 is 0x7f0d000b.
         */
        @IntegerRes public static final int show_password_duration = 2131558411;
        /**
         * 2131558407 is 0x7f0d0007.
         */
        @IntegerRes public static final int ccSchedulePrimaryHue = 2131558407;
        /**
         * 2131558408 is 0x7f0d0008.
         */
        @IntegerRes public static final int config_tooltipAnimTime = 2131558408;
        /**
         * 2131558412 is 0x7f0d000c, the highest integer id.
         */
        @IntegerRes public static final int status_bar_notification_info_maxnum = 2131558412;
        /**
         * 2131558402 is 0x7f0d0002.
         */
        @IntegerRes public static final int abc_config_activityShortDur = 2131558402;
        /**
         * 2131558403 is 0x7f0d0003, between the two abc_config_ entries and
         * app_bar_elevation_anim_duration.
         */
        @IntegerRes public static final int extraIntegerId1 = 2131558403;
        /**
         * 2131558401 is 0x7f0d0001, the lowest integer id, although it is declared last.
         */
        @IntegerRes public static final int abc_config_activityDefaultDur = 2131558401;
    }

    /**
     * Drawable ids, for ContextCompat.getDrawable, setImageResource or setBackgroundResource. All
     * values are decimal. 2131296256 is 0x7f090000, so the first entry is 0x7f090001 and wheel,
     * the last, is 0x7f0901ff. In between, values rise in source order.
     */
    public static final class Drawable2 {

        /**
         * 2131296257 is 0x7f090001, the lowest drawable id.
         */
        @DrawableRes
        public static final int __picker_bg_material_item = 2131296257;
    


    

        
        @DrawableRes
        public static final int __picker_camera = 2131296258;
        
        @DrawableRes
        public static final int __picker_checkbox_bg = 2131296259;
        
        @DrawableRes
        public static final int __picker_checkbox_marked = 2131296260;
        
        @DrawableRes
        public static final int __picker_checkbox_n = 2131296261;
        
        /**
         * The name is also a StringIds entry, 0x7f150004. This decimal value is the drawable.
         */
        @DrawableRes
        public static final int __picker_delete = 2131296262;
        
        @DrawableRes
        public static final int __picker_ic_broken_image_black_48dp = 2131296263;
        
        @DrawableRes
        public static final int __picker_ic_camera_n = 2131296264;
        
        @DrawableRes
        public static final int __picker_ic_camera_p = 2131296265;
        
        @DrawableRes
        public static final int __picker_ic_delete_black_24dp = 2131296266;
        
        @DrawableRes
        public static final int __picker_ic_delete_n = 2131296267;
        
        @DrawableRes
        public static final int __picker_ic_delete_p = 2131296268;
        
        @DrawableRes
        public static final int __picker_ic_photo_black_48dp = 2131296269;
        
        @DrawableRes
        public static final int __picker_photo_bg = 2131296270;
        
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2131296271;
        
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2131296272;
        
        @DrawableRes
        public static final int abc_btn_borderless_material = 2131296273;
        
        @DrawableRes
        public static final int abc_btn_check_material = 2131296274;
        
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_000 = 2131296275;
        
        @DrawableRes
        public static final int abc_btn_check_to_on_mtrl_015 = 2131296276;
        
        @DrawableRes
        public static final int abc_btn_colored_material = 2131296277;
        
        @DrawableRes
        public static final int abc_btn_default_mtrl_shape = 2131296278;
        
        @DrawableRes
        public static final int abc_btn_radio_material = 2131296279;
        
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_000 = 2131296280;
        
        /**
         * 2131296281 is 0x7f090019.
         */
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131296281;
        
        /**
         * 2131296282 is 0x7f09001a, between abc_btn_radio_to_on_mtrl_015 (0x19) and
         * drawableSlot283 (0x1b).
         */
        @DrawableRes
        public static final int drawableSlot282 = 2131296282;
        
        /**
         * 2131296283 is 0x7f09001b.
         */
        @DrawableRes
        public static final int drawableSlot283 = 2131296283;
        
        /**
         * 2131296284 is 0x7f09001c.
         */
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00001 = 2131296284;
        
        @DrawableRes
        public static final int abc_btn_switch_to_on_mtrl_00012 = 2131296285;
        
        @DrawableRes
        public static final int abc_cab_background_internal_bg = 2131296286;
        
        @DrawableRes
        public static final int abc_cab_background_top_material = 2131296287;
        
        @DrawableRes
        public static final int abc_cab_background_top_mtrl_alpha = 2131296288;
        
        @DrawableRes
        public static final int abc_control_background_material = 2131296289;
        
        @DrawableRes
        public static final int abc_dialog_material_background = 2131296290;
        
        /**
         * 2131296291 is 0x7f090023, one above abc_dialog_material_background at 0x22.
         */
        @DrawableRes
        public static final int drawableSlot291 = 2131296291;
        
        /**
         * 2131296292 is 0x7f090024.
         */
        @DrawableRes
        public static final int drawableSlot292 = 2131296292;
        
        @DrawableRes
        public static final int abc_edit_text_material = 2131296293;
        
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2131296294;
        
        /**
         * 2131296295 is 0x7f090027.
         */
        @DrawableRes
        public static final int drawableSlot295 = 2131296295;
        
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131296296;
        
        @DrawableRes
        public static final int abc_ic_clear_material = 2131296297;
        
        /**
         * 2131296298 is 0x7f09002a.
         */
        @DrawableRes
        public static final int drawableSlot298 = 2131296298;
        
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131296299;
        
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2131296300;
        
        /**
         * 2131296301 is 0x7f09002d.
         */
        @DrawableRes
        public static final int drawableSlot301 = 2131296301;
        
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131296302;
        
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131296303;
        
        /**
         * 2131296304 is 0x7f090030.
         */
        @DrawableRes
        public static final int drawableSlot304 = 2131296304;
        
        @DrawableRes
        public static final int abc_ic_menu_overflow_material = 2131296305;
        
        @DrawableRes
        public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131296306;
        
        @DrawableRes
        public static final int abc_ic_menu_selectall_mtrl_alpha = 2131296307;
        
        @DrawableRes
        public static final int abc_ic_menu_share_mtrl_alpha = 2131296308;
        
        @DrawableRes
        public static final int abc_ic_search_api_material = 2131296309;
        
        /**
         * 2131296310 is 0x7f090036.
         */
        @DrawableRes
        public static final int drawableSlot310 = 2131296310;
        
        @DrawableRes
        public static final int abc_ic_star_black_16dp = 2131296311;
        
        @DrawableRes
        public static final int abc_ic_star_black_36dp = 2131296312;
        
        @DrawableRes
        public static final int abc_ic_star_black_48dp = 2131296313;
        
        @DrawableRes
        public static final int abc_ic_star_half_black_16dp = 2131296314;
        
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2131296315;
        
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2131296316;
        
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2131296317;
        
        /**
         * 2131296318 is 0x7f09003e.
         */
        @DrawableRes
        public static final int drawableSlot318 = 2131296318;
        
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2131296319;
        
        @DrawableRes
        public static final int abc_item_background_holo_light = 2131296320;
        
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2131296321;
        
        @DrawableRes
        public static final int abc_list_focused_holo = 2131296322;
        
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2131296323;
        
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2131296324;
        
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2131296325;
        
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2131296326;
        
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2131296327;
        
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2131296328;
        
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2131296329;
        
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2131296330;
        
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2131296331;
        
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131296332;
        
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2131296333;
        
        /**
         * 2131296334 is 0x7f09004e.
         */
        @DrawableRes
        public static final int drawableSlot334 = 2131296334;
        
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2131296335;
        
        @DrawableRes
        public static final int abc_ratingbar_material = 2131296336;
        
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2131296337;
        
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131296338;
        
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131296339;
        
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131296340;
        
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2131296341;
        
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2131296342;
        
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2131296343;
        
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2131296344;
        
        @DrawableRes
        public static final int abc_seekbar_track_material = 2131296345;
        
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2131296346;
        
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2131296347;
        
        @DrawableRes
        public static final int abc_switch_thumb_material = 2131296348;
        
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2131296349;
        
        @DrawableRes
        public static final int abc_tab_indicator_material = 2131296350;
        
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2131296351;
        
        @DrawableRes
        public static final int abc_text_cursor_material = 2131296352;
        
        /**
         * 2131296353 is 0x7f090061.
         */
        @DrawableRes
        public static final int drawableSlot353 = 2131296353;
        
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131296354;
        
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131296355;
        
        /**
         * 2131296356 is 0x7f090064.
         */
        @DrawableRes
        public static final int drawableSlot356 = 2131296356;
        
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131296357;
        
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131296358;
        
        /**
         * 2131296359 is 0x7f090067.
         */
        @DrawableRes
        public static final int drawableSlot359 = 2131296359;
        
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2131296360;
        
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2131296361;
        
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2131296362;
        
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2131296363;
        
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131296364;
        
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2131296365;
        
        @DrawableRes
        public static final int abc_textfield_search_material = 2131296366;
        
        @DrawableRes
        public static final int abc_vector_test = 2131296367;
        
        @DrawableRes
        public static final int actionbar_dark_back_icon = 2131296368;
        
        @DrawableRes
        public static final int actionbar_dark_logo_icon = 2131296369;
        
        @DrawableRes
        public static final int actionbar_nest_dark_logo = 2131296370;
        
        @DrawableRes
        public static final int add_member_bg = 2131296371;
        
        @DrawableRes
        public static final int animation_voice = 2131296372;
        
        @DrawableRes
        public static final int app_icon = 2131296373;
        
        @DrawableRes
        public static final int app_icon_transparent = 2131296374;
        
        @DrawableRes
        public static final int avatar_defauft = 2131296375;
        
        @DrawableRes
        public static final int avd_hide_password = 2131296376;
        
        /**
         * 2131296377 is 0x7f090079. With the next two lines, these take 0x79, 0x7a and 0x7b, right
         * after avd_hide_password at 0x78.
         */
        @DrawableRes
        public static final int drawableSlot377 = 2131296377;
        
        /**
         * 2131296378 is 0x7f09007a.
         */
        @DrawableRes
        public static final int drawableSlot378 = 2131296378;
        
        /**
         * 2131296379 is 0x7f09007b.
         */
        @DrawableRes
        public static final int drawableSlot379 = 2131296379;
        
        /**
         * 2131296380 is 0x7f09007c.
         */
        @DrawableRes
        public static final int avd_show_password = 2131296380;
        
        /**
         * 2131296381 is 0x7f09007d. This and the next two take 0x7d, 0x7e and 0x7f.
         */
        @DrawableRes
        public static final int drawableSlot381 = 2131296381;
        
        @DrawableRes
        public static final int drawableSlot382 = 2131296382;
        
        /**
         * 2131296383 is 0x7f09007f.
         */
        @DrawableRes
        public static final int drawableSlot383 = 2131296383;
        
        /**
         * 2131296384 is 0x7f090080, one above the last drawableSlot entry at 0x7f.
         */
        @DrawableRes
        public static final int bg_bule_btn_normal = 2131296384;
        
        @DrawableRes
        public static final int bg_bule_btn_pressed = 2131296385;
        
        @DrawableRes
        public static final int bg_bule_btn_unenable = 2131296386;
        
        @DrawableRes
        public static final int bg_gray_bt_selector = 2131296387;
        
        @DrawableRes
        public static final int bg_gray_btn_normal = 2131296388;
        
        @DrawableRes
        public static final int bg_gray_btn_pressed = 2131296389;
        
        @DrawableRes
        public static final int bg_green_bt_selector = 2131296390;
        
        @DrawableRes
        public static final int bg_green_btn_enabled = 2131296391;
        
        @DrawableRes
        public static final int bg_green_btn_normal = 2131296392;
        
        @DrawableRes
        public static final int bg_green_btn_pressed = 2131296393;
        
        @DrawableRes
        public static final int bg_inputbox = 2131296394;
        
        @DrawableRes
        public static final int bg_load_status_gray_btn_normal = 2131296395;
        
        @DrawableRes
        public static final int bg_load_status_gray_btn_selector = 2131296396;
        
        @DrawableRes
        public static final int bg_orange_bt_selector = 2131296397;
        
        @DrawableRes
        public static final int bg_orange_btn_normal = 2131296398;
        
        @DrawableRes
        public static final int bg_orange_btn_pressed = 2131296399;
        
        @DrawableRes
        public static final int bg_recent_pic_pop = 2131296400;
        
        @DrawableRes
        public static final int bg_red_bt_selector = 2131296401;
        
        @DrawableRes
        public static final int bg_red_btn_normal = 2131296402;
        
        @DrawableRes
        public static final int bg_red_btn_pressed = 2131296403;
        
        @DrawableRes
        public static final int bg_roundcorner_progress = 2131296404;
        
        @DrawableRes
        public static final int bg_simple_toast = 2131296405;
        
        @DrawableRes
        public static final int bg_voice_sending = 2131296406;
        
        @DrawableRes
        public static final int bg_web_refresh_btn = 2131296407;
        
        @DrawableRes
        public static final int bg_white_btn_normal = 2131296408;
        
        @DrawableRes
        public static final int bottom_shadow = 2131296409;
        
        @DrawableRes
        public static final int bottom_to_top_shadow = 2131296410;
        
        @DrawableRes
        public static final int brvah_sample_footer_loading = 2131296411;
        
        @DrawableRes
        public static final int brvah_sample_footer_loading_progress = 2131296412;
        
        @DrawableRes
        public static final int bt_add = 2131296413;
        
        @DrawableRes
        public static final int bt_add_pressed = 2131296414;
        
        @DrawableRes
        public static final int bt_add_white = 2131296415;
        
        @DrawableRes
        public static final int bt_addflock_normal = 2131296416;
        
        @DrawableRes
        public static final int bt_addflock_pressed = 2131296417;
        
        @DrawableRes
        public static final int bt_camera_normal = 2131296418;
        
        @DrawableRes
        public static final int bt_camera_pressed = 2131296419;
        
        @DrawableRes
        public static final int bt_file_normal = 2131296420;
        
        @DrawableRes
        public static final int bt_file_pressed = 2131296421;
        
        @DrawableRes
        public static final int bt_inform_normal = 2131296422;
        
        @DrawableRes
        public static final int bt_inform_pressed = 2131296423;
        
        @DrawableRes
        public static final int bt_mission_normal = 2131296424;
        
        @DrawableRes
        public static final int bt_mission_pressed = 2131296425;
        
        @DrawableRes
        public static final int bt_overturn = 2131296426;
        
        @DrawableRes
        public static final int bt_picture_normal = 2131296427;
        
        @DrawableRes
        public static final int bt_picture_pressed = 2131296428;
        
        @DrawableRes
        public static final int bt_playsm = 2131296429;
        
        @DrawableRes
        public static final int bt_shoot_normal = 2131296430;
        
        @DrawableRes
        public static final int bt_shoot_pressed = 2131296431;
        
        @DrawableRes
        public static final int bt_voice_play = 2131296432;
        
        @DrawableRes
        public static final int bt_voice_play_pressed = 2131296433;
        
        @DrawableRes
        public static final int btn_audio_cancle_selector = 2131296434;
        
        @DrawableRes
        public static final int btn_audio_send_selector = 2131296435;
        
        @DrawableRes
        public static final int btn_blue_big_corners_selector = 2131296436;
        
        @DrawableRes
        public static final int btn_blue_gradient_big_corners_selector = 2131296437;
        
        @DrawableRes
        public static final int btn_choose2_normal = 2131296438;
        
        @DrawableRes
        public static final int btn_choose2_pressed = 2131296439;
        
        @DrawableRes
        public static final int btn_choose_normal = 2131296440;
        
        @DrawableRes
        public static final int btn_choose_selected = 2131296441;
        
        @DrawableRes
        public static final int btn_download_pause = 2131296442;
        
        @DrawableRes
        public static final int btn_download_play = 2131296443;
        
        @DrawableRes
        public static final int btn_emoji_normal = 2131296444;
        
        @DrawableRes
        public static final int btn_emoji_pressed = 2131296445;
        
        @DrawableRes
        public static final int btn_image_choose_selected = 2131296446;
        
        @DrawableRes
        public static final int btn_image_choose_selector = 2131296447;
        
        @DrawableRes
        public static final int btn_more_normal = 2131296448;
        
        @DrawableRes
        public static final int btn_more_pressed = 2131296449;
        
        @DrawableRes
        public static final int btn_next = 2131296450;
        
        @DrawableRes
        public static final int btn_nextpage = 2131296451;
        
        @DrawableRes
        public static final int btn_picture_normal = 2131296452;
        
        @DrawableRes
        public static final int btn_picture_pressed = 2131296453;
        
        @DrawableRes
        public static final int btn_speak = 2131296454;
        
        @DrawableRes
        public static final int btn_speak_normal = 2131296455;
        
        @DrawableRes
        public static final int btn_speak_pressed = 2131296456;
        
        @DrawableRes
        public static final int btn_video = 2131296457;
        
        @DrawableRes
        public static final int btn_video_hover = 2131296458;
        
        @DrawableRes
        public static final int btn_video_record = 2131296459;
        
        @DrawableRes
        public static final int btn_voice_normal = 2131296460;
        
        @DrawableRes
        public static final int btn_voice_normal_bg = 2131296461;
        
        @DrawableRes
        public static final int btn_voice_pause = 2131296462;
        
        @DrawableRes
        public static final int btn_voice_play = 2131296463;
        
        @DrawableRes
        public static final int btn_voice_playorpause_selector = 2131296464;
        
        @DrawableRes
        public static final int btn_voice_pressed = 2131296465;
        
        @DrawableRes
        public static final int btn_voice_pressed_bg = 2131296466;
        
        @DrawableRes
        public static final int btn_voicedel = 2131296467;
        
        @DrawableRes
        public static final int btn_voicedel_pressed = 2131296468;
        
        @DrawableRes
        public static final int btn_voicesend = 2131296469;
        
        @DrawableRes
        public static final int btn_voicesend_pressed = 2131296470;
        
        @DrawableRes
        public static final int btn_voicestop = 2131296471;
        
        @DrawableRes
        public static final int btn_voicestop_pressed = 2131296472;
        
        @DrawableRes
        public static final int btn_warn_normal = 2131296473;
        
        @DrawableRes
        public static final int cc_icon_groupchat_default = 2131296474;
        
        @DrawableRes
        public static final int cc_search_icon_groupchat = 2131296475;
        
        @DrawableRes
        public static final int chat_input_bottomline_bg_selector = 2131296476;
        
        @DrawableRes
        public static final int chat_msg_dialog_bg = 2131296477;
        
        @DrawableRes
        public static final int circle_blue = 2131296478;
        
        @DrawableRes
        public static final int circle_red = 2131296479;
        
        @DrawableRes
        public static final int circle_white_bg = 2131296480;
        
        @DrawableRes
        public static final int collect_icon = 2131296481;
        
        @DrawableRes
        public static final int common_bounced_icon_error = 2131296482;
        
        @DrawableRes
        public static final int common_bounced_icon_successful = 2131296483;
        
        @DrawableRes
        public static final int common_bounced_icon_warning = 2131296484;
        
        @DrawableRes
        public static final int confirm_dialog_bg = 2131296485;
        
        @DrawableRes
        public static final int customer_server_icon = 2131296486;
        
        @DrawableRes
        public static final int debug_center_icon = 2131296487;
        
        @DrawableRes
        public static final int delete_bg = 2131296488;
        
        @DrawableRes
        public static final int design_bottom_navigation_item_background = 2131296489;
        
        @DrawableRes
        public static final int design_fab_background = 2131296490;
        
        @DrawableRes
        public static final int design_ic_visibility = 2131296491;
        
        @DrawableRes
        public static final int design_ic_visibility_off = 2131296492;
        
        @DrawableRes
        public static final int design_password_eye = 2131296493;
        
        @DrawableRes
        public static final int design_snackbar_background = 2131296494;
        
        @DrawableRes
        public static final int dialog_bg = 2131296495;
        
        @DrawableRes
        public static final int dialog_bg2 = 2131296496;
        
        @DrawableRes
        public static final int ding_talk_icon = 2131296497;
        
        @DrawableRes
        public static final int divider_bg = 2131296498;
        
        @DrawableRes
        public static final int edit_blue_bottomline_bg_selector = 2131296499;
        
        @DrawableRes
        public static final int emoji_ck_bg = 2131296500;
        
        @DrawableRes
        public static final int emoji_del = 2131296501;
        
        @DrawableRes
        public static final int emoji_icon = 2131296502;
        
        @DrawableRes
        public static final int emoji_icon_inactive = 2131296503;
        
        @DrawableRes
        public static final int emoji_item_selector = 2131296504;
        
        @DrawableRes
        public static final int group_chat_selector = 2131296505;
        
        @DrawableRes
        public static final int ic_add_black_24dp = 2131296506;
        
        @DrawableRes
        public static final int ic_add_input = 2131296507;
        
        /**
         * 2131296508 is 0x7f0900fc.
         */
        @DrawableRes
        public static final int ic_arrow_back_black_24dp = 2131296508;
    
    /**
     * 资源文件ID
     */



        @DrawableRes
        public static final int ic_arrow_back_white_24dp = 2131296509;
        /**
         * 2131296510 is 0x7f0900fe.
         */
        @DrawableRes
        public static final int ic_arrow_drop_down_black_24dp = 2131296510;
        @DrawableRes
        public static final int ic_arrow_drop_down_white_24dp = 2131296511;
        /**
         * 2131296512 is 0x7f090100. The low part of the value reaches three hex digits here, but
         * the count still rises by one.
         */
        @DrawableRes
        public static final int ic_arrow_drop_up_black_24dp = 2131296512;
        @DrawableRes
        public static final int ic_arrow_white_24dp = 2131296513;
        @DrawableRes
        public static final int ic_banner_dot_indicator_normal = 2131296514;
        @DrawableRes
        public static final int ic_banner_dot_indicator_selected = 2131296515;
        @DrawableRes
        public static final int ic_camera_enhance_black_24dp = 2131296516;
        @DrawableRes
        public static final int ic_check_black_24dp = 2131296517;
        @DrawableRes
        public static final int ic_check_white_18dp = 2131296518;
        @DrawableRes
        public static final int ic_close_black_24dp = 2131296519;
        @DrawableRes
        public static final int ic_close_white_24dp = 2131296520;
        @DrawableRes
        public static final int ic_done_white_24dp = 2131296521;
        @DrawableRes
        public static final int ic_drag_handle_black_24dp = 2131296522;
        @DrawableRes
        public static final int ic_empty_dracula = 2131296523;
        @DrawableRes
        public static final int ic_empty_zhihu = 2131296524;
        @DrawableRes
        public static final int ic_emtpy_light = 2131296525;
        @DrawableRes
        public static final int ic_error_white_24dp = 2131296526;
        @DrawableRes
        public static final int ic_face_input = 2131296527;
        @DrawableRes
        public static final int ic_gif = 2131296528;
        @DrawableRes
        public static final int ic_keyboard = 2131296529;
        @DrawableRes
        public static final int ic_keyboard_hover = 2131296530;
        @DrawableRes
        public static final int ic_keyboard_input = 2131296531;
        @DrawableRes
        public static final int ic_loading = 2131296532;
        @DrawableRes
        public static final int ic_more = 2131296533;
        @DrawableRes
        public static final int ic_pause_white_24dp = 2131296534;
        @DrawableRes
        public static final int ic_person_black_24dp = 2131296535;
        @DrawableRes
        public static final int ic_photo_camera_white_24dp = 2131296536;
        @DrawableRes
        public static final int ic_play_arrow_white_24dp = 2131296537;
        @DrawableRes
        public static final int ic_play_circle_outline_white_24dp = 2131296538;
        @DrawableRes
        public static final int ic_play_circle_outline_white_48dp = 2131296539;
        @DrawableRes
        public static final int ic_preview_radio_off = 2131296540;
        @DrawableRes
        public static final int ic_preview_radio_on = 2131296541;
        @DrawableRes
        public static final int ic_refresh_black_24dp = 2131296542;
        @DrawableRes
        public static final int ic_return = 2131296543;
        @DrawableRes
        public static final int ic_right = 2131296544;
        @DrawableRes
        public static final int ic_settings_black_24dp = 2131296545;
        @DrawableRes
        public static final int ic_speak_selector = 2131296546;
        @DrawableRes
        public static final int ic_sync_black_24dp = 2131296547;
        @DrawableRes
        public static final int ic_view_comfy_black_24dp = 2131296548;
        @DrawableRes
        public static final int ic_viewpager_dot_indicator_normal = 2131296549;
        @DrawableRes
        public static final int ic_viewpager_dot_indicator_selected = 2131296550;
        @DrawableRes
        public static final int ic_visibility_black_24dp = 2131296551;
        @DrawableRes
        public static final int ic_visibility_off_black_24dp = 2131296552;
        @DrawableRes
        public static final int ic_voice_input = 2131296553;
        @DrawableRes
        public static final int icon_capture_video_cancel = 2131296554;
        @DrawableRes
        public static final int icon_capture_video_ok = 2131296555;
        @DrawableRes
        public static final int icon_collect = 2131296556;
        @DrawableRes
        public static final int icon_collect_pressed = 2131296557;
        @DrawableRes
        public static final int icon_corp_app_defult = 2131296558;
        @DrawableRes
        public static final int icon_date = 2131296559;
        @DrawableRes
        public static final int icon_date_pressed = 2131296560;
        @DrawableRes
        public static final int icon_date_selector = 2131296561;
        @DrawableRes
        public static final int icon_delete_normal = 2131296562;
        @DrawableRes
        public static final int icon_delete_pressed = 2131296563;
        @DrawableRes
        public static final int icon_down = 2131296564;
        @DrawableRes
        public static final int icon_else = 2131296565;
        @DrawableRes
        public static final int icon_else_pressed = 2131296566;
        @DrawableRes
        public static final int icon_excel = 2131296567;
        @DrawableRes
        public static final int icon_female = 2131296568;
        /**
         * 2131296569 is a drawable. StringIds.icon_folder, 0x7f1500a3, is a different resource of
         * another kind.
         */
        @DrawableRes
        public static final int icon_folder = 2131296569;
        @DrawableRes
        public static final int icon_folder_pressed = 2131296570;
        @DrawableRes
        public static final int icon_groupchat_pressed = 2131296571;
        @DrawableRes
        public static final int icon_html = 2131296572;
        @DrawableRes
        public static final int icon_image_unload = 2131296573;
        @DrawableRes
        public static final int icon_link_defult = 2131296574;
        @DrawableRes
        public static final int icon_linkman = 2131296575;
        @DrawableRes
        public static final int icon_linkman_pressed = 2131296576;
        @DrawableRes
        public static final int icon_male = 2131296577;
        @DrawableRes
        public static final int icon_mp4 = 2131296578;
        @DrawableRes
        public static final int icon_mycomputer = 2131296579;
        @DrawableRes
        public static final int icon_no = 2131296580;
        @DrawableRes
        public static final int icon_pdf = 2131296581;
        @DrawableRes
        public static final int icon_picture = 2131296582;
        @DrawableRes
        public static final int icon_ppt = 2131296583;
        @DrawableRes
        public static final int icon_prompt = 2131296584;
        @DrawableRes
        public static final int icon_record = 2131296585;
        @DrawableRes
        public static final int icon_record_pressed = 2131296586;
        @DrawableRes
        public static final int icon_tipsbar_exclamation = 2131296587;
        @DrawableRes
        public static final int icon_txt = 2131296588;
        @DrawableRes
        public static final int icon_unknown = 2131296589;
        @DrawableRes
        public static final int icon_voice = 2131296590;
        @DrawableRes
        public static final int icon_word = 2131296591;
        @DrawableRes
        public static final int icon_zip = 2131296592;
        @DrawableRes
        public static final int img_back_nav_btn = 2131296593;
        @DrawableRes
        public static final int img_placeholder = 2131296594;
        @DrawableRes
        public static final int in_app_icon = 2131296595;
        @DrawableRes
        public static final int input_audio_seekbar_thumb_bg = 2131296596;
        @DrawableRes
        public static final int input_bg = 2131296597;
        @DrawableRes
        public static final int input_btn_send_bg = 2131296598;
        @DrawableRes
        public static final int input_original_image_selector = 2131296599;
        @DrawableRes
        public static final int input_panel_audio_del_selector = 2131296600;
        @DrawableRes
        public static final int input_panel_audio_play_selector = 2131296601;
        @DrawableRes
        public static final int input_panel_audio_record_start_selector = 2131296602;
        @DrawableRes
        public static final int input_panel_audio_seekbar_progress = 2131296603;
        @DrawableRes
        public static final int input_panel_audio_send_selector = 2131296604;
        @DrawableRes
        public static final int input_panel_audio_stop_selector = 2131296605;
        @DrawableRes
        public static final int input_photo_selector = 2131296606;
        @DrawableRes
        public static final int item_default_bg = 2131296607;
        @DrawableRes
        public static final int item_default_stick_bg = 2131296608;
        @DrawableRes
        public static final int item_default_transparent_bg = 2131296609;
        @DrawableRes
        public static final int item_picker_image_default_bg = 2131296610;
        @DrawableRes
        public static final int kk_arrow_up_down = 2131296611;
        @DrawableRes
        public static final int kk_blue_rect_with_borders_rounded_corners = 2131296612;
        @DrawableRes
        public static final int kk_bt_photo = 2131296613;
        @DrawableRes
        public static final int kk_bt_play = 2131296614;
        @DrawableRes
        public static final int kk_bt_trashcan = 2131296615;
        @DrawableRes
        public static final int kk_bt_video_icon = 2131296616;
        @DrawableRes
        public static final int kk_btn_issue = 2131296617;
        @DrawableRes
        public static final int kk_chat_plus_addform = 2131296618;
        @DrawableRes
        public static final int kk_chat_plus_addform_normal = 2131296619;
        @DrawableRes
        public static final int kk_chat_plus_addform_pressed = 2131296620;
        @DrawableRes
        public static final int kk_chat_plus_camera = 2131296621;
        @DrawableRes
        public static final int kk_chat_plus_camera_normal = 2131296622;
        @DrawableRes
        public static final int kk_chat_plus_camera_pressed = 2131296623;
        @DrawableRes
        public static final int kk_chat_plus_conference = 2131296624;
        @DrawableRes
        public static final int kk_chat_plus_conference_normal = 2131296625;
        @DrawableRes
        public static final int kk_chat_plus_conference_pressed = 2131296626;
        @DrawableRes
        public static final int kk_chat_plus_create = 2131296627;
        @DrawableRes
        public static final int kk_chat_plus_create_normal = 2131296628;
        @DrawableRes
        public static final int kk_chat_plus_create_pressed = 2131296629;
        @DrawableRes
        public static final int kk_chat_plus_edit = 2131296630;
        @DrawableRes
        public static final int kk_chat_plus_edit_normal = 2131296631;
        @DrawableRes
        public static final int kk_chat_plus_edit_pressed = 2131296632;
        @DrawableRes
        public static final int kk_chat_plus_file = 2131296633;
        @DrawableRes
        public static final int kk_chat_plus_file_normal = 2131296634;
        @DrawableRes
        public static final int kk_chat_plus_file_pressed = 2131296635;
        @DrawableRes
        public static final int kk_chat_plus_inform = 2131296636;
        @DrawableRes
        public static final int kk_chat_plus_inform_normal = 2131296637;
        @DrawableRes
        public static final int kk_chat_plus_inform_pressed = 2131296638;
        @DrawableRes
        public static final int kk_chat_plus_order = 2131296639;
        @DrawableRes
        public static final int kk_chat_plus_order_normal = 2131296640;
        @DrawableRes
        public static final int kk_chat_plus_order_pressed = 2131296641;
        @DrawableRes
        public static final int kk_chat_plus_paste = 2131296642;
        @DrawableRes
        public static final int kk_chat_plus_paste_normal = 2131296643;
        @DrawableRes
        public static final int kk_chat_plus_paste_pressed = 2131296644;
        @DrawableRes
        public static final int kk_chat_plus_picture = 2131296645;
        @DrawableRes
        public static final int kk_chat_plus_picture_normal = 2131296646;
        @DrawableRes
        public static final int kk_chat_plus_picture_pressed = 2131296647;
        @DrawableRes
        public static final int kk_chat_plus_robot = 2131296648;
        @DrawableRes
        public static final int kk_chat_plus_robot_normal = 2131296649;
        @DrawableRes
        public static final int kk_chat_plus_robot_pressed = 2131296650;
        @DrawableRes
        public static final int kk_chat_plus_schedule = 2131296651;
        @DrawableRes
        public static final int kk_chat_plus_schedule_normal = 2131296652;
        @DrawableRes
        public static final int kk_chat_plus_schedule_pressed = 2131296653;
        @DrawableRes
        public static final int kk_chat_plus_search = 2131296654;
        @DrawableRes
        public static final int kk_chat_plus_search_normal = 2131296655;
        @DrawableRes
        public static final int kk_chat_plus_search_pressed = 2131296656;
        @DrawableRes
        public static final int kk_chat_plus_searchform = 2131296657;
        @DrawableRes
        public static final int kk_chat_plus_searchform_normal = 2131296658;
        @DrawableRes
        public static final int kk_chat_plus_searchform_pressed = 2131296659;
        @DrawableRes
        public static final int kk_chat_plus_send = 2131296660;
        @DrawableRes
        public static final int kk_chat_plus_send_normal = 2131296661;
        @DrawableRes
        public static final int kk_chat_plus_send_pressed = 2131296662;
        @DrawableRes
        public static final int kk_chat_plus_shoot = 2131296663;
        @DrawableRes
        public static final int kk_chat_plus_shoot_normal = 2131296664;
        @DrawableRes
        public static final int kk_chat_plus_shoot_pressed = 2131296665;
        @DrawableRes
        public static final int kk_colect_icon = 2131296666;
        @DrawableRes
        public static final int kk_email_icon = 2131296667;
        @DrawableRes
        public static final int kk_kit_default_icon_right_arrow = 2131296668;
        @DrawableRes
        public static final int kk_layer_list_triangle = 2131296669;
        @DrawableRes
        public static final int kk_menu_right_more = 2131296670;
        @DrawableRes
        public static final int kk_moments_icon = 2131296671;
        @DrawableRes
        public static final int kk_schedule_icon = 2131296672;
        @DrawableRes
        public static final int kk_setting_icon = 2131296673;
        @DrawableRes
        public static final int kk_task_icon = 2131296674;
        @DrawableRes
        public static final int kk_video_icon2 = 2131296675;
        @DrawableRes
        public static final int kk_video_send_selector = 2131296676;
        @DrawableRes
        public static final int kk_work_circle_share_icon = 2131296677;
        @DrawableRes
        public static final int kprogresshud_spinner = 2131296678;
        @DrawableRes
        public static final int launch_image2 = 2131296679;
        @DrawableRes
        public static final int link_man_selector = 2131296680;
        @DrawableRes
        public static final int list_item_selector = 2131296681;
        @DrawableRes
        public static final int list_keyboard_normal = 2131296682;
        @DrawableRes
        public static final int list_keyboard_selected = 2131296683;
        @DrawableRes
        public static final int list_next_normal = 2131296684;
        @DrawableRes
        public static final int list_packet_normal = 2131296685;
        @DrawableRes
        public static final int list_packet_selected = 2131296686;
        @DrawableRes
        public static final int loading_2 = 2131296687;
        @DrawableRes
        public static final int message_button_bottom_send_selector = 2131296688;
        @DrawableRes
        public static final int message_input_send_normal = 2131296689;
        @DrawableRes
        public static final int message_input_send_pressed = 2131296690;
        @DrawableRes
        public static final int message_plus_photo_normal = 2131296691;
        @DrawableRes
        public static final int message_plus_photo_pressed = 2131296692;
        @DrawableRes
        public static final int message_red_packet_selector = 2131296693;
        @DrawableRes
        public static final int microphone1 = 2131296694;
        @DrawableRes
        public static final int microphone2 = 2131296695;
        @DrawableRes
        public static final int microphone3 = 2131296696;
        @DrawableRes
        public static final int microphone4 = 2131296697;
        @DrawableRes
        public static final int microphone5 = 2131296698;
        @DrawableRes
        public static final int moon_page_selected = 2131296699;
        @DrawableRes
        public static final int moon_page_unselected = 2131296700;
        @DrawableRes
        public static final int msg_btn_bg = 2131296701;
        @DrawableRes
        public static final int navigation_empty_icon = 2131296702;
        @DrawableRes
        public static final int notification_action_background = 2131296703;
        @DrawableRes
        public static final int notification_bg = 2131296704;
        @DrawableRes
        public static final int notification_bg_low = 2131296705;
        @DrawableRes
        public static final int notification_bg_low_normal = 2131296706;
        @DrawableRes
        public static final int notification_bg_low_pressed = 2131296707;
        @DrawableRes
        public static final int notification_bg_normal = 2131296708;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 2131296709;
        @DrawableRes
        public static final int notification_icon_background = 2131296710;
        @DrawableRes
        public static final int notification_template_icon_bg = 2131296711;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 2131296712;
        @DrawableRes
        public static final int notification_tile_bg = 2131296713;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 2131296714;
        @DrawableRes
        public static final int numberpicker_down_normal_holo_light = 2131296715;
        /**
         * The name palette is also an Attr field, 2130968977. This value is the drawable.
         */
        @DrawableRes
        public static final int palette = 2131296716;
        @DrawableRes
        public static final int pause_audio = 2131296717;
        @DrawableRes
        public static final int photo_selected_bg = 2131296718;
        @DrawableRes
        public static final int picker_orignal_checked = 2131296719;
        @DrawableRes
        public static final int picker_orignal_normal = 2131296720;
        @DrawableRes
        public static final int picker_preview_btn_selector = 2131296721;
        @DrawableRes
        public static final int picker_preview_disable = 2131296722;
        @DrawableRes
        public static final int picker_preview_normal = 2131296723;
        @DrawableRes
        public static final int picker_preview_pressed = 2131296724;
        @DrawableRes
        public static final int picker_preview_unselected = 2131296725;
        @DrawableRes
        public static final int play_audio = 2131296726;
        @DrawableRes
        public static final int player_seekbar = 2131296727;
        @DrawableRes
        public static final int progress_style_shape = 2131296728;
        @DrawableRes
        public static final int pxh = 2131296729;
        @DrawableRes
        public static final int qq_icon = 2131296730;
        @DrawableRes
        public static final int record_selector = 2131296731;
        @DrawableRes
        public static final int ripple_login_btn_bg = 2131296732;
        @DrawableRes
        public static final int ripple_normal_btn_bg = 2131296733;
        @DrawableRes
        public static final int rotate = 2131296734;
        @DrawableRes
        public static final int scan_fail = 2131296735;
        @DrawableRes
        public static final int scan_flashlight = 2131296736;
        @DrawableRes
        public static final int scan_flashlight_normal = 2131296737;
        @DrawableRes
        public static final int scan_flashlight_pressed = 2131296738;
        @DrawableRes
        public static final int scan_history = 2131296739;
        @DrawableRes
        public static final int scan_history_normal = 2131296740;
        @DrawableRes
        public static final int scan_history_pressed = 2131296741;
        @DrawableRes
        public static final int scan_photo = 2131296742;
        @DrawableRes
        public static final int scan_photo_normal = 2131296743;
        @DrawableRes
        public static final int scan_photo_pressed = 2131296744;
        @DrawableRes
        public static final int scrollbar_handle_holo_dark = 2131296745;
        @DrawableRes
        public static final int searchbar_frame = 2131296746;
        @DrawableRes
        public static final int seekbar_bg = 2131296747;
        @DrawableRes
        public static final int seekbar_style = 2131296748;
        @DrawableRes
        public static final int seekbar_thumb = 2131296749;
        @DrawableRes
        public static final int seekbar_thumb_bg_l = 2131296750;
        @DrawableRes
        public static final int seekbar_thumb_bg_r = 2131296751;
        @DrawableRes
        public static final int selector_corp_select_text_color = 2131296752;
        @DrawableRes
        public static final int selector_tx_show_more = 2131296753;
        @DrawableRes
        public static final int setting_icon = 2131296754;
        @DrawableRes
        public static final int shadow_borde = 2131296755;
        @DrawableRes
        public static final int sticker_button_background_normal_layer_list = 2131296756;
        @DrawableRes
        public static final int sticker_button_background_pressed_layer_list = 2131296757;
        @DrawableRes
        public static final int style_recorder_progress = 2131296758;
        @DrawableRes
        public static final int thumb_bar = 2131296759;
        @DrawableRes
        public static final int thumb_unfocus = 2131296760;
        /**
         * 2131296761 is a drawable. IdResIds.toolbar_shadow, 2131493321, is the view that may
         * display it.
         */
        @DrawableRes
        public static final int toolbar_shadow = 2131296761;
        @DrawableRes
        public static final int tooltip_frame_dark = 2131296762;
        @DrawableRes
        public static final int tooltip_frame_light = 2131296763;
        @DrawableRes
        public static final int top_to_bottom_shadow = 2131296764;
        @DrawableRes
        public static final int view_pager_indicator_selector = 2131296765;
        @DrawableRes
        public static final int we_chat_icon = 2131296766;
        /**
         * 2131296767 is 0x7f0901ff, the highest drawable id.
         */
        @DrawableRes
        public static final int wheel = 2131296767;
    }


    /**
     * Dimension ids. Resources.getDimension returns a float in pixels for the current display.
     * getDimensionPixelSize rounds to an int, and getDimensionPixelOffset truncates. All values
     * begin with 0x7f08. Four names declared mid-list hold values skipped in the main run.
     */
    public static final class Dimen {
        /**
         * 0x7f080001, the lowest dimension id.
         */
        @DimenRes
        public static final int __picker_item_camera_size = 0x7f080001;
        @DimenRes
        public static final int __picker_item_directory_height = 0x7f080002;
        @DimenRes
        public static final int __picker_item_photo_size = 0x7f080003;
        @DimenRes
        public static final int __picker_iwf_actionBarSize = 0x7f080004;
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 0x7f080005;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 0x7f080006;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 0x7f080007;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 0x7f080008;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 0x7f080009;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 0x7f08000a;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f08000b;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f08000c;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f08000d;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 0x7f08000e;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 0x7f08000f;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f080010;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f080011;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f080012;
        @DimenRes
        public static final int abc_action_button_min_height_material = 0x7f080013;
        @DimenRes
        public static final int abc_action_button_min_width_material = 0x7f080014;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 0x7f080015;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 0x7f080016;
        @DimenRes
        public static final int abc_alert_dialog_button_dimen = 0x7f080017;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 0x7f080018;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 0x7f080019;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 0x7f08001a;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 0x7f08001b;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 0x7f08001c;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 0x7f08001d;
        @DimenRes
        public static final int abc_control_corner_material = 0x7f08001e;
        @DimenRes
        public static final int abc_control_inset_material = 0x7f08001f;
        @DimenRes
        public static final int abc_control_padding_material = 0x7f080020;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 0x7f080021;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 0x7f080022;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 0x7f080023;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 0x7f080024;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f080025;
        /**
         * 0x7f080026. The next value, 0x7f080027, is abcDialogDimen, declared further down.
         */
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 0x7f080026;
        /**
         * Skips to 0x7f080028 because 0x27 belongs to abcDialogDimen.
         */
        @DimenRes
        public static final int abc_dialog_min_width_major = 0x7f080028;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 0x7f080029;
        @DimenRes
        public static final int abc_dialog_padding_material = 0x7f08002a;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 0x7f08002b;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 0x7f08002c;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 0x7f08002d;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 0x7f08002e;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 0x7f08002f;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 0x7f080030;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 0x7f080031;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 0x7f080032;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 0x7f080033;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 0x7f080034;
        @DimenRes
        public static final int abc_floating_window_z = 0x7f080035;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 0x7f080036;
        @DimenRes
        public static final int abc_panel_menu_list_width = 0x7f080037;
        @DimenRes
        public static final int abc_progress_bar_height_material = 0x7f080038;
        @DimenRes
        public static final int abc_search_view_preferred_height = 0x7f080039;
        /**
         * 0x7f08003a. The next value, 0x3b, belongs to abcSeekbarDimen.
         */
        @DimenRes
        public static final int abc_search_view_preferred_width = 0x7f08003a;
        /**
         * Skips to 0x7f08003c because 0x3b belongs to abcSeekbarDimen.
         */
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 0x7f08003c;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 0x7f08003d;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 0x7f08003e;
        @DimenRes
        public static final int abc_switch_padding = 0x7f08003f;
        @DimenRes
        public static final int abc_text_size_body_1_material = 0x7f080040;
        @DimenRes
        public static final int abc_text_size_body_2_material = 0x7f080041;
        @DimenRes
        public static final int abc_text_size_button_material = 0x7f080042;
        @DimenRes
        public static final int abc_text_size_caption_material = 0x7f080043;
        @DimenRes
        public static final int abc_text_size_display_1_material = 0x7f080044;
        @DimenRes
        public static final int abc_text_size_display_2_material = 0x7f080045;
        @DimenRes
        public static final int abc_text_size_display_3_material = 0x7f080046;
        @DimenRes
        public static final int abc_text_size_display_4_material = 0x7f080047;
        @DimenRes
        public static final int abc_text_size_headline_material = 0x7f080048;
        @DimenRes
        public static final int abc_text_size_large_material = 0x7f080049;
        @DimenRes
        public static final int abc_text_size_medium_material = 0x7f08004a;
        @DimenRes
        public static final int abc_text_size_menu_header_material = 0x7f08004b;
        @DimenRes
        public static final int abc_text_size_menu_material = 0x7f08004c;
        @DimenRes
        public static final int abc_text_size_small_material = 0x7f08004d;
        @DimenRes
        public static final int abc_text_size_subhead_material = 0x7f08004e;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f08004f;
        @DimenRes
        public static final int abc_text_size_title_material = 0x7f080050;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 0x7f080051;
        @DimenRes
        public static final int action_bar_height = 0x7f080052;
        @DimenRes
        public static final int album_item_height = 0x7f080053;
        @DimenRes
        public static final int avatar_roundedCornerRadius = 0x7f080054;
        /**
         * 0x7f080055. The run continues at big_text_size, 0x56, after the four interleaved entries
         * below.
         */
        @DimenRes
        public static final int base_item_margin_top = 0x7f080055;
        /**
         * 0x7f080086, between design_navigation_padding_bottom (0x85) and
         * design_navigation_separator_vertical_padding (0x87).
         */
        @DimenRes
        public static final int designNavigationDimen = 0x7f080086;
        /**
         * 0x7f080027, between abc_dialog_list_padding_top_no_title (0x26) and
         * abc_dialog_min_width_major (0x28).
         */
        @DimenRes
        public static final int abcDialogDimen = 0x7f080027;
        /**
         * 0x7f08003b, between abc_search_view_preferred_width (0x3a) and
         * abc_seekbar_track_background_height_material (0x3c).
         */
        @DimenRes
        public static final int abcSeekbarDimen = 0x7f08003b;
        /**
         * 0x7f08007b, between design_fab_border_width (0x7a) and design_fab_elevation (0x7c).
         */
        @DimenRes
        public static final int designFabDimen = 0x7f08007b;
        /**
         * 0x7f080056 resumes the run right after base_item_margin_top at 0x55.
         */
        @DimenRes
        public static final int big_text_size = 0x7f080056;
        @DimenRes
        public static final int cardview_compat_inset_shadow = 0x7f080057;
        @DimenRes
        public static final int cardview_default_elevation = 0x7f080058;
        @DimenRes
        public static final int cardview_default_radius = 0x7f080059;
        @DimenRes
        public static final int ccLargeTitleHeight = 0x7f08005a;
        @DimenRes
        public static final int compat_button_inset_horizontal_material = 0x7f08005b;
        @DimenRes
        public static final int compat_button_inset_vertical_material = 0x7f08005c;
        @DimenRes
        public static final int compat_button_padding_horizontal_material = 0x7f08005d;
        @DimenRes
        public static final int compat_button_padding_vertical_material = 0x7f08005e;
        @DimenRes
        public static final int compat_control_corner_material = 0x7f08005f;
        @DimenRes
        public static final int corp_select_item_margin_left_right = 0x7f080060;
        @DimenRes
        public static final int corp_select_item_textSize = 0x7f080061;
        @DimenRes
        public static final int custom_dialog_padding_vertical = 0x7f080062;
        @DimenRes
        public static final int dark_line_size = 0x7f080063;
        @DimenRes
        public static final int def_height = 0x7f080064;
        @DimenRes
        public static final int default_btn_height = 0x7f080065;
        @DimenRes
        public static final int default_corner_radius = 0x7f080066;
        @DimenRes
        public static final int default_item_height = 0x7f080067;
        @DimenRes
        public static final int default_item_line_height = 0x7f080068;
        @DimenRes
        public static final int default_item_margin_top = 0x7f080069;
        @DimenRes
        public static final int default_item_padding_size = 0x7f08006a;
        @DimenRes
        public static final int default_item_text_size = 0x7f08006b;
        @DimenRes
        public static final int default_shadow_radius = 0x7f08006c;
        @DimenRes
        public static final int default_title_height = 0x7f08006d;
        @DimenRes
        public static final int design_appbar_elevation = 0x7f08006e;
        @DimenRes
        public static final int design_bottom_navigation_active_item_max_width = 0x7f08006f;
        @DimenRes
        public static final int design_bottom_navigation_active_text_size = 0x7f080070;
        @DimenRes
        public static final int design_bottom_navigation_elevation = 0x7f080071;
        @DimenRes
        public static final int design_bottom_navigation_height = 0x7f080072;
        @DimenRes
        public static final int design_bottom_navigation_item_max_width = 0x7f080073;
        @DimenRes
        public static final int design_bottom_navigation_item_min_width = 0x7f080074;
        @DimenRes
        public static final int design_bottom_navigation_margin = 0x7f080075;
        @DimenRes
        public static final int design_bottom_navigation_shadow_height = 0x7f080076;
        @DimenRes
        public static final int design_bottom_navigation_text_size = 0x7f080077;
        @DimenRes
        public static final int design_bottom_sheet_modal_elevation = 0x7f080078;
        @DimenRes
        public static final int design_bottom_sheet_peek_height_min = 0x7f080079;
        /**
         * 0x7f08007a. The next value, 0x7b, is designFabDimen.
         */
        @DimenRes
        public static final int design_fab_border_width = 0x7f08007a;
        /**
         * 0x7f08007c, past the 0x7b held by designFabDimen.
         */
        @DimenRes
        public static final int design_fab_elevation = 0x7f08007c;
        @DimenRes
        public static final int design_fab_image_size = 0x7f08007d;
        @DimenRes
        public static final int design_fab_size_mini = 0x7f08007e;
        @DimenRes
        public static final int design_fab_size_normal = 0x7f08007f;
        @DimenRes
        public static final int design_fab_translation_z_pressed = 0x7f080080;
        @DimenRes
        public static final int design_navigation_elevation = 0x7f080081;
        @DimenRes
        public static final int design_navigation_icon_padding = 0x7f080082;
        @DimenRes
        public static final int design_navigation_icon_size = 0x7f080083;
        @DimenRes
        public static final int design_navigation_max_width = 0x7f080084;
        /**
         * 0x7f080085. The next value, 0x86, is designNavigationDimen.
         */
        @DimenRes
        public static final int design_navigation_padding_bottom = 0x7f080085;
        /**
         * 0x7f080087, past the 0x86 held by designNavigationDimen.
         */
        @DimenRes
        public static final int design_navigation_separator_vertical_padding = 0x7f080087;
        @DimenRes
        public static final int design_snackbar_action_inline_max_width = 0x7f080088;
        @DimenRes
        public static final int design_snackbar_background_corner_radius = 0x7f080089;
        @DimenRes
        public static final int design_snackbar_elevation = 0x7f08008a;
        @DimenRes
        public static final int design_snackbar_extra_spacing_horizontal = 0x7f08008b;
        @DimenRes
        public static final int design_snackbar_max_width = 0x7f08008c;
        @DimenRes
        public static final int design_snackbar_min_width = 0x7f08008d;
        @DimenRes
        public static final int design_snackbar_padding_horizontal = 0x7f08008e;
        @DimenRes
        public static final int design_snackbar_padding_vertical = 0x7f08008f;
        @DimenRes
        public static final int design_snackbar_padding_vertical_2lines = 0x7f080090;
        @DimenRes
        public static final int design_snackbar_text_size = 0x7f080091;
        @DimenRes
        public static final int design_tab_max_width = 0x7f080092;
        @DimenRes
        public static final int design_tab_scrollable_min_width = 0x7f080093;
        @DimenRes
        public static final int design_tab_text_size = 0x7f080094;
        @DimenRes
        public static final int design_tab_text_size_2line = 0x7f080095;
        @DimenRes
        public static final int dialog_padding_vertical = 0x7f080096;
        @DimenRes
        public static final int dialog_text_margin_horizontal = 0x7f080097;
        @DimenRes
        public static final int disabled_alpha_material_dark = 0x7f080098;
        @DimenRes
        public static final int disabled_alpha_material_light = 0x7f080099;
        /**
         * Only the id lives here. The size it resolves to comes from the resource table and may
         * change with screen density or other configuration, so read it through a dimension lookup
         * rather than taking a pixel count from the name.
         */
        @DimenRes
        public static final int dp_10 = 0x7f08009a;
        @DimenRes
        public static final int dp_4 = 0x7f08009b;
        @DimenRes
        public static final int dp_40 = 0x7f08009c;
        @DimenRes
        public static final int dp_72 = 0x7f08009d;
        @DimenRes
        public static final int fastscroll_default_thickness = 0x7f08009e;
        @DimenRes
        public static final int fastscroll_margin = 0x7f08009f;
        @DimenRes
        public static final int fastscroll_minimum_range = 0x7f0800a0;
        @DimenRes
        public static final int font_icon_size = 0x7f0800a1;
        @DimenRes
        public static final int highlight_alpha_material_colored = 0x7f0800a2;
        @DimenRes
        public static final int highlight_alpha_material_dark = 0x7f0800a3;
        @DimenRes
        public static final int highlight_alpha_material_light = 0x7f0800a4;
        @DimenRes
        public static final int hint_alpha_material_dark = 0x7f0800a5;
        @DimenRes
        public static final int hint_alpha_material_light = 0x7f0800a6;
        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 0x7f0800a7;
        @DimenRes
        public static final int hint_pressed_alpha_material_light = 0x7f0800a8;
        @DimenRes
        public static final int input_bottomPanel_height = 0x7f0800a9;
        @DimenRes
        public static final int input_dialog_height = 0x7f0800aa;
        @DimenRes
        public static final int input_panel_image_margin_bottom = 0x7f0800ab;
        @DimenRes
        public static final int input_panel_image_margin_top = 0x7f0800ac;
        @DimenRes
        public static final int isetting_item_height = 0x7f0800ad;
        @DimenRes
        public static final int isetting_item_padding_left = 0x7f0800ae;
        @DimenRes
        public static final int isetting_item_padding_right = 0x7f0800af;
        @DimenRes
        public static final int item_padding_left = 0x7f0800b0;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0800b1;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0800b2;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0800b3;
        @DimenRes
        public static final int kit_panel_height = 0x7f0800b4;
        @DimenRes
        public static final int light_line_size = 0x7f0800b5;
        @DimenRes
        public static final int load_status_err_label_margin_bottom = 0x7f0800b6;
        @DimenRes
        public static final int load_status_err_label_size = 0x7f0800b7;
        @DimenRes
        public static final int load_status_label_size = 0x7f0800b8;
        @DimenRes
        public static final int load_status_progress_size = 0x7f0800b9;
        @DimenRes
        public static final int load_status_reload_btn_label_size = 0x7f0800ba;
        @DimenRes
        public static final int load_status_reload_btn_padding_horizontal = 0x7f0800bb;
        @DimenRes
        public static final int load_status_reload_btn_padding_vertical = 0x7f0800bc;
        @DimenRes
        public static final int material_text_body1 = 0x7f0800bd;
        @DimenRes
        public static final int material_text_body2 = 0x7f0800be;
        @DimenRes
        public static final int material_text_button = 0x7f0800bf;
        @DimenRes
        public static final int material_text_caption = 0x7f0800c0;
        @DimenRes
        public static final int material_text_display1 = 0x7f0800c1;
        @DimenRes
        public static final int material_text_display2 = 0x7f0800c2;
        @DimenRes
        public static final int material_text_display3 = 0x7f0800c3;
        @DimenRes
        public static final int material_text_display4 = 0x7f0800c4;
        @DimenRes
        public static final int material_text_headline = 0x7f0800c5;
        @DimenRes
        public static final int material_text_menu = 0x7f0800c6;
        @DimenRes
        public static final int material_text_subhead = 0x7f0800c7;
        @DimenRes
        public static final int material_text_title = 0x7f0800c8;
        @DimenRes
        public static final int max_panel_height = 0x7f0800c9;
        @DimenRes
        public static final int media_grid_size = 0x7f0800ca;
        @DimenRes
        public static final int media_grid_spacing = 0x7f0800cb;
        @DimenRes
        public static final int message_bottom_function_viewpager_height = 0x7f0800cc;
        @DimenRes
        public static final int message_input_height_size = 0x7f0800cd;
        @DimenRes
        public static final int message_input_icon_marginBottom = 0x7f0800ce;
        @DimenRes
        public static final int message_input_icon_size = 0x7f0800cf;
        @DimenRes
        public static final int min_keyboard_height = 0x7f0800d0;
        @DimenRes
        public static final int min_panel_height = 0x7f0800d1;
        @DimenRes
        public static final int msg_btn_bold_text = 0x7f0800d2;
        @DimenRes
        public static final int msg_btn_button_text = 0x7f0800d3;
        @DimenRes
        public static final int msg_btn_normal_text = 0x7f0800d4;
        @DimenRes
        public static final int msg_btn_padding = 0x7f0800d5;
        @DimenRes
        public static final int msg_btn_title_text = 0x7f0800d6;
        @DimenRes
        public static final int normal_text_size = 0x7f0800d7;
        @DimenRes
        public static final int notification_action_icon_size = 0x7f0800d8;
        @DimenRes
        public static final int notification_action_text_size = 0x7f0800d9;
        @DimenRes
        public static final int notification_big_circle_margin = 0x7f0800da;
        @DimenRes
        public static final int notification_content_margin_start = 0x7f0800db;
        @DimenRes
        public static final int notification_large_icon_height = 0x7f0800dc;
        @DimenRes
        public static final int notification_large_icon_width = 0x7f0800dd;
        @DimenRes
        public static final int notification_main_column_padding_top = 0x7f0800de;
        @DimenRes
        public static final int notification_media_narrow_margin = 0x7f0800df;
        @DimenRes
        public static final int notification_right_icon_size = 0x7f0800e0;
        @DimenRes
        public static final int notification_right_side_padding_top = 0x7f0800e1;
        @DimenRes
        public static final int notification_small_icon_background_padding = 0x7f0800e2;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 0x7f0800e3;
        @DimenRes
        public static final int notification_subtext_size = 0x7f0800e4;
        @DimenRes
        public static final int notification_top_pad = 0x7f0800e5;
        @DimenRes
        public static final int notification_top_pad_large_text = 0x7f0800e6;
        @DimenRes
        public static final int photo_bottom_text_size = 0x7f0800e7;
        @DimenRes
        public static final int searchbar_border_padding = 0x7f0800e8;
        @DimenRes
        public static final int searchbar_content_padding_left = 0x7f0800e9;
        @DimenRes
        public static final int searchbar_content_padding_right = 0x7f0800ea;
        @DimenRes
        public static final int searchbar_delete_width = 0x7f0800eb;
        @DimenRes
        public static final int searchbar_height_in = 0x7f0800ec;
        @DimenRes
        public static final int searchbar_height_out = 0x7f0800ed;
        @DimenRes
        public static final int searchbar_icon_paddingleft = 0x7f0800ee;
        @DimenRes
        public static final int searchbar_icon_width = 0x7f0800ef;
        @DimenRes
        public static final int searchbar_key_font_size = 0x7f0800f0;
        @DimenRes
        public static final int searchbar_padding = 0x7f0800f1;
        @DimenRes
        public static final int searchbar_quxiao_width = 0x7f0800f2;
        /**
         * As with every dimension id, getDimension returns pixels, already scaled for the device,
         * so a result used as a text size should be passed with a pixel unit, not as scaled
         * points.
         */
        @DimenRes
        public static final int sp_12 = 0x7f0800f3;
        @DimenRes
        public static final int sp_14 = 0x7f0800f4;
        @DimenRes
        public static final int sp_16 = 0x7f0800f5;
        @DimenRes
        public static final int split_one_dip = 0x7f0800f6;
        @DimenRes
        public static final int split_one_pixels = 0x7f0800f7;
        @DimenRes
        public static final int text_size_10 = 0x7f0800f8;
        @DimenRes
        public static final int text_size_11 = 0x7f0800f9;
        @DimenRes
        public static final int text_size_12 = 0x7f0800fa;
        @DimenRes
        public static final int text_size_13 = 0x7f0800fb;
        @DimenRes
        public static final int text_size_14 = 0x7f0800fc;
        @DimenRes
        public static final int text_size_15 = 0x7f0800fd;
        @DimenRes
        public static final int text_size_16 = 0x7f0800fe;
        @DimenRes
        public static final int text_size_17 = 0x7f0800ff;
        @DimenRes
        public static final int text_size_18 = 0x7f080100;
        @DimenRes
        public static final int text_size_19 = 0x7f080101;
        @DimenRes
        public static final int text_size_20 = 0x7f080102;
        @DimenRes
        public static final int text_size_21 = 0x7f080103;
        @DimenRes
        public static final int text_size_24 = 0x7f080104;
        @DimenRes
        public static final int text_size_25 = 0x7f080105;
        @DimenRes
        public static final int text_size_30 = 0x7f080106;
        @DimenRes
        public static final int text_size_32 = 0x7f080107;
        @DimenRes
        public static final int text_size_35 = 0x7f080108;
        @DimenRes
        public static final int text_size_37 = 0x7f080109;
        @DimenRes
        public static final int text_size_40 = 0x7f08010a;
        @DimenRes
        public static final int text_size_45 = 0x7f08010b;
        @DimenRes
        public static final int text_size_46 = 0x7f08010c;
        @DimenRes
        public static final int text_size_55 = 0x7f08010d;
        @DimenRes
        public static final int text_size_9 = 0x7f08010e;
        @DimenRes
        public static final int text_size_explain = 0x7f08010f;
        @DimenRes
        public static final int text_small_size_ten_sp = 0x7f080110;
        @DimenRes
        public static final int thick_line_size = 0x7f080111;
        @DimenRes
        public static final int tip_height = 0x7f080112;
        @DimenRes
        public static final int tip_img_margin_left = 0x7f080113;
        @DimenRes
        public static final int tip_img_margin_right = 0x7f080114;
        @DimenRes
        public static final int tip_img_margin_top_bottom = 0x7f080115;
        @DimenRes
        public static final int tip_img_wight_height = 0x7f080116;
        @DimenRes
        public static final int tip_text_size = 0x7f080117;
        @DimenRes
        public static final int title_bar_default_padding = 0x7f080118;
        @DimenRes
        public static final int toolbar_padding_top = 0x7f080119;
        @DimenRes
        public static final int tooltip_corner_radius = 0x7f08011a;
        @DimenRes
        public static final int tooltip_horizontal_padding = 0x7f08011b;
        @DimenRes
        public static final int tooltip_margin = 0x7f08011c;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 0x7f08011d;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 0x7f08011e;
        @DimenRes
        public static final int tooltip_vertical_padding = 0x7f08011f;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 0x7f080120;
        @DimenRes
        public static final int tooltip_y_offset_touch = 0x7f080121;
        @DimenRes
        public static final int user_info_item_margin_left = 0x7f080122;
        /**
         * 0x7f080123, the highest dimension id.
         */
        @DimenRes
        public static final int very_samll_text_size = 0x7f080123;
    }


    public static final class Color {
        /**
         * 2131099649 is 0x7f060001, the lowest color id.
         */
        @ColorRes
        public static final int GreyWhite = 2131099649;
        @ColorRes
        public static final int __picker_black_40 = 2131099650;
        @ColorRes
        public static final int __picker_common_primary = 2131099651;
        @ColorRes
        public static final int __picker_item_photo_border_n = 2131099652;
        @ColorRes
        public static final int __picker_item_photo_border_selected = 2131099653;
        @ColorRes
        public static final int __picker_pager_bg = 2131099654;
        @ColorRes
        public static final int __picker_selected_bg = 2131099655;
        @ColorRes
        public static final int __picker_text_120 = 2131099656;
        @ColorRes
        public static final int __picker_text_40 = 2131099657;
        @ColorRes
        public static final int __picker_text_80 = 2131099658;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 2131099659;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 2131099660;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 2131099661;
        @ColorRes
        public static final int abc_btn_colored_text_material = 2131099662;
        @ColorRes
        public static final int abc_color_highlight_material = 2131099663;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 2131099664;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 2131099665;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 2131099666;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 2131099667;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 2131099668;
        @ColorRes
        public static final int abc_primary_text_material_dark = 2131099669;
        @ColorRes
        public static final int abc_primary_text_material_light = 2131099670;
        @ColorRes
        public static final int abc_search_url_text = 2131099671;
        @ColorRes
        public static final int abc_search_url_text_normal = 2131099672;
        @ColorRes
        public static final int abc_search_url_text_pressed = 2131099673;
        @ColorRes
        public static final int abc_search_url_text_selected = 2131099674;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 2131099675;
        @ColorRes
        public static final int abc_secondary_text_material_light = 2131099676;
        @ColorRes
        public static final int abc_tint_btn_checkable = 2131099677;
        @ColorRes
        public static final int abc_tint_default = 2131099678;
        @ColorRes
        public static final int abc_tint_edittext = 2131099679;
        @ColorRes
        public static final int abc_tint_seek_thumb = 2131099680;
        /**
         * 2131099681 is 0x7f060021. The next value, 0x22, is tintSwitchThumb, declared lower down.
         */
        @ColorRes
        public static final int abc_tint_spinner = 2131099681;
        /**
         * 2131099683 is 0x7f060023, past the 0x22 held by tintSwitchThumb.
         */
        @ColorRes
        public static final int abc_tint_switch_track = 2131099683;
        @ColorRes
        public static final int accent_material_dark = 2131099684;
        @ColorRes
        public static final int accent_material_light = 2131099685;
        @ColorRes
        public static final int action_bar_black_title_1f1f1f = 2131099686;
        @ColorRes
        public static final int action_bar_black_title_color = 2131099687;
        @ColorRes
        public static final int alert_btn_text_color = 2131099688;
        @ColorRes
        public static final int avatarColor = 2131099689;
        @ColorRes
        public static final int back_text_color_sel = 2131099690;
        /**
         * The name background is also an Attr entry, which is resolved through a theme. This one
         * is a fixed color id.
         */
        @ColorRes
        public static final int background = 2131099691;
        @ColorRes
        public static final int background_floating_material_dark = 2131099692;
        @ColorRes
        public static final int background_floating_material_light = 2131099693;
        @ColorRes
        public static final int background_gray1 = 2131099694;
        @ColorRes
        public static final int background_gray2 = 2131099695;
        @ColorRes
        public static final int background_gray3 = 2131099696;
        @ColorRes
        public static final int background_gray4 = 2131099697;
        @ColorRes
        public static final int background_gray5 = 2131099698;
        @ColorRes
        public static final int background_material_dark = 2131099699;
        /**
         * 2131099700 is 0x7f060034. The run continues at black, 0x35, after the interleaved
         * entries below.
         */
        @ColorRes
        public static final int background_material_light = 2131099700;
        /**
         * 2131099997 is 0x7f06015d. This and the nine neighbours declared here sit above the
         * Color2 range, which ends at 0x7f060158.
         */
        @ColorRes
        public static final int overlayDim = 2131099997;
        /**
         * 2131099998 is 0x7f06015e.
         */
        @ColorRes
        public static final int overlayScrim = 2131099998;
        /**
         * 2131100001 is 0x7f060161. It is declared before rippleOverlayStart and rippleOverlayMid,
         * which take the lower values 0x15f and 0x160.
         */
        @ColorRes
        public static final int rippleOverlayEnd = 2131100001;
        /**
         * 2131100002 is 0x7f060162, the highest color id in the class.
         */
        @ColorRes
        public static final int rippleOverlayEdge = 2131100002;
        /**
         * 2131099682 is 0x7f060022, between abc_tint_spinner (0x21) and abc_tint_switch_track
         * (0x23).
         */
        @ColorRes
        public static final int tintSwitchThumb = 2131099682;
        /**
         * 2131099798 is 0x7f060096, between design_snackbar_background_color (0x95) and
         * design_tint_password_toggle (0x97).
         */
        @ColorRes
        public static final int buttonOutlineTint = 2131099798;
        /**
         * 2131099844 is 0x7f0600c4, one above hintColor at 0xc3.
         */
        @ColorRes
        public static final int hintColorLight = 2131099844;
        /**
         * 2131099845 is 0x7f0600c5. holidayColor follows at 0xc6.
         */
        @ColorRes
        public static final int hintColorDark = 2131099845;
        /**
         * 2131099993 is 0x7f060159, one above the last Color2 value, 0x7f060158. This starts a run
         * of ten entries up to 0x162.
         */
        @ColorRes
        public static final int surfaceBase = 2131099993;
        /**
         * 2131099994 is 0x7f06015a.
         */
        @ColorRes
        public static final int surfaceTint = 2131099994;
        /**
         * 2131099995 is 0x7f06015b.
         */
        @ColorRes
        public static final int surfaceMuted = 2131099995;
        /**
         * 2131099996 is 0x7f06015c. overlayDim, declared higher up, takes the next value, 0x15d.
         */
        @ColorRes
        public static final int surfaceMutedAlt = 2131099996;
        /**
         * 2131099999 is 0x7f06015f, one above overlayScrim at 0x15e.
         */
        @ColorRes
        public static final int rippleOverlayStart = 2131099999;
        /**
         * 2131100000 is 0x7f060160, between rippleOverlayStart and rippleOverlayEnd.
         */
        @ColorRes
        public static final int rippleOverlayMid = 2131100000;
        /**
         * 2131099701 is 0x7f060035, one above background_material_light at 0x34. From here the run
         * rises by one per line until buttonOutlineTint's slot.
         */
        @ColorRes
        public static final int black = 2131099701;
        @ColorRes
        public static final int blue_light = 2131099702;
        @ColorRes
        public static final int blue_point = 2131099703;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131099704;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 2131099705;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131099706;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 2131099707;
        @ColorRes
        public static final int bright_foreground_material_dark = 2131099708;
        @ColorRes
        public static final int bright_foreground_material_light = 2131099709;
        @ColorRes
        public static final int btn_blue = 2131099710;
        @ColorRes
        public static final int btn_blue_hover = 2131099711;
        @ColorRes
        public static final int btn_red = 2131099712;
        @ColorRes
        public static final int btn_red_hover = 2131099713;
        @ColorRes
        public static final int btn_text = 2131099714;
        @ColorRes
        public static final int btn_text_hover = 2131099715;
        @ColorRes
        public static final int bule_normal_color = 2131099716;
        @ColorRes
        public static final int bule_pressed_color = 2131099717;
        @ColorRes
        public static final int bule_ripple_color = 2131099718;
        @ColorRes
        public static final int bule_unebable_color = 2131099719;
        @ColorRes
        public static final int button_disable_color = 2131099720;
        @ColorRes
        public static final int button_material_dark = 2131099721;
        @ColorRes
        public static final int button_material_light = 2131099722;
        @ColorRes
        public static final int capture_text_cover_bg = 2131099723;
        @ColorRes
        public static final int cardview_dark_background = 2131099724;
        @ColorRes
        public static final int cardview_light_background = 2131099725;
        @ColorRes
        public static final int cardview_shadow_end_color = 2131099726;
        @ColorRes
        public static final int cardview_shadow_start_color = 2131099727;
        @ColorRes
        public static final int ccMenuIconColor = 2131099728;
        @ColorRes
        public static final int ccTitleBackIconColor = 2131099729;
        @ColorRes
        public static final int choose_head_text_color = 2131099730;
        @ColorRes
        public static final int choose_item_text_color = 2131099731;
        /**
         * Attr also has a colorAccent field. The attribute is read through the current theme,
         * while this id always names one color resource.
         */
        @ColorRes
        public static final int colorAccent = 2131099732;
        @ColorRes
        public static final int colorDisable = 2131099733;
        @ColorRes
        public static final int colorMask = 2131099734;
        /**
         * Attr has a colorPrimary field as well. Use this one with getColor and the attribute with
         * Theme.resolveAttribute.
         */
        @ColorRes
        public static final int colorPrimary = 2131099735;
        @ColorRes
        public static final int colorPrimaryDark = 2131099736;
        @ColorRes
        public static final int colorPrimary_pressed = 2131099737;
        @ColorRes
        public static final int color_aaaaaa_content_text = 2131099738;
        @ColorRes
        public static final int color_activity_blue_bg = 2131099739;
        @ColorRes
        public static final int color_b3b3b3 = 2131099740;
        @ColorRes
        public static final int color_black_000000_88_transparent = 2131099741;
        @ColorRes
        public static final int color_black_333333 = 2131099742;
        @ColorRes
        public static final int color_black_333333_90_transparent = 2131099743;
        @ColorRes
        public static final int color_black_b3000000 = 2131099744;
        @ColorRes
        public static final int color_blue_0888ff = 2131099745;
        @ColorRes
        public static final int color_corp_org_selected = 2131099746;
        @ColorRes
        public static final int color_corp_tree_def_bg = 2131099747;
        @ColorRes
        public static final int color_corp_tree_err_bg = 2131099748;
        @ColorRes
        public static final int color_corp_tree_err_message = 2131099749;
        @ColorRes
        public static final int color_gray_d9d9d9 = 2131099750;
        @ColorRes
        public static final int color_green_00d3a9 = 2131099751;
        @ColorRes
        public static final int color_green_01d9ae = 2131099752;
        @ColorRes
        public static final int color_green_disable = 2131099753;
        @ColorRes
        public static final int color_grey_555555 = 2131099754;
        @ColorRes
        public static final int color_grey_999999 = 2131099755;
        @ColorRes
        public static final int color_grey_eaeaea = 2131099756;
        @ColorRes
        public static final int color_people_number = 2131099757;
        @ColorRes
        public static final int color_picker_preview_selector = 2131099758;
        @ColorRes
        public static final int color_red_ccfa3c55 = 2131099759;
        @ColorRes
        public static final int color_split_line_cccccc = 2131099760;
        @ColorRes
        public static final int color_split_line_d9d9d9 = 2131099761;
        @ColorRes
        public static final int color_status_bar = 2131099762;
        @ColorRes
        public static final int color_title_menu_white = 2131099763;
        @ColorRes
        public static final int color_tool_bar = 2131099764;
        @ColorRes
        public static final int color_toolbar_text_color = 2131099765;
        @ColorRes
        public static final int contact_search_hit = 2131099766;
        @ColorRes
        public static final int contents_text = 2131099767;
        @ColorRes
        public static final int corp_select_view_text_normal_color = 2131099768;
        @ColorRes
        public static final int corp_select_view_text_selected_color = 2131099769;
        @ColorRes
        public static final int dark_gray_divider = 2131099770;
        @ColorRes
        public static final int default_bg = 2131099771;
        @ColorRes
        public static final int default_bg2 = 2131099772;
        @ColorRes
        public static final int default_fill_color = 2131099773;
        @ColorRes
        public static final int default_hint_text_color = 2131099774;
        @ColorRes
        public static final int default_item_color = 2131099775;
        @ColorRes
        public static final int default_item_line_bg = 2131099776;
        @ColorRes
        public static final int default_item_text_color = 2131099777;
        @ColorRes
        public static final int default_shadow_color = 2131099778;
        @ColorRes
        public static final int default_subtitle_text_color = 2131099779;
        @ColorRes
        public static final int default_text_color = 2131099780;
        @ColorRes
        public static final int default_text_color_black = 2131099781;
        @ColorRes
        public static final int default_text_color_gray = 2131099782;
        @ColorRes
        public static final int default_text_color_gray_white = 2131099783;
        @ColorRes
        public static final int default_text_color_light = 2131099784;
        @ColorRes
        public static final int default_title_bar_bottom = 2131099785;
        @ColorRes
        public static final int default_title_text_color = 2131099786;
        @ColorRes
        public static final int default_work_banner_dot = 2131099787;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 2131099788;
        @ColorRes
        public static final int design_error = 2131099789;
        @ColorRes
        public static final int design_fab_shadow_end_color = 2131099790;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 2131099791;
        @ColorRes
        public static final int design_fab_shadow_start_color = 2131099792;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 2131099793;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 2131099794;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 2131099795;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 2131099796;
        /**
         * 2131099797 is 0x7f060095. The next value, 0x96, is buttonOutlineTint.
         */
        @ColorRes
        public static final int design_snackbar_background_color = 2131099797;
        /**
         * 2131099799 is 0x7f060097, past the 0x96 held by buttonOutlineTint.
         */
        @ColorRes
        public static final int design_tint_password_toggle = 2131099799;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131099800;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 2131099801;
        @ColorRes
        public static final int dim_foreground_material_dark = 2131099802;
        @ColorRes
        public static final int dim_foreground_material_light = 2131099803;
        @ColorRes
        public static final int dracula_album_dropdown_count_text = 2131099804;
        @ColorRes
        public static final int dracula_album_dropdown_thumbnail_placeholder = 2131099805;
        @ColorRes
        public static final int dracula_album_dropdown_title_text = 2131099806;
        @ColorRes
        public static final int dracula_album_empty_view = 2131099807;
        @ColorRes
        public static final int dracula_album_popup_bg = 2131099808;
        @ColorRes
        public static final int dracula_bottom_toolbar_apply = 2131099809;
        @ColorRes
        public static final int dracula_bottom_toolbar_apply_text = 2131099810;
        @ColorRes
        public static final int dracula_bottom_toolbar_apply_text_disable = 2131099811;
        @ColorRes
        public static final int dracula_bottom_toolbar_bg = 2131099812;
        @ColorRes
        public static final int dracula_bottom_toolbar_preview = 2131099813;
        @ColorRes
        public static final int dracula_bottom_toolbar_preview_text = 2131099814;
        @ColorRes
        public static final int dracula_bottom_toolbar_preview_text_disable = 2131099815;
        @ColorRes
        public static final int dracula_capture = 2131099816;
        @ColorRes
        public static final int dracula_item_checkCircle_backgroundColor = 2131099817;
        @ColorRes
        public static final int dracula_item_checkCircle_borderColor = 2131099818;
        @ColorRes
        public static final int dracula_item_placeholder = 2131099819;
        @ColorRes
        public static final int dracula_page_bg = 2131099820;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_apply = 2131099821;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_apply_text = 2131099822;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_apply_text_disable = 2131099823;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_back_text = 2131099824;
        @ColorRes
        public static final int dracula_primary = 2131099825;
        @ColorRes
        public static final int dracula_primary_dark = 2131099826;
        @ColorRes
        public static final int encode_view = 2131099827;
        @ColorRes
        public static final int error_color_material = 2131099828;
        @ColorRes
        public static final int foreground_material_dark = 2131099829;
        @ColorRes
        public static final int foreground_material_light = 2131099830;
        @ColorRes
        public static final int global_bg = 2131099831;
        @ColorRes
        public static final int gray7 = 2131099832;
        @ColorRes
        public static final int gray_divider = 2131099833;
        @ColorRes
        public static final int gray_normal_color = 2131099834;
        @ColorRes
        public static final int gray_pressed_color = 2131099835;
        @ColorRes
        public static final int green_4DC0A4 = 2131099836;
        @ColorRes
        public static final int green_normal_color = 2131099837;
        @ColorRes
        public static final int green_pressed_color = 2131099838;
        @ColorRes
        public static final int grey = 2131099839;
        @ColorRes
        public static final int grey_point = 2131099840;
        @ColorRes
        public static final int highlighted_text_material_dark = 2131099841;
        @ColorRes
        public static final int highlighted_text_material_light = 2131099842;
        /**
         * 2131099843 is 0x7f0600c3. hintColorLight and hintColorDark, declared above, take 0xc4
         * and 0xc5.
         */
        @ColorRes
        public static final int hintColor = 2131099843;
        /**
         * 2131099846 is 0x7f0600c6, past hintColorDark. Attr declares a holidayColor too, but that
         * id is an attribute to be resolved through a theme, not a color.
         */
        @ColorRes
        public static final int holidayColor = 2131099846;
        @ColorRes
        public static final int iconColor = 2131099847;
        @ColorRes
        public static final int iconColorSecondary = 2131099848;
        @ColorRes
        public static final int im_list_select_hover = 2131099849;
        @ColorRes
        public static final int input_panel_bg = 2131099850;
        @ColorRes
        public static final int input_panel_photo_bottom_text = 2131099851;
        @ColorRes
        public static final int input_panel_text_color = 2131099852;
        @ColorRes
        public static final int input_photos_text_selector = 2131099853;
        @ColorRes
        public static final int itemMask = 2131099854;
        @ColorRes
        public static final int item_showmore_click = 2131099855;
        @ColorRes
        public static final int kkCalendarDividerColor = 2131099856;
        @ColorRes
        public static final int kkColorError = 2131099857;
        @ColorRes
        public static final int light = 2131099858;
        @ColorRes
        public static final int line = 2131099859;
        @ColorRes
        public static final int lineGray = 2131099860;
        @ColorRes
        public static final int line_btn = 2131099861;
        @ColorRes
        public static final int load_status_gray_color = 2131099862;
        @ColorRes
        public static final int load_status_gray_line_color = 2131099863;
        @ColorRes
        public static final int main_bg_color = 2131099864;
        @ColorRes
        public static final int material_blue_grey_800 = 2131099865;
        @ColorRes
        public static final int material_blue_grey_900 = 2131099866;
        @ColorRes
        public static final int material_blue_grey_950 = 2131099867;
        @ColorRes
        public static final int material_deep_teal_200 = 2131099868;
        @ColorRes
        public static final int material_deep_teal_500 = 2131099869;
        @ColorRes
        public static final int material_grey_100 = 2131099870;
        @ColorRes
        public static final int material_grey_300 = 2131099871;
        @ColorRes
        public static final int material_grey_50 = 2131099872;
        @ColorRes
        public static final int material_grey_600 = 2131099873;
        @ColorRes
        public static final int material_grey_800 = 2131099874;
        @ColorRes
        public static final int material_grey_850 = 2131099875;
        @ColorRes
        public static final int material_grey_900 = 2131099876;
        @ColorRes
        public static final int msgButtonGray = 2131099877;
        @ColorRes
        public static final int msgButtonPrimary = 2131099878;
        @ColorRes
        public static final int msgButtonPrimaryDark = 2131099879;
        @ColorRes
        public static final int msgButtonSubTextColor = 2131099880;
        @ColorRes
        public static final int msgButtonTextColorSecondary = 2131099881;
        @ColorRes
        public static final int msg_btn_title_blue = 2131099882;
        @ColorRes
        public static final int notification_action_color_filter = 2131099883;
        @ColorRes
        public static final int notification_icon_bg_color = 2131099884;
        @ColorRes
        public static final int notification_material_background_media_default_color = 2131099885;
        @ColorRes
        public static final int orange_normal_color = 2131099886;
        @ColorRes
        public static final int orange_pressed_color = 2131099887;
        @ColorRes
        public static final int panel_black = 2131099888;
        @ColorRes
        public static final int possible_result_points = 2131099889;
        @ColorRes
        public static final int preview_bottom_size = 2131099890;
        @ColorRes
        public static final int preview_bottom_toolbar_bg = 2131099891;
        @ColorRes
        public static final int primary_dark_material_dark = 2131099892;
        @ColorRes
        public static final int primary_dark_material_light = 2131099893;
        @ColorRes
        public static final int primary_material_dark = 2131099894;
        @ColorRes
        public static final int primary_material_light = 2131099895;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131099896;
        @ColorRes
        public static final int primary_text_default_material_light = 2131099897;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131099898;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131099899;
        @ColorRes
        public static final int prompt_error = 2131099900;
        @ColorRes
        public static final int prompt_success = 2131099901;
        @ColorRes
        public static final int prompt_warning = 2131099902;
        @ColorRes
        public static final int red_normal_color = 2131099903;
        @ColorRes
        public static final int red_pressed_color = 2131099904;
        @ColorRes
        public static final int result_minor_text = 2131099905;
        @ColorRes
        public static final int result_points = 2131099906;
        @ColorRes
        public static final int result_text = 2131099907;
        @ColorRes
        public static final int result_view = 2131099908;
        @ColorRes
        public static final int ripple_material_dark = 2131099909;
        @ColorRes
        public static final int ripple_material_light = 2131099910;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131099911;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131099912;
        /**
         * 2131099913 is 0x7f060109. Color2 continues at 0x7f06010a with
         * secondary_text_disabled_material_light.
         */
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131099913;
    }
    /**
     * App resource ids declaration
     */


    //-----------------------------------color-----------------------------------------------------
    /**
     * Color ids
     */
    public static final class Color2 {
        /**
         * @color/secondary_text_disabled_material_light
         */
        @ColorRes
        public static final int secondary_text_disabled_material_light = 0x7f06010a;
        /**
         * @color/seek_bar_text
         */
        @ColorRes
        public static final int seek_bar_text = 0x7f06010b;
        /**
         * @color/selectCircleColor
         */
        @ColorRes
        public static final int selectCircleColor = 0x7f06010c;
        /**
         * @color/selected_work_banner_dot
         */
        @ColorRes
        public static final int selected_work_banner_dot = 0x7f06010d;
        /**
         * @color/setting_item_text_disable
         */
        @ColorRes
        public static final int setting_item_text_disable = 0x7f06010e;
        /**
         * @color/setting_ripple_bg
         */
        @ColorRes
        public static final int setting_ripple_bg = 0x7f06010f;
        /**
         * @color/setting_select_bg
         */
        @ColorRes
        public static final int setting_select_bg = 0x7f060110;
        /**
         * @color/slide_border_color
         */
        @ColorRes
        public static final int slide_border_color = 0x7f060111;
        /**
         * @color/slide_cycle_color
         */
        @ColorRes
        public static final int slide_cycle_color = 0x7f060112;
        /**
         * @color/slide_line_color
         */
        @ColorRes
        public static final int slide_line_color = 0x7f060113;
        /**
         * @color/split_line_grey_color_d9d9d9
         */
        @ColorRes
        public static final int split_line_grey_color_d9d9d9 = 0x7f060114;
        /**
         * @color/status_text
         */
        @ColorRes
        public static final int status_text = 0x7f060115;
        /**
         * @color/switch_thumb_disabled_material_dark
         */
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 0x7f060116;
        /**
         * @color/switch_thumb_disabled_material_light
         */
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 0x7f060117;
        /**
         * @color/switch_thumb_material_dark
         */
        @ColorRes
        public static final int switch_thumb_material_dark = 0x7f060118;
        /**
         * @color/switch_thumb_material_light
         */
        @ColorRes
        public static final int switch_thumb_material_light = 0x7f060119;
        /**
         * @color/switch_thumb_normal_material_dark
         */
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 0x7f06011a;
        /**
         * @color/switch_thumb_normal_material_light
         */
        @ColorRes
        public static final int switch_thumb_normal_material_light = 0x7f06011b;
        /**
         * @color/textColorHint
         */
        @ColorRes
        public static final int textColorHint = 0x7f06011c;
        /**
         * @color/textColorPrimary
         */
        @ColorRes
        public static final int textColorPrimary = 0x7f06011d;
        /**
         * @color/textColorSecondary
         */
        @ColorRes
        public static final int textColorSecondary = 0x7f06011e;
        /**
         * @color/text_black_selector
         */
        @ColorRes
        public static final int text_black_selector = 0x7f06011f;
        /**
         * @color/text_blue1
         */
        @ColorRes
        public static final int text_blue1 = 0x7f060120;
        /**
         * @color/text_blue2
         */
        @ColorRes
        public static final int text_blue2 = 0x7f060121;
        /**
         * @color/text_blue_selector
         */
        @ColorRes
        public static final int text_blue_selector = 0x7f060122;
        /**
         * @color/text_color_black
         */
        @ColorRes
        public static final int text_color_black = 0x7f060123;
        /**
         * @color/text_gray1
         */
        @ColorRes
        public static final int text_gray1 = 0x7f060124;
        /**
         * @color/text_gray2
         */
        @ColorRes
        public static final int text_gray2 = 0x7f060125;
        /**
         * @color/text_gray3
         */
        @ColorRes
        public static final int text_gray3 = 0x7f060126;
        /**
         * @color/text_gray4
         */
        @ColorRes
        public static final int text_gray4 = 0x7f060127;
        /**
         * @color/text_gray5
         */
        @ColorRes
        public static final int text_gray5 = 0x7f060128;
        /**
         * @color/timeline_background
         */
        @ColorRes
        public static final int timeline_background = 0x7f060129;
        /**
         * @color/tip_background_color
         */
        @ColorRes
        public static final int tip_background_color = 0x7f06012a;
        /**
         * @color/tip_text_color
         */
        @ColorRes
        public static final int tip_text_color = 0x7f06012b;
        /**
         * @color/titleBottomColor
         */
        @ColorRes
        public static final int titleBottomColor = 0x7f06012c;
        /**
         * @color/titleMenuTextColor
         */
        @ColorRes
        public static final int titleMenuTextColor = 0x7f06012d;
        /**
         * @color/titleSecondColor
         */
        @ColorRes
        public static final int titleSecondColor = 0x7f06012e;
        /**
         * @color/titleTextColor
         */
        @ColorRes
        public static final int titleTextColor = 0x7f06012f;
        /**
         * @color/title_color_01d9ae
         */
        @ColorRes
        public static final int title_color_01d9ae = 0x7f060130;
        /**
         * @color/title_text_color_sel
         */
        @ColorRes
        public static final int title_text_color_sel = 0x7f060131;
        /**
         * @color/tooltip_background_dark
         */
        @ColorRes
        public static final int tooltip_background_dark = 0x7f060132;
        /**
         * @color/tooltip_background_light
         */
        @ColorRes
        public static final int tooltip_background_light = 0x7f060133;
        /**
         * @color/transparent
         */
        @ColorRes
        public static final int transparent = 0x7f060134;
        /**
         * @color/transparent_70
         */
        @ColorRes
        public static final int transparent_70 = 0x7f060135;
        /**
         * @color/transparent_80
         */
        @ColorRes
        public static final int transparent_80 = 0x7f060136;
        /**
         * @color/transparent_white
         */
        @ColorRes
        public static final int transparent_white = 0x7f060137;
        /**
         * @color/user_ifo_item_text_color
         */
        @ColorRes
        public static final int user_ifo_item_text_color = 0x7f060138;
        /**
         * @color/viewfinder_laser
         */
        @ColorRes
        public static final int viewfinder_laser = 0x7f060139;
        /**
         * @color/viewfinder_mask
         */
        @ColorRes
        public static final int viewfinder_mask = 0x7f06013a;
        /**
         * @color/voice_text_blue_color
         */
        @ColorRes
        public static final int voice_text_blue_color = 0x7f06013b;
        /**
         * @color/voice_text_color
         */
        @ColorRes
        public static final int voice_text_color = 0x7f06013c;
        /**
         * @color/water_mark_color
         */
        @ColorRes
        public static final int water_mark_color = 0x7f06013d;
        /**
         * @color/white
         */
        @ColorRes
        public static final int white = 0x7f06013e;
        /**
         * @color/windowBackground
         */
        @ColorRes
        public static final int windowBackground = 0x7f06013f;
        /**
         * @color/workdayColor
         */
        @ColorRes
        public static final int workdayColor = 0x7f060140;
        /**
         * @color/zhihu_album_dropdown_count_text
         */
        @ColorRes
        public static final int zhihu_album_dropdown_count_text = 0x7f060141;
        /**
         * @color/zhihu_album_dropdown_thumbnail_placeholder
         */
        @ColorRes
        public static final int zhihu_album_dropdown_thumbnail_placeholder = 0x7f060142;
        /**
         * @color/zhihu_album_dropdown_title_text
         */
        @ColorRes
        public static final int zhihu_album_dropdown_title_text = 0x7f060143;
        /**
         * @color/zhihu_album_empty_view
         */
        @ColorRes
        public static final int zhihu_album_empty_view = 0x7f060144;
        /**
         * @color/zhihu_album_popup_bg
         */
        @ColorRes
        public static final int zhihu_album_popup_bg = 0x7f060145;
        /**
         * @color/zhihu_bottom_toolbar_apply
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_apply = 0x7f060146;
        /**
         * @color/zhihu_bottom_toolbar_apply_text
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_apply_text = 0x7f060147;
        /**
         * @color/zhihu_bottom_toolbar_apply_text_disable
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_apply_text_disable = 0x7f060148;
        /**
         * @color/zhihu_bottom_toolbar_bg
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_bg = 0x7f060149;
        /**
         * @color/zhihu_bottom_toolbar_preview
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_preview = 0x7f06014a;
        /**
         * @color/zhihu_bottom_toolbar_preview_text
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_preview_text = 0x7f06014b;
        /**
         * @color/zhihu_bottom_toolbar_preview_text_disable
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_preview_text_disable = 0x7f06014c;
        /**
         * @color/zhihu_capture
         */
        @ColorRes
        public static final int zhihu_capture = 0x7f06014d;
        /**
         * @color/zhihu_check_original_radio_disable
         */
        @ColorRes
        public static final int zhihu_check_original_radio_disable = 0x7f06014e;
        /**
         * @color/zhihu_item_checkCircle_backgroundColor
         */
        @ColorRes
        public static final int zhihu_item_checkCircle_backgroundColor = 0x7f06014f;
        /**
         * @color/zhihu_item_checkCircle_borderColor
         */
        @ColorRes
        public static final int zhihu_item_checkCircle_borderColor = 0x7f060150;
        /**
         * @color/zhihu_item_placeholder
         */
        @ColorRes
        public static final int zhihu_item_placeholder = 0x7f060151;
        /**
         * @color/zhihu_page_bg
         */
        @ColorRes
        public static final int zhihu_page_bg = 0x7f060152;
        /**
         * @color/zhihu_preview_bottom_toolbar_apply
         */
        @ColorRes
        public static final int zhihu_preview_bottom_toolbar_apply = 0x7f060153;
        /**
         * @color/zhihu_preview_bottom_toolbar_apply_text
         */
        @ColorRes
        public static final int zhihu_preview_bottom_toolbar_apply_text = 0x7f060154;
        /**
         * @color/zhihu_preview_bottom_toolbar_apply_text_disable
         */
        @ColorRes
        public static final int zhihu_preview_bottom_toolbar_apply_text_disable = 0x7f060155;
        /**
         * @color/zhihu_preview_bottom_toolbar_back_text
         */
        @ColorRes
        public static final int zhihu_preview_bottom_toolbar_back_text = 0x7f060156;
        /**
         * @color/zhihu_primary
         */
        @ColorRes
        public static final int zhihu_primary = 0x7f060157;
        /**
         * @color/zhihu_primary_dark
         */
        @ColorRes
        public static final int zhihu_primary_dark = 0x7f060158;
    }

    //-----------------------------------bool------------------------------------------------------
    /**
     * Bool ids
     */
    public static final class Bool {
        /**
         * @bool/abc_action_bar_embed_tabs
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 0x7f050001;
        /**
         * @bool/abc_allow_stacked_button_bar
         */
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 0x7f050004;
        /**
         * @bool/abc_config_actionMenuItemAllCaps
         */
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 0x7f050005;
        /**
         * @bool/abc_config_closeDialogWhenTouchOutside
         */
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 0x7f050007;
        /**
         * @bool/abc_config_showMenuShortcutsWhenKeyboardPresent
         */
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050008;
        /**
         * 0x7f050002, between abc_action_bar_embed_tabs (0x01) and abc_allow_stacked_button_bar
         * (0x04). Read with Resources.getBoolean.
         */
        @BoolRes
        public static final int boolFlagOne = 0x7f050002;
        /**
         * 0x7f050003, the other value between abc_action_bar_embed_tabs and
         * abc_allow_stacked_button_bar.
         */
        @BoolRes
        public static final int boolFlagTwo = 0x7f050003;
        /**
         * 0x7f050006, between abc_config_actionMenuItemAllCaps (0x05) and
         * abc_config_closeDialogWhenTouchOutside (0x07). With the flags above, the nine names in
         * Bool cover 0x7f050001 through 0x7f050009 once each.
         */
        @BoolRes
        public static final int boolFlagThree = 0x7f050006;
        /**
         * @bool/ccStatusBarDarkMode
         */
        @BoolRes
        public static final int ccStatusBarDarkMode = 0x7f050009;
    }

    //-----------------------------------attr------------------------------------------------------
    /**
     * Attr ids
     */
    public static final class Attr {
        /**
         * @attr/actionBarDivider
         */
        @AttrRes
        public static final int actionBarDivider = 0x7f040001;
        /**
         * @attr/actionBarItemBackground
         */
        @AttrRes
        public static final int actionBarItemBackground = 0x7f040002;
        /**
         * @attr/actionBarPopupTheme
         */
        @AttrRes
        public static final int actionBarPopupTheme = 0x7f040003;
        /**
         * @attr/actionBarSize
         */
        @AttrRes
        public static final int actionBarSize = 0x7f040004;
        /**
         * @attr/actionBarSplitStyle
         */
        @AttrRes
        public static final int actionBarSplitStyle = 0x7f040005;
        /**
         * @attr/actionBarStyle
         */
        @AttrRes
        public static final int actionBarStyle = 0x7f040006;
        /**
         * @attr/actionBarTabBarStyle
         */
        @AttrRes
        public static final int actionBarTabBarStyle = 0x7f040007;
        /**
         * @attr/actionBarTabStyle
         */
        @AttrRes
        public static final int actionBarTabStyle = 0x7f040008;
        /**
         * @attr/actionBarTabTextStyle
         */
        @AttrRes
        public static final int actionBarTabTextStyle = 0x7f040009;
        /**
         * @attr/actionBarTheme
         */
        @AttrRes
        public static final int actionBarTheme = 0x7f04000a;
        /**
         * @attr/actionBarWidgetTheme
         */
        @AttrRes
        public static final int actionBarWidgetTheme = 0x7f04000b;
        /**
         * @attr/actionButtonStyle
         */
        @AttrRes
        public static final int actionButtonStyle = 0x7f04000c;
        /**
         * @attr/actionDropDownStyle
         */
        @AttrRes
        public static final int actionDropDownStyle = 0x7f04000d;
        /**
         * @attr/actionLayout
         */
        @AttrRes
        public static final int actionLayout = 0x7f04000e;
        /**
         * @attr/actionMenuTextAppearance
         */
        @AttrRes
        public static final int actionMenuTextAppearance = 0x7f04000f;
        /**
         * @attr/actionMenuTextColor
         */
        @AttrRes
        public static final int actionMenuTextColor = 0x7f040010;
        /**
         * @attr/actionModeBackground
         */
        @AttrRes
        public static final int actionModeBackground = 0x7f040011;
        /**
         * @attr/actionModeCloseButtonStyle
         */
        @AttrRes
        public static final int actionModeCloseButtonStyle = 0x7f040012;
        /**
         * @attr/actionModeCloseDrawable
         */
        @AttrRes
        public static final int actionModeCloseDrawable = 0x7f040013;
        /**
         * @attr/actionModeCopyDrawable
         */
        @AttrRes
        public static final int actionModeCopyDrawable = 0x7f040014;
        /**
         * @attr/actionModeCutDrawable
         */
        @AttrRes
        public static final int actionModeCutDrawable = 0x7f040015;
        /**
         * @attr/actionModeFindDrawable
         */
        @AttrRes
        public static final int actionModeFindDrawable = 0x7f040016;
        /**
         * @attr/actionModePasteDrawable
         */
        @AttrRes
        public static final int actionModePasteDrawable = 0x7f040017;
        /**
         * @attr/actionModePopupWindowStyle
         */
        @AttrRes
        public static final int actionModePopupWindowStyle = 0x7f040018;
        /**
         * @attr/actionModeSelectAllDrawable
         */
        @AttrRes
        public static final int actionModeSelectAllDrawable = 0x7f040019;
        /**
         * @attr/actionModeShareDrawable
         */
        @AttrRes
        public static final int actionModeShareDrawable = 0x7f04001a;
        /**
         * @attr/actionModeSplitBackground
         */
        @AttrRes
        public static final int actionModeSplitBackground = 0x7f04001b;
        /**
         * @attr/actionModeStyle
         */
        @AttrRes
        public static final int actionModeStyle = 0x7f04001c;
        /**
         * @attr/actionModeWebSearchDrawable
         */
        @AttrRes
        public static final int actionModeWebSearchDrawable = 0x7f04001d;
        /**
         * @attr/actionOverflowButtonStyle
         */
        @AttrRes
        public static final int actionOverflowButtonStyle = 0x7f04001e;
        /**
         * @attr/actionOverflowMenuStyle
         */
        @AttrRes
        public static final int actionOverflowMenuStyle = 0x7f04001f;
        /**
         * @attr/actionProviderClass
         */
        @AttrRes
        public static final int actionProviderClass = 0x7f040020;
        /**
         * @attr/actionViewClass
         */
        @AttrRes
        public static final int actionViewClass = 0x7f040021;
        /**
         * @attr/activityChooserViewStyle
         */
        @AttrRes
        public static final int activityChooserViewStyle = 0x7f040022;
        /**
         * @attr/actualImageResource
         */
        @AttrRes
        public static final int actualImageResource = 0x7f040023;
        /**
         * @attr/actualImageScaleType
         */
        @AttrRes
        public static final int actualImageScaleType = 0x7f040024;
        /**
         * @attr/actualImageUri
         */
        @AttrRes
        public static final int actualImageUri = 0x7f040025;
        /**
         * @attr/album_dropdown_count_color
         */
        @AttrRes
        public static final int album_dropdown_count_color = 0x7f040026;
        /**
         * @attr/album_dropdown_title_color
         */
        @AttrRes
        public static final int album_dropdown_title_color = 0x7f040027;
        /**
         * @attr/album_element_color
         */
        @AttrRes
        public static final int album_element_color = 0x7f040028;
        /**
         * @attr/album_emptyView
         */
        @AttrRes
        public static final int album_emptyView = 0x7f040029;
        /**
         * @attr/album_emptyView_textColor
         */
        @AttrRes
        public static final int album_emptyView_textColor = 0x7f04002a;
        /**
         * @attr/album_thumbnail_placeholder
         */
        @AttrRes
        public static final int album_thumbnail_placeholder = 0x7f04002b;
        /**
         * @attr/alertDialogButtonGroupStyle
         */
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 0x7f04002c;
        /**
         * @attr/alertDialogCenterButtons
         */
        @AttrRes
        public static final int alertDialogCenterButtons = 0x7f04002d;
        /**
         * @attr/alertDialogStyle
         */
        @AttrRes
        public static final int alertDialogStyle = 0x7f04002e;
        /**
         * @attr/alertDialogTheme
         */
        @AttrRes
        public static final int alertDialogTheme = 0x7f04002f;
        /**
         * @attr/allowStacking
         */
        @AttrRes
        public static final int allowStacking = 0x7f040030;
        /**
         * @attr/alpha
         */
        @AttrRes
        public static final int alpha = 0x7f040031;
        /**
         * @attr/alphabeticModifiers
         */
        @AttrRes
        public static final int alphabeticModifiers = 0x7f040032;
        /**
         * @attr/arrowHeadLength
         */
        @AttrRes
        public static final int arrowHeadLength = 0x7f040033;
        /**
         * @attr/arrowShaftLength
         */
        @AttrRes
        public static final int arrowShaftLength = 0x7f040034;
        /**
         * @attr/assetName
         */
        @AttrRes
        public static final int assetName = 0x7f040035;
        /**
         * @attr/autoCompleteTextViewStyle
         */
        @AttrRes
        public static final int autoCompleteTextViewStyle = 0x7f040036;
        /**
         * @attr/autoSize
         */
        @AttrRes
        public static final int autoSize = 0x7f040037;
        /**
         * @attr/autoSizeMaxTextSize
         */
        @AttrRes
        public static final int autoSizeMaxTextSize = 0x7f040038;
        /**
         * @attr/autoSizeMinTextSize
         */
        @AttrRes
        public static final int autoSizeMinTextSize = 0x7f040039;
        /**
         * @attr/autoSizePresetSizes
         */
        @AttrRes
        public static final int autoSizePresetSizes = 0x7f04003a;
        /**
         * @attr/autoSizeStepGranularity
         */
        @AttrRes
        public static final int autoSizeStepGranularity = 0x7f04003b;
        /**
         * @attr/autoSizeTextType
         */
        @AttrRes
        public static final int autoSizeTextType = 0x7f04003c;
        /**
         * @attr/backText
         */
        @AttrRes
        public static final int backText = 0x7f04003d;
        /**
         * @attr/background
         */
        @AttrRes
        public static final int background = 0x7f04003e;
        /**
         * @attr/backgroundImage
         */
        @AttrRes
        public static final int backgroundImage = 0x7f04003f;
        /**
         * @attr/backgroundSplit
         */
        @AttrRes
        public static final int backgroundSplit = 0x7f040040;
        /**
         * @attr/backgroundStacked
         */
        @AttrRes
        public static final int backgroundStacked = 0x7f040041;
        /**
         * @attr/backgroundTint
         */
        @AttrRes
        public static final int backgroundTint = 0x7f040042;
        /**
         * @attr/backgroundTintMode
         */
        @AttrRes
        public static final int backgroundTintMode = 0x7f040043;
        /**
         * @attr/badgePosition
         */
        @AttrRes
        public static final int badgePosition = 0x7f040044;
        /**
         * @attr/badgeShown
         */
        @AttrRes
        public static final int badgeShown = 0x7f040045;
        /**
         * @attr/barLength
         */
        @AttrRes
        public static final int barLength = 0x7f040046;
        /**
         * @attr/barrierAllowsGoneWidgets
         */
        @AttrRes
        public static final int barrierAllowsGoneWidgets = 0x7f040047;
        /**
         * @attr/barrierDirection
         */
        @AttrRes
        public static final int barrierDirection = 0x7f040048;
        /**
         * @attr/behavior_autoHide
         */
        @AttrRes
        public static final int behavior_autoHide = 0x7f040049;
        /**
         * @attr/behavior_hideable
         */
        @AttrRes
        public static final int behavior_hideable = 0x7f04004a;
        /**
         * @attr/behavior_overlapTop
         */
        @AttrRes
        public static final int behavior_overlapTop = 0x7f04004b;
        /**
         * @attr/behavior_peekHeight
         */
        @AttrRes
        public static final int behavior_peekHeight = 0x7f04004c;
        /**
         * @attr/behavior_skipCollapsed
         */
        @AttrRes
        public static final int behavior_skipCollapsed = 0x7f04004d;
        /**
         * 0x7f0402d0, one above zoomEnabled at 0x2cf. Attribute ids given together to
         * obtainStyledAttributes must be in ascending value order, and source order here does not
         * guarantee that: this entry is declared before borderWidth, 0x7f04004e.
         */
        @AttrRes
        public static final int attrBgAxisX = 0x7f0402d0;
        /**
         * 0x7f0402d1.
         */
        @AttrRes
        public static final int attrBgAxisY = 0x7f0402d1;
        /**
         * 0x7f0402d2. attrSlotA continues at 0x2d3.
         */
        @AttrRes
        public static final int attrBgAxisZ = 0x7f0402d2;
        /**
         * 0x7f0402d3. attrSlotA through attrSlotF take 0x2d3 to 0x2d8 in source order.
         */
        @AttrRes
        public static final int attrSlotA = 0x7f0402d3;
        /**
         * 0x7f0402d4.
         */
        @AttrRes
        public static final int attrSlotB = 0x7f0402d4;
        /**
         * 0x7f0402d5.
         */
        @AttrRes
        public static final int attrSlotC = 0x7f0402d5;
        /**
         * 0x7f0402d6.
         */
        @AttrRes
        public static final int attrSlotD = 0x7f0402d6;
        /**
         * 0x7f0402d7.
         */
        @AttrRes
        public static final int attrSlotE = 0x7f0402d7;
        /**
         * 0x7f0402d8, the highest attribute value in the class. borderWidth, on the next line,
         * returns to the low run at 0x7f04004e.
         */
        @AttrRes
        public static final int attrSlotF = 0x7f0402d8;
        /**
         * @attr/borderWidth
         */
        @AttrRes
        public static final int borderWidth = 0x7f04004e;
        /**
         * @attr/borderlessButtonStyle
         */
        @AttrRes
        public static final int borderlessButtonStyle = 0x7f04004f;
        /**
         * @attr/bottomLine
         */
        @AttrRes
        public static final int bottomLine = 0x7f040050;
        /**
         * @attr/bottomSheetDialogTheme
         */
        @AttrRes
        public static final int bottomSheetDialogTheme = 0x7f040051;
        /**
         * @attr/bottomSheetStyle
         */
        @AttrRes
        public static final int bottomSheetStyle = 0x7f040052;
        /**
         * @attr/bottomToolbar_apply_textColor
         */
        @AttrRes
        public static final int bottomToolbar_apply_textColor = 0x7f040053;
        /**
         * @attr/bottomToolbar_bg
         */
        @AttrRes
        public static final int bottomToolbar_bg = 0x7f040054;
        /**
         * @attr/bottomToolbar_preview_textColor
         */
        @AttrRes
        public static final int bottomToolbar_preview_textColor = 0x7f040055;
        /**
         * @attr/buttonBarButtonStyle
         */
        @AttrRes
        public static final int buttonBarButtonStyle = 0x7f040056;
        /**
         * @attr/buttonBarNegativeButtonStyle
         */
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 0x7f040057;
        /**
         * @attr/buttonBarNeutralButtonStyle
         */
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 0x7f040058;
        /**
         * @attr/buttonBarPositiveButtonStyle
         */
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 0x7f040059;
        /**
         * @attr/buttonBarStyle
         */
        @AttrRes
        public static final int buttonBarStyle = 0x7f04005a;
        /**
         * @attr/buttonGravity
         */
        @AttrRes
        public static final int buttonGravity = 0x7f04005b;
        /**
         * @attr/buttonIconDimen
         */
        @AttrRes
        public static final int buttonIconDimen = 0x7f04005c;
        /**
         * @attr/buttonPanelSideLayout
         */
        @AttrRes
        public static final int buttonPanelSideLayout = 0x7f04005d;
        /**
         * @attr/buttonStyle
         */
        @AttrRes
        public static final int buttonStyle = 0x7f04005e;
        /**
         * @attr/buttonStyleSmall
         */
        @AttrRes
        public static final int buttonStyleSmall = 0x7f04005f;
        /**
         * @attr/buttonTint
         */
        @AttrRes
        public static final int buttonTint = 0x7f040060;
        /**
         * @attr/buttonTintMode
         */
        @AttrRes
        public static final int buttonTintMode = 0x7f040061;
        /**
         * @attr/calendarHeight
         */
        @AttrRes
        public static final int calendarHeight = 0x7f040062;
        /**
         * @attr/calendarPrimaryColor
         */
        @AttrRes
        public static final int calendarPrimaryColor = 0x7f040063;
        /**
         * @attr/canBack
         */
        @AttrRes
        public static final int canBack = 0x7f040064;
        /**
         * @attr/canEdit
         */
        @AttrRes
        public static final int canEdit = 0x7f040065;
        /**
         * @attr/capture_textColor
         */
        @AttrRes
        public static final int capture_textColor = 0x7f040066;
        /**
         * @attr/cardBackgroundColor
         */
        @AttrRes
        public static final int cardBackgroundColor = 0x7f040067;
        /**
         * @attr/cardCornerRadius
         */
        @AttrRes
        public static final int cardCornerRadius = 0x7f040068;
        /**
         * @attr/cardElevation
         */
        @AttrRes
        public static final int cardElevation = 0x7f040069;
        /**
         * @attr/cardMaxElevation
         */
        @AttrRes
        public static final int cardMaxElevation = 0x7f04006a;
        /**
         * @attr/cardPreventCornerOverlap
         */
        @AttrRes
        public static final int cardPreventCornerOverlap = 0x7f04006b;
        /**
         * @attr/cardUseCompatPadding
         */
        @AttrRes
        public static final int cardUseCompatPadding = 0x7f04006c;
        /**
         * @attr/chainUseRtl
         */
        @AttrRes
        public static final int chainUseRtl = 0x7f04006d;
        /**
         * @attr/checkboxStyle
         */
        @AttrRes
        public static final int checkboxStyle = 0x7f04006e;
        /**
         * @attr/checkedTextViewStyle
         */
        @AttrRes
        public static final int checkedTextViewStyle = 0x7f04006f;
        /**
         * @attr/click_text
         */
        @AttrRes
        public static final int click_text = 0x7f040070;
        /**
         * @attr/click_text_color
         */
        @AttrRes
        public static final int click_text_color = 0x7f040071;
        /**
         * @attr/closeIcon
         */
        @AttrRes
        public static final int closeIcon = 0x7f040072;
        /**
         * @attr/closeItemLayout
         */
        @AttrRes
        public static final int closeItemLayout = 0x7f040073;
        /**
         * @attr/clvFillColor
         */
        @AttrRes
        public static final int clvFillColor = 0x7f040074;
        /**
         * @attr/clvFlags
         */
        @AttrRes
        public static final int clvFlags = 0x7f040075;
        /**
         * @attr/clvPaddingBottom
         */
        @AttrRes
        public static final int clvPaddingBottom = 0x7f040076;
        /**
         * @attr/clvPaddingCenter
         */
        @AttrRes
        public static final int clvPaddingCenter = 0x7f040077;
        /**
         * @attr/clvPaddingTop
         */
        @AttrRes
        public static final int clvPaddingTop = 0x7f040078;
        /**
         * @attr/clvText1
         */
        @AttrRes
        public static final int clvText1 = 0x7f040079;
        /**
         * @attr/clvText1Color
         */
        @AttrRes
        public static final int clvText1Color = 0x7f04007a;
        /**
         * @attr/clvText1Height
         */
        @AttrRes
        public static final int clvText1Height = 0x7f04007b;
        /**
         * @attr/clvText2
         */
        @AttrRes
        public static final int clvText2 = 0x7f04007c;
        /**
         * @attr/clvText2Color
         */
        @AttrRes
        public static final int clvText2Color = 0x7f04007d;
        /**
         * @attr/clvText2Height
         */
        @AttrRes
        public static final int clvText2Height = 0x7f04007e;
        /**
         * @attr/collapseContentDescription
         */
        @AttrRes
        public static final int collapseContentDescription = 0x7f04007f;
        /**
         * @attr/collapseIcon
         */
        @AttrRes
        public static final int collapseIcon = 0x7f040080;
        /**
         * @attr/collapsedTitleGravity
         */
        @AttrRes
        public static final int collapsedTitleGravity = 0x7f040081;
        /**
         * @attr/collapsedTitleTextAppearance
         */
        @AttrRes
        public static final int collapsedTitleTextAppearance = 0x7f040082;
        /**
         * @attr/color
         */
        @AttrRes
        public static final int color = 0x7f040083;
        /**
         * @attr/colorAccent
         */
        @AttrRes
        public static final int colorAccent = 0x7f040084;
        /**
         * @attr/colorBackgroundFloating
         */
        @AttrRes
        public static final int colorBackgroundFloating = 0x7f040085;
        /**
         * @attr/colorButtonNormal
         */
        @AttrRes
        public static final int colorButtonNormal = 0x7f040086;
        /**
         * @attr/colorControlActivated
         */
        @AttrRes
        public static final int colorControlActivated = 0x7f040087;
        /**
         * @attr/colorControlHighlight
         */
        @AttrRes
        public static final int colorControlHighlight = 0x7f040088;
        /**
         * @attr/colorControlNormal
         */
        @AttrRes
        public static final int colorControlNormal = 0x7f040089;
        /**
         * @attr/colorError
         */
        @AttrRes
        public static final int colorError = 0x7f04008a;
        /**
         * @attr/colorPrimary
         */
        @AttrRes
        public static final int colorPrimary = 0x7f04008b;
        /**
         * @attr/colorPrimaryDark
         */
        @AttrRes
        public static final int colorPrimaryDark = 0x7f04008c;
        /**
         * @attr/colorSwitchThumbNormal
         */
        @AttrRes
        public static final int colorSwitchThumbNormal = 0x7f04008d;
        /**
         * @attr/columnNumbers
         */
        @AttrRes
        public static final int columnNumbers = 0x7f04008e;
        /**
         * @attr/commitIcon
         */
        @AttrRes
        public static final int commitIcon = 0x7f04008f;
        /**
         * @attr/constraintSet
         */
        @AttrRes
        public static final int constraintSet = 0x7f040090;
        /**
         * @attr/constraint_referenced_ids
         */
        @AttrRes
        public static final int constraint_referenced_ids = 0x7f040091;
        /**
         * @attr/content
         */
        @AttrRes
        public static final int content = 0x7f040092;
        /**
         * @attr/contentDescription
         */
        @AttrRes
        public static final int contentDescription = 0x7f040093;
        /**
         * @attr/contentInsetEnd
         */
        @AttrRes
        public static final int contentInsetEnd = 0x7f040094;
        /**
         * @attr/contentInsetEndWithActions
         */
        @AttrRes
        public static final int contentInsetEndWithActions = 0x7f040095;
        /**
         * @attr/contentInsetLeft
         */
        @AttrRes
        public static final int contentInsetLeft = 0x7f040096;
        /**
         * @attr/contentInsetRight
         */
        @AttrRes
        public static final int contentInsetRight = 0x7f040097;
        /**
         * @attr/contentInsetStart
         */
        @AttrRes
        public static final int contentInsetStart = 0x7f040098;
        /**
         * @attr/contentInsetStartWithNavigation
         */
        @AttrRes
        public static final int contentInsetStartWithNavigation = 0x7f040099;
        /**
         * @attr/contentPadding
         */
        @AttrRes
        public static final int contentPadding = 0x7f04009a;
        /**
         * @attr/contentPaddingBottom
         */
        @AttrRes
        public static final int contentPaddingBottom = 0x7f04009b;
        /**
         * @attr/contentPaddingLeft
         */
        @AttrRes
        public static final int contentPaddingLeft = 0x7f04009c;
        /**
         * @attr/contentPaddingRight
         */
        @AttrRes
        public static final int contentPaddingRight = 0x7f04009d;
        /**
         * @attr/contentPaddingTop
         */
        @AttrRes
        public static final int contentPaddingTop = 0x7f04009e;
        /**
         * @attr/contentScrim
         */
        @AttrRes
        public static final int contentScrim = 0x7f04009f;
        /**
         * @attr/controlBackground
         */
        @AttrRes
        public static final int controlBackground = 0x7f0400a0;
        /**
         * @attr/coordinatorLayoutStyle
         */
        @AttrRes
        public static final int coordinatorLayoutStyle = 0x7f0400a1;
        /**
         * @attr/counterEnabled
         */
        @AttrRes
        public static final int counterEnabled = 0x7f0400a2;
        /**
         * @attr/counterMaxLength
         */
        @AttrRes
        public static final int counterMaxLength = 0x7f0400a3;
        /**
         * @attr/counterOverflowTextAppearance
         */
        @AttrRes
        public static final int counterOverflowTextAppearance = 0x7f0400a4;
        /**
         * @attr/counterTextAppearance
         */
        @AttrRes
        public static final int counterTextAppearance = 0x7f0400a5;
        /**
         * @attr/cursorVisible
         */
        @AttrRes
        public static final int cursorVisible = 0x7f0400a6;
        /**
         * @attr/customNavigationLayout
         */
        @AttrRes
        public static final int customNavigationLayout = 0x7f0400a7;
        /**
         * @attr/cutLine
         */
        @AttrRes
        public static final int cutLine = 0x7f0400a8;
        /**
         * @attr/cutLineColor
         */
        @AttrRes
        public static final int cutLineColor = 0x7f0400a9;
        /**
         * @attr/cutLineWidth
         */
        @AttrRes
        public static final int cutLineWidth = 0x7f0400aa;
        /**
         * @attr/debugDraw
         */
        @AttrRes
        public static final int debugDraw = 0x7f0400ab;
        /**
         * @attr/defaultCalendar
         */
        @AttrRes
        public static final int defaultCalendar = 0x7f0400ac;
        /**
         * @attr/defaultQueryHint
         */
        @AttrRes
        public static final int defaultQueryHint = 0x7f0400ad;
        /**
         * @attr/dialogPreferredPadding
         */
        @AttrRes
        public static final int dialogPreferredPadding = 0x7f0400ae;
        /**
         * @attr/dialogTheme
         */
        @AttrRes
        public static final int dialogTheme = 0x7f0400af;
        /**
         * @attr/displayOptions
         */
        @AttrRes
        public static final int displayOptions = 0x7f0400b0;
        /**
         * @attr/divider
         */
        @AttrRes
        public static final int divider = 0x7f0400b1;
        /**
         * @attr/dividerHorizontal
         */
        @AttrRes
        public static final int dividerHorizontal = 0x7f0400b2;
        /**
         * @attr/dividerPadding
         */
        @AttrRes
        public static final int dividerPadding = 0x7f0400b3;
    


    /*
     * Attribute resource ID constants.
     */

        @AttrRes
        public static final int dividerVertical = 2130968756;
        /**
         * 2130968757 is 0x7f0400b5. 2130968576 is 0x7f040000, so dividerVertical, 2130968756, is
         * 0x7f0400b4, right after dividerPadding at 0xb3. The decimal entries keep rising by one
         * from there.
         */
        @AttrRes
        public static final int dividerWidth = 2130968757;
        /**
         * 2130968758 is 0x7f0400b6.
         */
        @AttrRes
        public static final int drawableSize = 2130968758;
        @AttrRes
        public static final int drawerArrowStyle = 2130968759;
        @AttrRes
        public static final int dropDownListViewStyle = 2130968760;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 2130968761;
        @AttrRes
        public static final int duration = 2130968762;
        @AttrRes
        public static final int duration_max = 2130968763;
        @AttrRes
        public static final int easyFloatingBorderRadius = 2130968764;
        @AttrRes
        public static final int easyFloatingImageType = 2130968765;
        @AttrRes
        public static final int easySidebarBackground = 2130968766;
        @AttrRes
        public static final int easySidebarFontColor = 2130968767;
        @AttrRes
        public static final int easySidebarTouchWrapArea = 2130968768;
        @AttrRes
        public static final int editTextBackground = 2130968769;
        @AttrRes
        public static final int editTextColor = 2130968770;
        @AttrRes
        public static final int editTextStyle = 2130968771;
        @AttrRes
        public static final int elevation = 2130968772;
        @AttrRes
        public static final int emptyVisibility = 2130968773;
        @AttrRes
        public static final int endDate = 2130968774;
        @AttrRes
        public static final int errIcon = 2130968775;
        @AttrRes
        public static final int errMessage = 2130968776;
        @AttrRes
        public static final int errSubMessage = 2130968777;
        @AttrRes
        public static final int errorEnabled = 2130968778;
        @AttrRes
        public static final int errorTextAppearance = 2130968779;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 2130968780;
        @AttrRes
        public static final int expanded = 2130968781;
        @AttrRes
        public static final int expandedTitleGravity = 2130968782;
        @AttrRes
        public static final int expandedTitleMargin = 2130968783;
        @AttrRes
        public static final int expandedTitleMarginBottom = 2130968784;
        @AttrRes
        public static final int expandedTitleMarginEnd = 2130968785;
        @AttrRes
        public static final int expandedTitleMarginStart = 2130968786;
        @AttrRes
        public static final int expandedTitleMarginTop = 2130968787;
        @AttrRes
        public static final int expandedTitleTextAppearance = 2130968788;
        @AttrRes
        public static final int fabSize = 2130968789;
        @AttrRes
        public static final int fadeDuration = 2130968790;
        @AttrRes
        public static final int failureImage = 2130968791;
        @AttrRes
        public static final int failureImageScaleType = 2130968792;
        @AttrRes
        public static final int fastScrollEnabled = 2130968793;
        @AttrRes
        public static final int fastScrollHorizontalThumbDrawable = 2130968794;
        @AttrRes
        public static final int fastScrollHorizontalTrackDrawable = 2130968795;
        @AttrRes
        public static final int fastScrollVerticalThumbDrawable = 2130968796;
        @AttrRes
        public static final int fastScrollVerticalTrackDrawable = 2130968797;
        @AttrRes
        public static final int firstDayOfWeek = 2130968798;
        @AttrRes
        public static final int font = 2130968799;
        @AttrRes
        public static final int fontFamily = 2130968800;
        @AttrRes
        public static final int fontProviderAuthority = 2130968801;
        @AttrRes
        public static final int fontProviderCerts = 2130968802;
        @AttrRes
        public static final int fontProviderFetchStrategy = 2130968803;
        @AttrRes
        public static final int fontProviderFetchTimeout = 2130968804;
        @AttrRes
        public static final int fontProviderPackage = 2130968805;
        @AttrRes
        public static final int fontProviderQuery = 2130968806;
        @AttrRes
        public static final int fontStyle = 2130968807;
        @AttrRes
        public static final int fontWeight = 2130968808;
        @AttrRes
        public static final int forceKeyboard = 2130968809;
        @AttrRes
        public static final int foregroundInsidePadding = 2130968810;
        @AttrRes
        public static final int freezesAnimation = 2130968811;
        @AttrRes
        public static final int gapBetweenBars = 2130968812;
        @AttrRes
        public static final int gifSource = 2130968813;
        @AttrRes
        public static final int goIcon = 2130968814;
        @AttrRes
        public static final int headerLayout = 2130968815;
        @AttrRes
        public static final int height = 2130968816;
        @AttrRes
        public static final int hideOnContentScroll = 2130968817;
        @AttrRes
        public static final int hint = 2130968818;
        @AttrRes
        public static final int hintAnimationEnabled = 2130968819;
        @AttrRes
        public static final int hintEnabled = 2130968820;
        @AttrRes
        public static final int hintTextAppearance = 2130968821;
        /**
         * An attribute id, 2130968822. Reading it needs a theme or styled attributes.
         * Color.holidayColor, 2131099846, is a plain color id and is not interchangeable with it.
         */
        @AttrRes
        public static final int holidayColor = 2130968822;
        @AttrRes
        public static final int hollowCircleColor = 2130968823;
        @AttrRes
        public static final int hollowCircleStroke = 2130968824;
        @AttrRes
        public static final int homeAsUpIndicator = 2130968825;
        @AttrRes
        public static final int homeLayout = 2130968826;
        @AttrRes
        public static final int horizontalSpace = 2130968827;
        /**
         * Shares its name with IdResIds.icon. This value names an attribute, which
         * obtainStyledAttributes reads from XML or a style, not a view.
         */
        @AttrRes
        public static final int icon = 2130968828;
        @AttrRes
        public static final int iconAction = 2130968829;
        @AttrRes
        public static final int iconMargin = 2130968830;
        @AttrRes
        public static final int iconSize = 2130968831;
        @AttrRes
        public static final int iconSrc = 2130968832;
        @AttrRes
        public static final int iconTint = 2130968833;
        @AttrRes
        public static final int iconTintMode = 2130968834;
        @AttrRes
        public static final int iconifiedByDefault = 2130968835;
        @AttrRes
        public static final int ignore_recommend_height = 2130968836;
        @AttrRes
        public static final int imageButtonStyle = 2130968837;
        @AttrRes
        public static final int indeterminateProgressStyle = 2130968838;
        @AttrRes
        public static final int initialActivityCount = 2130968839;
        @AttrRes
        public static final int innerBackgroundColor = 2130968840;
        @AttrRes
        public static final int innerPadding = 2130968841;
        @AttrRes
        public static final int innerProgressColor = 2130968842;
        @AttrRes
        public static final int inputType = 2130968843;
        @AttrRes
        public static final int insetForeground = 2130968844;
        @AttrRes
        public static final int isLightTheme = 2130968845;
        @AttrRes
        public static final int isMultiple = 2130968846;
        @AttrRes
        public static final int isOpaque = 2130968847;
        @AttrRes
        public static final int isShowHoliday = 2130968848;
        @AttrRes
        public static final int isShowLunar = 2130968849;
        @AttrRes
        public static final int itemBackground = 2130968850;
        @AttrRes
        public static final int itemIconTint = 2130968851;
        @AttrRes
        public static final int itemPadding = 2130968852;
        @AttrRes
        public static final int itemTextAppearance = 2130968853;
        @AttrRes
        public static final int itemTextColor = 2130968854;
        @AttrRes
        public static final int item_checkCircle_backgroundColor = 2130968855;
        @AttrRes
        public static final int item_checkCircle_borderColor = 2130968856;
        @AttrRes
        public static final int item_placeholder = 2130968857;
        @AttrRes
        public static final int keylines = 2130968858;
        @AttrRes
        public static final int layout = 2130968859;
        @AttrRes
        public static final int layoutDirection = 2130968860;
        @AttrRes
        public static final int layoutManager = 2130968861;
        @AttrRes
        public static final int layout_anchor = 2130968862;
        @AttrRes
        public static final int layout_anchorGravity = 2130968863;
        @AttrRes
        public static final int layout_behavior = 2130968864;
        @AttrRes
        public static final int layout_collapseMode = 2130968865;
        @AttrRes
        public static final int layout_collapseParallaxMultiplier = 2130968866;
        @AttrRes
        public static final int layout_constrainedHeight = 2130968867;
        @AttrRes
        public static final int layout_constrainedWidth = 2130968868;
        @AttrRes
        public static final int layout_constraintBaseline_creator = 2130968869;
        @AttrRes
        public static final int layout_constraintBaseline_toBaselineOf = 2130968870;
        @AttrRes
        public static final int layout_constraintBottom_creator = 2130968871;
        @AttrRes
        public static final int layout_constraintBottom_toBottomOf = 2130968872;
        @AttrRes
        public static final int layout_constraintBottom_toTopOf = 2130968873;
        @AttrRes
        public static final int layout_constraintCircle = 2130968874;
        @AttrRes
        public static final int layout_constraintCircleAngle = 2130968875;
        @AttrRes
        public static final int layout_constraintCircleRadius = 2130968876;
        @AttrRes
        public static final int layout_constraintDimensionRatio = 2130968877;
        @AttrRes
        public static final int layout_constraintEnd_toEndOf = 2130968878;
        @AttrRes
        public static final int layout_constraintEnd_toStartOf = 2130968879;
        @AttrRes
        public static final int layout_constraintGuide_begin = 2130968880;
        @AttrRes
        public static final int layout_constraintGuide_end = 2130968881;
        @AttrRes
        public static final int layout_constraintGuide_percent = 2130968882;
        @AttrRes
        public static final int layout_constraintHeight_default = 2130968883;
        @AttrRes
        public static final int layout_constraintHeight_max = 2130968884;
        @AttrRes
        public static final int layout_constraintHeight_min = 2130968885;
        @AttrRes
        public static final int layout_constraintHeight_percent = 2130968886;
        @AttrRes
        public static final int layout_constraintHorizontal_bias = 2130968887;
        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle = 2130968888;
        @AttrRes
        public static final int layout_constraintHorizontal_weight = 2130968889;
        @AttrRes
        public static final int layout_constraintLeft_creator = 2130968890;
        @AttrRes
        public static final int layout_constraintLeft_toLeftOf = 2130968891;
        @AttrRes
        public static final int layout_constraintLeft_toRightOf = 2130968892;
        @AttrRes
        public static final int layout_constraintRight_creator = 2130968893;
        @AttrRes
        public static final int layout_constraintRight_toLeftOf = 2130968894;
        @AttrRes
        public static final int layout_constraintRight_toRightOf = 2130968895;
        @AttrRes
        public static final int layout_constraintStart_toEndOf = 2130968896;
        @AttrRes
        public static final int layout_constraintStart_toStartOf = 2130968897;
        @AttrRes
        public static final int layout_constraintTop_creator = 2130968898;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 2130968899;
        @AttrRes
        public static final int layout_constraintTop_toTopOf = 2130968900;
        @AttrRes
        public static final int layout_constraintVertical_bias = 2130968901;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 2130968902;
        @AttrRes
        public static final int layout_constraintVertical_weight = 2130968903;
        @AttrRes
        public static final int layout_constraintWidth_default = 2130968904;
        @AttrRes
        public static final int layout_constraintWidth_max = 2130968905;
        @AttrRes
        public static final int layout_constraintWidth_min = 2130968906;
        @AttrRes
        public static final int layout_constraintWidth_percent = 2130968907;
        @AttrRes
        public static final int layout_dodgeInsetEdges = 2130968908;
        @AttrRes
        public static final int layout_editor_absoluteX = 2130968909;
        @AttrRes
        public static final int layout_editor_absoluteY = 2130968910;
        @AttrRes
        public static final int layout_goneMarginBottom = 2130968911;
        @AttrRes
        public static final int layout_goneMarginEnd = 2130968912;
        @AttrRes
        public static final int layout_goneMarginLeft = 2130968913;
        @AttrRes
        public static final int layout_goneMarginRight = 2130968914;
        @AttrRes
        public static final int layout_goneMarginStart = 2130968915;
        @AttrRes
        public static final int layout_goneMarginTop = 2130968916;
        @AttrRes
        public static final int layout_insetEdge = 2130968917;
        @AttrRes
        public static final int layout_keyline = 2130968918;
        @AttrRes
        public static final int layout_newLine = 2130968919;
        @AttrRes
        public static final int layout_optimizationLevel = 2130968920;
        @AttrRes
        public static final int layout_scrollFlags = 2130968921;
        @AttrRes
        public static final int layout_scrollInterpolator = 2130968922;
        /**
         * 2130968923 is 0x7f04015b.
         */
        @AttrRes
        public static final int layout_weight = 2130968923;
        @AttrRes
        public static final int lcvCanNav = 2130968924;
        @AttrRes
        public static final int lcvContent = 2130968925;
        @AttrRes
        public static final int lcvIsBottom = 2130968926;
        @AttrRes
        public static final int lcvIsSwitch = 2130968927;
        @AttrRes
        public static final int lcvName = 2130968928;
        @AttrRes
        public static final int leftTitleColor = 2130968929;
        @AttrRes
        public static final int lineCenter = 2130968930;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 2130968931;
        @AttrRes
        public static final int listDividerAlertDialog = 2130968932;
        @AttrRes
        public static final int listItemLayout = 2130968933;
        @AttrRes
        public static final int listLayout = 2130968934;
        @AttrRes
        public static final int listMenuViewStyle = 2130968935;
        @AttrRes
        public static final int listPopupWindowStyle = 2130968936;
        @AttrRes
        public static final int listPreferredItemHeight = 2130968937;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 2130968938;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 2130968939;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 2130968940;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 2130968941;
        @AttrRes
        public static final int logo = 2130968942;
        @AttrRes
        public static final int logoDescription = 2130968943;
        @AttrRes
        public static final int loopCount = 2130968944;
        @AttrRes
        public static final int lunarTextSize = 2130968945;
        @AttrRes
        public static final int maxActionInlineWidth = 2130968946;
        @AttrRes
        public static final int maxButtonHeight = 2130968947;
        @AttrRes
        public static final int maxLine = 2130968948;
        @AttrRes
        public static final int maxLines = 2130968949;
        @AttrRes
        public static final int mbtv_backgroundColor = 2130968950;
        @AttrRes
        public static final int mbtv_border_alpha = 2130968951;
        @AttrRes
        public static final int mbtv_border_color = 2130968952;
        @AttrRes
        public static final int mbtv_border_width = 2130968953;
        @AttrRes
        public static final int mbtv_type = 2130968954;
        @AttrRes
        public static final int measureWithLargestChild = 2130968955;
        @AttrRes
        public static final int menu = 2130968956;
        @AttrRes
        public static final int mhs_maxHeight = 2130968957;
        @AttrRes
        public static final int moreImg = 2130968958;
        @AttrRes
        public static final int moreText = 2130968959;
        @AttrRes
        public static final int multiChecked = 2130968960;
        @AttrRes
        public static final int multiChoiceItemLayout = 2130968961;
        @AttrRes
        public static final int navigationContentDescription = 2130968962;
        @AttrRes
        public static final int navigationIcon = 2130968963;
        @AttrRes
        public static final int navigationMode = 2130968964;
        @AttrRes
        public static final int numericModifiers = 2130968965;
        @AttrRes
        public static final int outerColor = 2130968966;
        @AttrRes
        public static final int outerSize = 2130968967;
        @AttrRes
        public static final int overlapAnchor = 2130968968;
        @AttrRes
        public static final int overlayImage = 2130968969;
        @AttrRes
        public static final int paddingBottomNoButtons = 2130968970;
        @AttrRes
        public static final int paddingEnd = 2130968971;
        @AttrRes
        public static final int paddingLeft = 2130968972;
        @AttrRes
        public static final int paddingRight = 2130968973;
        @AttrRes
        public static final int paddingStart = 2130968974;
        @AttrRes
        public static final int paddingTopNoTitle = 2130968975;
        @AttrRes
        public static final int page_bg = 2130968976;
        /**
         * Shares its name with Drawable2.palette. This is the attribute; the drawable is a
         * separate resource.
         */
        @AttrRes
        public static final int palette = 2130968977;
        @AttrRes
        public static final int panEnabled = 2130968978;
        @AttrRes
        public static final int panelBackground = 2130968979;
        @AttrRes
        public static final int panelMenuListTheme = 2130968980;
        @AttrRes
        public static final int panelMenuListWidth = 2130968981;
        @AttrRes
        public static final int password = 2130968982;
        @AttrRes
        public static final int passwordToggleContentDescription = 2130968983;
        @AttrRes
        public static final int passwordToggleDrawable = 2130968984;
        @AttrRes
        public static final int passwordToggleEnabled = 2130968985;
        @AttrRes
        public static final int passwordToggleTint = 2130968986;
        @AttrRes
        public static final int passwordToggleTintMode = 2130968987;
        @AttrRes
        public static final int pinBackground = 2130968988;
        @AttrRes
        public static final int pinHeight = 2130968989;
        @AttrRes
        public static final int pinLength = 2130968990;
        @AttrRes
        public static final int pinTextSize = 2130968991;
        @AttrRes
        public static final int pinWidth = 2130968992;
        @AttrRes
        public static final int placeholderImage = 2130968993;
        @AttrRes
        public static final int placeholderImageScaleType = 2130968994;
        @AttrRes
        public static final int pointSize = 2130968995;
        @AttrRes
        public static final int popupMenuStyle = 2130968996;
        @AttrRes
        public static final int popupTheme = 2130968997;
        @AttrRes
        public static final int popupWindowStyle = 2130968998;
        @AttrRes
        public static final int preserveIconSpacing = 2130968999;
        @AttrRes
        public static final int pressedStateOverlayImage = 2130969000;
        @AttrRes
        public static final int pressedTranslationZ = 2130969001;
        @AttrRes
        public static final int preview_bottomToolbar_apply_textColor = 2130969002;
        @AttrRes
        public static final int preview_bottomToolbar_back_textColor = 2130969003;
        @AttrRes
        public static final int progressBarAutoRotateInterval = 2130969004;
        @AttrRes
        public static final int progressBarImage = 2130969005;
        @AttrRes
        public static final int progressBarImageScaleType = 2130969006;
        @AttrRes
        public static final int progressBarPadding = 2130969007;
        @AttrRes
        public static final int progressBarStyle = 2130969008;
        @AttrRes
        public static final int progressNormalColor = 2130969009;
        @AttrRes
        public static final int progressNormalSize = 2130969010;
        @AttrRes
        public static final int progressNormalWidth = 2130969011;
        @AttrRes
        public static final int progressReachColor = 2130969012;
        @AttrRes
        public static final int progressReachSize = 2130969013;
        @AttrRes
        public static final int progressReachWidth = 2130969014;
        @AttrRes
        public static final int progressStartArc = 2130969015;
        @AttrRes
        public static final int progressStyle = 2130969016;
        @AttrRes
        public static final int progressTextColor = 2130969017;
        @AttrRes
        public static final int progressTextOffset = 2130969018;
        @AttrRes
        public static final int progressTextPosition = 2130969019;
        @AttrRes
        public static final int progressTextPrefix = 2130969020;
        @AttrRes
        public static final int progressTextSize = 2130969021;
        @AttrRes
        public static final int progressTextSkewX = 2130969022;
        @AttrRes
        public static final int progressTextSuffix = 2130969023;
        @AttrRes
        public static final int progressTextVisible = 2130969024;
        @AttrRes
        public static final int qrcv_animTime = 2130969025;
        @AttrRes
        public static final int qrcv_barCodeTipText = 2130969026;
        @AttrRes
        public static final int qrcv_barcodeRectHeight = 2130969027;
        @AttrRes
        public static final int qrcv_borderColor = 2130969028;
        @AttrRes
        public static final int qrcv_borderSize = 2130969029;
        @AttrRes
        public static final int qrcv_cornerColor = 2130969030;
        @AttrRes
        public static final int qrcv_cornerDisplayType = 2130969031;
        @AttrRes
        public static final int qrcv_cornerLength = 2130969032;
        @AttrRes
        public static final int qrcv_cornerSize = 2130969033;
        /**
         * 2130969034 is 0x7f0401ca. The next entry switches back to hex at 0x7f0401cb, so the run
         * continues without a skipped value.
         */
        @AttrRes
        public static final int qrcv_customGridScanLineDrawable = 2130969034;
    

        /**
         * 0x7f0401cb, one above qrcv_customGridScanLineDrawable. From here to zoomEnabled, values
         * rise by one per entry in hex.
         */
        @AttrRes
        public static final int qrcv_customScanLineDrawable = 0x7f0401cb;
        @AttrRes
        public static final int qrcv_isAutoZoom = 0x7f0401cc;
        @AttrRes
        public static final int qrcv_isBarcode = 0x7f0401cd;
        @AttrRes
        public static final int qrcv_isOnlyDecodeScanBoxArea = 0x7f0401ce;
        @AttrRes
        public static final int qrcv_isScanLineReverse = 0x7f0401cf;
        @AttrRes
        public static final int qrcv_isShowDefaultGridScanLineDrawable = 0x7f0401d0;
        @AttrRes
        public static final int qrcv_isShowDefaultScanLineDrawable = 0x7f0401d1;
        @AttrRes
        public static final int qrcv_isShowLocationPoint = 0x7f0401d2;
        @AttrRes
        public static final int qrcv_isShowTipBackground = 0x7f0401d3;
        @AttrRes
        public static final int qrcv_isShowTipTextAsSingleLine = 0x7f0401d4;
        @AttrRes
        public static final int qrcv_isTipTextBelowRect = 0x7f0401d5;
        @AttrRes
        public static final int qrcv_maskColor = 0x7f0401d6;
        @AttrRes
        public static final int qrcv_qrCodeTipText = 0x7f0401d7;
        @AttrRes
        public static final int qrcv_rectWidth = 0x7f0401d8;
        @AttrRes
        public static final int qrcv_scanLineColor = 0x7f0401d9;
        @AttrRes
        public static final int qrcv_scanLineMargin = 0x7f0401da;
        @AttrRes
        public static final int qrcv_scanLineSize = 0x7f0401db;
        @AttrRes
        public static final int qrcv_tipBackgroundColor = 0x7f0401dc;
        @AttrRes
        public static final int qrcv_tipTextColor = 0x7f0401dd;
        @AttrRes
        public static final int qrcv_tipTextMargin = 0x7f0401de;
        @AttrRes
        public static final int qrcv_tipTextSize = 0x7f0401df;
        @AttrRes
        public static final int qrcv_toolbarHeight = 0x7f0401e0;
        @AttrRes
        public static final int qrcv_topOffset = 0x7f0401e1;
        @AttrRes
        public static final int qrcv_verticalBias = 0x7f0401e2;
        @AttrRes
        public static final int queryBackground = 0x7f0401e3;
        @AttrRes
        public static final int queryHint = 0x7f0401e4;
        @AttrRes
        public static final int quickScaleEnabled = 0x7f0401e5;
        @AttrRes
        public static final int radioButtonStyle = 0x7f0401e6;
        @AttrRes
        public static final int radius = 0x7f0401e7;
        @AttrRes
        public static final int ratingBarStyle = 0x7f0401e8;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f0401e9;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f0401ea;
        @AttrRes
        public static final int reachCapRound = 0x7f0401eb;
        @AttrRes
        public static final int retryImage = 0x7f0401ec;
        @AttrRes
        public static final int retryImageScaleType = 0x7f0401ed;
        @AttrRes
        public static final int reverseLayout = 0x7f0401ee;
        @AttrRes
        public static final int rightImage = 0x7f0401ef;
        @AttrRes
        public static final int rippleColor = 0x7f0401f0;
        @AttrRes
        public static final int riv_border_color = 0x7f0401f1;
        @AttrRes
        public static final int riv_border_width = 0x7f0401f2;
        @AttrRes
        public static final int riv_corner_radius = 0x7f0401f3;
        @AttrRes
        public static final int riv_corner_radius_bottom_left = 0x7f0401f4;
        @AttrRes
        public static final int riv_corner_radius_bottom_right = 0x7f0401f5;
        @AttrRes
        public static final int riv_corner_radius_top_left = 0x7f0401f6;
        @AttrRes
        public static final int riv_corner_radius_top_right = 0x7f0401f7;
        @AttrRes
        public static final int riv_mutate_background = 0x7f0401f8;
        @AttrRes
        public static final int riv_oval = 0x7f0401f9;
        @AttrRes
        public static final int riv_tile_mode = 0x7f0401fa;
        @AttrRes
        public static final int riv_tile_mode_x = 0x7f0401fb;
        @AttrRes
        public static final int riv_tile_mode_y = 0x7f0401fc;
        @AttrRes
        public static final int roundAsCircle = 0x7f0401fd;
        @AttrRes
        public static final int roundBottomEnd = 0x7f0401fe;
        @AttrRes
        public static final int roundBottomLeft = 0x7f0401ff;
        @AttrRes
        public static final int roundBottomRight = 0x7f040200;
        @AttrRes
        public static final int roundBottomStart = 0x7f040201;
        @AttrRes
        public static final int roundTopEnd = 0x7f040202;
        @AttrRes
        public static final int roundTopLeft = 0x7f040203;
        @AttrRes
        public static final int roundTopRight = 0x7f040204;
        @AttrRes
        public static final int roundTopStart = 0x7f040205;
        @AttrRes
        public static final int roundWithOverlayColor = 0x7f040206;
        @AttrRes
        public static final int roundedCornerRadius = 0x7f040207;
        @AttrRes
        public static final int roundingBorderColor = 0x7f040208;
        @AttrRes
        public static final int roundingBorderPadding = 0x7f040209;
        @AttrRes
        public static final int roundingBorderWidth = 0x7f04020a;
        @AttrRes
        public static final int rowNumbers = 0x7f04020b;
        @AttrRes
        public static final int sb_background = 0x7f04020c;
        @AttrRes
        public static final int sb_border_width = 0x7f04020d;
        @AttrRes
        public static final int sb_button_color = 0x7f04020e;
        @AttrRes
        public static final int sb_checked = 0x7f04020f;
        @AttrRes
        public static final int sb_checked_color = 0x7f040210;
        @AttrRes
        public static final int sb_checkline_color = 0x7f040211;
        @AttrRes
        public static final int sb_checkline_width = 0x7f040212;
        @AttrRes
        public static final int sb_effect_duration = 0x7f040213;
        @AttrRes
        public static final int sb_enable_effect = 0x7f040214;
        @AttrRes
        public static final int sb_shadow_color = 0x7f040215;
        @AttrRes
        public static final int sb_shadow_effect = 0x7f040216;
        @AttrRes
        public static final int sb_shadow_offset = 0x7f040217;
        @AttrRes
        public static final int sb_shadow_radius = 0x7f040218;
        @AttrRes
        public static final int sb_show_indicator = 0x7f040219;
        @AttrRes
        public static final int sb_uncheck_color = 0x7f04021a;
        @AttrRes
        public static final int sb_uncheckcircle_color = 0x7f04021b;
        @AttrRes
        public static final int sb_uncheckcircle_radius = 0x7f04021c;
        @AttrRes
        public static final int sb_uncheckcircle_width = 0x7f04021d;
        @AttrRes
        public static final int scrimAnimationDuration = 0x7f04021e;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 0x7f04021f;
        @AttrRes
        public static final int searchHintIcon = 0x7f040220;
        @AttrRes
        public static final int searchIcon = 0x7f040221;
        @AttrRes
        public static final int searchViewStyle = 0x7f040222;
        @AttrRes
        public static final int seekBarStyle = 0x7f040223;
        /**
         * An attribute id. Color2 declares a selectCircleColor color id as well, and only that one
         * may be passed to getColor.
         */
        @AttrRes
        public static final int selectCircleColor = 0x7f040224;
        @AttrRes
        public static final int selectCircleRadius = 0x7f040225;
        @AttrRes
        public static final int selectableItemBackground = 0x7f040226;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f040227;
        @AttrRes
        public static final int selector = 0x7f040228;
        @AttrRes
        public static final int showAsAction = 0x7f040229;
        @AttrRes
        public static final int showDividers = 0x7f04022a;
        @AttrRes
        public static final int showText = 0x7f04022b;
        /**
         * Also declared as a view id in IdResIds. The two cannot replace each other.
         */
        @AttrRes
        public static final int showTitle = 0x7f04022c;
        @AttrRes
        public static final int show_line = 0x7f04022d;
        @AttrRes
        public static final int shrinkupText = 0x7f04022e;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f04022f;
        @AttrRes
        public static final int singleLine = 0x7f040230;
        @AttrRes
        public static final int siv_badgeTextSize = 0x7f040231;
        @AttrRes
        public static final int siv_icon = 0x7f040232;
        @AttrRes
        public static final int siv_iconShown = 0x7f040233;
        @AttrRes
        public static final int siv_line = 0x7f040234;
        @AttrRes
        public static final int siv_rightIcon = 0x7f040235;
        @AttrRes
        public static final int siv_style = 0x7f040236;
        @AttrRes
        public static final int siv_text = 0x7f040237;
        @AttrRes
        public static final int skinDynamic = 0x7f040238;
        @AttrRes
        public static final int sl_cornerRadius = 0x7f040239;
        @AttrRes
        public static final int sl_dx = 0x7f04023a;
        @AttrRes
        public static final int sl_dy = 0x7f04023b;
        @AttrRes
        public static final int sl_shadowColor = 0x7f04023c;
        @AttrRes
        public static final int sl_shadowRadius = 0x7f04023d;
        @AttrRes
        public static final int solarTextSize = 0x7f04023e;
        @AttrRes
        public static final int spanCount = 0x7f04023f;
        @AttrRes
        public static final int spinBars = 0x7f040240;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f040241;
        @AttrRes
        public static final int spinnerStyle = 0x7f040242;
        @AttrRes
        public static final int splitTrack = 0x7f040243;
        @AttrRes
        public static final int splitWidth = 0x7f040244;
        @AttrRes
        public static final int spreadText = 0x7f040245;
        @AttrRes
        public static final int src = 0x7f040246;
        @AttrRes
        public static final int srcCompat = 0x7f040247;
        @AttrRes
        public static final int stackFromEnd = 0x7f040248;
        @AttrRes
        public static final int startDate = 0x7f040249;
        @AttrRes
        public static final int state_above_anchor = 0x7f04024a;
        @AttrRes
        public static final int state_collapsed = 0x7f04024b;
        @AttrRes
        public static final int state_collapsible = 0x7f04024c;
        @AttrRes
        public static final int statusBarBackground = 0x7f04024d;
        @AttrRes
        public static final int statusBarScrim = 0x7f04024e;
        @AttrRes
        public static final int subMenuArrow = 0x7f04024f;
        @AttrRes
        public static final int submitBackground = 0x7f040250;
        @AttrRes
        public static final int subtitle = 0x7f040251;
        @AttrRes
        public static final int subtitleTextAppearance = 0x7f040252;
        @AttrRes
        public static final int subtitleTextColor = 0x7f040253;
        @AttrRes
        public static final int subtitleTextStyle = 0x7f040254;
        @AttrRes
        public static final int suggestionRowLayout = 0x7f040255;
        @AttrRes
        public static final int swBottomLine = 0x7f040256;
        @AttrRes
        public static final int swLeftText = 0x7f040257;
        @AttrRes
        public static final int swTopLine = 0x7f040258;
        @AttrRes
        public static final int switchMinWidth = 0x7f040259;
        @AttrRes
        public static final int switchPadding = 0x7f04025a;
        @AttrRes
        public static final int switchStyle = 0x7f04025b;
        @AttrRes
        public static final int switchTextAppearance = 0x7f04025c;
        @AttrRes
        public static final int tabBackground = 0x7f04025d;
        @AttrRes
        public static final int tabContentStart = 0x7f04025e;
        @AttrRes
        public static final int tabGravity = 0x7f04025f;
        @AttrRes
        public static final int tabIndicatorColor = 0x7f040260;
        @AttrRes
        public static final int tabIndicatorHeight = 0x7f040261;
        @AttrRes
        public static final int tabMaxWidth = 0x7f040262;
        @AttrRes
        public static final int tabMinWidth = 0x7f040263;
        /**
         * IdResIds.tabMode is a view id with a different value. This one is for styled-attribute
         * lookups.
         */
        @AttrRes
        public static final int tabMode = 0x7f040264;
        @AttrRes
        public static final int tabPadding = 0x7f040265;
        @AttrRes
        public static final int tabPaddingBottom = 0x7f040266;
        @AttrRes
        public static final int tabPaddingEnd = 0x7f040267;
        @AttrRes
        public static final int tabPaddingStart = 0x7f040268;
        @AttrRes
        public static final int tabPaddingTop = 0x7f040269;
        @AttrRes
        public static final int tabSelectedTextColor = 0x7f04026a;
        @AttrRes
        public static final int tabTextAppearance = 0x7f04026b;
        @AttrRes
        public static final int tabTextColor = 0x7f04026c;
        @AttrRes
        public static final int textAllCaps = 0x7f04026d;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x7f04026e;
        @AttrRes
        public static final int textAppearanceListItem = 0x7f04026f;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 0x7f040270;
        @AttrRes
        public static final int textAppearanceListItemSmall = 0x7f040271;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 0x7f040272;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x7f040273;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x7f040274;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x7f040275;
        @AttrRes
        public static final int textColor = 0x7f040276;
        @AttrRes
        public static final int textColorAlertDialogListItem = 0x7f040277;
        @AttrRes
        public static final int textColorError = 0x7f040278;
        @AttrRes
        public static final int textColorLink = 0x7f040279;
        @AttrRes
        public static final int textColorSearchUrl = 0x7f04027a;
        @AttrRes
        public static final int textLeft = 0x7f04027b;
        @AttrRes
        public static final int textOpColor = 0x7f04027c;
        @AttrRes
        public static final int textOpSize = 0x7f04027d;
        @AttrRes
        public static final int textRight = 0x7f04027e;
        @AttrRes
        public static final int textSize = 0x7f04027f;
        @AttrRes
        public static final int text_color = 0x7f040280;
        @AttrRes
        public static final int text_size = 0x7f040281;
        @AttrRes
        public static final int theme = 0x7f040282;
        @AttrRes
        public static final int thickness = 0x7f040283;
        @AttrRes
        public static final int thumbTextPadding = 0x7f040284;
        @AttrRes
        public static final int thumbTint = 0x7f040285;
        @AttrRes
        public static final int thumbTintMode = 0x7f040286;
        @AttrRes
        public static final int tickMark = 0x7f040287;
        @AttrRes
        public static final int tickMarkTint = 0x7f040288;
        @AttrRes
        public static final int tickMarkTintMode = 0x7f040289;
        @AttrRes
        public static final int tileBackgroundColor = 0x7f04028a;
        @AttrRes
        public static final int tint = 0x7f04028b;
        @AttrRes
        public static final int tintMode = 0x7f04028c;
        @AttrRes
        public static final int tipsIcon = 0x7f04028d;
        @AttrRes
        public static final int tipsIconShown = 0x7f04028e;
        @AttrRes
        public static final int tipsMessage = 0x7f04028f;
        /**
         * IdResIds.title is a view id. This field is the attribute with the same name.
         */
        @AttrRes
        public static final int title = 0x7f040290;
        @AttrRes
        public static final int titleEnabled = 0x7f040291;
        @AttrRes
        public static final int titleMargin = 0x7f040292;
        @AttrRes
        public static final int titleMarginBottom = 0x7f040293;
        @AttrRes
        public static final int titleMarginEnd = 0x7f040294;
        @AttrRes
        public static final int titleMarginStart = 0x7f040295;
        @AttrRes
        public static final int titleMarginTop = 0x7f040296;
        @AttrRes
        public static final int titleMargins = 0x7f040297;
        @AttrRes
        public static final int titleName = 0x7f040298;
        @AttrRes
        public static final int titleText = 0x7f040299;
        @AttrRes
        public static final int titleTextAppearance = 0x7f04029a;
        @AttrRes
        public static final int titleTextColor = 0x7f04029b;
        @AttrRes
        public static final int titleTextStyle = 0x7f04029c;
        @AttrRes
        public static final int tiv_rightImage = 0x7f04029d;
        @AttrRes
        public static final int tiv_text = 0x7f04029e;
        /**
         * The name also appears in IdResIds as a view id, 2131493317. This one is the attribute.
         */
        @AttrRes
        public static final int tiv_top_line = 0x7f04029f;
        @AttrRes
        public static final int todayTextColor = 0x7f0402a0;
        @AttrRes
        public static final int toggle = 0x7f0402a1;
        @AttrRes
        public static final int toolbar = 0x7f0402a2;
        @AttrRes
        public static final int toolbarId = 0x7f0402a3;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x7f0402a4;
        @AttrRes
        public static final int toolbarStyle = 0x7f0402a5;
        @AttrRes
        public static final int tooltipForegroundColor = 0x7f0402a6;
        @AttrRes
        public static final int tooltipFrameBackground = 0x7f0402a7;
        @AttrRes
        public static final int tooltipText = 0x7f0402a8;
        @AttrRes
        public static final int topLine = 0x7f0402a9;
        @AttrRes
        public static final int track = 0x7f0402aa;
        @AttrRes
        public static final int trackTint = 0x7f0402ab;
        @AttrRes
        public static final int trackTintMode = 0x7f0402ac;
        @AttrRes
        public static final int tspv_color = 0x7f0402ad;
        @AttrRes
        public static final int tspv_percent = 0x7f0402ae;
        @AttrRes
        public static final int tvea_expandBitmap = 0x7f0402af;
        @AttrRes
        public static final int tvea_expandLines = 0x7f0402b0;
        @AttrRes
        public static final int tvea_shrinkBitmap = 0x7f0402b1;
        @AttrRes
        public static final int tvea_textContentColor = 0x7f0402b2;
        @AttrRes
        public static final int tvea_textContentSize = 0x7f0402b3;
        @AttrRes
        public static final int tvea_textExpand = 0x7f0402b4;
        @AttrRes
        public static final int tvea_textShrink = 0x7f0402b5;
        @AttrRes
        public static final int tvea_textStateColor = 0x7f0402b6;
        @AttrRes
        public static final int useCompatPadding = 0x7f0402b7;
        @AttrRes
        public static final int useSkin = 0x7f0402b8;
        @AttrRes
        public static final int userInfoBottomLine = 0x7f0402b9;
        @AttrRes
        public static final int userInfoIcon = 0x7f0402ba;
        @AttrRes
        public static final int userInfoIconShown = 0x7f0402bb;
        @AttrRes
        public static final int userInfoLabel = 0x7f0402bc;
        @AttrRes
        public static final int userInfoText = 0x7f0402bd;
        @AttrRes
        public static final int verticalSpace = 0x7f0402be;
        @AttrRes
        public static final int viewAspectRatio = 0x7f0402bf;
        @AttrRes
        public static final int viewInflaterClass = 0x7f0402c0;
        @AttrRes
        public static final int voiceIcon = 0x7f0402c1;
        @AttrRes
        public static final int weekTitleTextColor = 0x7f0402c2;
        @AttrRes
        public static final int weightDefault = 0x7f0402c3;
        @AttrRes
        public static final int windowActionBar = 0x7f0402c4;
        @AttrRes
        public static final int windowActionBarOverlay = 0x7f0402c5;
        @AttrRes
        public static final int windowActionModeOverlay = 0x7f0402c6;
        @AttrRes
        public static final int windowFixedHeightMajor = 0x7f0402c7;
        @AttrRes
        public static final int windowFixedHeightMinor = 0x7f0402c8;
        @AttrRes
        public static final int windowFixedWidthMajor = 0x7f0402c9;
        @AttrRes
        public static final int windowFixedWidthMinor = 0x7f0402ca;
        @AttrRes
        public static final int windowMinWidthMajor = 0x7f0402cb;
        @AttrRes
        public static final int windowMinWidthMinor = 0x7f0402cc;
        @AttrRes
        public static final int windowNoTitle = 0x7f0402cd;
        /**
         * An attribute id. Color2.workdayColor is the color resource with the same name.
         */
        @AttrRes
        public static final int workdayColor = 0x7f0402ce;
        /**
         * 0x7f0402cf, the top of the main attribute run. The attrBgAxis and attrSlot entries
         * declared higher up continue from 0x2d0.
         */
        @AttrRes
        public static final int zoomEnabled = 0x7f0402cf;
    }

    public static final class ArrayIds {
        /**
         * 0x7f030001, the only array id here.
         */
        @ArrayRes
        public static final int week_array = 0x7f030001;
    }
}
