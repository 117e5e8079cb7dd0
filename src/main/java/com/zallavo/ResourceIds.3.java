package com.zallavo;
import android.support.annotation.StringRes;

/**
 * Wrapper for symbols defined by Android resource files (e.g. R.java).
 */
public final class ResourceIds {

    /**
     * Constants for string resources, one per entry, in name order. Each value must equal the id
     * the resource build assigns to the string of the same name; a value that differs makes
     * getString and similar calls load a different string or throw Resources.NotFoundException at
     * run time. Add, rename or renumber entries only together with the string resources.
     */
    public static final class Strings2 {
        @StringRes
        public static final int kk_load_fail = 2132083704;
        @StringRes
        public static final int kk_load_reminder_err = 2132083705;
        @StringRes
        public static final int kk_load_reminder_setting_fail = 2132083706;
        @StringRes
        public static final int kk_local_data_clear_desc = 2132083707;
        @StringRes
        public static final int kk_login_by_account = 2132083708;
        @StringRes
        public static final int kk_login_by_gesture = 2132083709;
        @StringRes
        public static final int kk_login_overdue = 2132083710;
        @StringRes
        public static final int kk_login_welcome = 2132083711;
        @StringRes
        public static final int kk_meeting_can_not_invite_text = 2132083712;
        @StringRes
        public static final int kk_member_no_schedule = 2132083713;
        @StringRes
        public static final int kk_memeber_count = 2132083714;
        @StringRes
        public static final int kk_mine_reminder = 2132083715;
        @StringRes
        public static final int kk_moment_empty_text = 2132083716;
        @StringRes
        public static final int kk_month_date = 2132083717;
        @StringRes
        public static final int kk_month_day_pattern = 2132083718;
        @StringRes
        public static final int kk_month_view = 2132083719;
        @StringRes
        public static final int kk_more = 2132083720;
        @StringRes
        public static final int kk_must_start = 2132083721;
        @StringRes
        public static final int kk_mute_text = 2132083722;
        @StringRes
        public static final int kk_my_depts = 2132083723;
        @StringRes
        public static final int kk_my_schedule = 2132083724;
        @StringRes
        public static final int kk_my_visible_dept = 2132083725;
        @StringRes
        public static final int kk_net_unuseful_hint = 2132083726;
        /**
         * This id differs from network_connect_break_off2 further down, so the two names are
         * separate resources and cannot be swapped for each other.
         */
        @StringRes
        public static final int kk_network_connect_break_off2 = 2132083727;
        @StringRes
        public static final int kk_network_err = 2132083728;
        @StringRes
        public static final int kk_new_comment = 2132083729;
        @StringRes
        public static final int kk_new_comment_text = 2132083730;
        @StringRes
        public static final int kk_no_camera_permission = 2132083731;
        @StringRes
        public static final int kk_no_invite = 2132083732;
        @StringRes
        public static final int kk_no_pending_schedule = 2132083733;
        @StringRes
        public static final int kk_only_inviter_see = 2132083734;
        @StringRes
        public static final int kk_open_website = 2132083735;
        @StringRes
        public static final int kk_other_plan = 2132083736;
        @StringRes
        public static final int kk_outcontact_can_not_create_conference_text = 2132083737;
        @StringRes
        public static final int kk_outside_contact = 2132083738;
        @StringRes
        public static final int kk_over_time_video = 2132083739;
        @StringRes
        public static final int kk_overflow_description = 2132083740;
        @StringRes
        public static final int kk_parse_err = 2132083741;
        @StringRes
        public static final int kk_parse_pic_fail = 2132083742;
        @StringRes
        public static final int kk_participant = 2132083743;
        @StringRes
        public static final int kk_password_hint = 2132083744;
        @StringRes
        public static final int kk_permission_apply = 2132083745;
        @StringRes
        public static final int kk_photo_video = 2132083746;
        @StringRes
        public static final int kk_play_fail = 2132083747;
        @StringRes
        public static final int kk_please_modify_password = 2132083748;
        @StringRes
        public static final int kk_please_retry = 2132083749;
        @StringRes
        public static final int kk_plugin_fail = 2132083750;
        @StringRes
        public static final int kk_pos = 2132083751;
        @StringRes
        public static final int kk_private_schedule = 2132083752;
        @StringRes
        public static final int kk_publish_over_time_video = 2132083753;
        @StringRes
        public static final int kk_publish_preview_popup_delete_image = 2132083754;
        @StringRes
        public static final int kk_publish_preview_popup_delete_video = 2132083755;
        @StringRes
        public static final int kk_record_permission = 2132083756;
        @StringRes
        public static final int kk_record_short_err = 2132083757;
        @StringRes
        public static final int kk_refresh_reminder_fail = 2132083758;
        @StringRes
        public static final int kk_refuse = 2132083759;
        @StringRes
        public static final int kk_refuse_hint = 2132083760;
        @StringRes
        public static final int kk_refused = 2132083761;
        @StringRes
        public static final int kk_reminder = 2132083762;
        @StringRes
        public static final int kk_reminder_been_delete = 2132083763;
        @StringRes
        public static final int kk_reminder_being_delete = 2132083764;
        @StringRes
        public static final int kk_reminder_confirm = 2132083765;
        @StringRes
        public static final int kk_reminder_dept_count = 2132083766;
        @StringRes
        public static final int kk_reminder_desc = 2132083767;
        @StringRes
        public static final int kk_reminder_detail = 2132083768;
        @StringRes
        public static final int kk_reminder_detail_err = 2132083769;
        @StringRes
        public static final int kk_reminder_length_hint = 2132083770;
        @StringRes
        public static final int kk_remove = 2132083771;
        @StringRes
        public static final int kk_remove_member = 2132083772;
        @StringRes
        public static final int kk_repeat = 2132083773;
        @StringRes
        public static final int kk_reply = 2132083774;
        @StringRes
        public static final int kk_request_fail = 2132083775;
        @StringRes
        public static final int kk_request_reminder_fail = 2132083776;
        @StringRes
        public static final int kk_request_succeed = 2132083777;
        @StringRes
        public static final int kk_retry_count = 2132083778;
        @StringRes
        public static final int kk_save_fail = 2132083779;
        @StringRes
        public static final int kk_save_to_photo = 2132083780;
        @StringRes
        public static final int kk_save_video_ok = 2132083781;
        @StringRes
        public static final int kk_schedule_confirm = 2132083782;
        @StringRes
        public static final int kk_schedule_title_hint = 2132083783;
        @StringRes
        public static final int kk_search_schedule_desc = 2132083784;
        @StringRes
        public static final int kk_search_schedule_empty = 2132083785;
        /**
         * Names such as kk_secend, kk_selete_from_photo, kk_verfify_imei_hint, link_faild and
         * message_unkonw must keep their exact spelling, because they have to match the resource
         * names. Correcting a spelling here alone leaves the constant pointing at nothing.
         */
        @StringRes
        public static final int kk_secend = 2132083786;
        @StringRes
        public static final int kk_see_other_reminder = 2132083787;
        @StringRes
        public static final int kk_select_group = 2132083788;
        @StringRes
        public static final int kk_select_qr = 2132083789;
        @StringRes
        public static final int kk_selete_from_photo = 2132083790;
        @StringRes
        public static final int kk_send_email = 2132083791;
        @StringRes
        public static final int kk_send_fail = 2132083792;
        @StringRes
        public static final int kk_send_to_contact = 2132083793;
        @StringRes
        public static final int kk_sensitive_prompt_message = 2132083794;
        @StringRes
        public static final int kk_server_empty_hint = 2132083795;
        @StringRes
        public static final int kk_server_err = 2132083796;
        @StringRes
        public static final int kk_set_reminder_fail = 2132083797;
        @StringRes
        public static final int kk_setting_fail = 2132083798;
        @StringRes
        public static final int kk_setting_succeed = 2132083799;
        @StringRes
        public static final int kk_share_link_to = 2132083800;
        @StringRes
        public static final int kk_share_offline = 2132083801;
        @StringRes
        public static final int kk_shoot = 2132083802;
        @StringRes
        public static final int kk_sign_over = 2132083803;
        @StringRes
        public static final int kk_simple_days = 2132083804;
        @StringRes
        public static final int kk_simple_hours = 2132083805;
        @StringRes
        public static final int kk_simple_minutes = 2132083806;
        @StringRes
        public static final int kk_simple_mm_dd = 2132083807;
        @StringRes
        public static final int kk_simple_seconds = 2132083808;
        @StringRes
        public static final int kk_simple_weeks = 2132083809;
        @StringRes
        public static final int kk_sms_code_err = 2132083810;
        @StringRes
        public static final int kk_sms_empty_code = 2132083811;
        @StringRes
        public static final int kk_start_time = 2132083812;
        @StringRes
        public static final int kk_status_hangup_text = 2132083813;
        @StringRes
        public static final int kk_status_in_other_meetings_text = 2132083814;
        @StringRes
        public static final int kk_status_invitation_failed_text = 2132083815;
        @StringRes
        public static final int kk_status_missed_call_text = 2132083816;
        @StringRes
        public static final int kk_status_net_err_text = 2132083817;
        @StringRes
        public static final int kk_status_refuse_text = 2132083818;
        @StringRes
        public static final int kk_submit_verify = 2132083819;
        @StringRes
        public static final int kk_succeed = 2132083820;
        @StringRes
        public static final int kk_system_alert_window_permissions = 2132083821;
        @StringRes
        public static final int kk_task = 2132083822;
        @StringRes
        public static final int kk_temp_no_schedule = 2132083823;
        @StringRes
        public static final int kk_ten_min_start = 2132083824;
        @StringRes
        public static final int kk_time_out_err = 2132083825;
        @StringRes
        public static final int kk_time_out_missed_call_notification_bar_text = 2132083826;
        @StringRes
        public static final int kk_time_pattern = 2132083827;
        @StringRes
        public static final int kk_timepicker_max_over = 2132083828;
        @StringRes
        public static final int kk_timepicker_min_over = 2132083829;
        @StringRes
        public static final int kk_toast_msg_clear_done = 2132083830;
        @StringRes
        public static final int kk_today_schedule_empty = 2132083831;
        @StringRes
        public static final int kk_touch_finger = 2132083832;
        @StringRes
        public static final int kk_transcode_video = 2132083833;
        @StringRes
        public static final int kk_uploading = 2132083834;
        @StringRes
        public static final int kk_user_count = 2132083835;
        @StringRes
        public static final int kk_user_count2 = 2132083836;
        @StringRes
        public static final int kk_user_enname_err = 2132083837;
        @StringRes
        public static final int kk_user_history = 2132083838;
        @StringRes
        public static final int kk_user_verify = 2132083839;
        @StringRes
        public static final int kk_verfify_imei_hint = 2132083840;
        @StringRes
        public static final int kk_verfify_server_hint = 2132083841;
        @StringRes
        public static final int kk_verify_error = 2132083842;
        @StringRes
        public static final int kk_verify_sms_hint = 2132083843;
        @StringRes
        public static final int kk_verifying = 2132083844;
        @StringRes
        public static final int kk_video_fail = 2132083845;
        @StringRes
        public static final int kk_video_file_error = 2132083846;
        @StringRes
        public static final int kk_video_select_err = 2132083847;
        @StringRes
        public static final int kk_wait_confirm = 2132083848;
        @StringRes
        public static final int kk_wait_confirm_reminder = 2132083849;
        @StringRes
        public static final int kk_wait_later = 2132083850;
        @StringRes
        public static final int kk_week_pattern = 2132083851;
        @StringRes
        public static final int kk_word_left = 2132083852;
        @StringRes
        public static final int kk_year_month_day_pattern = 2132083853;
        @StringRes
        public static final int kk_ymdhm_pattern = 2132083854;
        @StringRes
        public static final int kk_ymdhms_date = 2132083855;
        @StringRes
        public static final int landing = 2132083856;
        @StringRes
        public static final int language_setting = 2132083857;
        @StringRes
        public static final int leave_message = 2132083858;
        @StringRes
        public static final int left_q = 2132083859;
        /**
         * These library_roundedimageview entries follow the same id sequence as the rest of the
         * class, so they are referenced here like any other string.
         */
        @StringRes
        public static final int library_roundedimageview_author = 2132083860;
        @StringRes
        public static final int library_roundedimageview_authorWebsite = 2132083861;
        @StringRes
        public static final int library_roundedimageview_isOpenSource = 2132083862;
        @StringRes
        public static final int library_roundedimageview_libraryDescription = 2132083863;
        @StringRes
        public static final int library_roundedimageview_libraryName = 2132083864;
        @StringRes
        public static final int library_roundedimageview_libraryVersion = 2132083865;
        @StringRes
        public static final int library_roundedimageview_libraryWebsite = 2132083866;
        @StringRes
        public static final int library_roundedimageview_licenseId = 2132083867;
        @StringRes
        public static final int library_roundedimageview_repositoryLink = 2132083868;
        @StringRes
        public static final int license_expired_msg = 2132083869;
        @StringRes
        public static final int line = 2132083870;
        @StringRes
        public static final int line_width = 2132083871;
        @StringRes
        public static final int link = 2132083872;
        @StringRes
        public static final int link_break = 2132083873;
        @StringRes
        public static final int link_faild = 2132083874;
        @StringRes
        public static final int link_paser_err_text = 2132083875;
        @StringRes
        public static final int link_room_lock = 2132083876;
        @StringRes
        public static final int link_send_text = 2132083877;
        @StringRes
        public static final int link_tip = 2132083878;
        @StringRes
        public static final int linkmeetinginfo1 = 2132083879;
        @StringRes
        public static final int linkmeetinginfo2 = 2132083880;
        @StringRes
        public static final int linkmeetinginfo3 = 2132083881;
        @StringRes
        public static final int linkmeetinginfo4 = 2132083882;
        @StringRes
        public static final int live_password = 2132083883;
        @StringRes
        public static final int lng_mask_accountlogined_message = 2132083884;
        @StringRes
        public static final int lng_mask_kickout_message = 2132083885;
        @StringRes
        public static final int load_cache_size = 2132083886;
        @StringRes
        public static final int load_data_err_text = 2132083887;
        @StringRes
        public static final int load_net_err_text = 2132083888;
        @StringRes
        public static final int loading = 2132083889;
        @StringRes
        public static final int loading_text = 2132083890;
        @StringRes
        public static final int local_data_erase = 2132083891;
        @StringRes
        public static final int local_data_erasing = 2132083892;
        @StringRes
        public static final int locate_error = 2132083893;
        @StringRes
        public static final int log_out_ask = 2132083894;
        @StringRes
        public static final int login = 2132083895;
        @StringRes
        public static final int login_agin = 2132083896;
        @StringRes
        public static final int login_cancel = 2132083897;
        @StringRes
        public static final int login_err_ip_address_not_consistent = 2132083898;
        @StringRes
        public static final int login_expired = 2132083899;
        @StringRes
        public static final int login_failed_msg = 2132083900;
        @StringRes
        public static final int login_failed_timeout = 2132083901;
        @StringRes
        public static final int login_ip_config_tip = 2132083902;
        @StringRes
        public static final int login_ip_text = 2132083903;
        @StringRes
        public static final int login_on_new_device = 2132083904;
        @StringRes
        public static final int login_other_client = 2132083905;
        @StringRes
        public static final int login_other_client_text = 2132083906;
        @StringRes
        public static final int loging = 2132083907;
        @StringRes
        public static final int logout = 2132083908;
        @StringRes
        public static final int logouts = 2132083909;
        @StringRes
        public static final int long_press_to_record = 2132083910;
        @StringRes
        public static final int mLabelTextSize = 2132083911;
        @StringRes
        public static final int male = 2132083912;
        @StringRes
        public static final int manage = 2132083913;
        @StringRes
        public static final int manager = 2132083914;
        @StringRes
        public static final int markpen = 2132083915;
        @StringRes
        public static final int me = 2132083916;
        @StringRes
        public static final int meet_time = 2132083917;
        @StringRes
        public static final int meeting = 2132083918;
        @StringRes
        public static final int meeting_changetofree = 2132083919;
        @StringRes
        public static final int meeting_controlforchairman = 2132083920;
        @StringRes
        public static final int meeting_detailed = 2132083921;
        @StringRes
        public static final int meeting_id_is_empty = 2132083922;
        @StringRes
        public static final int meeting_ispublish = 2132083923;
        @StringRes
        public static final int meeting_password = 2132083924;
        @StringRes
        public static final int meeting_start = 2132083925;
        @StringRes
        public static final int meetingcalendar = 2132083926;
        @StringRes
        public static final int meetingid = 2132083927;
        @StringRes
        public static final int meetingmember_start_use_camera = 2132083928;
        @StringRes
        public static final int meetingmember_stop_use_camera = 2132083929;
        @StringRes
        public static final int meetingrepeat = 2132083930;
        @StringRes
        public static final int meetingtopic = 2132083931;
        @StringRes
        public static final int meetingtype = 2132083932;
        @StringRes
        public static final int members = 2132083933;
        @StringRes
        public static final int message_err = 2132083934;
        @StringRes
        public static final int message_low_ver = 2132083935;
        @StringRes
        public static final int message_mob_only = 2132083936;
        @StringRes
        public static final int message_new = 2132083937;
        @StringRes
        public static final int message_show = 2132083938;
        @StringRes
        public static final int message_unkonw = 2132083939;
        @StringRes
        public static final int mine_qrcode = 2132083940;
        @StringRes
        public static final int minute = 2132083941;
        @StringRes
        public static final int mme_clear = 2132083942;
        @StringRes
        public static final int mme_logout = 2132083943;
        @StringRes
        public static final int mme_select_from_photo = 2132083944;
        @StringRes
        public static final int mobile_notification = 2132083945;
        @StringRes
        public static final int mobile_notification_closed = 2132083946;
        @StringRes
        public static final int mobile_notification_closed_desc_text = 2132083947;
        @StringRes
        public static final int mobile_notification_closed_text = 2132083948;
        @StringRes
        public static final int mobile_notification_open_desc_text = 2132083949;
        @StringRes
        public static final int mobile_notification_open_text = 2132083950;
        @StringRes
        public static final int mobile_sendfile = 2132083951;
        @StringRes
        public static final int moments_delete = 2132083952;
        @StringRes
        public static final int moments_done = 2132083953;
        @StringRes
        public static final int moments_link_format_err = 2132083954;
        @StringRes
        public static final int moments_now = 2132083955;
        @StringRes
        public static final int moments_publish = 2132083956;
        @StringRes
        public static final int moments_publish_choose_albums_pictures = 2132083957;
        @StringRes
        public static final int moments_publish_err = 2132083958;
        @StringRes
        public static final int moments_publish_link = 2132083959;
        @StringRes
        public static final int moments_publish_link_input = 2132083960;
        @StringRes
        public static final int moments_upload_image_fail = 2132083961;
        @StringRes
        public static final int monday = 2132083962;
        @StringRes
        public static final int monday_text = 2132083963;
        @StringRes
        public static final int month = 2132083964;
        @StringRes
        public static final int month_day = 2132083965;
        @StringRes
        public static final int more = 2132083966;
        @StringRes
        public static final int more_card = 2132083967;
        @StringRes
        public static final int more_corp_search_result = 2132083968;
        @StringRes
        public static final int more_search_data = 2132083969;
        @StringRes
        public static final int msg_call_read_user_list = 2132083970;
        @StringRes
        public static final int msg_image_save_to_phone = 2132083971;
        @StringRes
        public static final int msg_read_user_list = 2132083972;
        @StringRes
        public static final int msglocation_in_chat = 2132083973;
        @StringRes
        public static final int muilt_record = 2132083974;
        @StringRes
        public static final int multi_choice = 2132083975;
        @StringRes
        public static final int multi_conversion_desc = 2132083976;
        @StringRes
        public static final int multi_end_online_management = 2132083977;
        @StringRes
        public static final int mute_mobile_notification = 2132083978;
        @StringRes
        public static final int my_cluster = 2132083979;
        @StringRes
        public static final int my_computer = 2132083980;
        @StringRes
        public static final int my_corp_dept = 2132083981;
        @StringRes
        public static final int my_created_group = 2132083982;
        @StringRes
        public static final int my_dept_empty = 2132083983;
        @StringRes
        public static final int my_depts = 2132083984;
        @StringRes
        public static final int my_group = 2132083985;
        @StringRes
        public static final int myfile_empty = 2132083986;
        @StringRes
        public static final int mymeetings = 2132083987;
        @StringRes
        public static final int name_list_text = 2132083988;
        @StringRes
        public static final int name_loading = 2132083989;
        @StringRes
        public static final int need_meeting_psd = 2132083990;
        @StringRes
        public static final int net_err = 2132083991;
        @StringRes
        public static final int net_file_delete = 2132083992;
        @StringRes
        public static final int network_connect_break_off = 2132083993;
        @StringRes
        public static final int network_connect_break_off2 = 2132083994;
        @StringRes
        public static final int network_disable = 2132083995;
        @StringRes
        public static final int network_err = 2132083996;
        @StringRes
        public static final int never_edit = 2132083997;
        @StringRes
        public static final int new_create = 2132083998;
        @StringRes
        public static final int new_msg_notify = 2132083999;
        @StringRes
        public static final int new_pwd_can_not_have_chinese = 2132084000;
        @StringRes
        public static final int new_pwd_difference = 2132084001;
        @StringRes
        public static final int new_pwd_error = 2132084002;
        @StringRes
        public static final int next_action = 2132084003;
        @StringRes
        public static final int next_node = 2132084004;
        @StringRes
        public static final int nick_alert = 2132084005;
        @StringRes
        public static final int nick_sp_alert = 2132084006;
        @StringRes
        public static final int nickname = 2132084007;
        @StringRes
        public static final int no_camera_authority = 2132084008;
        @StringRes
        public static final int no_time = 2132084009;
        @StringRes
        public static final int no_wifi_update_dept_tip = 2132084010;
        @StringRes
        public static final int not_fill = 2132084011;
        @StringRes
        public static final int not_setting = 2132084012;
        @StringRes
        public static final int not_support_file_type = 2132084013;
        @StringRes
        public static final int not_updated_yet = 2132084014;
        @StringRes
        public static final int notification = 2132084015;
        @StringRes
        public static final int notification_channel_name = 2132084016;
        @StringRes
        public static final int notify_intro = 2132084017;
        @StringRes
        public static final int notonline = 2132084018;
        /**
         * The ids skip one value between notonline and ok, so ok is two above notonline instead of
         * one. Keep ok at exactly this value, and give no name in this class the skipped value.
         */
        @StringRes
        public static final int ok = 2132084020;
        @StringRes
        public static final int old_pwd_error = 2132084021;
        @StringRes
        public static final int on_mulit_dept = 2132084022;
        @StringRes
        public static final int ones_name_card = 2132084023;
        @StringRes
        public static final int online_num = 2132084024;
        @StringRes
        public static final int onlyFirstName = 2132084025;
        @StringRes
        public static final int open_crea = 2132084026;
        @StringRes
        public static final int open_datepicker = 2132084027;
        @StringRes
        public static final int open_fingerprint = 2132084028;
        @StringRes
        public static final int open_server_ip_config = 2132084029;
        @StringRes
        public static final int open_setting_failure_desc = 2132084030;
        @StringRes
        public static final int open_watch = 2132084031;
        @StringRes
        public static final int opening_speech = 2132084032;
        @StringRes
        public static final int options = 2132084033;
        @StringRes
        public static final int over_video_number = 2132084034;
        @StringRes
        public static final int page = 2132084035;
        @StringRes
        public static final int page_404 = 2132084036;
        @StringRes
        public static final int page_not_find = 2132084037;
        @StringRes
        public static final int page_request_time_out = 2132084038;
        @StringRes
        public static final int password_error = 2132084039;
        @StringRes
        public static final int password_first_recur = 2132084040;
        @StringRes
        public static final int password_intro = 2132084041;
        @StringRes
        public static final int password_is_empty = 2132084042;
        @StringRes
        public static final int password_recur = 2132084043;
        @StringRes
        public static final int password_second_recur = 2132084044;
        /**
         * The sequence ends at this entry. Any later string ids carry on beyond this value.
         */
        @StringRes
        public static final int password_toggle_content_description = 2132084045;
    }

}
