package com.zallavo;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;

/**
 * Holds resource ids as compile-time int constants, so Java copies each value into every class
 * that reads it. After changing a value, recompile all users or they keep the old number.
 */
public final class ResourceIds {

    /**
     * Drawable resource ids.
     */
    public static final class Drawable2 {
        @DrawableRes public static final int moment_guide3 = 2131297218;
        @DrawableRes public static final int moment_guide_bt_butten = 2131297219;
        @DrawableRes public static final int moment_guide_dialog_bg = 2131297220;
        @DrawableRes public static final int moment_message_bg = 2131297221;
        @DrawableRes public static final int moment_visible_normal = 2131297222;
        @DrawableRes public static final int moment_visible_selected = 2131297223;
        @DrawableRes public static final int moon_page_selected = 2131297224;
        @DrawableRes public static final int moon_page_unselected = 2131297225;
        @DrawableRes public static final int msg_btn_bg = 2131297226;
        @DrawableRes public static final int msg_readed = 2131297227;
        /**
         * Names such as muti_camera are used as spelled, because the constant name must match the
         * resource name exactly.
         */
        @DrawableRes public static final int muti_camera = 2131297228;
        @DrawableRes public static final int muti_main_camera_close_focus = 2131297229;
        @DrawableRes public static final int muti_main_camera_open_focus = 2131297230;
        @DrawableRes public static final int my_meeting_list_icon = 2131297231;
        @DrawableRes public static final int mymeeting = 2131297232;
        @DrawableRes public static final int nav_return_normal = 2131297233;
        @DrawableRes public static final int nav_return_selected = 2131297234;
        @DrawableRes public static final int navigation_empty_icon = 2131297235;
        @DrawableRes public static final int normal_user = 2131297236;
        @DrawableRes public static final int normal_user_phone = 2131297237;
        @DrawableRes public static final int notification = 2131297238;
        @DrawableRes public static final int notification_action_background = 2131297239;
        @DrawableRes public static final int notification_bg = 2131297240;
        @DrawableRes public static final int notification_bg_low = 2131297241;
        @DrawableRes public static final int notification_bg_low_normal = 2131297242;
        @DrawableRes public static final int notification_bg_low_pressed = 2131297243;
        @DrawableRes public static final int notification_bg_normal = 2131297244;
        @DrawableRes public static final int notification_bg_normal_pressed = 2131297245;
        @DrawableRes public static final int notification_icon_background = 2131297246;
        @DrawableRes public static final int notification_template_icon_bg = 2131297247;
        @DrawableRes public static final int notification_template_icon_low_bg = 2131297248;
        @DrawableRes public static final int notification_tile_bg = 2131297249;
        @DrawableRes public static final int notify_panel_notification_icon_bg = 2131297250;
        @DrawableRes public static final int nscale = 2131297251;
        @DrawableRes public static final int numberpicker_down_normal_holo_light = 2131297252;
        @DrawableRes public static final int paintpad_clear_selector = 2131297253;
        @DrawableRes public static final int palette = 2131297254;
        @DrawableRes public static final int password = 2131297255;
        @DrawableRes public static final int pause = 2131297256;
        @DrawableRes public static final int pause_audio = 2131297257;
        @DrawableRes public static final int pending_user = 2131297258;
        @DrawableRes public static final int pending_user_phone = 2131297259;
        @DrawableRes public static final int photo_placeholder_in = 2131297260;
        @DrawableRes public static final int photo_placeholder_out = 2131297261;
        @DrawableRes public static final int photo_progress = 2131297262;
        @DrawableRes public static final int photo_progress_chat = 2131297263;
        @DrawableRes public static final int photo_selected_bg = 2131297264;
        @DrawableRes public static final int picker_orignal_checked = 2131297265;
        @DrawableRes public static final int picker_orignal_normal = 2131297266;
        @DrawableRes public static final int picker_preview_btn_selector = 2131297267;
        @DrawableRes public static final int picker_preview_disable = 2131297268;
        @DrawableRes public static final int picker_preview_normal = 2131297269;
        @DrawableRes public static final int picker_preview_pressed = 2131297270;
        @DrawableRes public static final int picker_preview_unselected = 2131297271;
        @DrawableRes public static final int pin_view_border_style = 2131297272;
        @DrawableRes public static final int play = 2131297273;
        @DrawableRes public static final int play_audio = 2131297274;
        @DrawableRes public static final int player_seekbar = 2131297275;
        @DrawableRes public static final int point1 = 2131297276;
        @DrawableRes public static final int point2 = 2131297277;
        @DrawableRes public static final int pop = 2131297278;
        @DrawableRes public static final int popback1 = 2131297279;
        @DrawableRes public static final int progress_chat = 2131297280;
        @DrawableRes public static final int progress_style_shape = 2131297281;
        @DrawableRes public static final int public_blue_round_nomal = 2131297282;
        @DrawableRes public static final int public_blue_round_pressed = 2131297283;
        @DrawableRes public static final int public_blue_round_selector = 2131297284;
        @DrawableRes public static final int public_class_select = 2131297285;
        @DrawableRes public static final int public_class_selected = 2131297286;
        @DrawableRes public static final int public_edit = 2131297287;
        @DrawableRes public static final int public_white_round_normal = 2131297288;
        @DrawableRes public static final int public_white_round_pressed = 2131297289;
        @DrawableRes public static final int public_white_round_select = 2131297290;
        @DrawableRes public static final int pxh = 2131297291;
        @DrawableRes public static final int pz = 2131297292;
        @DrawableRes public static final int qq_icon = 2131297293;
        @DrawableRes public static final int qr_code_bottom_wave = 2131297294;
        @DrawableRes public static final int qr_code_line_wave = 2131297295;
        @DrawableRes public static final int rangemeeting = 2131297296;
        @DrawableRes public static final int rc_ad_list_folder_icon = 2131297297;
        @DrawableRes public static final int record_selector = 2131297298;
        @DrawableRes public static final int rectangle_checked_img = 2131297299;
        @DrawableRes public static final int rectangle_img = 2131297300;
        @DrawableRes public static final int right_arr = 2131297301;
        @DrawableRes public static final int right_voice = 2131297302;
        @DrawableRes public static final int right_voice1 = 2131297303;
        @DrawableRes public static final int right_voice2 = 2131297304;
        @DrawableRes public static final int right_voice3 = 2131297305;
        @DrawableRes public static final int ripple_login_btn_bg = 2131297306;
        @DrawableRes public static final int ripple_normal_btn_bg = 2131297307;
        @DrawableRes public static final int rotate = 2131297308;
        @DrawableRes public static final int round_color_blank = 2131297309;
        @DrawableRes public static final int round_color_blue = 2131297310;
        @DrawableRes public static final int round_color_dark_blue = 2131297311;
        @DrawableRes public static final int round_color_gray = 2131297312;
        @DrawableRes public static final int round_color_green = 2131297313;
        @DrawableRes public static final int round_color_orange = 2131297314;
        @DrawableRes public static final int round_color_peach = 2131297315;
        @DrawableRes public static final int round_color_red = 2131297316;
        @DrawableRes public static final int round_color_yellow = 2131297317;
        @DrawableRes public static final int scale = 2131297318;
        @DrawableRes public static final int scan_corner_bottom_left = 2131297319;
        @DrawableRes public static final int scan_corner_bottom_right = 2131297320;
        @DrawableRes public static final int scan_corner_top_left = 2131297321;
        @DrawableRes public static final int scan_corner_top_right = 2131297322;
        @DrawableRes public static final int scan_fail = 2131297323;
        @DrawableRes public static final int scan_flashlight = 2131297324;
        @DrawableRes public static final int scan_flashlight_normal = 2131297325;
        @DrawableRes public static final int scan_flashlight_pressed = 2131297326;
        @DrawableRes public static final int scan_history = 2131297327;
        @DrawableRes public static final int scan_history_normal = 2131297328;
        @DrawableRes public static final int scan_history_pressed = 2131297329;
        @DrawableRes public static final int scan_line = 2131297330;
        @DrawableRes public static final int scan_photo = 2131297331;
        @DrawableRes public static final int scan_photo_normal = 2131297332;
        @DrawableRes public static final int scan_photo_pressed = 2131297333;
        @DrawableRes public static final int schedule_default_image = 2131297334;
        @DrawableRes public static final int schedule_icon_affirm = 2131297335;
        @DrawableRes public static final int schedule_icon_data = 2131297336;
        @DrawableRes public static final int schedule_icon_describe = 2131297337;
        @DrawableRes public static final int schedule_icon_inform = 2131297338;
        @DrawableRes public static final int schedule_icon_participant = 2131297339;
        @DrawableRes public static final int schedule_icon_privacy = 2131297340;
        @DrawableRes public static final int schedule_icon_remind = 2131297341;
        @DrawableRes public static final int schedule_icon_repetition = 2131297342;
        @DrawableRes public static final int schedule_label_bg = 2131297343;
        @DrawableRes public static final int scrollbar_handle_holo_dark = 2131297344;
        @DrawableRes public static final int search_carret = 2131297345;
        @DrawableRes public static final int searchbar_frame = 2131297346;
        @DrawableRes public static final int seekbar_bg = 2131297347;
        @DrawableRes public static final int seekbar_line = 2131297348;
        @DrawableRes public static final int seekbar_style = 2131297349;
        @DrawableRes public static final int seekbar_thumb = 2131297350;
        @DrawableRes public static final int seekbar_thumb_bg_l = 2131297351;
        @DrawableRes public static final int seekbar_thumb_bg_r = 2131297352;
        @DrawableRes public static final int selector_attachment_btn_bg = 2131297353;
        @DrawableRes public static final int selector_btn_play = 2131297354;
        @DrawableRes public static final int selector_corp_select_text_color = 2131297355;
        @DrawableRes public static final int selector_tx_show_more = 2131297356;
        @DrawableRes public static final int send_img = 2131297357;
        @DrawableRes public static final int send_img_checked = 2131297358;
        @DrawableRes public static final int setting_about_item_selector = 2131297359;
        @DrawableRes public static final int setting_icon = 2131297360;
        @DrawableRes public static final int shadow_borde = 2131297361;
        @DrawableRes public static final int shadow_card_view = 2131297362;
        @DrawableRes public static final int shape_black_border_white_bg = 2131297363;
        @DrawableRes public static final int shape_border_attachment = 2131297364;
        @DrawableRes public static final int shape_dialog_bg = 2131297365;
        @DrawableRes public static final int shape_msg_btn_button_bg = 2131297366;
        @DrawableRes public static final int shape_msg_btn_button_bg_2 = 2131297367;
        @DrawableRes public static final int shape_msg_btn_button_mulit_bg = 2131297368;
        @DrawableRes public static final int shape_msg_btn_button_mulit_normal = 2131297369;
        @DrawableRes public static final int shape_msg_btn_button_mulit_select = 2131297370;
        @DrawableRes public static final int shape_msg_btn_title = 2131297371;
        @DrawableRes public static final int share2 = 2131297372;
        @DrawableRes public static final int share_doc = 2131297373;
        @DrawableRes public static final int sidebar_background = 2131297374;
        @DrawableRes public static final int sip_user = 2131297375;
        @DrawableRes public static final int small_pause = 2131297376;
        @DrawableRes public static final int small_play = 2131297377;
        @DrawableRes public static final int speak = 2131297378;
        @DrawableRes public static final int speak_silence = 2131297379;
        @DrawableRes public static final int spinner = 2131297380;
        /**
         * Entries follow plain string order, not numeric order, so spinner_10 and spinner_11 sit
         * between spinner_1 and spinner_2. As a result spinner_10 (2131297383) is lower than
         * spinner_2 (2131297385). Code that steps through spinner frames must list them by name,
         * not by rising id.
         */
        @DrawableRes public static final int spinner_0 = 2131297381;
        @DrawableRes public static final int spinner_1 = 2131297382;
        @DrawableRes public static final int spinner_10 = 2131297383;
        @DrawableRes public static final int spinner_11 = 2131297384;
        @DrawableRes public static final int spinner_2 = 2131297385;
        @DrawableRes public static final int spinner_3 = 2131297386;
        @DrawableRes public static final int spinner_4 = 2131297387;
        @DrawableRes public static final int spinner_5 = 2131297388;
        @DrawableRes public static final int spinner_6 = 2131297389;
        @DrawableRes public static final int spinner_7 = 2131297390;
        @DrawableRes public static final int spinner_8 = 2131297391;
        @DrawableRes public static final int spinner_9 = 2131297392;
        /**
         * spinner_pressed and spinner_states follow spinner_9 only because of string order. They
         * are not frames of the numbered spinner sequence.
         */
        @DrawableRes public static final int spinner_pressed = 2131297393;
        @DrawableRes public static final int spinner_states = 2131297394;
        @DrawableRes public static final int splash_bg = 2131297395;
        @DrawableRes public static final int startbutton = 2131297396;
        @DrawableRes public static final int state_bg = 2131297397;
        @DrawableRes public static final int sticker_button_background_normal_layer_list = 2131297398;
        @DrawableRes public static final int sticker_button_background_pressed_layer_list = 2131297399;
        @DrawableRes public static final int style_recorder_progress = 2131297400;
        @DrawableRes public static final int switch_off1 = 2131297401;
        @DrawableRes public static final int switch_off1_pressed = 2131297402;
        @DrawableRes public static final int switch_on1 = 2131297403;
        @DrawableRes public static final int switch_on1_pressed = 2131297404;
        @DrawableRes public static final int tab_addresslist = 2131297405;
        @DrawableRes public static final int tab_addresslist_normal = 2131297406;
        @DrawableRes public static final int tab_addresslist_selected = 2131297407;
        @DrawableRes public static final int tab_application_normal = 2131297408;
        @DrawableRes public static final int tab_application_selected = 2131297409;
        @DrawableRes public static final int tab_begin_chat = 2131297410;
        @DrawableRes public static final int tab_contact = 2131297411;
        @DrawableRes public static final int tab_conversation = 2131297412;
        @DrawableRes public static final int tab_me = 2131297413;
        @DrawableRes public static final int tab_message_normal = 2131297414;
        @DrawableRes public static final int tab_message_selected = 2131297415;
        @DrawableRes public static final int tab_my_normal = 2131297416;
        @DrawableRes public static final int tab_my_selected = 2131297417;
        @DrawableRes public static final int tab_point_n = 2131297418;
        @DrawableRes public static final int tab_point_s = 2131297419;
        @DrawableRes public static final int tab_work_circle_normal = 2131297420;
        @DrawableRes public static final int tab_work_circle_selected = 2131297421;
        @DrawableRes public static final int tab_work_portal = 2131297422;
        @DrawableRes public static final int tab_work_portal_normal = 2131297423;
        @DrawableRes public static final int tab_work_portal_selected = 2131297424;
        @DrawableRes public static final int tab_workbench = 2131297425;
        @DrawableRes public static final int tab_workcircle = 2131297426;
        @DrawableRes public static final int tabiconcontacts = 2131297427;
        @DrawableRes public static final int tabiconcontacts_highlighted = 2131297428;
        @DrawableRes public static final int tabicondiscuss = 2131297429;
        @DrawableRes public static final int tabicondiscuss_highlighted = 2131297430;
        @DrawableRes public static final int tabiconmeeting = 2131297431;
        @DrawableRes public static final int tabiconmeeting_highlighted = 2131297432;
        @DrawableRes public static final int tabiconmessages = 2131297433;
        @DrawableRes public static final int tabiconmessages_highlighted = 2131297434;
        /**
         * tabpoint, tabpoint_n and tabpoint_s are separate constants from tab_point_n and
         * tab_point_s. Each pair has its own id, so picking the wrong spelling shows a different
         * drawable.
         */
        @DrawableRes public static final int tabpoint = 2131297435;
        @DrawableRes public static final int tabpoint_n = 2131297436;
        @DrawableRes public static final int tabpoint_s = 2131297437;
        @DrawableRes public static final int target_blue_bg = 2131297438;
        @DrawableRes public static final int target_ext_contact_bg = 2131297439;
        @DrawableRes public static final int target_group_dept_bg = 2131297440;
        @DrawableRes public static final int target_group_ext_bg = 2131297441;
        @DrawableRes public static final int target_group_inner_bg = 2131297442;
        @DrawableRes public static final int target_user_new_bg = 2131297443;
        @DrawableRes public static final int target_yellow_bg = 2131297444;
        @DrawableRes public static final int telphone16 = 2131297445;
        @DrawableRes public static final int text_checked_img = 2131297446;
        @DrawableRes public static final int text_img = 2131297447;
        @DrawableRes public static final int text_tab_indicator = 2131297448;
        @DrawableRes public static final int text_while = 2131297449;
        @DrawableRes public static final int thumb_bar = 2131297450;
        @DrawableRes public static final int thumb_unfocus = 2131297451;
        @DrawableRes public static final int titlebar_center_left_selector = 2131297452;
        @DrawableRes public static final int titlebar_center_right_selector = 2131297453;
        @DrawableRes public static final int tittlebar_back = 2131297454;
        @DrawableRes public static final int toast_alert_bg = 2131297455;
        @DrawableRes public static final int toast_bg = 2131297456;
        @DrawableRes public static final int toolbar_shadow = 2131297457;
        @DrawableRes public static final int tooltip_frame_dark = 2131297458;
        @DrawableRes public static final int tooltip_frame_light = 2131297459;
        @DrawableRes public static final int top_to_bottom_shadow = 2131297460;
        @DrawableRes public static final int total_checked_img = 2131297461;
        @DrawableRes public static final int total_img = 2131297462;
        @DrawableRes public static final int tp = 2131297463;
        @DrawableRes public static final int trainmode_hover = 2131297464;
        @DrawableRes public static final int trainmode_link = 2131297465;
        @DrawableRes public static final int transparent = 2131297466;
        @DrawableRes public static final int triangle_up_down = 2131297467;
        @DrawableRes public static final int umeng_socialize_back_icon = 2131297468;
        @DrawableRes public static final int umeng_socialize_btn_bg = 2131297469;
        @DrawableRes public static final int umeng_socialize_copy = 2131297470;
        @DrawableRes public static final int umeng_socialize_copyurl = 2131297471;
        @DrawableRes public static final int umeng_socialize_delete = 2131297472;
        @DrawableRes public static final int umeng_socialize_ding = 2131297473;
        @DrawableRes public static final int umeng_socialize_edit_bg = 2131297474;
        @DrawableRes public static final int umeng_socialize_fav = 2131297475;
        @DrawableRes public static final int umeng_socialize_menu_default = 2131297476;
        @DrawableRes public static final int umeng_socialize_more = 2131297477;
        @DrawableRes public static final int umeng_socialize_qq = 2131297478;
        @DrawableRes public static final int umeng_socialize_qzone = 2131297479;
        @DrawableRes public static final int umeng_socialize_share_music = 2131297480;
        @DrawableRes public static final int umeng_socialize_share_video = 2131297481;
        @DrawableRes public static final int umeng_socialize_share_web = 2131297482;
        @DrawableRes public static final int umeng_socialize_wechat = 2131297483;
        @DrawableRes public static final int umeng_socialize_wxcircle = 2131297484;
        @DrawableRes public static final int unread_round = 2131297485;
        @DrawableRes public static final int user_blue = 2131297486;
        @DrawableRes public static final int user_gray = 2131297487;
        @DrawableRes public static final int user_placeholder = 2131297488;
        @DrawableRes public static final int user_profile_item_btn = 2131297489;
        @DrawableRes public static final int userlist_cam_close_focus = 2131297490;
        @DrawableRes public static final int userlist_cam_open_focus = 2131297491;
        @DrawableRes public static final int userprofile_bottom_btn = 2131297492;
        @DrawableRes public static final int video_camera = 2131297493;
        @DrawableRes public static final int video_camera_click = 2131297494;
        @DrawableRes public static final int video_close = 2131297495;
        @DrawableRes public static final int video_nocamera = 2131297496;
        @DrawableRes public static final int video_type = 2131297497;
        @DrawableRes public static final int video_type_m = 2131297498;
        @DrawableRes public static final int video_type_s = 2131297499;
        @DrawableRes public static final int view_pager_indicator_selector = 2131297500;
        @DrawableRes public static final int viewpager_shared_bg = 2131297501;
        @DrawableRes public static final int viewpager_title_bg = 2131297502;
        @DrawableRes public static final int viewpager_video_bg = 2131297503;
        @DrawableRes public static final int voice_in = 2131297504;
        @DrawableRes public static final int voice_out = 2131297505;
        @DrawableRes public static final int we_chat_icon = 2131297506;
        @DrawableRes public static final int welcomebg_12 = 2131297507;
        @DrawableRes public static final int wheel = 2131297508;
    }

    /**
     * Dimension resource ids.
     */
    public static final class DimenIds {
        @DimenRes public static final int ContactListHeight = 2131230721;
        /**
         * A single-letter name carries no meaning here. Use it only as the resource name it has to
         * match.
         */
        @DimenRes public static final int F = 2131230722;
        /**
         * The leading double underscore is part of the resource name, and lookups by name need it
         * exactly.
         */
        @DimenRes public static final int __picker_item_camera_size = 2131230723;
        @DimenRes public static final int __picker_item_directory_height = 2131230724;
        @DimenRes public static final int __picker_item_photo_size = 2131230725;
        @DimenRes public static final int __picker_iwf_actionBarSize = 2131230726;
        @DimenRes public static final int abc_action_bar_content_inset_material = 2131230727;
        @DimenRes public static final int abc_action_bar_content_inset_with_nav = 2131230728;
        @DimenRes public static final int abc_action_bar_default_height_material = 2131230729;
        @DimenRes public static final int abc_action_bar_default_padding_end_material = 2131230730;
        /**
         * abc_action_bar_default_padding_start_material is 2131230732, two above the previous
         * entry. The skipped value keeps its own slot in the table, so the numbering must not be
         * closed up.
         */
        @DimenRes public static final int abc_action_bar_default_padding_start_material = 2131230732;
        @DimenRes public static final int abc_action_bar_elevation_material = 2131230733;
        @DimenRes public static final int abc_action_bar_icon_vertical_padding_material = 2131230734;
        /**
         * abc_action_bar_overflow_padding_end_material is 2131230736, again two above the previous
         * entry. Keep it as given rather than renumbering in sequence.
         */
        @DimenRes public static final int abc_action_bar_overflow_padding_end_material = 2131230736;
        @DimenRes public static final int abc_action_bar_overflow_padding_start_material = 2131230737;
        @DimenRes public static final int abc_action_bar_progress_bar_size = 2131230738;
        @DimenRes public static final int abc_action_bar_stacked_max_height = 2131230739;
        @DimenRes public static final int abc_action_bar_stacked_tab_max_width = 2131230740;
        @DimenRes public static final int abc_action_bar_subtitle_bottom_margin_material = 2131230741;
        @DimenRes public static final int abc_action_bar_subtitle_top_margin_material = 2131230742;
    }
}
