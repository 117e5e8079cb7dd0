package com.zallavo;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;

/**
 * Holds Android resource ids as compile-time int constants, grouped by resource type. The
 * enclosing class is final and declares only nested holders, so it carries no state.
 */
public final class UserInfo2 {

    /**
     * Color resource ids. Every field is static final int with a literal value, so javac copies
     * the number into each class that reads it. Changing a value here does not reach
     * already-compiled callers until they are rebuilt too.
     */
    public static final class Color2 {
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
         * The run of consecutive values breaks here: abc_tint_spinner ends one below this, and the
         * skipped value belongs to colorSlotD further down. Keep every id in this class distinct,
         * because a lookup by a duplicate id would return the other entry's color.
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
         * From here the values no longer follow the field order. colorBg and colorBgAlt are one
         * apart, as are colorSlotN and colorSlotO between them, so inserting a field by
         * alphabetical position must not reuse a neighbour's number.
         */
        @ColorRes
        public static final int colorBg = 2131100189;
        @ColorRes
        public static final int colorBgAlt = 2131100190;
        /**
         * colorSlotB and colorSlotC sit directly after colorBgAlt's neighbours and before
         * colorSlotJ's range. Their numbers are not derived from their letters.
         */
        @ColorRes
        public static final int colorSlotB = 2131100193;
        @ColorRes
        public static final int colorSlotC = 2131100194;
        /**
         * This value is the one missing between abc_tint_spinner and abc_tint_switch_track above.
         * It lies inside the earlier consecutive block rather than after the colorSlotC values.
         */
        @ColorRes
        public static final int colorSlotD = 2131099682;
        /**
         * The colorSlot E through M values are scattered across the range. Only their uniqueness
         * matters to callers, not their order or spacing.
         */
        @ColorRes
        public static final int colorSlotE = 2131099838;
        @ColorRes
        public static final int colorSlotF = 2131099921;
        @ColorRes
        public static final int colorSlotG = 2131099922;
        @ColorRes
        public static final int colorSlotH = 2131099956;
        @ColorRes
        public static final int colorSlotI = 2131099957;
        /**
         * colorSlotJ through colorSlotM are consecutive and end just below colorBg. That keeps
         * colorBg, colorSlotN and colorSlotO contiguous with them.
         */
        @ColorRes
        public static final int colorSlotJ = 2131100185;
        @ColorRes
        public static final int colorSlotK = 2131100186;
        @ColorRes
        public static final int colorSlotL = 2131100187;
        @ColorRes
        public static final int colorSlotM = 2131100188;
        /**
         * colorSlotN and colorSlotO fill the two values between colorBgAlt and colorSlotB. The
         * last several color ids therefore form one unbroken block even though they are declared
         * out of order.
         */
        @ColorRes
        public static final int colorSlotN = 2131100191;
        @ColorRes
        public static final int colorSlotO = 2131100192;
    }

    /**
     * Dimension resource ids, declared in strictly ascending order with a step of one from the
     * first field to the last. The same inlining rule as the color holder applies: callers
     * compiled against an old value keep it until recompiled.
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
         * sp_12, sp_14 and sp_16 are only ids. The number in each name is not the int value and is
         * not guaranteed by this file to match the resolved size.
         */
        @DimenRes
        public static final int sp_12 = 2131231166;
        @DimenRes
        public static final int sp_14 = 2131231167;
        @DimenRes
        public static final int sp_16 = 2131231168;
        /**
         * The space_ ids follow string order of the names, not numeric order of the suffix.
         * space_1 is followed by space_10 through space_19, then space_2, so a loop over
         * consecutive ids does not visit the spaces in suffix order.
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
        /**
         * space_2 comes after space_19 for the same string-order reason. Code that maps a suffix n
         * to an id must use the named field instead of adding n to a base value.
         */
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
        /**
         * space_3 through space_9 follow space_29 and space_30 in this sequence. The suffix and
         * the id offset differ for every entry from space_2 onward.
         */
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
        @DimenRes
        public static final int split_one_dip = 2131231199;
        /**
         * split_one_pixels and split_one_dip are separate entries with adjacent ids. Nothing here
         * ties either one to a particular unit, since only the resolved resource fixes that.
         */
        @DimenRes
        public static final int split_one_pixels = 2131231200;
        @DimenRes
        public static final int tab_title_size = 2131231201;
        /**
         * The text_size_ block is again ordered by name as strings, so text_size_7, text_size_8
         * and text_size_9 come last, after text_size_55. The suffixes are also not contiguous: 33,
         * 34, 36 and others have no entry, so callers must not compute these ids from a number.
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
         * These three ids are the highest in the text_size_ run despite having the smallest
         * suffixes. They follow string ordering, where "7" sorts after "55".
         */
        @DimenRes
        public static final int text_size_7 = 2131231231;
        @DimenRes
        public static final int text_size_8 = 2131231232;
        @DimenRes
        public static final int text_size_9 = 2131231233;
        /**
         * text_size_explain and text_small_size_ten_sp continue the same ascending sequence
         * directly after text_size_9. They are not part of the numbered series.
         */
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
        /**
         * These two ids keep their library-style prefix as they stand. Like every other field in
         * this holder, they are plain ints in the same ascending sequence.
         */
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
         * This is the last and highest dimension id. Adding a field after it with the next value
         * keeps the holder's ascending, gap-free rule, while inserting one in the middle would
         * need every later value to shift and every caller to be rebuilt.
         */
        @DimenRes
        public static final int very_samll_text_size = 2131231279;
    }
}
