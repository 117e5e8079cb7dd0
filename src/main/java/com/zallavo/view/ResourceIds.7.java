package com.zallavo.view;
import android.support.annotation.ColorRes;

/**
 * Holds fixed integer resource identifiers so views can name colors without referring to a
 * generated R class. Each value must equal the identifier that the packaged resource table assigns
 * to the same color. If a number drifts, the lookup fails or silently resolves to a different
 * color.
 */
public final class ResourceIds {

    /**
     * Every value here lies in one block that begins at 2131099648, which is 0x7F060000. In the
     * standard Android layout the top byte is the package, the next byte is the type, and the low
     * 16 bits are the entry index. For example, 2131099649 is 0x7F060001, which is entry 1.
     */
    public static final class Color {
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
         * Entry 2131099682 is skipped here: this value is 2131099683 and the one before it is
         * 2131099681. The skipped identifier is declared below as tintSwitchThumb, so field order
         * does not match numeric order.
         */
        @ColorRes
        public static final int abc_tint_switch_track = 2131099683;
        @ColorRes
        public static final int accent_material_dark = 2131099684;
        @ColorRes
        public static final int accent_material_light = 2131099685;
        @ColorRes
        public static final int action_bar_black_title_1f1f1f = 2131099686;
        @ColorRes
        public static final int action_bar_black_title_color = 2131099687;
        @ColorRes
        public static final int alert_btn_text_color = 2131099688;
        @ColorRes
        public static final int avatarColor = 2131099689;
        @ColorRes
        public static final int back_text_color_sel = 2131099690;
        @ColorRes
        public static final int background = 2131099691;
        @ColorRes
        public static final int background_floating_material_dark = 2131099692;
        @ColorRes
        public static final int background_floating_material_light = 2131099693;
        @ColorRes
        public static final int background_gray1 = 2131099694;
        @ColorRes
        public static final int background_gray2 = 2131099695;
        @ColorRes
        public static final int background_gray3 = 2131099696;
        @ColorRes
        public static final int background_gray4 = 2131099697;
        @ColorRes
        public static final int background_gray5 = 2131099698;
        @ColorRes
        public static final int background_material_dark = 2131099699;
        @ColorRes
        public static final int background_material_light = 2131099700;
        /**
         * The fields from here to rippleOverlayMid are out of alphabetical and numeric sequence
         * with their neighbours. Code must look them up by name, never by position or by adding an
         * offset to a nearby field.
         */
        @ColorRes
        public static final int overlayDim = 2131099997;
        @ColorRes
        public static final int overlayScrim = 2131099998;
        /**
         * 2131100001 is 0x7F060161, entry 353. rippleOverlayEdge at 2131100002 is entry 354, which
         * is 0x162. Together with rippleOverlayStart at entry 351 and rippleOverlayMid at entry
         * 352, the four ripple colors run start, mid, end, edge in numeric order. They are
         * declared here in a different order.
         */
        @ColorRes
        public static final int rippleOverlayEnd = 2131100001;
        @ColorRes
        public static final int rippleOverlayEdge = 2131100002;
        /**
         * This is 2131099682, the entry that falls between abc_tint_spinner and
         * abc_tint_switch_track in numeric order.
         */
        @ColorRes
        public static final int tintSwitchThumb = 2131099682;
        /**
         * 2131099798 sits numerically between design_snackbar_background_color and
         * design_tint_password_toggle, not near the other fields in this group.
         */
        @ColorRes
        public static final int buttonOutlineTint = 2131099798;
        /**
         * hintColorLight and hintColorDark take 2131099844 and 2131099845, the two entries right
         * after hintColor at 2131099843. holidayColor then continues at 2131099846.
         */
        @ColorRes
        public static final int hintColorLight = 2131099844;
        @ColorRes
        public static final int hintColorDark = 2131099845;
        /**
         * surfaceBase through surfaceMutedAlt take four consecutive entries, 2131099993 to
         * 2131099996. overlayDim and overlayScrim follow at 2131099997 and 2131099998.
         */
        @ColorRes
        public static final int surfaceBase = 2131099993;
        @ColorRes
        public static final int surfaceTint = 2131099994;
        @ColorRes
        public static final int surfaceMuted = 2131099995;
        @ColorRes
        public static final int surfaceMutedAlt = 2131099996;
        @ColorRes
        public static final int rippleOverlayStart = 2131099999;
        @ColorRes
        public static final int rippleOverlayMid = 2131100000;
        /**
         * Numeric order resumes here from background_material_light at 2131099700. From this point
         * each field is one more than the last, except where the fields grouped above fill the
         * gaps.
         */
        @ColorRes
        public static final int black = 2131099701;
        @ColorRes
        public static final int blue_light = 2131099702;
        @ColorRes
        public static final int blue_point = 2131099703;
        @ColorRes
        public static final int bright_foreground_disabled_material_dark = 2131099704;
        @ColorRes
        public static final int bright_foreground_disabled_material_light = 2131099705;
        @ColorRes
        public static final int bright_foreground_inverse_material_dark = 2131099706;
        @ColorRes
        public static final int bright_foreground_inverse_material_light = 2131099707;
        @ColorRes
        public static final int bright_foreground_material_dark = 2131099708;
        @ColorRes
        public static final int bright_foreground_material_light = 2131099709;
        @ColorRes
        public static final int btn_blue = 2131099710;
        @ColorRes
        public static final int btn_blue_hover = 2131099711;
        @ColorRes
        public static final int btn_red = 2131099712;
        @ColorRes
        public static final int btn_red_hover = 2131099713;
        @ColorRes
        public static final int btn_text = 2131099714;
        @ColorRes
        public static final int btn_text_hover = 2131099715;
        /**
         * The spelling of the bule_ fields is part of the resource name and must stay as written
         * to keep matching the resource.
         */
        @ColorRes
        public static final int bule_normal_color = 2131099716;
        @ColorRes
        public static final int bule_pressed_color = 2131099717;
        @ColorRes
        public static final int bule_ripple_color = 2131099718;
        @ColorRes
        public static final int bule_unebable_color = 2131099719;
        @ColorRes
        public static final int button_disable_color = 2131099720;
        @ColorRes
        public static final int button_material_dark = 2131099721;
        @ColorRes
        public static final int button_material_light = 2131099722;
        @ColorRes
        public static final int capture_text_cover_bg = 2131099723;
        @ColorRes
        public static final int cardview_dark_background = 2131099724;
        @ColorRes
        public static final int cardview_light_background = 2131099725;
        @ColorRes
        public static final int cardview_shadow_end_color = 2131099726;
        @ColorRes
        public static final int cardview_shadow_start_color = 2131099727;
        @ColorRes
        public static final int ccMenuIconColor = 2131099728;
        @ColorRes
        public static final int ccTitleBackIconColor = 2131099729;
        @ColorRes
        public static final int choose_head_text_color = 2131099730;
        @ColorRes
        public static final int choose_item_text_color = 2131099731;
        @ColorRes
        public static final int colorAccent = 2131099732;
        @ColorRes
        public static final int colorDisable = 2131099733;
        @ColorRes
        public static final int colorMask = 2131099734;
        @ColorRes
        public static final int colorPrimary = 2131099735;
        @ColorRes
        public static final int colorPrimaryDark = 2131099736;
        @ColorRes
        public static final int colorPrimary_pressed = 2131099737;
        @ColorRes
        public static final int color_aaaaaa_content_text = 2131099738;
        @ColorRes
        public static final int color_activity_blue_bg = 2131099739;
        @ColorRes
        public static final int color_b3b3b3 = 2131099740;
        @ColorRes
        public static final int color_black_000000_88_transparent = 2131099741;
        @ColorRes
        public static final int color_black_333333 = 2131099742;
        @ColorRes
        public static final int color_black_333333_90_transparent = 2131099743;
        @ColorRes
        public static final int color_black_b3000000 = 2131099744;
        @ColorRes
        public static final int color_blue_0888ff = 2131099745;
        @ColorRes
        public static final int color_corp_org_selected = 2131099746;
        @ColorRes
        public static final int color_corp_tree_def_bg = 2131099747;
        @ColorRes
        public static final int color_corp_tree_err_bg = 2131099748;
        @ColorRes
        public static final int color_corp_tree_err_message = 2131099749;
        @ColorRes
        public static final int color_gray_d9d9d9 = 2131099750;
        @ColorRes
        public static final int color_green_00d3a9 = 2131099751;
        @ColorRes
        public static final int color_green_01d9ae = 2131099752;
        @ColorRes
        public static final int color_green_disable = 2131099753;
        @ColorRes
        public static final int color_grey_555555 = 2131099754;
        @ColorRes
        public static final int color_grey_999999 = 2131099755;
        @ColorRes
        public static final int color_grey_eaeaea = 2131099756;
        @ColorRes
        public static final int color_people_number = 2131099757;
        @ColorRes
        public static final int color_picker_preview_selector = 2131099758;
        /**
         * Hex digits in names such as color_red_ccfa3c55 are only part of the name. The actual
         * color comes from the resource value, not from this field or its name.
         */
        @ColorRes
        public static final int color_red_ccfa3c55 = 2131099759;
        @ColorRes
        public static final int color_split_line_cccccc = 2131099760;
        @ColorRes
        public static final int color_split_line_d9d9d9 = 2131099761;
        @ColorRes
        public static final int color_status_bar = 2131099762;
        @ColorRes
        public static final int color_title_menu_white = 2131099763;
        @ColorRes
        public static final int color_tool_bar = 2131099764;
        @ColorRes
        public static final int color_toolbar_text_color = 2131099765;
        @ColorRes
        public static final int contact_search_hit = 2131099766;
        @ColorRes
        public static final int contents_text = 2131099767;
        @ColorRes
        public static final int corp_select_view_text_normal_color = 2131099768;
        @ColorRes
        public static final int corp_select_view_text_selected_color = 2131099769;
        @ColorRes
        public static final int dark_gray_divider = 2131099770;
        @ColorRes
        public static final int default_bg = 2131099771;
        @ColorRes
        public static final int default_bg2 = 2131099772;
        @ColorRes
        public static final int default_fill_color = 2131099773;
        @ColorRes
        public static final int default_hint_text_color = 2131099774;
        @ColorRes
        public static final int default_item_color = 2131099775;
        @ColorRes
        public static final int default_item_line_bg = 2131099776;
        @ColorRes
        public static final int default_item_text_color = 2131099777;
        @ColorRes
        public static final int default_shadow_color = 2131099778;
        @ColorRes
        public static final int default_subtitle_text_color = 2131099779;
        @ColorRes
        public static final int default_text_color = 2131099780;
        @ColorRes
        public static final int default_text_color_black = 2131099781;
        @ColorRes
        public static final int default_text_color_gray = 2131099782;
        @ColorRes
        public static final int default_text_color_gray_white = 2131099783;
        @ColorRes
        public static final int default_text_color_light = 2131099784;
        @ColorRes
        public static final int default_title_bar_bottom = 2131099785;
        @ColorRes
        public static final int default_title_text_color = 2131099786;
        @ColorRes
        public static final int default_work_banner_dot = 2131099787;
        @ColorRes
        public static final int design_bottom_navigation_shadow_color = 2131099788;
        @ColorRes
        public static final int design_error = 2131099789;
        @ColorRes
        public static final int design_fab_shadow_end_color = 2131099790;
        @ColorRes
        public static final int design_fab_shadow_mid_color = 2131099791;
        @ColorRes
        public static final int design_fab_shadow_start_color = 2131099792;
        @ColorRes
        public static final int design_fab_stroke_end_inner_color = 2131099793;
        @ColorRes
        public static final int design_fab_stroke_end_outer_color = 2131099794;
        @ColorRes
        public static final int design_fab_stroke_top_inner_color = 2131099795;
        @ColorRes
        public static final int design_fab_stroke_top_outer_color = 2131099796;
        @ColorRes
        public static final int design_snackbar_background_color = 2131099797;
        @ColorRes
        public static final int design_tint_password_toggle = 2131099799;
        @ColorRes
        public static final int dim_foreground_disabled_material_dark = 2131099800;
        @ColorRes
        public static final int dim_foreground_disabled_material_light = 2131099801;
        @ColorRes
        public static final int dim_foreground_material_dark = 2131099802;
        @ColorRes
        public static final int dim_foreground_material_light = 2131099803;
        @ColorRes
        public static final int dracula_album_dropdown_count_text = 2131099804;
        @ColorRes
        public static final int dracula_album_dropdown_thumbnail_placeholder = 2131099805;
        @ColorRes
        public static final int dracula_album_dropdown_title_text = 2131099806;
        @ColorRes
        public static final int dracula_album_empty_view = 2131099807;
        @ColorRes
        public static final int dracula_album_popup_bg = 2131099808;
        @ColorRes
        public static final int dracula_bottom_toolbar_apply = 2131099809;
        @ColorRes
        public static final int dracula_bottom_toolbar_apply_text = 2131099810;
        @ColorRes
        public static final int dracula_bottom_toolbar_apply_text_disable = 2131099811;
        @ColorRes
        public static final int dracula_bottom_toolbar_bg = 2131099812;
        @ColorRes
        public static final int dracula_bottom_toolbar_preview = 2131099813;
        @ColorRes
        public static final int dracula_bottom_toolbar_preview_text = 2131099814;
        @ColorRes
        public static final int dracula_bottom_toolbar_preview_text_disable = 2131099815;
        @ColorRes
        public static final int dracula_capture = 2131099816;
        @ColorRes
        public static final int dracula_item_checkCircle_backgroundColor = 2131099817;
        @ColorRes
        public static final int dracula_item_checkCircle_borderColor = 2131099818;
        @ColorRes
        public static final int dracula_item_placeholder = 2131099819;
        @ColorRes
        public static final int dracula_page_bg = 2131099820;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_apply = 2131099821;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_apply_text = 2131099822;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_apply_text_disable = 2131099823;
        @ColorRes
        public static final int dracula_preview_bottom_toolbar_back_text = 2131099824;
        @ColorRes
        public static final int dracula_primary = 2131099825;
        @ColorRes
        public static final int dracula_primary_dark = 2131099826;
        @ColorRes
        public static final int encode_view = 2131099827;
        @ColorRes
        public static final int error_color_material = 2131099828;
        @ColorRes
        public static final int foreground_material_dark = 2131099829;
        @ColorRes
        public static final int foreground_material_light = 2131099830;
        @ColorRes
        public static final int global_bg = 2131099831;
        @ColorRes
        public static final int gray7 = 2131099832;
        @ColorRes
        public static final int gray_divider = 2131099833;
        @ColorRes
        public static final int gray_normal_color = 2131099834;
        @ColorRes
        public static final int gray_pressed_color = 2131099835;
        @ColorRes
        public static final int green_4DC0A4 = 2131099836;
        @ColorRes
        public static final int green_normal_color = 2131099837;
        @ColorRes
        public static final int green_pressed_color = 2131099838;
        @ColorRes
        public static final int grey = 2131099839;
        @ColorRes
        public static final int grey_point = 2131099840;
        @ColorRes
        public static final int highlighted_text_material_dark = 2131099841;
        @ColorRes
        public static final int highlighted_text_material_light = 2131099842;
        @ColorRes
        public static final int hintColor = 2131099843;
        @ColorRes
        public static final int holidayColor = 2131099846;
        @ColorRes
        public static final int iconColor = 2131099847;
        @ColorRes
        public static final int iconColorSecondary = 2131099848;
        @ColorRes
        public static final int im_list_select_hover = 2131099849;
        @ColorRes
        public static final int input_panel_bg = 2131099850;
        @ColorRes
        public static final int input_panel_photo_bottom_text = 2131099851;
        @ColorRes
        public static final int input_panel_text_color = 2131099852;
        @ColorRes
        public static final int input_photos_text_selector = 2131099853;
        @ColorRes
        public static final int itemMask = 2131099854;
        @ColorRes
        public static final int item_showmore_click = 2131099855;
        @ColorRes
        public static final int kkCalendarDividerColor = 2131099856;
        @ColorRes
        public static final int kkColorError = 2131099857;
        @ColorRes
        public static final int light = 2131099858;
        @ColorRes
        public static final int line = 2131099859;
        @ColorRes
        public static final int lineGray = 2131099860;
        @ColorRes
        public static final int line_btn = 2131099861;
        @ColorRes
        public static final int load_status_gray_color = 2131099862;
        @ColorRes
        public static final int load_status_gray_line_color = 2131099863;
        @ColorRes
        public static final int main_bg_color = 2131099864;
        @ColorRes
        public static final int material_blue_grey_800 = 2131099865;
        @ColorRes
        public static final int material_blue_grey_900 = 2131099866;
        @ColorRes
        public static final int material_blue_grey_950 = 2131099867;
        @ColorRes
        public static final int material_deep_teal_200 = 2131099868;
        @ColorRes
        public static final int material_deep_teal_500 = 2131099869;
        @ColorRes
        public static final int material_grey_100 = 2131099870;
        @ColorRes
        public static final int material_grey_300 = 2131099871;
        @ColorRes
        public static final int material_grey_50 = 2131099872;
        @ColorRes
        public static final int material_grey_600 = 2131099873;
        @ColorRes
        public static final int material_grey_800 = 2131099874;
        @ColorRes
        public static final int material_grey_850 = 2131099875;
        @ColorRes
        public static final int material_grey_900 = 2131099876;
        @ColorRes
        public static final int msgButtonGray = 2131099877;
        @ColorRes
        public static final int msgButtonPrimary = 2131099878;
        @ColorRes
        public static final int msgButtonPrimaryDark = 2131099879;
        @ColorRes
        public static final int msgButtonSubTextColor = 2131099880;
        @ColorRes
        public static final int msgButtonTextColorSecondary = 2131099881;
        @ColorRes
        public static final int msg_btn_title_blue = 2131099882;
        @ColorRes
        public static final int notification_action_color_filter = 2131099883;
        @ColorRes
        public static final int notification_icon_bg_color = 2131099884;
        @ColorRes
        public static final int notification_material_background_media_default_color = 2131099885;
        @ColorRes
        public static final int orange_normal_color = 2131099886;
        @ColorRes
        public static final int orange_pressed_color = 2131099887;
        @ColorRes
        public static final int panel_black = 2131099888;
        @ColorRes
        public static final int possible_result_points = 2131099889;
        @ColorRes
        public static final int preview_bottom_size = 2131099890;
        @ColorRes
        public static final int preview_bottom_toolbar_bg = 2131099891;
        @ColorRes
        public static final int primary_dark_material_dark = 2131099892;
        @ColorRes
        public static final int primary_dark_material_light = 2131099893;
        @ColorRes
        public static final int primary_material_dark = 2131099894;
        @ColorRes
        public static final int primary_material_light = 2131099895;
        @ColorRes
        public static final int primary_text_default_material_dark = 2131099896;
        @ColorRes
        public static final int primary_text_default_material_light = 2131099897;
        @ColorRes
        public static final int primary_text_disabled_material_dark = 2131099898;
        @ColorRes
        public static final int primary_text_disabled_material_light = 2131099899;
        @ColorRes
        public static final int prompt_error = 2131099900;
        @ColorRes
        public static final int prompt_success = 2131099901;
        @ColorRes
        public static final int prompt_warning = 2131099902;
        @ColorRes
        public static final int red_normal_color = 2131099903;
        @ColorRes
        public static final int red_pressed_color = 2131099904;
        @ColorRes
        public static final int result_minor_text = 2131099905;
        @ColorRes
        public static final int result_points = 2131099906;
        @ColorRes
        public static final int result_text = 2131099907;
        @ColorRes
        public static final int result_view = 2131099908;
        @ColorRes
        public static final int ripple_material_dark = 2131099909;
        @ColorRes
        public static final int ripple_material_light = 2131099910;
        @ColorRes
        public static final int secondary_text_default_material_dark = 2131099911;
        @ColorRes
        public static final int secondary_text_default_material_light = 2131099912;
        /**
         * The last field is 2131099913, entry 265 (0x109) in this block. Any new color needs the
         * identifier that the resource table actually assigns to it, not simply the next integer.
         */
        @ColorRes
        public static final int secondary_text_disabled_material_dark = 2131099913;
    }
}
