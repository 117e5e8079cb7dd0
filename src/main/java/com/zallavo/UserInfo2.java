/*
 * Holds Android resource ID numbers as compile-time int constants, grouped into nested static
 * classes by kind: strings, colors, dimensions, theme attributes and booleans. The classes declare
 * no methods. A caller reads a field such as UserInfo2.Strings2.OK and passes the number to a
 * Resources, Context or Theme lookup, which resolves it against the package's compiled resources
 * for the current configuration. Each field is a static final int with a literal initializer, so
 * javac copies the number into every class that reads it rather than loading it from here at run
 * time. The annotation on each field only tells Android lint which kind of ID the int holds, so a
 * color ID passed where a string ID is expected gets flagged during the build.
 */
package com.zallavo;

import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.StringRes;

/**
 * The class is final and holds no instance state, so it serves only as a namespace: every constant
 * sits in a static nested class and is reached by class name, for example UserInfo2.Color2.white,
 * with no object of UserInfo2 needed. The numbers are inlined into readers at compile time, so
 * editing one here has no effect on already compiled callers until they are rebuilt. If a number
 * stops matching the resource table, a lookup either throws Resources.NotFoundException or returns
 * whatever other entry carries that number. Because every field is a constant variable, it can
 * also serve as a switch case label.
 */
public final class UserInfo2 {

    /**
     * String resource IDs. From AccessError (2132082689) to chat_tips_group_remove_manager_more2
     * (2132083015) the numbers rise by one per field in declaration order, with one break. The
     * declaration order matches ordering by character code, so capitalised names come first, then
     * names starting with an underscore, then lower-case names. For example, YourPhone is
     * 2132082759, __picker_all_image is 2132082760 and abc_action_bar_home_description is
     * 2132082773. The sharedString fields do not fit this pattern and are listed away from their
     * numeric neighbours, so a field's position in the list does not give its number.
     */
    public static final class Strings2 {

        /**
         * This is the lowest string ID in the class, 2132082689. Resources.getString(int) picks
         * the text from the string set matching the current locale and other qualifiers, and
         * throws Resources.NotFoundException if no string entry carries this number.
         */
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

        /**
         * DNS_name (2132082699) sorts before DeviceUpdateFaild (2132082700) because the second
         * characters compare as 'N' (78) against 'e' (101). Upper-case letters sort below every
         * lower-case one, and the numbering here follows that order.
         */
        @StringRes
        public static final int DNS_name = 2132082699;

        @StringRes
        public static final int DeviceUpdateFaild = 2132082700;

        /**
         * Direct_not_begun is 2132082701 and DomainError is 2132082702. At the second character,
         * 'i' (105) sorts before 'o' (111). The underscores later in the name play no part because
         * the names already differ earlier.
         */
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

        /**
         * LanguageCode, LanguageName and LanguageNameInEnglish hold the adjacent IDs 2132082715,
         * 2132082716 and 2132082717. A name that is a prefix of another sorts first, which is why
         * LanguageName comes right before LanguageNameInEnglish. The text each one resolves to
         * depends on which qualified resource set the active configuration selects.
         */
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
         * OK (2132082727), alertdialog_ok (2132082818) and button_ok (2132082867) are three
         * separate entries with different numbers. A caller gets only the text of the field it
         * names. Editing the text behind one of them leaves the other two as they are.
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

        /**
         * StartText 2132082742, String_loading_pic 2132082743, String_pad_noaction 2132082744,
         * SysTemExpressionCatch 2132082745 and SystemRoot 2132082746 show character-code ordering
         * inside the capitalised group. SysTem sorts before System because 'T' (84) sorts below
         * 't' (116) at the fourth character.
         */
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

        /**
         * TodayAt is 2132082747. Yesterday (2132082755) comes directly before YesterdayAt
         * (2132082756) because a name that is a prefix of another always sorts first.
         */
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
         * The underscore-prefixed names occupy 2132082760 to 2132082772, thirteen consecutive IDs.
         * They sit between the capitalised names and the abc_ names because '_' (95) sorts above
         * 'Z' (90) and below 'a' (97).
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

        /**
         * If the text behind this ID holds format specifiers, the arguments must be passed through
         * Resources.getString(int, Object...), which formats them with String.format. The
         * one-argument getString(int) returns the specifiers unformatted.
         */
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
         * This field is 2132082773, but the next declared field, abc_action_bar_up_description, is
         * 2132082776. The two numbers in between, 2132082774 and 2132082775, belong to
         * sharedStringX and sharedStringY, which are declared further down. This is the only break
         * in the stepwise run of this class.
         */
        @StringRes
        public static final int abc_action_bar_home_description = 2132082773;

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

        /**
         * The twelve abc_font_family fields take 2132082783 to 2132082794 in a row. Each is a
         * string entry, so reading one through getString returns text; nothing here converts it
         * into a typeface.
         */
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

        /**
         * about_me (2132082804) comes right after abc_toolbar_collapse_description (2132082803).
         * The two names first differ at the third character, 'c' (99) against 'o' (111), so every
         * abc_ name sorts ahead of about_.
         */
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

        /**
         * brvah_app_name (2132082859) is a separate entry from this one (2132082829). Two fields
         * whose names merely share a suffix are unrelated numbers, and resolving one never returns
         * the text of the other.
         */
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

        /**
         * be_kicked (2132082856) is the last field before the sharedString block. The next field
         * in the stepwise run, bottom_sheet_behavior, is 2132082857, so the six fields declared in
         * between take no numbers from this run.
         */
        @StringRes
        public static final int be_kicked = 2132082856;

        /**
         * sharedStringA (2132083667) lies 652 above the top of the stepwise run (2132083015 + 652
         * = 2132083667). It is valid only if an entry with exactly this number exists in the built
         * resources; its place in the list says nothing about its value.
         */
        @StringRes
        public static final int sharedStringA = 2132083667;

        /**
         * sharedStringB is 2132084019, which is 352 above sharedStringA. No field here has a
         * number between the two.
         */
        @StringRes
        public static final int sharedStringB = 2132084019;

        /**
         * sharedStringC is 2132084529, which is 510 above sharedStringB. Together with D, E and F,
         * it fills the four consecutive numbers 2132084529 to 2132084532.
         */
        @StringRes
        public static final int sharedStringC = 2132084529;

        @StringRes
        public static final int sharedStringD = 2132084530;

        @StringRes
        public static final int sharedStringE = 2132084531;

        /**
         * sharedStringF (2132084532) is the largest number in the class. It is still below
         * Integer.MAX_VALUE (2147483647) by 15399115, so it is a positive int. Code that treats 0
         * as "no resource" cannot confuse any of these IDs with that marker.
         */
        @StringRes
        public static final int sharedStringF = 2132084532;

        /**
         * sharedStringX (2132082774) and sharedStringY (2132082775) fill the two-number gap
         * between abc_action_bar_home_description (2132082773) and abc_action_bar_up_description
         * (2132082776). Together with the run, they leave no unused number between 2132082689 and
         * 2132083015.
         */
        @StringRes
        public static final int sharedStringX = 2132082774;

        @StringRes
        public static final int sharedStringY = 2132082775;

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

        /**
         * Java names are case-sensitive, so call_text (2132082880) and CallText (2132082694) are
         * different fields with different numbers. Changing the case when typing a reference
         * switches to the other entry.
         */
        @StringRes
        public static final int call_text = 2132082880;

        @StringRes
        public static final int can_not_choose_this_people = 2132082881;

        /**
         * cancel (2132082882) and __picker_cancel (2132082761) are independent entries. Replacing
         * one with the other in a call changes which text appears, and the compiler does not
         * object.
         */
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

        @StringRes
        public static final int character_counter_pattern = 2132082909;

        /**
         * From chat (2132082910) to the end of the class, every field name starts with chat, and
         * the numbers keep rising by one up to 2132083015.
         */
        @StringRes
        public static final int chat = 2132082910;

        @StringRes
        public static final int chat_audio_too_short = 2132082911;

        /**
         * Color2 also declares a field named chat_bg, with the value 2131099751. Statically
         * importing both nested classes makes the bare name ambiguous, so the reference must be
         * qualified. Passing this string ID to a color lookup is flagged by lint through the two
         * annotations.
         */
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
         * chat_file_fail2 (2132082921) comes right after chat_file_fail (2132082920) because the
         * shorter name is a prefix of the longer one. chat_file_list and chat_file_list2
         * (2132082923, 2132082924) follow the same rule.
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

        /**
         * chat_msg_all_unRead (2132082939) sorts before chat_msg_all_unchecked (2132082940)
         * because 'R' (82) sorts below 'c' (99). Sorting without regard to case would reverse
         * these two.
         */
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

        /**
         * chat_msg_unRead (2132082977), chat_msg_unRead_num (2132082978) and chat_msg_unchecked
         * (2132082979) combine both rules. The prefix unRead comes before unRead_num, and the
         * capital R comes before the lower-case c.
         */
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

        /**
         * The suffixes 1 and 2 on cancelMeeting1 (2132082990) and cancelMeeting2 (2132082991)
         * follow the same character ordering as letters. Here it agrees with numeric order only
         * because each suffix is a single digit.
         */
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
         * This is the top of the stepwise string run, 2132083015. The next higher string number in
         * this class is sharedStringA (2132083667).
         */
        @StringRes
        public static final int chat_tips_group_remove_manager_more2 = 2132083015;
    }


    /**
     * Color resource IDs. From GreyWhite (2131099649) to zhihu_primary_dark (2131100184) the
     * numbers rise by one in name order, except at four gaps that colorSlot fields fill. The ten
     * numbers from 2131100185 to 2131100194 belong to colorBg, colorBgAlt and the remaining
     * colorSlot fields. These values are resolved with ContextCompat.getColor or
     * Resources.getColor(int, Theme). For an entry defined as a color state list, getColor returns
     * only its default color, and getColorStateList returns all of its states.
     */
    public static final class Color2 {
        /**
         * Like every field here, 2131099649 is an ID, not an ARGB value. Passing it straight to
         * setTextColor(int) or Paint.setColor(int) paints whatever color those bits form, so it
         * must go through a color lookup first. graywhite (2131099896) is a different field and a
         * different entry.
         */
        @ColorRes
        public static final int GreyWhite = 2131099649;
        @ColorRes
        public static final int __picker_black_40 = 2131099650;
        @ColorRes
        public static final int __picker_common_primary = 2131099651;
        @ColorRes
        public static final int __picker_item_photo_border_n = 2131099652;
        @ColorRes
        public static final int __picker_item_photo_border_selected = 2131099653;
        @ColorRes
        public static final int __picker_pager_bg = 2131099654;
        @ColorRes
        public static final int __picker_selected_bg = 2131099655;
        @ColorRes
        public static final int __picker_text_120 = 2131099656;
        @ColorRes
        public static final int __picker_text_40 = 2131099657;
        @ColorRes
        public static final int __picker_text_80 = 2131099658;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_dark = 2131099659;
        @ColorRes
        public static final int abc_background_cache_hint_selector_material_light = 2131099660;
        @ColorRes
        public static final int abc_btn_colored_borderless_text_material = 2131099661;
        @ColorRes
        public static final int abc_btn_colored_text_material = 2131099662;
        @ColorRes
        public static final int abc_color_highlight_material = 2131099663;
        @ColorRes
        public static final int abc_hint_foreground_material_dark = 2131099664;
        @ColorRes
        public static final int abc_hint_foreground_material_light = 2131099665;
        @ColorRes
        public static final int abc_input_method_navigation_guard = 2131099666;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_dark = 2131099667;
        @ColorRes
        public static final int abc_primary_text_disable_only_material_light = 2131099668;
        @ColorRes
        public static final int abc_primary_text_material_dark = 2131099669;
        @ColorRes
        public static final int abc_primary_text_material_light = 2131099670;
        @ColorRes
        public static final int abc_search_url_text = 2131099671;
        @ColorRes
        public static final int abc_search_url_text_normal = 2131099672;
        @ColorRes
        public static final int abc_search_url_text_pressed = 2131099673;
        @ColorRes
        public static final int abc_search_url_text_selected = 2131099674;
        @ColorRes
        public static final int abc_secondary_text_material_dark = 2131099675;
        @ColorRes
        public static final int abc_secondary_text_material_light = 2131099676;
        @ColorRes
        public static final int abc_tint_btn_checkable = 2131099677;
        @ColorRes
        public static final int abc_tint_default = 2131099678;
        @ColorRes
        public static final int abc_tint_edittext = 2131099679;
        @ColorRes
        public static final int abc_tint_seek_thumb = 2131099680;
        @ColorRes
        public static final int abc_tint_spinner = 2131099681;
        /**
         * abc_tint_switch_track is 2131099683, while the field before it, abc_tint_spinner, is
         * 2131099681. The skipped number 2131099682 belongs to colorSlotD.
         */
        @ColorRes
        public static final int abc_tint_switch_track = 2131099683;
        @ColorRes
        public static final int accent_material_dark = 2131099684;
        @ColorRes
        public static final int accent_material_light = 2131099685;
        @ColorRes
        public static final int action_bar_bg = 2131099686;
        @ColorRes
        public static final int action_bar_black_title_1f1f1f = 2131099687;
        @ColorRes
        public static final int action_bar_black_title_color = 2131099688;
        @ColorRes
        public static final int alert_btn_text_color = 2131099689;
        @ColorRes
        public static final int app_theme_blue = 2131099690;
        @ColorRes
        public static final int app_theme_grey = 2131099691;
        @ColorRes
        public static final int author_text = 2131099692;
        @ColorRes
        public static final int avatarColor = 2131099693;
        @ColorRes
        public static final int back_text_color_sel = 2131099694;
        /**
         * Attr also has a field named background, with the value 2130968642. That one names a
         * theme attribute and must be resolved through a Theme; this color ID goes through
         * getColor. The two annotations let lint catch a swap.
         */
        @ColorRes
        public static final int background = 2131099695;
        @ColorRes
        public static final int background_floating_material_dark = 2131099696;
        @ColorRes
        public static final int background_floating_material_light = 2131099697;
        @ColorRes
        public static final int background_gray1 = 2131099698;
        @ColorRes
        public static final int background_gray2 = 2131099699;
        @ColorRes
        public static final int background_gray3 = 2131099700;
        @ColorRes
        public static final int background_gray4 = 2131099701;
        @ColorRes
        public static final int background_gray5 = 2131099702;
        @ColorRes
        public static final int background_material_dark = 2131099703;
        @ColorRes
        public static final int background_material_light = 2131099704;
        @ColorRes
        public static final int background_tab_pressed = 2131099705;
        @ColorRes
        public static final int base_bg = 2131099706;
        @ColorRes
        public static final int bg_light_blue = 2131099707;
        @ColorRes
        public static final int black = 2131099708;
        /**
         * colorBg (2131100189) is five above zhihu_primary_dark (2131100184). It falls inside the
         * block that follows the stepwise run, not at the position its name would take.
         */
        @ColorRes
        public static final int colorBg = 2131100189;
        @ColorRes
        public static final int colorBgAlt = 2131100190;
        /**
         * colorSlotB (2131100193) and colorSlotC (2131100194) are the two largest color numbers in
         * this class.
         */
        @ColorRes
        public static final int colorSlotB = 2131100193;
        @ColorRes
        public static final int colorSlotC = 2131100194;
        /**
         * colorSlotD (2131099682) sits between abc_tint_spinner (2131099681) and
         * abc_tint_switch_track (2131099683).
         */
        @ColorRes
        public static final int colorSlotD = 2131099682;
        /**
         * colorSlotE (2131099838) sits between design_snackbar_background_color (2131099837) and
         * design_tint_password_toggle (2131099839).
         */
        @ColorRes
        public static final int colorSlotE = 2131099838;
        /**
         * colorSlotF (2131099921) and colorSlotG (2131099922) sit between hintColor (2131099920)
         * and holidayColor (2131099923).
         */
        @ColorRes
        public static final int colorSlotF = 2131099921;
        @ColorRes
        public static final int colorSlotG = 2131099922;
        /**
         * colorSlotH (2131099956) and colorSlotI (2131099957) sit between line_btn (2131099955)
         * and list_devider_color (2131099958).
         */
        @ColorRes
        public static final int colorSlotH = 2131099956;
        @ColorRes
        public static final int colorSlotI = 2131099957;
        /**
         * colorSlotJ to colorSlotM take 2131100185 to 2131100188. After colorBg (2131100189) and
         * colorBgAlt (2131100190) come colorSlotN (2131100191) and colorSlotO (2131100192). With B
         * and C above them, no number in 2131100185 to 2131100194 is unused or used twice.
         */
        @ColorRes
        public static final int colorSlotJ = 2131100185;
        @ColorRes
        public static final int colorSlotK = 2131100186;
        @ColorRes
        public static final int colorSlotL = 2131100187;
        @ColorRes
        public static final int colorSlotM = 2131100188;
        @ColorRes
        public static final int colorSlotN = 2131100191;
        @ColorRes
        public static final int colorSlotO = 2131100192;
    



        /**
         * The stepwise run picks up here at 2131099709, one above black (2131099708). The slot
         * fields declared between the two hold numbers outside this stretch.
         */
        @ColorRes
        public static final int black_transparent = 2131099709;
        @ColorRes
        public static final int blue = 2131099710;
        @ColorRes
        public static final int blue_00aaee = 2131099711;
        @ColorRes
        public static final int blue_01aaee = 2131099712;
        @ColorRes
        public static final int blue_78d2f6 = 2131099713;
        @ColorRes
        public static final int blue_light = 2131099714;
        @ColorRes
        public static final int blue_point = 2131099715;
        @ColorRes
        public static final int bottom_dialog_bg = 2131099716;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131099717;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 2131099718;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131099719;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 2131099720;
        @ColorRes
        public static final int bright_foreground_light = 2131099721;
        @ColorRes
        public static final int bright_foreground_light_disabled = 2131099722;
        @ColorRes
        public static final int bright_foreground_light_inverse = 2131099723;
        @ColorRes
        public static final int bright_foreground_material_dark = 2131099724;
        @ColorRes
        public static final int bright_foreground_material_light = 2131099725;
        @ColorRes
        public static final int btn_blue = 2131099726;
        @ColorRes
        public static final int btn_blue_hover = 2131099727;
        @ColorRes
        public static final int btn_red = 2131099728;
        @ColorRes
        public static final int btn_red_hover = 2131099729;
        @ColorRes
        public static final int btn_style_one_text = 2131099730;
        @ColorRes
        public static final int btn_style_two_text = 2131099731;
        @ColorRes
        public static final int btn_text = 2131099732;
        @ColorRes
        public static final int btn_text_hover = 2131099733;
        /**
         * bule (2131099734) and blue (2131099710) are separate fields. Choosing one for the other
         * compiles without complaint and resolves a different entry.
         */
        @ColorRes
        public static final int bule = 2131099734;
        @ColorRes
        public static final int bule_normal_color = 2131099735;
        @ColorRes
        public static final int bule_pressed_color = 2131099736;
        @ColorRes
        public static final int bule_ripple_color = 2131099737;
        @ColorRes
        public static final int bule_unebable_color = 2131099738;
        @ColorRes
        public static final int button_color = 2131099739;
        @ColorRes
        public static final int button_disable_color = 2131099740;
        @ColorRes
        public static final int button_material_dark = 2131099741;
        @ColorRes
        public static final int button_material_light = 2131099742;
        @ColorRes
        public static final int capture_text_cover_bg = 2131099743;
        @ColorRes
        public static final int cardview_dark_background = 2131099744;
        @ColorRes
        public static final int cardview_light_background = 2131099745;
        @ColorRes
        public static final int cardview_shadow_end_color = 2131099746;
        @ColorRes
        public static final int cardview_shadow_start_color = 2131099747;
        @ColorRes
        public static final int ccMenuIconColor = 2131099748;
        @ColorRes
        public static final int ccTitleBackIconColor = 2131099749;
        @ColorRes
        public static final int chat_background_color = 2131099750;
        @ColorRes
        public static final int chat_bg = 2131099751;
        @ColorRes
        public static final int chat_msg_default_gray_color = 2131099752;
        @ColorRes
        public static final int chat_name_title_color = 2131099753;
        @ColorRes
        public static final int chat_nomal_msg_view_bg = 2131099754;
        @ColorRes
        public static final int check_company = 2131099755;
        @ColorRes
        public static final int choose_head_text_color = 2131099756;
        @ColorRes
        public static final int choose_item_text_color = 2131099757;
        /**
         * colorAccent (2131099758) through colorPrimary_pressed (2131099763) all come before
         * color_aaaaaa_content_text (2131099764), because any letter after color sorts below '_'
         * (95). For the same reason, colorPrimaryDark (2131099762) comes before
         * colorPrimary_pressed, since 'D' (68) sorts below '_'.
         */
        @ColorRes
        public static final int colorAccent = 2131099758;
        @ColorRes
        public static final int colorDisable = 2131099759;
        @ColorRes
        public static final int colorMask = 2131099760;
        @ColorRes
        public static final int colorPrimary = 2131099761;
        @ColorRes
        public static final int colorPrimaryDark = 2131099762;
        @ColorRes
        public static final int colorPrimary_pressed = 2131099763;
        @ColorRes
        public static final int color_aaaaaa_content_text = 2131099764;
        @ColorRes
        public static final int color_activity_blue_bg = 2131099765;
        @ColorRes
        public static final int color_b3b3b3 = 2131099766;
        @ColorRes
        public static final int color_black_000000_88_transparent = 2131099767;
        @ColorRes
        public static final int color_black_333333 = 2131099768;
        @ColorRes
        public static final int color_black_333333_90_transparent = 2131099769;
        @ColorRes
        public static final int color_black_b3000000 = 2131099770;
        @ColorRes
        public static final int color_blue_0888ff = 2131099771;
        @ColorRes
        public static final int color_corp_org_selected = 2131099772;
        @ColorRes
        public static final int color_corp_tree_def_bg = 2131099773;
        @ColorRes
        public static final int color_corp_tree_err_bg = 2131099774;
        @ColorRes
        public static final int color_corp_tree_err_message = 2131099775;
        @ColorRes
        public static final int color_gray_d9d9d9 = 2131099776;
        @ColorRes
        public static final int color_green_00d3a9 = 2131099777;
        @ColorRes
        public static final int color_green_01d9ae = 2131099778;
        @ColorRes
        public static final int color_green_disable = 2131099779;
        /**
         * If this entry is a color state list, reading it with getColor yields one color no matter
         * what state the view is in. Applying the list through getColorStateList, or
         * setTextColor(ColorStateList), keeps the per-state colors.
         */
        @ColorRes
        public static final int color_green_text_view_selector = 2131099780;
        @ColorRes
        public static final int color_grey_555555 = 2131099781;
        @ColorRes
        public static final int color_grey_999999 = 2131099782;
        @ColorRes
        public static final int color_grey_eaeaea = 2131099783;
        @ColorRes
        public static final int color_people_number = 2131099784;
        @ColorRes
        public static final int color_picker_preview_selector = 2131099785;
        @ColorRes
        public static final int color_radio_btn_tint = 2131099786;
        @ColorRes
        public static final int color_red_ccfa3c55 = 2131099787;
        @ColorRes
        public static final int color_split_line_cccccc = 2131099788;
        @ColorRes
        public static final int color_split_line_d9d9d9 = 2131099789;
        @ColorRes
        public static final int color_status_bar = 2131099790;
        @ColorRes
        public static final int color_title_menu_white = 2131099791;
        @ColorRes
        public static final int color_tool_bar = 2131099792;
        @ColorRes
        public static final int color_toolbar_text_color = 2131099793;
        @ColorRes
        public static final int comment_click_bg = 2131099794;
        @ColorRes
        public static final int comment_popup_bg = 2131099795;
        @ColorRes
        public static final int comment_popup_tx_bg = 2131099796;
        @ColorRes
        public static final int contact_authority_color = 2131099797;
        @ColorRes
        public static final int contact_search_hit = 2131099798;
        @ColorRes
        public static final int contents_text = 2131099799;
        @ColorRes
        public static final int conversation_bgColor = 2131099800;
        @ColorRes
        public static final int conversation_item_content_textColor = 2131099801;
        @ColorRes
        public static final int conversation_item_name_textColor = 2131099802;
        @ColorRes
        public static final int conversation_item_time_textColor = 2131099803;
        @ColorRes
        public static final int convert_blue = 2131099804;
        @ColorRes
        public static final int corp_select_view_text_normal_color = 2131099805;
        @ColorRes
        public static final int corp_select_view_text_selected_color = 2131099806;
        @ColorRes
        public static final int corp_user_status = 2131099807;
        @ColorRes
        public static final int dark = 2131099808;
        @ColorRes
        public static final int dark_gray_divider = 2131099809;
        @ColorRes
        public static final int default_bg = 2131099810;
        @ColorRes
        public static final int default_bg2 = 2131099811;
        @ColorRes
        public static final int default_fill_color = 2131099812;
        @ColorRes
        public static final int default_hint_text_color = 2131099813;
        @ColorRes
        public static final int default_item_color = 2131099814;
        @ColorRes
        public static final int default_item_line_bg = 2131099815;
        @ColorRes
        public static final int default_item_text_color = 2131099816;
        @ColorRes
        public static final int default_shadow_color = 2131099817;
        @ColorRes
        public static final int default_subtitle_text_color = 2131099818;
        @ColorRes
        public static final int default_text_color = 2131099819;
        @ColorRes
        public static final int default_text_color_black = 2131099820;
        @ColorRes
        public static final int default_text_color_gray = 2131099821;
        @ColorRes
        public static final int default_text_color_gray_white = 2131099822;
        @ColorRes
        public static final int default_text_color_light = 2131099823;
        @ColorRes
        public static final int default_title_bar_bottom = 2131099824;
        @ColorRes
        public static final int default_title_text_color = 2131099825;
        @ColorRes
        public static final int default_work_banner_dot = 2131099826;
        @ColorRes
        public static final int delete_click_bg = 2131099827;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 2131099828;
        @ColorRes
        public static final int design_error = 2131099829;
        @ColorRes
        public static final int design_fab_shadow_end_color = 2131099830;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 2131099831;
        @ColorRes
        public static final int design_fab_shadow_start_color = 2131099832;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 2131099833;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 2131099834;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 2131099835;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 2131099836;
        @ColorRes
        public static final int design_snackbar_background_color = 2131099837;
        @ColorRes
        public static final int design_tint_password_toggle = 2131099839;
        @ColorRes
        public static final int dialog_up_background = 2131099840;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131099841;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 2131099842;
        @ColorRes
        public static final int dim_foreground_light = 2131099843;
        @ColorRes
        public static final int dim_foreground_light_disabled = 2131099844;
        @ColorRes
        public static final int dim_foreground_light_inverse = 2131099845;
        @ColorRes
        public static final int dim_foreground_light_inverse_disabled = 2131099846;
        @ColorRes
        public static final int dim_foreground_material_dark = 2131099847;
        @ColorRes
        public static final int dim_foreground_material_light = 2131099848;
        @ColorRes
        public static final int diver_vertical = 2131099849;
        @ColorRes
        public static final int divider = 2131099850;
        @ColorRes
        public static final int dracula_album_dropdown_count_text = 2131099851;
        @ColorRes
        public static final int dracula_album_dropdown_thumbnail_placeholder = 2131099852;
        @ColorRes
        public static final int dracula_album_dropdown_title_text = 2131099853;
        @ColorRes
        public static final int dracula_album_empty_view = 2131099854;
        @ColorRes
        public static final int dracula_album_popup_bg = 2131099855;
        @ColorRes
        public static final int dracula_bottom_toolbar_apply = 2131099856;
        @ColorRes
        public static final int dracula_bottom_toolbar_apply_text = 2131099857;
        @ColorRes
        public static final int dracula_bottom_toolbar_apply_text_disable = 2131099858;
        @ColorRes
        public static final int dracula_bottom_toolbar_bg = 2131099859;
        @ColorRes
        public static final int dracula_bottom_toolbar_preview = 2131099860;
        @ColorRes
        public static final int dracula_bottom_toolbar_preview_text = 2131099861;
        @ColorRes
        public static final int dracula_bottom_toolbar_preview_text_disable = 2131099862;
        @ColorRes
        public static final int dracula_capture = 2131099863;
        @ColorRes
        public static final int dracula_item_checkCircle_backgroundColor = 2131099864;
        @ColorRes
        public static final int dracula_item_checkCircle_borderColor = 2131099865;
        @ColorRes
        public static final int dracula_item_placeholder = 2131099866;
        @ColorRes
        public static final int dracula_page_bg = 2131099867;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_apply = 2131099868;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_apply_text = 2131099869;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_apply_text_disable = 2131099870;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_back_text = 2131099871;
        @ColorRes
        public static final int dracula_primary = 2131099872;
        @ColorRes
        public static final int dracula_primary_dark = 2131099873;
        @ColorRes
        public static final int encode_view = 2131099874;
        @ColorRes
        public static final int error_color_material = 2131099875;
        @ColorRes
        public static final int ext_contact_target_text_color = 2131099876;
        @ColorRes
        public static final int face_bg = 2131099877;
        /**
         * The int 2131099878 here is an ID like the rest. The color it resolves to comes only from
         * the resource lookup, never from the field's name or number.
         */
        @ColorRes
        public static final int ff40ab54 = 2131099878;
        @ColorRes
        public static final int fff1f2f3 = 2131099879;
        @ColorRes
        public static final int font_tab_selected_color = 2131099880;
        @ColorRes
        public static final int font_tab_unselected_color = 2131099881;
        @ColorRes
        public static final int foreground_material_dark = 2131099882;
        @ColorRes
        public static final int foreground_material_light = 2131099883;
        @ColorRes
        public static final int frame_button_text_nor = 2131099884;
        @ColorRes
        public static final int frame_button_text_select = 2131099885;
        @ColorRes
        public static final int full_transparent = 2131099886;
        @ColorRes
        public static final int gallery_background_color = 2131099887;
        @ColorRes
        public static final int global_bg = 2131099888;
        @ColorRes
        public static final int gold = 2131099889;
        @ColorRes
        public static final int gray = 2131099890;
        @ColorRes
        public static final int gray7 = 2131099891;
        @ColorRes
        public static final int gray_divider = 2131099892;
        @ColorRes
        public static final int gray_normal_color = 2131099893;
        @ColorRes
        public static final int gray_pressed_color = 2131099894;
        @ColorRes
        public static final int grayslate = 2131099895;
        @ColorRes
        public static final int graywhite = 2131099896;
        @ColorRes
        public static final int green = 2131099897;
        @ColorRes
        public static final int green_4DC0A4 = 2131099898;
        @ColorRes
        public static final int green_normal_color = 2131099899;
        @ColorRes
        public static final int green_pressed_color = 2131099900;
        @ColorRes
        public static final int grey = 2131099901;
        @ColorRes
        public static final int grey_a5a5a5 = 2131099902;
        @ColorRes
        public static final int grey_b2b2b2 = 2131099903;
        @ColorRes
        public static final int grey_dde1e7 = 2131099904;
        @ColorRes
        public static final int grey_f6f6f6 = 2131099905;
        @ColorRes
        public static final int grey_f9f9f9 = 2131099906;
        @ColorRes
        public static final int grey_point = 2131099907;
        /**
         * groupchat_item_head_img1 to groupchat_item_head_img8 take 2131099908 to 2131099915 in
         * order, so within this run imgN equals 2131099907 + N (img3 is 2131099910). The offset
         * holds only as long as the list keeps these eight fields adjacent, and nothing outside
         * the run follows it.
         */
        @ColorRes
        public static final int groupchat_item_head_img1 = 2131099908;
        @ColorRes
        public static final int groupchat_item_head_img2 = 2131099909;
        @ColorRes
        public static final int groupchat_item_head_img3 = 2131099910;
        @ColorRes
        public static final int groupchat_item_head_img4 = 2131099911;
        @ColorRes
        public static final int groupchat_item_head_img5 = 2131099912;
        @ColorRes
        public static final int groupchat_item_head_img6 = 2131099913;
        @ColorRes
        public static final int groupchat_item_head_img7 = 2131099914;
        @ColorRes
        public static final int groupchat_item_head_img8 = 2131099915;
        @ColorRes
        public static final int half_transparent = 2131099916;
        @ColorRes
        public static final int head_text = 2131099917;
        @ColorRes
        public static final int highlighted_text_material_dark = 2131099918;
        @ColorRes
        public static final int highlighted_text_material_light = 2131099919;
        @ColorRes
        public static final int hintColor = 2131099920;
        /**
         * holidayColor is 2131099923, three above hintColor (2131099920). The two numbers in
         * between go to colorSlotF and colorSlotG.
         */
        @ColorRes
        public static final int holidayColor = 2131099923;
        @ColorRes
        public static final int iconColor = 2131099924;
        @ColorRes
        public static final int iconColorSecondary = 2131099925;
        @ColorRes
        public static final int im_list_select_hover = 2131099926;
        @ColorRes
        public static final int input_panel_bg = 2131099927;
        @ColorRes
        public static final int input_panel_photo_bottom_text = 2131099928;
        @ColorRes
        public static final int input_panel_text_color = 2131099929;
        @ColorRes
        public static final int input_photos_text_selector = 2131099930;
        @ColorRes
        public static final int itemMask = 2131099931;
        @ColorRes
        public static final int item_bottom_text = 2131099932;
        @ColorRes
        public static final int item_bottom_time_text = 2131099933;
        @ColorRes
        public static final int item_showmore_click = 2131099934;
        @ColorRes
        public static final int joinMeeting_yellow_color = 2131099935;
        @ColorRes
        public static final int keyboard_back_212121 = 2131099936;
        @ColorRes
        public static final int keyboard_key_back_474749 = 2131099937;
        @ColorRes
        public static final int keyboard_normal_1c69ac = 2131099938;
        @ColorRes
        public static final int keyboard_press_1296db = 2131099939;
        @ColorRes
        public static final int kkCalendarDividerColor = 2131099940;
        @ColorRes
        public static final int kkColorError = 2131099941;
        @ColorRes
        public static final int kk_coment_item_bottom_line = 2131099942;
        @ColorRes
        public static final int kk_comment_pressed_color = 2131099943;
        @ColorRes
        public static final int kk_moment_time = 2131099944;
        @ColorRes
        public static final int kk_related_new_comment_conent_bg = 2131099945;
        @ColorRes
        public static final int kk_related_new_comment_conent_text_color = 2131099946;
        @ColorRes
        public static final int lemonyellow = 2131099947;
        @ColorRes
        public static final int light = 2131099948;
        @ColorRes
        public static final int lightblue = 2131099949;
        @ColorRes
        public static final int lightgray_d3d3d3 = 2131099950;
        @ColorRes
        public static final int lightred = 2131099951;
        @ColorRes
        public static final int line = 2131099952;
        @ColorRes
        public static final int lineGray = 2131099953;
        @ColorRes
        public static final int line_bg = 2131099954;
        @ColorRes
        public static final int line_btn = 2131099955;
        /**
         * list_devider_color is 2131099958, which skips 2131099956 and 2131099957 after line_btn
         * because colorSlotH and colorSlotI hold those two numbers.
         */
        @ColorRes
        public static final int list_devider_color = 2131099958;
        @ColorRes
        public static final int listitem_black = 2131099959;
        @ColorRes
        public static final int listitem_blue = 2131099960;
        @ColorRes
        public static final int listitem_gray = 2131099961;
        @ColorRes
        public static final int listitem_green = 2131099962;
        @ColorRes
        public static final int listitem_greenyellow = 2131099963;
        @ColorRes
        public static final int listitem_transparent = 2131099964;
        @ColorRes
        public static final int listitem_white = 2131099965;
        @ColorRes
        public static final int listitem_yellow = 2131099966;
        @ColorRes
        public static final int load_status_gray_color = 2131099967;
        @ColorRes
        public static final int load_status_gray_line_color = 2131099968;
        @ColorRes
        public static final int login_edit_hint_text = 2131099969;
        @ColorRes
        public static final int main_bg_color = 2131099970;
        @ColorRes
        public static final int main_tab_text_select = 2131099971;
        @ColorRes
        public static final int material_blue_grey_800 = 2131099972;
        @ColorRes
        public static final int material_blue_grey_900 = 2131099973;
        @ColorRes
        public static final int material_blue_grey_950 = 2131099974;
        @ColorRes
        public static final int material_deep_teal_200 = 2131099975;
        @ColorRes
        public static final int material_deep_teal_500 = 2131099976;
        @ColorRes
        public static final int material_grey_100 = 2131099977;
        @ColorRes
        public static final int material_grey_300 = 2131099978;
        @ColorRes
        public static final int material_grey_50 = 2131099979;
        @ColorRes
        public static final int material_grey_600 = 2131099980;
        @ColorRes
        public static final int material_grey_800 = 2131099981;
        @ColorRes
        public static final int material_grey_850 = 2131099982;
        @ColorRes
        public static final int material_grey_900 = 2131099983;
        @ColorRes
        public static final int meetinglist_group_blue = 2131099984;
        @ColorRes
        public static final int moment_delete_text_color = 2131099985;
        @ColorRes
        public static final int moment_like_name_color = 2131099986;
        @ColorRes
        public static final int moment_normal_blue_text_color = 2131099987;
        @ColorRes
        public static final int moment_normal_grey_text_color = 2131099988;
        @ColorRes
        public static final int moment_normal_text_color = 2131099989;
        @ColorRes
        public static final int msgButtonGray = 2131099990;
        @ColorRes
        public static final int msgButtonPrimary = 2131099991;
        @ColorRes
        public static final int msgButtonPrimaryDark = 2131099992;
        @ColorRes
        public static final int msgButtonSubTextColor = 2131099993;
        @ColorRes
        public static final int msgButtonTextColorSecondary = 2131099994;
        @ColorRes
        public static final int msg_btn_title_blue = 2131099995;
        @ColorRes
        public static final int msg_readStatu_readAllColor = 2131099996;
        @ColorRes
        public static final int msg_readStatu_unReadColor = 2131099997;
        @ColorRes
        public static final int msg_redPacket_title_color = 2131099998;
        @ColorRes
        public static final int msg_text_color_left = 2131099999;
        @ColorRes
        public static final int msg_text_color_right = 2131100000;
        @ColorRes
        public static final int msg_text_link_color_left = 2131100001;
        @ColorRes
        public static final int msg_text_link_color_right = 2131100002;
        @ColorRes
        public static final int msg_text_spread_left = 2131100003;
        @ColorRes
        public static final int msg_text_spread_right = 2131100004;
        @ColorRes
        public static final int msg_time_text_color = 2131100005;
        @ColorRes
        public static final int msg_tips_text_color = 2131100006;
        @ColorRes
        public static final int nbbar_bg = 2131100007;
        @ColorRes
        public static final int nbbar_bg_blue = 2131100008;
        @ColorRes
        public static final int nick = 2131100009;
        @ColorRes
        public static final int normal_font_color = 2131100010;
        @ColorRes
        public static final int normal_text_color = 2131100011;
        @ColorRes
        public static final int notification_action_color_filter = 2131100012;
        @ColorRes
        public static final int notification_icon_bg_color = 2131100013;
        @ColorRes
        public static final int notification_material_background_media_default_color = 2131100014;
        @ColorRes
        public static final int orange = 2131100015;
        @ColorRes
        public static final int orange_normal_color = 2131100016;
        @ColorRes
        public static final int orange_pressed_color = 2131100017;
        @ColorRes
        public static final int panel_black = 2131100018;
        @ColorRes
        public static final int pb_bg = 2131100019;
        @ColorRes
        public static final int pb_progress = 2131100020;
        @ColorRes
        public static final int pink = 2131100021;
        @ColorRes
        public static final int popup_background = 2131100022;
        @ColorRes
        public static final int possible_result_points = 2131100023;
        @ColorRes
        public static final int preview_bottom_size = 2131100024;
        @ColorRes
        public static final int preview_bottom_toolbar_bg = 2131100025;
        @ColorRes
        public static final int primary_dark_material_dark = 2131100026;
        @ColorRes
        public static final int primary_dark_material_light = 2131100027;
    


        /**
         * The blank lines above do not break the numbering. primary_dark_material_light is
         * 2131100027, and this field continues at 2131100028.
         */
        @ColorRes
        public static final int primary_material_dark = 2131100028;
        @ColorRes
        public static final int primary_material_light = 2131100029;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131100030;
        @ColorRes
        public static final int primary_text_default_material_light = 2131100031;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131100032;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131100033;
        @ColorRes
        public static final int private_moment_text_color = 2131100034;
        @ColorRes
        public static final int prompt_error = 2131100035;
        @ColorRes
        public static final int prompt_success = 2131100036;
        @ColorRes
        public static final int prompt_warning = 2131100037;
        @ColorRes
        public static final int ptr_header_bg = 2131100038;
        @ColorRes
        public static final int public_black_3 = 2131100039;
        @ColorRes
        public static final int public_black_6 = 2131100040;
        @ColorRes
        public static final int public_black_9 = 2131100041;
        @ColorRes
        public static final int public_black_e0 = 2131100042;
        @ColorRes
        public static final int public_blue = 2131100043;
        @ColorRes
        public static final int public_blue_titel = 2131100044;
        @ColorRes
        public static final int public_white_transparent = 2131100045;
        @ColorRes
        public static final int purple = 2131100046;
        @ColorRes
        public static final int red = 2131100047;
        @ColorRes
        public static final int red_normal_color = 2131100048;
        @ColorRes
        public static final int red_pressed_color = 2131100049;
        @ColorRes
        public static final int red_warning = 2131100050;
        @ColorRes
        public static final int remind_Textcolor_color = 2131100051;
        @ColorRes
        public static final int remind_background_color = 2131100052;
        @ColorRes
        public static final int result_minor_text = 2131100053;
        @ColorRes
        public static final int result_points = 2131100054;
        @ColorRes
        public static final int result_text = 2131100055;
        @ColorRes
        public static final int result_view = 2131100056;
        @ColorRes
        public static final int ripple_material_dark = 2131100057;
        @ColorRes
        public static final int ripple_material_light = 2131100058;
        @ColorRes
        public static final int schedulePrimaryColor = 2131100059;
        @ColorRes
        public static final int scheduleTitleBGColor = 2131100060;
        @ColorRes
        public static final int scheduleTodayTextColor = 2131100061;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131100062;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131100063;
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131100064;
        @ColorRes
        public static final int secondary_text_disabled_material_light = 2131100065;
        @ColorRes
        public static final int seek_bar_text = 2131100066;
        @ColorRes
        public static final int selectCircleColor = 2131100067;
        @ColorRes
        public static final int selected_work_banner_dot = 2131100068;
        @ColorRes
        public static final int setting_item_text_disable = 2131100069;
        @ColorRes
        public static final int setting_ripple_bg = 2131100070;
        @ColorRes
        public static final int setting_select_bg = 2131100071;
        @ColorRes
        public static final int settings_background_color = 2131100072;
        @ColorRes
        public static final int sidebar_color = 2131100073;
        @ColorRes
        public static final int slide_border_color = 2131100074;
        @ColorRes
        public static final int slide_cycle_color = 2131100075;
        @ColorRes
        public static final int slide_line_color = 2131100076;
        @ColorRes
        public static final int split_line_grey_color_d9d9d9 = 2131100077;
        @ColorRes
        public static final int status_text = 2131100078;
        @ColorRes
        public static final int stroke_bg = 2131100079;
        @ColorRes
        public static final int super_lint_color = 2131100080;
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 2131100081;
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 2131100082;
        @ColorRes
        public static final int switch_thumb_material_dark = 2131100083;
        @ColorRes
        public static final int switch_thumb_material_light = 2131100084;
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 2131100085;
        @ColorRes
        public static final int switch_thumb_normal_material_light = 2131100086;
        @ColorRes
        public static final int tab_bgColor = 2131100087;
        @ColorRes
        public static final int tab_bottom_text_color_sel = 2131100088;
        @ColorRes
        public static final int tab_title_textColor_normal = 2131100089;
        @ColorRes
        public static final int tab_title_textColor_selected = 2131100090;
        @ColorRes
        public static final int tab_title_text_color_sel = 2131100091;
        @ColorRes
        public static final int target_ext_label = 2131100092;
        @ColorRes
        public static final int target_group_dept_label = 2131100093;
        @ColorRes
        public static final int target_group_inner_label = 2131100094;
        @ColorRes
        public static final int textColorHint = 2131100095;
        @ColorRes
        public static final int textColorPrimary = 2131100096;
        @ColorRes
        public static final int textColorSecondary = 2131100097;
        @ColorRes
        public static final int text_black = 2131100098;
        @ColorRes
        public static final int text_black_selector = 2131100099;
        @ColorRes
        public static final int text_blue = 2131100100;
        @ColorRes
        public static final int text_blue1 = 2131100101;
        @ColorRes
        public static final int text_blue2 = 2131100102;
        @ColorRes
        public static final int text_blue_selector = 2131100103;
        @ColorRes
        public static final int text_color_black = 2131100104;
        @ColorRes
        public static final int text_gray1 = 2131100105;
        @ColorRes
        public static final int text_gray2 = 2131100106;
        @ColorRes
        public static final int text_gray3 = 2131100107;
        @ColorRes
        public static final int text_gray4 = 2131100108;
        @ColorRes
        public static final int text_gray5 = 2131100109;
        @ColorRes
        public static final int text_grey = 2131100110;
        @ColorRes
        public static final int text_lightgrey = 2131100111;
        @ColorRes
        public static final int timeline_background = 2131100112;
        @ColorRes
        public static final int tip_background_color = 2131100113;
        @ColorRes
        public static final int tip_text_color = 2131100114;
        @ColorRes
        public static final int titleBottomColor = 2131100115;
        @ColorRes
        public static final int titleMenuTextColor = 2131100116;
        @ColorRes
        public static final int titleSecondColor = 2131100117;
        @ColorRes
        public static final int titleTextColor = 2131100118;
        @ColorRes
        public static final int title_color_01d9ae = 2131100119;
        @ColorRes
        public static final int title_text_color_sel = 2131100120;
        @ColorRes
        public static final int titlebar_text_color = 2131100121;
        @ColorRes
        public static final int tooltip_background_dark = 2131100122;
        @ColorRes
        public static final int tooltip_background_light = 2131100123;
        @ColorRes
        public static final int touch_bg_grey = 2131100124;
        @ColorRes
        public static final int touch_bg_lucency = 2131100125;
        /**
         * transparent (2131100126), transparent_70 (2131100127), transparent_80 (2131100128) and
         * transparent_white (2131100129) follow character order. '7' (55) sorts below '8' (56),
         * which sorts below 'w' (119), and the bare prefix transparent comes first.
         */
        @ColorRes
        public static final int transparent = 2131100126;
        @ColorRes
        public static final int transparent_70 = 2131100127;
        @ColorRes
        public static final int transparent_80 = 2131100128;
        @ColorRes
        public static final int transparent_white = 2131100129;
        @ColorRes
        public static final int umeng_socialize_color_group = 2131100130;
        @ColorRes
        public static final int umeng_socialize_comments_bg = 2131100131;
        @ColorRes
        public static final int umeng_socialize_divider = 2131100132;
        @ColorRes
        public static final int umeng_socialize_edit_bg = 2131100133;
        @ColorRes
        public static final int umeng_socialize_grid_divider_line = 2131100134;
        @ColorRes
        public static final int umeng_socialize_list_item_bgcolor = 2131100135;
        @ColorRes
        public static final int umeng_socialize_list_item_textcolor = 2131100136;
        @ColorRes
        public static final int umeng_socialize_shareactivity = 2131100137;
        @ColorRes
        public static final int umeng_socialize_shareactivitydefault = 2131100138;
        @ColorRes
        public static final int umeng_socialize_text_friends_list = 2131100139;
        @ColorRes
        public static final int umeng_socialize_text_share_content = 2131100140;
        @ColorRes
        public static final int umeng_socialize_text_time = 2131100141;
        @ColorRes
        public static final int umeng_socialize_text_title = 2131100142;
        @ColorRes
        public static final int umeng_socialize_text_ucenter = 2131100143;
        @ColorRes
        public static final int umeng_socialize_ucenter_bg = 2131100144;
        @ColorRes
        public static final int umeng_socialize_web_bg = 2131100145;
        @ColorRes
        public static final int user_ifo_item_text_color = 2131100146;
        @ColorRes
        public static final int user_profile_bg = 2131100147;
        @ColorRes
        public static final int viewfinder_laser = 2131100148;
        @ColorRes
        public static final int viewfinder_mask = 2131100149;
        @ColorRes
        public static final int voice_text_blue_color = 2131100150;
        @ColorRes
        public static final int voice_text_color = 2131100151;
        @ColorRes
        public static final int water_mark_color = 2131100152;
        @ColorRes
        public static final int water_text = 2131100153;
        @ColorRes
        public static final int weight_bar_buttondown = 2131100154;
        @ColorRes
        public static final int weight_bar_buttonup = 2131100155;
        @ColorRes
        public static final int white = 2131100156;
        @ColorRes
        public static final int windowBackground = 2131100157;
        @ColorRes
        public static final int workdayColor = 2131100158;
        @ColorRes
        public static final int wornyellow = 2131100159;
        @ColorRes
        public static final int yellow = 2131100160;
        @ColorRes
        public static final int zhihu_album_dropdown_count_text = 2131100161;
        @ColorRes
        public static final int zhihu_album_dropdown_thumbnail_placeholder = 2131100162;
        @ColorRes
        public static final int zhihu_album_dropdown_title_text = 2131100163;
        @ColorRes
        public static final int zhihu_album_empty_view = 2131100164;
        @ColorRes
        public static final int zhihu_album_popup_bg = 2131100165;
        @ColorRes
        public static final int zhihu_bottom_toolbar_apply = 2131100166;
        @ColorRes
        public static final int zhihu_bottom_toolbar_apply_text = 2131100167;
        @ColorRes
        public static final int zhihu_bottom_toolbar_apply_text_disable = 2131100168;
        @ColorRes
        public static final int zhihu_bottom_toolbar_bg = 2131100169;
        @ColorRes
        public static final int zhihu_bottom_toolbar_preview = 2131100170;
        @ColorRes
        public static final int zhihu_bottom_toolbar_preview_text = 2131100171;
        @ColorRes
        public static final int zhihu_bottom_toolbar_preview_text_disable = 2131100172;
        @ColorRes
        public static final int zhihu_capture = 2131100173;
        @ColorRes
        public static final int zhihu_check_original_radio_disable = 2131100174;
        @ColorRes
        public static final int zhihu_item_checkCircle_backgroundColor = 2131100175;
        @ColorRes
        public static final int zhihu_item_checkCircle_borderColor = 2131100176;
        @ColorRes
        public static final int zhihu_item_placeholder = 2131100177;
        @ColorRes
        public static final int zhihu_page_bg = 2131100178;
        @ColorRes
        public static final int zhihu_preview_bottom_toolbar_apply = 2131100179;
        @ColorRes
        public static final int zhihu_preview_bottom_toolbar_apply_text = 2131100180;
        @ColorRes
        public static final int zhihu_preview_bottom_toolbar_apply_text_disable = 2131100181;
        @ColorRes
        public static final int zhihu_preview_bottom_toolbar_back_text = 2131100182;
        @ColorRes
        public static final int zhihu_primary = 2131100183;
        /**
         * This is the top of the stepwise color run at 2131100184. Every color number above it,
         * from 2131100185 to 2131100194, belongs to colorBg, colorBgAlt or a colorSlot field.
         */
        @ColorRes
        public static final int zhihu_primary_dark = 2131100184;
    }

    /**
     * Dimension resource IDs, rising by one from init_pwd_desc_textSize (2131231035) to
     * very_samll_text_size (2131231279) in name order. getDimension returns the size in pixels as
     * a float. getDimensionPixelOffset truncates it, and getDimensionPixelSize rounds it but
     * returns at least 1 for a nonzero size. For example, 1.5 px gives 1 and 2, and 0.3 px gives 0
     * and 1.
     */
    public static final class DimenIds {
        @DimenRes
        public static final int init_pwd_desc_textSize = 2131231035;
        @DimenRes
        public static final int init_pwd_format_marginTop = 2131231036;
        @DimenRes
        public static final int init_pwd_format_textSize = 2131231037;
        @DimenRes
        public static final int init_pwd_title_textSize = 2131231038;
        @DimenRes
        public static final int init_pwd_title_text_marginTop = 2131231039;
        @DimenRes
        public static final int input_bottomPanel_height = 2131231040;
        @DimenRes
        public static final int input_dialog_height = 2131231041;
        @DimenRes
        public static final int input_panel_image_margin_bottom = 2131231042;
        @DimenRes
        public static final int input_panel_image_margin_top = 2131231043;
        @DimenRes
        public static final int isetting_item_height = 2131231044;
        @DimenRes
        public static final int isetting_item_padding_left = 2131231045;
        @DimenRes
        public static final int isetting_item_padding_right = 2131231046;
        /**
         * itemMarginTopSize (2131231047) comes before item_padding (2131231048) because 'M' (77)
         * sorts below '_' (95). That is the same case-sensitive rule the string and color IDs
         * follow.
         */
        @DimenRes
        public static final int itemMarginTopSize = 2131231047;
        @DimenRes
        public static final int item_padding = 2131231048;
        @DimenRes
        public static final int item_padding_left = 2131231049;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 2131231050;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 2131231051;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 2131231052;
        @DimenRes
        public static final int jump_btn_marginTop = 2131231053;
        @DimenRes
        public static final int jump_btn_textSize = 2131231054;
        @DimenRes
        public static final int key_height = 2131231055;
        @DimenRes
        public static final int key_horizontal_gap = 2131231056;
        @DimenRes
        public static final int key_num_height = 2131231057;
        @DimenRes
        public static final int key_vertical_gap = 2131231058;
        @DimenRes
        public static final int keyboard_tip_height = 2131231059;
        @DimenRes
        public static final int kit_panel_height = 2131231060;
        @DimenRes
        public static final int kkMsgBtnFieldMargin = 2131231061;
        @DimenRes
        public static final int light_line_size = 2131231062;
        @DimenRes
        public static final int load_status_err_label_margin_bottom = 2131231063;
        @DimenRes
        public static final int load_status_err_label_size = 2131231064;
        @DimenRes
        public static final int load_status_label_size = 2131231065;
        @DimenRes
        public static final int load_status_progress_size = 2131231066;
        @DimenRes
        public static final int load_status_reload_btn_label_size = 2131231067;
        @DimenRes
        public static final int load_status_reload_btn_padding_horizontal = 2131231068;
        @DimenRes
        public static final int load_status_reload_btn_padding_vertical = 2131231069;
        @DimenRes
        public static final int login_btn_heigh = 2131231070;
        @DimenRes
        public static final int login_btn_text = 2131231071;
        @DimenRes
        public static final int login_edit_text = 2131231072;
        @DimenRes
        public static final int login_icon_margin_top = 2131231073;
        @DimenRes
        public static final int login_icon_margin_top_after = 2131231074;
        @DimenRes
        public static final int main_head_height = 2131231075;
        @DimenRes
        public static final int main_head_icon_size = 2131231076;
        @DimenRes
        public static final int main_head_text_size = 2131231077;
        @DimenRes
        public static final int main_item_icon_size = 2131231078;
        @DimenRes
        public static final int main_item_margin_left = 2131231079;
        @DimenRes
        public static final int main_item_margin_top_bottom = 2131231080;
        @DimenRes
        public static final int material_text_body1 = 2131231081;
        @DimenRes
        public static final int material_text_body2 = 2131231082;
        @DimenRes
        public static final int material_text_button = 2131231083;
        @DimenRes
        public static final int material_text_caption = 2131231084;
        @DimenRes
        public static final int material_text_display1 = 2131231085;
        @DimenRes
        public static final int material_text_display2 = 2131231086;
        @DimenRes
        public static final int material_text_display3 = 2131231087;
        @DimenRes
        public static final int material_text_display4 = 2131231088;
        @DimenRes
        public static final int material_text_headline = 2131231089;
        @DimenRes
        public static final int material_text_menu = 2131231090;
        @DimenRes
        public static final int material_text_subhead = 2131231091;
        @DimenRes
        public static final int material_text_title = 2131231092;
        @DimenRes
        public static final int max_panel_height = 2131231093;
        @DimenRes
        public static final int media_grid_size = 2131231094;
        @DimenRes
        public static final int media_grid_spacing = 2131231095;
        @DimenRes
        public static final int message_bottom_function_viewpager_height = 2131231096;
        @DimenRes
        public static final int message_input_height_size = 2131231097;
        @DimenRes
        public static final int message_input_icon_marginBottom = 2131231098;
        @DimenRes
        public static final int message_input_icon_size = 2131231099;
        @DimenRes
        public static final int message_item_marginRightOrLeft = 2131231100;
        @DimenRes
        public static final int message_item_padding = 2131231101;
        @DimenRes
        public static final int message_item_paddingRightOrLeft = 2131231102;
        @DimenRes
        public static final int message_left_item_marginRight = 2131231103;
        @DimenRes
        public static final int message_name_text_size = 2131231104;
        @DimenRes
        public static final int message_readStatu_text_size = 2131231105;
        @DimenRes
        public static final int message_right_item_marginLeft = 2131231106;
        @DimenRes
        public static final int message_text_size = 2131231107;
        @DimenRes
        public static final int min_keyboard_height = 2131231108;
        @DimenRes
        public static final int min_panel_height = 2131231109;
        @DimenRes
        public static final int moment_content_padding_left = 2131231110;
        @DimenRes
        public static final int moment_date_big_text_size = 2131231111;
        @DimenRes
        public static final int moment_date_big_text_size2 = 2131231112;
        @DimenRes
        public static final int moment_text_size = 2131231113;
        @DimenRes
        public static final int msg_btn_bold_text = 2131231114;
        @DimenRes
        public static final int msg_btn_button_text = 2131231115;
        @DimenRes
        public static final int msg_btn_normal_text = 2131231116;
        @DimenRes
        public static final int msg_btn_padding = 2131231117;
        @DimenRes
        public static final int msg_btn_title_text = 2131231118;
        @DimenRes
        public static final int nano_font = 2131231119;
        @DimenRes
        public static final int normal_text_size = 2131231120;
        @DimenRes
        public static final int notification_action_icon_size = 2131231121;
        @DimenRes
        public static final int notification_action_text_size = 2131231122;
        @DimenRes
        public static final int notification_big_circle_margin = 2131231123;
        @DimenRes
        public static final int notification_content_margin_start = 2131231124;
        @DimenRes
        public static final int notification_large_icon_height = 2131231125;
        @DimenRes
        public static final int notification_large_icon_width = 2131231126;
        @DimenRes
        public static final int notification_main_column_padding_top = 2131231127;
        @DimenRes
        public static final int notification_media_narrow_margin = 2131231128;
        @DimenRes
        public static final int notification_right_icon_size = 2131231129;
        @DimenRes
        public static final int notification_right_side_padding_top = 2131231130;
        @DimenRes
        public static final int notification_small_icon_background_padding = 2131231131;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 2131231132;
        @DimenRes
        public static final int notification_subtext_size = 2131231133;
        @DimenRes
        public static final int notification_top_pad = 2131231134;
        @DimenRes
        public static final int notification_top_pad_large_text = 2131231135;
        @DimenRes
        public static final int photo_bottom_text_size = 2131231136;
        @DimenRes
        public static final int photo_height = 2131231137;
        @DimenRes
        public static final int photo_width = 2131231138;
        @DimenRes
        public static final int qr_code_bg_bottom_size = 2131231139;
        @DimenRes
        public static final int qr_code_icon_margin_buttom = 2131231140;
        @DimenRes
        public static final int qr_code_icon_margin_top = 2131231141;
        @DimenRes
        public static final int qr_code_icon_size = 2131231142;
        @DimenRes
        public static final int qr_code_margin_bottom = 2131231143;
        @DimenRes
        public static final int qr_code_margin_top = 2131231144;
        @DimenRes
        public static final int qr_code_name_margin_left = 2131231145;
        @DimenRes
        public static final int qr_code_size = 2131231146;
        @DimenRes
        public static final int reminder_padding_horizontal = 2131231147;
        @DimenRes
        public static final int reminder_padding_vertical = 2131231148;
        @DimenRes
        public static final int reminder_text_size = 2131231149;
        @DimenRes
        public static final int search_index_label_margin_bottom = 2131231150;
        @DimenRes
        public static final int search_index_label_margin_left = 2131231151;
        @DimenRes
        public static final int search_index_label_margin_top = 2131231152;
        @DimenRes
        public static final int searchbar_border_padding = 2131231153;
        @DimenRes
        public static final int searchbar_content_padding_left = 2131231154;
        @DimenRes
        public static final int searchbar_content_padding_right = 2131231155;
        @DimenRes
        public static final int searchbar_delete_width = 2131231156;
        @DimenRes
        public static final int searchbar_height_in = 2131231157;
        @DimenRes
        public static final int searchbar_height_out = 2131231158;
        @DimenRes
        public static final int searchbar_icon_paddingleft = 2131231159;
        @DimenRes
        public static final int searchbar_icon_width = 2131231160;
        @DimenRes
        public static final int searchbar_key_font_size = 2131231161;
        @DimenRes
        public static final int searchbar_padding = 2131231162;
        @DimenRes
        public static final int searchbar_quxiao_width = 2131231163;
        @DimenRes
        public static final int setpwd_btn_marginTop = 2131231164;
        @DimenRes
        public static final int setpwd_btn_textSize = 2131231165;
        /**
         * sp_12, sp_14 and sp_16 take 2131231166 to 2131231168. Whatever unit the entries declare,
         * the lookups return pixels. If an entry is in sp, the result already includes the user's
         * font scale at the time it is read.
         */
        @DimenRes
        public static final int sp_12 = 2131231166;
        @DimenRes
        public static final int sp_14 = 2131231167;
        @DimenRes
        public static final int sp_16 = 2131231168;
        /**
         * The space_ numbers follow character order, not numeric order. space_1 is 2131231169 and
         * space_10 through space_19 are 2131231170 to 2131231179. space_2 is 2131231180 and
         * space_20 is 2131231181. The number for space_N therefore cannot be computed from N.
         */
        @DimenRes
        public static final int space_1 = 2131231169;
        @DimenRes
        public static final int space_10 = 2131231170;
        @DimenRes
        public static final int space_11 = 2131231171;
        @DimenRes
        public static final int space_12 = 2131231172;
        @DimenRes
        public static final int space_13 = 2131231173;
        @DimenRes
        public static final int space_14 = 2131231174;
        @DimenRes
        public static final int space_15 = 2131231175;
        @DimenRes
        public static final int space_16 = 2131231176;
        @DimenRes
        public static final int space_17 = 2131231177;
        @DimenRes
        public static final int space_18 = 2131231178;
        @DimenRes
        public static final int space_19 = 2131231179;
        @DimenRes
        public static final int space_2 = 2131231180;
        @DimenRes
        public static final int space_20 = 2131231181;
        @DimenRes
        public static final int space_21 = 2131231182;
        @DimenRes
        public static final int space_22 = 2131231183;
        @DimenRes
        public static final int space_23 = 2131231184;
        @DimenRes
        public static final int space_24 = 2131231185;
        @DimenRes
        public static final int space_25 = 2131231186;
        @DimenRes
        public static final int space_26 = 2131231187;
        @DimenRes
        public static final int space_27 = 2131231188;
        @DimenRes
        public static final int space_28 = 2131231189;
        @DimenRes
        public static final int space_29 = 2131231190;
        @DimenRes
        public static final int space_3 = 2131231191;
        @DimenRes
        public static final int space_30 = 2131231192;
        @DimenRes
        public static final int space_4 = 2131231193;
        @DimenRes
        public static final int space_5 = 2131231194;
        @DimenRes
        public static final int space_6 = 2131231195;
        @DimenRes
        public static final int space_7 = 2131231196;
        @DimenRes
        public static final int space_8 = 2131231197;
        @DimenRes
        public static final int space_9 = 2131231198;
        /**
         * split_one_dip (2131231199) and split_one_pixels (2131231200) are separate entries.
         * Because getDimensionPixelSize never returns 0 for a nonzero size, a line drawn at the
         * returned width stays at least one pixel wide on any density.
         */
        @DimenRes
        public static final int split_one_dip = 2131231199;
        @DimenRes
        public static final int split_one_pixels = 2131231200;
        @DimenRes
        public static final int tab_title_size = 2131231201;
        /**
         * The text_size_ fields also sort by characters. text_size_10 is 2131231202, text_size_55
         * is 2131231230, and the single-digit text_size_7, _8 and _9 come last at 2131231231 to
         * 2131231233. TextView.setTextSize(float) treats its argument as sp, so a pixel value from
         * getDimension should go through setTextSize(TypedValue.COMPLEX_UNIT_PX, size); otherwise
         * it is scaled twice.
         */
        @DimenRes
        public static final int text_size_10 = 2131231202;
        @DimenRes
        public static final int text_size_11 = 2131231203;
        @DimenRes
        public static final int text_size_12 = 2131231204;
        @DimenRes
        public static final int text_size_13 = 2131231205;
        @DimenRes
        public static final int text_size_14 = 2131231206;
        @DimenRes
        public static final int text_size_15 = 2131231207;
        @DimenRes
        public static final int text_size_16 = 2131231208;
        @DimenRes
        public static final int text_size_17 = 2131231209;
        @DimenRes
        public static final int text_size_18 = 2131231210;
        @DimenRes
        public static final int text_size_19 = 2131231211;
        @DimenRes
        public static final int text_size_20 = 2131231212;
        @DimenRes
        public static final int text_size_21 = 2131231213;
        @DimenRes
        public static final int text_size_22 = 2131231214;
        @DimenRes
        public static final int text_size_23 = 2131231215;
        @DimenRes
        public static final int text_size_24 = 2131231216;
        @DimenRes
        public static final int text_size_25 = 2131231217;
        @DimenRes
        public static final int text_size_26 = 2131231218;
        @DimenRes
        public static final int text_size_27 = 2131231219;
        @DimenRes
        public static final int text_size_28 = 2131231220;
        @DimenRes
        public static final int text_size_29 = 2131231221;
        @DimenRes
        public static final int text_size_30 = 2131231222;
        @DimenRes
        public static final int text_size_31 = 2131231223;
        @DimenRes
        public static final int text_size_32 = 2131231224;
        @DimenRes
        public static final int text_size_35 = 2131231225;
        @DimenRes
        public static final int text_size_37 = 2131231226;
        @DimenRes
        public static final int text_size_40 = 2131231227;
        @DimenRes
        public static final int text_size_45 = 2131231228;
        @DimenRes
        public static final int text_size_46 = 2131231229;
        @DimenRes
        public static final int text_size_55 = 2131231230;
        /**
         * text_size_7 (2131231231) is numbered above text_size_55 (2131231230) because '7' (55)
         * sorts above '5' (53) at the first differing character.
         */
        @DimenRes
        public static final int text_size_7 = 2131231231;
        @DimenRes
        public static final int text_size_8 = 2131231232;
        @DimenRes
        public static final int text_size_9 = 2131231233;
        @DimenRes
        public static final int text_size_explain = 2131231234;
        @DimenRes
        public static final int text_small_size_ten_sp = 2131231235;
        @DimenRes
        public static final int thick_line_size = 2131231236;
        @DimenRes
        public static final int tip_height = 2131231237;
        @DimenRes
        public static final int tip_img_margin_left = 2131231238;
        @DimenRes
        public static final int tip_img_margin_right = 2131231239;
        @DimenRes
        public static final int tip_img_margin_top_bottom = 2131231240;
        @DimenRes
        public static final int tip_img_wight_height = 2131231241;
        @DimenRes
        public static final int tip_text_size = 2131231242;
        @DimenRes
        public static final int title_bar_default_padding = 2131231243;
        @DimenRes
        public static final int toolbar_padding_top = 2131231244;
        @DimenRes
        public static final int tooltip_corner_radius = 2131231245;
        @DimenRes
        public static final int tooltip_horizontal_padding = 2131231246;
        @DimenRes
        public static final int tooltip_margin = 2131231247;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 2131231248;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 2131231249;
        @DimenRes
        public static final int tooltip_vertical_padding = 2131231250;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 2131231251;
        @DimenRes
        public static final int tooltip_y_offset_touch = 2131231252;
        @DimenRes
        public static final int umeng_socialize_pad_window_height = 2131231253;
        @DimenRes
        public static final int umeng_socialize_pad_window_width = 2131231254;
        @DimenRes
        public static final int user_head_height = 2131231255;
        @DimenRes
        public static final int user_head_margin_left = 2131231256;
        @DimenRes
        public static final int user_head_padding = 2131231257;
        @DimenRes
        public static final int user_head_size = 2131231258;
        @DimenRes
        public static final int user_head_text_size = 2131231259;
        @DimenRes
        public static final int user_img_margin_top_bottom = 2131231260;
        @DimenRes
        public static final int user_img_size = 2131231261;
        @DimenRes
        public static final int user_info_item_height = 2131231262;
        @DimenRes
        public static final int user_info_item_margin_left = 2131231263;
        @DimenRes
        public static final int user_info_item_margin_top_bottom = 2131231264;
        @DimenRes
        public static final int user_info_send_message_font_size = 2131231265;
        @DimenRes
        public static final int user_info_send_message_margin_left_right = 2131231266;
        @DimenRes
        public static final int user_info_send_message_padding_top_bottom = 2131231267;
        @DimenRes
        public static final int user_info_user_gender_height_width = 2131231268;
        @DimenRes
        public static final int user_info_user_gender_margin_left_right = 2131231269;
        @DimenRes
        public static final int user_info_user_img_height_width = 2131231270;
        @DimenRes
        public static final int user_info_user_img_margin_left_right = 2131231271;
        @DimenRes
        public static final int user_info_user_img_margin_top_bottom = 2131231272;
        @DimenRes
        public static final int user_info_user_name_size = 2131231273;
        @DimenRes
        public static final int user_name_margin_left = 2131231274;
        @DimenRes
        public static final int user_name_text_size = 2131231275;
        @DimenRes
        public static final int user_profile_diver_height = 2131231276;
        @DimenRes
        public static final int user_profile_item_height = 2131231277;
        @DimenRes
        public static final int user_profile_padding = 2131231278;
        /**
         * This is the highest dimension number, 2131231279, closing an unbroken run that begins at
         * 2131231035.
         */
        @DimenRes
        public static final int very_samll_text_size = 2131231279;
    }


    /**
     * Theme attribute IDs. Each names an attribute, not a value: Theme.resolveAttribute(id,
     * TypedValue, true) fills the TypedValue and returns false when the theme does not define it.
     * Placed in the int[] given to obtainStyledAttributes, an ID selects a slot of the returned
     * TypedArray, which must be recycled after use. From actionBarDivider (2130968577) to
     * collapsedTitleGravity (2130968711) the numbers rise by one in declaration order. The attr_
     * fields lie above that range.
     */
    public static final class Attr {

        /**
         * The lowest attribute number is 2130968577. Passing it to a Resources value lookup such
         * as getString or getColor does not resolve the themed value; that needs the theme path
         * described for the class.
         */
        @AttrRes
        public static final int actionBarDivider = 2130968577;
        @AttrRes
        public static final int actionBarItemBackground = 2130968578;
        @AttrRes
        public static final int actionBarPopupTheme = 2130968579;
        @AttrRes
        public static final int actionBarSize = 2130968580;
        @AttrRes
        public static final int actionBarSplitStyle = 2130968581;
        @AttrRes
        public static final int actionBarStyle = 2130968582;
        @AttrRes
        public static final int actionBarTabBarStyle = 2130968583;
        @AttrRes
        public static final int actionBarTabStyle = 2130968584;
        @AttrRes
        public static final int actionBarTabTextStyle = 2130968585;
        @AttrRes
        public static final int actionBarTheme = 2130968586;
        @AttrRes
        public static final int actionBarWidgetTheme = 2130968587;
        @AttrRes
        public static final int actionButtonStyle = 2130968588;
        @AttrRes
        public static final int actionDropDownStyle = 2130968589;
        @AttrRes
        public static final int actionLayout = 2130968590;
        @AttrRes
        public static final int actionMenuTextAppearance = 2130968591;
        @AttrRes
        public static final int actionMenuTextColor = 2130968592;
        @AttrRes
        public static final int actionModeBackground = 2130968593;
        @AttrRes
        public static final int actionModeCloseButtonStyle = 2130968594;
        @AttrRes
        public static final int actionModeCloseDrawable = 2130968595;
        @AttrRes
        public static final int actionModeCopyDrawable = 2130968596;
        @AttrRes
        public static final int actionModeCutDrawable = 2130968597;
        @AttrRes
        public static final int actionModeFindDrawable = 2130968598;
        @AttrRes
        public static final int actionModePasteDrawable = 2130968599;
        @AttrRes
        public static final int actionModePopupWindowStyle = 2130968600;
        @AttrRes
        public static final int actionModeSelectAllDrawable = 2130968601;
        @AttrRes
        public static final int actionModeShareDrawable = 2130968602;
        @AttrRes
        public static final int actionModeSplitBackground = 2130968603;
        @AttrRes
        public static final int actionModeStyle = 2130968604;
        @AttrRes
        public static final int actionModeWebSearchDrawable = 2130968605;
        @AttrRes
        public static final int actionOverflowButtonStyle = 2130968606;
        @AttrRes
        public static final int actionOverflowMenuStyle = 2130968607;
        @AttrRes
        public static final int actionProviderClass = 2130968608;
        @AttrRes
        public static final int actionViewClass = 2130968609;
        @AttrRes
        public static final int activityChooserViewStyle = 2130968610;
        @AttrRes
        public static final int actualImageResource = 2130968611;
        @AttrRes
        public static final int actualImageScaleType = 2130968612;
        @AttrRes
        public static final int actualImageUri = 2130968613;
        @AttrRes
        public static final int album_dropdown_count_color = 2130968614;
        @AttrRes
        public static final int album_dropdown_title_color = 2130968615;
        @AttrRes
        public static final int album_element_color = 2130968616;
        @AttrRes
        public static final int album_emptyView = 2130968617;
        @AttrRes
        public static final int album_emptyView_textColor = 2130968618;
        @AttrRes
        public static final int album_thumbnail_placeholder = 2130968619;
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 2130968620;
        @AttrRes
        public static final int alertDialogCenterButtons = 2130968621;
        @AttrRes
        public static final int alertDialogStyle = 2130968622;
        @AttrRes
        public static final int alertDialogTheme = 2130968623;
        @AttrRes
        public static final int allowStacking = 2130968624;
        @AttrRes
        public static final int alpha = 2130968625;
        @AttrRes
        public static final int alphabeticModifiers = 2130968626;
        @AttrRes
        public static final int arrowHeadLength = 2130968627;
        @AttrRes
        public static final int arrowShaftLength = 2130968628;
        @AttrRes
        public static final int assetName = 2130968629;
        @AttrRes
        public static final int autoCompleteTextViewStyle = 2130968630;
        @AttrRes
        public static final int autoSize = 2130968631;
        @AttrRes
        public static final int autoSizeMaxTextSize = 2130968632;
        @AttrRes
        public static final int autoSizeMinTextSize = 2130968633;
        @AttrRes
        public static final int autoSizePresetSizes = 2130968634;
        @AttrRes
        public static final int autoSizeStepGranularity = 2130968635;
        @AttrRes
        public static final int autoSizeTextType = 2130968636;
        @AttrRes
        public static final int av_durColor = 2130968637;
        @AttrRes
        public static final int av_icon = 2130968638;
        @AttrRes
        public static final int av_seekBarColor = 2130968639;
        @AttrRes
        public static final int av_seekThumb = 2130968640;
        @AttrRes
        public static final int backText = 2130968641;
        /**
         * Color2.background (2131099695) shares this simple name. This one (2130968642) is
         * resolved through a theme, so the two are never interchangeable even though a bare static
         * import makes them look alike.
         */
        @AttrRes
        public static final int background = 2130968642;
        @AttrRes
        public static final int backgroundImage = 2130968643;
        @AttrRes
        public static final int backgroundSplit = 2130968644;
        @AttrRes
        public static final int backgroundStacked = 2130968645;
        @AttrRes
        public static final int backgroundTint = 2130968646;
        @AttrRes
        public static final int backgroundTintMode = 2130968647;
        @AttrRes
        public static final int badgePosition = 2130968648;
        @AttrRes
        public static final int badgeShown = 2130968649;
        @AttrRes
        public static final int barLength = 2130968650;
        /**
         * backgroundAttrS (2130968651) sits between barLength (2130968650) and
         * barrierAllowsGoneWidgets (2130968652). It is in the right place by number but not by
         * name, unlike its neighbours.
         */
        @AttrRes
        public static final int backgroundAttrS = 2130968651;
        @AttrRes
        public static final int barrierAllowsGoneWidgets = 2130968652;
        @AttrRes
        public static final int barrierDirection = 2130968653;
        @AttrRes
        public static final int behavior_autoHide = 2130968654;
        @AttrRes
        public static final int behavior_hideable = 2130968655;
        @AttrRes
        public static final int behavior_overlapTop = 2130968656;
        @AttrRes
        public static final int behavior_peekHeight = 2130968657;
        @AttrRes
        public static final int behavior_skipCollapsed = 2130968658;
        /**
         * attr_7f0400b7 is 2130968759, which is 48 above collapsedTitleGravity (2130968711). It
         * lies outside the stepwise run, so no other field here is numbered between the two.
         */
        @AttrRes
        public static final int attr_7f0400b7 = 2130968759;
        /**
         * attr_7f04018e (2130968974), attr_7f0401b6 (2130969014) and attr_7f0402d4 (2130969300)
         * are isolated values, each with wide gaps on both sides among the fields shown.
         */
        @AttrRes
        public static final int attr_7f04018e = 2130968974;
        @AttrRes
        public static final int attr_7f0401b6 = 2130969014;
        @AttrRes
        public static final int attr_7f0402d4 = 2130969300;
        /**
         * attr_7f040304 to attr_7f04030c are nine fields holding the consecutive numbers
         * 2130969348 to 2130969356, in declaration order.
         */
        @AttrRes
        public static final int attr_7f040304 = 2130969348;
        @AttrRes
        public static final int attr_7f040305 = 2130969349;
        @AttrRes
        public static final int attr_7f040306 = 2130969350;
        @AttrRes
        public static final int attr_7f040307 = 2130969351;
        @AttrRes
        public static final int attr_7f040308 = 2130969352;
        @AttrRes
        public static final int attr_7f040309 = 2130969353;
        @AttrRes
        public static final int attr_7f04030a = 2130969354;
        @AttrRes
        public static final int attr_7f04030b = 2130969355;
        @AttrRes
        public static final int attr_7f04030c = 2130969356;
        /**
         * borderWidth (2130968659) follows behavior_skipCollapsed (2130968658) directly, so none
         * of the attr_ fields declared between them take a number from the run.
         */
        @AttrRes
        public static final int borderWidth = 2130968659;
        @AttrRes
        public static final int borderlessButtonStyle = 2130968660;
        @AttrRes
        public static final int bottomLine = 2130968661;
        @AttrRes
        public static final int bottomSheetDialogTheme = 2130968662;
        @AttrRes
        public static final int bottomSheetStyle = 2130968663;
        @AttrRes
        public static final int bottomToolbar_apply_textColor = 2130968664;
        @AttrRes
        public static final int bottomToolbar_bg = 2130968665;
        @AttrRes
        public static final int bottomToolbar_preview_textColor = 2130968666;
        @AttrRes
        public static final int buttonBarButtonStyle = 2130968667;
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 2130968668;
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 2130968669;
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 2130968670;
        @AttrRes
        public static final int buttonBarStyle = 2130968671;
        @AttrRes
        public static final int buttonGravity = 2130968672;
        @AttrRes
        public static final int buttonIconDimen = 2130968673;
        @AttrRes
        public static final int buttonPanelSideLayout = 2130968674;
        @AttrRes
        public static final int buttonStyle = 2130968675;
        @AttrRes
        public static final int buttonStyleSmall = 2130968676;
        @AttrRes
        public static final int buttonTint = 2130968677;
        @AttrRes
        public static final int buttonTintMode = 2130968678;
        @AttrRes
        public static final int calendarHeight = 2130968679;
        @AttrRes
        public static final int calendarPrimaryColor = 2130968680;
        /**
         * canBack (2130968681) and canEdit (2130968682) are adjacent. If read through
         * TypedArray.getBoolean(index, defValue), an attribute left unset in the layout or style
         * gives back defValue.
         */
        @AttrRes
        public static final int canBack = 2130968681;
        @AttrRes
        public static final int canEdit = 2130968682;
        @AttrRes
        public static final int capture_textColor = 2130968683;
        @AttrRes
        public static final int cardBackgroundColor = 2130968684;
        @AttrRes
        public static final int cardCornerRadius = 2130968685;
        @AttrRes
        public static final int cardElevation = 2130968686;
        @AttrRes
        public static final int cardMaxElevation = 2130968687;
        @AttrRes
        public static final int cardPreventCornerOverlap = 2130968688;
        @AttrRes
        public static final int cardUseCompatPadding = 2130968689;
        @AttrRes
        public static final int chainUseRtl = 2130968690;
        @AttrRes
        public static final int checkboxStyle = 2130968691;
        @AttrRes
        public static final int checkedTextViewStyle = 2130968692;
        @AttrRes
        public static final int click_bg_color = 2130968693;
        @AttrRes
        public static final int click_text = 2130968694;
        @AttrRes
        public static final int click_text_color = 2130968695;
        @AttrRes
        public static final int closeIcon = 2130968696;
        @AttrRes
        public static final int closeItemLayout = 2130968697;
        /**
         * The clv fields take eleven consecutive numbers, 2130968698 to 2130968708. clvText1,
         * clvText1Color and clvText1Height come before clvText2 and its two partners because '1'
         * sorts below '2', and each bare name comes before its longer forms.
         */
        @AttrRes
        public static final int clvFillColor = 2130968698;
        @AttrRes
        public static final int clvFlags = 2130968699;
        @AttrRes
        public static final int clvPaddingBottom = 2130968700;
        @AttrRes
        public static final int clvPaddingCenter = 2130968701;
        @AttrRes
        public static final int clvPaddingTop = 2130968702;
        @AttrRes
        public static final int clvText1 = 2130968703;
        @AttrRes
        public static final int clvText1Color = 2130968704;
        @AttrRes
        public static final int clvText1Height = 2130968705;
        @AttrRes
        public static final int clvText2 = 2130968706;
        @AttrRes
        public static final int clvText2Color = 2130968707;
        @AttrRes
        public static final int clvText2Height = 2130968708;
        @AttrRes
        public static final int collapseContentDescription = 2130968709;
        @AttrRes
        public static final int collapseIcon = 2130968710;
        /**
         * collapsedTitleGravity (2130968711) is the top of the stepwise attribute run. Only the
         * attr_ fields are numbered higher.
         */
        @AttrRes
        public static final int collapsedTitleGravity = 2130968711;
    }

    /**
     * Boolean resource IDs, read with Resources.getBoolean(int), which can return a different
     * value under each configuration qualifier set. The nine fields use every number from
     * 2131034113 to 2131034121 exactly once, but the three boolFlag fields are declared out of
     * numeric order.
     */
    public static final class Bool {

        /**
         * abc_action_bar_embed_tabs is 2131034113, and the next declared field,
         * abc_allow_stacked_button_bar, is 2131034116. The numbers 2131034114 and 2131034115 go to
         * boolFlagG and boolFlagH.
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 2131034113;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 2131034116;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2131034117;
        /**
         * abc_config_closeDialogWhenTouchOutside is 2131034119, one above the 2131034118 held by
         * boolFlagI, which is declared further down.
         */
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 2131034119;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034120;
        /**
         * boolFlagG (2131034114), boolFlagH (2131034115) and boolFlagI (2131034118) fill the gaps
         * left in the abc_ sequence.
         */
        @BoolRes
        public static final int boolFlagG = 2131034114;
        @BoolRes
        public static final int boolFlagH = 2131034115;
        @BoolRes
        public static final int boolFlagI = 2131034118;
        /**
         * ccStatusBarDarkMode is 2131034121, the highest boolean number. It directly follows
         * abc_config_showMenuShortcutsWhenKeyboardPresent (2131034120).
         */
        @BoolRes
        public static final int ccStatusBarDarkMode = 2131034121;
    }
}
