package com.zallavo;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;
import android.support.annotation.DimenRes;
import android.support.annotation.DrawableRes;
import android.support.annotation.IdRes;
import android.support.annotation.IntegerRes;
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
    
    /**
     * Holder for integer string resource ids. It is final, has no instance state, and only exposes
     * nested constant groups, so nothing here needs constructing.
     */

    /**
     * Each field is a compile-time constant. Java inlines static final int values into every class
     * that reads them, so changing a value here has no effect on already compiled callers until
     * they are rebuilt too.
     */

        /**
         * The annotation lets lint flag a call that passes one of these ints where a different
         * resource type, or a plain number, is expected. It does not change the value at run time.
         */
        @StringRes
        public static final int gallery_invalid = 2132083365;
        @StringRes
        public static final int general = 2132083366;
        @StringRes
        public static final int general_meeting = 2132083367;
        @StringRes
        public static final int gesture_changeuser = 2132083368;
        /**
         * The misspelled name is the identifier callers use. Renaming it means renaming every
         * reference, because the compiler resolves by name.
         */
        @StringRes
        public static final int gesture_changge_user = 2132083369;
        /**
         * This has its own id, one above the previous field. The two names are not aliases.
         */
        @StringRes
        public static final int gesture_confirm_changge_user = 2132083370;
        @StringRes
        public static final int gesture_correct = 2132083371;
        @StringRes
        public static final int gesture_default = 2132083372;
        @StringRes
        public static final int gesture_error = 2132083373;
        @StringRes
        public static final int gesture_error_relogin = 2132083374;
        @StringRes
        public static final int gesture_fingerprint = 2132083375;
        @StringRes
        public static final int gesture_forget_gesture = 2132083376;
        @StringRes
        public static final int gesture_pwd_error_desc = 2132083377;
        @StringRes
        public static final int gesture_relogin = 2132083378;
        @StringRes
        public static final int getconfig = 2132083379;
        @StringRes
        public static final int getconfig_failed = 2132083380;
        @StringRes
        public static final int group_at_me = 2132083381;
        @StringRes
        public static final int group_chat_do_not_disturb = 2132083382;
        @StringRes
        public static final int group_chat_files = 2132083383;
        @StringRes
        public static final int group_chat_search = 2132083384;
        @StringRes
        public static final int group_chat_tip_message = 2132083385;
        @StringRes
        public static final int group_chat_with_me = 2132083386;
        @StringRes
        public static final int group_count = 2132083387;
        @StringRes
        public static final int group_create = 2132083388;
        @StringRes
        public static final int group_delete_and_leave = 2132083389;
        @StringRes
        public static final int group_dismiss = 2132083390;
        @StringRes
        public static final int group_dismiss_warn_message = 2132083391;
        @StringRes
        public static final int group_dismissed = 2132083392;
        @StringRes
        public static final int group_history_clear = 2132083393;
        @StringRes
        public static final int group_host = 2132083394;
        @StringRes
        public static final int group_host_and_manger = 2132083395;
        @StringRes
        public static final int group_host_transform_warn_message = 2132083396;
        @StringRes
        public static final int group_invite_limit_out = 2132083397;
        @StringRes
        public static final int group_leave_warn_message = 2132083398;
        @StringRes
        public static final int group_leaved_message = 2132083399;
        @StringRes
        public static final int group_member_count_err = 2132083400;
        @StringRes
        public static final int group_members = 2132083401;
        @StringRes
        public static final int group_message_clear_warn_message = 2132083402;
        @StringRes
        public static final int group_my_mark = 2132083403;
        @StringRes
        public static final int group_name_not_empty = 2132083404;
        @StringRes
        public static final int group_notice = 2132083405;
        @StringRes
        public static final int group_notice_can_not_edit = 2132083406;
        @StringRes
        public static final int group_owner_transfer = 2132083407;
        /**
         * This and the next field hold different ids, so switching a caller from one name to the
         * other changes which string it loads.
         */
        @StringRes
        public static final int group_qr_code = 2132083408;
        @StringRes
        public static final int group_qrcode = 2132083409;
        @StringRes
        public static final int group_setting = 2132083410;
        @StringRes
        public static final int group_share_file = 2132083411;
        @StringRes
        public static final int group_transform_group_first = 2132083412;
        @StringRes
        public static final int group_validate_manager = 2132083413;
        @StringRes
        public static final int group_validate_need_validate = 2132083414;
        @StringRes
        public static final int group_validate_none = 2132083415;
        @StringRes
        public static final int groupchat = 2132083416;
        @StringRes
        public static final int h_view_page = 2132083417;
        @StringRes
        public static final int handsupack_content = 2132083418;
        @StringRes
        public static final int handsupack_no = 2132083419;
        @StringRes
        public static final int handsupack_remind = 2132083420;
        @StringRes
        public static final int handsupack_yes = 2132083421;
        @StringRes
        public static final int hang_up = 2132083422;
        @StringRes
        public static final int has_been_sent = 2132083423;
        @StringRes
        public static final int hint_password = 2132083424;
        @StringRes
        public static final int history_search = 2132083425;
        @StringRes
        public static final int home_contact_tab = 2132083426;
        @StringRes
        public static final int home_conversation_tab = 2132083427;
        @StringRes
        public static final int home_me_tab = 2132083428;
        @StringRes
        public static final int home_mobile_portal = 2132083429;
        @StringRes
        public static final int home_work_circle = 2132083430;
        @StringRes
        public static final int home_workbench_tab = 2132083431;
        @StringRes
        public static final int host = 2132083432;
        @StringRes
        public static final int hour = 2132083433;
        /**
         * The icon_ prefix is only part of the name. The annotation still types these ids as
         * strings, so they must be read with a string lookup, not as drawables.
         */
        @StringRes
        public static final int icon_adds = 2132083434;
        @StringRes
        public static final int icon_affirm = 2132083435;
        @StringRes
        public static final int icon_app_inform = 2132083436;
        @StringRes
        public static final int icon_biz_nav_affirm = 2132083437;
        @StringRes
        public static final int icon_biz_nav_calendar = 2132083438;
        @StringRes
        public static final int icon_biz_nav_create = 2132083439;
        @StringRes
        public static final int icon_biz_nav_edit = 2132083440;
        @StringRes
        public static final int icon_biz_nav_file = 2132083441;
        @StringRes
        public static final int icon_biz_nav_filter = 2132083442;
        @StringRes
        public static final int icon_biz_nav_folder = 2132083443;
        @StringRes
        public static final int icon_biz_nav_forward = 2132083444;
        @StringRes
        public static final int icon_biz_nav_namecard = 2132083445;
        @StringRes
        public static final int icon_biz_nav_ok = 2132083446;
        @StringRes
        public static final int icon_biz_nav_org = 2132083447;
        @StringRes
        public static final int icon_biz_nav_photo = 2132083448;
        @StringRes
        public static final int icon_biz_nav_pulldown = 2132083449;
        @StringRes
        public static final int icon_biz_nav_reply = 2132083450;
        @StringRes
        public static final int icon_biz_nav_schedule = 2132083451;
        @StringRes
        public static final int icon_biz_nav_send = 2132083452;
        @StringRes
        public static final int icon_biz_nav_setting = 2132083453;
        @StringRes
        public static final int icon_biz_nav_time = 2132083454;
        @StringRes
        public static final int icon_bt_add = 2132083455;
        @StringRes
        public static final int icon_bt_back = 2132083456;
        @StringRes
        public static final int icon_bt_back_ios = 2132083457;
        @StringRes
        public static final int icon_bt_choicebox = 2132083458;
        @StringRes
        public static final int icon_bt_close = 2132083459;
        @StringRes
        public static final int icon_bt_delete = 2132083460;
        @StringRes
        public static final int icon_bt_finger = 2132083461;
        @StringRes
        public static final int icon_bt_finger_click = 2132083462;
        @StringRes
        public static final int icon_bt_group = 2132083463;
        @StringRes
        public static final int icon_bt_multiple = 2132083464;
        @StringRes
        public static final int icon_bt_my = 2132083465;
        @StringRes
        public static final int icon_bt_radio = 2132083466;
        @StringRes
        public static final int icon_bt_richscan = 2132083467;
        @StringRes
        public static final int icon_bt_scan = 2132083468;
        @StringRes
        public static final int icon_bt_search = 2132083469;
        @StringRes
        public static final int icon_bt_share = 2132083470;
        @StringRes
        public static final int icon_calendar = 2132083471;
        @StringRes
        public static final int icon_com = 2132083472;
        @StringRes
        public static final int icon_create = 2132083473;
        @StringRes
        public static final int icon_delete = 2132083474;
        @StringRes
        public static final int icon_edit = 2132083475;
        @StringRes
        public static final int icon_ellipsis = 2132083476;
        @StringRes
        public static final int icon_email = 2132083477;
        @StringRes
        public static final int icon_file = 2132083478;
        @StringRes
        public static final int icon_filter = 2132083479;
        @StringRes
        public static final int icon_folder = 2132083480;
        @StringRes
        public static final int icon_forward = 2132083481;
        /**
         * The doubled prefix is part of the identifier. It is a separate id from the single-prefix
         * field of similar name above.
         */
        @StringRes
        public static final int icon_icon_appinform = 2132083482;
        @StringRes
        public static final int icon_icon_ellipsis = 2132083483;
        @StringRes
        public static final int icon_icon_screen = 2132083484;
        @StringRes
        public static final int icon_icon_warning = 2132083485;
        @StringRes
        public static final int icon_list_next_normal = 2132083486;
        @StringRes
        public static final int icon_more = 2132083487;
        @StringRes
        public static final int icon_namecard = 2132083488;
        @StringRes
        public static final int icon_nav_addpersonal = 2132083489;
        @StringRes
        public static final int icon_nav_alarmclock = 2132083490;
        @StringRes
        public static final int icon_nav_black = 2132083491;
        @StringRes
        public static final int icon_nav_calendarseach = 2132083492;
        @StringRes
        public static final int icon_nav_checkbox = 2132083493;
        @StringRes
        public static final int icon_nav_cloud = 2132083494;
        @StringRes
        public static final int icon_nav_collect = 2132083495;
        @StringRes
        public static final int icon_nav_convert = 2132083496;
        @StringRes
        public static final int icon_nav_copy = 2132083497;
        @StringRes
        public static final int icon_nav_disnet = 2132083498;
        @StringRes
        public static final int icon_nav_earphone = 2132083499;
        @StringRes
        public static final int icon_nav_earphone_normal = 2132083500;
        @StringRes
        public static final int icon_nav_groupchat = 2132083501;
        @StringRes
        public static final int icon_nav_groupsettings = 2132083502;
        @StringRes
        public static final int icon_nav_inform = 2132083503;
        @StringRes
        public static final int icon_nav_meeting = 2132083504;
        @StringRes
        public static final int icon_nav_month = 2132083505;
        @StringRes
        public static final int icon_nav_notepad = 2132083506;
        @StringRes
        public static final int icon_nav_order = 2132083507;
        @StringRes
        public static final int icon_nav_paste = 2132083508;
        @StringRes
        public static final int icon_nav_pastecopy = 2132083509;
        @StringRes
        public static final int icon_nav_plane = 2132083510;
        @StringRes
        public static final int icon_nav_play = 2132083511;
        @StringRes
        public static final int icon_nav_quote = 2132083512;
        @StringRes
        public static final int icon_nav_radio = 2132083513;
        @StringRes
        public static final int icon_nav_remind = 2132083514;
        @StringRes
        public static final int icon_nav_repeal = 2132083515;
        @StringRes
        public static final int icon_nav_robot = 2132083516;
        @StringRes
        public static final int icon_nav_service = 2132083517;
        @StringRes
        public static final int icon_nav_shop = 2132083518;
        @StringRes
        public static final int icon_nav_soundoff = 2132083519;
        @StringRes
        public static final int icon_nav_trash = 2132083520;
        @StringRes
        public static final int icon_ok = 2132083521;
        @StringRes
        public static final int icon_org = 2132083522;
        @StringRes
        public static final int icon_path = 2132083523;
        @StringRes
        public static final int icon_phone = 2132083524;
        @StringRes
        public static final int icon_photo = 2132083525;
        @StringRes
        public static final int icon_pulldown = 2132083526;
        @StringRes
        public static final int icon_reply = 2132083527;
        @StringRes
        public static final int icon_schedule = 2132083528;
        @StringRes
        public static final int icon_screen = 2132083529;
        @StringRes
        public static final int icon_send = 2132083530;
        @StringRes
        public static final int icon_setting = 2132083531;
        @StringRes
        public static final int icon_tab_addresslist = 2132083532;
        @StringRes
        public static final int icon_tel = 2132083533;
        @StringRes
        public static final int icon_time = 2132083534;
        @StringRes
        public static final int icon_top = 2132083535;
        @StringRes
        public static final int illegal_date = 2132083536;
        @StringRes
        public static final int image = 2132083537;
        @StringRes
        public static final int image_qr_code = 2132083538;
        @StringRes
        public static final int in_app_forward = 2132083539;
        @StringRes
        public static final int in_the_meeting = 2132083540;
        @StringRes
        public static final int init_new_pwd_hint_text = 2132083541;
        @StringRes
        public static final int init_pwd_desc = 2132083542;
        @StringRes
        public static final int init_pwd_format = 2132083543;
        @StringRes
        public static final int init_pwd_title_text = 2132083544;
        @StringRes
        public static final int input_detailed_address = 2132083545;
        @StringRes
        public static final int input_email = 2132083546;
        @StringRes
        public static final int input_mobile_number = 2132083547;
        @StringRes
        public static final int input_panel_conference = 2132083548;
        @StringRes
        public static final int input_panel_file = 2132083549;
        @StringRes
        public static final int input_panel_force = 2132083550;
        @StringRes
        public static final int input_panel_location = 2132083551;
        @StringRes
        public static final int input_panel_nameCard = 2132083552;
        @StringRes
        public static final int input_panel_photo = 2132083553;
        @StringRes
        public static final int input_panel_redPacket = 2132083554;
        @StringRes
        public static final int input_panel_take = 2132083555;
        @StringRes
        public static final int input_panel_video = 2132083556;
        @StringRes
        public static final int input_photo_captureimage = 2132083557;
        @StringRes
        public static final int input_photo_choose_album = 2132083558;
        @StringRes
        public static final int input_photo_edit = 2132083559;
        @StringRes
        public static final int input_photo_empty = 2132083560;
        @StringRes
        public static final int input_photo_image_folder = 2132083561;
        @StringRes
        public static final int input_photo_original_image = 2132083562;
        @StringRes
        public static final int input_tel = 2132083563;
        @StringRes
        public static final int insert_hint_et = 2132083564;
        @StringRes
        public static final int insert_new_name = 2132083565;
        @StringRes
        public static final int insert_text = 2132083566;
        @StringRes
        public static final int install = 2132083567;
        @StringRes
        public static final int internal_group = 2132083568;
        @StringRes
        public static final int invite = 2132083569;
        @StringRes
        public static final int invite_conference = 2132083570;
        @StringRes
        public static final int invite_conference_text = 2132083571;
        @StringRes
        public static final int invite_content = 2132083572;
        @StringRes
        public static final int invite_new_member = 2132083573;
        @StringRes
        public static final int invite_people = 2132083574;
        @StringRes
        public static final int is_sync_video = 2132083575;
        @StringRes
        public static final int join_group = 2132083576;
        @StringRes
        public static final int joindirect = 2132083577;
        @StringRes
        public static final int joinmeetings = 2132083578;
        @StringRes
        public static final int jump = 2132083579;
        @StringRes
        public static final int k_channel_all_app = 2132083580;
        @StringRes
        public static final int k_channel_all_status = 2132083581;
        /**
         * These five ids are consecutive, but callers that pick a key by adding an offset to the
         * first one depend on that order. A reordering in the resource table would silently shift
         * them.
         */
        @StringRes
        public static final int keyboard_key1 = 2132083582;
        @StringRes
        public static final int keyboard_key2 = 2132083583;
        @StringRes
        public static final int keyboard_key3 = 2132083584;
        @StringRes
        public static final int keyboard_key4 = 2132083585;
        @StringRes
        public static final int keyboard_key5 = 2132083586;
        @StringRes
        public static final int kick_out = 2132083587;
        @StringRes
        public static final int kk_abort_sign = 2132083588;
        @StringRes
        public static final int kk_account_hint = 2132083589;
        @StringRes
        public static final int kk_account_setting = 2132083590;
        @StringRes
        public static final int kk_action_confirm = 2132083591;
        @StringRes
        public static final int kk_activity_not_find = 2132083592;
        @StringRes
        public static final int kk_add_member = 2132083593;
        @StringRes
        public static final int kk_add_reminder = 2132083594;
        @StringRes
        public static final int kk_ahead = 2132083595;
        @StringRes
        public static final int kk_allow_see_my = 2132083596;
        @StringRes
        public static final int kk_already_choose = 2132083597;
        @StringRes
        public static final int kk_already_choose_member = 2132083598;
        @StringRes
        public static final int kk_already_send_email = 2132083599;
        @StringRes
        public static final int kk_answer_text = 2132083600;
        @StringRes
        public static final int kk_apply_join_group = 2132083601;
        @StringRes
        public static final int kk_ask_add_reminder = 2132083602;
        @StringRes
        public static final int kk_ban_prompt_message = 2132083603;
        @StringRes
        public static final int kk_bot_empty = 2132083604;
        @StringRes
        public static final int kk_bot_list_title = 2132083605;
        @StringRes
        public static final int kk_calendar_month = 2132083606;
        @StringRes
        public static final int kk_calendar_week = 2132083607;
        @StringRes
        public static final int kk_can_not_create_conference_again_text = 2132083608;
        @StringRes
        public static final int kk_can_not_create_conference_again_text2 = 2132083609;
        @StringRes
        public static final int kk_cancel_collect_fail = 2132083610;
        @StringRes
        public static final int kk_cancel_reminder_confirm = 2132083611;
        @StringRes
        public static final int kk_carema_hint = 2132083612;
        @StringRes
        public static final int kk_check_fail_register = 2132083613;
        @StringRes
        public static final int kk_check_new_version = 2132083614;
        @StringRes
        public static final int kk_check_update_fail = 2132083615;
        @StringRes
        public static final int kk_choose_conv_count = 2132083616;
        @StringRes
        public static final int kk_choose_repeat = 2132083617;
        @StringRes
        public static final int kk_collapse_more = 2132083618;
        @StringRes
        public static final int kk_comment = 2132083619;
        @StringRes
        public static final int kk_compress_fail = 2132083620;
        @StringRes
        public static final int kk_conference_choose_max_text = 2132083621;
        @StringRes
        public static final int kk_conference_connecting = 2132083622;
        @StringRes
        public static final int kk_conference_connecting_2 = 2132083623;
        @StringRes
        public static final int kk_conference_invte_notification_bar_text = 2132083624;
        @StringRes
        public static final int kk_conference_user_me = 2132083625;
        @StringRes
        public static final int kk_confirm_accept = 2132083626;
        @StringRes
        public static final int kk_confirmed = 2132083627;
        @StringRes
        public static final int kk_continue_edit = 2132083628;
        @StringRes
        public static final int kk_copy = 2132083629;
        @StringRes
        public static final int kk_corp_tree = 2132083630;
        @StringRes
        public static final int kk_create_conference_connection_failed_text = 2132083631;
        @StringRes
        public static final int kk_create_conference_fail_text = 2132083632;
        @StringRes
        public static final int kk_create_reminder_fail = 2132083633;
        @StringRes
        public static final int kk_create_reminder_succed = 2132083634;
        @StringRes
        public static final int kk_creator = 2132083635;
        @StringRes
        public static final int kk_current_contact = 2132083636;
        @StringRes
        public static final int kk_current_day = 2132083637;
        @StringRes
        public static final int kk_date_year_suffix = 2132083638;
        @StringRes
        public static final int kk_day_date = 2132083639;
        @StringRes
        public static final int kk_day_view = 2132083640;
        @StringRes
        public static final int kk_delete = 2132083641;
        @StringRes
        public static final int kk_delete_fail = 2132083642;
        @StringRes
        public static final int kk_delete_local_data = 2132083643;
        @StringRes
        public static final int kk_delete_reminder_confirm = 2132083644;
        @StringRes
        public static final int kk_delete_reminder_fail = 2132083645;
        @StringRes
        public static final int kk_delete_succeed = 2132083646;
        @StringRes
        public static final int kk_dept = 2132083647;
        @StringRes
        public static final int kk_dept_count = 2132083648;
        @StringRes
        public static final int kk_dept_including = 2132083649;
        @StringRes
        public static final int kk_desc = 2132083650;
        @StringRes
        public static final int kk_dial = 2132083651;
        @StringRes
        public static final int kk_done = 2132083652;
        @StringRes
        public static final int kk_download_cancel = 2132083653;
        @StringRes
        public static final int kk_download_continue = 2132083654;
        @StringRes
        public static final int kk_download_video_fail = 2132083655;
        @StringRes
        public static final int kk_edit_remider_fail = 2132083656;
        @StringRes
        public static final int kk_edit_reminder_succeed = 2132083657;
        @StringRes
        public static final int kk_empty_account_hint = 2132083658;
        @StringRes
        public static final int kk_empty_reminder_hint = 2132083659;
        @StringRes
        public static final int kk_end_time = 2132083660;
        @StringRes
        public static final int kk_endtime_hint = 2132083661;
        @StringRes
        public static final int kk_expand = 2132083662;
        @StringRes
        public static final int kk_expand_detail = 2132083663;
        @StringRes
        public static final int kk_failure = 2132083664;
        @StringRes
        public static final int kk_field_empty = 2132083665;
        @StringRes
        public static final int kk_field_out_limit = 2132083666;
        /**
         * The step from the previous field is two, not one. No field in this group holds the
         * skipped value, so code must not compute neighbouring ids by adding one across this
         * point.
         */
        @StringRes
        public static final int kk_field_out_time_max = 2132083668;
        @StringRes
        public static final int kk_field_out_time_min = 2132083669;
        @StringRes
        public static final int kk_field_type_error = 2132083670;
        @StringRes
        public static final int kk_file_down = 2132083671;
        @StringRes
        public static final int kk_finger_error_hint = 2132083672;
        @StringRes
        public static final int kk_finger_login = 2132083673;
        @StringRes
        public static final int kk_finger_succed = 2132083674;
        @StringRes
        public static final int kk_font_big = 2132083675;
        @StringRes
        public static final int kk_font_normal = 2132083676;
        @StringRes
        public static final int kk_font_size_feed = 2132083677;
        @StringRes
        public static final int kk_font_size_hint = 2132083678;
        @StringRes
        public static final int kk_font_small = 2132083679;
        @StringRes
        public static final int kk_format_error = 2132083680;
        @StringRes
        public static final int kk_full_day = 2132083681;
        @StringRes
        public static final int kk_gesture_diff = 2132083682;
        @StringRes
        public static final int kk_gesture_draw = 2132083683;
        @StringRes
        public static final int kk_gesture_length_err = 2132083684;
        @StringRes
        public static final int kk_gesture_lock = 2132083685;
        @StringRes
        public static final int kk_gesture_login = 2132083686;
        @StringRes
        public static final int kk_get_sms_code = 2132083687;
        @StringRes
        public static final int kk_goto_setting = 2132083688;
        @StringRes
        public static final int kk_group_count = 2132083689;
        @StringRes
        public static final int kk_hangup_text = 2132083690;
        @StringRes
        public static final int kk_hf_text = 2132083691;
        @StringRes
        public static final int kk_important = 2132083692;
        @StringRes
        public static final int kk_inter_label = 2132083693;
        @StringRes
        public static final int kk_invite_fail_text = 2132083694;
        @StringRes
        public static final int kk_invite_in_other_meetings_text = 2132083695;
        @StringRes
        public static final int kk_inviter = 2132083696;
        @StringRes
        public static final int kk_iscall_can_not_create_conference_text = 2132083697;
        @StringRes
        public static final int kk_join_meeting_fail = 2132083698;
        @StringRes
        public static final int kk_label_important = 2132083699;
        @StringRes
        public static final int kk_label_private = 2132083700;
        @StringRes
        public static final int kk_label_private2 = 2132083701;
        @StringRes
        public static final int kk_label_team = 2132083702;
        /**
         * Last field of the group. The largest id is one above the smallest plus the field count,
         * adjusted for the single skipped value noted above.
         */
        @StringRes
        public static final int kk_label_wait = 2132083703;
    
    /**
     * Wrapper for symbols defined by Android resource files (e.g. R.java).
     */


    /**
     * Constants for string resources, one per entry, in name order. Each value must equal the id
     * the resource build assigns to the string of the same name; a value that differs makes
     * getString and similar calls load a different string or throw Resources.NotFoundException at
     * run time. Add, rename or renumber entries only together with the string resources.
     */

        @StringRes
        public static final int kk_load_fail = 2132083704;
        @StringRes
        public static final int kk_load_reminder_err = 2132083705;
        @StringRes
        public static final int kk_load_reminder_setting_fail = 2132083706;
        @StringRes
        public static final int kk_local_data_clear_desc = 2132083707;
        @StringRes
        public static final int kk_login_by_account = 2132083708;
        @StringRes
        public static final int kk_login_by_gesture = 2132083709;
        @StringRes
        public static final int kk_login_overdue = 2132083710;
        @StringRes
        public static final int kk_login_welcome = 2132083711;
        @StringRes
        public static final int kk_meeting_can_not_invite_text = 2132083712;
        @StringRes
        public static final int kk_member_no_schedule = 2132083713;
        @StringRes
        public static final int kk_memeber_count = 2132083714;
        @StringRes
        public static final int kk_mine_reminder = 2132083715;
        @StringRes
        public static final int kk_moment_empty_text = 2132083716;
        @StringRes
        public static final int kk_month_date = 2132083717;
        @StringRes
        public static final int kk_month_day_pattern = 2132083718;
        @StringRes
        public static final int kk_month_view = 2132083719;
        @StringRes
        public static final int kk_more = 2132083720;
        @StringRes
        public static final int kk_must_start = 2132083721;
        @StringRes
        public static final int kk_mute_text = 2132083722;
        @StringRes
        public static final int kk_my_depts = 2132083723;
        @StringRes
        public static final int kk_my_schedule = 2132083724;
        @StringRes
        public static final int kk_my_visible_dept = 2132083725;
        @StringRes
        public static final int kk_net_unuseful_hint = 2132083726;
        /**
         * This id differs from network_connect_break_off2 further down, so the two names are
         * separate resources and cannot be swapped for each other.
         */
        @StringRes
        public static final int kk_network_connect_break_off2 = 2132083727;
        @StringRes
        public static final int kk_network_err = 2132083728;
        @StringRes
        public static final int kk_new_comment = 2132083729;
        @StringRes
        public static final int kk_new_comment_text = 2132083730;
        @StringRes
        public static final int kk_no_camera_permission = 2132083731;
        @StringRes
        public static final int kk_no_invite = 2132083732;
        @StringRes
        public static final int kk_no_pending_schedule = 2132083733;
        @StringRes
        public static final int kk_only_inviter_see = 2132083734;
        @StringRes
        public static final int kk_open_website = 2132083735;
        @StringRes
        public static final int kk_other_plan = 2132083736;
        @StringRes
        public static final int kk_outcontact_can_not_create_conference_text = 2132083737;
        @StringRes
        public static final int kk_outside_contact = 2132083738;
        @StringRes
        public static final int kk_over_time_video = 2132083739;
        @StringRes
        public static final int kk_overflow_description = 2132083740;
        @StringRes
        public static final int kk_parse_err = 2132083741;
        @StringRes
        public static final int kk_parse_pic_fail = 2132083742;
        @StringRes
        public static final int kk_participant = 2132083743;
        @StringRes
        public static final int kk_password_hint = 2132083744;
        @StringRes
        public static final int kk_permission_apply = 2132083745;
        @StringRes
        public static final int kk_photo_video = 2132083746;
        @StringRes
        public static final int kk_play_fail = 2132083747;
        @StringRes
        public static final int kk_please_modify_password = 2132083748;
        @StringRes
        public static final int kk_please_retry = 2132083749;
        @StringRes
        public static final int kk_plugin_fail = 2132083750;
        @StringRes
        public static final int kk_pos = 2132083751;
        @StringRes
        public static final int kk_private_schedule = 2132083752;
        @StringRes
        public static final int kk_publish_over_time_video = 2132083753;
        @StringRes
        public static final int kk_publish_preview_popup_delete_image = 2132083754;
        @StringRes
        public static final int kk_publish_preview_popup_delete_video = 2132083755;
        @StringRes
        public static final int kk_record_permission = 2132083756;
        @StringRes
        public static final int kk_record_short_err = 2132083757;
        @StringRes
        public static final int kk_refresh_reminder_fail = 2132083758;
        @StringRes
        public static final int kk_refuse = 2132083759;
        @StringRes
        public static final int kk_refuse_hint = 2132083760;
        @StringRes
        public static final int kk_refused = 2132083761;
        @StringRes
        public static final int kk_reminder = 2132083762;
        @StringRes
        public static final int kk_reminder_been_delete = 2132083763;
        @StringRes
        public static final int kk_reminder_being_delete = 2132083764;
        @StringRes
        public static final int kk_reminder_confirm = 2132083765;
        @StringRes
        public static final int kk_reminder_dept_count = 2132083766;
        @StringRes
        public static final int kk_reminder_desc = 2132083767;
        @StringRes
        public static final int kk_reminder_detail = 2132083768;
        @StringRes
        public static final int kk_reminder_detail_err = 2132083769;
        @StringRes
        public static final int kk_reminder_length_hint = 2132083770;
        @StringRes
        public static final int kk_remove = 2132083771;
        @StringRes
        public static final int kk_remove_member = 2132083772;
        @StringRes
        public static final int kk_repeat = 2132083773;
        @StringRes
        public static final int kk_reply = 2132083774;
        @StringRes
        public static final int kk_request_fail = 2132083775;
        @StringRes
        public static final int kk_request_reminder_fail = 2132083776;
        @StringRes
        public static final int kk_request_succeed = 2132083777;
        @StringRes
        public static final int kk_retry_count = 2132083778;
        @StringRes
        public static final int kk_save_fail = 2132083779;
        @StringRes
        public static final int kk_save_to_photo = 2132083780;
        @StringRes
        public static final int kk_save_video_ok = 2132083781;
        @StringRes
        public static final int kk_schedule_confirm = 2132083782;
        @StringRes
        public static final int kk_schedule_title_hint = 2132083783;
        @StringRes
        public static final int kk_search_schedule_desc = 2132083784;
        @StringRes
        public static final int kk_search_schedule_empty = 2132083785;
        /**
         * Names such as kk_secend, kk_selete_from_photo, kk_verfify_imei_hint, link_faild and
         * message_unkonw must keep their exact spelling, because they have to match the resource
         * names. Correcting a spelling here alone leaves the constant pointing at nothing.
         */
        @StringRes
        public static final int kk_secend = 2132083786;
        @StringRes
        public static final int kk_see_other_reminder = 2132083787;
        @StringRes
        public static final int kk_select_group = 2132083788;
        @StringRes
        public static final int kk_select_qr = 2132083789;
        @StringRes
        public static final int kk_selete_from_photo = 2132083790;
        @StringRes
        public static final int kk_send_email = 2132083791;
        @StringRes
        public static final int kk_send_fail = 2132083792;
        @StringRes
        public static final int kk_send_to_contact = 2132083793;
        @StringRes
        public static final int kk_sensitive_prompt_message = 2132083794;
        @StringRes
        public static final int kk_server_empty_hint = 2132083795;
        @StringRes
        public static final int kk_server_err = 2132083796;
        @StringRes
        public static final int kk_set_reminder_fail = 2132083797;
        @StringRes
        public static final int kk_setting_fail = 2132083798;
        @StringRes
        public static final int kk_setting_succeed = 2132083799;
        @StringRes
        public static final int kk_share_link_to = 2132083800;
        @StringRes
        public static final int kk_share_offline = 2132083801;
        @StringRes
        public static final int kk_shoot = 2132083802;
        @StringRes
        public static final int kk_sign_over = 2132083803;
        @StringRes
        public static final int kk_simple_days = 2132083804;
        @StringRes
        public static final int kk_simple_hours = 2132083805;
        @StringRes
        public static final int kk_simple_minutes = 2132083806;
        @StringRes
        public static final int kk_simple_mm_dd = 2132083807;
        @StringRes
        public static final int kk_simple_seconds = 2132083808;
        @StringRes
        public static final int kk_simple_weeks = 2132083809;
        @StringRes
        public static final int kk_sms_code_err = 2132083810;
        @StringRes
        public static final int kk_sms_empty_code = 2132083811;
        @StringRes
        public static final int kk_start_time = 2132083812;
        @StringRes
        public static final int kk_status_hangup_text = 2132083813;
        @StringRes
        public static final int kk_status_in_other_meetings_text = 2132083814;
        @StringRes
        public static final int kk_status_invitation_failed_text = 2132083815;
        @StringRes
        public static final int kk_status_missed_call_text = 2132083816;
        @StringRes
        public static final int kk_status_net_err_text = 2132083817;
        @StringRes
        public static final int kk_status_refuse_text = 2132083818;
        @StringRes
        public static final int kk_submit_verify = 2132083819;
        @StringRes
        public static final int kk_succeed = 2132083820;
        @StringRes
        public static final int kk_system_alert_window_permissions = 2132083821;
        @StringRes
        public static final int kk_task = 2132083822;
        @StringRes
        public static final int kk_temp_no_schedule = 2132083823;
        @StringRes
        public static final int kk_ten_min_start = 2132083824;
        @StringRes
        public static final int kk_time_out_err = 2132083825;
        @StringRes
        public static final int kk_time_out_missed_call_notification_bar_text = 2132083826;
        @StringRes
        public static final int kk_time_pattern = 2132083827;
        @StringRes
        public static final int kk_timepicker_max_over = 2132083828;
        @StringRes
        public static final int kk_timepicker_min_over = 2132083829;
        @StringRes
        public static final int kk_toast_msg_clear_done = 2132083830;
        @StringRes
        public static final int kk_today_schedule_empty = 2132083831;
        @StringRes
        public static final int kk_touch_finger = 2132083832;
        @StringRes
        public static final int kk_transcode_video = 2132083833;
        @StringRes
        public static final int kk_uploading = 2132083834;
        @StringRes
        public static final int kk_user_count = 2132083835;
        @StringRes
        public static final int kk_user_count2 = 2132083836;
        @StringRes
        public static final int kk_user_enname_err = 2132083837;
        @StringRes
        public static final int kk_user_history = 2132083838;
        @StringRes
        public static final int kk_user_verify = 2132083839;
        @StringRes
        public static final int kk_verfify_imei_hint = 2132083840;
        @StringRes
        public static final int kk_verfify_server_hint = 2132083841;
        @StringRes
        public static final int kk_verify_error = 2132083842;
        @StringRes
        public static final int kk_verify_sms_hint = 2132083843;
        @StringRes
        public static final int kk_verifying = 2132083844;
        @StringRes
        public static final int kk_video_fail = 2132083845;
        @StringRes
        public static final int kk_video_file_error = 2132083846;
        @StringRes
        public static final int kk_video_select_err = 2132083847;
        @StringRes
        public static final int kk_wait_confirm = 2132083848;
        @StringRes
        public static final int kk_wait_confirm_reminder = 2132083849;
        @StringRes
        public static final int kk_wait_later = 2132083850;
        @StringRes
        public static final int kk_week_pattern = 2132083851;
        @StringRes
        public static final int kk_word_left = 2132083852;
        @StringRes
        public static final int kk_year_month_day_pattern = 2132083853;
        @StringRes
        public static final int kk_ymdhm_pattern = 2132083854;
        @StringRes
        public static final int kk_ymdhms_date = 2132083855;
        @StringRes
        public static final int landing = 2132083856;
        @StringRes
        public static final int language_setting = 2132083857;
        @StringRes
        public static final int leave_message = 2132083858;
        @StringRes
        public static final int left_q = 2132083859;
        /**
         * These library_roundedimageview entries follow the same id sequence as the rest of the
         * class, so they are referenced here like any other string.
         */
        @StringRes
        public static final int library_roundedimageview_author = 2132083860;
        @StringRes
        public static final int library_roundedimageview_authorWebsite = 2132083861;
        @StringRes
        public static final int library_roundedimageview_isOpenSource = 2132083862;
        @StringRes
        public static final int library_roundedimageview_libraryDescription = 2132083863;
        @StringRes
        public static final int library_roundedimageview_libraryName = 2132083864;
        @StringRes
        public static final int library_roundedimageview_libraryVersion = 2132083865;
        @StringRes
        public static final int library_roundedimageview_libraryWebsite = 2132083866;
        @StringRes
        public static final int library_roundedimageview_licenseId = 2132083867;
        @StringRes
        public static final int library_roundedimageview_repositoryLink = 2132083868;
        @StringRes
        public static final int license_expired_msg = 2132083869;
        @StringRes
        public static final int line = 2132083870;
        @StringRes
        public static final int line_width = 2132083871;
        @StringRes
        public static final int link = 2132083872;
        @StringRes
        public static final int link_break = 2132083873;
        @StringRes
        public static final int link_faild = 2132083874;
        @StringRes
        public static final int link_paser_err_text = 2132083875;
        @StringRes
        public static final int link_room_lock = 2132083876;
        @StringRes
        public static final int link_send_text = 2132083877;
        @StringRes
        public static final int link_tip = 2132083878;
        @StringRes
        public static final int linkmeetinginfo1 = 2132083879;
        @StringRes
        public static final int linkmeetinginfo2 = 2132083880;
        @StringRes
        public static final int linkmeetinginfo3 = 2132083881;
        @StringRes
        public static final int linkmeetinginfo4 = 2132083882;
        @StringRes
        public static final int live_password = 2132083883;
        @StringRes
        public static final int lng_mask_accountlogined_message = 2132083884;
        @StringRes
        public static final int lng_mask_kickout_message = 2132083885;
        @StringRes
        public static final int load_cache_size = 2132083886;
        @StringRes
        public static final int load_data_err_text = 2132083887;
        @StringRes
        public static final int load_net_err_text = 2132083888;
        @StringRes
        public static final int loading = 2132083889;
        @StringRes
        public static final int loading_text = 2132083890;
        @StringRes
        public static final int local_data_erase = 2132083891;
        @StringRes
        public static final int local_data_erasing = 2132083892;
        @StringRes
        public static final int locate_error = 2132083893;
        @StringRes
        public static final int log_out_ask = 2132083894;
        @StringRes
        public static final int login = 2132083895;
        @StringRes
        public static final int login_agin = 2132083896;
        @StringRes
        public static final int login_cancel = 2132083897;
        @StringRes
        public static final int login_err_ip_address_not_consistent = 2132083898;
        @StringRes
        public static final int login_expired = 2132083899;
        @StringRes
        public static final int login_failed_msg = 2132083900;
        @StringRes
        public static final int login_failed_timeout = 2132083901;
        @StringRes
        public static final int login_ip_config_tip = 2132083902;
        @StringRes
        public static final int login_ip_text = 2132083903;
        @StringRes
        public static final int login_on_new_device = 2132083904;
        @StringRes
        public static final int login_other_client = 2132083905;
        @StringRes
        public static final int login_other_client_text = 2132083906;
        @StringRes
        public static final int loging = 2132083907;
        @StringRes
        public static final int logout = 2132083908;
        @StringRes
        public static final int logouts = 2132083909;
        @StringRes
        public static final int long_press_to_record = 2132083910;
        @StringRes
        public static final int mLabelTextSize = 2132083911;
        @StringRes
        public static final int male = 2132083912;
        @StringRes
        public static final int manage = 2132083913;
        @StringRes
        public static final int manager = 2132083914;
        @StringRes
        public static final int markpen = 2132083915;
        @StringRes
        public static final int me = 2132083916;
        @StringRes
        public static final int meet_time = 2132083917;
        @StringRes
        public static final int meeting = 2132083918;
        @StringRes
        public static final int meeting_changetofree = 2132083919;
        @StringRes
        public static final int meeting_controlforchairman = 2132083920;
        @StringRes
        public static final int meeting_detailed = 2132083921;
        @StringRes
        public static final int meeting_id_is_empty = 2132083922;
        @StringRes
        public static final int meeting_ispublish = 2132083923;
        @StringRes
        public static final int meeting_password = 2132083924;
        @StringRes
        public static final int meeting_start = 2132083925;
        @StringRes
        public static final int meetingcalendar = 2132083926;
        @StringRes
        public static final int meetingid = 2132083927;
        @StringRes
        public static final int meetingmember_start_use_camera = 2132083928;
        @StringRes
        public static final int meetingmember_stop_use_camera = 2132083929;
        @StringRes
        public static final int meetingrepeat = 2132083930;
        @StringRes
        public static final int meetingtopic = 2132083931;
        @StringRes
        public static final int meetingtype = 2132083932;
        @StringRes
        public static final int members = 2132083933;
        @StringRes
        public static final int message_err = 2132083934;
        @StringRes
        public static final int message_low_ver = 2132083935;
        @StringRes
        public static final int message_mob_only = 2132083936;
        @StringRes
        public static final int message_new = 2132083937;
        @StringRes
        public static final int message_show = 2132083938;
        @StringRes
        public static final int message_unkonw = 2132083939;
        @StringRes
        public static final int mine_qrcode = 2132083940;
        @StringRes
        public static final int minute = 2132083941;
        @StringRes
        public static final int mme_clear = 2132083942;
        @StringRes
        public static final int mme_logout = 2132083943;
        @StringRes
        public static final int mme_select_from_photo = 2132083944;
        @StringRes
        public static final int mobile_notification = 2132083945;
        @StringRes
        public static final int mobile_notification_closed = 2132083946;
        @StringRes
        public static final int mobile_notification_closed_desc_text = 2132083947;
        @StringRes
        public static final int mobile_notification_closed_text = 2132083948;
        @StringRes
        public static final int mobile_notification_open_desc_text = 2132083949;
        @StringRes
        public static final int mobile_notification_open_text = 2132083950;
        @StringRes
        public static final int mobile_sendfile = 2132083951;
        @StringRes
        public static final int moments_delete = 2132083952;
        @StringRes
        public static final int moments_done = 2132083953;
        @StringRes
        public static final int moments_link_format_err = 2132083954;
        @StringRes
        public static final int moments_now = 2132083955;
        @StringRes
        public static final int moments_publish = 2132083956;
        @StringRes
        public static final int moments_publish_choose_albums_pictures = 2132083957;
        @StringRes
        public static final int moments_publish_err = 2132083958;
        @StringRes
        public static final int moments_publish_link = 2132083959;
        @StringRes
        public static final int moments_publish_link_input = 2132083960;
        @StringRes
        public static final int moments_upload_image_fail = 2132083961;
        @StringRes
        public static final int monday = 2132083962;
        @StringRes
        public static final int monday_text = 2132083963;
        @StringRes
        public static final int month = 2132083964;
        @StringRes
        public static final int month_day = 2132083965;
        @StringRes
        public static final int more = 2132083966;
        @StringRes
        public static final int more_card = 2132083967;
        @StringRes
        public static final int more_corp_search_result = 2132083968;
        @StringRes
        public static final int more_search_data = 2132083969;
        @StringRes
        public static final int msg_call_read_user_list = 2132083970;
        @StringRes
        public static final int msg_image_save_to_phone = 2132083971;
        @StringRes
        public static final int msg_read_user_list = 2132083972;
        @StringRes
        public static final int msglocation_in_chat = 2132083973;
        @StringRes
        public static final int muilt_record = 2132083974;
        @StringRes
        public static final int multi_choice = 2132083975;
        @StringRes
        public static final int multi_conversion_desc = 2132083976;
        @StringRes
        public static final int multi_end_online_management = 2132083977;
        @StringRes
        public static final int mute_mobile_notification = 2132083978;
        @StringRes
        public static final int my_cluster = 2132083979;
        @StringRes
        public static final int my_computer = 2132083980;
        @StringRes
        public static final int my_corp_dept = 2132083981;
        @StringRes
        public static final int my_created_group = 2132083982;
        @StringRes
        public static final int my_dept_empty = 2132083983;
        @StringRes
        public static final int my_depts = 2132083984;
        @StringRes
        public static final int my_group = 2132083985;
        @StringRes
        public static final int myfile_empty = 2132083986;
        @StringRes
        public static final int mymeetings = 2132083987;
        @StringRes
        public static final int name_list_text = 2132083988;
        @StringRes
        public static final int name_loading = 2132083989;
        @StringRes
        public static final int need_meeting_psd = 2132083990;
        @StringRes
        public static final int net_err = 2132083991;
        @StringRes
        public static final int net_file_delete = 2132083992;
        @StringRes
        public static final int network_connect_break_off = 2132083993;
        @StringRes
        public static final int network_connect_break_off2 = 2132083994;
        @StringRes
        public static final int network_disable = 2132083995;
        @StringRes
        public static final int network_err = 2132083996;
        @StringRes
        public static final int never_edit = 2132083997;
        @StringRes
        public static final int new_create = 2132083998;
        @StringRes
        public static final int new_msg_notify = 2132083999;
        @StringRes
        public static final int new_pwd_can_not_have_chinese = 2132084000;
        @StringRes
        public static final int new_pwd_difference = 2132084001;
        @StringRes
        public static final int new_pwd_error = 2132084002;
        @StringRes
        public static final int next_action = 2132084003;
        @StringRes
        public static final int next_node = 2132084004;
        @StringRes
        public static final int nick_alert = 2132084005;
        @StringRes
        public static final int nick_sp_alert = 2132084006;
        @StringRes
        public static final int nickname = 2132084007;
        @StringRes
        public static final int no_camera_authority = 2132084008;
        @StringRes
        public static final int no_time = 2132084009;
        @StringRes
        public static final int no_wifi_update_dept_tip = 2132084010;
        @StringRes
        public static final int not_fill = 2132084011;
        @StringRes
        public static final int not_setting = 2132084012;
        @StringRes
        public static final int not_support_file_type = 2132084013;
        @StringRes
        public static final int not_updated_yet = 2132084014;
        @StringRes
        public static final int notification = 2132084015;
        @StringRes
        public static final int notification_channel_name = 2132084016;
        @StringRes
        public static final int notify_intro = 2132084017;
        @StringRes
        public static final int notonline = 2132084018;
        /**
         * The ids skip one value between notonline and ok, so ok is two above notonline instead of
         * one. Keep ok at exactly this value, and give no name in this class the skipped value.
         */
        @StringRes
        public static final int ok = 2132084020;
        @StringRes
        public static final int old_pwd_error = 2132084021;
        @StringRes
        public static final int on_mulit_dept = 2132084022;
        @StringRes
        public static final int ones_name_card = 2132084023;
        @StringRes
        public static final int online_num = 2132084024;
        @StringRes
        public static final int onlyFirstName = 2132084025;
        @StringRes
        public static final int open_crea = 2132084026;
        @StringRes
        public static final int open_datepicker = 2132084027;
        @StringRes
        public static final int open_fingerprint = 2132084028;
        @StringRes
        public static final int open_server_ip_config = 2132084029;
        @StringRes
        public static final int open_setting_failure_desc = 2132084030;
        @StringRes
        public static final int open_watch = 2132084031;
        @StringRes
        public static final int opening_speech = 2132084032;
        @StringRes
        public static final int options = 2132084033;
        @StringRes
        public static final int over_video_number = 2132084034;
        @StringRes
        public static final int page = 2132084035;
        @StringRes
        public static final int page_404 = 2132084036;
        @StringRes
        public static final int page_not_find = 2132084037;
        @StringRes
        public static final int page_request_time_out = 2132084038;
        @StringRes
        public static final int password_error = 2132084039;
        @StringRes
        public static final int password_first_recur = 2132084040;
        @StringRes
        public static final int password_intro = 2132084041;
        @StringRes
        public static final int password_is_empty = 2132084042;
        @StringRes
        public static final int password_recur = 2132084043;
        @StringRes
        public static final int password_second_recur = 2132084044;
        /**
         * The sequence ends at this entry. Any later string ids carry on beyond this value.
         */
        @StringRes
        public static final int password_toggle_content_description = 2132084045;
    
    /**
     * String resource identifiers. Each value must match the packaged string table. Passing a
     * stale value to a string lookup yields the wrong text, or throws if no resource carries that
     * identifier.
     */


        /**
         * The StringRes annotation lets lint catch a raw text length or other int passed where a
         * string identifier is required. It has no effect at runtime.
         */
        @StringRes
        public static final int umeng_socialize_text_facebookmessager_key = 2132084402;
        @StringRes
        public static final int umeng_socialize_text_flickr_key = 2132084403;
        @StringRes
        public static final int umeng_socialize_text_foursquare_key = 2132084404;
        @StringRes
        public static final int umeng_socialize_text_googleplus_key = 2132084405;
        @StringRes
        public static final int umeng_socialize_text_instagram_key = 2132084406;
        @StringRes
        public static final int umeng_socialize_text_kakao_key = 2132084407;
        @StringRes
        public static final int umeng_socialize_text_laiwangdynamic_key = 2132084408;
        @StringRes
        public static final int umeng_socialize_text_line_key = 2132084409;
        @StringRes
        public static final int umeng_socialize_text_linkedin_key = 2132084410;
        @StringRes
        public static final int umeng_socialize_text_more_key = 2132084411;
        @StringRes
        public static final int umeng_socialize_text_pinterest_key = 2132084412;
        @StringRes
        public static final int umeng_socialize_text_pocket_key = 2132084413;
        @StringRes
        public static final int umeng_socialize_text_qq_key = 2132084414;
        @StringRes
        public static final int umeng_socialize_text_qq_zone_key = 2132084415;
        @StringRes
        public static final int umeng_socialize_text_renren_key = 2132084416;
        @StringRes
        public static final int umeng_socialize_text_sina_key = 2132084417;
        @StringRes
        public static final int umeng_socialize_text_tencent_key = 2132084418;
        @StringRes
        public static final int umeng_socialize_text_tumblr_key = 2132084419;
        @StringRes
        public static final int umeng_socialize_text_twitter_key = 2132084420;
        @StringRes
        public static final int umeng_socialize_text_vkontakte_key = 2132084421;
        @StringRes
        public static final int umeng_socialize_text_waitting_share = 2132084422;
        @StringRes
        public static final int umeng_socialize_text_weixin_circle_key = 2132084423;
        @StringRes
        public static final int umeng_socialize_text_weixin_fav_key = 2132084424;
        @StringRes
        public static final int umeng_socialize_text_weixin_key = 2132084425;
        @StringRes
        public static final int umeng_socialize_text_wenxin_fav = 2132084426;
        @StringRes
        public static final int umeng_socialize_text_whatsapp_key = 2132084427;
        @StringRes
        public static final int umeng_socialize_text_ydnote_key = 2132084428;
        @StringRes
        public static final int umeng_socialize_text_yixin_key = 2132084429;
        @StringRes
        public static final int umeng_socialize_text_yixincircle_key = 2132084430;
        /**
         * Values in this class increase by one per field in declaration order. The values still
         * come from the resource table, not from the position of the field, so inserting a field
         * does not shift the others.
         */
        @StringRes
        public static final int unable_send_blank_msg = 2132084431;
        @StringRes
        public static final int unknow_err = 2132084432;
        @StringRes
        public static final int unknow_size = 2132084433;
        @StringRes
        public static final int unknown = 2132084434;
        @StringRes
        public static final int unlocker_desc = 2132084435;
        @StringRes
        public static final int unlocker_title = 2132084436;
        @StringRes
        public static final int unmute_mobile_notification = 2132084437;
        @StringRes
        public static final int unread_user_list = 2132084438;
        @StringRes
        public static final int unwatch = 2132084439;
        @StringRes
        public static final int update_dialog_message = 2132084440;
        @StringRes
        public static final int update_dialog_negative_button = 2132084441;
        @StringRes
        public static final int update_dialog_positive_button = 2132084442;
        @StringRes
        public static final int update_dialog_title = 2132084443;
        @StringRes
        public static final int update_later = 2132084444;
        @StringRes
        public static final int update_mandatory_toast = 2132084445;
        @StringRes
        public static final int update_now = 2132084446;
        @StringRes
        public static final int update_view_update_button = 2132084447;
        @StringRes
        public static final int updated_at = 2132084448;
        @StringRes
        public static final int updated_just_now = 2132084449;
        @StringRes
        public static final int uploading = 2132084450;
        @StringRes
        public static final int uploading_file = 2132084451;
        @StringRes
        public static final int uploading_file_failed = 2132084452;
        @StringRes
        public static final int user_account = 2132084453;
        @StringRes
        public static final int user_add_contact = 2132084454;
        @StringRes
        public static final int user_email_err = 2132084455;
        @StringRes
        public static final int user_info_can_not_get = 2132084456;
        @StringRes
        public static final int user_join_to_meeting = 2132084457;
        @StringRes
        public static final int user_left_meeting = 2132084458;
        @StringRes
        public static final int user_mobile = 2132084459;
        @StringRes
        public static final int user_mobile_err = 2132084460;
        @StringRes
        public static final int user_name_is_empty = 2132084461;
        @StringRes
        public static final int user_not_exist = 2132084462;
        @StringRes
        public static final int user_playing_movie = 2132084463;
        @StringRes
        public static final int user_qr_code = 2132084464;
        @StringRes
        public static final int user_send_message = 2132084465;
        @StringRes
        public static final int user_sharing_a_file = 2132084466;
        @StringRes
        public static final int user_sharing_screen = 2132084467;
        @StringRes
        public static final int user_stop_playing_movie = 2132084468;
        @StringRes
        public static final int user_stop_sharing_screen = 2132084469;
        @StringRes
        public static final int user_tel_err = 2132084470;
        @StringRes
        public static final int user_work_circle = 2132084471;
        @StringRes
        public static final int user_worknum = 2132084472;
        @StringRes
        public static final int username = 2132084473;
        @StringRes
        public static final int usernoonline = 2132084474;
        @StringRes
        public static final int verify_again = 2132084475;
        /**
         * Entries named with a format or time suffix are likely used with formatting arguments.
         * Callers must supply the arguments the stored text expects, which cannot be checked from
         * this identifier.
         */
        @StringRes
        public static final int verify_again_at_time = 2132084476;
        @StringRes
        public static final int verify_email_already_send = 2132084477;
        @StringRes
        public static final int verify_new_member_into_group = 2132084478;
        @StringRes
        public static final int verify_new_member_read_history = 2132084479;
        @StringRes
        public static final int verify_new_member_read_history_remind = 2132084480;
        @StringRes
        public static final int verify_password = 2132084481;
        @StringRes
        public static final int version = 2132084482;
        @StringRes
        public static final int version_has_new = 2132084483;
        @StringRes
        public static final int version_new = 2132084484;
        @StringRes
        public static final int vibration = 2132084485;
        @StringRes
        public static final int video = 2132084486;
        @StringRes
        public static final int video_msg_summary = 2132084487;
        @StringRes
        public static final int videotape_start = 2132084488;
        @StringRes
        public static final int viewpager_apply_failed = 2132084489;
        @StringRes
        public static final int viewpager_apply_ing = 2132084490;
        @StringRes
        public static final int viewpager_apply_speaker = 2132084491;
        @StringRes
        public static final int viewpager_apply_success = 2132084492;
        @StringRes
        public static final int viewpager_cancel_speaker = 2132084493;
        @StringRes
        public static final int viewpager_cancel_success = 2132084494;
        @StringRes
        public static final int wait_chairman_send_video = 2132084495;
        @StringRes
        public static final int waiting_sending = 2132084496;
        @StringRes
        public static final int warn = 2132084497;
        @StringRes
        public static final int warning_delete_ext_contact = 2132084498;
        @StringRes
        public static final int watch_video = 2132084499;
        @StringRes
        public static final int we_chat = 2132084500;
        @StringRes
        public static final int web_app_inform = 2132084501;
        @StringRes
        public static final int webpage = 2132084502;
        @StringRes
        public static final int wednesday = 2132084503;
        @StringRes
        public static final int wednesday_text = 2132084504;
        @StringRes
        public static final int weiyi_create_fail = 2132084505;
        @StringRes
        public static final int weiyi_meeting_ing = 2132084506;
        @StringRes
        public static final int weiyi_meeting_ing_format = 2132084507;
        @StringRes
        public static final int weiyi_meeting_no_response_format = 2132084508;
        @StringRes
        public static final int weiyi_meeting_refuse_format = 2132084509;
        @StringRes
        public static final int whether_exit_dev_mac = 2132084510;
        @StringRes
        public static final int whether_exit_dev_pc = 2132084511;
        @StringRes
        public static final int whether_exit_dev_web = 2132084512;
        @StringRes
        public static final int whitepad_clear = 2132084513;
        @StringRes
        public static final int withdraw_free_speech_right = 2132084514;
        @StringRes
        public static final int withdraw_permission = 2132084515;
        @StringRes
        public static final int withdraw_record_permissiom = 2132084516;
        @StringRes
        public static final int word_nums = 2132084517;
        @StringRes
        public static final int work_card_sort = 2132084518;
        @StringRes
        public static final int work_portal_sort = 2132084519;
        @StringRes
        public static final int work_portal_sort_tip = 2132084520;
        @StringRes
        public static final int work_portal_ver_low = 2132084521;
        @StringRes
        public static final int year = 2132084522;
        @StringRes
        public static final int year_month_day = 2132084523;
        @StringRes
        public static final int you_may_want_send_pic = 2132084524;
        @StringRes
        public static final int your_mic_is_live = 2132084525;
        @StringRes
        public static final int your_mic_is_mute = 2132084526;
        @StringRes
        public static final int your_video_is_stopped = 2132084527;
        @StringRes
        public static final int yourphone = 2132084528;
    }
    /**
     * Holds Android resource IDs as plain int constants. Each value must match the ID the resource
     * build assigned to the entry of the same name. A mismatch still compiles, but the lookup then
     * returns a different string or throws Resources.NotFoundException at run time.
     */


    /**
     * String resource IDs, one per entry. In Android's package-type-entry layout, every value here
     * has 0x7F as its top byte (the app package) and 0x15 as its type byte. For example,
     * 2132084046 is 0x7F15054E, which is entry 0x054E of that type. Only the low 16 bits change
     * from one constant to the next.
     */
    public static final class Strings {
        /**
         * The values rise by exactly one per line, in the same order as the names. This follows
         * the sorted order in which the entries were numbered. A new string added to the resources
         * can shift every later ID, so the constants below it must then be renumbered together,
         * not just one at a time.
         */
        @StringRes public static final int path_password_eye = 2132084046;
        @StringRes public static final int path_password_eye_mask_strike_through = 2132084047;
        @StringRes public static final int path_password_eye_mask_visible = 2132084048;
        @StringRes public static final int path_password_strike_through = 2132084049;
        /**
         * people_agree and people_disagree sit next to each other as 2132084050 and 2132084051.
         * Callers choose between them by name, not by arithmetic on the ID, so reordering the
         * resources does not break that choice.
         */
        @StringRes public static final int people_agree = 2132084050;
        @StringRes public static final int people_disagree = 2132084051;
        @StringRes public static final int people_num = 2132084052;
        /**
         * The permission_ group runs from 2132084053 to 2132084062. Nothing here groups them
         * beyond the shared prefix and the consecutive numbers, so a loop over that range would
         * silently pick up any entry later inserted between them.
         */
        @StringRes public static final int permission_camera = 2132084053;
        @StringRes public static final int permission_contacts = 2132084054;
        @StringRes public static final int permission_goset = 2132084055;
        @StringRes public static final int permission_location = 2132084056;
        @StringRes public static final int permission_microphone = 2132084057;
        @StringRes public static final int permission_phone = 2132084058;
        @StringRes public static final int permission_remind_content = 2132084059;
        @StringRes public static final int permission_request = 2132084060;
        @StringRes public static final int permission_sms = 2132084061;
        @StringRes public static final int permission_storage = 2132084062;
        @StringRes public static final int personal_avatar_name = 2132084063;
        @StringRes public static final int personal_email = 2132084064;
        @StringRes public static final int personal_gender = 2132084065;
        @StringRes public static final int personal_info_title = 2132084066;
        @StringRes public static final int personal_item_account = 2132084067;
        @StringRes public static final int personal_item_enname = 2132084068;
        @StringRes public static final int personal_item_name = 2132084069;
        @StringRes public static final int personal_not_bind = 2132084070;
        @StringRes public static final int personal_phone_num = 2132084071;
        @StringRes public static final int personal_tel = 2132084072;
        @StringRes public static final int personal_work_id = 2132084073;
        @StringRes public static final int phone_like = 2132084074;
        @StringRes public static final int phone_login = 2132084075;
        @StringRes public static final int photo_grid_capture = 2132084076;
        @StringRes public static final int pick_date = 2132084077;
        @StringRes public static final int pick_file = 2132084078;
        @StringRes public static final int pick_sim = 2132084079;
        @StringRes public static final int pick_time = 2132084080;
        /**
         * The picker_ entries span 2132084081 to 2132084093. Their names sort together only
         * because of the common prefix, and the contiguous IDs are a side effect of that sorting.
         */
        @StringRes public static final int picker_image_album_empty = 2132084081;
        @StringRes public static final int picker_image_album_loading = 2132084082;
        @StringRes public static final int picker_image_error = 2132084083;
        @StringRes public static final int picker_image_exceed_max_image_select = 2132084084;
        @StringRes public static final int picker_image_folder = 2132084085;
        @StringRes public static final int picker_image_folder_info = 2132084086;
        @StringRes public static final int picker_image_preview = 2132084087;
        @StringRes public static final int picker_image_preview_original = 2132084088;
        @StringRes public static final int picker_image_preview_original_select = 2132084089;
        @StringRes public static final int picker_image_send = 2132084090;
        @StringRes public static final int picker_image_send_select = 2132084091;
        @StringRes public static final int picker_processing = 2132084092;
        @StringRes public static final int picker_recent_image = 2132084093;
        /**
         * pleaseSelect and please_choose are separate entries with separate IDs, 2132084094 and
         * 2132084095. Picking one over the other resolves to a different string even if the texts
         * match.
         */
        @StringRes public static final int pleaseSelect = 2132084094;
        @StringRes public static final int please_choose = 2132084095;
        @StringRes public static final int please_input_email = 2132084096;
        @StringRes public static final int please_later = 2132084097;
        @StringRes public static final int plz_confirm_pwd = 2132084098;
        @StringRes public static final int plz_input_en_name = 2132084099;
        @StringRes public static final int plz_input_new = 2132084100;
        @StringRes public static final int plz_input_new_again = 2132084101;
        @StringRes public static final int plz_input_work_number = 2132084102;
        @StringRes public static final int plz_input_your_email = 2132084103;
        /**
         * Short names such as pos, ppt and qq are kept exactly as the resource entries are named.
         * The ID only resolves if the name here and the resource name stay identical.
         */
        @StringRes public static final int pos = 2132084104;
        @StringRes public static final int ppt = 2132084105;
        @StringRes public static final int preview_font_size = 2132084106;
        @StringRes public static final int privacy = 2132084107;
        @StringRes public static final int privacy_ext_contact_tip = 2132084108;
        @StringRes public static final int processing = 2132084109;
        @StringRes public static final int prompt = 2132084110;
        /**
         * pull_to_refresh and its three _label entries are four distinct IDs, 2132084111 to
         * 2132084114. The later release_to_refresh is not part of that block and sorts by its own
         * name.
         */
        @StringRes public static final int pull_to_refresh = 2132084111;
        @StringRes public static final int pull_to_refresh_pull_label = 2132084112;
        @StringRes public static final int pull_to_refresh_refreshing_label = 2132084113;
        @StringRes public static final int pull_to_refresh_release_label = 2132084114;
        @StringRes public static final int pwd_changed = 2132084115;
        @StringRes public static final int pwddonotmatch = 2132084116;
        @StringRes public static final int qq = 2132084117;
        @StringRes public static final int qr_result = 2132084118;
        @StringRes public static final int qrcode_key_expired = 2132084119;
        @StringRes public static final int quality = 2132084120;
        @StringRes public static final int quit_meeting = 2132084121;
        @StringRes public static final int range = 2132084122;
        @StringRes public static final int range_date = 2132084123;
        @StringRes public static final int rangemeetings = 2132084124;
        @StringRes public static final int ranger_faild = 2132084125;
        @StringRes public static final int ranger_success = 2132084126;
        @StringRes public static final int read_user_list = 2132084127;
        @StringRes public static final int receiver = 2132084128;
        @StringRes public static final int reconnect_server = 2132084129;
        @StringRes public static final int record_cancel = 2132084130;
        @StringRes public static final int record_click = 2132084131;
        @StringRes public static final int record_end = 2132084132;
        @StringRes public static final int recording = 2132084133;
        @StringRes public static final int rectangle = 2132084134;
        @StringRes public static final int refreshing = 2132084135;
        @StringRes public static final int register = 2132084136;
        @StringRes public static final int relate_record_label = 2132084137;
        @StringRes public static final int related_new_comment_conent_delete = 2132084138;
        @StringRes public static final int release_to_refresh = 2132084139;
        @StringRes public static final int reload = 2132084140;
        @StringRes public static final int relogin_error = 2132084141;
        @StringRes public static final int remind = 2132084142;
        @StringRes public static final int reminde_me = 2132084143;
        @StringRes public static final int reminder_auto_update_message = 2132084144;
        @StringRes public static final int reminder_auto_update_title = 2132084145;
        @StringRes public static final int reminder_message = 2132084146;
        @StringRes public static final int reminder_net_message = 2132084147;
        @StringRes public static final int reminder_net_title = 2132084148;
        @StringRes public static final int remove_group_admin = 2132084149;
        @StringRes public static final int remove_group_member = 2132084150;
        @StringRes public static final int rename_group = 2132084151;
        /**
         * The repeat_ entries follow on from repeat in one run, 2132084152 to 2132084160. Because
         * repeat_two_week sorts before repeat_week, their IDs are in that order too, not in order
         * of period length.
         */
        @StringRes public static final int repeat = 2132084152;
        @StringRes public static final int repeat_call = 2132084153;
        @StringRes public static final int repeat_call_success = 2132084154;
        @StringRes public static final int repeat_day = 2132084155;
        @StringRes public static final int repeat_month = 2132084156;
        @StringRes public static final int repeat_no = 2132084157;
        @StringRes public static final int repeat_send = 2132084158;
        @StringRes public static final int repeat_two_week = 2132084159;
        @StringRes public static final int repeat_week = 2132084160;
        @StringRes public static final int replace_group_icon = 2132084161;
        @StringRes public static final int request_chairman_fail = 2132084162;
        @StringRes public static final int request_err = 2132084163;
        @StringRes public static final int request_in_chairman = 2132084164;
        @StringRes public static final int request_in_queue = 2132084165;
        @StringRes public static final int request_success = 2132084166;
        @StringRes public static final int reset_gesture = 2132084167;
        @StringRes public static final int reset_pwd_desc = 2132084168;
        @StringRes public static final int retry = 2132084169;
        @StringRes public static final int right_q = 2132084170;
        @StringRes public static final int s_meeting = 2132084171;
        @StringRes public static final int safe_keyboard = 2132084172;
        /**
         * Each weekday appears twice, for example saturday and saturday_text, with adjacent IDs.
         * The two are independent strings, so changing one leaves the other untouched.
         */
        @StringRes public static final int saturday = 2132084173;
        @StringRes public static final int saturday_text = 2132084174;
        @StringRes public static final int save = 2132084175;
        @StringRes public static final int save_failure = 2132084176;
        @StringRes public static final int save_pic = 2132084177;
        @StringRes public static final int save_succeed = 2132084178;
        @StringRes public static final int say_someting = 2132084179;
        @StringRes public static final int scan_camera_error = 2132084180;
        @StringRes public static final int scan_describe = 2132084181;
        @StringRes public static final int scan_error = 2132084182;
        @StringRes public static final int scan_history = 2132084183;
        @StringRes public static final int scan_history_title = 2132084184;
        @StringRes public static final int scan_picture = 2132084185;
        @StringRes public static final int scan_qrcode = 2132084186;
        @StringRes public static final int scan_tips = 2132084187;
        @StringRes public static final int scan_title = 2132084188;
        @StringRes public static final int schedule_setting = 2132084189;
        @StringRes public static final int sdcard_not_enough_error = 2132084190;
        @StringRes public static final int sdcard_not_enough_head_error = 2132084191;
        @StringRes public static final int sdcard_permissions_text = 2132084192;
        /**
         * search begins the largest run in this block, 2132084193 to 2132084213 including
         * searching. An index-based lookup over these would depend on every name in between.
         */
        @StringRes public static final int search = 2132084193;
        @StringRes public static final int search_all = 2132084194;
        @StringRes public static final int search_by_date = 2132084195;
        @StringRes public static final int search_by_user = 2132084196;
        @StringRes public static final int search_content_type = 2132084197;
        @StringRes public static final int search_corp_user = 2132084198;
        @StringRes public static final int search_group = 2132084199;
        @StringRes public static final int search_hint = 2132084200;
        @StringRes public static final int search_history_clear_msg = 2132084201;
        @StringRes public static final int search_history_text = 2132084202;
        @StringRes public static final int search_menu_title = 2132084203;
        @StringRes public static final int search_my_group = 2132084204;
        @StringRes public static final int search_no_data = 2132084205;
        @StringRes public static final int search_no_more_data = 2132084206;
        @StringRes public static final int search_no_result = 2132084207;
        @StringRes public static final int search_people = 2132084208;
        @StringRes public static final int search_record = 2132084209;
        @StringRes public static final int search_record_hint = 2132084210;
        @StringRes public static final int search_tip = 2132084211;
        @StringRes public static final int search_user_hint = 2132084212;
        @StringRes public static final int searching = 2132084213;
        @StringRes public static final int select = 2132084214;
        @StringRes public static final int select_from_photo = 2132084215;
        @StringRes public static final int select_reminder_time = 2132084216;
        @StringRes public static final int select_share_action = 2132084217;
        @StringRes public static final int select_share_dept = 2132084218;
        @StringRes public static final int selecte_reminder_who = 2132084219;
        @StringRes public static final int send = 2132084220;
        @StringRes public static final int send_confirm_text = 2132084221;
        @StringRes public static final int send_msg_fail = 2132084222;
        @StringRes public static final int send_name_card = 2132084223;
        @StringRes public static final int sendeAll = 2132084224;
        @StringRes public static final int sendto = 2132084225;
        @StringRes public static final int sendyou = 2132084226;
        @StringRes public static final int separately_send_text = 2132084227;
        @StringRes public static final int ser_maintain = 2132084228;
        @StringRes public static final int server_address_error = 2132084229;
        @StringRes public static final int set = 2132084230;
        @StringRes public static final int set_focus = 2132084231;
        @StringRes public static final int set_focus_sip = 2132084232;
        @StringRes public static final int set_group_admin = 2132084233;
        @StringRes public static final int set_lock_time = 2132084234;
        @StringRes public static final int set_password = 2132084235;
        @StringRes public static final int setting = 2132084236;
        @StringRes public static final int setting_collect = 2132084237;
        @StringRes public static final int setting_fingerprint_desc = 2132084238;
        @StringRes public static final int setting_item = 2132084239;
        @StringRes public static final int setting_item_no_data = 2132084240;
        @StringRes public static final int setting_work_circle = 2132084241;
        @StringRes public static final int share = 2132084242;
        @StringRes public static final int share_pad = 2132084243;
        @StringRes public static final int share_screen = 2132084244;
        @StringRes public static final int share_string = 2132084245;
        @StringRes public static final int share_string_direct = 2132084246;
        @StringRes public static final int shared_work_circle = 2132084247;
        @StringRes public static final int shoot_quit = 2132084248;
        @StringRes public static final int shoot_time_short = 2132084249;
        @StringRes public static final int shoot_toast_permission = 2132084250;
        @StringRes public static final int shoot_video_permission_content = 2132084251;
        @StringRes public static final int shrink_hint = 2132084252;
        @StringRes public static final int signature = 2132084253;
        @StringRes public static final int single_choice = 2132084254;
        @StringRes public static final int sound = 2132084255;
        @StringRes public static final int speak_permission = 2132084256;
        @StringRes public static final int speaker = 2132084257;
        @StringRes public static final int speaker_change = 2132084258;
        @StringRes public static final int speaker_change_cancel = 2132084259;
        @StringRes public static final int speaker_change_request = 2132084260;
        @StringRes public static final int speaker_change_request_return = 2132084261;
        @StringRes public static final int speaker_close_tips = 2132084262;
        @StringRes public static final int speaker_mode = 2132084263;
        @StringRes public static final int speaker_on_tips = 2132084264;
        @StringRes public static final int spread_text = 2132084265;
        @StringRes public static final int staff_be_delected = 2132084266;
        @StringRes public static final int staff_be_stoped = 2132084267;
        @StringRes public static final int start = 2132084268;
        @StringRes public static final int start_chat = 2132084269;
        @StringRes public static final int start_core_program_failure = 2132084270;
        @StringRes public static final int start_hand_up = 2132084271;
        @StringRes public static final int start_recording = 2132084272;
        @StringRes public static final int startdate = 2132084273;
        @StringRes public static final int starttime = 2132084274;
        /**
         * status_bar_notification_info_overflow sorts into the status_ range by name. Its ID sits
         * among the app's own status strings purely because of alphabetical position.
         */
        @StringRes public static final int status_bar_notification_info_overflow = 2132084275;
        @StringRes public static final int status_busy = 2132084276;
        @StringRes public static final int status_data_error = 2132084277;
        @StringRes public static final int status_hide_error = 2132084278;
        @StringRes public static final int status_leave = 2132084279;
        @StringRes public static final int status_mobile_online = 2132084280;
        @StringRes public static final int status_network_error = 2132084281;
        @StringRes public static final int status_offline = 2132084282;
        @StringRes public static final int status_online = 2132084283;
        @StringRes public static final int status_page_error = 2132084284;
        @StringRes public static final int status_page_refresh = 2132084285;
        @StringRes public static final int status_page_reload = 2132084286;
        @StringRes public static final int status_plugin_error = 2132084287;
        @StringRes public static final int status_request_error = 2132084288;
        @StringRes public static final int status_return_error = 2132084289;
        @StringRes public static final int status_server_error = 2132084290;
        @StringRes public static final int status_server_timeout = 2132084291;
        /**
         * status_sever_error and status_server_error are two different entries, 2132084292 and
         * 2132084290. Each name maps only to its own ID.
         */
        @StringRes public static final int status_sever_error = 2132084292;
        @StringRes public static final int status_show_error = 2132084293;
        @StringRes public static final int stop_hand_up = 2132084294;
        @StringRes public static final int stop_recording = 2132084295;
        @StringRes public static final int str_cancel_speaker = 2132084296;
        @StringRes public static final int str_delete = 2132084297;
        @StringRes public static final int str_directId = 2132084298;
        @StringRes public static final int str_doc_list = 2132084299;
        @StringRes public static final int str_freemode = 2132084300;
        @StringRes public static final int str_hold_meeting = 2132084301;
        @StringRes public static final int str_lock_room = 2132084302;
        @StringRes public static final int str_mainspeakmode = 2132084303;
        @StringRes public static final int str_maintalkmode = 2132084304;
        @StringRes public static final int str_meet_name = 2132084305;
        @StringRes public static final int str_meet_number = 2132084306;
        @StringRes public static final int str_meetingId = 2132084307;
        @StringRes public static final int str_message = 2132084308;
        @StringRes public static final int str_nickname = 2132084309;
        @StringRes public static final int str_no_meeting = 2132084310;
        @StringRes public static final int str_open = 2132084311;
        @StringRes public static final int str_please_request_chairman = 2132084312;
        @StringRes public static final int str_request_chairman = 2132084313;
        @StringRes public static final int str_set_chairman = 2132084314;
        @StringRes public static final int str_set_speaker = 2132084315;
        @StringRes public static final int str_share_doc = 2132084316;
        @StringRes public static final int str_start_speak = 2132084317;
        @StringRes public static final int str_start_time = 2132084318;
        @StringRes public static final int str_stop_speak = 2132084319;
        @StringRes public static final int str_upload = 2132084320;
        @StringRes public static final int str_video_follow = 2132084321;
        @StringRes public static final int str_wait_for_syncvideo = 2132084322;
        @StringRes public static final int str_you_may_do = 2132084323;
        @StringRes public static final int string_need_add_me = 2132084324;
        @StringRes public static final int string_search_cluster_user = 2132084325;
        @StringRes public static final int submit = 2132084326;
        @StringRes public static final int succeed = 2132084327;
        @StringRes public static final int sunday = 2132084328;
        @StringRes public static final int sunday_text = 2132084329;
        @StringRes public static final int sure = 2132084330;
        @StringRes public static final int suretodeletemeeting = 2132084331;
        @StringRes public static final int switch_crea = 2132084332;
        @StringRes public static final int system_finger_not_setting = 2132084333;
        @StringRes public static final int tab_members = 2132084334;
        @StringRes public static final int tab_msg_child_tab_ccwork = 2132084335;
        @StringRes public static final int tab_msg_child_tab_mobile_portal = 2132084336;
        @StringRes public static final int tab_share = 2132084337;
        @StringRes public static final int tab_video = 2132084338;
        @StringRes public static final int take_a_word = 2132084339;
        @StringRes public static final int take_photo = 2132084340;
        @StringRes public static final int talk = 2132084341;
        @StringRes public static final int tel_like = 2132084342;
        @StringRes public static final int tel_number = 2132084343;
        /**
         * Names are reproduced exactly as the resource entries are spelled. Correcting the
         * spelling of a name here without the matching resource change would leave an int whose
         * name no longer matches any entry.
         */
        @StringRes public static final int terninal_num_not_null = 2132084344;
        @StringRes public static final int text = 2132084345;
        @StringRes public static final int text_schedule_desc_hint = 2132084346;
        @StringRes public static final int thursday = 2132084347;
        @StringRes public static final int thursday_text = 2132084348;
        @StringRes public static final int time_error = 2132084349;
        @StringRes public static final int time_today = 2132084350;
        @StringRes public static final int time_yesterday = 2132084351;
        @StringRes public static final int timeout = 2132084352;
        @StringRes public static final int timeout_ser = 2132084353;
        @StringRes public static final int title_activity_jointo_meeting = 2132084354;
        @StringRes public static final int title_activity_launch = 2132084355;
        @StringRes public static final int title_activity_meeting_member = 2132084356;
        @StringRes public static final int title_activity_select_file = 2132084357;
        @StringRes public static final int title_activity_user_verify = 2132084358;
        @StringRes public static final int toast_data_get_error = 2132084359;
        @StringRes public static final int toast_data_parse_error = 2132084360;
        @StringRes public static final int toast_gps_not_open = 2132084361;
        @StringRes public static final int toast_location_fail = 2132084362;
        @StringRes public static final int toast_no_album = 2132084363;
        @StringRes public static final int toast_no_permission = 2132084364;
        @StringRes public static final int toast_operation_fail = 2132084365;
        @StringRes public static final int toast_out_of_memory = 2132084366;
        @StringRes public static final int toast_pwd_wrong = 2132084367;
        @StringRes public static final int toast_save_fail = 2132084368;
        @StringRes public static final int toast_save_success = 2132084369;
        @StringRes public static final int toast_serverdata_format_error = 2132084370;
        @StringRes public static final int toast_sever_error = 2132084371;
        @StringRes public static final int toast_submit_error = 2132084372;
        @StringRes public static final int today = 2132084373;
        @StringRes public static final int tomorrow = 2132084374;
        @StringRes public static final int tools = 2132084375;
        @StringRes public static final int top_hint = 2132084376;
        @StringRes public static final int topic_is_empty = 2132084377;
        @StringRes public static final int touch_to_input_text = 2132084378;
        @StringRes public static final int tuesday = 2132084379;
        @StringRes public static final int tuesday_text = 2132084380;
        @StringRes public static final int txt_chairmanpwd = 2132084381;
        @StringRes public static final int txt_confuserpwd = 2132084382;
        @StringRes public static final int txt_sidelineuserpwd = 2132084383;
        @StringRes public static final int type_search = 2132084384;
        /**
         * The umeng_ entries run to the last constant, 2132084401. Any string added after them
         * would take 2132084402 only if nothing sorted before it were also added.
         */
        @StringRes public static final int umeng_example_home_btn_plus = 2132084385;
        @StringRes public static final int umeng_socialize_cancel_btn_str = 2132084386;
        @StringRes public static final int umeng_socialize_content_hint = 2132084387;
        @StringRes public static final int umeng_socialize_female = 2132084388;
        @StringRes public static final int umeng_socialize_mail = 2132084389;
        @StringRes public static final int umeng_socialize_male = 2132084390;
        @StringRes public static final int umeng_socialize_send_btn_str = 2132084391;
        @StringRes public static final int umeng_socialize_share = 2132084392;
        @StringRes public static final int umeng_socialize_sina = 2132084393;
        @StringRes public static final int umeng_socialize_sms = 2132084394;
        @StringRes public static final int umeng_socialize_text_add_custom_platform = 2132084395;
        @StringRes public static final int umeng_socialize_text_alipay_key = 2132084396;
        @StringRes public static final int umeng_socialize_text_dingding_key = 2132084397;
        @StringRes public static final int umeng_socialize_text_douban_key = 2132084398;
        @StringRes public static final int umeng_socialize_text_dropbox_key = 2132084399;
        @StringRes public static final int umeng_socialize_text_evernote_key = 2132084400;
        /**
         * This is the highest ID in the class. Overflow is not a concern, since the values stay
         * well below Integer.MAX_VALUE of 2147483647.
         */
        @StringRes public static final int umeng_socialize_text_facebook_key = 2132084401;
    }
    /**
     * Holder for resource identifiers, grouped by resource kind in nested classes. Every field is a
     * static final int initialised with a literal, so it is a compile-time constant. The compiler
     * copies the value into each class that reads it. Changing a value here has no effect on already
     * compiled callers until they are rebuilt too.
     */

    /**
     * Integer resource identifiers. Each value must match the identifier the packaged resources
     * assign to that name. A mismatch makes a lookup return a different resource, or fail at
     * runtime.
     */
    public static final class IntegerIds {
        /**
         * The IntegerRes annotation lets lint flag call sites that pass one of these where a
         * different resource kind is expected. It does not change the value or add any runtime
         * check.
         */
        @IntegerRes
        public static final int abc_config_activityDefaultDur = 2131558401;
        @IntegerRes
        public static final int abc_config_activityShortDur = 2131558402;
        @IntegerRes
        public static final int app_bar_elevation_anim_duration = 2131558404;
        @IntegerRes
        public static final int integer_7f0c0003 = 2131558403;
        @IntegerRes
        public static final int bottom_sheet_slide_duration = 2131558405;
        @IntegerRes
        public static final int cancel_button_image_alpha = 2131558406;
        @IntegerRes
        public static final int ccSchedulePrimaryHue = 2131558407;
        @IntegerRes
        public static final int config_tooltipAnimTime = 2131558408;
        @IntegerRes
        public static final int design_snackbar_text_max_lines = 2131558409;
        @IntegerRes
        public static final int hide_password_duration = 2131558410;
        @IntegerRes
        public static final int show_password_duration = 2131558411;
        @IntegerRes
        public static final int status_bar_notification_info_maxnum = 2131558412;
    }

    /**
     * View and item identifiers used to find views and match menu or click targets. All values
     * shown are distinct. Two fields holding the same value would resolve to the same view, so
     * keep values unique when editing.
     */
    public static final class Id {
        /**
         * The IdRes annotation marks these for lint only. A plain int from elsewhere still
         * compiles when passed to the same methods.
         */
        @IdRes
        public static final int ALT = 2131492865;
        @IdRes
        public static final int BOTTOM = 2131492866;
        @IdRes
        public static final int BaseQuickAdapter_databinding_support = 2131492867;
        @IdRes
        public static final int BaseQuickAdapter_dragging_support = 2131492868;
        @IdRes
        public static final int BaseQuickAdapter_swiping_support = 2131492869;
        @IdRes
        public static final int BaseQuickAdapter_viewholder_support = 2131492870;
        @IdRes
        public static final int CENTER = 2131492871;
        @IdRes
        public static final int CTRL = 2131492872;
        @IdRes
        public static final int FUNCTION = 2131492873;
        @IdRes
        public static final int FillInner = 2131492874;
        @IdRes
        public static final int FillInnerArc = 2131492875;
        @IdRes
        public static final int HLRelativeLayout1 = 2131492876;
        @IdRes
        public static final int LinearLayout = 2131492877;
        @IdRes
        public static final int META = 2131492878;
        @IdRes
        public static final int Meeting_Host = 2131492879;
        @IdRes
        public static final int Meeting_ID = 2131492880;
        @IdRes
        public static final int Meeting_Time = 2131492881;
        @IdRes
        public static final int Meeting_Title = 2131492882;
        @IdRes
        public static final int Meeting_Topic = 2131492883;
        @IdRes
        public static final int Meeting_repeat = 2131492884;
        @IdRes
        public static final int Normal = 2131492885;
        @IdRes
        public static final int PaintPad_1 = 2131492886;
        @IdRes
        public static final int PaintPad_name = 2131492887;
        @IdRes
        public static final int SHIFT = 2131492888;
        @IdRes
        public static final int SYM = 2131492889;
        @IdRes
        public static final int TOP = 2131492890;
        @IdRes
        public static final int account_et = 2131492891;
        @IdRes
        public static final int action0 = 2131492892;
        @IdRes
        public static final int action_bar = 2131492893;
        @IdRes
        public static final int action_bar_activity_content = 2131492894;
        @IdRes
        public static final int action_bar_container = 2131492895;
        @IdRes
        public static final int action_bar_root = 2131492896;
        @IdRes
        public static final int action_bar_spinner = 2131492897;
        @IdRes
        public static final int action_bar_subtitle = 2131492898;
        @IdRes
        public static final int action_bar_title = 2131492899;
        @IdRes
        public static final int action_container = 2131492900;
        @IdRes
        public static final int action_context_bar = 2131492901;
        @IdRes
        public static final int action_divider = 2131492902;
        @IdRes
        public static final int action_image = 2131492903;
        @IdRes
        public static final int action_menu_divider = 2131492904;
        @IdRes
        public static final int action_menu_presenter = 2131492905;
        @IdRes
        public static final int action_mode_bar = 2131492906;
        @IdRes
        public static final int action_mode_bar_stub = 2131492907;
        @IdRes
        public static final int action_mode_close_button = 2131492908;
        @IdRes
        public static final int action_search = 2131492909;
        @IdRes
        public static final int action_settings = 2131492910;
        @IdRes
        public static final int action_text = 2131492911;
        @IdRes
        public static final int actions = 2131492912;
        @IdRes
        public static final int actionsLayout = 2131492913;
        @IdRes
        public static final int actions_page = 2131492914;
        @IdRes
        public static final int actions_page_indicator = 2131492915;
        @IdRes
        public static final int activity_chat = 2131492916;
        @IdRes
        public static final int activity_chooser_view_content = 2131492917;
        @IdRes
        public static final int activity_common_setting = 2131492918;
        @IdRes
        public static final int activity_corp_tree = 2131492919;
        @IdRes
        public static final int activity_file_preview = 2131492920;
        @IdRes
        public static final int activity_init_pwd = 2131492921;
        @IdRes
        public static final int activity_splash = 2131492922;
        @IdRes
        public static final int add = 2131492923;
        @IdRes
        public static final int add_more = 2131492924;
        @IdRes
        public static final int addr_line = 2131492925;
        @IdRes
        public static final int addr_right_arrow = 2131492926;
        @IdRes
        public static final int advertising = 2131492927;
        @IdRes
        public static final int aivAppAvatar = 2131492928;
        @IdRes
        public static final int aivSelfAvatar = 2131492929;
        @IdRes
        public static final int aiv_avatar = 2131492930;
        @IdRes
        public static final int aiv_udetail_avatar = 2131492931;
        @IdRes
        public static final int aiw_layout = 2131492932;
        @IdRes
        public static final int album = 2131492933;
        @IdRes
        public static final int album_cover = 2131492934;
        @IdRes
        public static final int album_media_count = 2131492935;
        @IdRes
        public static final int album_name = 2131492936;
        @IdRes
        public static final int alertTitle = 2131492937;
        @IdRes
        public static final int all = 2131492938;
        @IdRes
        public static final int always = 2131492939;
        @IdRes
        public static final int app_info_new_msg = 2131492940;
        @IdRes
        public static final int app_info_tip_msg = 2131492941;
        @IdRes
        public static final int app_title = 2131492942;
        @IdRes
        public static final int arrow = 2131492943;
        @IdRes
        public static final int arrowLine_iv = 2131492944;
        @IdRes
        public static final int arrowline_ll = 2131492945;
        @IdRes
        public static final int async = 2131492946;
        @IdRes
        public static final int attachmentAction = 2131492947;
        @IdRes
        public static final int attachment_action_text = 2131492948;
        @IdRes
        public static final int attachment_footer_left_text = 2131492949;
        @IdRes
        public static final int attachment_footer_right_text = 2131492950;
        @IdRes
        public static final int audioBottomPanel = 2131492951;
        @IdRes
        public static final int audio_view = 2131492952;
        @IdRes
        public static final int auto = 2131492953;
        @IdRes
        public static final int auto_focus = 2131492954;
        @IdRes
        public static final int avatar = 2131492955;
        @IdRes
        public static final int avatar_app_info = 2131492956;
        @IdRes
        public static final int avatar_save_pic = 2131492957;
        @IdRes
        public static final int avatar_schedule_creator = 2131492958;
        @IdRes
        public static final int avatar_select_photo_menu = 2131492959;
        @IdRes
        public static final int avatar_take_photo_menu = 2131492960;
        @IdRes
        public static final int avatar_title = 2131492961;
        @IdRes
        public static final int avatar_user = 2131492962;
        @IdRes
        public static final int back = 2131492963;
        @IdRes
        public static final int back_ll = 2131492964;
        @IdRes
        public static final int back_text = 2131492965;
        @IdRes
        public static final int banner_title = 2131492966;
        @IdRes
        public static final int barrier = 2131492967;
        @IdRes
        public static final int baseContent = 2131492968;
        @IdRes
        public static final int baseWater = 2131492969;
        @IdRes
        public static final int base_frame = 2131492970;
        @IdRes
        public static final int base_title_bar = 2131492971;
        @IdRes
        public static final int beginning = 2131492972;
        /**
         * This entry is declared ahead of fields with smaller values. Nothing here depends on
         * ascending order, so moving or inserting fields is harmless as long as each value stays
         * unchanged.
         */
        @IdRes
        public static final int id_7f0b078d = 2131494797;
        @IdRes
        public static final int bgaqrcode_camera_preview = 2131492973;
        /**
         * The id_ fields keep their names as they stand. Code refers to them by name, so renaming
         * one means updating every reader. Their values must stay unchanged so views are still
         * found.
         */
        @IdRes
        public static final int id_7f0b016d = 2131493229;
        @IdRes
        public static final int id_7f0b016e = 2131493230;
        @IdRes
        public static final int id_7f0b0186 = 2131493254;
        @IdRes
        public static final int id_7f0b0279 = 2131493497;
        @IdRes
        public static final int id_7f0b02a4 = 2131493540;
        @IdRes
        public static final int id_7f0b02bf = 2131493567;
        @IdRes
        public static final int id_7f0b03af = 2131493807;
        @IdRes
        public static final int id_7f0b0586 = 2131494278;
        @IdRes
        public static final int id_7f0b06c0 = 2131494592;
        @IdRes
        public static final int id_7f0b0785 = 2131494789;
        @IdRes
        public static final int id_7f0b0786 = 2131494790;
        @IdRes
        public static final int id_7f0b0787 = 2131494791;
        @IdRes
        public static final int id_7f0b0788 = 2131494792;
        @IdRes
        public static final int id_7f0b0789 = 2131494793;
        @IdRes
        public static final int id_7f0b078a = 2131494794;
        @IdRes
        public static final int id_7f0b078b = 2131494795;
        @IdRes
        public static final int id_7f0b078c = 2131494796;
        @IdRes
        public static final int id_7f0b078e = 2131494798;
        @IdRes
        public static final int id_7f0b078f = 2131494799;
        @IdRes
        public static final int id_7f0b0790 = 2131494800;
        @IdRes
        public static final int id_7f0b0791 = 2131494801;
        @IdRes
        public static final int black_bg = 2131492974;
        @IdRes
        public static final int blank_header = 2131492975;
        @IdRes
        public static final int blocking = 2131492976;
        @IdRes
        public static final int bottom = 2131492977;
        @IdRes
        public static final int bottomLine = 2131492978;
        @IdRes
        public static final int bottomLineLong = 2131492979;
        @IdRes
        public static final int bottom_btn = 2131492980;
        @IdRes
        public static final int bottom_btns = 2131492981;
        @IdRes
        public static final int bottom_layout = 2131492982;
        @IdRes
        public static final int bottom_line = 2131492983;
        @IdRes
        public static final int bottom_tip1 = 2131492984;
        @IdRes
        public static final int bottom_tip2 = 2131492985;
        @IdRes
        public static final int bottom_toolbar = 2131492986;
        @IdRes
        public static final int bottom_total_ll = 2131492987;
        @IdRes
        public static final int broad_bottom_layout = 2131492988;
        @IdRes
        public static final int broad_chat_list = 2131492989;
        @IdRes
        public static final int broad_edt_chat = 2131492990;
        @IdRes
        public static final int broad_sendchat = 2131492991;
        @IdRes
        public static final int broadcast_container = 2131492992;
        @IdRes
        public static final int broadcast_content = 2131492993;
        @IdRes
        public static final int broadcast_content_top = 2131492994;
        @IdRes
        public static final int broadcast_view_watch = 2131492995;
        @IdRes
        public static final int bt_cancel_upload = 2131492996;
        @IdRes
        public static final int bt_emji = 2131492997;
        @IdRes
        public static final int bt_reload = 2131492998;
        @IdRes
        public static final int btn = 2131492999;
        @IdRes
        public static final int btnEmoticon = 2131493000;
        @IdRes
        public static final int btnRefresh = 2131493001;
        @IdRes
        public static final int btnSwitch = 2131493002;
        @IdRes
        public static final int btn_add = 2131493003;
        @IdRes
        public static final int btn_audio_colse = 2131493004;
        @IdRes
        public static final int btn_back = 2131493005;
        @IdRes
        public static final int btn_cancel = 2131493006;
        @IdRes
        public static final int btn_cancel_speaker = 2131493007;
        @IdRes
        public static final int btn_cancle = 2131493008;
        @IdRes
        public static final int btn_change_user = 2131493009;
        @IdRes
        public static final int btn_close = 2131493010;
        @IdRes
        public static final int btn_close_cre = 2131493011;
        @IdRes
        public static final int btn_confirm = 2131493012;
        @IdRes
        public static final int btn_end = 2131493013;
        @IdRes
        public static final int btn_error = 2131493014;
        @IdRes
        public static final int btn_keyboard = 2131493015;
        @IdRes
        public static final int btn_kick_out = 2131493016;
        @IdRes
        public static final int btn_login = 2131493017;
        @IdRes
        public static final int btn_logout = 2131493018;
        @IdRes
        public static final int btn_negative = 2131493019;
        @IdRes
        public static final int btn_next = 2131493020;
        @IdRes
        public static final int btn_no_time = 2131493021;
        @IdRes
        public static final int btn_ok = 2131493022;
        @IdRes
        public static final int btn_photo = 2131493023;
        @IdRes
        public static final int btn_positive = 2131493024;
        @IdRes
        public static final int btn_rangmeeting = 2131493025;
        @IdRes
        public static final int btn_record = 2131493026;
        @IdRes
        public static final int btn_resend = 2131493027;
        @IdRes
        public static final int btn_select_form_folder = 2131493028;
        @IdRes
        public static final int btn_send = 2131493029;
        @IdRes
        public static final int btn_sendchat_new = 2131493030;
        @IdRes
        public static final int btn_set_chairman = 2131493031;
        @IdRes
        public static final int btn_set_speaker = 2131493032;
        @IdRes
        public static final int btn_share_doc = 2131493033;
        @IdRes
        public static final int btn_shooting = 2131493034;
        @IdRes
        public static final int btn_skip = 2131493035;
        @IdRes
        public static final int btn_start_recording = 2131493036;
        @IdRes
        public static final int btn_start_speak = 2131493037;
        @IdRes
        public static final int btn_stop_recording = 2131493038;
        @IdRes
        public static final int btn_stop_speak = 2131493039;
        @IdRes
        public static final int btn_switch_ado = 2131493040;
        @IdRes
        public static final int btn_switch_quality = 2131493041;
        @IdRes
        public static final int btn_take_photo = 2131493042;
        @IdRes
        public static final int btn_titleBgColor = 2131493043;
        @IdRes
        public static final int btn_voice = 2131493044;
        @IdRes
        public static final int button = 2131493045;
    
    /**
     * Each constant here must equal the ID the resource table assigns to the view of the same name. A
     * constant field with an initializer is inlined into every class that reads it, so editing a value
     * here does not reach callers that are not recompiled. Those callers keep looking up the old
     * number.
     */


    /**
     * View lookups compare these IDs by their int value only, so the field names have no effect at
     * runtime. Every value in this class must be unique, or two names would find the same view.
     */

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
    
    /**
     * Holds view id constants as plain ints, so no lookup is needed at runtime. Each value must equal
     * the id the resource table assigns to that name. If they differ, findViewById returns a different
     * view or null, and no compile error shows it. These fields are compile-time constants, so classes
     * compiled against them hold copies of the numbers. After a value changes, every user must be
     * recompiled, or it keeps the old number.
     */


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

  
    /**
     * Each int constant holds an Android resource ID. Its top byte is the package, the next byte is
     * the resource type, and the low 16 bits are the entry index. For example, 0x7f0c0399 splits into
     * package 0x7f, type 0x0c and entry 0x0399, which is 921. The class is final and only holds static
     * constants, so it is never meant to be subclassed or given state.
     */


    /**
     * Every ID in this nested class shares the prefix 0x7f0c, so all of them sit in the same
     * package and type. Only the low 16 bits tell them apart. The entries run from 0x0399 (921) to
     * 0x04f7 (1271) and cover 350 fields, so one value in that span is not assigned here. These
     * are static final ints with constant initializers, so Java inlines them into every class that
     * reads them. If a value changes, every user must be recompiled, or it keeps the old number.
     */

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
    
    /**
     * 资源ID的索引类
     */


    /**
     * Holds the view id constants as compile-time int constants. Because each field is static,
     * final and set from a literal, the compiler copies the value into every class that reads it.
     * Changing a number here therefore has no effect on other classes until they are recompiled as
     * well. The values run in ascending order, one apart. So a change to one entry does not move
     * its neighbours, but adding an entry in the middle would mean renumbering everything after
     * it.
     */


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

    
    /**
     * Shows the nested Id and Drawable2 resource holders, which list view identifiers and
     * drawable identifiers respectively.
     */

	
	/**
	 * Each constant here is a static final int, so the compiler copies its value into every class
	 * that reads it. If a value changes, every user must be recompiled, or it will keep looking up
	 * the old identifier.
	 */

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
	  
  /**
   * Every field here is a static final int set from a literal, so it is a compile-time constant.
   * The compiler copies its value into each class that reads it. A changed value therefore reaches
   * callers only after they are recompiled as well.
   */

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

  
    /**
     * Holds drawable IDs as plain int constants so code can refer to them by name. The class is final
     * and only declares static fields, so it is never subclassed and nothing here needs an instance.
     */


    /**
     * The IDs run without gaps, rising by one per field in ASCII name order. For example,
     * img_back_nav_btn is 2131296914 and moment_guide2 is 2131297217, which gives 304 fields. A
     * field added, removed or renamed must keep both the name order and the step of one, or the
     * later values no longer line up with their names.
     */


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
    
    /**
     * Holds resource ids as compile-time int constants, so Java copies each value into every class
     * that reads it. After changing a value, recompile all users or they keep the old number.
     */


    /**
     * Drawable resource ids.
     */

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
    
    /**
     * Holds compile-time integer handles for resources, so code can refer to a resource by a named
     * constant rather than a bare number. Every field is static final int with a constant initializer,
     * so javac copies the value into each class that reads it. Changing a value here has no effect on
     * already-compiled callers until they are rebuilt too.
     */

        /**
         * Each value must equal the id the resource table assigns to the dimension of the same
         * name. A mismatch still compiles, but at run time it looks up a different dimension or
         * fails with Resources.NotFoundException. Entries in this run are sorted by name and their
         * ids rise by one, for example 2131230743, 2131230744, 2131230745.
         */
        @DimenRes
        public static final int abc_action_button_min_height_material = 2131230743;

        @DimenRes
        public static final int abc_action_button_min_width_material = 2131230744;

        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 2131230745;

        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 2131230746;

        @DimenRes
        public static final int abc_alert_dialog_button_dimen = 2131230747;

        @DimenRes
        public static final int abc_button_inset_horizontal_material = 2131230748;

        @DimenRes
        public static final int abc_button_inset_vertical_material = 2131230749;

        @DimenRes
        public static final int abc_button_padding_horizontal_material = 2131230750;

        @DimenRes
        public static final int abc_button_padding_vertical_material = 2131230751;

        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 2131230752;

        @DimenRes
        public static final int abc_config_prefDialogWidth = 2131230753;

        @DimenRes
        public static final int abc_control_corner_material = 2131230754;

        @DimenRes
        public static final int abc_control_inset_material = 2131230755;

        @DimenRes
        public static final int abc_control_padding_material = 2131230756;

        @DimenRes
        public static final int abc_dialog_fixed_height_major = 2131230757;

        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 2131230758;

        @DimenRes
        public static final int abc_dialog_fixed_width_major = 2131230759;

        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 2131230760;

        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 2131230761;

        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 2131230762;

        /**
         * The id sequence skips 2131230763 between abc_dialog_list_padding_top_no_title
         * (2131230762) and this entry (2131230764). That gap is held by abcDialogListDimen further
         * down, so renumbering either entry breaks the one-to-one mapping.
         */
        @DimenRes
        public static final int abc_dialog_min_width_major = 2131230764;

        @DimenRes
        public static final int abc_dialog_min_width_minor = 2131230765;

        @DimenRes
        public static final int abc_dialog_padding_material = 2131230766;

        @DimenRes
        public static final int abc_dialog_padding_top_material = 2131230767;

        @DimenRes
        public static final int abc_dialog_title_divider_material = 2131230768;

        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 2131230769;

        @DimenRes
        public static final int abc_disabled_alpha_material_light = 2131230770;

        @DimenRes
        public static final int abc_dropdownitem_icon_width = 2131230771;

        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 2131230772;

        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 2131230773;

        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 2131230774;

        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 2131230775;

        @DimenRes
        public static final int abc_edit_text_inset_top_material = 2131230776;

        @DimenRes
        public static final int abc_floating_window_z = 2131230777;

        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 2131230778;

        @DimenRes
        public static final int abc_panel_menu_list_width = 2131230779;

        @DimenRes
        public static final int abc_progress_bar_height_material = 2131230780;

        @DimenRes
        public static final int abc_search_view_preferred_height = 2131230781;

        @DimenRes
        public static final int abc_search_view_preferred_width = 2131230782;

        /**
         * 2131230783 is skipped after abc_search_view_preferred_width (2131230782), and
         * abcSearchViewDimen below holds it. Both must keep distinct ids.
         */
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 2131230784;

        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 2131230785;

        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 2131230786;

        @DimenRes
        public static final int abc_switch_padding = 2131230787;

        @DimenRes
        public static final int abc_text_size_body_1_material = 2131230788;

        @DimenRes
        public static final int abc_text_size_body_2_material = 2131230789;

        @DimenRes
        public static final int abc_text_size_button_material = 2131230790;

        @DimenRes
        public static final int abc_text_size_caption_material = 2131230791;

        @DimenRes
        public static final int abc_text_size_display_1_material = 2131230792;

        @DimenRes
        public static final int abc_text_size_display_2_material = 2131230793;

        @DimenRes
        public static final int abc_text_size_display_3_material = 2131230794;

        @DimenRes
        public static final int abc_text_size_display_4_material = 2131230795;

        @DimenRes
        public static final int abc_text_size_headline_material = 2131230796;

        @DimenRes
        public static final int abc_text_size_large_material = 2131230797;

        @DimenRes
        public static final int abc_text_size_medium_material = 2131230798;

        @DimenRes
        public static final int abc_text_size_menu_header_material = 2131230799;

        @DimenRes
        public static final int abc_text_size_menu_material = 2131230800;

        @DimenRes
        public static final int abc_text_size_small_material = 2131230801;

        @DimenRes
        public static final int abc_text_size_subhead_material = 2131230802;

        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 2131230803;

        @DimenRes
        public static final int abc_text_size_title_material = 2131230804;

        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 2131230805;

        @DimenRes
        public static final int action_bar_height = 2131230806;

        @DimenRes
        public static final int activity_horizontal_margin = 2131230807;

        @DimenRes
        public static final int activity_vertical_margin = 2131230808;

        @DimenRes
        public static final int address_username_size = 2131230809;

        @DimenRes
        public static final int album_item_height = 2131230810;

        @DimenRes
        public static final int alphabet_size = 2131230811;

        @DimenRes
        public static final int avatar_roundedCornerRadius = 2131230812;

        @DimenRes
        public static final int base_item_margin_top = 2131230813;
        @DimenRes
        public static final int big_font = 2131230814;

        @DimenRes
        public static final int big_text_size = 2131230815;

        @DimenRes
        public static final int cardview_compat_inset_shadow = 2131230816;

        @DimenRes
        public static final int cardview_default_elevation = 2131230817;

        @DimenRes
        public static final int cardview_default_radius = 2131230818;

        @DimenRes
        public static final int ccLargeTitleHeight = 2131230819;

        @DimenRes
        public static final int check_box_margin_top_bottom = 2131230820;

        @DimenRes
        public static final int check_box_size = 2131230821;

        @DimenRes
        public static final int choose_base_margin_left = 2131230822;

        @DimenRes
        public static final int choose_bottom_bar_height = 2131230823;

        @DimenRes
        public static final int choose_confirm_height = 2131230824;

        @DimenRes
        public static final int choose_item_height = 2131230825;

        @DimenRes
        public static final int choose_next_line_height = 2131230826;

        @DimenRes
        public static final int choose_next_node_margin = 2131230827;

        @DimenRes
        public static final int choose_next_node_width = 2131230828;

        @DimenRes
        public static final int circle_item_avatar = 2131230829;

        @DimenRes
        public static final int circle_item_avatar_corner = 2131230830;

        @DimenRes
        public static final int circle_item_webcard_corner = 2131230831;

        @DimenRes
        public static final int collection_base_margin = 2131230832;

        @DimenRes
        public static final int collection_detail_head_avatar_size = 2131230833;

        @DimenRes
        public static final int collection_detail_head_text_size = 2131230834;

        @DimenRes
        public static final int collection_detail_margin_bottom = 2131230835;

        @DimenRes
        public static final int collection_detail_time_margin_top = 2131230836;

        @DimenRes
        public static final int collection_icon_margin_left = 2131230837;

        @DimenRes
        public static final int collection_icon_margin_top_bottom = 2131230838;

        @DimenRes
        public static final int collection_icon_size = 2131230839;

        @DimenRes
        public static final int collection_text_button_margin_top = 2131230840;

        @DimenRes
        public static final int collection_text_content_margin_top = 2131230841;

        @DimenRes
        public static final int collection_text_content_size = 2131230842;

        @DimenRes
        public static final int collection_time_size = 2131230843;

        @DimenRes
        public static final int collection_user_avatar_size = 2131230844;

        @DimenRes
        public static final int collection_user_name_margin_left = 2131230845;

        @DimenRes
        public static final int collection_user_name_size = 2131230846;

        @DimenRes
        public static final int compat_button_inset_horizontal_material = 2131230847;

        @DimenRes
        public static final int compat_button_inset_vertical_material = 2131230848;

        @DimenRes
        public static final int compat_button_padding_horizontal_material = 2131230849;

        @DimenRes
        public static final int compat_button_padding_vertical_material = 2131230850;

        @DimenRes
        public static final int compat_control_corner_material = 2131230851;

        @DimenRes
        public static final int contact_authority_radius = 2131230852;

        @DimenRes
        public static final int contact_item_avatar_child_margin = 2131230853;

        @DimenRes
        public static final int contact_item_avatar_child_marginLeft = 2131230854;

        @DimenRes
        public static final int contact_item_avatar_child_size = 2131230855;

        @DimenRes
        public static final int contact_item_avatar_size = 2131230856;

        @DimenRes
        public static final int contact_item_avatarmarginRight = 2131230857;

        @DimenRes
        public static final int contact_item_avatarmarginTop = 2131230858;

        @DimenRes
        public static final int contact_item_child_paddingLeft = 2131230859;

        @DimenRes
        public static final int contact_item_default_margin = 2131230860;

        @DimenRes
        public static final int contact_item_height = 2131230861;

        @DimenRes
        public static final int contact_item_image_margin = 2131230862;

        @DimenRes
        public static final int contact_item_line_marginLeft = 2131230863;

        @DimenRes
        public static final int contact_item_marginTop = 2131230864;

        @DimenRes
        public static final int contact_item_more_marginRight = 2131230865;

        @DimenRes
        public static final int contact_item_name_paddingTopBottom = 2131230866;

        @DimenRes
        public static final int contact_item_name_size = 2131230867;

        @DimenRes
        public static final int contact_item_paddingLeftRight = 2131230868;

        @DimenRes
        public static final int conversation_avatar_marginRigh = 2131230869;

        @DimenRes
        public static final int conversation_avatar_round = 2131230870;

        @DimenRes
        public static final int conversation_avatar_size = 2131230871;

        @DimenRes
        public static final int conversation_item_content_marginTop = 2131230872;

        @DimenRes
        public static final int conversation_item_content_textSize = 2131230873;

        @DimenRes
        public static final int conversation_item_heigh = 2131230874;

        @DimenRes
        public static final int conversation_item_icon_size = 2131230875;

        @DimenRes
        public static final int conversation_item_line_marginLeft = 2131230876;

        @DimenRes
        public static final int conversation_item_name_textSize = 2131230877;

        @DimenRes
        public static final int conversation_item_paddingBottom = 2131230878;

        @DimenRes
        public static final int conversation_item_paddingLeft = 2131230879;

        @DimenRes
        public static final int conversation_item_paddingRight = 2131230880;

        @DimenRes
        public static final int conversation_item_paddingTop = 2131230881;

        @DimenRes
        public static final int conversation_item_time_textSize = 2131230882;

        @DimenRes
        public static final int conversation_item_unRead_num_marginRight = 2131230883;

        @DimenRes
        public static final int conversation_item_unRead_num_marginTop = 2131230884;

        @DimenRes
        public static final int conversation_item_unRead_num_minHeight = 2131230885;

        @DimenRes
        public static final int conversation_item_unRead_num_textSize = 2131230886;

        @DimenRes
        public static final int corp_select_item_margin_left_right = 2131230887;

        @DimenRes
        public static final int corp_select_item_textSize = 2131230888;

        @DimenRes
        public static final int corp_tree_dept_margin_top_bottom = 2131230889;

        @DimenRes
        public static final int corp_tree_empty_text_size = 2131230890;

        @DimenRes
        public static final int corp_tree_head_size = 2131230891;

        @DimenRes
        public static final int corp_tree_icon_margin_left_right = 2131230892;

        @DimenRes
        public static final int corp_tree_icon_margin_top_bottom = 2131230893;

        @DimenRes
        public static final int corp_tree_icon_size = 2131230894;

        @DimenRes
        public static final int corp_tree_nav_list_height = 2131230895;

        @DimenRes
        public static final int corp_tree_org_icon_margin_left_right = 2131230896;

        @DimenRes
        public static final int corp_tree_org_icon_margin_top_bottom = 2131230897;

        @DimenRes
        public static final int corp_tree_org_icon_size = 2131230898;

        @DimenRes
        public static final int corp_tree_org_name_max_size = 2131230899;

        @DimenRes
        public static final int corp_tree_progress_margin = 2131230900;

        @DimenRes
        public static final int corp_tree_progress_size = 2131230901;

        @DimenRes
        public static final int corp_tree_user_authority_margin_left_right = 2131230902;

        @DimenRes
        public static final int corp_tree_user_authority_padding_left_right = 2131230903;

        @DimenRes
        public static final int corp_tree_user_authority_padding_top_bottom = 2131230904;

        @DimenRes
        public static final int corp_tree_user_authority_size = 2131230905;

        @DimenRes
        public static final int corp_tree_user_img_margin_left = 2131230906;

        @DimenRes
        public static final int corp_tree_user_img_margin_right = 2131230907;

        @DimenRes
        public static final int corp_tree_user_img_margin_top_bottom = 2131230908;

        @DimenRes
        public static final int corp_tree_user_img_size = 2131230909;

        @DimenRes
        public static final int corp_tree_user_job_size = 2131230910;

        @DimenRes
        public static final int corp_tree_user_name_size = 2131230911;

        @DimenRes
        public static final int custom_dialog_padding_vertical = 2131230912;

        @DimenRes
        public static final int dark_line_size = 2131230913;

        @DimenRes
        public static final int def_height = 2131230914;

        @DimenRes
        public static final int default_btn_height = 2131230915;

        @DimenRes
        public static final int default_corner_radius = 2131230916;

        @DimenRes
        public static final int default_item_height = 2131230917;

        @DimenRes
        public static final int default_item_line_height = 2131230918;

        @DimenRes
        public static final int default_item_margin_top = 2131230919;

        @DimenRes
        public static final int default_item_padding_size = 2131230920;

        @DimenRes
        public static final int default_item_text_size = 2131230921;

        @DimenRes
        public static final int default_margin_left = 2131230922;

        @DimenRes
        public static final int default_shadow_radius = 2131230923;

        @DimenRes
        public static final int default_title_height = 2131230924;

        @DimenRes
        public static final int design_appbar_elevation = 2131230925;

        @DimenRes
        public static final int design_bottom_navigation_active_item_max_width = 2131230926;

        @DimenRes
        public static final int design_bottom_navigation_active_text_size = 2131230927;

        @DimenRes
        public static final int design_bottom_navigation_elevation = 2131230928;

        @DimenRes
        public static final int design_bottom_navigation_height = 2131230929;

        @DimenRes
        public static final int design_bottom_navigation_item_max_width = 2131230930;

        @DimenRes
        public static final int design_bottom_navigation_item_min_width = 2131230931;

        @DimenRes
        public static final int design_bottom_navigation_margin = 2131230932;

        @DimenRes
        public static final int design_bottom_navigation_shadow_height = 2131230933;

        @DimenRes
        public static final int design_bottom_navigation_text_size = 2131230934;

        @DimenRes
        public static final int design_bottom_sheet_modal_elevation = 2131230935;

        @DimenRes
        public static final int design_bottom_sheet_peek_height_min = 2131230936;

        @DimenRes
        public static final int design_fab_border_width = 2131230937;

        /**
         * 2131230938 is skipped after design_fab_border_width (2131230937), and designFabDimen
         * below holds it.
         */
        @DimenRes
        public static final int design_fab_elevation = 2131230939;

        @DimenRes
        public static final int design_fab_image_size = 2131230940;

        @DimenRes
        public static final int design_fab_size_mini = 2131230941;

        @DimenRes
        public static final int design_fab_size_normal = 2131230942;

        @DimenRes
        public static final int design_fab_translation_z_pressed = 2131230943;

        @DimenRes
        public static final int design_navigation_elevation = 2131230944;

        @DimenRes
        public static final int design_navigation_icon_padding = 2131230945;

        @DimenRes
        public static final int design_navigation_icon_size = 2131230946;

        @DimenRes
        public static final int design_navigation_max_width = 2131230947;

        @DimenRes
        public static final int design_navigation_padding_bottom = 2131230948;

        /**
         * 2131230949 is skipped after design_navigation_padding_bottom (2131230948), and
         * designNavigationDimen below holds it.
         */
        @DimenRes
        public static final int design_navigation_separator_vertical_padding = 2131230950;

        @DimenRes
        public static final int design_snackbar_action_inline_max_width = 2131230951;

        @DimenRes
        public static final int design_snackbar_background_corner_radius = 2131230952;

        @DimenRes
        public static final int design_snackbar_elevation = 2131230953;

        @DimenRes
        public static final int design_snackbar_extra_spacing_horizontal = 2131230954;

        @DimenRes
        public static final int design_snackbar_max_width = 2131230955;

        @DimenRes
        public static final int design_snackbar_min_width = 2131230956;

        @DimenRes
        public static final int design_snackbar_padding_horizontal = 2131230957;

        @DimenRes
        public static final int design_snackbar_padding_vertical = 2131230958;

        @DimenRes
        public static final int design_snackbar_padding_vertical_2lines = 2131230959;

        @DimenRes
        public static final int design_snackbar_text_size = 2131230960;

        @DimenRes
        public static final int design_tab_max_width = 2131230961;

        @DimenRes
        public static final int design_tab_scrollable_min_width = 2131230962;

        @DimenRes
        public static final int design_tab_text_size = 2131230963;

        @DimenRes
        public static final int design_tab_text_size_2line = 2131230964;

        /**
         * Four ids, 2131230965 through 2131230968, are skipped after design_tab_text_size_2line
         * (2131230964). The four designTrailingDimen constants at the end of the class hold them
         * in order.
         */
        @DimenRes
        public static final int dialog_padding_vertical = 2131230969;

        @DimenRes
        public static final int dialog_text_margin_horizontal = 2131230970;

        @DimenRes
        public static final int disabled_alpha_material_dark = 2131230971;

        @DimenRes
        public static final int disabled_alpha_material_light = 2131230972;

        /**
         * The name is used as it stands; only the id is fixed here, and the size it resolves to
         * comes from the resource table. Callers that convert it with getDimensionPixelSize get a
         * device-dependent pixel count, not the number in the name.
         */
        @DimenRes
        public static final int dp_10 = 2131230973;

        @DimenRes
        public static final int dp_4 = 2131230974;

        @DimenRes
        public static final int dp_40 = 2131230975;

        @DimenRes
        public static final int dp_72 = 2131230976;

        @DimenRes
        public static final int fab_margin = 2131230977;

        @DimenRes
        public static final int fastscroll_default_thickness = 2131230978;

        @DimenRes
        public static final int fastscroll_margin = 2131230979;

        @DimenRes
        public static final int fastscroll_minimum_range = 2131230980;

        @DimenRes
        public static final int fd_middle_font = 2131230981;

        @DimenRes
        public static final int fd_normal_font = 2131230982;

        @DimenRes
        public static final int fd_s_small_font = 2131230983;

        @DimenRes
        public static final int fd_small_font = 2131230984;

        @DimenRes
        public static final int font_icon_size = 2131230985;

        @DimenRes
        public static final int frm_card_item_marginlr = 2131230986;

        @DimenRes
        public static final int frm_card_radius = 2131230987;

        @DimenRes
        public static final int frm_edit_minheight = 2131230988;

        @DimenRes
        public static final int frm_list_icon_size = 2131230989;

        @DimenRes
        public static final int frm_list_item_height = 2131230990;

        @DimenRes
        public static final int frm_list_major_size = 2131230991;

        @DimenRes
        public static final int frm_list_minor_size = 2131230992;

        @DimenRes
        public static final int frm_nb_bg_height = 2131230993;

        @DimenRes
        public static final int frm_nb_ico_size = 2131230994;

        @DimenRes
        public static final int frm_nb_ico_width = 2131230995;

        @DimenRes
        public static final int frm_nb_searchbar_input_height = 2131230996;

        @DimenRes
        public static final int frm_nb_tab_height = 2131230997;

        @DimenRes
        public static final int frm_nb_tab_width = 2131230998;

        @DimenRes
        public static final int frm_nb_title2_size = 2131230999;

        @DimenRes
        public static final int frm_nb_title_size = 2131231000;

        @DimenRes
        public static final int frm_searchbar_bg_height = 2131231001;

        @DimenRes
        public static final int frm_searchbar_input_height = 2131231002;

        @DimenRes
        public static final int frm_tab_height = 2131231003;

        @DimenRes
        public static final int frm_watermark_size = 2131231004;

        @DimenRes
        public static final int group_member_head_height = 2131231005;

        @DimenRes
        public static final int group_member_icon_size = 2131231006;

        @DimenRes
        public static final int group_member_margin_left = 2131231007;

        @DimenRes
        public static final int group_member_size = 2131231008;

        @DimenRes
        public static final int group_name_text_size = 2131231009;

        @DimenRes
        public static final int group_notice_text_margin = 2131231010;

        @DimenRes
        public static final int group_notice_text_size = 2131231011;

        @DimenRes
        public static final int group_notice_time_size = 2131231012;

        @DimenRes
        public static final int group_setting_icon_size = 2131231013;

        @DimenRes
        public static final int group_setting_item_height = 2131231014;

        @DimenRes
        public static final int group_setting_item_margin_left_right = 2131231015;

        @DimenRes
        public static final int group_setting_item_margin_top = 2131231016;

        @DimenRes
        public static final int group_type_margin_top = 2131231017;

        @DimenRes
        public static final int group_type_text_size = 2131231018;

        @DimenRes
        public static final int head_size_default = 2131231019;

        @DimenRes
        public static final int header_footer_left_right_padding = 2131231020;

        @DimenRes
        public static final int header_footer_top_bottom_padding = 2131231021;

        @DimenRes
        public static final int highlight_alpha_material_colored = 2131231022;

        @DimenRes
        public static final int highlight_alpha_material_dark = 2131231023;

        @DimenRes
        public static final int highlight_alpha_material_light = 2131231024;

        @DimenRes
        public static final int hint_alpha_material_dark = 2131231025;

        @DimenRes
        public static final int hint_alpha_material_light = 2131231026;

        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 2131231027;

        @DimenRes
        public static final int hint_pressed_alpha_material_light = 2131231028;

        @DimenRes
        public static final int indicator_corner_radius = 2131231029;

        @DimenRes
        public static final int indicator_internal_padding = 2131231030;

        @DimenRes
        public static final int indicator_right_padding = 2131231031;

        @DimenRes
        public static final int init_new_pwd_hint_marginTop = 2131231032;

        @DimenRes
        public static final int init_new_pwd_hint_textSize = 2131231033;
        @DimenRes
        public static final int init_pwd_desc_marginTop = 2131231034;
        /**
         * This group breaks the name order of the block above, and its ids fill the gaps left in
         * that block's sequence. The two ids here, 2131230731 and 2131230735, sit below the first
         * sorted entry (2131230743), and they are not consecutive with each other. No two
         * constants in this class may share an id, or lookups for one name would silently return
         * the other's dimension.
         */
        @DimenRes

        public static final int leadingDimen = 2131230731;

        @DimenRes
        public static final int secondLeadingDimen = 2131230735;

        /**
         * Holds 2131230763, the one-step gap between abc_dialog_list_padding_top_no_title
         * (2131230762) and abc_dialog_min_width_major (2131230764).
         */
        @DimenRes
        public static final int abcDialogListDimen = 2131230763;

        /**
         * Holds 2131230783, the gap between abc_search_view_preferred_width (2131230782) and
         * abc_seekbar_track_background_height_material (2131230784).
         */
        @DimenRes
        public static final int abcSearchViewDimen = 2131230783;

        /**
         * Holds 2131230938, the gap between design_fab_border_width (2131230937) and
         * design_fab_elevation (2131230939).
         */
        @DimenRes
        public static final int designFabDimen = 2131230938;
        /**
         * Holds 2131230949, the gap between design_navigation_padding_bottom (2131230948) and
         * design_navigation_separator_vertical_padding (2131230950).
         */
        @DimenRes
        public static final int designNavigationDimen = 2131230949;
        /**
         * This constant and the next three take 2131230965 to 2131230968 in order. Together they
         * close the gap between design_tab_text_size_2line (2131230964) and
         * dialog_padding_vertical (2131230969). Reordering these four swaps which dimension each
         * name resolves to, with no compile error.
         */
        @DimenRes
        public static final int designTrailingDimenFirst = 2131230965;
        @DimenRes
        public static final int designTrailingDimenSecond = 2131230966;
        @DimenRes
        public static final int designTrailingDimenThird = 2131230967;
        @DimenRes
        public static final int designTrailingDimenFourth = 2131230968;
    }
    /**
     * Raw resource ids, grouped by resource type.
     */


    /**
     * Attribute ids. Each value here is a compile-time constant, so Java copies it into every
     * class that reads it. If you change a value, every user must be recompiled, or it keeps the
     * old number. The values share the high bits 0x7f04 and differ only in the low entry bits.
     */
    public static final class Attr {

        @AttrRes
        public static final int collapsedTitleTextAppearance = 0x7f040088;

        @AttrRes
        public static final int color = 0x7f040089;

        @AttrRes
        public static final int colorAccent = 0x7f04008a;

        @AttrRes
        public static final int colorBackgroundFloating = 0x7f04008b;

        @AttrRes
        public static final int colorButtonNormal = 0x7f04008c;

        @AttrRes
        public static final int colorControlActivated = 0x7f04008d;

        @AttrRes
        public static final int colorControlHighlight = 0x7f04008e;

        @AttrRes
        public static final int colorControlNormal = 0x7f04008f;

        @AttrRes
        public static final int colorError = 0x7f040090;

        @AttrRes
        public static final int colorPrimary = 0x7f040091;

        @AttrRes
        public static final int colorPrimaryDark = 0x7f040092;

        @AttrRes
        public static final int colorSwitchThumbNormal = 0x7f040093;

        @AttrRes
        public static final int columnNumbers = 0x7f040094;

        @AttrRes
        public static final int commitIcon = 0x7f040095;

        @AttrRes
        public static final int constraintSet = 0x7f040096;

        @AttrRes
        public static final int constraint_referenced_ids = 0x7f040097;

        @AttrRes
        public static final int content = 0x7f040098;

        @AttrRes
        public static final int contentDescription = 0x7f040099;

        @AttrRes
        public static final int contentInsetEnd = 0x7f04009a;

        @AttrRes
        public static final int contentInsetEndWithActions = 0x7f04009b;

        @AttrRes
        public static final int contentInsetLeft = 0x7f04009c;

        @AttrRes
        public static final int contentInsetRight = 0x7f04009d;

        @AttrRes
        public static final int contentInsetStart = 0x7f04009e;

        @AttrRes
        public static final int contentInsetStartWithNavigation = 0x7f04009f;

        @AttrRes
        public static final int contentPadding = 0x7f0400a0;

        @AttrRes
        public static final int contentPaddingBottom = 0x7f0400a1;

        @AttrRes
        public static final int contentPaddingLeft = 0x7f0400a2;

        @AttrRes
        public static final int contentPaddingRight = 0x7f0400a3;

        @AttrRes
        public static final int contentPaddingTop = 0x7f0400a4;

        @AttrRes
        public static final int contentScrim = 0x7f0400a5;

        @AttrRes
        public static final int controlBackground = 0x7f0400a6;

        @AttrRes
        public static final int coordinatorLayoutStyle = 0x7f0400a7;

        @AttrRes
        public static final int counterEnabled = 0x7f0400a8;

        @AttrRes
        public static final int counterMaxLength = 0x7f0400a9;

        @AttrRes
        public static final int counterOverflowTextAppearance = 0x7f0400aa;

        @AttrRes
        public static final int counterTextAppearance = 0x7f0400ab;

        @AttrRes
        public static final int cursorVisible = 0x7f0400ac;

        @AttrRes
        public static final int customNavigationLayout = 0x7f0400ad;

        @AttrRes
        public static final int cutLine = 0x7f0400ae;

        @AttrRes
        public static final int cutLineColor = 0x7f0400af;

        @AttrRes
        public static final int cutLineWidth = 0x7f0400b0;

        @AttrRes
        public static final int debugDraw = 0x7f0400b1;

        @AttrRes
        public static final int defaultCalendar = 0x7f0400b2;

        @AttrRes
        public static final int defaultQueryHint = 0x7f0400b3;

        @AttrRes
        public static final int degree = 0x7f0400b4;

        @AttrRes
        public static final int dialogPreferredPadding = 0x7f0400b5;

        @AttrRes
        public static final int dialogTheme = 0x7f0400b6;

        /**
         * The ids skip a value between dialogTheme and displayOptions. Code must not find a
         * neighbouring attribute by adding one to an id.
         */
        @AttrRes
        public static final int displayOptions = 0x7f0400b8;

        @AttrRes
        public static final int divider = 0x7f0400b9;

        @AttrRes
        public static final int dividerHorizontal = 0x7f0400ba;

        @AttrRes
        public static final int dividerPadding = 0x7f0400bb;

        @AttrRes
        public static final int dividerVertical = 0x7f0400bc;

        @AttrRes
        public static final int dividerWidth = 0x7f0400bd;

        @AttrRes
        public static final int drawableSize = 0x7f0400be;

        @AttrRes
        public static final int drawerArrowStyle = 0x7f0400bf;

        @AttrRes
        public static final int dropDownListViewStyle = 0x7f0400c0;

        @AttrRes
        public static final int dropdownListPreferredItemHeight = 0x7f0400c1;

        @AttrRes
        public static final int duration = 0x7f0400c2;

        /**
         * duration and duration_max are separate ids. Reading one never yields the other's value.
         */
        @AttrRes
        public static final int duration_max = 0x7f0400c3;

        @AttrRes
        public static final int easyFloatingBorderRadius = 0x7f0400c4;

        @AttrRes
        public static final int easyFloatingImageType = 0x7f0400c5;

        @AttrRes
        public static final int easySidebarBackground = 0x7f0400c6;

        @AttrRes
        public static final int easySidebarFontColor = 0x7f0400c7;

        @AttrRes
        public static final int easySidebarTouchWrapArea = 0x7f0400c8;

        @AttrRes
        public static final int editTextBackground = 0x7f0400c9;

        @AttrRes
        public static final int editTextColor = 0x7f0400ca;

        @AttrRes
        public static final int editTextStyle = 0x7f0400cb;

        @AttrRes
        public static final int elevation = 0x7f0400cc;

        @AttrRes
        public static final int emptyVisibility = 0x7f0400cd;

        @AttrRes
        public static final int endDate = 0x7f0400ce;

        @AttrRes
        public static final int errIcon = 0x7f0400cf;

        @AttrRes
        public static final int errMessage = 0x7f0400d0;

        @AttrRes
        public static final int errSubMessage = 0x7f0400d1;

        @AttrRes
        public static final int errorEnabled = 0x7f0400d2;

        @AttrRes
        public static final int errorTextAppearance = 0x7f0400d3;

        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 0x7f0400d4;

        @AttrRes
        public static final int expanded = 0x7f0400d5;

        @AttrRes
        public static final int expandedTitleGravity = 0x7f0400d6;

        @AttrRes
        public static final int expandedTitleMargin = 0x7f0400d7;

        @AttrRes
        public static final int expandedTitleMarginBottom = 0x7f0400d8;

        @AttrRes
        public static final int expandedTitleMarginEnd = 0x7f0400d9;

        @AttrRes
        public static final int expandedTitleMarginStart = 0x7f0400da;

        @AttrRes
        public static final int expandedTitleMarginTop = 0x7f0400db;

        @AttrRes
        public static final int expandedTitleTextAppearance = 0x7f0400dc;

        @AttrRes
        public static final int fabSize = 0x7f0400dd;

        @AttrRes
        public static final int fadeDuration = 0x7f0400de;

        @AttrRes
        public static final int failureImage = 0x7f0400df;

        @AttrRes
        public static final int failureImageScaleType = 0x7f0400e0;

        @AttrRes
        public static final int fastScrollEnabled = 0x7f0400e1;

        @AttrRes
        public static final int fastScrollHorizontalThumbDrawable = 0x7f0400e2;

        @AttrRes
        public static final int fastScrollHorizontalTrackDrawable = 0x7f0400e3;

        @AttrRes
        public static final int fastScrollVerticalThumbDrawable = 0x7f0400e4;

        @AttrRes
        public static final int fastScrollVerticalTrackDrawable = 0x7f0400e5;

        @AttrRes
        public static final int firstDayOfWeek = 0x7f0400e6;

        @AttrRes
        public static final int font = 0x7f0400e7;

        @AttrRes
        public static final int fontFamily = 0x7f0400e8;

        @AttrRes
        public static final int fontProviderAuthority = 0x7f0400e9;

        @AttrRes
        public static final int fontProviderCerts = 0x7f0400ea;

        @AttrRes
        public static final int fontProviderFetchStrategy = 0x7f0400eb;

        @AttrRes
        public static final int fontProviderFetchTimeout = 0x7f0400ec;

        @AttrRes
        public static final int fontProviderPackage = 0x7f0400ed;

        @AttrRes
        public static final int fontProviderQuery = 0x7f0400ee;

        @AttrRes
        public static final int fontStyle = 0x7f0400ef;

        @AttrRes
        public static final int fontWeight = 0x7f0400f0;

        /**
         * Both the font_ and font-prefixed spellings exist as distinct attributes. Lookups must
         * use the exact name.
         */
        @AttrRes
        public static final int font_color = 0x7f0400f1;

        @AttrRes
        public static final int font_size = 0x7f0400f2;

        @AttrRes
        public static final int forceKeyboard = 0x7f0400f3;

        @AttrRes
        public static final int foregroundInsidePadding = 0x7f0400f4;

        @AttrRes
        public static final int freezesAnimation = 0x7f0400f5;

        @AttrRes
        public static final int gapBetweenBars = 0x7f0400f6;

        @AttrRes
        public static final int gifSource = 0x7f0400f7;

        @AttrRes
        public static final int goIcon = 0x7f0400f8;

        @AttrRes
        public static final int headerLayout = 0x7f0400f9;

        @AttrRes
        public static final int height = 0x7f0400fa;

        @AttrRes
        public static final int hideOnContentScroll = 0x7f0400fb;

        @AttrRes
        public static final int hint = 0x7f0400fc;

        @AttrRes
        public static final int hintAnimationEnabled = 0x7f0400fd;

        @AttrRes
        public static final int hintEnabled = 0x7f0400fe;

        @AttrRes
        public static final int hintTextAppearance = 0x7f0400ff;

        @AttrRes
        public static final int holidayColor = 0x7f040100;

        @AttrRes
        public static final int hollowCircleColor = 0x7f040101;

        @AttrRes
        public static final int hollowCircleStroke = 0x7f040102;

        @AttrRes
        public static final int homeAsUpIndicator = 0x7f040103;

        @AttrRes
        public static final int homeLayout = 0x7f040104;

        @AttrRes
        public static final int horizontalSpace = 0x7f040105;

        @AttrRes
        public static final int icon = 0x7f040106;

        @AttrRes
        public static final int iconAction = 0x7f040107;

        @AttrRes
        public static final int iconMargin = 0x7f040108;

        @AttrRes
        public static final int iconSize = 0x7f040109;

        @AttrRes
        public static final int iconSrc = 0x7f04010a;

        @AttrRes
        public static final int iconTint = 0x7f04010b;

        @AttrRes
        public static final int iconTintMode = 0x7f04010c;

        @AttrRes
        public static final int iconifiedByDefault = 0x7f04010d;

        /**
         * Underscore-separated names are kept exactly as they stand. Renaming one breaks every
         * reference to it.
         */
        @AttrRes
        public static final int ignore_recommend_height = 0x7f04010e;

        @AttrRes
        public static final int imageButtonStyle = 0x7f04010f;

        @AttrRes
        public static final int indeterminateProgressStyle = 0x7f040110;

        @AttrRes
        public static final int initialActivityCount = 0x7f040111;

        @AttrRes
        public static final int innerBackgroundColor = 0x7f040112;

        @AttrRes
        public static final int innerPadding = 0x7f040113;

        @AttrRes
        public static final int innerProgressColor = 0x7f040114;

        @AttrRes
        public static final int inputType = 0x7f040115;

        @AttrRes
        public static final int insetForeground = 0x7f040116;

        @AttrRes
        public static final int isLightTheme = 0x7f040117;

        @AttrRes
        public static final int isMultiple = 0x7f040118;

        @AttrRes
        public static final int isOpaque = 0x7f040119;

        @AttrRes
        public static final int isShowHoliday = 0x7f04011a;

        @AttrRes
        public static final int isShowLunar = 0x7f04011b;

        @AttrRes
        public static final int is_open_camera = 0x7f04011c;

        @AttrRes
        public static final int itemBackground = 0x7f04011d;

        @AttrRes
        public static final int itemIconTint = 0x7f04011e;

        @AttrRes
        public static final int itemPadding = 0x7f04011f;

        @AttrRes
        public static final int itemTextAppearance = 0x7f040120;

        @AttrRes
        public static final int itemTextColor = 0x7f040121;

        @AttrRes
        public static final int item_checkCircle_backgroundColor = 0x7f040122;

        @AttrRes
        public static final int item_checkCircle_borderColor = 0x7f040123;

        @AttrRes
        public static final int item_placeholder = 0x7f040124;

        @AttrRes
        public static final int keylines = 0x7f040125;

        @AttrRes
        public static final int layout = 0x7f040126;

        @AttrRes
        public static final int layoutDirection = 0x7f040127;

        @AttrRes
        public static final int layoutManager = 0x7f040128;

        @AttrRes
        public static final int layout_anchor = 0x7f040129;

        @AttrRes
        public static final int layout_anchorGravity = 0x7f04012a;

        @AttrRes
        public static final int layout_behavior = 0x7f04012b;

        @AttrRes
        public static final int layout_collapseMode = 0x7f04012c;

        @AttrRes
        public static final int layout_collapseParallaxMultiplier = 0x7f04012d;

        @AttrRes
        public static final int layout_constrainedHeight = 0x7f04012e;

        @AttrRes
        public static final int layout_constrainedWidth = 0x7f04012f;

        /**
         * The layout_constraint group spans 0x7f040130 to 0x7f040156 with no skipped values.
         */
        @AttrRes
        public static final int layout_constraintBaseline_creator = 0x7f040130;

        @AttrRes
        public static final int layout_constraintBaseline_toBaselineOf = 0x7f040131;

        @AttrRes
        public static final int layout_constraintBottom_creator = 0x7f040132;

        @AttrRes
        public static final int layout_constraintBottom_toBottomOf = 0x7f040133;

        @AttrRes
        public static final int layout_constraintBottom_toTopOf = 0x7f040134;

        @AttrRes
        public static final int layout_constraintCircle = 0x7f040135;

        @AttrRes
        public static final int layout_constraintCircleAngle = 0x7f040136;

        @AttrRes
        public static final int layout_constraintCircleRadius = 0x7f040137;

        @AttrRes
        public static final int layout_constraintDimensionRatio = 0x7f040138;

        @AttrRes
        public static final int layout_constraintEnd_toEndOf = 0x7f040139;

        @AttrRes
        public static final int layout_constraintEnd_toStartOf = 0x7f04013a;

        @AttrRes
        public static final int layout_constraintGuide_begin = 0x7f04013b;

        @AttrRes
        public static final int layout_constraintGuide_end = 0x7f04013c;

        @AttrRes
        public static final int layout_constraintGuide_percent = 0x7f04013d;

        @AttrRes
        public static final int layout_constraintHeight_default = 0x7f04013e;

        @AttrRes
        public static final int layout_constraintHeight_max = 0x7f04013f;

        @AttrRes
        public static final int layout_constraintHeight_min = 0x7f040140;

        @AttrRes
        public static final int layout_constraintHeight_percent = 0x7f040141;

        @AttrRes
        public static final int layout_constraintHorizontal_bias = 0x7f040142;

        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle = 0x7f040143;

        @AttrRes
        public static final int layout_constraintHorizontal_weight = 0x7f040144;

        @AttrRes
        public static final int layout_constraintLeft_creator = 0x7f040145;

        @AttrRes
        public static final int layout_constraintLeft_toLeftOf = 0x7f040146;

        @AttrRes
        public static final int layout_constraintLeft_toRightOf = 0x7f040147;

        @AttrRes
        public static final int layout_constraintRight_creator = 0x7f040148;

        @AttrRes
        public static final int layout_constraintRight_toLeftOf = 0x7f040149;

        @AttrRes
        public static final int layout_constraintRight_toRightOf = 0x7f04014a;

        @AttrRes
        public static final int layout_constraintStart_toEndOf = 0x7f04014b;

        @AttrRes
        public static final int layout_constraintStart_toStartOf = 0x7f04014c;

        @AttrRes
        public static final int layout_constraintTop_creator = 0x7f04014d;

        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 0x7f04014e;

        @AttrRes
        public static final int layout_constraintTop_toTopOf = 0x7f04014f;

        @AttrRes
        public static final int layout_constraintVertical_bias = 0x7f040150;

        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 0x7f040151;

        @AttrRes
        public static final int layout_constraintVertical_weight = 0x7f040152;

        @AttrRes
        public static final int layout_constraintWidth_default = 0x7f040153;

        @AttrRes
        public static final int layout_constraintWidth_max = 0x7f040154;

        @AttrRes
        public static final int layout_constraintWidth_min = 0x7f040155;

        @AttrRes
        public static final int layout_constraintWidth_percent = 0x7f040156;

        @AttrRes
        public static final int layout_dodgeInsetEdges = 0x7f040157;

        @AttrRes
        public static final int layout_editor_absoluteX = 0x7f040158;

        @AttrRes
        public static final int layout_editor_absoluteY = 0x7f040159;

        @AttrRes
        public static final int layout_goneMarginBottom = 0x7f04015a;

        @AttrRes
        public static final int layout_goneMarginEnd = 0x7f04015b;

        @AttrRes
        public static final int layout_goneMarginLeft = 0x7f04015c;

        @AttrRes
        public static final int layout_goneMarginRight = 0x7f04015d;

        @AttrRes
        public static final int layout_goneMarginStart = 0x7f04015e;

        @AttrRes
        public static final int layout_goneMarginTop = 0x7f04015f;

        @AttrRes
        public static final int layout_insetEdge = 0x7f040160;

        @AttrRes
        public static final int layout_keyline = 0x7f040161;

        @AttrRes
        public static final int layout_newLine = 0x7f040162;

        @AttrRes
        public static final int layout_optimizationLevel = 0x7f040163;

        @AttrRes
        public static final int layout_scrollFlags = 0x7f040164;

        @AttrRes
        public static final int layout_scrollInterpolator = 0x7f040165;

        @AttrRes
        public static final int layout_weight = 0x7f040166;

        @AttrRes
        public static final int lcvCanNav = 0x7f040167;

        @AttrRes
        public static final int lcvContent = 0x7f040168;

        @AttrRes
        public static final int lcvIsBottom = 0x7f040169;

        @AttrRes
        public static final int lcvIsSwitch = 0x7f04016a;

        @AttrRes
        public static final int lcvName = 0x7f04016b;

        @AttrRes
        public static final int leftTitleColor = 0x7f04016c;

        @AttrRes
        public static final int like_icon = 0x7f04016d;

        @AttrRes
        public static final int lineCenter = 0x7f04016e;

        @AttrRes
        public static final int listChoiceBackgroundIndicator = 0x7f04016f;

        @AttrRes
        public static final int listDividerAlertDialog = 0x7f040170;

        @AttrRes
        public static final int listItemLayout = 0x7f040171;

        @AttrRes
        public static final int listLayout = 0x7f040172;

        @AttrRes
        public static final int listMenuViewStyle = 0x7f040173;

        @AttrRes
        public static final int listPopupWindowStyle = 0x7f040174;

        @AttrRes
        public static final int listPreferredItemHeight = 0x7f040175;

        @AttrRes
        public static final int listPreferredItemHeightLarge = 0x7f040176;

        @AttrRes
        public static final int listPreferredItemHeightSmall = 0x7f040177;

        @AttrRes
        public static final int listPreferredItemPaddingLeft = 0x7f040178;

        @AttrRes
        public static final int listPreferredItemPaddingRight = 0x7f040179;

        @AttrRes
        public static final int loadingText = 0x7f04017a;

        @AttrRes
        public static final int loadingTextAppearance = 0x7f04017b;

        @AttrRes
        public static final int loading_color = 0x7f04017c;

        @AttrRes
        public static final int loading_width = 0x7f04017d;

        @AttrRes
        public static final int logo = 0x7f04017e;

        @AttrRes
        public static final int logoDescription = 0x7f04017f;

        @AttrRes
        public static final int loopCount = 0x7f040180;

        @AttrRes
        public static final int lunarTextSize = 0x7f040181;

        @AttrRes
        public static final int maxActionInlineWidth = 0x7f040182;

        @AttrRes
        public static final int maxButtonHeight = 0x7f040183;

        @AttrRes
        public static final int maxLine = 0x7f040184;

        /**
         * maxLine and maxLines are different attributes with adjacent ids. Passing the wrong one
         * reads a different value without any error.
         */
        @AttrRes
        public static final int maxLines = 0x7f040185;

        @AttrRes
        public static final int mbtv_backgroundColor = 0x7f040186;

        @AttrRes
        public static final int mbtv_border_alpha = 0x7f040187;

        @AttrRes
        public static final int mbtv_border_color = 0x7f040188;

        @AttrRes
        public static final int mbtv_border_width = 0x7f040189;

        @AttrRes
        public static final int mbtv_type = 0x7f04018a;

        @AttrRes
        public static final int measureWithLargestChild = 0x7f04018b;

        @AttrRes
        public static final int menu = 0x7f04018c;

        @AttrRes
        public static final int mhs_maxHeight = 0x7f04018d;

        /**
         * The ids skip a value between mhs_maxHeight and moreImg. Do not treat the table as a
         * dense index range.
         */
        @AttrRes
        public static final int moreImg = 0x7f04018f;

        @AttrRes
        public static final int moreText = 0x7f040190;

        @AttrRes
        public static final int multiChecked = 0x7f040191;

        @AttrRes
        public static final int multiChoiceItemLayout = 0x7f040192;

        @AttrRes
        public static final int navigationContentDescription = 0x7f040193;

        @AttrRes
        public static final int navigationIcon = 0x7f040194;

        @AttrRes
        public static final int navigationMode = 0x7f040195;

        @AttrRes
        public static final int numericModifiers = 0x7f040196;

        @AttrRes
        public static final int outerColor = 0x7f040197;

        @AttrRes
        public static final int outerSize = 0x7f040198;

        @AttrRes
        public static final int overlapAnchor = 0x7f040199;

        @AttrRes
        public static final int overlayImage = 0x7f04019a;

        @AttrRes
        public static final int paddingBottomNoButtons = 0x7f04019b;

        @AttrRes
        public static final int paddingEnd = 0x7f04019c;

        @AttrRes
        public static final int paddingLeft = 0x7f04019d;

        @AttrRes
        public static final int paddingRight = 0x7f04019e;

        @AttrRes
        public static final int paddingStart = 0x7f04019f;

        @AttrRes
        public static final int paddingTopNoTitle = 0x7f0401a0;

        @AttrRes
        public static final int page_bg = 0x7f0401a1;

        @AttrRes
        public static final int palette = 0x7f0401a2;

        @AttrRes
        public static final int panEnabled = 0x7f0401a3;

        @AttrRes
        public static final int panelBackground = 0x7f0401a4;

        @AttrRes
        public static final int panelMenuListTheme = 0x7f0401a5;

        @AttrRes
        public static final int panelMenuListWidth = 0x7f0401a6;

        @AttrRes
        public static final int password = 0x7f0401a7;

        @AttrRes
        public static final int passwordToggleContentDescription = 0x7f0401a8;

        @AttrRes
        public static final int passwordToggleDrawable = 0x7f0401a9;

        @AttrRes
        public static final int passwordToggleEnabled = 0x7f0401aa;

        @AttrRes
        public static final int passwordToggleTint = 0x7f0401ab;

        @AttrRes
        public static final int passwordToggleTintMode = 0x7f0401ac;

        @AttrRes
        public static final int pinBackground = 0x7f0401ad;

        @AttrRes
        public static final int pinHeight = 0x7f0401ae;

        @AttrRes
        public static final int pinLength = 0x7f0401af;

        @AttrRes
        public static final int pinTextSize = 0x7f0401b0;

        @AttrRes
        public static final int pinWidth = 0x7f0401b1;

        @AttrRes
        public static final int placeholderImage = 0x7f0401b2;

        @AttrRes
        public static final int placeholderImageScaleType = 0x7f0401b3;

        @AttrRes
        public static final int pointSize = 0x7f0401b4;

        @AttrRes
        public static final int popupMenuStyle = 0x7f0401b5;

        /**
         * The ids skip a value between popupMenuStyle and popupTheme. As elsewhere, ids are not
         * consecutive by rule.
         */
        @AttrRes
        public static final int popupTheme = 0x7f0401b7;

        @AttrRes
        public static final int popupWindowStyle = 0x7f0401b8;

        @AttrRes
        public static final int preserveIconSpacing = 0x7f0401b9;

        @AttrRes
        public static final int pressedStateOverlayImage = 0x7f0401ba;

        @AttrRes
        public static final int pressedTranslationZ = 0x7f0401bb;

        @AttrRes
        public static final int preview_bottomToolbar_apply_textColor = 0x7f0401bc;

        @AttrRes
        public static final int preview_bottomToolbar_back_textColor = 0x7f0401bd;

        @AttrRes
        public static final int progressBarAutoRotateInterval = 0x7f0401be;

        @AttrRes
        public static final int progressBarImage = 0x7f0401bf;

        @AttrRes
        public static final int progressBarImageScaleType = 0x7f0401c0;

        @AttrRes
        public static final int progressBarPadding = 0x7f0401c1;

        @AttrRes
        public static final int progressBarStyle = 0x7f0401c2;

        @AttrRes
        public static final int progressNormalColor = 0x7f0401c3;

        @AttrRes
        public static final int progressNormalSize = 0x7f0401c4;

        @AttrRes
        public static final int progressNormalWidth = 0x7f0401c5;

        @AttrRes
        public static final int progressReachColor = 0x7f0401c6;

        @AttrRes
        public static final int progressReachSize = 0x7f0401c7;

        @AttrRes
        public static final int progressReachWidth = 0x7f0401c8;

        @AttrRes
        public static final int progressStartArc = 0x7f0401c9;

        @AttrRes
        public static final int progressStyle = 0x7f0401ca;

        @AttrRes
        public static final int progressTextColor = 0x7f0401cb;

        /**
         * This is the highest id in the table. A new attribute that sorts after progressTextOffset
         * would need a larger value than 0x7f0401cc.
         */
        @AttrRes
        public static final int progressTextOffset = 0x7f0401cc;
    
    /**
     * Holds integer resource IDs so code can refer to attributes and arrays by name. Each value
     * follows the Android packing 0xPPTTEEEE: package byte, then type byte, then a 16-bit entry index.
     * These must match the IDs in the compiled resource table of the same build. A stale or
     * hand-edited value resolves to a different resource or to none, and nothing here checks it.
     */

    /**
     * Attribute IDs, used to look up values in a styled attribute set or theme. All entries share
     * the prefix 0x7F03, so they are one resource type in the app package (0x7F). For example,
     * 2130969037 is 0x7F0301CD: package 0x7F, type 0x03, entry 0x01CD.
     */

        @AttrRes
        public static final int progressTextPosition = 2130969037;
        @AttrRes
        public static final int progressTextPrefix = 2130969038;
        @AttrRes
        public static final int progressTextSize = 2130969039;
        @AttrRes
        public static final int progressTextSkewX = 2130969040;
        @AttrRes
        public static final int progressTextSuffix = 2130969041;
        @AttrRes
        public static final int progressTextVisible = 2130969042;
        @AttrRes
        public static final int prompt = 2130969043;
        @AttrRes
        public static final int ptrAdapterViewBackground = 2130969044;
        @AttrRes
        public static final int ptrAnimationStyle = 2130969045;
        @AttrRes
        public static final int ptrDrawable = 2130969046;
        @AttrRes
        public static final int ptrDrawableBottom = 2130969047;
        @AttrRes
        public static final int ptrDrawableEnd = 2130969048;
        @AttrRes
        public static final int ptrDrawableStart = 2130969049;
        @AttrRes
        public static final int ptrDrawableTop = 2130969050;
        @AttrRes
        public static final int ptrHeaderBackground = 2130969051;
        @AttrRes
        public static final int ptrHeaderSubTextColor = 2130969052;
        @AttrRes
        public static final int ptrHeaderTextAppearance = 2130969053;
        @AttrRes
        public static final int ptrHeaderTextColor = 2130969054;
        @AttrRes
        public static final int ptrListViewExtrasEnabled = 2130969055;
        @AttrRes
        public static final int ptrMode = 2130969056;
        @AttrRes
        public static final int ptrOverScroll = 2130969057;
        @AttrRes
        public static final int ptrRefreshableViewBackground = 2130969058;
        @AttrRes
        public static final int ptrRotateDrawableWhilePulling = 2130969059;
        @AttrRes
        public static final int ptrScrollingWhileRefreshingEnabled = 2130969060;
        @AttrRes
        public static final int ptrShowIndicator = 2130969061;
        @AttrRes
        public static final int ptrSubHeaderTextAppearance = 2130969062;
        /**
         * Members are listed alphabetically by name, and the IDs rise in the same order. A new
         * attribute placed among them would shift every later ID, so the table and this class must
         * be regenerated together.
         */
        @AttrRes
        public static final int qrcv_animTime = 2130969063;
        @AttrRes
        public static final int qrcv_barCodeTipText = 2130969064;
        @AttrRes
        public static final int qrcv_barcodeRectHeight = 2130969065;
        @AttrRes
        public static final int qrcv_borderColor = 2130969066;
        @AttrRes
        public static final int qrcv_borderSize = 2130969067;
        @AttrRes
        public static final int qrcv_cornerColor = 2130969068;
        @AttrRes
        public static final int qrcv_cornerDisplayType = 2130969069;
        @AttrRes
        public static final int qrcv_cornerLength = 2130969070;
        @AttrRes
        public static final int qrcv_cornerSize = 2130969071;
        @AttrRes
        public static final int qrcv_customGridScanLineDrawable = 2130969072;
        @AttrRes
        public static final int qrcv_customScanLineDrawable = 2130969073;
        @AttrRes
        public static final int qrcv_isAutoZoom = 2130969074;
        @AttrRes
        public static final int qrcv_isBarcode = 2130969075;
        @AttrRes
        public static final int qrcv_isOnlyDecodeScanBoxArea = 2130969076;
        @AttrRes
        public static final int qrcv_isScanLineReverse = 2130969077;
        @AttrRes
        public static final int qrcv_isShowDefaultGridScanLineDrawable = 2130969078;
        @AttrRes
        public static final int qrcv_isShowDefaultScanLineDrawable = 2130969079;
        @AttrRes
        public static final int qrcv_isShowLocationPoint = 2130969080;
        @AttrRes
        public static final int qrcv_isShowTipBackground = 2130969081;
        @AttrRes
        public static final int qrcv_isShowTipTextAsSingleLine = 2130969082;
        @AttrRes
        public static final int qrcv_isTipTextBelowRect = 2130969083;
        @AttrRes
        public static final int qrcv_maskColor = 2130969084;
        @AttrRes
        public static final int qrcv_qrCodeTipText = 2130969085;
        @AttrRes
        public static final int qrcv_rectWidth = 2130969086;
        @AttrRes
        public static final int qrcv_scanLineColor = 2130969087;
        @AttrRes
        public static final int qrcv_scanLineMargin = 2130969088;
        @AttrRes
        public static final int qrcv_scanLineSize = 2130969089;
        @AttrRes
        public static final int qrcv_tipBackgroundColor = 2130969090;
        @AttrRes
        public static final int qrcv_tipTextColor = 2130969091;
        @AttrRes
        public static final int qrcv_tipTextMargin = 2130969092;
        @AttrRes
        public static final int qrcv_tipTextSize = 2130969093;
        @AttrRes
        public static final int qrcv_toolbarHeight = 2130969094;
        @AttrRes
        public static final int qrcv_topOffset = 2130969095;
        @AttrRes
        public static final int qrcv_verticalBias = 2130969096;
        @AttrRes
        public static final int queryBackground = 2130969097;
        @AttrRes
        public static final int queryHint = 2130969098;
        @AttrRes
        public static final int quickScaleEnabled = 2130969099;
        @AttrRes
        public static final int radioButtonStyle = 2130969100;
        @AttrRes
        public static final int radius = 2130969101;
        @AttrRes
        public static final int ratingBarStyle = 2130969102;
        @AttrRes
        public static final int ratingBarStyleIndicator = 2130969103;
        @AttrRes
        public static final int ratingBarStyleSmall = 2130969104;
        @AttrRes
        public static final int reachCapRound = 2130969105;
        @AttrRes
        public static final int record_max_time = 2130969106;
        @AttrRes
        public static final int retryImage = 2130969107;
        @AttrRes
        public static final int retryImageScaleType = 2130969108;
        @AttrRes
        public static final int reverseLayout = 2130969109;
        @AttrRes
        public static final int rightImage = 2130969110;
        @AttrRes
        public static final int rippleColor = 2130969111;
        @AttrRes
        public static final int riv_border_color = 2130969112;
        @AttrRes
        public static final int riv_border_width = 2130969113;
        @AttrRes
        public static final int riv_corner_radius = 2130969114;
        @AttrRes
        public static final int riv_corner_radius_bottom_left = 2130969115;
        @AttrRes
        public static final int riv_corner_radius_bottom_right = 2130969116;
        @AttrRes
        public static final int riv_corner_radius_top_left = 2130969117;
        @AttrRes
        public static final int riv_corner_radius_top_right = 2130969118;
        @AttrRes
        public static final int riv_mutate_background = 2130969119;
        @AttrRes
        public static final int riv_oval = 2130969120;
        @AttrRes
        public static final int riv_tile_mode = 2130969121;
        @AttrRes
        public static final int riv_tile_mode_x = 2130969122;
        @AttrRes
        public static final int riv_tile_mode_y = 2130969123;
        @AttrRes
        public static final int roundAsCircle = 2130969124;
        @AttrRes
        public static final int roundBottomEnd = 2130969125;
        @AttrRes
        public static final int roundBottomLeft = 2130969126;
        @AttrRes
        public static final int roundBottomRight = 2130969127;
        @AttrRes
        public static final int roundBottomStart = 2130969128;
        @AttrRes
        public static final int roundTopEnd = 2130969129;
        @AttrRes
        public static final int roundTopLeft = 2130969130;
        @AttrRes
        public static final int roundTopRight = 2130969131;
        @AttrRes
        public static final int roundTopStart = 2130969132;
        @AttrRes
        public static final int roundWithOverlayColor = 2130969133;
        @AttrRes
        public static final int roundedCornerRadius = 2130969134;
        @AttrRes
        public static final int roundingBorderColor = 2130969135;
        @AttrRes
        public static final int roundingBorderPadding = 2130969136;
        @AttrRes
        public static final int roundingBorderWidth = 2130969137;
        @AttrRes
        public static final int rowNumbers = 2130969138;
        @AttrRes
        public static final int sb_background = 2130969139;
        @AttrRes
        public static final int sb_border_width = 2130969140;
        @AttrRes
        public static final int sb_button_color = 2130969141;
        @AttrRes
        public static final int sb_checked = 2130969142;
        @AttrRes
        public static final int sb_checked_color = 2130969143;
        @AttrRes
        public static final int sb_checkline_color = 2130969144;
        @AttrRes
        public static final int sb_checkline_width = 2130969145;
        @AttrRes
        public static final int sb_effect_duration = 2130969146;
        @AttrRes
        public static final int sb_enable_effect = 2130969147;
        @AttrRes
        public static final int sb_shadow_color = 2130969148;
        @AttrRes
        public static final int sb_shadow_effect = 2130969149;
        @AttrRes
        public static final int sb_shadow_offset = 2130969150;
        @AttrRes
        public static final int sb_shadow_radius = 2130969151;
        @AttrRes
        public static final int sb_show_indicator = 2130969152;
        @AttrRes
        public static final int sb_uncheck_color = 2130969153;
        @AttrRes
        public static final int sb_uncheckcircle_color = 2130969154;
        @AttrRes
        public static final int sb_uncheckcircle_radius = 2130969155;
        @AttrRes
        public static final int sb_uncheckcircle_width = 2130969156;
        @AttrRes
        public static final int scrimAnimationDuration = 2130969157;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 2130969158;
        @AttrRes
        public static final int searchHintIcon = 2130969159;
        @AttrRes
        public static final int searchIcon = 2130969160;
        @AttrRes
        public static final int searchType = 2130969161;
        @AttrRes
        public static final int searchViewStyle = 2130969162;
        @AttrRes
        public static final int seekBarStyle = 2130969163;
        @AttrRes
        public static final int selectCircleColor = 2130969164;
        @AttrRes
        public static final int selectCircleRadius = 2130969165;
        @AttrRes
        public static final int selectableItemBackground = 2130969166;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 2130969167;
        @AttrRes
        public static final int selector = 2130969168;
        @AttrRes
        public static final int shadow_position = 2130969169;
        @AttrRes
        public static final int showAsAction = 2130969170;
        @AttrRes
        public static final int showDividers = 2130969171;
        @AttrRes
        public static final int showText = 2130969172;
        @AttrRes
        public static final int showTitle = 2130969173;
        @AttrRes
        public static final int showVertical = 2130969174;
        @AttrRes
        public static final int show_line = 2130969175;
        @AttrRes
        public static final int shrinkupText = 2130969176;
        @AttrRes
        public static final int singleChoiceItemLayout = 2130969177;
        @AttrRes
        public static final int singleLine = 2130969178;
        @AttrRes
        public static final int siv_badgeTextSize = 2130969179;
        @AttrRes
        public static final int siv_icon = 2130969180;
        @AttrRes
        public static final int siv_iconShown = 2130969181;
        @AttrRes
        public static final int siv_line = 2130969182;
        @AttrRes
        public static final int siv_rightIcon = 2130969183;
        @AttrRes
        public static final int siv_style = 2130969184;
        @AttrRes
        public static final int siv_text = 2130969185;
        @AttrRes
        public static final int skinDynamic = 2130969186;
        @AttrRes
        public static final int sl_cornerRadius = 2130969187;
        @AttrRes
        public static final int sl_dx = 2130969188;
        @AttrRes
        public static final int sl_dy = 2130969189;
        @AttrRes
        public static final int sl_shadowColor = 2130969190;
        @AttrRes
        public static final int sl_shadowRadius = 2130969191;
        @AttrRes
        public static final int solarTextSize = 2130969192;
        @AttrRes
        public static final int spanCount = 2130969193;
        @AttrRes
        public static final int spinBars = 2130969194;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 2130969195;
        @AttrRes
        public static final int spinnerMode = 2130969196;
        @AttrRes
        public static final int spinnerStyle = 2130969197;
        @AttrRes
        public static final int splitTrack = 2130969198;
        @AttrRes
        public static final int splitWidth = 2130969199;
        @AttrRes
        public static final int spreadText = 2130969200;
        @AttrRes
        public static final int src = 2130969201;
        @AttrRes
        public static final int srcCompat = 2130969202;
        @AttrRes
        public static final int stackFromEnd = 2130969203;
        @AttrRes
        public static final int startDate = 2130969204;
        @AttrRes
        public static final int state_above_anchor = 2130969205;
        @AttrRes
        public static final int state_collapsed = 2130969206;
        @AttrRes
        public static final int state_collapsible = 2130969207;
        @AttrRes
        public static final int statusBarBackground = 2130969208;
        @AttrRes
        public static final int statusBarScrim = 2130969209;
        @AttrRes
        public static final int subMenuArrow = 2130969210;
        @AttrRes
        public static final int submitBackground = 2130969211;
        @AttrRes
        public static final int subtitle = 2130969212;
        @AttrRes
        public static final int subtitleTextAppearance = 2130969213;
        @AttrRes
        public static final int subtitleTextColor = 2130969214;
        @AttrRes
        public static final int subtitleTextStyle = 2130969215;
        @AttrRes
        public static final int suggestionRowLayout = 2130969216;
        @AttrRes
        public static final int swBottomLine = 2130969217;
        @AttrRes
        public static final int swLeftText = 2130969218;
        @AttrRes
        public static final int swTopLine = 2130969219;
        @AttrRes
        public static final int switchMinWidth = 2130969220;
        @AttrRes
        public static final int switchPadding = 2130969221;
        @AttrRes
        public static final int switchStyle = 2130969222;
        @AttrRes
        public static final int switchTextAppearance = 2130969223;
        @AttrRes
        public static final int tabBackground = 2130969224;
        @AttrRes
        public static final int tabContentStart = 2130969225;
        @AttrRes
        public static final int tabGravity = 2130969226;
        @AttrRes
        public static final int tabIndicatorColor = 2130969227;
        @AttrRes
        public static final int tabIndicatorHeight = 2130969228;
        @AttrRes
        public static final int tabMaxWidth = 2130969229;
        @AttrRes
        public static final int tabMinWidth = 2130969230;
        @AttrRes
        public static final int tabMode = 2130969231;
        @AttrRes
        public static final int tabPadding = 2130969232;
        @AttrRes
        public static final int tabPaddingBottom = 2130969233;
        @AttrRes
        public static final int tabPaddingEnd = 2130969234;
        @AttrRes
        public static final int tabPaddingStart = 2130969235;
        @AttrRes
        public static final int tabPaddingTop = 2130969236;
        @AttrRes
        public static final int tabSelectedTextColor = 2130969237;
        @AttrRes
        public static final int tabTextAppearance = 2130969238;
        @AttrRes
        public static final int tabTextColor = 2130969239;
        @AttrRes
        public static final int textAllCaps = 2130969240;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 2130969241;
        @AttrRes
        public static final int textAppearanceListItem = 2130969242;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 2130969243;
        @AttrRes
        public static final int textAppearanceListItemSmall = 2130969244;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 2130969245;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 2130969246;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 2130969247;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 2130969248;
        @AttrRes
        public static final int textColor = 2130969249;
        @AttrRes
        public static final int textColorAlertDialogListItem = 2130969250;
        @AttrRes
        public static final int textColorError = 2130969251;
        @AttrRes
        public static final int textColorLink = 2130969252;
        @AttrRes
        public static final int textColorSearchUrl = 2130969253;
        @AttrRes
        public static final int textLeft = 2130969254;
        @AttrRes
        public static final int textOpColor = 2130969255;
        @AttrRes
        public static final int textOpSize = 2130969256;
        @AttrRes
        public static final int textRight = 2130969257;
        @AttrRes
        public static final int textSize = 2130969258;
        @AttrRes
        public static final int text_color = 2130969259;
        @AttrRes
        public static final int text_size = 2130969260;
        @AttrRes
        public static final int theme = 2130969261;
        @AttrRes
        public static final int thickness = 2130969262;
        @AttrRes
        public static final int thumbTextPadding = 2130969263;
        @AttrRes
        public static final int thumbTint = 2130969264;
        @AttrRes
        public static final int thumbTintMode = 2130969265;
        @AttrRes
        public static final int tickMark = 2130969266;
        @AttrRes
        public static final int tickMarkTint = 2130969267;
        @AttrRes
        public static final int tickMarkTintMode = 2130969268;
        @AttrRes
        public static final int tileBackgroundColor = 2130969269;
        @AttrRes
        public static final int tint = 2130969270;
        @AttrRes
        public static final int tintMode = 2130969271;
        @AttrRes
        public static final int tipsIcon = 2130969272;
        @AttrRes
        public static final int tipsIconShown = 2130969273;
        @AttrRes
        public static final int tipsMessage = 2130969274;
        @AttrRes
        public static final int title = 2130969275;
        @AttrRes
        public static final int titleEnabled = 2130969276;
        @AttrRes
        public static final int titleMargin = 2130969277;
        @AttrRes
        public static final int titleMarginBottom = 2130969278;
        @AttrRes
        public static final int titleMarginEnd = 2130969279;
        @AttrRes
        public static final int titleMarginStart = 2130969280;
        @AttrRes
        public static final int titleMarginTop = 2130969281;
        @AttrRes
        public static final int titleMargins = 2130969282;
        @AttrRes
        public static final int titleName = 2130969283;
        @AttrRes
        public static final int titleText = 2130969284;
        @AttrRes
        public static final int titleTextAppearance = 2130969285;
        @AttrRes
        public static final int titleTextColor = 2130969286;
        @AttrRes
        public static final int titleTextStyle = 2130969287;
        @AttrRes
        public static final int tiv_rightImage = 2130969288;
        @AttrRes
        public static final int tiv_text = 2130969289;
        @AttrRes
        public static final int tiv_top_line = 2130969290;
        @AttrRes
        public static final int todayTextColor = 2130969291;
        @AttrRes
        public static final int toggle = 2130969292;
        @AttrRes
        public static final int toolbar = 2130969293;
        @AttrRes
        public static final int toolbarId = 2130969294;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 2130969295;
        @AttrRes
        public static final int toolbarStyle = 2130969296;
        @AttrRes
        public static final int tooltipForegroundColor = 2130969297;
        @AttrRes
        public static final int tooltipFrameBackground = 2130969298;
        /**
         * The IDs are not contiguous. The next value skips 2130969300, so code must not walk the
         * range by adding 1 to an ID.
         */
        @AttrRes
        public static final int tooltipText = 2130969299;
        @AttrRes
        public static final int topLine = 2130969301;
        @AttrRes
        public static final int track = 2130969302;
        @AttrRes
        public static final int trackTint = 2130969303;
        @AttrRes
        public static final int trackTintMode = 2130969304;
        @AttrRes
        public static final int tspv_color = 2130969305;
        @AttrRes
        public static final int tspv_percent = 2130969306;
        @AttrRes
        public static final int tvea_expandBitmap = 2130969307;
        @AttrRes
        public static final int tvea_expandLines = 2130969308;
        @AttrRes
        public static final int tvea_shrinkBitmap = 2130969309;
        @AttrRes
        public static final int tvea_textContentColor = 2130969310;
        @AttrRes
        public static final int tvea_textContentSize = 2130969311;
        @AttrRes
        public static final int tvea_textExpand = 2130969312;
        @AttrRes
        public static final int tvea_textShrink = 2130969313;
        @AttrRes
        public static final int tvea_textStateColor = 2130969314;
        @AttrRes
        public static final int useCompatPadding = 2130969315;
        @AttrRes
        public static final int useSkin = 2130969316;
        @AttrRes
        public static final int userInfoBottomLine = 2130969317;
        @AttrRes
        public static final int userInfoIcon = 2130969318;
        @AttrRes
        public static final int userInfoIconShown = 2130969319;
        @AttrRes
        public static final int userInfoLabel = 2130969320;
        @AttrRes
        public static final int userInfoText = 2130969321;
        @AttrRes
        public static final int verticalSpace = 2130969322;
        @AttrRes
        public static final int video_height = 2130969323;
        @AttrRes
        public static final int video_width = 2130969324;
        @AttrRes
        public static final int viewAspectRatio = 2130969325;
        @AttrRes
        public static final int viewInflaterClass = 2130969326;
        @AttrRes
        public static final int voiceIcon = 2130969327;
        @AttrRes
        public static final int weekTitleTextColor = 2130969328;
        @AttrRes
        public static final int weightDefault = 2130969329;
        @AttrRes
        public static final int windowActionBar = 2130969330;
        @AttrRes
        public static final int windowActionBarOverlay = 2130969331;
        @AttrRes
        public static final int windowActionModeOverlay = 2130969332;
        @AttrRes
        public static final int windowFixedHeightMajor = 2130969333;
        @AttrRes
        public static final int windowFixedHeightMinor = 2130969334;
        @AttrRes
        public static final int windowFixedWidthMajor = 2130969335;
        @AttrRes
        public static final int windowFixedWidthMinor = 2130969336;
        @AttrRes
        public static final int windowMinWidthMajor = 2130969337;
        @AttrRes
        public static final int windowMinWidthMinor = 2130969338;
        @AttrRes
        public static final int windowNoTitle = 2130969339;
        @AttrRes
        public static final int workdayColor = 2130969340;
        @AttrRes
        public static final int wstv_leftIcon = 2130969341;
        @AttrRes
        public static final int wstv_lineStyle = 2130969342;
        @AttrRes
        public static final int wstv_rightIconVisibility = 2130969343;
        @AttrRes
        public static final int wstv_subTitleText = 2130969344;
        @AttrRes
        public static final int wstv_switch = 2130969345;
        @AttrRes
        public static final int wstv_titleText = 2130969346;
        /**
         * Last attribute in this listing. Its entry index is 0x7F030203 minus 0x7F030000, which is
         * 0x0203 or 515. That is well below the 16-bit entry limit of 65535.
         */
        @AttrRes
        public static final int zoomEnabled = 2130969347;
    }

    /**
     * String-array or integer-array IDs under type prefix 0x7F02. For example, 2130903041 is
     * 0x7F020001, so entry 1 of that type. The first ID here uses entry 1 rather than 0, so no ID
     * in this class is 0. Resource lookups treat 0 as "no resource".
     */
    public static final class ArrayIds {
        @ArrayRes
        public static final int file_type_media = 2130903041;
        @ArrayRes
        public static final int file_type_word = 2130903042;
        @ArrayRes
        public static final int file_type_zip = 2130903043;
        @ArrayRes
        public static final int gender = 2130903044;
        @ArrayRes
        public static final int language_list = 2130903045;
        @ArrayRes
        public static final int lock_time = 2130903046;
        @ArrayRes
        public static final int reminder_time = 2130903047;
        @ArrayRes
        public static final int reminder_time2 = 2130903048;
        @ArrayRes
        public static final int reminder_time_fullday = 2130903049;
        /**
         * Resources.getIntArray needs an integer-array resource; a string-array under this ID
         * would not give usable numbers. The kind of array each name refers to is fixed by the
         * resource file, not by this constant.
         */
        @ArrayRes
        public static final int reminder_time_integer_2 = 2130903050;
        @ArrayRes
        public static final int reminder_who = 2130903051;
        @ArrayRes
        public static final int schedule_repeat = 2130903052;
        @ArrayRes
        public static final int week_array = 2130903053;
    }
}
