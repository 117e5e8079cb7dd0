package com.zallavo.friendcircle.ui;

import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;
import cc.com.caltetix.library.adapter.base.loadmore.SimpleLoadMoreView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zallavo.avatar.AvatarConfig;
import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.presenter.MomentLoadListener;
import com.zallavo.friendcircle.presenter.MomentPresenterImpl;
import com.zallavo.friendcircle.presenter.MomentUpdateWatcher;
import com.zallavo.friendcircle.presenter.MomentView;
import com.zallavo.friendcircle.manager.FriendCircleManager;
import com.zallavo.friendcircle.model.MomentUnReadInfo;
import com.zallavo.friendcircle.model.MomentUpdateInfo;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.net.api.EMomentNoticeType;
import com.zallavo.friendcircle.net.response.CircleBaseResponse;
import com.zallavo.friendcircle.publish.PublishMediaHelper;
import com.zallavo.friendcircle.ui.commentmsg.RelatedCommentActivity;
import com.zallavo.friendcircle.viewholder.EmptyMomentsVH;
import com.zallavo.friendcircle.viewholder.MultiImageMomentsVH;
import com.zallavo.friendcircle.viewholder.TextOnlyMomentsVH;
import com.zallavo.friendcircle.viewholder.VideoMomentsVH;
import com.zallavo.friendcircle.viewholder.WebMomentsVH;
import com.zallavo.friendcircle.widget.commentwidget.CommentBox;
import com.zallavo.friendcircle.widget.commentwidget.CommentWidget;
import com.zallavo.im.util.ColorUtil;
import com.zallavo.libs.manager.KeyboardManager;
import com.zallavo.libs.utils.Logger;
import com.zallavo.view.kitActivity.KitBaseFragment;
import com.zallavo.view.titlebar.TitleMenuIconProvider;
import com.zallavo.view.util.AvatarFileUtils;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class CircleFragment extends KitBaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        BaseQuickAdapter.RequestLoadMoreListener, MomentLoadListener, MomentView {
    private static final int PAGE_SIZE = 20;
    protected List<MomentsInfo> moments = new ArrayList<>();
    protected SwipeRefreshLayout swipeRefresh;
    protected RecyclerView recyclerView;
    protected MomentPresenterImpl momentsPresenter;
    protected MomentUpdateWatcher noticePresenter;
    protected MomentsAdapter adapter;
    protected LinearLayoutManager layoutManager;
    protected SimpleDraweeView avatarView;
    protected TextView messageDetailView;

    protected CommentBox commentBox;
    protected View messageLayout;
    protected View rootView;
    private SimpleLoadMoreView loadMoreView;
    private CommentBox.CommentBoxListener commentBoxListener;
    private MenuItem publishMenuItem;
    private View unreadHeader;
    private boolean loadMoreFailed = false;
    private Handler handler = new Handler();
    int[] itemLocation;
    int[] commentWidgetLocation;
    int[] commentBoxLocation;

    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {

        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_work_circle, container, false);
            swipeRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.swipeLayout);
            recyclerView = (RecyclerView) rootView.findViewById(R.id.rv_list);
            unreadHeader = inflater.inflate(R.layout.circle_host_header, null);
            messageLayout = unreadHeader.findViewById(R.id.moment_message_layout);
            messageDetailView = (TextView) unreadHeader.findViewById(R.id.message_detail);
            avatarView = (SimpleDraweeView) unreadHeader.findViewById(R.id.message_avatar);
            commentBox = (CommentBox) rootView.findViewById(R.id.kk_comment_box);
            commentBox.setOnCommentSendClickListener(commentSendListener);
            commentBox.setInputMaxTextLength(500);
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            momentsPresenter = new MomentPresenterImpl((this));
            noticePresenter = new MomentUpdateWatcher(this);
            MomentsAdapter.Builder builder = new MomentsAdapter.Builder(getActivity());
            builder.addViewType(EmptyMomentsVH.class, 0, R.layout.moments_empty_content)
                    .addViewType(MultiImageMomentsVH.class, 1, R.layout.moments_multi_image)
                    .addViewType(TextOnlyMomentsVH.class, 0, R.layout.moments_only_text)
                    .addViewType(WebMomentsVH.class, 2, R.layout.moments_web)
                    .addViewType(VideoMomentsVH.class, 3, R.layout.moments_video)
                    .setDatas(moments).setMomentPresenter(momentsPresenter);
            if (recyclerView.getItemAnimator() != null && recyclerView.getItemAnimator() instanceof
                    SimpleItemAnimator) {
                ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
            }
            adapter = builder.build();
            adapter.setAutoLoadMoreSize(20);
            loadMoreView = new SimpleLoadMoreView();
            adapter.setLoadMoreView(loadMoreView);
            adapter.setOnLoadMoreListener(this, recyclerView);
            recyclerView.setAdapter(adapter);
            swipeRefresh.setOnRefreshListener(this);
            commentBox.setOnCommentSendClickListener(commentSendListener);
            commentBox.setOnCommentBoxListener(commentBoxCallback);
            registerKeyboardListener();
            messageLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RelatedCommentActivity.start(v.getContext());
                }
            });
            loadMoments();

            setupScrollListener();
            setHasOptionsMenu(true);
        }
        return rootView;
    }


    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        getActivity().getMenuInflater().inflate(R.menu.main_publish, menu);
        TitleMenuIconProvider provider = (TitleMenuIconProvider) MenuItemCompat.getActionProvider(menu.findItem(R.id.main_issue));
        Drawable drawable = getResources().getDrawable(R.drawable.kk_btn_issue);
        ColorUtil.tint(drawable, ContextCompat.getColor(getContext(), R.color.titleTextColor));
        provider.setImageDrawable(drawable);
        provider.setLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                openQuickPublish();
                return true;
            }
        });
        provider.setClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPublish();
            }
        });
    }

    public void openQuickPublish() {
        PublishMediaHelper.openPublish(getContext());
    }

    public void openPublish() {
        PublishMediaHelper.showMenuFor(getActivity(), this, "");
    }

    private void setupScrollListener() {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            boolean isIdle = true;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:
                        AvatarFileUtils.resume();
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        if (commentBox.getVisibility() == View.VISIBLE && System.currentTimeMillis() -
                                commentBox.getLastShowTime() > 500) {
                            commentBox.dismiss(false);
                        }
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        if (!isIdle) {
                            AvatarFileUtils.pause();
                            isIdle = false;
                        }
                        if (loadMoreFailed) {
                            loadMoreFailed = false;
                            if (!adapter.isLoadMoreEnable()) {
                                adapter.setEnableLoadMore(true);
                            }
                            adapter.loadMoreComplete();
                        }
                        break;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshUnreadInfo();
    }

    public void refreshUnreadInfo() {
        MomentUnReadInfo unreadInfo = FriendCircleManager.getInstance().getMomentUnReadInfo();
        if (!swipeRefresh.isRefreshing() && unreadInfo != null && unreadInfo.getNotice() > 0) {
            autoRefresh();
        }
    }

    @Override
    public void onRefresh() {
        adapter.setEnableLoadMore(false);
        momentsPresenter.refreshMoments();
    }


    private long getLastMomentTime() {
        if (moments.isEmpty()) {
            return 0;
        } else {
            return moments.get(moments.size() - 1).getTm_sort();
        }
    }


    protected void loadMoments() {
        momentsPresenter.refreshUserMoments();
    }

    @Override
    public void showUserMoments(List<MomentsInfo> momentsInfoList) {
        if (momentsInfoList != null && !momentsInfoList.isEmpty()) {
            moments.addAll(momentsInfoList);
            adapter.notifyDataSetChanged();
        }
        adapter.setEmptyView(R.layout.load_empty);
        autoRefresh();
    }

    protected void autoRefresh() {
        if (!swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(true);
            onRefresh();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        swipeRefresh.setEnabled(false);
        momentsPresenter.loadMomentsMore(getLastMomentTime());
    }

    @Override
    public void showMoments(List<MomentsInfo> momentsListint) {
        /* 清空数据 */
        moments.clear();
        FriendCircleManager.getInstance().markNoticeRead(EMomentNoticeType.MOMENT_NOTICE_TYPE).subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onNoticeResponse((CircleBaseResponse) o);
            }

            public void onNoticeResponse(CircleBaseResponse moments) throws Exception {

            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                Logger.errorWithStack("onPull RefreshData fail", throwable);
            }
        });
        if (momentsListint != null) {
            moments.addAll(momentsListint);
            adapter.notifyDataSetChanged();
            if (moments.size() >= 20) {
                adapter.setEnableLoadMore(true);
                adapter.loadMoreComplete();
            }
            layoutManager.scrollToPosition(0);
        }
        AvatarFileUtils.resume();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onRefreshFailed() {
        adapter.setEnableLoadMore(true);
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void appendMoments(List<MomentsInfo> momentsInfoList) {
        swipeRefresh.setEnabled(true);
        loadMoreFailed = false;
        if (momentsInfoList != null) {
            mergeMoments(momentsInfoList);
            adapter.notifyDataSetChanged();
            if (momentsInfoList.size() < PAGE_SIZE) {
                adapter.setEnableLoadMore(false);
            } else {
                adapter.loadMoreComplete();
            }
        } else {
            adapter.setEnableLoadMore(false);
        }

    }

    @Override
    public void onLoadMoreFailed() {
        swipeRefresh.setEnabled(true);
        adapter.loadMoreFail();
        loadMoreFailed = true;
    }

    private void mergeMoments(List<MomentsInfo> momentsInfoList) {
        for (MomentsInfo momentsInfo : momentsInfoList) {
            if (!moments.contains(momentsInfo)) {
                moments.add(momentsInfo);
            }
        }
    }

    @Override
    public void onCommentAction(int dataPos, String comment_type, CommentWidget commentWidget, View itemView) {
        commentBox.setDataPos(dataPos);
        commentBox.setCommentWidget(commentWidget);
        commentBox.setItemView(itemView);

        commentBox.show(comment_type, commentWidget == null ? null : commentWidget.getData(), false);
    }

    private CommentBox.CommentBoxListener commentBoxCallback = new CommentBox.CommentBoxListener() {
        @Override
        public void onCommentBoxShow(CommentBox commentBox) {
            pendingCommentScroll = true;
            saveItemLocation(commentBox.getItemView());
            if (commentBox.getCommentWidget() != null) {
                saveCommentWidgetLocation(commentBox.getCommentWidget());
            }
            showCommentBox(CircleFragment.this.commentBox);
        }

        @Override
        public void onCommentBoxHide() {
            showCommentBox(CircleFragment.this.commentBox);
        }
    };

    protected void showCommentBox(CommentBox commentBox) {
        if (commentBoxListener != null) {
            if (commentBox.isShowing()) {
                commentBoxListener.onCommentBoxShow(commentBox);
            } else {
                commentBoxListener.onCommentBoxHide();
            }
        }
    }

    public MomentsInfo findMomentById(String momentId) {
        for (int i = 0; i < moments.size(); i++) {
            MomentsInfo momentsInfo = moments.get(i);
            if (TextUtils.equals(momentsInfo.getMomentid(), momentId)) {
                return momentsInfo;
            }
        }

        return null;
    }

    @Override
    public void onMomentLoaded(MomentUnReadInfo unReadInfo) {
        if (unReadInfo.getUnread() > 0) {
            setUnreadHeaderVisible(true);
            AvatarConfig.displayAvatar(avatarView, unReadInfo.getLastName(), unReadInfo.getLastAvatar(),
                    unReadInfo.getLastUid());
            String template = getString(R.string.kk_new_comment_text);
            String count = unReadInfo.getUnread() + "";
            String text = String.format(template, unReadInfo.getUnread() > 99 ? "99+" : count);
            messageDetailView.setText(text);
        } else {
            setUnreadHeaderVisible(false);
        }
    }

    public void setUnreadHeaderVisible(boolean visible) {
        if (unreadHeader.getTag() == null) {
            unreadHeader.setTag(false);
        }

        if (visible) {
            if (!(boolean) unreadHeader.getTag()) {
                adapter.addHeaderView(unreadHeader);
                unreadHeader.setTag(true);
                if (layoutManager.findFirstVisibleItemPosition() == 0) {
                    adapter.notifyDataSetChanged();
                }
            }
        } else {
            if ((boolean) unreadHeader.getTag()) {
                adapter.removeHeaderView(unreadHeader);
                unreadHeader.setTag(false);
            }
        }
    }

    @Override
    public void onCommentUpdated(MomentUpdateInfo momentUpdateInfo) {
        if (momentUpdateInfo == null) {
            return;
        }

        if (momentUpdateInfo.isMomentAdded() || momentUpdateInfo.isMomentUpdated()) {
            MomentsInfo momentsInfo = findMomentById(momentUpdateInfo.getMomentId());
            if (momentsInfo == null) {
                if (momentUpdateInfo.isMomentAdded()) {
                    moments.add(0, momentUpdateInfo.getMomentsInfo());
                }
            } else {
                momentsInfo.update(momentUpdateInfo);
            }

            adapter.notifyDataSetChanged();
            return;
        }

        if (momentUpdateInfo.isMomentDeleted()) {
            MomentsInfo momentsInfo = findMomentById(momentUpdateInfo.getMomentId());
            if (momentsInfo != null) {
                moments.remove(momentsInfo);
                adapter.notifyDataSetChanged();
            }
        } else {
            int position = -1;
            for (int i = 0; i < moments.size(); i++) {
                MomentsInfo momentsInfo = moments.get(i);
                if (TextUtils.equals(momentsInfo.getMomentid(), momentUpdateInfo.getMomentId())) {
                    momentsInfo.update(momentUpdateInfo);
                    position = i;
                }
            }
            try {
                if (position != -1 && adapter != null) {
                    adapter.notifyItemChanged(position);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    private boolean pendingCommentScroll = false;

    private void registerKeyboardListener() {
        KeyboardManager.register(getActivity(), new KeyboardManager.KeyboardListener() {
            View pendingCommentView;

            @Override
            public void onKeyboardChanged(int height, boolean isVisible) {
                int type = commentBox.getCommentType();
                if (isVisible) {
                    if (pendingCommentScroll) {
                        pendingCommentView = scrollToComment(type);
                    }
                } else {
                    if (commentBox.shouldStayVisible()) {
                        return;
                    }
                    commentBox.dismiss(false);
                }
            }
        });
    }

    private View scrollToComment(int type) {
        pendingCommentScroll = false;
        View completeView = commentBox.getItemView();
        if (type == 0x10) {
            int scrollY = getItemScrollOffset(completeView);
            recyclerView.smoothScrollBy(0, scrollY);
            return completeView;
        } else {
            CommentWidget commentWidget = commentBox.getCommentWidget();
            if (commentWidget == null) {
                return null;
            }
            int scrollY = getCommentScrollOffset(commentWidget);
            recyclerView.smoothScrollBy(0, scrollY);
            return commentWidget;
        }
    }

    private void alignCommentBox(int type, View commentWidget) {
        if (commentWidget == null) {
            return;
        }

        View decorView = getActivity().getWindow().getDecorView();
        int dHeight = decorView.getHeight();
        if (type == 0x10) {
            int bottom = commentWidget.getBottom();
            int alignTop = bottom + commentBox.getHeight();
        } else {
            Rect rect = new Rect();
            commentWidget.getGlobalVisibleRect(rect);
            int alignTop = rect.bottom + commentBox.getHeight();
        }
    }

    private int getCommentScrollOffset(CommentWidget commentWidget) {
        if (commentWidgetLocation == null) {
            commentWidgetLocation = new int[2];
        }

        if (commentWidget == null) {
            return 0;
        }
        return commentWidgetLocation[1] + commentWidget.getHeight() - getCommentBoxTop();
    }

    public void saveCommentWidgetLocation(View commentWidget) {
        if (commentWidgetLocation == null) {
            commentWidgetLocation = new int[2];
        }

        commentWidget.getLocationInWindow(commentWidgetLocation);
    }

    public void saveItemLocation(View view) {
        if (itemLocation == null) {
            itemLocation = new int[2];
        }

        view.getLocationInWindow(itemLocation);
    }


    private int getItemScrollOffset(View item) {
        if (itemLocation == null) {
            itemLocation = new int[2];
        }

        if (item == null) {
            return 0;
        }
        return itemLocation[1] + item.getHeight() - getCommentBoxTop();
    }

    // The comment box position is measured once and cached afterwards.
    private int getCommentBoxTop() {
        if (commentBoxLocation == null) {
            commentBoxLocation = new int[2];
        }

        if (commentBox == null) {
            return 0;
        }

        if (commentBoxLocation[1] == 0) {
            commentBox.getLocationInWindow(commentBoxLocation);
        } else {
            return commentBoxLocation[1];
        }
        return commentBoxLocation[1];
    }


    private CommentBox.CommentSendListener commentSendListener = new CommentBox.CommentSendListener() {
        @Override
        public void onCommentSend(View v, String moment_id, String comment_id, String commentText) {
            if (TextUtils.isEmpty(commentText)) {
                return;
            }

            momentsPresenter.addComment(moment_id, comment_id, commentText);

            commentBox.clearInput();

            commentBox.dismiss(true);

        }
    };


    public void setCommentBoxListener(CommentBox.CommentBoxListener commentBoxListener) {
        this.commentBoxListener = commentBoxListener;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        PublishMediaHelper.handleCameraResult(getActivity(), requestCode, resultCode, data);
    }

    public void refreshToTop() {
        layoutManager.scrollToPosition(0);
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (momentsPresenter != null) {
            momentsPresenter.stop();
        }
        if (noticePresenter != null) {
            noticePresenter.stop();
        }

    }
}
