/*
 * Shows one video view full screen on a black background. setFullVideoLayout moves a view that
 * carries video info into the layout, sized by VideoHelper for the current orientation and given a
 * black remote background. Views without video info are ignored. isFullVideoLayoutEmpty tells
 * callers whether anything has been placed yet.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.util.VideoHelper;
import com.drabefen.fastmeetingcloud.view.VideoScreenView;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.ViewUtil;

public class VideoFullScreenFragment extends BaseFragment {

    FrameLayout fullVideoLayout;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        findView(view);
        initViews(view);
        initValues();
        initListeners();
        return view;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        return inflater.inflate(R.layout.fsmeeting_fragment_full_screen_video, null);
    }

    private void findView(View rootView) {
        fullVideoLayout = (FrameLayout) rootView.findViewById(R.id.big_video_layout);
    }

    @Override
    protected void initViews(View view) {
        fullVideoLayout.setBackgroundColor(Color.BLACK);
    }

    @Override
    protected void initListeners() {
    }

    @Override
    protected void initValues() {
    }

    public void setFullVideoLayout(VideoScreenView videoScreenView) {
        // A null view, or a view with no video info, leaves the layout unchanged, so
        // isFullVideoLayoutEmpty still reports the earlier state.
        if (videoScreenView == null || videoScreenView.getVideoInfo() == null) {
            return;
        }

        // The view is taken from whatever parent holds it, since a view can have only one parent.
        ViewUtil.removeFromParent(videoScreenView);
        videoScreenView.setVideoInScrollView(false);
        videoScreenView.setPadding(0, 0, 0, 0);
        videoScreenView.setLayoutParams(VideoHelper.computeVideoViewLayoutParams(
                getContext(), DisplayUtil.isPortrait(getContext()), false));
        videoScreenView.setRemoteVideoBackground(Color.BLACK);
        videoScreenView.updateVideoZOrder();
        // Added alongside any existing children; this method removes none.
        fullVideoLayout.addView(videoScreenView);
    }

    public boolean isFullVideoLayoutEmpty() {
        // True until setFullVideoLayout has added at least one view.
        return fullVideoLayout.getChildCount() == 0;
    }
}
