package com.zallavo;
import android.support.annotation.StringRes;

/**
 * Each field holds an Android string resource id as a compile-time constant. Because these are
 * static final ints, javac copies the number into every class that reads them. If a value is
 * edited here, callers compiled earlier keep the old number until they are rebuilt.
 */
public final class UserInfo2 {

    /**
     * The values must match the ids in the resource table that the app is packaged with. A number
     * that appears in no table makes resource lookup fail at runtime.
     */
    public static final class Strings2 {

        @StringRes
        public static final int AccessError = 2132082689;

        @StringRes
        public static final int AccountError = 2132082690;

        @StringRes
        public static final int AccountFreeze = 2132082691;

        @StringRes
        public static final int AccountNoActication = 2132082692;

        @StringRes
        public static final int And = 2132082693;

        @StringRes
        public static final int CallText = 2132082694;

        @StringRes
        public static final int Calling = 2132082695;

        @StringRes
        public static final int CancelRegistration = 2132082696;

        @StringRes
        public static final int ChooseCountry = 2132082697;

        @StringRes
        public static final int Code = 2132082698;

        @StringRes
        public static final int DNS_name = 2132082699;

        @StringRes
        public static final int DeviceUpdateFaild = 2132082700;

        @StringRes
        public static final int Direct_not_begun = 2132082701;

        @StringRes
        public static final int DomainError = 2132082702;

        @StringRes
        public static final int EnterCode = 2132082703;

        @StringRes
        public static final int ExternalStorage = 2132082704;

        @StringRes
        public static final int FileUploadLimit = 2132082705;

        @StringRes
        public static final int FirstName = 2132082706;

        @StringRes
        public static final int FreeOfTotal = 2132082707;

        @StringRes
        public static final int InputPassword = 2132082708;

        @StringRes
        public static final int InternalStorage = 2132082709;

        @StringRes
        public static final int InvalidCode = 2132082710;

        @StringRes
        public static final int InvalidPhoneNumber = 2132082711;

        @StringRes
        public static final int InvalidPwd = 2132082712;

        @StringRes
        public static final int IsLiveMeeting = 2132082713;

        @StringRes
        public static final int IsMeeting = 2132082714;

        @StringRes
        public static final int LanguageCode = 2132082715;

        @StringRes
        public static final int LanguageName = 2132082716;

        @StringRes
        public static final int LanguageNameInEnglish = 2132082717;

        @StringRes
        public static final int LastName = 2132082718;

        @StringRes
        public static final int LastSeen = 2132082719;

        @StringRes
        public static final int LastSeenDate = 2132082720;

        @StringRes
        public static final int Loading = 2132082721;

        @StringRes
        public static final int LoadingImages = 2132082722;

        @StringRes
        public static final int Longterm = 2132082723;

        @StringRes
        public static final int NoFiles = 2132082724;

        @StringRes
        public static final int NoUserIs = 2132082725;

        @StringRes
        public static final int NotMounted = 2132082726;

        /**
         * The name OK is case-sensitive and separate from the lowercase ids further down, such as
         * alertdialog_ok and button_ok. Each one points to its own entry.
         */
        @StringRes
        public static final int OK = 2132082727;

        @StringRes
        public static final int OtherAt = 2132082728;

        @StringRes
        public static final int Password = 2132082729;

        @StringRes
        public static final int PasswordError = 2132082730;

        @StringRes
        public static final int PasswordNoMatch = 2132082731;

        @StringRes
        public static final int PleaseEnter = 2132082732;

        @StringRes
        public static final int PleaseUseCompanyEmail = 2132082733;

        @StringRes
        public static final int ReInputPassword = 2132082734;

        @StringRes
        public static final int RegisterFaild = 2132082735;

        @StringRes
        public static final int RegisterText = 2132082736;

        @StringRes
        public static final int RegisterTextResetPwd = 2132082737;

        @StringRes
        public static final int SdCard = 2132082738;

        @StringRes
        public static final int SelectFile = 2132082739;

        @StringRes
        public static final int SendEmailFaildPleaseCheck = 2132082740;

        @StringRes
        public static final int SentSmsCode = 2132082741;

        @StringRes
        public static final int StartText = 2132082742;

        @StringRes
        public static final int String_loading_pic = 2132082743;

        @StringRes
        public static final int String_pad_noaction = 2132082744;

        @StringRes
        public static final int SysTemExpressionCatch = 2132082745;

        @StringRes
        public static final int SystemRoot = 2132082746;

        @StringRes
        public static final int TodayAt = 2132082747;

        @StringRes
        public static final int UnknownError = 2132082748;

        @StringRes
        public static final int UpdateUserMSGError = 2132082749;

        @StringRes
        public static final int UsbActive = 2132082750;

        @StringRes
        public static final int UserExist = 2132082751;

        @StringRes
        public static final int WaitingForNetwork = 2132082752;

        @StringRes
        public static final int WrongCountry = 2132082753;

        @StringRes
        public static final int WrongNumber = 2132082754;

        @StringRes
        public static final int Yesterday = 2132082755;

        @StringRes
        public static final int YesterdayAt = 2132082756;

        @StringRes
        public static final int YourAlreadyRegidter = 2132082757;

        @StringRes
        public static final int YourName = 2132082758;

        @StringRes
        public static final int YourPhone = 2132082759;

        /**
         * Names that start with a double underscore are legal Java identifiers, so they are kept
         * exactly as written to match the resource names.
         */
        @StringRes
        public static final int __picker_all_image = 2132082760;

        @StringRes
        public static final int __picker_cancel = 2132082761;

        @StringRes
        public static final int __picker_confirm_to_delete = 2132082762;

        @StringRes
        public static final int __picker_delete = 2132082763;

        @StringRes
        public static final int __picker_deleted_a_photo = 2132082764;

        @StringRes
        public static final int __picker_done = 2132082765;

        @StringRes
        public static final int __picker_done_with_count = 2132082766;

        @StringRes
        public static final int __picker_image_count = 2132082767;

        @StringRes
        public static final int __picker_image_index = 2132082768;

        @StringRes
        public static final int __picker_over_max_count_tips = 2132082769;

        @StringRes
        public static final int __picker_title = 2132082770;

        @StringRes
        public static final int __picker_undo = 2132082771;

        @StringRes
        public static final int __picker_yes = 2132082772;

        /**
         * The sequence breaks after this field. The next id here is 2132082776, because entries
         * 2132082774 and 2132082775 are held by sharedStringX and sharedStringY further down.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 2132082773;

        /**
         * This is 0x7F150058. The two ids just before it belong to sharedStringX and
         * sharedStringY, so declaration order does not follow id order here.
         */
        @StringRes
        public static final int abc_action_bar_up_description = 2132082776;

        @StringRes
        public static final int abc_action_menu_overflow_description = 2132082777;

        @StringRes
        public static final int abc_action_mode_done = 2132082778;

        @StringRes
        public static final int abc_activity_chooser_view_see_all = 2132082779;

        @StringRes
        public static final int abc_activitychooserview_choose_application = 2132082780;

        @StringRes
        public static final int abc_capital_off = 2132082781;

        @StringRes
        public static final int abc_capital_on = 2132082782;

        @StringRes
        public static final int abc_font_family_body_1_material = 2132082783;

        @StringRes
        public static final int abc_font_family_body_2_material = 2132082784;

        @StringRes
        public static final int abc_font_family_button_material = 2132082785;

        @StringRes
        public static final int abc_font_family_caption_material = 2132082786;

        @StringRes
        public static final int abc_font_family_display_1_material = 2132082787;

        @StringRes
        public static final int abc_font_family_display_2_material = 2132082788;

        @StringRes
        public static final int abc_font_family_display_3_material = 2132082789;

        @StringRes
        public static final int abc_font_family_display_4_material = 2132082790;

        @StringRes
        public static final int abc_font_family_headline_material = 2132082791;

        @StringRes
        public static final int abc_font_family_menu_material = 2132082792;

        @StringRes
        public static final int abc_font_family_subhead_material = 2132082793;

        @StringRes
        public static final int abc_font_family_title_material = 2132082794;

        @StringRes
        public static final int abc_search_hint = 2132082795;

        @StringRes
        public static final int abc_searchview_description_clear = 2132082796;

        @StringRes
        public static final int abc_searchview_description_query = 2132082797;

        @StringRes
        public static final int abc_searchview_description_search = 2132082798;

        @StringRes
        public static final int abc_searchview_description_submit = 2132082799;

        @StringRes
        public static final int abc_searchview_description_voice = 2132082800;

        @StringRes
        public static final int abc_shareactionprovider_share_with = 2132082801;

        @StringRes
        public static final int abc_shareactionprovider_share_with_application = 2132082802;

        @StringRes
        public static final int abc_toolbar_collapse_description = 2132082803;

        @StringRes
        public static final int about_me = 2132082804;

        @StringRes
        public static final int about_us = 2132082805;

        @StringRes
        public static final int accept_notify = 2132082806;

        @StringRes
        public static final int account_not_exist = 2132082807;

        @StringRes
        public static final int action_login = 2132082808;

        @StringRes
        public static final int action_settings = 2132082809;

        @StringRes
        public static final int add_contact_tip = 2132082810;

        @StringRes
        public static final int add_ext_contact = 2132082811;

        @StringRes
        public static final int addmember = 2132082812;

        @StringRes
        public static final int address = 2132082813;

        @StringRes
        public static final int admin = 2132082814;

        @StringRes
        public static final int advertising_skip_text = 2132082815;

        @StringRes
        public static final int album = 2132082816;

        @StringRes
        public static final int album_name_all = 2132082817;

        @StringRes
        public static final int alertdialog_ok = 2132082818;

        @StringRes
        public static final int alertdialog_title_camera = 2132082819;

        @StringRes
        public static final int alertdialog_title_microphone = 2132082820;

        @StringRes
        public static final int all_call_success = 2132082821;

        @StringRes
        public static final int all_choose = 2132082822;

        @StringRes
        public static final int all_mute = 2132082823;

        @StringRes
        public static final int all_person = 2132082824;

        @StringRes
        public static final int allow_free_permission_speaker = 2132082825;

        @StringRes
        public static final int allow_free_speech = 2132082826;

        @StringRes
        public static final int already_copy = 2132082827;

        @StringRes
        public static final int already_in_meeting = 2132082828;

        @StringRes
        public static final int app_name = 2132082829;

        @StringRes
        public static final int appbar_scrolling_view_behavior = 2132082830;

        @StringRes
        public static final int apply_audio = 2132082831;

        @StringRes
        public static final int apply_speak_and_wait_agree = 2132082832;

        @StringRes
        public static final int area = 2132082833;

        @StringRes
        public static final int arrowline = 2132082834;

        @StringRes
        public static final int as_host = 2132082835;

        @StringRes
        public static final int attachment_see_more = 2132082836;

        @StringRes
        public static final int attachment_tag = 2132082837;

        @StringRes
        public static final int attend_meeting_member = 2132082838;

        @StringRes
        public static final int attend_meeting_num = 2132082839;

        @StringRes
        public static final int attend_password = 2132082840;

        @StringRes
        public static final int attribute = 2132082841;

        @StringRes
        public static final int audio = 2132082842;

        @StringRes
        public static final int audio_click_record = 2132082843;

        @StringRes
        public static final int audio_click_stop = 2132082844;

        @StringRes
        public static final int audio_down_remind = 2132082845;

        @StringRes
        public static final int audio_remaining_time = 2132082846;

        @StringRes
        public static final int audio_stop_play = 2132082847;

        @StringRes
        public static final int audio_to_play = 2132082848;

        @StringRes
        public static final int audio_up_remind = 2132082849;

        @StringRes
        public static final int authenticate_failure = 2132082850;

        @StringRes
        public static final int auto_locate = 2132082851;

        @StringRes
        public static final int avatar = 2132082852;

        @StringRes
        public static final int back = 2132082853;

        @StringRes
        public static final int back_run = 2132082854;

        @StringRes
        public static final int back_to_meeting = 2132082855;

        @StringRes
        public static final int be_kicked = 2132082856;

        /**
         * The sharedString fields are declared in the middle of the alphabetical run, but their
         * ids are far outside it. This one is 2132083667, well past the last id in this class
         * (2132083015). Sorting or renumbering by position in the file would give them the wrong
         * numbers.
         */
        @StringRes
        public static final int sharedStringA = 2132083667;

        /**
         * This is 2132084019, which also lies outside the contiguous range used by the
         * neighbouring fields.
         */
        @StringRes
        public static final int sharedStringB = 2132084019;

        /**
         * sharedStringC through sharedStringF use four consecutive ids, 2132084529 to 2132084532.
         * They have to stay distinct from each other and from every other id here, or two names
         * would resolve to the same text.
         */
        @StringRes
        public static final int sharedStringC = 2132084529;

        @StringRes
        public static final int sharedStringD = 2132084530;

        @StringRes
        public static final int sharedStringE = 2132084531;

        @StringRes
        public static final int sharedStringF = 2132084532;

        /**
         * This is 2132082774, which fills the first gap after abc_action_bar_home_description
         * (2132082773).
         */
        @StringRes
        public static final int sharedStringX = 2132082774;

        /**
         * This is 2132082775, which fills the second gap. The run then continues at
         * abc_action_bar_up_description (2132082776).
         */
        @StringRes
        public static final int sharedStringY = 2132082775;

        /**
         * The alphabetical run picks up again here at 2132082857, one past be_kicked (2132082856).
         * Inserting sharedString fields above did not shift these values.
         */
        @StringRes
        public static final int bottom_sheet_behavior = 2132082857;

        @StringRes
        public static final int broadcast_over = 2132082858;

        @StringRes
        public static final int brvah_app_name = 2132082859;

        @StringRes
        public static final int brvah_load_end = 2132082860;

        @StringRes
        public static final int brvah_load_failed = 2132082861;

        @StringRes
        public static final int brvah_loading = 2132082862;

        @StringRes
        public static final int busy = 2132082863;

        @StringRes
        public static final int button_apply = 2132082864;

        @StringRes
        public static final int button_apply_default = 2132082865;

        @StringRes
        public static final int button_back = 2132082866;

        @StringRes
        public static final int button_ok = 2132082867;

        @StringRes
        public static final int button_original = 2132082868;

        @StringRes
        public static final int button_preview = 2132082869;

        @StringRes
        public static final int button_sure = 2132082870;

        @StringRes
        public static final int button_sure_default = 2132082871;

        @StringRes
        public static final int cache_clearing = 2132082872;

        @StringRes
        public static final int cache_finish = 2132082873;

        @StringRes
        public static final int call_busy_more_text = 2132082874;

        @StringRes
        public static final int call_busy_text = 2132082875;

        @StringRes
        public static final int call_busy_text_single = 2132082876;

        @StringRes
        public static final int call_failure = 2132082877;

        @StringRes
        public static final int call_sip = 2132082878;

        @StringRes
        public static final int call_successful = 2132082879;

        @StringRes
        public static final int call_text = 2132082880;

        @StringRes
        public static final int can_not_choose_this_people = 2132082881;

        @StringRes
        public static final int cancel = 2132082882;

        @StringRes
        public static final int cancel_audio = 2132082883;

        @StringRes
        public static final int cancel_host = 2132082884;

        @StringRes
        public static final int cancel_speak = 2132082885;

        @StringRes
        public static final int canceled = 2132082886;

        @StringRes
        public static final int cc_user_info_verify = 2132082887;

        @StringRes
        public static final int cellular_net_alert = 2132082888;

        @StringRes
        public static final int chairmain_func = 2132082889;

        @StringRes
        public static final int chairman_allow_free_permission_speaker = 2132082890;

        @StringRes
        public static final int chairman_allow_free_speech = 2132082891;

        @StringRes
        public static final int chairman_allow_transcribe = 2132082892;

        @StringRes
        public static final int chairman_cancel_video = 2132082893;

        @StringRes
        public static final int chairman_change = 2132082894;

        @StringRes
        public static final int chairman_free_speak = 2132082895;

        @StringRes
        public static final int chairman_free_speech = 2132082896;

        @StringRes
        public static final int chairman_layout_follow = 2132082897;

        @StringRes
        public static final int chairman_password = 2132082898;

        @StringRes
        public static final int chairman_pwd = 2132082899;

        @StringRes
        public static final int chairman_synchronous_video = 2132082900;

        @StringRes
        public static final int chairman_withdraw_free_speech_right = 2132082901;

        @StringRes
        public static final int chairman_withdraw_permission = 2132082902;

        @StringRes
        public static final int chairman_withdraw_record_permission = 2132082903;

        @StringRes
        public static final int change_doc = 2132082904;

        @StringRes
        public static final int change_doc_result = 2132082905;

        @StringRes
        public static final int change_fouc_user = 2132082906;

        @StringRes
        public static final int change_name = 2132082907;

        @StringRes
        public static final int change_password = 2132082908;

        /**
         * The text behind this id is probably a format pattern, going only by the name. If so,
         * callers that format it have to supply arguments that match the pattern.
         */
        @StringRes
        public static final int character_counter_pattern = 2132082909;

        @StringRes
        public static final int chat = 2132082910;

        @StringRes
        public static final int chat_audio_too_short = 2132082911;

        @StringRes
        public static final int chat_bg = 2132082912;

        @StringRes
        public static final int chat_call_noanswer_count_text = 2132082913;

        @StringRes
        public static final int chat_del = 2132082914;

        @StringRes
        public static final int chat_file_down_continue = 2132082915;

        @StringRes
        public static final int chat_file_down_stop = 2132082916;

        @StringRes
        public static final int chat_file_down_text = 2132082917;

        @StringRes
        public static final int chat_file_download_fail = 2132082918;

        @StringRes
        public static final int chat_file_download_file_not_exist = 2132082919;

        @StringRes
        public static final int chat_file_fail = 2132082920;

        /**
         * Names that differ only by a trailing digit, like chat_file_fail and chat_file_fail2, are
         * separate resources with consecutive ids. They are not variants that can stand in for one
         * another.
         */
        @StringRes
        public static final int chat_file_fail2 = 2132082921;

        @StringRes
        public static final int chat_file_forword = 2132082922;

        @StringRes
        public static final int chat_file_list = 2132082923;

        @StringRes
        public static final int chat_file_list2 = 2132082924;

        @StringRes
        public static final int chat_file_not_exist = 2132082925;

        @StringRes
        public static final int chat_file_open = 2132082926;

        @StringRes
        public static final int chat_file_progress_text = 2132082927;

        @StringRes
        public static final int chat_file_star = 2132082928;

        @StringRes
        public static final int chat_file_too_large = 2132082929;

        @StringRes
        public static final int chat_image_list = 2132082930;

        @StringRes
        public static final int chat_image_preview_load_err = 2132082931;

        @StringRes
        public static final int chat_image_preview_ori = 2132082932;

        @StringRes
        public static final int chat_image_preview_send = 2132082933;

        @StringRes
        public static final int chat_info_title = 2132082934;

        @StringRes
        public static final int chat_label_force = 2132082935;

        @StringRes
        public static final int chat_msg_all_checked = 2132082936;

        @StringRes
        public static final int chat_msg_all_read = 2132082937;

        @StringRes
        public static final int chat_msg_all_received = 2132082938;

        @StringRes
        public static final int chat_msg_all_unRead = 2132082939;

        @StringRes
        public static final int chat_msg_all_unchecked = 2132082940;

        @StringRes
        public static final int chat_msg_all_unreceived = 2132082941;

        @StringRes
        public static final int chat_msg_already_forward = 2132082942;

        @StringRes
        public static final int chat_msg_checked = 2132082943;

        @StringRes
        public static final int chat_msg_clear_remark = 2132082944;

        @StringRes
        public static final int chat_msg_clear_speakeroff = 2132082945;

        @StringRes
        public static final int chat_msg_clear_speakeron = 2132082946;

        @StringRes
        public static final int chat_msg_collect = 2132082947;

        @StringRes
        public static final int chat_msg_collect_success = 2132082948;

        @StringRes
        public static final int chat_msg_delete = 2132082949;

        @StringRes
        public static final int chat_msg_delete_already = 2132082950;

        @StringRes
        public static final int chat_msg_forward = 2132082951;

        @StringRes
        public static final int chat_msg_image_save = 2132082952;

        @StringRes
        public static final int chat_msg_label_filesend = 2132082953;

        @StringRes
        public static final int chat_msg_label_namecard = 2132082954;

        @StringRes
        public static final int chat_msg_label_share = 2132082955;

        @StringRes
        public static final int chat_msg_modifi_remark = 2132082956;

        @StringRes
        public static final int chat_msg_multi = 2132082957;

        @StringRes
        public static final int chat_msg_multi_collect_alert_text = 2132082958;

        @StringRes
        public static final int chat_msg_multi_copy_alert_text = 2132082959;

        /**
         * Count-style entries such as this one are not plural resources. Any number placed in the
         * text comes from the caller's formatting, not from the resource system choosing a plural
         * form.
         */
        @StringRes
        public static final int chat_msg_multi_count = 2132082960;

        @StringRes
        public static final int chat_msg_multi_count_alert_text = 2132082961;

        @StringRes
        public static final int chat_msg_multi_delete_alert_text = 2132082962;

        @StringRes
        public static final int chat_msg_multi_delete_confirm_text = 2132082963;

        @StringRes
        public static final int chat_msg_multi_forward_alert_text = 2132082964;

        @StringRes
        public static final int chat_msg_namecard_recommend_to_you = 2132082965;

        @StringRes
        public static final int chat_msg_namecard_you_recommend_for = 2132082966;

        @StringRes
        public static final int chat_msg_read = 2132082967;

        @StringRes
        public static final int chat_msg_recall = 2132082968;

        @StringRes
        public static final int chat_msg_recall_fail = 2132082969;

        @StringRes
        public static final int chat_msg_recall_processing = 2132082970;

        @StringRes
        public static final int chat_msg_recall_succee = 2132082971;

        @StringRes
        public static final int chat_msg_received = 2132082972;

        @StringRes
        public static final int chat_msg_reference = 2132082973;

        @StringRes
        public static final int chat_msg_remark = 2132082974;

        @StringRes
        public static final int chat_msg_remark_too_long = 2132082975;

        @StringRes
        public static final int chat_msg_see_json = 2132082976;

        @StringRes
        public static final int chat_msg_unRead = 2132082977;

        @StringRes
        public static final int chat_msg_unRead_num = 2132082978;

        @StringRes
        public static final int chat_msg_unchecked = 2132082979;

        @StringRes
        public static final int chat_msg_unchecked_num = 2132082980;

        @StringRes
        public static final int chat_msg_unreceived = 2132082981;

        @StringRes
        public static final int chat_msg_unreceived_num = 2132082982;

        @StringRes
        public static final int chat_press_talk = 2132082983;

        @StringRes
        public static final int chat_record = 2132082984;

        @StringRes
        public static final int chat_release_send = 2132082985;

        @StringRes
        public static final int chat_resend_msg = 2132082986;

        @StringRes
        public static final int chat_send = 2132082987;

        @StringRes
        public static final int chat_tips_admin_delete_msg = 2132082988;

        @StringRes
        public static final int chat_tips_be_ext_contact_whit_his = 2132082989;

        @StringRes
        public static final int chat_tips_conference_cancelMeeting1 = 2132082990;

        @StringRes
        public static final int chat_tips_conference_cancelMeeting2 = 2132082991;

        @StringRes
        public static final int chat_tips_conference_missMeeting = 2132082992;

        @StringRes
        public static final int chat_tips_conference_notDialing = 2132082993;

        @StringRes
        public static final int chat_tips_conference_pickOffMeeting1 = 2132082994;

        @StringRes
        public static final int chat_tips_conference_pickOffMeeting2 = 2132082995;

        @StringRes
        public static final int chat_tips_conference_refusedMeeting = 2132082996;

        @StringRes
        public static final int chat_tips_create_group = 2132082997;

        @StringRes
        public static final int chat_tips_group_add_manager = 2132082998;

        @StringRes
        public static final int chat_tips_group_add_manager2 = 2132082999;

        @StringRes
        public static final int chat_tips_group_add_manager_more = 2132083000;

        @StringRes
        public static final int chat_tips_group_add_manager_more2 = 2132083001;

        @StringRes
        public static final int chat_tips_group_exit = 2132083002;

        @StringRes
        public static final int chat_tips_group_group_newgroupsharefile = 2132083003;

        @StringRes
        public static final int chat_tips_group_invite = 2132083004;

        @StringRes
        public static final int chat_tips_group_invite_hasSelf = 2132083005;

        @StringRes
        public static final int chat_tips_group_invite_more = 2132083006;

        @StringRes
        public static final int chat_tips_group_join = 2132083007;

        @StringRes
        public static final int chat_tips_group_join_hasself = 2132083008;

        @StringRes
        public static final int chat_tips_group_join_more = 2132083009;

        @StringRes
        public static final int chat_tips_group_kick = 2132083010;

        @StringRes
        public static final int chat_tips_group_kick_more = 2132083011;

        @StringRes
        public static final int chat_tips_group_remove_manager = 2132083012;

        @StringRes
        public static final int chat_tips_group_remove_manager2 = 2132083013;

        @StringRes
        public static final int chat_tips_group_remove_manager_more = 2132083014;

        /**
         * This is the highest id in the contiguous run (2132083015). A new alphabetical entry gets
         * its number from the resource table, not from adding one to this value by hand.
         */
        @StringRes
        public static final int chat_tips_group_remove_manager_more2 = 2132083015;
    }

}
