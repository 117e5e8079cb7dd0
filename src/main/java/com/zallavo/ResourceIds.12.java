package com.zallavo;
import android.support.annotation.DrawableRes;

/**
 * Holds drawable IDs as plain int constants so code can refer to them by name. The class is final
 * and only declares static fields, so it is never subclassed and nothing here needs an instance.
 */
public final class ResourceIds {

    /**
     * The IDs run without gaps, rising by one per field in ASCII name order. For example,
     * img_back_nav_btn is 2131296914 and moment_guide2 is 2131297217, which gives 304 fields. A
     * field added, removed or renamed must keep both the name order and the step of one, or the
     * later values no longer line up with their names.
     */
    public static final class Drawable2 {

        @DrawableRes
        public static final int img_back_nav_btn = 2131296914;

        @DrawableRes
        public static final int img_bmp = 2131296915;

        @DrawableRes
        public static final int img_card_bg = 2131296916;

        @DrawableRes
        public static final int img_cloud_record = 2131296917;

        @DrawableRes
        public static final int img_css = 2131296918;

        @DrawableRes
        public static final int img_default = 2131296919;

        @DrawableRes
        public static final int img_dll = 2131296920;

        @DrawableRes
        public static final int img_ejscard_loading = 2131296921;

        @DrawableRes
        public static final int img_eml = 2131296922;

        @DrawableRes
        public static final int img_endtime = 2131296923;

        @DrawableRes
        public static final int img_epoint_shrink = 2131296924;

        @DrawableRes
        public static final int img_eps = 2131296925;

        @DrawableRes
        public static final int img_exe = 2131296926;

        @DrawableRes
        public static final int img_file = 2131296927;

        @DrawableRes
        public static final int img_fla = 2131296928;

        @DrawableRes
        public static final int img_gif = 2131296929;

        @DrawableRes
        public static final int img_hold_meeting = 2131296930;

        @DrawableRes
        public static final int img_html = 2131296931;

        @DrawableRes
        public static final int img_ico = 2131296932;

        @DrawableRes
        public static final int img_ind = 2131296933;

        @DrawableRes
        public static final int img_ispublish = 2131296934;

        @DrawableRes
        public static final int img_jpg = 2131296935;

        @DrawableRes
        public static final int img_jsf = 2131296936;

        @DrawableRes
        public static final int img_meeting_repeat = 2131296937;

        @DrawableRes
        public static final int img_meetingtopic = 2131296938;

        @DrawableRes
        public static final int img_menu_down = 2131296939;

        @DrawableRes
        public static final int img_menu_up = 2131296940;

        @DrawableRes
        public static final int img_midi = 2131296941;

        @DrawableRes
        public static final int img_mov = 2131296942;

        @DrawableRes
        public static final int img_mp3 = 2131296943;

        @DrawableRes
        public static final int img_no_meeting = 2131296944;

        @DrawableRes
        public static final int img_online_num = 2131296945;

        @DrawableRes
        public static final int img_pdf = 2131296946;

        @DrawableRes
        public static final int img_placeholder = 2131296947;

        @DrawableRes
        public static final int img_png = 2131296948;

        @DrawableRes
        public static final int img_ppt = 2131296949;

        @DrawableRes
        public static final int img_proj = 2131296950;

        @DrawableRes
        public static final int img_ps = 2131296951;

        @DrawableRes
        public static final int img_pst = 2131296952;

        @DrawableRes
        public static final int img_pub = 2131296953;

        @DrawableRes
        public static final int img_rar = 2131296954;

        @DrawableRes
        public static final int img_record = 2131296955;

        @DrawableRes
        public static final int img_startdate = 2131296956;

        @DrawableRes
        public static final int img_starttime = 2131296957;

        @DrawableRes
        public static final int img_svg = 2131296958;

        @DrawableRes
        public static final int img_swf = 2131296959;

        @DrawableRes
        public static final int img_switch_cream = 2131296960;

        /**
         * img_tif comes before img_tiff because a name that is a prefix of another sorts first.
         * The two are separate IDs, one apart, and are not aliases of each other.
         */
        @DrawableRes
        public static final int img_tif = 2131296961;

        @DrawableRes
        public static final int img_tiff = 2131296962;

        @DrawableRes
        public static final int img_txt = 2131296963;

        @DrawableRes
        public static final int img_url = 2131296964;

        @DrawableRes
        public static final int img_vsd = 2131296965;

        @DrawableRes
        public static final int img_wav = 2131296966;

        @DrawableRes
        public static final int img_wma = 2131296967;

        @DrawableRes
        public static final int img_wmv = 2131296968;

        @DrawableRes
        public static final int img_word = 2131296969;

        @DrawableRes
        public static final int img_xls = 2131296970;

        @DrawableRes
        public static final int img_zip = 2131296971;

        /**
         * The img_ block ends at 2131296971. The names that follow start with other prefixes but
         * continue the same count with no jump.
         */
        @DrawableRes
        public static final int in_app_icon = 2131296972;

        @DrawableRes
        public static final int indicator_arrow = 2131296973;

        @DrawableRes
        public static final int indicator_bg_bottom = 2131296974;

        @DrawableRes
        public static final int indicator_bg_top = 2131296975;

        @DrawableRes
        public static final int input_audio_seekbar_thumb_bg = 2131296976;

        @DrawableRes
        public static final int input_bg = 2131296977;

        @DrawableRes
        public static final int input_btn_send_bg = 2131296978;

        @DrawableRes
        public static final int input_original_image_selector = 2131296979;

        @DrawableRes
        public static final int input_panel_audio_del_selector = 2131296980;

        @DrawableRes
        public static final int input_panel_audio_play_selector = 2131296981;

        @DrawableRes
        public static final int input_panel_audio_record_start_selector = 2131296982;

        @DrawableRes
        public static final int input_panel_audio_seekbar_progress = 2131296983;

        @DrawableRes
        public static final int input_panel_audio_send_selector = 2131296984;

        @DrawableRes
        public static final int input_panel_audio_stop_selector = 2131296985;

        @DrawableRes
        public static final int input_photo_selector = 2131296986;

        @DrawableRes
        public static final int invit = 2131296987;

        @DrawableRes
        public static final int item_bg = 2131296988;

        @DrawableRes
        public static final int item_conversation_bg = 2131296989;

        @DrawableRes
        public static final int item_default_bg = 2131296990;

        @DrawableRes
        public static final int item_default_stick_bg = 2131296991;

        @DrawableRes
        public static final int item_default_transparent_bg = 2131296992;

        @DrawableRes
        public static final int item_moment_default_bg = 2131296993;

        @DrawableRes
        public static final int item_moment_web_card_default_bg = 2131296994;

        @DrawableRes
        public static final int item_picker_image_default_bg = 2131296995;

        @DrawableRes
        public static final int joinmeeting = 2131296996;

        @DrawableRes
        public static final int kk_answer_normal = 2131296997;

        @DrawableRes
        public static final int kk_answer_pressed = 2131296998;

        /**
         * Each selector here sits right after the normal and pressed entries with the same stem.
         * The three IDs are still unrelated ints, so code that picks a state cannot get one from
         * another by adding or subtracting.
         */
        @DrawableRes
        public static final int kk_answer_selector = 2131296999;

        @DrawableRes
        public static final int kk_arouse = 2131297000;

        @DrawableRes
        public static final int kk_arouse_pressed = 2131297001;

        @DrawableRes
        public static final int kk_arouse_selector = 2131297002;

        @DrawableRes
        public static final int kk_arrow_up_down = 2131297003;

        @DrawableRes
        public static final int kk_bg_comment_popup = 2131297004;

        @DrawableRes
        public static final int kk_bg_input_edittext = 2131297005;

        @DrawableRes
        public static final int kk_blue_rect_with_borders_rounded_corners = 2131297006;

        @DrawableRes
        public static final int kk_bottom_name_gradient = 2131297007;

        @DrawableRes
        public static final int kk_bt_moment_add_normal = 2131297008;

        @DrawableRes
        public static final int kk_bt_moment_add_pressed = 2131297009;

        @DrawableRes
        public static final int kk_bt_moment_add_selector = 2131297010;

        @DrawableRes
        public static final int kk_bt_photo = 2131297011;

        @DrawableRes
        public static final int kk_bt_play = 2131297012;

        @DrawableRes
        public static final int kk_bt_trashcan = 2131297013;

        @DrawableRes
        public static final int kk_bt_video_icon = 2131297014;

        @DrawableRes
        public static final int kk_btn_black_bg = 2131297015;

        @DrawableRes
        public static final int kk_btn_comment = 2131297016;

        @DrawableRes
        public static final int kk_btn_issue = 2131297017;

        @DrawableRes
        public static final int kk_btn_like_white = 2131297018;

        @DrawableRes
        public static final int kk_btn_more = 2131297019;

        @DrawableRes
        public static final int kk_card_shape = 2131297020;

        /**
         * In the kk_chat_plus_ group, each bare name comes before its _normal and _pressed forms,
         * because '_' sorts after the end of the shorter name. Each stem therefore takes three
         * consecutive IDs, as in 2131297021 to 2131297023 for addform.
         */
        @DrawableRes
        public static final int kk_chat_plus_addform = 2131297021;

        @DrawableRes
        public static final int kk_chat_plus_addform_normal = 2131297022;

        @DrawableRes
        public static final int kk_chat_plus_addform_pressed = 2131297023;

        @DrawableRes
        public static final int kk_chat_plus_camera = 2131297024;

        @DrawableRes
        public static final int kk_chat_plus_camera_normal = 2131297025;

        @DrawableRes
        public static final int kk_chat_plus_camera_pressed = 2131297026;

        @DrawableRes
        public static final int kk_chat_plus_conference = 2131297027;

        @DrawableRes
        public static final int kk_chat_plus_conference_normal = 2131297028;

        @DrawableRes
        public static final int kk_chat_plus_conference_pressed = 2131297029;

        @DrawableRes
        public static final int kk_chat_plus_create = 2131297030;

        @DrawableRes
        public static final int kk_chat_plus_create_normal = 2131297031;

        @DrawableRes
        public static final int kk_chat_plus_create_pressed = 2131297032;

        @DrawableRes
        public static final int kk_chat_plus_edit = 2131297033;

        @DrawableRes
        public static final int kk_chat_plus_edit_normal = 2131297034;

        @DrawableRes
        public static final int kk_chat_plus_edit_pressed = 2131297035;

        @DrawableRes
        public static final int kk_chat_plus_file = 2131297036;

        @DrawableRes
        public static final int kk_chat_plus_file_normal = 2131297037;

        @DrawableRes
        public static final int kk_chat_plus_file_pressed = 2131297038;

        @DrawableRes
        public static final int kk_chat_plus_inform = 2131297039;

        @DrawableRes
        public static final int kk_chat_plus_inform_normal = 2131297040;

        @DrawableRes
        public static final int kk_chat_plus_inform_pressed = 2131297041;

        @DrawableRes
        public static final int kk_chat_plus_order = 2131297042;

        @DrawableRes
        public static final int kk_chat_plus_order_normal = 2131297043;

        @DrawableRes
        public static final int kk_chat_plus_order_pressed = 2131297044;

        @DrawableRes
        public static final int kk_chat_plus_paste = 2131297045;

        @DrawableRes
        public static final int kk_chat_plus_paste_normal = 2131297046;

        @DrawableRes
        public static final int kk_chat_plus_paste_pressed = 2131297047;

        @DrawableRes
        public static final int kk_chat_plus_picture = 2131297048;

        @DrawableRes
        public static final int kk_chat_plus_picture_normal = 2131297049;

        @DrawableRes
        public static final int kk_chat_plus_picture_pressed = 2131297050;

        @DrawableRes
        public static final int kk_chat_plus_robot = 2131297051;

        @DrawableRes
        public static final int kk_chat_plus_robot_normal = 2131297052;

        @DrawableRes
        public static final int kk_chat_plus_robot_pressed = 2131297053;

        @DrawableRes
        public static final int kk_chat_plus_schedule = 2131297054;

        @DrawableRes
        public static final int kk_chat_plus_schedule_normal = 2131297055;

        @DrawableRes
        public static final int kk_chat_plus_schedule_pressed = 2131297056;

        @DrawableRes
        public static final int kk_chat_plus_search = 2131297057;

        @DrawableRes
        public static final int kk_chat_plus_search_normal = 2131297058;

        @DrawableRes
        public static final int kk_chat_plus_search_pressed = 2131297059;

        @DrawableRes
        public static final int kk_chat_plus_searchform = 2131297060;

        @DrawableRes
        public static final int kk_chat_plus_searchform_normal = 2131297061;

        @DrawableRes
        public static final int kk_chat_plus_searchform_pressed = 2131297062;

        @DrawableRes
        public static final int kk_chat_plus_send = 2131297063;

        @DrawableRes
        public static final int kk_chat_plus_send_normal = 2131297064;

        @DrawableRes
        public static final int kk_chat_plus_send_pressed = 2131297065;

        @DrawableRes
        public static final int kk_chat_plus_shoot = 2131297066;

        @DrawableRes
        public static final int kk_chat_plus_shoot_normal = 2131297067;

        @DrawableRes
        public static final int kk_chat_plus_shoot_pressed = 2131297068;

        @DrawableRes
        public static final int kk_colect_icon = 2131297069;

        @DrawableRes
        public static final int kk_comment_message_bg = 2131297070;

        @DrawableRes
        public static final int kk_comment_praise_bg = 2131297071;

        @DrawableRes
        public static final int kk_debug_lab = 2131297072;

        /**
         * kk_dot_progress and its _1 to _3 entries are four consecutive IDs, 2131297073 to
         * 2131297076. Code that steps through the numbered ones can count up from the _1 value
         * only while no name is inserted between them.
         */
        @DrawableRes
        public static final int kk_dot_progress = 2131297073;

        @DrawableRes
        public static final int kk_dot_progress_1 = 2131297074;

        @DrawableRes
        public static final int kk_dot_progress_2 = 2131297075;

        @DrawableRes
        public static final int kk_dot_progress_3 = 2131297076;

        @DrawableRes
        public static final int kk_drawable_data_picker_item = 2131297077;

        @DrawableRes
        public static final int kk_drawable_field_list_divider = 2131297078;

        @DrawableRes
        public static final int kk_drawable_field_list_divider_err = 2131297079;

        @DrawableRes
        public static final int kk_email_icon = 2131297080;

        @DrawableRes
        public static final int kk_fd_bg_sub_tag = 2131297081;

        @DrawableRes
        public static final int kk_guide_1 = 2131297082;

        @DrawableRes
        public static final int kk_guide_2 = 2131297083;

        @DrawableRes
        public static final int kk_guide_3 = 2131297084;

        @DrawableRes
        public static final int kk_guide_4 = 2131297085;

        /**
         * kk_hangup1_ sorts before kk_hangup_ because '1' comes before '_' in ASCII. That is why
         * the numbered set takes the lower IDs, 2131297086 to 2131297088.
         */
        @DrawableRes
        public static final int kk_hangup1_normal = 2131297086;

        @DrawableRes
        public static final int kk_hangup1_pressed = 2131297087;

        @DrawableRes
        public static final int kk_hangup1_selector = 2131297088;

        @DrawableRes
        public static final int kk_hangup_normal = 2131297089;

        @DrawableRes
        public static final int kk_hangup_pressed = 2131297090;

        @DrawableRes
        public static final int kk_hangup_selector = 2131297091;

        @DrawableRes
        public static final int kk_hf_normal = 2131297092;

        @DrawableRes
        public static final int kk_hf_pressed = 2131297093;

        @DrawableRes
        public static final int kk_hf_selector = 2131297094;

        /**
         * kk_hfon_ comes after kk_hf_selector because '_' sorts before 'o'. There are only normal
         * and pressed entries for this stem, with no kk_hfon_selector.
         */
        @DrawableRes
        public static final int kk_hfon_normal = 2131297095;

        @DrawableRes
        public static final int kk_hfon_pressed = 2131297096;

        @DrawableRes
        public static final int kk_ic_device_close_moblie_notification = 2131297097;

        @DrawableRes
        public static final int kk_ic_device_online_desktop = 2131297098;

        @DrawableRes
        public static final int kk_ic_online_desktop_s = 2131297099;

        @DrawableRes
        public static final int kk_ic_online_status_close = 2131297100;

        @DrawableRes
        public static final int kk_ic_online_status_open = 2131297101;

        @DrawableRes
        public static final int kk_icon_close = 2131297102;

        @DrawableRes
        public static final int kk_icon_contact_bg = 2131297103;

        @DrawableRes
        public static final int kk_icon_create_schedule = 2131297104;

        @DrawableRes
        public static final int kk_icon_down_arrow = 2131297105;

        @DrawableRes
        public static final int kk_icon_empty_channel_msg = 2131297106;

        @DrawableRes
        public static final int kk_icon_like = 2131297107;

        @DrawableRes
        public static final int kk_icon_privacy = 2131297108;

        @DrawableRes
        public static final int kk_icon_ring = 2131297109;

        @DrawableRes
        public static final int kk_icon_tag_link = 2131297110;

        @DrawableRes
        public static final int kk_icon_team = 2131297111;

        @DrawableRes
        public static final int kk_icon_up_arrow = 2131297112;

        @DrawableRes
        public static final int kk_icon_visible_eye = 2131297113;

        @DrawableRes
        public static final int kk_icon_wait = 2131297114;

        @DrawableRes
        public static final int kk_kit_default_icon_right_arrow = 2131297115;

        @DrawableRes
        public static final int kk_layer_list_triangle = 2131297116;

        @DrawableRes
        public static final int kk_menu_right_more = 2131297117;

        @DrawableRes
        public static final int kk_moment_guide_icon_close = 2131297118;

        @DrawableRes
        public static final int kk_moments_icon = 2131297119;

        /**
         * The mute entries are ordered by name, not grouped by state. kk_mute_normal is
         * 2131297120, while kk_mute_pressed is 2131297124 and comes after the whole kk_mute_on_
         * set.
         */
        @DrawableRes
        public static final int kk_mute_normal = 2131297120;

        @DrawableRes
        public static final int kk_mute_on_normal = 2131297121;

        @DrawableRes
        public static final int kk_mute_on_pressed = 2131297122;

        @DrawableRes
        public static final int kk_mute_on_selector = 2131297123;

        @DrawableRes
        public static final int kk_mute_pressed = 2131297124;

        @DrawableRes
        public static final int kk_mute_selector = 2131297125;

        @DrawableRes
        public static final int kk_nav_addfriend = 2131297126;

        @DrawableRes
        public static final int kk_nav_addfriend_solid = 2131297127;

        @DrawableRes
        public static final int kk_nav_shrink = 2131297128;

        @DrawableRes
        public static final int kk_nav_shrink_solid = 2131297129;

        @DrawableRes
        public static final int kk_ring_notice_close = 2131297130;

        @DrawableRes
        public static final int kk_ring_notice_open = 2131297131;

        @DrawableRes
        public static final int kk_schedule_icon = 2131297132;

        @DrawableRes
        public static final int kk_schedule_label_bg = 2131297133;

        @DrawableRes
        public static final int kk_search_key_bg_sub_tag = 2131297134;

        @DrawableRes
        public static final int kk_selector_popup = 2131297135;

        @DrawableRes
        public static final int kk_send_file = 2131297136;

        @DrawableRes
        public static final int kk_setting_icon = 2131297137;

        @DrawableRes
        public static final int kk_shadow_bg = 2131297138;

        @DrawableRes
        public static final int kk_task_icon = 2131297139;

        @DrawableRes
        public static final int kk_top_line_bg = 2131297140;

        @DrawableRes
        public static final int kk_usermic_mute = 2131297141;

        @DrawableRes
        public static final int kk_video_icon2 = 2131297142;

        @DrawableRes
        public static final int kk_video_send_selector = 2131297143;

        @DrawableRes
        public static final int kk_white_channel_bg = 2131297144;

        @DrawableRes
        public static final int kk_white_line = 2131297145;

        @DrawableRes
        public static final int kk_work_circle_share_icon = 2131297146;

        @DrawableRes
        public static final int kprogresshud_spinner = 2131297147;

        @DrawableRes
        public static final int launch_image2 = 2131297148;

        @DrawableRes
        public static final int left_arr = 2131297149;

        /**
         * left_voice is followed by left_voice1 to left_voice3 on consecutive IDs, 2131297150 to
         * 2131297153.
         */
        @DrawableRes
        public static final int left_voice = 2131297150;

        @DrawableRes
        public static final int left_voice1 = 2131297151;

        @DrawableRes
        public static final int left_voice2 = 2131297152;

        @DrawableRes
        public static final int left_voice3 = 2131297153;

        @DrawableRes
        public static final int line_checked_img = 2131297154;

        @DrawableRes
        public static final int line_img = 2131297155;

        @DrawableRes
        public static final int link_man_selector = 2131297156;

        @DrawableRes
        public static final int list_in_meeting = 2131297157;

        @DrawableRes
        public static final int list_item_selector = 2131297158;

        @DrawableRes
        public static final int list_keyboard_normal = 2131297159;

        @DrawableRes
        public static final int list_keyboard_selected = 2131297160;

        @DrawableRes
        public static final int list_next_normal = 2131297161;

        @DrawableRes
        public static final int list_packet_normal = 2131297162;

        @DrawableRes
        public static final int list_packet_selected = 2131297163;

        @DrawableRes
        public static final int list_selector = 2131297164;

        @DrawableRes
        public static final int listen_user = 2131297165;

        @DrawableRes
        public static final int listener_user = 2131297166;

        @DrawableRes
        public static final int listener_user_phone = 2131297167;

        @DrawableRes
        public static final int loading = 2131297168;

        @DrawableRes
        public static final int loading_2 = 2131297169;

        /**
         * The loading_first_ frames follow text order, not number order. loading_first_1 is
         * 2131297170 and loading_first_10 to _12 take 2131297171 to 2131297173 before
         * loading_first_2. Code that cycles the frames must list them by name and not add 1 to the
         * first ID.
         */
        @DrawableRes
        public static final int loading_first_1 = 2131297170;

        @DrawableRes
        public static final int loading_first_10 = 2131297171;

        @DrawableRes
        public static final int loading_first_11 = 2131297172;

        @DrawableRes
        public static final int loading_first_12 = 2131297173;

        /**
         * loading_first_2 is 2131297174 and the frames through loading_first_9 (2131297181) then
         * rise one at a time.
         */
        @DrawableRes
        public static final int loading_first_2 = 2131297174;

        @DrawableRes
        public static final int loading_first_3 = 2131297175;

        @DrawableRes
        public static final int loading_first_4 = 2131297176;

        @DrawableRes
        public static final int loading_first_5 = 2131297177;

        @DrawableRes
        public static final int loading_first_6 = 2131297178;

        @DrawableRes
        public static final int loading_first_7 = 2131297179;

        @DrawableRes
        public static final int loading_first_8 = 2131297180;

        @DrawableRes
        public static final int loading_first_9 = 2131297181;

        @DrawableRes
        public static final int login = 2131297182;

        @DrawableRes
        public static final int login_edit_bg = 2131297183;

        @DrawableRes
        public static final int login_input_bg = 2131297184;

        @DrawableRes
        public static final int main_speaker = 2131297185;

        @DrawableRes
        public static final int main_speaker_phone = 2131297186;

        @DrawableRes
        public static final int main_text_selector = 2131297187;

        @DrawableRes
        public static final int mainspeakmode_hover = 2131297188;

        @DrawableRes
        public static final int mainspeakmode_link = 2131297189;

        @DrawableRes
        public static final int manager_user = 2131297190;

        @DrawableRes
        public static final int mark = 2131297191;

        @DrawableRes
        public static final int markpen_checked_img = 2131297192;

        @DrawableRes
        public static final int markpen_img = 2131297193;

        @DrawableRes
        public static final int meetingicon = 2131297194;

        @DrawableRes
        public static final int member = 2131297195;

        @DrawableRes
        public static final int message = 2131297196;

        /**
         * The four message_btn_audio_ entries sort pause before play and left before right. The
         * left and right forms of one action are adjacent, but pause and play are not.
         */
        @DrawableRes
        public static final int message_btn_audio_pause_left = 2131297197;

        @DrawableRes
        public static final int message_btn_audio_pause_right = 2131297198;

        @DrawableRes
        public static final int message_btn_audio_play_left = 2131297199;

        @DrawableRes
        public static final int message_btn_audio_play_right = 2131297200;

        @DrawableRes
        public static final int message_button_bottom_send_selector = 2131297201;

        @DrawableRes
        public static final int message_input_send_normal = 2131297202;

        @DrawableRes
        public static final int message_input_send_pressed = 2131297203;

        @DrawableRes
        public static final int message_plus_photo_normal = 2131297204;

        @DrawableRes
        public static final int message_plus_photo_pressed = 2131297205;

        @DrawableRes
        public static final int message_red_packet_selector = 2131297206;

        @DrawableRes
        public static final int message_voice_playorpause_left_selector = 2131297207;

        @DrawableRes
        public static final int message_voice_playorpause_right_selector = 2131297208;

        @DrawableRes
        public static final int messages_list_divider = 2131297209;

        @DrawableRes
        public static final int mic_control_selector = 2131297210;

        /**
         * microphone1 to microphone5 are five consecutive IDs, 2131297211 to 2131297215. With only
         * single digits they sort in number order, so counting up from microphone1 holds only
         * while no sixth entry past 9 or other name falls between them.
         */
        @DrawableRes
        public static final int microphone1 = 2131297211;

        @DrawableRes
        public static final int microphone2 = 2131297212;

        @DrawableRes
        public static final int microphone3 = 2131297213;

        @DrawableRes
        public static final int microphone4 = 2131297214;

        @DrawableRes
        public static final int microphone5 = 2131297215;

        /**
         * moment_guide1 and moment_guide2 are the last two IDs, 2131297216 and 2131297217. A new
         * name that sorts after them would take 2131297218 and leave every earlier value
         * unchanged.
         */
        @DrawableRes
        public static final int moment_guide1 = 2131297216;

        @DrawableRes
        public static final int moment_guide2 = 2131297217;
    }
}
