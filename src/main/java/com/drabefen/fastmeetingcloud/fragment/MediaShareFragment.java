/*
 * Shows a shared media stream and the overlays around it, driven by a presenter through the view
 * interface. onCreateView looks up the child views, adds a full-size MediaShareView that starts
 * hidden, starts the presenter and builds a waiting dialog. The presenter then calls back to
 * toggle the surface, the loading dialog, the audio or video background and the pause icon. The
 * orientation field and obstacleNeedShow flag together pick which of the two obstacle images is
 * visible, and initValues, setObstacleNeedShow and onConfigurationChanged keep them in step.
 * setPresenter must be called before onCreateView, because initValues calls start on the
 * presenter.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IMediaShareContract;
import com.drabefen.log.Logger;
import com.drabefen.manager.share.BaseShareBean;
import com.drabefen.manager.share.MediaShareView;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.nativeapi.adaptor.RoomWndState;

import java.util.List;

/**
 * description: 媒体共享Fragment
 *
 */
public class MediaShareFragment extends BaseFragment implements View.OnTouchListener, IMediaShareContract.IMediaShareView {
    /**
     * Coordinates of the last ACTION_DOWN, kept until ACTION_UP so onTouch can tell a tap from a
     * drag.
     */
    int startX = 0;
    int startY = 0;
    RelativeLayout mediaShareLayout;
    MediaShareView surfaceView;
    ImageView pauseImageView;
    ImageView defaultBackgroundImageView;
    ImageView obstaclePortraitImageView;
    ImageView obstacleLandscapeImageView;
    private ProgressDialog loadingDialog;
    /**
     * Holds ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE as last applied, so setObstacleNeedShow
     * can pick the matching obstacle image without querying the display.
     */
    int orientation;
    /**
     * Starts true, so an obstacle image for the current orientation is shown when the view is
     * created.
     */
    boolean obstacleNeedShow = true;

    IMediaShareContract.IMediaSharePresenter mediaSharePresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        // findView must run before initValues, which reads the obstacle image fields it fills.
        findView(root);
        initViews(root);
        initValues();
        initListeners();
        return root;
    }

    private void findView(View root) {
        mediaShareLayout = root.findViewById(R.id.media_share_layout);
        pauseImageView = root.findViewById(R.id.pause_image_view);
        defaultBackgroundImageView = root.findViewById(R.id.default_background_image_view);
        obstacleLandscapeImageView = root.findViewById(R.id.obstacle_landscape_image_view);
        obstaclePortraitImageView = root.findViewById(R.id.obstacle_portrait_image_view);
    }

    @Override
    public void setPresenter(IMediaShareContract.IMediaSharePresenter presenter) {
        this.mediaSharePresenter = presenter;
    }

    @Override
    protected void initViews(View view) {
        RelativeLayout mediaShareLayout = view.findViewById(R.id.media_share_layout);
        // The surface is built in code with the audio and media drawables, the same two used for
        // the fallback background in setIsAudio.
        surfaceView = new MediaShareView(getContext(), R.drawable.default_audio, R.drawable.default_media);
        mediaShareLayout.addView(surfaceView);
        // After addView the surface has layout params from its parent, which are then widened to
        // fill the layout.
        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        surfaceView.setLayoutParams(layoutParams);
        // Stays hidden until the presenter or onHiddenChanged makes it visible.
        surfaceView.setVisibility(View.GONE);
        // The listener sits on the root view, so taps anywhere in the fragment reach onTouch.
        view.setOnTouchListener(this);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initValues() {
        // The presenter must already be set through setPresenter, or this call throws.
        mediaSharePresenter.start();
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(getString(R.string.waiting));
        // Portrait hides the landscape image and shows the portrait one only while
        // obstacleNeedShow is true, and landscape does the reverse.
        if (DisplayUtil.isPortrait(getContext())) {
            orientation = Configuration.ORIENTATION_PORTRAIT;
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
        } else {
            orientation = Configuration.ORIENTATION_LANDSCAPE;
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The layout follows the forced-portrait setting, not the orientation at the time of
        // inflation.
        if (DisplayUtil.isForcePortrait()) {
            return inflater.inflate(R.layout.fsmeeting_fragment_media, null);
        } else {
            return inflater.inflate(R.layout.fsmeeting_fragment_media_land, null);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (surfaceView == null) {
            return;
        }
        if (hidden) {
            surfaceView.setVisibility(View.GONE);
        } else {
            // Showing again restores the surface only when there is at least one media-share item,
            // so a null or empty list leaves it hidden.
            List<BaseShareBean> baseShareBeans = ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE);
            if (baseShareBeans != null && baseShareBeans.size() > 0) {
                surfaceView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setSurfaceViewVisible(int visible) {
        if (surfaceView == null) {
            return;
        }
        surfaceView.setVisibility(visible);
    }

    @Override
    public MediaShareView getSurfaceView() {
        return surfaceView;
    }

    @Override
    public void showLoadingDialog() {
        // Shows only while the activity is alive and the dialog is not already up, and an
        // exception from show is logged instead of thrown.
        if (ViewUtil.isActivityAlive(getActivity()) && !loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                Logger.error("MeetingActivity", "show dialog error");
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    @Override
    public void setIsAudio(boolean isAudio) {
        surfaceView.setIsAudio(isAudio);
        if (isAudio) {
            defaultBackgroundImageView.setImageResource(R.drawable.default_audio);
        } else {
            defaultBackgroundImageView.setImageResource(R.drawable.default_media);
        }
    }

    @Override
    public void setPauseState(boolean isPause) {
        if (pauseImageView == null) {
            return;
        }
        if (isPause) {
            // Bringing the icon to the front keeps it drawn above the surface added in initViews.
            mediaShareLayout.bringChildToFront(pauseImageView);
            pauseImageView.setVisibility(View.VISIBLE);
        } else {
            pauseImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public void setObstacleNeedShow(boolean need) {
        this.obstacleNeedShow = need;
        // False hides both images whatever the orientation, and true shows only the one matching
        // the stored orientation.
        if (!need) {
            obstaclePortraitImageView.setVisibility(View.GONE);
            obstacleLandscapeImageView.setVisibility(View.GONE);
            return;
        }
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            obstaclePortraitImageView.setVisibility(View.GONE);
        } else {
            obstacleLandscapeImageView.setVisibility(View.GONE);
            obstaclePortraitImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than portrait takes the landscape branch.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
            orientation = Configuration.ORIENTATION_PORTRAIT;
        } else {
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
            orientation = Configuration.ORIENTATION_LANDSCAPE;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the start call made in initValues.
        mediaSharePresenter.onStop();
        if (surfaceView != null) {
            surfaceView.setOnTouchListener(null);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // ACTION_MASK drops the pointer index, so multi-touch down and up codes do not match these
        // cases.
        switch (motionEvent.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // 触摸位置记录
                startX = (int) motionEvent.getX();
                startY = (int) motionEvent.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap is a move of under 12 pixels on each axis, so down at (100,200) and up at
                // (110,205) gives offsets 10 and 5 and counts as a click, while up at (112,200)
                // gives 12 and does not.
                int dragOffsetMax = 12;
                if (Math.abs(startX - motionEvent.getX()) < dragOffsetMax && (Math.abs(startY - motionEvent.getY()) < dragOffsetMax)) {
                    mediaSharePresenter.onClick();
                }
            default:
                break;
        }
        // Returning true for every event consumes ACTION_DOWN, which is needed for the following
        // ACTION_UP to be delivered here.
        return true;
    }
}
