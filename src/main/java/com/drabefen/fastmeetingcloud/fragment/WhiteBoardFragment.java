/*
 * Hosts the meeting whiteboard. It builds a MarkZoomWbView, binds it to the WhiteBoardManager2
 * singleton, and lets the presenter drive the title, visibility, board content, mark mode and
 * loading dialog through the IWhiteBoardView callbacks. The presenter must be attached through
 * setPresenter before the view is created, because initValues starts it and initListeners casts it
 * to the page-change callback. Two placeholder images, sized from the small video block, cover one
 * edge of the board; which one shows depends on the orientation field and obstacleNeedShow. Short
 * taps on the root view are reported to the presenter, and the save button hands the current board
 * to it.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.app.ProgressDialog;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.IWhiteBoardContract;
import com.drabefen.fastmeetingcloud.util.ToastUtils;
import com.drabefen.fastmeetingcloud.util.VideoHelper;
import com.drabefen.fastmeetingcloud.view.WhiteBoardToolBall;
import com.drabefen.log.Logger;
import com.drabefen.manager.pen.WhiteBoardManager2;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.util.ViewUtil;
import com.drabefen.manager.model.MeetingModel;
import com.drabefen.manager.share.MarkZoomWbView;
import com.drabefen.manager.share.WhiteBoard;
import com.drabefen.manager.share.WhiteBoardOperation;
import com.drabefen.manager.share.WhiteBoardView;

public class WhiteBoardFragment extends BaseFragment implements View.OnClickListener
        , View.OnTouchListener
        , IWhiteBoardContract.IWhiteBoardView {

    private static final String TAG = "WhiteBoardFragment";

    TextView titleTextView;
    LinearLayout whiteBoardLinearLayout;

    private MarkZoomWbView whiteBoardView;
    private WhiteBoardToolBall toolBall;

    /**
     * 1 means portrait and 2 means landscape. It is set in initValues and onConfigurationChanged,
     * and setObstacleNeedShow reads it to pick the placeholder image.
     */
    int orientation;
    /**
     * Press position of a single-finger touch on the root view; -1 means no tap is pending.
     */
    int downX = -1;
    int downY = -1;

    ImageView obstacleLandscapeImageView;
    ImageView obstaclePortraitImageView;

    /**
     * Gates both placeholder images. It is cleared for audio-only meetings in initValues and
     * changed by setObstacleNeedShow.
     */
    boolean obstacleNeedShow = true;
    ImageView btnSaveWb;

    private ProgressDialog loadingDialog;

    IWhiteBoardContract.IWhiteBoardPresenter whiteBoardPresenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View root = super.onCreateView(inflater, container, savedInstanceState);

        // Views must be looked up first: initValues fills whiteBoardLinearLayout and sizes the
        // placeholders, and initListeners needs the board view that initValues creates.
        findView(root);

        initViews(root);

        initValues();

        initListeners();

        return root;
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflated without a parent, so the container does not apply the root's own layout_*
        // attributes.
        return inflater.inflate(R.layout.fsmeeting_fragment_board, null);
    }

    private void findView(View root) {
        titleTextView = root.findViewById(R.id.tv_title);
        whiteBoardLinearLayout = root.findViewById(R.id.ll_white_board);

        obstacleLandscapeImageView = root.findViewById(R.id.obstacle_landscape_image_view);
        obstaclePortraitImageView = root.findViewById(R.id.obstacle_portrait_image_view);

        btnSaveWb = root.findViewById(R.id.btn_save_wb);
        toolBall = root.findViewById(R.id.wb_tool_ball);
    }


    @Override
    protected void initViews(View root) {
        root.setOnTouchListener(this);
    }

    @Override
    protected void initValues() {

        whiteBoardView = new MarkZoomWbView(getContext(), 3);
        // -1 for width and height is MATCH_PARENT, so the board fills its container.
        whiteBoardLinearLayout.addView(whiteBoardView, -1, -1);
        WhiteBoardManager2.getInstance().bindWhiteBoardView(whiteBoardView);

        loadingDialog = new ProgressDialog(getActivity());
        loadingDialog.setMessage(getActivity().getString(R.string.waiting));

        // whiteBoardPresenter is null here unless setPresenter ran first.
        whiteBoardPresenter.start();

        if (MeetingModel.getInstance().getProductType() ==
                MeetingModel.ProductType.PRODUCT_TYPE_AUDIO_ONLY) {
            obstacleNeedShow = false;
        }

        // At creation, portrait uses scale mode 0 and landscape uses scale mode 1;
        // onConfigurationChanged later uses mode 2 for landscape.
        if (DisplayUtil.isPortrait(getContext())) {
            orientation = 1;
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
            WhiteBoardOperation.setScaleMode(0);
        } else {
            orientation = 2;
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
            WhiteBoardOperation.setScaleMode(1);
        }

        // Placeholder sizes are set only here: the landscape image's width comes from the
        // landscape video block and the portrait image's height from the portrait block. Rotations
        // only switch which image is visible.
        ViewGroup.LayoutParams params = obstacleLandscapeImageView.getLayoutParams();
        params.width = VideoHelper.getSmallVideoBlockByOrientation(getContext(), false)[0];
        obstacleLandscapeImageView.setLayoutParams(params);

        params = obstaclePortraitImageView.getLayoutParams();
        params.height = VideoHelper.getSmallVideoBlockByOrientation(getContext(), true)[1];
        obstaclePortraitImageView.setLayoutParams(params);

    }

    @Override
    protected void initListeners() {
        // Throws ClassCastException unless the presenter also implements
        // WhiteBoardView.ChangePageCallback.
        whiteBoardView.addChangePageCallback((WhiteBoardView.ChangePageCallback) whiteBoardPresenter);
        whiteBoardView.setOnTouchListener(whiteBoardView);
        btnSaveWb.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The presenter is stopped only after the view is torn down.
        whiteBoardPresenter.onStop();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Portrait also resets the offset mode to 0; landscape keeps the offset mode and sets
        // scale mode 2.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            obstacleLandscapeImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
            orientation = 1;
            WhiteBoardOperation.setScaleMode(0);
            WhiteBoardOperation.setOffsetMode(0);
        } else {
            obstaclePortraitImageView.setVisibility(View.GONE);
            if (obstacleNeedShow) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
            }
            orientation = 2;
            WhiteBoardOperation.setScaleMode(2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) { //显示
            // Marking is refused while a screen or a media file is the share shown.
            toolBall.setShareScreenIsMark(MeetingModel.getInstance().getDataActive() != MeetingModel.DataActive.DATA_SHARE_SCREEN);
            toolBall.setMediaShareIsMark(MeetingModel.getInstance().getDataActive() != MeetingModel.DataActive.DATA_MEDIA_SHARE);
            // Redraws the board when the fragment is shown again, once its views exist.
            if (whiteBoardLinearLayout != null) {
                whiteBoardView.invalidate();
            }
        } else { //隐藏
            // Hiding closes any waiting dialog so it does not stay over the next screen.
            dismissLoadingDialog();
        }
    }

    @Override
    public void onClick(View v) {
        // Only btnSaveWb uses this listener, so any click here saves the current board.
        whiteBoardPresenter.clickSaveWbBtn(whiteBoardView.getWhiteBoard());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // ANDing with the masked action drops the pointer-index bits, giving the same value as
        // getActionMasked.
        switch (event.getAction() & event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press with more than one pointer clears the stored position so it cannot
                // become a tap.
                if (event.getPointerCount() > 1) {
                    this.downX = -1;
                    this.downY = -1;
                } else {
                    this.downX = (int) event.getX();
                    this.downY = (int) event.getY();
                }
                break;

            case MotionEvent.ACTION_UP:
                // A tap needs a stored press at positive coordinates and less than 6 px of
                // movement on each axis. A press at (100,200) released at (104,203) is a tap;
                // released at (107,200) it is not. The position is cleared only after a tap.
                if (this.downX > 0 && this.downY > 0) {
                    if (Math.abs(this.downX - event.getX()) < 6.0F &&
                            Math.abs(this.downY - event.getY()) < 6.0F) {
                        whiteBoardPresenter.onClick();
                        this.downX = -1;
                        this.downY = -1;
                    }
                }
                break;
        }
        // Consuming every event keeps ACTION_UP coming to this listener after ACTION_DOWN.
        return true;
    }

    @Override
    public void updateWhiteBoardTitle(final String title) {

        // The presenter can call this before findView has run. The call is then retried every 200
        // ms on the calling thread's looper until the title view exists.
        if (titleTextView == null) {
            new Handler().postDelayed(() -> updateWhiteBoardTitle(title), 200);
            return;
        }

        titleTextView.setText(title);
        // A non-empty title shows the save button; an empty or null title leaves its visibility
        // unchanged.
        if (title != null && !title.isEmpty()) {
            btnSaveWb.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setWhiteBoardLayoutVisible(final int visible) {

        // Retried every 200 ms, like the title, until the layout has been found.
        if (whiteBoardLinearLayout == null) {
            new Handler().postDelayed(() -> setWhiteBoardLayoutVisible(visible), 200);
            return;
        }

        whiteBoardLinearLayout.setVisibility(visible);
        // The save button always follows the board's visibility.
        btnSaveWb.setVisibility(visible);
    }

    @Override
    public void showLoadingDialog() {
        // Shown only while the activity is alive and the dialog is not already up; a failure to
        // show is logged instead of thrown.
        if (ViewUtil.isActivityAlive(getActivity())
                && !loadingDialog.isShowing()) {
            try {
                loadingDialog.show();
            } catch (Exception e) {
                Logger.error(TAG, "show dialog error");
            }
        }
    }

    @Override
    public void dismissLoadingDialog() {
        // loadingDialog is null until initValues runs, and this can be called before then, for
        // example from onHiddenChanged.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showToast(String message) {
        ToastUtils.shortToast(getContext(), message);
    }

    @Override
    public void changeWhiteBoard(WhiteBoard board) {
        // A null board is replaced by an empty WhiteBoard so the view always has one to draw.
        if (board == null) {
            board = new WhiteBoard();
        }

        whiteBoardView.setWhiteBoard(board);
    }

    @Override
    public void setMark(boolean mark) {
        whiteBoardView.isMark = mark;
    }

    @Override
    public void refreshWhiteBoardView() {
        whiteBoardView.invalidate();
    }

    @Override
    public void setObstacleNeedShow(boolean show) {
        this.obstacleNeedShow = show;

        // When shown, orientation 2 picks the landscape image, and any other value, including 0
        // before initValues, picks the portrait one.
        if (!this.obstacleNeedShow) {
            obstaclePortraitImageView.setVisibility(View.GONE);
            obstacleLandscapeImageView.setVisibility(View.GONE);
        } else {
            if (orientation == 2) {
                obstacleLandscapeImageView.setVisibility(View.VISIBLE);
                obstaclePortraitImageView.setVisibility(View.GONE);
            } else {
                obstacleLandscapeImageView.setVisibility(View.GONE);
                obstaclePortraitImageView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void setPresenter(IWhiteBoardContract.IWhiteBoardPresenter presenter) {
        this.whiteBoardPresenter = presenter;

        // The model is initialized as soon as the presenter is attached, before start() runs in
        // initValues.
        this.whiteBoardPresenter.initWhiteBoardModel();
    }
}
