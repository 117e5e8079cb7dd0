package com.zallavo.view;
import android.support.annotation.DrawableRes;

/**
 * 资源文件ID
 */
public final class ResourceIds {

    /**
     * Holds drawable resource ids as fixed int literals. Each value must equal the id the build
     * gives the drawable of the same name. If resources are added, removed or renamed, the
     * numbering can shift, and a stale literal would load a different drawable or fail to find one
     * at run time.
     */
    public static final class Drawable2 {
        /**
         * These fields are static final ints set to constant literals, so the Java compiler copies
         * the values into every class that reads them. Changing a value here only takes effect in
         * callers after they are compiled again.
         */
        @DrawableRes
        public static final int ic_arrow_back_white_24dp = 2131296509;
        @DrawableRes
        public static final int ic_arrow_drop_down_black_24dp = 2131296510;
        @DrawableRes
        public static final int ic_arrow_drop_down_white_24dp = 2131296511;
        @DrawableRes
        public static final int ic_arrow_drop_up_black_24dp = 2131296512;
        @DrawableRes
        public static final int ic_arrow_white_24dp = 2131296513;
        @DrawableRes
        public static final int ic_banner_dot_indicator_normal = 2131296514;
        @DrawableRes
        public static final int ic_banner_dot_indicator_selected = 2131296515;
        @DrawableRes
        public static final int ic_camera_enhance_black_24dp = 2131296516;
        @DrawableRes
        public static final int ic_check_black_24dp = 2131296517;
        @DrawableRes
        public static final int ic_check_white_18dp = 2131296518;
        @DrawableRes
        public static final int ic_close_black_24dp = 2131296519;
        @DrawableRes
        public static final int ic_close_white_24dp = 2131296520;
        @DrawableRes
        public static final int ic_done_white_24dp = 2131296521;
        @DrawableRes
        public static final int ic_drag_handle_black_24dp = 2131296522;
        @DrawableRes
        public static final int ic_empty_dracula = 2131296523;
        @DrawableRes
        public static final int ic_empty_zhihu = 2131296524;
        /**
         * The name spells "emtpy", unlike ic_empty_dracula and ic_empty_zhihu above. Callers must
         * use this spelling exactly, because it is the field name.
         */
        @DrawableRes
        public static final int ic_emtpy_light = 2131296525;
        @DrawableRes
        public static final int ic_error_white_24dp = 2131296526;
        @DrawableRes
        public static final int ic_face_input = 2131296527;
        @DrawableRes
        public static final int ic_gif = 2131296528;
        @DrawableRes
        public static final int ic_keyboard = 2131296529;
        @DrawableRes
        public static final int ic_keyboard_hover = 2131296530;
        @DrawableRes
        public static final int ic_keyboard_input = 2131296531;
        @DrawableRes
        public static final int ic_loading = 2131296532;
        @DrawableRes
        public static final int ic_more = 2131296533;
        @DrawableRes
        public static final int ic_pause_white_24dp = 2131296534;
        @DrawableRes
        public static final int ic_person_black_24dp = 2131296535;
        @DrawableRes
        public static final int ic_photo_camera_white_24dp = 2131296536;
        @DrawableRes
        public static final int ic_play_arrow_white_24dp = 2131296537;
        @DrawableRes
        public static final int ic_play_circle_outline_white_24dp = 2131296538;
        @DrawableRes
        public static final int ic_play_circle_outline_white_48dp = 2131296539;
        @DrawableRes
        public static final int ic_preview_radio_off = 2131296540;
        @DrawableRes
        public static final int ic_preview_radio_on = 2131296541;
        @DrawableRes
        public static final int ic_refresh_black_24dp = 2131296542;
        @DrawableRes
        public static final int ic_return = 2131296543;
        @DrawableRes
        public static final int ic_right = 2131296544;
        @DrawableRes
        public static final int ic_settings_black_24dp = 2131296545;
        @DrawableRes
        public static final int ic_speak_selector = 2131296546;
        @DrawableRes
        public static final int ic_sync_black_24dp = 2131296547;
        @DrawableRes
        public static final int ic_view_comfy_black_24dp = 2131296548;
        @DrawableRes
        public static final int ic_viewpager_dot_indicator_normal = 2131296549;
        @DrawableRes
        public static final int ic_viewpager_dot_indicator_selected = 2131296550;
        @DrawableRes
        public static final int ic_visibility_black_24dp = 2131296551;
        @DrawableRes
        public static final int ic_visibility_off_black_24dp = 2131296552;
        @DrawableRes
        public static final int ic_voice_input = 2131296553;
        @DrawableRes
        public static final int icon_capture_video_cancel = 2131296554;
        @DrawableRes
        public static final int icon_capture_video_ok = 2131296555;
        @DrawableRes
        public static final int icon_collect = 2131296556;
        @DrawableRes
        public static final int icon_collect_pressed = 2131296557;
        /**
         * The name is spelled "defult", as is icon_link_defult below. Callers must use the names
         * exactly as written here.
         */
        @DrawableRes
        public static final int icon_corp_app_defult = 2131296558;
        @DrawableRes
        public static final int icon_date = 2131296559;
        @DrawableRes
        public static final int icon_date_pressed = 2131296560;
        /**
         * The _selector and _pressed names in this class sit next to their base drawables. Adding
         * a drawable between them moves every later id up by one, so all values after that point
         * must be regenerated together.
         */
        @DrawableRes
        public static final int icon_date_selector = 2131296561;
        @DrawableRes
        public static final int icon_delete_normal = 2131296562;
        @DrawableRes
        public static final int icon_delete_pressed = 2131296563;
        @DrawableRes
        public static final int icon_down = 2131296564;
        @DrawableRes
        public static final int icon_else = 2131296565;
        @DrawableRes
        public static final int icon_else_pressed = 2131296566;
        @DrawableRes
        public static final int icon_excel = 2131296567;
        @DrawableRes
        public static final int icon_female = 2131296568;
        @DrawableRes
        public static final int icon_folder = 2131296569;
        @DrawableRes
        public static final int icon_folder_pressed = 2131296570;
        @DrawableRes
        public static final int icon_groupchat_pressed = 2131296571;
        @DrawableRes
        public static final int icon_html = 2131296572;
        @DrawableRes
        public static final int icon_image_unload = 2131296573;
        @DrawableRes
        public static final int icon_link_defult = 2131296574;
        @DrawableRes
        public static final int icon_linkman = 2131296575;
        @DrawableRes
        public static final int icon_linkman_pressed = 2131296576;
        @DrawableRes
        public static final int icon_male = 2131296577;
        @DrawableRes
        public static final int icon_mp4 = 2131296578;
        @DrawableRes
        public static final int icon_mycomputer = 2131296579;
        @DrawableRes
        public static final int icon_no = 2131296580;
        @DrawableRes
        public static final int icon_pdf = 2131296581;
        @DrawableRes
        public static final int icon_picture = 2131296582;
        @DrawableRes
        public static final int icon_ppt = 2131296583;
        @DrawableRes
        public static final int icon_prompt = 2131296584;
        @DrawableRes
        public static final int icon_record = 2131296585;
        @DrawableRes
        public static final int icon_record_pressed = 2131296586;
        @DrawableRes
        public static final int icon_tipsbar_exclamation = 2131296587;
        @DrawableRes
        public static final int icon_txt = 2131296588;
        @DrawableRes
        public static final int icon_unknown = 2131296589;
        @DrawableRes
        public static final int icon_voice = 2131296590;
        @DrawableRes
        public static final int icon_word = 2131296591;
        @DrawableRes
        public static final int icon_zip = 2131296592;
        @DrawableRes
        public static final int img_back_nav_btn = 2131296593;
        @DrawableRes
        public static final int img_placeholder = 2131296594;
        @DrawableRes
        public static final int in_app_icon = 2131296595;
        @DrawableRes
        public static final int input_audio_seekbar_thumb_bg = 2131296596;
        @DrawableRes
        public static final int input_bg = 2131296597;
        @DrawableRes
        public static final int input_btn_send_bg = 2131296598;
        @DrawableRes
        public static final int input_original_image_selector = 2131296599;
        @DrawableRes
        public static final int input_panel_audio_del_selector = 2131296600;
        @DrawableRes
        public static final int input_panel_audio_play_selector = 2131296601;
        @DrawableRes
        public static final int input_panel_audio_record_start_selector = 2131296602;
        @DrawableRes
        public static final int input_panel_audio_seekbar_progress = 2131296603;
        @DrawableRes
        public static final int input_panel_audio_send_selector = 2131296604;
        @DrawableRes
        public static final int input_panel_audio_stop_selector = 2131296605;
        @DrawableRes
        public static final int input_photo_selector = 2131296606;
        @DrawableRes
        public static final int item_default_bg = 2131296607;
        @DrawableRes
        public static final int item_default_stick_bg = 2131296608;
        @DrawableRes
        public static final int item_default_transparent_bg = 2131296609;
        @DrawableRes
        public static final int item_picker_image_default_bg = 2131296610;
        @DrawableRes
        public static final int kk_arrow_up_down = 2131296611;
        @DrawableRes
        public static final int kk_blue_rect_with_borders_rounded_corners = 2131296612;
        @DrawableRes
        public static final int kk_bt_photo = 2131296613;
        @DrawableRes
        public static final int kk_bt_play = 2131296614;
        @DrawableRes
        public static final int kk_bt_trashcan = 2131296615;
        @DrawableRes
        public static final int kk_bt_video_icon = 2131296616;
        @DrawableRes
        public static final int kk_btn_issue = 2131296617;
        /**
         * Each kk_chat_plus_* entry has a base id followed by _normal and _pressed ids, each one
         * higher than the last. For example, addform is 2131296618, addform_normal is 2131296619
         * and addform_pressed is 2131296620.
         */
        @DrawableRes
        public static final int kk_chat_plus_addform = 2131296618;
        @DrawableRes
        public static final int kk_chat_plus_addform_normal = 2131296619;
        @DrawableRes
        public static final int kk_chat_plus_addform_pressed = 2131296620;
        @DrawableRes
        public static final int kk_chat_plus_camera = 2131296621;
        @DrawableRes
        public static final int kk_chat_plus_camera_normal = 2131296622;
        @DrawableRes
        public static final int kk_chat_plus_camera_pressed = 2131296623;
        @DrawableRes
        public static final int kk_chat_plus_conference = 2131296624;
        @DrawableRes
        public static final int kk_chat_plus_conference_normal = 2131296625;
        @DrawableRes
        public static final int kk_chat_plus_conference_pressed = 2131296626;
        @DrawableRes
        public static final int kk_chat_plus_create = 2131296627;
        @DrawableRes
        public static final int kk_chat_plus_create_normal = 2131296628;
        @DrawableRes
        public static final int kk_chat_plus_create_pressed = 2131296629;
        @DrawableRes
        public static final int kk_chat_plus_edit = 2131296630;
        @DrawableRes
        public static final int kk_chat_plus_edit_normal = 2131296631;
        @DrawableRes
        public static final int kk_chat_plus_edit_pressed = 2131296632;
        @DrawableRes
        public static final int kk_chat_plus_file = 2131296633;
        @DrawableRes
        public static final int kk_chat_plus_file_normal = 2131296634;
        @DrawableRes
        public static final int kk_chat_plus_file_pressed = 2131296635;
        @DrawableRes
        public static final int kk_chat_plus_inform = 2131296636;
        @DrawableRes
        public static final int kk_chat_plus_inform_normal = 2131296637;
        @DrawableRes
        public static final int kk_chat_plus_inform_pressed = 2131296638;
        @DrawableRes
        public static final int kk_chat_plus_order = 2131296639;
        @DrawableRes
        public static final int kk_chat_plus_order_normal = 2131296640;
        @DrawableRes
        public static final int kk_chat_plus_order_pressed = 2131296641;
        @DrawableRes
        public static final int kk_chat_plus_paste = 2131296642;
        @DrawableRes
        public static final int kk_chat_plus_paste_normal = 2131296643;
        @DrawableRes
        public static final int kk_chat_plus_paste_pressed = 2131296644;
        @DrawableRes
        public static final int kk_chat_plus_picture = 2131296645;
        @DrawableRes
        public static final int kk_chat_plus_picture_normal = 2131296646;
        @DrawableRes
        public static final int kk_chat_plus_picture_pressed = 2131296647;
        @DrawableRes
        public static final int kk_chat_plus_robot = 2131296648;
        @DrawableRes
        public static final int kk_chat_plus_robot_normal = 2131296649;
        @DrawableRes
        public static final int kk_chat_plus_robot_pressed = 2131296650;
        @DrawableRes
        public static final int kk_chat_plus_schedule = 2131296651;
        @DrawableRes
        public static final int kk_chat_plus_schedule_normal = 2131296652;
        @DrawableRes
        public static final int kk_chat_plus_schedule_pressed = 2131296653;
        @DrawableRes
        public static final int kk_chat_plus_search = 2131296654;
        @DrawableRes
        public static final int kk_chat_plus_search_normal = 2131296655;
        @DrawableRes
        public static final int kk_chat_plus_search_pressed = 2131296656;
        @DrawableRes
        public static final int kk_chat_plus_searchform = 2131296657;
        @DrawableRes
        public static final int kk_chat_plus_searchform_normal = 2131296658;
        @DrawableRes
        public static final int kk_chat_plus_searchform_pressed = 2131296659;
        @DrawableRes
        public static final int kk_chat_plus_send = 2131296660;
        @DrawableRes
        public static final int kk_chat_plus_send_normal = 2131296661;
        @DrawableRes
        public static final int kk_chat_plus_send_pressed = 2131296662;
        @DrawableRes
        public static final int kk_chat_plus_shoot = 2131296663;
        @DrawableRes
        public static final int kk_chat_plus_shoot_normal = 2131296664;
        @DrawableRes
        public static final int kk_chat_plus_shoot_pressed = 2131296665;
        @DrawableRes
        public static final int kk_colect_icon = 2131296666;
        @DrawableRes
        public static final int kk_email_icon = 2131296667;
        @DrawableRes
        public static final int kk_kit_default_icon_right_arrow = 2131296668;
        @DrawableRes
        public static final int kk_layer_list_triangle = 2131296669;
        @DrawableRes
        public static final int kk_menu_right_more = 2131296670;
        @DrawableRes
        public static final int kk_moments_icon = 2131296671;
        @DrawableRes
        public static final int kk_schedule_icon = 2131296672;
        @DrawableRes
        public static final int kk_setting_icon = 2131296673;
        @DrawableRes
        public static final int kk_task_icon = 2131296674;
        @DrawableRes
        public static final int kk_video_icon2 = 2131296675;
        @DrawableRes
        public static final int kk_video_send_selector = 2131296676;
        @DrawableRes
        public static final int kk_work_circle_share_icon = 2131296677;
        @DrawableRes
        public static final int kprogresshud_spinner = 2131296678;
        @DrawableRes
        public static final int launch_image2 = 2131296679;
        @DrawableRes
        public static final int link_man_selector = 2131296680;
        @DrawableRes
        public static final int list_item_selector = 2131296681;
        @DrawableRes
        public static final int list_keyboard_normal = 2131296682;
        @DrawableRes
        public static final int list_keyboard_selected = 2131296683;
        @DrawableRes
        public static final int list_next_normal = 2131296684;
        @DrawableRes
        public static final int list_packet_normal = 2131296685;
        @DrawableRes
        public static final int list_packet_selected = 2131296686;
        @DrawableRes
        public static final int loading_2 = 2131296687;
        @DrawableRes
        public static final int message_button_bottom_send_selector = 2131296688;
        @DrawableRes
        public static final int message_input_send_normal = 2131296689;
        @DrawableRes
        public static final int message_input_send_pressed = 2131296690;
        @DrawableRes
        public static final int message_plus_photo_normal = 2131296691;
        @DrawableRes
        public static final int message_plus_photo_pressed = 2131296692;
        @DrawableRes
        public static final int message_red_packet_selector = 2131296693;
        /**
         * microphone1 to microphone5 have consecutive ids, 2131296694 to 2131296698. Code that
         * picks a frame by adding a level to microphone1 depends on this run staying unbroken and
         * in this order.
         */
        @DrawableRes
        public static final int microphone1 = 2131296694;
        @DrawableRes
        public static final int microphone2 = 2131296695;
        @DrawableRes
        public static final int microphone3 = 2131296696;
        @DrawableRes
        public static final int microphone4 = 2131296697;
        @DrawableRes
        public static final int microphone5 = 2131296698;
        @DrawableRes
        public static final int moon_page_selected = 2131296699;
        @DrawableRes
        public static final int moon_page_unselected = 2131296700;
        @DrawableRes
        public static final int msg_btn_bg = 2131296701;
        @DrawableRes
        public static final int navigation_empty_icon = 2131296702;
        @DrawableRes
        public static final int notification_action_background = 2131296703;
        @DrawableRes
        public static final int notification_bg = 2131296704;
        @DrawableRes
        public static final int notification_bg_low = 2131296705;
        @DrawableRes
        public static final int notification_bg_low_normal = 2131296706;
        @DrawableRes
        public static final int notification_bg_low_pressed = 2131296707;
        @DrawableRes
        public static final int notification_bg_normal = 2131296708;
        @DrawableRes
        public static final int notification_bg_normal_pressed = 2131296709;
        @DrawableRes
        public static final int notification_icon_background = 2131296710;
        @DrawableRes
        public static final int notification_template_icon_bg = 2131296711;
        @DrawableRes
        public static final int notification_template_icon_low_bg = 2131296712;
        @DrawableRes
        public static final int notification_tile_bg = 2131296713;
        @DrawableRes
        public static final int notify_panel_notification_icon_bg = 2131296714;
        @DrawableRes
        public static final int numberpicker_down_normal_holo_light = 2131296715;
        @DrawableRes
        public static final int palette = 2131296716;
        @DrawableRes
        public static final int pause_audio = 2131296717;
        @DrawableRes
        public static final int photo_selected_bg = 2131296718;
        @DrawableRes
        public static final int picker_orignal_checked = 2131296719;
        @DrawableRes
        public static final int picker_orignal_normal = 2131296720;
        @DrawableRes
        public static final int picker_preview_btn_selector = 2131296721;
        @DrawableRes
        public static final int picker_preview_disable = 2131296722;
        @DrawableRes
        public static final int picker_preview_normal = 2131296723;
        @DrawableRes
        public static final int picker_preview_pressed = 2131296724;
        @DrawableRes
        public static final int picker_preview_unselected = 2131296725;
        @DrawableRes
        public static final int play_audio = 2131296726;
        @DrawableRes
        public static final int player_seekbar = 2131296727;
        @DrawableRes
        public static final int progress_style_shape = 2131296728;
        @DrawableRes
        public static final int pxh = 2131296729;
        @DrawableRes
        public static final int qq_icon = 2131296730;
        @DrawableRes
        public static final int record_selector = 2131296731;
        @DrawableRes
        public static final int ripple_login_btn_bg = 2131296732;
        @DrawableRes
        public static final int ripple_normal_btn_bg = 2131296733;
        @DrawableRes
        public static final int rotate = 2131296734;
        @DrawableRes
        public static final int scan_fail = 2131296735;
        @DrawableRes
        public static final int scan_flashlight = 2131296736;
        @DrawableRes
        public static final int scan_flashlight_normal = 2131296737;
        @DrawableRes
        public static final int scan_flashlight_pressed = 2131296738;
        @DrawableRes
        public static final int scan_history = 2131296739;
        @DrawableRes
        public static final int scan_history_normal = 2131296740;
        @DrawableRes
        public static final int scan_history_pressed = 2131296741;
        @DrawableRes
        public static final int scan_photo = 2131296742;
        @DrawableRes
        public static final int scan_photo_normal = 2131296743;
        @DrawableRes
        public static final int scan_photo_pressed = 2131296744;
        @DrawableRes
        public static final int scrollbar_handle_holo_dark = 2131296745;
        @DrawableRes
        public static final int searchbar_frame = 2131296746;
        @DrawableRes
        public static final int seekbar_bg = 2131296747;
        @DrawableRes
        public static final int seekbar_style = 2131296748;
        @DrawableRes
        public static final int seekbar_thumb = 2131296749;
        @DrawableRes
        public static final int seekbar_thumb_bg_l = 2131296750;
        @DrawableRes
        public static final int seekbar_thumb_bg_r = 2131296751;
        /**
         * This name says selector and text color, but the field is still marked as a drawable id
         * and is numbered in sequence with the other drawables.
         */
        @DrawableRes
        public static final int selector_corp_select_text_color = 2131296752;
        @DrawableRes
        public static final int selector_tx_show_more = 2131296753;
        @DrawableRes
        public static final int setting_icon = 2131296754;
        @DrawableRes
        public static final int shadow_borde = 2131296755;
        @DrawableRes
        public static final int sticker_button_background_normal_layer_list = 2131296756;
        @DrawableRes
        public static final int sticker_button_background_pressed_layer_list = 2131296757;
        @DrawableRes
        public static final int style_recorder_progress = 2131296758;
        @DrawableRes
        public static final int thumb_bar = 2131296759;
        @DrawableRes
        public static final int thumb_unfocus = 2131296760;
        @DrawableRes
        public static final int toolbar_shadow = 2131296761;
        @DrawableRes
        public static final int tooltip_frame_dark = 2131296762;
        @DrawableRes
        public static final int tooltip_frame_light = 2131296763;
        @DrawableRes
        public static final int top_to_bottom_shadow = 2131296764;
        @DrawableRes
        public static final int view_pager_indicator_selector = 2131296765;
        @DrawableRes
        public static final int we_chat_icon = 2131296766;
        /**
         * This is the last and highest id in the run, 2131296767. A drawable added after it in
         * name order would take the next value.
         */
        @DrawableRes
        public static final int wheel = 2131296767;
    }
}
