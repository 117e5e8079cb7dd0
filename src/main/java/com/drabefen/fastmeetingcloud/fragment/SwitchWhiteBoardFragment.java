/*
 * Shows the meeting's shared content as a grid of live thumbnails, one for each bean that
 * ShareBeanManager holds: whiteboards, received screen shares, a media share and the local
 * send-share entry. ListBaseAdapter calls back into setView for each position, and setView builds
 * a fresh content view in each item's container. Touches on thumbnails, the close buttons and the
 * save-whiteboard dialog all pass the user's choice to the presenter, which calls back through the
 * view contract to refresh the list or redraw one board. The presenter must be set before onStart,
 * because start, onStop and every listener call it without a null check. The most recent
 * screen-share and media views are kept in fields so that hiding the page can tear them down.
 */
package com.drabefen.fastmeetingcloud.fragment;

import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabefen.fastmeetingcloud.EventDto.BaseDto;
import com.drabefen.fastmeetingcloud.R;
import com.drabefen.fastmeetingcloud.base.BaseFragment;
import com.drabefen.fastmeetingcloud.contract.ISwitchWhiteBoardContract;
import com.drabefen.fastmeetingcloud.dialog.SaveWbDialog;
import com.drabefen.fastmeetingcloud.dialog.StandardDialog;
import com.drabefen.fastmeetingcloud.notify.RenderNotify;
import com.drabefen.fastmeetingcloud.receiver.HstApplication;
import com.drabefen.fastmeetingcloud.view.ShareScreenView;
import com.drabefen.manager.adapter.ListBaseAdapter;
import com.drabefen.manager.util.DensityUtils;
import com.drabefen.manager.util.DisplayUtil;
import com.drabefen.manager.share.BaseShareBean;
import com.drabefen.manager.share.MediaShareView;
import com.drabefen.manager.share.ShareBeanManager;
import com.drabefen.manager.share.WhiteBoard;
import com.drabefen.manager.share.WhiteBoardView;
import com.drabefen.nativeapi.adaptor.RoomWndState;
import com.drabefen.nativeapi.interfaces.UserManager;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

public class SwitchWhiteBoardFragment extends BaseFragment implements View.OnClickListener,
        ISwitchWhiteBoardContract.ISwitchWhiteBoardView, ListBaseAdapter.ILayoutView {
    /**
     * 白板列表
     */
    GridView whiteBoardGridView;
    /**
     * 完成按钮
     */
    Button completeButton;
    /**
     * Created once in initValues from the manager's current beans. setView, refreshWhiteBoard and
     * CloseClickListener all index into its data by grid position, so those positions must match
     * the adapter's list.
     */
    ListBaseAdapter<BaseShareBean> adapter;
    /**
     * Injected through setPresenter. It is never null-checked, so it has to be assigned before
     * onStart or the first touch.
     */
    ISwitchWhiteBoardContract.ISwitchWhiteBoardPresenter switchWhiteBoardPresenter;
    /**
     * 切换页面的toolBar
     */
    Toolbar switchToolBar;
    /**
     * 无共享数据的提示
     */
    LinearLayout noShareDataLinearLayout;

    /**
     * Copied into each MediaShareView that setView creates, so the new value only affects media
     * thumbnails bound after the change.
     */
    boolean isAudio = false;

    boolean isShareScreenFragment = false;

    /**
     * These hold the newest thumbnails of each kind. setView replaces them each time it binds a
     * matching item and drops them when the manager has no bean of that type. onHiddenChanged
     * detaches and clears them.
     */
    ShareScreenView shareScreenView = null;
    MediaShareView mediaSurfaceView = null;

    /**
     * 点击缩略图时选中对应的共享内容
     */
    private View.OnTouchListener whiteBoardTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Selection fires only on ACTION_UP. The listener returns true for every event, so the
            // view consumes ACTION_DOWN and goes on to receive the ACTION_UP that follows.
            if (event.getAction() == MotionEvent.ACTION_UP) {
                // The checks run in order, so an earlier type wins if a view matches more than
                // one. Any view matching none of them, such as the inflated send-share layout,
                // selects sending the local screen.
                if (v instanceof WhiteBoardView) {
                    long whiteBoardId = ((WhiteBoardView) v).getWhiteBoard().getId();
                    switchWhiteBoardPresenter.selectWhiteBoard(whiteBoardId);
                } else if (v instanceof ShareScreenView) {
                    switchWhiteBoardPresenter.selectShareScreen();
                } else if (v instanceof SurfaceView) {
                    switchWhiteBoardPresenter.selectMediaShare();
                } else {
                    switchWhiteBoardPresenter.selectSendShareScreen();
                }
            }
            return true;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Must run first, because initViews, initValues and initListeners all use the fields it
        // fills in.
        findView(view);

        initViews(view);

        initValues();

        initListeners();

        return view;
    }

    private void findView(View view) {
        whiteBoardGridView = (GridView) view.findViewById(R.id.gv_list);
        completeButton = (Button) view.findViewById(R.id.btn_complete);
        switchToolBar = (Toolbar) view.findViewById(R.id.switch_tool_bar);
        noShareDataLinearLayout = (LinearLayout) view.findViewById(R.id.ll_no_share_data);
    }

    @Override
    protected void initViews(View view) {
        // At creation, the toolbar height is set only when portrait is forced.
        // onConfigurationChanged resets it after every rotation.
        if (DisplayUtil.isForcePortrait()) {
            setToolBarHeight();
        }

        adaptVerticalAndHorizontal();
    }

    @Override
    protected void initValues() {
        //绑定数据
        adapter = new ListBaseAdapter<>(ShareBeanManager.getBeans());
        whiteBoardGridView.setAdapter(adapter);
        // With this fragment as layout view, the adapter asks setView for each item's view instead
        // of inflating one itself.
        adapter.setLayoutView(this);
    }

    @Override
    protected void initListeners() {
        completeButton.setOnClickListener(this);
    }

    @Override
    protected View loadLayout(LayoutInflater inflater, @Nullable ViewGroup container) {
        // Below Android 8.0 (API 26) the plain layout is used, otherwise the "8" variant. Both are
        // inflated without a parent.
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return inflater.inflate(R.layout.fsmeeting_activity_switch, null);
        } else {
            return  inflater.inflate(R.layout.fsmeeting_activity_switch8, null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs every time the fragment starts, so the presenter may be started more than once over
        // the fragment's life.
        switchWhiteBoardPresenter.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The presenter leaves the meeting's shared models, which outlive this page.
        switchWhiteBoardPresenter.onStop();
    }

    @Override
    public void setPresenter(ISwitchWhiteBoardContract.ISwitchWhiteBoardPresenter presenter) {
        this.switchWhiteBoardPresenter = presenter;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // On hide, each kept view is hidden and unhooked from the touch listener. removeAllViews
        // empties the whole thumbnail container that held it, not just the view itself. Nulling
        // the fields makes setView build new views later. Showing the page again reloads the
        // adapter and the empty-state hint.
        if (hidden) {
            if (shareScreenView != null) {
                shareScreenView.setVisibility(View.GONE);
                if (shareScreenView.getParent() != null) {
                    ((ViewGroup) (shareScreenView.getParent())).removeAllViews();
                }

                shareScreenView.setOnTouchListener(null);
                shareScreenView = null;
            }

            if (mediaSurfaceView != null) {
                mediaSurfaceView.setVisibility(View.GONE);
                if (mediaSurfaceView.getParent() != null) {
                    ((ViewGroup) (mediaSurfaceView.getParent())).removeAllViews();
                }

                mediaSurfaceView.setOnTouchListener(null);
                mediaSurfaceView = null;
            }

            // Subscribers get event code 105 after the thumbnails are torn down.
            EventBus.getDefault().post(new BaseDto(105));
        } else {
            updateAdapterData();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        adaptVerticalAndHorizontal();
        setToolBarHeight();
    }

    private void adaptVerticalAndHorizontal() {
        // Portrait uses 20dp column spacing and the paddingMid_18 side padding. Landscape uses
        // 40dp and padding_56. The top padding is paddingMid in both, and the bottom padding is
        // always zero.
        if (DisplayUtil.isPortrait(getContext())) {
            whiteBoardGridView.setHorizontalSpacing(DensityUtils.dp2px(getContext(), 20.0F));
            whiteBoardGridView.setPadding((int) getResources().getDimension(R.dimen.paddingMid_18),
                    (int) getResources().getDimension(R.dimen.paddingMid), (int) getResources().getDimension(R.dimen.paddingMid_18), 0);
        } else {
            whiteBoardGridView.setHorizontalSpacing(DensityUtils.dp2px(getContext(), 40.0F));
            whiteBoardGridView.setPadding((int) getResources().getDimension(R.dimen.padding_56),
                    (int) getResources().getDimension(R.dimen.paddingMid), (int) getResources().getDimension(R.dimen.padding_56), 0);
        }
    }

    private void setToolBarHeight() {
        // Edits the toolbar's existing LayoutParams, so it relies on the toolbar already having
        // params from the inflated layout.
        if (DisplayUtil.isPortrait(getContext())) {
            ViewGroup.LayoutParams layoutParams = switchToolBar.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.toolbarHeight);
            switchToolBar.setLayoutParams(layoutParams);
        } else {
            ViewGroup.LayoutParams layoutParams = switchToolBar.getLayoutParams();
            layoutParams.height = (int) getResources().getDimension(R.dimen.toolbarHeightLand);
            switchToolBar.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_complete) {
            // The fragment only posts event code 216 here. Whatever listens for that code does the
            // rest.
            EventBus.getDefault().post(new BaseDto(216));
        }
    }

    public void setIsShareScreenFragment(boolean isToShare) {
        isShareScreenFragment = isToShare;
    }

    @Override
    public void setIsAudio(boolean isAudio) {
        this.isAudio = isAudio;
        // Only the media view that already exists is asked to redraw its placeholder. Views
        // created later take the flag in setView.
        if (mediaSurfaceView != null) {
            mediaSurfaceView.setDefaultPicture();
        }
    }


    @Override
    public void updateAdapterData() {
        //更新数据并刷新
        adapter.updateDataAndNotifyDataChanged(ShareBeanManager.getBeans());

        // Reads the manager again instead of the adapter. An empty list shows the no-share hint,
        // and one or more beans hide it.
        if (ShareBeanManager.getBeans().size() <= 0) {
            noShareDataLinearLayout.setVisibility(View.VISIBLE);
        } else {
            noShareDataLinearLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshWhiteBoard(long wbId) {
        // Looks for the first whiteboard bean with the given id. A screen-share or media bean with
        // the same id is skipped because the type is checked as well.
        List<BaseShareBean> tbaseShareBeans = adapter.getAdapterData();
        for (BaseShareBean baseShareBean : tbaseShareBeans) {
            if ((baseShareBean.getType() != RoomWndState.DataType.DATA_TYPE_WB) || (baseShareBean.getId() != wbId)) {
                continue;
            }

            int position = tbaseShareBeans.indexOf(baseShareBean);
            // The data position is used as a child index of the grid. The item root's second
            // child, then that child's first child, is redrawn. The method returns quietly if any
            // level is missing, and the break stops the scan after the first match.
            View tView = whiteBoardGridView.getChildAt(position);
            if (tView == null) {
                return;
            }

            //view可能为null
            View tView2 = ((ViewGroup) tView).getChildAt(1);
            if (tView2 == null) {
                return;
            }

            tView2 = ((ViewGroup) tView2).getChildAt(0);
            if (tView2 == null) {
                return;
            }

            tView2.invalidate();
            break;
        }
    }

    @Override
    public void showSaveWbDialog(final long wbId) {
        final SaveWbDialog saveWbDialog = new SaveWbDialog(getActivity());
        // Both buttons dismiss the dialog before calling closeWb. The left button passes false and
        // the right button passes true, along with the captured board id.
        saveWbDialog.setButtonClickListener(new StandardDialog.IButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                saveWbDialog.dismiss();
                switchWhiteBoardPresenter.closeWb(false, wbId);
            }

            @Override
            public void onRightButtonClick(View v) {
                saveWbDialog.dismiss();
                switchWhiteBoardPresenter.closeWb(true, wbId);
            }
        });

        saveWbDialog.show();
    }

    @Override
    public <T> View setView(int position, View view, ViewGroup parent) {
        ViewHolder viewHolder;

        // A new item view is inflated with a ViewHolder stored as its tag. A recycled item reuses
        // its tag, and its old thumbnail is removed before a new one is added.
        if (view == null) {
            view = LayoutInflater.from(getActivity()).inflate(R.layout.fsmeeting_item_white_thumbnail, null);

            //缓存layout对象，防止每次都要遍历
            viewHolder = new ViewHolder();
            view.setTag(viewHolder);
            viewHolder.titleTextView = (TextView) view.findViewById(R.id.tv_title);
            viewHolder.closeImageButton = (ImageButton) view.findViewById(R.id.ib_close);
            viewHolder.whiteBoardLinearLayout = (LinearLayout) view.findViewById(R.id.ll_white_board);
        } else {
            viewHolder = (ViewHolder) view.getTag();
            //清除布局中所有控件
            viewHolder.whiteBoardLinearLayout.removeAllViews();
        }

        ViewGroup.LayoutParams params = viewHolder.whiteBoardLinearLayout.getLayoutParams();
        if (DisplayUtil.isPortrait(getContext())) {
            // Thumbnail height is 152dp in portrait and 196dp in landscape, converted to pixels
            // each time an item is bound.
            params.height = DensityUtils.dp2px(getContext(), 152.0F);
        } else {
            params.height = DensityUtils.dp2px(getContext(), 196.0F);
        }

        viewHolder.whiteBoardLinearLayout.setLayoutParams(params);

        // Drops kept views whose share type no longer has any beans, so they are not held past the
        // share's end.
        if (ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_APPSHARE).size() == 0 && shareScreenView != null) {
            shareScreenView.setVisibility(View.GONE);
            shareScreenView = null;
        }

        if (ShareBeanManager.getByType(RoomWndState.DataType.DATA_TYPE_MEDIASHARE).size() == 0 && mediaSurfaceView != null) {
            mediaSurfaceView.setVisibility(View.GONE);
            mediaSurfaceView = null;
        }

        // 2dp is rounded to pixels. At density 3.0, 3.0 × 2 + 0.5 = 6.5, which truncates to 6px on
        // each side.
        int margin = (int) (getContext().getResources().getDisplayMetrics().density * 2 + 0.5f);
        viewHolder.whiteBoardLinearLayout.setPadding(margin, margin, margin, margin);

        BaseShareBean baseShareBean = adapter.getAdapterData().get(position);

        if (baseShareBean.getType().getValue() == RoomWndState.DataType.DATA_TYPE_APPSHARE.getValue()) {
            //id为2的是本地发送共享的条目
            if (baseShareBean.getId() != 2L) {
                // The old screen-share view loses its listener before the new one replaces it, so
                // only the newest one reacts to touches.
                if (shareScreenView != null) {
                    shareScreenView.setOnTouchListener(null);
                }

                // The view is built on the application context from HstApplication, not on the
                // activity.
                shareScreenView = new ShareScreenView(HstApplication.getContext());
                viewHolder.whiteBoardLinearLayout.addView(shareScreenView);
                LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams) shareScreenView.getLayoutParams();
                shareParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                shareParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                shareScreenView.setLayoutParams(shareParams);

                shareScreenView.setOnTouchListener(whiteBoardTouchListener);
            } else {
                View develop_view = LayoutInflater.from(getActivity()).inflate(R.layout.fsmeeting_switch_share_vnc_send, null);
                viewHolder.whiteBoardLinearLayout.addView(develop_view);
                LinearLayout.LayoutParams shareParams = (LinearLayout.LayoutParams) develop_view.getLayoutParams();
                shareParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                shareParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                develop_view.setLayoutParams(shareParams);

                develop_view.invalidate();
                develop_view.setOnTouchListener(whiteBoardTouchListener);
            }
        }

        //动态设置LinearLayout的参数
        if (baseShareBean.getType().getValue() == RoomWndState.DataType.DATA_TYPE_WB.getValue()) {
            // This cast relies on every bean of type DATA_TYPE_WB being a WhiteBoard.
            WhiteBoard tWhiteBoard = (WhiteBoard) baseShareBean;
            WhiteBoardView whiteBoardView = new WhiteBoardView(getActivity());
            whiteBoardView.setWhiteBoard(tWhiteBoard);
            viewHolder.whiteBoardLinearLayout.addView(whiteBoardView);
            LinearLayout.LayoutParams whiteBoardParams = (LinearLayout.LayoutParams) whiteBoardView.getLayoutParams();
            whiteBoardParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            whiteBoardParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            whiteBoardView.setLayoutParams(whiteBoardParams);

            whiteBoardView.invalidate();
            whiteBoardView.setOnTouchListener(whiteBoardTouchListener);
        }

        if (baseShareBean.getType().getValue() == RoomWndState.DataType.DATA_TYPE_MEDIASHARE.getValue()) {
            // Same replacement rule as for screen share: the previous media view stops taking
            // touches. The new one gets the fragment's current audio flag before its first
            // placeholder draw.
            if (mediaSurfaceView != null) {
                mediaSurfaceView.setOnTouchListener(null);
            }

            mediaSurfaceView = new MediaShareView(getContext(), R.drawable.default_audio, R.drawable.default_media, new RenderNotify(3));
            mediaSurfaceView.setIsAudio(isAudio);
            mediaSurfaceView.setDefaultPicture();
            viewHolder.whiteBoardLinearLayout.addView(mediaSurfaceView);
            LinearLayout.LayoutParams videoParams = (LinearLayout.LayoutParams) mediaSurfaceView.getLayoutParams();
            videoParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            videoParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaSurfaceView.setLayoutParams(videoParams);

            mediaSurfaceView.setOnTouchListener(whiteBoardTouchListener);
        }

        viewHolder.titleTextView.setText(baseShareBean.getTitle());

        //本地用户数据状态为2时才显示关闭按钮
        if(UserManager.getInstance().getLocalUser().dataState == 2) {
            viewHolder.closeImageButton.setVisibility(View.VISIBLE);
        } else {
            viewHolder.closeImageButton.setVisibility(View.INVISIBLE);
        }

        //设置当前选中的白板样式
        if (baseShareBean.isShow()) {
            // A bean marked as shown gets the "current" frame, and every other bean gets the plain
            // thumbnail frame.
            viewHolder.whiteBoardLinearLayout.setBackgroundResource(R.drawable.whiteboard_thumbnail_current);
        } else {
            viewHolder.whiteBoardLinearLayout.setBackgroundResource(R.drawable.whiteboard_thumbnail_body);
        }

        // A new listener is made on every bind, so the close button always carries the id of the
        // bean currently at this position.
        viewHolder.closeImageButton.setOnClickListener(new CloseClickListener(position));
        return view;
    }

    /**
     * Reads the bean id once, when it is created. A tap closes that id even if the list has
     * shifted since, until the next bind replaces this listener.
     */
    class CloseClickListener implements View.OnClickListener {
        long whiteBoardId;

        public CloseClickListener(int position) {
            whiteBoardId = adapter.getAdapterData().get(position).getId();
        }

        @Override
        public void onClick(View v) {
            switchWhiteBoardPresenter.closeWhiteBoard(whiteBoardId);
        }
    }

    /**
     * Stored as each item view's tag so that recycled items skip the findViewById lookups.
     */
    private class ViewHolder {
        private LinearLayout whiteBoardLinearLayout;
        private TextView titleTextView;
        private ImageButton closeImageButton;
    }
}
