package com.zallavo;
import android.support.annotation.ColorRes;

/**
 * Holds only compile-time int constants in a nested class, and neither class has instance state.
 * Code that reads these fields gets the values copied in at compile time, so changing a value here
 * takes effect in callers only after they are rebuilt.
 */
public final class UserInfo2{

    /**
     * Each field is an Android color resource id for lookups such as Resources.getColor or
     * ContextCompat.getColor. The value is an id for a color, not the color itself. Passing it
     * straight to a setter that expects an ARGB int gives a wrong color without any error.
     */
    public static final class Color2 {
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
         * The fields beginning "bule" are separate constants with their own ids, apart from those
         * beginning "blue". Renaming one changes the identifier callers use, so every reference
         * must change with it.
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
        /**
         * A name that spells out a hex code or a transparency is only a label. The int stored here
         * is an id, so the code in the name never appears in the value.
         */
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
        /**
         * The hex digits in this name do not appear in its value, 2131099787. Code that tries to
         * read a color out of the field name will not get the color the resource resolves to.
         */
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
        /**
         * The value jumps here from 2131099837 to 2131099839. Ids must stay unique across every
         * field of this class, because two fields sharing one id would resolve to the same color.
         */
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
         * This name is only a string of hex digits, but it is still an identifier. Its value,
         * 2131099878, is a resource id like every other field in the class.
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
         * The eight groupchat_item_head_img fields are numbered 1 to 8 and have consecutive ids,
         * 2131099908 to 2131099915. To pick one by index, use an array of these fields rather than
         * adding the index to the first id. The array keeps working if the ids ever stop being
         * consecutive.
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
         * The value jumps here from 2131099920 to 2131099923. Code that walks this class by value,
         * or assumes a dense range, has to allow for gaps like this one.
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
         * The value jumps here from 2131099955 to 2131099958. For that reason this field is not
         * line_btn plus one, and an offset taken from line_btn would land on a different id.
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
        /**
         * This is the one point where the values cross from 2131099999 to 2131100000. Everything
         * is still an int, and the largest value shown, 2131100027, is well under
         * Integer.MAX_VALUE of 2147483647, so there is no overflow.
         */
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
    }
}
