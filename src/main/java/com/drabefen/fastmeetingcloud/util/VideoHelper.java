/*
 * Computes sizes and layout parameters for video views. These cover a padding chosen once at class
 * load, small-block sizes for the phone layout, aspect-fit sizes for the full view, and camera
 * preview sizes turned to the screen's orientation. It also checks whether a video view lies on
 * screen. The static block reads the application context when the class first loads.
 * computeSurfaceViewParam builds on adjustVideoSize, and getSmallVideoBlockByOrientation builds on
 * computeVideoViewLayoutParams.
 */
package com.drabefen.fastmeetingcloud.util;

import android.content.Context;
import android.hardware.Camera;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.VideoInfo;
import com.drabefen.manager.util.DensityUtils;
import com.drabefen.manager.util.DisplayUtil;

/**
 * 视频助手类，主要为视频相关部分提供辅助功能
 */
public final class VideoHelper {
    public static final String TAG = VideoHelper.class.getSimpleName();

    /**
     * The number of small video blocks across the short side. The padding search divides by this
     * count, and computeVideoViewLayoutParams divides by a literal 3.
     */
    public static final int VIDEO_DEFAULT_SCROLL_COUNT = 3;

    /**
     * 小模式下，视频距离
     */
    public static final int VIDEO_INTERVAL_LEFT;
    public static final int VIDEO_INTERVAL_RIGHT;
    public static final int VIDEO_INTERVAL_TOP;
    public static final int VIDEO_INTERVAL_BOTTOM;

    /**
     * Starts at 3 dp in pixels and is moved up to the first value that lets the short side split
     * evenly. All four interval constants take this value.
     */
    private static int padding = 0;

    static {
        int minSize;
        int realMinSize = DisplayUtil.getShortSide(HstApplication.getContext());
        int realMaxSize = DisplayUtil.getLongSide(HstApplication.getContext());
        // Whichever reading is smaller becomes minSize. The else branch also picks the smaller
        // one, so equal readings are handled.
        if (realMinSize < realMaxSize) {
            minSize = realMinSize;
        } else {
            minSize = realMaxSize;
        }
        padding = DensityUtils.dp2px(HstApplication.getContext(), 3.0f);
        // 在默认间距之后寻找能使三等分整除的间距
        for (int i = padding; i < padding + 10; i++) {
            // The 8 and the 3 match (minSide - 8 * interval) / 3 in computeVideoViewLayoutParams,
            // so that division is exact when it sees the same side length.
            if ((minSize - i * 8) % VideoHelper.VIDEO_DEFAULT_SCROLL_COUNT == 0) {
                padding = i;
                break;
            }
        }

        VIDEO_INTERVAL_LEFT = padding;
        VIDEO_INTERVAL_RIGHT = padding;
        VIDEO_INTERVAL_TOP = padding;
        VIDEO_INTERVAL_BOTTOM = padding;
    }

    /**
     * 4:3比例
     */
    public static float VIDEO_SCALE_324 = (float) 3 / (float) 4;

    /**
     * 16:9比例
     */
    public static float VIDEO_SCALE_9216 = (float) 9 / (float) 16;

    /**
     * 平铺模式（拉伸模式）
     */
    public static final int DISPLAY_MODE_TILE = 1;
    /**
     * 比例裁剪（放大本身比例后进行缩放，裁剪模式）
     */
    public static final int DISPLAY_MODE_RATIO_CUT = 2;
    /**
     * 完整比例（按原图比例进行展示）
     */
    public static final int DISPLAY_MODE_RATIO_INTEGRITY = 3;

    public VideoHelper() { }

    /**
     * 根据屏幕方向获取小block的宽高
     * @param context 上下文
     * @param isOrientationLand 是否为横屏
     * @return 小block的宽和高(block包含间距)
     */
    public static int[] getSmallVideoBlockByOrientation(Context context, boolean isOrientationLand) {
        int[] videoWH = new int[2];
        ViewGroup.LayoutParams layoutParams = VideoHelper.computeVideoViewLayoutParams(context, isOrientationLand, true);
        // Adds the interval on both sides again, on top of the padding already in the layout
        // params. Example: short side 1080, padding 9, landscape gives 354 + 18 = 372 wide and 270
        // + 18 = 288 high.
        int width = layoutParams.width + VideoHelper.VIDEO_INTERVAL_LEFT * 2;
        int height = layoutParams.height + VideoHelper.VIDEO_INTERVAL_TOP * 2;
        videoWH[0] = width;
        videoWH[1] = height;
        return videoWH;
    }

    /**
     * 计算视频布局参数
     * @param context 上下文
     * @param isOrientationLand 是否为横屏
     * @param isPhoneWidthHeight 是否是phone模式
     * @return 布局参数
     */
    public static ViewGroup.LayoutParams computeVideoViewLayoutParams(Context context, boolean isOrientationLand, boolean isPhoneWidthHeight) {
        int paramsWidth;
        int paramsHeight;
        // Only the phone layout gets a fixed size; otherwise the view fills its FrameLayout
        // parent.
        if (isPhoneWidthHeight) {
            if (isOrientationLand) {
                // Landscape: the short side minus eight intervals, split in three, gives the block
                // width, and the height follows from 3:4. Example with 1080 and 9: (1080 - 72) / 3
                // = 336, so width 336 + 18 = 354 and height 336 * 0.75 + 18 = 270.
                int smallScreenSize = (DisplayUtil.getMinSide(context) - VideoHelper.VIDEO_INTERVAL_LEFT * 8) / 3;
                paramsWidth = smallScreenSize + VideoHelper.VIDEO_INTERVAL_LEFT * 2;
                paramsHeight = (int) (smallScreenSize * VideoHelper.VIDEO_SCALE_324 + VideoHelper.VIDEO_INTERVAL_TOP * 2);
            } else {
                // Portrait: the same third becomes the height, and the width is derived by
                // dividing by 0.75. Example: 336 / 0.75 + 18 = 466 wide and 336 + 18 = 354 high.
                int smallScreenSize = (DisplayUtil.getMinSide(context) - VideoHelper.VIDEO_INTERVAL_TOP * 8) / 3;
                paramsWidth = (int) (smallScreenSize / VideoHelper.VIDEO_SCALE_324 + VideoHelper.VIDEO_INTERVAL_LEFT* 2);
                paramsHeight = smallScreenSize + VideoHelper.VIDEO_INTERVAL_TOP * 2;
            }

            return new LinearLayout.LayoutParams(paramsWidth, paramsHeight);
        } else {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    /**
     * 适配视频尺寸
     * @param videoSize 视频尺寸
     * @param parentView 父容器
     * @return 适配后的视频尺寸
     */
    public static int[] adjustVideoSize(int[] videoSize, ViewGroup parentView) {
        int[] adjustVideoSize = new int[2];
        // Takes the smaller of the two scale factors so the whole frame fits inside the parent
        // with its aspect ratio kept. Example: parent 1080x1920 and video 640x480 give min(1.6875,
        // 4.0) = 1.6875, so 1080x810.
        float scaleRatio = Math.min((float) parentView.getWidth() / videoSize[0],
                (float) parentView.getHeight() / videoSize[1]);

        adjustVideoSize[0] = (int) (videoSize[0] * scaleRatio);
        adjustVideoSize[1] = (int) (videoSize[1] * scaleRatio);

        // Clamped to at least one pixel, so a parent not yet measured (width or height 0) still
        // yields a nonzero size.
        adjustVideoSize[0] = adjustVideoSize[0] < 1 ? 1 : adjustVideoSize[0];
        adjustVideoSize[1] = adjustVideoSize[1] < 1 ? 1 : adjustVideoSize[1];

        return adjustVideoSize;
    }

    /**
     * 计算视频布局
     * @param videoSize 视频尺寸
     * @param displayMode 显示模式
     * @param parentView 父容器
     * @return 视频SurfaceView布局参数
     */
    public static ViewGroup.LayoutParams computeSurfaceViewParam(int[] videoSize, int displayMode, ViewGroup parentView) {
        // Only the complete-ratio mode is letterboxed. The tile and ratio-cut modes, and a null
        // size, fill the parent.
        if (videoSize == null || displayMode != DISPLAY_MODE_RATIO_INTEGRITY) {
            return new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }

        Logger.info(TAG, "parentView.width = " + parentView.getWidth() + ", height = " + parentView.getHeight());

        int[] adjustVideoSize = VideoHelper.adjustVideoSize(videoSize, parentView);

        Logger.info(TAG, "videoSize = " + videoSize[0] + ", " + videoSize[1]);
        Logger.info(TAG, "adjustVideoSize = " + adjustVideoSize[0] + ", " + adjustVideoSize[1]);

        // Half the spare space on each side centres the fitted video. Continuing the example:
        // (1920 - 810) / 2 = 555 above and below, and 0 left and right.
        int portraitMargin = (parentView.getHeight() - adjustVideoSize[1]) / 2;
        int landMargin = (parentView.getWidth() - adjustVideoSize[0]) / 2;

        Logger.info(TAG, "portraitMargin = " + portraitMargin + ", landMargin = " + landMargin);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(adjustVideoSize[0], adjustVideoSize[1]);
        layoutParams.setMargins(landMargin, portraitMargin, landMargin, portraitMargin);

        return layoutParams;
    }

    /**
     * 适配摄像头尺寸
     * @param context 上下文
     * @param videoInfo 视频信息
     * @param previewSize 摄像头尺寸
     * @return 摄像头尺寸
     */
    public static int[] adjustCameraSize(Context context, VideoInfo videoInfo, Camera.Size previewSize) {
        // Returns null for remote users or missing input, so callers must check for null.
        if (videoInfo == null || !videoInfo.isLocalUser() || previewSize == null) {
            return null;
        }

        int[] videoSize = new int[2];
        // 根据屏幕方向调整宽高
        if (DisplayUtil.isPortrait(context)) {
            videoSize[0] = previewSize.height;
            videoSize[1] = previewSize.width;
        } else {
            videoSize[1] = previewSize.height;
            videoSize[0] = previewSize.width;
        }

        return videoSize;
    }

    /**
     * 视频是否在可见屏区域
     * @param virtualVideoView 视频视图
     * @return true为可见，false为不可见
     */
    public static boolean isVideoInVisibleLocation(VideoScreenView virtualVideoView) {
        // A missing view or context counts as not visible.
        if (null == virtualVideoView || null == virtualVideoView.getContext()) {
            return false;
        }
        // 1. 获取当前View位于屏幕的坐标信息
        int[] location = new int[2];
        virtualVideoView.getLocationOnScreen(location);

        // 2. 计算是否在屏幕可见范围
        int[] screenSizeArray = DisplayUtil.getScreenSizeArray(virtualVideoView.getContext());
        // Portrait tests only the horizontal position and landscape only the vertical one, so a
        // view that is off screen along the other axis still reports visible.
        if(DisplayUtil.isPortrait(virtualVideoView.getContext())) {
            // Padding is excluded: the view is hidden when its right content edge is at or left of
            // 0, or its left content edge is at or past the screen width. Example: screen 1080
            // wide, view at x = -400, width 372, right padding 9 gives -400 + 372 - 9 = -37, so
            // false.
            if (location[0] + virtualVideoView.getWidth() - virtualVideoView.getPaddingRight() <= 0
                    || location[0] + virtualVideoView.getPaddingLeft() >= screenSizeArray[0]) {
                return false;
            }
        } else {
            if (location[1] + virtualVideoView.getHeight() - virtualVideoView.getPaddingBottom() <= 0
                    || location[1] + virtualVideoView.getPaddingTop() >= screenSizeArray[1]) {
                return false;
            }
        }

        return true;
    }
}
