package com.zallavo;

import android.support.annotation.StringRes;

/**
 * String resource IDs for chat, group, file, error and related messages.
 */
public final class ResourceIds {
    /**
     * Each value follows the Android resource ID layout 0xPPTTEEEE. 0x7f is the application
     * package, 0x15 is the type byte shared by every entry here, and the low 16 bits are the entry
     * index. For example, 0x7f150148 splits into package 0x7f, type 0x15 and entry 0x0148. These
     * numbers must match the resource table packaged with the app, or lookups return the wrong
     * text or throw Resources.NotFoundException.
     */
    public static final class Strings2 {
        /**
         * From this entry on, names are in ascending sort order and the IDs rise by exactly one
         * per line. A field inserted, removed or reordered by hand would shift every later index
         * away from the packaged table.
         */
        @StringRes public static final int chat_tips_group_transferOwner_be_groupowner=0x7f150148;
        @StringRes public static final int chat_tips_group_updateIcon=0x7f150149;
        @StringRes public static final int chat_tips_group_updateName=0x7f15014a;
        @StringRes public static final int chat_tips_group_updateValidate0=0x7f15014b;
        @StringRes public static final int chat_tips_group_updateValidate1=0x7f15014c;
        @StringRes public static final int chat_tips_group_updateValidate2=0x7f15014d;
        @StringRes public static final int chat_tips_not_your_ext_contact=0x7f15014e;
        @StringRes public static final int chat_tips_recall_msg_txt=0x7f15014f;
        @StringRes public static final int chat_tips_rename_group=0x7f150150;
        @StringRes public static final int chat_tips_say_hello=0x7f150151;
        @StringRes public static final int chat_tips_say_hello_content=0x7f150152;
        @StringRes public static final int chat_tips_self_create_group=0x7f150153;
        @StringRes public static final int chat_tips_you=0x7f150154;
        @StringRes public static final int chat_type_err=0x7f150155;
        @StringRes public static final int chat_unRead_pop_text=0x7f150156;
        @StringRes public static final int chat_up_finger=0x7f150157;
        @StringRes public static final int chat_video_too_short=0x7f150158;
        @StringRes public static final int check_company=0x7f150159;
        @StringRes public static final int check_new_version=0x7f15015a;
        /**
         * The numeric suffixes on these names are used as they stand. Any mapping from those
         * numbers to codes lives outside this class.
         */
        @StringRes public static final int checkmeeting_error_3001=0x7f15015b;
        @StringRes public static final int checkmeeting_error_3002=0x7f15015c;
        @StringRes public static final int checkmeeting_error_3003=0x7f15015d;
        /**
         * This run of suffixes is not contiguous, yet the IDs still step by one per field. An ID
         * encodes only the field's position in the table, never its suffix.
         */
        @StringRes public static final int checkmeeting_error_4007=0x7f15015e;
        @StringRes public static final int checkmeeting_error_4008=0x7f15015f;
        @StringRes public static final int checkmeeting_error_4103=0x7f150160;
        @StringRes public static final int checkmeeting_error_4109=0x7f150161;
        @StringRes public static final int checkmeeting_error_4110=0x7f150162;
        @StringRes public static final int checkmeeting_error_5001=0x7f150163;
        @StringRes public static final int checkmeeting_error_5002=0x7f150164;
        @StringRes public static final int checkmeeting_error_5003=0x7f150165;
        @StringRes public static final int checkmeeting_error_5004=0x7f150166;
        @StringRes public static final int choose=0x7f150167;
        @StringRes public static final int choose_et=0x7f150168;
        @StringRes public static final int choose_file_list=0x7f150169;
        @StringRes public static final int choose_file_max_text=0x7f15016a;
        @StringRes public static final int choose_out_msg=0x7f15016b;
        @StringRes public static final int choose_result=0x7f15016c;
        @StringRes public static final int choose_time=0x7f15016d;
        @StringRes public static final int choose_video=0x7f15016e;
        @StringRes public static final int clear=0x7f15016f;
        @StringRes public static final int clear_cache=0x7f150170;
        @StringRes public static final int clear_cache_warn=0x7f150171;
        @StringRes public static final int clear_search=0x7f150172;
        @StringRes public static final int click_speak=0x7f150173;
        @StringRes public static final int close=0x7f150174;
        @StringRes public static final int close_crea=0x7f150175;
        @StringRes public static final int closing_speech=0x7f150176;
        @StringRes public static final int cloud_record=0x7f150177;
        @StringRes public static final int cluster_corp_dept=0x7f150178;
        @StringRes public static final int cluster_disable=0x7f150179;
        @StringRes public static final int cluster_empty=0x7f15017a;
        @StringRes public static final int cluster_info=0x7f15017b;
        @StringRes public static final int cluster_name=0x7f15017c;
        @StringRes public static final int collect_empty=0x7f15017d;
        @StringRes public static final int collection_detail_title=0x7f15017e;
        @StringRes public static final int collection_foward_filter_audio_text=0x7f15017f;
        @StringRes public static final int collection_foward_muilt_filter_audio_text=0x7f150180;
        @StringRes public static final int collection_remove=0x7f150181;
        @StringRes public static final int collection_remove_cofirm_text=0x7f150182;
        @StringRes public static final int collection_remove_succuss=0x7f150183;
        @StringRes public static final int collection_save_image=0x7f150184;
        @StringRes public static final int collection_save_video=0x7f150185;
        @StringRes public static final int collection_title=0x7f150186;
        @StringRes public static final int color=0x7f150187;
        @StringRes public static final int com_user_account=0x7f150188;
        @StringRes public static final int comma=0x7f150189;
        @StringRes public static final int common_setting=0x7f15018a;
        @StringRes public static final int company_account=0x7f15018b;
        @StringRes public static final int company_login=0x7f15018c;
        @StringRes public static final int company_login_remind_1=0x7f15018d;
        @StringRes public static final int company_login_remind_2=0x7f15018e;
        @StringRes public static final int company_login_remind_url=0x7f15018f;
        @StringRes public static final int company_meeting=0x7f150190;
        @StringRes public static final int company_meeting_id=0x7f150191;
        @StringRes public static final int complex_seleted=0x7f150192;
        @StringRes public static final int conference_title=0x7f150193;
        @StringRes public static final int conference_user=0x7f150194;
        @StringRes public static final int confirm=0x7f150195;
        @StringRes public static final int connect_again=0x7f150196;
        @StringRes public static final int connecting=0x7f150197;
        @StringRes public static final int contact=0x7f150198;
        @StringRes public static final int contact_offline=0x7f150199;
        @StringRes public static final int contact_user=0x7f15019a;
        @StringRes public static final int contact_user_top=0x7f15019b;
        @StringRes public static final int contacts=0x7f15019c;
        @StringRes public static final int context_is_empty=0x7f15019d;
        /**
         * Field names must equal the resource names exactly, spelling included, because the table
         * is keyed by name when it is regenerated. Renaming a field here without renaming the
         * resource breaks the link between them.
         */
        @StringRes public static final int continu=0x7f15019e;
        @StringRes public static final int continue_time_day=0x7f15019f;
        @StringRes public static final int conversation_dept_group=0x7f1501a0;
        @StringRes public static final int conversation_draft=0x7f1501a1;
        @StringRes public static final int conversation_external_group=0x7f1501a2;
        @StringRes public static final int conversation_internal_group=0x7f1501a3;
        @StringRes public static final int conversation_item_delete=0x7f1501a4;
        @StringRes public static final int conversation_someone_at_msg=0x7f1501a5;
        @StringRes public static final int conversation_stick=0x7f1501a6;
        @StringRes public static final int conversation_stick_cancle=0x7f1501a7;
        @StringRes public static final int copy=0x7f1501a8;
        @StringRes public static final int copy_ok=0x7f1501a9;
        @StringRes public static final int copy_success=0x7f1501aa;
        @StringRes public static final int crash_dialog_message=0x7f1501ab;
        @StringRes public static final int crash_dialog_negative_button=0x7f1501ac;
        @StringRes public static final int crash_dialog_positive_button=0x7f1501ad;
        @StringRes public static final int crash_dialog_title=0x7f1501ae;
        @StringRes public static final int create_conference=0x7f1501af;
        @StringRes public static final int create_gesture_confirm_correct=0x7f1501b0;
        @StringRes public static final int create_gesture_confirm_error=0x7f1501b1;
        @StringRes public static final int create_gesture_correct=0x7f1501b2;
        @StringRes public static final int create_gesture_default=0x7f1501b3;
        @StringRes public static final int create_gesture_less_error=0x7f1501b4;
        @StringRes public static final int create_gesture_reset=0x7f1501b5;
        @StringRes public static final int create_gesture_title=0x7f1501b6;
        @StringRes public static final int create_group=0x7f1501b7;
        @StringRes public static final int create_reminder=0x7f1501b8;
        @StringRes public static final int create_task=0x7f1501b9;
        @StringRes public static final int data_confirm_update_msg=0x7f1501ba;
        @StringRes public static final int data_empty=0x7f1501bb;
        @StringRes public static final int data_empty2=0x7f1501bc;
        @StringRes public static final int data_err_retry_again=0x7f1501bd;
        @StringRes public static final int data_file=0x7f1501be;
        @StringRes public static final int data_image_empty=0x7f1501bf;
        @StringRes public static final int data_net_err=0x7f1501c0;
        @StringRes public static final int data_update_now=0x7f1501c1;
        @StringRes public static final int data_update_wait=0x7f1501c2;
        @StringRes public static final int data_updating=0x7f1501c3;
        @StringRes public static final int data_video_empty=0x7f1501c4;
        /**
         * A string used as a format pattern is read through getString and then handed to a
         * formatter by its callers. Its ID is still only a plain index like every other entry.
         */
        @StringRes public static final int date_format=0x7f1501c5;
        @StringRes public static final int date_year=0x7f1501c6;
        @StringRes public static final int day=0x7f1501c7;
        @StringRes public static final int days_after=0x7f1501c8;
        @StringRes public static final int days_before=0x7f1501c9;
        @StringRes public static final int debug_center=0x7f1501ca;
        @StringRes public static final int define_roundedimageview=0x7f1501cb;
        @StringRes public static final int delete=0x7f1501cc;
        @StringRes public static final int delete_account_confirm=0x7f1501cd;
        @StringRes public static final int delete_addr_confirm=0x7f1501ce;
        @StringRes public static final int delete_doc_remind=0x7f1501cf;
        @StringRes public static final int delete_ext_contact=0x7f1501d0;
        @StringRes public static final int delete_meet=0x7f1501d1;
        @StringRes public static final int delete_meeting_faild=0x7f1501d2;
        @StringRes public static final int delete_meeting_success=0x7f1501d3;
        @StringRes public static final int dept_and_pos=0x7f1501d4;
        @StringRes public static final int dept_group=0x7f1501d5;
        @StringRes public static final int dept_people_num=0x7f1501d6;
        @StringRes public static final int detail_info=0x7f1501d7;
        @StringRes public static final int details=0x7f1501d8;
        @StringRes public static final int dev_mac_logined=0x7f1501d9;
        @StringRes public static final int dev_pc_logined=0x7f1501da;
        @StringRes public static final int dev_web_logined=0x7f1501db;
        @StringRes public static final int dialog_color_OK=0x7f1501dc;
        @StringRes public static final int dialog_color_cancle=0x7f1501dd;
        @StringRes public static final int dialog_item_copy=0x7f1501de;
        @StringRes public static final int dialog_item_phone_call=0x7f1501df;
        @StringRes public static final int ding_talk=0x7f1501e0;
        @StringRes public static final int direct_id_is_empty=0x7f1501e1;
        @StringRes public static final int direct_playback=0x7f1501e2;
        @StringRes public static final int dis_expand_label=0x7f1501e3;
        @StringRes public static final int doc_list=0x7f1501e4;
        @StringRes public static final int done=0x7f1501e5;
        @StringRes public static final int download_and_install=0x7f1501e6;
        @StringRes public static final int download_complete=0x7f1501e7;
        @StringRes public static final int download_error=0x7f1501e8;
        @StringRes public static final int download_failed_dialog_message=0x7f1501e9;
        @StringRes public static final int download_failed_dialog_negative_button=0x7f1501ea;
        @StringRes public static final int download_failed_dialog_positive_button=0x7f1501eb;
        @StringRes public static final int download_failed_dialog_title=0x7f1501ec;
        @StringRes public static final int download_original_image=0x7f1501ed;
        @StringRes public static final int download_original_image_done=0x7f1501ee;
        @StringRes public static final int download_pause=0x7f1501ef;
        @StringRes public static final int download_pending=0x7f1501f0;
        /**
         * Strings with placeholders are filled through getString(id, args...). The ID itself
         * carries nothing about argument count or type.
         */
        @StringRes public static final int download_progress=0x7f1501f1;
        @StringRes public static final int download_retry=0x7f1501f2;
        @StringRes public static final int download_start=0x7f1501f3;
        @StringRes public static final int download_status=0x7f1501f4;
        @StringRes public static final int download_title=0x7f1501f5;
        @StringRes public static final int download_video_disk_full_message=0x7f1501f6;
        @StringRes public static final int download_warn=0x7f1501f7;
        @StringRes public static final int downloading=0x7f1501f8;
        @StringRes public static final int draw_unlock=0x7f1501f9;
        @StringRes public static final int drive_mode=0x7f1501fa;
        @StringRes public static final int edit=0x7f1501fb;
        @StringRes public static final int edit_failure=0x7f1501fc;
        @StringRes public static final int edit_meeting=0x7f1501fd;
        @StringRes public static final int edit_pos_failure=0x7f1501fe;
        @StringRes public static final int edit_pos_succeed=0x7f1501ff;
        @StringRes public static final int edit_succeed=0x7f150200;
        @StringRes public static final int edit_telphone_example=0x7f150201;
        @StringRes public static final int editting=0x7f150202;
        @StringRes public static final int ellipse=0x7f150203;
        @StringRes public static final int email_login=0x7f150204;
        @StringRes public static final int email_must_contain_at_char=0x7f150205;
        @StringRes public static final int email_not_arrive=0x7f150206;
        @StringRes public static final int empty=0x7f150207;
        @StringRes public static final int empty_text=0x7f150208;
        @StringRes public static final int en_name_setting=0x7f150209;
        @StringRes public static final int enable_shot_screen=0x7f15020a;
        @StringRes public static final int endtime=0x7f15020b;
        @StringRes public static final int enter_chairman_pwd=0x7f15020c;
        @StringRes public static final int enter_chat=0x7f15020d;
        @StringRes public static final int enter_server_address=0x7f15020e;
        @StringRes public static final int entry_content=0x7f15020f;
        @StringRes public static final int entry_content_hint=0x7f150210;
        @StringRes public static final int epoint_no_float_permission=0x7f150211;
        @StringRes public static final int epoint_now_safe_phone=0x7f150212;
        @StringRes public static final int err_already_in_group=0x7f150213;
        @StringRes public static final int err_cluster_lose_connect=0x7f150214;
        @StringRes public static final int err_connect_cluster=0x7f150215;
        @StringRes public static final int err_connection_failed=0x7f150216;
        @StringRes public static final int err_disconnection=0x7f150217;
        @StringRes public static final int err_get_group_info=0x7f150218;
        @StringRes public static final int err_group_host_leave=0x7f150219;
        @StringRes public static final int err_group_manage=0x7f15021a;
        @StringRes public static final int err_group_manage_count=0x7f15021b;
        @StringRes public static final int err_group_member=0x7f15021c;
        @StringRes public static final int err_group_name_is_large=0x7f15021d;
        @StringRes public static final int err_group_notice_is_large=0x7f15021e;
        @StringRes public static final int err_group_verify=0x7f15021f;
        @StringRes public static final int err_http_failed=0x7f150220;
        @StringRes public static final int err_invalid_cid=0x7f150221;
        @StringRes public static final int err_invalid_group=0x7f150222;
        @StringRes public static final int err_invalid_group_host=0x7f150223;
        @StringRes public static final int err_invalid_param=0x7f150224;
        @StringRes public static final int err_invalid_uid=0x7f150225;
        @StringRes public static final int err_message_wait_agree=0x7f150226;
        @StringRes public static final int err_need_manage_verify=0x7f150227;
        @StringRes public static final int err_not_exist=0x7f150228;
        @StringRes public static final int err_started=0x7f150229;
        @StringRes public static final int err_token_invalid=0x7f15022a;
        @StringRes public static final int err_web_internal_error=0x7f15022b;
        @StringRes public static final int error_account_disabled=0x7f15022c;
        @StringRes public static final int error_details=0x7f15022d;
        @StringRes public static final int error_file_type=0x7f15022e;
        @StringRes public static final int error_in_check_sum=0x7f15022f;
        @StringRes public static final int error_in_second_name=0x7f150230;
        @StringRes public static final int error_message=0x7f150231;
        @StringRes public static final int error_no_video_activity=0x7f150232;
        @StringRes public static final int error_over_count=0x7f150233;
        @StringRes public static final int error_over_count_default=0x7f150234;
        @StringRes public static final int error_over_original_count=0x7f150235;
        @StringRes public static final int error_over_original_size=0x7f150236;
        @StringRes public static final int error_over_quality=0x7f150237;
        @StringRes public static final int error_pwd_error=0x7f150238;
        @StringRes public static final int error_token_expired=0x7f150239;
        @StringRes public static final int error_type_conflict=0x7f15023a;
        @StringRes public static final int error_under_quality=0x7f15023b;
        @StringRes public static final int error_unknow=0x7f15023c;
        @StringRes public static final int error_verify_code=0x7f15023d;
        @StringRes public static final int error_verify_code_time_out=0x7f15023e;
        @StringRes public static final int error_when_regist=0x7f15023f;
        @StringRes public static final int every_day=0x7f150240;
        @StringRes public static final int every_day_attend_meeting=0x7f150241;
        @StringRes public static final int every_month=0x7f150242;
        @StringRes public static final int every_month_num=0x7f150243;
        /**
         * This name stands apart from every_month two lines above and refers to a separate
         * resource with its own ID, 0x7f150244 versus 0x7f150242. The two are not interchangeable.
         */
        @StringRes public static final int every_monyh=0x7f150244;
        @StringRes public static final int every_week=0x7f150245;
        @StringRes public static final int exist_in_second_name=0x7f150246;
        @StringRes public static final int exit=0x7f150247;
        @StringRes public static final int exit_client=0x7f150248;
        @StringRes public static final int exit_client_fail=0x7f150249;
        @StringRes public static final int exit_dev_mac=0x7f15024a;
        @StringRes public static final int exit_dev_pc=0x7f15024b;
        @StringRes public static final int exit_dev_web=0x7f15024c;
        @StringRes public static final int exit_meeting=0x7f15024d;
        @StringRes public static final int exit_remind_1=0x7f15024e;
        @StringRes public static final int exit_remind_15=0x7f15024f;
        @StringRes public static final int exit_remind_15_second=0x7f150250;
        @StringRes public static final int exit_remind_5=0x7f150251;
        @StringRes public static final int expand_hint=0x7f150252;
        @StringRes public static final int expand_label=0x7f150253;
        @StringRes public static final int ext_contact_empty=0x7f150254;
        @StringRes public static final int ext_contact_invite_tip=0x7f150255;
        @StringRes public static final int ext_contact_search_content=0x7f150256;
        @StringRes public static final int ext_contact_search_empty=0x7f150257;
        @StringRes public static final int external_contact=0x7f150258;
        @StringRes public static final int external_group=0x7f150259;
        @StringRes public static final int external_member=0x7f15025a;
        @StringRes public static final int face_share_fragment_sync=0x7f15025b;
        @StringRes public static final int failure=0x7f15025c;
        @StringRes public static final int fast=0x7f15025d;
        @StringRes public static final int fd_comment_reply=0x7f15025e;
        @StringRes public static final int fd_moment_delete_confirm_text=0x7f15025f;
        @StringRes public static final int fd_moment_details=0x7f150260;
        @StringRes public static final int fd_moment_guide_confirm=0x7f150261;
        @StringRes public static final int fd_moment_guide_content=0x7f150262;
        @StringRes public static final int fd_moment_guide_content_desc=0x7f150263;
        @StringRes public static final int fd_moment_guide_title=0x7f150264;
        @StringRes public static final int fd_moment_guide_title2=0x7f150265;
        @StringRes public static final int fd_moment_not_exist=0x7f150266;
        @StringRes public static final int fd_moment_praise=0x7f150267;
        @StringRes public static final int fd_moment_say_something=0x7f150268;
        @StringRes public static final int fd_moment_visible_private=0x7f150269;
        @StringRes public static final int fd_moment_visible_private_desc=0x7f15026a;
        @StringRes public static final int fd_moment_visible_public=0x7f15026b;
        @StringRes public static final int fd_moment_visible_public_desc=0x7f15026c;
        @StringRes public static final int fd_moment_visible_range=0x7f15026d;
        @StringRes public static final int fd_moment_visible_range_count_desc=0x7f15026e;
        @StringRes public static final int fd_moment_visible_range_desc=0x7f15026f;
        @StringRes public static final int fd_moment_visible_who_can_see=0x7f150270;
        @StringRes public static final int fd_publish_moment_photo_delete=0x7f150271;
        @StringRes public static final int fd_publish_moment_quit_edit=0x7f150272;
        @StringRes public static final int fd_self_work_circle=0x7f150273;
        @StringRes public static final int fd_user_work_circle=0x7f150274;
        @StringRes public static final int female=0x7f150275;
        @StringRes public static final int file=0x7f150276;
        @StringRes public static final int file_app=0x7f150277;
        @StringRes public static final int file_choose_empty=0x7f150278;
        @StringRes public static final int file_choose_send=0x7f150279;
        @StringRes public static final int file_choose_size=0x7f15027a;
        @StringRes public static final int file_clear=0x7f15027b;
        @StringRes public static final int file_folder_create_fail=0x7f15027c;
        @StringRes public static final int file_local=0x7f15027d;
        @StringRes public static final int file_name=0x7f15027e;
        @StringRes public static final int file_net_delete=0x7f15027f;
        @StringRes public static final int file_no_sdcard=0x7f150280;
        @StringRes public static final int file_not_exist_and_loading=0x7f150281;
        @StringRes public static final int file_not_found=0x7f150282;
        @StringRes public static final int file_open_fail=0x7f150283;
        @StringRes public static final int file_phone=0x7f150284;
        @StringRes public static final int file_sdcard=0x7f150285;
        @StringRes public static final int file_selected=0x7f150286;
        @StringRes public static final int file_selected_title=0x7f150287;
        @StringRes public static final int file_sort=0x7f150288;
        @StringRes public static final int file_sync_count_down=0x7f150289;
        @StringRes public static final int file_too_large=0x7f15028a;
        @StringRes public static final int file_view=0x7f15028b;
        @StringRes public static final int fileformattip=0x7f15028c;
        @StringRes public static final int finger_error=0x7f15028d;
        @StringRes public static final int finger_relogin=0x7f15028e;
        @StringRes public static final int finger_success=0x7f15028f;
        @StringRes public static final int fingerprint_error_desc=0x7f150290;
        @StringRes public static final int finish=0x7f150291;
        @StringRes public static final int flashlight=0x7f150292;
        @StringRes public static final int font_size=0x7f150293;
        @StringRes public static final int font_size4=0x7f150294;
        @StringRes public static final int force_call_with_sms=0x7f150295;
        @StringRes public static final int force_change_password=0x7f150296;
        @StringRes public static final int forgot_password_desc=0x7f150297;
        @StringRes public static final int forgot_pwd=0x7f150298;
        @StringRes public static final int format_time_day=0x7f150299;
        @StringRes public static final int format_time_hour=0x7f15029a;
        @StringRes public static final int format_time_minute=0x7f15029b;
        @StringRes public static final int format_time_month=0x7f15029c;
        @StringRes public static final int format_time_sec=0x7f15029d;
        @StringRes public static final int format_time_year=0x7f15029e;
        @StringRes public static final int forword_choose_out_msg=0x7f15029f;
        @StringRes public static final int freedo_mode=0x7f1502a0;
        @StringRes public static final int friday=0x7f1502a1;
        @StringRes public static final int friday_text=0x7f1502a2;
        @StringRes public static final int front_crea=0x7f1502a3;
        /**
         * This is the last entry in this class, at index 0x02a4. The next ID in the same type
         * would be 0x7f1502a5, so any further string resource must continue the sequence from
         * there to stay consistent with the table.
         */
        @StringRes public static final int fulllogininfo=0x7f1502a4;
    }
}
