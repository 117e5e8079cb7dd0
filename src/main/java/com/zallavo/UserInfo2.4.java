package com.zallavo;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

/**
 * Holds Android resource identifiers as compile-time int constants. The compiler copies each value
 * into any class that reads it, so a changed number here only takes effect in code compiled again
 * against this file. Each value must match the entry in the resource table packaged with the app;
 * a mismatch resolves to a different resource or fails lookup at runtime.
 */
public final class UserInfo2 {

    /**
     * Attribute identifiers. Every value shares the high 16 bits 0x7f04, and only the low 16 bits
     * differ between entries. For example, actionBarDivider is 2130968577 = 0x7f040001. A value
     * outside 0x7f040000..0x7f04ffff would not belong to this group.
     */
    public static final class Attr {

        /**
         * Lowest attribute index here is 1, since 0x7f040000 itself is not used by any field in
         * this class.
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
         * This constant breaks alphabetical order, but its value 2130968651 still sits in the
         * numeric sequence between barLength (2130968650) and barrierAllowsGoneWidgets
         * (2130968652). Only the values matter to lookups; where a field sits in the source has no
         * effect.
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
         * The hex suffix in these names is the constant's own value, for example 0x7f0400b7 =
         * 0x7f040000 (2130968576) + 0xb7 (183) = 2130968759. If the value ever changes, the name
         * no longer matches the number it carries, so keep the two in step.
         */
        @AttrRes
        public static final int attr_7f0400b7 = 2130968759;
        @AttrRes
        public static final int attr_7f04018e = 2130968974;
        @AttrRes
        public static final int attr_7f0401b6 = 2130969014;
        @AttrRes
        public static final int attr_7f0402d4 = 2130969300;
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
         * The numbering resumes from behavior_skipCollapsed (2130968658) after the hex-named block
         * above, whose values lie far higher in the same range. No two fields in this class share
         * a value, and any new entry must keep it that way.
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
        @AttrRes
        public static final int collapsedTitleGravity = 2130968711;
    }

    /**
     * Boolean resource identifiers, all in the 0x7f05 group: 0x7f050000 = 2131034112, so
     * abc_action_bar_embed_tabs is 0x7f050001. The nine values run contiguously from 2131034113 to
     * 2131034121.
     */
    public static final class Bool {

        /**
         * BoolRes marks these for lint in the same way, so an id from here passed to a color or
         * attribute parameter is reported at build time.
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 2131034113;
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 2131034116;
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 2131034117;
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 2131034119;
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 2131034120;
        /**
         * The boolFlag values 2131034114, 2131034115 and 2131034118 fill the gaps left between the
         * abc_ entries, so source order differs from numeric order. Keep the set gap-free and
         * duplicate-free when adding entries.
         */
        @BoolRes
        public static final int boolFlagG = 2131034114;
        @BoolRes
        public static final int boolFlagH = 2131034115;
        @BoolRes
        public static final int boolFlagI = 2131034118;
        @BoolRes
        public static final int ccStatusBarDarkMode = 2131034121;
    }

    /**
     * Color resource identifiers in the 0x7f06 group: 0x7f060000 = 2131099648. The first field,
     * 2131100028, is 2131099648 + 380 = 0x7f06017c. The last, 2131100184, is 2131099648 + 536 =
     * 0x7f060218. Every value in between is used exactly once, in increasing order down the class.
     */
    public static final class Color2 {

        /**
         * Numbering starts at index 380 rather than 0, so lower color indices are not reachable
         * through this class.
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
        @ColorRes
        public static final int zhihu_primary_dark = 2131100184;
    }
}
