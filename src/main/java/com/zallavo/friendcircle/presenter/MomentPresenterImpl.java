/*
 * Implements the friend-circle presenter on top of the FriendCircleManager singleton, turning each
 * user action into a manager request. Feed loads all go through fetchMoments, where createTime 0
 * means replace the list and any other value means append a page. Those loads are observed on the
 * main thread and tracked in mDisposable. Like, unlike, comment and delete requests only log
 * failures. From construction onward a CommentUpdateWatcher pushes moment updates into the same
 * view. stop() ends both the watcher and the tracked loads.
 */
package com.zallavo.friendcircle.presenter;

import android.support.annotation.NonNull;
import android.view.View;

import com.zallavo.friendcircle.manager.FriendCircleManager;
import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.net.response.CircleBaseResponse;
import com.zallavo.friendcircle.net.response.MomentCommentResponse;
import com.zallavo.friendcircle.net.response.MomentDeleteResponse;
import com.zallavo.friendcircle.net.response.MomentLikeResponse;
import com.zallavo.friendcircle.net.response.MomentListResponse;
import com.zallavo.friendcircle.net.response.MomentUnLikeResponse;
import com.zallavo.friendcircle.widget.commentwidget.CommentWidget;
import com.zallavo.libs.utils.Logger;

import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 朋友圈
 */
public class MomentPresenterImpl implements MomentPresenter {

    /**
     * Built in the constructor with the view itself as listener, which works because MomentView
     * extends MomentUpdateListener.
     */
    CommentUpdateWatcher updateWatcher;//朋友圈更新监听
    /**
     * Holds the feed and user-moment load subscriptions. Once disposed, a CompositeDisposable
     * disposes anything added later at once, so loads requested after stop() never reach the view.
     */
    private CompositeDisposable mDisposable;

    /**
     * Receives every load result and failure, as well as comment actions.
     */
    private MomentView view;

    public MomentPresenterImpl(MomentView view) {
        this.view = view;
        mDisposable = new CompositeDisposable();
        // The subscription starts here, so updates reach the view from construction until stop().
        updateWatcher = new CommentUpdateWatcher(view);
    }


    /**
     * 点赞
     *
     * @param momentId
     */

    @Override
    public void likeMoment(String momentId) {
        // The success handler is empty. A failure is only logged with its stack under "add Like
        // fail".
        FriendCircleManager.getInstance().likeMoment(momentId)
                .subscribe(new Consumer<MomentLikeResponse>() {
                    @Override
                    public void accept(@NonNull MomentLikeResponse momentLikeResponse) throws Exception {
                        handleLikeResponse(momentLikeResponse);
                    }

                    public void handleLikeResponse(@NonNull MomentLikeResponse momentLikeResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.errorWithStack("add Like fail", throwable);
                    }
                });
    }


    /**
     * 取消点赞
     *
     * @param momentId
     */
    @Override
    public void unlikeMoment(String momentId) {
        // Mirrors likeMoment: success is ignored and failure is logged as "moment unLike fail".
        FriendCircleManager.getInstance().unlikeMoment(momentId)
                .subscribe(new Consumer<MomentUnLikeResponse>() {
                    @Override
                    public void accept(@NonNull MomentUnLikeResponse momentLikeResponse) throws Exception {
                        handleUnLikeResponse(momentLikeResponse);
                    }

                    public void handleUnLikeResponse(@NonNull MomentUnLikeResponse momentLikeResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.errorWithStack("moment unLike fail", throwable);
                    }
                });
    }


    /**
     * 添加评论
     *
     * @param momentId
     * @param text
     * @param replyToId
     */
    @Override
    public void addComment(String momentId, String text, String replyToId) {
        // The manager takes the reply target first, so the arguments are reordered from this
        // method's own (momentId, text, replyToId).
        FriendCircleManager.getInstance().commentMoment(replyToId, momentId, text)
                .subscribe(new Consumer<MomentCommentResponse>() {
                    @Override
                    public void accept(@NonNull MomentCommentResponse momentCommentResponse) throws Exception {
                        handleCommentResponse(momentCommentResponse);
                    }

                    public void handleCommentResponse(@NonNull MomentCommentResponse momentLikeResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.errorWithStack("add Coment fail", throwable);
                    }
                });
    }

    /**
     * 删除评论
     *
     * @param momentId
     * @param commentId
     */
    @Override
    public void deleteComment(@NonNull String momentId, @NonNull String commentId) {
        FriendCircleManager.getInstance().addComment(momentId, commentId)
                .subscribe(new Consumer<CircleBaseResponse>() {
                    @Override
                    public void accept(@NonNull CircleBaseResponse momentLikeResponse) throws Exception {
                        handleDeleteCommentResponse(momentLikeResponse);
                    }

                    public void handleDeleteCommentResponse(@NonNull CircleBaseResponse momentLikeResponse) throws Exception {

                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.errorWithStack("delete comment fail", throwable);
                    }
                });
    }

    /**
     * 删除动态
     *
     * @param momentId
     */
    @Override
    public void deleteMoment(String momentId) {
        // This is the only write action that logs a success, as "deleteMomentsInfo succeed". A
        // failure is logged with its stack.
        FriendCircleManager.getInstance().deleteMoment(momentId)
                .subscribe(new Consumer<MomentDeleteResponse>() {
                    @Override
                    public void accept(@NonNull MomentDeleteResponse momentDeleteResponse) throws Exception {
                        handleDeleteMomentResponse(momentDeleteResponse);
                    }

                    public void handleDeleteMomentResponse(@NonNull MomentDeleteResponse momentDeleteResponse) throws Exception {
                        Logger.info("deleteMomentsInfo succeed");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        Logger.errorWithStack("deleteMomentsInfo fail", throwable);
                    }
                });
    }


    /**
     * 分页加载动态，createTime 为 0 时表示加载首页
     */
    private void fetchMoments(long uid, final long createTime) {
        // observeOn(mainThread) makes every view callback below run on the UI thread. The
        // Disposable is added to mDisposable so stop() cancels a pending load.
        Disposable dis = FriendCircleManager.getInstance().fetchMomentListPage(uid, createTime)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<MomentListResponse>() {
                    @Override
                    public void accept(@NonNull MomentListResponse momentListResponse) throws Exception {
                        handleMomentList(momentListResponse);
                    }

                    public void handleMomentList(@NonNull MomentListResponse momentListResponse) throws Exception {
                        // createTime 0 marks the first page. For example, refreshMoments gives
                        // fetchMoments(0, 0), which calls showMoments and replaces the list.
                        // loadMomentsMore(1500) gives fetchMoments(0, 1500), which calls
                        // appendMoments.
                        if (createTime == 0l) {
                            view.showMoments(momentListResponse.getMomentsInfos());
                        } else {
                            view.appendMoments(momentListResponse.getMomentsInfos());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        // Failures split the same way: a first-page load reports onRefreshFailed,
                        // and a later page reports onLoadMoreFailed.
                        if (createTime == 0l) {
                            view.onRefreshFailed();
                        } else {
                            view.onLoadMoreFailed();
                        }
                    }
                });
        mDisposable.add(dis);
    }

    @Override
    public void loadMomentsFirst(final long reserved) {
        // The reserved value is passed through as the uid argument. Because createTime is fixed at
        // 0, this always takes the replace path.
        fetchMoments(reserved, 0l);
    }


    /**
     * 刷新朋友圈
     */
    @Override
    public void refreshMoments() {
        // Resolves to fetchMoments(0, 0), so the view gets either showMoments or onRefreshFailed.
        loadMomentsFirst(0l);
    }

    /**
     * 加载朋友圈下一页
     *
     * @param createTime
     */
    @Override
    public void loadMomentsMore(long createTime) {
        // Uses uid 0. A caller passing createTime 0 here gets first-page behavior and the list is
        // replaced, not appended.
        loadMomentsPage(0l, createTime);
    }

    /**
     * 分页加载动态
     *
     * @param uid
     * @param createTime
     */
    @Override
    public void loadMomentsPage(long uid, long createTime) {
        // The createTime value alone decides between replace and append in fetchMoments.
        fetchMoments(uid, createTime);
    }


    /**
     * 刷新用户动态
     */
    @Override
    public void refreshUserMoments() {
        // Reloads with uid 0 through loadUserMoments.
        loadUserMoments(0l);
    }

    /**
     * 加载用户动态
     *
     * @param uid
     */
    @Override
    public void loadUserMoments(final long uid) {
        // Reads moments from the manager's database query, not the paged network fetch, and
        // delivers them on the main thread.
        Disposable dis = FriendCircleManager.getInstance().loadMomentsFromDb(uid)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<MomentsInfo>>() {
                    @Override
                    public void accept(List<MomentsInfo> momentsInfoList) throws Exception {
                        view.showUserMoments(momentsInfoList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                        // Errors are reported as a null list, so showUserMoments must accept null.
                        view.showUserMoments(null);
                    }
                });

        mDisposable.add(dis);
    }

    /**
     * 回复、评论相关处理
     *
     * @param replyType 回复类型
     * @param commentId 评论ID
     * @param widget
     * @param anchorView
     */
    public void onCommentAction(int replyType, String commentId, @android.support.annotation.Nullable final CommentWidget widget, final View anchorView) {
        // Forwards to the view only while it is non-null.
        if (view != null) {
            view.onCommentAction(replyType, commentId, widget, anchorView);
        }
    }


    /**
     * Stops the comment watcher first, then disposes the tracked loads. The guard makes a second
     * call harmless.
     */
    public void stop() {
        updateWatcher.stop();
        if (!mDisposable.isDisposed()) {
            mDisposable.dispose();
        }
    }
}
