package com.zallavo;
import android.support.annotation.StringRes;

/**
 * Holder for integer string resource ids. It is final, has no instance state, and only exposes
 * nested constant groups, so nothing here needs constructing.
 */
public final class ResourceIds {
    /**
     * Each field is a compile-time constant. Java inlines static final int values into every class
     * that reads them, so changing a value here has no effect on already compiled callers until
     * they are rebuilt too.
     */
    public static final class Strings2 {
        /**
         * The annotation lets lint flag a call that passes one of these ints where a different
         * resource type, or a plain number, is expected. It does not change the value at run time.
         */
        @StringRes
        public static final int gallery_invalid = 2132083365;
        @StringRes
        public static final int general = 2132083366;
        @StringRes
        public static final int general_meeting = 2132083367;
        @StringRes
        public static final int gesture_changeuser = 2132083368;
        /**
         * The misspelled name is the identifier callers use. Renaming it means renaming every
         * reference, because the compiler resolves by name.
         */
        @StringRes
        public static final int gesture_changge_user = 2132083369;
        /**
         * This has its own id, one above the previous field. The two names are not aliases.
         */
        @StringRes
        public static final int gesture_confirm_changge_user = 2132083370;
        @StringRes
        public static final int gesture_correct = 2132083371;
        @StringRes
        public static final int gesture_default = 2132083372;
        @StringRes
        public static final int gesture_error = 2132083373;
        @StringRes
        public static final int gesture_error_relogin = 2132083374;
        @StringRes
        public static final int gesture_fingerprint = 2132083375;
        @StringRes
        public static final int gesture_forget_gesture = 2132083376;
        @StringRes
        public static final int gesture_pwd_error_desc = 2132083377;
        @StringRes
        public static final int gesture_relogin = 2132083378;
        @StringRes
        public static final int getconfig = 2132083379;
        @StringRes
        public static final int getconfig_failed = 2132083380;
        @StringRes
        public static final int group_at_me = 2132083381;
        @StringRes
        public static final int group_chat_do_not_disturb = 2132083382;
        @StringRes
        public static final int group_chat_files = 2132083383;
        @StringRes
        public static final int group_chat_search = 2132083384;
        @StringRes
        public static final int group_chat_tip_message = 2132083385;
        @StringRes
        public static final int group_chat_with_me = 2132083386;
        @StringRes
        public static final int group_count = 2132083387;
        @StringRes
        public static final int group_create = 2132083388;
        @StringRes
        public static final int group_delete_and_leave = 2132083389;
        @StringRes
        public static final int group_dismiss = 2132083390;
        @StringRes
        public static final int group_dismiss_warn_message = 2132083391;
        @StringRes
        public static final int group_dismissed = 2132083392;
        @StringRes
        public static final int group_history_clear = 2132083393;
        @StringRes
        public static final int group_host = 2132083394;
        @StringRes
        public static final int group_host_and_manger = 2132083395;
        @StringRes
        public static final int group_host_transform_warn_message = 2132083396;
        @StringRes
        public static final int group_invite_limit_out = 2132083397;
        @StringRes
        public static final int group_leave_warn_message = 2132083398;
        @StringRes
        public static final int group_leaved_message = 2132083399;
        @StringRes
        public static final int group_member_count_err = 2132083400;
        @StringRes
        public static final int group_members = 2132083401;
        @StringRes
        public static final int group_message_clear_warn_message = 2132083402;
        @StringRes
        public static final int group_my_mark = 2132083403;
        @StringRes
        public static final int group_name_not_empty = 2132083404;
        @StringRes
        public static final int group_notice = 2132083405;
        @StringRes
        public static final int group_notice_can_not_edit = 2132083406;
        @StringRes
        public static final int group_owner_transfer = 2132083407;
        /**
         * This and the next field hold different ids, so switching a caller from one name to the
         * other changes which string it loads.
         */
        @StringRes
        public static final int group_qr_code = 2132083408;
        @StringRes
        public static final int group_qrcode = 2132083409;
        @StringRes
        public static final int group_setting = 2132083410;
        @StringRes
        public static final int group_share_file = 2132083411;
        @StringRes
        public static final int group_transform_group_first = 2132083412;
        @StringRes
        public static final int group_validate_manager = 2132083413;
        @StringRes
        public static final int group_validate_need_validate = 2132083414;
        @StringRes
        public static final int group_validate_none = 2132083415;
        @StringRes
        public static final int groupchat = 2132083416;
        @StringRes
        public static final int h_view_page = 2132083417;
        @StringRes
        public static final int handsupack_content = 2132083418;
        @StringRes
        public static final int handsupack_no = 2132083419;
        @StringRes
        public static final int handsupack_remind = 2132083420;
        @StringRes
        public static final int handsupack_yes = 2132083421;
        @StringRes
        public static final int hang_up = 2132083422;
        @StringRes
        public static final int has_been_sent = 2132083423;
        @StringRes
        public static final int hint_password = 2132083424;
        @StringRes
        public static final int history_search = 2132083425;
        @StringRes
        public static final int home_contact_tab = 2132083426;
        @StringRes
        public static final int home_conversation_tab = 2132083427;
        @StringRes
        public static final int home_me_tab = 2132083428;
        @StringRes
        public static final int home_mobile_portal = 2132083429;
        @StringRes
        public static final int home_work_circle = 2132083430;
        @StringRes
        public static final int home_workbench_tab = 2132083431;
        @StringRes
        public static final int host = 2132083432;
        @StringRes
        public static final int hour = 2132083433;
        /**
         * The icon_ prefix is only part of the name. The annotation still types these ids as
         * strings, so they must be read with a string lookup, not as drawables.
         */
        @StringRes
        public static final int icon_adds = 2132083434;
        @StringRes
        public static final int icon_affirm = 2132083435;
        @StringRes
        public static final int icon_app_inform = 2132083436;
        @StringRes
        public static final int icon_biz_nav_affirm = 2132083437;
        @StringRes
        public static final int icon_biz_nav_calendar = 2132083438;
        @StringRes
        public static final int icon_biz_nav_create = 2132083439;
        @StringRes
        public static final int icon_biz_nav_edit = 2132083440;
        @StringRes
        public static final int icon_biz_nav_file = 2132083441;
        @StringRes
        public static final int icon_biz_nav_filter = 2132083442;
        @StringRes
        public static final int icon_biz_nav_folder = 2132083443;
        @StringRes
        public static final int icon_biz_nav_forward = 2132083444;
        @StringRes
        public static final int icon_biz_nav_namecard = 2132083445;
        @StringRes
        public static final int icon_biz_nav_ok = 2132083446;
        @StringRes
        public static final int icon_biz_nav_org = 2132083447;
        @StringRes
        public static final int icon_biz_nav_photo = 2132083448;
        @StringRes
        public static final int icon_biz_nav_pulldown = 2132083449;
        @StringRes
        public static final int icon_biz_nav_reply = 2132083450;
        @StringRes
        public static final int icon_biz_nav_schedule = 2132083451;
        @StringRes
        public static final int icon_biz_nav_send = 2132083452;
        @StringRes
        public static final int icon_biz_nav_setting = 2132083453;
        @StringRes
        public static final int icon_biz_nav_time = 2132083454;
        @StringRes
        public static final int icon_bt_add = 2132083455;
        @StringRes
        public static final int icon_bt_back = 2132083456;
        @StringRes
        public static final int icon_bt_back_ios = 2132083457;
        @StringRes
        public static final int icon_bt_choicebox = 2132083458;
        @StringRes
        public static final int icon_bt_close = 2132083459;
        @StringRes
        public static final int icon_bt_delete = 2132083460;
        @StringRes
        public static final int icon_bt_finger = 2132083461;
        @StringRes
        public static final int icon_bt_finger_click = 2132083462;
        @StringRes
        public static final int icon_bt_group = 2132083463;
        @StringRes
        public static final int icon_bt_multiple = 2132083464;
        @StringRes
        public static final int icon_bt_my = 2132083465;
        @StringRes
        public static final int icon_bt_radio = 2132083466;
        @StringRes
        public static final int icon_bt_richscan = 2132083467;
        @StringRes
        public static final int icon_bt_scan = 2132083468;
        @StringRes
        public static final int icon_bt_search = 2132083469;
        @StringRes
        public static final int icon_bt_share = 2132083470;
        @StringRes
        public static final int icon_calendar = 2132083471;
        @StringRes
        public static final int icon_com = 2132083472;
        @StringRes
        public static final int icon_create = 2132083473;
        @StringRes
        public static final int icon_delete = 2132083474;
        @StringRes
        public static final int icon_edit = 2132083475;
        @StringRes
        public static final int icon_ellipsis = 2132083476;
        @StringRes
        public static final int icon_email = 2132083477;
        @StringRes
        public static final int icon_file = 2132083478;
        @StringRes
        public static final int icon_filter = 2132083479;
        @StringRes
        public static final int icon_folder = 2132083480;
        @StringRes
        public static final int icon_forward = 2132083481;
        /**
         * The doubled prefix is part of the identifier. It is a separate id from the single-prefix
         * field of similar name above.
         */
        @StringRes
        public static final int icon_icon_appinform = 2132083482;
        @StringRes
        public static final int icon_icon_ellipsis = 2132083483;
        @StringRes
        public static final int icon_icon_screen = 2132083484;
        @StringRes
        public static final int icon_icon_warning = 2132083485;
        @StringRes
        public static final int icon_list_next_normal = 2132083486;
        @StringRes
        public static final int icon_more = 2132083487;
        @StringRes
        public static final int icon_namecard = 2132083488;
        @StringRes
        public static final int icon_nav_addpersonal = 2132083489;
        @StringRes
        public static final int icon_nav_alarmclock = 2132083490;
        @StringRes
        public static final int icon_nav_black = 2132083491;
        @StringRes
        public static final int icon_nav_calendarseach = 2132083492;
        @StringRes
        public static final int icon_nav_checkbox = 2132083493;
        @StringRes
        public static final int icon_nav_cloud = 2132083494;
        @StringRes
        public static final int icon_nav_collect = 2132083495;
        @StringRes
        public static final int icon_nav_convert = 2132083496;
        @StringRes
        public static final int icon_nav_copy = 2132083497;
        @StringRes
        public static final int icon_nav_disnet = 2132083498;
        @StringRes
        public static final int icon_nav_earphone = 2132083499;
        @StringRes
        public static final int icon_nav_earphone_normal = 2132083500;
        @StringRes
        public static final int icon_nav_groupchat = 2132083501;
        @StringRes
        public static final int icon_nav_groupsettings = 2132083502;
        @StringRes
        public static final int icon_nav_inform = 2132083503;
        @StringRes
        public static final int icon_nav_meeting = 2132083504;
        @StringRes
        public static final int icon_nav_month = 2132083505;
        @StringRes
        public static final int icon_nav_notepad = 2132083506;
        @StringRes
        public static final int icon_nav_order = 2132083507;
        @StringRes
        public static final int icon_nav_paste = 2132083508;
        @StringRes
        public static final int icon_nav_pastecopy = 2132083509;
        @StringRes
        public static final int icon_nav_plane = 2132083510;
        @StringRes
        public static final int icon_nav_play = 2132083511;
        @StringRes
        public static final int icon_nav_quote = 2132083512;
        @StringRes
        public static final int icon_nav_radio = 2132083513;
        @StringRes
        public static final int icon_nav_remind = 2132083514;
        @StringRes
        public static final int icon_nav_repeal = 2132083515;
        @StringRes
        public static final int icon_nav_robot = 2132083516;
        @StringRes
        public static final int icon_nav_service = 2132083517;
        @StringRes
        public static final int icon_nav_shop = 2132083518;
        @StringRes
        public static final int icon_nav_soundoff = 2132083519;
        @StringRes
        public static final int icon_nav_trash = 2132083520;
        @StringRes
        public static final int icon_ok = 2132083521;
        @StringRes
        public static final int icon_org = 2132083522;
        @StringRes
        public static final int icon_path = 2132083523;
        @StringRes
        public static final int icon_phone = 2132083524;
        @StringRes
        public static final int icon_photo = 2132083525;
        @StringRes
        public static final int icon_pulldown = 2132083526;
        @StringRes
        public static final int icon_reply = 2132083527;
        @StringRes
        public static final int icon_schedule = 2132083528;
        @StringRes
        public static final int icon_screen = 2132083529;
        @StringRes
        public static final int icon_send = 2132083530;
        @StringRes
        public static final int icon_setting = 2132083531;
        @StringRes
        public static final int icon_tab_addresslist = 2132083532;
        @StringRes
        public static final int icon_tel = 2132083533;
        @StringRes
        public static final int icon_time = 2132083534;
        @StringRes
        public static final int icon_top = 2132083535;
        @StringRes
        public static final int illegal_date = 2132083536;
        @StringRes
        public static final int image = 2132083537;
        @StringRes
        public static final int image_qr_code = 2132083538;
        @StringRes
        public static final int in_app_forward = 2132083539;
        @StringRes
        public static final int in_the_meeting = 2132083540;
        @StringRes
        public static final int init_new_pwd_hint_text = 2132083541;
        @StringRes
        public static final int init_pwd_desc = 2132083542;
        @StringRes
        public static final int init_pwd_format = 2132083543;
        @StringRes
        public static final int init_pwd_title_text = 2132083544;
        @StringRes
        public static final int input_detailed_address = 2132083545;
        @StringRes
        public static final int input_email = 2132083546;
        @StringRes
        public static final int input_mobile_number = 2132083547;
        @StringRes
        public static final int input_panel_conference = 2132083548;
        @StringRes
        public static final int input_panel_file = 2132083549;
        @StringRes
        public static final int input_panel_force = 2132083550;
        @StringRes
        public static final int input_panel_location = 2132083551;
        @StringRes
        public static final int input_panel_nameCard = 2132083552;
        @StringRes
        public static final int input_panel_photo = 2132083553;
        @StringRes
        public static final int input_panel_redPacket = 2132083554;
        @StringRes
        public static final int input_panel_take = 2132083555;
        @StringRes
        public static final int input_panel_video = 2132083556;
        @StringRes
        public static final int input_photo_captureimage = 2132083557;
        @StringRes
        public static final int input_photo_choose_album = 2132083558;
        @StringRes
        public static final int input_photo_edit = 2132083559;
        @StringRes
        public static final int input_photo_empty = 2132083560;
        @StringRes
        public static final int input_photo_image_folder = 2132083561;
        @StringRes
        public static final int input_photo_original_image = 2132083562;
        @StringRes
        public static final int input_tel = 2132083563;
        @StringRes
        public static final int insert_hint_et = 2132083564;
        @StringRes
        public static final int insert_new_name = 2132083565;
        @StringRes
        public static final int insert_text = 2132083566;
        @StringRes
        public static final int install = 2132083567;
        @StringRes
        public static final int internal_group = 2132083568;
        @StringRes
        public static final int invite = 2132083569;
        @StringRes
        public static final int invite_conference = 2132083570;
        @StringRes
        public static final int invite_conference_text = 2132083571;
        @StringRes
        public static final int invite_content = 2132083572;
        @StringRes
        public static final int invite_new_member = 2132083573;
        @StringRes
        public static final int invite_people = 2132083574;
        @StringRes
        public static final int is_sync_video = 2132083575;
        @StringRes
        public static final int join_group = 2132083576;
        @StringRes
        public static final int joindirect = 2132083577;
        @StringRes
        public static final int joinmeetings = 2132083578;
        @StringRes
        public static final int jump = 2132083579;
        @StringRes
        public static final int k_channel_all_app = 2132083580;
        @StringRes
        public static final int k_channel_all_status = 2132083581;
        /**
         * These five ids are consecutive, but callers that pick a key by adding an offset to the
         * first one depend on that order. A reordering in the resource table would silently shift
         * them.
         */
        @StringRes
        public static final int keyboard_key1 = 2132083582;
        @StringRes
        public static final int keyboard_key2 = 2132083583;
        @StringRes
        public static final int keyboard_key3 = 2132083584;
        @StringRes
        public static final int keyboard_key4 = 2132083585;
        @StringRes
        public static final int keyboard_key5 = 2132083586;
        @StringRes
        public static final int kick_out = 2132083587;
        @StringRes
        public static final int kk_abort_sign = 2132083588;
        @StringRes
        public static final int kk_account_hint = 2132083589;
        @StringRes
        public static final int kk_account_setting = 2132083590;
        @StringRes
        public static final int kk_action_confirm = 2132083591;
        @StringRes
        public static final int kk_activity_not_find = 2132083592;
        @StringRes
        public static final int kk_add_member = 2132083593;
        @StringRes
        public static final int kk_add_reminder = 2132083594;
        @StringRes
        public static final int kk_ahead = 2132083595;
        @StringRes
        public static final int kk_allow_see_my = 2132083596;
        @StringRes
        public static final int kk_already_choose = 2132083597;
        @StringRes
        public static final int kk_already_choose_member = 2132083598;
        @StringRes
        public static final int kk_already_send_email = 2132083599;
        @StringRes
        public static final int kk_answer_text = 2132083600;
        @StringRes
        public static final int kk_apply_join_group = 2132083601;
        @StringRes
        public static final int kk_ask_add_reminder = 2132083602;
        @StringRes
        public static final int kk_ban_prompt_message = 2132083603;
        @StringRes
        public static final int kk_bot_empty = 2132083604;
        @StringRes
        public static final int kk_bot_list_title = 2132083605;
        @StringRes
        public static final int kk_calendar_month = 2132083606;
        @StringRes
        public static final int kk_calendar_week = 2132083607;
        @StringRes
        public static final int kk_can_not_create_conference_again_text = 2132083608;
        @StringRes
        public static final int kk_can_not_create_conference_again_text2 = 2132083609;
        @StringRes
        public static final int kk_cancel_collect_fail = 2132083610;
        @StringRes
        public static final int kk_cancel_reminder_confirm = 2132083611;
        @StringRes
        public static final int kk_carema_hint = 2132083612;
        @StringRes
        public static final int kk_check_fail_register = 2132083613;
        @StringRes
        public static final int kk_check_new_version = 2132083614;
        @StringRes
        public static final int kk_check_update_fail = 2132083615;
        @StringRes
        public static final int kk_choose_conv_count = 2132083616;
        @StringRes
        public static final int kk_choose_repeat = 2132083617;
        @StringRes
        public static final int kk_collapse_more = 2132083618;
        @StringRes
        public static final int kk_comment = 2132083619;
        @StringRes
        public static final int kk_compress_fail = 2132083620;
        @StringRes
        public static final int kk_conference_choose_max_text = 2132083621;
        @StringRes
        public static final int kk_conference_connecting = 2132083622;
        @StringRes
        public static final int kk_conference_connecting_2 = 2132083623;
        @StringRes
        public static final int kk_conference_invte_notification_bar_text = 2132083624;
        @StringRes
        public static final int kk_conference_user_me = 2132083625;
        @StringRes
        public static final int kk_confirm_accept = 2132083626;
        @StringRes
        public static final int kk_confirmed = 2132083627;
        @StringRes
        public static final int kk_continue_edit = 2132083628;
        @StringRes
        public static final int kk_copy = 2132083629;
        @StringRes
        public static final int kk_corp_tree = 2132083630;
        @StringRes
        public static final int kk_create_conference_connection_failed_text = 2132083631;
        @StringRes
        public static final int kk_create_conference_fail_text = 2132083632;
        @StringRes
        public static final int kk_create_reminder_fail = 2132083633;
        @StringRes
        public static final int kk_create_reminder_succed = 2132083634;
        @StringRes
        public static final int kk_creator = 2132083635;
        @StringRes
        public static final int kk_current_contact = 2132083636;
        @StringRes
        public static final int kk_current_day = 2132083637;
        @StringRes
        public static final int kk_date_year_suffix = 2132083638;
        @StringRes
        public static final int kk_day_date = 2132083639;
        @StringRes
        public static final int kk_day_view = 2132083640;
        @StringRes
        public static final int kk_delete = 2132083641;
        @StringRes
        public static final int kk_delete_fail = 2132083642;
        @StringRes
        public static final int kk_delete_local_data = 2132083643;
        @StringRes
        public static final int kk_delete_reminder_confirm = 2132083644;
        @StringRes
        public static final int kk_delete_reminder_fail = 2132083645;
        @StringRes
        public static final int kk_delete_succeed = 2132083646;
        @StringRes
        public static final int kk_dept = 2132083647;
        @StringRes
        public static final int kk_dept_count = 2132083648;
        @StringRes
        public static final int kk_dept_including = 2132083649;
        @StringRes
        public static final int kk_desc = 2132083650;
        @StringRes
        public static final int kk_dial = 2132083651;
        @StringRes
        public static final int kk_done = 2132083652;
        @StringRes
        public static final int kk_download_cancel = 2132083653;
        @StringRes
        public static final int kk_download_continue = 2132083654;
        @StringRes
        public static final int kk_download_video_fail = 2132083655;
        @StringRes
        public static final int kk_edit_remider_fail = 2132083656;
        @StringRes
        public static final int kk_edit_reminder_succeed = 2132083657;
        @StringRes
        public static final int kk_empty_account_hint = 2132083658;
        @StringRes
        public static final int kk_empty_reminder_hint = 2132083659;
        @StringRes
        public static final int kk_end_time = 2132083660;
        @StringRes
        public static final int kk_endtime_hint = 2132083661;
        @StringRes
        public static final int kk_expand = 2132083662;
        @StringRes
        public static final int kk_expand_detail = 2132083663;
        @StringRes
        public static final int kk_failure = 2132083664;
        @StringRes
        public static final int kk_field_empty = 2132083665;
        @StringRes
        public static final int kk_field_out_limit = 2132083666;
        /**
         * The step from the previous field is two, not one. No field in this group holds the
         * skipped value, so code must not compute neighbouring ids by adding one across this
         * point.
         */
        @StringRes
        public static final int kk_field_out_time_max = 2132083668;
        @StringRes
        public static final int kk_field_out_time_min = 2132083669;
        @StringRes
        public static final int kk_field_type_error = 2132083670;
        @StringRes
        public static final int kk_file_down = 2132083671;
        @StringRes
        public static final int kk_finger_error_hint = 2132083672;
        @StringRes
        public static final int kk_finger_login = 2132083673;
        @StringRes
        public static final int kk_finger_succed = 2132083674;
        @StringRes
        public static final int kk_font_big = 2132083675;
        @StringRes
        public static final int kk_font_normal = 2132083676;
        @StringRes
        public static final int kk_font_size_feed = 2132083677;
        @StringRes
        public static final int kk_font_size_hint = 2132083678;
        @StringRes
        public static final int kk_font_small = 2132083679;
        @StringRes
        public static final int kk_format_error = 2132083680;
        @StringRes
        public static final int kk_full_day = 2132083681;
        @StringRes
        public static final int kk_gesture_diff = 2132083682;
        @StringRes
        public static final int kk_gesture_draw = 2132083683;
        @StringRes
        public static final int kk_gesture_length_err = 2132083684;
        @StringRes
        public static final int kk_gesture_lock = 2132083685;
        @StringRes
        public static final int kk_gesture_login = 2132083686;
        @StringRes
        public static final int kk_get_sms_code = 2132083687;
        @StringRes
        public static final int kk_goto_setting = 2132083688;
        @StringRes
        public static final int kk_group_count = 2132083689;
        @StringRes
        public static final int kk_hangup_text = 2132083690;
        @StringRes
        public static final int kk_hf_text = 2132083691;
        @StringRes
        public static final int kk_important = 2132083692;
        @StringRes
        public static final int kk_inter_label = 2132083693;
        @StringRes
        public static final int kk_invite_fail_text = 2132083694;
        @StringRes
        public static final int kk_invite_in_other_meetings_text = 2132083695;
        @StringRes
        public static final int kk_inviter = 2132083696;
        @StringRes
        public static final int kk_iscall_can_not_create_conference_text = 2132083697;
        @StringRes
        public static final int kk_join_meeting_fail = 2132083698;
        @StringRes
        public static final int kk_label_important = 2132083699;
        @StringRes
        public static final int kk_label_private = 2132083700;
        @StringRes
        public static final int kk_label_private2 = 2132083701;
        @StringRes
        public static final int kk_label_team = 2132083702;
        /**
         * Last field of the group. The largest id is one above the smallest plus the field count,
         * adjusted for the single skipped value noted above.
         */
        @StringRes
        public static final int kk_label_wait = 2132083703;
    }
}
