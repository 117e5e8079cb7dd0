/*
 * Builds and sends the friend-circle moment requests. Each request method packs its arguments into
 * an org.json JSONObject and turns it into a JSON RequestBody through toRequestBody. It then
 * creates FriendCircleService from the Retrofit held by NetBaseInitializer and returns the POST
 * call's Observable, passed through subscribeOn(Schedulers.io()) and BaseDataFunction. An
 * exception raised while building the body comes back as Observable.error. checkIds and
 * checkNotNull run before the try, so they throw IllegalArgumentException straight to the caller.
 */
package com.zallavo.friendcircle.net.api;

import android.support.annotation.NonNull;

import com.zallavo.friendcircle.model.VisibleInfo;
import com.zallavo.friendcircle.net.response.CircleBaseResponse;
import com.zallavo.friendcircle.net.response.MomentCommentResponse;
import com.zallavo.friendcircle.net.response.MomentData;
import com.zallavo.friendcircle.net.response.MomentDeleteResponse;
import com.zallavo.friendcircle.net.response.MomentDetailsResponse;
import com.zallavo.friendcircle.net.response.MomentLikeResponse;
import com.zallavo.friendcircle.net.response.MomentListResponse;
import com.zallavo.friendcircle.net.response.MomentNoticeResponse;
import com.zallavo.friendcircle.net.response.MomentPublishResponse;
import com.zallavo.friendcircle.net.response.MomentUnLikeResponse;
import com.zallavo.friendcircle.net.response.RecentImagesResponse;
import com.zallavo.friendcircle.net.response.RelatedCommentListResponse;
import com.zallavo.libs.utils.GsonHolder;
import com.zallavo.libs.utils.Logger;
import com.zallavo.netbase.NetBaseInitializer;
import com.zallavo.netbase.http.BaseDataFunction;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.Observable;

import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Des: 消息(自己发布，点赞自己的消息，评论自己的消息)
 */

public class FriendCircleApi {

    //////////////////////////////////
    //                              //
    //            消息               //
    //                              //
    //////////////////////////////////
    /**
     * 获取 朋友圈消息列表
     *
     * @param last_sort 时间戳
     */
    public static Observable<MomentListResponse> getMomentList(long uid, long last_sort) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Only a positive uid adds obj_uid, and it goes in as a string, while last_sort goes
            // in as a number. For example, uid 0 with last_sort 0 gives {"last_sort":0}, and uid
            // 42 also adds "obj_uid":"42".
            if (uid > 0) jsonObject.put("obj_uid", uid + "");
            jsonObject.put("last_sort", last_sort);
            RequestBody requestBody = toRequestBody(jsonObject.toString());
            // Runs on the scheduler from Schedulers.io(), then BaseDataFunction unwraps the response into
            // data or an error.
            return NetBaseInitializer.getInstance().getRetrofit().create(FriendCircleService.class).fetchMomentList(requestBody)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new BaseDataFunction<>());
        } catch (Throwable t) {
            // A failure while building the body, such as a JSONException, is returned as an error
            // Observable, so the caller sees it in onError rather than as a thrown exception.
            return Observable.error(t);

        }
    }

    /**
     * A null throwable is ignored; only the message is logged, at debug level, so the stack trace
     * is not kept.
     */
    public static void logError(Throwable throwable) {
        if (throwable != null)
            Logger.d("FriendCircleApi", throwable.getMessage());
    }

    /**
     * 获取朋友圈关联消息列表，与自己有关的与朋友圈相关的消息，用作评论
     *
     * @param last_sort 时间戳
     */
    public static Observable<RelatedCommentListResponse> getRelatedCommentList(long last_sort, int isPlay) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike in getMomentList, last_sort is sent here as a string, and isPlay goes out
            // under the key unread, also as a string: isPlay 1 yields "unread":"1".
            jsonObject.put("last_sort", last_sort + "");
            jsonObject.put("unread", isPlay + "");
            RequestBody requestBody = toRequestBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit().create(FriendCircleService.class).fetchRelatedComments(requestBody)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new BaseDataFunction<>());
        } catch (Throwable t) {
            return Observable.error(t);

        }
    }

    /**
     * 获取 朋友圈中的一条动态
     *
     * @param moment_id 朋友圈动态id
     */
    public static Observable<MomentDetailsResponse> getMomentDetail(@NonNull String moment_id) {
        try {
            JSONObject jsonObject = new JSONObject();
            // moment_id is not passed through checkIds here; org.json's put drops the key for a
            // null value, so a null id gives the body {}.
            jsonObject.put("moment_id", moment_id);
            RequestBody requestBody = toRequestBody(jsonObject.toString());
            // Here flatMap comes before subscribeOn; subscribeOn acts on the subscription wherever
            // it sits in the chain, so the request still starts on an io thread.
            return NetBaseInitializer.getInstance().getRetrofit().create(FriendCircleService.class).fetchMomentDetail(requestBody)
                    .flatMap(new BaseDataFunction<>())
                    .subscribeOn(Schedulers.io());
        } catch (Throwable t) {
            return Observable.error(t);

        }
    }

    /**
     * 发布一条朋友圈
     *
     * @param momentContentData 朋友圈内容
     */
    public static Observable<MomentPublishResponse> publishMoment(MomentData.MomentContentData momentContentData, VisibleInfo visibleInfo) {
        // Checked before the try block, so null content throws IllegalArgumentException to the
        // caller at once rather than reaching onError.
        checkNotNull(momentContentData);
        try {
            JSONObject jsonObject = new JSONObject();
            // Gson writes the content to a string, which is parsed back into a JSONObject so that
            // moment_info nests as an object and not as an escaped string.
            jsonObject.put("moment_info", new JSONObject(GsonHolder.gson.toJson(momentContentData)));
            if (visibleInfo != null) {
                if (visibleInfo.getVisibleType() != null) {
                    // The visible type is sent as its enum ordinal in string form, so reordering
                    // that enum's constants changes the value the server receives.
                    jsonObject.put("visible_type", visibleInfo.getVisibleType().ordinal() + "");
                }
                JSONArray didsJSONAry = visibleInfo.getDidsJSONAry();
                JSONArray uidsJSONAry = visibleInfo.getUidsJSONAry();
                // visible_items is added when at least one id array exists; put drops a null
                // array, so dids alone gives visible_items containing only a dids key.
                if (didsJSONAry != null || uidsJSONAry != null) {
                    JSONObject visible_items = new JSONObject();
                    visible_items.put("dids", didsJSONAry);
                    visible_items.put("uids", uidsJSONAry);
                    jsonObject.put("visible_items", visible_items);
                }
            }
            RequestBody requestBody = toRequestBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit().create(FriendCircleService.class).publishMomentRequest(requestBody)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new BaseDataFunction<MomentPublishResponse>());
        } catch (Throwable t) {
            return Observable.error(t);
        }
    }

    /**
     * 删除一条朋友圈
     *
     * @param moment_id 朋友圈动态id
     */
    public static Observable<MomentDeleteResponse> deleteMoment(String moment_id) {

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("moment_id", moment_id);
            RequestBody requestBody = toRequestBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit().create(FriendCircleService.class).deleteMomentRequest(requestBody)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new BaseDataFunction<MomentDeleteResponse>());
        } catch (Throwable t) {
            return Observable.error(t);
        }
    }

    /**
     * Throws IllegalArgumentException for a null array or for any null element; empty strings
     * pass. Callers run it before their try block, so the exception is not turned into an error
     * Observable.
     */
    public static void checkIds(String... ids) {
        if (ids == null) {
            throw new IllegalArgumentException(" id 不能为null");
        }
        for (String id : ids
                ) {
            if (id == null) {
                throw new IllegalArgumentException(" id 不能为null");
            }
        }
    }

    /**
     * Same rule as checkIds, applied to a single object; publishMoment uses it for its content.
     */
    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new IllegalArgumentException(" obj 不能为null");
        }
    }

    /**
     * 对朋友圈动态取消点赞
     *
     * @param moment_id 朋友圈动态id
     */
    public static Observable<MomentUnLikeResponse> unlikeMoment(@NonNull String moment_id) {
        // checkIds runs outside the try, so a null moment_id throws to the caller before any
        // request is built; likeMoment follows the same order.
        checkIds(moment_id);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("moment_id", moment_id);
            RequestBody requestBody = toRequestBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit().create(FriendCircleService.class).unlikeMomentRequest(requestBody)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new BaseDataFunction<MomentUnLikeResponse>());
        } catch (Throwable t) {
            return Observable.error(t);
        }
    }

    /**
     * 对朋友圈动态点赞
     *
     * @param moment_id 朋友圈动态id
     */
    public static Observable<MomentLikeResponse> likeMoment(@NonNull String moment_id) {
        checkIds(moment_id);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("moment_id", moment_id);
            RequestBody requestBody = toRequestBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit().create(FriendCircleService.class).likeMomentRequest(requestBody)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new BaseDataFunction<MomentLikeResponse>());
        } catch (Throwable t) {
            return Observable.error(t);
        }
    }

    /**
     * 对朋友圈动态添加评论
     *
     * @param moment_id 朋友圈动态id
     * @param text      对朋友圈动态添加评论
     * @param reply_id  回复的评论id
     */
    public static Observable<MomentCommentResponse> addComment(String text, @NonNull String moment_id, String reply_id) {
        checkIds(moment_id);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("moment_id", moment_id);
            JSONObject comment_info = new JSONObject();
            // Only moment_id is checked; put drops a null reply_id or text, so a comment with no
            // reply target sends comment_info with just text.
            comment_info.put("reply_id", reply_id);
            comment_info.put("text", text);
            jsonObject.put("comment_info", comment_info);
            RequestBody requestBody = toRequestBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit().create(FriendCircleService.class).addCommentRequest(requestBody)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new BaseDataFunction<MomentCommentResponse>());
        } catch (Throwable t) {
            return Observable.error(t);
        }
    }

    /**
     * 对朋友圈动态中的评论进行删除
     *
     * @param moment_id  朋友圈动态id
     * @param comment_id 评论id
     */
    public static Observable<CircleBaseResponse> deleteComment(@NonNull String moment_id, @NonNull String comment_id) {
        // Both ids are checked, and a null in either one throws before any body is built.
        checkIds(moment_id, comment_id);
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("moment_id", moment_id);
            jsonObject.put("comment_id", comment_id);
            RequestBody requestBody = toRequestBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit().create(FriendCircleService.class).deleteCommentRequest(requestBody)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new BaseDataFunction<CircleBaseResponse>());
        } catch (Throwable t) {
            return Observable.error(t);
        }
    }

    /**
     * 获取最新需要的提醒信息
     *
     * @return 最新需要的提醒信息
     */
    public static Observable<MomentNoticeResponse> getNotices() {
        try {
            JSONObject jsonObject = new JSONObject();
            // There are no parameters, so the body is the empty JSON object {}.
            RequestBody requestBody = toRequestBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit().create(FriendCircleService.class).fetchNotices(requestBody)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new BaseDataFunction<MomentNoticeResponse>());
        } catch (Throwable t) {
            return Observable.error(t);
        }
    }

    /**
     * 移除对应的提醒信息
     *
     * @param type 按序号发送: 0 朋友圈有动态时的提示
     *             1 有关联评论时的提示
     */
    public static Observable<CircleBaseResponse> removeNotices(EMomentNoticeType type) {
        try {
            JSONObject jsonObject = new JSONObject();
            // The ordinal goes out as a string: MOMENT_NOTICE_TYPE sends "0" and
            // RELATED_COMMENT_TYPE sends "1". A null type throws NullPointerException inside the
            // try and comes back as an error Observable.
            jsonObject.put("type", type.ordinal() + "");
            RequestBody requestBody = toRequestBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit().create(FriendCircleService.class).removeNoticeRequest(requestBody)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new BaseDataFunction<CircleBaseResponse>());
        } catch (Throwable t) {
            return Observable.error(t);
        }
    }

    /**
     * 获取朋友圈最新发布的图片
     *
     * @param obj_uid 目标用户uid
     * @return 图片信息
     */
    public static Observable<RecentImagesResponse> getRecentImages(long obj_uid) {
        try {
            JSONObject jsonObject = new JSONObject();
            // Unlike in getMomentList, obj_uid is always sent, even when it is 0, and always as a
            // string.
            jsonObject.put("obj_uid", obj_uid + "");
            RequestBody requestBody = toRequestBody(jsonObject.toString());
            return NetBaseInitializer.getInstance().getRetrofit().create(FriendCircleService.class).fetchRecentImages(requestBody)
                    .subscribeOn(Schedulers.io())
                    .flatMap(new BaseDataFunction<RecentImagesResponse>());
        } catch (Throwable t) {
            return Observable.error(t);
        }
    }

    /**
     * Every request body in this class is created here and tagged with the NetBaseInitializer.JSON
     * media type.
     */
    public static RequestBody toRequestBody(String json) {
        return RequestBody.create(NetBaseInitializer.JSON, json);
    }

    /**
     * Retrofit interface; each method POSTs the given body, with a JSON Content-Type header, to a
     * path relative to the base URL of the Retrofit from NetBaseInitializer. Some paths carry a
     * v2/ prefix and others do not.
     */
    public interface FriendCircleService {

        @Headers("Content-Type: application/json")
        @POST("v2/moments/list")
        Observable<MomentListResponse> fetchMomentList(
                @Body RequestBody requestBody
        );

        @Headers("Content-Type: application/json")
        @POST("moments/msg/list")
        Observable<RelatedCommentListResponse> fetchRelatedComments(
                @Body RequestBody requestBody
        );

        @Headers("Content-Type: application/json")
        @POST("moments/detail")
        Observable<MomentDetailsResponse> fetchMomentDetail(
                @Body RequestBody requestBody
        );

        @Headers("Content-Type: application/json")
        @POST("moments/publish")
        Observable<MomentPublishResponse> publishMomentRequest(
                @Body RequestBody requestBody
        );

        @Headers("Content-Type: application/json")
        @POST("moments/remove")
        Observable<MomentDeleteResponse> deleteMomentRequest(
                @Body RequestBody requestBody
        );

        @Headers("Content-Type: application/json")
        @POST("v2/moments/unlike")
        Observable<MomentUnLikeResponse> unlikeMomentRequest(
                @Body RequestBody requestBody
        );

        @Headers("Content-Type: application/json")
        @POST("v2/moments/like")
        Observable<MomentLikeResponse> likeMomentRequest(
                @Body RequestBody requestBody
        );

        @Headers("Content-Type: application/json")
        @POST("v2/moments/comment/add")
        Observable<MomentCommentResponse> addCommentRequest(
                @Body RequestBody requestBody
        );

        @Headers("Content-Type: application/json")
        @POST("moments/comment/remove")
        Observable<CircleBaseResponse> deleteCommentRequest(
                @Body RequestBody requestBody
        );

        @Headers("Content-Type: application/json")
        @POST("moments/notice")
        Observable<MomentNoticeResponse> fetchNotices(
                @Body RequestBody requestBody
        );

        @Headers("Content-Type: application/json")
        @POST("moments/notice/remove")
        Observable<CircleBaseResponse> removeNoticeRequest(
                @Body RequestBody requestBody
        );

        @Headers("Content-Type: application/json")
        @POST("moments/recent")
        Observable<RecentImagesResponse> fetchRecentImages(
                @Body RequestBody requestBody
        );
    }

}
