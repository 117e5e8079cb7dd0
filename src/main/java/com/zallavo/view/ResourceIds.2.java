package com.zallavo.view;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
import android.support.annotation.StringRes;

/**
 * Holds resource ids as compile-time int constants, grouped by resource type. Each value must
 * equal the id the resource build assigns to the resource of the same name. If a resource is
 * added, removed or renamed and these numbers are not updated, lookups will silently hit a
 * different resource or throw Resources.NotFoundException.
 */
public final class ResourceIds {

    public static final class IdResIds {

        /**
         * The extraViewId constants do not rise with their suffix. extraViewId2 is 2131493407,
         * extraViewId3 to extraViewId9 run from 2131493408 to 2131493414, extraViewId1 is
         * 2131493415, and extraViewId10 to extraViewId13 run from 2131493416 to 2131493419. Never
         * compute one of these from another by adding the suffix difference; always refer to the
         * named constant.
         */
        @IdRes public static final int extraViewId10 = 2131493416;
        @IdRes public static final int extraViewId11 = 2131493417;
        @IdRes public static final int extraViewId12 = 2131493418;
        @IdRes public static final int extraViewId13 = 2131493419;
        @IdRes public static final int extraViewId3 = 2131493408;
        @IdRes public static final int extraViewId4 = 2131493409;
        @IdRes public static final int extraViewId5 = 2131493410;
        @IdRes public static final int extraViewId6 = 2131493411;
        @IdRes public static final int extraViewId7 = 2131493412;
        @IdRes public static final int extraViewId8 = 2131493413;
        @IdRes public static final int extraViewId9 = 2131493414;
        /**
         * Breaks the suffix order: this value falls between extraViewId9 and extraViewId10.
         */
        @IdRes public static final int extraViewId1 = 2131493415;
        /**
         * This is the smallest of the extraViewId values, one below extraViewId3.
         */
        @IdRes public static final int extraViewId2 = 2131493407;
        /**
         * The named ids from here onward are mostly consecutive, but the sequence has gaps. For
         * example, action_divider is 2131492892 and action_menu_presenter is 2131492895, with
         * other ids in between listed further down. A missing number in one block is not a free
         * slot.
         */
        @IdRes public static final int action_divider = 2131492892;
        @IdRes public static final int action_menu_presenter = 2131492895;
        @IdRes public static final int action_mode_close_button = 2131492898;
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
        @IdRes public static final int button_apply = 2131492945;
        @IdRes public static final int button_back = 2131492946;
        @IdRes public static final int button_preview = 2131492947;
        @IdRes public static final int camera_preview = 2131492948;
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
        @IdRes public static final int hint = 2131493036;
        @IdRes public static final int holder = 2131493037;
        @IdRes public static final int home = 2131493038;
        @IdRes public static final int homeAsUp = 2131493039;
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
        @IdRes public static final int ktb_title_text = 2131493088;

        /**
         * This block holds the lowest view ids in the class, starting at ALT = 2131492865. It
         * continues up to actions_page_indicator = 2131492903, just below
         * activity_chooser_view_content = 2131492904. Together with the ids above, it forms one
         * shared numbering for all view ids, so no two constants in IdResIds may have the same
         * value.
         */
        @IdRes public static final int ALT = 2131492865;
        @IdRes public static final int BOTTOM = 2131492866;
        @IdRes public static final int BaseQuickAdapter_databinding_support = 2131492867;
        @IdRes public static final int BaseQuickAdapter_dragging_support = 2131492868;
        @IdRes public static final int BaseQuickAdapter_swiping_support = 2131492869;
        @IdRes public static final int BaseQuickAdapter_viewholder_support = 2131492870;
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
        @IdRes public static final int TOP = 2131492881;
        @IdRes public static final int action0 = 2131492882;
        @IdRes public static final int action_bar = 2131492883;
        @IdRes public static final int action_bar_activity_content = 2131492884;
        @IdRes public static final int action_bar_container = 2131492885;
        @IdRes public static final int action_bar_root = 2131492886;
        @IdRes public static final int action_bar_spinner = 2131492887;
        @IdRes public static final int action_bar_subtitle = 2131492888;
        @IdRes public static final int action_bar_title = 2131492889;
        @IdRes public static final int action_container = 2131492890;
        @IdRes public static final int action_context_bar = 2131492891;
        @IdRes public static final int action_image = 2131492893;
        @IdRes public static final int action_menu_divider = 2131492894;
        @IdRes public static final int action_mode_bar = 2131492896;
        @IdRes public static final int action_mode_bar_stub = 2131492897;
        @IdRes public static final int action_text = 2131492899;
        @IdRes public static final int actions = 2131492900;
        @IdRes public static final int actionsLayout = 2131492901;
        @IdRes public static final int actions_page = 2131492902;
        @IdRes public static final int actions_page_indicator = 2131492903;

    }

    public static final class StringIds {
        /**
         * Values in this class run from please_later = 2132083013 up to you_may_want_send_pic =
         * 2132083048, and they differ from every view id above. Passing a view id where a string
         * id is expected will not resolve to a string.
         */
        @StringRes public static final int setting_item_no_data = 2132083029;
        @StringRes public static final int status_bar_notification_info_overflow = 2132083033;
        @StringRes public static final int password_toggle_content_description = 2132082994;
        @StringRes public static final int path_password_eye = 2132082995;
        @StringRes public static final int path_password_eye_mask_strike_through = 2132082996;
        @StringRes public static final int path_password_eye_mask_visible = 2132082997;
        @StringRes public static final int path_password_strike_through = 2132082998;
        @StringRes public static final int today = 2132083038;
        @StringRes public static final int you_may_want_send_pic = 2132083048;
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
        @StringRes public static final int picker_processing = 2132083011;
        @StringRes public static final int picker_recent_image = 2132083012;
        @StringRes public static final int thursday = 2132083035;
        @StringRes public static final int no_time = 2132082990;
        @StringRes public static final int ok = 2132082993;
        @StringRes public static final int tuesday = 2132083040;
        @StringRes public static final int unknow_size = 2132083041;
        @StringRes public static final int user_info_can_not_get = 2132083042;
        @StringRes public static final int user_not_exist = 2132083043;
        @StringRes public static final int waiting_sending = 2132083044;
        @StringRes public static final int we_chat = 2132083045;
        @StringRes public static final int wednesday = 2132083046;
        @StringRes public static final int long_press_to_record = 2132082980;
        @StringRes public static final int monday = 2132082981;
        @StringRes public static final int month_day = 2132082982;
        @StringRes public static final int msg_image_save_to_phone = 2132082983;
        @StringRes public static final int my_computer = 2132082984;
        @StringRes public static final int my_corp_dept = 2132082985;
        @StringRes public static final int name_list_text = 2132082986;
        @StringRes public static final int net_err = 2132082987;
        @StringRes public static final int network_err = 2132082988;
        @StringRes public static final int no_camera_authority = 2132082989;
        @StringRes public static final int notification_channel_name = 2132082991;
        @StringRes public static final int sdcard_permissions_text = 2132083024;
        @StringRes public static final int search_menu_title = 2132083025;
        @StringRes public static final int select_share_action = 2132083026;
        @StringRes public static final int send_confirm_text = 2132083027;
        @StringRes public static final int separately_send_text = 2132083028;
        @StringRes public static final int sdcard_not_enough_error = 2132083022;
        @StringRes public static final int sdcard_not_enough_head_error = 2132083023;
        @StringRes public static final int sunday = 2132083034;
        @StringRes public static final int qq = 2132083014;
        @StringRes public static final int range_date = 2132083015;
        @StringRes public static final int reload = 2132083016;
        @StringRes public static final int request_err = 2132083017;
        @StringRes public static final int request_success = 2132083018;
        @StringRes public static final int saturday = 2132083019;
        @StringRes public static final int save_failure = 2132083020;
        @StringRes public static final int save_succeed = 2132083021;
        @StringRes public static final int top_hint = 2132083039;
        @StringRes public static final int shared_work_circle = 2132083030;
        @StringRes public static final int shrink_hint = 2132083031;
        @StringRes public static final int spread_text = 2132083032;
        @StringRes public static final int time_today = 2132083036;
        @StringRes public static final int time_yesterday = 2132083037;
        @StringRes public static final int please_later = 2132083013;
        @StringRes public static final int year_month_day = 2132083047;

    }

    /**
     * Integer resource ids, read with getResources().getInteger(id). The constant is the id, not
     * the integer value itself. Using it directly as a duration, alpha or line count would give a
     * number in the billions instead of the configured value.
     */
    public static final class IntegerResIds {
        @IntegerRes public static final int app_bar_elevation_anim_duration = 2131558404;
        @IntegerRes public static final int bottom_sheet_slide_duration = 2131558405;
        @IntegerRes public static final int cancel_button_image_alpha = 2131558406;
        @IntegerRes public static final int design_snackbar_text_max_lines = 2131558409;
        @IntegerRes public static final int hide_password_duration = 2131558410;
        @IntegerRes public static final int show_password_duration = 2131558411;
        @IntegerRes public static final int ccSchedulePrimaryHue = 2131558407;
        @IntegerRes public static final int config_tooltipAnimTime = 2131558408;
        @IntegerRes public static final int status_bar_notification_info_maxnum = 2131558412;
        @IntegerRes public static final int abc_config_activityShortDur = 2131558402;
        /**
         * Its id sits between abc_config_activityDefaultDur (2131558401) and
         * abc_config_activityShortDur (2131558402) on one side and app_bar_elevation_anim_duration
         * (2131558404) on the other. It must be kept in step with the generated id if the integer
         * resources change.
         */
        @IntegerRes public static final int extraIntegerId1 = 2131558403;
        /**
         * This is the lowest integer id in this group even though it is declared last. Together
         * the ids cover 2131558401 to 2131558412 with no gaps: twelve constants for twelve
         * consecutive values.
         */
        @IntegerRes public static final int abc_config_activityDefaultDur = 2131558401;
    }
}
