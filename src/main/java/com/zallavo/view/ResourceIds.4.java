package com.zallavo.view;
import android.support.annotation.DrawableRes;

/**
 * Holds fixed integer handles for drawable resources so code can refer to them without a generated
 * resource class; the class is final and only holds constants.
 */
public final class ResourceIds {

    
    /**
     * Each value is a compile-time constant, so javac copies it into every class that reads it.
     * Changing a number here has no effect on already compiled callers until they are rebuilt too.
     */
    public static final class Drawable2 {
        
        @DrawableRes
        public static final int __picker_camera = 2131296258;
        
        @DrawableRes
        public static final int __picker_checkbox_bg = 2131296259;
        
        @DrawableRes
        public static final int __picker_checkbox_marked = 2131296260;
        
        @DrawableRes
        public static final int __picker_checkbox_n = 2131296261;
        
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
        
        /**
         * The abc_ entries share one run of numbers with the picker entries above and the app
         * entries below. Together they are treated as a single table, not as separate ranges.
         */
        @DrawableRes
        public static final int abc_ab_share_pack_mtrl_alpha = 2131296271;
        
        @DrawableRes
        public static final int abc_action_bar_item_background_material = 2131296272;
        
        @DrawableRes
        public static final int abc_btn_borderless_material = 2131296273;
        
        @DrawableRes
        public static final int abc_btn_check_material = 2131296274;
        
        /**
         * The _000 and _015 suffixes are part of the names. Like the other names here, they are
         * kept exactly as they are, because callers match on the field name.
         */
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
        
        @DrawableRes
        public static final int abc_btn_radio_to_on_mtrl_015 = 2131296281;
        
        /**
         * A drawableSlot field is named after the last three digits of its own value, so
         * drawableSlot282 is 2131296282. If a value is changed, keep the suffix in step or the
         * name will no longer match the number.
         */
        @DrawableRes
        public static final int drawableSlot282 = 2131296282;
        
        @DrawableRes
        public static final int drawableSlot283 = 2131296283;
        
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
         * This and the next slot fill consecutive numbers between named entries. Removing one
         * would shift nothing else, but the number would then have no field that refers to it.
         */
        @DrawableRes
        public static final int drawableSlot291 = 2131296291;
        
        @DrawableRes
        public static final int drawableSlot292 = 2131296292;
        
        @DrawableRes
        public static final int abc_edit_text_material = 2131296293;
        
        @DrawableRes
        public static final int abc_ic_ab_back_material = 2131296294;
        
        @DrawableRes
        public static final int drawableSlot295 = 2131296295;
        
        @DrawableRes
        public static final int abc_ic_arrow_drop_right_black_24dp = 2131296296;
        
        @DrawableRes
        public static final int abc_ic_clear_material = 2131296297;
        
        @DrawableRes
        public static final int drawableSlot298 = 2131296298;
        
        @DrawableRes
        public static final int abc_ic_commit_search_api_mtrl_alpha = 2131296299;
        
        @DrawableRes
        public static final int abc_ic_go_search_api_material = 2131296300;
        
        @DrawableRes
        public static final int drawableSlot301 = 2131296301;
        
        @DrawableRes
        public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131296302;
        
        @DrawableRes
        public static final int abc_ic_menu_cut_mtrl_alpha = 2131296303;
        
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
         * Slot fields are ordinary constants with the same rules as named ones. The numeric suffix
         * in the name is not checked anywhere, so it and the value can drift apart without a
         * compile error.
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
        
        @DrawableRes
        public static final int drawableSlot353 = 2131296353;
        
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131296354;
        
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131296355;
        
        @DrawableRes
        public static final int drawableSlot356 = 2131296356;
        
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131296357;
        
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131296358;
        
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
        
        /**
         * From here on the names no longer start with abc_, but the numbering simply continues
         * from the previous entry without a break.
         */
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
        
        /**
         * Field names are used exactly as spelled, because callers refer to them by name. Renaming
         * one breaks every caller that uses it.
         */
        @DrawableRes
        public static final int avatar_defauft = 2131296375;
        
        @DrawableRes
        public static final int avd_hide_password = 2131296376;
        
        /**
         * These three slots and the three after avd_show_password lie between the two avd_ entries
         * and bg_bule_btn_normal. The numbers 377 to 379 and 381 to 383 are taken only by slot
         * fields.
         */
        @DrawableRes
        public static final int drawableSlot377 = 2131296377;
        
        @DrawableRes
        public static final int drawableSlot378 = 2131296378;
        
        @DrawableRes
        public static final int drawableSlot379 = 2131296379;
        
        @DrawableRes
        public static final int avd_show_password = 2131296380;
        
        @DrawableRes
        public static final int drawableSlot381 = 2131296381;
        
        @DrawableRes
        public static final int drawableSlot382 = 2131296382;
        
        @DrawableRes
        public static final int drawableSlot383 = 2131296383;
        
        /**
         * The normal, pressed and unenable variants sit on adjacent numbers: 2131296384,
         * 2131296385 and 2131296386. Each state is a separate handle, not an offset worked out
         * from a base value.
         */
        @DrawableRes
        public static final int bg_bule_btn_normal = 2131296384;
        
        @DrawableRes
        public static final int bg_bule_btn_pressed = 2131296385;
        
        @DrawableRes
        public static final int bg_bule_btn_unenable = 2131296386;
        
        /**
         * Selector entries and the state drawables they group sit side by side in the table.
         * Nothing in this class ties a selector handle to its state handles, so they must be kept
         * consistent by hand.
         */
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
        
        /**
         * Like every other entry, the two brvah_ entries are plain numbers. This class gives no
         * guarantee that the resource behind a number exists; a number with no matching resource
         * fails only when it is resolved.
         */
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
        
        /**
         * btn_speak, btn_speak_normal and btn_speak_pressed are three separate constants,
         * 2131296454 to 2131296456. Code that picks a state has to name the exact field it wants.
         */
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
        
        /**
         * The cc_ prefix is part of the field name as it stands and has no separate meaning in
         * this class.
         */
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
        
        /**
         * Entries here again follow their own naming pattern, while the numbers keep rising by
         * one.
         */
        @DrawableRes
        public static final int ic_add_black_24dp = 2131296506;
        
        @DrawableRes
        public static final int ic_add_input = 2131296507;
        
        /**
         * This is the last and highest entry, 2131296508. It is 250 above the first, which gives
         * 251 constants in all. A new entry added at the end would take 2131296509 to keep the run
         * unbroken.
         */
        @DrawableRes
        public static final int ic_arrow_back_black_24dp = 2131296508;
    }
}
