package com.zallavo.view;
import android.support.annotation.DimenRes;

/**
 * Holds compile-time resource ID constants, grouped by resource type. Each value must equal the ID
 * that the packaged resource table assigns to the same name. A mismatch makes lookups return the
 * wrong resource or throw Resources.NotFoundException at run time, not at build time.
 */
public final class ResourceIds {

    /**
     * Every ID here shares the prefix 0x7f08. In the standard Android ID layout 0xPPTTEEEE, that
     * is package 0x7f (the app's own package) and type 0x08; the low 16 bits are the entry index.
     * For example, 0x7f080001 is package 0x7f, type 0x08, entry 1. A new constant must keep this
     * prefix and use an entry index that no other field here uses.
     */
    public static final class Dimen {
        @DimenRes
        public static final int __picker_item_camera_size = 0x7f080001;
        @DimenRes
        public static final int __picker_item_directory_height = 0x7f080002;
        @DimenRes
        public static final int __picker_item_photo_size = 0x7f080003;
        @DimenRes
        public static final int __picker_iwf_actionBarSize = 0x7f080004;
        @DimenRes
        public static final int abc_action_bar_content_inset_material = 0x7f080005;
        @DimenRes
        public static final int abc_action_bar_content_inset_with_nav = 0x7f080006;
        @DimenRes
        public static final int abc_action_bar_default_height_material = 0x7f080007;
        @DimenRes
        public static final int abc_action_bar_default_padding_end_material = 0x7f080008;
        @DimenRes
        public static final int abc_action_bar_default_padding_start_material = 0x7f080009;
        @DimenRes
        public static final int abc_action_bar_elevation_material = 0x7f08000a;
        @DimenRes
        public static final int abc_action_bar_icon_vertical_padding_material = 0x7f08000b;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_end_material = 0x7f08000c;
        @DimenRes
        public static final int abc_action_bar_overflow_padding_start_material = 0x7f08000d;
        @DimenRes
        public static final int abc_action_bar_progress_bar_size = 0x7f08000e;
        @DimenRes
        public static final int abc_action_bar_stacked_max_height = 0x7f08000f;
        @DimenRes
        public static final int abc_action_bar_stacked_tab_max_width = 0x7f080010;
        @DimenRes
        public static final int abc_action_bar_subtitle_bottom_margin_material = 0x7f080011;
        @DimenRes
        public static final int abc_action_bar_subtitle_top_margin_material = 0x7f080012;
        @DimenRes
        public static final int abc_action_button_min_height_material = 0x7f080013;
        @DimenRes
        public static final int abc_action_button_min_width_material = 0x7f080014;
        @DimenRes
        public static final int abc_action_button_min_width_overflow_material = 0x7f080015;
        @DimenRes
        public static final int abc_alert_dialog_button_bar_height = 0x7f080016;
        @DimenRes
        public static final int abc_alert_dialog_button_dimen = 0x7f080017;
        @DimenRes
        public static final int abc_button_inset_horizontal_material = 0x7f080018;
        @DimenRes
        public static final int abc_button_inset_vertical_material = 0x7f080019;
        @DimenRes
        public static final int abc_button_padding_horizontal_material = 0x7f08001a;
        @DimenRes
        public static final int abc_button_padding_vertical_material = 0x7f08001b;
        @DimenRes
        public static final int abc_cascading_menus_min_smallest_width = 0x7f08001c;
        @DimenRes
        public static final int abc_config_prefDialogWidth = 0x7f08001d;
        @DimenRes
        public static final int abc_control_corner_material = 0x7f08001e;
        @DimenRes
        public static final int abc_control_inset_material = 0x7f08001f;
        @DimenRes
        public static final int abc_control_padding_material = 0x7f080020;
        @DimenRes
        public static final int abc_dialog_fixed_height_major = 0x7f080021;
        @DimenRes
        public static final int abc_dialog_fixed_height_minor = 0x7f080022;
        @DimenRes
        public static final int abc_dialog_fixed_width_major = 0x7f080023;
        @DimenRes
        public static final int abc_dialog_fixed_width_minor = 0x7f080024;
        @DimenRes
        public static final int abc_dialog_list_padding_bottom_no_buttons = 0x7f080025;
        @DimenRes
        public static final int abc_dialog_list_padding_top_no_title = 0x7f080026;
        /**
         * Entry 0x28 follows 0x26 directly. Index 0x27 is held by abcDialogDimen further down, so
         * the entry indices stay unique.
         */
        @DimenRes
        public static final int abc_dialog_min_width_major = 0x7f080028;
        @DimenRes
        public static final int abc_dialog_min_width_minor = 0x7f080029;
        @DimenRes
        public static final int abc_dialog_padding_material = 0x7f08002a;
        @DimenRes
        public static final int abc_dialog_padding_top_material = 0x7f08002b;
        @DimenRes
        public static final int abc_dialog_title_divider_material = 0x7f08002c;
        @DimenRes
        public static final int abc_disabled_alpha_material_dark = 0x7f08002d;
        @DimenRes
        public static final int abc_disabled_alpha_material_light = 0x7f08002e;
        @DimenRes
        public static final int abc_dropdownitem_icon_width = 0x7f08002f;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_left = 0x7f080030;
        @DimenRes
        public static final int abc_dropdownitem_text_padding_right = 0x7f080031;
        @DimenRes
        public static final int abc_edit_text_inset_bottom_material = 0x7f080032;
        @DimenRes
        public static final int abc_edit_text_inset_horizontal_material = 0x7f080033;
        @DimenRes
        public static final int abc_edit_text_inset_top_material = 0x7f080034;
        @DimenRes
        public static final int abc_floating_window_z = 0x7f080035;
        @DimenRes
        public static final int abc_list_item_padding_horizontal_material = 0x7f080036;
        @DimenRes
        public static final int abc_panel_menu_list_width = 0x7f080037;
        @DimenRes
        public static final int abc_progress_bar_height_material = 0x7f080038;
        @DimenRes
        public static final int abc_search_view_preferred_height = 0x7f080039;
        @DimenRes
        public static final int abc_search_view_preferred_width = 0x7f08003a;
        /**
         * Entry 0x3c follows 0x3a. Index 0x3b belongs to abcSeekbarDimen, declared further down.
         */
        @DimenRes
        public static final int abc_seekbar_track_background_height_material = 0x7f08003c;
        @DimenRes
        public static final int abc_seekbar_track_progress_height_material = 0x7f08003d;
        @DimenRes
        public static final int abc_select_dialog_padding_start_material = 0x7f08003e;
        @DimenRes
        public static final int abc_switch_padding = 0x7f08003f;
        @DimenRes
        public static final int abc_text_size_body_1_material = 0x7f080040;
        @DimenRes
        public static final int abc_text_size_body_2_material = 0x7f080041;
        @DimenRes
        public static final int abc_text_size_button_material = 0x7f080042;
        @DimenRes
        public static final int abc_text_size_caption_material = 0x7f080043;
        @DimenRes
        public static final int abc_text_size_display_1_material = 0x7f080044;
        @DimenRes
        public static final int abc_text_size_display_2_material = 0x7f080045;
        @DimenRes
        public static final int abc_text_size_display_3_material = 0x7f080046;
        @DimenRes
        public static final int abc_text_size_display_4_material = 0x7f080047;
        @DimenRes
        public static final int abc_text_size_headline_material = 0x7f080048;
        @DimenRes
        public static final int abc_text_size_large_material = 0x7f080049;
        @DimenRes
        public static final int abc_text_size_medium_material = 0x7f08004a;
        @DimenRes
        public static final int abc_text_size_menu_header_material = 0x7f08004b;
        @DimenRes
        public static final int abc_text_size_menu_material = 0x7f08004c;
        @DimenRes
        public static final int abc_text_size_small_material = 0x7f08004d;
        @DimenRes
        public static final int abc_text_size_subhead_material = 0x7f08004e;
        @DimenRes
        public static final int abc_text_size_subtitle_material_toolbar = 0x7f08004f;
        @DimenRes
        public static final int abc_text_size_title_material = 0x7f080050;
        @DimenRes
        public static final int abc_text_size_title_material_toolbar = 0x7f080051;
        @DimenRes
        public static final int action_bar_height = 0x7f080052;
        @DimenRes
        public static final int album_item_height = 0x7f080053;
        @DimenRes
        public static final int avatar_roundedCornerRadius = 0x7f080054;
        @DimenRes
        public static final int base_item_margin_top = 0x7f080055;
        /**
         * The next four fields fall outside the name order used elsewhere in this class. Their
         * values fill the indices skipped in the sorted run: 0x86, 0x27, 0x3b and 0x7b. Moving or
         * renaming them is harmless, but their values must stay distinct from every other field.
         */
        @DimenRes
        public static final int designNavigationDimen = 0x7f080086;
        /**
         * Index 0x27 sits between abc_dialog_list_padding_top_no_title (0x26) and
         * abc_dialog_min_width_major (0x28).
         */
        @DimenRes
        public static final int abcDialogDimen = 0x7f080027;
        /**
         * Index 0x3b sits between abc_search_view_preferred_width (0x3a) and
         * abc_seekbar_track_background_height_material (0x3c).
         */
        @DimenRes
        public static final int abcSeekbarDimen = 0x7f08003b;
        /**
         * Index 0x7b sits between design_fab_border_width (0x7a) and design_fab_elevation (0x7c).
         */
        @DimenRes
        public static final int designFabDimen = 0x7f08007b;
        @DimenRes
        public static final int big_text_size = 0x7f080056;
        @DimenRes
        public static final int cardview_compat_inset_shadow = 0x7f080057;
        @DimenRes
        public static final int cardview_default_elevation = 0x7f080058;
        @DimenRes
        public static final int cardview_default_radius = 0x7f080059;
        @DimenRes
        public static final int ccLargeTitleHeight = 0x7f08005a;
        @DimenRes
        public static final int compat_button_inset_horizontal_material = 0x7f08005b;
        @DimenRes
        public static final int compat_button_inset_vertical_material = 0x7f08005c;
        @DimenRes
        public static final int compat_button_padding_horizontal_material = 0x7f08005d;
        @DimenRes
        public static final int compat_button_padding_vertical_material = 0x7f08005e;
        @DimenRes
        public static final int compat_control_corner_material = 0x7f08005f;
        @DimenRes
        public static final int corp_select_item_margin_left_right = 0x7f080060;
        @DimenRes
        public static final int corp_select_item_textSize = 0x7f080061;
        @DimenRes
        public static final int custom_dialog_padding_vertical = 0x7f080062;
        @DimenRes
        public static final int dark_line_size = 0x7f080063;
        @DimenRes
        public static final int def_height = 0x7f080064;
        @DimenRes
        public static final int default_btn_height = 0x7f080065;
        @DimenRes
        public static final int default_corner_radius = 0x7f080066;
        @DimenRes
        public static final int default_item_height = 0x7f080067;
        @DimenRes
        public static final int default_item_line_height = 0x7f080068;
        @DimenRes
        public static final int default_item_margin_top = 0x7f080069;
        @DimenRes
        public static final int default_item_padding_size = 0x7f08006a;
        @DimenRes
        public static final int default_item_text_size = 0x7f08006b;
        @DimenRes
        public static final int default_shadow_radius = 0x7f08006c;
        @DimenRes
        public static final int default_title_height = 0x7f08006d;
        @DimenRes
        public static final int design_appbar_elevation = 0x7f08006e;
        @DimenRes
        public static final int design_bottom_navigation_active_item_max_width = 0x7f08006f;
        @DimenRes
        public static final int design_bottom_navigation_active_text_size = 0x7f080070;
        @DimenRes
        public static final int design_bottom_navigation_elevation = 0x7f080071;
        @DimenRes
        public static final int design_bottom_navigation_height = 0x7f080072;
        @DimenRes
        public static final int design_bottom_navigation_item_max_width = 0x7f080073;
        @DimenRes
        public static final int design_bottom_navigation_item_min_width = 0x7f080074;
        @DimenRes
        public static final int design_bottom_navigation_margin = 0x7f080075;
        @DimenRes
        public static final int design_bottom_navigation_shadow_height = 0x7f080076;
        @DimenRes
        public static final int design_bottom_navigation_text_size = 0x7f080077;
        @DimenRes
        public static final int design_bottom_sheet_modal_elevation = 0x7f080078;
        @DimenRes
        public static final int design_bottom_sheet_peek_height_min = 0x7f080079;
        @DimenRes
        public static final int design_fab_border_width = 0x7f08007a;
        /**
         * Entry 0x7c follows 0x7a. Index 0x7b is designFabDimen, declared earlier in this class.
         */
        @DimenRes
        public static final int design_fab_elevation = 0x7f08007c;
        @DimenRes
        public static final int design_fab_image_size = 0x7f08007d;
        @DimenRes
        public static final int design_fab_size_mini = 0x7f08007e;
        @DimenRes
        public static final int design_fab_size_normal = 0x7f08007f;
        @DimenRes
        public static final int design_fab_translation_z_pressed = 0x7f080080;
        @DimenRes
        public static final int design_navigation_elevation = 0x7f080081;
        @DimenRes
        public static final int design_navigation_icon_padding = 0x7f080082;
        @DimenRes
        public static final int design_navigation_icon_size = 0x7f080083;
        @DimenRes
        public static final int design_navigation_max_width = 0x7f080084;
        @DimenRes
        public static final int design_navigation_padding_bottom = 0x7f080085;
        /**
         * Entry 0x87 follows 0x85. Index 0x86 is designNavigationDimen, declared earlier in this
         * class.
         */
        @DimenRes
        public static final int design_navigation_separator_vertical_padding = 0x7f080087;
        @DimenRes
        public static final int design_snackbar_action_inline_max_width = 0x7f080088;
        @DimenRes
        public static final int design_snackbar_background_corner_radius = 0x7f080089;
        @DimenRes
        public static final int design_snackbar_elevation = 0x7f08008a;
        @DimenRes
        public static final int design_snackbar_extra_spacing_horizontal = 0x7f08008b;
        @DimenRes
        public static final int design_snackbar_max_width = 0x7f08008c;
        @DimenRes
        public static final int design_snackbar_min_width = 0x7f08008d;
        @DimenRes
        public static final int design_snackbar_padding_horizontal = 0x7f08008e;
        @DimenRes
        public static final int design_snackbar_padding_vertical = 0x7f08008f;
        @DimenRes
        public static final int design_snackbar_padding_vertical_2lines = 0x7f080090;
        @DimenRes
        public static final int design_snackbar_text_size = 0x7f080091;
        @DimenRes
        public static final int design_tab_max_width = 0x7f080092;
        @DimenRes
        public static final int design_tab_scrollable_min_width = 0x7f080093;
        @DimenRes
        public static final int design_tab_text_size = 0x7f080094;
        @DimenRes
        public static final int design_tab_text_size_2line = 0x7f080095;
        @DimenRes
        public static final int dialog_padding_vertical = 0x7f080096;
        @DimenRes
        public static final int dialog_text_margin_horizontal = 0x7f080097;
        @DimenRes
        public static final int disabled_alpha_material_dark = 0x7f080098;
        @DimenRes
        public static final int disabled_alpha_material_light = 0x7f080099;
        /**
         * A name such as dp_10 is only a key into the resource table. The dimension it resolves to
         * comes from the resource files, not from this constant, so the number in the name is
         * never read by code.
         */
        @DimenRes
        public static final int dp_10 = 0x7f08009a;
        @DimenRes
        public static final int dp_4 = 0x7f08009b;
        @DimenRes
        public static final int dp_40 = 0x7f08009c;
        @DimenRes
        public static final int dp_72 = 0x7f08009d;
        @DimenRes
        public static final int fastscroll_default_thickness = 0x7f08009e;
        @DimenRes
        public static final int fastscroll_margin = 0x7f08009f;
        @DimenRes
        public static final int fastscroll_minimum_range = 0x7f0800a0;
        @DimenRes
        public static final int font_icon_size = 0x7f0800a1;
        @DimenRes
        public static final int highlight_alpha_material_colored = 0x7f0800a2;
        @DimenRes
        public static final int highlight_alpha_material_dark = 0x7f0800a3;
        @DimenRes
        public static final int highlight_alpha_material_light = 0x7f0800a4;
        @DimenRes
        public static final int hint_alpha_material_dark = 0x7f0800a5;
        @DimenRes
        public static final int hint_alpha_material_light = 0x7f0800a6;
        @DimenRes
        public static final int hint_pressed_alpha_material_dark = 0x7f0800a7;
        @DimenRes
        public static final int hint_pressed_alpha_material_light = 0x7f0800a8;
        @DimenRes
        public static final int input_bottomPanel_height = 0x7f0800a9;
        @DimenRes
        public static final int input_dialog_height = 0x7f0800aa;
        @DimenRes
        public static final int input_panel_image_margin_bottom = 0x7f0800ab;
        @DimenRes
        public static final int input_panel_image_margin_top = 0x7f0800ac;
        @DimenRes
        public static final int isetting_item_height = 0x7f0800ad;
        @DimenRes
        public static final int isetting_item_padding_left = 0x7f0800ae;
        @DimenRes
        public static final int isetting_item_padding_right = 0x7f0800af;
        @DimenRes
        public static final int item_padding_left = 0x7f0800b0;
        @DimenRes
        public static final int item_touch_helper_max_drag_scroll_per_frame = 0x7f0800b1;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_max_velocity = 0x7f0800b2;
        @DimenRes
        public static final int item_touch_helper_swipe_escape_velocity = 0x7f0800b3;
        @DimenRes
        public static final int kit_panel_height = 0x7f0800b4;
        @DimenRes
        public static final int light_line_size = 0x7f0800b5;
        @DimenRes
        public static final int load_status_err_label_margin_bottom = 0x7f0800b6;
        @DimenRes
        public static final int load_status_err_label_size = 0x7f0800b7;
        @DimenRes
        public static final int load_status_label_size = 0x7f0800b8;
        @DimenRes
        public static final int load_status_progress_size = 0x7f0800b9;
        @DimenRes
        public static final int load_status_reload_btn_label_size = 0x7f0800ba;
        @DimenRes
        public static final int load_status_reload_btn_padding_horizontal = 0x7f0800bb;
        @DimenRes
        public static final int load_status_reload_btn_padding_vertical = 0x7f0800bc;
        @DimenRes
        public static final int material_text_body1 = 0x7f0800bd;
        @DimenRes
        public static final int material_text_body2 = 0x7f0800be;
        @DimenRes
        public static final int material_text_button = 0x7f0800bf;
        @DimenRes
        public static final int material_text_caption = 0x7f0800c0;
        @DimenRes
        public static final int material_text_display1 = 0x7f0800c1;
        @DimenRes
        public static final int material_text_display2 = 0x7f0800c2;
        @DimenRes
        public static final int material_text_display3 = 0x7f0800c3;
        @DimenRes
        public static final int material_text_display4 = 0x7f0800c4;
        @DimenRes
        public static final int material_text_headline = 0x7f0800c5;
        @DimenRes
        public static final int material_text_menu = 0x7f0800c6;
        @DimenRes
        public static final int material_text_subhead = 0x7f0800c7;
        @DimenRes
        public static final int material_text_title = 0x7f0800c8;
        @DimenRes
        public static final int max_panel_height = 0x7f0800c9;
        @DimenRes
        public static final int media_grid_size = 0x7f0800ca;
        @DimenRes
        public static final int media_grid_spacing = 0x7f0800cb;
        @DimenRes
        public static final int message_bottom_function_viewpager_height = 0x7f0800cc;
        @DimenRes
        public static final int message_input_height_size = 0x7f0800cd;
        @DimenRes
        public static final int message_input_icon_marginBottom = 0x7f0800ce;
        @DimenRes
        public static final int message_input_icon_size = 0x7f0800cf;
        @DimenRes
        public static final int min_keyboard_height = 0x7f0800d0;
        @DimenRes
        public static final int min_panel_height = 0x7f0800d1;
        @DimenRes
        public static final int msg_btn_bold_text = 0x7f0800d2;
        @DimenRes
        public static final int msg_btn_button_text = 0x7f0800d3;
        @DimenRes
        public static final int msg_btn_normal_text = 0x7f0800d4;
        @DimenRes
        public static final int msg_btn_padding = 0x7f0800d5;
        @DimenRes
        public static final int msg_btn_title_text = 0x7f0800d6;
        @DimenRes
        public static final int normal_text_size = 0x7f0800d7;
        @DimenRes
        public static final int notification_action_icon_size = 0x7f0800d8;
        @DimenRes
        public static final int notification_action_text_size = 0x7f0800d9;
        @DimenRes
        public static final int notification_big_circle_margin = 0x7f0800da;
        @DimenRes
        public static final int notification_content_margin_start = 0x7f0800db;
        @DimenRes
        public static final int notification_large_icon_height = 0x7f0800dc;
        @DimenRes
        public static final int notification_large_icon_width = 0x7f0800dd;
        @DimenRes
        public static final int notification_main_column_padding_top = 0x7f0800de;
        @DimenRes
        public static final int notification_media_narrow_margin = 0x7f0800df;
        @DimenRes
        public static final int notification_right_icon_size = 0x7f0800e0;
        @DimenRes
        public static final int notification_right_side_padding_top = 0x7f0800e1;
        @DimenRes
        public static final int notification_small_icon_background_padding = 0x7f0800e2;
        @DimenRes
        public static final int notification_small_icon_size_as_large = 0x7f0800e3;
        @DimenRes
        public static final int notification_subtext_size = 0x7f0800e4;
        @DimenRes
        public static final int notification_top_pad = 0x7f0800e5;
        @DimenRes
        public static final int notification_top_pad_large_text = 0x7f0800e6;
        @DimenRes
        public static final int photo_bottom_text_size = 0x7f0800e7;
        @DimenRes
        public static final int searchbar_border_padding = 0x7f0800e8;
        @DimenRes
        public static final int searchbar_content_padding_left = 0x7f0800e9;
        @DimenRes
        public static final int searchbar_content_padding_right = 0x7f0800ea;
        @DimenRes
        public static final int searchbar_delete_width = 0x7f0800eb;
        @DimenRes
        public static final int searchbar_height_in = 0x7f0800ec;
        @DimenRes
        public static final int searchbar_height_out = 0x7f0800ed;
        @DimenRes
        public static final int searchbar_icon_paddingleft = 0x7f0800ee;
        @DimenRes
        public static final int searchbar_icon_width = 0x7f0800ef;
        @DimenRes
        public static final int searchbar_key_font_size = 0x7f0800f0;
        @DimenRes
        public static final int searchbar_padding = 0x7f0800f1;
        @DimenRes
        public static final int searchbar_quxiao_width = 0x7f0800f2;
        /**
         * As with dp_10, the number in sp_12 is part of the name only. Code that needs the
         * dimension must resolve it through Resources using this ID.
         */
        @DimenRes
        public static final int sp_12 = 0x7f0800f3;
        @DimenRes
        public static final int sp_14 = 0x7f0800f4;
        @DimenRes
        public static final int sp_16 = 0x7f0800f5;
        @DimenRes
        public static final int split_one_dip = 0x7f0800f6;
        /**
         * The name is distinct from split_one_dip above, and each maps to its own entry (0xf7 and
         * 0xf6). The values they resolve to are set in the resource files, not here.
         */
        @DimenRes
        public static final int split_one_pixels = 0x7f0800f7;
        /**
         * The text_size_ run is ordered by the name as text, not by number, so text_size_9 comes
         * last at 0x10e. Inserting a name into this run does not require renumbering its
         * neighbours, only a free entry index.
         */
        @DimenRes
        public static final int text_size_10 = 0x7f0800f8;
        @DimenRes
        public static final int text_size_11 = 0x7f0800f9;
        @DimenRes
        public static final int text_size_12 = 0x7f0800fa;
        @DimenRes
        public static final int text_size_13 = 0x7f0800fb;
        @DimenRes
        public static final int text_size_14 = 0x7f0800fc;
        @DimenRes
        public static final int text_size_15 = 0x7f0800fd;
        @DimenRes
        public static final int text_size_16 = 0x7f0800fe;
        @DimenRes
        public static final int text_size_17 = 0x7f0800ff;
        @DimenRes
        public static final int text_size_18 = 0x7f080100;
        @DimenRes
        public static final int text_size_19 = 0x7f080101;
        @DimenRes
        public static final int text_size_20 = 0x7f080102;
        @DimenRes
        public static final int text_size_21 = 0x7f080103;
        @DimenRes
        public static final int text_size_24 = 0x7f080104;
        @DimenRes
        public static final int text_size_25 = 0x7f080105;
        @DimenRes
        public static final int text_size_30 = 0x7f080106;
        @DimenRes
        public static final int text_size_32 = 0x7f080107;
        @DimenRes
        public static final int text_size_35 = 0x7f080108;
        @DimenRes
        public static final int text_size_37 = 0x7f080109;
        @DimenRes
        public static final int text_size_40 = 0x7f08010a;
        @DimenRes
        public static final int text_size_45 = 0x7f08010b;
        @DimenRes
        public static final int text_size_46 = 0x7f08010c;
        @DimenRes
        public static final int text_size_55 = 0x7f08010d;
        @DimenRes
        public static final int text_size_9 = 0x7f08010e;
        @DimenRes
        public static final int text_size_explain = 0x7f08010f;
        @DimenRes
        public static final int text_small_size_ten_sp = 0x7f080110;
        @DimenRes
        public static final int thick_line_size = 0x7f080111;
        @DimenRes
        public static final int tip_height = 0x7f080112;
        @DimenRes
        public static final int tip_img_margin_left = 0x7f080113;
        @DimenRes
        public static final int tip_img_margin_right = 0x7f080114;
        @DimenRes
        public static final int tip_img_margin_top_bottom = 0x7f080115;
        @DimenRes
        public static final int tip_img_wight_height = 0x7f080116;
        @DimenRes
        public static final int tip_text_size = 0x7f080117;
        @DimenRes
        public static final int title_bar_default_padding = 0x7f080118;
        @DimenRes
        public static final int toolbar_padding_top = 0x7f080119;
        @DimenRes
        public static final int tooltip_corner_radius = 0x7f08011a;
        @DimenRes
        public static final int tooltip_horizontal_padding = 0x7f08011b;
        @DimenRes
        public static final int tooltip_margin = 0x7f08011c;
        @DimenRes
        public static final int tooltip_precise_anchor_extra_offset = 0x7f08011d;
        @DimenRes
        public static final int tooltip_precise_anchor_threshold = 0x7f08011e;
        @DimenRes
        public static final int tooltip_vertical_padding = 0x7f08011f;
        @DimenRes
        public static final int tooltip_y_offset_non_touch = 0x7f080120;
        @DimenRes
        public static final int tooltip_y_offset_touch = 0x7f080121;
        @DimenRes
        public static final int user_info_item_margin_left = 0x7f080122;
        /**
         * This is the highest entry index in the class (0x123). A new dimension added at the end
         * would take the next free index unless it fills a gap.
         */
        @DimenRes
        public static final int very_samll_text_size = 0x7f080123;
    }

}
