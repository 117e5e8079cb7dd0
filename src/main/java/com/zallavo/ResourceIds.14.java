package com.zallavo;
import android.support.annotation.DimenRes;

/**
 * Holds compile-time integer handles for resources, so code can refer to a resource by a named
 * constant rather than a bare number. Every field is static final int with a constant initializer,
 * so javac copies the value into each class that reads it. Changing a value here has no effect on
 * already-compiled callers until they are rebuilt too.
 */
public final class ResourceIds {

    public static final class DimenIds {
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
}
