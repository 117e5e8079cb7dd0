/*
 * Lists comments related to the user's moments and keeps the list in sync with live updates. On
 * each onStart, loadData reads the unread count from FriendCircleManager. It uses that count as
 * the fetch size, or finishes the activity when it is zero. A successful fetch replaces
 * relatedComments, marks the related-comment notice as read and refreshes the adapter.
 * CommentUpdateWatcher calls back into onCommentUpdated, which edits the same list in place. The
 * fragment, its adapter and the click handler all share that one list instance, so it is cleared
 * and refilled rather than reassigned.
 */
package com.zallavo.friendcircle.ui.commentmsg;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cc.com.caltetix.library.adapter.base.BaseQuickAdapter;

import com.zallavo.friendcircle.R;
import com.zallavo.friendcircle.presenter.CommentUpdateWatcher;
import com.zallavo.friendcircle.presenter.MomentUpdateListener;
import com.zallavo.friendcircle.manager.FriendCircleManager;
import com.zallavo.friendcircle.model.MomentUnReadInfo;
import com.zallavo.friendcircle.model.MomentUpdateInfo;
import com.zallavo.friendcircle.model.RelatedCommentMsgInfo;
import com.zallavo.friendcircle.net.api.EMomentNoticeType;
import com.zallavo.friendcircle.net.response.CircleBaseResponse;
import com.zallavo.friendcircle.net.response.RelatedCommentListResponse;
import com.zallavo.friendcircle.ui.MomentDetailsActivity;
import com.zallavo.libs.utils.Logger;
import com.zallavo.view.kitActivity.KitBaseFragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RelateCommentFragment extends KitBaseFragment implements MomentUpdateListener {

    private View rootView;
    private RecyclerView recyclerView;
    private RelatedCommentAdapter adapter;

    /**
     * The same list object is handed to the adapter. Replacing the reference instead of mutating
     * it would leave the adapter showing stale data.
     */
    private List<RelatedCommentMsgInfo> relatedComments = new ArrayList<>();

    private LinearLayoutManager layoutManager;

    CommentUpdateWatcher presenter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated once and cached. A later onCreateView returns the same root, so the
        // adapter, list and watcher are built only once per fragment instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_related_comment, container, false);
            recyclerView = rootView.findViewById(R.id.recyclerView);
            layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recyclerView.setLayoutManager(layoutManager);
            adapter = new RelatedCommentAdapter(relatedComments);
            recyclerView.setAdapter(adapter);
            presenter = new CommentUpdateWatcher(this);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // Uses the position to index relatedComments directly, which matches the
                    // adapter because both use the same list.
                    MomentDetailsActivity.startById(view.getContext(),relatedComments.get(position).getMomentId());
                }
            });
        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs on every onStart, and each successful load replaces the existing list with its
        // results.
        loadData();
    }

    private long getLastTmSort() {
        return relatedComments.isEmpty() ? 0 : relatedComments.get(relatedComments.size() - 1).getTm_sort();
    }

    private void loadData() {
        MomentUnReadInfo unReadInfo = FriendCircleManager.getInstance().getMomentUnReadInfo();
        // A missing unread record counts as zero. For example, with 3 unread notices the request
        // asks for 3 items starting at 0.
        int limit = unReadInfo != null ? unReadInfo.getUnread() : 0;
        if (limit == 0) {
            // With nothing unread there is nothing to show, so the hosting activity is closed
            // instead of showing an empty list.
            getActivity().finish();
            return;
        }
        showLoadingDialog(getString(R.string.loading_text),true,true);
        // bindToLifecycle ties the request to the fragment's lifecycle, and results are delivered
        // on the main thread before the list and adapter are touched.
        FriendCircleManager.getInstance().fetchRelatedComments(0, limit)
                .compose(this.<RelatedCommentListResponse>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RelatedCommentListResponse>() {
                    @Override
                    public void accept(RelatedCommentListResponse relatedCommentListResponse) throws Exception {
                        handleResponse(relatedCommentListResponse);
                    }

                    public void handleResponse(RelatedCommentListResponse response) {
                        hideLoadingDialog();
                        // The notice is only marked read after a successful fetch. On failure the
                        // loading dialog is hidden and the error is logged.
                        clearCommentNotice();
                        List<RelatedCommentMsgInfo> relatedCommentMsgInfos = response.getRelatedCommentMsgInfos();
                        relatedComments.clear();
                        relatedComments.addAll(relatedCommentMsgInfos);
                        adapter.notifyDataSetChanged();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        hideLoadingDialog();
                        Logger.errorWithStack("loadData fail", throwable);
                    }
                });
    }


    /**
     * Asks the server to mark related-comment notices as read. The debounce holds each emitted
     * response for 500 ms and drops it if a newer one arrives in that window. The response itself
     * is ignored, and failures are only logged.
     */
    protected void clearCommentNotice() {
        FriendCircleManager.getInstance().markNoticeRead(EMomentNoticeType.RELATED_COMMENT_TYPE)
                .debounce(500, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<CircleBaseResponse>() {
                    @Override
                    public void accept(CircleBaseResponse circleBaseResponse) throws Exception {
                        onClearResponse(circleBaseResponse);
                    }

                    public void onClearResponse(CircleBaseResponse response) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        Logger.errorWithStack("clear CommentMsg Notice fail", throwable);
                    }
                });
    }

    /**
     * Linear scan that matches the comment id against each entry's object id and returns the first
     * match. Null or empty ids return null without scanning.
     */
    public RelatedCommentMsgInfo findCommentById(String commentId) {
        if (TextUtils.isEmpty(commentId)) {
            return null;
        }
        for (RelatedCommentMsgInfo relatedCommentMsgInfo : relatedComments) {
            if (TextUtils.equals(commentId, relatedCommentMsgInfo.getObjectId())) {
                return relatedCommentMsgInfo;
            }
        }
        return null;
    }

    @Override
    public void onCommentUpdated(MomentUpdateInfo momentUpdateInfo) {
        // The three update kinds are checked independently, so one update can both mark entries
        // and add a comment. For example, deleting a moment that has two listed comments sets
        // status 1 on both, and the list is redrawn once.
        boolean notify = false;
        if (momentUpdateInfo.isCommentRemoved()) {
            RelatedCommentMsgInfo relatedCommentMsgInfo = findCommentById(momentUpdateInfo.getCommentInfo().getCommentid());
            if (relatedCommentMsgInfo != null) {
                relatedCommentMsgInfo.setStatus(1);
                notify = true;
            }
        }
        if (momentUpdateInfo.isMomentDeleted()) {
            String momentId = momentUpdateInfo.getMomentsInfo().getObjectId();
            for (RelatedCommentMsgInfo relatedCommentMsgInfo : relatedComments) {
                if (TextUtils.equals(momentId, relatedCommentMsgInfo.getMomentId())) {
                    relatedCommentMsgInfo.setStatus(1);
                    notify = true;
                }
            }
        }
        if (momentUpdateInfo.isRelatedCommentAdded()) {
            RelatedCommentMsgInfo comment = momentUpdateInfo.getRelatedComment();
            // contains relies on RelatedCommentMsgInfo.equals, and new comments are inserted at
            // the top of the list.
            if (comment != null && !relatedComments.contains(comment)) {
                relatedComments.add(0, comment);
                notify = true;
            }
        }

        // Runs on every update, including ones that changed nothing in the list.
        clearCommentNotice();

        if (notify) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.stop();
    }
}
