package com.zallavo;
import android.support.annotation.IdRes;

/**
 * Each constant here must equal the ID the resource table assigns to the view of the same name. A
 * constant field with an initializer is inlined into every class that reads it, so editing a value
 * here does not reach callers that are not recompiled. Those callers keep looking up the old
 * number.
 */
public final class ResourceIds {

    /**
     * View lookups compare these IDs by their int value only, so the field names have no effect at
     * runtime. Every value in this class must be unique, or two names would find the same view.
     */
    public static final class Id {
        @IdRes
        public static final int buttonAccept = 2131493046;
        @IdRes
        public static final int buttonPanel = 2131493047;
        @IdRes
        public static final int buttonSendSMS = 2131493048;
        @IdRes
        public static final int button_apply = 2131493049;
        @IdRes
        public static final int button_as_host = 2131493050;
        @IdRes
        public static final int button_audio = 2131493051;
        @IdRes
        public static final int button_audio_cut_off = 2131493052;
        @IdRes
        public static final int button_audio_mute = 2131493053;
        @IdRes
        public static final int button_audio_net_link = 2131493054;
        @IdRes
        public static final int button_audio_tele_link = 2131493055;
        @IdRes
        public static final int button_audio_unmute = 2131493056;
        @IdRes
        public static final int button_back = 2131493057;
        @IdRes
        public static final int button_cancel = 2131493058;
        @IdRes
        public static final int button_change_name = 2131493059;
        @IdRes
        public static final int button_chat = 2131493060;
        @IdRes
        public static final int button_edit_company = 2131493061;
        @IdRes
        public static final int button_invite = 2131493062;
        @IdRes
        public static final int button_join_meeting = 2131493063;
        @IdRes
        public static final int button_member = 2131493064;
        @IdRes
        public static final int button_message = 2131493065;
        @IdRes
        public static final int button_name = 2131493066;
        @IdRes
        public static final int button_preview = 2131493067;
        @IdRes
        public static final int button_set = 2131493068;
        @IdRes
        public static final int button_set_focus = 2131493069;
        @IdRes
        public static final int button_set_focus_sip = 2131493070;
        @IdRes
        public static final int button_share = 2131493071;
        @IdRes
        public static final int button_share_link = 2131493072;
        @IdRes
        public static final int button_share_pic = 2131493073;
        @IdRes
        public static final int button_start = 2131493074;
        @IdRes
        public static final int button_start_company = 2131493075;
        @IdRes
        public static final int button_unwatch_video = 2131493076;
        @IdRes
        public static final int button_video = 2131493077;
        @IdRes
        public static final int button_video_back_camera = 2131493078;
        @IdRes
        public static final int button_video_front_camera = 2131493079;
        @IdRes
        public static final int button_video_off = 2131493080;
        @IdRes
        public static final int button_watch_video = 2131493081;
        @IdRes
        public static final int calendar_frame = 2131493082;
        @IdRes
        public static final int calendar_view = 2131493083;
        @IdRes
        public static final int camera_preview = 2131493084;
        @IdRes
        public static final int camera_view_main = 2131493085;
        @IdRes
        public static final int camera_view_main_broadcast = 2131493086;
        @IdRes
        public static final int cameraname = 2131493087;
        @IdRes
        public static final int cancel = 2131493088;
        @IdRes
        public static final int cancel_action = 2131493089;
        @IdRes
        public static final int capture_flashlight = 2131493090;
        @IdRes
        public static final int capture_frame = 2131493091;
        @IdRes
        public static final int capture_preview_view = 2131493092;
        @IdRes
        public static final int capture_scan_photo = 2131493093;
        @IdRes
        public static final int capture_viewfinder_view = 2131493094;
        @IdRes
        public static final int cb_file = 2131493095;
        @IdRes
        public static final int cb_private = 2131493096;
        @IdRes
        public static final int cb_public = 2131493097;
        @IdRes
        public static final int cb_range = 2131493098;
        @IdRes
        public static final int cb_selected = 2131493099;
        /**
         * cbx_free_speak and the next constant, cbx_free_speech, are separate IDs with different
         * values. A lookup with one will not find a view that was declared under the other.
         */
        @IdRes
        public static final int cbx_free_speak = 2131493100;
        @IdRes
        public static final int cbx_free_speech = 2131493101;
        @IdRes
        public static final int cbx_layout_follow = 2131493102;
        @IdRes
        public static final int cbx_lock_room = 2131493103;
        @IdRes
        public static final int cbx_transcribe_follow = 2131493104;
        @IdRes
        public static final int cbx_video_follow = 2131493105;
        @IdRes
        public static final int center = 2131493106;
        @IdRes
        public static final int centerCrop = 2131493107;
        @IdRes
        public static final int centerInside = 2131493108;
        @IdRes
        public static final int center_horizontal = 2131493109;
        @IdRes
        public static final int center_vertical = 2131493110;
        @IdRes
        public static final int centerview = 2131493111;
        @IdRes
        public static final int cet_input = 2131493112;
        /**
         * cet_new_again_pwd and cet_new_pwd_again, two lines below, differ only in word order, yet
         * they hold different values. Each one finds only the view declared with that exact name.
         */
        @IdRes
        public static final int cet_new_again_pwd = 2131493113;
        @IdRes
        public static final int cet_new_pwd = 2131493114;
        @IdRes
        public static final int cet_new_pwd_again = 2131493115;
        @IdRes
        public static final int cet_signture = 2131493116;
        @IdRes
        public static final int chains = 2131493117;
        @IdRes
        public static final int chairmanpwd = 2131493118;
        @IdRes
        public static final int changeuserBtn = 2131493119;
        @IdRes
        public static final int chat_compose_panel = 2131493120;
        @IdRes
        public static final int chat_content = 2131493121;
        @IdRes
        public static final int chat_et = 2131493122;
        @IdRes
        public static final int chat_iv_image_left = 2131493123;
        @IdRes
        public static final int chat_iv_image_right = 2131493124;
        @IdRes
        public static final int chat_list_view = 2131493125;
        @IdRes
        public static final int chat_send = 2131493126;
        @IdRes
        public static final int chat_setting_group = 2131493127;
        @IdRes
        public static final int chat_setting_person = 2131493128;
        @IdRes
        public static final int chat_setting_system = 2131493129;
        @IdRes
        public static final int chat_time = 2131493130;
        @IdRes
        public static final int chat_tv_content_left = 2131493131;
        @IdRes
        public static final int chat_tv_content_right = 2131493132;
        @IdRes
        public static final int chat_tv_name_left = 2131493133;
        @IdRes
        public static final int chat_tv_name_right = 2131493134;
        @IdRes
        public static final int chat_tv_time_left = 2131493135;
        @IdRes
        public static final int chat_tv_time_right = 2131493136;
        @IdRes
        public static final int chat_user_icon = 2131493137;
        @IdRes
        public static final int chat_username = 2131493138;
        @IdRes
        public static final int chat_video = 2131493139;
        @IdRes
        public static final int checkBox_original_image = 2131493140;
        @IdRes
        public static final int check_box_are = 2131493141;
        @IdRes
        public static final int check_view = 2131493142;
        @IdRes
        public static final int checkbox = 2131493143;
        @IdRes
        public static final int checkbox_fl = 2131493144;
        @IdRes
        public static final int chk_select_pull = 2131493145;
        @IdRes
        public static final int choose_content = 2131493146;
        @IdRes
        public static final int choose_file_confirm_dt = 2131493147;
        @IdRes
        public static final int choose_file_rv = 2131493148;
        @IdRes
        public static final int choose_result_list = 2131493149;
        @IdRes
        public static final int choose_size = 2131493150;
        @IdRes
        public static final int choosed_file_rv = 2131493151;
        @IdRes
        public static final int chronometer = 2131493152;
        @IdRes
        public static final int cib_back = 2131493153;
        @IdRes
        public static final int circle = 2131493154;
        @IdRes
        public static final int circle_image_container = 2131493155;
        @IdRes
        public static final int clRoot = 2131493156;
        @IdRes
        public static final int clamp = 2131493157;
        @IdRes
        public static final int clearAll = 2131493158;
        @IdRes
        public static final int clearMsg = 2131493159;
        @IdRes
        public static final int clear_iv = 2131493160;
        @IdRes
        public static final int clear_ll = 2131493161;
        @IdRes
        public static final int clear_search = 2131493162;
        @IdRes
        public static final int clip_horizontal = 2131493163;
        @IdRes
        public static final int clip_vertical = 2131493164;
        @IdRes
        public static final int close = 2131493165;
        @IdRes
        public static final int cluster_icon = 2131493166;
        @IdRes
        public static final int cluster_name = 2131493167;
        @IdRes
        public static final int cluster_pnum = 2131493168;
        @IdRes
        public static final int collapseActionView = 2131493169;
        @IdRes
        public static final int color_iv = 2131493170;
        @IdRes
        public static final int color_ll = 2131493171;
        @IdRes
        public static final int comment_layout = 2131493172;
        @IdRes
        public static final int comment_popup_contianer = 2131493173;
        @IdRes
        public static final int comment_praise_layout = 2131493174;
        @IdRes
        public static final int company_domain = 2131493175;
        @IdRes
        public static final int confuserpwd = 2131493176;
        @IdRes
        public static final int contact_list = 2131493177;
        @IdRes
        public static final int container = 2131493178;
        @IdRes
        public static final int contan = 2131493179;
        @IdRes
        public static final int content = 2131493180;
        @IdRes
        public static final int contentPanel = 2131493181;
        @IdRes
        public static final int contentText = 2131493182;
        @IdRes
        public static final int content_layout = 2131493183;
        @IdRes
        public static final int content_ryv = 2131493184;
        @IdRes
        public static final int conversation_icon = 2131493185;
        @IdRes
        public static final int conversation_name = 2131493186;
        @IdRes
        public static final int conversation_root = 2131493187;
        @IdRes
        public static final int coordinator = 2131493188;
        @IdRes
        public static final int corner_label_stick = 2131493189;
        @IdRes
        public static final int corp_icon = 2131493190;
        @IdRes
        public static final int cpb_upload = 2131493191;
        @IdRes
        public static final int create_time = 2131493192;
        @IdRes
        public static final int ctSelfCard = 2131493193;
        @IdRes
        public static final int custom = 2131493194;
        @IdRes
        public static final int customPanel = 2131493195;
        @IdRes
        public static final int custom_dialog_text_view = 2131493196;
        @IdRes
        public static final int cvSelfCard = 2131493197;
        @IdRes
        public static final int cv_page = 2131493198;
        /**
         * datePicker and date_picker are separate IDs with different values, so the two spellings
         * are not interchangeable in lookups.
         */
        @IdRes
        public static final int datePicker = 2131493199;
        @IdRes
        public static final int date_picker = 2131493200;
        @IdRes
        public static final int debug_btn_filter = 2131493201;
        @IdRes
        public static final int debug_btn_search = 2131493202;
        @IdRes
        public static final int debug_chunk = 2131493203;
        @IdRes
        public static final int debug_forward_log = 2131493204;
        @IdRes
        public static final int debug_input = 2131493205;
        @IdRes
        public static final int debug_items = 2131493206;
        @IdRes
        public static final int debug_jssdk = 2131493207;
        @IdRes
        public static final int debug_rv = 2131493208;
        @IdRes
        public static final int debug_see_log = 2131493209;
        @IdRes
        public static final int debug_text = 2131493210;
        @IdRes
        public static final int debug_upload_log = 2131493211;
        @IdRes
        public static final int debug_user_info = 2131493212;
        @IdRes
        public static final int debug_user_setting = 2131493213;
        @IdRes
        public static final int decode = 2131493214;
        @IdRes
        public static final int decode_failed = 2131493215;
        @IdRes
        public static final int decode_succeeded = 2131493216;
        @IdRes
        public static final int decor_content_parent = 2131493217;
        @IdRes
        public static final int default_activity_button = 2131493218;
        @IdRes
        public static final int delete = 2131493219;
        @IdRes
        public static final int desc_op_tv = 2131493220;
        @IdRes
        public static final int desc_tv = 2131493221;
        @IdRes
        public static final int description = 2131493222;
        @IdRes
        public static final int design_bottom_sheet = 2131493223;
        @IdRes
        public static final int design_menu_item_action_area = 2131493224;
        @IdRes
        public static final int design_menu_item_action_area_stub = 2131493225;
        @IdRes
        public static final int design_menu_item_text = 2131493226;
        @IdRes
        public static final int design_navigation_view = 2131493227;
        @IdRes
        public static final int dialog = 2131493228;
        /**
         * The value jumps by three after dialog and skips two numbers. Any range check or
         * arithmetic over these IDs would treat the skipped numbers as members of this class, so
         * compare against named constants instead.
         */
        @IdRes
        public static final int dialog_title_text_view = 2131493231;
        @IdRes
        public static final int dialog_title_view = 2131493232;
        @IdRes
        public static final int dialog_view = 2131493233;
        @IdRes
        public static final int dimensions = 2131493234;
        @IdRes
        public static final int direct = 2131493235;
        @IdRes
        public static final int dis_icon = 2131493236;
        @IdRes
        public static final int dis_message = 2131493237;
        @IdRes
        public static final int disableHome = 2131493238;
        @IdRes
        public static final int divider = 2131493239;
        @IdRes
        public static final int divider_line = 2131493240;
        @IdRes
        public static final int doc_item_lv = 2131493241;
        @IdRes
        public static final int doc_item_name_tv = 2131493242;
        @IdRes
        public static final int doc_item_sign_iv = 2131493243;
        @IdRes
        public static final int doc_list = 2131493244;
        @IdRes
        public static final int docs_item_info = 2131493245;
        @IdRes
        public static final int docs_item_thumb_emm = 2131493246;
        @IdRes
        public static final int docs_item_title = 2131493247;
        @IdRes
        public static final int docs_item_type = 2131493248;
        @IdRes
        public static final int done = 2131493249;
        @IdRes
        public static final int done_button = 2131493250;
        @IdRes
        public static final int done_menu_item = 2131493251;
        @IdRes
        public static final int dot_indicator = 2131493252;
        @IdRes
        public static final int download_progress = 2131493253;
        /**
         * The value skips one number after download_progress, so the block is not contiguous here
         * either.
         */
        @IdRes
        public static final int easy_alert_dialog_layout = 2131493255;
        @IdRes
        public static final int easy_dialog_list_view = 2131493256;
        @IdRes
        public static final int easy_dialog_title_button = 2131493257;
        @IdRes
        public static final int easy_dialog_title_text_view = 2131493258;
        @IdRes
        public static final int easy_dialog_title_view = 2131493259;
        @IdRes
        public static final int ed_comment_content = 2131493260;
        @IdRes
        public static final int ed_content = 2131493261;
        @IdRes
        public static final int editText = 2131493262;
        @IdRes
        public static final int editTextAccount = 2131493263;
        @IdRes
        public static final int editTextBodyLl = 2131493264;
        @IdRes
        public static final int editTextCode = 2131493265;
        @IdRes
        public static final int editTextServerIp = 2131493266;
        @IdRes
        public static final int editText_email = 2131493267;
        @IdRes
        public static final int editText_endtime = 2131493268;
        @IdRes
        public static final int editText_id = 2131493269;
        @IdRes
        public static final int editText_meetingtopic = 2131493270;
        @IdRes
        public static final int editText_name = 2131493271;
        @IdRes
        public static final int editText_repeat = 2131493272;
        @IdRes
        public static final int editText_search = 2131493273;
        @IdRes
        public static final int editText_startdate = 2131493274;
        @IdRes
        public static final int editText_starttime = 2131493275;
        @IdRes
        public static final int editText_username = 2131493276;
        @IdRes
        public static final int edit_below_text = 2131493277;
        @IdRes
        public static final int edit_item_divide = 2131493278;
        @IdRes
        public static final int edit_item_selected = 2131493279;
        @IdRes
        public static final int edit_item_text = 2131493280;
        @IdRes
        public static final int edit_layout = 2131493281;
        @IdRes
        public static final int edit_query = 2131493282;
        @IdRes
        public static final int editor_name = 2131493283;
        @IdRes
        public static final int editor_time = 2131493284;
        @IdRes
        public static final int edt_account = 2131493285;
        @IdRes
        public static final int edt_chat_new = 2131493286;
        @IdRes
        public static final int edt_domain = 2131493287;
        @IdRes
        public static final int edt_nickname = 2131493288;
        @IdRes
        public static final int edt_pwd = 2131493289;
        @IdRes
        public static final int edt_terminal_num = 2131493290;
        @IdRes
        public static final int ellipse_iv = 2131493291;
        @IdRes
        public static final int ellipse_ll = 2131493292;
        @IdRes
        public static final int email_label = 2131493293;
        @IdRes
        public static final int emoj_tab_view = 2131493294;
        @IdRes
        public static final int emoj_tab_view_container = 2131493295;
        @IdRes
        public static final int emojiLayout = 2131493296;
        @IdRes
        public static final int emojiView = 2131493297;
        @IdRes
        public static final int emoji_box = 2131493298;
        @IdRes
        public static final int emoticonPanel = 2131493299;
        @IdRes
        public static final int empty_view = 2131493300;
        @IdRes
        public static final int empty_view_content = 2131493301;
        @IdRes
        public static final int end = 2131493302;
        @IdRes
        public static final int end_padder = 2131493303;
        @IdRes
        public static final int enterAlways = 2131493304;
        @IdRes
        public static final int enterAlwaysCollapsed = 2131493305;
        @IdRes
        public static final int err_view = 2131493306;
        /**
         * et and etInput, on the next line, hold different values even though both names are short
         * forms for an input field. Pick the one that matches the view declaration.
         */
        @IdRes
        public static final int et = 2131493307;
        @IdRes
        public static final int etInput = 2131493308;
        @IdRes
        public static final int etKeyWord = 2131493309;
        @IdRes
        public static final int et_accout = 2131493310;
        @IdRes
        public static final int et_content = 2131493311;
        @IdRes
        public static final int et_detail_address = 2131493312;
        /**
         * et_input and cet_input, declared earlier, are distinct IDs, and each matches only its
         * own view.
         */
        @IdRes
        public static final int et_input = 2131493313;
        @IdRes
        public static final int et_ip = 2131493314;
        @IdRes
        public static final int et_layout = 2131493315;
        @IdRes
        public static final int et_link = 2131493316;
        @IdRes
        public static final int et_message = 2131493317;
        @IdRes
        public static final int et_note = 2131493318;
        @IdRes
        public static final int et_notice = 2131493319;
        @IdRes
        public static final int et_password = 2131493320;
        @IdRes
        public static final int et_psd = 2131493321;
        @IdRes
        public static final int et_pwd = 2131493322;
        @IdRes
        public static final int et_schedule_title = 2131493323;
        @IdRes
        public static final int et_search = 2131493324;
        @IdRes
        public static final int et_text = 2131493325;
        @IdRes
        public static final int exitUntilCollapsed = 2131493326;
        @IdRes
        public static final int exit_other_client = 2131493327;
        @IdRes
        public static final int expand_activities_button = 2131493328;
        @IdRes
        public static final int expand_collapse = 2131493329;
        @IdRes
        public static final int expand_tab_view = 2131493330;
        @IdRes
        public static final int expand_text_view = 2131493331;
        @IdRes
        public static final int expandable_text = 2131493332;
        @IdRes
        public static final int expanded_menu = 2131493333;
        @IdRes
        public static final int f_container = 2131493334;
        @IdRes
        public static final int face_meeting = 2131493335;
        @IdRes
        public static final int fc_img = 2131493336;
        @IdRes
        public static final int fc_ll = 2131493337;
        @IdRes
        public static final int fc_title = 2131493338;
        @IdRes
        public static final int filePreviewView = 2131493339;
        @IdRes
        public static final int file_delete_msg = 2131493340;
        @IdRes
        public static final int file_list = 2131493341;
        @IdRes
        public static final int file_vp = 2131493342;
        @IdRes
        public static final int fill = 2131493343;
        @IdRes
        public static final int fill_horizontal = 2131493344;
        @IdRes
        public static final int fill_vertical = 2131493345;
        @IdRes
        public static final int fitBottomStart = 2131493346;
        @IdRes
        public static final int fitCenter = 2131493347;
        @IdRes
        public static final int fitEnd = 2131493348;
        @IdRes
        public static final int fitStart = 2131493349;
        @IdRes
        public static final int fitXY = 2131493350;
        @IdRes
        public static final int fixed = 2131493351;
        @IdRes
        public static final int fl_fragment = 2131493352;
        @IdRes
        public static final int fl_inner = 2131493353;
        @IdRes
        public static final int fl_text_input = 2131493354;
        @IdRes
        public static final int flatMonthView = 2131493355;
        @IdRes
        public static final int flipper = 2131493356;
        @IdRes
        public static final int flow_target = 2131493357;
        @IdRes
        public static final int focusCrop = 2131493358;
        @IdRes
        public static final int footer = 2131493359;
        @IdRes
        public static final int forever = 2131493360;
        @IdRes
        public static final int forgetGestureBtn = 2131493361;
        @IdRes
        public static final int forget_password = 2131493362;
        @IdRes
        public static final int fra_video = 2131493363;
        @IdRes
        public static final int fra_white = 2131493364;
        @IdRes
        public static final int fragment = 2131493365;
        @IdRes
        public static final int fragment_container = 2131493366;
        @IdRes
        public static final int fragment_content = 2131493367;
        @IdRes
        public static final int fragment_gesture = 2131493368;
        @IdRes
        public static final int fragment_tab = 2131493369;
        @IdRes
        public static final int frame = 2131493370;
        @IdRes
        public static final int frame_base_choose = 2131493371;
        @IdRes
        public static final int frame_calendar = 2131493372;
        @IdRes
        public static final int frame_search = 2131493373;
        @IdRes
        public static final int free_model = 2131493374;
        @IdRes
        public static final int fullscreen = 2131493375;
        @IdRes
        public static final int gesture_view = 2131493376;
        @IdRes
        public static final int gesture_viewer = 2131493377;
        @IdRes
        public static final int ghost_view = 2131493378;
        @IdRes
        public static final int gif = 2131493379;
        /**
         * glide_tag_id is kept in this same int space as the view IDs, so no other constant in
         * this class may take its value.
         */
        @IdRes
        public static final int glide_tag_id = 2131493380;
        @IdRes
        public static final int gone = 2131493381;
        @IdRes
        public static final int gridView_cameras = 2131493382;
        @IdRes
        public static final int gridview = 2131493383;
        @IdRes
        public static final int group = 2131493384;
        @IdRes
        public static final int group_back = 2131493385;
        @IdRes
        public static final int group_icon = 2131493386;
        @IdRes
        public static final int group_img = 2131493387;
        @IdRes
        public static final int group_name = 2131493388;
        @IdRes
        public static final int group_notice = 2131493389;
        @IdRes
        public static final int group_qrcode = 2131493390;
        @IdRes
        public static final int group_share_file = 2131493391;
        @IdRes
        public static final int group_simple_members = 2131493392;
        @IdRes
        public static final int group_title_tv = 2131493393;
        @IdRes
        public static final int group_type = 2131493394;
        @IdRes
        public static final int gvIcon = 2131493395;
        @IdRes
        public static final int head_item_name = 2131493396;
        @IdRes
        public static final int head_layout = 2131493397;
        @IdRes
        public static final int head_name = 2131493398;
        @IdRes
        public static final int hint = 2131493399;
        @IdRes
        public static final int history_search = 2131493400;
        @IdRes
        public static final int holder = 2131493401;
        @IdRes
        public static final int home = 2131493402;
        @IdRes
        public static final int homeAsUp = 2131493403;
        @IdRes
        public static final int hour = 2131493404;
        @IdRes
        public static final int ib_add_schedule = 2131493405;
        @IdRes
        public static final int icon = 2131493406;
        @IdRes
        public static final int iconClose = 2131493407;
        @IdRes
        public static final int iconView = 2131493408;
        @IdRes
        public static final int icon_arrow_right = 2131493409;
        @IdRes
        public static final int icon_edit = 2131493410;
        @IdRes
        public static final int icon_group = 2131493411;
        @IdRes
        public static final int icon_item = 2131493412;
        @IdRes
        public static final int icon_layout = 2131493413;
        @IdRes
        public static final int icon_next = 2131493414;
        @IdRes
        public static final int icon_tip = 2131493415;
        @IdRes
        public static final int id_listview = 2131493416;
    }
}
