package com.zallavo;
import android.support.annotation.StringRes;

/**
 * Holds Android resource IDs as plain int constants. Each value must match the ID the resource
 * build assigned to the entry of the same name. A mismatch still compiles, but the lookup then
 * returns a different string or throws Resources.NotFoundException at run time.
 */
public final class ResourceIds {

    /**
     * String resource IDs, one per entry. In Android's package-type-entry layout, every value here
     * has 0x7F as its top byte (the app package) and 0x15 as its type byte. For example,
     * 2132084046 is 0x7F15054E, which is entry 0x054E of that type. Only the low 16 bits change
     * from one constant to the next.
     */
    public static final class Strings {
        /**
         * The values rise by exactly one per line, in the same order as the names. This follows
         * the sorted order in which the entries were numbered. A new string added to the resources
         * can shift every later ID, so the constants below it must then be renumbered together,
         * not just one at a time.
         */
        @StringRes public static final int path_password_eye = 2132084046;
        @StringRes public static final int path_password_eye_mask_strike_through = 2132084047;
        @StringRes public static final int path_password_eye_mask_visible = 2132084048;
        @StringRes public static final int path_password_strike_through = 2132084049;
        /**
         * people_agree and people_disagree sit next to each other as 2132084050 and 2132084051.
         * Callers choose between them by name, not by arithmetic on the ID, so reordering the
         * resources does not break that choice.
         */
        @StringRes public static final int people_agree = 2132084050;
        @StringRes public static final int people_disagree = 2132084051;
        @StringRes public static final int people_num = 2132084052;
        /**
         * The permission_ group runs from 2132084053 to 2132084062. Nothing here groups them
         * beyond the shared prefix and the consecutive numbers, so a loop over that range would
         * silently pick up any entry later inserted between them.
         */
        @StringRes public static final int permission_camera = 2132084053;
        @StringRes public static final int permission_contacts = 2132084054;
        @StringRes public static final int permission_goset = 2132084055;
        @StringRes public static final int permission_location = 2132084056;
        @StringRes public static final int permission_microphone = 2132084057;
        @StringRes public static final int permission_phone = 2132084058;
        @StringRes public static final int permission_remind_content = 2132084059;
        @StringRes public static final int permission_request = 2132084060;
        @StringRes public static final int permission_sms = 2132084061;
        @StringRes public static final int permission_storage = 2132084062;
        @StringRes public static final int personal_avatar_name = 2132084063;
        @StringRes public static final int personal_email = 2132084064;
        @StringRes public static final int personal_gender = 2132084065;
        @StringRes public static final int personal_info_title = 2132084066;
        @StringRes public static final int personal_item_account = 2132084067;
        @StringRes public static final int personal_item_enname = 2132084068;
        @StringRes public static final int personal_item_name = 2132084069;
        @StringRes public static final int personal_not_bind = 2132084070;
        @StringRes public static final int personal_phone_num = 2132084071;
        @StringRes public static final int personal_tel = 2132084072;
        @StringRes public static final int personal_work_id = 2132084073;
        @StringRes public static final int phone_like = 2132084074;
        @StringRes public static final int phone_login = 2132084075;
        @StringRes public static final int photo_grid_capture = 2132084076;
        @StringRes public static final int pick_date = 2132084077;
        @StringRes public static final int pick_file = 2132084078;
        @StringRes public static final int pick_sim = 2132084079;
        @StringRes public static final int pick_time = 2132084080;
        /**
         * The picker_ entries span 2132084081 to 2132084093. Their names sort together only
         * because of the common prefix, and the contiguous IDs are a side effect of that sorting.
         */
        @StringRes public static final int picker_image_album_empty = 2132084081;
        @StringRes public static final int picker_image_album_loading = 2132084082;
        @StringRes public static final int picker_image_error = 2132084083;
        @StringRes public static final int picker_image_exceed_max_image_select = 2132084084;
        @StringRes public static final int picker_image_folder = 2132084085;
        @StringRes public static final int picker_image_folder_info = 2132084086;
        @StringRes public static final int picker_image_preview = 2132084087;
        @StringRes public static final int picker_image_preview_original = 2132084088;
        @StringRes public static final int picker_image_preview_original_select = 2132084089;
        @StringRes public static final int picker_image_send = 2132084090;
        @StringRes public static final int picker_image_send_select = 2132084091;
        @StringRes public static final int picker_processing = 2132084092;
        @StringRes public static final int picker_recent_image = 2132084093;
        /**
         * pleaseSelect and please_choose are separate entries with separate IDs, 2132084094 and
         * 2132084095. Picking one over the other resolves to a different string even if the texts
         * match.
         */
        @StringRes public static final int pleaseSelect = 2132084094;
        @StringRes public static final int please_choose = 2132084095;
        @StringRes public static final int please_input_email = 2132084096;
        @StringRes public static final int please_later = 2132084097;
        @StringRes public static final int plz_confirm_pwd = 2132084098;
        @StringRes public static final int plz_input_en_name = 2132084099;
        @StringRes public static final int plz_input_new = 2132084100;
        @StringRes public static final int plz_input_new_again = 2132084101;
        @StringRes public static final int plz_input_work_number = 2132084102;
        @StringRes public static final int plz_input_your_email = 2132084103;
        /**
         * Short names such as pos, ppt and qq are kept exactly as the resource entries are named.
         * The ID only resolves if the name here and the resource name stay identical.
         */
        @StringRes public static final int pos = 2132084104;
        @StringRes public static final int ppt = 2132084105;
        @StringRes public static final int preview_font_size = 2132084106;
        @StringRes public static final int privacy = 2132084107;
        @StringRes public static final int privacy_ext_contact_tip = 2132084108;
        @StringRes public static final int processing = 2132084109;
        @StringRes public static final int prompt = 2132084110;
        /**
         * pull_to_refresh and its three _label entries are four distinct IDs, 2132084111 to
         * 2132084114. The later release_to_refresh is not part of that block and sorts by its own
         * name.
         */
        @StringRes public static final int pull_to_refresh = 2132084111;
        @StringRes public static final int pull_to_refresh_pull_label = 2132084112;
        @StringRes public static final int pull_to_refresh_refreshing_label = 2132084113;
        @StringRes public static final int pull_to_refresh_release_label = 2132084114;
        @StringRes public static final int pwd_changed = 2132084115;
        @StringRes public static final int pwddonotmatch = 2132084116;
        @StringRes public static final int qq = 2132084117;
        @StringRes public static final int qr_result = 2132084118;
        @StringRes public static final int qrcode_key_expired = 2132084119;
        @StringRes public static final int quality = 2132084120;
        @StringRes public static final int quit_meeting = 2132084121;
        @StringRes public static final int range = 2132084122;
        @StringRes public static final int range_date = 2132084123;
        @StringRes public static final int rangemeetings = 2132084124;
        @StringRes public static final int ranger_faild = 2132084125;
        @StringRes public static final int ranger_success = 2132084126;
        @StringRes public static final int read_user_list = 2132084127;
        @StringRes public static final int receiver = 2132084128;
        @StringRes public static final int reconnect_server = 2132084129;
        @StringRes public static final int record_cancel = 2132084130;
        @StringRes public static final int record_click = 2132084131;
        @StringRes public static final int record_end = 2132084132;
        @StringRes public static final int recording = 2132084133;
        @StringRes public static final int rectangle = 2132084134;
        @StringRes public static final int refreshing = 2132084135;
        @StringRes public static final int register = 2132084136;
        @StringRes public static final int relate_record_label = 2132084137;
        @StringRes public static final int related_new_comment_conent_delete = 2132084138;
        @StringRes public static final int release_to_refresh = 2132084139;
        @StringRes public static final int reload = 2132084140;
        @StringRes public static final int relogin_error = 2132084141;
        @StringRes public static final int remind = 2132084142;
        @StringRes public static final int reminde_me = 2132084143;
        @StringRes public static final int reminder_auto_update_message = 2132084144;
        @StringRes public static final int reminder_auto_update_title = 2132084145;
        @StringRes public static final int reminder_message = 2132084146;
        @StringRes public static final int reminder_net_message = 2132084147;
        @StringRes public static final int reminder_net_title = 2132084148;
        @StringRes public static final int remove_group_admin = 2132084149;
        @StringRes public static final int remove_group_member = 2132084150;
        @StringRes public static final int rename_group = 2132084151;
        /**
         * The repeat_ entries follow on from repeat in one run, 2132084152 to 2132084160. Because
         * repeat_two_week sorts before repeat_week, their IDs are in that order too, not in order
         * of period length.
         */
        @StringRes public static final int repeat = 2132084152;
        @StringRes public static final int repeat_call = 2132084153;
        @StringRes public static final int repeat_call_success = 2132084154;
        @StringRes public static final int repeat_day = 2132084155;
        @StringRes public static final int repeat_month = 2132084156;
        @StringRes public static final int repeat_no = 2132084157;
        @StringRes public static final int repeat_send = 2132084158;
        @StringRes public static final int repeat_two_week = 2132084159;
        @StringRes public static final int repeat_week = 2132084160;
        @StringRes public static final int replace_group_icon = 2132084161;
        @StringRes public static final int request_chairman_fail = 2132084162;
        @StringRes public static final int request_err = 2132084163;
        @StringRes public static final int request_in_chairman = 2132084164;
        @StringRes public static final int request_in_queue = 2132084165;
        @StringRes public static final int request_success = 2132084166;
        @StringRes public static final int reset_gesture = 2132084167;
        @StringRes public static final int reset_pwd_desc = 2132084168;
        @StringRes public static final int retry = 2132084169;
        @StringRes public static final int right_q = 2132084170;
        @StringRes public static final int s_meeting = 2132084171;
        @StringRes public static final int safe_keyboard = 2132084172;
        /**
         * Each weekday appears twice, for example saturday and saturday_text, with adjacent IDs.
         * The two are independent strings, so changing one leaves the other untouched.
         */
        @StringRes public static final int saturday = 2132084173;
        @StringRes public static final int saturday_text = 2132084174;
        @StringRes public static final int save = 2132084175;
        @StringRes public static final int save_failure = 2132084176;
        @StringRes public static final int save_pic = 2132084177;
        @StringRes public static final int save_succeed = 2132084178;
        @StringRes public static final int say_someting = 2132084179;
        @StringRes public static final int scan_camera_error = 2132084180;
        @StringRes public static final int scan_describe = 2132084181;
        @StringRes public static final int scan_error = 2132084182;
        @StringRes public static final int scan_history = 2132084183;
        @StringRes public static final int scan_history_title = 2132084184;
        @StringRes public static final int scan_picture = 2132084185;
        @StringRes public static final int scan_qrcode = 2132084186;
        @StringRes public static final int scan_tips = 2132084187;
        @StringRes public static final int scan_title = 2132084188;
        @StringRes public static final int schedule_setting = 2132084189;
        @StringRes public static final int sdcard_not_enough_error = 2132084190;
        @StringRes public static final int sdcard_not_enough_head_error = 2132084191;
        @StringRes public static final int sdcard_permissions_text = 2132084192;
        /**
         * search begins the largest run in this block, 2132084193 to 2132084213 including
         * searching. An index-based lookup over these would depend on every name in between.
         */
        @StringRes public static final int search = 2132084193;
        @StringRes public static final int search_all = 2132084194;
        @StringRes public static final int search_by_date = 2132084195;
        @StringRes public static final int search_by_user = 2132084196;
        @StringRes public static final int search_content_type = 2132084197;
        @StringRes public static final int search_corp_user = 2132084198;
        @StringRes public static final int search_group = 2132084199;
        @StringRes public static final int search_hint = 2132084200;
        @StringRes public static final int search_history_clear_msg = 2132084201;
        @StringRes public static final int search_history_text = 2132084202;
        @StringRes public static final int search_menu_title = 2132084203;
        @StringRes public static final int search_my_group = 2132084204;
        @StringRes public static final int search_no_data = 2132084205;
        @StringRes public static final int search_no_more_data = 2132084206;
        @StringRes public static final int search_no_result = 2132084207;
        @StringRes public static final int search_people = 2132084208;
        @StringRes public static final int search_record = 2132084209;
        @StringRes public static final int search_record_hint = 2132084210;
        @StringRes public static final int search_tip = 2132084211;
        @StringRes public static final int search_user_hint = 2132084212;
        @StringRes public static final int searching = 2132084213;
        @StringRes public static final int select = 2132084214;
        @StringRes public static final int select_from_photo = 2132084215;
        @StringRes public static final int select_reminder_time = 2132084216;
        @StringRes public static final int select_share_action = 2132084217;
        @StringRes public static final int select_share_dept = 2132084218;
        @StringRes public static final int selecte_reminder_who = 2132084219;
        @StringRes public static final int send = 2132084220;
        @StringRes public static final int send_confirm_text = 2132084221;
        @StringRes public static final int send_msg_fail = 2132084222;
        @StringRes public static final int send_name_card = 2132084223;
        @StringRes public static final int sendeAll = 2132084224;
        @StringRes public static final int sendto = 2132084225;
        @StringRes public static final int sendyou = 2132084226;
        @StringRes public static final int separately_send_text = 2132084227;
        @StringRes public static final int ser_maintain = 2132084228;
        @StringRes public static final int server_address_error = 2132084229;
        @StringRes public static final int set = 2132084230;
        @StringRes public static final int set_focus = 2132084231;
        @StringRes public static final int set_focus_sip = 2132084232;
        @StringRes public static final int set_group_admin = 2132084233;
        @StringRes public static final int set_lock_time = 2132084234;
        @StringRes public static final int set_password = 2132084235;
        @StringRes public static final int setting = 2132084236;
        @StringRes public static final int setting_collect = 2132084237;
        @StringRes public static final int setting_fingerprint_desc = 2132084238;
        @StringRes public static final int setting_item = 2132084239;
        @StringRes public static final int setting_item_no_data = 2132084240;
        @StringRes public static final int setting_work_circle = 2132084241;
        @StringRes public static final int share = 2132084242;
        @StringRes public static final int share_pad = 2132084243;
        @StringRes public static final int share_screen = 2132084244;
        @StringRes public static final int share_string = 2132084245;
        @StringRes public static final int share_string_direct = 2132084246;
        @StringRes public static final int shared_work_circle = 2132084247;
        @StringRes public static final int shoot_quit = 2132084248;
        @StringRes public static final int shoot_time_short = 2132084249;
        @StringRes public static final int shoot_toast_permission = 2132084250;
        @StringRes public static final int shoot_video_permission_content = 2132084251;
        @StringRes public static final int shrink_hint = 2132084252;
        @StringRes public static final int signature = 2132084253;
        @StringRes public static final int single_choice = 2132084254;
        @StringRes public static final int sound = 2132084255;
        @StringRes public static final int speak_permission = 2132084256;
        @StringRes public static final int speaker = 2132084257;
        @StringRes public static final int speaker_change = 2132084258;
        @StringRes public static final int speaker_change_cancel = 2132084259;
        @StringRes public static final int speaker_change_request = 2132084260;
        @StringRes public static final int speaker_change_request_return = 2132084261;
        @StringRes public static final int speaker_close_tips = 2132084262;
        @StringRes public static final int speaker_mode = 2132084263;
        @StringRes public static final int speaker_on_tips = 2132084264;
        @StringRes public static final int spread_text = 2132084265;
        @StringRes public static final int staff_be_delected = 2132084266;
        @StringRes public static final int staff_be_stoped = 2132084267;
        @StringRes public static final int start = 2132084268;
        @StringRes public static final int start_chat = 2132084269;
        @StringRes public static final int start_core_program_failure = 2132084270;
        @StringRes public static final int start_hand_up = 2132084271;
        @StringRes public static final int start_recording = 2132084272;
        @StringRes public static final int startdate = 2132084273;
        @StringRes public static final int starttime = 2132084274;
        /**
         * status_bar_notification_info_overflow sorts into the status_ range by name. Its ID sits
         * among the app's own status strings purely because of alphabetical position.
         */
        @StringRes public static final int status_bar_notification_info_overflow = 2132084275;
        @StringRes public static final int status_busy = 2132084276;
        @StringRes public static final int status_data_error = 2132084277;
        @StringRes public static final int status_hide_error = 2132084278;
        @StringRes public static final int status_leave = 2132084279;
        @StringRes public static final int status_mobile_online = 2132084280;
        @StringRes public static final int status_network_error = 2132084281;
        @StringRes public static final int status_offline = 2132084282;
        @StringRes public static final int status_online = 2132084283;
        @StringRes public static final int status_page_error = 2132084284;
        @StringRes public static final int status_page_refresh = 2132084285;
        @StringRes public static final int status_page_reload = 2132084286;
        @StringRes public static final int status_plugin_error = 2132084287;
        @StringRes public static final int status_request_error = 2132084288;
        @StringRes public static final int status_return_error = 2132084289;
        @StringRes public static final int status_server_error = 2132084290;
        @StringRes public static final int status_server_timeout = 2132084291;
        /**
         * status_sever_error and status_server_error are two different entries, 2132084292 and
         * 2132084290. Each name maps only to its own ID.
         */
        @StringRes public static final int status_sever_error = 2132084292;
        @StringRes public static final int status_show_error = 2132084293;
        @StringRes public static final int stop_hand_up = 2132084294;
        @StringRes public static final int stop_recording = 2132084295;
        @StringRes public static final int str_cancel_speaker = 2132084296;
        @StringRes public static final int str_delete = 2132084297;
        @StringRes public static final int str_directId = 2132084298;
        @StringRes public static final int str_doc_list = 2132084299;
        @StringRes public static final int str_freemode = 2132084300;
        @StringRes public static final int str_hold_meeting = 2132084301;
        @StringRes public static final int str_lock_room = 2132084302;
        @StringRes public static final int str_mainspeakmode = 2132084303;
        @StringRes public static final int str_maintalkmode = 2132084304;
        @StringRes public static final int str_meet_name = 2132084305;
        @StringRes public static final int str_meet_number = 2132084306;
        @StringRes public static final int str_meetingId = 2132084307;
        @StringRes public static final int str_message = 2132084308;
        @StringRes public static final int str_nickname = 2132084309;
        @StringRes public static final int str_no_meeting = 2132084310;
        @StringRes public static final int str_open = 2132084311;
        @StringRes public static final int str_please_request_chairman = 2132084312;
        @StringRes public static final int str_request_chairman = 2132084313;
        @StringRes public static final int str_set_chairman = 2132084314;
        @StringRes public static final int str_set_speaker = 2132084315;
        @StringRes public static final int str_share_doc = 2132084316;
        @StringRes public static final int str_start_speak = 2132084317;
        @StringRes public static final int str_start_time = 2132084318;
        @StringRes public static final int str_stop_speak = 2132084319;
        @StringRes public static final int str_upload = 2132084320;
        @StringRes public static final int str_video_follow = 2132084321;
        @StringRes public static final int str_wait_for_syncvideo = 2132084322;
        @StringRes public static final int str_you_may_do = 2132084323;
        @StringRes public static final int string_need_add_me = 2132084324;
        @StringRes public static final int string_search_cluster_user = 2132084325;
        @StringRes public static final int submit = 2132084326;
        @StringRes public static final int succeed = 2132084327;
        @StringRes public static final int sunday = 2132084328;
        @StringRes public static final int sunday_text = 2132084329;
        @StringRes public static final int sure = 2132084330;
        @StringRes public static final int suretodeletemeeting = 2132084331;
        @StringRes public static final int switch_crea = 2132084332;
        @StringRes public static final int system_finger_not_setting = 2132084333;
        @StringRes public static final int tab_members = 2132084334;
        @StringRes public static final int tab_msg_child_tab_ccwork = 2132084335;
        @StringRes public static final int tab_msg_child_tab_mobile_portal = 2132084336;
        @StringRes public static final int tab_share = 2132084337;
        @StringRes public static final int tab_video = 2132084338;
        @StringRes public static final int take_a_word = 2132084339;
        @StringRes public static final int take_photo = 2132084340;
        @StringRes public static final int talk = 2132084341;
        @StringRes public static final int tel_like = 2132084342;
        @StringRes public static final int tel_number = 2132084343;
        /**
         * Names are reproduced exactly as the resource entries are spelled. Correcting the
         * spelling of a name here without the matching resource change would leave an int whose
         * name no longer matches any entry.
         */
        @StringRes public static final int terninal_num_not_null = 2132084344;
        @StringRes public static final int text = 2132084345;
        @StringRes public static final int text_schedule_desc_hint = 2132084346;
        @StringRes public static final int thursday = 2132084347;
        @StringRes public static final int thursday_text = 2132084348;
        @StringRes public static final int time_error = 2132084349;
        @StringRes public static final int time_today = 2132084350;
        @StringRes public static final int time_yesterday = 2132084351;
        @StringRes public static final int timeout = 2132084352;
        @StringRes public static final int timeout_ser = 2132084353;
        @StringRes public static final int title_activity_jointo_meeting = 2132084354;
        @StringRes public static final int title_activity_launch = 2132084355;
        @StringRes public static final int title_activity_meeting_member = 2132084356;
        @StringRes public static final int title_activity_select_file = 2132084357;
        @StringRes public static final int title_activity_user_verify = 2132084358;
        @StringRes public static final int toast_data_get_error = 2132084359;
        @StringRes public static final int toast_data_parse_error = 2132084360;
        @StringRes public static final int toast_gps_not_open = 2132084361;
        @StringRes public static final int toast_location_fail = 2132084362;
        @StringRes public static final int toast_no_album = 2132084363;
        @StringRes public static final int toast_no_permission = 2132084364;
        @StringRes public static final int toast_operation_fail = 2132084365;
        @StringRes public static final int toast_out_of_memory = 2132084366;
        @StringRes public static final int toast_pwd_wrong = 2132084367;
        @StringRes public static final int toast_save_fail = 2132084368;
        @StringRes public static final int toast_save_success = 2132084369;
        @StringRes public static final int toast_serverdata_format_error = 2132084370;
        @StringRes public static final int toast_sever_error = 2132084371;
        @StringRes public static final int toast_submit_error = 2132084372;
        @StringRes public static final int today = 2132084373;
        @StringRes public static final int tomorrow = 2132084374;
        @StringRes public static final int tools = 2132084375;
        @StringRes public static final int top_hint = 2132084376;
        @StringRes public static final int topic_is_empty = 2132084377;
        @StringRes public static final int touch_to_input_text = 2132084378;
        @StringRes public static final int tuesday = 2132084379;
        @StringRes public static final int tuesday_text = 2132084380;
        @StringRes public static final int txt_chairmanpwd = 2132084381;
        @StringRes public static final int txt_confuserpwd = 2132084382;
        @StringRes public static final int txt_sidelineuserpwd = 2132084383;
        @StringRes public static final int type_search = 2132084384;
        /**
         * The umeng_ entries run to the last constant, 2132084401. Any string added after them
         * would take 2132084402 only if nothing sorted before it were also added.
         */
        @StringRes public static final int umeng_example_home_btn_plus = 2132084385;
        @StringRes public static final int umeng_socialize_cancel_btn_str = 2132084386;
        @StringRes public static final int umeng_socialize_content_hint = 2132084387;
        @StringRes public static final int umeng_socialize_female = 2132084388;
        @StringRes public static final int umeng_socialize_mail = 2132084389;
        @StringRes public static final int umeng_socialize_male = 2132084390;
        @StringRes public static final int umeng_socialize_send_btn_str = 2132084391;
        @StringRes public static final int umeng_socialize_share = 2132084392;
        @StringRes public static final int umeng_socialize_sina = 2132084393;
        @StringRes public static final int umeng_socialize_sms = 2132084394;
        @StringRes public static final int umeng_socialize_text_add_custom_platform = 2132084395;
        @StringRes public static final int umeng_socialize_text_alipay_key = 2132084396;
        @StringRes public static final int umeng_socialize_text_dingding_key = 2132084397;
        @StringRes public static final int umeng_socialize_text_douban_key = 2132084398;
        @StringRes public static final int umeng_socialize_text_dropbox_key = 2132084399;
        @StringRes public static final int umeng_socialize_text_evernote_key = 2132084400;
        /**
         * This is the highest ID in the class. Overflow is not a concern, since the values stay
         * well below Integer.MAX_VALUE of 2147483647.
         */
        @StringRes public static final int umeng_socialize_text_facebook_key = 2132084401;
    }

}
