package com.zallavo.friendcircle.presenter;

import android.support.annotation.NonNull;

/**
 * 朋友圈管理
 */
public interface MomentPresenter {

    //点赞
    void likeMoment(String momentId);

    //取消点赞
    void unlikeMoment(String momentId);

    //添加评论
    void addComment(String momentId, String text, String replyToId);

    //删除评论
    void deleteComment(@NonNull String momentId, @NonNull String commentId);

    //删除动态
    void deleteMoment(String momentId);

    //刷新朋友圈动态
    void refreshMoments();

    //刷新用户动态
    void refreshUserMoments();

    //加载朋友圈动态
    void loadMomentsFirst(long reserved);

    //加载朋友圈下一页
    void loadMomentsMore(long createTime);

    //分页加载动态
    void loadMomentsPage(long uid, long createTime);

    //加载用户动态
    void loadUserMoments(long uid);

}
