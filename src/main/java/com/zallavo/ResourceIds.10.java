package com.zallavo;

import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;

/**
 * Shows the nested Id and Drawable2 resource holders, which list view identifiers and
 * drawable identifiers respectively.
 */
public final class ResourceIds {
	
	/**
	 * Each constant here is a static final int, so the compiler copies its value into every class
	 * that reads it. If a value changes, every user must be recompiled, or it will keep looking up
	 * the old identifier.
	 */
	public static final class Id {
		  @IdRes
		  public static final int tv_badge                           = 2131494500;
		  @IdRes
		  public static final int tv_bottom                          = 2131494501;
		  @IdRes
		  public static final int tv_bottom_cancle                   = 2131494502;
		  @IdRes
		  public static final int tv_btn1                            = 2131494503;
		  @IdRes
		  public static final int tv_btn2                            = 2131494504;
		  @IdRes
		  public static final int tv_btn3                            = 2131494505;
		  @IdRes
		  public static final int tv_calendar_day                    = 2131494506;
		  @IdRes
		  public static final int tv_call_tips                       = 2131494507;
		  @IdRes
		  public static final int tv_call_tips_close                 = 2131494508;
		  @IdRes
		  public static final int tv_cancel                          = 2131494509;
		  @IdRes
		  public static final int tv_cancel_item                     = 2131494510;
		  @IdRes
		  public static final int tv_captureimage                    = 2131494511;
		  @IdRes
		  public static final int tv_center                          = 2131494512;
		  @IdRes
		  public static final int tv_choose_album                    = 2131494513;
		  @IdRes
		  public static final int tv_choose_result                   = 2131494514;
		  @IdRes
		  public static final int tv_choose_time                     = 2131494515;
		  @IdRes
		  public static final int tv_choosefile                      = 2131494516;
		  @IdRes
		  public static final int tv_client                          = 2131494517;
		  @IdRes
		  public static final int tv_comment                         = 2131494518;
		  @IdRes
		  public static final int tv_condition                       = 2131494519;
		  @IdRes
		  public static final int tv_confirm                         = 2131494520;
		  @IdRes
		  public static final int tv_content                         = 2131494521;
		  @IdRes
		  public static final int tv_conversation_tag                = 2131494522;
		  @IdRes
		  public static final int tv_count                           = 2131494523;
		  @IdRes
		  public static final int tv_current_time                    = 2131494524;
		  @IdRes
		  public static final int tv_date                            = 2131494525;
		  @IdRes
		  public static final int tv_delete                          = 2131494526;
		  @IdRes
		  public static final int tv_dept_pos                        = 2131494527;
		  @IdRes
		  public static final int tv_desc                            = 2131494528;
		  @IdRes
		  public static final int tv_dev_tip                         = 2131494529;
		  @IdRes
		  public static final int tv_dialog_title                    = 2131494530;
		  @IdRes
		  public static final int tv_dir_count                       = 2131494531;
		  @IdRes
		  public static final int tv_dir_name                        = 2131494532;
		  @IdRes
		  public static final int tv_dir_size                        = 2131494533;
		  @IdRes
		  public static final int tv_dname                           = 2131494534;
		  @IdRes
		  public static final int tv_draft                           = 2131494535;
		  @IdRes
		  public static final int tv_dur                             = 2131494536;
		  @IdRes
		  public static final int tv_email                           = 2131494537;
		  @IdRes
		  public static final int tv_email_lose                      = 2131494538;
		  @IdRes
		  public static final int tv_empty_label                     = 2131494539;
		  @IdRes
		  public static final int tv_err                             = 2131494540;
		  @IdRes
		  public static final int tv_err_label                       = 2131494541;
		  @IdRes
		  public static final int tv_err_message                     = 2131494542;
		  @IdRes
		  public static final int tv_err_sub                         = 2131494543;
		  @IdRes
		  public static final int tv_error                           = 2131494544;
		  @IdRes
		  public static final int tv_expand_text_view_animation      = 2131494545;
		  @IdRes
		  public static final int tv_expand_text_view_animation_hint = 2131494546;
		  @IdRes
		  public static final int tv_ext_contact                     = 2131494547;
		  @IdRes
		  public static final int tv_file_continue                   = 2131494548;
		  @IdRes
		  public static final int tv_file_name                       = 2131494549;
		  @IdRes
		  public static final int tv_file_result                     = 2131494550;
		  @IdRes
		  public static final int tv_file_size                       = 2131494551;
		  @IdRes
		  public static final int tv_file_time                       = 2131494552;
		  @IdRes
		  public static final int tv_fingerprint_desc                = 2131494553;
		  @IdRes
		  public static final int tv_first                           = 2131494554;
		  @IdRes
		  public static final int tv_first_content                   = 2131494555;
		  @IdRes
		  public static final int tv_first_user                      = 2131494556;
		  @IdRes
		  public static final int tv_forgot_pwd                      = 2131494557;
		  @IdRes
		  public static final int tv_forword                         = 2131494558;
		  @IdRes
		  public static final int tv_gesture_desc                    = 2131494559;
		  @IdRes
		  public static final int tv_group_members_count             = 2131494560;
		  @IdRes
		  public static final int tv_head                            = 2131494561;
		  @IdRes
		  public static final int tv_head_name                       = 2131494562;
		  @IdRes
		  public static final int tv_history                         = 2131494563;
		  @IdRes
		  public static final int tv_image_edit                      = 2131494564;
		  @IdRes
		  public static final int tv_image_folder                    = 2131494565;
		  @IdRes
		  public static final int tv_image_progress                  = 2131494566;
		  @IdRes
		  public static final int tv_info                            = 2131494567;
		  @IdRes
		  public static final int tv_invite_content                  = 2131494568;
		  @IdRes
		  public static final int tv_json                            = 2131494569;
		  @IdRes
		  public static final int tv_jump                            = 2131494570;
		  @IdRes
		  public static final int tv_label                           = 2131494571;
		  @IdRes
		  public static final int tv_larger_msg                      = 2131494572;
		  @IdRes
		  public static final int tv_left                            = 2131494573;
		  @IdRes
		  public static final int tv_like                            = 2131494574;
		  @IdRes
		  public static final int tv_line                            = 2131494575;
		  @IdRes
		  public static final int tv_link_title                      = 2131494576;
		  @IdRes
		  public static final int tv_load_label                      = 2131494577;
		  @IdRes
		  public static final int tv_located_addr                    = 2131494578;
		  @IdRes
		  public static final int tv_long                            = 2131494579;
		  @IdRes
		  public static final int tv_max_time                        = 2131494580;
		  @IdRes
		  public static final int tv_media                           = 2131494581;
		  @IdRes
		  public static final int tv_message                         = 2131494582;
		  @IdRes
		  public static final int tv_modal_message                   = 2131494583;
		  @IdRes
		  public static final int tv_month_label                     = 2131494584;
		  @IdRes
		  public static final int tv_msg                             = 2131494585;
		  @IdRes
		  public static final int tv_multi_collect                   = 2131494586;
		  @IdRes
		  public static final int tv_multi_copy                      = 2131494587;
		  @IdRes
		  public static final int tv_multi_delete                    = 2131494588;
		  @IdRes
		  public static final int tv_multi_forward                   = 2131494589;
		  @IdRes
		  public static final int tv_mute_status                     = 2131494590;
		  @IdRes
		  public static final int tv_name                            = 2131494591;
		  /**
		   * The numbers step by one through most of the list, but 2131494592 has no constant
		   * between tv_name and tv_next_node. Code that walks this range by counting from one
		   * constant to another will hit an identifier that has no name here.
		   */
		  @IdRes
		  public static final int tv_next_node                       = 2131494593;
		  @IdRes
		  public static final int tv_note                            = 2131494594;
		  @IdRes
		  public static final int tv_notice                          = 2131494595;
		  @IdRes
		  public static final int tv_num                             = 2131494596;
		  @IdRes
		  public static final int tv_number                          = 2131494597;
		  @IdRes
		  public static final int tv_nv_btn                          = 2131494598;
		  @IdRes
		  public static final int tv_nv_tip                          = 2131494599;
		  @IdRes
		  public static final int tv_nv_title                        = 2131494600;
		  @IdRes
		  public static final int tv_online_status                   = 2131494601;
		  @IdRes
		  public static final int tv_op_text                         = 2131494602;
		  @IdRes
		  public static final int tv_org_member_count                = 2131494603;
		  @IdRes
		  public static final int tv_org_name                        = 2131494604;
		  @IdRes
		  public static final int tv_other                           = 2131494605;
		  @IdRes
		  public static final int tv_play_icon                       = 2131494606;
		  @IdRes
		  public static final int tv_pname                           = 2131494607;
		  @IdRes
		  public static final int tv_pos                             = 2131494608;
		  @IdRes
		  public static final int tv_progress                        = 2131494609;
		  @IdRes
		  public static final int tv_prompt                          = 2131494610;
		  @IdRes
		  public static final int tv_pwd_login                       = 2131494611;
		  @IdRes
		  public static final int tv_range_count_text                = 2131494612;
		  @IdRes
		  public static final int tv_readStatu                       = 2131494613;
		  @IdRes
		  public static final int tv_reference                       = 2131494614;
		  @IdRes
		  public static final int tv_reference_text                  = 2131494615;
		  @IdRes
		  public static final int tv_reminder_message                = 2131494616;
		  @IdRes
		  public static final int tv_remove                          = 2131494617;
		  @IdRes
		  public static final int tv_right                           = 2131494618;
		  @IdRes
		  public static final int tv_search_item_name                = 2131494619;
		  @IdRes
		  public static final int tv_search_no_data_desc             = 2131494620;
		  @IdRes
		  public static final int tv_second                          = 2131494621;
		  @IdRes
		  public static final int tv_second_content                  = 2131494622;
		  @IdRes
		  public static final int tv_second_user                     = 2131494623;
		  @IdRes
		  public static final int tv_send                            = 2131494624;
		  @IdRes
		  public static final int tv_send_file                       = 2131494625;
		  @IdRes
		  public static final int tv_setting_path                    = 2131494626;
		  @IdRes
		  public static final int tv_shared_icon                     = 2131494627;
		  @IdRes
		  public static final int tv_shared_title                    = 2131494628;
		  @IdRes
		  public static final int tv_sheet_item                      = 2131494629;
		  @IdRes
		  public static final int tv_shoot_delete                    = 2131494630;
		  @IdRes
		  public static final int tv_shoot_send                      = 2131494631;
		  @IdRes
		  public static final int tv_shoot_time                      = 2131494632;
		  @IdRes
		  public static final int tv_short_first                     = 2131494633;
		  @IdRes
		  public static final int tv_short_second                    = 2131494634;
		  @IdRes
		  public static final int tv_sign_edit_size                  = 2131494635;
		  @IdRes
		  public static final int tv_size                            = 2131494636;
		  @IdRes
		  public static final int tv_split                           = 2131494637;
		  @IdRes
		  public static final int tv_star                            = 2131494638;
		  @IdRes
		  public static final int tv_status                          = 2131494639;
		  @IdRes
		  public static final int tv_sure                            = 2131494640;
		  @IdRes
		  public static final int tv_switch_account_type             = 2131494641;
		  @IdRes
		  public static final int tv_switch_camera                   = 2131494642;
		  @IdRes
		  public static final int tv_sync_status                     = 2131494643;
		  @IdRes
		  public static final int tv_systemMessage                   = 2131494644;
		  @IdRes
		  public static final int tv_tab_name                        = 2131494645;
		  @IdRes
		  public static final int tv_tab_total                       = 2131494646;
		  @IdRes
		  public static final int tv_tag                             = 2131494647;
		  @IdRes
		  public static final int tv_target_label                    = 2131494648;
		  @IdRes
		  public static final int tv_text                            = 2131494649;
		  @IdRes
		  public static final int tv_text1                           = 2131494650;
		  @IdRes
		  public static final int tv_time                            = 2131494651;
		  @IdRes
		  public static final int tv_tip                             = 2131494652;
		  @IdRes
		  public static final int tv_tips                            = 2131494653;
		  @IdRes
		  public static final int tv_title                           = 2131494654;
		  @IdRes
		  public static final int tv_title_desc                      = 2131494655;
		  @IdRes
		  public static final int tv_top                             = 2131494656;
		  @IdRes
		  public static final int tv_total                           = 2131494657;
		  @IdRes
		  public static final int tv_udetail_name                    = 2131494658;
		  @IdRes
		  public static final int tv_unread_count                    = 2131494659;
		  @IdRes
		  public static final int tv_use_gesture                     = 2131494660;
		  @IdRes
		  public static final int tv_used_total                      = 2131494661;
		  @IdRes
		  public static final int tv_user                            = 2131494662;
		  @IdRes
		  public static final int tv_user_appointment                = 2131494663;
		  @IdRes
		  public static final int tv_user_authority                  = 2131494664;
		  @IdRes
		  public static final int tv_user_name                       = 2131494665;
		  @IdRes
		  public static final int tv_user_status                     = 2131494666;
		  @IdRes
		  public static final int tv_user_tag                        = 2131494667;
		  @IdRes
		  public static final int tv_value                           = 2131494668;
		  @IdRes
		  public static final int tv_video_time                      = 2131494669;
		  @IdRes
		  public static final int tv_visible                         = 2131494670;
		  @IdRes
		  public static final int tv_word                            = 2131494671;
		  @IdRes
		  public static final int tv_year                            = 2131494672;
		  @IdRes
		  public static final int tv_zip                             = 2131494673;
		  /**
		   * From this point the names leave the tv_ prefix, but the numbers still rise by one in
		   * name order. The ordering follows the names, not what kind of view each one is.
		   */
		  @IdRes
		  public static final int tvf_add_btn                        = 2131494674;
		  @IdRes
		  public static final int tvf_send_btn                       = 2131494675;
		  @IdRes
		  public static final int tvtext                             = 2131494676;
		  @IdRes
		  public static final int txtLayout                          = 2131494677;
		  @IdRes
		  public static final int txtTitle                           = 2131494678;
		  @IdRes
		  public static final int txt_applyspeaker_tv                = 2131494679;
		  @IdRes
		  public static final int txt_call                           = 2131494680;
		  @IdRes
		  public static final int txt_calling_state                  = 2131494681;
		  @IdRes
		  public static final int txt_chat                           = 2131494682;
		  @IdRes
		  public static final int txt_del_doc                        = 2131494683;
		  @IdRes
		  public static final int txt_details                        = 2131494684;
		  @IdRes
		  public static final int txt_doc                            = 2131494685;
		  @IdRes
		  public static final int txt_endtime                        = 2131494686;
		  @IdRes
		  public static final int txt_exit                           = 2131494687;
		  @IdRes
		  public static final int txt_freemode                       = 2131494688;
		  @IdRes
		  public static final int txt_hand_up                        = 2131494689;
		  @IdRes
		  public static final int txt_hang_up_sip                    = 2131494690;
		  @IdRes
		  public static final int txt_invite                         = 2131494691;
		  @IdRes
		  public static final int txt_join_meeting                   = 2131494692;
		  @IdRes
		  public static final int txt_lis_chat                       = 2131494693;
		  @IdRes
		  public static final int txt_login                          = 2131494694;
		  @IdRes
		  public static final int txt_mainspeak                      = 2131494695;
		  @IdRes
		  public static final int txt_maintalk_tv                    = 2131494696;
		  @IdRes
		  public static final int txt_meetingid                      = 2131494697;
		  @IdRes
		  public static final int txt_meets_count                    = 2131494698;
		  @IdRes
		  public static final int txt_no_live                        = 2131494699;
		  @IdRes
		  public static final int txt_online_num                     = 2131494700;
		  @IdRes
		  public static final int txt_open_doc                       = 2131494701;
		  @IdRes
		  public static final int txt_pic_video                      = 2131494702;
		  @IdRes
		  public static final int txt_rang_meeting                   = 2131494703;
		  @IdRes
		  public static final int txt_requestchairman                = 2131494704;
		  @IdRes
		  public static final int txt_sip_hang_up                    = 2131494705;
		  @IdRes
		  public static final int txt_start_recording                = 2131494706;
		  @IdRes
		  public static final int txt_startdate                      = 2131494707;
		  @IdRes
		  public static final int txt_starttime                      = 2131494708;
		  @IdRes
		  public static final int txt_system_msg_content             = 2131494709;
		  @IdRes
		  public static final int txt_upload                         = 2131494710;
		  @IdRes
		  public static final int txt_whitepad                       = 2131494711;
		  @IdRes
		  public static final int type_search                        = 2131494712;
		  @IdRes
		  public static final int umeng_back                         = 2131494713;
		  @IdRes
		  public static final int umeng_share_btn                    = 2131494714;
		  @IdRes
		  public static final int umeng_socialize_follow             = 2131494715;
		  @IdRes
		  public static final int umeng_socialize_follow_check       = 2131494716;
		  @IdRes
		  public static final int umeng_socialize_titlebar           = 2131494717;
		  @IdRes
		  public static final int umeng_title                        = 2131494718;
		  @IdRes
		  public static final int uniform                            = 2131494719;
		  @IdRes
		  public static final int unread_num                         = 2131494720;
		  @IdRes
		  public static final int unreadtext                         = 2131494721;
		  @IdRes
		  public static final int up                                 = 2131494722;
		  @IdRes
		  public static final int updated_at                         = 2131494723;
		  @IdRes
		  public static final int uriPath                            = 2131494724;
		  @IdRes
		  public static final int useLogo                            = 2131494725;
		  @IdRes
		  public static final int user_list                          = 2131494726;
		  @IdRes
		  public static final int userfirstname_et                   = 2131494727;
		  @IdRes
		  public static final int userpwd_et                         = 2131494728;
		  @IdRes
		  public static final int userrepwd_et                       = 2131494729;
		  @IdRes
		  public static final int vPager_meeting                     = 2131494730;
		  @IdRes
		  public static final int v_background                       = 2131494731;
		  @IdRes
		  public static final int v_chairmanpwd                      = 2131494732;
		  @IdRes
		  public static final int v_confuserpwd                      = 2131494733;
		  @IdRes
		  public static final int v_line                             = 2131494734;
		  @IdRes
		  public static final int v_selected                         = 2131494735;
		  @IdRes
		  public static final int v_sidelineuserpwd                  = 2131494736;
		  @IdRes
		  public static final int videoPlayer                        = 2131494737;
		  @IdRes
		  public static final int videoView                          = 2131494738;
		  @IdRes
		  public static final int video_contaniner                   = 2131494739;
		  @IdRes
		  public static final int video_conter                       = 2131494740;
		  @IdRes
		  public static final int video_duration                     = 2131494741;
		  @IdRes
		  public static final int video_play_back                    = 2131494742;
		  @IdRes
		  public static final int video_play_button                  = 2131494743;
		  @IdRes
		  public static final int video_thumb                        = 2131494744;
		  @IdRes
		  public static final int video_view                         = 2131494745;
		  @IdRes
		  public static final int view1                              = 2131494746;
		  @IdRes
		  public static final int viewLine1                          = 2131494747;
		  @IdRes
		  public static final int viewLine2                          = 2131494748;
		  @IdRes
		  public static final int viewPager                          = 2131494749;
		  @IdRes
		  public static final int view_bottom                        = 2131494750;
		  @IdRes
		  public static final int view_content                       = 2131494751;
		  @IdRes
		  public static final int view_offset_helper                 = 2131494752;
		  @IdRes
		  public static final int view_slide                         = 2131494753;
		  @IdRes
		  public static final int view_tag_1                         = 2131494754;
		  @IdRes
		  public static final int view_tag_2                         = 2131494755;
		  @IdRes
		  public static final int view_top                           = 2131494756;
		  @IdRes
		  public static final int viewpager_container                = 2131494757;
		  @IdRes
		  public static final int visible                            = 2131494758;
		  @IdRes
		  public static final int voice_panel                        = 2131494759;
		  @IdRes
		  public static final int voice_text_switch_iv               = 2131494760;
		  @IdRes
		  public static final int vp                                 = 2131494761;
		  @IdRes
		  public static final int vp_banner                          = 2131494762;
		  @IdRes
		  public static final int vp_photos                          = 2131494763;
		  @IdRes
		  public static final int webView                            = 2131494764;
		  @IdRes
		  public static final int web_err_view                       = 2131494765;
		  @IdRes
		  public static final int web_linkurl                        = 2131494766;
		  @IdRes
		  public static final int web_thumb                          = 2131494767;
		  @IdRes
		  public static final int web_title                          = 2131494768;
		  @IdRes
		  public static final int webview                            = 2131494769;
		  @IdRes
		  public static final int weekTitleView                      = 2131494770;
		  @IdRes
		  public static final int week_ll                            = 2131494771;
		  @IdRes
		  public static final int week_view                          = 2131494772;
		  @IdRes
		  public static final int white_container                    = 2131494773;
		  @IdRes
		  public static final int white_paid                         = 2131494774;
		  @IdRes
		  public static final int withText                           = 2131494775;
		  @IdRes
		  public static final int work_circle_list                   = 2131494776;
		  @IdRes
		  public static final int wrap                               = 2131494777;
		  /**
		   * wrap_content is a view identifier here, not the layout size keyword. Passing it as a
		   * width or height would give a large positive int, not the framework's size constant.
		   */
		  @IdRes
		  public static final int wrap_content                       = 2131494778;
		  @IdRes
		  public static final int wst_confirm                        = 2131494779;
		  @IdRes
		  public static final int wst_desc                           = 2131494780;
		  @IdRes
		  public static final int wst_full_day                       = 2131494781;
		  @IdRes
		  public static final int wst_important                      = 2131494782;
		  @IdRes
		  public static final int wst_invite                         = 2131494783;
		  @IdRes
		  public static final int wst_private                        = 2131494784;
		  @IdRes
		  public static final int wst_remind                         = 2131494785;
		  @IdRes
		  public static final int wst_repeat                         = 2131494786;
		  @IdRes
		  public static final int wst_wait_confirm                   = 2131494787;
		  @IdRes
		  public static final int zoom_view                          = 2131494788;
		  /**
		   * This constant jumps from 2131494788 to 2131494802, so thirteen identifiers in between
		   * have no name in this class. Treat each value as standalone, not as an offset from its
		   * neighbour.
		   */
		  @IdRes
		  public static final int zxingview                          = 2131494802;
	  }

	  /**
	   * Drawable2 holds drawable identifiers under a different type byte from Id. Its values can
	   * never equal a view identifier, so a swap between the two classes shows up only as a failed
	   * or wrong lookup at run time.
	   */
	  public static final class Drawable2 {
		  /**
		   * 2131296257 is 0x7F090001: package 0x7F, type 0x09, entry 0x0001. Entries in this class
		   * count up from 1 under the 0x7F09 prefix.
		   */
		  @DrawableRes
		  public static final int __picker_bg_material_item          = 2131296257;
		  @DrawableRes
		  public static final int __picker_camera                    = 2131296258;
		  @DrawableRes
		  public static final int __picker_checkbox_bg               = 2131296259;
		  @DrawableRes
		  public static final int __picker_checkbox_marked           = 2131296260;
		  @DrawableRes
		  public static final int __picker_checkbox_n                = 2131296261;
		  @DrawableRes
		  public static final int __picker_delete                    = 2131296262;
		  @DrawableRes
		  public static final int __picker_ic_broken_image_black_48dp = 2131296263;
		  @DrawableRes
		  public static final int __picker_ic_camera_n               = 2131296264;
		  @DrawableRes
		  public static final int __picker_ic_camera_p               = 2131296265;
		  @DrawableRes
		  public static final int __picker_ic_delete_black_24dp      = 2131296266;
		  @DrawableRes
		  public static final int __picker_ic_delete_n               = 2131296267;
		  @DrawableRes
		  public static final int __picker_ic_delete_p               = 2131296268;
		  @DrawableRes
		  public static final int __picker_ic_photo_black_48dp       = 2131296269;
		  @DrawableRes
		  public static final int __picker_photo_bg                  = 2131296270;
		  @DrawableRes
		  public static final int ab_icon_fixed2                     = 2131296271;
		  /**
		   * From here on the names carry the abc_ prefix, and the entries continue in name order
		   * right after the picker drawables.
		   */
		  @DrawableRes
		  public static final int abc_ab_share_pack_mtrl_alpha       = 2131296272;
		  @DrawableRes
		  public static final int abc_action_bar_item_background_material = 2131296273;
		  @DrawableRes
		  public static final int abc_btn_borderless_material        = 2131296274;
		  @DrawableRes
		  public static final int abc_btn_check_material             = 2131296275;
		  @DrawableRes
		  public static final int abc_btn_check_to_on_mtrl_000       = 2131296276;
		  @DrawableRes
		  public static final int abc_btn_check_to_on_mtrl_015       = 2131296277;
		  @DrawableRes
		  public static final int abc_btn_colored_material           = 2131296278;
		  @DrawableRes
		  public static final int abc_btn_default_mtrl_shape         = 2131296279;
		  @DrawableRes
		  public static final int abc_btn_radio_material             = 2131296280;
		  @DrawableRes
		  public static final int abc_btn_radio_to_on_mtrl_000       = 2131296281;
		  @DrawableRes
		  public static final int abc_btn_radio_to_on_mtrl_015       = 2131296282;
		  /**
		   * The entries jump from 2131296282 to 2131296285, so two drawable identifiers between
		   * these neighbours have no constant here.
		   */
		  @DrawableRes
		  public static final int abc_btn_switch_to_on_mtrl_00001    = 2131296285;
		  @DrawableRes
		  public static final int abc_btn_switch_to_on_mtrl_00012    = 2131296286;
		  @DrawableRes
		  public static final int abc_cab_background_internal_bg     = 2131296287;
		  @DrawableRes
		  public static final int abc_cab_background_top_material    = 2131296288;
		  @DrawableRes
		  public static final int abc_cab_background_top_mtrl_alpha  = 2131296289;
		  @DrawableRes
		  public static final int abc_control_background_material    = 2131296290;
		  @DrawableRes
		  public static final int abc_dialog_material_background     = 2131296291;
		  /**
		   * The entries jump again, from 2131296291 to 2131296294. Gaps like this one recur
		   * further down, at 2131296296, 2131296299, 2131296302, 2131296305 and 2131296311.
		   */
		  @DrawableRes
		  public static final int abc_edit_text_material             = 2131296294;
		  @DrawableRes
		  public static final int abc_ic_ab_back_material            = 2131296295;
		  /**
		   * The values rise with the names, so sorting these constants by name or by value gives
		   * the same order. The missing entries only leave holes in that order; they never reverse
		   * it.
		   */
		  @DrawableRes
		  public static final int abc_ic_arrow_drop_right_black_24dp = 2131296297;
		  @DrawableRes
		  public static final int abc_ic_clear_material              = 2131296298;
		  @DrawableRes
		  public static final int abc_ic_commit_search_api_mtrl_alpha = 2131296300;
		  @DrawableRes
		  public static final int abc_ic_go_search_api_material      = 2131296301;
		  @DrawableRes
		  public static final int abc_ic_menu_copy_mtrl_am_alpha     = 2131296303;
		  @DrawableRes
		  public static final int abc_ic_menu_cut_mtrl_alpha         = 2131296304;
		  @DrawableRes
		  public static final int abc_ic_menu_overflow_material      = 2131296306;
		  @DrawableRes
		  public static final int abc_ic_menu_paste_mtrl_am_alpha    = 2131296307;
		  @DrawableRes
		  public static final int abc_ic_menu_selectall_mtrl_alpha   = 2131296308;
		  @DrawableRes
		  public static final int abc_ic_menu_share_mtrl_alpha       = 2131296309;
		  @DrawableRes
		  public static final int abc_ic_search_api_material         = 2131296310;
		  @DrawableRes
		  public static final int abc_ic_star_black_16dp             = 2131296312;
		  @DrawableRes
		  public static final int abc_ic_star_black_36dp             = 2131296313;
		  @DrawableRes
		  public static final int abc_ic_star_black_48dp             = 2131296314;
		  @DrawableRes
		  public static final int abc_ic_star_half_black_16dp        = 2131296315;
	  }
}
