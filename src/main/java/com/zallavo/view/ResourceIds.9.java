package com.zallavo.view;

import android.support.annotation.AttrRes;

/**
 * Holder for attribute resource ID constants, grouped by resource kind in nested classes. It is
 * final so it cannot be subclassed; its members are static, so nothing here needs an instance.
 */
public final class ResourceIds {

    /*
     * Attribute resource ID constants.
     */
    public static final class Attr {
        @AttrRes
        public static final int dividerVertical = 2130968756;
        /**
         * The values rise by exactly one per declaration, in the same order as the names, which
         * run alphabetically. For example, dividerVertical is 2130968756 and dividerWidth is
         * 2130968757. A new name inserted in alphabetical order would shift every later value by
         * one, so code must refer to the constants by name and never store or compare the raw
         * numbers.
         */
        @AttrRes
        public static final int dividerWidth = 2130968757;
        @AttrRes
        public static final int drawableSize = 2130968758;
        @AttrRes
        public static final int drawerArrowStyle = 2130968759;
        @AttrRes
        public static final int dropDownListViewStyle = 2130968760;
        @AttrRes
        public static final int dropdownListPreferredItemHeight = 2130968761;
        @AttrRes
        public static final int duration = 2130968762;
        @AttrRes
        public static final int duration_max = 2130968763;
        @AttrRes
        public static final int easyFloatingBorderRadius = 2130968764;
        @AttrRes
        public static final int easyFloatingImageType = 2130968765;
        @AttrRes
        public static final int easySidebarBackground = 2130968766;
        @AttrRes
        public static final int easySidebarFontColor = 2130968767;
        @AttrRes
        public static final int easySidebarTouchWrapArea = 2130968768;
        @AttrRes
        public static final int editTextBackground = 2130968769;
        @AttrRes
        public static final int editTextColor = 2130968770;
        @AttrRes
        public static final int editTextStyle = 2130968771;
        @AttrRes
        public static final int elevation = 2130968772;
        @AttrRes
        public static final int emptyVisibility = 2130968773;
        @AttrRes
        public static final int endDate = 2130968774;
        @AttrRes
        public static final int errIcon = 2130968775;
        @AttrRes
        public static final int errMessage = 2130968776;
        @AttrRes
        public static final int errSubMessage = 2130968777;
        @AttrRes
        public static final int errorEnabled = 2130968778;
        @AttrRes
        public static final int errorTextAppearance = 2130968779;
        @AttrRes
        public static final int expandActivityOverflowButtonDrawable = 2130968780;
        @AttrRes
        public static final int expanded = 2130968781;
        @AttrRes
        public static final int expandedTitleGravity = 2130968782;
        @AttrRes
        public static final int expandedTitleMargin = 2130968783;
        @AttrRes
        public static final int expandedTitleMarginBottom = 2130968784;
        @AttrRes
        public static final int expandedTitleMarginEnd = 2130968785;
        @AttrRes
        public static final int expandedTitleMarginStart = 2130968786;
        @AttrRes
        public static final int expandedTitleMarginTop = 2130968787;
        @AttrRes
        public static final int expandedTitleTextAppearance = 2130968788;
        @AttrRes
        public static final int fabSize = 2130968789;
        @AttrRes
        public static final int fadeDuration = 2130968790;
        @AttrRes
        public static final int failureImage = 2130968791;
        @AttrRes
        public static final int failureImageScaleType = 2130968792;
        @AttrRes
        public static final int fastScrollEnabled = 2130968793;
        @AttrRes
        public static final int fastScrollHorizontalThumbDrawable = 2130968794;
        @AttrRes
        public static final int fastScrollHorizontalTrackDrawable = 2130968795;
        @AttrRes
        public static final int fastScrollVerticalThumbDrawable = 2130968796;
        @AttrRes
        public static final int fastScrollVerticalTrackDrawable = 2130968797;
        @AttrRes
        public static final int firstDayOfWeek = 2130968798;
        @AttrRes
        public static final int font = 2130968799;
        @AttrRes
        public static final int fontFamily = 2130968800;
        @AttrRes
        public static final int fontProviderAuthority = 2130968801;
        @AttrRes
        public static final int fontProviderCerts = 2130968802;
        @AttrRes
        public static final int fontProviderFetchStrategy = 2130968803;
        @AttrRes
        public static final int fontProviderFetchTimeout = 2130968804;
        @AttrRes
        public static final int fontProviderPackage = 2130968805;
        @AttrRes
        public static final int fontProviderQuery = 2130968806;
        @AttrRes
        public static final int fontStyle = 2130968807;
        @AttrRes
        public static final int fontWeight = 2130968808;
        @AttrRes
        public static final int forceKeyboard = 2130968809;
        @AttrRes
        public static final int foregroundInsidePadding = 2130968810;
        @AttrRes
        public static final int freezesAnimation = 2130968811;
        @AttrRes
        public static final int gapBetweenBars = 2130968812;
        @AttrRes
        public static final int gifSource = 2130968813;
        @AttrRes
        public static final int goIcon = 2130968814;
        @AttrRes
        public static final int headerLayout = 2130968815;
        @AttrRes
        public static final int height = 2130968816;
        @AttrRes
        public static final int hideOnContentScroll = 2130968817;
        @AttrRes
        public static final int hint = 2130968818;
        @AttrRes
        public static final int hintAnimationEnabled = 2130968819;
        @AttrRes
        public static final int hintEnabled = 2130968820;
        @AttrRes
        public static final int hintTextAppearance = 2130968821;
        @AttrRes
        public static final int holidayColor = 2130968822;
        @AttrRes
        public static final int hollowCircleColor = 2130968823;
        @AttrRes
        public static final int hollowCircleStroke = 2130968824;
        @AttrRes
        public static final int homeAsUpIndicator = 2130968825;
        @AttrRes
        public static final int homeLayout = 2130968826;
        @AttrRes
        public static final int horizontalSpace = 2130968827;
        @AttrRes
        public static final int icon = 2130968828;
        @AttrRes
        public static final int iconAction = 2130968829;
        @AttrRes
        public static final int iconMargin = 2130968830;
        @AttrRes
        public static final int iconSize = 2130968831;
        @AttrRes
        public static final int iconSrc = 2130968832;
        @AttrRes
        public static final int iconTint = 2130968833;
        @AttrRes
        public static final int iconTintMode = 2130968834;
        @AttrRes
        public static final int iconifiedByDefault = 2130968835;
        @AttrRes
        public static final int ignore_recommend_height = 2130968836;
        @AttrRes
        public static final int imageButtonStyle = 2130968837;
        @AttrRes
        public static final int indeterminateProgressStyle = 2130968838;
        @AttrRes
        public static final int initialActivityCount = 2130968839;
        @AttrRes
        public static final int innerBackgroundColor = 2130968840;
        @AttrRes
        public static final int innerPadding = 2130968841;
        @AttrRes
        public static final int innerProgressColor = 2130968842;
        @AttrRes
        public static final int inputType = 2130968843;
        @AttrRes
        public static final int insetForeground = 2130968844;
        @AttrRes
        public static final int isLightTheme = 2130968845;
        @AttrRes
        public static final int isMultiple = 2130968846;
        @AttrRes
        public static final int isOpaque = 2130968847;
        @AttrRes
        public static final int isShowHoliday = 2130968848;
        @AttrRes
        public static final int isShowLunar = 2130968849;
        @AttrRes
        public static final int itemBackground = 2130968850;
        @AttrRes
        public static final int itemIconTint = 2130968851;
        @AttrRes
        public static final int itemPadding = 2130968852;
        @AttrRes
        public static final int itemTextAppearance = 2130968853;
        @AttrRes
        public static final int itemTextColor = 2130968854;
        @AttrRes
        public static final int item_checkCircle_backgroundColor = 2130968855;
        @AttrRes
        public static final int item_checkCircle_borderColor = 2130968856;
        @AttrRes
        public static final int item_placeholder = 2130968857;
        @AttrRes
        public static final int keylines = 2130968858;
        /**
         * layout and layoutDirection are separate attributes with separate IDs, 2130968859 and
         * 2130968860, even though one name is a prefix of the other.
         */
        @AttrRes
        public static final int layout = 2130968859;
        @AttrRes
        public static final int layoutDirection = 2130968860;
        @AttrRes
        public static final int layoutManager = 2130968861;
        /**
         * The layout_ prefix is part of these attribute names, so each one is its own ID. They are
         * distinct from the plain attributes that share the same suffix.
         */
        @AttrRes
        public static final int layout_anchor = 2130968862;
        @AttrRes
        public static final int layout_anchorGravity = 2130968863;
        @AttrRes
        public static final int layout_behavior = 2130968864;
        @AttrRes
        public static final int layout_collapseMode = 2130968865;
        @AttrRes
        public static final int layout_collapseParallaxMultiplier = 2130968866;
        @AttrRes
        public static final int layout_constrainedHeight = 2130968867;
        @AttrRes
        public static final int layout_constrainedWidth = 2130968868;
        @AttrRes
        public static final int layout_constraintBaseline_creator = 2130968869;
        @AttrRes
        public static final int layout_constraintBaseline_toBaselineOf = 2130968870;
        @AttrRes
        public static final int layout_constraintBottom_creator = 2130968871;
        @AttrRes
        public static final int layout_constraintBottom_toBottomOf = 2130968872;
        @AttrRes
        public static final int layout_constraintBottom_toTopOf = 2130968873;
        @AttrRes
        public static final int layout_constraintCircle = 2130968874;
        @AttrRes
        public static final int layout_constraintCircleAngle = 2130968875;
        @AttrRes
        public static final int layout_constraintCircleRadius = 2130968876;
        @AttrRes
        public static final int layout_constraintDimensionRatio = 2130968877;
        @AttrRes
        public static final int layout_constraintEnd_toEndOf = 2130968878;
        @AttrRes
        public static final int layout_constraintEnd_toStartOf = 2130968879;
        @AttrRes
        public static final int layout_constraintGuide_begin = 2130968880;
        @AttrRes
        public static final int layout_constraintGuide_end = 2130968881;
        @AttrRes
        public static final int layout_constraintGuide_percent = 2130968882;
        @AttrRes
        public static final int layout_constraintHeight_default = 2130968883;
        @AttrRes
        public static final int layout_constraintHeight_max = 2130968884;
        @AttrRes
        public static final int layout_constraintHeight_min = 2130968885;
        @AttrRes
        public static final int layout_constraintHeight_percent = 2130968886;
        @AttrRes
        public static final int layout_constraintHorizontal_bias = 2130968887;
        @AttrRes
        public static final int layout_constraintHorizontal_chainStyle = 2130968888;
        @AttrRes
        public static final int layout_constraintHorizontal_weight = 2130968889;
        @AttrRes
        public static final int layout_constraintLeft_creator = 2130968890;
        @AttrRes
        public static final int layout_constraintLeft_toLeftOf = 2130968891;
        @AttrRes
        public static final int layout_constraintLeft_toRightOf = 2130968892;
        @AttrRes
        public static final int layout_constraintRight_creator = 2130968893;
        @AttrRes
        public static final int layout_constraintRight_toLeftOf = 2130968894;
        @AttrRes
        public static final int layout_constraintRight_toRightOf = 2130968895;
        @AttrRes
        public static final int layout_constraintStart_toEndOf = 2130968896;
        @AttrRes
        public static final int layout_constraintStart_toStartOf = 2130968897;
        @AttrRes
        public static final int layout_constraintTop_creator = 2130968898;
        @AttrRes
        public static final int layout_constraintTop_toBottomOf = 2130968899;
        @AttrRes
        public static final int layout_constraintTop_toTopOf = 2130968900;
        @AttrRes
        public static final int layout_constraintVertical_bias = 2130968901;
        @AttrRes
        public static final int layout_constraintVertical_chainStyle = 2130968902;
        @AttrRes
        public static final int layout_constraintVertical_weight = 2130968903;
        @AttrRes
        public static final int layout_constraintWidth_default = 2130968904;
        @AttrRes
        public static final int layout_constraintWidth_max = 2130968905;
        @AttrRes
        public static final int layout_constraintWidth_min = 2130968906;
        @AttrRes
        public static final int layout_constraintWidth_percent = 2130968907;
        @AttrRes
        public static final int layout_dodgeInsetEdges = 2130968908;
        @AttrRes
        public static final int layout_editor_absoluteX = 2130968909;
        @AttrRes
        public static final int layout_editor_absoluteY = 2130968910;
        @AttrRes
        public static final int layout_goneMarginBottom = 2130968911;
        @AttrRes
        public static final int layout_goneMarginEnd = 2130968912;
        @AttrRes
        public static final int layout_goneMarginLeft = 2130968913;
        @AttrRes
        public static final int layout_goneMarginRight = 2130968914;
        @AttrRes
        public static final int layout_goneMarginStart = 2130968915;
        @AttrRes
        public static final int layout_goneMarginTop = 2130968916;
        @AttrRes
        public static final int layout_insetEdge = 2130968917;
        @AttrRes
        public static final int layout_keyline = 2130968918;
        @AttrRes
        public static final int layout_newLine = 2130968919;
        @AttrRes
        public static final int layout_optimizationLevel = 2130968920;
        @AttrRes
        public static final int layout_scrollFlags = 2130968921;
        @AttrRes
        public static final int layout_scrollInterpolator = 2130968922;
        /**
         * layout_weight, 2130968923, is a different constant from any weight attribute declared
         * elsewhere. Reading a styled attribute by the wrong one of these names returns nothing
         * for it.
         */
        @AttrRes
        public static final int layout_weight = 2130968923;
        @AttrRes
        public static final int lcvCanNav = 2130968924;
        @AttrRes
        public static final int lcvContent = 2130968925;
        @AttrRes
        public static final int lcvIsBottom = 2130968926;
        @AttrRes
        public static final int lcvIsSwitch = 2130968927;
        @AttrRes
        public static final int lcvName = 2130968928;
        @AttrRes
        public static final int leftTitleColor = 2130968929;
        @AttrRes
        public static final int lineCenter = 2130968930;
        @AttrRes
        public static final int listChoiceBackgroundIndicator = 2130968931;
        @AttrRes
        public static final int listDividerAlertDialog = 2130968932;
        @AttrRes
        public static final int listItemLayout = 2130968933;
        @AttrRes
        public static final int listLayout = 2130968934;
        @AttrRes
        public static final int listMenuViewStyle = 2130968935;
        @AttrRes
        public static final int listPopupWindowStyle = 2130968936;
        @AttrRes
        public static final int listPreferredItemHeight = 2130968937;
        @AttrRes
        public static final int listPreferredItemHeightLarge = 2130968938;
        @AttrRes
        public static final int listPreferredItemHeightSmall = 2130968939;
        @AttrRes
        public static final int listPreferredItemPaddingLeft = 2130968940;
        @AttrRes
        public static final int listPreferredItemPaddingRight = 2130968941;
        @AttrRes
        public static final int logo = 2130968942;
        @AttrRes
        public static final int logoDescription = 2130968943;
        @AttrRes
        public static final int loopCount = 2130968944;
        @AttrRes
        public static final int lunarTextSize = 2130968945;
        @AttrRes
        public static final int maxActionInlineWidth = 2130968946;
        @AttrRes
        public static final int maxButtonHeight = 2130968947;
        /**
         * maxLine and maxLines differ only by the final letter but are distinct attributes,
         * 2130968948 and 2130968949. Swapping one for the other compiles, because both are ints,
         * but reads the wrong value.
         */
        @AttrRes
        public static final int maxLine = 2130968948;
        @AttrRes
        public static final int maxLines = 2130968949;
        /**
         * These names keep their underscores and lowercase prefix exactly as declared. Renaming a
         * constant here would not rename the attribute it identifies.
         */
        @AttrRes
        public static final int mbtv_backgroundColor = 2130968950;
        @AttrRes
        public static final int mbtv_border_alpha = 2130968951;
        @AttrRes
        public static final int mbtv_border_color = 2130968952;
        @AttrRes
        public static final int mbtv_border_width = 2130968953;
        @AttrRes
        public static final int mbtv_type = 2130968954;
        @AttrRes
        public static final int measureWithLargestChild = 2130968955;
        @AttrRes
        public static final int menu = 2130968956;
        @AttrRes
        public static final int mhs_maxHeight = 2130968957;
        @AttrRes
        public static final int moreImg = 2130968958;
        @AttrRes
        public static final int moreText = 2130968959;
        @AttrRes
        public static final int multiChecked = 2130968960;
        @AttrRes
        public static final int multiChoiceItemLayout = 2130968961;
        @AttrRes
        public static final int navigationContentDescription = 2130968962;
        @AttrRes
        public static final int navigationIcon = 2130968963;
        @AttrRes
        public static final int navigationMode = 2130968964;
        @AttrRes
        public static final int numericModifiers = 2130968965;
        @AttrRes
        public static final int outerColor = 2130968966;
        @AttrRes
        public static final int outerSize = 2130968967;
        @AttrRes
        public static final int overlapAnchor = 2130968968;
        @AttrRes
        public static final int overlayImage = 2130968969;
        @AttrRes
        public static final int paddingBottomNoButtons = 2130968970;
        /**
         * paddingEnd, paddingLeft, paddingRight and paddingStart each get their own ID, 2130968971
         * through 2130968974. The start and end forms are separate values from left and right, so
         * reading one does not give the other.
         */
        @AttrRes
        public static final int paddingEnd = 2130968971;
        @AttrRes
        public static final int paddingLeft = 2130968972;
        @AttrRes
        public static final int paddingRight = 2130968973;
        @AttrRes
        public static final int paddingStart = 2130968974;
        @AttrRes
        public static final int paddingTopNoTitle = 2130968975;
        @AttrRes
        public static final int page_bg = 2130968976;
        @AttrRes
        public static final int palette = 2130968977;
        @AttrRes
        public static final int panEnabled = 2130968978;
        @AttrRes
        public static final int panelBackground = 2130968979;
        @AttrRes
        public static final int panelMenuListTheme = 2130968980;
        @AttrRes
        public static final int panelMenuListWidth = 2130968981;
        @AttrRes
        public static final int password = 2130968982;
        @AttrRes
        public static final int passwordToggleContentDescription = 2130968983;
        @AttrRes
        public static final int passwordToggleDrawable = 2130968984;
        @AttrRes
        public static final int passwordToggleEnabled = 2130968985;
        @AttrRes
        public static final int passwordToggleTint = 2130968986;
        @AttrRes
        public static final int passwordToggleTintMode = 2130968987;
        @AttrRes
        public static final int pinBackground = 2130968988;
        @AttrRes
        public static final int pinHeight = 2130968989;
        @AttrRes
        public static final int pinLength = 2130968990;
        @AttrRes
        public static final int pinTextSize = 2130968991;
        @AttrRes
        public static final int pinWidth = 2130968992;
        @AttrRes
        public static final int placeholderImage = 2130968993;
        @AttrRes
        public static final int placeholderImageScaleType = 2130968994;
        @AttrRes
        public static final int pointSize = 2130968995;
        @AttrRes
        public static final int popupMenuStyle = 2130968996;
        @AttrRes
        public static final int popupTheme = 2130968997;
        @AttrRes
        public static final int popupWindowStyle = 2130968998;
        @AttrRes
        public static final int preserveIconSpacing = 2130968999;
        @AttrRes
        public static final int pressedStateOverlayImage = 2130969000;
        @AttrRes
        public static final int pressedTranslationZ = 2130969001;
        @AttrRes
        public static final int preview_bottomToolbar_apply_textColor = 2130969002;
        @AttrRes
        public static final int preview_bottomToolbar_back_textColor = 2130969003;
        @AttrRes
        public static final int progressBarAutoRotateInterval = 2130969004;
        @AttrRes
        public static final int progressBarImage = 2130969005;
        @AttrRes
        public static final int progressBarImageScaleType = 2130969006;
        @AttrRes
        public static final int progressBarPadding = 2130969007;
        @AttrRes
        public static final int progressBarStyle = 2130969008;
        @AttrRes
        public static final int progressNormalColor = 2130969009;
        @AttrRes
        public static final int progressNormalSize = 2130969010;
        @AttrRes
        public static final int progressNormalWidth = 2130969011;
        @AttrRes
        public static final int progressReachColor = 2130969012;
        @AttrRes
        public static final int progressReachSize = 2130969013;
        @AttrRes
        public static final int progressReachWidth = 2130969014;
        @AttrRes
        public static final int progressStartArc = 2130969015;
        @AttrRes
        public static final int progressStyle = 2130969016;
        @AttrRes
        public static final int progressTextColor = 2130969017;
        @AttrRes
        public static final int progressTextOffset = 2130969018;
        @AttrRes
        public static final int progressTextPosition = 2130969019;
        @AttrRes
        public static final int progressTextPrefix = 2130969020;
        @AttrRes
        public static final int progressTextSize = 2130969021;
        @AttrRes
        public static final int progressTextSkewX = 2130969022;
        @AttrRes
        public static final int progressTextSuffix = 2130969023;
        @AttrRes
        public static final int progressTextVisible = 2130969024;
        /**
         * The qrcv_ entries continue the same one-step sequence. For example, qrcv_animTime is
         * 2130969025, exactly one above progressTextVisible at 2130969024.
         */
        @AttrRes
        public static final int qrcv_animTime = 2130969025;
        @AttrRes
        public static final int qrcv_barCodeTipText = 2130969026;
        @AttrRes
        public static final int qrcv_barcodeRectHeight = 2130969027;
        @AttrRes
        public static final int qrcv_borderColor = 2130969028;
        @AttrRes
        public static final int qrcv_borderSize = 2130969029;
        @AttrRes
        public static final int qrcv_cornerColor = 2130969030;
        @AttrRes
        public static final int qrcv_cornerDisplayType = 2130969031;
        @AttrRes
        public static final int qrcv_cornerLength = 2130969032;
        @AttrRes
        public static final int qrcv_cornerSize = 2130969033;
        /**
         * This is the last constant shown, 2130969034. The run from dividerVertical at 2130968756
         * spans 279 consecutive values with no gaps or duplicates, so no two attributes here share
         * an ID.
         */
        @AttrRes
        public static final int qrcv_customGridScanLineDrawable = 2130969034;
    }
}
