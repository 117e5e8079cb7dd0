/*
 * Shows a shared screen or whiteboard whose SurfaceView is supplied from outside and added into
 * shareScreenLayout. Touches, lifecycle events and click detection are passed on to a presenter
 * set through setPresenter. That presenter must be set before the view is created, because
 * initValues calls start on it. The orientation field and obstacleNeedShow together decide which
 * of the portrait or landscape obstacle images is visible. Both are updated on creation, on
 * configuration changes and through setObstacleNeedShow.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IShareScreenContract;
import com.drabefen.log.Logger;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.ViewUtil;

/**
 * 共享屏幕界面
 */

public class ShareScreenFragment extends BaseFragment implements View.OnTouchListener,
        IShareScreenContract.IShareScreenView {

    /**
     * 背景图片
     */
    ImageView defaultBackgroundImageView;
    /**
     * 竖屏遮挡白板图
     */
    ImageView obstaclePortraitImageView;
    /**
     * 横屏遮挡白板图
     */
    ImageView obstacleLandscapeImageView;
    /**
     * 共享屏幕主布局
     */
    RelativeLayout shareScreenLayout;
    private ProgressDialog loadingDialog;
    /**
     * 白板的surfaceView, 外层传入
     */
    private SurfaceView surfaceView;
    private int startX;
    private int startY;
    private IShareScreenContract.IShareScreenPresenter shareScreenPresenter;
    /**
     * 0代表默认,1代表竖,2代表横
     */
    int orientation;
    /**
     * 白板遮挡是否需要显示
     */
    boolean obstacleNeedShow = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        findView(view);
        // 开始初始化
        initViews(view);
        initValues();
        initListeners();
        return view;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The layout is picked by DisplayUtil.isForcePortrait(), not by the current orientation;
        // the current orientation only affects the obstacle images.
        if (DisplayUtil.isForcePortrait()) {
            return inflater.inflate(R.layout.fsmeeting_fragment_share, null);
        } else {
            return inflater.inflate(R.layout.fsmeeting_fragment_share_land, null);
        }
    }

    private void findView(View view) {
        shareScreenLayout = view.findViewById(R.id.share_screen_layout);
        defaultBackgroundImageView = view.findViewById(R.id.default_background_image_view);
        obstacleLandscapeImageView = view.findViewById(R.id.obstacle_landscape_image_view);
        obstaclePortraitImageView = view.findViewById(R.id.obstacle_portrait_image_view);
    }

    @Override
    protected void initViews(View view) {
        view.setOnTouchListener(this);
    }

    @Override
    protected void initValues() {
        // Depends on setPresenter having run already; a null presenter here fails during view
        // creation.
        shareScreenPresenter.start();
        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(getString(R.string.waiting));
        // 初始化预设值
        if (DisplayUtil.isPortrait(getContext())) {
            // 竖屏
            orientation = 1;
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
        } else {
            // 横屏
            orientation = 2;
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void initListeners() {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // 横屏切换为竖屏
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
            orientation = 1;
        } else {
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
            orientation = 2;
        }
    }

    /**
     * 设置是否显示白板
     *
     * @param obstacleNeedShow 是否需要显示
     */
    @Override
    public void setObstacleNeedShow(boolean obstacleNeedShow) {
        this.obstacleNeedShow = obstacleNeedShow;
        // 不显示白板
        if (!obstacleNeedShow) {
            obstaclePortraitImageView.setVisibility(View.GONE);
            obstacleLandscapeImageView.setVisibility(View.GONE);
            return;
        }
        // 显示，哪个与当前方向一致，就显示哪个
        if (orientation == 2) {
            obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            obstaclePortraitImageView.setVisibility(View.GONE);
        } else {
            obstacleLandscapeImageView.setVisibility(View.GONE);
            obstaclePortraitImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setPresenter(IShareScreenContract.IShareScreenPresenter presenter) {
        shareScreenPresenter = presenter;
    }

    /**
     * 隐藏时隐藏surfaceView，显示时恢复
     *
     * @param hidden 是否隐藏
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Null before setSurfaceView and after onDestroyView, in which case hiding does nothing.
        if (surfaceView != null) {
            if (hidden) {
                surfaceView.setVisibility(View.GONE);
            } else {
                surfaceView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showLoadingDialog() {
        if (ViewUtil.isActivityAlive(getActivity())) {
            // Showing can throw when the window is no longer usable. Such exceptions are logged
            // and swallowed, so a failed show does not crash the fragment.
            if (!loadingDialog.isShowing()) {
                try {
                    loadingDialog.show();
                } catch (Exception e) {
                    Logger.error("MeetingActivity", "show dialog error");
                }
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        loadingDialog.dismiss();
    }

    /**
     * 设置白板的surfaceView
     *
     * @param surfaceView 白板的surfaceView, 外层传入
     */
    @Override
    public void setSurfaceView(SurfaceView surfaceView) {
        // A view already in shareScreenLayout is removed and added again, so it becomes the last
        // child. A view with no parent is simply added. A view attached to some other parent is
        // left alone and not stored.
        if (shareScreenLayout == surfaceView.getParent()) {
            shareScreenLayout.removeView(surfaceView);
        } else if (surfaceView.getParent() == null) {
            // do nothing
        } else {
            return;
        }

        this.surfaceView = surfaceView;
        shareScreenLayout.addView(surfaceView);
    }

    /**
     * 设置SurfaceView的可见性
     */
    @Override
    public void setSurfaceViewVisibility(int visibility) {
        if (surfaceView == null) {
            return;
        }
        // Accepts View.VISIBLE, INVISIBLE or GONE; it is ignored when no surface view has been
        // set.
        surfaceView.setVisibility(visibility);
    }

    @Override
    public void onResume() {
        super.onResume();
        shareScreenPresenter.onResume();
    }

    @Override
    public void onPause() {
        // The presenter is paused before super.onPause, while onResume resumes it only after
        // super.onResume.
        shareScreenPresenter.onPause();
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
         shareScreenPresenter.onStop();
        // The reference is dropped so that onHiddenChanged and setSurfaceViewVisibility skip it
        // after the view is gone.
        surfaceView = null;
    }

    /**
     * 屏幕触摸事件
     *
     * @param view  view
     * @param event event
     * @return 是否响应事件
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The mask removes the pointer index bits, so multi-touch actions compare correctly
        // against ACTION_DOWN and ACTION_UP.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                startX = (int) event.getX();
                startY = (int) event.getY();
                break;
            case MotionEvent.ACTION_UP:
                // A tap counts as a click only if both axes moved less than 12 pixels. For
                // example, down at (100,200) and up at (110,205) gives 10 and 5, which is a click;
                // up at (112,200) gives 12, which is not.
                if (Math.abs(startX - event.getX()) < 12 && Math.abs(startY - event.getY()) < 12) {
                    shareScreenPresenter.onScreenClick();
                    break;
                }
                break;
            default:
                break;
        }

        // Returns true for every action so that this view keeps receiving the ACTION_UP that
        // follows ACTION_DOWN.
        return true;
    }

    @Override
    public void updateWhiteBoardTitle(String title) {

    }
}
