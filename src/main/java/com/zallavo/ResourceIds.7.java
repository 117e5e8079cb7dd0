package com.zallavo;
import android.support.annotation.IdRes;

/**
 * Holds view id constants as plain ints, so no lookup is needed at runtime. Each value must equal
 * the id the resource table assigns to that name. If they differ, findViewById returns a different
 * view or null, and no compile error shows it. These fields are compile-time constants, so classes
 * compiled against them hold copies of the numbers. After a value changes, every user must be
 * recompiled, or it keeps the old number.
 */
public final class ResourceIds {

  public static final class Id {

    /**
     * The ids follow the packed Android resource form 0xPPTTEEEE: package byte, type byte, then a
     * 16-bit entry index. For example, 2131493417 is 0x7F0C0229, so package 0x7F, type 0x0C and
     * entry 0x0229. Every value here shares the 0x7F0C prefix, so a new id has to keep it and only
     * vary the entry.
     */
    @IdRes
    public static final int id_swipe_ly = 2131493417;

    @IdRes
    public static final int ifRoom = 2131493418;

    @IdRes
    public static final int im_dialog_et = 2131493419;

    @IdRes
    public static final int image = 2131493420;

    @IdRes
    public static final int imageList = 2131493421;

    @IdRes
    public static final int imageView = 2131493422;

    @IdRes
    public static final int imageView1 = 2131493423;

    @IdRes
    public static final int imageView2 = 2131493424;

    @IdRes
    public static final int imageView3 = 2131493425;

    @IdRes
    public static final int image_avatar_icon = 2131493426;

    @IdRes
    public static final int image_card_avatar = 2131493427;

    @IdRes
    public static final int image_close = 2131493428;

    @IdRes
    public static final int image_content = 2131493429;

    @IdRes
    public static final int image_delete = 2131493430;

    @IdRes
    public static final int image_display_imageview = 2131493431;

    @IdRes
    public static final int image_fragment = 2131493432;

    @IdRes
    public static final int image_icon = 2131493433;

    @IdRes
    public static final int image_item = 2131493434;

    @IdRes
    public static final int image_view = 2131493435;

    @IdRes
    public static final int img = 2131493436;

    @IdRes
    public static final int imgEmoji = 2131493437;

    @IdRes
    public static final int imgView_userIcon = 2131493438;

    @IdRes
    public static final int img_audio = 2131493439;

    @IdRes
    public static final int img_broad_switch_audio = 2131493440;

    @IdRes
    public static final int img_chat = 2131493441;

    @IdRes
    public static final int img_default = 2131493442;

    @IdRes
    public static final int img_doc = 2131493443;

    @IdRes
    public static final int img_docment = 2131493444;

    @IdRes
    public static final int img_erase = 2131493445;

    @IdRes
    public static final int img_exit = 2131493446;

    @IdRes
    public static final int img_exitmeeting = 2131493447;

    @IdRes
    public static final int img_freemode = 2131493448;

    @IdRes
    public static final int img_icon = 2131493449;

    @IdRes
    public static final int img_invit = 2131493450;

    @IdRes
    public static final int img_join_meeting = 2131493451;

    @IdRes
    public static final int img_left_arr = 2131493452;

    @IdRes
    public static final int img_list_in_meeting = 2131493453;

    @IdRes
    public static final int img_mainspeak = 2131493454;

    @IdRes
    public static final int img_maintalk_iv = 2131493455;

    @IdRes
    public static final int img_meeting_list_icon = 2131493456;

    @IdRes
    public static final int img_meeting_member = 2131493457;

    @IdRes
    public static final int img_meeting_video = 2131493458;

    @IdRes
    public static final int img_member = 2131493459;

    @IdRes
    public static final int img_menu = 2131493460;

    @IdRes
    public static final int img_message = 2131493461;

    @IdRes
    public static final int img_mic = 2131493462;

    @IdRes
    public static final int img_modal = 2131493463;

    @IdRes
    public static final int img_more = 2131493464;

    @IdRes
    public static final int img_next_node = 2131493465;

    @IdRes
    public static final int img_no_video = 2131493466;

    @IdRes
    public static final int img_online_num = 2131493467;

    @IdRes
    public static final int img_photo = 2131493468;

    @IdRes
    public static final int img_play_state = 2131493469;

    @IdRes
    public static final int img_qrcode_message = 2131493470;

    @IdRes
    public static final int img_recording = 2131493471;

    @IdRes
    public static final int img_right_arr = 2131493472;

    @IdRes
    public static final int img_share = 2131493473;

    @IdRes
    public static final int img_shoot_switch_camera = 2131493474;

    @IdRes
    public static final int img_startlive_new = 2131493475;

    @IdRes
    public static final int img_switch_audio = 2131493476;

    @IdRes
    public static final int img_switch_cream = 2131493477;

    @IdRes
    public static final int img_tips = 2131493478;

    @IdRes
    public static final int img_user = 2131493479;

    @IdRes
    public static final int img_user_divider = 2131493480;

    @IdRes
    public static final int img_user_fl = 2131493481;

    @IdRes
    public static final int img_video = 2131493482;

    @IdRes
    public static final int img_video_full = 2131493483;

    @IdRes
    public static final int img_white_full = 2131493484;

    @IdRes
    public static final int in_invite = 2131493485;

    @IdRes
    public static final int in_meet_id = 2131493486;

    @IdRes
    public static final int in_meet_name = 2131493487;

    @IdRes
    public static final int in_meet_time = 2131493488;

    @IdRes
    public static final int in_start = 2131493489;

    @IdRes
    public static final int in_start_time = 2131493490;

    @IdRes
    public static final int info = 2131493491;

    @IdRes
    public static final int input = 2131493492;

    @IdRes
    public static final int inputBox = 2131493493;

    @IdRes
    public static final int input_bottombar_send = 2131493494;

    @IdRes
    public static final int input_panel = 2131493495;

    @IdRes
    public static final int input_photo_view = 2131493496;

    /**
     * The value jumps from 2131493496 to 2131493498, so 2131493497 is not used by any field in
     * this class. A new field should not take that number unless the resource table assigns it to
     * that name.
     */
    @IdRes
    public static final int inside = 2131493498;

    @IdRes
    public static final int invisible = 2131493499;

    @IdRes
    public static final int isOri = 2131493500;

    @IdRes
    public static final int itBack = 2131493501;

    @IdRes
    public static final int italic = 2131493502;

    @IdRes
    public static final int item_atta = 2131493503;

    @IdRes
    public static final int item_comment = 2131493504;

    @IdRes
    public static final int item_content_layout = 2131493505;

    @IdRes
    public static final int item_corp = 2131493506;

    @IdRes
    public static final int item_divider = 2131493507;

    @IdRes
    public static final int item_divider_long = 2131493508;

    @IdRes
    public static final int item_head_name = 2131493509;

    @IdRes
    public static final int item_icon = 2131493510;

    @IdRes
    public static final int item_img1 = 2131493511;

    @IdRes
    public static final int item_img2 = 2131493512;

    @IdRes
    public static final int item_img3 = 2131493513;

    @IdRes
    public static final int item_img4 = 2131493514;

    @IdRes
    public static final int item_layout = 2131493515;

    @IdRes
    public static final int item_like = 2131493516;

    @IdRes
    public static final int item_list = 2131493517;

    @IdRes
    public static final int item_ll = 2131493518;

    @IdRes
    public static final int item_name = 2131493519;

    @IdRes
    public static final int item_number = 2131493520;

    @IdRes
    public static final int item_startdate_ll = 2131493521;

    @IdRes
    public static final int item_startdate_tv = 2131493522;

    @IdRes
    public static final int item_sub = 2131493523;

    @IdRes
    public static final int item_text_field = 2131493524;

    @IdRes
    public static final int item_touch_helper_previous_elevation = 2131493525;

    @IdRes
    public static final int itvIcon = 2131493526;

    @IdRes
    public static final int itvIconClose = 2131493527;

    @IdRes
    public static final int ivClear = 2131493528;

    @IdRes
    public static final int ivDesktop = 2131493529;

    @IdRes
    public static final int ivFileType = 2131493530;

    @IdRes
    public static final int ivIcon = 2131493531;

    @IdRes
    public static final int ivPlayBtn = 2131493532;

    @IdRes
    public static final int ivStatus = 2131493533;

    @IdRes
    public static final int iv_action1 = 2131493534;

    @IdRes
    public static final int iv_action2 = 2131493535;

    @IdRes
    public static final int iv_action3 = 2131493536;

    @IdRes
    public static final int iv_action4 = 2131493537;

    @IdRes
    public static final int iv_action5 = 2131493538;

    @IdRes
    public static final int iv_action6 = 2131493539;

    /**
     * The value jumps from 2131493539 to 2131493541, so 2131493540 has no field here. Values are
     * not a dense range, and code must not compute one id from another by adding an offset.
     */
    @IdRes
    public static final int iv_answer = 2131493541;

    @IdRes
    public static final int iv_app_icon = 2131493542;

    @IdRes
    public static final int iv_arrow = 2131493543;

    @IdRes
    public static final int iv_audio_cancle = 2131493544;

    @IdRes
    public static final int iv_audio_play = 2131493545;

    @IdRes
    public static final int iv_audio_playorpause = 2131493546;

    @IdRes
    public static final int iv_audio_send = 2131493547;

    @IdRes
    public static final int iv_audio_start_or_stop = 2131493548;

    @IdRes
    public static final int iv_avatar = 2131493549;

    @IdRes
    public static final int iv_back = 2131493550;

    @IdRes
    public static final int iv_cancel = 2131493551;

    @IdRes
    public static final int iv_check = 2131493552;

    @IdRes
    public static final int iv_clear = 2131493553;

    @IdRes
    public static final int iv_clear_account = 2131493554;

    @IdRes
    public static final int iv_clear_ip = 2131493555;

    @IdRes
    public static final int iv_client = 2131493556;

    @IdRes
    public static final int iv_close = 2131493557;

    @IdRes
    public static final int iv_corp_icon = 2131493558;

    @IdRes
    public static final int iv_dir_cover = 2131493559;

    @IdRes
    public static final int iv_disable = 2131493560;

    @IdRes
    public static final int iv_err = 2131493561;

    @IdRes
    public static final int iv_err_icon = 2131493562;

    @IdRes
    public static final int iv_file = 2131493563;

    @IdRes
    public static final int iv_hangup = 2131493564;

    @IdRes
    public static final int iv_head = 2131493565;

    @IdRes
    public static final int iv_hf = 2131493566;

    /**
     * The value jumps from 2131493566 to 2131493568, so 2131493567 is skipped. Neighbouring names
     * do not imply neighbouring numbers.
     */
    @IdRes
    public static final int iv_icon = 2131493568;

    @IdRes
    public static final int iv_icon_type = 2131493569;

    @IdRes
    public static final int iv_image = 2131493570;

    @IdRes
    public static final int iv_img_icon = 2131493571;

    @IdRes
    public static final int iv_img_qrcode = 2131493572;

    @IdRes
    public static final int iv_ip = 2131493573;

    @IdRes
    public static final int iv_label = 2131493574;

    @IdRes
    public static final int iv_left = 2131493575;

    @IdRes
    public static final int iv_light = 2131493576;

    @IdRes
    public static final int iv_like = 2131493577;

    @IdRes
    public static final int iv_line = 2131493578;

    @IdRes
    public static final int iv_link_icon = 2131493579;

    @IdRes
    public static final int iv_loading = 2131493580;

    @IdRes
    public static final int iv_locate = 2131493581;

    @IdRes
    public static final int iv_mobile_ring_notice = 2131493582;

    @IdRes
    public static final int iv_mobile_send_file = 2131493583;

    @IdRes
    public static final int iv_mode = 2131493584;

    @IdRes
    public static final int iv_moment_add = 2131493585;

    @IdRes
    public static final int iv_more = 2131493586;

    @IdRes
    public static final int iv_more_action = 2131493587;

    @IdRes
    public static final int iv_mute = 2131493588;

    @IdRes
    public static final int iv_next = 2131493589;

    @IdRes
    public static final int iv_notice = 2131493590;

    @IdRes
    public static final int iv_nv_btn = 2131493591;

    @IdRes
    public static final int iv_nv_icon = 2131493592;

    @IdRes
    public static final int iv_overturn_btn = 2131493593;

    @IdRes
    public static final int iv_pager = 2131493594;

    @IdRes
    public static final int iv_password = 2131493595;

    @IdRes
    public static final int iv_photo = 2131493596;

    @IdRes
    public static final int iv_play_btn = 2131493597;

    @IdRes
    public static final int iv_play_icon = 2131493598;

    @IdRes
    public static final int iv_play_statu = 2131493599;

    @IdRes
    public static final int iv_playorpause = 2131493600;

    @IdRes
    public static final int iv_recent_pic = 2131493601;

    @IdRes
    public static final int iv_record_left = 2131493602;

    @IdRes
    public static final int iv_record_right = 2131493603;

    @IdRes
    public static final int iv_right = 2131493604;

    @IdRes
    public static final int iv_search_icon = 2131493605;

    @IdRes
    public static final int iv_selected = 2131493606;

    @IdRes
    public static final int iv_sendError = 2131493607;

    @IdRes
    public static final int iv_sendstatus = 2131493608;

    @IdRes
    public static final int iv_sheet_item = 2131493609;

    @IdRes
    public static final int iv_shrink = 2131493610;

    @IdRes
    public static final int iv_tab_icon = 2131493611;

    @IdRes
    public static final int iv_time_shadow = 2131493612;

    @IdRes
    public static final int iv_udetail_gender = 2131493613;

    @IdRes
    public static final int iv_udetail_status = 2131493614;

    @IdRes
    public static final int iv_voice = 2131493615;

    @IdRes
    public static final int jcameraview = 2131493616;

    @IdRes
    public static final int joinmeeting = 2131493617;

    @IdRes
    public static final int keyboardDone = 2131493618;

    @IdRes
    public static final int keyboardHeader = 2131493619;

    @IdRes
    public static final int keyboardLayer = 2131493620;

    @IdRes
    public static final int keyboardTip = 2131493621;

    @IdRes
    public static final int kk_comment_box = 2131493622;

    @IdRes
    public static final int kk_ll = 2131493623;

    @IdRes
    public static final int kk_ll_title = 2131493624;

    @IdRes
    public static final int kk_sub_title = 2131493625;

    @IdRes
    public static final int ktb_navigation_icon = 2131493626;

    @IdRes
    public static final int ktb_navigation_text = 2131493627;

    @IdRes
    public static final int ktb_navigation_view = 2131493628;

    @IdRes
    public static final int ktb_subtitle_text = 2131493629;

    @IdRes
    public static final int ktb_title_text = 2131493630;

    @IdRes
    public static final int ktb_title_view = 2131493631;

    @IdRes
    public static final int label_top = 2131493632;

    @IdRes
    public static final int largeLabel = 2131493633;

    @IdRes
    public static final int last_message = 2131493634;

    @IdRes
    public static final int launch_product_query = 2131493635;

    @IdRes
    public static final int launcher_container = 2131493636;

    @IdRes
    public static final int layout_action = 2131493637;

    @IdRes
    public static final int layout_content = 2131493638;

    @IdRes
    public static final int layout_disable = 2131493639;

    @IdRes
    public static final int layout_group_desc = 2131493640;

    @IdRes
    public static final int layout_group_member = 2131493641;

    @IdRes
    public static final int layout_host_action = 2131493642;

    @IdRes
    public static final int layout_manager_action = 2131493643;

    @IdRes
    public static final int layout_member_action = 2131493644;

    @IdRes
    public static final int layout_pos = 2131493645;

    @IdRes
    public static final int layout_renderer = 2131493646;

    @IdRes
    public static final int layout_scr_bottom = 2131493647;

    @IdRes
    public static final int layout_tab_point = 2131493648;

    @IdRes
    public static final int left = 2131493649;

    @IdRes
    public static final int left_layout = 2131493650;

    @IdRes
    public static final int left_rl = 2131493651;

    @IdRes
    public static final int lin_model = 2131493652;

    @IdRes
    public static final int lin_no_meeting = 2131493653;

    @IdRes
    public static final int lin_record = 2131493654;

    @IdRes
    public static final int lin_start = 2131493655;

    @IdRes
    public static final int line = 2131493656;

    @IdRes
    public static final int line1 = 2131493657;

    @IdRes
    public static final int line3 = 2131493658;

    @IdRes
    public static final int lineProgress = 2131493659;

    @IdRes
    public static final int line_divider = 2131493660;

    @IdRes
    public static final int line_iv = 2131493661;

    @IdRes
    public static final int line_ll = 2131493662;

    @IdRes
    public static final int line_long = 2131493663;

    @IdRes
    public static final int line_progress = 2131493664;

    @IdRes
    public static final int line_sep = 2131493665;

    @IdRes
    public static final int line_short = 2131493666;

    @IdRes
    public static final int line_width_ll = 2131493667;

    @IdRes
    public static final int line_width_tv = 2131493668;

    @IdRes
    public static final int linearLayout1 = 2131493669;

    @IdRes
    public static final int linearLayout2 = 2131493670;

    @IdRes
    public static final int linearName = 2131493671;

    @IdRes
    public static final int list = 2131493672;

    @IdRes
    public static final int listMode = 2131493673;

    @IdRes
    public static final int listView = 2131493674;

    @IdRes
    public static final int listView_member = 2131493675;

    @IdRes
    public static final int list_collect = 2131493676;

    @IdRes
    public static final int list_collection_detail = 2131493677;

    @IdRes
    public static final int list_conter = 2131493678;

    @IdRes
    public static final int list_detail = 2131493679;

    @IdRes
    public static final int list_item = 2131493680;

    @IdRes
    public static final int list_sort = 2131493681;

    @IdRes
    public static final int list_view = 2131493682;

    @IdRes
    public static final int ll = 2131493683;

    @IdRes
    public static final int llAppInfo = 2131493684;

    @IdRes
    public static final int llAreaRoot = 2131493685;

    @IdRes
    public static final int llAreaValue = 2131493686;

    @IdRes
    public static final int llBodyContent = 2131493687;

    @IdRes
    public static final int llBodyImage = 2131493688;

    @IdRes
    public static final int llBodyTitle = 2131493689;

    @IdRes
    public static final int llChatHistory = 2131493690;

    @IdRes
    public static final int llConfirm = 2131493691;

    @IdRes
    public static final int llDiv1 = 2131493692;

    @IdRes
    public static final int llDiv2 = 2131493693;

    @IdRes
    public static final int llDiv3 = 2131493694;

    @IdRes
    public static final int llFileContainer = 2131493695;

    @IdRes
    public static final int llFileView = 2131493696;

    @IdRes
    public static final int llFooter = 2131493697;

    @IdRes
    public static final int llMore = 2131493698;

    @IdRes
    public static final int llMsgBtn = 2131493699;

    @IdRes
    public static final int llSearch = 2131493700;

    @IdRes
    public static final int llSelfCard = 2131493701;

    @IdRes
    public static final int llTextField = 2131493702;

    @IdRes
    public static final int llTitleContainer = 2131493703;

    @IdRes
    public static final int llTitleLabelContainer = 2131493704;

    @IdRes
    public static final int llTop = 2131493705;

    @IdRes
    public static final int llUserList = 2131493706;

    @IdRes
    public static final int llVideoTag = 2131493707;

    @IdRes
    public static final int ll_action = 2131493708;

    @IdRes
    public static final int ll_actions = 2131493709;

    @IdRes
    public static final int ll_audio = 2131493710;

    @IdRes
    public static final int ll_audio_preview = 2131493711;

    @IdRes
    public static final int ll_audio_record = 2131493712;

    @IdRes
    public static final int ll_audio_remaining_time = 2131493713;

    @IdRes
    public static final int ll_audio_start_or_stop = 2131493714;

    @IdRes
    public static final int ll_audio_tips = 2131493715;

    @IdRes
    public static final int ll_avatar = 2131493716;

    @IdRes
    public static final int ll_bg = 2131493717;

    @IdRes
    public static final int ll_bottom = 2131493718;

    @IdRes
    public static final int ll_bottom_pager = 2131493719;

    @IdRes
    public static final int ll_btn1 = 2131493720;

    @IdRes
    public static final int ll_btn2 = 2131493721;

    @IdRes
    public static final int ll_btn3 = 2131493722;

    @IdRes
    public static final int ll_buttom = 2131493723;

    @IdRes
    public static final int ll_call_tips = 2131493724;

    @IdRes
    public static final int ll_cancel = 2131493725;

    @IdRes
    public static final int ll_choosefile = 2131493726;

    @IdRes
    public static final int ll_condition = 2131493727;

    @IdRes
    public static final int ll_contact = 2131493728;

    @IdRes
    public static final int ll_container = 2131493729;

    @IdRes
    public static final int ll_content = 2131493730;

    @IdRes
    public static final int ll_current = 2131493731;

    @IdRes
    public static final int ll_data = 2131493732;

    @IdRes
    public static final int ll_et_ip = 2131493733;

    @IdRes
    public static final int ll_file = 2131493734;

    @IdRes
    public static final int ll_file_fail = 2131493735;

    @IdRes
    public static final int ll_file_not_exist = 2131493736;

    @IdRes
    public static final int ll_head = 2131493737;

    @IdRes
    public static final int ll_heads = 2131493738;

    @IdRes
    public static final int ll_history = 2131493739;

    @IdRes
    public static final int ll_input_root = 2131493740;

    @IdRes
    public static final int ll_ip = 2131493741;

    @IdRes
    public static final int ll_item = 2131493742;

    @IdRes
    public static final int ll_item_container = 2131493743;

    @IdRes
    public static final int ll_label = 2131493744;

    @IdRes
    public static final int ll_lastline = 2131493745;

    @IdRes
    public static final int ll_leftmessage = 2131493746;

    @IdRes
    public static final int ll_line = 2131493747;

    @IdRes
    public static final int ll_load_err = 2131493748;

    @IdRes
    public static final int ll_loading = 2131493749;

    @IdRes
    public static final int ll_login_form = 2131493750;

    @IdRes
    public static final int ll_mobile_ring_notice = 2131493751;

    @IdRes
    public static final int ll_mobile_send_file = 2131493752;

    @IdRes
    public static final int ll_msg_root = 2131493753;

    @IdRes
    public static final int ll_name = 2131493754;

    @IdRes
    public static final int ll_negative = 2131493755;

    @IdRes
    public static final int ll_nv_tip = 2131493756;

    @IdRes
    public static final int ll_other_container = 2131493757;

    @IdRes
    public static final int ll_photo = 2131493758;

    @IdRes
    public static final int ll_play_progress = 2131493759;

    @IdRes
    public static final int ll_player = 2131493760;

    @IdRes
    public static final int ll_private = 2131493761;

    @IdRes
    public static final int ll_progress = 2131493762;

    @IdRes
    public static final int ll_public = 2131493763;

    @IdRes
    public static final int ll_range = 2131493764;

    @IdRes
    public static final int ll_record = 2131493765;

    @IdRes
    public static final int ll_ridio = 2131493766;

    @IdRes
    public static final int ll_root = 2131493767;

    @IdRes
    public static final int ll_schedule_end_time = 2131493768;

    @IdRes
    public static final int ll_schedule_start_time = 2131493769;

    @IdRes
    public static final int ll_schedule_time = 2131493770;

    @IdRes
    public static final int ll_schedule_title = 2131493771;

    @IdRes
    public static final int ll_search_people = 2131493772;

    @IdRes
    public static final int ll_search_place = 2131493773;

    @IdRes
    public static final int ll_sheet_root = 2131493774;

    @IdRes
    public static final int ll_shoot_content = 2131493775;

    @IdRes
    public static final int ll_shooting = 2131493776;

    @IdRes
    public static final int ll_short = 2131493777;

    @IdRes
    public static final int ll_show_on_top = 2131493778;

    @IdRes
    public static final int ll_sync_status = 2131493779;

    @IdRes
    public static final int ll_text_expand_animation_parent = 2131493780;

    @IdRes
    public static final int ll_time = 2131493781;

    @IdRes
    public static final int ll_title = 2131493782;

    @IdRes
    public static final int ll_type = 2131493783;

    /**
     * This is the highest value in the class, 0x7F0C0398, entry index 920. Entries run from 0x0229
     * to 0x0398, which is well inside the 16-bit entry field, so no carry reaches the type byte.
     */
    @IdRes
    public static final int ll_udetail_dept = 2131493784;

  }

}
