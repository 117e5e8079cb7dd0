package com.zallavo.view;
import android.support.annotation.StringRes;

/**
 * Holds string resource IDs as plain int constants. Each value must equal the ID the packaged
 * resource table assigns to that string, because lookups such as getString use the int as given
 * and never check the name.
 */
public final class ResourceIds {

    /**
     * Every value here shares the 0x7f15 prefix. In the Android ID layout 0xPPTTEEEE, this means
     * package 0x7f and one resource type, so all entries must stay within that type. The low 16
     * bits are the entry index within the type.
     */
    public static final class StringIds {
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
         * Entries 0x7f15000f and 0x7f150010 are not declared here but further down, as
         * actionBarExtraOne and actionBarExtraTwo. The values still run without a gap from
         * 0x7f15000e to 0x7f150011.
         */
        @StringRes
        public final static int abc_action_bar_home_description = 0x7f15000e;

        /**
         * This value is three past the previous entry. The two indices in between belong to
         * constants declared lower in the class.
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
         * Declaration order follows names and does not follow IDs. Find a new entry's place by its
         * value, not by where it sits in the list.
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

        @StringRes
        public final static int audio_to_play = 0x7f150035;

        /**
         * These values jump well past the rest of the run. They sit outside the contiguous block
         * from 0x7f150001 to 0x7f150123, so a range check on that block would miss them.
         */
        @StringRes
        public final static int extraStringB = 0x7f150130;

        /**
         * This and the three constants after it are consecutive, 0x7f150169 to 0x7f15016c. They
         * are separate from extraStringB at 0x7f150130.
         */
        @StringRes
        public final static int extraStringC = 0x7f150169;

        @StringRes
        public final static int extraStringD = 0x7f15016a;

        @StringRes
        public final static int extraStringE = 0x7f15016b;

        @StringRes
        public final static int extraStringF = 0x7f15016c;

        /**
         * Declared out of order on purpose. Together with actionBarExtraTwo, it fills the indices
         * 0x0f and 0x10 that are skipped near the start of the list.
         */
        @StringRes
        public final static int actionBarExtraOne = 0x7f15000f;

        @StringRes
        public final static int actionBarExtraTwo = 0x7f150010;

        /**
         * From here the IDs continue upward from 0x7f150036, picking up after audio_to_play at
         * 0x7f150035.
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

        @StringRes
        public final static int cancel = 0x7f150044;

        /**
         * If this string is used as a format pattern, the caller's arguments must match the
         * placeholders in the stored text. A mismatch fails at format time, not at compile time.
         */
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

        /**
         * The format_time_* entries hold consecutive IDs from 0x7f15006d to 0x7f150072. Code that
         * walks them by index depends on that adjacency, so renumbering one breaks the walk.
         */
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

        /**
         * Pattern strings such as this one are read at run time. A change to the stored text
         * changes every date rendered with it, with no compile-time error.
         */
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

        /**
         * The kk_simple_* units occupy 0x7f150108 to 0x7f15010c in a row. Keep them together if
         * the table is regenerated.
         */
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
         * The library_roundedimageview_* block spans 0x7f150118 to 0x7f150120. Its entries are
         * plain strings like any other and share the same type prefix.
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
         * This is the highest ID in the contiguous run. Any new string placed after it must take
         * an index above 0x123 that is not already used by the extraString* values.
         */
        @StringRes
        public final static int loading_text = 0x7f150123;
    }

}
