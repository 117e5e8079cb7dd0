/*
 * Holds integer identifiers for drawable resources as compile-time constants, grouped in one
 * nested class so callers write R2.Drawable2 followed by a field name. Nothing here runs: there
 * are no methods, no mutable state and no required order of calls, and every value is fixed when
 * the class is compiled. Each field carries the DrawableRes annotation, so lint can flag one of
 * these ints where a different kind of resource ID is expected. No two fields share a value: the
 * lowest is 2131296283 and the highest 2131296608, and the later fields fill the gaps the first
 * run leaves.
 */
package com.zallavo;
import android.support.annotation.DrawableRes;

/**
 * Declared final so it cannot be subclassed. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance would carry nothing because every member is static. The class
 * serves only as the outer name for the nested Drawable2 holder.
 */
public final class R2 {
    /**
     * Static and nested, so it needs no enclosing R2 instance, and final, so it cannot be
     * extended. Its fields are public static final ints set from literals, which makes each one a
     * constant expression. Each can appear in switch case labels and annotation arguments, and the
     * compiler copies the literal into every class that reads it. A changed value here therefore
     * reaches a caller only after that caller is recompiled. Reading such a field also does not
     * trigger initialisation of Drawable2.
     */
    public static final class Drawable2 {
        /**
         * Each annotation line marks only the single field declared directly below it. A field
         * added without it still compiles and keeps its value, but lint can no longer check where
         * that field is passed.
         */
        @DrawableRes
        public static final int abc_ic_star_half_black_36dp = 2131296316;
        @DrawableRes
        public static final int abc_ic_star_half_black_48dp = 2131296317;
        @DrawableRes
        public static final int abc_ic_voice_search_api_material = 2131296318;
        /**
         * The value jumps here from 2131296318 to 2131296320. 2131296319 is not left unused:
         * abc_drawable_319 further down holds it, so every value in this span is still used
         * exactly once.
         */
        @DrawableRes
        public static final int abc_item_background_holo_dark = 2131296320;
        @DrawableRes
        public static final int abc_item_background_holo_light = 2131296321;
        @DrawableRes
        public static final int abc_list_divider_mtrl_alpha = 2131296322;
        @DrawableRes
        public static final int abc_list_focused_holo = 2131296323;
        @DrawableRes
        public static final int abc_list_longpressed_holo = 2131296324;
        @DrawableRes
        public static final int abc_list_pressed_holo_dark = 2131296325;
        @DrawableRes
        public static final int abc_list_pressed_holo_light = 2131296326;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_dark = 2131296327;
        @DrawableRes
        public static final int abc_list_selector_background_transition_holo_light = 2131296328;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_dark = 2131296329;
        @DrawableRes
        public static final int abc_list_selector_disabled_holo_light = 2131296330;
        @DrawableRes
        public static final int abc_list_selector_holo_dark = 2131296331;
        @DrawableRes
        public static final int abc_list_selector_holo_light = 2131296332;
        @DrawableRes
        public static final int abc_menu_hardkey_panel_mtrl_mult = 2131296333;
        @DrawableRes
        public static final int abc_popup_background_mtrl_mult = 2131296334;
        /**
         * The value steps from 2131296334 on abc_popup_background_mtrl_mult to 2131296336 here.
         * The missing 2131296335 is held by abc_drawable_335 in the later run.
         */
        @DrawableRes
        public static final int abc_ratingbar_indicator_material = 2131296336;
        @DrawableRes
        public static final int abc_ratingbar_material = 2131296337;
        @DrawableRes
        public static final int abc_ratingbar_small_material = 2131296338;
        @DrawableRes
        public static final int abc_scrubber_control_off_mtrl_alpha = 2131296339;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131296340;
        @DrawableRes
        public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131296341;
        @DrawableRes
        public static final int abc_scrubber_primary_mtrl_alpha = 2131296342;
        @DrawableRes
        public static final int abc_scrubber_track_mtrl_alpha = 2131296343;
        @DrawableRes
        public static final int abc_seekbar_thumb_material = 2131296344;
        @DrawableRes
        public static final int abc_seekbar_tick_mark_material = 2131296345;
        @DrawableRes
        public static final int abc_seekbar_track_material = 2131296346;
        @DrawableRes
        public static final int abc_spinner_mtrl_am_alpha = 2131296347;
        @DrawableRes
        public static final int abc_spinner_textfield_background_material = 2131296348;
        @DrawableRes
        public static final int abc_switch_thumb_material = 2131296349;
        @DrawableRes
        public static final int abc_switch_track_mtrl_alpha = 2131296350;
        @DrawableRes
        public static final int abc_tab_indicator_material = 2131296351;
        @DrawableRes
        public static final int abc_tab_indicator_mtrl_alpha = 2131296352;
        @DrawableRes
        public static final int abc_text_cursor_material = 2131296353;
        /**
         * This value is 2131296356, three past abc_text_cursor_material at 2131296353. The two
         * values between them, 2131296354 and 2131296355, belong to abc_drawable_354 and
         * abc_drawable_355 further down. The next two single gaps in these select-handle fields
         * are filled the same way.
         */
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_dark = 2131296356;
        @DrawableRes
        public static final int abc_text_select_handle_left_mtrl_light = 2131296357;
        /**
         * 2131296359 follows 2131296357 on the field above. The skipped 2131296358 is held by
         * abc_drawable_358.
         */
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_dark = 2131296359;
        @DrawableRes
        public static final int abc_text_select_handle_middle_mtrl_light = 2131296360;
        /**
         * 2131296362 follows 2131296360 on the field above. The skipped 2131296361 is held by
         * abc_drawable_361.
         */
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_dark = 2131296362;
        @DrawableRes
        public static final int abc_text_select_handle_right_mtrl_light = 2131296363;
        @DrawableRes
        public static final int abc_textfield_activated_mtrl_alpha = 2131296364;
        @DrawableRes
        public static final int abc_textfield_default_mtrl_alpha = 2131296365;
        @DrawableRes
        public static final int abc_textfield_search_activated_mtrl_alpha = 2131296366;
        @DrawableRes
        public static final int abc_textfield_search_default_mtrl_alpha = 2131296367;
        @DrawableRes
        public static final int abc_textfield_search_material = 2131296368;
        @DrawableRes
        public static final int abc_vector_test = 2131296369;
        @DrawableRes
        public static final int actionbar_dark_back_icon = 2131296370;
        @DrawableRes
        public static final int actionbar_dark_logo_icon = 2131296371;
        @DrawableRes
        public static final int actionbar_nest_dark_logo = 2131296372;
        @DrawableRes
        public static final int add_member_bg = 2131296373;
        @DrawableRes
        public static final int animation_voice = 2131296374;
        @DrawableRes
        public static final int app_icon = 2131296375;
        @DrawableRes
        public static final int app_icon_transparent = 2131296376;
        @DrawableRes
        public static final int arrow = 2131296377;
        @DrawableRes
        public static final int arrowline_checked_img = 2131296378;
        @DrawableRes
        public static final int arrowline_img = 2131296379;
        @DrawableRes
        public static final int attachment_item_divider = 2131296380;
        @DrawableRes
        public static final int audio_down = 2131296381;
        @DrawableRes
        public static final int audio_up = 2131296382;
        @DrawableRes
        public static final int avatar_contact_corp_dept = 2131296383;
        @DrawableRes
        public static final int avatar_defauft = 2131296384;
        /**
         * This field holds 2131296385, and avd_show_password below holds 2131296389, a step of
         * four. The three values in between, 2131296386 to 2131296388, belong to
         * avd_hide_password_1, _2 and _3 in the later run, in that order.
         */
        @DrawableRes
        public static final int avd_hide_password = 2131296385;
        /**
         * Holds 2131296389. The next three values, 2131296390 to 2131296392, go to
         * avd_show_password_1, _2 and _3 further down, not to the fields that follow here.
         */
        @DrawableRes
        public static final int avd_show_password = 2131296389;
        /**
         * Resumes the first run at 2131296393, directly after the last value taken by
         * avd_show_password_3 (2131296392).
         */
        @DrawableRes
        public static final int back_action_white = 2131296393;
        @DrawableRes
        public static final int back_arrow = 2131296394;
        @DrawableRes
        public static final int back_selector = 2131296395;
        @DrawableRes
        public static final int background_tab = 2131296396;
        @DrawableRes
        public static final int background_user_authority = 2131296397;
        @DrawableRes
        public static final int background_with_shadow = 2131296398;
        @DrawableRes
        public static final int bar_selector = 2131296399;
        @DrawableRes
        public static final int bg_bule_btn_normal = 2131296400;
        @DrawableRes
        public static final int bg_bule_btn_pressed = 2131296401;
        @DrawableRes
        public static final int bg_bule_btn_unenable = 2131296402;
        @DrawableRes
        public static final int bg_edittext = 2131296403;
        @DrawableRes
        public static final int bg_edittext_focused = 2131296404;
        @DrawableRes
        public static final int bg_edittext_normal = 2131296405;
        @DrawableRes
        public static final int bg_gray_bt_selector = 2131296406;
        @DrawableRes
        public static final int bg_gray_btn_normal = 2131296407;
        @DrawableRes
        public static final int bg_gray_btn_pressed = 2131296408;
        @DrawableRes
        public static final int bg_green_bt_selector = 2131296409;
        @DrawableRes
        public static final int bg_green_btn_enabled = 2131296410;
        @DrawableRes
        public static final int bg_green_btn_normal = 2131296411;
        @DrawableRes
        public static final int bg_green_btn_pressed = 2131296412;
        @DrawableRes
        public static final int bg_grey_border = 2131296413;
        @DrawableRes
        public static final int bg_half_circle_left = 2131296414;
        @DrawableRes
        public static final int bg_half_circle_right = 2131296415;
        @DrawableRes
        public static final int bg_inputbox = 2131296416;
        @DrawableRes
        public static final int bg_load_status_gray_btn_normal = 2131296417;
        @DrawableRes
        public static final int bg_load_status_gray_btn_selector = 2131296418;
        @DrawableRes
        public static final int bg_orange_bt_selector = 2131296419;
        @DrawableRes
        public static final int bg_orange_btn_normal = 2131296420;
        @DrawableRes
        public static final int bg_orange_btn_pressed = 2131296421;
        @DrawableRes
        public static final int bg_qr_line = 2131296422;
        @DrawableRes
        public static final int bg_qrcode_bottom = 2131296423;
        @DrawableRes
        public static final int bg_recent_pic_pop = 2131296424;
        @DrawableRes
        public static final int bg_red_bt_selector = 2131296425;
        @DrawableRes
        public static final int bg_red_btn_normal = 2131296426;
        @DrawableRes
        public static final int bg_red_btn_pressed = 2131296427;
        @DrawableRes
        public static final int bg_roundcorner_progress = 2131296428;
        @DrawableRes
        public static final int bg_simple_toast = 2131296429;
        @DrawableRes
        public static final int bg_voice_sending = 2131296430;
        @DrawableRes
        public static final int bg_web_refresh_btn = 2131296431;
        @DrawableRes
        public static final int bg_white_btn_normal = 2131296432;
        @DrawableRes
        public static final int bg_work_portal_empty = 2131296433;
        /**
         * Holds 2131296434, the highest value in the first run of fields. The run that starts at
         * big_pause continues from 2131296435.
         */
        @DrawableRes
        public static final int bgd_relatly_line = 2131296434;
        /**
         * Each name in this group ends in the same three digits as its value. For example,
         * abc_drawable_283 holds 2131296283 and abc_drawable_361 holds 2131296361. The first nine
         * of these values (283 up to 311 in their last digits) lie below the first run's lowest
         * value of 2131296316. The rest land exactly in that run's gaps, so none of them repeats
         * an earlier value.
         */
        @DrawableRes
        public static final int abc_drawable_283 = 2131296283;
        @DrawableRes
        public static final int abc_drawable_284 = 2131296284;
        @DrawableRes
        public static final int abc_drawable_292 = 2131296292;
        @DrawableRes
        public static final int abc_drawable_293 = 2131296293;
        @DrawableRes
        public static final int abc_drawable_296 = 2131296296;
        @DrawableRes
        public static final int abc_drawable_299 = 2131296299;
        @DrawableRes
        public static final int abc_drawable_302 = 2131296302;
        @DrawableRes
        public static final int abc_drawable_305 = 2131296305;
        @DrawableRes
        public static final int abc_drawable_311 = 2131296311;
        @DrawableRes
        public static final int abc_drawable_319 = 2131296319;
        /**
         * 2131296335 fills the single gap between abc_popup_background_mtrl_mult (2131296334) and
         * abc_ratingbar_indicator_material (2131296336).
         */
        @DrawableRes
        public static final int abc_drawable_335 = 2131296335;
        @DrawableRes
        public static final int abc_drawable_354 = 2131296354;
        @DrawableRes
        public static final int abc_drawable_355 = 2131296355;
        @DrawableRes
        public static final int abc_drawable_358 = 2131296358;
        @DrawableRes
        public static final int abc_drawable_361 = 2131296361;
        /**
         * These three take 2131296386, 2131296387 and 2131296388, the values directly after
         * avd_hide_password (2131296385), one apiece in suffix order.
         */
        @DrawableRes
        public static final int avd_hide_password_1 = 2131296386;
        @DrawableRes
        public static final int avd_hide_password_2 = 2131296387;
        @DrawableRes
        public static final int avd_hide_password_3 = 2131296388;
        /**
         * These three take 2131296390 through 2131296392, the values directly after
         * avd_show_password (2131296389), one apiece in suffix order.
         */
        @DrawableRes
        public static final int avd_show_password_1 = 2131296390;
        @DrawableRes
        public static final int avd_show_password_2 = 2131296391;
        @DrawableRes
        public static final int avd_show_password_3 = 2131296392;
        /**
         * From here to the end of the class, each field's value is exactly one more than the field
         * before it. The run starts at 2131296435 and ends at 2131296608 on clear_checked_img.
         * Worked count: 2131296608 minus 2131296435 is 173, plus one gives the 174 fields in this
         * run.
         */
        @DrawableRes
        public static final int big_pause = 2131296435;
        @DrawableRes
        public static final int big_play = 2131296436;
        @DrawableRes
        public static final int biz_nav_b_add = 2131296437;
        @DrawableRes
        public static final int biz_nav_b_delete = 2131296438;
        @DrawableRes
        public static final int biz_nav_b_sort = 2131296439;
        @DrawableRes
        public static final int black_text_color_bg = 2131296440;
        @DrawableRes
        public static final int bottom_line = 2131296441;
        @DrawableRes
        public static final int bottom_shadow = 2131296442;
        @DrawableRes
        public static final int bottom_tab_chats_bg = 2131296443;
        @DrawableRes
        public static final int bottom_tab_contacts_bg = 2131296444;
        @DrawableRes
        public static final int bottom_tab_discuss_bg = 2131296445;
        @DrawableRes
        public static final int bottom_tab_meetings_bg = 2131296446;
        @DrawableRes
        public static final int bottom_to_top_shadow = 2131296447;
        @DrawableRes
        public static final int bottom_wait_bg = 2131296448;
        @DrawableRes
        public static final int broad_playback_default = 2131296449;
        @DrawableRes
        public static final int brodcast_edittext = 2131296450;
        @DrawableRes
        public static final int brvah_sample_footer_loading = 2131296451;
        @DrawableRes
        public static final int brvah_sample_footer_loading_progress = 2131296452;
        /**
         * The values must stay pairwise distinct for any caller that switches on them. Java
         * rejects a switch whose case labels hold the same constant value, so giving a field here
         * an already used value would break such code at compile time.
         */
        @DrawableRes
        public static final int bt_add = 2131296453;
        @DrawableRes
        public static final int bt_add_pressed = 2131296454;
        @DrawableRes
        public static final int bt_add_white = 2131296455;
        @DrawableRes
        public static final int bt_addflock_normal = 2131296456;
        @DrawableRes
        public static final int bt_addflock_pressed = 2131296457;
        @DrawableRes
        public static final int bt_addpeople = 2131296458;
        @DrawableRes
        public static final int bt_camera_normal = 2131296459;
        @DrawableRes
        public static final int bt_camera_pressed = 2131296460;
        @DrawableRes
        public static final int bt_close = 2131296461;
        @DrawableRes
        public static final int bt_delete = 2131296462;
        @DrawableRes
        public static final int bt_delete_schedule = 2131296463;
        @DrawableRes
        public static final int bt_edit_schedule = 2131296464;
        @DrawableRes
        public static final int bt_file_normal = 2131296465;
        @DrawableRes
        public static final int bt_file_pressed = 2131296466;
        @DrawableRes
        public static final int bt_inform_normal = 2131296467;
        @DrawableRes
        public static final int bt_inform_pressed = 2131296468;
        @DrawableRes
        public static final int bt_minisearch = 2131296469;
        @DrawableRes
        public static final int bt_mission_normal = 2131296470;
        @DrawableRes
        public static final int bt_mission_pressed = 2131296471;
        @DrawableRes
        public static final int bt_namecard = 2131296472;
        @DrawableRes
        public static final int bt_nobgd = 2131296473;
        @DrawableRes
        public static final int bt_overturn = 2131296474;
        @DrawableRes
        public static final int bt_picture_normal = 2131296475;
        @DrawableRes
        public static final int bt_picture_pressed = 2131296476;
        @DrawableRes
        public static final int bt_playsm = 2131296477;
        @DrawableRes
        public static final int bt_schedule_date = 2131296478;
        @DrawableRes
        public static final int bt_schedule_more = 2131296479;
        @DrawableRes
        public static final int bt_shoot_normal = 2131296480;
        @DrawableRes
        public static final int bt_shoot_pressed = 2131296481;
        @DrawableRes
        public static final int bt_voice_play = 2131296482;
        @DrawableRes
        public static final int bt_voice_play_pressed = 2131296483;
        @DrawableRes
        public static final int btn_audio_cancle_selector = 2131296484;
        @DrawableRes
        public static final int btn_audio_send_selector = 2131296485;
        @DrawableRes
        public static final int btn_blue_big_corners_selector = 2131296486;
        @DrawableRes
        public static final int btn_blue_gradient_big_corners_selector = 2131296487;
        @DrawableRes
        public static final int btn_chatgroups = 2131296488;
        @DrawableRes
        public static final int btn_check_off = 2131296489;
        @DrawableRes
        public static final int btn_check_on = 2131296490;
        @DrawableRes
        public static final int btn_choose2_normal = 2131296491;
        @DrawableRes
        public static final int btn_choose2_pressed = 2131296492;
        @DrawableRes
        public static final int btn_choose_normal = 2131296493;
        @DrawableRes
        public static final int btn_choose_selected = 2131296494;
        @DrawableRes
        public static final int btn_createchat = 2131296495;
        @DrawableRes
        public static final int btn_download_pause = 2131296496;
        @DrawableRes
        public static final int btn_download_play = 2131296497;
        @DrawableRes
        public static final int btn_emoji_normal = 2131296498;
        @DrawableRes
        public static final int btn_emoji_pressed = 2131296499;
        @DrawableRes
        public static final int btn_image_choose_selected = 2131296500;
        @DrawableRes
        public static final int btn_image_choose_selector = 2131296501;
        @DrawableRes
        public static final int btn_more_normal = 2131296502;
        @DrawableRes
        public static final int btn_more_pressed = 2131296503;
        /**
         * Each literal must fit a Java int, whose largest value is 2147483647. The highest value
         * here, 2131296608, leaves a margin of 16187039. A literal beyond that limit would not
         * compile as an int field.
         */
        @DrawableRes
        public static final int btn_next = 2131296504;
        @DrawableRes
        public static final int btn_nextpage = 2131296505;
        @DrawableRes
        public static final int btn_picture_normal = 2131296506;
        @DrawableRes
        public static final int btn_picture_pressed = 2131296507;
        @DrawableRes
        public static final int btn_play = 2131296508;
        @DrawableRes
        public static final int btn_play2 = 2131296509;
        @DrawableRes
        public static final int btn_play3 = 2131296510;
        @DrawableRes
        public static final int btn_play4 = 2131296511;
        @DrawableRes
        public static final int btn_round_start = 2131296512;
        @DrawableRes
        public static final int btn_scanning = 2131296513;
        @DrawableRes
        public static final int btn_speak = 2131296514;
        @DrawableRes
        public static final int btn_speak_normal = 2131296515;
        @DrawableRes
        public static final int btn_speak_pressed = 2131296516;
        @DrawableRes
        public static final int btn_start_chatting = 2131296517;
        @DrawableRes
        public static final int btn_video = 2131296518;
        @DrawableRes
        public static final int btn_video_hover = 2131296519;
        @DrawableRes
        public static final int btn_video_record = 2131296520;
        @DrawableRes
        public static final int btn_voice_normal = 2131296521;
        @DrawableRes
        public static final int btn_voice_normal_bg = 2131296522;
        @DrawableRes
        public static final int btn_voice_pause = 2131296523;
        @DrawableRes
        public static final int btn_voice_play = 2131296524;
        @DrawableRes
        public static final int btn_voice_playorpause_selector = 2131296525;
        @DrawableRes
        public static final int btn_voice_pressed = 2131296526;
        @DrawableRes
        public static final int btn_voice_pressed_bg = 2131296527;
        @DrawableRes
        public static final int btn_voicedel = 2131296528;
        @DrawableRes
        public static final int btn_voicedel_pressed = 2131296529;
        @DrawableRes
        public static final int btn_voicesend = 2131296530;
        @DrawableRes
        public static final int btn_voicesend_pressed = 2131296531;
        @DrawableRes
        public static final int btn_voicestop = 2131296532;
        @DrawableRes
        public static final int btn_voicestop_pressed = 2131296533;
        @DrawableRes
        public static final int btn_warn_normal = 2131296534;
        /**
         * Because these are constant expressions, arithmetic on them is also folded at compile
         * time. For example, button_audio plus one equals 2131296536, the value button_camera
         * holds.
         */
        @DrawableRes
        public static final int button_audio = 2131296535;
        @DrawableRes
        public static final int button_camera = 2131296536;
        @DrawableRes
        public static final int button_document = 2131296537;
        @DrawableRes
        public static final int button_fullscreen = 2131296538;
        @DrawableRes
        public static final int button_invent = 2131296539;
        @DrawableRes
        public static final int button_invent_click = 2131296540;
        @DrawableRes
        public static final int button_invit = 2131296541;
        @DrawableRes
        public static final int button_membe = 2131296542;
        @DrawableRes
        public static final int button_member = 2131296543;
        @DrawableRes
        public static final int button_member_click = 2131296544;
        @DrawableRes
        public static final int button_message = 2131296545;
        @DrawableRes
        public static final int button_message_click = 2131296546;
        @DrawableRes
        public static final int button_messagesbt = 2131296547;
        @DrawableRes
        public static final int button_send = 2131296548;
        @DrawableRes
        public static final int button_share = 2131296549;
        @DrawableRes
        public static final int button_share_click = 2131296550;
        @DrawableRes
        public static final int button_shared = 2131296551;
        @DrawableRes
        public static final int button_silence = 2131296552;
        @DrawableRes
        public static final int button_speak = 2131296553;
        @DrawableRes
        public static final int button_speak_click = 2131296554;
        @DrawableRes
        public static final int button_speak_panding = 2131296555;
        @DrawableRes
        public static final int button_video = 2131296556;
        @DrawableRes
        public static final int call_head_mute_bg = 2131296557;
        @DrawableRes
        public static final int camera = 2131296558;
        @DrawableRes
        public static final int camera_down = 2131296559;
        @DrawableRes
        public static final int camera_left = 2131296560;
        @DrawableRes
        public static final int camera_right = 2131296561;
        @DrawableRes
        public static final int camera_up = 2131296562;
        @DrawableRes
        public static final int camera_zoomin = 2131296563;
        @DrawableRes
        public static final int camera_zoomout = 2131296564;
        @DrawableRes
        public static final int cb_moment_visible_selector = 2131296565;
        @DrawableRes
        public static final int cc_accept_bg = 2131296566;
        @DrawableRes
        public static final int cc_bg_past = 2131296567;
        @DrawableRes
        public static final int cc_bottom_line_bg = 2131296568;
        @DrawableRes
        public static final int cc_create_reminder_icon = 2131296569;
        @DrawableRes
        public static final int cc_icon_close = 2131296570;
        @DrawableRes
        public static final int cc_icon_groupchat_default = 2131296571;
        @DrawableRes
        public static final int cc_icon_plus = 2131296572;
        @DrawableRes
        public static final int cc_search_icon_groupchat = 2131296573;
        @DrawableRes
        public static final int chat_blue_other = 2131296574;
        @DrawableRes
        public static final int chat_cut_img_left = 2131296575;
        @DrawableRes
        public static final int chat_cut_img_right = 2131296576;
        @DrawableRes
        public static final int chat_gray_me = 2131296577;
        @DrawableRes
        public static final int chat_input_bottomline_bg_selector = 2131296578;
        @DrawableRes
        public static final int chat_left_bg = 2131296579;
        @DrawableRes
        public static final int chat_msg_audio_seekbar_btn_selector = 2131296580;
        @DrawableRes
        public static final int chat_msg_dialog_bg = 2131296581;
        @DrawableRes
        public static final int chat_msg_item_audio_seekbar_progress_left = 2131296582;
        @DrawableRes
        public static final int chat_msg_item_audio_seekbar_progress_right = 2131296583;
        @DrawableRes
        public static final int chat_tips_bg = 2131296584;
        @DrawableRes
        public static final int chat_unread_bg = 2131296585;
        @DrawableRes
        public static final int chatfrom_bg_normal = 2131296586;
        @DrawableRes
        public static final int chatfrom_bg_pressed = 2131296587;
        @DrawableRes
        public static final int chatfrom_doctor_icon = 2131296588;
        @DrawableRes
        public static final int chattext = 2131296589;
        @DrawableRes
        public static final int chatto_bg_normal = 2131296590;
        @DrawableRes
        public static final int chatto_bg_pressed = 2131296591;
        @DrawableRes
        public static final int chatto_right_bg = 2131296592;
        @DrawableRes
        public static final int chatto_right_white_bg = 2131296593;
        @DrawableRes
        public static final int chatto_white_normal = 2131296594;
        @DrawableRes
        public static final int chatto_white_pressed = 2131296595;
        @DrawableRes
        public static final int choose_check_box_selector = 2131296596;
        @DrawableRes
        public static final int choose_corp_tree_selector = 2131296597;
        @DrawableRes
        public static final int choose_node_selector = 2131296598;
        @DrawableRes
        public static final int choose_node_text_selector = 2131296599;
        /**
         * Declaration order carries no meaning for static constants in Java. Reordering these
         * fields, or inserting one between them, changes no value and no behaviour, as long as
         * each literal stays as written.
         */
        @DrawableRes
        public static final int circle_blue = 2131296600;
        @DrawableRes
        public static final int circle_calendar = 2131296601;
        @DrawableRes
        public static final int circle_red = 2131296602;
        @DrawableRes
        public static final int circle_white_bg = 2131296603;
        @DrawableRes
        public static final int circular_bg = 2131296604;
        @DrawableRes
        public static final int circular_blue_bg = 2131296605;
        @DrawableRes
        public static final int circular_grey_bg = 2131296606;
        @DrawableRes
        public static final int circular_white_bg = 2131296607;
        /**
         * Holds 2131296608, the largest value in the class. Worked check on distinctness: the
         * first and last runs together cover every value from 2131296316 to 2131296608, which is
         * 293 values. The nine values below that range bring the total to 302, matching the number
         * of fields declared in Drawable2.
         */
        @DrawableRes
        public static final int clear_checked_img = 2131296608;
    }
}
