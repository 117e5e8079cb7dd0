package com.zallavo.view;
import android.support.annotation.AttrRes;
import android.support.annotation.BoolRes;
import android.support.annotation.ColorRes;

/**
 * App resource ids declaration
 */
public final class ResourceIds {

    //-----------------------------------color-----------------------------------------------------
    /**
     * Color ids
     */
    public static final class Color2 {
        /**
         * @color/secondary_text_disabled_material_light
         */
        @ColorRes
        public static final int secondary_text_disabled_material_light = 0x7f06010a;
        /**
         * @color/seek_bar_text
         */
        @ColorRes
        public static final int seek_bar_text = 0x7f06010b;
        /**
         * @color/selectCircleColor
         */
        @ColorRes
        public static final int selectCircleColor = 0x7f06010c;
        /**
         * @color/selected_work_banner_dot
         */
        @ColorRes
        public static final int selected_work_banner_dot = 0x7f06010d;
        /**
         * @color/setting_item_text_disable
         */
        @ColorRes
        public static final int setting_item_text_disable = 0x7f06010e;
        /**
         * @color/setting_ripple_bg
         */
        @ColorRes
        public static final int setting_ripple_bg = 0x7f06010f;
        /**
         * @color/setting_select_bg
         */
        @ColorRes
        public static final int setting_select_bg = 0x7f060110;
        /**
         * @color/slide_border_color
         */
        @ColorRes
        public static final int slide_border_color = 0x7f060111;
        /**
         * @color/slide_cycle_color
         */
        @ColorRes
        public static final int slide_cycle_color = 0x7f060112;
        /**
         * @color/slide_line_color
         */
        @ColorRes
        public static final int slide_line_color = 0x7f060113;
        /**
         * @color/split_line_grey_color_d9d9d9
         */
        @ColorRes
        public static final int split_line_grey_color_d9d9d9 = 0x7f060114;
        /**
         * @color/status_text
         */
        @ColorRes
        public static final int status_text = 0x7f060115;
        /**
         * @color/switch_thumb_disabled_material_dark
         */
        @ColorRes
        public static final int switch_thumb_disabled_material_dark = 0x7f060116;
        /**
         * @color/switch_thumb_disabled_material_light
         */
        @ColorRes
        public static final int switch_thumb_disabled_material_light = 0x7f060117;
        /**
         * @color/switch_thumb_material_dark
         */
        @ColorRes
        public static final int switch_thumb_material_dark = 0x7f060118;
        /**
         * @color/switch_thumb_material_light
         */
        @ColorRes
        public static final int switch_thumb_material_light = 0x7f060119;
        /**
         * @color/switch_thumb_normal_material_dark
         */
        @ColorRes
        public static final int switch_thumb_normal_material_dark = 0x7f06011a;
        /**
         * @color/switch_thumb_normal_material_light
         */
        @ColorRes
        public static final int switch_thumb_normal_material_light = 0x7f06011b;
        /**
         * @color/textColorHint
         */
        @ColorRes
        public static final int textColorHint = 0x7f06011c;
        /**
         * @color/textColorPrimary
         */
        @ColorRes
        public static final int textColorPrimary = 0x7f06011d;
        /**
         * @color/textColorSecondary
         */
        @ColorRes
        public static final int textColorSecondary = 0x7f06011e;
        /**
         * @color/text_black_selector
         */
        @ColorRes
        public static final int text_black_selector = 0x7f06011f;
        /**
         * @color/text_blue1
         */
        @ColorRes
        public static final int text_blue1 = 0x7f060120;
        /**
         * @color/text_blue2
         */
        @ColorRes
        public static final int text_blue2 = 0x7f060121;
        /**
         * @color/text_blue_selector
         */
        @ColorRes
        public static final int text_blue_selector = 0x7f060122;
        /**
         * @color/text_color_black
         */
        @ColorRes
        public static final int text_color_black = 0x7f060123;
        /**
         * @color/text_gray1
         */
        @ColorRes
        public static final int text_gray1 = 0x7f060124;
        /**
         * @color/text_gray2
         */
        @ColorRes
        public static final int text_gray2 = 0x7f060125;
        /**
         * @color/text_gray3
         */
        @ColorRes
        public static final int text_gray3 = 0x7f060126;
        /**
         * @color/text_gray4
         */
        @ColorRes
        public static final int text_gray4 = 0x7f060127;
        /**
         * @color/text_gray5
         */
        @ColorRes
        public static final int text_gray5 = 0x7f060128;
        /**
         * @color/timeline_background
         */
        @ColorRes
        public static final int timeline_background = 0x7f060129;
        /**
         * @color/tip_background_color
         */
        @ColorRes
        public static final int tip_background_color = 0x7f06012a;
        /**
         * @color/tip_text_color
         */
        @ColorRes
        public static final int tip_text_color = 0x7f06012b;
        /**
         * @color/titleBottomColor
         */
        @ColorRes
        public static final int titleBottomColor = 0x7f06012c;
        /**
         * @color/titleMenuTextColor
         */
        @ColorRes
        public static final int titleMenuTextColor = 0x7f06012d;
        /**
         * @color/titleSecondColor
         */
        @ColorRes
        public static final int titleSecondColor = 0x7f06012e;
        /**
         * @color/titleTextColor
         */
        @ColorRes
        public static final int titleTextColor = 0x7f06012f;
        /**
         * @color/title_color_01d9ae
         */
        @ColorRes
        public static final int title_color_01d9ae = 0x7f060130;
        /**
         * @color/title_text_color_sel
         */
        @ColorRes
        public static final int title_text_color_sel = 0x7f060131;
        /**
         * @color/tooltip_background_dark
         */
        @ColorRes
        public static final int tooltip_background_dark = 0x7f060132;
        /**
         * @color/tooltip_background_light
         */
        @ColorRes
        public static final int tooltip_background_light = 0x7f060133;
        /**
         * @color/transparent
         */
        @ColorRes
        public static final int transparent = 0x7f060134;
        /**
         * @color/transparent_70
         */
        @ColorRes
        public static final int transparent_70 = 0x7f060135;
        /**
         * @color/transparent_80
         */
        @ColorRes
        public static final int transparent_80 = 0x7f060136;
        /**
         * @color/transparent_white
         */
        @ColorRes
        public static final int transparent_white = 0x7f060137;
        /**
         * @color/user_ifo_item_text_color
         */
        @ColorRes
        public static final int user_ifo_item_text_color = 0x7f060138;
        /**
         * @color/viewfinder_laser
         */
        @ColorRes
        public static final int viewfinder_laser = 0x7f060139;
        /**
         * @color/viewfinder_mask
         */
        @ColorRes
        public static final int viewfinder_mask = 0x7f06013a;
        /**
         * @color/voice_text_blue_color
         */
        @ColorRes
        public static final int voice_text_blue_color = 0x7f06013b;
        /**
         * @color/voice_text_color
         */
        @ColorRes
        public static final int voice_text_color = 0x7f06013c;
        /**
         * @color/water_mark_color
         */
        @ColorRes
        public static final int water_mark_color = 0x7f06013d;
        /**
         * @color/white
         */
        @ColorRes
        public static final int white = 0x7f06013e;
        /**
         * @color/windowBackground
         */
        @ColorRes
        public static final int windowBackground = 0x7f06013f;
        /**
         * @color/workdayColor
         */
        @ColorRes
        public static final int workdayColor = 0x7f060140;
        /**
         * @color/zhihu_album_dropdown_count_text
         */
        @ColorRes
        public static final int zhihu_album_dropdown_count_text = 0x7f060141;
        /**
         * @color/zhihu_album_dropdown_thumbnail_placeholder
         */
        @ColorRes
        public static final int zhihu_album_dropdown_thumbnail_placeholder = 0x7f060142;
        /**
         * @color/zhihu_album_dropdown_title_text
         */
        @ColorRes
        public static final int zhihu_album_dropdown_title_text = 0x7f060143;
        /**
         * @color/zhihu_album_empty_view
         */
        @ColorRes
        public static final int zhihu_album_empty_view = 0x7f060144;
        /**
         * @color/zhihu_album_popup_bg
         */
        @ColorRes
        public static final int zhihu_album_popup_bg = 0x7f060145;
        /**
         * @color/zhihu_bottom_toolbar_apply
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_apply = 0x7f060146;
        /**
         * @color/zhihu_bottom_toolbar_apply_text
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_apply_text = 0x7f060147;
        /**
         * @color/zhihu_bottom_toolbar_apply_text_disable
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_apply_text_disable = 0x7f060148;
        /**
         * @color/zhihu_bottom_toolbar_bg
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_bg = 0x7f060149;
        /**
         * @color/zhihu_bottom_toolbar_preview
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_preview = 0x7f06014a;
        /**
         * @color/zhihu_bottom_toolbar_preview_text
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_preview_text = 0x7f06014b;
        /**
         * @color/zhihu_bottom_toolbar_preview_text_disable
         */
        @ColorRes
        public static final int zhihu_bottom_toolbar_preview_text_disable = 0x7f06014c;
        /**
         * @color/zhihu_capture
         */
        @ColorRes
        public static final int zhihu_capture = 0x7f06014d;
        /**
         * @color/zhihu_check_original_radio_disable
         */
        @ColorRes
        public static final int zhihu_check_original_radio_disable = 0x7f06014e;
        /**
         * @color/zhihu_item_checkCircle_backgroundColor
         */
        @ColorRes
        public static final int zhihu_item_checkCircle_backgroundColor = 0x7f06014f;
        /**
         * @color/zhihu_item_checkCircle_borderColor
         */
        @ColorRes
        public static final int zhihu_item_checkCircle_borderColor = 0x7f060150;
        /**
         * @color/zhihu_item_placeholder
         */
        @ColorRes
        public static final int zhihu_item_placeholder = 0x7f060151;
        /**
         * @color/zhihu_page_bg
         */
        @ColorRes
        public static final int zhihu_page_bg = 0x7f060152;
        /**
         * @color/zhihu_preview_bottom_toolbar_apply
         */
        @ColorRes
        public static final int zhihu_preview_bottom_toolbar_apply = 0x7f060153;
        /**
         * @color/zhihu_preview_bottom_toolbar_apply_text
         */
        @ColorRes
        public static final int zhihu_preview_bottom_toolbar_apply_text = 0x7f060154;
        /**
         * @color/zhihu_preview_bottom_toolbar_apply_text_disable
         */
        @ColorRes
        public static final int zhihu_preview_bottom_toolbar_apply_text_disable = 0x7f060155;
        /**
         * @color/zhihu_preview_bottom_toolbar_back_text
         */
        @ColorRes
        public static final int zhihu_preview_bottom_toolbar_back_text = 0x7f060156;
        /**
         * @color/zhihu_primary
         */
        @ColorRes
        public static final int zhihu_primary = 0x7f060157;
        /**
         * @color/zhihu_primary_dark
         */
        @ColorRes
        public static final int zhihu_primary_dark = 0x7f060158;
    }

    //-----------------------------------bool------------------------------------------------------
    /**
     * Bool ids
     */
    public static final class Bool {
        /**
         * @bool/abc_action_bar_embed_tabs
         */
        @BoolRes
        public static final int abc_action_bar_embed_tabs = 0x7f050001;
        /**
         * @bool/abc_allow_stacked_button_bar
         */
        @BoolRes
        public static final int abc_allow_stacked_button_bar = 0x7f050004;
        /**
         * @bool/abc_config_actionMenuItemAllCaps
         */
        @BoolRes
        public static final int abc_config_actionMenuItemAllCaps = 0x7f050005;
        /**
         * @bool/abc_config_closeDialogWhenTouchOutside
         */
        @BoolRes
        public static final int abc_config_closeDialogWhenTouchOutside = 0x7f050007;
        /**
         * @bool/abc_config_showMenuShortcutsWhenKeyboardPresent
         */
        @BoolRes
        public static final int abc_config_showMenuShortcutsWhenKeyboardPresent = 0x7f050008;
        /**
         * The id fills the gap at entry 0x0002 between abc_action_bar_embed_tabs (0x7f050001) and
         * abc_allow_stacked_button_bar (0x7f050004). Declaration order here does not follow id
         * order, so keep matching by value, not by position. The value must stay equal to the id
         * the resource table assigns; a stale number makes getBoolean resolve a different entry or
         * throw Resources.NotFoundException.
         */
        @BoolRes
        public static final int boolFlagOne = 0x7f050002;
        /**
         * Takes entry 0x0003, the second of the two slots between 0x7f050001 and 0x7f050004.
         * Together with boolFlagOne this fills the run 0x7f050001 to 0x7f050004 with no holes. No
         * two constants in this class may share a value; a duplicate would make both names read
         * the same bool.
         */
        @BoolRes
        public static final int boolFlagTwo = 0x7f050003;
        /**
         * Takes entry 0x0006, between abc_config_actionMenuItemAllCaps (0x7f050005) and
         * abc_config_closeDialogWhenTouchOutside (0x7f050007). With it the Bool ids run from
         * 0x7f050001 to 0x7f050009 with no gap. Like every id here it has the 0x7f package byte
         * and 0x05 type byte, so it only resolves against this app's own resources.
         */
        @BoolRes
        public static final int boolFlagThree = 0x7f050006;
        /**
         * @bool/ccStatusBarDarkMode
         */
        @BoolRes
        public static final int ccStatusBarDarkMode = 0x7f050009;
    }

    //-----------------------------------attr------------------------------------------------------
    /**
     * Attr ids
     */
    public static final class Attr {
        /**
         * @attr/actionBarDivider
         */
        @AttrRes
        public static final int actionBarDivider = 0x7f040001;
        /**
         * @attr/actionBarItemBackground
         */
        @AttrRes
        public static final int actionBarItemBackground = 0x7f040002;
        /**
         * @attr/actionBarPopupTheme
         */
        @AttrRes
        public static final int actionBarPopupTheme = 0x7f040003;
        /**
         * @attr/actionBarSize
         */
        @AttrRes
        public static final int actionBarSize = 0x7f040004;
        /**
         * @attr/actionBarSplitStyle
         */
        @AttrRes
        public static final int actionBarSplitStyle = 0x7f040005;
        /**
         * @attr/actionBarStyle
         */
        @AttrRes
        public static final int actionBarStyle = 0x7f040006;
        /**
         * @attr/actionBarTabBarStyle
         */
        @AttrRes
        public static final int actionBarTabBarStyle = 0x7f040007;
        /**
         * @attr/actionBarTabStyle
         */
        @AttrRes
        public static final int actionBarTabStyle = 0x7f040008;
        /**
         * @attr/actionBarTabTextStyle
         */
        @AttrRes
        public static final int actionBarTabTextStyle = 0x7f040009;
        /**
         * @attr/actionBarTheme
         */
        @AttrRes
        public static final int actionBarTheme = 0x7f04000a;
        /**
         * @attr/actionBarWidgetTheme
         */
        @AttrRes
        public static final int actionBarWidgetTheme = 0x7f04000b;
        /**
         * @attr/actionButtonStyle
         */
        @AttrRes
        public static final int actionButtonStyle = 0x7f04000c;
        /**
         * @attr/actionDropDownStyle
         */
        @AttrRes
        public static final int actionDropDownStyle = 0x7f04000d;
        /**
         * @attr/actionLayout
         */
        @AttrRes
        public static final int actionLayout = 0x7f04000e;
        /**
         * @attr/actionMenuTextAppearance
         */
        @AttrRes
        public static final int actionMenuTextAppearance = 0x7f04000f;
        /**
         * @attr/actionMenuTextColor
         */
        @AttrRes
        public static final int actionMenuTextColor = 0x7f040010;
        /**
         * @attr/actionModeBackground
         */
        @AttrRes
        public static final int actionModeBackground = 0x7f040011;
        /**
         * @attr/actionModeCloseButtonStyle
         */
        @AttrRes
        public static final int actionModeCloseButtonStyle = 0x7f040012;
        /**
         * @attr/actionModeCloseDrawable
         */
        @AttrRes
        public static final int actionModeCloseDrawable = 0x7f040013;
        /**
         * @attr/actionModeCopyDrawable
         */
        @AttrRes
        public static final int actionModeCopyDrawable = 0x7f040014;
        /**
         * @attr/actionModeCutDrawable
         */
        @AttrRes
        public static final int actionModeCutDrawable = 0x7f040015;
        /**
         * @attr/actionModeFindDrawable
         */
        @AttrRes
        public static final int actionModeFindDrawable = 0x7f040016;
        /**
         * @attr/actionModePasteDrawable
         */
        @AttrRes
        public static final int actionModePasteDrawable = 0x7f040017;
        /**
         * @attr/actionModePopupWindowStyle
         */
        @AttrRes
        public static final int actionModePopupWindowStyle = 0x7f040018;
        /**
         * @attr/actionModeSelectAllDrawable
         */
        @AttrRes
        public static final int actionModeSelectAllDrawable = 0x7f040019;
        /**
         * @attr/actionModeShareDrawable
         */
        @AttrRes
        public static final int actionModeShareDrawable = 0x7f04001a;
        /**
         * @attr/actionModeSplitBackground
         */
        @AttrRes
        public static final int actionModeSplitBackground = 0x7f04001b;
        /**
         * @attr/actionModeStyle
         */
        @AttrRes
        public static final int actionModeStyle = 0x7f04001c;
        /**
         * @attr/actionModeWebSearchDrawable
         */
        @AttrRes
        public static final int actionModeWebSearchDrawable = 0x7f04001d;
        /**
         * @attr/actionOverflowButtonStyle
         */
        @AttrRes
        public static final int actionOverflowButtonStyle = 0x7f04001e;
        /**
         * @attr/actionOverflowMenuStyle
         */
        @AttrRes
        public static final int actionOverflowMenuStyle = 0x7f04001f;
        /**
         * @attr/actionProviderClass
         */
        @AttrRes
        public static final int actionProviderClass = 0x7f040020;
        /**
         * @attr/actionViewClass
         */
        @AttrRes
        public static final int actionViewClass = 0x7f040021;
        /**
         * @attr/activityChooserViewStyle
         */
        @AttrRes
        public static final int activityChooserViewStyle = 0x7f040022;
        /**
         * @attr/actualImageResource
         */
        @AttrRes
        public static final int actualImageResource = 0x7f040023;
        /**
         * @attr/actualImageScaleType
         */
        @AttrRes
        public static final int actualImageScaleType = 0x7f040024;
        /**
         * @attr/actualImageUri
         */
        @AttrRes
        public static final int actualImageUri = 0x7f040025;
        /**
         * @attr/album_dropdown_count_color
         */
        @AttrRes
        public static final int album_dropdown_count_color = 0x7f040026;
        /**
         * @attr/album_dropdown_title_color
         */
        @AttrRes
        public static final int album_dropdown_title_color = 0x7f040027;
        /**
         * @attr/album_element_color
         */
        @AttrRes
        public static final int album_element_color = 0x7f040028;
        /**
         * @attr/album_emptyView
         */
        @AttrRes
        public static final int album_emptyView = 0x7f040029;
        /**
         * @attr/album_emptyView_textColor
         */
        @AttrRes
        public static final int album_emptyView_textColor = 0x7f04002a;
        /**
         * @attr/album_thumbnail_placeholder
         */
        @AttrRes
        public static final int album_thumbnail_placeholder = 0x7f04002b;
        /**
         * @attr/alertDialogButtonGroupStyle
         */
        @AttrRes
        public static final int alertDialogButtonGroupStyle = 0x7f04002c;
        /**
         * @attr/alertDialogCenterButtons
         */
        @AttrRes
        public static final int alertDialogCenterButtons = 0x7f04002d;
        /**
         * @attr/alertDialogStyle
         */
        @AttrRes
        public static final int alertDialogStyle = 0x7f04002e;
        /**
         * @attr/alertDialogTheme
         */
        @AttrRes
        public static final int alertDialogTheme = 0x7f04002f;
        /**
         * @attr/allowStacking
         */
        @AttrRes
        public static final int allowStacking = 0x7f040030;
        /**
         * @attr/alpha
         */
        @AttrRes
        public static final int alpha = 0x7f040031;
        /**
         * @attr/alphabeticModifiers
         */
        @AttrRes
        public static final int alphabeticModifiers = 0x7f040032;
        /**
         * @attr/arrowHeadLength
         */
        @AttrRes
        public static final int arrowHeadLength = 0x7f040033;
        /**
         * @attr/arrowShaftLength
         */
        @AttrRes
        public static final int arrowShaftLength = 0x7f040034;
        /**
         * @attr/assetName
         */
        @AttrRes
        public static final int assetName = 0x7f040035;
        /**
         * @attr/autoCompleteTextViewStyle
         */
        @AttrRes
        public static final int autoCompleteTextViewStyle = 0x7f040036;
        /**
         * @attr/autoSize
         */
        @AttrRes
        public static final int autoSize = 0x7f040037;
        /**
         * @attr/autoSizeMaxTextSize
         */
        @AttrRes
        public static final int autoSizeMaxTextSize = 0x7f040038;
        /**
         * @attr/autoSizeMinTextSize
         */
        @AttrRes
        public static final int autoSizeMinTextSize = 0x7f040039;
        /**
         * @attr/autoSizePresetSizes
         */
        @AttrRes
        public static final int autoSizePresetSizes = 0x7f04003a;
        /**
         * @attr/autoSizeStepGranularity
         */
        @AttrRes
        public static final int autoSizeStepGranularity = 0x7f04003b;
        /**
         * @attr/autoSizeTextType
         */
        @AttrRes
        public static final int autoSizeTextType = 0x7f04003c;
        /**
         * @attr/backText
         */
        @AttrRes
        public static final int backText = 0x7f04003d;
        /**
         * @attr/background
         */
        @AttrRes
        public static final int background = 0x7f04003e;
        /**
         * @attr/backgroundImage
         */
        @AttrRes
        public static final int backgroundImage = 0x7f04003f;
        /**
         * @attr/backgroundSplit
         */
        @AttrRes
        public static final int backgroundSplit = 0x7f040040;
        /**
         * @attr/backgroundStacked
         */
        @AttrRes
        public static final int backgroundStacked = 0x7f040041;
        /**
         * @attr/backgroundTint
         */
        @AttrRes
        public static final int backgroundTint = 0x7f040042;
        /**
         * @attr/backgroundTintMode
         */
        @AttrRes
        public static final int backgroundTintMode = 0x7f040043;
        /**
         * @attr/badgePosition
         */
        @AttrRes
        public static final int badgePosition = 0x7f040044;
        /**
         * @attr/badgeShown
         */
        @AttrRes
        public static final int badgeShown = 0x7f040045;
        /**
         * @attr/barLength
         */
        @AttrRes
        public static final int barLength = 0x7f040046;
        /**
         * @attr/barrierAllowsGoneWidgets
         */
        @AttrRes
        public static final int barrierAllowsGoneWidgets = 0x7f040047;
        /**
         * @attr/barrierDirection
         */
        @AttrRes
        public static final int barrierDirection = 0x7f040048;
        /**
         * @attr/behavior_autoHide
         */
        @AttrRes
        public static final int behavior_autoHide = 0x7f040049;
        /**
         * @attr/behavior_hideable
         */
        @AttrRes
        public static final int behavior_hideable = 0x7f04004a;
        /**
         * @attr/behavior_overlapTop
         */
        @AttrRes
        public static final int behavior_overlapTop = 0x7f04004b;
        /**
         * @attr/behavior_peekHeight
         */
        @AttrRes
        public static final int behavior_peekHeight = 0x7f04004c;
        /**
         * @attr/behavior_skipCollapsed
         */
        @AttrRes
        public static final int behavior_skipCollapsed = 0x7f04004d;
        /**
         * This is the first of nine attr ids that run 0x7f0402d0 to 0x7f0402d8 with no gap. They
         * are declared between behavior_skipCollapsed (0x7f04004d) and borderWidth (0x7f04004e),
         * far from their numeric position, so the source order of Attr is not sorted by value. The
         * type byte 0x04 must match the other Attr entries; an id with another type byte would
         * name a resource of a different kind.
         */
        @AttrRes
        public static final int attrBgAxisX = 0x7f0402d0;
        /**
         * This is entry 0x02d1, one past attrBgAxisX. A lookup that indexes these three by offset
         * from attrBgAxisX depends on the spacing of 1, and so does one that treats them as a
         * block.
         */
        @AttrRes
        public static final int attrBgAxisY = 0x7f0402d1;
        /**
         * This is entry 0x02d2 and ends the attrBgAxis group. attrSlotA continues at the next
         * entry, 0x02d3.
         */
        @AttrRes
        public static final int attrBgAxisZ = 0x7f0402d2;
        /**
         * attrSlotA to attrSlotF take consecutive entries 0x02d3 to 0x02d8. If any of these ids is
         * renumbered, every place that compares against the literal or assumes adjacency has to
         * change with it.
         */
        @AttrRes
        public static final int attrSlotA = 0x7f0402d3;
        /**
         * This is entry 0x02d4, one past attrSlotA.
         */
        @AttrRes
        public static final int attrSlotB = 0x7f0402d4;
        /**
         * This is entry 0x02d5.
         */
        @AttrRes
        public static final int attrSlotC = 0x7f0402d5;
        /**
         * This is entry 0x02d6.
         */
        @AttrRes
        public static final int attrSlotD = 0x7f0402d6;
        /**
         * This is entry 0x02d7.
         */
        @AttrRes
        public static final int attrSlotE = 0x7f0402d7;
        /**
         * This is entry 0x02d8, the highest Attr id declared in this class. Every other attr here
         * stays at or below 0x7f0400b3 except the nine-entry block that ends here.
         */
        @AttrRes
        public static final int attrSlotF = 0x7f0402d8;
        /**
         * @attr/borderWidth
         */
        @AttrRes
        public static final int borderWidth = 0x7f04004e;
        /**
         * @attr/borderlessButtonStyle
         */
        @AttrRes
        public static final int borderlessButtonStyle = 0x7f04004f;
        /**
         * @attr/bottomLine
         */
        @AttrRes
        public static final int bottomLine = 0x7f040050;
        /**
         * @attr/bottomSheetDialogTheme
         */
        @AttrRes
        public static final int bottomSheetDialogTheme = 0x7f040051;
        /**
         * @attr/bottomSheetStyle
         */
        @AttrRes
        public static final int bottomSheetStyle = 0x7f040052;
        /**
         * @attr/bottomToolbar_apply_textColor
         */
        @AttrRes
        public static final int bottomToolbar_apply_textColor = 0x7f040053;
        /**
         * @attr/bottomToolbar_bg
         */
        @AttrRes
        public static final int bottomToolbar_bg = 0x7f040054;
        /**
         * @attr/bottomToolbar_preview_textColor
         */
        @AttrRes
        public static final int bottomToolbar_preview_textColor = 0x7f040055;
        /**
         * @attr/buttonBarButtonStyle
         */
        @AttrRes
        public static final int buttonBarButtonStyle = 0x7f040056;
        /**
         * @attr/buttonBarNegativeButtonStyle
         */
        @AttrRes
        public static final int buttonBarNegativeButtonStyle = 0x7f040057;
        /**
         * @attr/buttonBarNeutralButtonStyle
         */
        @AttrRes
        public static final int buttonBarNeutralButtonStyle = 0x7f040058;
        /**
         * @attr/buttonBarPositiveButtonStyle
         */
        @AttrRes
        public static final int buttonBarPositiveButtonStyle = 0x7f040059;
        /**
         * @attr/buttonBarStyle
         */
        @AttrRes
        public static final int buttonBarStyle = 0x7f04005a;
        /**
         * @attr/buttonGravity
         */
        @AttrRes
        public static final int buttonGravity = 0x7f04005b;
        /**
         * @attr/buttonIconDimen
         */
        @AttrRes
        public static final int buttonIconDimen = 0x7f04005c;
        /**
         * @attr/buttonPanelSideLayout
         */
        @AttrRes
        public static final int buttonPanelSideLayout = 0x7f04005d;
        /**
         * @attr/buttonStyle
         */
        @AttrRes
        public static final int buttonStyle = 0x7f04005e;
        /**
         * @attr/buttonStyleSmall
         */
        @AttrRes
        public static final int buttonStyleSmall = 0x7f04005f;
        /**
         * @attr/buttonTint
         */
        @AttrRes
        public static final int buttonTint = 0x7f040060;
        /**
         * @attr/buttonTintMode
         */
        @AttrRes
        public static final int buttonTintMode = 0x7f040061;
        /**
         * @attr/calendarHeight
         */
        @AttrRes
        public static final int calendarHeight = 0x7f040062;
        /**
         * @attr/calendarPrimaryColor
         */
        @AttrRes
        public static final int calendarPrimaryColor = 0x7f040063;
        /**
         * @attr/canBack
         */
        @AttrRes
        public static final int canBack = 0x7f040064;
        /**
         * @attr/canEdit
         */
        @AttrRes
        public static final int canEdit = 0x7f040065;
        /**
         * @attr/capture_textColor
         */
        @AttrRes
        public static final int capture_textColor = 0x7f040066;
        /**
         * @attr/cardBackgroundColor
         */
        @AttrRes
        public static final int cardBackgroundColor = 0x7f040067;
        /**
         * @attr/cardCornerRadius
         */
        @AttrRes
        public static final int cardCornerRadius = 0x7f040068;
        /**
         * @attr/cardElevation
         */
        @AttrRes
        public static final int cardElevation = 0x7f040069;
        /**
         * @attr/cardMaxElevation
         */
        @AttrRes
        public static final int cardMaxElevation = 0x7f04006a;
        /**
         * @attr/cardPreventCornerOverlap
         */
        @AttrRes
        public static final int cardPreventCornerOverlap = 0x7f04006b;
        /**
         * @attr/cardUseCompatPadding
         */
        @AttrRes
        public static final int cardUseCompatPadding = 0x7f04006c;
        /**
         * @attr/chainUseRtl
         */
        @AttrRes
        public static final int chainUseRtl = 0x7f04006d;
        /**
         * @attr/checkboxStyle
         */
        @AttrRes
        public static final int checkboxStyle = 0x7f04006e;
        /**
         * @attr/checkedTextViewStyle
         */
        @AttrRes
        public static final int checkedTextViewStyle = 0x7f04006f;
        /**
         * @attr/click_text
         */
        @AttrRes
        public static final int click_text = 0x7f040070;
        /**
         * @attr/click_text_color
         */
        @AttrRes
        public static final int click_text_color = 0x7f040071;
        /**
         * @attr/closeIcon
         */
        @AttrRes
        public static final int closeIcon = 0x7f040072;
        /**
         * @attr/closeItemLayout
         */
        @AttrRes
        public static final int closeItemLayout = 0x7f040073;
        /**
         * @attr/clvFillColor
         */
        @AttrRes
        public static final int clvFillColor = 0x7f040074;
        /**
         * @attr/clvFlags
         */
        @AttrRes
        public static final int clvFlags = 0x7f040075;
        /**
         * @attr/clvPaddingBottom
         */
        @AttrRes
        public static final int clvPaddingBottom = 0x7f040076;
        /**
         * @attr/clvPaddingCenter
         */
        @AttrRes
        public static final int clvPaddingCenter = 0x7f040077;
        /**
         * @attr/clvPaddingTop
         */
        @AttrRes
        public static final int clvPaddingTop = 0x7f040078;
        /**
         * @attr/clvText1
         */
        @AttrRes
        public static final int clvText1 = 0x7f040079;
        /**
         * @attr/clvText1Color
         */
        @AttrRes
        public static final int clvText1Color = 0x7f04007a;
        /**
         * @attr/clvText1Height
         */
        @AttrRes
        public static final int clvText1Height = 0x7f04007b;
        /**
         * @attr/clvText2
         */
        @AttrRes
        public static final int clvText2 = 0x7f04007c;
        /**
         * @attr/clvText2Color
         */
        @AttrRes
        public static final int clvText2Color = 0x7f04007d;
        /**
         * @attr/clvText2Height
         */
        @AttrRes
        public static final int clvText2Height = 0x7f04007e;
        /**
         * @attr/collapseContentDescription
         */
        @AttrRes
        public static final int collapseContentDescription = 0x7f04007f;
        /**
         * @attr/collapseIcon
         */
        @AttrRes
        public static final int collapseIcon = 0x7f040080;
        /**
         * @attr/collapsedTitleGravity
         */
        @AttrRes
        public static final int collapsedTitleGravity = 0x7f040081;
        /**
         * @attr/collapsedTitleTextAppearance
         */
        @AttrRes
        public static final int collapsedTitleTextAppearance = 0x7f040082;
        /**
         * @attr/color
         */
        @AttrRes
        public static final int color = 0x7f040083;
        /**
         * @attr/colorAccent
         */
        @AttrRes
        public static final int colorAccent = 0x7f040084;
        /**
         * @attr/colorBackgroundFloating
         */
        @AttrRes
        public static final int colorBackgroundFloating = 0x7f040085;
        /**
         * @attr/colorButtonNormal
         */
        @AttrRes
        public static final int colorButtonNormal = 0x7f040086;
        /**
         * @attr/colorControlActivated
         */
        @AttrRes
        public static final int colorControlActivated = 0x7f040087;
        /**
         * @attr/colorControlHighlight
         */
        @AttrRes
        public static final int colorControlHighlight = 0x7f040088;
        /**
         * @attr/colorControlNormal
         */
        @AttrRes
        public static final int colorControlNormal = 0x7f040089;
        /**
         * @attr/colorError
         */
        @AttrRes
        public static final int colorError = 0x7f04008a;
        /**
         * @attr/colorPrimary
         */
        @AttrRes
        public static final int colorPrimary = 0x7f04008b;
        /**
         * @attr/colorPrimaryDark
         */
        @AttrRes
        public static final int colorPrimaryDark = 0x7f04008c;
        /**
         * @attr/colorSwitchThumbNormal
         */
        @AttrRes
        public static final int colorSwitchThumbNormal = 0x7f04008d;
        /**
         * @attr/columnNumbers
         */
        @AttrRes
        public static final int columnNumbers = 0x7f04008e;
        /**
         * @attr/commitIcon
         */
        @AttrRes
        public static final int commitIcon = 0x7f04008f;
        /**
         * @attr/constraintSet
         */
        @AttrRes
        public static final int constraintSet = 0x7f040090;
        /**
         * @attr/constraint_referenced_ids
         */
        @AttrRes
        public static final int constraint_referenced_ids = 0x7f040091;
        /**
         * @attr/content
         */
        @AttrRes
        public static final int content = 0x7f040092;
        /**
         * @attr/contentDescription
         */
        @AttrRes
        public static final int contentDescription = 0x7f040093;
        /**
         * @attr/contentInsetEnd
         */
        @AttrRes
        public static final int contentInsetEnd = 0x7f040094;
        /**
         * @attr/contentInsetEndWithActions
         */
        @AttrRes
        public static final int contentInsetEndWithActions = 0x7f040095;
        /**
         * @attr/contentInsetLeft
         */
        @AttrRes
        public static final int contentInsetLeft = 0x7f040096;
        /**
         * @attr/contentInsetRight
         */
        @AttrRes
        public static final int contentInsetRight = 0x7f040097;
        /**
         * @attr/contentInsetStart
         */
        @AttrRes
        public static final int contentInsetStart = 0x7f040098;
        /**
         * @attr/contentInsetStartWithNavigation
         */
        @AttrRes
        public static final int contentInsetStartWithNavigation = 0x7f040099;
        /**
         * @attr/contentPadding
         */
        @AttrRes
        public static final int contentPadding = 0x7f04009a;
        /**
         * @attr/contentPaddingBottom
         */
        @AttrRes
        public static final int contentPaddingBottom = 0x7f04009b;
        /**
         * @attr/contentPaddingLeft
         */
        @AttrRes
        public static final int contentPaddingLeft = 0x7f04009c;
        /**
         * @attr/contentPaddingRight
         */
        @AttrRes
        public static final int contentPaddingRight = 0x7f04009d;
        /**
         * @attr/contentPaddingTop
         */
        @AttrRes
        public static final int contentPaddingTop = 0x7f04009e;
        /**
         * @attr/contentScrim
         */
        @AttrRes
        public static final int contentScrim = 0x7f04009f;
        /**
         * @attr/controlBackground
         */
        @AttrRes
        public static final int controlBackground = 0x7f0400a0;
        /**
         * @attr/coordinatorLayoutStyle
         */
        @AttrRes
        public static final int coordinatorLayoutStyle = 0x7f0400a1;
        /**
         * @attr/counterEnabled
         */
        @AttrRes
        public static final int counterEnabled = 0x7f0400a2;
        /**
         * @attr/counterMaxLength
         */
        @AttrRes
        public static final int counterMaxLength = 0x7f0400a3;
        /**
         * @attr/counterOverflowTextAppearance
         */
        @AttrRes
        public static final int counterOverflowTextAppearance = 0x7f0400a4;
        /**
         * @attr/counterTextAppearance
         */
        @AttrRes
        public static final int counterTextAppearance = 0x7f0400a5;
        /**
         * @attr/cursorVisible
         */
        @AttrRes
        public static final int cursorVisible = 0x7f0400a6;
        /**
         * @attr/customNavigationLayout
         */
        @AttrRes
        public static final int customNavigationLayout = 0x7f0400a7;
        /**
         * @attr/cutLine
         */
        @AttrRes
        public static final int cutLine = 0x7f0400a8;
        /**
         * @attr/cutLineColor
         */
        @AttrRes
        public static final int cutLineColor = 0x7f0400a9;
        /**
         * @attr/cutLineWidth
         */
        @AttrRes
        public static final int cutLineWidth = 0x7f0400aa;
        /**
         * @attr/debugDraw
         */
        @AttrRes
        public static final int debugDraw = 0x7f0400ab;
        /**
         * @attr/defaultCalendar
         */
        @AttrRes
        public static final int defaultCalendar = 0x7f0400ac;
        /**
         * @attr/defaultQueryHint
         */
        @AttrRes
        public static final int defaultQueryHint = 0x7f0400ad;
        /**
         * @attr/dialogPreferredPadding
         */
        @AttrRes
        public static final int dialogPreferredPadding = 0x7f0400ae;
        /**
         * @attr/dialogTheme
         */
        @AttrRes
        public static final int dialogTheme = 0x7f0400af;
        /**
         * @attr/displayOptions
         */
        @AttrRes
        public static final int displayOptions = 0x7f0400b0;
        /**
         * @attr/divider
         */
        @AttrRes
        public static final int divider = 0x7f0400b1;
        /**
         * @attr/dividerHorizontal
         */
        @AttrRes
        public static final int dividerHorizontal = 0x7f0400b2;
        /**
         * @attr/dividerPadding
         */
        @AttrRes
        public static final int dividerPadding = 0x7f0400b3;
    }
}
