/*
 * Hosts the meeting's large video view inside a frame layout, next to a filler view sized like the
 * small-video block, which sits at the bottom in portrait and at the end in landscape.
 * setVideoController must be called before the view is created, because initValues reads the first
 * big view from the controller without a null check. setBigVideoScreenView puts a new view into
 * the layout only when the layout is empty or shows different video info, then hands it to
 * updateBigVideo. updateBigVideo pauses or plays the video according to the hideView flag that
 * hideOrShowVideoView keeps.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.presenter.VideoController;
import com.drabefen.fastmeetingcloud.util.VideoHelper;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.ViewUtil;

public class VideoFragment extends BaseFragment {

    private static final String TAG = "VideoFragment";

    private VideoScreenView bigVideoScreenView;

    View bottomFillView;

    View endFillView;

    FrameLayout bigVideoLayout;

    private VideoController videoController;

    private boolean hideView = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // findView must run first, because initViews and initValues read the fields it fills.
        findView(view);
        initViews(view);
        initValues();
        initListeners();
        return view;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fsmeeting_fragment_video, null);
    }

    private void findView(View rootView) {
        bigVideoLayout = (FrameLayout) rootView.findViewById(R.id.big_video_layout);
        bottomFillView = rootView.findViewById(R.id.bottom_fill_view);
        endFillView = rootView.findViewById(R.id.end_fill_view);
    }

    @Override
    protected void initViews(View view) {
        // Sizes the filler for the orientation at creation; onConfigurationChanged repeats this
        // after each rotation.
        setFillViewParamsByOrientation(DisplayUtil.isPortrait(getContext()));
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initValues() {
        // May be null, in which case the layout starts empty.
        bigVideoScreenView = videoController.getBigVideoScreenView();

        if (bigVideoScreenView != null) {
            bigVideoLayout.addView(bigVideoScreenView);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setFillViewParamsByOrientation(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT);
    }

    public void setBigVideoScreenView(VideoScreenView videoScreenView) {
        // Before onCreateView has run there is no layout, so the call is ignored and the field
        // keeps its old value.
        if (bigVideoLayout == null) {
            return;
        }
        bigVideoScreenView = videoScreenView;
        VideoScreenView videoScreenViewInLayout = (VideoScreenView) bigVideoLayout.getChildAt(0);
        // The view is swapped in when the layout has no child, or when the child has video info
        // that differs from the new view's. For example, if the child shows info A and the new
        // view has info B, the child is removed and the new view is added. If the child already
        // shows info equal to B, the layout is left as it is.
        if (videoScreenViewInLayout == null
                || (videoScreenViewInLayout.getVideoInfo() != null
                && !videoScreenViewInLayout.getVideoInfo().equals(videoScreenView.getVideoInfo()))) {

            if (videoScreenViewInLayout != null) {
                bigVideoLayout.removeView(videoScreenViewInLayout);
            }

            // An Android view can have only one parent, so it is detached from its previous one
            // before addView.
            ViewUtil.removeFromParent(bigVideoScreenView);
            bigVideoScreenView.setVideoInScrollView(false);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            bigVideoScreenView.setLayoutParams(params);
            bigVideoScreenView.setPadding(0, 0, 0, 0);
            bigVideoScreenView.updateVideoZOrder();
            bigVideoLayout.addView(bigVideoScreenView);
        }
        setBackgroundColor();

        // Passes the remembered hide state, so a view swapped in while hidden stays paused. The
        // field now equals the argument, so updateBigVideo does not call back here.
        updateBigVideo(!hideView, this.bigVideoScreenView);
    }

    private void setBackgroundColor() {
        bigVideoLayout.setBackgroundColor(getResources().getColor(R.color.textcolor_3D5174));
    }

    /**
     * 隐藏或显示大窗口视频
     *
     * @param hide 是否隐藏
     */
    public void hideOrShowVideoView(boolean hide) {
        // Hiding shrinks the view to one pixel instead of changing its visibility, and the flag is
        // kept so that later swaps respect it.
        hideView = hide;
        VideoScreenView videoScreenViewInLayout = (VideoScreenView) bigVideoLayout.getChildAt(0);
        if (videoScreenViewInLayout != null && videoScreenViewInLayout.getVideoInfo() != null) {
            ViewGroup.LayoutParams layoutParams = videoScreenViewInLayout.getLayoutParams();
            if (hide) { // 大小设置为1，视图仍留在父容器中
                layoutParams.height = 1;
                layoutParams.width = 1;
            } else {
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            }
            videoScreenViewInLayout.setLayoutParams(layoutParams);
        }
    }

    public void updateBigVideo(boolean isAddedViewVisible, VideoScreenView videoScreenView) {
        // Only a different view goes through the swap; the identity check also ends the call chain
        // back from setBigVideoScreenView.
        if (videoScreenView != bigVideoScreenView) {
            setBigVideoScreenView(videoScreenView);
        }
        // Both arguments are the negated visibility, so a view that is not visible gets true for
        // each.
        videoScreenView.pauseOrPlayVideo(!isAddedViewVisible, !isAddedViewVisible);
        setBackgroundColor();
    }

    public VideoScreenView getBigVideoScreenView() {
        return bigVideoScreenView;
    }

    public void removeBigVideoScreenView(VideoScreenView videoScreenView) {
        // Closes the video through the given view, which stays in the layout.
        videoScreenView.detachVideoInfoAndCloseVideo();
    }

    /**
     * 关闭大窗口视频
     */
    public void closeVideoScreenView() {
        // Requires that a big view has already been set; a view without video info is skipped.
        if (bigVideoScreenView.getVideoInfo() != null) {
            bigVideoScreenView.detachVideoInfoAndCloseVideo();
        }
    }

    public void setVideoController(VideoController videoController) {
        this.videoController = videoController;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * In portrait the bottom filler spans the full width with the block's height (index 1). In
     * landscape the end filler spans the full height with the block's width (index 0).
     */
    private void setFillViewParamsByOrientation(boolean isPortrait) {
        View visibleFillView = getVisibleFillView(isPortrait);

        ViewGroup.LayoutParams layoutParams = visibleFillView.getLayoutParams();
        int[] videoBlockSize = VideoHelper.getSmallVideoBlockByOrientation(getContext(), isPortrait);
        if (isPortrait) {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = videoBlockSize[1];
        } else {
            layoutParams.width = videoBlockSize[0];
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        visibleFillView.setLayoutParams(layoutParams);
    }

    private View getVisibleFillView(boolean isPortrait) {
        View visibleFillView;
        View invisibleFillView;
        // Exactly one filler is visible at a time; the other is GONE, so it takes no space.
        if (isPortrait) {
            invisibleFillView = endFillView;
            visibleFillView = bottomFillView;
        } else {
            invisibleFillView = bottomFillView;
            visibleFillView = endFillView;
        }
        invisibleFillView.setVisibility(View.GONE);
        visibleFillView.setVisibility(View.VISIBLE);
        return visibleFillView;
    }
}
