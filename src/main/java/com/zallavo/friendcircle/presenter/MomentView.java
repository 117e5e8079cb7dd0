package com.zallavo.friendcircle.presenter;

import android.view.View;

import com.zallavo.friendcircle.model.MomentsInfo;
import com.zallavo.friendcircle.widget.commentwidget.CommentWidget;

import java.util.List;

/**
 * 朋友圈界面接口定义
 */
public interface MomentView extends MomentUpdateListener {
    //朋友圈动态加载失败
    void onRefreshFailed();

    /**
     * Called when a page with a non-zero createTime fails to load. A failed first page (createTime
     * 0) calls onRefreshFailed instead.
     */
    void onLoadMoreFailed();

    /**
     * 弹出评论输入框
     *
     * @param replyType  回复类型
     * @param commentId  评论ID
     * @param widget     评论控件
     * @param anchorView 锚点视图
     */
    void onCommentAction(int replyType, String commentId, final CommentWidget widget, final View anchorView);

    //加载朋友圈动态
    void showMoments(List<MomentsInfo> momentsInfoList);

    //加载了下一页
    void appendMoments(List<MomentsInfo> momentsInfoList);

    //加载用户动态
    void showUserMoments(List<MomentsInfo> momentsInfoList);
}
