/*
 * Hosts a strip of meeting video tiles that scrolls sideways in portrait and up and down in
 * landscape, with a toolbar holding hide and zoom buttons and a draggable ball that stands in for
 * the strip while it is collapsed. One ScrollVideoLinerLayout is built in code and moved between
 * the horizontal and vertical scroll views on each orientation change. Shared flags for shown,
 * single-tile, shaded and receive-enabled state decide the sizes, which toolbar or ball shows, and
 * how many tiles keep playing. Touch events and a Handler poll snap the strip to whole tiles after
 * a scroll, and state changes go out on EventBus. setVideoController must run before the calls
 * that reach the controller.
 */
package com.drabefen.fastmeetingcloud.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.drabefen.fastmeetingcloud.EventDto.VideoScrollViewEvent;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.model.ReceiveDataRules;
import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.fastmeetingcloud.util.VideoHelper;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.manager.model.MeetingModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Handles clicks for all five buttons itself through onClick.
 */
public class ScrollVideoLayout extends RelativeLayout implements View.OnClickListener {

    private final static String TAG = "ScrollVideoLayout";

    /**
     * True while the strip is expanded, false while only the ball shows; the close and ball
     * buttons set it, and it decides whether tiles may play.
     */
    private boolean isScrollViewShown = true;
    /**
     * True for the single-tile size, false for the three-tile size; it sets the scroll view and
     * toolbar sizes and how many tiles switchScrollVideos keeps playing, 1 or 3.
     */
    private boolean isScrollViewSingle = false;
    /**
     * getScrollView and the sizing methods read this flag to pick the active scroll view; the
     * rotation handlers and the posted check in adjustScreenOrientation update it.
     */
    private boolean isPortrait = DisplayUtil.isPortrait(getContext());
    /**
     * True while the meeting screen hides the strip; while set, tiles are paused and child layout
     * resets wait for onLayout.
     */
    private boolean isShade = false;
    /**
     * Set when child sizes must be recomputed but the strip is shaded; onLayout clears it and does
     * the reset once the strip is unshaded.
     */
    private boolean isNeedResetVideoParams = false;
    /**
     * When false, tiles are paused and touches on the scroll view are swallowed so it cannot
     * scroll.
     */
    private boolean isReceiveVideoEnable = true;
    /**
     * Last orientation handled by onConfigurationChanged; it starts at 0, which is
     * Configuration.ORIENTATION_UNDEFINED, so the first real portrait or landscape value is always
     * handled.
     */
    public int newConfigTag = 0;
    /**
     * Poll interval in milliseconds for scrollRunnable and for the scroll after onLayout.
     */
    private final static int SCROLL_DELAY = 10;

    RelativeLayout horizontalScrollToolBar;
    RelativeLayout horizontalScrollVideoLayout;
    HorizontalScrollView horizontalScrollView;
    RelativeLayout verticalScrollToolBar;
    RelativeLayout verticalScrollVideoLayout;
    ScrollView verticalScrollview;
    ImageView ballImageView;
    ImageView horizontalCloseImageView;
    ImageView horizontalZoomImageView;
    ImageView verticalCloseImageView;
    ImageView verticalZoomImageView;

    private Context context;
    /**
     * Built in code rather than inflated so it can be removed from one scroll view and added to
     * the other on rotation; it has one parent at a time.
     */
    private ScrollVideoLinerLayout videoLinerLayout;

    /**
     * Null until setVideoController; setVideoParamsWithHiddenState, adjustScreenViews and the add
     * and update methods use it without a null check.
     */
    private VideoController videoController;


    public ScrollVideoLayout(Context context) {
        this(context, null);
    }

    public ScrollVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters: the views must be found before the linear layout goes into a scroll view, and
     * the linear layout must exist before initListeners registers its layout listener. The
     * orientation check is posted last so it runs after construction.
     */
    public ScrollVideoLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // attachToRoot true places the inflated views directly under this RelativeLayout, so
        // findView can reach them with findViewById.
        LayoutInflater.from(context).inflate(R.layout.fsmeeting_view_scroll_video, this, true);
        findView();

        isPortrait = DisplayUtil.isPortrait(getContext());
        Logger.debug(TAG, "isPortrait = " + isPortrait);

        initVideoLinerLayoutByOrientation();
        initScrollViewByOrientation();

        // Starts with toolbar and ball hidden; the data-layout and video-layout setters decide
        // later which to show.
        setToolBarAndButtonVisible(false, false);
        initListeners();
        // Read once here; after this only updateVideoViewWithReceiveState changes it.
        isReceiveVideoEnable = ReceiveDataRules.isReceiveVideoEnable();

        adjustScreenOrientation();
    }

    /**
     * Binds both orientation variants of the toolbar, scroll view and buttons; only the set
     * matching isPortrait is active at a time.
     */
    private void findView() {
        horizontalScrollToolBar = (RelativeLayout) findViewById(R.id.rlayout_ScrollView_video_top);
        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontal_scrollview);
        horizontalCloseImageView = (ImageView) findViewById(R.id.iv_video_hide);
        horizontalZoomImageView = (ImageView) findViewById(R.id.iv_video_zoom);

        verticalScrollToolBar = (RelativeLayout) findViewById(R.id.vertical_tool_layout);
        verticalScrollview = (ScrollView) findViewById(R.id.vertical_scrollview);
        verticalCloseImageView = (ImageView) findViewById(R.id.vertical_video_hide);
        verticalZoomImageView = (ImageView) findViewById(R.id.vertical_video_zoom);

        ballImageView = (ImageView) findViewById(R.id.iv_video_ball);

        horizontalScrollVideoLayout = (RelativeLayout) findViewById(R.id.horizontal_scroll_video_layout);
        verticalScrollVideoLayout = (RelativeLayout) findViewById(R.id.vertical_scroll_video_layout);
    }

    public boolean isScrollViewShown() {
        return isScrollViewShown;
    }

    /**
     * delay adjust screen orientation by {@link DisplayUtil#isPortrait}
     */
    private void adjustScreenOrientation() {
        // Posted with zero delay so it runs on the handler's thread after construction. isLand
        // holds the result of DisplayUtil.isPortrait; when it equals the stored flag nothing
        // changed and it returns, otherwise a Configuration is built and sent through
        // onConfigurationChanged so the normal rotation path runs.
        handler.postDelayed(() -> {
            Context context = getContext();
            boolean isLand = DisplayUtil.isPortrait(context);
            if (isLand == isPortrait) {
                return;
            }

            isPortrait = isLand;

            Configuration configuration = new Configuration();
            // Example: DisplayUtil reports portrait while the field said landscape, so orientation
            // becomes ORIENTATION_PORTRAIT and onOrientationPortrait moves the tiles into the
            // horizontal scroll view.
            configuration.orientation = isLand ? Configuration.ORIENTATION_PORTRAIT : Configuration.ORIENTATION_LANDSCAPE;
            onConfigurationChanged(configuration);
        }, 0);
    }

    /**
     * Every button uses this class's onClick; the ball also gets touchBallListener so it can be
     * dragged.
     */
    private void initListeners() {
        verticalCloseImageView.setOnClickListener(this);
        verticalZoomImageView.setOnClickListener(this);

        horizontalCloseImageView.setOnClickListener(this);
        horizontalZoomImageView.setOnClickListener(this);

        ballImageView.setOnClickListener(this);
        ballImageView.setOnTouchListener(touchBallListener);

        // Runs whenever the linear layout reports a layout change. While shaded it pauses every
        // tile; otherwise, unless a drag is in progress, it refreshes firstVisibleVideoPos and
        // resumes the tile range, or pauses every tile while the strip is collapsed to the ball.
        videoLinerLayout.setOnLayoutChangedListener(() -> {
            if (isShade) {
                switchScrollVideos(true);
                return;
            }
            // Skipped during a drag because scrollRunnable sets firstVisibleVideoPos itself once
            // the scroll settles.
            if (isReceiveVideoEnable && (!isScrolling)) {
                firstVisibleVideoPos = videoLinerLayout.getFirstVisibleVideoPos();
                switchScrollVideos(!isScrollViewShown);
            }
        });
    }

    /**
     * Portrait gives a horizontal row for the HorizontalScrollView and landscape a vertical column
     * for the ScrollView; the VideoHelper padding spaces the tiles from the edges.
     */
    private void initVideoLinerLayoutByOrientation() {
        videoLinerLayout = new ScrollVideoLinerLayout(context);
        videoLinerLayout.setOrientation(isPortrait ? LinearLayout.HORIZONTAL : LinearLayout.VERTICAL);
        videoLinerLayout.setPadding(VideoHelper.VIDEO_INTERVAL_LEFT, VideoHelper.VIDEO_INTERVAL_TOP,
                VideoHelper.VIDEO_INTERVAL_RIGHT, VideoHelper.VIDEO_INTERVAL_BOTTOM);
        setVideoLinerLayoutParams(isPortrait);
    }

    /**
     * 根据屏幕方向初始化ScrollView, 并将VideoLiner添加成其的子View
     * 使用 setOnTouchListener() 监听ScrollView的滚动
     */
    private void initScrollViewByOrientation() {
        // getScrollView picks the view by isPortrait, so this must run after isPortrait is set and
        // after initVideoLinerLayoutByOrientation created the linear layout.
        ViewGroup scrollView = getScrollView();
        scrollView.setVisibility(VISIBLE);
        scrollView.addView(videoLinerLayout);
        scrollView.setOnTouchListener(scrollViewOnTouchListener);
    }

    /**
     * The scroll axis gets WRAP_CONTENT so the content can grow past the viewport and scroll,
     * while the cross axis fills the scroll view; FrameLayout params fit because both scroll views
     * extend FrameLayout.
     */
    private void setVideoLinerLayoutParams(boolean isPortrait) {
        FrameLayout.LayoutParams layoutParams;
        if (isPortrait) {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        videoLinerLayout.setLayoutParams(layoutParams);
    }

    /**
     * 小球不可见时，根据当前屏幕方向显示对应的 ScrollView
     */
    private void controlScrollViewHideOrShow() {
        // While the ball shows the strip is collapsed, so neither scroll view is changed here and
        // the new one keeps its current visibility.
        if (ballImageView.getVisibility() == View.VISIBLE) {
            return;
        }

        // Reads the resources configuration, not isPortrait, because the rotation handlers update
        // isPortrait only after this call.
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 竖屏显示，即视频是横向滚动
            horizontalScrollView.setVisibility(VISIBLE);
            verticalScrollview.setVisibility(GONE);
        } else {
            // 横屏显示，即视频是竖向滚动
            verticalScrollview.setVisibility(VISIBLE);
            horizontalScrollView.setVisibility(GONE);
        }
    }

    /**
     * 当屏幕发生旋转时，改变布局的方向: 竖屏横向滚动; 横屏竖向滚动
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // 方向未变化时不处理
        if (newConfigTag == newConfig.orientation) {
            return;
        }

        Logger.debug(TAG, "newConfig.orientation = " + newConfig.orientation);

        //audio only模式下，视频音频小窗口都的关闭
        MeetingModel model = MeetingModel.getInstance();
        // In audio-only mode, the tag is not updated and the video list is not moved to the new
        // scroll view, so a later change to this orientation is still handled.
        if (model.isAudioOnly()) {
            setAllStuffInvisible();
            return;
        }
        // Recorded before the switch, so a repeated call with the same orientation stops at the
        // guard; an orientation other than portrait or landscape is recorded but changes nothing.
        newConfigTag = newConfig.orientation;
        // Runs first so the scroll view for the new orientation is visible before the linear
        // layout is moved into it.
        controlScrollViewHideOrShow();
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                onOrientationPortrait();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                onOrientationLandscape();
                break;
            default:
                break;
        }
    }

    /**
     * The linear layout must leave its old parent before addView, since Android throws when a view
     * that already has a parent is added again.
     */
    private void onOrientationLandscape() {
        isPortrait = false;
        ViewUtil.removeFromParent(videoLinerLayout);
        videoLinerLayout.setOrientation(LinearLayout.VERTICAL);
        setVideoLinerLayoutParams(isPortrait);
        verticalScrollview.addView(videoLinerLayout);
        mapViewStateWhenOrientationChanged();
    }

    /**
     * Mirror of onOrientationLandscape for the horizontal scroll view; isPortrait is set first
     * because getScrollView and the sizing in mapViewStateWhenOrientationChanged read it.
     */
    private void onOrientationPortrait() {
        isPortrait = true;
        ViewUtil.removeFromParent(videoLinerLayout);
        videoLinerLayout.setOrientation(LinearLayout.HORIZONTAL);
        setVideoLinerLayoutParams(isPortrait);
        horizontalScrollView.addView(videoLinerLayout);

        mapViewStateWhenOrientationChanged();
    }

    /**
     * 映射隐藏、缩放按钮；处理视频的宽高
     */
    private void mapViewStateWhenOrientationChanged() {
        MeetingModel.getInstance().getLayoutType();
        // 映射关闭、缩放按钮以及ScrollView于不同方向下的状态，即缩小、放大
        if (isPortrait) {
            // The new toolbar takes over the old toolbar's visibility so a shown or hidden toolbar
            // stays that way across rotation; the old one is then hidden.
            horizontalScrollToolBar.setVisibility(verticalScrollToolBar.getVisibility());
            horizontalCloseImageView.setVisibility(verticalCloseImageView.getVisibility());
            horizontalZoomImageView.setVisibility(verticalZoomImageView.getVisibility());

            // Only the active scroll view keeps the touch listener, so touches on the hidden one
            // cannot start a snap.
            horizontalScrollView.setOnTouchListener(scrollViewOnTouchListener);
            verticalScrollview.setOnTouchListener(null);

            verticalScrollToolBar.setVisibility(GONE);
        } else {
            verticalScrollToolBar.setVisibility(horizontalScrollToolBar.getVisibility());
            verticalCloseImageView.setVisibility(horizontalCloseImageView.getVisibility());
            verticalZoomImageView.setVisibility(horizontalZoomImageView.getVisibility());

            verticalScrollview.setOnTouchListener(scrollViewOnTouchListener);
            horizontalScrollView.setOnTouchListener(null);

            horizontalScrollToolBar.setVisibility(GONE);
        }

        // 不同方向下，重新计算单屏或者三屏的滚动部分的宽高
        zoomScrollView(isScrollViewSingle);
        // zoomScrollView above keeps the current single or three-tile mode but recomputes the
        // sizes for the new orientation.
        if (!isShade) {
            // 调整子View的宽高，并滚动到之前停留的位置
            videoLinerLayout.resetChildLayoutParamsOrIgnore(true, isPortrait);
            // The 300 ms delay lets the resized children be laid out before scrollVideoWithDelay
            // scrolls back to firstVisibleVideoPos and updates which tiles play.
            scrollVideoWithDelay(firstVisibleVideoPos, 300);
        } else {
            // 当前为隐藏状态，等到 onLayout 时再调整子View
            isNeedResetVideoParams = true;
        }
    }

    /**
     * Also fills the linear layout with the controller's initial scroll tiles and shows the active
     * scroll view, so this is the call that makes the strip appear with content.
     */
    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
        if (videoLinerLayout != null) {
            videoLinerLayout.addInitVideoViews(this.videoController.getScrollVideoScreenViews());
        }

        getScrollView().setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each action has one button per orientation, and both ids of a pair lead to the same
        // handler.
        int id = v.getId();
        if (id == R.id.iv_video_hide || id == R.id.vertical_video_hide) {
            shrinkScrollVideoLayoutAndNotify();
        } else if (id == R.id.iv_video_zoom || id == R.id.vertical_video_zoom) {
            onZoomButtonClickAndNotify();
        } else if (id == R.id.iv_video_ball) {
            expandedScrollVideoLayoutAndNotify();
        }
    }

    private void onZoomButtonClickAndNotify() {
        // zoomScrollView stores the toggled mode before adjustScreenViews and the event read
        // isScrollViewSingle, so both see the new mode.
        zoomScrollView(!isScrollViewSingle);
        adjustScreenViews();
        postScrollVideoStateChangedEvent(false);
        // 不接收视频时全部暂停，否则按单屏或三屏调整播放的视频
        switchScrollVideos(!isReceiveVideoEnable);
    }

    /**
     * Every event carries the same first argument; the second is 0 when hidden, 2 for single-tile
     * and 1 for three-tile.
     */
    private void postScrollVideoStateChangedEvent(boolean isHideVideoLayout) {
        if (isHideVideoLayout) {
            EventBus.getDefault().post(new VideoScrollViewEvent(107, 0));
            return;
        }

        int videoStatus = isScrollViewSingle ? 2 : 1;
        EventBus.getDefault().post(new VideoScrollViewEvent(107, videoStatus));
    }

    /**
     * 关闭视频小窗口，只留一个小球在屏幕上
     */
    private void shrinkScrollVideoLayoutAndNotify() {
        // INVISIBLE keeps the scroll view's place in the layout; the ball then becomes the way
        // back through onClick.
        isScrollViewShown = false;
        getScrollView().setVisibility(INVISIBLE);
        setToolBarAndButtonVisible(false, true);
        if (isReceiveVideoEnable) {
            switchScrollVideos(true);
        }

        postScrollVideoStateChangedEvent(true);
    }

    /**
     * 恢复视频从最小化到展开，并发送状态通知
     */
    private void expandedScrollVideoLayoutAndNotify() {
        // Restores the stored single or three-tile size, scrolls back to firstVisibleVideoPos only
        // if the linear layout reports another first tile, then resumes that tile range.
        isScrollViewShown = true;
        ViewGroup targetScrollViewLayout = getScrollView();

        targetScrollViewLayout.setVisibility(VISIBLE);
        setToolBarAndButtonVisible(true, false);
        setScrollLayoutParams(isScrollViewSingle);

        if (isReceiveVideoEnable) {

            if (firstVisibleVideoPos != videoLinerLayout.getFirstVisibleVideoPos()) {
                scrollVideo(firstVisibleVideoPos);
            }
            switchScrollVideos(false);
        }
        postScrollVideoStateChangedEvent(false);
    }

    /**
     * Re-applies the controller's screen layout, then the shown or collapsed state; a collapsed
     * strip gets INVISIBLE, which keeps its space in the layout.
     */
    public void resetLayoutStateOnLayoutChange() {
        adjustScreenViews();
        ViewGroup targetScrollViewLayout = getScrollView();

        if (isScrollViewShown) {
            targetScrollViewLayout.setVisibility(VISIBLE);
            setToolBarAndButtonVisible(true, false);
        } else {
            targetScrollViewLayout.setVisibility(INVISIBLE);
            setToolBarAndButtonVisible(false, true);
        }

        setScrollLayoutParams(isScrollViewSingle);
        if (isScrollViewShown && isReceiveVideoEnable) {
            switchScrollVideos(false);
        }
    }

    /**
     * Like resetLayoutStateOnLayoutChange, except that a collapsed strip gets GONE, taking no
     * space, and the controller's screen layout is not re-applied.
     */
    public void resetLayoutStateOnShare() {
        ViewGroup targetScrollViewLayout = getScrollView();
        if (isScrollViewShown) {
            targetScrollViewLayout.setVisibility(VISIBLE);
            setToolBarAndButtonVisible(true, false);
        } else {
            targetScrollViewLayout.setVisibility(GONE);
            setToolBarAndButtonVisible(false, true);
        }

        setScrollLayoutParams(isScrollViewSingle);
        if (isScrollViewShown && isReceiveVideoEnable) {
            switchScrollVideos(false);
        }
    }

    /**
     * 通知视频screen是否显示
     */
    public void postHideVideoScrollViewState(boolean isHideVideoLayout) {
        postScrollVideoStateChangedEvent(isHideVideoLayout);
    }

    /**
     * 会议过程中调用，界面隐藏或显示滚动视频
     *
     * @param isShade true 隐藏
     */
    public void setVideoParamsWithHiddenState(boolean isShade) {
        // The flag goes to the controller even when unchanged; only a real change goes on to
        // resize children.
        videoController.setVideoHideFlagExcludeFullVideo(isShade);
        if (this.isShade == isShade) {
            return;
        }

        this.isShade = isShade;

        // Before shading, a single-tile strip updates the surface of the first visible tile with
        // pause enabled; a three-tile strip skips this.
        if (this.isShade) {
            updateVideoViewParamWithPos(true);
        }

        // Called with false on both transitions; the call with true comes later from onLayout,
        // once the strip is unshaded, through isNeedResetVideoParams.
        videoLinerLayout.resetChildLayoutParamsOrIgnore(false, isPortrait);
        if (!this.isShade) {
            // 重新显示后在 onLayout 中调整子View
            isNeedResetVideoParams = true;
        }
    }

    /**
     * 窗口变化切换为整窗口/三窗口时，重新调整布局的layout参数
     */
    public void adjustScreenViews() {
        // Reads the stored mode, so callers that change the mode must store it first.
        if (isScrollViewSingle) {
            videoController.adjustCultivateLayoutOneScreens();
        } else {
            videoController.adjustCultivateLayoutThreeScreens();
        }
    }

    /**
     * 展开三屏的滚动视频（不显示工具栏），并发送状态通知
     */
    public void expendScrollVideoOnVideoLayoutAndNotify() {
        // Forces three-tile mode with toolbar and ball hidden, then plays or pauses tiles by the
        // shade and receive flags through updateScrollVideosPauseState.
        isScrollViewShown = true;
        isScrollViewSingle = false;

        getScrollView().setVisibility(VISIBLE);
        setToolBarAndButtonVisible(false, false);
        setScrollLayoutParams(false);
        updateScrollVideosPauseState();

        postScrollVideoStateChangedEvent(false);
    }

    /**
     * 根据传入的isScrollViewSingle参数，调整为单屏或者三屏
     *
     * @param isScrollViewSingle 是否为单屏
     */
    private void zoomScrollView(boolean isScrollViewSingle) {
        // The parameter shadows the field; other methods read the field later, so the mode must be
        // stored here before sizing.
        this.isScrollViewSingle = isScrollViewSingle;
        setScrollLayoutParams(isScrollViewSingle);
    }

    /**
     * 设置scrollView、toolBar默认布局
     *
     * @param isScrollViewSingle 是否为single
     */
    private void setScrollLayoutParams(boolean isScrollViewSingle) {
        // Toolbar and scroll view are sized from the same mode, so the toolbar matches the strip's
        // width in portrait or its height in landscape.
        setToolBarLayoutParams(isScrollViewSingle);
        setScrollViewParams(isScrollViewSingle);
    }

    /**
     * 设置工具栏的布局
     * 竖屏的时候：
     * 单屏的时候，宽度是<单屏视频计算的宽，wrap_content>
     * 全屏的时候，宽度是<match_parent,wrap_content>
     * 横屏的时候：
     * 单屏的时候，高度是<wrap_content，单屏视频计算的高度>
     * 全屏的时候，高度是<wrap_content，match_parent>
     */
    private void setToolBarLayoutParams(boolean isScrollViewSingle) {
        if (isPortrait) {
            setHorizontalToolbarLayoutParams(isScrollViewSingle);
        } else {
            setVerticalToolBarLayoutParams(isScrollViewSingle);
        }
    }

    private void setHorizontalToolbarLayoutParams(boolean isScrollViewSingle) {
        LayoutParams params = (LayoutParams) horizontalScrollToolBar.getLayoutParams();
        if (isScrollViewSingle) {
            // Single mode matches the toolbar width to one tile's width from VideoHelper, so the
            // buttons sit over that tile; the zoom icon changes with the mode.
            int[] blockSize = VideoHelper.getSmallVideoBlockByOrientation(getContext(), true);
            params.width = blockSize[0];
            params.height = LayoutParams.WRAP_CONTENT;
        } else {
            params.width = LayoutParams.MATCH_PARENT;
            params.height = LayoutParams.WRAP_CONTENT;
        }
        horizontalScrollToolBar.setLayoutParams(params);


        int zoomImageResource = isScrollViewSingle ? R.drawable.fsmeeting_scoller_video_zoom_full_state :
                R.drawable.fsmeeting_scoller_video_zoom_small_state;
        horizontalZoomImageView.setImageResource(zoomImageResource);
    }

    private void setVerticalToolBarLayoutParams(boolean isScrollViewSingle) {
        LayoutParams params = (LayoutParams) verticalScrollToolBar.getLayoutParams();

        if (isScrollViewSingle) {
            params.width = LayoutParams.WRAP_CONTENT;
            // In landscape the toolbar runs down the side, so single mode fixes its height to one
            // tile's height, index 1 of the block size.
            int[] blockSize = VideoHelper.getSmallVideoBlockByOrientation(getContext(), false);
            params.height = blockSize[1];
        } else {
            params.width = LayoutParams.WRAP_CONTENT;
            params.height = LayoutParams.MATCH_PARENT;
        }
        verticalScrollToolBar.setLayoutParams(params);

        int fullScreenImageResource = isScrollViewSingle ? R.drawable.fsmeeting_land_share_video_open_select :
                R.drawable.fsmeeting_land_share_video_fold_select;
        verticalZoomImageView.setImageResource(fullScreenImageResource);
    }

    /**
     * 设置滚动view部分的布局
     *
     * @param isScrollViewSingle 是否为单屏
     */
    public void setScrollViewParams(boolean isScrollViewSingle) {
        // Example: in landscape three-tile mode the params become WRAP_CONTENT wide and
        // MATCH_PARENT tall, a full-height column; in single mode both sides come from the tile
        // block size for the current orientation.
        ViewGroup scrollViewLayout = getScrollView();
        LayoutParams params;
        params = (LayoutParams) scrollViewLayout.getLayoutParams();
        if (isScrollViewSingle) {
            int[] blockSize = VideoHelper.getSmallVideoBlockByOrientation(getContext(), isPortrait);
            params.width = blockSize[0];
            params.height = blockSize[1];
        } else {
            // 计算横向滚动的视频显示状态，当屏幕为横向滚动，并且视频为三屏的时候，横向充满屏幕
            params.width = isPortrait ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
            params.height = isPortrait ? LayoutParams.WRAP_CONTENT : LayoutParams.MATCH_PARENT;
        }
        scrollViewLayout.setLayoutParams(params);
    }

    public void addVideoAtLastPosition(VideoScreenView videoScreenView) {
        // The shade flag is passed on first; after the add, a shaded strip or one without video
        // receive pauses every tile so the new tile does not play.
        videoController.setVideoHideFlagExcludeFullVideo(isShade);
        // 要考虑视频停顿的情况
        videoLinerLayout.addVideoAtLast(videoScreenView);
        if (isShade || !isReceiveVideoEnable) {
            switchScrollVideos(true);
        }
    }

    /**
     * Same as addVideoAtLastPosition, but the tile is placed first through addBigVideoAtFirst.
     */
    public void addVideoAtFirstPosition(VideoScreenView videoScreenView) {
        videoController.setVideoHideFlagExcludeFullVideo(isShade);
        // 要考虑视频停顿的情况
        videoLinerLayout.addBigVideoAtFirst(videoScreenView);
        if (isShade || !isReceiveVideoEnable) {
            switchScrollVideos(true);
        }
    }

    /**
     * Only passes the shade flag and the new list on; unlike the add methods it does not change
     * play or pause state.
     */
    public void updateVideoScreens(List<VideoScreenView> screenViews) {
        videoController.setVideoHideFlagExcludeFullVideo(isShade);

        videoLinerLayout.updateVideoPosition(screenViews);
    }

    public void updateScrollVideosPauseState() {
        // Every tile pauses while shaded or when video is not received; otherwise the single or
        // three-tile range from firstVisibleVideoPos plays.
        switchScrollVideos(isShade || !isReceiveVideoEnable);
    }

    /**
     * 延迟重新调整子View的布局参数
     */
    public void updateScrollVideosLayoutParamsOnRestart() {
        // Delayed 300 ms to wait for layout; the shade check runs when the runnable fires, not
        // when it is posted.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isShade) {
                    videoLinerLayout.resetChildLayoutParamsOrIgnore(true, isPortrait);
                }
            }
        }, 300);
    }

    /**
     * 视频模式中权限发生改变
     */
    public void updateVideoViewWithReceiveState(boolean isReceiveVideoEnable, List<VideoScreenView> screenList) {
        this.isReceiveVideoEnable = isReceiveVideoEnable;

        // Any change resets the remembered position to the first tile, so a strip that is enabled,
        // shown and unshaded scrolls back to the start and resumes from there.
        firstVisibleVideoPos = 0;

        if (isReceiveVideoEnable) {
            if (isScrollViewShown && !isShade) {
                scrollVideo(firstVisibleVideoPos);
                switchScrollVideos(false);
            }
        } else {
            // Disabling pauses every tile whatever the shown or shade state.
            switchScrollVideos(true);
        }
    }

    /**
     * 数据界面下根据滚动视频是否展开，设置工具栏和小球的显示
     */
    public void setToolAndButtonStatusInDataLayout() {
        // In the data layout an expanded strip shows its toolbar and a collapsed one shows the
        // ball; the video layout hides both.
        if (isScrollViewShown) {
            setToolBarAndButtonVisible(true, false);
        } else {
            setToolBarAndButtonVisible(false, true);
        }
    }

    public void setToolAndButtonStatusInVideoLayout() {
        setToolBarAndButtonVisible(false, false);
    }

    /**
     * Only the toolbar for the current orientation is changed; the other is hidden on rotation by
     * mapViewStateWhenOrientationChanged. Hidden items use GONE, not INVISIBLE.
     */
    private void setToolBarAndButtonVisible(boolean isToolBarVisible, boolean isBallVisibility) {
        int toolBarVisibility = isToolBarVisible ? VISIBLE : GONE;
        int ballVisibility = isBallVisibility ? VISIBLE : GONE;

        if (isPortrait) {
            horizontalScrollToolBar.setVisibility(toolBarVisibility);
        } else {
            verticalScrollToolBar.setVisibility(toolBarVisibility);
        }

        ballImageView.setVisibility(ballVisibility);
        Logger.debug(TAG, "toolBarVisible :" + isToolBarVisible + "; ballVisibility : " + isBallVisibility);
    }


    public void setScrollViewVisibility(int visibility) {
        // The strip shows only when it is expanded and VISIBLE is asked; any other value, GONE
        // included, gives INVISIBLE, so a collapsed strip stays hidden.
        if (isScrollViewShown && visibility == VISIBLE) {
            setScrollerVisibility(View.VISIBLE);
            return;
        }

        setScrollerVisibility(View.INVISIBLE);
    }

    public void setAllStuffInvisible() {
        setToolBarAndButtonVisible(false, false);
        setScrollerVisibility(View.INVISIBLE);
    }

    private void setScrollerVisibility(int visibility) {
        ViewGroup scrollView = getScrollView();
        // 已经可见时不重复设置
        if (visibility == VISIBLE) {
            if (scrollView.getVisibility() != VISIBLE) {
                scrollView.setVisibility(VISIBLE);
            }
        } else {
            scrollView.setVisibility(visibility);
        }
    }

    /**
     * Chosen from isPortrait, not the live configuration, so during rotation it still points at
     * the old scroll view until a rotation handler updates the flag.
     */
    private ViewGroup getScrollView() {
        return isPortrait ? horizontalScrollView : verticalScrollview;
    }

    private void updateVideoViewParamWithPos(boolean enablePause) {
        // Three-tile mode leaves the surfaces alone; single mode updates only the tile at
        // firstVisibleVideoPos.
        if (isScrollViewSingle) {
            videoLinerLayout.setSurfaceViewParamByPos(firstVisibleVideoPos, enablePause);
        }
    }

    /**
     * 滚动停止后延迟更新视频的暂停状态
     */
    private void pauseVideoDelayWhenScroll() {
        // Removing first restarts the 300 ms wait, so after a quick series of stops only the last
        // one resumes playback and clears isScrolling.
        handler.removeCallbacks(scrollPauseVideoRunnable);
        handler.postDelayed(scrollPauseVideoRunnable, 300);
    }

    /**
     * A field initializer runs after the RelativeLayout constructor and before the rest of this
     * class's constructor body, so adjustScreenOrientation can already post to it; it uses the
     * looper of the thread that builds the view.
     */
    private Handler handler = new Handler();

    /**
     * 判断是否停止滑动：滚动位置与上次记录的位置相同
     */
    private boolean isScrollFinished() {
        // Compares only the axis of the active scroll view with the value stored at the previous
        // poll.
        if ((isPortrait && (horizontalScrollView.getScrollX() == horizontalCurrentX))
                || (!isPortrait && (verticalScrollview.getScrollY() == verticalCurrentY))) {
            return true;
        }
        return false;
    }

    /**
     * Starts far from any real offset so the first poll ever made reports the strip as still
     * moving and stores the real offset.
     */
    private int horizontalCurrentX = -9999999;
    private int verticalCurrentY = -9999999;
    /**
     * Index of the tile at the start of the strip; set when a scroll settles, on layout changes
     * and after scrollVideoWithDelay, and used as the start of the range of tiles kept playing.
     */
    private int firstVisibleVideoPos = 0;

    /**
     * 判断是否停止滑动以后要用的handler，如果没有停止，放在handler里面
     * 判断的方法是间隔0.01秒以后的x或者y坐标有没有变
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {
            // Polls every SCROLL_DELAY ms after the finger lifts, so a fling is followed until two
            // polls see the same offset.
            if (isScrollFinished()) {
                Logger.debug(TAG, "stopped scroll");
                // 停止的时候调用自动滑动方法
                firstVisibleVideoPos = adjustScrollVideoIntegrity();
                pauseVideoDelayWhenScroll();
                handler.removeCallbacks(this);
            } else {
                Logger.debug(TAG, "scroll...");
                //没有停止的时候，设置当前的滑动的距离作为以前的距离
                setCurrentScrollPos();
                //并且没有停止的时候进入下一个上述handler的流程
                handler.postDelayed(this, SCROLL_DELAY);
            }
        }
    };

    private void setCurrentScrollPos() {
        if (isPortrait) {
            horizontalCurrentX = horizontalScrollView.getScrollX();
        } else {
            verticalCurrentY = verticalScrollview.getScrollY();
        }
    }

    /**
     * 在停止滚动后，让VideoScrollView完整的显示视频
     */
    private int adjustScrollVideoIntegrity() {
        int[] location = new int[2];
        // Only the first child's size is needed, because every child is assumed to share its
        // size. The scroll offset gives the scroll distance.
        final VideoScreenView alwaysView = (VideoScreenView) videoLinerLayout.getChildAt(0);
        // A missing first child or one with zero size returns 0, which also keeps
        // onScrollViewScroll from dividing by zero.
        if (alwaysView == null || alwaysView.getWidth() == 0 || alwaysView.getHeight() == 0) {
            // 没有子View或子View宽高为0时不调整
            return 0;
        }

        // Offsets are negated, so a strip scrolled 250 px gives -250; both axes are read but only
        // the active one is used.
        location[0] = -horizontalScrollView.getScrollX();
        location[1] = -verticalScrollview.getScrollY();
        int autoPos;
        if (isPortrait) {
            Logger.debug(TAG, "HorizontalScrollVideo X = " + location[0] + ", Y = " + location[1]);
            autoPos = onScrollViewScroll(location[0], alwaysView.getWidth());
        } else {
            Logger.debug(TAG, "VerticalScrollVideo X = " + location[0] + ", Y = " + location[1]);
            autoPos = onScrollViewScroll(location[1], alwaysView.getHeight());
        }

        return autoPos;
    }

    /**
     * Rounds the offset to the nearest whole tile and smooth-scrolls there. Example with
     * videoLength 200: scrollX 250 gives -250, -250 / 200 is -1, so index 1, and the remainder 50
     * is not over 100, so it snaps to 200; scrollX 350 leaves a remainder of 150, so index 2 and a
     * snap to 400.
     */
    private int onScrollViewScroll(int isTopOrLeftPos, int videoLength) {

        // 第几个视频
        int videoIndex = Math.abs(isTopOrLeftPos / videoLength);
        boolean isLeft = (Math.abs(isTopOrLeftPos % videoLength) > videoLength / 2);
        if (isLeft) {
            videoIndex = videoIndex + 1;
        }

        // The smooth scroll is skipped only when the offset already sits exactly on a non-zero
        // tile edge; at 0 it still runs and scrolls to 0.
        boolean needSmoothScrollScreen = !(isTopOrLeftPos % videoLength == 0 && isTopOrLeftPos != 0);
        if (needSmoothScrollScreen) {
            if (isPortrait) {
                horizontalScrollView.smoothScrollTo(videoLength * videoIndex, 0);
            } else {
                verticalScrollview.smoothScrollTo(0, videoLength * videoIndex);
            }
        }

        return videoIndex;
    }

    /**
     * After scrolling, the position is stored and playback updated; a collapsed strip pauses every
     * tile.
     */
    private void scrollVideoWithDelay(final int index, long delay) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollVideo(index);

                firstVisibleVideoPos = index;
                switchScrollVideos(!isScrollViewShown);
            }
        }, delay);
    }

    /**
     * Jumps without animation; the offset comes from VideoHelper's computed tile size, not from
     * the children.
     */
    private void scrollVideo(int index) {
        int scrollPos;
        if (isPortrait) {
            scrollPos = getScrollPosWithIndex(true, index);
            horizontalScrollView.scrollTo(scrollPos, 0);
        } else {
            scrollPos = getScrollPosWithIndex(false, index);
            verticalScrollview.scrollTo(0, scrollPos);
        }
    }

    /**
     * 根据index换算成偏移量，即横向为left，纵向为top
     */
    private int getScrollPosWithIndex(boolean isPortrait, int index) {
        // Example: a computed tile width of 300 in portrait and index 2 give an offset of 600; in
        // landscape the height is used.
        ViewGroup.LayoutParams params = VideoHelper.computeVideoViewLayoutParams(getContext(), isPortrait, true);
        int scrollPos = isPortrait ? params.width * index : params.height * index;
        Logger.debug(TAG, "scrollPos = " + scrollPos);

        return scrollPos;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        Logger.info("VideoScreenView", "onLayout called");
        // 未隐藏且需要重新调整时，重新设置子View参数并滚动到之前的位置
        if (!isShade && isNeedResetVideoParams) {
            // The flag is cleared before posting so later layout passes do not repeat the reset;
            // posting moves the child param change out of the current layout pass.
            isNeedResetVideoParams = false;

            Logger.info("VideoScreenView", "is resetChildLayoutNow");
            handler.post(new Runnable() {
                @Override
                public void run() {
                    videoLinerLayout.resetChildLayoutParamsOrIgnore(true, isPortrait);
                    scrollVideoWithDelay(firstVisibleVideoPos, SCROLL_DELAY);
                }
            });
        }
    }

    // 暂停时不保留播放的视频；否则单屏保留1个，三屏保留3个
    private void switchScrollVideos(boolean enablePause) {
        int switchSize = 3;
        if (enablePause) {
            switchSize = 0;
        } else if (isScrollViewSingle) {
            switchSize = 1;
        }

        // The range always starts at firstVisibleVideoPos, so that field must be current before
        // any call.
        videoLinerLayout.pauseVideoExcludeRange(firstVisibleVideoPos, switchSize);
    }

    //<editor-fold desc="Scroll Video">
    private Runnable scrollPauseVideoRunnable = new Runnable() {
        @Override
        public void run() {
            switchScrollVideos(false);
            isScrolling = false;
        }
    };
    /**
     * True from the first move of a drag until scrollPauseVideoRunnable runs or an action other
     * than down, move or up arrives.
     */
    private boolean isScrolling = false;


    private ScrollViewOnTouch scrollViewOnTouchListener = new ScrollViewOnTouch();

    private class ScrollViewOnTouch implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning true consumes every touch, so the scroll view cannot scroll while video is
            // not received.
            if (!isReceiveVideoEnable) {
                isScrolling = false;
                return true;
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Logger.info(TAG, " MotionEvent.ACTION_DOWN");
                    break;
                case MotionEvent.ACTION_MOVE:
                    Logger.info(TAG, " MotionEvent.ACTION_MOVE");
                    isScrolling = true;
                    // Each move cancels a pending poll, so polling starts only from the last
                    // ACTION_UP.
                    handler.removeCallbacks(scrollRunnable);
                    break;
                case MotionEvent.ACTION_UP:
                    Logger.info(TAG, " MotionEvent.ACTION_UP");
                    // Posted rather than run directly, because the listener runs before the scroll
                    // view's own handling of the up event.
                    handler.post(scrollRunnable);
                    break;
                default:
                    // Any other action, such as a cancel, clears isScrolling without posting a
                    // poll, so no snap happens.
                    isScrolling = false;
                    break;
            }
            // 返回false，不阻塞scrollView自身的滚动
            return false;
        }
    }
    //</editor-fold> Scroll Video

    //<editor-fold desc="TouchBall">
    /**
     * 设置小球的跟着手指移动
     */
    View.OnTouchListener touchBallListener = new OnTouchListener() {
        private static final String TAG = "touchBallListener";
        // Raw screen coordinates of the last event, so each move adds only the distance since the
        // previous one.
        private int posX;
        private int posY;
        // Time of ACTION_DOWN, used on release to tell a drag from a tap.
        private long downTime;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            //获取屏幕的尺寸
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    Logger.info(TAG, "ACTION_DOWN");
                    downTime = System.currentTimeMillis();
                    //记录按下时在屏幕上的位置
                    posX = (int) event.getRawX();
                    posY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_UP:
                    Logger.info(TAG, "ACTION_UP");
                    // The dragged place is kept as margins, in place of the layout's starting rules.
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ballImageView.getLayoutParams();
                    // The starting rules would pin the ball back to the end and vertical centre on
                    // the next layout, so they are dropped before the margins are set.
                    params.removeRule(RelativeLayout.ALIGN_PARENT_END);
                    params.removeRule(RelativeLayout.CENTER_VERTICAL);
                    params.setMargins(ballImageView.getLeft(), ballImageView.getTop(), 0, 0);
                    ballImageView.setLayoutParams(params);
                    // A press longer than 200 ms counts as a drag: returning true keeps the view's
                    // own touch handling from running, so no click expands the strip, and the
                    // pressed state is cleared by hand. A shorter press returns false and the
                    // click fires.
                    if ((System.currentTimeMillis() - downTime) > 200) {
                        ballImageView.setPressed(false);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    Logger.info(TAG, "ACTION_MOVE");
                    int dx = (int) (event.getRawX() - posX);
                    int dy = (int) (event.getRawY() - posY);
                    //根据手指移动的距离计算小球新的位置
                    int left = ballImageView.getLeft() + dx;
                    int top = ballImageView.getTop() + dy;
                    int right = ballImageView.getRight() + dx;
                    int bottom = ballImageView.getBottom() + dy;
                    // 下面判断移动是否超出屏幕
                    if (left < 0) {
                        left = 0;
                        right = left + ballImageView.getWidth();
                    }
                    if (top < 0) {
                        top = 0;
                        bottom = top + ballImageView.getHeight();
                    }
                    if (right > dm.widthPixels) {
                        right = dm.widthPixels;
                        left = right - ballImageView.getWidth();
                    }
                    if (bottom > dm.heightPixels) {
                        bottom = dm.heightPixels;
                        top = bottom - ballImageView.getHeight();
                    }
                    // layout() moves the ball only until the next layout pass. ACTION_UP writes
                    // the place into its LayoutParams so that it stays.
                    ballImageView.layout(left, top, right, bottom);
                    ballImageView.invalidate();//通知系统更新这个View状态
                    //记录下来触摸事件的当前位置
                    //如果没有这句划一下小球就会飞出去
                    posX = (int) event.getRawX();
                    posY = (int) event.getRawY();
                    break;
                default:
                    break;
            }
            return false;
        }
    };
    //</editor-fold> TouchBall
}
