package com.zallavo;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Holder for resource identifiers, grouped by resource kind in nested classes. Every field is a
 * static final int initialised with a literal, so it is a compile-time constant. The compiler
 * copies the value into each class that reads it. Changing a value here has no effect on already
 * compiled callers until they are rebuilt too.
 */
public final class ResourceIds {
    /**
     * Integer resource identifiers. Each value must match the identifier the packaged resources
     * assign to that name. A mismatch makes a lookup return a different resource, or fail at
     * runtime.
     */
    public static final class IntegerIds {
        /**
         * The IntegerRes annotation lets lint flag call sites that pass one of these where a
         * different resource kind is expected. It does not change the value or add any runtime
         * check.
         */
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 2131558401;
        @IntegerRes
        public static final int abc_config_activityShortDur = 2131558402;
        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 2131558404;
        @IntegerRes
        public static final int integer_7f0c0003 = 2131558403;
        @IntegerRes
        public static final int bottom_sheet_slide_duration = 2131558405;
        @IntegerRes
        public static final int cancel_button_image_alpha = 2131558406;
        @IntegerRes
        public static final int ccSchedulePrimaryHue = 2131558407;
        @IntegerRes
        public static final int config_tooltipAnimTime = 2131558408;
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 2131558409;
        @IntegerRes
        public static final int hide_password_duration = 2131558410;
        @IntegerRes
        public static final int show_password_duration = 2131558411;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131558412;
    }

    /**
     * View and item identifiers used to find views and match menu or click targets. All values
     * shown are distinct. Two fields holding the same value would resolve to the same view, so
     * keep values unique when editing.
     */
    public static final class Id {
        /**
         * The IdRes annotation marks these for lint only. A plain int from elsewhere still
         * compiles when passed to the same methods.
         */
        @IdRes
        public static final int ALT = 2131492865;
        @IdRes
        public static final int BOTTOM = 2131492866;
        @IdRes
        public static final int BaseQuickAdapter_databinding_support = 2131492867;
        @IdRes
        public static final int BaseQuickAdapter_dragging_support = 2131492868;
        @IdRes
        public static final int BaseQuickAdapter_swiping_support = 2131492869;
        @IdRes
        public static final int BaseQuickAdapter_viewholder_support = 2131492870;
        @IdRes
        public static final int CENTER = 2131492871;
        @IdRes
        public static final int CTRL = 2131492872;
        @IdRes
        public static final int FUNCTION = 2131492873;
        @IdRes
        public static final int FillInner = 2131492874;
        @IdRes
        public static final int FillInnerArc = 2131492875;
        @IdRes
        public static final int HLRelativeLayout1 = 2131492876;
        @IdRes
        public static final int LinearLayout = 2131492877;
        @IdRes
        public static final int META = 2131492878;
        @IdRes
        public static final int Meeting_Host = 2131492879;
        @IdRes
        public static final int Meeting_ID = 2131492880;
        @IdRes
        public static final int Meeting_Time = 2131492881;
        @IdRes
        public static final int Meeting_Title = 2131492882;
        @IdRes
        public static final int Meeting_Topic = 2131492883;
        @IdRes
        public static final int Meeting_repeat = 2131492884;
        @IdRes
        public static final int Normal = 2131492885;
        @IdRes
        public static final int PaintPad_1 = 2131492886;
        @IdRes
        public static final int PaintPad_name = 2131492887;
        @IdRes
        public static final int SHIFT = 2131492888;
        @IdRes
        public static final int SYM = 2131492889;
        @IdRes
        public static final int TOP = 2131492890;
        @IdRes
        public static final int account_et = 2131492891;
        @IdRes
        public static final int action0 = 2131492892;
        @IdRes
        public static final int action_bar = 2131492893;
        @IdRes
        public static final int action_bar_activity_content = 2131492894;
        @IdRes
        public static final int action_bar_container = 2131492895;
        @IdRes
        public static final int action_bar_root = 2131492896;
        @IdRes
        public static final int action_bar_spinner = 2131492897;
        @IdRes
        public static final int action_bar_subtitle = 2131492898;
        @IdRes
        public static final int action_bar_title = 2131492899;
        @IdRes
        public static final int action_container = 2131492900;
        @IdRes
        public static final int action_context_bar = 2131492901;
        @IdRes
        public static final int action_divider = 2131492902;
        @IdRes
        public static final int action_image = 2131492903;
        @IdRes
        public static final int action_menu_divider = 2131492904;
        @IdRes
        public static final int action_menu_presenter = 2131492905;
        @IdRes
        public static final int action_mode_bar = 2131492906;
        @IdRes
        public static final int action_mode_bar_stub = 2131492907;
        @IdRes
        public static final int action_mode_close_button = 2131492908;
        @IdRes
        public static final int action_search = 2131492909;
        @IdRes
        public static final int action_settings = 2131492910;
        @IdRes
        public static final int action_text = 2131492911;
        @IdRes
        public static final int actions = 2131492912;
        @IdRes
        public static final int actionsLayout = 2131492913;
        @IdRes
        public static final int actions_page = 2131492914;
        @IdRes
        public static final int actions_page_indicator = 2131492915;
        @IdRes
        public static final int activity_chat = 2131492916;
        @IdRes
        public static final int activity_chooser_view_content = 2131492917;
        @IdRes
        public static final int activity_common_setting = 2131492918;
        @IdRes
        public static final int activity_corp_tree = 2131492919;
        @IdRes
        public static final int activity_file_preview = 2131492920;
        @IdRes
        public static final int activity_init_pwd = 2131492921;
        @IdRes
        public static final int activity_splash = 2131492922;
        @IdRes
        public static final int add = 2131492923;
        @IdRes
        public static final int add_more = 2131492924;
        @IdRes
        public static final int addr_line = 2131492925;
        @IdRes
        public static final int addr_right_arrow = 2131492926;
        @IdRes
        public static final int advertising = 2131492927;
        @IdRes
        public static final int aivAppAvatar = 2131492928;
        @IdRes
        public static final int aivSelfAvatar = 2131492929;
        @IdRes
        public static final int aiv_avatar = 2131492930;
        @IdRes
        public static final int aiv_udetail_avatar = 2131492931;
        @IdRes
        public static final int aiw_layout = 2131492932;
        @IdRes
        public static final int album = 2131492933;
        @IdRes
        public static final int album_cover = 2131492934;
        @IdRes
        public static final int album_media_count = 2131492935;
        @IdRes
        public static final int album_name = 2131492936;
        @IdRes
        public static final int alertTitle = 2131492937;
        @IdRes
        public static final int all = 2131492938;
        @IdRes
        public static final int always = 2131492939;
        @IdRes
        public static final int app_info_new_msg = 2131492940;
        @IdRes
        public static final int app_info_tip_msg = 2131492941;
        @IdRes
        public static final int app_title = 2131492942;
        @IdRes
        public static final int arrow = 2131492943;
        @IdRes
        public static final int arrowLine_iv = 2131492944;
        @IdRes
        public static final int arrowline_ll = 2131492945;
        @IdRes
        public static final int async = 2131492946;
        @IdRes
        public static final int attachmentAction = 2131492947;
        @IdRes
        public static final int attachment_action_text = 2131492948;
        @IdRes
        public static final int attachment_footer_left_text = 2131492949;
        @IdRes
        public static final int attachment_footer_right_text = 2131492950;
        @IdRes
        public static final int audioBottomPanel = 2131492951;
        @IdRes
        public static final int audio_view = 2131492952;
        @IdRes
        public static final int auto = 2131492953;
        @IdRes
        public static final int auto_focus = 2131492954;
        @IdRes
        public static final int avatar = 2131492955;
        @IdRes
        public static final int avatar_app_info = 2131492956;
        @IdRes
        public static final int avatar_save_pic = 2131492957;
        @IdRes
        public static final int avatar_schedule_creator = 2131492958;
        @IdRes
        public static final int avatar_select_photo_menu = 2131492959;
        @IdRes
        public static final int avatar_take_photo_menu = 2131492960;
        @IdRes
        public static final int avatar_title = 2131492961;
        @IdRes
        public static final int avatar_user = 2131492962;
        @IdRes
        public static final int back = 2131492963;
        @IdRes
        public static final int back_ll = 2131492964;
        @IdRes
        public static final int back_text = 2131492965;
        @IdRes
        public static final int banner_title = 2131492966;
        @IdRes
        public static final int barrier = 2131492967;
        @IdRes
        public static final int baseContent = 2131492968;
        @IdRes
        public static final int baseWater = 2131492969;
        @IdRes
        public static final int base_frame = 2131492970;
        @IdRes
        public static final int base_title_bar = 2131492971;
        @IdRes
        public static final int beginning = 2131492972;
        /**
         * This entry is declared ahead of fields with smaller values. Nothing here depends on
         * ascending order, so moving or inserting fields is harmless as long as each value stays
         * unchanged.
         */
        @IdRes
        public static final int id_7f0b078d = 2131494797;
        @IdRes
        public static final int bgaqrcode_camera_preview = 2131492973;
        /**
         * The id_ fields keep their names as they stand. Code refers to them by name, so renaming
         * one means updating every reader. Their values must stay unchanged so views are still
         * found.
         */
        @IdRes
        public static final int id_7f0b016d = 2131493229;
        @IdRes
        public static final int id_7f0b016e = 2131493230;
        @IdRes
        public static final int id_7f0b0186 = 2131493254;
        @IdRes
        public static final int id_7f0b0279 = 2131493497;
        @IdRes
        public static final int id_7f0b02a4 = 2131493540;
        @IdRes
        public static final int id_7f0b02bf = 2131493567;
        @IdRes
        public static final int id_7f0b03af = 2131493807;
        @IdRes
        public static final int id_7f0b0586 = 2131494278;
        @IdRes
        public static final int id_7f0b06c0 = 2131494592;
        @IdRes
        public static final int id_7f0b0785 = 2131494789;
        @IdRes
        public static final int id_7f0b0786 = 2131494790;
        @IdRes
        public static final int id_7f0b0787 = 2131494791;
        @IdRes
        public static final int id_7f0b0788 = 2131494792;
        @IdRes
        public static final int id_7f0b0789 = 2131494793;
        @IdRes
        public static final int id_7f0b078a = 2131494794;
        @IdRes
        public static final int id_7f0b078b = 2131494795;
        @IdRes
        public static final int id_7f0b078c = 2131494796;
        @IdRes
        public static final int id_7f0b078e = 2131494798;
        @IdRes
        public static final int id_7f0b078f = 2131494799;
        @IdRes
        public static final int id_7f0b0790 = 2131494800;
        @IdRes
        public static final int id_7f0b0791 = 2131494801;
        @IdRes
        public static final int black_bg = 2131492974;
        @IdRes
        public static final int blank_header = 2131492975;
        @IdRes
        public static final int blocking = 2131492976;
        @IdRes
        public static final int bottom = 2131492977;
        @IdRes
        public static final int bottomLine = 2131492978;
        @IdRes
        public static final int bottomLineLong = 2131492979;
        @IdRes
        public static final int bottom_btn = 2131492980;
        @IdRes
        public static final int bottom_btns = 2131492981;
        @IdRes
        public static final int bottom_layout = 2131492982;
        @IdRes
        public static final int bottom_line = 2131492983;
        @IdRes
        public static final int bottom_tip1 = 2131492984;
        @IdRes
        public static final int bottom_tip2 = 2131492985;
        @IdRes
        public static final int bottom_toolbar = 2131492986;
        @IdRes
        public static final int bottom_total_ll = 2131492987;
        @IdRes
        public static final int broad_bottom_layout = 2131492988;
        @IdRes
        public static final int broad_chat_list = 2131492989;
        @IdRes
        public static final int broad_edt_chat = 2131492990;
        @IdRes
        public static final int broad_sendchat = 2131492991;
        @IdRes
        public static final int broadcast_container = 2131492992;
        @IdRes
        public static final int broadcast_content = 2131492993;
        @IdRes
        public static final int broadcast_content_top = 2131492994;
        @IdRes
        public static final int broadcast_view_watch = 2131492995;
        @IdRes
        public static final int bt_cancel_upload = 2131492996;
        @IdRes
        public static final int bt_emji = 2131492997;
        @IdRes
        public static final int bt_reload = 2131492998;
        @IdRes
        public static final int btn = 2131492999;
        @IdRes
        public static final int btnEmoticon = 2131493000;
        @IdRes
        public static final int btnRefresh = 2131493001;
        @IdRes
        public static final int btnSwitch = 2131493002;
        @IdRes
        public static final int btn_add = 2131493003;
        @IdRes
        public static final int btn_audio_colse = 2131493004;
        @IdRes
        public static final int btn_back = 2131493005;
        @IdRes
        public static final int btn_cancel = 2131493006;
        @IdRes
        public static final int btn_cancel_speaker = 2131493007;
        @IdRes
        public static final int btn_cancle = 2131493008;
        @IdRes
        public static final int btn_change_user = 2131493009;
        @IdRes
        public static final int btn_close = 2131493010;
        @IdRes
        public static final int btn_close_cre = 2131493011;
        @IdRes
        public static final int btn_confirm = 2131493012;
        @IdRes
        public static final int btn_end = 2131493013;
        @IdRes
        public static final int btn_error = 2131493014;
        @IdRes
        public static final int btn_keyboard = 2131493015;
        @IdRes
        public static final int btn_kick_out = 2131493016;
        @IdRes
        public static final int btn_login = 2131493017;
        @IdRes
        public static final int btn_logout = 2131493018;
        @IdRes
        public static final int btn_negative = 2131493019;
        @IdRes
        public static final int btn_next = 2131493020;
        @IdRes
        public static final int btn_no_time = 2131493021;
        @IdRes
        public static final int btn_ok = 2131493022;
        @IdRes
        public static final int btn_photo = 2131493023;
        @IdRes
        public static final int btn_positive = 2131493024;
        @IdRes
        public static final int btn_rangmeeting = 2131493025;
        @IdRes
        public static final int btn_record = 2131493026;
        @IdRes
        public static final int btn_resend = 2131493027;
        @IdRes
        public static final int btn_select_form_folder = 2131493028;
        @IdRes
        public static final int btn_send = 2131493029;
        @IdRes
        public static final int btn_sendchat_new = 2131493030;
        @IdRes
        public static final int btn_set_chairman = 2131493031;
        @IdRes
        public static final int btn_set_speaker = 2131493032;
        @IdRes
        public static final int btn_share_doc = 2131493033;
        @IdRes
        public static final int btn_shooting = 2131493034;
        @IdRes
        public static final int btn_skip = 2131493035;
        @IdRes
        public static final int btn_start_recording = 2131493036;
        @IdRes
        public static final int btn_start_speak = 2131493037;
        @IdRes
        public static final int btn_stop_recording = 2131493038;
        @IdRes
        public static final int btn_stop_speak = 2131493039;
        @IdRes
        public static final int btn_switch_ado = 2131493040;
        @IdRes
        public static final int btn_switch_quality = 2131493041;
        @IdRes
        public static final int btn_take_photo = 2131493042;
        @IdRes
        public static final int btn_titleBgColor = 2131493043;
        @IdRes
        public static final int btn_voice = 2131493044;
        @IdRes
        public static final int button = 2131493045;
    }

    /**
     * String resource identifiers. Each value must match the packaged string table. Passing a
     * stale value to a string lookup yields the wrong text, or throws if no resource carries that
     * identifier.
     */
    public static final class Strings2 {

        /**
         * The StringRes annotation lets lint catch a raw text length or other int passed where a
         * string identifier is required. It has no effect at runtime.
         */
        @StringRes
        public static final int umeng_socialize_text_facebookmessager_key = 2132084402;
        @StringRes
        public static final int umeng_socialize_text_flickr_key = 2132084403;
        @StringRes
        public static final int umeng_socialize_text_foursquare_key = 2132084404;
        @StringRes
        public static final int umeng_socialize_text_googleplus_key = 2132084405;
        @StringRes
        public static final int umeng_socialize_text_instagram_key = 2132084406;
        @StringRes
        public static final int umeng_socialize_text_kakao_key = 2132084407;
        @StringRes
        public static final int umeng_socialize_text_laiwangdynamic_key = 2132084408;
        @StringRes
        public static final int umeng_socialize_text_line_key = 2132084409;
        @StringRes
        public static final int umeng_socialize_text_linkedin_key = 2132084410;
        @StringRes
        public static final int umeng_socialize_text_more_key = 2132084411;
        @StringRes
        public static final int umeng_socialize_text_pinterest_key = 2132084412;
        @StringRes
        public static final int umeng_socialize_text_pocket_key = 2132084413;
        @StringRes
        public static final int umeng_socialize_text_qq_key = 2132084414;
        @StringRes
        public static final int umeng_socialize_text_qq_zone_key = 2132084415;
        @StringRes
        public static final int umeng_socialize_text_renren_key = 2132084416;
        @StringRes
        public static final int umeng_socialize_text_sina_key = 2132084417;
        @StringRes
        public static final int umeng_socialize_text_tencent_key = 2132084418;
        @StringRes
        public static final int umeng_socialize_text_tumblr_key = 2132084419;
        @StringRes
        public static final int umeng_socialize_text_twitter_key = 2132084420;
        @StringRes
        public static final int umeng_socialize_text_vkontakte_key = 2132084421;
        @StringRes
        public static final int umeng_socialize_text_waitting_share = 2132084422;
        @StringRes
        public static final int umeng_socialize_text_weixin_circle_key = 2132084423;
        @StringRes
        public static final int umeng_socialize_text_weixin_fav_key = 2132084424;
        @StringRes
        public static final int umeng_socialize_text_weixin_key = 2132084425;
        @StringRes
        public static final int umeng_socialize_text_wenxin_fav = 2132084426;
        @StringRes
        public static final int umeng_socialize_text_whatsapp_key = 2132084427;
        @StringRes
        public static final int umeng_socialize_text_ydnote_key = 2132084428;
        @StringRes
        public static final int umeng_socialize_text_yixin_key = 2132084429;
        @StringRes
        public static final int umeng_socialize_text_yixincircle_key = 2132084430;
        /**
         * Values in this class increase by one per field in declaration order. The values still
         * come from the resource table, not from the position of the field, so inserting a field
         * does not shift the others.
         */
        @StringRes
        public static final int unable_send_blank_msg = 2132084431;
        @StringRes
        public static final int unknow_err = 2132084432;
        @StringRes
        public static final int unknow_size = 2132084433;
        @StringRes
        public static final int unknown = 2132084434;
        @StringRes
        public static final int unlocker_desc = 2132084435;
        @StringRes
        public static final int unlocker_title = 2132084436;
        @StringRes
        public static final int unmute_mobile_notification = 2132084437;
        @StringRes
        public static final int unread_user_list = 2132084438;
        @StringRes
        public static final int unwatch = 2132084439;
        @StringRes
        public static final int update_dialog_message = 2132084440;
        @StringRes
        public static final int update_dialog_negative_button = 2132084441;
        @StringRes
        public static final int update_dialog_positive_button = 2132084442;
        @StringRes
        public static final int update_dialog_title = 2132084443;
        @StringRes
        public static final int update_later = 2132084444;
        @StringRes
        public static final int update_mandatory_toast = 2132084445;
        @StringRes
        public static final int update_now = 2132084446;
        @StringRes
        public static final int update_view_update_button = 2132084447;
        @StringRes
        public static final int updated_at = 2132084448;
        @StringRes
        public static final int updated_just_now = 2132084449;
        @StringRes
        public static final int uploading = 2132084450;
        @StringRes
        public static final int uploading_file = 2132084451;
        @StringRes
        public static final int uploading_file_failed = 2132084452;
        @StringRes
        public static final int user_account = 2132084453;
        @StringRes
        public static final int user_add_contact = 2132084454;
        @StringRes
        public static final int user_email_err = 2132084455;
        @StringRes
        public static final int user_info_can_not_get = 2132084456;
        @StringRes
        public static final int user_join_to_meeting = 2132084457;
        @StringRes
        public static final int user_left_meeting = 2132084458;
        @StringRes
        public static final int user_mobile = 2132084459;
        @StringRes
        public static final int user_mobile_err = 2132084460;
        @StringRes
        public static final int user_name_is_empty = 2132084461;
        @StringRes
        public static final int user_not_exist = 2132084462;
        @StringRes
        public static final int user_playing_movie = 2132084463;
        @StringRes
        public static final int user_qr_code = 2132084464;
        @StringRes
        public static final int user_send_message = 2132084465;
        @StringRes
        public static final int user_sharing_a_file = 2132084466;
        @StringRes
        public static final int user_sharing_screen = 2132084467;
        @StringRes
        public static final int user_stop_playing_movie = 2132084468;
        @StringRes
        public static final int user_stop_sharing_screen = 2132084469;
        @StringRes
        public static final int user_tel_err = 2132084470;
        @StringRes
        public static final int user_work_circle = 2132084471;
        @StringRes
        public static final int user_worknum = 2132084472;
        @StringRes
        public static final int username = 2132084473;
        @StringRes
        public static final int usernoonline = 2132084474;
        @StringRes
        public static final int verify_again = 2132084475;
        /**
         * Entries named with a format or time suffix are likely used with formatting arguments.
         * Callers must supply the arguments the stored text expects, which cannot be checked from
         * this identifier.
         */
        @StringRes
        public static final int verify_again_at_time = 2132084476;
        @StringRes
        public static final int verify_email_already_send = 2132084477;
        @StringRes
        public static final int verify_new_member_into_group = 2132084478;
        @StringRes
        public static final int verify_new_member_read_history = 2132084479;
        @StringRes
        public static final int verify_new_member_read_history_remind = 2132084480;
        @StringRes
        public static final int verify_password = 2132084481;
        @StringRes
        public static final int version = 2132084482;
        @StringRes
        public static final int version_has_new = 2132084483;
        @StringRes
        public static final int version_new = 2132084484;
        @StringRes
        public static final int vibration = 2132084485;
        @StringRes
        public static final int video = 2132084486;
        @StringRes
        public static final int video_msg_summary = 2132084487;
        @StringRes
        public static final int videotape_start = 2132084488;
        @StringRes
        public static final int viewpager_apply_failed = 2132084489;
        @StringRes
        public static final int viewpager_apply_ing = 2132084490;
        @StringRes
        public static final int viewpager_apply_speaker = 2132084491;
        @StringRes
        public static final int viewpager_apply_success = 2132084492;
        @StringRes
        public static final int viewpager_cancel_speaker = 2132084493;
        @StringRes
        public static final int viewpager_cancel_success = 2132084494;
        @StringRes
        public static final int wait_chairman_send_video = 2132084495;
        @StringRes
        public static final int waiting_sending = 2132084496;
        @StringRes
        public static final int warn = 2132084497;
        @StringRes
        public static final int warning_delete_ext_contact = 2132084498;
        @StringRes
        public static final int watch_video = 2132084499;
        @StringRes
        public static final int we_chat = 2132084500;
        @StringRes
        public static final int web_app_inform = 2132084501;
        @StringRes
        public static final int webpage = 2132084502;
        @StringRes
        public static final int wednesday = 2132084503;
        @StringRes
        public static final int wednesday_text = 2132084504;
        @StringRes
        public static final int weiyi_create_fail = 2132084505;
        @StringRes
        public static final int weiyi_meeting_ing = 2132084506;
        @StringRes
        public static final int weiyi_meeting_ing_format = 2132084507;
        @StringRes
        public static final int weiyi_meeting_no_response_format = 2132084508;
        @StringRes
        public static final int weiyi_meeting_refuse_format = 2132084509;
        @StringRes
        public static final int whether_exit_dev_mac = 2132084510;
        @StringRes
        public static final int whether_exit_dev_pc = 2132084511;
        @StringRes
        public static final int whether_exit_dev_web = 2132084512;
        @StringRes
        public static final int whitepad_clear = 2132084513;
        @StringRes
        public static final int withdraw_free_speech_right = 2132084514;
        @StringRes
        public static final int withdraw_permission = 2132084515;
        @StringRes
        public static final int withdraw_record_permissiom = 2132084516;
        @StringRes
        public static final int word_nums = 2132084517;
        @StringRes
        public static final int work_card_sort = 2132084518;
        @StringRes
        public static final int work_portal_sort = 2132084519;
        @StringRes
        public static final int work_portal_sort_tip = 2132084520;
        @StringRes
        public static final int work_portal_ver_low = 2132084521;
        @StringRes
        public static final int year = 2132084522;
        @StringRes
        public static final int year_month_day = 2132084523;
        @StringRes
        public static final int you_may_want_send_pic = 2132084524;
        @StringRes
        public static final int your_mic_is_live = 2132084525;
        @StringRes
        public static final int your_mic_is_mute = 2132084526;
        @StringRes
        public static final int your_video_is_stopped = 2132084527;
        @StringRes
        public static final int yourphone = 2132084528;

    }
}
