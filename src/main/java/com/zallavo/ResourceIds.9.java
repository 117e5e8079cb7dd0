package com.zallavo;
import android.support.annotation.IdRes;

/**
 * 资源ID的索引类
 */

public final class ResourceIds {

    /**
     * Holds the view id constants as compile-time int constants. Because each field is static,
     * final and set from a literal, the compiler copies the value into every class that reads it.
     * Changing a number here therefore has no effect on other classes until they are recompiled as
     * well. The values run in ascending order, one apart. So a change to one entry does not move
     * its neighbours, but adding an entry in the middle would mean renumbering everything after
     * it.
     */
    public static final class Id {

        @IdRes
        public static final int rv_udetail_dept = 2131494136;
        @IdRes
        public static final int safeKeyboardLetter = 2131494137;
        @IdRes
        public static final int save_image_matrix = 2131494138;
        @IdRes
        public static final int save_non_transition_alpha = 2131494139;
        @IdRes
        public static final int save_scale_type = 2131494140;
        @IdRes
        public static final int sb = 2131494141;
        @IdRes
        public static final int scan_nbbar = 2131494142;
        @IdRes
        public static final int schedule_root = 2131494143;
        @IdRes
        public static final int scrPlugin = 2131494144;
        @IdRes
        public static final int screen = 2131494145;
        @IdRes
        public static final int scroll = 2131494146;
        @IdRes
        public static final int scrollIndicatorDown = 2131494147;
        @IdRes
        public static final int scrollIndicatorUp = 2131494148;
        @IdRes
        public static final int scrollView = 2131494149;
        @IdRes
        public static final int scroll_items = 2131494150;
        @IdRes
        public static final int scrollable = 2131494151;
        @IdRes
        public static final int scrollview = 2131494152;
        @IdRes
        public static final int sdvBodyImage = 2131494153;
        @IdRes
        public static final int sdvThumb = 2131494154;
        @IdRes
        public static final int sdv_thumb = 2131494155;
        @IdRes
        public static final int sdv_video_preview = 2131494156;
        @IdRes
        public static final int search = 2131494157;
        @IdRes
        public static final int searchEmptyView = 2131494158;
        @IdRes
        public static final int searchView_search = 2131494159;
        @IdRes
        public static final int search_avatar = 2131494160;
        @IdRes
        public static final int search_badge = 2131494161;
        @IdRes
        public static final int search_bar = 2131494162;
        @IdRes
        public static final int search_book_contents_failed = 2131494163;
        @IdRes
        public static final int search_book_contents_succeeded = 2131494164;
        @IdRes
        public static final int search_button = 2131494165;
        @IdRes
        public static final int search_close_btn = 2131494166;
        @IdRes
        public static final int search_content = 2131494167;
        @IdRes
        public static final int search_edit_frame = 2131494168;
        @IdRes
        public static final int search_go_btn = 2131494169;
        @IdRes
        public static final int search_icon = 2131494170;
        @IdRes
        public static final int search_key = 2131494171;
        @IdRes
        public static final int search_label_layout = 2131494172;
        @IdRes
        public static final int search_label_root = 2131494173;
        @IdRes
        public static final int search_layout = 2131494174;
        @IdRes
        public static final int search_mag_icon = 2131494175;
        @IdRes
        public static final int search_plate = 2131494176;
        @IdRes
        public static final int search_src_text = 2131494177;
        @IdRes
        public static final int search_summary = 2131494178;
        @IdRes
        public static final int search_text = 2131494179;
        @IdRes
        public static final int search_title_name = 2131494180;
        @IdRes
        public static final int search_voice_btn = 2131494181;
        @IdRes
        public static final int seekBar_audio = 2131494182;
        @IdRes
        public static final int seekbar = 2131494183;
        @IdRes
        public static final int select_corp = 2131494184;
        @IdRes
        public static final int select_dialog_listview = 2131494185;
        @IdRes
        public static final int select_line = 2131494186;
        @IdRes
        public static final int selected_album = 2131494187;
        @IdRes
        public static final int sendIv = 2131494188;
        @IdRes
        public static final int sendMsgLayout = 2131494189;
        @IdRes
        public static final int send_btn = 2131494190;
        @IdRes
        public static final int send_edt = 2131494191;
        @IdRes
        public static final int send_img_tv = 2131494192;
        @IdRes
        public static final int send_voice_btn = 2131494193;
        @IdRes
        public static final int settings_row_divider = 2131494194;
        @IdRes
        public static final int settings_row_text = 2131494195;
        @IdRes
        public static final int settings_row_text_detail = 2131494196;
        @IdRes
        public static final int settings_section_text = 2131494197;
        @IdRes
        public static final int settings_section_view = 2131494198;
        @IdRes
        public static final int shadow_alpha = 2131494199;
        @IdRes
        public static final int shadow_gradual = 2131494200;
        @IdRes
        public static final int share_paintpad_ll = 2131494201;
        @IdRes
        public static final int share_scree = 2131494202;
        @IdRes
        public static final int share_sycn_ll = 2131494203;
        @IdRes
        public static final int share_sync_iv = 2131494204;
        @IdRes
        public static final int share_sync_tv = 2131494205;
        @IdRes
        public static final int shareshcreen_name = 2131494206;
        @IdRes
        public static final int shoot = 2131494207;
        @IdRes
        public static final int shoot_back = 2131494208;
        @IdRes
        public static final int shoot_hint = 2131494209;
        @IdRes
        public static final int shoot_progressBar = 2131494210;
        @IdRes
        public static final int shoot_surfaceview = 2131494211;
        @IdRes
        public static final int shoot_time = 2131494212;
        @IdRes
        public static final int shortcut = 2131494213;
        @IdRes
        public static final int showCustom = 2131494214;
        @IdRes
        public static final int showHide = 2131494215;
        @IdRes
        public static final int showHome = 2131494216;
        @IdRes
        public static final int showTitle = 2131494217;
        @IdRes
        public static final int show_layout = 2131494218;
        @IdRes
        public static final int side_bar = 2131494219;
        @IdRes
        public static final int sidelineuserpwd = 2131494220;
        @IdRes
        public static final int single_item = 2131494221;
        @IdRes
        public static final int sip_area = 2131494222;
        @IdRes
        public static final int sivCollect = 2131494223;
        @IdRes
        public static final int sivDebug = 2131494224;
        @IdRes
        public static final int sivEmail = 2131494225;
        @IdRes
        public static final int sivMoments = 2131494226;
        @IdRes
        public static final int sivSchedule = 2131494227;
        @IdRes
        public static final int sivSetting = 2131494228;
        @IdRes
        public static final int sivTask = 2131494229;
        @IdRes
        public static final int siv_about = 2131494230;
        @IdRes
        public static final int siv_account = 2131494231;
        @IdRes
        public static final int siv_address = 2131494232;
        @IdRes
        public static final int siv_allow = 2131494233;
        @IdRes
        public static final int siv_chat_background = 2131494234;
        @IdRes
        public static final int siv_clear_cache = 2131494235;
        @IdRes
        public static final int siv_collect = 2131494236;
        @IdRes
        public static final int siv_debug_center = 2131494237;
        @IdRes
        public static final int siv_email = 2131494238;
        @IdRes
        public static final int siv_font_size = 2131494239;
        @IdRes
        public static final int siv_general = 2131494240;
        @IdRes
        public static final int siv_language_setting = 2131494241;
        @IdRes
        public static final int siv_line_bottom = 2131494242;
        @IdRes
        public static final int siv_m_num = 2131494243;
        @IdRes
        public static final int siv_notification = 2131494244;
        @IdRes
        public static final int siv_pos = 2131494245;
        @IdRes
        public static final int siv_privacy = 2131494246;
        @IdRes
        public static final int siv_setting = 2131494247;
        @IdRes
        public static final int siv_t_num = 2131494248;
        @IdRes
        public static final int siv_w_id = 2131494249;
        @IdRes
        public static final int siv_work_circle = 2131494250;
        @IdRes
        public static final int size = 2131494251;
        @IdRes
        public static final int sl_root = 2131494252;
        @IdRes
        public static final int slidable_content = 2131494253;
        @IdRes
        public static final int slidable_panel = 2131494254;
        @IdRes
        public static final int slide_font = 2131494255;
        @IdRes
        public static final int smallLabel = 2131494256;
        @IdRes
        public static final int snackbar_action = 2131494257;
        @IdRes
        public static final int snackbar_text = 2131494258;
        @IdRes
        public static final int snap = 2131494259;
        @IdRes
        public static final int socialize_image_view = 2131494260;
        @IdRes
        public static final int socialize_text_view = 2131494261;
        @IdRes
        public static final int sort_btn = 2131494262;
        @IdRes
        public static final int space = 2131494263;
        @IdRes
        public static final int space_margin_top = 2131494264;
        @IdRes
        public static final int spacer = 2131494265;
        @IdRes
        public static final int speaker = 2131494266;
        @IdRes
        public static final int spinnerImageView = 2131494267;
        @IdRes
        public static final int split_action_bar = 2131494268;
        @IdRes
        public static final int spread = 2131494269;
        @IdRes
        public static final int spread_inside = 2131494270;
        @IdRes
        public static final int src_atop = 2131494271;
        @IdRes
        public static final int src_in = 2131494272;
        @IdRes
        public static final int src_over = 2131494273;
        @IdRes
        public static final int srv = 2131494274;
        @IdRes
        public static final int standard = 2131494275;
        @IdRes
        public static final int start = 2131494276;
        @IdRes
        public static final int startdate_ll = 2131494277;
        /**
         * The numbering skips one value here: startdate_ll is 2131494277 and this entry is
         * 2131494279. No field in this class holds 2131494278, so do not close the gap by shifting
         * this entry or the ones after it down by one.
         */
        @IdRes
        public static final int status_bar_latest_event_content = 2131494279;
        @IdRes
        public static final int sticker_desc_label = 2131494280;
        @IdRes
        public static final int sticker_thumb_image = 2131494281;
        @IdRes
        public static final int sticky_content = 2131494282;
        @IdRes
        public static final int sticky_header = 2131494283;
        @IdRes
        public static final int sticky_layout = 2131494284;
        @IdRes
        public static final int stv = 2131494285;
        @IdRes
        public static final int submenuarrow = 2131494286;
        @IdRes
        public static final int submit_area = 2131494287;
        @IdRes
        public static final int surfaceView_camera = 2131494288;
        @IdRes
        public static final int surfaceView_screen = 2131494289;
        @IdRes
        public static final int sv = 2131494290;
        @IdRes
        public static final int sv_content = 2131494291;
        @IdRes
        public static final int sw_ip_config = 2131494292;
        @IdRes
        public static final int sw_off = 2131494293;
        @IdRes
        public static final int swip_refresh = 2131494294;
        @IdRes
        public static final int swipeLayout = 2131494295;
        @IdRes
        public static final int swipeRefreshLayout = 2131494296;
        @IdRes
        public static final int switch_audio_tv = 2131494297;
        @IdRes
        public static final int switch_btn = 2131494298;
        @IdRes
        public static final int switch_item = 2131494299;
        @IdRes
        public static final int switch_picker_image = 2131494300;
        @IdRes
        public static final int switcher_image = 2131494301;
        @IdRes
        public static final int switcher_text = 2131494302;
        @IdRes
        public static final int swvDoNotDisturb = 2131494303;
        @IdRes
        public static final int swv_accept_notify = 2131494304;
        @IdRes
        public static final int swv_chat_json = 2131494305;
        @IdRes
        public static final int swv_do_not_disturb = 2131494306;
        @IdRes
        public static final int swv_gesture = 2131494307;
        @IdRes
        public static final int swv_open_fingerprint = 2131494308;
        @IdRes
        public static final int swv_sound = 2131494309;
        @IdRes
        public static final int swv_tip_message = 2131494310;
        @IdRes
        public static final int swv_verify_history = 2131494311;
        @IdRes
        public static final int swv_vibration = 2131494312;
        @IdRes
        public static final int tab = 2131494313;
        @IdRes
        public static final int tabLayout = 2131494314;
        @IdRes
        public static final int tabMode = 2131494315;
        @IdRes
        public static final int tab_at_me = 2131494316;
        @IdRes
        public static final int tab_audio = 2131494317;
        @IdRes
        public static final int tab_member = 2131494318;
        @IdRes
        public static final int tab_message = 2131494319;
        @IdRes
        public static final int tab_my_mark = 2131494320;
        @IdRes
        public static final int tab_share = 2131494321;
        @IdRes
        public static final int tab_text = 2131494322;
        @IdRes
        public static final int tab_text_chat = 2131494323;
        @IdRes
        public static final int tab_text_contacts = 2131494324;
        @IdRes
        public static final int tab_text_options = 2131494325;
        @IdRes
        public static final int tab_video = 2131494326;
        @IdRes
        public static final int tag1 = 2131494327;
        @IdRes
        public static final int tag2 = 2131494328;
        @IdRes
        public static final int tag_stream = 2131494329;
        @IdRes
        public static final int tag_stream_init_flag = 2131494330;
        @IdRes
        public static final int tag_transition_group = 2131494331;
        @IdRes
        public static final int take_place_avatar = 2131494332;
        @IdRes
        public static final int text = 2131494333;
        @IdRes
        public static final int text2 = 2131494334;
        @IdRes
        public static final int textAccept = 2131494335;
        @IdRes
        public static final int textAuthDesc = 2131494336;
        @IdRes
        public static final int textLabelImportant = 2131494337;
        @IdRes
        public static final int textLabelPrivate = 2131494338;
        @IdRes
        public static final int textLayout = 2131494339;
        @IdRes
        public static final int textName = 2131494340;
        @IdRes
        public static final int textOk = 2131494341;
        @IdRes
        public static final int textRefuse = 2131494342;
        @IdRes
        public static final int textScheduleTitle = 2131494343;
        @IdRes
        public static final int textSpacerNoButtons = 2131494344;
        @IdRes
        public static final int textSpacerNoTitle = 2131494345;
        @IdRes
        public static final int textSubName = 2131494346;
        @IdRes
        public static final int textView = 2131494347;
        @IdRes
        public static final int textView1 = 2131494348;
        @IdRes
        public static final int textView2 = 2131494349;
        @IdRes
        public static final int textView5 = 2131494350;
        @IdRes
        public static final int textViewServerIp = 2131494351;
        @IdRes
        public static final int textViewVerifying = 2131494352;
        @IdRes
        public static final int textView_TIP_ID = 2131494353;
        @IdRes
        public static final int textView_audio = 2131494354;
        @IdRes
        public static final int textView_big_camera_name = 2131494355;
        @IdRes
        public static final int textView_bk = 2131494356;
        @IdRes
        public static final int textView_ch_video = 2131494357;
        @IdRes
        public static final int textView_company_meeting_id = 2131494358;
        @IdRes
        public static final int textView_connecting = 2131494359;
        @IdRes
        public static final int textView_groupchat = 2131494360;
        @IdRes
        public static final int textView_id = 2131494361;
        @IdRes
        public static final int textView_name = 2131494362;
        @IdRes
        public static final int textView_top_tip = 2131494363;
        @IdRes
        public static final int textView_top_tip2 = 2131494364;
        @IdRes
        public static final int textView_top_tip3 = 2131494365;
        @IdRes
        public static final int textView_video = 2131494366;
        @IdRes
        public static final int text_app_info_name = 2131494367;
        @IdRes
        public static final int text_attachment_button = 2131494368;
        @IdRes
        public static final int text_avatar_name = 2131494369;
        @IdRes
        public static final int text_avatar_status = 2131494370;
        @IdRes
        public static final int text_card_name = 2131494371;
        @IdRes
        public static final int text_check_box = 2131494372;
        @IdRes
        public static final int text_content = 2131494373;
        @IdRes
        public static final int text_end_meeting = 2131494374;
        @IdRes
        public static final int text_end_time = 2131494375;
        @IdRes
        public static final int text_end_time_day = 2131494376;
        @IdRes
        public static final int text_input_password_toggle = 2131494377;
        @IdRes
        public static final int text_item = 2131494378;
        @IdRes
        public static final int text_iv = 2131494379;
        @IdRes
        public static final int text_ll = 2131494380;
        @IdRes
        public static final int text_meeting_id = 2131494381;
        @IdRes
        public static final int text_name = 2131494382;
        @IdRes
        public static final int text_panel = 2131494383;
        @IdRes
        public static final int text_progress = 2131494384;
        @IdRes
        public static final int text_schedule_creator = 2131494385;
        @IdRes
        public static final int text_schedule_end = 2131494386;
        @IdRes
        public static final int text_schedule_label_private = 2131494387;
        @IdRes
        public static final int text_schedule_label_team = 2131494388;
        @IdRes
        public static final int text_schedule_label_wait = 2131494389;
        @IdRes
        public static final int text_schedule_list_title = 2131494390;
        @IdRes
        public static final int text_schedule_start = 2131494391;
        @IdRes
        public static final int text_schedule_title = 2131494392;
        @IdRes
        public static final int text_search_label = 2131494393;
        @IdRes
        public static final int text_search_more = 2131494394;
        @IdRes
        public static final int text_start_time = 2131494395;
        @IdRes
        public static final int text_start_time_day = 2131494396;
        @IdRes
        public static final int text_sub = 2131494397;
        @IdRes
        public static final int text_sub_name = 2131494398;
        @IdRes
        public static final int text_sub_title = 2131494399;
        @IdRes
        public static final int text_title = 2131494400;
        @IdRes
        public static final int text_view_page = 2131494401;
        @IdRes
        public static final int textinput_counter = 2131494402;
        @IdRes
        public static final int textinput_error = 2131494403;
        @IdRes
        public static final int thin = 2131494404;
        @IdRes
        public static final int time = 2131494405;
        @IdRes
        public static final int timePicker = 2131494406;
        @IdRes
        public static final int time_current = 2131494407;
        @IdRes
        public static final int time_picker = 2131494408;
        @IdRes
        public static final int title = 2131494409;
        @IdRes
        public static final int titleDividerNoCustom = 2131494410;
        @IdRes
        public static final int title_bar = 2131494411;
        @IdRes
        public static final int title_bar_view = 2131494412;
        @IdRes
        public static final int title_content = 2131494413;
        @IdRes
        public static final int title_line = 2131494414;
        @IdRes
        public static final int title_menu_send = 2131494415;
        @IdRes
        public static final int title_right_icon = 2131494416;
        @IdRes
        public static final int title_space = 2131494417;
        @IdRes
        public static final int title_template = 2131494418;
        @IdRes
        public static final int tiv_image_slide = 2131494419;
        @IdRes
        public static final int tiv_item_text = 2131494420;
        @IdRes
        public static final int tiv_iv_image = 2131494421;
        @IdRes
        public static final int tiv_root = 2131494422;
        @IdRes
        public static final int tiv_title = 2131494423;
        @IdRes
        public static final int tiv_top_line = 2131494424;
        @IdRes
        public static final int tiv_udetail_address = 2131494425;
        @IdRes
        public static final int tiv_udetail_email = 2131494426;
        @IdRes
        public static final int tiv_udetail_enname = 2131494427;
        @IdRes
        public static final int tiv_udetail_mobile = 2131494428;
        @IdRes
        public static final int tiv_udetail_sign = 2131494429;
        @IdRes
        public static final int tiv_udetail_tel = 2131494430;
        @IdRes
        public static final int tiv_udetail_work_no = 2131494431;
        @IdRes
        public static final int tiv_work_circle = 2131494432;
        @IdRes
        public static final int toast_image = 2131494433;
        @IdRes
        public static final int toast_text = 2131494434;
        @IdRes
        public static final int toolbar = 2131494435;
        @IdRes
        public static final int toolbar_shadow = 2131494436;
        @IdRes
        public static final int tools = 2131494437;
        @IdRes
        public static final int top = 2131494438;
        @IdRes
        public static final int topPanel = 2131494439;
        @IdRes
        public static final int top_divider = 2131494440;
        @IdRes
        public static final int top_divider_line = 2131494441;
        @IdRes
        public static final int top_layout = 2131494442;
        @IdRes
        public static final int top_view = 2131494443;
        @IdRes
        public static final int toptext = 2131494444;
        @IdRes
        public static final int total_big_iv = 2131494445;
        @IdRes
        public static final int total_iv = 2131494446;
        @IdRes
        public static final int touch_outside = 2131494447;
        @IdRes
        public static final int transition_current_scene = 2131494448;
        @IdRes
        public static final int transition_layout_save = 2131494449;
        @IdRes
        public static final int transition_position = 2131494450;
        @IdRes
        public static final int transition_scene_layoutid_cache = 2131494451;
        @IdRes
        public static final int transition_transform = 2131494452;
        @IdRes
        public static final int triangle = 2131494453;
        @IdRes
        public static final int tv = 2131494454;
        @IdRes
        public static final int tv1 = 2131494455;
        @IdRes
        public static final int tv2 = 2131494456;
        @IdRes
        public static final int tvAppName = 2131494457;
        @IdRes
        public static final int tvAreaDept = 2131494458;
        @IdRes
        public static final int tvAreaEdit = 2131494459;
        @IdRes
        public static final int tvAreaGroup = 2131494460;
        @IdRes
        public static final int tvAreaName = 2131494461;
        @IdRes
        public static final int tvAreaUser = 2131494462;
        @IdRes
        public static final int tvAreaValue = 2131494463;
        @IdRes
        public static final int tvBodyContent = 2131494464;
        @IdRes
        public static final int tvBodyTitle = 2131494465;
        @IdRes
        public static final int tvChannelIcon = 2131494466;
        @IdRes
        public static final int tvChannelTabName = 2131494467;
        @IdRes
        public static final int tvChannelValueName = 2131494468;
        @IdRes
        public static final int tvEmpty = 2131494469;
        @IdRes
        public static final int tvExpand = 2131494470;
        @IdRes
        public static final int tvFileName = 2131494471;
        @IdRes
        public static final int tvHeaderText = 2131494472;
        @IdRes
        public static final int tvIcon = 2131494473;
        @IdRes
        public static final int tvItemDesc = 2131494474;
        @IdRes
        public static final int tvItemName = 2131494475;
        @IdRes
        public static final int tvSelfCorp = 2131494476;
        @IdRes
        public static final int tvSelfName = 2131494477;
        @IdRes
        public static final int tvSelfPos = 2131494478;
        @IdRes
        public static final int tvSendVideo = 2131494479;
        @IdRes
        public static final int tvShareTitle = 2131494480;
        @IdRes
        public static final int tvStatus = 2131494481;
        @IdRes
        public static final int tvTextSize = 2131494482;
        @IdRes
        public static final int tvVideoLength = 2131494483;
        /**
         * This name differs from tv_title only in letter case. Java treats them as separate
         * identifiers, so both could exist as separate fields, and each needs its own distinct
         * value.
         */
        @IdRes
        public static final int tv_Title = 2131494484;
        @IdRes
        public static final int tv_addr_city = 2131494485;
        @IdRes
        public static final int tv_all = 2131494486;
        @IdRes
        public static final int tv_all_size = 2131494487;
        @IdRes
        public static final int tv_already_send = 2131494488;
        @IdRes
        public static final int tv_app_name = 2131494489;
        @IdRes
        public static final int tv_atme = 2131494490;
        @IdRes
        public static final int tv_attach = 2131494491;
        @IdRes
        public static final int tv_attr_tag = 2131494492;
        @IdRes
        public static final int tv_audio_cancle = 2131494493;
        @IdRes
        public static final int tv_audio_desc = 2131494494;
        @IdRes
        public static final int tv_audio_remaining_time = 2131494495;
        @IdRes
        public static final int tv_audio_send = 2131494496;
        @IdRes
        public static final int tv_audio_time = 2131494497;
        @IdRes
        public static final int tv_audio_tips = 2131494498;
        /**
         * This is the last entry, at 2131494499. A new id appended after it would continue the
         * sequence at 2131494500.
         */
        @IdRes
        public static final int tv_audio_tips_close = 2131494499;

    }
}
