/*
 * Shows one meeting participant's video as a tile: a background and default image, a name label, a
 * loading image with a spinner, and a SurfaceView made when a VideoInfo is attached.
 * attachVideoInfoAndOpenVideo creates the surface and, for remote users, registers a render with
 * VideoRenderManager and starts receiving through MultiAvmp. RenderNotify then posts the
 * first-frame callback to the main thread, where it hides the loading overlay. The SurfaceHolder
 * callbacks give the surface to CameraManager for local video, or rebind and pause or resume the
 * remote render. Pausing and hiding shrink the surface to 1x1 instead of removing it.
 * videoScreenState (NONE, START or PAUSE) controls which switches take effect, and detach needs an
 * earlier attach because it uses surfaceView directly.
 */
package com.drabefen.fastmeetingcloud.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.util.VideoHelper;
import com.drabefen.log.Logger;
import com.drabefen.manager.model.CameraManager;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.model.VideoInfo;
import com.drabefen.manager.model.VideoModel;
import com.drabefen.manager.util.DensityUtils;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.nativeapi.interfaces.MultiAvmp;
import com.drabefen.nativeapi.interfaces.VideoRenderManager;
import com.drabefen.nativeapi.interfaces.VideoRenderNotify;

import org.greenrobot.eventbus.EventBus;

public class VideoScreenView extends FrameLayout {

    public Context context;
    private ImageView backgroundImageView;
    private ImageView loadingImageView;
    private ProgressBar progressBar;
    private SurfaceView surfaceView;
    private TextView infoTextView;
    private VideoInfo videoInfo;
    private RenderNotify renderNotify;
    public static final String TAG = "VideoScreenView";
    /**
     * Render id returned by addRemoteRender. Every render, pause and display-mode call uses it,
     * and notifyLoadingFinishByUserID matches against it. Detach does not clear it, so it keeps
     * the last bound value.
     */
    private long finalRenderId;
    /**
     * True while the loading image and spinner are meant to be shown. notifyLoadingFinishByUserID
     * acts only while it is true, so only the first matching frame hides the overlay after each
     * open or resume.
     */
    private boolean isVideoLoading = true;
    /**
     * Set through setVideoInScrollView. It selects the small background drawable, sizes the
     * spinner from the tile width, and rules out isBigVideoView.
     */
    private boolean isVideoInScrollView = false;
    /**
     * Recorded by setHideFlag and read only by dealSurfaceCreate and updateVideoZOrder. Detach
     * sets it back to false.
     */
    private boolean isHide = false;
    /**
     * When this is false and the tile is in the scroll view, setSurfaceViewParams(false) keeps the
     * surface at 1x1 instead of computing its real size.
     */
    private boolean isRestVideoParamNow = true;
    private Handler myHandler;

    /**
     * NONE before attach and after detach. The switch methods do nothing in that state.
     */
    private VideoState videoScreenState = VideoState.STATE_NONE;

    public VideoScreenView(Context context) {
        this(context, null);
    }

    public VideoScreenView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initScreenView();
        // At this point only backgroundImageView is a child, so the loop finds no SurfaceView and
        // only the tile itself is made visible.
        setVideoViewVisibility(View.VISIBLE);
    }

    /**
     * Builds all the child views but adds only the background image. The spinner and loading image
     * are added on a remote open, and the label is added by setVideoUserInfo.
     */
    private void initScreenView() {
        initInfoTextView();
        setBackgroundColor(getResources().getColor(R.color.black));

        backgroundImageView = new ImageView(context);
        backgroundImageView.setBackgroundResource(R.drawable.video_default_big);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        backgroundImageView.setLayoutParams(layoutParams);
        backgroundImageView.setVisibility(View.VISIBLE);
        addView(backgroundImageView);

        progressBar = new ProgressBar(context);
        LayoutParams progressBarLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        progressBarLayoutParams.gravity = Gravity.CENTER;
        progressBar.setLayoutParams(progressBarLayoutParams);

        loadingImageView = new ImageView(context);
        loadingImageView.setBackgroundResource(R.drawable.video_loading);
        // The loading image reuses the same MATCH_PARENT params object as the background image.
        loadingImageView.setLayoutParams(layoutParams);
        isVideoLoading = true;

        renderNotify = new RenderNotify();
    }

    /**
     * Places the name label at the top-left with a 2dp margin. It stays GONE until
     * setVideoUserInfo shows it.
     */
    private void initInfoTextView() {
        infoTextView = new TextView(context);

        int backMargin = DensityUtils.dip2px(context, 2.0F);
        int tmpWidth = LayoutParams.WRAP_CONTENT;
        int tmpHeight = LayoutParams.WRAP_CONTENT;
        LayoutParams params = new LayoutParams(tmpWidth, tmpHeight);
        params.gravity = Gravity.TOP;
        params.setMargins(backMargin, backMargin, 0, 0);
        infoTextView.setLayoutParams(params);

        int padding = DensityUtils.dip2px(context, 8.0F);
        infoTextView.setPadding(padding, backMargin, padding, backMargin);
        infoTextView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        infoTextView.setTextSize(12);
        infoTextView.setBackgroundResource(R.drawable.username_bg);
        infoTextView.setTextColor(context.getResources().getColor(R.color.textColorWhite));
        infoTextView.setSingleLine(true);
        infoTextView.setVisibility(View.GONE);
        // Middle truncation keeps both the start and the end of a long name, so a channel suffix
        // such as " 2" stays visible.
        infoTextView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    /**
     * A null info is ignored. The surface must exist before bindRemoteRender, because the render
     * is registered against it. Local video gets no loading overlay, since the camera is attached
     * only when the surface is created.
     */
    public void attachVideoInfoAndOpenVideo(VideoInfo videoInfo) {
        if(videoInfo == null) {
            return;
        }

        Logger.info(TAG, "attachVideo");
        this.videoInfo = videoInfo;
        createSurfaceView();

        if (!this.videoInfo.isLocalUser()) {
            bindRemoteRender();
            setLoadingImageViewOnOpen();
        }

        // Set before pauseOrPlayVideo, because the switch methods return early while the state is
        // NONE.
        videoScreenState = VideoState.STATE_START;

        setVideoUserInfo(videoInfo);

        backgroundImageView.setVisibility(View.INVISIBLE);

        if(!videoInfo.canReceiveVideo()) {
            // When video cannot be received, the tile is paused and hidden at once: remote receive
            // is paused and the surface shrinks to 1x1.
            pauseOrPlayVideo(true, true);
        }
    }

    /**
     * Stops the remote stream and releases the render before removing views. The surfaceView
     * reference is kept, so isEmptySurfaceView stays false after detach.
     */
    public void detachVideoInfoAndCloseVideo() {
        Logger.debug(TAG, "nickName = "+infoTextView.getText().toString()+"detachVideoInfo And Close");
        closeRemoteNormal();

        surfaceView.setVisibility(View.GONE);
        infoTextView.setVisibility(View.GONE);
        removeView(infoTextView);
        removeView(surfaceView);

        backgroundImageView.setVisibility(View.VISIBLE);

        removeView(loadingImageView);
        removeView(progressBar);
        removeView(infoTextView);

        videoScreenState = VideoState.STATE_NONE;

        videoInfo = null;
        isHide = false;
    }

    /**
     * Uses the application context. The surface starts at 1x1 and gets a real size later from
     * setLayoutParams, onLayout or a resume. A thumbnail is made a media overlay so it draws above
     * the big tile's surface, while the big tile's surface is not.
     */
    private void createSurfaceView() {
        surfaceView = new SurfaceView(HstApplication.getContext());
        setSurfaceViewParams(true);
        infoTextView.setLayoutParams(getTextViewParams());
        surfaceView.setVisibility(View.VISIBLE);

        SurfaceHolder holder = surfaceView.getHolder();
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        holder.addCallback(surfaceCallback);
        if(isBigVideoView()) {
            surfaceView.setZOrderMediaOverlay(false);
        } else {
            surfaceView.setZOrderMediaOverlay(true);
        }
        addView(surfaceView);
    }

    /**
     * After each layout pass, a big or full-screen surface is refitted unless receiving video is
     * disabled.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if(isReceiveVideoDisable()) {
            return;
        }
        resetBigSurfaceViewParamsIfNeed();
    }

    /**
     * Always consumes the event so the detector sees the whole sequence. Without that, double taps
     * could not be detected.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return true;
    }


    /**
     * Single taps are reported only after the double-tap timeout, so a tap leads to either
     * onSingleClick or onDoubleClick, never both.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(),
            new GestureDetector.SimpleOnGestureListener(){
                @Override
                public boolean onSingleTapConfirmed(MotionEvent e) {
                    onSingleClick();
                    return true;
                }

                @Override
                public boolean onDoubleTap(MotionEvent e) {
                    onDoubleClick();
                    return true;
                }
            });

    /**
     * Toggles full screen through VideoModel. It is ignored when there is no video or receiving is
     * disabled.
     */
    private void onDoubleClick() {
        if(videoInfo == null) {
            return;
        }

        if(isReceiveVideoDisable()) {
            return;
        }

        Logger.debug(TAG, "double click videoScreenView ready to set full screen = " + !videoInfo.isFullScreen());
        VideoModel.getInstance().setFullScreen(videoInfo, !videoInfo.isFullScreen());
    }

    /**
     * A tile outside the scroll view posts event 217, even when video is disabled. A full-screen
     * tile ignores single taps. A scroll-view tile is swapped to the front only when
     * couldSwitchToBigVideo holds and its video is receivable or local.
     */
    private void onSingleClick() {
        if(isReceiveVideoDisable() ) {
            if(!isVideoInScrollView()) {
                Logger.debug(TAG, "click videoScreenView ready to show toolbar and video disable");
                EventBus.getDefault().post(new BaseDto(217));
            }

            return;
        }

        if(videoInfo != null) {
            if(videoInfo.isFullScreen()) {
                return;
            }
        }

        if(!isVideoInScrollView()) {
            Logger.debug(TAG, "click videoScreenView ready to show toolbar");
            EventBus.getDefault().post(new BaseDto(217));
        } else {
            if(couldSwitchToBigVideo()) {
                if(videoInfo.canReceiveVideo() || videoInfo.isLocalUser()) {
                    VideoModel.getInstance().swapToFront(videoInfo);
                }
            }
        }
    }

    /**
     * Position 0 is already the big slot, so only other positions can be swapped in, and only in
     * the video layout.
     */
    private boolean couldSwitchToBigVideo() {
        return videoInfo != null && MeetingModel.getInstance().isVideoLayout() && videoInfo.getPosition() != 0;
    }

    /**
     * The view is registered as the notify target before the render is added, so an early
     * first-frame callback still finds it. startRecvMedia then uses the id that addRemoteRender
     * returned.
     */
    private void bindRemoteRender() {
        renderNotify.setVideoScreenView(this);

        finalRenderId = VideoRenderManager.getInstance().addRemoteRender(videoInfo.getUserId(), videoInfo.getMediaId(), surfaceView, renderNotify);
        VideoRenderManager.getInstance().setRemoteRenderWnd(finalRenderId, surfaceView, renderNotify);

        onOpenRemoteVideo();
    }

    public void onOpenRemoteVideo() {
        MultiAvmp.getInstance().startRecvMedia(videoInfo.getUserId(), (byte) 2, videoInfo.getMediaId(), finalRenderId);
    }

    /**
     * The loading image and spinner are added after the surface, so they draw above it. The label
     * is added afterwards and ends up on top.
     */
    private void setLoadingImageViewOnOpen() {
        addView(loadingImageView);
        addView(progressBar);

        loadingImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        surfaceView.setVisibility(View.VISIBLE);
        infoTextView.setVisibility(View.VISIBLE);
        isVideoLoading = true;
    }

    /**
     * Does nothing for local video. Clearing the notify target makes render callbacks that arrive
     * after close do nothing.
     */
    private void closeRemoteNormal() {
        if (videoInfo == null || videoInfo.isLocalUser()) {
            return;
        }

        MultiAvmp.getInstance().stopRecvMedia(videoInfo.getUserId(), (byte) 2, videoInfo.getMediaId());

        VideoRenderManager.getInstance().removeRemoteRender(finalRenderId);
        renderNotify.setVideoScreenView(null);
    }

    /**
     * The label is removed and re-added so it is the last child, drawn above the surface and the
     * overlays. Adding a view that already has a parent would throw.
     */
    @SuppressLint("SetTextI18n")
    private void setVideoUserInfo(VideoInfo videoInfo) {
        String userName = "";

        if(videoInfo.getVideoUser() != null) {
            userName = videoInfo.getVideoUser().getNickName();
        }

        infoTextView.setText(userName + infoTextViewSuffix());
        infoTextView.setVisibility(View.VISIBLE);

        if (infoTextView.getParent() != null) {
            removeView(infoTextView);
        }
        addView(infoTextView);
    }

    @SuppressLint("SetTextI18n")
    public void updateUserName(String userName) {
        infoTextView.setText(userName + infoTextViewSuffix());
    }

    /**
     * Adds a channel number only when the user has more than one video channel. For example,
     * mediaId 1 with two channels gives " 2"; zero or one channel gives "".
     */
    private String infoTextViewSuffix() {
        if (videoInfo != null && videoInfo.getVideoUser() != null) {
            int count = videoInfo.getVideoUser().getVideoChannels().size();
            if (count <= 1) {
                return "";
            }
            int channel = videoInfo.getMediaId() + 1;
            return " " + channel;
        }
        return "";
    }

    /**
     * Applies only to remote tiles that have a surface. notifyLoadingFinishByUserID passes
     * 0x00000000, which is fully transparent.
     */
    public void setRemoteVideoBackground(int color) {
        if (!isLocalVideo()) {
            if (surfaceView != null) {
                surfaceView.setBackgroundColor(color);
            }
        }
    }

    /**
     * The notify object holds the view only through this field. Each callback is re-posted to the
     * main looper before any view is touched, and closeRemoteNormal sets the field to null.
     */
    private static class RenderNotify implements VideoRenderNotify {
        VideoScreenView videoScreenView = null;

        @Override
        public void onVideoRenderNotify(long userID, long renderID) {
            new Handler(Looper.getMainLooper()).post(() -> onVideoRenderInUIThread(userID, renderID));
        }

        void onVideoRenderInUIThread(long userID, long renderID) {
            if (videoScreenView != null) {
                videoScreenView.notifyLoadingFinishByUserID(userID, renderID);
            }
        }

        void setVideoScreenView(VideoScreenView videoScreenView) {
            this.videoScreenView = videoScreenView;
        }
    }

    /**
     * Acts only while loading, and only when both the user id and the render id match this tile's
     * current binding. Callbacks meant for another tile or an older render are dropped.
     */
    public void notifyLoadingFinishByUserID(long userID, long renderID) {
        if (!isVideoLoading || videoInfo == null) {
            return;
        }

        if (userID != videoInfo.getUserId() || renderID != finalRenderId) {
            return;
        }

        isVideoLoading = false;
        loadingImageView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
        setRemoteVideoBackground(0x00000000);
    }

    /**
     * When showing, it sets the computed params only if the width or height changed, which avoids
     * a needless relayout. When hidden or disabled, it shrinks the surface to 1x1.
     */
    public void hideOrShowVideo(boolean isHide) {
        if (surfaceView == null) {
            return;
        }

        if (!isHide && !isReceiveVideoDisable() ) {
            ViewGroup.LayoutParams newParams = computeSurfaceViewParams();
            ViewGroup.LayoutParams oldParams = surfaceView.getLayoutParams();

            if (newParams.height != oldParams.height || newParams.width != oldParams.width) {
                surfaceView.setLayoutParams(newParams);
            }
        } else {
            setSurfaceViewParams(true);
        }
    }

    /**
     * Does nothing without a VideoInfo. Local and remote tiles take different paths because only
     * remote tiles control a receive stream and a render.
     */
    public void pauseOrPlayVideo(boolean isPause, boolean isHide) {
        if(videoInfo == null) {
            return;
        }
        if (isLocalVideo()) {
            switchLocalVideo(isPause, isHide);
        } else {
            switchRemoteVideo(isPause, isHide);
        }
    }

    /**
     * Changes only views and state; no camera calls are made here. It refuses to play when video
     * cannot be received.
     */
    private void switchLocalVideo(boolean isPause, boolean isHide) {
        if (videoScreenState == VideoState.STATE_NONE) {
            return;
        }
        if (!isPause && !videoInfo.canReceiveVideo()) {
            return;
        }

        Logger.debug(TAG, "localUser nickName = "+infoTextView.getText().toString()+" pause = "+ isPause);

        setViewStateWithPause(isPause, isHide);

        backgroundImageView.setVisibility(videoInfo.canReceiveVideo() ? View.INVISIBLE : View.VISIBLE);
    }

    private void switchRemoteVideo(boolean isPause, boolean isHide) {
        if (videoScreenState == VideoState.STATE_NONE) {
            return;
        }
        if (!isPause && !videoInfo.canReceiveVideo()) {
            return;
        }

        // Pause acts only from START and play only from PAUSE. For example, pausing in START calls
        // the remote controls and moves to PAUSE. A second pause only refreshes the views, and
        // play while in START changes nothing but the background.
        boolean isSwitch = isPause ? (videoScreenState == VideoState.STATE_START) : (videoScreenState == VideoState.STATE_PAUSE);
        if (isSwitch) {
            controlRemoteVideoByPauseState(isPause);
            setViewStateWithPause(isPause, isHide);
        } else {
            if (isPause) {
                setViewStateWithPause(isPause, isHide);
            }
        }

        backgroundImageView.setVisibility(videoInfo.canReceiveVideo() ? View.INVISIBLE : View.VISIBLE);

        // With receiving disabled, the label and the loading overlay stay hidden whatever the
        // pause branch did.
        if(!videoInfo.canReceiveVideo()) {
            infoTextView.setVisibility(View.INVISIBLE);
            loadingImageView.setVisibility(View.INVISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Only a visible, receivable full-screen tile is put in the media-overlay layer.
     */
    public void updateVideoZOrder() {
        if(surfaceView == null) {
            return;
        }

        if(isHide || isReceiveVideoDisable()) {
            surfaceView.setZOrderMediaOverlay(false);
        } else{
            if (isFullVideoView()) {
                surfaceView.setZOrderMediaOverlay(true);
            } else {
                surfaceView.setZOrderMediaOverlay(false);
            }
        }
    }

    /**
     * Pauses or resumes the incoming media, reapplies the display mode for the current size, and
     * then pauses or resumes the render, all under finalRenderId.
     */
    private void controlRemoteVideoByPauseState(boolean isPause) {
        pauseRecvMedia(isPause);
        setRemoteVideoDisplayMode(getDisplayMode());
        pauseRemoteRender(isPause);
        Logger.info(TAG, "nickName = "+infoTextView.getText().toString()+" pause = "+isPause);
    }

    /**
     * On pause, the surface is shrunk only when isHide is true. A pause that is not hidden keeps
     * the computed size.
     */
    private void setViewStateWithPause(boolean isPause, boolean isHide) {
        setVideoScreenState(isPause);
        setViewsVisibleState(isPause, isHide);
        setSurfaceViewParams(isHide);
    }

    /**
     * Resuming shows the loading overlay again and re-arms isVideoLoading, so the next matching
     * render notify clears it.
     */
    private void setViewsVisibleState(boolean isPause, boolean isHide) {
        if (isPause) {
            isVideoLoading = false;
            loadingImageView.setVisibility(View.INVISIBLE);
            infoTextView.setVisibility(isHide ? View.INVISIBLE : View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
        } else {
            isVideoLoading = true;
            loadingImageView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            infoTextView.setVisibility(View.VISIBLE);
            infoTextView.setLayoutParams(getTextViewParams());
        }
    }

    private void setVideoScreenState(boolean isPause) {
        videoScreenState = isPause ? VideoState.STATE_PAUSE : VideoState.STATE_START;
    }

    /**
     * Leaving the scroll view turns immediate resizing back on, which cancels any deferred 1x1
     * sizing.
     */
    public void setVideoInScrollView(boolean isVideoInList) {
        this.isVideoInScrollView = isVideoInList;
        if (!this.isVideoInScrollView) {
            isRestVideoParamNow = true;
        }
    }

    /**
     * Only position 0 outside the scroll view counts as the big view.
     */
    public boolean isBigVideoView() {
        return videoInfo != null && (videoInfo.getPosition() == 0 && !isVideoInScrollView);
    }

    public boolean isFullVideoView() {
        return videoInfo != null && videoInfo.isFullScreen();
    }

    public boolean isVideoInScrollView() {
        return isVideoInScrollView;
    }

    public boolean isLocalVideo() {
        return videoInfo != null && videoInfo.isLocalUser();
    }

    public VideoInfo getVideoInfo() {
        return videoInfo;
    }

    /**
     * Becomes false once the first surface is created and stays false, since detach keeps the
     * reference.
     */
    public boolean isEmptySurfaceView() {
        return surfaceView == null;
    }

    /**
     * The callbacks follow the surface lifecycle, so the camera or render is rebound each time the
     * surface is recreated.
     */
    SurfaceHolder.Callback surfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            Logger.info(TAG, "surfaceCreated");
            dealSurfaceCreate(holder);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            Logger.info(TAG, "surfaceChanged, width = "+width+", height = "+height);
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            Logger.info(TAG, "surfaceDestroyed");
            dealSurfaceDestroy();
        }
    };

    /**
     * For remote video, the render is paused and its mode reapplied only when a render id exists.
     * For local video, the camera's holder is cleared. The overlays are shown again and loading is
     * re-armed for when the surface returns.
     */
    private void dealSurfaceDestroy() {
        if (!isLocalVideo()) {
            if (videoInfo != null) {
                if (finalRenderId > 0) {
                    pauseRemoteRender(true);
                    setRemoteVideoDisplayMode(getDisplayMode());
                }
            }
        } else {
            CameraManager.getInstance().setSurfaceHolder((SurfaceHolder) null);
        }

        if(infoTextView != null) {
            Logger.debug(TAG, "nickName = "+infoTextView.getText().toString()+" surfaceDestroy paused");
        }

        backgroundImageView.setVisibility(View.VISIBLE);
        loadingImageView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        isVideoLoading = true;
    }

    /**
     * A new surface needs the render window bound again, so the render is resumed here first. It
     * is then paused again if the video is not receivable, if the tile is hidden, or if the state
     * was already PAUSE, because pauseRemoteRender(false) above would otherwise leave it running.
     */
    private void dealSurfaceCreate(SurfaceHolder holder) {
        if(videoInfo == null) {
            return;
        }
        if(infoTextView != null) {
            Logger.debug(TAG, "nickName = "+infoTextView.getText().toString()+" SurfaceCreate");
        }

        if(videoInfo.canReceiveVideo()) {
            backgroundImageView.setVisibility(View.INVISIBLE);
        }

        if (isLocalVideo()) {
            CameraManager.getInstance().setSurfaceHolder(holder);
        } else {
            setRemoteRenderWnd();
            int mode = getDisplayMode();
            Logger.debug(TAG, "dealSurfaceCreate getDisplayMode :" + (videoInfo.getVideoUser() != null ? videoInfo.getVideoUser().getNickName() : "") + ", mode = " + mode);
            setRemoteVideoDisplayMode(mode);
            pauseRemoteRender(false);
        }

        boolean isPause = false;
        if (!videoInfo.canReceiveVideo() || isHide) {
            isPause = true;
        }

        if (isPause) {
            if (!isLocalVideo()) {
                controlRemoteVideoByPauseState(true);
            }
            // Hides the label along with the overlays whichever reason caused the pause.
            setViewsVisibleState(true, true);
            setVideoScreenState(true);
            if (isHide) {
                setSurfaceViewParams(true);
            }
        } else {
            if (videoScreenState == VideoState.STATE_PAUSE) {
                if (!isLocalVideo()) {
                    controlRemoteVideoByPauseState(true);
                }
            }
        }
    }

    private enum VideoState {
        STATE_NONE,
        STATE_START,
        STATE_PAUSE;
    }

    private void pauseRecvMedia(boolean isPause) {
        MultiAvmp.getInstance().pauseRecvMedia(videoInfo.getUserId(), (byte) 2, videoInfo.getMediaId(), isPause);
    }

    /**
     * Checks only that a VideoInfo exists, not that the render id is valid.
     */
    private void pauseRemoteRender(boolean isPause) {
        if (videoInfo != null) {
            VideoRenderManager.getInstance().pauseRender(finalRenderId, isPause);
        }
    }

    /**
     * Needs both a surface and a positive render id.
     */
    private void setRemoteVideoDisplayMode(int mode) {
        if (videoInfo != null && surfaceView != null) {
            if (finalRenderId > 0) {
                VideoRenderManager.getInstance().setRemoteRenderDisplayMode(finalRenderId, mode);
            }
        }
    }

    /**
     * Rebinds the current surface and notify object to the existing render id.
     */
    public void setRemoteRenderWnd() {
        VideoRenderManager.getInstance().setRemoteRenderWnd(finalRenderId, surfaceView, renderNotify);
    }

    /**
     * Local tiles pass the camera size adjusted for this tile, and remote tiles pass null.
     * VideoHelper then sizes the surface for the display mode and this view.
     */
    private ViewGroup.LayoutParams computeSurfaceViewParams() {
        return VideoHelper.computeSurfaceViewParam(isLocalVideo()
                ? VideoHelper.adjustCameraSize(getContext(), videoInfo, CameraManager.getInstance().getCameraSize()) : null,
                getDisplayMode(), this);
    }

    /**
     * Returns 3 for a big or full-screen tile and 2 for every other tile.
     */
    private int getDisplayMode() {
        int mode;
        if (isBigVideoView() || isFullVideoView()) {
            mode = 3;
        } else {
            mode = 2;
        }
        return mode;
    }

    /**
     * Changes the label's existing params in place and returns that same object. It relies on
     * initInfoTextView having set them.
     */
    private ViewGroup.LayoutParams getTextViewParams() {
        ViewGroup.LayoutParams params = infoTextView.getLayoutParams();
        params.width = LayoutParams.WRAP_CONTENT;
        params.height = LayoutParams.WRAP_CONTENT;
        return params;
    }

    /**
     * In the scroll view, the spinner side is width/5; for example, a width of 300 gives 60x60,
     * and a negative constant such as MATCH_PARENT gives 0. Otherwise, portrait uses the short
     * side and landscape the long side, so a 1080 side gives 216x216.
     */
    private ViewGroup.LayoutParams getProgressBarParams(ViewGroup.LayoutParams params) {
        FrameLayout.LayoutParams progressBarLayoutParams;
        int minSide;
        if (isVideoInScrollView) {
            progressBarLayoutParams = new LayoutParams(params.width / 5, params.width / 5);
        } else {
            minSide = DisplayUtil.isPortrait(context) ? DisplayUtil.getShortSide(context) : DisplayUtil.getLongSide(context);

            progressBarLayoutParams = new LayoutParams(minSide / 5, minSide / 5);
        }
        progressBarLayoutParams.gravity = Gravity.CENTER;
        return progressBarLayoutParams;
    }

    /**
     * Scroll-view tiles get the small default image and a coloured backdrop; other tiles get the
     * big image on black.
     */
    private void setBackgroundImageViewDrawable() {
        if (isVideoInScrollView) {
            setBackgroundColor(getResources().getColor(R.color.textcolor_3D5174));
            backgroundImageView.setBackgroundResource(R.drawable.video_default_small);
        } else {
            setBackgroundColor(getResources().getColor(R.color.black));
            backgroundImageView.setBackgroundResource(R.drawable.video_default_big);
        }
    }

    /**
     * Changes only this view and its SurfaceView children. The overlays keep their own visibility.
     */
    private void setVideoViewVisibility(int visibility) {
        int videoViewCount = getChildCount();
        setVisibility(visibility);
        for (int i = 0; i < videoViewCount; i++) {
            if (getChildAt(i) instanceof SurfaceView) {
                getChildAt(i).setVisibility(visibility);
            }
        }
    }

    public void setRestVideoParamNow(boolean isRestVideoParamNow) {
        this.isRestVideoParamNow = isRestVideoParamNow;
    }

    /**
     * Each new size refits the label, the background drawable and the spinner. The surface is
     * resized only when video can be received, so a disabled tile keeps its 1x1 surface.
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        if (infoTextView != null) {
            infoTextView.setLayoutParams(getTextViewParams());
        }
        setBackgroundImageViewDrawable();
        if (progressBar != null) {
            progressBar.setLayoutParams(getProgressBarParams(params));
        }

        if (videoInfo != null && videoInfo.canReceiveVideo()) {
            setSurfaceViewParams(false);
        }
    }

    /**
     * The surface is shrunk to 1x1 rather than made GONE, because a SurfaceView that is not
     * visible loses its surface and would fire the destroy callback.
     */
    public void setSurfaceViewParams(boolean isVideoClose) {
        if (surfaceView != null) {
            if (isVideoClose) {
                surfaceView.setLayoutParams(new LayoutParams(1, 1));
            } else {
                // A scroll-view tile with immediate reset turned off stays at 1x1 until
                // setRestVideoParamNow(true) or leaving the scroll view allows real sizing.
                boolean isDelayRest = !isRestVideoParamNow && isVideoInScrollView;
                if (isDelayRest) {
                    Logger.info(TAG, "isDelayRest, cur = " + surfaceView.getLayoutParams().width + " " + surfaceView.getLayoutParams().height);
                    surfaceView.setLayoutParams(new LayoutParams(1, 1));
                } else {
                    Logger.info(TAG, "isRestVideoParamNow" + isRestVideoParamNow);
                    Logger.info(TAG, "isVideoInScrollView" + isVideoInScrollView);
                    Logger.info(TAG, "resetNow");
                    Logger.info(TAG, "resetNow:"+computeSurfaceViewParams().width + "resetNow:"+computeSurfaceViewParams().height );
                    surfaceView.setLayoutParams(computeSurfaceViewParams());
                }
            }
        }
    }

    /**
     * Only records the flag. It takes effect on the next surface creation or updateVideoZOrder
     * call.
     */
    public void setHideFlag(boolean isHide) {
        this.isHide = isHide;
    }

    /**
     * Applies only to big or full-screen tiles whose video is receivable. It compares size and all
     * four margins, and posts an update only when any of them differ.
     */
    public void resetBigSurfaceViewParamsIfNeed() {
        if(surfaceView == null) {
            return;
        }
        if(!isBigVideoView() && !isFullVideoView()) {
            return;
        }
        if(isReceiveVideoDisable()) {
            return;
        }

        // Both casts require FrameLayout.LayoutParams, which is what this view assigns to its
        // surface.
        FrameLayout.LayoutParams newParams = (LayoutParams) computeSurfaceViewParams();
        FrameLayout.LayoutParams oldParams = (LayoutParams) surfaceView.getLayoutParams();

        boolean isEqual = newParams.height == oldParams.height
                && newParams.width == oldParams.width
                && newParams.leftMargin == oldParams.leftMargin
                && newParams.topMargin == oldParams.topMargin
                && newParams.rightMargin == oldParams.rightMargin
                && newParams.bottomMargin == oldParams.bottomMargin;
        if (!isEqual) {
            resetSurfaceViewParamsDelayIfSdk17(newParams);
        }
    }

    /**
     * Returns false when no VideoInfo is attached, so an empty tile is never treated as disabled.
     */
    private boolean isReceiveVideoDisable() {
        return videoInfo != null && !videoInfo.canReceiveVideo();
    }

    // Applies the new surface params shortly afterwards on the main thread.
    private void resetSurfaceViewParamsDelayIfSdk17(FrameLayout.LayoutParams newParams) {
        // This runs from onLayout, so deferring the call keeps setLayoutParams out of the layout
        // pass that triggered it. The surface is checked again when the post runs.
        getMyHandler().postDelayed(()-> {
            if (surfaceView != null) {
                surfaceView.setLayoutParams(newParams);
            }
        }, 50L);
    }

    /**
     * One main-looper handler is created on first use and reused for every delayed post.
     */
    private Handler getMyHandler() {
        if (myHandler == null) {
            myHandler = new Handler(Looper.getMainLooper());
        }
        return myHandler;
    }
}
