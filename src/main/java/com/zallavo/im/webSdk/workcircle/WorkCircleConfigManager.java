/*
 * Connects the work-circle feature to the SDK extension-service lifecycle through one instance
 * created at class load. Data loading, login and logout are forwarded to FriendCircleManager, and
 * pushed messages are turned into moment updates. onTransMsg drops any FunctionInfo whose protocol
 * is not PROTOCOL_WORK_CIRCLE or whose content fails to parse, then triggers an unread refresh. It
 * then maps comment and like events onto a MomentUpdateInfo builder that FriendCircleManager
 * applies. Each add event shares one branch with its matching delete event.
 */
package com.zallavo.im.webSdk.workcircle;

import com.zallavo.friendcircle.manager.FriendCircleManager;
import com.zallavo.friendcircle.model.CommentInfo;
import com.zallavo.friendcircle.model.LikesInfo;
import com.zallavo.friendcircle.model.MomentUpdateInfo;
import com.zallavo.friendcircle.model.RelatedCommentMsgInfo;
import com.zallavo.friendcircle.net.response.MomentData;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.sdk.wrapper.function.model.EventResponse;
import com.zallavo.sdk.wrapper.function.model.FunctionInfo;
import com.zallavo.sdk.wrapper.outExt.ExtService;

public class WorkCircleConfigManager extends ExtService {

    /**
     * Protocol id that onTransMsg accepts; the four event codes below are compared with
     * EventResponse.getEvent() inside such messages.
     */
    private static final int PROTOCOL_WORK_CIRCLE = 3001;
    private static final int PROTOCOL_WORK_CIRCLE_EVENT_COMMENT = 30012;
    private static final int PROTOCOL_WORK_CIRCLE_EVENT_LIKE = 30013;
    private static final int PROTOCOL_WORK_CIRCLE_EVENT_COMMENT_DELETE = 30014;
    private static final int PROTOCOL_WORK_CIRCLE_EVENT_LIKE_DELETE = 30015;

    /**
     * Created when the class loads, so getInstance needs no lazy initialisation or locking.
     */
    private static WorkCircleConfigManager instance = new WorkCircleConfigManager();


    public static WorkCircleConfigManager getInstance() {
        return instance;
    }


    @Override
    public void onLoadData() {
        FriendCircleManager.getInstance().loadData();
    }

    @Override
    public void bindMPEvent() {

    }

    @Override
    public void onLoginOver(boolean isAutoLogin) {
        // Each login, automatic or manual, pulls unread counts from the server; the isAutoLogin
        // flag is not consulted.
        FriendCircleManager.getInstance().refreshUnReadFromNet();
    }

    @Override
    public void onLogout() {
        FriendCircleManager.getInstance().stopUnReadSync();
    }


    @Override
    public void onTransMsg(FunctionInfo functionInfo) {
        if (functionInfo.getProtocol() != PROTOCOL_WORK_CIRCLE) {
            return;
        }
        EventResponse response = new EventResponse();
        // A false return means the content did not parse as an event; the message is then dropped
        // before any refresh or update.
        if (!response.fromJson(functionInfo.getContent()))
            return;
        // Runs for every parsed work-circle message, including event codes that no case below
        // handles.
        FriendCircleManager.getInstance().refreshUnReadFromNet();
        try {
            // Any exception from Gson parsing or the builder is caught below and only printed, so
            // applyUpdate is skipped for a malformed payload.
            switch (response.getEvent()) {
                case PROTOCOL_WORK_CIRCLE_EVENT_COMMENT:
                case PROTOCOL_WORK_CIRCLE_EVENT_COMMENT_DELETE: {
                    // The same data JSON is parsed twice, once as a comment item and once as a
                    // related-comment item, so one payload has to carry the fields of both.
                    CommentInfo commentInfo = MomentData.getCommentInfo(GsonHolder.gson.fromJson(response.getData(), MomentData.CommentItem.class));
                    RelatedCommentMsgInfo oldRelatedCommentInfo = MomentData.getRelatedCommentMsgInfo(GsonHolder.gson.fromJson(response.getData(), MomentData.RelatedCommentItem.class));
                    // The related-comment delete flag is negated and passed to both
                    // setRelatedComment and setComment; for example, isDeleteStatu() false passes
                    // true to each, and true passes false.
                    MomentUpdateInfo.CircleUpdateBuilder circleUpdateBuilder = MomentUpdateInfo.newBuilder()
                            .setMomentId(commentInfo.getMomentId())
                            .setRelatedComment(oldRelatedCommentInfo, !oldRelatedCommentInfo.isDeleteStatu())
                            .setComment(commentInfo, !oldRelatedCommentInfo.isDeleteStatu());
                    FriendCircleManager.getInstance().applyUpdate(circleUpdateBuilder.build());
                    break;
                }
                case PROTOCOL_WORK_CIRCLE_EVENT_LIKE:
                case PROTOCOL_WORK_CIRCLE_EVENT_LIKE_DELETE: {
                    // Same pattern as the comment branch, except the moment id comes from the like
                    // item and setLikes receives the negated delete flag.
                    LikesInfo likesInfo = MomentData.getLikesInfo(GsonHolder.gson.fromJson(response.getData(), MomentData.LikeItem.class));
                    RelatedCommentMsgInfo oldRelatedCommentInfo =
                            MomentData.getRelatedCommentMsgInfo(GsonHolder.gson.fromJson(response.getData(), MomentData.RelatedCommentItem.class));
                    MomentUpdateInfo.CircleUpdateBuilder circleUpdateBuilder = MomentUpdateInfo.newBuilder()
                            .setMomentId(likesInfo.getMomentsid())
                            .setRelatedComment(oldRelatedCommentInfo, !oldRelatedCommentInfo.isDeleteStatu())
                            .setLikes(likesInfo, !oldRelatedCommentInfo.isDeleteStatu());
                    FriendCircleManager.getInstance().applyUpdate(circleUpdateBuilder.build());

                    break;
                }
            }
        } catch (Exception e) {
            // Errors are only printed; the unread refresh above has already run by this point.
            e.printStackTrace();

        }
    }

    public static class MomentKeyHolder {
        String momentKey;
        String moment_id;
    }

    public static class MomentIdHolder {
        String momentKey;
        String moment_id;
    }
}
