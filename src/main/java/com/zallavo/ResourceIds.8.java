package com.zallavo;
import android.support.annotation.IdRes;

/**
 * Each int constant holds an Android resource ID. Its top byte is the package, the next byte is
 * the resource type, and the low 16 bits are the entry index. For example, 0x7f0c0399 splits into
 * package 0x7f, type 0x0c and entry 0x0399, which is 921. The class is final and only holds static
 * constants, so it is never meant to be subclassed or given state.
 */
public final class ResourceIds {

    /**
     * Every ID in this nested class shares the prefix 0x7f0c, so all of them sit in the same
     * package and type. Only the low 16 bits tell them apart. The entries run from 0x0399 (921) to
     * 0x04f7 (1271) and cover 350 fields, so one value in that span is not assigned here. These
     * are static final ints with constant initializers, so Java inlines them into every class that
     * reads them. If a value changes, every user must be recompiled, or it keeps the old number.
     */
    public static final class Id {
        @IdRes
        public static final int ll_udetail_sign = 0x7f0c0399;
        @IdRes
        public static final int ll_user = 0x7f0c039a;
        @IdRes
        public static final int ll_user_hideable_view = 0x7f0c039b;
        @IdRes
        public static final int ll_visible = 0x7f0c039c;
        @IdRes
        public static final int ll_voice_record = 0x7f0c039d;
        @IdRes
        public static final int ll_web_link = 0x7f0c039e;
        @IdRes
        public static final int ll_year = 0x7f0c039f;
        @IdRes
        public static final int load_more_load_end_view = 0x7f0c03a0;
        @IdRes
        public static final int load_more_load_fail_view = 0x7f0c03a1;
        @IdRes
        public static final int load_more_loading_view = 0x7f0c03a2;
        @IdRes
        public static final int loading_progress = 0x7f0c03a3;
        @IdRes
        public static final int loading_text = 0x7f0c03a4;
        @IdRes
        public static final int loadstatus = 0x7f0c03a5;
        @IdRes
        public static final int lockPatterIndicator = 0x7f0c03a6;
        @IdRes
        public static final int lockPatternView = 0x7f0c03a7;
        @IdRes
        public static final int login_county_code_field = 0x7f0c03a8;
        @IdRes
        public static final int login_county_code_label = 0x7f0c03a9;
        /**
         * Callers must use the name as it is spelled here, login_coutry_textview. The similarly
         * named login_county_code_field and login_county_code_label are separate IDs with their
         * own values.
         */
        @IdRes
        public static final int login_coutry_textview = 0x7f0c03aa;
        @IdRes
        public static final int login_other_client = 0x7f0c03ab;
        @IdRes
        public static final int login_root = 0x7f0c03ac;
        @IdRes
        public static final int login_title_line = 0x7f0c03ad;
        /**
         * The value 0x7f0c03af, between this entry and the next, is not assigned in this class.
         * Code that walks IDs by adding one to the previous value would hit an ID with no field
         * here.
         */
        @IdRes
        public static final int logout = 0x7f0c03ae;
        /**
         * This ID continues at 0x03b0, one step past the unassigned 0x03af. The values increase in
         * name order but are not strictly consecutive.
         */
        @IdRes
        public static final int logout_menu_tv = 0x7f0c03b0;
        /**
         * ltr and rtl (further down) are separate constants with different values. Comparing an ID
         * against one of them never matches the other.
         */
        @IdRes
        public static final int ltr = 0x7f0c03b1;
        @IdRes
        public static final int lv = 0x7f0c03b2;
        @IdRes
        public static final int lv_list = 0x7f0c03b3;
        @IdRes
        public static final int ly_login_account = 0x7f0c03b4;
        @IdRes
        public static final int ly_no_video = 0x7f0c03b5;
        @IdRes
        public static final int ly_tabbtns = 0x7f0c03b6;
        @IdRes
        public static final int mail_view_content_layout = 0x7f0c03b7;
        @IdRes
        public static final int main_fragments = 0x7f0c03b8;
        @IdRes
        public static final int main_issue = 0x7f0c03b9;
        @IdRes
        public static final int main_root = 0x7f0c03ba;
        @IdRes
        public static final int main_save = 0x7f0c03bb;
        @IdRes
        public static final int main_sc = 0x7f0c03bc;
        @IdRes
        public static final int main_search = 0x7f0c03bd;
        @IdRes
        public static final int main_speak_mode = 0x7f0c03be;
        @IdRes
        public static final int main_tab_chats = 0x7f0c03bf;
        @IdRes
        public static final int main_tab_contacts = 0x7f0c03c0;
        @IdRes
        public static final int main_tab_meeting = 0x7f0c03c1;
        @IdRes
        public static final int main_tab_options = 0x7f0c03c2;
        @IdRes
        public static final int main_talk_mode_ll = 0x7f0c03c3;
        @IdRes
        public static final int markerpen_iv = 0x7f0c03c4;
        @IdRes
        public static final int markerpen_ll = 0x7f0c03c5;
        @IdRes
        public static final int masked = 0x7f0c03c6;
        @IdRes
        public static final int materialBadgeTextView = 0x7f0c03c7;
        @IdRes
        public static final int materialCalendarView = 0x7f0c03c8;
        @IdRes
        public static final int media_actions = 0x7f0c03c9;
        @IdRes
        public static final int media_thumbnail = 0x7f0c03ca;
        @IdRes
        public static final int mediacontroller_progress = 0x7f0c03cb;
        @IdRes
        public static final int meeint_info_sc = 0x7f0c03cc;
        @IdRes
        public static final int meeting_chat_list = 0x7f0c03cd;
        @IdRes
        public static final int meeting_detail_title_tv = 0x7f0c03ce;
        @IdRes
        public static final int meeting_id_tv = 0x7f0c03cf;
        @IdRes
        public static final int meeting_info_attend_line = 0x7f0c03d0;
        @IdRes
        public static final int meeting_info_attend_num_tv = 0x7f0c03d1;
        @IdRes
        public static final int meeting_info_attend_rl = 0x7f0c03d2;
        @IdRes
        public static final int meeting_info_line_view = 0x7f0c03d3;
        @IdRes
        public static final int meeting_info_lv = 0x7f0c03d4;
        @IdRes
        public static final int meeting_info_meetingtype_line = 0x7f0c03d5;
        @IdRes
        public static final int meeting_info_meetingtype_rl = 0x7f0c03d6;
        @IdRes
        public static final int meeting_info_meetingtype_tv = 0x7f0c03d7;
        @IdRes
        public static final int meeting_start_tv = 0x7f0c03d8;
        @IdRes
        public static final int meeting_time_tv = 0x7f0c03d9;
        @IdRes
        public static final int meeting_topic_tv = 0x7f0c03da;
        @IdRes
        public static final int meetingbuttons = 0x7f0c03db;
        @IdRes
        public static final int meetingmember_camera_user_tv = 0x7f0c03dc;
        @IdRes
        public static final int member_message_camera = 0x7f0c03dd;
        @IdRes
        public static final int member_message_ll = 0x7f0c03de;
        @IdRes
        public static final int menu_add_contact = 0x7f0c03df;
        @IdRes
        public static final int menu_add_star = 0x7f0c03e0;
        @IdRes
        public static final int menu_badge = 0x7f0c03e1;
        @IdRes
        public static final int menu_badge_icon = 0x7f0c03e2;
        @IdRes
        public static final int menu_button = 0x7f0c03e3;
        @IdRes
        public static final int menu_delete_contact = 0x7f0c03e4;
        @IdRes
        public static final int menu_img = 0x7f0c03e5;
        @IdRes
        public static final int menu_layout = 0x7f0c03e6;
        @IdRes
        public static final int menu_search = 0x7f0c03e7;
        @IdRes
        public static final int menu_search_edit = 0x7f0c03e8;
        @IdRes
        public static final int menu_send = 0x7f0c03e9;
        @IdRes
        public static final int menu_share_card = 0x7f0c03ea;
        @IdRes
        public static final int menu_single_text = 0x7f0c03eb;
        /**
         * message, messageTv, message_avatar and the other names in this group are distinct IDs. A
         * lookup with the wrong one finds a different view or nothing at all.
         */
        @IdRes
        public static final int message = 0x7f0c03ec;
        @IdRes
        public static final int messageTv = 0x7f0c03ed;
        @IdRes
        public static final int message_avatar = 0x7f0c03ee;
        @IdRes
        public static final int message_detail = 0x7f0c03ef;
        @IdRes
        public static final int message_time = 0x7f0c03f0;
        @IdRes
        public static final int message_tip = 0x7f0c03f1;
        @IdRes
        public static final int mic_control = 0x7f0c03f2;
        @IdRes
        public static final int mic_status = 0x7f0c03f3;
        @IdRes
        public static final int microphone = 0x7f0c03f4;
        @IdRes
        public static final int middle = 0x7f0c03f5;
        @IdRes
        public static final int mine_self_card = 0x7f0c03f6;
        @IdRes
        public static final int mini = 0x7f0c03f7;
        @IdRes
        public static final int minute = 0x7f0c03f8;
        @IdRes
        public static final int mirror = 0x7f0c03f9;
        @IdRes
        public static final int moment_message_layout = 0x7f0c03fa;
        @IdRes
        public static final int momentinfo_data_tag_id = 0x7f0c03fb;
        @IdRes
        public static final int morePanel = 0x7f0c03fc;
        @IdRes
        public static final int msg_root = 0x7f0c03fd;
        @IdRes
        public static final int multi_root = 0x7f0c03fe;
        @IdRes
        public static final int multiply = 0x7f0c03ff;
        /**
         * This entry is 0x0400, which is 1024. The low 16 bits moving past 0x03ff only carries
         * into the third hex digit and never into the type byte. A type byte can only change after
         * 0xffff entries.
         */
        @IdRes
        public static final int name = 0x7f0c0400;
        @IdRes
        public static final int nameTv = 0x7f0c0401;
        @IdRes
        public static final int navigation_header_container = 0x7f0c0402;
        @IdRes
        public static final int nbCustomTitleLayout = 0x7f0c0403;
        @IdRes
        public static final int nbLeftIv1 = 0x7f0c0404;
        @IdRes
        public static final int nbLeftIv2 = 0x7f0c0405;
        @IdRes
        public static final int nbLeftTv1 = 0x7f0c0406;
        @IdRes
        public static final int nbLeftTv2 = 0x7f0c0407;
        @IdRes
        public static final int nbRightIv1 = 0x7f0c0408;
        @IdRes
        public static final int nbRightIv2 = 0x7f0c0409;
        @IdRes
        public static final int nbRightIv3 = 0x7f0c040a;
        @IdRes
        public static final int nbRightIv4 = 0x7f0c040b;
        @IdRes
        public static final int nbRightTv1 = 0x7f0c040c;
        @IdRes
        public static final int nbRightTv2 = 0x7f0c040d;
        @IdRes
        public static final int nbRoot = 0x7f0c040e;
        @IdRes
        public static final int nbTitle = 0x7f0c040f;
        @IdRes
        public static final int nbTitle2 = 0x7f0c0410;
        @IdRes
        public static final int ncalendar = 0x7f0c0411;
        @IdRes
        public static final int never = 0x7f0c0412;
        @IdRes
        public static final int next_level = 0x7f0c0413;
        @IdRes
        public static final int nick = 0x7f0c0414;
        @IdRes
        public static final int niv_finger = 0x7f0c0415;
        @IdRes
        public static final int none = 0x7f0c0416;
        @IdRes
        public static final int normal = 0x7f0c0417;
        @IdRes
        public static final int notification_background = 0x7f0c0418;
        @IdRes
        public static final int notification_main_column = 0x7f0c0419;
        @IdRes
        public static final int notification_main_column_container = 0x7f0c041a;
        @IdRes
        public static final int ntv_view = 0x7f0c041b;
        @IdRes
        public static final int number = 0x7f0c041c;
        @IdRes
        public static final int ok = 0x7f0c041d;
        @IdRes
        public static final int open_app_inform = 0x7f0c041e;
        @IdRes
        public static final int original = 0x7f0c041f;
        @IdRes
        public static final int originalLayout = 0x7f0c0420;
        @IdRes
        public static final int other_icon = 0x7f0c0421;
        @IdRes
        public static final int other_name = 0x7f0c0422;
        @IdRes
        public static final int packed = 0x7f0c0423;
        @IdRes
        public static final int pager = 0x7f0c0424;
        @IdRes
        public static final int panel_content = 0x7f0c0425;
        @IdRes
        public static final int panel_root = 0x7f0c0426;
        @IdRes
        public static final int parallax = 0x7f0c0427;
        @IdRes
        public static final int parent = 0x7f0c0428;
        @IdRes
        public static final int parentPanel = 0x7f0c0429;
        @IdRes
        public static final int parent_matrix = 0x7f0c042a;
        @IdRes
        public static final int pause = 0x7f0c042b;
        @IdRes
        public static final int pb = 0x7f0c042c;
        @IdRes
        public static final int pb_image = 0x7f0c042d;
        @IdRes
        public static final int pb_loading = 0x7f0c042e;
        @IdRes
        public static final int pb_player = 0x7f0c042f;
        @IdRes
        public static final int pb_sending = 0x7f0c0430;
        @IdRes
        public static final int pb_status = 0x7f0c0431;
        @IdRes
        public static final int pb_upload = 0x7f0c0432;
        @IdRes
        public static final int pdv_avatar = 0x7f0c0433;
        @IdRes
        public static final int per_one = 0x7f0c0434;
        @IdRes
        public static final int per_two = 0x7f0c0435;
        @IdRes
        public static final int percent = 0x7f0c0436;
        @IdRes
        public static final int personal_right_arrow = 0x7f0c0437;
        @IdRes
        public static final int personal_text_left = 0x7f0c0438;
        @IdRes
        public static final int personal_text_right = 0x7f0c0439;
        @IdRes
        public static final int phone_number_select = 0x7f0c043a;
        @IdRes
        public static final int photoPagerFragment = 0x7f0c043b;
        @IdRes
        public static final int photo_grid_item_img = 0x7f0c043c;
        @IdRes
        public static final int photo_list = 0x7f0c043d;
        @IdRes
        public static final int photo_viewpager = 0x7f0c043e;
        @IdRes
        public static final int picker_album_fragment = 0x7f0c043f;
        @IdRes
        public static final int picker_bottombar = 0x7f0c0440;
        @IdRes
        public static final int picker_bottombar_preview = 0x7f0c0441;
        @IdRes
        public static final int picker_bottombar_select = 0x7f0c0442;
        @IdRes
        public static final int picker_hour = 0x7f0c0443;
        @IdRes
        public static final int picker_image_folder_listView = 0x7f0c0444;
        @IdRes
        public static final int picker_image_folder_loading = 0x7f0c0445;
        @IdRes
        public static final int picker_image_folder_loading_empty = 0x7f0c0446;
        @IdRes
        public static final int picker_image_folder_loading_tips = 0x7f0c0447;
        @IdRes
        public static final int picker_image_preview_operator_bar = 0x7f0c0448;
        @IdRes
        public static final int picker_image_preview_photos_select = 0x7f0c0449;
        @IdRes
        public static final int picker_image_preview_root = 0x7f0c044a;
        @IdRes
        public static final int picker_image_preview_send = 0x7f0c044b;
        @IdRes
        public static final int picker_image_preview_viewpager = 0x7f0c044c;
        @IdRes
        public static final int picker_images_gridview = 0x7f0c044d;
        @IdRes
        public static final int picker_minute = 0x7f0c044e;
        @IdRes
        public static final int picker_photo_grid_item_img = 0x7f0c044f;
        @IdRes
        public static final int picker_photo_grid_item_select = 0x7f0c0450;
        @IdRes
        public static final int picker_photo_grid_item_select_hotpot = 0x7f0c0451;
        @IdRes
        public static final int picker_photofolder_cover = 0x7f0c0452;
        @IdRes
        public static final int picker_photofolder_info = 0x7f0c0453;
        @IdRes
        public static final int picker_photofolder_num = 0x7f0c0454;
        @IdRes
        public static final int picker_photos_fragment = 0x7f0c0455;
        @IdRes
        public static final int pin = 0x7f0c0456;
        @IdRes
        public static final int pin_verify_code = 0x7f0c0457;
        @IdRes
        public static final int piv_about_me = 0x7f0c0458;
        @IdRes
        public static final int piv_address_zone = 0x7f0c0459;
        @IdRes
        public static final int piv_change_pwd = 0x7f0c045a;
        @IdRes
        public static final int piv_chat_file = 0x7f0c045b;
        @IdRes
        public static final int piv_chat_search = 0x7f0c045c;
        @IdRes
        public static final int piv_create_chat = 0x7f0c045d;
        @IdRes
        public static final int piv_delete_leave = 0x7f0c045e;
        @IdRes
        public static final int piv_gesture_fingerprint = 0x7f0c045f;
        @IdRes
        public static final int piv_group_dismiss = 0x7f0c0460;
        @IdRes
        public static final int piv_history_clear = 0x7f0c0461;
        @IdRes
        public static final int piv_line_bottom = 0x7f0c0462;
        @IdRes
        public static final int piv_line_top = 0x7f0c0463;
        @IdRes
        public static final int piv_lock_time = 0x7f0c0464;
        @IdRes
        public static final int piv_owner_transfer = 0x7f0c0465;
        @IdRes
        public static final int piv_reset_gesture = 0x7f0c0466;
        @IdRes
        public static final int piv_right_image = 0x7f0c0467;
        @IdRes
        public static final int piv_verify_member = 0x7f0c0468;
        @IdRes
        public static final int piv_verify_result = 0x7f0c0469;
        @IdRes
        public static final int plus_iv = 0x7f0c046a;
        @IdRes
        public static final int pop_dialog_content_layout = 0x7f0c046b;
        @IdRes
        public static final int popup_container = 0x7f0c046c;
        @IdRes
        public static final int popup_dialog_item = 0x7f0c046d;
        @IdRes
        public static final int popup_dialog_line = 0x7f0c046e;
        @IdRes
        public static final int praise = 0x7f0c046f;
        /**
         * progress, progressBar, progressBar1, progress_bar and the similar names nearby are all
         * different IDs. Names that differ only in case or underscores do not share a value.
         */
        @IdRes
        public static final int progress = 0x7f0c0470;
        @IdRes
        public static final int progressBar = 0x7f0c0471;
        @IdRes
        public static final int progressBar1 = 0x7f0c0472;
        @IdRes
        public static final int progressBar_connecting = 0x7f0c0473;
        @IdRes
        public static final int progress_bar = 0x7f0c0474;
        @IdRes
        public static final int progress_bar_parent = 0x7f0c0475;
        @IdRes
        public static final int progress_circular = 0x7f0c0476;
        @IdRes
        public static final int progress_horizontal = 0x7f0c0477;
        @IdRes
        public static final int progress_image = 0x7f0c0478;
        @IdRes
        public static final int progress_left = 0x7f0c0479;
        @IdRes
        public static final int progress_message = 0x7f0c047a;
        @IdRes
        public static final int progress_number = 0x7f0c047b;
        @IdRes
        public static final int progress_percent = 0x7f0c047c;
        @IdRes
        public static final int progress_right = 0x7f0c047d;
        @IdRes
        public static final int publish = 0x7f0c047e;
        @IdRes
        public static final int publish_link = 0x7f0c047f;
        @IdRes
        public static final int pull_to_refresh_head = 0x7f0c0480;
        @IdRes
        public static final int pull_to_refresh_image = 0x7f0c0481;
        @IdRes
        public static final int pull_to_refresh_progress = 0x7f0c0482;
        @IdRes
        public static final int pull_to_refresh_sub_text = 0x7f0c0483;
        @IdRes
        public static final int pull_to_refresh_text = 0x7f0c0484;
        @IdRes
        public static final int push_big_bigtext_defaultView = 0x7f0c0485;
        @IdRes
        public static final int push_big_bigview_defaultView = 0x7f0c0486;
        @IdRes
        public static final int push_big_defaultView = 0x7f0c0487;
        @IdRes
        public static final int push_big_notification = 0x7f0c0488;
        @IdRes
        public static final int push_big_notification_content = 0x7f0c0489;
        @IdRes
        public static final int push_big_notification_date = 0x7f0c048a;
        @IdRes
        public static final int push_big_notification_icon = 0x7f0c048b;
        @IdRes
        public static final int push_big_notification_icon2 = 0x7f0c048c;
        @IdRes
        public static final int push_big_notification_title = 0x7f0c048d;
        @IdRes
        public static final int push_big_pic_default_Content = 0x7f0c048e;
        @IdRes
        public static final int push_big_text_notification_area = 0x7f0c048f;
        @IdRes
        public static final int push_pure_bigview_banner = 0x7f0c0490;
        @IdRes
        public static final int push_pure_bigview_expanded = 0x7f0c0491;
        @IdRes
        public static final int qr_code_describe = 0x7f0c0492;
        @IdRes
        public static final int qr_code_name = 0x7f0c0493;
        @IdRes
        public static final int quit = 0x7f0c0494;
        @IdRes
        public static final int radio = 0x7f0c0495;
        @IdRes
        public static final int radioButton = 0x7f0c0496;
        @IdRes
        public static final int rangemeeting_attend_ll = 0x7f0c0497;
        @IdRes
        public static final int rangemeeting_attend_num_et = 0x7f0c0498;
        @IdRes
        public static final int rangemeeting_attend_num_tv = 0x7f0c0499;
        @IdRes
        public static final int rangemeeting_attend_pwd_ll = 0x7f0c049a;
        @IdRes
        public static final int rangemeeting_attend_pwd_tv = 0x7f0c049b;
        @IdRes
        public static final int rangemeeting_attend_tv = 0x7f0c049c;
        @IdRes
        public static final int rangemeeting_chairman_pwd_ll = 0x7f0c049d;
        @IdRes
        public static final int rangemeeting_chairman_pwd_num_tv = 0x7f0c049e;
        @IdRes
        public static final int rangemeeting_chairman_pwd_tv = 0x7f0c049f;
        @IdRes
        public static final int rangemeeting_ispublish = 0x7f0c04a0;
        @IdRes
        public static final int rangemeeting_ispublish_iv = 0x7f0c04a1;
        @IdRes
        public static final int rangemeeting_ispublish_ll = 0x7f0c04a2;
        @IdRes
        public static final int rangemeeting_ispublish_tv = 0x7f0c04a3;
        @IdRes
        public static final int rangemeeting_live_pwd_ll = 0x7f0c04a4;
        @IdRes
        public static final int rangemeeting_live_pwd_num_et = 0x7f0c04a5;
        @IdRes
        public static final int rangemeeting_live_pwd_tv = 0x7f0c04a6;
        @IdRes
        public static final int rangemeeting_repeat_ll = 0x7f0c04a7;
        @IdRes
        public static final int rangmeeting = 0x7f0c04a8;
        @IdRes
        public static final int rb_center_left = 0x7f0c04a9;
        @IdRes
        public static final int rb_center_right = 0x7f0c04aa;
        @IdRes
        public static final int rectangle_iv = 0x7f0c04ab;
        @IdRes
        public static final int rectangle_ll = 0x7f0c04ac;
        /**
         * recyclerView and recyclerview differ only in letter case. Java treats them as two
         * separate fields with different values, 0x7f0c04ad and 0x7f0c04b1.
         */
        @IdRes
        public static final int recyclerView = 0x7f0c04ad;
        @IdRes
        public static final int recycler_list = 0x7f0c04ae;
        @IdRes
        public static final int recycler_node = 0x7f0c04af;
        @IdRes
        public static final int recycler_view_tag = 0x7f0c04b0;
        /**
         * This is the lowercase recyclerview, a separate ID from recyclerView above. Using the
         * wrong case compiles fine but refers to a different resource.
         */
        @IdRes
        public static final int recyclerview = 0x7f0c04b1;
        @IdRes
        public static final int refresh_layout = 0x7f0c04b2;
        @IdRes
        public static final int refreshable_view = 0x7f0c04b3;
        @IdRes
        public static final int rel_chairmanpwd = 0x7f0c04b4;
        @IdRes
        public static final int rel_confuserpwd = 0x7f0c04b5;
        @IdRes
        public static final int rel_lis_chat = 0x7f0c04b6;
        @IdRes
        public static final int rel_live_new = 0x7f0c04b7;
        @IdRes
        public static final int rel_meeting_info = 0x7f0c04b8;
        @IdRes
        public static final int rel_sidelineuserpwd = 0x7f0c04b9;
        @IdRes
        public static final int relativeLayout1 = 0x7f0c04ba;
        @IdRes
        public static final int repeat = 0x7f0c04bb;
        @IdRes
        public static final int repeat_listiew = 0x7f0c04bc;
        @IdRes
        public static final int resetBtn = 0x7f0c04bd;
        @IdRes
        public static final int resethttp = 0x7f0c04be;
        @IdRes
        public static final int restart_preview = 0x7f0c04bf;
        @IdRes
        public static final int result_bar = 0x7f0c04c0;
        @IdRes
        public static final int result_layout = 0x7f0c04c1;
        @IdRes
        public static final int return_scan_result = 0x7f0c04c2;
        @IdRes
        public static final int rg_center = 0x7f0c04c3;
        @IdRes
        public static final int ridio_left = 0x7f0c04c4;
        @IdRes
        public static final int ridio_right = 0x7f0c04c5;
        @IdRes
        public static final int right = 0x7f0c04c6;
        @IdRes
        public static final int rightArrow = 0x7f0c04c7;
        @IdRes
        public static final int right_icon = 0x7f0c04c8;
        @IdRes
        public static final int right_layout = 0x7f0c04c9;
        @IdRes
        public static final int right_side = 0x7f0c04ca;
        @IdRes
        public static final int rlAreaRoot = 0x7f0c04cb;
        @IdRes
        public static final int rlDayView = 0x7f0c04cc;
        @IdRes
        public static final int rlRoot = 0x7f0c04cd;
        @IdRes
        public static final int rl_auto_locate = 0x7f0c04ce;
        @IdRes
        public static final int rl_avatar = 0x7f0c04cf;
        @IdRes
        public static final int rl_baseContent = 0x7f0c04d0;
        @IdRes
        public static final int rl_choose_time = 0x7f0c04d1;
        @IdRes
        public static final int rl_emailaccount = 0x7f0c04d2;
        @IdRes
        public static final int rl_expand_text_view_animation_toggle_layout = 0x7f0c04d3;
        @IdRes
        public static final int rl_image = 0x7f0c04d4;
        @IdRes
        public static final int rl_nv = 0x7f0c04d5;
        @IdRes
        public static final int rl_person_avatar = 0x7f0c04d6;
        @IdRes
        public static final int rl_phoneaccount = 0x7f0c04d7;
        @IdRes
        public static final int rl_root = 0x7f0c04d8;
        @IdRes
        public static final int rl_search = 0x7f0c04d9;
        @IdRes
        public static final int rl_sendStatus = 0x7f0c04da;
        @IdRes
        public static final int rl_title = 0x7f0c04db;
        @IdRes
        public static final int rl_video_control = 0x7f0c04dc;
        @IdRes
        public static final int rl_video_load = 0x7f0c04dd;
        @IdRes
        public static final int rlv_sd_card = 0x7f0c04de;
        @IdRes
        public static final int rly_connecting = 0x7f0c04df;
        /**
         * root, rootView, root_container, root_layout and root_linear are all separate IDs. Their
         * values increase from 0x7f0c04e0 to 0x7f0c04e5 in name order.
         */
        @IdRes
        public static final int root = 0x7f0c04e0;
        @IdRes
        public static final int rootView = 0x7f0c04e1;
        @IdRes
        public static final int root_attachment_button = 0x7f0c04e2;
        @IdRes
        public static final int root_container = 0x7f0c04e3;
        @IdRes
        public static final int root_layout = 0x7f0c04e4;
        @IdRes
        public static final int root_linear = 0x7f0c04e5;
        @IdRes
        public static final int round = 0x7f0c04e6;
        @IdRes
        public static final int rtl = 0x7f0c04e7;
        @IdRes
        public static final int rv = 0x7f0c04e8;
        @IdRes
        public static final int rv_addr_selection = 0x7f0c04e9;
        @IdRes
        public static final int rv_banner = 0x7f0c04ea;
        @IdRes
        public static final int rv_corp = 0x7f0c04eb;
        @IdRes
        public static final int rv_dept = 0x7f0c04ec;
        @IdRes
        public static final int rv_group_member = 0x7f0c04ed;
        @IdRes
        public static final int rv_language = 0x7f0c04ee;
        @IdRes
        public static final int rv_list = 0x7f0c04ef;
        @IdRes
        public static final int rv_member = 0x7f0c04f0;
        @IdRes
        public static final int rv_page = 0x7f0c04f1;
        @IdRes
        public static final int rv_photos = 0x7f0c04f2;
        @IdRes
        public static final int rv_result = 0x7f0c04f3;
        @IdRes
        public static final int rv_search = 0x7f0c04f4;
        @IdRes
        public static final int rv_search_result = 0x7f0c04f5;
        @IdRes
        public static final int rv_selection = 0x7f0c04f6;
        /**
         * This is the highest value in this class, with entry index 0x04f7 = 1271. Subtracting the
         * first index gives 1271 - 921 + 1 = 351 slots, and with one slot unassigned that leaves
         * 350 fields.
         */
        @IdRes
        public static final int rv_sheet = 0x7f0c04f7;
    }
}
