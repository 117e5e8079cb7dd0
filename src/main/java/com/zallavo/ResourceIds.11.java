package com.zallavo;

import android.support.annotation.DrawableRes;

// Drawable2 holds drawable resource identifiers.
public final class ResourceIds {

  /**
   * Every field here is a static final int set from a literal, so it is a compile-time constant.
   * The compiler copies its value into each class that reads it. A changed value therefore reaches
   * callers only after they are recompiled as well.
   */
  public static final class Drawable2 {
    @DrawableRes public static final int clear_img = 2131296609;

    @DrawableRes public static final int clip_work_portal_empty = 2131296610;

    @DrawableRes public static final int close = 2131296611;

    @DrawableRes public static final int collect_icon = 2131296612;

    @DrawableRes public static final int comm_btn_normal = 2131296613;

    @DrawableRes public static final int comm_btn_pressed = 2131296614;

    @DrawableRes public static final int comm_button_blue = 2131296615;

    @DrawableRes public static final int common_bounced_icon_error = 2131296616;

    @DrawableRes public static final int common_bounced_icon_successful = 2131296617;

    @DrawableRes public static final int common_bounced_icon_warning = 2131296618;

    @DrawableRes public static final int common_selector = 2131296619;

    @DrawableRes public static final int company_icon = 2131296620;

    @DrawableRes public static final int compose_panel = 2131296621;

    @DrawableRes public static final int confirm_dialog_bg = 2131296622;

    @DrawableRes public static final int contacts_list_divider = 2131296623;

    @DrawableRes public static final int customer_server_icon = 2131296624;

    @DrawableRes public static final int debug_center_icon = 2131296625;

    @DrawableRes public static final int default_ptr_flip = 2131296626;

    @DrawableRes public static final int default_ptr_rotate = 2131296627;

    @DrawableRes public static final int delete_bg = 2131296628;

    @DrawableRes public static final int design_bottom_navigation_item_background = 2131296629;

    @DrawableRes public static final int design_fab_background = 2131296630;

    @DrawableRes public static final int design_ic_visibility = 2131296631;

    @DrawableRes public static final int design_ic_visibility_off = 2131296632;

    @DrawableRes public static final int design_password_eye = 2131296633;

    @DrawableRes public static final int design_snackbar_background = 2131296634;

    @DrawableRes public static final int dev_online_status_ring_notice_selector = 2131296635;

    @DrawableRes public static final int dev_online_status_selector = 2131296636;

    @DrawableRes public static final int dialog_bg = 2131296637;

    @DrawableRes public static final int dialog_bg2 = 2131296638;

    @DrawableRes public static final int ding_talk_icon = 2131296639;

    @DrawableRes public static final int direct_playback = 2131296640;

    @DrawableRes public static final int divider_bg = 2131296641;

    @DrawableRes public static final int divider_line_shape = 2131296642;

    @DrawableRes public static final int divider_line_shape_horizontal = 2131296643;

    /**
     * doc_icon_01 to doc_icon_08 are consecutive, 2131296644 to 2131296651. As a result,
     * doc_icon_01 + 4 equals doc_icon_05 (2131296648). Any code that derives one of these from
     * another by offset depends on this run staying unbroken and in this order.
     */
    @DrawableRes public static final int doc_icon_01 = 2131296644;

    @DrawableRes public static final int doc_icon_02 = 2131296645;

    @DrawableRes public static final int doc_icon_03 = 2131296646;

    @DrawableRes public static final int doc_icon_04 = 2131296647;

    @DrawableRes public static final int doc_icon_05 = 2131296648;

    @DrawableRes public static final int doc_icon_06 = 2131296649;

    @DrawableRes public static final int doc_icon_07 = 2131296650;

    @DrawableRes public static final int doc_icon_08 = 2131296651;

    @DrawableRes public static final int document = 2131296652;

    @DrawableRes public static final int drive_mode_btn = 2131296653;

    @DrawableRes public static final int drive_mode_btn_select = 2131296654;

    @DrawableRes public static final int edit_background = 2131296655;

    @DrawableRes public static final int edit_blue_bottomline_bg_selector = 2131296656;

    @DrawableRes public static final int ellipse_checked_img = 2131296657;

    @DrawableRes public static final int ellipse_img = 2131296658;

    @DrawableRes public static final int emm_avatar = 2131296659;

    @DrawableRes public static final int emoji_ck_bg = 2131296660;

    @DrawableRes public static final int emoji_del = 2131296661;

    @DrawableRes public static final int emoji_icon = 2131296662;

    @DrawableRes public static final int emoji_icon_inactive = 2131296663;

    @DrawableRes public static final int emoji_item_selector = 2131296664;

    @DrawableRes public static final int endlive = 2131296665;

    @DrawableRes public static final int erase = 2131296666;

    @DrawableRes public static final int erase_back = 2131296667;

    @DrawableRes public static final int exit = 2131296668;

    @DrawableRes public static final int flash_light_selector = 2131296669;

    @DrawableRes public static final int freemode_hover = 2131296670;

    @DrawableRes public static final int freemode_link = 2131296671;

    @DrawableRes public static final int friendcircle_icon_link = 2131296672;

    @DrawableRes public static final int friendcircle_input_bottomline_bg_selector = 2131296673;

    @DrawableRes public static final int friendcircle_input_btn_send_bg = 2131296674;

    @DrawableRes public static final int frm_actionsheet_bg = 2131296675;

    @DrawableRes public static final int frm_actionsheet_bg_press = 2131296676;

    @DrawableRes public static final int frm_actionsheet_click_bg = 2131296677;

    @DrawableRes public static final int frm_badge_bg = 2131296678;

    @DrawableRes public static final int frm_badge_grey_bg = 2131296679;

    @DrawableRes public static final int frm_btn_blue_bg = 2131296680;

    @DrawableRes public static final int frm_btn_blue_press_bg = 2131296681;

    @DrawableRes public static final int frm_btn_grey_bg = 2131296682;

    @DrawableRes public static final int frm_btn_grey_press_bg = 2131296683;

    @DrawableRes public static final int frm_card_bg = 2131296684;

    @DrawableRes public static final int frm_card_bottom_bg = 2131296685;

    @DrawableRes public static final int frm_card_bottom_press_bg = 2131296686;

    @DrawableRes public static final int frm_card_top_bg = 2131296687;

    @DrawableRes public static final int frm_card_top_press_bg = 2131296688;

    @DrawableRes public static final int frm_click_btn_blue_bg = 2131296689;

    @DrawableRes public static final int frm_click_btn_grey_bg = 2131296690;

    @DrawableRes public static final int frm_click_card_bg = 2131296691;

    @DrawableRes public static final int frm_click_cardbottom_bg = 2131296692;

    @DrawableRes public static final int frm_click_cardtop_bg = 2131296693;

    @DrawableRes public static final int frm_click_checkbox_bg = 2131296694;

    @DrawableRes public static final int frm_click_dialog_left_btn_bg = 2131296695;

    @DrawableRes public static final int frm_click_dialog_right_btn_bg = 2131296696;

    @DrawableRes public static final int frm_click_dialog_single_btn_bg = 2131296697;

    @DrawableRes public static final int frm_click_dialog_update_bg = 2131296698;

    @DrawableRes public static final int frm_click_item_bg = 2131296699;

    @DrawableRes public static final int frm_click_listitem_bg = 2131296700;

    @DrawableRes public static final int frm_click_listitem_grey_bg = 2131296701;

    @DrawableRes public static final int frm_click_redbtn_bg = 2131296702;

    @DrawableRes public static final int frm_dialog_bg = 2131296703;

    @DrawableRes public static final int frm_dialog_btn_bg = 2131296704;

    @DrawableRes public static final int frm_dialog_btn_press_bg = 2131296705;

    @DrawableRes public static final int frm_dialog_left_btn_bg = 2131296706;

    @DrawableRes public static final int frm_dialog_left_btn_press_bg = 2131296707;

    @DrawableRes public static final int frm_dialog_password_bottom_bg = 2131296708;

    @DrawableRes public static final int frm_dialog_password_bottom_bg_press = 2131296709;

    @DrawableRes public static final int frm_dialog_password_bottom_click_bg = 2131296710;

    @DrawableRes public static final int frm_dialog_password_top_bg = 2131296711;

    @DrawableRes public static final int frm_dialog_press_bg = 2131296712;

    @DrawableRes public static final int frm_dialog_right_btn_bg = 2131296713;

    @DrawableRes public static final int frm_dialog_right_btn_press_bg = 2131296714;

    @DrawableRes public static final int frm_dialog_title_bg = 2131296715;

    @DrawableRes public static final int frm_dialog_updatebtn_bg = 2131296716;

    @DrawableRes public static final int frm_dialog_updatebtn_press_bg = 2131296717;

    @DrawableRes public static final int frm_editinfo_bg = 2131296718;

    @DrawableRes public static final int frm_edittext_bg = 2131296719;

    @DrawableRes public static final int frm_edittext_cursor_color = 2131296720;

    @DrawableRes public static final int frm_im_rounded_rectangle_input_bg = 2131296721;

    @DrawableRes public static final int frm_keyboard_change = 2131296722;

    @DrawableRes public static final int frm_keyboard_done_bg = 2131296723;

    @DrawableRes public static final int frm_keyboard_press_bg = 2131296724;

    @DrawableRes public static final int frm_left_shadow = 2131296725;

    @DrawableRes public static final int frm_loading = 2131296726;

    @DrawableRes public static final int frm_loading_bg = 2131296727;

    @DrawableRes public static final int frm_loading_first = 2131296728;

    @DrawableRes public static final int frm_messag_time_bg = 2131296729;

    @DrawableRes public static final int frm_nav_tab_bg = 2131296730;

    @DrawableRes public static final int frm_nav_tab_btn_bg = 2131296731;

    @DrawableRes public static final int frm_point_blue = 2131296732;

    @DrawableRes public static final int frm_point_grey = 2131296733;

    @DrawableRes public static final int frm_point_red = 2131296734;

    @DrawableRes public static final int frm_progress_bar_states = 2131296735;

    @DrawableRes public static final int frm_progress_bg = 2131296736;

    @DrawableRes public static final int frm_record_icon = 2131296737;

    @DrawableRes public static final int frm_searchbar_bg = 2131296738;

    @DrawableRes public static final int frm_shoot_progressbar_drawable = 2131296739;

    @DrawableRes public static final int frm_toast_bg = 2131296740;

    @DrawableRes public static final int full_screen = 2131296741;

    @DrawableRes public static final int full_screen_quit = 2131296742;

    @DrawableRes public static final int fullscreen_default = 2131296743;

    @DrawableRes public static final int fullscreen_hover = 2131296744;

    @DrawableRes public static final int gallery_action_bar = 2131296745;

    @DrawableRes public static final int gray_button = 2131296746;

    @DrawableRes public static final int group_blue = 2131296747;

    @DrawableRes public static final int group_chat_selector = 2131296748;

    @DrawableRes public static final int group_gray = 2131296749;

    @DrawableRes public static final int group_send_selete = 2131296750;

    /**
     * head_img1 to head_img8 are consecutive, 2131296751 to 2131296758. So head_img1 + (n - 1)
     * gives head_imgN for n from 1 to 8; for example, n = 3 gives 2131296753. Index arithmetic of
     * that kind stops working if an entry is inserted, removed or renumbered inside the run.
     */
    @DrawableRes public static final int head_img1 = 2131296751;

    @DrawableRes public static final int head_img2 = 2131296752;

    @DrawableRes public static final int head_img3 = 2131296753;

    @DrawableRes public static final int head_img4 = 2131296754;

    @DrawableRes public static final int head_img5 = 2131296755;

    @DrawableRes public static final int head_img6 = 2131296756;

    @DrawableRes public static final int head_img7 = 2131296757;

    @DrawableRes public static final int head_img8 = 2131296758;

    @DrawableRes public static final int home_my_packet_normal = 2131296759;

    @DrawableRes public static final int host_user = 2131296760;

    @DrawableRes public static final int host_user_phone = 2131296761;

    @DrawableRes public static final int ic_ab_other = 2131296762;

    @DrawableRes public static final int ic_ab_search = 2131296763;

    @DrawableRes public static final int ic_add_black_24dp = 2131296764;

    @DrawableRes public static final int ic_add_blue_24dp = 2131296765;

    @DrawableRes public static final int ic_add_input = 2131296766;

    @DrawableRes public static final int ic_android_black_18dp = 2131296767;

    @DrawableRes public static final int ic_arrow_back_black_24dp = 2131296768;

    @DrawableRes public static final int ic_arrow_back_white_24dp = 2131296769;

    @DrawableRes public static final int ic_arrow_drop_down_black_24dp = 2131296770;

    @DrawableRes public static final int ic_arrow_drop_down_white_24dp = 2131296771;

    @DrawableRes public static final int ic_arrow_drop_up_black_24dp = 2131296772;

    @DrawableRes public static final int ic_arrow_white_24dp = 2131296773;

    @DrawableRes public static final int ic_attach_audio_emm = 2131296774;

    @DrawableRes public static final int ic_attach_noaudio = 2131296775;

    @DrawableRes public static final int ic_attach_unaudio = 2131296776;

    @DrawableRes public static final int ic_attach_unvideo = 2131296777;

    @DrawableRes public static final int ic_attach_video = 2131296778;

    @DrawableRes public static final int ic_attach_waitaudio = 2131296779;

    @DrawableRes public static final int ic_auth_next = 2131296780;

    /**
     * The normal and selected indicator ids sit next to each other, 2131296781 and 2131296782.
     * Code that swaps them by state only needs the two constants, not their order.
     */
    @DrawableRes public static final int ic_banner_dot_indicator_normal = 2131296781;

    @DrawableRes public static final int ic_banner_dot_indicator_selected = 2131296782;

    @DrawableRes public static final int ic_brightness_1_black_24dp = 2131296783;

    @DrawableRes public static final int ic_camera_enhance_black_24dp = 2131296784;

    @DrawableRes public static final int ic_check_black_24dp = 2131296785;

    @DrawableRes public static final int ic_check_white_18dp = 2131296786;

    @DrawableRes public static final int ic_chevron_right_black_24dp = 2131296787;

    @DrawableRes public static final int ic_close_black_24dp = 2131296788;

    @DrawableRes public static final int ic_close_white_24dp = 2131296789;

    @DrawableRes public static final int ic_directory = 2131296790;

    @DrawableRes public static final int ic_done = 2131296791;

    @DrawableRes public static final int ic_done_white_24dp = 2131296792;

    @DrawableRes public static final int ic_drag_handle_black_24dp = 2131296793;

    @DrawableRes public static final int ic_empty_dracula = 2131296794;

    @DrawableRes public static final int ic_empty_zhihu = 2131296795;

    /**
     * The name is used exactly as spelled. References elsewhere must use this spelling, or they
     * will not compile against this class.
     */
    @DrawableRes public static final int ic_emtpy_light = 2131296796;

    @DrawableRes public static final int ic_error = 2131296797;

    @DrawableRes public static final int ic_error_white_24dp = 2131296798;

    @DrawableRes public static final int ic_external_storage = 2131296799;

    @DrawableRes public static final int ic_face_input = 2131296800;

    @DrawableRes public static final int ic_gif = 2131296801;

    @DrawableRes public static final int ic_keyboard = 2131296802;

    @DrawableRes public static final int ic_keyboard_hover = 2131296803;

    @DrawableRes public static final int ic_keyboard_input = 2131296804;

    @DrawableRes public static final int ic_launcher = 2131296805;

    @DrawableRes public static final int ic_loading = 2131296806;

    @DrawableRes public static final int ic_moment_guide_close_black_24dp = 2131296807;

    @DrawableRes public static final int ic_more = 2131296808;

    @DrawableRes public static final int ic_pause_white_24dp = 2131296809;

    @DrawableRes public static final int ic_person_black_24dp = 2131296810;

    @DrawableRes public static final int ic_photo_camera_white_24dp = 2131296811;

    @DrawableRes public static final int ic_play_arrow_white_24dp = 2131296812;

    @DrawableRes public static final int ic_play_circle_outline_white_24dp = 2131296813;

    @DrawableRes public static final int ic_play_circle_outline_white_48dp = 2131296814;

    @DrawableRes public static final int ic_preview_radio_off = 2131296815;

    @DrawableRes public static final int ic_preview_radio_on = 2131296816;

    @DrawableRes public static final int ic_refresh_black_24dp = 2131296817;

    @DrawableRes public static final int ic_return = 2131296818;

    @DrawableRes public static final int ic_right = 2131296819;

    @DrawableRes public static final int ic_settings_black_24dp = 2131296820;

    @DrawableRes public static final int ic_speak_selector = 2131296821;

    @DrawableRes public static final int ic_start = 2131296822;

    @DrawableRes public static final int ic_storage = 2131296823;

    @DrawableRes public static final int ic_sync_black_24dp = 2131296824;

    @DrawableRes public static final int ic_view_comfy_black_24dp = 2131296825;

    /**
     * These form the same normal and selected pair as the banner indicator above, with adjacent
     * values 2131296826 and 2131296827.
     */
    @DrawableRes public static final int ic_viewpager_dot_indicator_normal = 2131296826;

    @DrawableRes public static final int ic_viewpager_dot_indicator_selected = 2131296827;

    @DrawableRes public static final int ic_visibility_black_24dp = 2131296828;

    @DrawableRes public static final int ic_visibility_off_black_24dp = 2131296829;

    @DrawableRes public static final int ic_voice_input = 2131296830;

    @DrawableRes public static final int icon_app_inform = 2131296831;

    @DrawableRes public static final int icon_audio = 2131296832;

    @DrawableRes public static final int icon_business = 2131296833;

    @DrawableRes public static final int icon_capture_video_cancel = 2131296834;

    @DrawableRes public static final int icon_capture_video_ok = 2131296835;

    @DrawableRes public static final int icon_close = 2131296836;

    @DrawableRes public static final int icon_collect = 2131296837;

    @DrawableRes public static final int icon_collect_empty = 2131296838;

    @DrawableRes public static final int icon_collect_pressed = 2131296839;

    @DrawableRes public static final int icon_colony = 2131296840;

    @DrawableRes public static final int icon_compile = 2131296841;

    @DrawableRes public static final int icon_contact_right_arrow = 2131296842;

    /**
     * The name is used exactly as spelled. Any reference to this field has to match it character
     * for character.
     */
    @DrawableRes public static final int icon_corp_app_defult = 2131296843;

    @DrawableRes public static final int icon_createchat = 2131296844;

    @DrawableRes public static final int icon_date = 2131296845;

    /**
     * icon_date, icon_date_pressed and icon_date_selector are three separate ids, 2131296845 to
     * 2131296847. Using one where another is meant would still type-check and satisfy lint,
     * because all three are drawables.
     */
    @DrawableRes public static final int icon_date_pressed = 2131296846;

    @DrawableRes public static final int icon_date_selector = 2131296847;

    @DrawableRes public static final int icon_day_divider = 2131296848;

    @DrawableRes public static final int icon_delete = 2131296849;

    @DrawableRes public static final int icon_delete_normal = 2131296850;

    @DrawableRes public static final int icon_delete_pressed = 2131296851;

    @DrawableRes public static final int icon_down = 2131296852;

    @DrawableRes public static final int icon_else = 2131296853;

    @DrawableRes public static final int icon_else_pressed = 2131296854;

    @DrawableRes public static final int icon_excel = 2131296855;

    @DrawableRes public static final int icon_ext_contact = 2131296856;

    @DrawableRes public static final int icon_extcontact_search = 2131296857;

    @DrawableRes public static final int icon_female = 2131296858;

    @DrawableRes public static final int icon_fingerprint = 2131296859;

    @DrawableRes public static final int icon_flash_light = 2131296860;

    @DrawableRes public static final int icon_flash_light_pressed = 2131296861;

    @DrawableRes public static final int icon_folder = 2131296862;

    @DrawableRes public static final int icon_folder_pressed = 2131296863;

    @DrawableRes public static final int icon_groupchat_pressed = 2131296864;

    @DrawableRes public static final int icon_history = 2131296865;

    @DrawableRes public static final int icon_html = 2131296866;

    @DrawableRes public static final int icon_image_unload = 2131296867;

    @DrawableRes public static final int icon_inform = 2131296868;

    @DrawableRes public static final int icon_inform_card = 2131296869;

    @DrawableRes public static final int icon_link = 2131296870;

    /**
     * The name is used exactly as spelled, like icon_corp_app_defult. Callers must match this
     * spelling.
     */
    @DrawableRes public static final int icon_link_defult = 2131296871;

    @DrawableRes public static final int icon_linkman = 2131296872;

    @DrawableRes public static final int icon_linkman_pressed = 2131296873;

    @DrawableRes public static final int icon_loading = 2131296874;

    @DrawableRes public static final int icon_lock = 2131296875;

    @DrawableRes public static final int icon_male = 2131296876;

    @DrawableRes public static final int icon_mp4 = 2131296877;

    @DrawableRes public static final int icon_my_dept = 2131296878;

    @DrawableRes public static final int icon_my_group = 2131296879;

    @DrawableRes public static final int icon_mycomputer = 2131296880;

    @DrawableRes public static final int icon_network_err = 2131296881;

    @DrawableRes public static final int icon_no = 2131296882;

    @DrawableRes public static final int icon_notice = 2131296883;

    @DrawableRes public static final int icon_part = 2131296884;

    @DrawableRes public static final int icon_part_disabled = 2131296885;

    @DrawableRes public static final int icon_part_enter = 2131296886;

    @DrawableRes public static final int icon_pdf = 2131296887;

    @DrawableRes public static final int icon_picture = 2131296888;

    @DrawableRes public static final int icon_png = 2131296889;

    @DrawableRes public static final int icon_portal_sort = 2131296890;

    @DrawableRes public static final int icon_ppt = 2131296891;

    @DrawableRes public static final int icon_prompt = 2131296892;

    @DrawableRes public static final int icon_qrcode = 2131296893;

    @DrawableRes public static final int icon_record = 2131296894;

    @DrawableRes public static final int icon_record_pressed = 2131296895;

    @DrawableRes public static final int icon_rich_scan = 2131296896;

    @DrawableRes public static final int icon_sendfile = 2131296897;

    @DrawableRes public static final int icon_sending = 2131296898;

    @DrawableRes public static final int icon_shard_org = 2131296899;

    @DrawableRes public static final int icon_share = 2131296900;

    @DrawableRes public static final int icon_silence = 2131296901;

    @DrawableRes public static final int icon_tipsbar_exclamation = 2131296902;

    @DrawableRes public static final int icon_tissue = 2131296903;

    @DrawableRes public static final int icon_tissue_disabled = 2131296904;

    @DrawableRes public static final int icon_txt = 2131296905;

    @DrawableRes public static final int icon_unknown = 2131296906;

    @DrawableRes public static final int icon_voice = 2131296907;

    @DrawableRes public static final int icon_word = 2131296908;

    @DrawableRes public static final int icon_zip = 2131296909;

    @DrawableRes public static final int image_moment_new_func = 2131296910;

    @DrawableRes public static final int img_ai = 2131296911;

    @DrawableRes public static final int img_attend_meeting = 2131296912;

    /**
     * This is the last and highest value in the run, at 2131296913. The next free value after it
     * would be 2131296914.
     */
    @DrawableRes public static final int img_avi = 2131296913;

  }
}
