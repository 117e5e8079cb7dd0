package com.zallavo.view;

import android.support.annotation.ArrayRes;
import android.support.annotation.AttrRes;

// Android resource id constants: attribute ids (Attr) and array ids (ArrayIds).
public final class ResourceIds {
    /**
     * Attribute ids for declare-styleable and theme attributes. The values step by one in name
     * order, so they must match the resource table built with the app. Adding or removing an
     * attribute in resources shifts every later id, and hand-edited values here would then resolve
     * to the wrong attribute.
     */
    public static final class Attr {
        /**
         * The AttrRes annotation lets lint flag places where one of these ints is passed where
         * another kind of resource id is expected, such as a drawable or a string id.
         */
        @AttrRes
        public static final int qrcv_customScanLineDrawable = 0x7f0401cb;
        @AttrRes
        public static final int qrcv_isAutoZoom = 0x7f0401cc;
        @AttrRes
        public static final int qrcv_isBarcode = 0x7f0401cd;
        @AttrRes
        public static final int qrcv_isOnlyDecodeScanBoxArea = 0x7f0401ce;
        @AttrRes
        public static final int qrcv_isScanLineReverse = 0x7f0401cf;
        @AttrRes
        public static final int qrcv_isShowDefaultGridScanLineDrawable = 0x7f0401d0;
        @AttrRes
        public static final int qrcv_isShowDefaultScanLineDrawable = 0x7f0401d1;
        @AttrRes
        public static final int qrcv_isShowLocationPoint = 0x7f0401d2;
        @AttrRes
        public static final int qrcv_isShowTipBackground = 0x7f0401d3;
        @AttrRes
        public static final int qrcv_isShowTipTextAsSingleLine = 0x7f0401d4;
        @AttrRes
        public static final int qrcv_isTipTextBelowRect = 0x7f0401d5;
        @AttrRes
        public static final int qrcv_maskColor = 0x7f0401d6;
        @AttrRes
        public static final int qrcv_qrCodeTipText = 0x7f0401d7;
        @AttrRes
        public static final int qrcv_rectWidth = 0x7f0401d8;
        @AttrRes
        public static final int qrcv_scanLineColor = 0x7f0401d9;
        @AttrRes
        public static final int qrcv_scanLineMargin = 0x7f0401da;
        @AttrRes
        public static final int qrcv_scanLineSize = 0x7f0401db;
        @AttrRes
        public static final int qrcv_tipBackgroundColor = 0x7f0401dc;
        @AttrRes
        public static final int qrcv_tipTextColor = 0x7f0401dd;
        @AttrRes
        public static final int qrcv_tipTextMargin = 0x7f0401de;
        @AttrRes
        public static final int qrcv_tipTextSize = 0x7f0401df;
        @AttrRes
        public static final int qrcv_toolbarHeight = 0x7f0401e0;
        @AttrRes
        public static final int qrcv_topOffset = 0x7f0401e1;
        @AttrRes
        public static final int qrcv_verticalBias = 0x7f0401e2;
        /**
         * The qrcv_ entries end at 0x7f0401e2, and this entry follows at the next value. The list
         * has no gaps, so the entry index alone gives each attribute's position in the type.
         */
        @AttrRes
        public static final int queryBackground = 0x7f0401e3;
        @AttrRes
        public static final int queryHint = 0x7f0401e4;
        @AttrRes
        public static final int quickScaleEnabled = 0x7f0401e5;
        @AttrRes
        public static final int radioButtonStyle = 0x7f0401e6;
        @AttrRes
        public static final int radius = 0x7f0401e7;
        @AttrRes
        public static final int ratingBarStyle = 0x7f0401e8;
        @AttrRes
        public static final int ratingBarStyleIndicator = 0x7f0401e9;
        @AttrRes
        public static final int ratingBarStyleSmall = 0x7f0401ea;
        @AttrRes
        public static final int reachCapRound = 0x7f0401eb;
        @AttrRes
        public static final int retryImage = 0x7f0401ec;
        @AttrRes
        public static final int retryImageScaleType = 0x7f0401ed;
        @AttrRes
        public static final int reverseLayout = 0x7f0401ee;
        @AttrRes
        public static final int rightImage = 0x7f0401ef;
        @AttrRes
        public static final int rippleColor = 0x7f0401f0;
        @AttrRes
        public static final int riv_border_color = 0x7f0401f1;
        @AttrRes
        public static final int riv_border_width = 0x7f0401f2;
        @AttrRes
        public static final int riv_corner_radius = 0x7f0401f3;
        @AttrRes
        public static final int riv_corner_radius_bottom_left = 0x7f0401f4;
        @AttrRes
        public static final int riv_corner_radius_bottom_right = 0x7f0401f5;
        @AttrRes
        public static final int riv_corner_radius_top_left = 0x7f0401f6;
        @AttrRes
        public static final int riv_corner_radius_top_right = 0x7f0401f7;
        @AttrRes
        public static final int riv_mutate_background = 0x7f0401f8;
        @AttrRes
        public static final int riv_oval = 0x7f0401f9;
        @AttrRes
        public static final int riv_tile_mode = 0x7f0401fa;
        @AttrRes
        public static final int riv_tile_mode_x = 0x7f0401fb;
        @AttrRes
        public static final int riv_tile_mode_y = 0x7f0401fc;
        @AttrRes
        public static final int roundAsCircle = 0x7f0401fd;
        @AttrRes
        public static final int roundBottomEnd = 0x7f0401fe;
        /**
         * The index crosses from 0x...1ff to 0x...200 here. Entries are still consecutive; the
         * carry simply moves into the next hex digit of the entry index.
         */
        @AttrRes
        public static final int roundBottomLeft = 0x7f0401ff;
        @AttrRes
        public static final int roundBottomRight = 0x7f040200;
        @AttrRes
        public static final int roundBottomStart = 0x7f040201;
        @AttrRes
        public static final int roundTopEnd = 0x7f040202;
        @AttrRes
        public static final int roundTopLeft = 0x7f040203;
        @AttrRes
        public static final int roundTopRight = 0x7f040204;
        @AttrRes
        public static final int roundTopStart = 0x7f040205;
        @AttrRes
        public static final int roundWithOverlayColor = 0x7f040206;
        @AttrRes
        public static final int roundedCornerRadius = 0x7f040207;
        @AttrRes
        public static final int roundingBorderColor = 0x7f040208;
        @AttrRes
        public static final int roundingBorderPadding = 0x7f040209;
        @AttrRes
        public static final int roundingBorderWidth = 0x7f04020a;
        @AttrRes
        public static final int rowNumbers = 0x7f04020b;
        /**
         * The sb_ group runs from 0x7f04020c to 0x7f04021d, which is 18 consecutive attributes.
         * Code that reads a styled attribute array should use the generated styleable indices
         * rather than assuming offsets from these ids.
         */
        @AttrRes
        public static final int sb_background = 0x7f04020c;
        @AttrRes
        public static final int sb_border_width = 0x7f04020d;
        @AttrRes
        public static final int sb_button_color = 0x7f04020e;
        @AttrRes
        public static final int sb_checked = 0x7f04020f;
        @AttrRes
        public static final int sb_checked_color = 0x7f040210;
        @AttrRes
        public static final int sb_checkline_color = 0x7f040211;
        @AttrRes
        public static final int sb_checkline_width = 0x7f040212;
        @AttrRes
        public static final int sb_effect_duration = 0x7f040213;
        @AttrRes
        public static final int sb_enable_effect = 0x7f040214;
        @AttrRes
        public static final int sb_shadow_color = 0x7f040215;
        @AttrRes
        public static final int sb_shadow_effect = 0x7f040216;
        @AttrRes
        public static final int sb_shadow_offset = 0x7f040217;
        @AttrRes
        public static final int sb_shadow_radius = 0x7f040218;
        @AttrRes
        public static final int sb_show_indicator = 0x7f040219;
        @AttrRes
        public static final int sb_uncheck_color = 0x7f04021a;
        @AttrRes
        public static final int sb_uncheckcircle_color = 0x7f04021b;
        @AttrRes
        public static final int sb_uncheckcircle_radius = 0x7f04021c;
        @AttrRes
        public static final int sb_uncheckcircle_width = 0x7f04021d;
        @AttrRes
        public static final int scrimAnimationDuration = 0x7f04021e;
        @AttrRes
        public static final int scrimVisibleHeightTrigger = 0x7f04021f;
        @AttrRes
        public static final int searchHintIcon = 0x7f040220;
        @AttrRes
        public static final int searchIcon = 0x7f040221;
        @AttrRes
        public static final int searchViewStyle = 0x7f040222;
        @AttrRes
        public static final int seekBarStyle = 0x7f040223;
        @AttrRes
        public static final int selectCircleColor = 0x7f040224;
        @AttrRes
        public static final int selectCircleRadius = 0x7f040225;
        @AttrRes
        public static final int selectableItemBackground = 0x7f040226;
        @AttrRes
        public static final int selectableItemBackgroundBorderless = 0x7f040227;
        @AttrRes
        public static final int selector = 0x7f040228;
        @AttrRes
        public static final int showAsAction = 0x7f040229;
        @AttrRes
        public static final int showDividers = 0x7f04022a;
        @AttrRes
        public static final int showText = 0x7f04022b;
        @AttrRes
        public static final int showTitle = 0x7f04022c;
        /**
         * Names mix camelCase and snake_case, as in show_line here and text_color and text_size
         * below. The constant names must match the attribute names exactly as declared in
         * resources, so they keep the resource spelling.
         */
        @AttrRes
        public static final int show_line = 0x7f04022d;
        @AttrRes
        public static final int shrinkupText = 0x7f04022e;
        @AttrRes
        public static final int singleChoiceItemLayout = 0x7f04022f;
        @AttrRes
        public static final int singleLine = 0x7f040230;
        @AttrRes
        public static final int siv_badgeTextSize = 0x7f040231;
        @AttrRes
        public static final int siv_icon = 0x7f040232;
        @AttrRes
        public static final int siv_iconShown = 0x7f040233;
        @AttrRes
        public static final int siv_line = 0x7f040234;
        @AttrRes
        public static final int siv_rightIcon = 0x7f040235;
        @AttrRes
        public static final int siv_style = 0x7f040236;
        @AttrRes
        public static final int siv_text = 0x7f040237;
        @AttrRes
        public static final int skinDynamic = 0x7f040238;
        @AttrRes
        public static final int sl_cornerRadius = 0x7f040239;
        @AttrRes
        public static final int sl_dx = 0x7f04023a;
        @AttrRes
        public static final int sl_dy = 0x7f04023b;
        @AttrRes
        public static final int sl_shadowColor = 0x7f04023c;
        @AttrRes
        public static final int sl_shadowRadius = 0x7f04023d;
        @AttrRes
        public static final int solarTextSize = 0x7f04023e;
        @AttrRes
        public static final int spanCount = 0x7f04023f;
        @AttrRes
        public static final int spinBars = 0x7f040240;
        @AttrRes
        public static final int spinnerDropDownItemStyle = 0x7f040241;
        @AttrRes
        public static final int spinnerStyle = 0x7f040242;
        @AttrRes
        public static final int splitTrack = 0x7f040243;
        @AttrRes
        public static final int splitWidth = 0x7f040244;
        @AttrRes
        public static final int spreadText = 0x7f040245;
        @AttrRes
        public static final int src = 0x7f040246;
        @AttrRes
        public static final int srcCompat = 0x7f040247;
        @AttrRes
        public static final int stackFromEnd = 0x7f040248;
        @AttrRes
        public static final int startDate = 0x7f040249;
        @AttrRes
        public static final int state_above_anchor = 0x7f04024a;
        @AttrRes
        public static final int state_collapsed = 0x7f04024b;
        @AttrRes
        public static final int state_collapsible = 0x7f04024c;
        @AttrRes
        public static final int statusBarBackground = 0x7f04024d;
        @AttrRes
        public static final int statusBarScrim = 0x7f04024e;
        @AttrRes
        public static final int subMenuArrow = 0x7f04024f;
        @AttrRes
        public static final int submitBackground = 0x7f040250;
        @AttrRes
        public static final int subtitle = 0x7f040251;
        @AttrRes
        public static final int subtitleTextAppearance = 0x7f040252;
        @AttrRes
        public static final int subtitleTextColor = 0x7f040253;
        @AttrRes
        public static final int subtitleTextStyle = 0x7f040254;
        @AttrRes
        public static final int suggestionRowLayout = 0x7f040255;
        @AttrRes
        public static final int swBottomLine = 0x7f040256;
        @AttrRes
        public static final int swLeftText = 0x7f040257;
        @AttrRes
        public static final int swTopLine = 0x7f040258;
        @AttrRes
        public static final int switchMinWidth = 0x7f040259;
        @AttrRes
        public static final int switchPadding = 0x7f04025a;
        @AttrRes
        public static final int switchStyle = 0x7f04025b;
        @AttrRes
        public static final int switchTextAppearance = 0x7f04025c;
        @AttrRes
        public static final int tabBackground = 0x7f04025d;
        @AttrRes
        public static final int tabContentStart = 0x7f04025e;
        @AttrRes
        public static final int tabGravity = 0x7f04025f;
        @AttrRes
        public static final int tabIndicatorColor = 0x7f040260;
        @AttrRes
        public static final int tabIndicatorHeight = 0x7f040261;
        @AttrRes
        public static final int tabMaxWidth = 0x7f040262;
        @AttrRes
        public static final int tabMinWidth = 0x7f040263;
        @AttrRes
        public static final int tabMode = 0x7f040264;
        @AttrRes
        public static final int tabPadding = 0x7f040265;
        @AttrRes
        public static final int tabPaddingBottom = 0x7f040266;
        @AttrRes
        public static final int tabPaddingEnd = 0x7f040267;
        @AttrRes
        public static final int tabPaddingStart = 0x7f040268;
        @AttrRes
        public static final int tabPaddingTop = 0x7f040269;
        @AttrRes
        public static final int tabSelectedTextColor = 0x7f04026a;
        @AttrRes
        public static final int tabTextAppearance = 0x7f04026b;
        @AttrRes
        public static final int tabTextColor = 0x7f04026c;
        @AttrRes
        public static final int textAllCaps = 0x7f04026d;
        @AttrRes
        public static final int textAppearanceLargePopupMenu = 0x7f04026e;
        @AttrRes
        public static final int textAppearanceListItem = 0x7f04026f;
        @AttrRes
        public static final int textAppearanceListItemSecondary = 0x7f040270;
        @AttrRes
        public static final int textAppearanceListItemSmall = 0x7f040271;
        @AttrRes
        public static final int textAppearancePopupMenuHeader = 0x7f040272;
        @AttrRes
        public static final int textAppearanceSearchResultSubtitle = 0x7f040273;
        @AttrRes
        public static final int textAppearanceSearchResultTitle = 0x7f040274;
        @AttrRes
        public static final int textAppearanceSmallPopupMenu = 0x7f040275;
        /**
         * textColor and text_color are separate attributes with different ids: 0x7f040276 and
         * 0x7f040280. The same holds for textSize (0x7f04027f) and text_size (0x7f040281).
         * Swapping one for the other compiles but reads a different attribute.
         */
        @AttrRes
        public static final int textColor = 0x7f040276;
        @AttrRes
        public static final int textColorAlertDialogListItem = 0x7f040277;
        @AttrRes
        public static final int textColorError = 0x7f040278;
        @AttrRes
        public static final int textColorLink = 0x7f040279;
        @AttrRes
        public static final int textColorSearchUrl = 0x7f04027a;
        @AttrRes
        public static final int textLeft = 0x7f04027b;
        @AttrRes
        public static final int textOpColor = 0x7f04027c;
        @AttrRes
        public static final int textOpSize = 0x7f04027d;
        @AttrRes
        public static final int textRight = 0x7f04027e;
        @AttrRes
        public static final int textSize = 0x7f04027f;
        @AttrRes
        public static final int text_color = 0x7f040280;
        @AttrRes
        public static final int text_size = 0x7f040281;
        /**
         * This id is the app-level theme attribute in this package, not the platform android:theme
         * attribute, which has its own id in the framework package.
         */
        @AttrRes
        public static final int theme = 0x7f040282;
        @AttrRes
        public static final int thickness = 0x7f040283;
        @AttrRes
        public static final int thumbTextPadding = 0x7f040284;
        @AttrRes
        public static final int thumbTint = 0x7f040285;
        @AttrRes
        public static final int thumbTintMode = 0x7f040286;
        @AttrRes
        public static final int tickMark = 0x7f040287;
        @AttrRes
        public static final int tickMarkTint = 0x7f040288;
        @AttrRes
        public static final int tickMarkTintMode = 0x7f040289;
        @AttrRes
        public static final int tileBackgroundColor = 0x7f04028a;
        @AttrRes
        public static final int tint = 0x7f04028b;
        @AttrRes
        public static final int tintMode = 0x7f04028c;
        @AttrRes
        public static final int tipsIcon = 0x7f04028d;
        @AttrRes
        public static final int tipsIconShown = 0x7f04028e;
        @AttrRes
        public static final int tipsMessage = 0x7f04028f;
        @AttrRes
        public static final int title = 0x7f040290;
        @AttrRes
        public static final int titleEnabled = 0x7f040291;
        @AttrRes
        public static final int titleMargin = 0x7f040292;
        @AttrRes
        public static final int titleMarginBottom = 0x7f040293;
        @AttrRes
        public static final int titleMarginEnd = 0x7f040294;
        @AttrRes
        public static final int titleMarginStart = 0x7f040295;
        @AttrRes
        public static final int titleMarginTop = 0x7f040296;
        @AttrRes
        public static final int titleMargins = 0x7f040297;
        @AttrRes
        public static final int titleName = 0x7f040298;
        @AttrRes
        public static final int titleText = 0x7f040299;
        @AttrRes
        public static final int titleTextAppearance = 0x7f04029a;
        @AttrRes
        public static final int titleTextColor = 0x7f04029b;
        @AttrRes
        public static final int titleTextStyle = 0x7f04029c;
        @AttrRes
        public static final int tiv_rightImage = 0x7f04029d;
        @AttrRes
        public static final int tiv_text = 0x7f04029e;
        @AttrRes
        public static final int tiv_top_line = 0x7f04029f;
        @AttrRes
        public static final int todayTextColor = 0x7f0402a0;
        @AttrRes
        public static final int toggle = 0x7f0402a1;
        @AttrRes
        public static final int toolbar = 0x7f0402a2;
        @AttrRes
        public static final int toolbarId = 0x7f0402a3;
        @AttrRes
        public static final int toolbarNavigationButtonStyle = 0x7f0402a4;
        @AttrRes
        public static final int toolbarStyle = 0x7f0402a5;
        @AttrRes
        public static final int tooltipForegroundColor = 0x7f0402a6;
        @AttrRes
        public static final int tooltipFrameBackground = 0x7f0402a7;
        @AttrRes
        public static final int tooltipText = 0x7f0402a8;
        @AttrRes
        public static final int topLine = 0x7f0402a9;
        @AttrRes
        public static final int track = 0x7f0402aa;
        @AttrRes
        public static final int trackTint = 0x7f0402ab;
        @AttrRes
        public static final int trackTintMode = 0x7f0402ac;
        @AttrRes
        public static final int tspv_color = 0x7f0402ad;
        @AttrRes
        public static final int tspv_percent = 0x7f0402ae;
        @AttrRes
        public static final int tvea_expandBitmap = 0x7f0402af;
        @AttrRes
        public static final int tvea_expandLines = 0x7f0402b0;
        @AttrRes
        public static final int tvea_shrinkBitmap = 0x7f0402b1;
        @AttrRes
        public static final int tvea_textContentColor = 0x7f0402b2;
        @AttrRes
        public static final int tvea_textContentSize = 0x7f0402b3;
        @AttrRes
        public static final int tvea_textExpand = 0x7f0402b4;
        @AttrRes
        public static final int tvea_textShrink = 0x7f0402b5;
        @AttrRes
        public static final int tvea_textStateColor = 0x7f0402b6;
        @AttrRes
        public static final int useCompatPadding = 0x7f0402b7;
        @AttrRes
        public static final int useSkin = 0x7f0402b8;
        @AttrRes
        public static final int userInfoBottomLine = 0x7f0402b9;
        @AttrRes
        public static final int userInfoIcon = 0x7f0402ba;
        @AttrRes
        public static final int userInfoIconShown = 0x7f0402bb;
        @AttrRes
        public static final int userInfoLabel = 0x7f0402bc;
        @AttrRes
        public static final int userInfoText = 0x7f0402bd;
        @AttrRes
        public static final int verticalSpace = 0x7f0402be;
        @AttrRes
        public static final int viewAspectRatio = 0x7f0402bf;
        @AttrRes
        public static final int viewInflaterClass = 0x7f0402c0;
        @AttrRes
        public static final int voiceIcon = 0x7f0402c1;
        @AttrRes
        public static final int weekTitleTextColor = 0x7f0402c2;
        @AttrRes
        public static final int weightDefault = 0x7f0402c3;
        @AttrRes
        public static final int windowActionBar = 0x7f0402c4;
        @AttrRes
        public static final int windowActionBarOverlay = 0x7f0402c5;
        @AttrRes
        public static final int windowActionModeOverlay = 0x7f0402c6;
        @AttrRes
        public static final int windowFixedHeightMajor = 0x7f0402c7;
        @AttrRes
        public static final int windowFixedHeightMinor = 0x7f0402c8;
        @AttrRes
        public static final int windowFixedWidthMajor = 0x7f0402c9;
        @AttrRes
        public static final int windowFixedWidthMinor = 0x7f0402ca;
        @AttrRes
        public static final int windowMinWidthMajor = 0x7f0402cb;
        @AttrRes
        public static final int windowMinWidthMinor = 0x7f0402cc;
        @AttrRes
        public static final int windowNoTitle = 0x7f0402cd;
        @AttrRes
        public static final int workdayColor = 0x7f0402ce;
        /**
         * The last attribute entry, 0x7f0402cf. Entries from 0x7f0401cb through here number 0x2cf
         * minus 0x1cb plus one, which is 261 attributes in this class.
         */
        @AttrRes
        public static final int zoomEnabled = 0x7f0402cf;
    }

    /**
     * Ids for array resources. This type has its own type byte (0x03 here), and its entry indices
     * are counted separately from the attribute indices.
     */
    public static final class ArrayIds {
        /**
         * The ArrayRes annotation lets lint check that this id is only passed to calls that expect
         * an array resource, such as getStringArray or obtainTypedArray.
         */
        @ArrayRes
        public static final int week_array = 0x7f030001;
    }
}
