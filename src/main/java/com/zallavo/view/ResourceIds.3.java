package com.zallavo.view;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Holds Android resource identifiers as plain int constants so that view and drawable lookups can
 * be written by name. Every value here must equal the identifier the packaged resource table
 * assigns to the same name; a mismatch compiles cleanly but makes lookups return the wrong
 * resource or none at all.
 */
public final class ResourceIds {
    /**
     * View identifiers for use with findViewById and similar calls. The values rise by exactly one
     * per entry in alphabetical order of name, running from 2131493089 to 2131493406, which is 318
     * entries. Inserting or removing a name therefore shifts every value after it, so the table
     * has to be regenerated from the resource set rather than edited by hand.
     */
    public static final class IdResIds {
        /**
         * Because these fields are static final ints with constant initializers, Java inlines the
         * number into every class that reads them. Changing a value here has no effect on callers
         * until those callers are recompiled.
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

        /**
         * sdvThumb and sdv_thumb are separate names with separate values (2131493236 and
         * 2131493237). A layout that declares one of them cannot be looked up through the other.
         */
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

        /**
         * timePicker and time_picker are also separate names with adjacent but different values,
         * so they must not be swapped.
         */
        @IdRes
        public static final int timePicker = 2131493303;

        @IdRes
        public static final int time_picker = 2131493304;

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

        @IdRes
        public static final int tiv_top_line = 2131493317;

        @IdRes
        public static final int toast_image = 2131493318;

        @IdRes
        public static final int toast_text = 2131493319;

        @IdRes
        public static final int toolbar = 2131493320;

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

        /**
         * videoView and video_view are distinct identifiers in the same way: 2131493390 versus
         * 2131493393, with two other entries between them.
         */
        @IdRes
        public static final int videoView = 2131493390;

        @IdRes
        public static final int video_duration = 2131493391;

        @IdRes
        public static final int video_play_button = 2131493392;

        @IdRes
        public static final int video_view = 2131493393;

        /**
         * viewLine1 and viewLine2 are consecutive values, 2131493394 and 2131493395. That
         * adjacency comes only from name ordering, so no code should compute one of them from the
         * other.
         */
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

        /**
         * view_tag_1 and view_tag_2 are ordinary id values like the rest. Using them as keys for
         * View.setTag(int, Object) works only because they are real resource ids; the platform
         * rejects keys that are not.
         */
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

        @IdRes
        public static final int wrap_content = 2131493406;
    }

    public static final class Drawable2 {

        /**
         * The name begins with two underscores; it has to be used exactly as written, since the
         * value is tied to this exact name.
         */
        @DrawableRes
        public static final int __picker_bg_material_item = 2131296257;
    }
}
