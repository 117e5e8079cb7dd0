package com.zallavo;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

/**
 * Holds integer resource IDs so code can refer to attributes and arrays by name. Each value
 * follows the Android packing 0xPPTTEEEE: package byte, then type byte, then a 16-bit entry index.
 * These must match the IDs in the compiled resource table of the same build. A stale or
 * hand-edited value resolves to a different resource or to none, and nothing here checks it.
 */
public final class ResourceIds {
    /**
     * Attribute IDs, used to look up values in a styled attribute set or theme. All entries share
     * the prefix 0x7F03, so they are one resource type in the app package (0x7F). For example,
     * 2130969037 is 0x7F0301CD: package 0x7F, type 0x03, entry 0x01CD.
     */
    public static final class Attr {
        @AttrRes
        public static final int progressTextPosition = 2130969037;
        @AttrRes
        public static final int progressTextPrefix = 2130969038;
        @AttrRes
        public static final int progressTextSize = 2130969039;
        @AttrRes
        public static final int progressTextSkewX = 2130969040;
        @AttrRes
        public static final int progressTextSuffix = 2130969041;
        @AttrRes
        public static final int progressTextVisible = 2130969042;
        @AttrRes
        public static final int prompt = 2130969043;
        @AttrRes
        public static final int ptrAdapterViewBackground = 2130969044;
        @AttrRes
        public static final int ptrAnimationStyle = 2130969045;
        @AttrRes
        public static final int ptrDrawable = 2130969046;
        @AttrRes
        public static final int ptrDrawableBottom = 2130969047;
        @AttrRes
        public static final int ptrDrawableEnd = 2130969048;
        @AttrRes
        public static final int ptrDrawableStart = 2130969049;
        @AttrRes
        public static final int ptrDrawableTop = 2130969050;
        @AttrRes
        public static final int ptrHeaderBackground = 2130969051;
        @AttrRes
        public static final int ptrHeaderSubTextColor = 2130969052;
        @AttrRes
        public static final int ptrHeaderTextAppearance = 2130969053;
        @AttrRes
        public static final int ptrHeaderTextColor = 2130969054;
        @AttrRes
        public static final int ptrListViewExtrasEnabled = 2130969055;
        @AttrRes
        public static final int ptrMode = 2130969056;
        @AttrRes
        public static final int ptrOverScroll = 2130969057;
        @AttrRes
        public static final int ptrRefreshableViewBackground = 2130969058;
        @AttrRes
        public static final int ptrRotateDrawableWhilePulling = 2130969059;
        @AttrRes
        public static final int ptrScrollingWhileRefreshingEnabled = 2130969060;
        @AttrRes
        public static final int ptrShowIndicator = 2130969061;
        @AttrRes
        public static final int ptrSubHeaderTextAppearance = 2130969062;
        /**
         * Members are listed alphabetically by name, and the IDs rise in the same order. A new
         * attribute placed among them would shift every later ID, so the table and this class must
         * be regenerated together.
         */
        @AttrRes
        public static final int qrcv_animTime = 2130969063;
        @AttrRes
        public static final int qrcv_barCodeTipText = 2130969064;
        @AttrRes
        public static final int qrcv_barcodeRectHeight = 2130969065;
        @AttrRes
        public static final int qrcv_borderColor = 2130969066;
        @AttrRes
        public static final int qrcv_borderSize = 2130969067;
        @AttrRes
        public static final int qrcv_cornerColor = 2130969068;
        @AttrRes
        public static final int qrcv_cornerDisplayType = 2130969069;
        @AttrRes
        public static final int qrcv_cornerLength = 2130969070;
        @AttrRes
        public static final int qrcv_cornerSize = 2130969071;
        @AttrRes
        public static final int qrcv_customGridScanLineDrawable = 2130969072;
        @AttrRes
        public static final int qrcv_customScanLineDrawable = 2130969073;
        @AttrRes
        public static final int qrcv_isAutoZoom = 2130969074;
        @AttrRes
        public static final int qrcv_isBarcode = 2130969075;
        @AttrRes
        public static final int qrcv_isOnlyDecodeScanBoxArea = 2130969076;
        @AttrRes
        public static final int qrcv_isScanLineReverse = 2130969077;
        @AttrRes
        public static final int qrcv_isShowDefaultGridScanLineDrawable = 2130969078;
        @AttrRes
        public static final int qrcv_isShowDefaultScanLineDrawable = 2130969079;
        @AttrRes
        public static final int qrcv_isShowLocationPoint = 2130969080;
        @AttrRes
        public static final int qrcv_isShowTipBackground = 2130969081;
        @AttrRes
        public static final int qrcv_isShowTipTextAsSingleLine = 2130969082;
        @AttrRes
        public static final int qrcv_isTipTextBelowRect = 2130969083;
        @AttrRes
        public static final int qrcv_maskColor = 2130969084;
        @AttrRes
        public static final int qrcv_qrCodeTipText = 2130969085;
        @AttrRes
        public static final int qrcv_rectWidth = 2130969086;
        @AttrRes
        public static final int qrcv_scanLineColor = 2130969087;
        @AttrRes
        public static final int qrcv_scanLineMargin = 2130969088;
        @AttrRes
        public static final int qrcv_scanLineSize = 2130969089;
        @AttrRes
        public static final int qrcv_tipBackgroundColor = 2130969090;
        @AttrRes
        public static final int qrcv_tipTextColor = 2130969091;
        @AttrRes
        public static final int qrcv_tipTextMargin = 2130969092;
        @AttrRes
        public static final int qrcv_tipTextSize = 2130969093;
        @AttrRes
        public static final int qrcv_toolbarHeight = 2130969094;
        @AttrRes
        public static final int qrcv_topOffset = 2130969095;
        @AttrRes
        public static final int qrcv_verticalBias = 2130969096;
        @AttrRes
        public static final int queryBackground = 2130969097;
        @AttrRes
        public static final int queryHint = 2130969098;
        @AttrRes
        public static final int quickScaleEnabled = 2130969099;
        @AttrRes
        public static final int radioButtonStyle = 2130969100;
        @AttrRes
        public static final int radius = 2130969101;
        @AttrRes
        public static final int ratingBarStyle = 2130969102;
        @AttrRes
        public static final int ratingBarStyleIndicator = 2130969103;
        @AttrRes
        public static final int ratingBarStyleSmall = 2130969104;
        @AttrRes
        public static final int reachCapRound = 2130969105;
        @AttrRes
        public static final int record_max_time = 2130969106;
        @AttrRes
        public static final int retryImage = 2130969107;
        @AttrRes
        public static final int retryImageScaleType = 2130969108;
        @AttrRes
        public static final int reverseLayout = 2130969109;
        @AttrRes
        public static final int rightImage = 2130969110;
        @AttrRes
        public static final int rippleColor = 2130969111;
        @AttrRes
        public static final int riv_border_color = 2130969112;
        @AttrRes
        public static final int riv_border_width = 2130969113;
        @AttrRes
        public static final int riv_corner_radius = 2130969114;
        @AttrRes
        public static final int riv_corner_radius_bottom_left = 2130969115;
        @AttrRes
        public static final int riv_corner_radius_bottom_right = 2130969116;
        @AttrRes
        public static final int riv_corner_radius_top_left = 2130969117;
        @AttrRes
        public static final int riv_corner_radius_top_right = 2130969118;
        @AttrRes
        public static final int riv_mutate_background = 2130969119;
        @AttrRes
        public static final int riv_oval = 2130969120;
        @AttrRes
        public static final int riv_tile_mode = 2130969121;
        @AttrRes
        public static final int riv_tile_mode_x = 2130969122;
        @AttrRes
        public static final int riv_tile_mode_y = 2130969123;
        @AttrRes
        public static final int roundAsCircle = 2130969124;
        @AttrRes
        public static final int roundBottomEnd = 2130969125;
        @AttrRes
        public static final int roundBottomLeft = 2130969126;
        @AttrRes
        public static final int roundBottomRight = 2130969127;
        @AttrRes
        public static final int roundBottomStart = 2130969128;
        @AttrRes
        public static final int roundTopEnd = 2130969129;
        @AttrRes
        public static final int roundTopLeft = 2130969130;
        @AttrRes
        public static final int roundTopRight = 2130969131;
        @AttrRes
        public static final int roundTopStart = 2130969132;
        @AttrRes
        public static final int roundWithOverlayColor = 2130969133;
        @AttrRes
        public static final int roundedCornerRadius = 2130969134;
        @AttrRes
        public static final int roundingBorderColor = 2130969135;
        @AttrRes
        public static final int roundingBorderPadding = 2130969136;
        @AttrRes
        public static final int roundingBorderWidth = 2130969137;
        @AttrRes
        public static final int rowNumbers = 2130969138;
        @AttrRes
        public static final int sb_background = 2130969139;
        @AttrRes
        public static final int sb_border_width = 2130969140;
        @AttrRes
        public static final int sb_button_color = 2130969141;
        @AttrRes
        public static final int sb_checked = 2130969142;
        @AttrRes
        public static final int sb_checked_color = 2130969143;
        @AttrRes
        public static final int sb_checkline_color = 2130969144;
        @AttrRes
        public static final int sb_checkline_width = 2130969145;
        @AttrRes
        public static final int sb_effect_duration = 2130969146;
        @AttrRes
        public static final int sb_enable_effect = 2130969147;
        @AttrRes
        public static final int sb_shadow_color = 2130969148;
        @AttrRes
        public static final int sb_shadow_effect = 2130969149;
        @AttrRes
        public static final int sb_shadow_offset = 2130969150;
        @AttrRes
        public static final int sb_shadow_radius = 2130969151;
        @AttrRes
        public static final int sb_show_indicator = 2130969152;
        @AttrRes
        public static final int sb_uncheck_color = 2130969153;
        @AttrRes
        public static final int sb_uncheckcircle_color = 2130969154;
        @AttrRes
        public static final int sb_uncheckcircle_radius = 2130969155;
        @AttrRes
        public static final int sb_uncheckcircle_width = 2130969156;
        @AttrRes
        public static final int scrimAnimationDuration = 2130969157;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 2130969158;
        @AttrRes
        public static final int searchHintIcon = 2130969159;
        @AttrRes
        public static final int searchIcon = 2130969160;
        @AttrRes
        public static final int searchType = 2130969161;
        @AttrRes
        public static final int searchViewStyle = 2130969162;
        @AttrRes
        public static final int seekBarStyle = 2130969163;
        @AttrRes
        public static final int selectCircleColor = 2130969164;
        @AttrRes
        public static final int selectCircleRadius = 2130969165;
        @AttrRes
        public static final int selectableItemBackground = 2130969166;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 2130969167;
        @AttrRes
        public static final int selector = 2130969168;
        @AttrRes
        public static final int shadow_position = 2130969169;
        @AttrRes
        public static final int showAsAction = 2130969170;
        @AttrRes
        public static final int showDividers = 2130969171;
        @AttrRes
        public static final int showText = 2130969172;
        @AttrRes
        public static final int showTitle = 2130969173;
        @AttrRes
        public static final int showVertical = 2130969174;
        @AttrRes
        public static final int show_line = 2130969175;
        @AttrRes
        public static final int shrinkupText = 2130969176;
        @AttrRes
        public static final int singleChoiceItemLayout = 2130969177;
        @AttrRes
        public static final int singleLine = 2130969178;
        @AttrRes
        public static final int siv_badgeTextSize = 2130969179;
        @AttrRes
        public static final int siv_icon = 2130969180;
        @AttrRes
        public static final int siv_iconShown = 2130969181;
        @AttrRes
        public static final int siv_line = 2130969182;
        @AttrRes
        public static final int siv_rightIcon = 2130969183;
        @AttrRes
        public static final int siv_style = 2130969184;
        @AttrRes
        public static final int siv_text = 2130969185;
        @AttrRes
        public static final int skinDynamic = 2130969186;
        @AttrRes
        public static final int sl_cornerRadius = 2130969187;
        @AttrRes
        public static final int sl_dx = 2130969188;
        @AttrRes
        public static final int sl_dy = 2130969189;
        @AttrRes
        public static final int sl_shadowColor = 2130969190;
        @AttrRes
        public static final int sl_shadowRadius = 2130969191;
        @AttrRes
        public static final int solarTextSize = 2130969192;
        @AttrRes
        public static final int spanCount = 2130969193;
        @AttrRes
        public static final int spinBars = 2130969194;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 2130969195;
        @AttrRes
        public static final int spinnerMode = 2130969196;
        @AttrRes
        public static final int spinnerStyle = 2130969197;
        @AttrRes
        public static final int splitTrack = 2130969198;
        @AttrRes
        public static final int splitWidth = 2130969199;
        @AttrRes
        public static final int spreadText = 2130969200;
        @AttrRes
        public static final int src = 2130969201;
        @AttrRes
        public static final int srcCompat = 2130969202;
        @AttrRes
        public static final int stackFromEnd = 2130969203;
        @AttrRes
        public static final int startDate = 2130969204;
        @AttrRes
        public static final int state_above_anchor = 2130969205;
        @AttrRes
        public static final int state_collapsed = 2130969206;
        @AttrRes
        public static final int state_collapsible = 2130969207;
        @AttrRes
        public static final int statusBarBackground = 2130969208;
        @AttrRes
        public static final int statusBarScrim = 2130969209;
        @AttrRes
        public static final int subMenuArrow = 2130969210;
        @AttrRes
        public static final int submitBackground = 2130969211;
        @AttrRes
        public static final int subtitle = 2130969212;
        @AttrRes
        public static final int subtitleTextAppearance = 2130969213;
        @AttrRes
        public static final int subtitleTextColor = 2130969214;
        @AttrRes
        public static final int subtitleTextStyle = 2130969215;
        @AttrRes
        public static final int suggestionRowLayout = 2130969216;
        @AttrRes
        public static final int swBottomLine = 2130969217;
        @AttrRes
        public static final int swLeftText = 2130969218;
        @AttrRes
        public static final int swTopLine = 2130969219;
        @AttrRes
        public static final int switchMinWidth = 2130969220;
        @AttrRes
        public static final int switchPadding = 2130969221;
        @AttrRes
        public static final int switchStyle = 2130969222;
        @AttrRes
        public static final int switchTextAppearance = 2130969223;
        @AttrRes
        public static final int tabBackground = 2130969224;
        @AttrRes
        public static final int tabContentStart = 2130969225;
        @AttrRes
        public static final int tabGravity = 2130969226;
        @AttrRes
        public static final int tabIndicatorColor = 2130969227;
        @AttrRes
        public static final int tabIndicatorHeight = 2130969228;
        @AttrRes
        public static final int tabMaxWidth = 2130969229;
        @AttrRes
        public static final int tabMinWidth = 2130969230;
        @AttrRes
        public static final int tabMode = 2130969231;
        @AttrRes
        public static final int tabPadding = 2130969232;
        @AttrRes
        public static final int tabPaddingBottom = 2130969233;
        @AttrRes
        public static final int tabPaddingEnd = 2130969234;
        @AttrRes
        public static final int tabPaddingStart = 2130969235;
        @AttrRes
        public static final int tabPaddingTop = 2130969236;
        @AttrRes
        public static final int tabSelectedTextColor = 2130969237;
        @AttrRes
        public static final int tabTextAppearance = 2130969238;
        @AttrRes
        public static final int tabTextColor = 2130969239;
        @AttrRes
        public static final int textAllCaps = 2130969240;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 2130969241;
        @AttrRes
        public static final int textAppearanceListItem = 2130969242;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 2130969243;
        @AttrRes
        public static final int textAppearanceListItemSmall = 2130969244;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 2130969245;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 2130969246;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 2130969247;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 2130969248;
        @AttrRes
        public static final int textColor = 2130969249;
        @AttrRes
        public static final int textColorAlertDialogListItem = 2130969250;
        @AttrRes
        public static final int textColorError = 2130969251;
        @AttrRes
        public static final int textColorLink = 2130969252;
        @AttrRes
        public static final int textColorSearchUrl = 2130969253;
        @AttrRes
        public static final int textLeft = 2130969254;
        @AttrRes
        public static final int textOpColor = 2130969255;
        @AttrRes
        public static final int textOpSize = 2130969256;
        @AttrRes
        public static final int textRight = 2130969257;
        @AttrRes
        public static final int textSize = 2130969258;
        @AttrRes
        public static final int text_color = 2130969259;
        @AttrRes
        public static final int text_size = 2130969260;
        @AttrRes
        public static final int theme = 2130969261;
        @AttrRes
        public static final int thickness = 2130969262;
        @AttrRes
        public static final int thumbTextPadding = 2130969263;
        @AttrRes
        public static final int thumbTint = 2130969264;
        @AttrRes
        public static final int thumbTintMode = 2130969265;
        @AttrRes
        public static final int tickMark = 2130969266;
        @AttrRes
        public static final int tickMarkTint = 2130969267;
        @AttrRes
        public static final int tickMarkTintMode = 2130969268;
        @AttrRes
        public static final int tileBackgroundColor = 2130969269;
        @AttrRes
        public static final int tint = 2130969270;
        @AttrRes
        public static final int tintMode = 2130969271;
        @AttrRes
        public static final int tipsIcon = 2130969272;
        @AttrRes
        public static final int tipsIconShown = 2130969273;
        @AttrRes
        public static final int tipsMessage = 2130969274;
        @AttrRes
        public static final int title = 2130969275;
        @AttrRes
        public static final int titleEnabled = 2130969276;
        @AttrRes
        public static final int titleMargin = 2130969277;
        @AttrRes
        public static final int titleMarginBottom = 2130969278;
        @AttrRes
        public static final int titleMarginEnd = 2130969279;
        @AttrRes
        public static final int titleMarginStart = 2130969280;
        @AttrRes
        public static final int titleMarginTop = 2130969281;
        @AttrRes
        public static final int titleMargins = 2130969282;
        @AttrRes
        public static final int titleName = 2130969283;
        @AttrRes
        public static final int titleText = 2130969284;
        @AttrRes
        public static final int titleTextAppearance = 2130969285;
        @AttrRes
        public static final int titleTextColor = 2130969286;
        @AttrRes
        public static final int titleTextStyle = 2130969287;
        @AttrRes
        public static final int tiv_rightImage = 2130969288;
        @AttrRes
        public static final int tiv_text = 2130969289;
        @AttrRes
        public static final int tiv_top_line = 2130969290;
        @AttrRes
        public static final int todayTextColor = 2130969291;
        @AttrRes
        public static final int toggle = 2130969292;
        @AttrRes
        public static final int toolbar = 2130969293;
        @AttrRes
        public static final int toolbarId = 2130969294;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 2130969295;
        @AttrRes
        public static final int toolbarStyle = 2130969296;
        @AttrRes
        public static final int tooltipForegroundColor = 2130969297;
        @AttrRes
        public static final int tooltipFrameBackground = 2130969298;
        /**
         * The IDs are not contiguous. The next value skips 2130969300, so code must not walk the
         * range by adding 1 to an ID.
         */
        @AttrRes
        public static final int tooltipText = 2130969299;
        @AttrRes
        public static final int topLine = 2130969301;
        @AttrRes
        public static final int track = 2130969302;
        @AttrRes
        public static final int trackTint = 2130969303;
        @AttrRes
        public static final int trackTintMode = 2130969304;
        @AttrRes
        public static final int tspv_color = 2130969305;
        @AttrRes
        public static final int tspv_percent = 2130969306;
        @AttrRes
        public static final int tvea_expandBitmap = 2130969307;
        @AttrRes
        public static final int tvea_expandLines = 2130969308;
        @AttrRes
        public static final int tvea_shrinkBitmap = 2130969309;
        @AttrRes
        public static final int tvea_textContentColor = 2130969310;
        @AttrRes
        public static final int tvea_textContentSize = 2130969311;
        @AttrRes
        public static final int tvea_textExpand = 2130969312;
        @AttrRes
        public static final int tvea_textShrink = 2130969313;
        @AttrRes
        public static final int tvea_textStateColor = 2130969314;
        @AttrRes
        public static final int useCompatPadding = 2130969315;
        @AttrRes
        public static final int useSkin = 2130969316;
        @AttrRes
        public static final int userInfoBottomLine = 2130969317;
        @AttrRes
        public static final int userInfoIcon = 2130969318;
        @AttrRes
        public static final int userInfoIconShown = 2130969319;
        @AttrRes
        public static final int userInfoLabel = 2130969320;
        @AttrRes
        public static final int userInfoText = 2130969321;
        @AttrRes
        public static final int verticalSpace = 2130969322;
        @AttrRes
        public static final int video_height = 2130969323;
        @AttrRes
        public static final int video_width = 2130969324;
        @AttrRes
        public static final int viewAspectRatio = 2130969325;
        @AttrRes
        public static final int viewInflaterClass = 2130969326;
        @AttrRes
        public static final int voiceIcon = 2130969327;
        @AttrRes
        public static final int weekTitleTextColor = 2130969328;
        @AttrRes
        public static final int weightDefault = 2130969329;
        @AttrRes
        public static final int windowActionBar = 2130969330;
        @AttrRes
        public static final int windowActionBarOverlay = 2130969331;
        @AttrRes
        public static final int windowActionModeOverlay = 2130969332;
        @AttrRes
        public static final int windowFixedHeightMajor = 2130969333;
        @AttrRes
        public static final int windowFixedHeightMinor = 2130969334;
        @AttrRes
        public static final int windowFixedWidthMajor = 2130969335;
        @AttrRes
        public static final int windowFixedWidthMinor = 2130969336;
        @AttrRes
        public static final int windowMinWidthMajor = 2130969337;
        @AttrRes
        public static final int windowMinWidthMinor = 2130969338;
        @AttrRes
        public static final int windowNoTitle = 2130969339;
        @AttrRes
        public static final int workdayColor = 2130969340;
        @AttrRes
        public static final int wstv_leftIcon = 2130969341;
        @AttrRes
        public static final int wstv_lineStyle = 2130969342;
        @AttrRes
        public static final int wstv_rightIconVisibility = 2130969343;
        @AttrRes
        public static final int wstv_subTitleText = 2130969344;
        @AttrRes
        public static final int wstv_switch = 2130969345;
        @AttrRes
        public static final int wstv_titleText = 2130969346;
        /**
         * Last attribute in this listing. Its entry index is 0x7F030203 minus 0x7F030000, which is
         * 0x0203 or 515. That is well below the 16-bit entry limit of 65535.
         */
        @AttrRes
        public static final int zoomEnabled = 2130969347;
    }

    /**
     * String-array or integer-array IDs under type prefix 0x7F02. For example, 2130903041 is
     * 0x7F020001, so entry 1 of that type. The first ID here uses entry 1 rather than 0, so no ID
     * in this class is 0. Resource lookups treat 0 as "no resource".
     */
    public static final class ArrayIds {
        @ArrayRes
        public static final int file_type_media = 2130903041;
        @ArrayRes
        public static final int file_type_word = 2130903042;
        @ArrayRes
        public static final int file_type_zip = 2130903043;
        @ArrayRes
        public static final int gender = 2130903044;
        @ArrayRes
        public static final int language_list = 2130903045;
        @ArrayRes
        public static final int lock_time = 2130903046;
        @ArrayRes
        public static final int reminder_time = 2130903047;
        @ArrayRes
        public static final int reminder_time2 = 2130903048;
        @ArrayRes
        public static final int reminder_time_fullday = 2130903049;
        /**
         * Resources.getIntArray needs an integer-array resource; a string-array under this ID
         * would not give usable numbers. The kind of array each name refers to is fixed by the
         * resource file, not by this constant.
         */
        @ArrayRes
        public static final int reminder_time_integer_2 = 2130903050;
        @ArrayRes
        public static final int reminder_who = 2130903051;
        @ArrayRes
        public static final int schedule_repeat = 2130903052;
        @ArrayRes
        public static final int week_array = 2130903053;
    }
}
